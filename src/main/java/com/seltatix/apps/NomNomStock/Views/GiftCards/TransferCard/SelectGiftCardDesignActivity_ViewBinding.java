/*
 * Extends the base design-screen binding by also finding the required doneBtn view, storing it in
 * the activity as a Button, and routing its debounced clicks to the activity's onClick. unbind
 * reverses these steps and then lets the base class clear its own bindings.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.view.View;
import android.widget.Button;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.BaseSelectCardDesignActivity_ViewBinding;

public class SelectGiftCardDesignActivity_ViewBinding extends BaseSelectCardDesignActivity_ViewBinding {
    private SelectGiftCardDesignActivity target;

    private View doneButtonView;

    public SelectGiftCardDesignActivity_ViewBinding(SelectGiftCardDesignActivity target, View view) {
        super(target, view);
        this.target = target;

        View doneButton = butterknife.internal.Utils.findRequiredView(view, R.id.doneBtn, "field 'doneBtn' and method 'onClick'");
        target.doneBtn = butterknife.internal.Utils.castView(doneButton, R.id.doneBtn, "field 'doneBtn'", Button.class);
        doneButtonView = doneButton;
        doneButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        SelectGiftCardDesignActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doneBtn = null;

        // Removing the listener drops the anonymous listener's reference to the activity, so the
        // button no longer calls into it.
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;

        // The base class is unbound last, after this class has cleared its own field and listener.
        super.unbind();
    }
}
