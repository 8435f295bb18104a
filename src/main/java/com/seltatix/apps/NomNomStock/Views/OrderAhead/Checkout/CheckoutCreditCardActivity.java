/*
 * Lets the user add a new payment card or edit one passed in, then returns the card to the
 * launching screen as an activity result. launchForCard packs the card, its index and the full
 * list of known cards into the extras. onCreate binds the views, sets up the save-on-file option,
 * attaches watchers, fills fields from the extras and focuses the card number. While the user
 * types, watchers refresh the brand icon, the CVV length limit and the save button color through
 * canSave, which checks fields without showing errors. Saving runs isFormValid, rejects a number
 * already in the list, and otherwise returns the card with RESULT_OK.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.CardNumberTextWatcher;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.ExpiryDateTextWatcher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.CardNumberFormatter;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.parceler.Parcels;

import java.util.Calendar;
import java.util.List;
import timber.log.Timber;

public class CheckoutCreditCardActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * These fields are filled by the generated binding during ButterKnife.bind in onCreate and are
     * null before that.
     */
    @BindView(R.id.cardNumber)
    AppCompatEditText cardNumber;
    @BindView(R.id.expiryDate)
    AppCompatEditText expiryDate;
    @BindView(R.id.cvv)
    AppCompatEditText cvv;
    @BindView(R.id.zip)
    AppCompatEditText zip;
    @BindView(R.id.firstName)
    AppCompatEditText firstName;
    @BindView(R.id.lastName)
    AppCompatEditText lastName;
    @BindView(R.id.saveButton)
    Button saveButton;
    @BindView(R.id.saveOnFile)
    SwitchCompat saveOnFile;
    @BindView(R.id.rememberView)
    View rememberView;

    /**
     * Shared by the card number, CVV and expiry fields. A change to any of them redraws the card
     * icon, resets the CVV length limit and recolors the save button.
     */
    TextWatcher cardNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Drawable drawable;
            // The result is also the key into the card widget's brand icon map. The "Unknown" icon
            // is tinted grey, while a known brand keeps its own colors.
            String cardType = getCardType();
            if (cardType.equals("Unknown")) {
                drawable = AppUtils.tintDrawable((com.stripe.android.view.CardInputWidget.BRAND_RESOURCE_MAP.get(cardType)), R.color.colorGrey2);
            } else {
                drawable = ContextCompat.getDrawable(CheckoutCreditCardActivity.this, com.stripe.android.view.CardInputWidget.BRAND_RESOURCE_MAP.get(cardType));
            }

            // Bounds must be set by hand because setCompoundDrawables draws a drawable at its
            // given bounds; this fixes the icon at 32 by 21 dp.
            drawable.setBounds(0, 0, DisplayUtils.dpToPx(32), DisplayUtils.dpToPx(21));
            cardNumber.setCompoundDrawables(drawable, null, null, null);

            updateCvvFilter();
            updateSaveButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The name and zip fields only affect whether save looks ready, so they just recolor the
     * button.
     */
    TextWatcher formWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSaveButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Starts the card scanner, requiring an expiry date but not a CVV or postal code. Request code
     * 12 is the value onActivityResult checks for.
     */
    @OnClick
    public void onScanPress() {
        Intent scanIntent = new Intent(this, io.card.payment.CardIOActivity.class);
        scanIntent.putExtra(io.card.payment.CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        scanIntent.putExtra(io.card.payment.CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(io.card.payment.CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);

        startActivityForResult(scanIntent, 12);
    }

    public static void launch(Activity source, List<CreditCard> allCreditCards) {
        // Add mode passes no card and index -1, so the duplicate check skips no position and the
        // result carries -1.
        launchForCard(source, null, -1, allCreditCards);
    }

    public static void launchForCard(Activity source, CreditCard card, int cardIndex, List<CreditCard> allCreditCards) {
        if (source == null || source.isFinishing())
            return;

        Bundle bundle = new Bundle();
        // The index is stored only in edit mode. Otherwise getCardIndex() reads its default
        // of -1.
        if (card != null) {
            bundle.putParcelable("creditCard", Parcels.wrap(card));
            bundle.putInt("cardIndex", cardIndex);
        }

        // The full list is sent in both modes, since isDuplicateCard reads it on every save.
        bundle.putParcelable("allCreditCards", Parcels.wrap(allCreditCards));

        // 7071 is the request code the launching activity gets back with the result.
        ActivityLauncher.launch(source, CheckoutCreditCardActivity.class, bundle, 7071);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_credit_card);
        // Order matters. Views must be bound before the helpers touch them, and the watchers are
        // attached before populateFields, so filling an edited card also sets its icon, CVV limit
        // and button color.
        ButterKnife.bind(this);

        setUpSaveOptions();
        setupTextWatchers();
        populateFields();
        focusCardNumber();
    }

    void focusCardNumber() {
        cardNumber.requestFocus();
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }

    private void setUpSaveOptions() {
        saveButton.setOnClickListener(this);

        // Only signed-in users see the save-on-file switch, which starts on; for guests it is
        // hidden and cannot be changed.
        if (SessionManager.getInstance().isAuthenticated()) {
            rememberView.setVisibility(View.VISIBLE);
            saveOnFile.setChecked(true);
        } else {
            rememberView.setVisibility(View.GONE);
        }
    }

    private void setupTextWatchers() {
        expiryDate.addTextChangedListener(new ExpiryDateTextWatcher(expiryDate));
        cardNumber.addTextChangedListener(new CardNumberTextWatcher(cardNumber));
        cardNumber.addTextChangedListener(cardNumberWatcher);
        cvv.addTextChangedListener(cardNumberWatcher);
        expiryDate.addTextChangedListener(cardNumberWatcher);
        // Setting empty text fires the card number watchers, so the unknown-brand icon and the
        // button color are in place before the user types.
        cardNumber.setText("");

        firstName.addTextChangedListener(formWatcher);
        lastName.addTextChangedListener(formWatcher);

        zip.addTextChangedListener(new CardNumberFormatter());
        // setFilters replaces any filters from the layout; AllCaps upper-cases letters entered in
        // the zip.
        zip.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        zip.addTextChangedListener(formWatcher);
    }

    private void populateFields() {

        // A card in the extras means edit mode. Its fields are set through the same helpers the
        // scanner uses, which also trigger the watchers.
        CreditCard creditCard = getCreditCardExtra();
        if (creditCard != null) {
            // populating fields from edit mode
            fillCardNumber(creditCard.getCardnumber());
            fillExpiry(creditCard.getExpirymonth(), creditCard.getExpiryyear());
            fillCvv(creditCard.getCvv());
            firstName.setText(creditCard.getFirstName());
            lastName.setText(creditCard.getLastName());
            zip.setText(creditCard.getZip());
            // In edit mode the stored save-on-file choice overrides the default set in
            // setUpSaveOptions.
            saveOnFile.setChecked(creditCard.getSaveOnFile());
            setToolbarTitle(getString(R.string.checkoutSheetEditCreditCard));
            saveButton.setText(getString(R.string.creditCardCheckoutSave));
        } else {
            // adding new card
            setToolbarTitle(getString(R.string.checkoutSheetAddCreditCard));
        }
    }

    @Override
    public void onClick(View v) {

        // isFormValid runs every check and flags each bad field; an invalid form leaves the screen
        // as it is.
        if (v.equals(saveButton) && isFormValid()) {
            String zipWithoutSpace = zip.getText().toString().replace(" ", "");

            CreditCard card = new CreditCard();
            card.setCardnumber(getCardNumber());
            card.setCardType(getCardType());
            card.setExpirymonth(getExpiryMonth());
            card.setExpiryyear(getExpiryYear());
            card.setCvv(cvv.getText().toString());
            card.setZip(zipWithoutSpace);
            card.setFirstName(firstName.getText().toString());
            card.setLastName(lastName.getText().toString());
            card.setSaveOnFile(saveOnFile.isChecked());
            // The suffix is the last four characters of the stripped number: 1234567812345678
            // gives 5678.
            card.setCardSuffix(card.getCardnumber().substring(card.getCardnumber().length() - 4, card.getCardnumber().length()));
            // The description pattern receives the card type first and the suffix second.
            card.setDescription(String.format(getString(R.string.creditCardDescriptionPattern), card.getCardType(), card.getCardSuffix()));

            // In edit mode the card being edited is skipped, so saving it with the same number
            // is not a duplicate.
            if (isDuplicateCard(card)) {
                // On a duplicate the alert's button closes the screen without setting a result, so
                // the caller receives the default cancel.
                AlertUtils.showAlert(this, getString(R.string.card_already_added), getString(R.string.error), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        }, true);

                return;
            }

            Intent data = new Intent();
            Bundle b = new Bundle();
            b.putParcelable("creditcard", Parcels.wrap(card));
            // The index is -1 for a new card and the edited card's position otherwise.
            b.putInt("cardIndex", getCardIndex());
            data.putExtras(b);

            setResult(Activity.RESULT_OK, data);
            // Closing through the back path delivers the result just set to the caller.
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result from card scanning
        if (requestCode == 12 && data != null && data.hasExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT)) {
            io.card.payment.CreditCard scanResult = data.getParcelableExtra(io.card.payment.CardIOActivity.EXTRA_SCAN_RESULT);
            fillCardNumber(scanResult.cardNumber);

            // Only the parts the scan produced are filled, so a partial scan leaves the other
            // fields as the user typed them.
            if (scanResult.isExpiryValid())
                fillExpiry(scanResult.expiryMonth, scanResult.expiryYear);

            if (scanResult.cvv != null)
                fillCvv(scanResult.cvv);

            if (scanResult.postalCode != null)
                zip.setText(scanResult.postalCode);

            // The whole cardholder name goes into the first name field; the last name is left
            // unchanged.
            if (scanResult.cardholderName != null)
                firstName.setText(scanResult.cardholderName);
        }
    }

    private void fillCardNumber(String cardNumberInput) {
        cardNumber.setText(cardNumberInput);
    }

    private void fillExpiry(int expMonth, int expYear) {
        // The month and a two-digit year are zero-padded: month 3 and year 2027 give 03/27.
        // getExpiryYear adds 2000 back when reading.
        String expiry = String.format("%02d", expMonth) + "/" + String.format("%02d", expYear % 100);
        expiryDate.setText(expiry);
    }

    private void fillCvv(String cvvText) {
        cvv.setText(cvvText);
    }

    /**
     * Stripped numbers are compared by exact equality, skipping the position being edited; with
     * index -1 no position is skipped. Example: when editing index 2 and only index 2 holds the
     * same number, the card is not a duplicate.
     */
    private boolean isDuplicateCard(CreditCard creditCard) {
        List<CreditCard> allCards = getAllCreditCards();
        String card = creditCard.getCardnumber();
        int editIndex = getCardIndex();
        for (int i = 0; i < allCards.size(); i++) {
            CreditCard existing = allCards.get(i);
            if (i != editIndex && existing.getCardnumber().equals(card)) {
                return true;
            }
        }

        return false;
    }

    private void updateSaveButtonState() {
        // Only the background color changes. The button stays clickable, and onClick checks again
        // through isFormValid.
        if (canSave())
            saveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        else
            saveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorFadePrimary));
    }

    // American Express cards take a four digit CVV, all others three
    private void updateCvvFilter() {
        String cardNumberString = cardNumber.getText().toString();
        // A null result falls to the three-digit branch, like any brand other than American
        // Express. Each call leaves exactly one length filter, because setFilters replaces the
        // array.
        String brand = com.stripe.android.b.a_2.d(cardNumberString);
        if (brand != null && "American Express".equals(brand)) {
            InputFilter[] FilterArray1 = new InputFilter[1];
            FilterArray1[0] = new InputFilter.LengthFilter(4);
            cvv.setFilters(FilterArray1);
        } else {
            InputFilter[] FilterArray2 = new InputFilter[1];
            FilterArray2[0] = new InputFilter.LengthFilter(3);
            cvv.setFilters(FilterArray2);
        }
    }

    /**
     * Runs the same checks as isFormValid but without setting errors, so the color can follow each
     * keystroke without flagging half-typed fields.
     */
    private boolean canSave() {
        return isCardNumberValid()
                && isExpiryValid()
                && isCvvValid()
                && isFirstNameValid()
                && isLastNameValid()
                && (isZipLength6()
                        || isZipLength5());
    }

    private boolean isFormValid() {
        // Each check is stored in its own variable instead of a short-circuit chain, so every
        // invalid field gets its error, not just the first.
        boolean cardNumberValid = validateCardNumber();
        boolean expiryValid = validateExpiry();
        boolean cvvValid = validateCvv();
        boolean zipValid = validateZip();
        boolean firstNameValid = validateFirstName();
        boolean lastNameValid = validateLastName();

        return cardNumberValid && expiryValid && cvvValid
                && zipValid && firstNameValid && lastNameValid;
    }

    private boolean validateCardNumber() {
        boolean valid = isCardNumberValid();
        if (!valid)
            cardNumber.setError(getString(R.string.CardError));

        return valid;
    }

    private boolean isCardNumberValid() {
        return com.stripe.android.b.a_2.a(getCardNumber());
    }

    private boolean validateExpiry() {
        boolean valid = isExpiryValid();
        if (!valid)
            expiryDate.setError(getString(R.string.InvalidExpiry));

        return valid;
    }

    private boolean isExpiryValid() {
        Calendar now = Calendar.getInstance();
        int expMonth = getExpiryMonth();
        int expYear = getExpiryYear();

        //check for no input
        if (expMonth < 1 || expMonth > 12 || expYear < 0 || expYear > 9980)
            return false;

        // Parse failures give 0, which the range check above rejects. Example: in month 6 of year
        // Y, month 5 of Y fails, month 6 of Y passes, and any month of Y+1 passes.
        int currentYear = now.get(Calendar.YEAR);
        if (expYear < currentYear)
            return false;
        else {
            if (expYear > currentYear)
                return true;
            else {
                // Calendar months count from 0, so 1 is added to compare with the user's 1 to 12
                // month; a card stays valid through its expiry month.
                int currentMonth = now.get(Calendar.MONTH) + 1;
                if (expMonth >= currentMonth)
                    return true;
                else
                    return false;
            }
        }
    }

    private boolean validateCvv() {
        boolean valid = isCvvValid();
        if (!valid)
            cvv.setError(getString(R.string.InvalidCCV));

        return valid;
    }

    private boolean isCvvValid() {
        String cvvString = cvv.getText().toString().trim();
        String cardTypeString = com.stripe.android.b.a_2.d(cardNumber.getText().toString());

        // The CVV must be digits only. It may have 3 or 4 digits when the brand result is null,
        // and 4 for American Express. A length of 3 passes for every brand, because the last test
        // has no brand condition.
        boolean cvvLength = (cardTypeString == null && cvvString.length() >= 3 && cvvString.length() <= 4)
                || (("American Express".equals(cardTypeString)) && cvvString.length() == 4)
                || (cvvString.length() == 3);

        return com.stripe.android.util.StripeTextUtils.isWholePositiveNumber(cvvString)
                && cvvLength;
    }

    private boolean validateFirstName() {
        boolean valid = isFirstNameValid();
        if (!valid)
            firstName.setError(getString(R.string.FirstNameError));

        return valid;
    }

    private boolean isFirstNameValid() {
        return !TextUtils.isEmpty(firstName.getText().toString());
    }

    private boolean validateLastName() {
        boolean valid = isLastNameValid();
        if (!valid)
            lastName.setError(getString(R.string.LastNameError));

        return valid;
    }

    private boolean isLastNameValid() {
        return !TextUtils.isEmpty(lastName.getText().toString());
    }

    private boolean validateZip() {
        // A zip passes if either helper accepts it, one called with length 6 and the other with 5;
        // canSave uses the same pair.
        boolean valid = isZipLength6() || isZipLength5();
        if (!valid) {
            zip.setError(getString(R.string.validateNeedZipCC));
        }

        return valid;
    }

    private boolean isZipLength6() {
        return AppUtils.isValidPostalCode(zip.getText().toString(), 6);
    }

    private boolean isZipLength5() {
        return AppUtils.isValidZipCode(zip.getText().toString(), 5);
    }

    private int getExpiryMonth() {
        try {
            // Reads the text before the slash. A missing or non-numeric part is logged and gives
            // 0, which isExpiryValid rejects.
            return Integer.parseInt(expiryDate.getText().toString().split("/")[0]);
        } catch (Exception e) {
            Timber.e(e);
            return 0;
        }
    }

    private int getExpiryYear() {
        try {
            // The two-digit year after the slash is offset by 2000, so 08/27 gives 2027; text
            // without a slash gives 0.
            return Integer.parseInt(expiryDate.getText().toString().split("/")[1]) + 2000;
        } catch (Exception e) {
            Timber.e(e);
            return 0;
        }
    }

    private String getCardNumber() {
        // The number goes through AppUtils.stripPhoneFormatting, so validation, the brand lookup,
        // the duplicate check and the saved card all see the same form.
        return AppUtils.stripPhoneFormatting(cardNumber.getText().toString());
    }

    private String getCardType() {
        return com.stripe.android.b.a_2.d(getCardNumber());
    }

    protected CreditCard getCreditCardExtra() {
        // Extras are read through ActivityLauncher, matching how launchForCard sent them. Without
        // a "creditCard" entry this returns null, which selects add mode.
        Bundle args = ActivityLauncher.getExtras(this);
        return Parcels.unwrap(args.getParcelable("creditCard"));
    }

    protected int getCardIndex() {
        // Defaults to -1 when no index was stored, as in add mode.
        return ActivityLauncher.getExtras(this).getInt("cardIndex", -1);
    }

    private List<CreditCard> getAllCreditCards() {
        Bundle args = ActivityLauncher.getExtras(this);
        return Parcels.unwrap(args.getParcelable("allCreditCards"));
    }
}
