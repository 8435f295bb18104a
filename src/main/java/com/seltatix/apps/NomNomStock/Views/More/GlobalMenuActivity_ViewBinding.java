/*
 * Binds findStoreButton on GlobalMenuActivity and sends its clicks to findStoreBtnClicked through
 * a DebouncingOnClickListener, which ignores rapid repeat clicks. The view is also kept in
 * findStoreView so that unbind can remove the listener after clearing the activity field. A second
 * unbind throws IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class GlobalMenuActivity_ViewBinding implements Unbinder {
  private GlobalMenuActivity target;

  private View findStoreView;

  public GlobalMenuActivity_ViewBinding(GlobalMenuActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. If the view is missing, a single
    // failure is raised, and its message names both uses.
    view = Utils.findRequiredView(source, R.id.findStoreButton, "field 'findStoreButton' and method 'findStoreBtnClicked'");
    target.findStoreButton = Utils.castView(view, R.id.findStoreButton, "field 'findStoreButton'", Button.class);
    findStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findStoreBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GlobalMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findStoreButton = null;

    findStoreView.setOnClickListener(null);
    findStoreView = null;
  }
}
