// Stand-in for JPush's CustomMessage (cn.jpush.android.api, not served here): a custom (pass-through)
// message as JPushMessageReceiver.onMessage gets it: its text and its extras (a JSON object's text).
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;

    public CustomMessage(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }
}
