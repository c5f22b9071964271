// Stand-in for Aliyun push's CloudPushService (com.alibaba.sdk.android.push, not served here): the
// alias calls the code makes.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void addAlias(String alias, CommonCallback callback);

    /** A null alias removes them all. */
    void removeAlias(String alias, CommonCallback callback);
}
