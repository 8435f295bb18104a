package com.seltatix.apps.NomNomStock.Views.GiftCards.Reload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.RewardDetails;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.Managers.BraintreePayment;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Amount and payment for a new gift card of the chosen design. The amount must lie within the
 * program's limits; it is paid through the payment sheet and the card bought with that payment.
 * The new card goes back to the caller under "card".
 */
public class SelectLoadAmountActivity extends ToolbarActivity {

    @BindView(R.id.cardImage)
    ImageView cardImage;
    @BindView(R.id.cardName)
    TextView cardName;
    @BindView(R.id.amountField)
    EditText amountField;
    @BindView(R.id.amountLimits)
    TextView amountLimits;
    @BindView(R.id.purchaseButton)
    Button purchaseButton;

    /**
     * Callers get the bought card back under this request code.
     */
    public static final int PURCHASE_REQUEST = 124;

    /**
     * Defaults used until the program's own limits are read; a limit of 0 there means none set.
     */
    double minAmount = 0;
    double maxAmount = 250;

    public static void startPurchase(Activity activity, String cardName, StoreValueCardDesign design) {
        if (activity == null || activity.isFinishing() || design == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("cardName", cardName);
        extras.putParcelable("design", Parcels.wrap(design));
        ActivityLauncher.launch(activity, SelectLoadAmountActivity.class, extras, PURCHASE_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_load_amount);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.loadAmountTitle));

        StoreValueCardDesign design = getDesign();
        if (design == null) {
            finish();
            return;
        }
        ImageHelper.loadImage(cardImage, design.getBackgroundImageUrl());
        cardName.setText(getCardName());
        purchaseButton.setActivated(true);
        showLimits();
        loadLimits();
    }

    private void loadLimits() {
        final RewardDetails[] details = new RewardDetails[1];
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                details[0] = AccountService.getInstance().fetchDetails(DataSource.CachedData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                if (error != null) {
                    // The defaults stay in force.
                    Timber.e(error);
                    return;
                }
                if (details[0] != null) {
                    if (details[0].getMinimumSpend() > 0) {
                        minAmount = details[0].getMinimumSpend();
                    }
                    if (details[0].getMaximumDiscount() != 0) {
                        maxAmount = details[0].getMaximumDiscount();
                    }
                }
                if (!isFinishing()) {
                    showLimits();
                }
            }
        });
    }

    private void showLimits() {
        amountLimits.setText(String.format(getString(R.string.loadAmountLimits),
                FormatUtils.formatDecimal(minAmount, 2), FormatUtils.formatDecimal(maxAmount, 2)));
    }

    private StoreValueCardDesign getDesign() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("design"));
    }

    /**
     * A card left without a name gets the default one.
     */
    private String getCardName() {
        String name = ActivityLauncher.getExtras(this).getString("cardName");
        return TextUtils.isEmpty(name) ? getString(R.string.giftCardDefault) : name;
    }

    /**
     * Returns 0 for empty or unreadable input.
     */
    private double getAmount() {
        String text = amountField.getText() != null ? amountField.getText().toString().trim() : "";
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @OnClick
    void purchasePressed() {
        final double amount = FormatUtils.roundToTwoDecimals(getAmount());
        if (amount <= 0) {
            AlertUtils.showMessage(this, getString(R.string.paymentErrorSelectAmount));
            return;
        }
        if (amount < minAmount) {
            AlertUtils.showAlert(this, String.format(getString(R.string.loadAmountTooLow), FormatUtils.formatDecimal(minAmount, 2)),
                    getString(R.string.loadAmountTooLowTitle), null, false);
            return;
        }
        if (amount > maxAmount) {
            AlertUtils.showAlert(this, String.format(getString(R.string.giftCardMax), FormatUtils.formatDecimal(maxAmount, 2)),
                    getString(R.string.giftCardTooMuch), null, false);
            return;
        }

        BraintreePayment.getInstance().startPayment(this, new BraintreePayment.NonceCallback() {
            @Override
            public void onNonce(String nonce, String deviceData) {
                // No nonce: the payment could not start; the payment helper has said why.
                if (nonce != null) {
                    purchaseCard(amount, nonce, deviceData);
                }
            }
        }, amount, BraintreePayment.PaymentType.Purchase, null);
    }

    private void purchaseCard(final double amount, final String nonce, final String deviceData) {
        final StoreValueCardDesign design = getDesign();
        final String name = getCardName();
        final StoreValueCard[] bought = new StoreValueCard[1];
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                bought[0] = StoreValueCardManager.getInstance().purchaseCard(design, deviceData, amount, name, nonce);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AppUtils.showError(SelectLoadAmountActivity.this, error);
                    return;
                }
                User user = SessionManager.getInstance().getUser();
                if (user != null) {
                    AnalyticsTracker.getInstance().logPurchaseCard(user.getEmailAddress(), amount);
                }
                Intent data = new Intent();
                data.putExtra("card", Parcels.wrap(bought[0]));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment sheet answers here; the payment helper passes the nonce on.
        BraintreePayment.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
