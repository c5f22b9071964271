// Stand-in server (see StubServer): the endpoints of the home page: hints, polls, work state, order lists' counts. State: data.json "home".
package stubs.server;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(StubServer server) {
    }
}
