/*
 * A wrap-content dialog with two buttons: the filter-location button asks the parent fragment,
 * cast to StoreSelectListener, to refresh and then closes, while cancel only closes. Both close
 * with dismissAllowingStateLoss, so a tap that comes after the host has saved its state still
 * dismisses instead of throwing.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Views.BaseDialogFragment;
import com.seltatix.apps.NomNomStock.R;

public class DealStoreSelectErrorDialog extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_deal_store_select_error_dialog, container);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.filterLocation)
    public void onYesButtonClicked() {
        // getParentFragment is null when the dialog is shown from an activity's fragment manager,
        // and then only the dismiss runs; a parent that does not implement StoreSelectListener
        // makes this cast throw ClassCastException.
        com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealStoreSelectErrorDialog.StoreSelectListener dialogListener = (com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealStoreSelectErrorDialog.StoreSelectListener) getParentFragment();
        if (dialogListener != null) {
            dialogListener.onRefresh();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.cancel)
    public void cancelButtonClicked() {
        dismissAllowingStateLoss();
    }

    /**
     * Implemented by the fragment that shows this dialog as a child; onRefresh is its only
     * callback.
     */
    public interface StoreSelectListener {

        void onRefresh();

    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
