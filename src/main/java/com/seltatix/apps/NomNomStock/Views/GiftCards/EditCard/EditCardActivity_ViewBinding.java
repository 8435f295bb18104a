/*
 * Binds EditCardActivity's background image and done button after the base-class bindings, and
 * routes done clicks to onClick through a debouncing listener. unbind clears these fields and the
 * listener, then releases the base bindings. Calling unbind twice throws.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.EditCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.BaseSelectCardDesignActivity_ViewBinding;

public class EditCardActivity_ViewBinding extends BaseSelectCardDesignActivity_ViewBinding {
  private EditCardActivity target;

  private View sourceView;

  public EditCardActivity_ViewBinding(final EditCardActivity target, View source) {
    // The base fields are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.doneBtn, "field 'doneBtn' and method 'onClick'");
    target.doneBtn = Utils.castView(view, R.id.doneBtn, "field 'doneBtn'", Button.class);
    sourceView = view;
    sourceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.doneBtn = null;

    // Removing the click listener drops the anonymous listener's hold on the activity.
    sourceView.setOnClickListener(null);
    sourceView = null;

    super.unbind();
  }
}
