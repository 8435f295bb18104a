/*
 * Builds the delivery form. setupViews binds the time selector to the basket and lists the
 * basket's own address, loadAddresses later adds the signed-in user's saved ones, and
 * onCheckedChanged keeps at most one choice checked, with selectedAddress matching it. onClick
 * uses the chosen address or a validated new one, reads the time on the main thread, and then sets
 * the dispatch address and the time in a task. On success it hands back to CheckoutTypeActivity
 * through finishWithResult. The view is created once and kept, so setup and loading run once per
 * fragment instance.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Delivery tab of the order type screen: pick a saved address or enter a new one, and the time.
 * On save the address is sent to the basket (which makes it a delivery order) and the time set.
 */
public class CheckoutDeliveryFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.saveButton)
    Button saveButton;
    @BindView(R.id.timeSelectorView)
    CheckoutTimeSelectorView timeSelectorView;
    @BindView(R.id.radioNewAddress)
    RadioButton newAddressButton;
    @BindView(R.id.addressLayout)
    LinearLayout addrLayout;
    @BindView(R.id.newAddressLayout)
    LinearLayout newAddressLayout;
    @BindView(R.id.addr1)
    MaterialEditText address1;
    @BindView(R.id.addr2)
    MaterialEditText address2;
    @BindView(R.id.zipCode)
    MaterialEditText zip;
    @BindView(R.id.phoneNumber)
    MaterialEditText phone;
    @BindView(R.id.city)
    MaterialEditText city;
    @BindView(R.id.deliveryInstruction)
    MaterialEditText instuctions;

    /**
     * One radio button per known address, each tagged with its address.
     */
    final List<RadioButton> addressButtons = new ArrayList<>();
    /**
     * Null while the new address option is chosen; otherwise it is the tag of the checked address
     * button.
     */
    DeliveryAddress selectedAddress;

    public static CheckoutDeliveryFragment newInstance() {
        return new CheckoutDeliveryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept when the fragment comes back from the back stack, so it is set up once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_checkout_delivery, container, false);
            ButterKnife.bind(this, view);
            // setupViews runs first, so the basket's address is already listed when the saved
            // addresses arrive, and saved copies of it are skipped.
            setupViews();
            loadAddresses();
        }
        return view;
    }

    private void setupViews() {
        newAddressButton.setText(R.string.checkoutNewAddress);
        newAddressButton.setOnCheckedChangeListener(this);
        address1.setHint(R.string.checkoutAddressStreet);
        address2.setHint(R.string.checkoutAddressBuilding);
        city.setHint(R.string.checkoutAddressCity);
        zip.setHint(R.string.checkoutAddressZip);
        phone.setHint(R.string.checkoutAddressPhone);
        instuctions.setHint(R.string.checkoutAddressInstructions);
        saveButton.setOnClickListener(this);
        saveButton.setActivated(true);

        Basket basket = BasketManager.getInstance().getBasket();
        // Without a basket, the time selector is not bound and no option is checked.
        if (basket == null) {
            return;
        }
        timeSelectorView.bindBasket(basket);

        // The basket's current address is offered first and chosen; without one a new address is
        // typed in.
        if (basket.deliveryAddress != null) {
            // Checking it fires onCheckedChanged, which sets selectedAddress and hides the new
            // address form.
            addAddressButton(basket.deliveryAddress).setChecked(true);
        } else {
            newAddressButton.setChecked(true);
        }
    }

    /**
     * Adds the signed-in user's saved addresses below the basket's own.
     */
    private void loadAddresses() {
        // Guests have no saved addresses, so only the basket's address and the new address option
        // are shown.
        if (!SessionManager.getInstance().isAuthenticated()) {
            return;
        }
        final List<DeliveryAddress> saved = new ArrayList<>();
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                List<DeliveryAddress> addresses = SessionManager.getInstance().getDeliveryAddresses();
                if (addresses != null) {
                    saved.addAll(addresses);
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                if (error != null) {
                    Timber.e(error);
                    return;
                }
                // The fragment may be gone by the time the list arrives; its views are then not
                // touched.
                if (!isValidFragmentState()) {
                    return;
                }
                for (DeliveryAddress address : saved) {
                    // Example: if the basket's address is listed and the saved list holds that
                    // same address plus one more, only the one more is added.
                    if (!isListed(address)) {
                        addAddressButton(address);
                    }
                }
            }
        });
    }

    private boolean isListed(DeliveryAddress address) {
        for (RadioButton button : addressButtons) {
            DeliveryAddress listed = (DeliveryAddress) button.getTag();
            // Duplicates are found by comparing the complete address text. The new address button
            // is not in addressButtons, so every tag read here is an address.
            if (listed.getCompleteAddress().equals(address.getCompleteAddress())) {
                return true;
            }
        }
        return false;
    }

    private RadioButton addAddressButton(DeliveryAddress address) {
        RadioButton button = new RadioButton(getContext());
        button.setText(address.getCompleteAddress());
        button.setTag(address);
        button.setOnCheckedChangeListener(this);
        addressButtons.add(button);
        addrLayout.addView(button);
        return button;
    }

    /**
     * The buttons sit in different layouts, so choosing one clears the others here.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking also calls back; it is ignored, which also keeps the setChecked(false) calls
        // below from recursing.
        if (!isChecked) {
            return;
        }
        for (RadioButton other : addressButtons) {
            if (other != button) {
                other.setChecked(false);
            }
        }
        if (button == newAddressButton) {
            selectedAddress = null;
            newAddressLayout.setVisibility(View.VISIBLE);
        } else {
            // The new address button is not in addressButtons, so it is unchecked separately.
            newAddressButton.setChecked(false);
            selectedAddress = (DeliveryAddress) button.getTag();
            newAddressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFragmentView() {
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onClick(View v) {
        if (!v.equals(saveButton)) {
            return;
        }
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null) {
            return;
        }

        final DeliveryAddress address;
        // A chosen address is sent as it is, without the form checks.
        if (selectedAddress != null) {
            address = selectedAddress;
        } else {
            if (!validateInputs()) {
                return;
            }
            // The phone goes in with its separators stripped by getPhone.
            address = new DeliveryAddress(0L, getText(address2), getText(address1), getText(city), getText(zip), getPhone(), getText(instuctions));
        }

        // Read here, on the main thread, so the task never touches views.
        final boolean asap = timeSelectorView.isAsap();
        final BasketTimeWanted timeWanted = timeSelectorView.getBasketTimeWanted();

        LoadingDialog.showLoading(getActivity(), getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The dispatch address also makes the basket a delivery order.
                BasketManager.getInstance().setDispatchAddress(address);
                // ASAP clears any time chosen earlier instead of setting one.
                if (asap) {
                    BasketManager.getInstance().clearTimeWanted();
                } else {
                    BasketManager.getInstance().setTimeWanted(timeWanted);
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // Dismissed before the state check, so the dialog is closed even when the fragment
                // has gone.
                LoadingDialog.dismissLoading();
                if (!isValidFragmentState()) {
                    return;
                }
                // On success the host is cast to CheckoutTypeActivity, so this fragment must be
                // shown inside that activity.
                if (error != null) {
                    AppUtils.showError(getActivity(), error);
                } else {
                    ((CheckoutTypeActivity) getActivity()).finishWithResult();
                }
            }
        });
    }

    /**
     * Every field is checked, so each wrong one shows its error at once.
     */
    private boolean validateInputs() {
        // After trimming, the street must be 1 to 63 characters and the city 1 to 89.
        boolean streetOk = getText(address1).length() > 0 && getText(address1).length() < 64;
        if (!streetOk) {
            address1.setError(getString(R.string.validateNeedAddress));
        }
        boolean cityOk = getText(city).length() > 0 && getText(city).length() < 90;
        if (!cityOk) {
            city.setError(getString(R.string.validateNeedCity));
        }
        String zipText = getText(zip);
        // A code passes if either AppUtils check accepts it.
        boolean zipOk = AppUtils.isValidZipCode(zipText, 5) || AppUtils.isValidPostalCode(zipText, 6);
        if (!zipOk) {
            zip.setError(getString(R.string.validateNeedZip));
        }
        String phoneText = getPhone();
        // Counted after getPhone strips separators. Example: (555) 123-4567 becomes 5551234567,
        // which is ten characters and passes; 123-4567 becomes seven and fails.
        boolean phoneOk = phoneText.length() == 10 || phoneText.length() == 11;
        if (!phoneOk) {
            phone.setError(getString(R.string.validateNeedPhone));
        }
        return streetOk && cityOk && zipOk && phoneOk;
    }

    private String getText(MaterialEditText field) {
        // Trimmed, so spaces alone count as empty for the length checks.
        return field.getText() != null ? field.getText().toString().trim() : "";
    }

    /**
     * The phone number without its dashes, brackets and spaces.
     */
    private String getPhone() {
        // Only these four characters are removed; letters, dots or plus signs stay in and count
        // toward the length check.
        return getText(phone).replace("-", "").replace("(", "").replace(")", "").replace(" ", "");
    }
}
