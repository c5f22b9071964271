// Stand-in for JPush's UPSRegisterCallBack (cn.jpush.android.ups, not served here).
package cn.jpush.android.ups;

public interface UPSRegisterCallBack {
    void onResult(TokenResult tokenResult);
}
