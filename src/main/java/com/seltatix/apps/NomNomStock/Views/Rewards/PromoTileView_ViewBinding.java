/*
 * Connects PromoTileView's annotated fields to child views of the source view and sends taps on
 * the learn-more link and the promo button to their handler methods. The constructor looks up each
 * id as required, failing with the quoted field description when a view is missing or has the
 * wrong type. unbind reverses this by clearing the fields and detaching both listeners.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class PromoTileView_ViewBinding implements Unbinder {
    private PromoTileView target;

    /**
     * Both clickable views are kept here so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View learnMoreView;
    private View promoButtonView;

    public PromoTileView_ViewBinding(final PromoTileView target, View source) {
        this.target = target;

        target.promoTileHeading = Utils.findRequiredViewAsType(source, R.id.promoTileHeading, "field 'promoTileHeading'", TextView.class);

        // One lookup serves both the field and the click handler, so the error message names both.
        View view = Utils.findRequiredView(source, R.id.learnMorePromo, "field 'learnMorePromo' and method 'learnMorePromoPressed'");
        target.learnMorePromo = Utils.castView(view, R.id.learnMorePromo, "field 'learnMorePromo'", TextView.class);
        learnMoreView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.learnMorePromoPressed();
            }
        });

        view = Utils.findRequiredView(source, R.id.promoButton, "field 'promoButton' and method 'promoButtonPressed'");
        target.promoButton = Utils.castView(view, R.id.promoButton, "field 'promoButton'", LinearLayout.class);
        promoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.promoButtonPressed();
            }
        });

        target.promoButtonText = Utils.findRequiredViewAsType(source, R.id.promoButtonText, "field 'promoButtonText'", TextView.class);

        target.promoBg = Utils.findRequiredViewAsType(source, R.id.promoBg, "field 'promoBg'", ImageView.class);

    }

    @Override
    public void unbind() {
        PromoTileView target = this.target;
        // A second unbind call returns here, because target is cleared on the first call.
        if (target == null) {
            return;
        }
        this.target = null;

        target.promoTileHeading = null;
        target.learnMorePromo = null;
        target.promoButton = null;
        target.promoButtonText = null;
        target.promoBg = null;

        learnMoreView.setOnClickListener(null);
        learnMoreView = null;
        promoButtonView.setOnClickListener(null);
        promoButtonView = null;
    }

}
