package com.seltatix.apps.NomNomStock.Views.GiftCards.MergeCards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

/**
 * Binds the three views and sends taps on the merge button to mergePressed.
 */
public class SelectMergeCardActivity_ViewBinding implements Unbinder {
  private SelectMergeCardActivity target;

  private View mergeButtonView;

  public SelectMergeCardActivity_ViewBinding(final SelectMergeCardActivity target, View source) {
    this.target = target;

    View view;
    target.mergeDescription = Utils.findRequiredViewAsType(source, R.id.mergeDescription, "field 'mergeDescription'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The merge button is both a field and the click target. The debouncing listener drops a
    // second tap that comes in quick succession.
    view = Utils.findRequiredView(source, R.id.mergeButton, "field 'mergeButton' and method 'mergePressed'");
    target.mergeButton = Utils.castView(view, R.id.mergeButton, "field 'mergeButton'", Button.class);
    mergeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mergePressed();
      }
    });
  }

  @Override
  public void unbind() {
    SelectMergeCardActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mergeDescription = null;
    target.recyclerView = null;
    target.mergeButton = null;

    // The listener is removed so the button no longer refers to the activity.
    mergeButtonView.setOnClickListener(null);
    mergeButtonView = null;
  }
}
