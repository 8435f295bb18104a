/*
 * Shows a bottom sheet that lists a contact's addresses or phone numbers. show packs the map and a
 * title flag into the fragment arguments. setupDialog inflates the layout, sets the title, hands
 * the map to a ContactListAdapter with the hosting activity as listener, and keeps the sheet's
 * BottomSheetBehavior. hide moves that behavior to the hidden state, and the shared callback then
 * dismisses the fragment, so a call to hide or a swipe that hides the sheet ends in dismissal.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.R;

import java.util.HashMap;
import java.util.List;

/**
 * Bottom sheet listing a contact's emails (or phone numbers) grouped by type label; picking one
 * reports it to the host, which must be a RecipientSelectListener, and hides the sheet.
 */
public class GiftCardTransferContactBottomSheet extends BottomSheetDialogFragment {

    /**
     * Set in setupDialog only when the sheet's parent carries a BottomSheetBehavior; hide reads
     * it.
     */
    BottomSheetBehavior behavior;

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Only the hidden state dismisses; dragging and settling leave the sheet open.
            // dismissAllowingStateLoss does not throw if the host has already saved its state.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * The framework needs this empty public constructor to recreate the fragment; all data travels
     * in the arguments.
     */
    public GiftCardTransferContactBottomSheet() {
    }

    /**
     * The map goes into the arguments, so its lists must be serializable (ArrayList is).
     * isPhoneNumbers only chooses the sheet's title.
     */
    public static void show(FragmentManager fragmentManager, HashMap<String, List<String>> contactsByType, boolean isPhoneNumbers) {
        // A null manager or map shows nothing, while an empty map still opens the sheet.
        if (fragmentManager == null || contactsByType == null)
            return;

        GiftCardTransferContactBottomSheet bottomSheet = new GiftCardTransferContactBottomSheet();
        Bundle args = new Bundle();
        args.putSerializable("contactsByType", contactsByType);
        args.putBoolean("isPhoneNumbers", isPhoneNumbers);
        bottomSheet.setArguments(args);
        bottomSheet.show(fragmentManager, bottomSheet.getTag());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.contact_bottom_sheet, null);
        dialog.setContentView(contentView);

        Bundle args = getArguments();
        // When the arguments are missing, the email title is used.
        boolean isPhoneNumbers = args != null && args.getBoolean("isPhoneNumbers");
        TextView titleView = contentView.findViewById(R.id.contactTitle);
        titleView.setText(getString(isPhoneNumbers ? R.string.contactSelectPhone : R.string.contactSelectEmail));

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast throws ClassCastException when the hosting activity is not a
        // RecipientSelectListener; a null activity passes through as a null listener.
        recyclerView.setAdapter(new ContactListAdapter(this, (RecipientSelectListener) getActivity(), getContactsByType()));

        // The content view has a parent only after the setContentView call above, so this lookup
        // must stay after it; the parent's layout params carry the sheet's behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // If no BottomSheetBehavior is found, behavior stays null and hide() does nothing.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            this.behavior = (BottomSheetBehavior) behavior;
            this.behavior.setBottomSheetCallback(bottomSheetCallback);
        }
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, List<String>> getContactsByType() {
        Bundle args = getArguments();
        HashMap<String, List<String>> contactsByType = args != null ? (HashMap<String, List<String>>) args.getSerializable("contactsByType") : null;
        // An empty map stands in for missing arguments so the adapter never receives null.
        return contactsByType != null ? contactsByType : new HashMap<String, List<String>>();
    }

    public void hide() {
        if (behavior != null)
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
