/*
 * Builds one text field for each basket custom field that applies to the basket's hand-off mode,
 * checks the fields, writes the values back and sends them to the basket before moving on.
 * onCreate calls initCustomFields and then showFields, which keeps customFields and fieldViews
 * index-aligned. continueButtonPressed relies on that alignment both for validateFields and for
 * copying values back. submitFields sends a copy of the list in a task, and on success
 * continueOrder picks the next screen from the extras that start set. initCustomFields and
 * submitFields are protected, so a subclass can supply its own fields or its own submission.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.olosdk.ApiEndpoints;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import timber.log.Timber;

/**
 * Form for the custom fields the store asks for with an order (one text field each). The values
 * are saved to the basket, then the order goes on where it came from: the orders screen when it was
 * being started, the basket, or checkout.
 */
public class CheckoutCustomFieldsActivity extends ToolbarActivity {

    @BindView(R.id.continueButton)
    protected Button continueButton;
    @BindView(R.id.customFieldsContainer)
    LinearLayout fieldsContainer;

    /**
     * The fields shown, in order; each text field holds the value of the field at its index.
     */
    protected List<BasketCustomField> customFields = new ArrayList<>();
    /**
     * Entry i here is the view for customFields entry i; showFields rebuilds both lists together.
     */
    private final List<MaterialEditText> fieldViews = new ArrayList<>();

    /**
     * The extras are the ones the curbside car screens pass on, so the flow returns along the same
     * route.
     */
    public static void start(Activity activity, User guestUser, boolean isStartingOrder, boolean isFromBasket) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle extras = new Bundle();
        if (guestUser != null) {
            extras.putParcelable("guestUser", Parcels.wrap(guestUser));
        }
        extras.putBoolean("startingOrder", isStartingOrder);
        extras.putBoolean("isFromBasket", isFromBasket);
        ActivityLauncher.launch(activity, CheckoutCustomFieldsActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_custom_fields);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.checkoutCustomFieldsTitle));

        initCustomFields();
        showFields();
        continueButton.setActivated(true);
    }

    /**
     * The basket's fields for its current hand-off mode.
     */
    protected void initCustomFields() {
        // Reset first, so a basket without fields leaves an empty list and the form shows no
        // fields.
        customFields = new ArrayList<>();
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null || basket.customFields == null) {
            return;
        }
        // Only fields whose scope equals the filter for the current delivery mode are kept; fields
        // scoped to another mode are not shown.
        String scope = ApiEndpoints.orderTypeFilter(basket.getDeliveryMode().label);
        for (BasketCustomField field : basket.customFields) {
            if (scope.equals(field.getScope())) {
                customFields.add(field);
            }
        }
    }

    private void showFields() {
        // Cleared first, so a second call neither leaves stale views nor breaks the index pairing.
        fieldsContainer.removeAllViews();
        fieldViews.clear();
        // A subclass may set the list to null; the form is then left empty.
        if (customFields == null) {
            return;
        }
        for (BasketCustomField field : customFields) {
            MaterialEditText fieldView = new MaterialEditText(this);
            fieldView.setHint(field.getLabel());
            fieldView.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            fieldView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // Prefilled with the value already on the field, so entries made earlier show again.
            fieldView.setText(field.getValue());
            fieldsContainer.addView(fieldView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            fieldViews.add(fieldView);
        }
    }

    @OnClick
    void continueButtonPressed() {
        if (!validateFields()) {
            return;
        }
        // Values are copied onto the field objects only after every field has passed, so a failed
        // check leaves them as they were.
        for (int i = 0; i < customFields.size(); i++) {
            customFields.get(i).setValue(getText(fieldViews.get(i)));
        }
        submitFields();
    }

    /**
     * Required fields must be filled, and a filled field must match the store's pattern for it.
     */
    private boolean validateFields() {
        boolean allValid = true;
        for (int i = 0; i < customFields.size(); i++) {
            BasketCustomField field = customFields.get(i);
            MaterialEditText fieldView = fieldViews.get(i);
            String value = getText(fieldView);
            // An empty optional field passes without a pattern check. Example: an empty required
            // field gets the required error, and an optional field holding abc against a
            // digits-only pattern gets the invalid error.
            if (TextUtils.isEmpty(value)) {
                if (field.isRequired()) {
                    fieldView.setError(getString(R.string.checkoutCustomFieldRequired));
                    allValid = false;
                }
            } else if (!matchesPattern(field.getValidationRegex(), value)) {
                fieldView.setError(getString(R.string.checkoutCustomFieldInvalid));
                allValid = false;
            }
        }
        return allValid;
    }

    private boolean matchesPattern(String regex, String value) {
        // No pattern means any filled value is accepted.
        if (TextUtils.isEmpty(regex)) {
            return true;
        }
        try {
            // matches needs the whole trimmed value to fit, so a five-digit pattern rejects 12345a
            // rather than accepting its first five characters.
            return Pattern.compile(regex).matcher(value).matches();
        } catch (PatternSyntaxException e) {
            // A pattern the store sent that Java cannot read does not block the order.
            Timber.e(e);
            return true;
        }
    }

    private String getText(MaterialEditText fieldView) {
        // Trimmed, so a value of only spaces counts as empty for the required check.
        return fieldView.getText() != null ? fieldView.getText().toString().trim() : "";
    }

    /**
     * Saves the values to the basket and goes on.
     */
    protected void submitFields() {
        // A copy, so the task sends the list as it stood when continue was pressed.
        final List<BasketCustomField> fields = new ArrayList<>(customFields);
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // An empty list has nothing to send (and the service refuses one).
                if (!fields.isEmpty()) {
                    BasketManager.getInstance().setCustomFields(fields);
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // The dialog closes on both outcomes; on failure the form stays open with the
                // entered values.
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AppUtils.showError(CheckoutCustomFieldsActivity.this, error);
                    return;
                }
                continueOrder();
            }
        });
    }

    private void continueOrder() {
        Bundle extras = ActivityLauncher.getExtras(this);
        // Checked in this order: starting an order wins over coming from the basket, and checkout
        // is the default. Example: with both flags true, the orders screen opens.
        if (extras.getBoolean("startingOrder", false)) {
            AppUtils.openOrders(this);
        } else if (extras.getBoolean("isFromBasket", false)) {
            BasketActivity.start(this, BasketManager.getInstance().getBasket());
        } else {
            User guestUser = Parcels.unwrap(extras.getParcelable("guestUser"));
            AppUtils.openCheckout(this, guestUser);
        }
        // The form is finished in every branch, so backing out of the next screen skips it.
        finish();
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }
}
