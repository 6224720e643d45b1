/*
 * Binds make_agreement_type_activity, whose root LinearLayout holds a toolbar, a progress bar, a
 * scroll view and four included sub-layouts. bind finds each include by id and wraps it in its
 * matching binding, so a caller reaches nested views through two levels, such as
 * feedbackTypeLayout.commentInput. All seven fields are required, and bind throws on the first one
 * absent. inflate only creates the tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calcul.resoleasing.R;

/**
 * Five of the seven fields are nested bindings rather than views, so their inner views are bound
 * in the same call as this one.
 */
public final class AgreementTypeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FeedbackTypeBinding feedbackTypeLayout;
    public final FeedbackTypeOkBinding feedbackTypeOkLayout;
    public final ToolbarBinding toolbar;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;
    public final SignOkTypeBinding signOkTypeLayout;
    /**
     * Wraps the include with the id singTypeLayout; it is a different field and binding type from
     * signOkTypeLayout.
     */
    public final SingTypeBinding singTypeLayout;

    private AgreementTypeBinding(LinearLayout rootView, FeedbackTypeBinding feedbackTypeLayout, FeedbackTypeOkBinding feedbackTypeOkLayout, ToolbarBinding toolbar, ProgressBar progressBar, ScrollView scrollView, SignOkTypeBinding signOkTypeLayout, SingTypeBinding singTypeLayout) {
        this.rootView = rootView;
        this.feedbackTypeLayout = feedbackTypeLayout;
        this.feedbackTypeOkLayout = feedbackTypeOkLayout;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.signOkTypeLayout = signOkTypeLayout;
        this.singTypeLayout = singTypeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AgreementTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true; the inflater is always told not to
     * attach, so bind receives the layout root.
     */
    public static AgreementTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.make_agreement_type_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run feedbackTypeLayout, feedbackTypeOkLayout, includeToolbar, progressBar,
     * scrollView, signOkTypeLayout, singTypeLayout; each include is wrapped right after its null
     * check, so a nested bind failure stops the search before later lookups.
     */
    public static AgreementTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.feedbackTypeLayout;
            View feedbackTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTypeLayout == null) {
                break missingId;
            }
            // FeedbackTypeBinding.bind, shown below, checks eleven views inside this include and
            // throws on the first missing one, so a failure there names an id from the nested
            // layout rather than feedbackTypeLayout.
            FeedbackTypeBinding binding_feedbackTypeLayout = FeedbackTypeBinding.bind(feedbackTypeLayout);

            id = R.id.feedbackTypeOkLayout;
            View feedbackTypeOkLayout = ViewBindings.findChildViewById(rootView, id);
            if (feedbackTypeOkLayout == null) {
                break missingId;
            }
            FeedbackTypeOkBinding binding_feedbackTypeOkLayout = FeedbackTypeOkBinding.bind(feedbackTypeOkLayout);

            // The toolbar include uses the id includeToolbar while the field is named toolbar.
            id = R.id.includeToolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.signOkTypeLayout;
            View signOkTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (signOkTypeLayout == null) {
                break missingId;
            }
            SignOkTypeBinding binding_signOkTypeLayout = SignOkTypeBinding.bind(signOkTypeLayout);

            id = R.id.singTypeLayout;
            View singTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (singTypeLayout == null) {
                break missingId;
            }
            SingTypeBinding binding_singTypeLayout = SingTypeBinding.bind(singTypeLayout);

            // Reached only after all seven lookups and the five nested binds succeed; the root
            // must be a LinearLayout.
            return new AgreementTypeBinding((LinearLayout) rootView, binding_feedbackTypeLayout, binding_feedbackTypeOkLayout, binding_toolbar, progressBar, scrollView, binding_signOkTypeLayout, binding_singTypeLayout);
        }
        // Reached only by a break, so id names the include or view that this method itself could
        // not find.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
