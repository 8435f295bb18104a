/*
 * Binds ImportSelectCardDesignActivity's background image and done button on top of the bindings
 * made by BaseSelectCardDesignActivity_ViewBinding. Done-button clicks go to the activity's
 * onClick through a debouncing listener. unbind clears these fields and the listener, then lets
 * the base class clear its own.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.ImportCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.BaseSelectCardDesignActivity_ViewBinding;

public class ImportSelectCardDesignActivity_ViewBinding extends BaseSelectCardDesignActivity_ViewBinding {
  private ImportSelectCardDesignActivity target;

  private View sourceView;

  public ImportSelectCardDesignActivity_ViewBinding(final ImportSelectCardDesignActivity target,
      View source) {
    // The base bindings are made first, so the fields inherited from BaseSelectCardDesignActivity
    // are set before this class adds its own.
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
    ImportSelectCardDesignActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.doneBtn = null;

    sourceView.setOnClickListener(null);
    sourceView = null;

    // The base bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
