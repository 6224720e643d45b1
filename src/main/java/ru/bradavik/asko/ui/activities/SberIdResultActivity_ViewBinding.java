package ru.bradavik.asko.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import i2.b_2;
import i2.d_2;

import ru.calcul.resoleasing.R;

/**
 * Binds the result screen's fields and forwards back and next clicks to the activity.
 */
public final class SberIdResultActivity_ViewBinding implements Unbinder {
  private SberIdResultActivity target;

  private View backLayoutView;

  private View nextLayoutView;

  public SberIdResultActivity_ViewBinding(final SberIdResultActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = d_2.e(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = d_2.e(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorView = d_2.d(source, R.id.errorView, "field 'errorView'");
    target.userHelloLayout = d_2.e(source, R.id.userHelloLayout, "field 'userHelloLayout'", LinearLayout.class);
    target.photoImage = d_2.e(source, R.id.photoImage, "field 'photoImage'", ImageView.class);
    target.userNameText = d_2.e(source, R.id.userNameText, "field 'userNameText'", TextView.class);
    // backLayout and nextLayout exist only as click targets. The private fields are the only
    // references unbind has to them.
    view = d_2.d(source, R.id.backLayout, "method 'onBackButtonClick'");
    backLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onBackButtonClick();
      }
    });
    view = d_2.d(source, R.id.nextLayout, "method 'onNextLayoutClick'");
    nextLayoutView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onNextLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    SberIdResultActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.errorView = null;
    target.userHelloLayout = null;
    target.photoImage = null;
    target.userNameText = null;

    // Removing the listeners drops the references they captured to the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
  }
}
