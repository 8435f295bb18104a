/*
 * Builds the front of a reward card for an ITP store: the reward's name, its image and a PDF417
 * barcode built from the user's QR code and the reward id. The constructor only stores references.
 * inflateInto does the work: it inflates the layout, binds the views with ButterKnife, fills them,
 * and attaches the result. A tap on the bound click targets asks the fragment to flip the card.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomUISDK.Views.NomNomImageView;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.BarcodeUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;

public class ITPStoreRewardViewHolder {
    @BindView(R.id.backRewardImage)
    NomNomImageView backRewardImage;
    @BindView(R.id.backRewardName)
    NomNomTextView backRewardName;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    LoyaltyReward reward;
    Store store;
    DealRewardFragment fragment;
    public ITPStoreRewardViewHolder(DealRewardFragment fragment, LoyaltyReward loyaltyReward, Store store) {
        this.fragment = fragment;
        this.reward = loyaltyReward;
        this.store = store;

    }

    private void bindData(){
        backRewardName.setText(AppUtils.formatHtml(reward.getName()));
        ImageHelper.loadImage(backRewardImage, reward.getImageUrl());

        try {
            // The payload joins the user's QR code and the reward id. For example, code ABC and
            // reward 42 give "|ABC|reward:42".
            String message = "|" + SessionManager.getInstance().getUser().getQrCode() + "|reward:" + reward.getRewardId();
            BarcodeUtils.renderPdf417Barcode(message, qrCode);
        } catch (Exception ex) {
            // Any failure, such as a missing user or a rendering error, is only logged, and the
            // barcode view is left empty.
            timber.log.Timber.e(ex);
        }
    }

    @OnClick
    public void additionalDetailsText(){
        fragment.flipCard();
    }


    public void inflateInto(RelativeLayout container) {
        // Clearing the container first means a repeated call replaces the card instead of stacking
        // a second one.
        container.removeAllViews();
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.front_redeem_itp_view, container, false);
        // Binding has to come before bindData, because bindData writes to the fields that this
        // call assigns.
        ButterKnife.bind(this,view);
        bindData();
        container.addView(view);
    }
}
