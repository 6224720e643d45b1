/*
 * Binds an InstructionCommentSliderView's ViewPager2 and tab container without listeners, and
 * clears both fields in unbind.
 */
package ru.bradavik.asko.ui.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import ru.calcul.resoleasing.R;

public final class InstructionCommentSliderView_ViewBinding implements Unbinder {
    private InstructionCommentSliderView target;

    public InstructionCommentSliderView_ViewBinding(InstructionCommentSliderView target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is missing or the view is not a ViewPager2.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.tabsContainer = Utils.findRequiredViewAsType(source, R.id.tabsContainer, "field 'tabsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InstructionCommentSliderView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this, a second unbind fails at the null check.
        this.target = null;

        target.viewPager = null;
        target.tabsContainer = null;
    }
}
