/*
 * Screen for entering a gift card's number and PIN, either as a new card or as an edit of a card
 * passed in at launch. startForCard puts the optional card and its index in the launch extras.
 * onCreate binds the views, and setupViews reads those extras to choose the title and button text
 * and to prefill the fields. On save, the lengths are validated, then the card's balance is
 * checked through TaskRunner. The returned card and the original index go back as the activity
 * result and the screen closes, or a message is shown on failure.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import org.parceler.Parcels;

public class CheckoutGiftCardActivity extends ToolbarActivity implements View.OnClickListener {
    @BindView(R.id.saveButton)
    Button saveButton;
    @BindView(R.id.cardNumber)
    MaterialEditText cardNumber;
    @BindView(R.id.cardPin)
    MaterialEditText cardPin;

    public static void start(Activity activity) {
        // With no card, no extras are built, so the screen opens in import mode and getCardIndex
        // falls back to -1.
        startForCard(activity, null, -1);
    }

    public static void startForCard(Activity activity, StoreValueCard card, int index) {
        // Launch is skipped for a missing or finishing activity, so callers need no guard of their
        // own.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle extras = null;
        // The index is only sent along with a card. A non-null index passed without a card is
        // dropped.
        if (card != null) {
            extras = new Bundle();
            extras.putParcelable("giftCard", Parcels.wrap(card));
            extras.putInt("cardIndex", index);
        }
        // The caller receives this screen's result under request code 7073 in its own result
        // handling.
        ActivityLauncher.launch(activity, CheckoutGiftCardActivity.class, extras, 7073);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_gift_card);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        saveButton.setOnClickListener(this);
        // Whether a card came in the extras decides edit mode (edit title and button text) or
        // import mode (import title).
        if (getCard() != null) {
            setToolbarTitle(getString(R.string.checkoutSheetEditGiftCard));
            saveButton.setText(R.string.giftCardCheckoutEdit);
        } else {
            setToolbarTitle(getString(R.string.checkoutSheetImportGiftCard));
        }
        populateFields();
    }

    private void populateFields() {
        StoreValueCard card = getCard();
        if (card != null) {
            cardNumber.setText(card.getCardNumber());
            cardPin.setText(card.getCardPin());
        }
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }

    protected StoreValueCard getCard() {
        Bundle args = ActivityLauncher.getExtras(this);
        // Reread from the launch extras on every call instead of being cached, so each caller sees
        // the card given to startForCard.
        return (StoreValueCard) Parcels.unwrap(args.getParcelable("giftCard"));
    }

    protected int getCardIndex() {
        Bundle args = ActivityLauncher.getExtras(this);
        // -1 when no index was passed, which matches the value start() uses.
        return args.getInt("cardIndex", -1);
    }

    //VALIDATION
    private boolean validatePin() {
        // Exactly four characters: "123" or "12345" fail and put an error on the PIN field.
        boolean isCorrect = getPin().length() == 4;
        if (!isCorrect) {
            cardPin.setError(getString(R.string.validateNeedPin));
        }
        return isCorrect;
    }

    private boolean validateCardNumber() {
        // The raw typed length must be exactly 19, so any spaces or separators in the text count
        // toward it.
        boolean isCorrect = getCardNumber().length() == 19;
        if (!isCorrect) {
            cardNumber.setError(getString(R.string.validateNeedCardNumber));
        }
        return isCorrect;
    }

    private boolean validateInput() {
        // Short-circuits: the PIN is only checked, and its error only shown, once the card number
        // passes.
        return validateCardNumber() && validatePin();
    }

    private String getPin() {
        // A null text becomes "", which then fails the length check instead of throwing.
        return cardPin.getText() != null ? cardPin.getText().toString() : "";
    }

    private String getCardNumber() {
        return cardNumber.getText() != null ? cardNumber.getText().toString() : "";
    }

    //EVENTS
    @Override
    public void onClick(View v) {
        if (v.equals(saveButton)) {
            if (validateInput()) {
                // A fresh card is built from the fields even in edit mode. The card passed at
                // launch is only used to prefill.
                final StoreValueCard card = new StoreValueCard();
                card.setCardNumber(getCardNumber());
                card.setCardPin(getPin());
                submitCard(card);
            }
        }
    }

    /**
     * Shows the loading dialog, then runs the balance check as a TaskRunner task. On success the
     * task posts its own callback with the card the check returned. The outer result callback
     * handles only the exception case, so onCardSaved runs once either way and dismisses the
     * dialog.
     */
    private void submitCard(final StoreValueCard giftCard) {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(
                new TaskRunner.Task() {
                    @Override
                    public void execute() throws Exception {
                        // The card returned by the balance check, not the entered one, is what
                        // goes back to the caller on success.
                        final StoreValueCard card = BasketManager.getInstance().checkStoreValueCardBalance(giftCard);
                        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                            @Override
                            public void onResult(Exception ex) {
                                onCardSaved(card, null);
                            }
                        });
                    }
                },
                new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception ex) {
                        // Without an exception nothing happens here, because success was already
                        // delivered by the callback posted from the task.
                        if (ex != null) {
                            onCardSaved(giftCard, ex);
                        }
                    }
                });
    }

    private void onCardSaved(StoreValueCard card, Exception exception) {
        // The dialog is dismissed first, so it closes on both the error and the success path.
        LoadingDialog.dismissLoading();
        if (exception != null) {
            AlertUtils.showMessage(this, exception.getMessage());
        } else {
            Intent returnIntent = new Intent();
            Bundle extras = new Bundle();
            // The result is stored under the key "giftcard", all lowercase, with the index under
            // "cardIndex".
            extras.putParcelable("giftcard", Parcels.wrap(card));
            // Echoes the index given at launch, or -1 for a newly imported card, so the caller
            // knows which entry to replace.
            extras.putInt("cardIndex", getCardIndex());
            returnIntent.putExtras(extras);
            setResult(RESULT_OK, returnIntent);
            // setResult runs before the screen closes, so the caller receives the result.
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // No extra teardown is needed: this screen registers no receivers.
        super.onDestroy();
    }
}
