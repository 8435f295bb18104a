/*
 * Asks the user to confirm deleting a card. Yes casts the host activity to OnCardDeleteListener,
 * passes it the "position" argument and dismisses the dialog; cancel only dismisses. The host
 * activity must implement the interface, and the fragment must be created with a "position" int
 * argument.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Views.BaseDialogFragment;
import com.seltatix.apps.NomNomStock.R;

public class DeleteCreditCardAlertDialog extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delete_credit_card_alert, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick
    public void onYesButtonClicked() {
        // The cast throws ClassCastException if the host does not implement the listener; the null
        // check only covers a fragment with no activity.
        OnCardDeleteListener onLoadListener = (OnCardDeleteListener) getActivity();
        if(onLoadListener!=null) onLoadListener.onDeleteCard(getArguments().getInt("position"));
        // dismissAllowingStateLoss avoids an exception when the click arrives after the host's
        // state has been saved.
        dismissAllowingStateLoss();
    }

    @OnClick
    public void cancelButtonClicked(){
        dismissAllowingStateLoss();
    }

    @Override
    protected int getDialogWidth() {
        // Both dimensions wrap the content, so the dialog sizes itself to its layout.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface OnCardDeleteListener {
        public void onDeleteCard(int position);
    }

}
