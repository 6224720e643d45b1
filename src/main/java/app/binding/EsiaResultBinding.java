/*
 * Binds the esia_result_activity layout to typed fields for two greeting texts, a photo image and
 * two linear layouts under a FrameLayout root. Either inflate overload ends in bind, which looks
 * up the five children in declaration order and builds the binding only if all are found;
 * otherwise it throws, naming the first absent id. The binding only holds references and does not
 * set any text or listeners.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

public final class EsiaResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView greetingMessageText;

  @NonNull
  public final TextView greetingTitleText;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final LinearLayout userHelloLayout;

  private EsiaResultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView greetingMessageText, @NonNull TextView greetingTitleText,
      @NonNull LinearLayout nextLayout, @NonNull ImageView photoImage,
      @NonNull LinearLayout userHelloLayout) {
    this.rootView = rootView;
    this.greetingMessageText = greetingMessageText;
    this.greetingTitleText = greetingTitleText;
    this.nextLayout = nextLayout;
    this.photoImage = photoImage;
    this.userHelloLayout = userHelloLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EsiaResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root from, and
    // nothing is attached; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsiaResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.esia_result_activity, parent, false);
    // Attaching happens only after inflation, so bind always receives the layout's own root rather
    // than the parent, which inflate would return if it were asked to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsiaResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.greetingMessageText;
      TextView greetingMessageText = ViewBindings.findChildViewById(rootView, id);
      if (greetingMessageText == null) {
        break missingId;
      }

      id = R.id.greetingTitleText;
      TextView greetingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (greetingTitleText == null) {
        break missingId;
      }

      id = R.id.nextLayout;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.userHelloLayout;
      LinearLayout userHelloLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHelloLayout == null) {
        break missingId;
      }

      return new EsiaResultBinding((FrameLayout) rootView, greetingMessageText, greetingTitleText,
          nextLayout, photoImage, userHelloLayout);
    }
    // Reached only through a break, so id is the last id assigned; getResourceName turns that
    // integer into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
