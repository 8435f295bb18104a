/*
 * Connects PointsFragment to its inflated layout. The constructor looks up seven views by id in
 * source, casts each one into a fragment field, and attaches debounced click listeners on three
 * more views that call openRewardCatalog, openUserDeals and openPointsInfoView. The three
 * clickable views are kept in fields only so that unbind can detach their listeners. unbind
 * reverses all of this and may run once; a second call throws. Construction fails if any required
 * id is absent from source.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.ArcProgressBar;

public class PointsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private PointsFragment target;

  private View rewardCatalogView;

  private View userDealsView;

  private View pointsInfoIconView;

  public PointsFragment_ViewBinding(final PointsFragment target, View source) {
    this.target = target;

    View view;
    // Each description string names the field so that a missing or mistyped view can be reported;
    // the cast type must match the field's declared type.
    target.arcProgressView = Utils.findRequiredViewAsType(source, R.id.arcProgressView, "field 'arcProgressView'", ArcProgressBar.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.totalPoints = Utils.findRequiredViewAsType(source, R.id.totalPoints, "field 'totalPoints'", TextView.class);
    target.pointsUntilNext = Utils.findRequiredViewAsType(source, R.id.pointsUntilNext, "field 'pointsUntilNext'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.pointsDisclaimer = Utils.findRequiredViewAsType(source, R.id.pointsDisclaimer, "field 'pointsDisclaimer'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rewardCatalog, "method 'openRewardCatalog'");
    rewardCatalogView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRewardCatalog();
      }
    });
    view = Utils.findRequiredView(source, R.id.userDeals, "method 'openUserDeals'");
    userDealsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUserDeals();
      }
    });
    view = Utils.findRequiredView(source, R.id.pointsInfoIcon, "method 'openPointsInfoView'");
    pointsInfoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPointsInfoView();
      }
    });
  }

  @Override
  public void unbind() {
    PointsFragment target = this.target;
    // The target is taken and cleared first, so a repeated call finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcProgressView = null;
    target.qrCode = null;
    target.totalPoints = null;
    target.pointsUntilNext = null;
    target.swipeRefreshLayout = null;
    target.pointsDisclaimer = null;
    target.parent = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    rewardCatalogView.setOnClickListener(null);
    rewardCatalogView = null;
    userDealsView.setOnClickListener(null);
    userDealsView = null;
    pointsInfoIconView.setOnClickListener(null);
    pointsInfoIconView = null;
  }
}
