/*
 * Shows a screen for one recent order and lets the user delete that order after confirming it.
 * open stores the order in the launch extras under the key "recentOrder", and getOrder unwraps it
 * from the same key each time it is needed instead of keeping it in a field. onCreate inflates the
 * layout and binds the views. The delete handler asks for confirmation, shows a loading dialog and
 * cancels the order in a TaskRunner task; when the result arrives it hides the dialog and either
 * shows the error or opens the orders screen.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import org.parceler.Parcels;

public class OrderConfirmStoreClosedActivity extends ToolbarActivity {

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    /**
     * The order is wrapped with Parceler so it can travel through a Bundle as a Parcelable; the
     * "recentOrder" key must match the one getOrder reads.
     */
    public static void open(Activity fromActivity, RecentOrder order) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recentOrder", Parcels.wrap(order));
        ActivityLauncher.launch(fromActivity, OrderConfirmStoreClosedActivity.class, bundle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_closing);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.screenTitleStoreClosing));
    }

    @OnClick
    public void deleteOrderButtonClicked() {
        // Nothing is deleted until the user picks the positive button; the negative button has no
        // listener, so choosing it does nothing further here.
        AlertUtils.showAlert(this, getString(R.string.deleteOrderAlertMessage), null, getString(R.string.confirmationYES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadingDialog.showLoading(OrderConfirmStoreClosedActivity.this, getString(R.string.deletingingOrder));
                TaskRunner.runDelayed(new TaskRunner.Task() {
                    @Override
                    public void execute() throws Exception {
                        OrderHistoryService.getInstance().cancelOrder(getOrder());
                    }

                }, new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception exception) {
                        // The dialog is dismissed before the branch, so it is hidden on failure as
                        // well as on success.
                        LoadingDialog.dismissLoading();
                        if (exception != null) {
                            AppUtils.showError(OrderConfirmStoreClosedActivity.this, exception);
                        } else {
                            AppUtils.openOrders(OrderConfirmStoreClosedActivity.this);
                        }
                    }
                });

            }
        }, getString(R.string.confirmationNO), null, true);
    }

    private RecentOrder getOrder() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("recentOrder"));
    }

}
