// Stand-in server (see StubServer): the endpoints of the order lists and order actions, the order detail. State: data.json "orders".
package stubs.server;

final class OrderEndpoints {
    private OrderEndpoints() {
    }

    static void register(StubServer server) {
    }
}
