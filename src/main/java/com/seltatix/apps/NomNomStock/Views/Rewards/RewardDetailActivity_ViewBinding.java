/*
 * Fills RewardDetailActivity's six annotated view fields from the source view by id, failing with
 * the quoted field name when a view is missing or has the wrong type. No click listeners are
 * attached here, so unbind only has to clear the fields.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

public class RewardDetailActivity_ViewBinding implements Unbinder {
    private RewardDetailActivity target;

    public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
        this.target = target;

        target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.bckImage, "field 'backgroundImage'", ImageView.class);

        target.date = Utils.findRequiredViewAsType(source, R.id.rewardDate, "field 'date'", TextView.class);

        // The cast requires the layout to use NomNomTextView for this id; a plain TextView would
        // fail the type check.
        target.rewardName = Utils.findRequiredViewAsType(source, R.id.rewardName, "field 'rewardName'", NomNomTextView.class);

        target.rewardMessage = Utils.findRequiredViewAsType(source, R.id.rewardMessage, "field 'rewardMessage'", TextView.class);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);

    }

    @Override
    public void unbind() {
        RewardDetailActivity target = this.target;
        // Repeated unbind calls return here, because target is cleared on the first one.
        if (target == null) {
            return;
        }
        this.target = null;

        target.backgroundImage = null;
        target.date = null;
        target.rewardName = null;
        target.rewardMessage = null;
        target.toolbar = null;
        target.qrCode = null;
    }

}
