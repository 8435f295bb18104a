/*
 * Looks up the view with id textView inside the given root and stores it in
 * FullScreenTextActivity.textView, then clears that field on unbind. A second unbind throws
 * IllegalStateException, because target is already null.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class FullScreenTextActivity_ViewBinding implements Unbinder {
  private FullScreenTextActivity target;

  public FullScreenTextActivity_ViewBinding(FullScreenTextActivity target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    FullScreenTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
