// Stand-in for com.mlsdev.rximagepicker.HiddenActivity of the RxImagePicker library (com.mlsdev.rximagepicker:library),
// which Maven Central does not serve: starts the system picker for the requested source and hands the result
// to RxImagePicker.
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HiddenActivity extends Activity {

    static final String IMAGE_SOURCE = "image_source";
    private static final int SELECT_PHOTO = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Sources source = (Sources) getIntent().getSerializableExtra(IMAGE_SOURCE);
            Intent pick;
            if (source == Sources.DOCUMENTS) {
                pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                pick.setType("*/*");
            } else {
                // Any source but DOCUMENTS, camera included, opens the gallery picker in this
                // stub, unlike the library, which takes a photo for its camera source.
                pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
            }
            startActivityForResult(pick, SELECT_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            RxImagePicker.with(this).onImagePicked(data.getData());
        }
        finish();
    }
}
