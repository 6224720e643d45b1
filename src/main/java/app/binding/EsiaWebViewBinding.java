/*
 * Binds the esia_web_view_activity layout, combining direct children (a content LinearLayout and a
 * WebView) with two included sub-layouts bound by ErrorStateBinding and ToolbarBinding. bind looks
 * up the four ids in order. For each included view it first checks that the view with the
 * include's id exists, then delegates to the nested bind, so a failure inside a sub-layout
 * surfaces from that nested bind with the sub-layout's missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class EsiaWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ErrorStateBinding errorLayout;

  @NonNull
  public final WebView esiaWebView;

  @NonNull
  public final ToolbarBinding includeToolbar;

  private EsiaWebViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ErrorStateBinding errorLayout, @NonNull WebView esiaWebView,
      @NonNull ToolbarBinding includeToolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.esiaWebView = esiaWebView;
    this.includeToolbar = includeToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EsiaWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsiaWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.esia_web_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsiaWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind throws on its own missing children before the WebView is even searched, so
      // its exception, not this method's, reports the problem; the included view must also be a
      // LinearLayout for the nested cast.
      ErrorStateBinding binding_errorLayout = ErrorStateBinding.bind(errorLayout);

      id = R.id.esiaWebView;
      WebView esiaWebView = ViewBindings.findChildViewById(rootView, id);
      if (esiaWebView == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Same two-step pattern as errorLayout: the view with the includeToolbar id is found here,
      // and ToolbarBinding.bind then requires a toolbar child inside it.
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      return new EsiaWebViewBinding((FrameLayout) rootView, contentLayout, binding_errorLayout,
          esiaWebView, binding_includeToolbar);
    }
    // Only ids from this layout reach here; ids inside the included layouts are reported by their
    // own bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
