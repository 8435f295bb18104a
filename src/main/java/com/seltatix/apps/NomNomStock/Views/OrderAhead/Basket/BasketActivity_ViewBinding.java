/*
 * Binds the basket screen's views into the fields of a BasketActivity and routes the sign-up
 * button's clicks to its OnSignUp method; unbind undoes both. The constructor needs the activity's
 * layout to be in place already, because every lookup is required: a missing id or a view of the
 * wrong type throws at once, and the message names the quoted field. unbind nulls every field and
 * removes the one click listener. A second call to unbind throws IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

public class BasketActivity_ViewBinding implements Unbinder {
    private BasketActivity target;
    /**
     * Kept only so unbind can detach the click listener from the sign-up button.
     */
    private View viewSignUpButton;

    public BasketActivity_ViewBinding(final BasketActivity target, View source) {
        this.target = target;

        View view;

        target.checkoutButton = Utils.findRequiredViewAsType(source, R.id.checkoutButton, "field 'checkoutButton'", Button.class);
        target.continueButton = Utils.findRequiredViewAsType(source, R.id.continueButton, "field 'continueButton'", Button.class);
        target.rewardRecyclerView = Utils.findRequiredViewAsType(source, R.id.rewardRecyclerView, "field 'rewardRecyclerView'", RecyclerView.class);
        target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.productRecyclerView, "field 'productRecyclerView'", RecyclerView.class);
        target.noRewardsLayout = Utils.findRequiredViewAsType(source, R.id.noReward, "field 'noRewardsLayout'", RelativeLayout.class);
        // The sign-up view is found as a plain View and cast separately because the same view
        // serves two roles: it becomes the Button field and it is stored as the click source that
        // unbind must clear.
        view = Utils.findRequiredView(source, R.id.signUpButton, "field 'signUpButton' and method 'OnSignUp'");
        target.signUpButton = Utils.castView(view, R.id.signUpButton, "field 'signUpButton'", Button.class);
        viewSignUpButton = view;
        // A DebouncingOnClickListener drops any click that arrives before the main thread has run
        // the re-enable step posted by the previous click, so a fast double tap calls OnSignUp
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.OnSignUp();
            }
        });
        target.rewardNoMessage = Utils.findRequiredViewAsType(source, R.id.noRewardMessage, "field 'rewardNoMessage'", NomNomTextView.class);
        target.orderTypeContainer = Utils.findRequiredViewAsType(source, R.id.orderTypeContainer, "field 'orderTypeContainer'", LinearLayout.class);
        target.orderTypeLayout = Utils.findRequiredViewAsType(source, R.id.orderTypeLayout, "field 'orderTypeLayout'", LinearLayout.class);
        target.orderTypeEditLayout = Utils.findRequiredViewAsType(source, R.id.orderTypeEditLayout, "field 'orderTypeEditLayout'", LinearLayout.class);
        target.caretImage = Utils.findRequiredViewAsType(source, R.id.caretImage, "field 'caretImage'", ImageView.class);
        target.ordertypeText = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'ordertypeText'", NomNomTextView.class);
        target.orderTypePickAt = Utils.findRequiredViewAsType(source, R.id.orderTypePickAt, "field 'orderTypePickAt'", NomNomTextView.class);
        target.orderStoreDesciptionText = Utils.findRequiredViewAsType(source, R.id.orderStoreDescription, "field 'orderStoreDesciptionText'", NomNomTextView.class);
        target.orderDeliveryModeText = Utils.findRequiredViewAsType(source, R.id.orderDeliveryMode, "field 'orderDeliveryModeText'", NomNomTextView.class);
        target.orderStoreChange = Utils.findRequiredViewAsType(source, R.id.orderStoreChange, "field 'orderStoreChange'", Button.class);
        target.orderTypeChange = Utils.findRequiredViewAsType(source, R.id.orderChangeDeliveryMode, "field 'orderTypeChange'", Button.class);
        target.basketTotal = Utils.findRequiredViewAsType(source, R.id.basketTotal, "field 'basketTotal'", TextView.class);
        target.itemsCount = Utils.findRequiredViewAsType(source, R.id.itemsCount, "field 'itemsCount'", TextView.class);
        target.deleteOrderText = Utils.findRequiredViewAsType(source, R.id.deleteOrder, "field 'deleteOrderText'", Button.class);
        target.checkoutLayout = Utils.findRequiredViewAsType(source, R.id.checkoutLayout, "field 'checkoutLayout'", RelativeLayout.class);
        // This field is bound with findRequiredView and no type, so it only ever receives a plain
        // View.
        target.rewardsViewContainer = Utils.findRequiredView(source, R.id.rewardsViewContainer, "field 'rewardsViewContainer'");
        target.rewardHeaderText = Utils.findRequiredViewAsType(source, R.id.rewardHeaderText, "field 'rewardHeaderText'", TextView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BasketActivity target = this.target;
        // target also serves as the "bound" flag: a null value means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkoutButton = null;
        target.continueButton = null;
        target.rewardRecyclerView = null;
        target.productRecyclerView = null;
        target.noRewardsLayout = null;
        target.signUpButton = null;
        target.rewardNoMessage = null;
        target.orderTypeContainer = null;
        target.orderTypeLayout = null;
        target.orderTypeEditLayout = null;
        target.caretImage = null;
        target.ordertypeText = null;
        target.orderTypePickAt = null;
        target.orderStoreDesciptionText = null;
        target.orderDeliveryModeText = null;
        target.orderStoreChange = null;
        target.orderTypeChange = null;
        target.basketTotal = null;
        target.itemsCount = null;
        target.deleteOrderText = null;
        target.checkoutLayout = null;
        target.rewardsViewContainer = null;
        target.rewardHeaderText = null;
        target.parent = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        viewSignUpButton.setOnClickListener(null);
        viewSignUpButton = null;
    }
}
