/*
 * Binds FilterFragment's views and click handlers from a root view and releases them again through
 * ButterKnife's Unbinder contract. The constructor looks up each view by id in source and stores
 * it in a field of the fragment. For clickable views it also keeps the raw View in a private field
 * of this binding, so unbind can detach the listener later. Each filter row sends its button, its
 * 'Not' button and often its surrounding layout to one handler, for example onBrandClick. The
 * fragment calls unbind once, when these views are discarded, and a second call throws.
 */
package ru.bradavik.asko.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import binding.ViewFinder;

import ru.calcul.resoleasing.R;

public final class FilterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind, and its
   * null value is how unbind detects a repeated call.
   */
  private FilterFragment target;

  /**
   * Holds the same object as target.carBrandButton. Unbind clears the fragment fields first, so it
   * needs this separate reference to remove the click listener afterwards; every View field below
   * follows this pattern.
   */
  private View carBrandView;

  private View carBrandNotView;

  private View modelLayoutView;

  private View carModelView;

  private View carModelNotView;

  private View autoYearLayoutView;

  private View yearView;

  private View yearNotView;

  private View nameView;

  private View nameNotView;

  private View startInspectionView;

  private View startInspectionNotView;

  private View finishInspectionView;

  private View finishInspectionNotView;

  /**
   * This and the next four fields hold views that have a click handler but no fragment field, so
   * these private fields are the only references unbind has to detach their listeners.
   */
  private View brandLayoutView;

  private View personLayoutView;

  private View startInspectionDataLayoutView;

  private View finishInspectionDataLayoutView;

  private View applyLayoutView;

  /**
   * target is final so the anonymous listeners can capture it. Because every listener therefore
   * holds the fragment, unbind must remove them all. source is the root the ids are searched in.
   */
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a typed fragment field and a listener,
    // or a listener alone.
    View view;
    // Views with no handler are looked up and cast in one call; the quoted string names the
    // fragment field the view is for.
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyLayout = ViewFinder.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", FrameLayout.class);
    target.errorText = ViewFinder.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
    target.brandText = ViewFinder.findRequiredViewAsType(source, R.id.brandText, "field 'brandText'", TextView.class);
    target.brandDescriptionText = ViewFinder.findRequiredViewAsType(source, R.id.brandDescriptionText, "field 'brandDescriptionText'", TextView.class);
    // Clickable views take two steps. The untyped View is found first so the listener can go on
    // it, then castView checks and narrows it to ImageButton for the fragment field. The quoted
    // string names both the field and the method the view serves.
    view = ViewFinder.findRequiredView(source, R.id.carBrandButton, "field 'carBrandButton' and method 'onBrandClick'");
    target.carBrandButton = ViewFinder.castView(view, R.id.carBrandButton, "field 'carBrandButton'", ImageButton.class);
    carBrandView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // with a main-thread post. A burst of taps, even on different buttons of this screen,
    // therefore runs only the first doClick until that post runs.
    carBrandView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onBrandClick();
      }
    });
    // The 'Not' variant of the brand button routes to the same onBrandClick, so tapping either
    // button has the same effect.
    view = ViewFinder.findRequiredView(source, R.id.carBrandNotButton, "field 'carBrandNotButton' and method 'onBrandClick'");
    target.carBrandNotButton = ViewFinder.castView(view, R.id.carBrandNotButton, "field 'carBrandNotButton'", ImageButton.class);
    carBrandNotView = view;
    carBrandNotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onBrandClick();
      }
    });
    // The whole model row is clickable, not just its buttons: modelLayout, carModelButton and
    // carModelNotButton all call onModelClick.
    view = ViewFinder.findRequiredView(source, R.id.modelLayout, "field 'modelLayout' and method 'onModelClick'");
    target.modelLayout = ViewFinder.castView(view, R.id.modelLayout, "field 'modelLayout'", LinearLayout.class);
    modelLayoutView = view;
    modelLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onModelClick();
      }
    });
    // The row's two texts are bound as plain fields, with no listener of their own.
    target.modelText = ViewFinder.findRequiredViewAsType(source, R.id.modelText, "field 'modelText'", TextView.class);
    target.modelDescriptionText = ViewFinder.findRequiredViewAsType(source, R.id.modelDescriptionText, "field 'modelDescriptionText'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.carModelButton, "field 'carModelButton' and method 'onModelClick'");
    target.carModelButton = ViewFinder.castView(view, R.id.carModelButton, "field 'carModelButton'", ImageButton.class);
    carModelView = view;
    carModelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onModelClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.carModelNotButton, "field 'carModelNotButton' and method 'onModelClick'");
    target.carModelNotButton = ViewFinder.castView(view, R.id.carModelNotButton, "field 'carModelNotButton'", ImageButton.class);
    carModelNotView = view;
    carModelNotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onModelClick();
      }
    });
    // The year row repeats the model pattern: autoYearLayout, yearButton and yearNotButton all
    // call onAutoYearLayoutClick.
    view = ViewFinder.findRequiredView(source, R.id.autoYearLayout, "field 'autoYearLayout' and method 'onAutoYearLayoutClick'");
    target.autoYearLayout = ViewFinder.castView(view, R.id.autoYearLayout, "field 'autoYearLayout'", LinearLayout.class);
    autoYearLayoutView = view;
    autoYearLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onAutoYearLayoutClick();
      }
    });
    target.autoStartYearText = ViewFinder.findRequiredViewAsType(source, R.id.autoStartYearText, "field 'autoStartYearText'", TextView.class);
    target.yearDescriptionText = ViewFinder.findRequiredViewAsType(source, R.id.yearDescriptionText, "field 'yearDescriptionText'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.yearButton, "field 'yearButton' and method 'onAutoYearLayoutClick'");
    target.yearButton = ViewFinder.castView(view, R.id.yearButton, "field 'yearButton'", ImageButton.class);
    yearView = view;
    yearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onAutoYearLayoutClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.yearNotButton, "field 'yearNotButton' and method 'onAutoYearLayoutClick'");
    target.yearNotButton = ViewFinder.castView(view, R.id.yearNotButton, "field 'yearNotButton'", ImageButton.class);
    yearNotView = view;
    yearNotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onAutoYearLayoutClick();
      }
    });
    // The name row's container is personLayout, which is wired near the end without a fragment
    // field. Together with nameButton and nameNotButton it makes three views that call
    // onNameClick.
    target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.nameButton, "field 'nameButton' and method 'onNameClick'");
    target.nameButton = ViewFinder.castView(view, R.id.nameButton, "field 'nameButton'", ImageButton.class);
    nameView = view;
    nameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onNameClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.nameNotButton, "field 'nameNotButton' and method 'onNameClick'");
    target.nameNotButton = ViewFinder.castView(view, R.id.nameNotButton, "field 'nameNotButton'", ImageButton.class);
    nameNotView = view;
    nameNotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onNameClick();
      }
    });
    // The status list and both check boxes are bound only as fields. This binding sets no
    // listeners on them.
    target.statusRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.statusRecyclerView, "field 'statusRecyclerView'", RecyclerView.class);
    target.allCheckBox = ViewFinder.findRequiredViewAsType(source, R.id.allCheckBox, "field 'allCheckBox'", CheckBox.class);
    target.sendingForReviewCheckBox = ViewFinder.findRequiredViewAsType(source, R.id.sendingForReviewCheckBox, "field 'sendingForReviewCheckBox'", CheckBox.class);
    target.startInspectionDateText = ViewFinder.findRequiredViewAsType(source, R.id.startInspectionDateText, "field 'startInspectionDateText'", TextView.class);
    // startInspectionButton, startInspectionNotButton and the startInspectionDataLayout below all
    // call onStartInspectionDateLayoutClick.
    view = ViewFinder.findRequiredView(source, R.id.startInspectionButton, "field 'startInspectionButton' and method 'onStartInspectionDateLayoutClick'");
    target.startInspectionButton = ViewFinder.castView(view, R.id.startInspectionButton, "field 'startInspectionButton'", ImageButton.class);
    startInspectionView = view;
    startInspectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onStartInspectionDateLayoutClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.startInspectionNotButton, "field 'startInspectionNotButton' and method 'onStartInspectionDateLayoutClick'");
    target.startInspectionNotButton = ViewFinder.castView(view, R.id.startInspectionNotButton, "field 'startInspectionNotButton'", ImageButton.class);
    startInspectionNotView = view;
    startInspectionNotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onStartInspectionDateLayoutClick();
      }
    });
    target.finishInspectionDateText = ViewFinder.findRequiredViewAsType(source, R.id.finishInspectionDateText, "field 'finishInspectionDateText'", TextView.class);
    // The finish-date row mirrors the start-date row; its three views call
    // onFinishInspectionDateLayoutClick.
    view = ViewFinder.findRequiredView(source, R.id.finishInspectionButton, "field 'finishInspectionButton' and method 'onFinishInspectionDateLayoutClick'");
    target.finishInspectionButton = ViewFinder.castView(view, R.id.finishInspectionButton, "field 'finishInspectionButton'", ImageButton.class);
    finishInspectionView = view;
    finishInspectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onFinishInspectionDateLayoutClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.finishInspectionNotButton, "field 'finishInspectionNotButton' and method 'onFinishInspectionDateLayoutClick'");
    target.finishInspectionNotButton = ViewFinder.castView(view, R.id.finishInspectionNotButton, "field 'finishInspectionNotButton'", ImageButton.class);
    finishInspectionNotView = view;
    finishInspectionNotView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onFinishInspectionDateLayoutClick();
      }
    });
    // From here each view carries only a click handler. The description names just the method,
    // nothing is stored on the fragment, and the binding's own field is the sole reference kept.
    view = ViewFinder.findRequiredView(source, R.id.brandLayout, "method 'onBrandClick'");
    brandLayoutView = view;
    brandLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onBrandClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.personLayout, "method 'onNameClick'");
    personLayoutView = view;
    personLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onNameClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.startInspectionDataLayout, "method 'onStartInspectionDateLayoutClick'");
    startInspectionDataLayoutView = view;
    startInspectionDataLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onStartInspectionDateLayoutClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.finishInspectionDataLayout, "method 'onFinishInspectionDateLayoutClick'");
    finishInspectionDataLayoutView = view;
    finishInspectionDataLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onFinishInspectionDateLayoutClick();
      }
    });
    // applyLayout is the only view wired to onApplyClick.
    view = ViewFinder.findRequiredView(source, R.id.applyLayout, "method 'onApplyClick'");
    applyLayoutView = view;
    applyLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onApplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field into a local and setting this.target to null before any other work means a
    // second unbind call fails at the check instead of clearing twice.
    FilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is cleared, so the fragment holds no views after
    // they are discarded. The five layouts that only had listeners have no fragment field and are
    // not listed here.
    target.toolbar = null;
    target.scrollView = null;
    target.progressBar = null;
    target.emptyLayout = null;
    target.errorText = null;
    target.brandText = null;
    target.brandDescriptionText = null;
    target.carBrandButton = null;
    target.carBrandNotButton = null;
    target.modelLayout = null;
    target.modelText = null;
    target.modelDescriptionText = null;
    target.carModelButton = null;
    target.carModelNotButton = null;
    target.autoYearLayout = null;
    target.autoStartYearText = null;
    target.yearDescriptionText = null;
    target.yearButton = null;
    target.yearNotButton = null;
    target.nameText = null;
    target.nameButton = null;
    target.nameNotButton = null;
    target.statusRecyclerView = null;
    target.allCheckBox = null;
    target.sendingForReviewCheckBox = null;
    target.startInspectionDateText = null;
    target.startInspectionButton = null;
    target.startInspectionNotButton = null;
    target.finishInspectionDateText = null;
    target.finishInspectionButton = null;
    target.finishInspectionNotButton = null;

    // Each listener captured target, so a view left holding one would keep the fragment reachable.
    // The holder fields still reference the views here, because the clearing above touched only
    // the fragment's own fields.
    carBrandView.setOnClickListener(null);
    carBrandView = null;
    carBrandNotView.setOnClickListener(null);
    carBrandNotView = null;
    modelLayoutView.setOnClickListener(null);
    modelLayoutView = null;
    carModelView.setOnClickListener(null);
    carModelView = null;
    carModelNotView.setOnClickListener(null);
    carModelNotView = null;
    autoYearLayoutView.setOnClickListener(null);
    autoYearLayoutView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    yearNotView.setOnClickListener(null);
    yearNotView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    nameNotView.setOnClickListener(null);
    nameNotView = null;
    startInspectionView.setOnClickListener(null);
    startInspectionView = null;
    startInspectionNotView.setOnClickListener(null);
    startInspectionNotView = null;
    finishInspectionView.setOnClickListener(null);
    finishInspectionView = null;
    finishInspectionNotView.setOnClickListener(null);
    finishInspectionNotView = null;
    // These five views have no fragment field, so detaching the listener and dropping the holder
    // is their only cleanup.
    brandLayoutView.setOnClickListener(null);
    brandLayoutView = null;
    personLayoutView.setOnClickListener(null);
    personLayoutView = null;
    startInspectionDataLayoutView.setOnClickListener(null);
    startInspectionDataLayoutView = null;
    finishInspectionDataLayoutView.setOnClickListener(null);
    finishInspectionDataLayoutView = null;
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;
  }
}
