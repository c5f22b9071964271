// Stand-in server (see StubServer): the endpoints of the mine page. State: data.json "mine".
package stubs.server;

final class MineEndpoints {
    private MineEndpoints() {
    }

    static void register(StubServer server) {
    }
}
