/*
 * Binds the layout_inspection_fixing_bottom_menu layout, which holds three text entries and three
 * divider Views under a FrameLayout root. inflate builds the tree, and bind looks up all six
 * children in order (gallery, pdf, scan, each entry before its divider), returning the binding
 * only when every one exists. Callers get fixed references; showing, hiding or wiring the entries
 * is left to them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class InspectionFixingBottomMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addFromGallery;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup; no narrower cast
   * is applied.
   */
  @NonNull
  public final View addFromGalleryDivider;

  @NonNull
  public final TextView addFromPdf;

  @NonNull
  public final View addFromPdfDivider;

  @NonNull
  public final TextView addFromScan;

  @NonNull
  public final View addFromScanDivider;

  private InspectionFixingBottomMenuBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addFromGallery, @NonNull View addFromGalleryDivider,
      @NonNull TextView addFromPdf, @NonNull View addFromPdfDivider, @NonNull TextView addFromScan,
      @NonNull View addFromScanDivider) {
    this.rootView = rootView;
    this.addFromGallery = addFromGallery;
    this.addFromGalleryDivider = addFromGalleryDivider;
    this.addFromPdf = addFromPdf;
    this.addFromPdfDivider = addFromPdfDivider;
    this.addFromScan = addFromScan;
    this.addFromScanDivider = addFromScanDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionFixingBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionFixingBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at this call; the parent argument only supplies layout
    // params, and the real attach, if requested, is the addView below.
    View root = inflater.inflate(R.layout.layout_inspection_fixing_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionFixingBottomMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Checking stops at the first null: if addFromPdf is missing, id is R.id.addFromPdf, the scan
    // entry and its divider are not searched, and the exception names addFromPdf even if they are
    // missing too.
    missingId: {
      id = R.id.addFromGallery;
      TextView addFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (addFromGallery == null) {
        break missingId;
      }

      id = R.id.addFromGalleryDivider;
      View addFromGalleryDivider = ViewBindings.findChildViewById(rootView, id);
      if (addFromGalleryDivider == null) {
        break missingId;
      }

      id = R.id.addFromPdf;
      TextView addFromPdf = ViewBindings.findChildViewById(rootView, id);
      if (addFromPdf == null) {
        break missingId;
      }

      id = R.id.addFromPdfDivider;
      View addFromPdfDivider = ViewBindings.findChildViewById(rootView, id);
      if (addFromPdfDivider == null) {
        break missingId;
      }

      id = R.id.addFromScan;
      TextView addFromScan = ViewBindings.findChildViewById(rootView, id);
      if (addFromScan == null) {
        break missingId;
      }

      id = R.id.addFromScanDivider;
      View addFromScanDivider = ViewBindings.findChildViewById(rootView, id);
      if (addFromScanDivider == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order; the dividers are all
      // typed View, so swapping two of them would still compile.
      return new InspectionFixingBottomMenuBinding((FrameLayout) rootView, addFromGallery,
          addFromGalleryDivider, addFromPdf, addFromPdfDivider, addFromScan, addFromScanDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
