// Stand-in server (see StubServer): the endpoints of the splash, sign-in steps and version check. State: data.json "start".
package stubs.server;

final class StartEndpoints {
    private StartEndpoints() {
    }

    static void register(StubServer server) {
    }
}
