// Stand-in for Huawei HMS Push Kit (com.huawei.hms:push), which Maven Central does not serve: the
// topic subscription entry point with just the members the app calls (HuaweiPushInteractor). Without
// the HMS core on the device there is no topic to join, so both calls only return.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {

    private static HmsMessaging instance;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public void subscribe(String topic) {
    }

    public void unsubscribe(String topic) {
    }
}
