/*
 * Wires the login-method selection fragment to its layout. Six display views go into fragment
 * fields, four clickable views forward debounced clicks to the fragment's handlers, and unbind
 * clears both. The clickable views have no fragment fields, so the four references held here are
 * the only path unbind has to them. emptyLayout fills errorLayout and must be a FrameLayout, and
 * unbind runs at most once.
 */
package ru.bradavik.asko.ui.fragments.gtnselectmethod;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class GtnSelectLoginMethodFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null then means the bindings are gone.
     */
    private GtnSelectLoginMethodFragment target;

    private View gosLoginButtonView;

    private View phoneLoginButtonView;

    private View repeatLayoutView;

    private View mainImageView;

    public GtnSelectLoginMethodFragment_ViewBinding(final GtnSelectLoginMethodFragment target, View source) {
        this.target = target;

        View view;
        // Each typed lookup throws IllegalStateException if the id is missing or the view is of a
        // different class.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ScrollView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'errorLayout'", FrameLayout.class);
        target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
        target.repeatButtonText = Utils.findRequiredViewAsType(source, R.id.repeatButtonText, "field 'repeatButtonText'", TextView.class);
        target.privacyText = Utils.findRequiredViewAsType(source, R.id.privacyText, "field 'privacyText'", TextView.class);
        // The debouncing listener drops a click that comes before its posted re-enable runs, so a
        // double tap starts only one login flow.
        view = Utils.findRequiredView(source, R.id.gosLoginButton, "method 'onGosLoginButtonClick'");
        gosLoginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGosLoginButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.phoneLoginButton, "method 'onPhoneLoginButtonClick'");
        phoneLoginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneLoginButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.repeatLayout, "method 'onRepeatClick'");
        repeatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepeatClick();
            }
        });
        // mainImage is only clicked and is never stored on the fragment.
        view = Utils.findRequiredView(source, R.id.mainImage, "method 'onMainImageClick'");
        mainImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMainImageClick();
            }
        });
    }

    @Override
    public void unbind() {
        GtnSelectLoginMethodFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second call throw at the check above.
        this.target = null;

        target.contentLayout = null;
        target.errorLayout = null;
        target.errorTitleText = null;
        target.errorText = null;
        target.repeatButtonText = null;
        target.privacyText = null;

        // The listeners capture the fragment, so detaching them releases it from the views.
        gosLoginButtonView.setOnClickListener(null);
        gosLoginButtonView = null;
        phoneLoginButtonView.setOnClickListener(null);
        phoneLoginButtonView = null;
        repeatLayoutView.setOnClickListener(null);
        repeatLayoutView = null;
        mainImageView.setOnClickListener(null);
        mainImageView = null;
    }
}
