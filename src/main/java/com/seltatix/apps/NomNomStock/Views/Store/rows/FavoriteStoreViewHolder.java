/*
 * A store row that swipes open to reveal a favorite button and can mark the store as a favorite.
 * bind closes the swipe and forces Pickup when the fragment's order type is Unknown. It then lets
 * the base bind draw the store, recolors the text, and sets the star and drag lock. onClick either
 * selects the store directly, toggles favorite status on a background task, or falls back to the
 * base store-opening flow. The detail area forwards taps only while the swipe layout is closed.
 */
package com.seltatix.apps.NomNomStock.Views.Store.rows;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.Store.MapStoreView;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;

public class FavoriteStoreViewHolder extends StoreViewHolder {
    public SwipeRevealLayout swipeLayout;
    private MapStoreView storeDetailView;
    private RelativeLayout favoriteButton;
    private LinearLayout favoriteLayout;
    private boolean showFavorite;

    public FavoriteStoreViewHolder(StoreFragmentBase fragment, Activity activity, View itemView, AppConstants.HomeTab listType, boolean showFavorite) {
        super(fragment, activity, itemView, listType);
        // The row's root view must be a SwipeRevealLayout, or this cast fails.
        swipeLayout = (SwipeRevealLayout) itemView;
        storeDetailView = itemView.findViewById(R.id.storeDetail);
        favoriteButton = itemView.findViewById(R.id.favorite_button);
        favoriteLayout = itemView.findViewById(R.id.favLayout);
        // This is the same view as favoriteButton; its clicks reach onClick, which routes them to
        // toggleFavorite.
        itemView.findViewById(R.id.favorite_button).setOnClickListener(this);
        this.showFavorite = showFavorite;
        setupDetailClick();
    }

    @Override
    public void bind(Store store, Location loc, AppConstants.HomeTab listType) {
        // Holders are reused, so a row left swiped open would otherwise keep its revealed button
        // when it shows the next store.
        swipeLayout.close(true);
        // Overriding orderType before super.bind makes the base view draw the store for Pickup
        // instead of the Unknown that setupView copied from the fragment.
        if (fragment.getOrderType() == FulfillmentType.Unknown) {
            orderType = FulfillmentType.Pickup;
        }
        super.bind(store, loc, listType);
        TextView orderHours = itemView.findViewById(R.id.orderHours);
        orderHours.setTextColor(android.support.v4.content.ContextCompat.getColor(NomNomApplication.getInstance(), R.color.white));

        updateFavoriteVisibility();
        TextView storeNameView = itemView.findViewById(R.id.storeName);
        storeNameView.setTextColor(android.support.v4.content.ContextCompat.getColor(NomNomApplication.getInstance(), R.color.white));

        TextView distanceView = itemView.findViewById(R.id.distance);
        TextView milesView = itemView.findViewById(R.id.milesLabel);
        distanceView.setTextColor(storeNameView.getTextColors());
        milesView.setTextColor(storeNameView.getTextColors());
        // This applies only to guests on a list built with showFavorite. The distance is hidden,
        // and for stores where isQuebec is false a tappable star is shown that routes to onClick.
        if (showFavorite && !SessionManager.getInstance().isAuthenticated()) {
            itemView.findViewById(R.id.distanceContainer).setVisibility(View.GONE);
            if (!AppUtils.isQuebec(store)) {
                View favStarIcon = itemView.findViewById(R.id.favStarIcon);
                favStarIcon.setVisibility(View.VISIBLE);
                favStarIcon.setOnClickListener(this);
            }
        }
        // Swiping is locked only for a guest viewing a store where isQuebec is true; in every
        // other case the swipe can reveal the favorite button.
        swipeLayout.setLockDrag(AppUtils.isQuebec(store) && !SessionManager
                .getInstance().isAuthenticated());
        // Deferred by 100 ms so the layout pass has measured storeDetailView, whose height
        // resizeFavoriteButton copies.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resizeFavoriteButton();
            }
        }, 100);

    }

    @Override
    public void onClick(View v) {
        // This check runs before the favorite toggle. With showFavorite set, any tap on a store
        // where isQuebec is false fills the star and selects the store. For example, a tap on
        // favorite_button in such a list selects the store instead of toggling favorite.
        if ((showFavorite || v.getId() == R.id.favStarIcon) && !AppUtils.isQuebec(store)) {
            ImageView img = itemView.findViewById(R.id.favStarIcon);
            img.setImageResource(R.drawable.fave_location_filled);
            fragment.selectStore(store);
            return;
        }
        if (v.getId() == R.id.favorite_button) {
            toggleFavorite();
        } else {
            super.onClick(v);
        }
    }


    /**
     * A tap on the detail area only opens the store when swipeLayout.isClosed() is true; any other state
     * leaves the tap unhandled.
     */
    private void setupDetailClick() {
        storeDetailView.setOnClickListener(view -> {
            if (swipeLayout.isClosed()) {
                onClick(view);
            }
        });
    }

    private void updateFavoriteVisibility() {
        // Reads the flag from the bound store; it is called after each bind and again after a
        // successful toggle.
        if (store.isFavorite())
            favoriteLayout.setVisibility(View.VISIBLE);
        else {
            favoriteLayout.setVisibility(View.GONE);
        }
    }

    private void toggleFavorite() {
        if (store != null) {
            // Only an authenticated user on a store where isQuebec is false can toggle. The other
            // two branches each show a message naming the condition that failed.
            if (SessionManager.getInstance().isAuthenticated() && !AppUtils.isQuebec(store)) {
                LoadingDialog.showLoading(activity, activity.getString(R.string.pleaseWait));
                TaskRunner.runDelayed(new TaskRunner.Task() {
                    @Override
                    public void execute() throws Exception {
                        // The flag is read inside the task to pick the direction: add when false,
                        // remove when true.
                        if (!store.isFavorite()) {
                            //add to favorite
                            StoreManager.getInstance().addFavoriteStore(store);
                        } else {
                            //remove favorites
                            StoreManager.getInstance().removeFavoriteStore(store);
                        }
                    }

                }, new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception ex) {
                        // The loading dialog is dismissed on both outcomes. On failure the error
                        // is shown and the favorite marker is hidden.
                        LoadingDialog.dismissLoading();
                        if (ex == null) {
                            updateFavoriteVisibility();
                        } else {
                            AppUtils.showError(activity, ex);
                            favoriteLayout.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (AppUtils.isQuebec(store)) {
                AlertUtils.showMessage(activity, fragment.getString(R.string.storeNoOrderAhead));
            } else if (!SessionManager.getInstance().isAuthenticated()) {
                AlertUtils.showMessage(activity, activity.getString(R.string.storeErrorLogInForFavorite));
            }
        }

        // The swipe closes on every path, including a null store or after a message is shown.
        swipeLayout.close(true);
    }

    public void setItemVisibility(int visibility) {
        this.itemView.setVisibility(visibility);
        // A row hidden with INVISIBLE or GONE also stops being clickable.
        this.itemView.setClickable(visibility == View.VISIBLE);
    }

    public void resizeFavoriteButton() {
        // Keeps the button's current width but matches the detail view's height so the revealed
        // button spans the row. The new LayoutParams carries no earlier rules or margins.
        int height = storeDetailView.getHeight();
        RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(favoriteButton.getWidth(), height);
        favoriteButton.setLayoutParams(llparams);
    }
}
