/*
 * Connects the technical-support fragment to its layout. Six views go into fields and three views
 * get click listeners that forward to the fragment; unbind then clears the fields and the
 * listeners in that order. errorLayout is taken from the emptyLayout id as a plain View. Call
 * unbind at most once.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class TechnicalSupportFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null as its already-cleared marker.
     */
    private TechnicalSupportFragment target;

    private View catchScreenshotView;

    private View sendLogButtonView;

    private View repeatLayoutView;

    public TechnicalSupportFragment_ViewBinding(final TechnicalSupportFragment target, View source) {
        this.target = target;

        View view;
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
        // Untyped lookup: whatever view carries this id is accepted for the field.
        target.errorLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'errorLayout'");
        target.errorTitleText = Utils.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
        target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", EditText.class);
        // Found once and used twice: cast to CheckedTextView for the field, and kept raw here for
        // listener removal. A view of another class makes castView throw IllegalStateException.
        view = Utils.findRequiredView(source, R.id.catchScreenshotCheckedTextView, "field 'catchScreenshotCheckBox' and method 'onCatchScreenshotCheckedTextViewClick'");
        target.catchScreenshotCheckBox = Utils.castView(view, R.id.catchScreenshotCheckedTextView, "field 'catchScreenshotCheckBox'", CheckedTextView.class);
        catchScreenshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCatchScreenshotCheckedTextViewClick();
            }
        });
        // sendLogButton and repeatLayout have no fragment field, so only the references kept in
        // this binder let unbind detach them.
        view = Utils.findRequiredView(source, R.id.sendLogButton, "method 'onSendLogButtonClick'");
        sendLogButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendLogButtonClick();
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
    }

    @Override
    public void unbind() {
        TechnicalSupportFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootLayout = null;
        target.errorLayout = null;
        target.errorTitleText = null;
        target.errorText = null;
        target.inputText = null;
        target.catchScreenshotCheckBox = null;

        // The listeners capture the fragment, and clearing them drops that reference from the
        // views.
        catchScreenshotView.setOnClickListener(null);
        catchScreenshotView = null;
        sendLogButtonView.setOnClickListener(null);
        sendLogButtonView = null;
        repeatLayoutView.setOnClickListener(null);
        repeatLayoutView = null;
    }
}
