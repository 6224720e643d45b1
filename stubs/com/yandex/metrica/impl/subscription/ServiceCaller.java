// Stand-in for AppMetrica's internal system-service caller (outside code, not served), used by the SDK's
// SubscriptionInfoProvider that sits in the app's tree: looks the service up and applies the fetcher to it,
// answering null when the service is missing or the call fails (no permission, old platform).
package com.yandex.metrica.impl.subscription;

import android.content.Context;
import android.os.Build;

public final class ServiceCaller {

    /** Reads one value from a system service. */
    public interface Fetcher<S, T> {
        T fetch(S service) throws Throwable;
    }

    private ServiceCaller() {}

    @SuppressWarnings("unchecked")
    public static <S, T> T callService(Fetcher<S, T> fetcher, Context context, String serviceName,
                                       String whatIsDone, String serviceClassName) {
        try {
            Object service = context.getSystemService(serviceName);
            if (service == null) {
                return null;
            }
            return fetcher.fetch((S) service);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isApiAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
