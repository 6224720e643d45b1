// Stand-in for AppMetrica's internal SubscriptionInfo reader for API 29+ (outside code, not served): MCC and MNC
// come as strings there; a missing or non-numeric code gives null.
package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.SubscriptionInfo;

@TargetApi(Build.VERSION_CODES.Q)
public final class SubscriptionInfoCompat {

    private SubscriptionInfoCompat() {}

    public static Integer getMcc(SubscriptionInfo info) {
        return parse(info.getMccString());
    }

    public static Integer getMnc(SubscriptionInfo info) {
        return parse(info.getMncString());
    }

    private static Integer parse(String code) {
        try {
            return code == null ? null : Integer.valueOf(code);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
