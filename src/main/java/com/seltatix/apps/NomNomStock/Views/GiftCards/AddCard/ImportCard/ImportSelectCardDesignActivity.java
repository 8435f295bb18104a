/*
 * Second step of importing an existing gift card. The user picks a design and a name in an
 * EditCardAdapter. The done button then creates the card from the CARD_NUM and SECURITY_CODE
 * extras set by AddExistingCardActivity. createCardChecked runs as a TaskRunner task behind a
 * loading dialog, and a separate callback dismisses that dialog and reports failures. On success,
 * a transfer flow returns the new card at once. A normal import logs analytics and shows the
 * balance, and returns the card only after the alert is confirmed. The card goes back under the
 * "card" extra with RESULT_OK, which AddExistingCardActivity forwards to its own caller.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.ImportCard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.PunchhSDK.Utils.PunchhException;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.BaseSelectCardDesignActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.CardDesignAdapter;
import com.seltatix.apps.NomNomStock.Views.GiftCards.EditCard.EditCardAdapter;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

public class ImportSelectCardDesignActivity extends BaseSelectCardDesignActivity implements CardDesignAdapter.CardSelectionListener {

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.doneBtn)
    Button doneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before bind so that the bound fields, doneBtn among them, are found in
        // it before doneBtn's text is changed.
        setContentView(R.layout.activity_choose_design);
        setToolbarTitle(getString(R.string.giftCardDesignTitle));
        ButterKnife.bind(this);
        setupRecyclerView();
        doneBtn.setText(R.string.giftCardImportDone);
    }

    @Override
    protected void createAdapter() {
        // The adapter is an EditCardAdapter because onClick casts it back to read the card name
        // the user typed.
        adapter = new EditCardAdapter(this, cardDesigns);
        adapter.setListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Clickable, enabled and activated are changed together, so the button both looks and acts
        // disabled.
        doneBtn.setClickable(enabled);
        doneBtn.setEnabled(enabled);
        doneBtn.setActivated(enabled);
    }

    @OnClick
    public void onClick() {
        Bundle extras = getIntent().getExtras();
        // Without extras there is no card number to import, so the click does nothing. The same
        // holds when no design is selected.
        if (extras == null)
            return;

        final String cardNum = extras.getString("CARD_NUM");
        final String securityCode = extras.getString("SECURITY_CODE");
        final StoreValueCardDesign selectedDesign = adapter.getSelectedDesign();
        if (selectedDesign == null)
            return;

        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The name comes from the adapter, and the lookup uses cached data. If this call
                // throws, the posted callback below never runs, and the exception reaches the
                // second ResultCallback instead.
                final StoreValueCard card = StoreValueCardManager.getInstance()
                        .createCardChecked(selectedDesign, cardNum, securityCode,
                                ((EditCardAdapter) adapter).getCardName(), DataSource.CachedData);
                // The success work is posted from inside the task. The loading dialog is not
                // dismissed here but by the second callback.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        final Intent intentData = new Intent();
                        intentData.putExtra("card", Parcels.wrap(card));

                        if (isTransferringCard()) {
                            // Transfer flow: just forward the result to the caller and finish
                            setResult(Activity.RESULT_OK, intentData);
                            onBackPressed();

                        } else {

                            // Analytics are logged only when a user session exists. The balance
                            // alert is shown either way.
                            User user = SessionManager.getInstance().getUser();
                            if (user != null) {
                                AnalyticsTracker.getInstance().logImportCard(card.getCardId(), user.getEmailAddress(), card.getBalance());
                            }

                            String msg = String.format(getString(R.string.giftCardImport),
                                    FormatUtils.formatDecimal(card.getBalance(), 2));

                            AlertUtils.showAlert(ImportSelectCardDesignActivity.this, msg,
                                    getString(R.string.resultSuccess),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The result is set only once the user confirms the
                                            // alert, so the card reaches the caller after the
                                            // alert closes.
                                            setResult(Activity.RESULT_OK, intentData);
                                            onBackPressed();
                                        }
                                    }, false);
                        }
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                // Dismisses the loading dialog first, then shows an error only when the task threw
                // one.
                LoadingDialog.dismissLoading();
                if (e != null) {
                    if (e instanceof PunchhException) {
                        // Show a generic message instead of the service's error details
                        AppUtils.showError(ImportSelectCardDesignActivity.this,
                                new Exception(getString(R.string.giftCardValidateError)));
                    } else {
                        AppUtils.showError(ImportSelectCardDesignActivity.this, e);
                    }
                }
            }
        });
    }

    /**
     * The flag comes from the extras passed along by AddExistingCardActivity. getBoolean returns
     * false when it is absent, which selects the normal import path.
     */
    private boolean isTransferringCard() {
        Bundle extras = ActivityLauncher.getExtras(this);
        return extras.getBoolean("transferringCard");
    }

}
