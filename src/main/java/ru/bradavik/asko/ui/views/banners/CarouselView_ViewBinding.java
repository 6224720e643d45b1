/*
 * Finds the tab-layout page indicator and the pager in a source view by id and stores them on a
 * CarouselView. unbind nulls both fields once, and any later call throws.
 */
package ru.bradavik.asko.ui.views.banners;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.calcul.resoleasing.R;

/**
 * Binds CarouselView's page indicator and pager.
 */
public final class CarouselView_ViewBinding implements Unbinder {
    private CarouselView target;

    public CarouselView_ViewBinding(CarouselView target, View source) {
        this.target = target;

        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'pageIndicator'", TabLayout.class);
        // The pager view must be a ContentWrapViewPager, or the typed lookup fails.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ContentWrapViewPager.class);
    }

    @Override
    public void unbind() {
        CarouselView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageIndicator = null;
        target.viewPager = null;
    }
}
