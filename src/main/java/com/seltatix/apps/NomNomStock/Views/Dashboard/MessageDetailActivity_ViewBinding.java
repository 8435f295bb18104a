/*
 * Assigns MessageDetailActivity's messageDetail field from the source view and requires a
 * NomNomTextView under R.id.messageDetail; no listeners are set, so unbind releases nothing.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.messageDetail = Utils.findRequiredViewAsType(source, R.id.messageDetail, "field 'messageDetail'", NomNomTextView.class);
  }

  
  @Override
  public void unbind() {
  }
}
