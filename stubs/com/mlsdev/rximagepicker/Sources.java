// Stand-in for com.mlsdev.rximagepicker.Sources of the RxImagePicker library (com.mlsdev.rximagepicker:library),
// which Maven Central does not serve: where a picked image or document comes from.
package com.mlsdev.rximagepicker;

public enum Sources {
    GALLERY, DOCUMENTS
}
