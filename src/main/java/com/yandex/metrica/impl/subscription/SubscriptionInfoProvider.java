/*
 * Reads the device's active SIM subscriptions through the telephony subscription service and turns
 * each one into a SimSubscription holding MCC, MNC, a data-roaming flag and the carrier name. The
 * service call goes through ServiceCaller with TelephonyServiceFetcher, and a null result yields
 * an empty list rather than null.
 */
package com.yandex.metrica.impl.subscription;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
@DoNotInline
public final class SubscriptionInfoProvider {

  public static final SubscriptionInfoProvider instance = new SubscriptionInfoProvider();

  public static final List<SimSubscription> getActiveSubscriptions(Context context) {
    List<SubscriptionInfo> subscriptionInfoList = (List<SubscriptionInfo>) ServiceCaller.callService(
            TelephonyServiceFetcher.INSTANCE,
            context,
            Context.TELEPHONY_SUBSCRIPTION_SERVICE,
            "getting active subcription info list",
            "SubscriptionManager");
    List<SimSubscription> subscriptions;
    if (subscriptionInfoList != null) {
      subscriptions = new ArrayList<>(subscriptionInfoList.size());
      for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
        CharSequence carrierName = subscriptionInfo.getCarrierName();
        // On API 29 and above, MCC and MNC come from SubscriptionInfoCompat; below that, the
        // integer getters are boxed.
        subscriptions.add(new SimSubscription(
                ServiceCaller.isApiAtLeast(Build.VERSION_CODES.Q) ? SubscriptionInfoCompat.getMcc(subscriptionInfo) : Integer.valueOf(subscriptionInfo.getMcc()),
                ServiceCaller.isApiAtLeast(Build.VERSION_CODES.Q) ? SubscriptionInfoCompat.getMnc(subscriptionInfo) : Integer.valueOf(subscriptionInfo.getMnc()),
                subscriptionInfo.getDataRoaming() == 1,
                carrierName != null ? carrierName.toString() : null
        ));
      }
    } else {
      // This list is immutable, so callers must not add to it.
      subscriptions = Collections.emptyList();
    }
    return subscriptions;
  }

  private SubscriptionInfoProvider() {}
}
