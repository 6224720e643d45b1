// Stand-in for Huawei HMS Push Kit (com.huawei.hms:push), which Maven Central does not serve: the
// service the push receiver extends, with just the callbacks it overrides. The HMS core calls
// onMessageReceived with each data message; here a message is handed over the same way by calling
// it directly.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception e) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
