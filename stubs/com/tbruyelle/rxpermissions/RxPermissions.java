// Stand-in for com.tbruyelle.rxpermissions.RxPermissions (RxJava 1 runtime-permission helper, 0.7/0.8 API), which
// Maven Central does not serve. It shows no prompt: request() emits whether every asked permission is already
// granted to the app (as a device or a test has set it), isGranted() reads one permission.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import rx.Observable;

public class RxPermissions {

    private static RxPermissions instance;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RxPermissions getInstance(Context context) {
        // One per application: a new application (each Robolectric test has one) gets its own.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new RxPermissions(context);
        }
        return instance;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    return false;
                }
            }
            return true;
        });
    }

    public boolean isGranted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
