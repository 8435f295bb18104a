/*
 * Connects PointsInfoActivity to its layout: it looks up infoContainer by id and makes the
 * closeButton view call closeButton() through a debounced click listener. unbind clears the field
 * and the listener, and throws if called twice.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class PointsInfoActivity_ViewBinding implements Unbinder {
  private PointsInfoActivity target;

  private View closeButtonView;

  public PointsInfoActivity_ViewBinding(final PointsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.infoContainer, "field 'infoContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'closeButton'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButton();
      }
    });
  }

  @Override
  public void unbind() {
    PointsInfoActivity target = this.target;
    // The target is cleared before the views, so a repeated call sees null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoContainer = null;

    // Detaches the listener so the view no longer calls into the released activity.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
