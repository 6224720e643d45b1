/*
 * Binds InspectionsListFragment's views from a root view: the list and its refresh layout, search
 * results, empty and error states, and a sending-status panel. Four views call onFabClick: the
 * floating button, the new-inspection layout, the search new-inspection layout and the empty-list
 * new-inspection layout. The repeat layout calls onRepeatClick. Each of these five views is also
 * held in a private field so unbind can detach its listener. The three sending-status views are
 * bound twice, as single fields and inside the statusViews list.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.github.clans.fab.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import binding.ViewFinder;

import ru.calcul.resoleasing.R;
import ru.bradavik.asko.ui.ServiceLoadingProgressView;

public final class InspectionsListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; it stays non-null until unbind, and its null value makes a repeated
   * unbind throw.
   */
  private InspectionsListFragment target;

  /**
   * Holders for the five clickable views. The last one has no fragment field, so its holder is its
   * only reference.
   */
  private View fabView;

  private View newInspectionLayoutView;

  private View newInspectionSearchLayoutView;

  private View repeatLayoutView;

  private View inspectionListEmptyNewInspectionView;

  /**
   * target is final so the anonymous listeners can capture it; that capture is why unbind must
   * remove them.
   */
  public InspectionsListFragment_ViewBinding(final InspectionsListFragment target, View source) {
    this.target = target;

    View view;
    target.frameLayout = ViewFinder.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.serviceLoadingProgressView = ViewFinder.findRequiredViewAsType(source, R.id.serviceLoadingProgressView, "field 'serviceLoadingProgressView'", ServiceLoadingProgressView.class);
    // The fab is found as a plain View for the listener, then castView checks that it is the
    // FloatingActionButton type from com.github.clans.fab before it goes into the fragment field.
    view = ViewFinder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
    target.fab = ViewFinder.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // All DebouncingOnClickListener instances share one enabled flag. Tapping the fab and then a
    // new-inspection layout before the main thread re-enables clicks runs onFabClick only once.
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onFabClick();
      }
    });
    target.errorEmptyLayout = ViewFinder.findRequiredViewAsType(source, R.id.errorEmptyLayout, "field 'errorEmptyLayout'", LinearLayout.class);
    target.inspectionListEmptyLayout = ViewFinder.findRequiredViewAsType(source, R.id.inspectionListEmptyLayout, "field 'inspectionListEmptyLayout'", LinearLayout.class);
    // Same handler as the fab, so this layout triggers exactly the fab's action.
    view = ViewFinder.findRequiredView(source, R.id.newInspectionLayout, "field 'newInspectionLayout' and method 'onFabClick'");
    target.newInspectionLayout = ViewFinder.castView(view, R.id.newInspectionLayout, "field 'newInspectionLayout'", LinearLayout.class);
    newInspectionLayoutView = view;
    newInspectionLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onFabClick();
      }
    });
    // Kept as an untyped View, so no cast is checked; the search-result layout and the status
    // panels are bound the same way below.
    target.searchVariantsLayout = ViewFinder.findRequiredView(source, R.id.searchVariantsLayout, "field 'searchVariantsLayout'");
    target.searchVariantsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.searchVariantsRecyclerView, "field 'searchVariantsRecyclerView'", RecyclerView.class);
    target.searchEmptyResultLayout = ViewFinder.findRequiredView(source, R.id.searchEmptyResultLayout, "field 'searchEmptyResultLayout'");
    // newInspectionSearchLayout needs no cast, so the same View goes straight to both the fragment
    // field and the holder.
    view = ViewFinder.findRequiredView(source, R.id.newInspectionSearchLayout, "field 'newInspectionSearchLayout' and method 'onFabClick'");
    target.newInspectionSearchLayout = view;
    newInspectionSearchLayoutView = view;
    newInspectionSearchLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onFabClick();
      }
    });
    target.emptyLayout = ViewFinder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", FrameLayout.class);
    target.errorTitleText = ViewFinder.findRequiredViewAsType(source, R.id.errorTitleText, "field 'errorTitleText'", TextView.class);
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    // repeatLayout is the only view wired to onRepeatClick.
    view = ViewFinder.findRequiredView(source, R.id.repeatLayout, "field 'repeatLayout' and method 'onRepeatClick'");
    target.repeatLayout = view;
    repeatLayoutView = view;
    repeatLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onRepeatClick();
      }
    });
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchApplyLayout = ViewFinder.findRequiredViewAsType(source, R.id.searchApplyLayout, "field 'searchApplyLayout'", LinearLayout.class);
    target.sendingStatusLayout = ViewFinder.findRequiredView(source, R.id.sendingStatusLayout, "field 'sendingStatusLayout'");
    target.waitConnectionLayout = ViewFinder.findRequiredView(source, R.id.waitConnectionLayout, "field 'waitConnectionLayout'");
    target.sendingProcessWaitConnectionTitle = ViewFinder.findRequiredViewAsType(source, R.id.sendingProcessWaitConnectionTitle, "field 'sendingProcessWaitConnectionTitle'", TextView.class);
    target.sendingProcessWaitConnectionText = ViewFinder.findRequiredViewAsType(source, R.id.sendingProcessWaitConnectionText, "field 'sendingProcessWaitConnectionText'", TextView.class);
    target.sendingFilesLayout = ViewFinder.findRequiredView(source, R.id.sendingFilesLayout, "field 'sendingFilesLayout'");
    target.progressText = ViewFinder.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.alertText = ViewFinder.findRequiredViewAsType(source, R.id.alertText, "field 'alertText'", TextView.class);
    target.filesProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.filesProgressBar, "field 'filesProgressBar'", ProgressBar.class);
    target.allFilesSentLayout = ViewFinder.findRequiredView(source, R.id.allFilesSentLayout, "field 'allFilesSentLayout'");
    target.sendingProcessAllDataSentText = ViewFinder.findRequiredViewAsType(source, R.id.sendingProcessAllDataSentText, "field 'sendingProcessAllDataSentText'", TextView.class);
    // This empty-list layout gets only a handler and no fragment field.
    view = ViewFinder.findRequiredView(source, R.id.inspectionListEmptyNewInspectionLayout, "method 'onFabClick'");
    inspectionListEmptyNewInspectionView = view;
    inspectionListEmptyNewInspectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onFabClick();
      }
    });
    // waitConnectionLayout, sendingFilesLayout and allFilesSentLayout are looked up again by the
    // same ids. The list therefore holds the same view objects as the single fields bound above,
    // in that order.
    target.statusViews = ViewFinder.listOf(new View[]{
        ViewFinder.findRequiredView(source, R.id.waitConnectionLayout, "field 'statusViews'"),
        ViewFinder.findRequiredView(source, R.id.sendingFilesLayout, "field 'statusViews'"),
        ViewFinder.findRequiredView(source, R.id.allFilesSentLayout, "field 'statusViews'")});
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated unbind fail at the
    // check.
    InspectionsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor, including the statusViews list, is cleared so
    // the fragment holds no views after they are discarded.
    target.frameLayout = null;
    target.swipeRefreshLayout = null;
    target.serviceLoadingProgressView = null;
    target.fab = null;
    target.errorEmptyLayout = null;
    target.inspectionListEmptyLayout = null;
    target.newInspectionLayout = null;
    target.searchVariantsLayout = null;
    target.searchVariantsRecyclerView = null;
    target.searchEmptyResultLayout = null;
    target.newInspectionSearchLayout = null;
    target.emptyLayout = null;
    target.errorTitleText = null;
    target.errorText = null;
    target.repeatLayout = null;
    target.recyclerView = null;
    target.searchApplyLayout = null;
    target.sendingStatusLayout = null;
    target.waitConnectionLayout = null;
    target.sendingProcessWaitConnectionTitle = null;
    target.sendingProcessWaitConnectionText = null;
    target.sendingFilesLayout = null;
    target.progressText = null;
    target.alertText = null;
    target.filesProgressBar = null;
    target.allFilesSentLayout = null;
    target.sendingProcessAllDataSentText = null;
    target.statusViews = null;

    // Listeners capture target, so they are removed from all five views. The holder fields were
    // not touched by the clearing above and still point at the views.
    fabView.setOnClickListener(null);
    fabView = null;
    newInspectionLayoutView.setOnClickListener(null);
    newInspectionLayoutView = null;
    newInspectionSearchLayoutView.setOnClickListener(null);
    newInspectionSearchLayoutView = null;
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
    inspectionListEmptyNewInspectionView.setOnClickListener(null);
    inspectionListEmptyNewInspectionView = null;
  }
}
