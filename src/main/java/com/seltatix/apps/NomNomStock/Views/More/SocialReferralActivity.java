/*
 * Shows the signed-in user's referral code, along with copy text and an image taken from cached
 * account details, and lets the user share or copy that code. onCreate binds the views and fills
 * in the copy and the code. It then styles the status bar and a transparent, untitled toolbar, and
 * loads the background drawable with Picasso. The share button sends a plain-text message
 * containing the code through the system chooser. Tapping the code copies it to the clipboard and
 * shows a copied label in its place for copiedDelayMillis.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.json.JSONObject;

import logging.log.Logger;

public class SocialReferralActivity extends ToolbarActivity {

    /**
     * Milliseconds the copied label stays in place of the code after a copy.
     */
    private int copiedDelayMillis = 2000;

    /// MARK: Properties
    @BindView(R.id.headerText) NomNomTextView headerText;
    @BindView(R.id.detailText) NomNomTextView detailText;
    @BindView(R.id.promoCode) NomNomTextView promoCode;
    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.background) ImageView background;
    @BindView(R.id.copiedPromoCode) NomNomTextView copiedPromoCode;

    /// MARK: Activity
    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_social_referral);
        ButterKnife.bind(this);
        showReferralCopy();
        showReferralCode();
        setStatusBarColor(R.color.app_gold);
        makeToolbarTransparent();
        setToolbarTitle("");
        Picasso.with(NomNomApplication.getInstance())
                .load(R.drawable.social_referral_bg)
                .into(background);
    }

    @Override
    protected int getNavigationIconColorRes() {
        return R.color.white;
    }

    /// MARK: Private

    private void showReferralCode() {
        // The code is read from the session user on each use rather than kept in a field, and
        // onClick and onClickPromoCode do the same.
        String referralCode = SessionManager.getInstance().getUser().getReferralCode();
        promoCode.setText(referralCode);
    }

    @OnClick
    public void onClick() {
        User user = SessionManager.getInstance().getUser();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.socialReferralSubject));
        // The socialReferralBody string is used as a format pattern, with the referral code as its
        // only argument.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.socialReferralBody), user.getReferralCode()));
        startActivity(Intent.createChooser(intent, getString(R.string.inviteTitle)));
    }

    private void showReferralCopy() {
        final String rootKey = "socialReferral";
        try {
            // The title of the cached details is parsed as JSON, and the copy sits in its
            // "socialReferral" object.
            String detailsEntity = AccountService.getInstance().fetchDetails(DataSource.CachedData).getTitle();
            // If the title is not JSON or has no socialReferral object, JSONObject throws. The
            // catch below logs the error, and all three views keep their layout contents.
            JSONObject socialReferral = new JSONObject(detailsEntity).getJSONObject(rootKey);
            if (socialReferral != null) {
                boolean mHasTitle = socialReferral.has("titleCopy");
                boolean mHasDescription = socialReferral.has("descriptionCopy");
                boolean mHasImage = socialReferral.has("imageUrl");

                // Each of titleCopy, imageUrl and descriptionCopy is optional, and an absent key
                // leaves its view as it was.
                if (mHasTitle) {
                    String title = socialReferral.getString("titleCopy");
                    headerText.setText(title);
                }
                if (mHasImage) {
                    String imageUrl = socialReferral.getString("imageUrl");
                    // card_loading is shown while the image loads, and also if the load fails.
                    Picasso.with(NomNomApplication.getInstance()).load(imageUrl).placeholder(R.drawable.card_loading).error(R.drawable.card_loading).into(imageView);
                }
                if (mHasDescription) {
                    String description = socialReferral.getString("descriptionCopy");
                    detailText.setText(description);
                }
            }
            } catch (Exception ex) {
                Logger.logError(ex);
            }
        }

    @OnClick
    public void onClickPromoCode() {
        String referralCode = SessionManager.getInstance().getUser().getReferralCode();
        String promo = promoCode.getText().toString();
        // The copy happens only while promoCode's text still equals the user's referral code. Any
        // other text makes the tap do nothing.
        if (promo.equals(referralCode)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(getString(R.string.clipTextKey), referralCode);
            clipboard.setPrimaryClip(clipData);
            promoCode.setVisibility(View.INVISIBLE);
            copiedPromoCode.setVisibility(View.VISIBLE);
            // new Handler() posts to this thread's looper. After copiedDelayMillis (2000 ms) the
            // code shows again and the copied label is hidden.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    promoCode.setVisibility(View.VISIBLE);
                    copiedPromoCode.setVisibility(View.GONE);
                }
            }, copiedDelayMillis);
        }
    }
}
