/*
 * Curbside vehicle-type picker for a recent order, run before the colour picker. It finds the type
 * field among the order's custom fields and lets the user select one of four vehicle containers.
 * It writes the selected container's tag into the field and opens PendingSelectCarColorActivity
 * with it. With no type field, or via the manual-entry link, the order's custom-fields form opens
 * instead. Checkout subclasses change where fields come from and what submit does, while reusing
 * the selection handling.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending.PendingOrderCustomFields;

import java.util.List;

import org.parceler.Parcels;

public class PendingSelectCarTypeActivity extends ToolbarActivity {

    /**
     * The extras hold the wrapped order and the fulfilment type's label under deliverMode.
     * fulfillmentType must be non-null, since its label is read here.
     */
    public static void launchCarTypePicker(Activity launcher, RecentOrder recentOrder, FulfillmentType fulfillmentType) {
        Bundle extras = new Bundle();
        extras.putParcelable("recentOrder", Parcels.wrap(recentOrder));
        extras.putString("deliverMode", fulfillmentType.label);
        ActivityLauncher.launch(launcher, PendingSelectCarTypeActivity.class, extras);
    }

    /**
     * Currently selected vehicle container, null until the first tap.
     */
    View selectedView;
    BasketCustomField carTypeField;
    /**
     * These ids are bound both as fields and as click targets by ButterKnife.
     */
    @BindView(R.id.continueBtn)
    Button continueBtn;
    @BindView(R.id.enterManually)
    TextView enterManually;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_type);
        // Fields are located before ButterKnife binds the views; a checkout subclass reads the
        // basket at this point instead of the order.
        loadCustomFields();
        initViews();
    }


    private void initViews() {
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.selectCarTypeTitle));
    }

    @OnClick({R.id.carContainer, R.id.truckContainer, R.id.suvContainer, R.id.vanContainer})
    public void onViewClicked(View view) {
        selectView(view);
    }

    @OnClick
    public void enterManually() {
        PendingOrderCustomFields.start(this, getRecentOrder(), FulfillmentType.Curbside);
    }

    @OnClick
    public void continueBtn() {
        if (selectedView != null) {
            submitSelection();
        } else {
            AppUtils.showErrorMessage(this, getString(R.string.select_car_error));
        }
    }

    protected void loadCustomFields() {
        RecentOrder recentOrder = getRecentOrder();
        if (recentOrder != null) {
            findCarTypeField(recentOrder.customFields);
        }
    }

    protected void findCarTypeField(List<BasketCustomField> customFields) {
        if (customFields != null) {
            // The first field whose label refers to the car type or model is used
            for (BasketCustomField customField : customFields) {
                String label = customField.getLabel();
                // Example: "Select car type" matches by ignoring case, and "Car Model" matches by
                // contains. "car model" matches neither, since contains is case-sensitive.
                if (label.equalsIgnoreCase("Select Car Type") || label.contains("Model")) {
                    carTypeField = customField;
                    break;
                }
            }
        }
    }

    /**
     * Reuses this screen's own extras bundle, so the colour screen gets recentOrder and
     * deliverMode along with the type field. Without a carTypeField, manual entry opens instead.
     */
    protected void submitSelection() {
        if (carTypeField == null) {
            enterManually();
            return;
        }
        Bundle extras = ActivityLauncher.getExtras(this);
        // The value is set before launchCarColorPicker wraps the field, so the colour screen
        // receives the field already carrying the chosen tag.
        carTypeField.setValue((String) selectedView.getTag());
        PendingSelectCarColorActivity.launchCarColorPicker(this, extras, carTypeField);
    }

    private RecentOrder getRecentOrder() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("recentOrder"));
    }

    private void selectView(View view) {
        // Deselecting the previous container first keeps a single selection, and the latest tap
        // wins.
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = view;
        selectedView.setSelected(true);
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }
}
