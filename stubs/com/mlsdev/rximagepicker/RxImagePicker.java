// Stand-in for com.mlsdev.rximagepicker.RxImagePicker of the RxImagePicker library (com.mlsdev.rximagepicker:library),
// which Maven Central does not serve: opens the system picker through HiddenActivity (declared in the app's
// manifest) and emits the picked Uri; nothing is emitted when the pick is cancelled.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxImagePicker {

    private static RxImagePicker instance;

    private final Context context;
    private PublishSubject<Uri> publishSubject;

    private RxImagePicker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RxImagePicker with(Context context) {
        if (instance == null) {
            instance = new RxImagePicker(context);
        }
        return instance;
    }

    public Observable<Uri> requestImage(Sources source) {
        publishSubject = PublishSubject.create();
        Intent intent = new Intent(context, HiddenActivity.class);
        intent.putExtra(HiddenActivity.IMAGE_SOURCE, source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return publishSubject;
    }

    void onImagePicked(Uri uri) {
        if (publishSubject != null) {
            publishSubject.onNext(uri);
            publishSubject.onCompleted();
        }
    }
}
