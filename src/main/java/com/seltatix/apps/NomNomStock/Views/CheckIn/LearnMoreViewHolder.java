/*
 * Row shown when the rewards list is empty; tapping its learn more view opens the pay and earn
 * help screen.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;

public class LearnMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    Activity activity;

    public LearnMoreViewHolder(Activity activity, View view) {
        super(view);
        this.activity = activity;

        // The layout must contain learnMore; otherwise findViewById returns null and setting the
        // listener throws.
        View learnMore = view.findViewById(R.id.learnMore);
        learnMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.launch(activity, PayAndEarnHelpActivity.class);
    }
}
