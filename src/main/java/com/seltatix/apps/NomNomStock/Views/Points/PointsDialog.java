/*
 * Dialog about points with a "don't show again" checkbox; the static show helper attaches it to a
 * DashboardActivity. PointsDialog_ViewBinding wires the okay button to onClick, which saves the
 * checkbox choice to preferences and dismisses the dialog.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomUISDK.Views.BaseDialogFragment;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;

public class PointsDialog extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.pointsCheckBox)
    CheckBox pointsCheckBox;
    private View dialogView;

    /**
     * A new dialog instance is created on every call.
     */
    public static void show(DashboardActivity activity) {
        PointsDialog dialog = new PointsDialog();
        dialog.show(activity.getSupportFragmentManager(), "DealStoreSelectErrorDialog");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.dialog_points_screen, container);
        ButterKnife.bind(this, dialogView);
        pointsCheckBox.setOnCheckedChangeListener(this);
        return dialogView;
    }

    @OnClick
    public void onClick(View view) {
        // The flag is written only when the box is checked. Leaving it unchecked keeps whatever
        // value was stored before.
        if (pointsCheckBox.isChecked()) {
            PreferencesHelper.putBoolean("PrefPointsDialogDontShowAgain", true);
        }
        // Dismisses even after the activity's state has been saved, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    protected int getDialogWidth() {
        // Worked example: a base width of 1000 px becomes 800 px; the cast drops any fraction.
        return (int) (super.getDialogWidth() * 0.8);
    }

    @Override
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;

    }

    /**
     * The same message is announced on every change, whether the box becomes checked or unchecked,
     * since the new state is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppUtils.showAccessibilityToast((Context) getActivity(), getString(R.string.dontShowThisMessageAgain));

    }
}
