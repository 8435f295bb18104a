/*
 * Fills the placeholder row that a store list shows when it has nothing to list. bindState checks
 * location first. When location is unavailable and an activity is set, the row asks the user to
 * enable location and wires its button to onClick, which opens the location prompt. Otherwise the
 * tab picks one of three messages, with general wording for an Unknown fulfillment type and
 * type-specific wording for any other, and the button is hidden.
 */
package com.seltatix.apps.NomNomStock.Views.Store.rows;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.NomNomUISDK.Utils.LocationPrompt;

public class EmptyStateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView messageView;
    ImageView iconView;
    Button enableLocationButton;
    Activity activity;

    public EmptyStateViewHolder(Activity activity, View itemView) {
        super(itemView);
        bindViews(itemView);
        this.activity = activity;
    }

    private void bindViews(View itemView) {
        messageView = itemView.findViewById(R.id.noStoreMessage);
        iconView = itemView.findViewById(R.id.noStoreIcon);
        enableLocationButton = itemView.findViewById(R.id.enableLocationServiceButton);
    }

    public void bindState(AppConstants.HomeTab listName, FulfillmentType order) {
        // Location is checked before the tab switch, so Favorite and Recent lists also show the
        // enable-location message when location is off. With a null activity the check is skipped
        // and the tab path is taken.
        if (activity != null && !LocationHelper.isLocationAvailable(NomNomApplication.getInstance())) {
            showEnableLocation();
        } else {
            switch (listName) {
                case Favorite:
                    showFavoriteEmpty(order);
                    break;
                case Recent:
                    showRecentEmpty(order);

                    break;
                case NearBy:
                    showNearbyEmpty(order);

                    break;
                // Any other tab leaves the previous text and button state in place on a reused
                // row.
                default:
                    break;
            }
        }
    }

    public void setMessage(String message, int iconId) {
        messageView.setText(message);
        // Shows caller-supplied text and hides the location button, as the tab messages do.
        enableLocationButton.setVisibility(View.GONE);
    }

    private void showFavoriteEmpty(FulfillmentType order) {
        String message = order.equals(FulfillmentType.Unknown) ? activity.getString(R.string.storeSelectAFavorite) : activity.getString(R.string.storeSelectAFavoriteForType);
        messageView.setText(message);
        enableLocationButton.setVisibility(View.GONE);
    }

    private void showRecentEmpty(FulfillmentType order) {
        String message = order.equals(FulfillmentType.Unknown) ? activity.getString(R.string.storeNoRecent) : activity.getString(R.string.storeNoRecentForType);
        messageView.setText(message);
        enableLocationButton.setVisibility(View.GONE);
    }

    private void showNearbyEmpty(FulfillmentType order) {
        String message = order.equals(FulfillmentType.Unknown) ? activity.getString(R.string.storeNoNearby) : activity.getString(R.string.storeNoNearbyForType);
        messageView.setText(message);
        enableLocationButton.setVisibility(View.GONE);
    }

    private void showEnableLocation() {
        String message = activity.getString(R.string.storeEnableLocation);
        enableLocationButton.setVisibility(View.VISIBLE);
        // The listener is set only on this path, and every other path hides the button. Taps
        // therefore reach onClick only while the enable-location message is showing.
        enableLocationButton.setOnClickListener(this);
        messageView.setText(message);
    }

    @Override
    public void onClick(View v) {
        // The prompt needs an activity, so a holder built without one ignores the tap.
        if (activity != null)
            LocationPrompt.show(activity);
    }
}
