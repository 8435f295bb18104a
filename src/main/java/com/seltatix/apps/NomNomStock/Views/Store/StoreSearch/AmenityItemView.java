/*
 * Represents one selectable amenity row in the store filter panel, wrapping an already inflated
 * row view. The constructor binds the icon and label and makes the whole row clickable. A click
 * hands the row view to the fragment, bounces the icon and speaks the row's accessibility
 * description. updateSelectionState recolors the row by checking whether the amenity is in the
 * fragment's selectedFilters, so it must be called after that collection changes.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ElasticInterpolator;

public class AmenityItemView implements View.OnClickListener {
    TextView description;
    ImageView icon;
    StoreSearchFragment fragment;
    View root;

    /**
     * The amenity field is assigned before bindAmenity runs because bindAmenity reads it to build
     * the label.
     */
    public AmenityItemView(StoreSearchFragment frag, View view, StoreFeature amenity, int resId) {
        this.amenity = amenity;
        root = view;
        fragment = frag;
        icon = (ImageView) view.findViewById(R.id.amenityIcon);
        description = (TextView) view.findViewById(R.id.amenityDescription);

        bindAmenity(view, resId);
        view.setOnClickListener(this);
    }

    private void bindAmenity(View view, int resId) {
        icon.setImageResource(resId);
        description.setText(AppUtils.getAmenityLabel(amenity));
    }

    /**
     * Selected rows get the brand blue as both the icon and row background, with white icon tint
     * and text. Unselected rows get transparent backgrounds, a blue icon tint and title-black
     * text. The content description comes from a selected or unselected format string filled with
     * the amenity label.
     */
    public void updateSelectionState() {
        NomNomApplication application = NomNomApplication.getInstance();
        int selectionColor = ContextCompat.getColor(application, R.color.app_blue);
        int whiteColor = ContextCompat.getColor(application, R.color.white);

        // Membership is tested against the fragment's live collection, so the result reflects
        // whatever filters the fragment holds at call time.
        if ((fragment.selectedFilters.contains(amenity))) {
            icon.setBackgroundColor(selectionColor);
            icon.setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN);

            root.setBackgroundColor(selectionColor);
            description.setTextColor(whiteColor);
            description.setContentDescription(String.format(fragment.getString(R.string.adaStoreFilterSelected), AppUtils.getAmenityLabel(amenity)));
        } else {
            icon.setBackgroundColor(ContextCompat.getColor(application, R.color.transparent));
            icon.setColorFilter(selectionColor, PorterDuff.Mode.SRC_IN);

            root.setBackgroundColor(ContextCompat.getColor(application, R.color.transparent));
            description.setTextColor(ContextCompat.getColor(application, R.color.titleBlackColor));
            description.setContentDescription(String.format(fragment.getString(R.string.adaStoreFilterUnSelected), AppUtils.getAmenityLabel(amenity)));
        }
    }

    /**
     * The toast reads the content description set by the most recent updateSelectionState call, so
     * it announces whatever state that call last applied.
     */
    @Override
    public void onClick(View view) {
        fragment.onFilterRowClicked(view);
        playBounceAnimation();
        AppUtils.showAccessibilityToast(NomNomApplication.getInstance(), description.getContentDescription().toString());
    }

    private void playBounceAnimation() {
        NomNomApplication application = NomNomApplication.getInstance();

        Animation anim = AnimationUtils.loadAnimation(application, R.anim.bounce_anim);

        // The interpolator set here replaces any interpolator declared in the loaded animation
        // resource.
        ElasticInterpolator interpolator = new ElasticInterpolator(0.3, 20);
        anim.setInterpolator(interpolator);

        icon.startAnimation(anim);
    }

    /**
     * Read by the fragment to know which feature this row stands for.
     */
    public StoreFeature amenity;
}
