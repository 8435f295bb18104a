/*
 * Lets the user retry a refused card transfer. launch stores the recipient, the Parceler-wrapped
 * card, the contact's emails by label, the contact name and the photo URI as extras. onCreate
 * builds the failure message and photo from them and fills a radio group with the contact's other
 * addresses. tryAgainPressed takes the checked address through getRetryRecipient and runs the
 * transfer through TaskRunner behind a loading dialog. On success it opens
 * GiftCardTransferSuccessActivity and closes this screen; on error it shows the error and stays
 * open for another try.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shown when the backend refused a card transfer. When the recipient came from the contacts, the
 * contact's other email addresses are offered to send the card to instead.
 */
public class GiftCardTransferFailureActivity extends ToolbarActivity {

    @BindView(R.id.recipientPhoto)
    ImageView recipientPhoto;
    @BindView(R.id.failureMessage)
    TextView failureMessage;
    @BindView(R.id.otherEmailsHeader)
    TextView otherEmailsHeader;
    @BindView(R.id.otherEmails)
    RadioGroup otherEmails;
    @BindView(R.id.tryAgainButton)
    Button tryAgainButton;

    /**
     * The contact's emails are grouped by type label (home, work, ...), as the transfer screen read
     * them; contactName and photoUri may be empty when the recipient was typed in.
     */
    public static void launch(Activity activity, String recipient, StoreValueCard card, HashMap<String, List<String>> emailsByLabel,
                              String contactName, Uri photoUri) {
        // Only the card is required. The recipient and contactName are stored even when null,
        // while the map and the photo are left out when null, so onCreate reads them back as null.
        if (activity == null || activity.isFinishing() || card == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("recipient", recipient);
        extras.putParcelable("storeValueCard", Parcels.wrap(card));
        if (emailsByLabel != null) {
            extras.putSerializable("emailsByLabel", emailsByLabel);
        }
        extras.putString("contactName", contactName);
        if (photoUri != null) {
            extras.putParcelable("photoURI", photoUri);
        }
        ActivityLauncher.launch(activity, GiftCardTransferFailureActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_transfer_failure);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.transferFailureTitle));

        Bundle extras = ActivityLauncher.getExtras(this);
        String contactName = extras.getString("contactName");
        String recipient = extras.getString("recipient", "");
        // With contact name N and recipient R the message receives "N (R)"; with no name it
        // receives just R.
        failureMessage.setText(String.format(getString(R.string.transferFailureMessage),
                TextUtils.isEmpty(contactName) ? recipient : contactName + " (" + recipient + ")"));

        // launch stored the photo as a plain Uri parcelable, so it is read back here without
        // Parceler.
        Uri photoUri = extras.getParcelable("photoURI");
        if (photoUri != null) {
            Picasso.with(this).load(photoUri).into(recipientPhoto);
        } else {
            recipientPhoto.setVisibility(View.GONE);
        }

        showOtherEmails(recipient);
        tryAgainButton.setActivated(true);
    }

    @SuppressWarnings("unchecked")
    private void showOtherEmails(String recipient) {
        // The labels are walked in the map's key order, which a HashMap does not fix, so the order
        // of the buttons can differ between launches.
        HashMap<String, List<String>> emailsByLabel = (HashMap<String, List<String>>) ActivityLauncher.getExtras(this).getSerializable("emailsByLabel");
        List<String> emails = new ArrayList<>();
        if (emailsByLabel != null) {
            for (String label : emailsByLabel.keySet()) {
                List<String> labelEmails = emailsByLabel.get(label);
                if (labelEmails == null) {
                    continue;
                }
                for (String email : labelEmails) {
                    // Null entries and the failed recipient, compared ignoring case, are skipped;
                    // the contains check, which matches case exactly, drops an address already
                    // listed under another label. For example, home [R, X] and work [X, Y] with
                    // recipient R give "home: X" and "work: Y".
                    if (email != null && !email.equalsIgnoreCase(recipient) && !emails.contains(email)) {
                        emails.add(email);
                        RadioButton button = new RadioButton(this);
                        button.setText(label + ": " + email);
                        // The tag holds the bare address, which getRetryRecipient returns, while
                        // the text adds the label.
                        button.setTag(email);
                        otherEmails.addView(button);
                    }
                }
            }
        }
        otherEmailsHeader.setVisibility(emails.isEmpty() ? View.GONE : View.VISIBLE);
        if (!emails.isEmpty()) {
            // RadioGroup gives each added child an id when it has none, so checking by id works.
            // Preselecting the first address sends a retry there unless the user picks another.
            otherEmails.check(otherEmails.getChildAt(0).getId());
        }
    }

    /**
     * The chosen other address, or the same recipient again when there is no other.
     */
    private String getRetryRecipient() {
        int checkedId = otherEmails.getCheckedRadioButtonId();
        View checked = checkedId != View.NO_ID ? otherEmails.findViewById(checkedId) : null;
        if (checked != null && checked.getTag() != null) {
            return (String) checked.getTag();
        }
        // Reached when no button is checked, for example when the contact had no other address; a
        // missing recipient gives "", which makes tryAgainPressed finish.
        return ActivityLauncher.getExtras(this).getString("recipient", "");
    }

    @OnClick
    void tryAgainPressed() {
        final StoreValueCard card = Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("storeValueCard"));
        final String recipient = getRetryRecipient();
        // A missing card or recipient leaves nothing to retry, so the screen closes without
        // calling the backend.
        if (card == null || TextUtils.isEmpty(recipient)) {
            finish();
            return;
        }
        // A one-element array carries the backend's reply from the task into the callback, because
        // the anonymous classes can capture only final locals.
        final String[] response = new String[1];
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // Sends the card's whole balance to the recipient, as the transfer screen does.
                response[0] = StoreValueCardManager.getInstance().transferCard(card, recipient, null);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null) {
                    // On error the screen stays up, so the user can pick another address and try
                    // again.
                    AppUtils.showError(GiftCardTransferFailureActivity.this, error);
                    return;
                }
                User user = SessionManager.getInstance().getUser();
                // The transfer is logged only when the session has a user; without one the success
                // screen still opens.
                if (user != null) {
                    AnalyticsTracker.getInstance().logTransferCard(card.getCardId(), user.getEmailAddress(), recipient, card.getBalance());
                }
                Bundle extras = new Bundle();
                extras.putString("recipient", recipient);
                extras.putString("response", response[0]);
                Uri photoUri = ActivityLauncher.getExtras(GiftCardTransferFailureActivity.this).getParcelable("photoURI");
                if (photoUri != null) {
                    // GiftCardTransferSuccessActivity reads this key with Parcels.unwrap, so the
                    // Uri must be wrapped here, unlike the plain Uri that launch stores.
                    extras.putParcelable("photoURI", Parcels.wrap(photoUri));
                }
                ActivityLauncher.launch(GiftCardTransferFailureActivity.this, GiftCardTransferSuccessActivity.class, extras);
                // Closing this screen keeps back navigation from returning to a transfer that has
                // already gone through.
                finish();
            }
        });
    }

    @OnClick
    void cancelPressed() {
        finish();
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
