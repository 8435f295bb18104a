/*
 * Shows one reload transaction taken from the launch extras. Its date becomes the toolbar title.
 * Its amount and, when present, its masked card number fill two text views.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReloadTransactionDetailActivity extends ToolbarActivity {
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.cardName)
    TextView cardName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reload_transaction);
        ButterKnife.bind(this);

        showTransaction();
    }

    /**
     * Reads the Parcels-wrapped LoyaltyTransaction stored under the "transaction" extra and
     * unwraps it back into the model.
     */
    private LoyaltyTransaction getTransaction() {
        Bundle args = ActivityLauncher.getExtras(this);
        Parcelable parcelable = args.getParcelable("transaction");
        return Parcels.unwrap(parcelable);
    }

    private void showTransaction() {
        LoyaltyTransaction transaction = getTransaction();
        // With no transaction in the extras the screen keeps its layout defaults and an unchanged
        // title.
        if (transaction != null) {
            Date date = transaction.getDate();
            // A missing date gives a blank title; otherwise the date is formatted with the pattern
            // from formatTransactionDate.
            setToolbarTitle(date != null ? new SimpleDateFormat(getString(R.string.formatTransactionDate)).format(date) : "");
            // Concatenating with an empty string turns the amount into its text form.
            amount.setText(transaction.getEventAmount() + "");
            // A reload read from the account history comes with no card.
            if (transaction.getCard() != null) {
                cardName.setText(transaction.getCard().maskedCardNumber());
            }
        }
    }

}
