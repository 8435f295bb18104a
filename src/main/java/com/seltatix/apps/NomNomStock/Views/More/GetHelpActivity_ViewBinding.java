/*
 * Finds the question and answer views by id in the given root, casts them to NomNomTextView and
 * stores them on GetHelpActivity, and unbind sets both fields to null. findRequiredViewAsType
 * fails when a view is missing or has another type, and a second unbind throws
 * IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

public class GetHelpActivity_ViewBinding implements Unbinder {
  private GetHelpActivity target;

  public GetHelpActivity_ViewBinding(GetHelpActivity target, View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", NomNomTextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", NomNomTextView.class);
  }

  @Override
  public void unbind() {
    GetHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.answer = null;
  }
}
