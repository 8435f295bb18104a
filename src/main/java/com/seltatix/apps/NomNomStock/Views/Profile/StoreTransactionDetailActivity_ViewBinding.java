/*
 * Assigns the store detail screen's storeDetail layout from its view tree. unbind nulls that field
 * and the target again.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class StoreTransactionDetailActivity_ViewBinding implements Unbinder {
  private StoreTransactionDetailActivity target;

  public StoreTransactionDetailActivity_ViewBinding(StoreTransactionDetailActivity target,
      View source) {
    this.target = target;

    target.storeDetail = Utils.findRequiredViewAsType(source, R.id.storeDetail, "field 'storeDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreTransactionDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeDetail = null;
  }
}
