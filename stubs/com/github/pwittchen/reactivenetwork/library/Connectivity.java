// Stand-in for com.github.pwittchen:reactivenetwork's Connectivity (not served on Maven Central):
// the network state at the moment of an emission.
package com.github.pwittchen.reactivenetwork.library;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {

    private final NetworkInfo.State state;

    private Connectivity(NetworkInfo.State state) {
        this.state = state;
    }

    public static Connectivity create(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return new Connectivity(info == null ? NetworkInfo.State.DISCONNECTED : info.getState());
    }

    public NetworkInfo.State getState() {
        return state;
    }
}
