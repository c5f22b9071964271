// Stand-in server (see StubServer): the endpoints of balance, funds, deposit, bank card. State: data.json "money".
package stubs.server;

final class MoneyEndpoints {
    private MoneyEndpoints() {
    }

    static void register(StubServer server) {
    }
}
