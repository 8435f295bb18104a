package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.parceler.Parcels;

/**
 * Confirms a sent card: the recipient (with the contact's photo when there is one) and the
 * backend's answer. Done goes back to the dashboard, closing the send screens.
 */
public class GiftCardTransferSuccessActivity extends ToolbarActivity {

    @BindView(R.id.recipientPhoto)
    ImageView recipientPhoto;
    @BindView(R.id.transferMessage)
    TextView transferMessage;
    @BindView(R.id.transferResponse)
    TextView transferResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_transfer_success);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.transferSuccessTitle));
        setHomeButtonEnabled(false);

        // The extras are the ones the transfer screen sends: "recipient", "response" and the
        // wrapped "photoURI".
        Bundle extras = ActivityLauncher.getExtras(this);
        transferMessage.setText(String.format(getString(R.string.transferSuccessMessage), extras.getString("recipient", "")));

        String response = extras.getString("response");
        if (TextUtils.isEmpty(response)) {
            transferResponse.setVisibility(View.GONE);
        } else {
            transferResponse.setText(response);
        }

        Uri photoUri = Parcels.unwrap(extras.getParcelable("photoURI"));
        if (photoUri != null) {
            Picasso.with(this).load(photoUri).into(recipientPhoto);
        } else {
            recipientPhoto.setVisibility(View.GONE);
        }
    }

    @OnClick
    void donePressed() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The card is gone; going back to the transfer screen makes no sense.
     */
    @Override
    public void onBackPressed() {
        donePressed();
    }
}
