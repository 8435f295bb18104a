/*
 * Extends the base binding so it also attaches the background image and the done button, and
 * routes done-button clicks to onClick through a DebouncingOnClickListener. The base constructor
 * runs first and binds recyclerView. unbind clears this class's fields and detaches the click
 * listener before calling the base unbind. A second call throws here before it reaches the base.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.CreateCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.BaseSelectCardDesignActivity_ViewBinding;

public class CreateCardActivity_ViewBinding extends BaseSelectCardDesignActivity_ViewBinding {
    private CreateCardActivity target;

    private View doneBtnView;

    public CreateCardActivity_ViewBinding(CreateCardActivity target, View view) {
        super(target, view);
        this.target = target;

        target.background = Utils.findRequiredViewAsType(view, R.id.background, "field 'background'", ImageView.class);

        View view1;
		view1 = Utils.findRequiredView(view, R.id.doneBtn, "field 'doneBtn' and method 'onClick'");
		target.doneBtn = Utils.castView(view1, R.id.doneBtn, "field 'doneBtn'", Button.class);
		doneBtnView = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
    }

    @Override
    public void unbind() {
        CreateCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background = null;
        target.doneBtn = null;

        // Removes the click listener so the button no longer calls into the released activity.
        doneBtnView.setOnClickListener(null);
        doneBtnView = null;

        super.unbind();
    }
}
