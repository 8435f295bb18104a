/*
 * A form where the user enters or corrects a delivery address, then either looks up stores for it
 * or saves it to the current basket. start passes an optional address and an "isFixing" flag.
 * populateFields fills the inputs from that address and shows the save button when a basket
 * exists, or the find button when there is none. Both buttons run validateInputs first and build a
 * DeliveryAddress with id 0 from the field getters. Finding geocodes the address in a task and, on
 * success, opens DeliverSelectStoreActivity; saving sets the basket's dispatch address and opens
 * BasketActivity.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

public class SearchDeliveryAddressActivity extends ToolbarActivity {

    @BindView(R.id.building)
    MaterialEditText building;
    @BindView(R.id.address)
    MaterialEditText address;
    @BindView(R.id.city)
    MaterialEditText city;
    @BindView(R.id.zip)
    MaterialEditText zip;
    @BindView(R.id.phone)
    MaterialEditText phone;
    @BindView(R.id.instructions)
    MaterialEditText instructions;
    @BindView(R.id.findButton)
    Button findButton;
    @BindView(R.id.saveButton)
    Button saveButton;

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }

    /**
     * Returns null when the extra is absent, and populateFields then leaves the form empty.
     */
    private DeliveryAddress getSavedAddress() {
        Parcelable address = ActivityLauncher.getExtras(this).getParcelable("deliveryAddress");
        if (address != null) {
            return Parcels.unwrap(address);
        } else {
            return null;
        }
    }

    private boolean isFixing() {
        boolean isFixing = ActivityLauncher.getExtras(this).getBoolean("isFixing");
        return isFixing;
    }

    /**
     * Does nothing for a null or finishing activity. The address extra is written only when an
     * address is given, which lets getSavedAddress return null.
     */
    public static void start(Activity activity, DeliveryAddress address, boolean isFixingAddress) {
    	if (activity == null || activity.isFinishing()){
    		return;
	    }
        Bundle bundle = new Bundle();
        if (address != null) {
            bundle.putParcelable("deliveryAddress", Parcels.wrap(address));
        }
        bundle.putBoolean("isFixing", isFixingAddress);
        ActivityLauncher.start(activity, SearchDeliveryAddressActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_delivery_address);


        ButterKnife.bind(this);

        populateFields();

    }

    private void populateFields() {
        DeliveryAddress address = getSavedAddress();
        if (address != null) {
            building.setText(address.getBuilding());
            this.address.setText(address.getStreetAddress());
            city.setText(address.getCity());
            zip.setText(address.getZipCode());
            instructions.setText(address.getSpecialInstructions());
            phone.setText(address.getPhoneNumber());
        }



        // The basket decides which action is offered: with no basket the user finds a store, and
        // with a basket the address is saved to it.
        if (BasketManager.getInstance().getBasket() == null) {
            saveButton.setVisibility(View.GONE);
            findButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            findButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.saveButton)
    public void saveAddress(View view) {
        if (!validateInputs()) {
            return;
        }

        // Id 0L is passed for the address, and the values come from the getters, so null editor
        // text becomes an empty string.
        final DeliveryAddress deliveryAddress = new DeliveryAddress(0L, getBuilding(), getAddress(), getCity(), getZip(), getPhone(), getInstructions());
        final Activity activity = this;
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // An exception here is shown as an alert with its message, and the form stays
                // open.
                BasketManager.getInstance().setDispatchAddress(deliveryAddress);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AlertUtils.showAlert(activity, error.getMessage());
                } else {
                    // On success the basket screen opens with the current basket and this form
                    // closes.
                    BasketActivity.start(activity, BasketManager.getInstance().getBasket());
                    finish();
                }
            }
        });

    }

    @OnClick(R.id.findButton)
    public void findStore() {
        if (!validateInputs()) {
            return;
        }

        DeliveryAddress address = new DeliveryAddress(0L, getBuilding(), getAddress(), getCity(), getZip(), getPhone(), getInstructions());

        lookUpStores(address);
    }

    private boolean validateInputs() {
        // All five checks run before they are combined, so every invalid field shows its error at
        // once; a bad city and a bad zip are both marked.
        boolean goodB = isBuildingValid();
        boolean goodA = isAddressValid();
        boolean goodC = isCityValid();
        boolean goodZ = isZipValid();
        boolean goodP = isPhoneValid();
        return goodB && goodA && goodC && goodZ && goodP;
    }

    private boolean isBuildingValid() {
        // Building and street accept 0 to 63 characters and set no error text, so an empty value
        // passes.
        boolean ok = getBuilding().length() < 64;
        return ok;
    }

    private boolean isAddressValid() {
        boolean ok = getAddress().length() < 64;
        return ok;
    }

    private boolean isCityValid() {
        // City must have 1 to 89 characters.
        boolean ok = getCity().length() > 0 && getCity().length() < 90;
        if (!ok) {
            city.setError(getString(R.string.validateNeedCity));
        }
        return ok;
    }

    private boolean isZipValid() {
        // Zip passes only at exactly 5 characters, so "12345" passes and "12345-6789" fails.
        boolean ok = getZip().length() == 5;
        if (!ok) {
            zip.setError(getString(R.string.validateNeedZip));
        }
        return ok;
    }

    private boolean isPhoneValid() {
        String phoneString = getPhone();
        // The length is checked after getPhone strips dashes and parentheses, so "555-123-4567"
        // becomes "5551234567" with 10 characters and passes; a length of 11 is also accepted.
        boolean ok = (phoneString.length() == 10 || phoneString.length() == 11);
        if (!ok) {
            phone.setError(getString(R.string.validateNeedPhone));
        }
        return ok;
    }

    public String getBuilding() {
        // Each getter maps null editor text to an empty string, so the validators can call
        // length() without a null check.
        if (building.getText() != null) {
            return building.getText().toString();
        }
        return "";
    }

    public String getAddress() {
        if (address.getText() != null) {
            return address.getText().toString();
        }
        return "";
    }

    public String getZip() {
        if (zip.getText() != null) {
            return zip.getText().toString();
        }
        return "";
    }

    public String getPhone() {
        if (phone.getText() != null) {
            return phone.getText().toString().replace("-", "").replace("(", "").replace(")", "");
        }
        return "";
    }

    public String getCity() {
        if (city.getText() != null) {
            return city.getText().toString();
        }
        return "";
    }

    public String getInstructions() {
        if (instructions.getText() != null) {
            return instructions.getText().toString();
        }
        return "";
    }

    /**
     * Shows the loading dialog, which both callbacks below dismiss.
     */
    private void lookUpStores(final DeliveryAddress deliveryAddress) {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The result is not used here. If geocoding throws, the error callback shows the
                // alert; otherwise the posted callback opens store selection, which geocodes the
                // address again.
                LocationHelper.geocodeAddress(deliveryAddress.getCompleteAddress());
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception error) {
                        LoadingDialog.dismissLoading();
                        DeliverSelectStoreActivity.start(SearchDeliveryAddressActivity.this, deliveryAddress, false);
                        finish();
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AlertUtils.showAlert(SearchDeliveryAddressActivity.this, getString(R.string.unable_to_find_location));
                    // Failures are also logged as unavailable delivery, with empty strings as the
                    // two middle arguments and the exception message as the reason.
                    AnalyticsTracker.getInstance().logDeliveryUnavailable(deliveryAddress.getCompleteAddress(), "", "", error.getMessage());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In fixing mode, leaving the form deletes the basket before any navigation.
        if (isFixing()) {
            BasketManager.getInstance().deleteBasket();
        }

        if (SessionManager.getInstance().isAuthenticated()) {
            super.onBackPressed();
        } else {
            // User hasn't logged on or registered.
            finish();
        }
    }
}
