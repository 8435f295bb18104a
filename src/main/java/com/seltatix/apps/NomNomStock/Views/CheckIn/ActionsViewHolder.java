/*
 * Row holder for the check-in action buttons. Clicks on the scan button open the receipt scan
 * screen, and clicks on the load-and-manage button open card management, both through
 * ActivityLauncher. It also fills the embedded card image area once, at construction, through a
 * GiftCardViewHolder.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.CheckIn.Scan.ScanReceiptActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.ManageCards.ManageCardsActivity;

public class ActionsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Context used to launch both screens, kept for as long as the holder lives.
     */
    Activity activity;

    public ActionsViewHolder(Activity activity, View v) {
        super(v);
        this.activity = activity;

        v.findViewById(R.id.scanButton).setOnClickListener(this);
        v.findViewById(R.id.loadAndManage).setOnClickListener(this);

        View cardImageLayout = v.findViewById(R.id.cardImageContainer);
        // Binding null selects the loyalty card image and a QR code built from the user's code
        // alone; the temporary holder is not kept.
        new GiftCardViewHolder(cardImageLayout).bind(null);

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view's id picks the screen; any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.loadAndManage:

                ActivityLauncher.launch(activity, ManageCardsActivity.class);
                break;

            case R.id.scanButton:
                ActivityLauncher.launch(activity, ScanReceiptActivity.class);
                break;
        }
    }


}
