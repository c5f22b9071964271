// Stand-in for JPush's TokenResult (cn.jpush.android.ups, not served here): the outcome of a
// registration.
package cn.jpush.android.ups;

public class TokenResult {
    private final String token;
    private final int returnCode;

    public TokenResult(String token, int returnCode) {
        this.token = token;
        this.returnCode = returnCode;
    }

    @Override
    public String toString() {
        return "TokenResult{returnCode=" + returnCode + ", token='" + token + "'}";
    }
}
