// Stand-in for com.github.pwittchen:reactivenetwork (RxJava 1 line), which Maven Central does not
// serve: only observeNetworkConnectivity(Context), the member the app calls. It emits the current
// connectivity at once and again on every CONNECTIVITY_ACTION broadcast, until unsubscribed.
package com.github.pwittchen.reactivenetwork.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class ReactiveNetwork {

    public static Observable<Connectivity> observeNetworkConnectivity(final Context context) {
        return Observable.create(subscriber -> {
            final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    subscriber.onNext(Connectivity.create(appContext));
                }
            };
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            subscriber.add(Subscriptions.create(() -> {
                try {
                    appContext.unregisterReceiver(receiver);
                } catch (IllegalArgumentException ignored) {
                    // already unregistered
                }
            }));
            subscriber.onNext(Connectivity.create(appContext));
        });
    }
}
