/*
 * Collects the number and security code of an existing gift card, then passes them to the
 * design-selection screen that creates the card. The card field has two watchers. The activity's
 * own watcher refreshes the add button after each edit. CardNumberFormatter rewrites the text into
 * space-separated groups of four digits and puts the cursor back. When both fields have content,
 * the add button launches ImportSelectCardDesignActivity with request code 211 and adds CARD_NUM
 * and SECURITY_CODE to the extras this screen received. A RESULT_OK that comes back for 211 is
 * passed up to this screen's own caller, and then this screen closes.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.ImportCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.GroupingUtils;
import com.seltatix.NomNomUISDK.Utils.PhoneUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class AddExistingCardActivity extends ToolbarActivity implements TextWatcher {

    @BindView(R.id.cardNumber)
    EditText cardNumber;
    @BindView(R.id.securityCode)
    EditText securityCode;
    @BindView(R.id.addCard)
    Button addCard;

    /**
     * Starts this screen with request code 211, the same code it uses when it starts the design
     * step.
     */
    public static void start(Activity activity, Bundle args) {
        ActivityLauncher.launch(activity, AddExistingCardActivity.class,
                args, 211);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        // setupListeners and updateAddButton use the bound fields, so they run after binding.
        setContentView(R.layout.activity_add_existing_card);
        ButterKnife.bind(this);

        setToolbarTitle(getString(R.string.giftCardAddExistingTitle));
        setupListeners();
        updateAddButton();
    }

    /**
     * Both watchers go on cardNumber, so only the card number is regrouped. The security code gets
     * just the activity's watcher.
     */
    private void setupListeners() {
        cardNumber.addTextChangedListener(this);
        cardNumber.addTextChangedListener(new CardNumberFormatter(cardNumber));

        securityCode.addTextChangedListener(this);
    }

    @OnClick
    public void onClick() {

        boolean isValid = validateForm();
        if (isValid) {
            // The incoming extras are reused, so whatever the caller passed travels on to the next
            // screen, such as the transferringCard flag that screen reads. A new Bundle is used
            // only when no extras were passed.
            Bundle args = ActivityLauncher.getExtras(this);
            if (args == null) args = new Bundle();
            args.putString("CARD_NUM", getCardNumber());
            args.putString("SECURITY_CODE", getSecurityCode());
            ActivityLauncher.launch(this, ImportSelectCardDesignActivity.class,
                    args, 211);
        }
    }

    private boolean validateForm() {
        // Both checks always run, so two empty fields show their errors at the same time rather
        // than one after the other.
        boolean isValid = true;

        if (!isCardNumberValid()) {
            cardNumber.setError(getString(R.string.validateNeedCardNumber));
            isValid = false;
        }

        if (!isSecurityCodeValid()) {
            securityCode.setError(getString(R.string.validateNeedPin));
            isValid = false;
        }

        return isValid;
    }

    private boolean isCardNumberValid() {
        // Validity is judged on the same stripped value that is sent on, not on the grouped text
        // shown in the field.
        return !getCardNumber().isEmpty();
    }

    private boolean isSecurityCodeValid() {
        return !PhoneUtils.stripFormatting(securityCode.getText().toString()).isEmpty();
    }

    private String getCardNumber() {
        return PhoneUtils.stripFormatting(cardNumber.getText().toString());
    }

    private String getSecurityCode() {
        return PhoneUtils.stripFormatting(securityCode.getText().toString());
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a success for this flow's request code is forwarded. A cancelled child leaves this
        // screen open so the entry can be corrected.
        if (211 == requestCode && resultCode == Activity.RESULT_OK) {
            // Our child Activity asks us to fwd the result to our parents
            setResult(Activity.RESULT_OK, data);
            onBackPressed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateAddButton();
    }

    private void updateAddButton() {
        // Marks the button activated after every text change, whatever the fields contain. Whether
        // the input is usable is decided only when the button is clicked.
        addCard.setActivated(true);
    }

    /**
     * Keeps the card number shown as blocks of four digits. beforeTextChanged saves the cursor
     * position and the text length before each edit. afterTextChanged then rebuilds the text and
     * places the cursor using those saved values.
     */
    private static class CardNumberFormatter implements TextWatcher {
        EditText editText;
        int previousSelectionEnd = 0;
        int previousLength = 0;
        boolean isDeleting = false;

        public CardNumberFormatter(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousSelectionEnd = editText.getSelectionEnd();
            previousLength = editText.getText().length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String original = editText.getText().toString();

            // Regroup the digits in blocks of four separated by spaces
            String input = GroupingUtils.groupDigits(PhoneUtils.stripFormatting(original), " ", 4);
            // If the regrouped text is shorter than the text before the edit, characters were
            // removed. This flag then stops the cursor from being pushed forward past a block
            // boundary.
            isDeleting = previousLength > input.length();

            if (!original.equals(input)) {
                // setText fires this watcher again. The equality check above ends that nested pass
                // when regrouping leaves the text unchanged.
                editText.setText(input);
                if (previousSelectionEnd == input.length() - 1) { // keep cursor at the end
                    editText.setSelection(editText.getText().length());
                } else if (previousSelectionEnd < input.length()) {
                    int selection = previousSelectionEnd;
                    // Each block of four digits plus its separating space spans five characters,
                    // so a saved cursor at 5, 10 or 15 sits at the start of a block. While typing,
                    // that cursor is moved one further, so 10 becomes 11. While deleting, it stays
                    // where it was.
                    if (previousSelectionEnd % 5 == 0 && !isDeleting) { // step over the inserted space
                        selection += 1;
                    }
                    editText.setSelection(selection);
                } else {
                    // Reached when the saved cursor is at or past the end of the new text. The
                    // cursor goes one position before where it was saved.
                    editText.setSelection(previousSelectionEnd - 1);
                }
            }
        }
    }
}
