// Stand-in for JPush's JPushMessage (cn.jpush.android.api, not served here): the result of one
// tag or alias operation, as JPushMessageReceiver gets it.
package cn.jpush.android.api;

public class JPushMessage {
    private final int sequence;
    private final int errorCode;
    private final String alias;

    public JPushMessage(int sequence, int errorCode, String alias) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    /** 0 = success. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The alias set now, or null. */
    public String getAlias() {
        return alias;
    }
}
