/*
 * Binds the settings screen's views and its click and check handlers to a SettingsFragment, and
 * later releases them. The constructor looks up each view in the source hierarchy and stores most
 * of them in the fragment's fields. It also attaches listeners that forward into the fragment's
 * handler methods, and unbind reverses both steps. The view references kept in this binder let
 * unbind detach listeners even from views the fragment has no field for, such as the four radio
 * buttons. unbind may run at most once per binder, and only after the constructor has completed.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. It is null afterwards, which is how a second unbind call is
     * detected.
     */
    private SettingsFragment target;

    private View buttonOpenGalleryView;

    private View connectionSettingsButtonView;

    private View applyLayoutView;

    private View saveRadioButtonView;

    private View dontSaveRadioButtonView;

    private View connectionAllRadioButtonView;

    private View wifiConnectionAllRadioButtonView;

    /**
     * Each required lookup throws IllegalStateException if the id is absent from source or, for
     * the typed lookups, if the view has another class; the quoted string names the field or
     * method for that message. If a lookup throws midway, the views found earlier keep their
     * listeners and no binder is returned that could undo them.
     */
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.radioGroupGallery = Utils.findRequiredViewAsType(source, R.id.radioGroupGallery, "field 'radioGroupGallery'", RadioGroup.class);
        target.radioGroupLanguage = Utils.findRequiredViewAsType(source, R.id.radioGroupLanguage, "field 'radioGroupLanguage'", RadioGroup.class);
        // This view backs both a field and a click handler, so it is found once untyped, then cast
        // for the field and kept raw for unbind.
        view = Utils.findRequiredView(source, R.id.buttonOpenGallery, "field 'buttonOpenGallery' and method 'onOpenGalleryClick'");
        target.buttonOpenGallery = Utils.castView(view, R.id.buttonOpenGallery, "field 'buttonOpenGallery'", LinearLayout.class);
        buttonOpenGalleryView = view;
        // The debouncing listener ignores a click that arrives before its posted re-enable runs,
        // so a fast double tap opens the gallery once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenGalleryClick();
            }
        });
        target.languageCard = Utils.findRequiredViewAsType(source, R.id.language_card, "field 'languageCard'", CardView.class);
        view = Utils.findRequiredView(source, R.id.connectionSettingsButton, "field 'connectionSettingsButton' and method 'onConnectionSettingsClick'");
        // No cast here: the field takes a plain View, so any view class under this id is accepted.
        target.connectionSettingsButton = view;
        connectionSettingsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConnectionSettingsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.applyLayout, "field 'applyLayout' and method 'onApplyClick'");
        target.applyLayout = Utils.castView(view, R.id.applyLayout, "field 'applyLayout'", LinearLayout.class);
        applyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplyClick();
            }
        });
        // These four buttons have no fragment field, so the binder's own reference is the only way
        // unbind reaches them. The cast to CompoundButton throws ClassCastException if the id
        // names a view that cannot be checked.
        view = Utils.findRequiredView(source, R.id.saveRadioButton, "method 'onRadioButtonCheckChanged'");
        saveRadioButtonView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // All four buttons share one handler, which receives the button itself so it can
                // tell them apart. It is called on unchecking as well as checking, so switching
                // between two buttons in one RadioGroup reports false for the old button and true
                // for the new one.
                target.onRadioButtonCheckChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.dontSaveRadioButton, "method 'onRadioButtonCheckChanged'");
        dontSaveRadioButtonView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onRadioButtonCheckChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.connectionAllRadioButton, "method 'onRadioButtonCheckChanged'");
        connectionAllRadioButtonView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onRadioButtonCheckChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.wifiConnectionAllRadioButton, "method 'onRadioButtonCheckChanged'");
        wifiConnectionAllRadioButtonView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onRadioButtonCheckChanged(buttonView, isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // Clearing this.target before the field resets makes a repeated unbind throw instead of
        // touching the views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's fields keeps it from holding views of a destroyed hierarchy.
        target.radioGroup = null;
        target.radioGroupGallery = null;
        target.radioGroupLanguage = null;
        target.buttonOpenGallery = null;
        target.languageCard = null;
        target.connectionSettingsButton = null;
        target.applyLayout = null;

        // The anonymous listeners capture the fragment, so removing them lets the fragment be
        // collected while the views live on.
        buttonOpenGalleryView.setOnClickListener(null);
        buttonOpenGalleryView = null;
        connectionSettingsButtonView.setOnClickListener(null);
        connectionSettingsButtonView = null;
        applyLayoutView.setOnClickListener(null);
        applyLayoutView = null;
        ((CompoundButton) saveRadioButtonView).setOnCheckedChangeListener(null);
        saveRadioButtonView = null;
        ((CompoundButton) dontSaveRadioButtonView).setOnCheckedChangeListener(null);
        dontSaveRadioButtonView = null;
        ((CompoundButton) connectionAllRadioButtonView).setOnCheckedChangeListener(null);
        connectionAllRadioButtonView = null;
        ((CompoundButton) wifiConnectionAllRadioButtonView).setOnCheckedChangeListener(null);
        wifiConnectionAllRadioButtonView = null;
    }
}
