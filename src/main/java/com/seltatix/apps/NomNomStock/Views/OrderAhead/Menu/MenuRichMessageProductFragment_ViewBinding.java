/*
 * Connects MenuRichMessageProductFragment to its layout: the constructor finds the required image
 * view in the source view and stores it in the fragment's imageView field, and unbind clears that
 * field and the target, throwing IllegalStateException if called a second time.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class MenuRichMessageProductFragment_ViewBinding implements Unbinder {
  private MenuRichMessageProductFragment target;

  public MenuRichMessageProductFragment_ViewBinding(MenuRichMessageProductFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuRichMessageProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
