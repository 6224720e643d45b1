// Stand-in for AppMetrica's internal fetcher of the active SIM subscriptions (outside code, not served).
package com.yandex.metrica.impl.subscription;

import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

public final class TelephonyServiceFetcher implements ServiceCaller.Fetcher<SubscriptionManager, List<SubscriptionInfo>> {

    public static final TelephonyServiceFetcher INSTANCE = new TelephonyServiceFetcher();

    private TelephonyServiceFetcher() {}

    @Override
    public List<SubscriptionInfo> fetch(SubscriptionManager service) {
        return service.getActiveSubscriptionInfoList();
    }
}
