/*
 * Confirmation screen for a card that is ready to be sent. launch wraps the card with Parceler and
 * stores it in the extras under "card"; onCreate and sendNowPressed both read it back through
 * getCard. onCreate fills the image, name and balance views, and closes the screen at once when no
 * card can be read. Send now opens the transfer screen for the same card and closes this one;
 * later only closes it.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.parceler.Parcels;

/**
 * Shows a card that is ready to send (just bought, or just chosen from the user's cards) and
 * offers to send it now.
 */
public class GiftCardPurchaseSuccessActivity extends ToolbarActivity {

    @BindView(R.id.cardImage)
    ImageView cardImage;
    @BindView(R.id.cardName)
    TextView cardName;
    @BindView(R.id.cardBalance)
    TextView cardBalance;
    @BindView(R.id.sendNowButton)
    Button sendNowButton;

    public static void launch(Activity activity, StoreValueCard card) {
        // Nothing is launched for a missing or finishing activity or for a null card, so launch
        // never starts this screen without a card.
        if (activity == null || activity.isFinishing() || card == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putParcelable("card", Parcels.wrap(card));
        ActivityLauncher.launch(activity, GiftCardPurchaseSuccessActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_purchase_success);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.purchaseSuccessScreenTitle));

        StoreValueCard card = getCard();
        if (card == null) {
            // Without a card none of the views can be filled, and returning after finish keeps the
            // lines below from dereferencing null.
            finish();
            return;
        }
        ImageHelper.loadImage(cardImage, card.getImage());
        cardName.setText(card.nameAndLastThreeDigits());
        cardBalance.setText("$" + FormatUtils.formatDecimal(card.getBalance(), 2));
        sendNowButton.setActivated(true);
    }

    private StoreValueCard getCard() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("card"));
    }

    @OnClick
    void sendNowPressed() {
        TransferGiftCardActivity.launch(this, getCard());
        // Finishing here drops this screen from the back stack, so going back from the transfer
        // screen does not return to it.
        finish();
    }

    @OnClick
    void laterPressed() {
        finish();
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
