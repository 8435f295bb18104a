/*
 * Shows the order confirmation screen after checkout. start packs the order's delivery mode string
 * and the wrapped RecentOrder into extras. onCreate binds the views, then picks the heading, image
 * and instruction text for curbside, pickup or drive-thru. The instruction text is the store's
 * label when that label is present and non-empty, and a string resource otherwise. Both the done
 * button and Back open rewards and finish this screen.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.parceler.Parcels;

public class CheckoutSuccessActivity extends ToolbarActivity{

    @BindView(R.id.modeTextView)
    NomNomTextView modeHeaderTextView;

    @BindView(R.id.modeImageView)
    ImageView modeImageView;

    @BindView(R.id.modeOderTextView)
    NomNomTextView modeTextView;

    public static void start(Activity activity, RecentOrder recentOrder) {
        Bundle b = new Bundle();
        b.putString("deliveryMode", recentOrder.deliveryMode);
        // The mode is stored twice, as its own string and inside the order; showFulfillmentInfo
        // reads only the string.
        b.putParcelable("recentOrder", Parcels.wrap(recentOrder));
        ActivityLauncher.start(activity, CheckoutSuccessActivity.class, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        // Views must be bound before showFulfillmentInfo writes to them.
        ButterKnife.bind(this);
        showFulfillmentInfo();
    }

    private void showFulfillmentInfo(){
        FulfillmentType mode = getDeliveryMode();

        // Any mode other than these three leaves the views with their layout defaults.
        if(mode == FulfillmentType.Curbside){
            modeTextView.setText(getLabelOrDefault("thanks_curbsidepickup_instructions", R.string.CurbSideOderSubHead));
            modeHeaderTextView.setText(R.string.curbside);
            modeImageView.setImageResource(R.drawable.curbside);
        }else if(mode == FulfillmentType.Pickup){
            modeTextView.setText(getLabelOrDefault("thanks_pickupinstructions", R.string.PickUpOderSubHead));
            modeHeaderTextView.setText(R.string.pickup_inside);
            modeImageView.setImageResource(R.drawable.pick_up);
        }else if(mode == FulfillmentType.DriveThru){
            modeTextView.setText(getLabelOrDefault("thanks_drivethru_instructions", R.string.DriveThruOderSubHead));
            modeHeaderTextView.setText(R.string.drive_thru);
            modeImageView.setImageResource(R.drawable.drive_thru);
        }
    }

    /**
     * Example: with no store, or with a store whose "thanks_curbsidepickup_instructions" label is
     * empty, the curbside branch falls back to R.string.CurbSideOderSubHead.
     */
    private String getLabelOrDefault(String label, @StringRes int def){
        RecentOrder order = getRecentOrderExtra();
        String message = "";
        if(order.store != null){
            message = order.store.getLabel(label);
        }
        if(TextUtils.isEmpty(message))
            message = getString(def);
        return message;
    }

    private RecentOrder getRecentOrderExtra(){
        // Unwraps the order again on every call, so each label lookup reads the extras afresh.
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("recentOrder"));
    }

    private FulfillmentType getDeliveryMode(){
        // The string saved by start is turned back into a FulfillmentType here.
        return FulfillmentType.fromValue(ActivityLauncher.getExtras(this).getString("deliveryMode"));
    }

    @OnClick()
    void doneOrder(){
        AppUtils.openRewards(this);
        finish();
    }

    @Override
    public void onBackPressed(){
        // Back goes through doneOrder, so it behaves like the done button instead of returning to
        // the previous screen.
        doneOrder();
    }
}
