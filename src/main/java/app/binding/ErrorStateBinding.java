/*
 * Wraps an already inflated error-state view tree in typed fields. It has no inflate method and a
 * private constructor, so instances come only from bind, which EsiaWebViewBinding calls on the
 * view it finds under its errorLayout id; bind checks four children in a fixed order and stops at
 * the first one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView errorTitleText;

  @NonNull
  public final LinearLayout repeatLayout;

  private ErrorStateBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout emptyLayout,
      @NonNull TextView errorText, @NonNull TextView errorTitleText,
      @NonNull LinearLayout repeatLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.errorText = errorText;
    this.errorTitleText = errorTitleText;
    this.repeatLayout = repeatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that was not
    // found; for example, if errorText is absent, id holds R.id.errorText, errorTitleText and
    // repeatLayout are never searched, and the message names errorText.
    missingId: {
      id = R.id.emptyLayout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorTitleText;
      TextView errorTitleText = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleText == null) {
        break missingId;
      }

      id = R.id.repeatLayout;
      LinearLayout repeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new ErrorStateBinding((LinearLayout) rootView, emptyLayout, errorText, errorTitleText,
          repeatLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
