/*
 * Sets the activity's progressSpinner from the inflated view and clears it again on unbind;
 * findRequiredViewAsType throws when the layout lacks the id or the view is not a ProgressBar.
 */
package com.seltatix.apps.NomNomStock.Views.DataLoader;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class PreloadMetaDataActivity_ViewBinding implements Unbinder {
  private PreloadMetaDataActivity target;

  public PreloadMetaDataActivity_ViewBinding(PreloadMetaDataActivity target, View source) {
    this.target = target;

    target.progressSpinner = Utils.findRequiredViewAsType(source, R.id.progressSpinner, "field 'progressSpinner'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PreloadMetaDataActivity target = this.target;
    // A second unbind throws, since the first already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressSpinner = null;
  }
}
