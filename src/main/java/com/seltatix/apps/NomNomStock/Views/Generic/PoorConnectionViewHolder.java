/*
 * RecyclerView view holder for a poor-connection banner. The banner starts hidden, can be shown
 * with a last-updated time, and hides when its cancel button is tapped. Visibility changes are
 * posted through TaskRunner.postCallback rather than applied directly, and the callback's
 * Exception argument is ignored.
 */
package com.seltatix.apps.NomNomStock.Views.Generic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PoorConnectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    RelativeLayout poorConnectionView;
    TextView headerText;

    public PoorConnectionViewHolder(View itemView) {
        super(itemView);
        // Must be found before bindViews, because bindViews ends with hidePoorConnection, whose
        // callback uses this field.
        poorConnectionView = itemView.findViewById(R.id.poorConnectionViewContainer);
        bindViews(itemView);
    }

    private void bindViews(View v){
        ImageView headerCancelButton = v.findViewById(R.id.headerCancelButton);
        headerCancelButton.setOnClickListener(this);
        headerText = v.findViewById(R.id.recyclerViewHeaderText);
        hidePoorConnection();
    }

    /**
     * lastUpdated is in milliseconds since the epoch, as Date expects. Zero or less leaves only
     * "Poor Connection."; a positive value appends an abbreviated weekday and an hour:minute time
     * with an AM/PM marker.
     */
    public void showLastUpdated(long lastUpdated){
        showPoorConnection();
        String lastUpdatedText = "";
        if (lastUpdated > 0){
            SimpleDateFormat weekDayWithoutDate = FormatUtils.createFormat("EEE");
            SimpleDateFormat weekDayOnlyTime = FormatUtils.createFormat("h:mm a");
            Date lastUpdateDate = new Date(lastUpdated);
            lastUpdatedText = " Last updated " + weekDayWithoutDate.format(lastUpdateDate) + " at " + weekDayOnlyTime.format(lastUpdateDate);
        }
        headerText.setText("Poor Connection." + lastUpdatedText);
    }

    public void showPoorConnection() {
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                poorConnectionView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Tapping the cancel button is the only click this holder listens to.
        hidePoorConnection();
    }

    public void hidePoorConnection() {
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                poorConnectionView.setVisibility(View.GONE);
            }
        });
    }

}
