// Stand-in server (see StubServer): the endpoints of the background services: position upload, push. State: data.json "services".
package stubs.server;

final class ServiceEndpoints {
    private ServiceEndpoints() {
    }

    static void register(StubServer server) {
    }
}
