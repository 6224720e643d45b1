/*
 * Binds GalleryPdfFragment's progress bar, PDF view and error views, and makes the repeat layout
 * call onRepeatClick. unbind clears the fragment fields, then detaches the listener, which holds
 * the fragment, from the one view kept in repeatView.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;

import butterknife.internal.DebouncingOnClickListener;
import binding.ViewFinder;

import ru.calcul.resoleasing.R;

public final class GalleryPdfFragment_ViewBinding implements Unbinder {
  private GalleryPdfFragment target;

  private View repeatView;

  public GalleryPdfFragment_ViewBinding(final GalleryPdfFragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pdfView = ViewFinder.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    // errorLayout is filled from the emptyLayout id and kept as a plain View with no type check,
    // so a view of any type with that id fits.
    target.errorLayout = ViewFinder.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
    target.errorTitleText = ViewFinder.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    // repeatLayout has no fragment field, so repeatView is the only reference unbind can use to
    // detach the listener.
    view = ViewFinder.findRequiredView(source, R.id.repeatLayout, "method 'onRepeatClick'");
    repeatView = view;
    repeatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onRepeatClick();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryPdfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.pdfView = null;
    target.errorLayout = null;
    target.errorTitleText = null;
    target.errorText = null;

    repeatView.setOnClickListener(null);
    repeatView = null;
  }
}
