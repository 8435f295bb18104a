/*
 * Binds the tabLayoutContainer view from the root onto the fragment after the base binding runs;
 * findRequiredViewAsType throws if that view is absent or of another type.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class SupportedLocationsHomeFragment_ViewBinding extends StoreHomeFragment_ViewBinding {
  private SupportedLocationsHomeFragment target;

  public SupportedLocationsHomeFragment_ViewBinding(SupportedLocationsHomeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.tabLayoutContainer = Utils.findRequiredViewAsType(source, R.id.tabLayoutContainer, "field 'tabLayoutContainer'", RelativeLayout.class);
  }
}
