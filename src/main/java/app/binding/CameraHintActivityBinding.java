/*
 * Binds the camera hint screen: a ConstraintLayout root holding a toolbar, a pager with tabs, a
 * photo counter, a recycler, scrollable content with hint and warning text, and two action
 * buttons. bind resolves thirteen children by id in a fixed order and stops at the first one
 * absent, throwing NullPointerException with that view's resource name. The toolbar is found as a
 * plain view and wrapped in its own ToolbarBinding. Both inflate overloads end in bind, so every
 * instance comes from a root where all lookups succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.calcul.resoleasing.R;

public final class CameraHintActivityBinding implements ViewBinding {


    /**
     * Same object as rootLayout; this is what getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView buttonContinue;
    @NonNull
    public final TextView buttonSecondAction;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextView hint;
    /**
     * Wraps the view found under R.id.mToolbar; the field name differs from that id.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TextView photoCounter;
    @NonNull
    public final RecyclerView recycler;
    /**
     * Not looked up by id: bind assigns the root itself here, so it can never be the reported
     * missing view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView warning;
    @NonNull
    public final TextView warningReason;

    private CameraHintActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonContinue, @NonNull TextView buttonSecondAction, @NonNull LinearLayout content, @NonNull TextView hint, @NonNull ToolbarBinding toolbar, @NonNull ViewPager2 pager, @NonNull TextView photoCounter, @NonNull RecyclerView recycler, @NonNull ConstraintLayout rootLayout, @NonNull ScrollView scrollView, @NonNull TabLayout tabs, @NonNull TextView title, @NonNull TextView warning, @NonNull TextView warningReason) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.buttonSecondAction = buttonSecondAction;
        this.content = content;
        this.hint = hint;
        this.toolbar = toolbar;
        this.pager = pager;
        this.photoCounter = photoCounter;
        this.recycler = recycler;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.tabs = tabs;
        this.title = title;
        this.warning = warning;
        this.warningReason = warningReason;
    }

    @NonNull
    public static CameraHintActivityBinding bind(@NonNull View rootView) {

        // Tracks the id being searched; after a break it still names the lookup that failed, which
        // the message below reports.
        int id;
        missingId:
        {
            id = R.id.buttonContinue;
            TextView buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }
            id = R.id.buttonSecondAction;
            TextView buttonSecondAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecondAction == null) {
                break missingId;
            }
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }
            id = R.id.mToolbar;
            // The toolbar root is fetched as a plain View because it is only handed to
            // ToolbarBinding.bind; an exception from that call is not caught by this block and
            // bypasses the missing-id message.
            View mToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mToolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(mToolbar);
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.photoCounter;
            TextView photoCounter = ViewBindings.findChildViewById(rootView, id);
            if (photoCounter == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            // The root is cast here, midway through the lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException before scrollView and later views are
            // checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.warning;
            TextView warning = ViewBindings.findChildViewById(rootView, id);
            if (warning == null) {
                break missingId;
            }
            id = R.id.warningReason;
            TextView warningReason = ViewBindings.findChildViewById(rootView, id);
            if (warningReason == null) {
                break missingId;
            }

            // Arguments must follow the private constructor's parameter order; many are TextViews,
            // so a swapped pair would still compile.
            return new CameraHintActivityBinding((ConstraintLayout) rootView,
                    buttonContinue, buttonSecondAction, content, hint, toolbar, pager, photoCounter,
                    recycler, rootLayout, scrollView, tabs, title, warning, warningReason);
        }
        // Example: if warningReason is absent, every earlier lookup passes, id is
        // R.id.warningReason, and its full resource name ends the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CameraHintActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params; addView attaches afterwards, so
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.activity_camera_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraHintActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }


}
