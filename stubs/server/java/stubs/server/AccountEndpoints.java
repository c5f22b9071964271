// Stand-in server (see StubServer): the endpoints of notices, appeals, files, the account. State: data.json "account".
package stubs.server;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StubServer server) {
    }
}
