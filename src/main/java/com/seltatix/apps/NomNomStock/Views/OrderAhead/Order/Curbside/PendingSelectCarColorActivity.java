/*
 * Curbside colour picker for a recent order. The type picker opens it, passing the order and the
 * already filled type field in the extras. It finds the colour field among the order's custom
 * fields and lets the user select one of nine colour views. Continue sends the type and colour
 * fields together to order confirmation. Without a colour field, or via the manual-entry link, the
 * order's custom-fields form opens instead. Checkout subclasses override loading, submitting and
 * the click handlers, but they reuse selectView and findCarColorField.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderCheckoutHelper;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending.PendingOrderCustomFields;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class PendingSelectCarColorActivity extends ToolbarActivity {

    /**
     * The type field is put into the caller's bundle, so anything the caller already placed there,
     * such as recentOrder, reaches this screen as well.
     */
    public static void launchCarColorPicker(Activity launcher, Bundle extras, BasketCustomField carTypeCustomField) {
        extras.putParcelable("carTypeCustomField", Parcels.wrap(carTypeCustomField));
        ActivityLauncher.launch(launcher, PendingSelectCarColorActivity.class, extras);
    }

    /**
     * The colour view currently marked selected, or null before any tap; continueBtn refuses to
     * proceed while it is null.
     */
    View selectedView;
    /**
     * Colour field chosen by findCarColorField; subclasses fill and save this same field.
     */
    BasketCustomField customField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_color);
        // Fields are located before ButterKnife binds the views, which works because loading reads
        // only extras or the basket, not views.
        loadCustomFields();
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.selectCarColorTitle));
    }

    @OnClick({R.id.whiteCarColor, R.id.greenCarColor, R.id.grayCarColor, R.id.goldCarColor,
            R.id.blackCarColor, R.id.tanCarColor, R.id.blueCarColor, R.id.redCarColor, R.id.silverCarColor})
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
            AppUtils.showErrorMessage(this, getString(R.string.select_car_color_error));
        }
    }

    protected void loadCustomFields() {
        RecentOrder recentOrder = getRecentOrder();
        if (recentOrder != null) {
            findCarColorField(recentOrder.customFields);
        }
    }

    protected void findCarColorField(List<BasketCustomField> customFields) {
        if (customFields != null) {
            // The first field whose label refers to the car color is used
            for (BasketCustomField customField : customFields) {
                String label = customField.getLabel();
                // Example: a label "Car Color" matches through contains. "car colour" matches
                // neither test, because it is not "Select Car Color" in any case and contains is
                // case-sensitive.
                if (label.equalsIgnoreCase("Select Car Color") || label.contains("Color")) {
                    this.customField = customField;
                    break;
                }
            }
        }
    }

    /**
     * The list sent to confirmation holds the car type field first and then the colour field.
     * When customField was not found, the fields are entered manually instead.
     */
    protected void submitSelection() {
        if (customField == null) {
            enterManually();
            return;
        }
        List<BasketCustomField> list = new ArrayList<>();
        list.add((BasketCustomField) Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("carTypeCustomField")));
        // The value comes from the tag of the selected colour view, which must hold a String.
        customField.setValue((String) selectedView.getTag());
        list.add(customField);
        OrderCheckoutHelper.startOrderConfirm(this, getRecentOrder(), FulfillmentType.Curbside, list);
    }

    private RecentOrder getRecentOrder() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("recentOrder"));
    }

    private void selectView(View view) {
        // Clearing the previous view first keeps at most one colour selected. Tapping the already
        // selected view again leaves it selected.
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
