/*
 * The constructor finds each of the six views in the inflated sheet, failing at once if one is
 * missing from the layout, and sets a listener that passes the tapped view to target.onClick.
 * unbind removes all six listeners and drops the references, so the fragment can be freed; it may
 * run only once, a second call throws.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.EditCard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

/**
 * Wires the six sheet options to onClick; the fragment tells them apart by view id.
 */
public class EditCardOptionsDialogFragment_ViewBinding implements Unbinder {
  private EditCardOptionsDialogFragment target;

  /**
   * Kept only so unbind can remove the listeners it set.
   */
  private View cancelView;
  private View mergeCardView;
  private View editCardView;
  private View deleteCardView;
  private View transferCardView;
  private View setAsPreferredView;

  public EditCardOptionsDialogFragment_ViewBinding(final EditCardOptionsDialogFragment target, View source) {
    this.target = target;

    // The description string is what the error message shows when the layout has no view with this
    // id.
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that comes right after one it just handled, so a
    // quick double tap on an option runs onClick once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    mergeCardView = Utils.findRequiredView(source, R.id.mergeCard, "method 'onClick'");
    mergeCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    editCardView = Utils.findRequiredView(source, R.id.editCard, "method 'onClick'");
    editCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    deleteCardView = Utils.findRequiredView(source, R.id.deleteCard, "method 'onClick'");
    deleteCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    transferCardView = Utils.findRequiredView(source, R.id.transferCard, "method 'onClick'");
    transferCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    setAsPreferredView = Utils.findRequiredView(source, R.id.setAsPreferred, "method 'onClick'");
    setAsPreferredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditCardOptionsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the references are dropped, so a tap after unbind no longer
    // reaches the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    mergeCardView.setOnClickListener(null);
    mergeCardView = null;
    editCardView.setOnClickListener(null);
    editCardView = null;
    deleteCardView.setOnClickListener(null);
    deleteCardView = null;
    transferCardView.setOnClickListener(null);
    transferCardView = null;
    setAsPreferredView.setOnClickListener(null);
    setAsPreferredView = null;
  }
}
