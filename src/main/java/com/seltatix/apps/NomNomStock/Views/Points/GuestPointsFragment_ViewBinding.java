/*
 * ButterKnife binding for GuestPointsFragment. The constructor looks up every bound view in
 * source, assigns the fragment's fields and attaches click listeners that call the fragment's
 * handler methods; unbind undoes all of this. Views used only for clicks are kept in this object's
 * own fields so unbind can detach their listeners. The quoted description strings go into the
 * error Utils raises when a required id is missing from the layout.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class GuestPointsFragment_ViewBinding implements Unbinder {
    private GuestPointsFragment target;

    /**
     * Held only so unbind can remove the listener; the same view is also stored on the target as
     * its signUpLogInButton field.
     */
    private View signUpLogInButtonView;

    private View rewardCatalogView;

    private View userDealsView;

    private View pointsInfoIconView;

    public GuestPointsFragment_ViewBinding(final GuestPointsFragment target, View source) {
        this.target = target;

        View view;
        target.pointsUntilNext = Utils.findRequiredViewAsType(source, R.id.pointsUntilNext, "field 'pointsUntilNext'", TextView.class);
        // Found as a plain View first because it is both a field and a click target; castView then
        // checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.signUpLogInButton, "field 'signUpLogInButton' and method 'signUpLogInButton'");
        target.signUpLogInButton = Utils.castView(view, R.id.signUpLogInButton, "field 'signUpLogInButton'", Button.class);
        signUpLogInButtonView = view;
        // DebouncingOnClickListener drops clicks that follow another one too closely, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signUpLogInButton();
            }
        });
        target.qrContainer = Utils.findRequiredView(source, R.id.qrContainer, "field 'qrContainer'");
        target.pointsDisclaimer = Utils.findRequiredViewAsType(source, R.id.pointsDisclaimer, "field 'pointsDisclaimer'", TextView.class);
        target.guestDisclaimer = Utils.findRequiredViewAsType(source, R.id.guestDisclaimer, "field 'guestDisclaimer'", TextView.class);
        target.signUpEarnPtsText = Utils.findRequiredViewAsType(source, R.id.signUpEarnPtsText, "field 'signUpEarnPtsText'", TextView.class);
        target.dealsAndPointsLayout = Utils.findRequiredView(source, R.id.dealsAndPointsLayout, "field 'dealsAndPointsLayout'");
        target.guestLayout = Utils.findRequiredView(source, R.id.guestLayout, "field 'guestLayout'");
        // rewardCatalog, userDeals and pointsInfoIcon are bound for clicks only and have no field
        // on the fragment.
        rewardCatalogView = Utils.findRequiredView(source, R.id.rewardCatalog, "method 'openRewardCatalog'");
        rewardCatalogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openRewardCatalog();
            }
        });
        userDealsView = Utils.findRequiredView(source, R.id.userDeals, "method 'openUserDeals'");
        userDealsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openUserDeals();
            }
        });
        pointsInfoIconView = Utils.findRequiredView(source, R.id.pointsInfoIcon, "method 'pointsInfoIcon'");
        pointsInfoIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pointsInfoIcon();
            }
        });
    }

    @Override
    public void unbind() {
        GuestPointsFragment target = this.target;
        // A second unbind throws instead of quietly succeeding, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment holds none of the bound views.
        target.pointsUntilNext = null;
        target.signUpLogInButton = null;
        target.qrContainer = null;
        target.pointsDisclaimer = null;
        target.guestDisclaimer = null;
        target.signUpEarnPtsText = null;
        target.dealsAndPointsLayout = null;
        target.guestLayout = null;

        // Listeners are removed too, because each anonymous listener holds the final target
        // reference to the fragment.
        signUpLogInButtonView.setOnClickListener(null);
        signUpLogInButtonView = null;
        rewardCatalogView.setOnClickListener(null);
        rewardCatalogView = null;
        userDealsView.setOnClickListener(null);
        userDealsView = null;
        pointsInfoIconView.setOnClickListener(null);
        pointsInfoIconView = null;
    }
}
