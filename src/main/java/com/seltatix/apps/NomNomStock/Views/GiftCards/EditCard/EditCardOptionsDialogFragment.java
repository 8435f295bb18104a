/*
 * Bottom sheet of actions for one gift card. show passes the card in the arguments under
 * "storeValueCard", and getCard unwraps it again on each use. setupDialog inflates and binds the
 * sheet, hooks a callback that dismisses the fragment once the sheet reaches STATE_HIDDEN, and
 * decides whether the delete and set-as-preferred rows are shown. onClick dispatches by view id:
 * merge, edit and transfer open their screens, delete asks for confirmation first, and
 * set-as-preferred runs at once. Closing goes through hide, which moves the sheet to STATE_HIDDEN
 * so the callback performs the dismiss. Delete and set-as-preferred run as TaskRunner tasks behind
 * a loading dialog.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.EditCard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.GiftCards.MergeCards.SelectMergeCardActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard.TransferGiftCardActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import java.util.List;

import org.parceler.Parcels;

public class EditCardOptionsDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set in setupDialog only when the sheet's layout params carry a BottomSheetBehavior;
     * otherwise it stays null.
     */
    BottomSheetBehavior behavior;

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // dismissAllowingStateLoss means a dismiss that comes after the activity's state
                // has been saved does not throw.
                EditCardOptionsDialogFragment.this.dismissAllowingStateLoss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    public static void show(FragmentActivity activity, StoreValueCard card) {
        // Does nothing when either argument is null, so the caller gets no sheet and no error.
        if (activity != null && card != null) {
            BottomSheetDialogFragment options = new EditCardOptionsDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("storeValueCard", Parcels.wrap(card));
            options.setArguments(args);

            options.show(activity.getSupportFragmentManager(), options.getTag());
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.edit_card_option_bottom_sheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // The inflated view's parent is the sheet container inside the dialog's CoordinatorLayout.
        // That parent exists only after setContentView, and its layout params hold the behavior
        // used for hiding.
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if( behavior != null && behavior instanceof BottomSheetBehavior ) {
            this.behavior =  (BottomSheetBehavior) behavior;
            this.behavior.setBottomSheetCallback(bottomSheetCallback);
        }

        // Both rows are set once, from the card as it was when the sheet opened.
        updateDeleteVisibility(contentView);
        updatePreferredVisibility(contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        final StoreValueCard card = getCard();
        // If the activity is finishing or the card is missing, every button does nothing.
        if (activity == null || activity.isFinishing() || card == null) { return;};

        switch (view.getId()) {
            case R.id.cancel:
                hide();
                break;

            case R.id.mergeCard:
                SelectMergeCardActivity.start(getActivity(), card);
                hide();
                break;

            case R.id.editCard:
                EditCardActivity.start(getActivity(), card);
                hide();
                break;

            case R.id.deleteCard:

                // The user confirms first. Only the positive button hides the sheet and deletes
                // the card; the cancel button has no listener.
                AlertUtils.showAlert(getActivity(), getString(R.string.giftCardDeletePrompt),
                        getString(R.string.giftCardDeleteText), getString(R.string.giftCardDeleteText),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hide();
                                deleteCard(card);
                            }
                        }, getString(R.string.confirmationCancel), null, true);
                break;

            case R.id.transferCard:
                TransferGiftCardActivity.launch(getActivity(), card);
                hide();
                break;

            case R.id.setAsPreferred:
                // Unlike the other actions, this one leaves hiding the sheet to setAsPreferred,
                // which hides it just before the loading dialog appears.
                setAsPreferred(card);
                break;

            default:
                break;
        }
    }

    private void setAsPreferred(final StoreValueCard card) {
        // The activity is captured before hide, so the callbacks use this reference instead of
        // calling getActivity after the fragment may have been dismissed.
        final FragmentActivity activity = getActivity();
        hide();
        LoadingDialog.showLoading(getActivity(), getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The design is reloaded by id and the name is passed unchanged, so the update
                // changes only the preferred flag, which is set to true.
                StoreValueCardDesign design =
                        StoreValueCardManager.getInstance()
                                .getCardDesignById(card.getDesignId(), DataSource.CachedData);
                StoreValueCardManager.getInstance()
                        .updateCard(card, design, card.getCardName(), true);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                LoadingDialog.dismissLoading();

                if (e != null) {
                    // Only errors are shown. Nothing happens on success, since the sheet is
                    // already hidden.
                    AppUtils.showError(activity, e);
                }
            }
        });
    }

    private void deleteCard(final StoreValueCard card) {
        final FragmentActivity activity = getActivity();
        LoadingDialog.showLoading(activity, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                StoreValueCardManager.getInstance().deleteCard(card);
                // On success, the posted callback ends the flow by going back from the activity if
                // it is still alive. It ignores its own exception argument.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        LoadingDialog.dismissLoading();
                        if (activity != null && !activity.isFinishing()) activity.onBackPressed();
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                // Dismisses the loading dialog again and shows any error the delete threw.
                LoadingDialog.dismissLoading();
                if (e != null) {
                    AppUtils.showError(activity, e);
                }
            }
        });
    }

    private void updateDeleteVisibility(View view) {
        StoreValueCard card = getCard();
        if (card == null) { return;}

        try {
            View deleteButton = view.findViewById(R.id.deleteCard);
            List<StoreValueCard> cards = StoreValueCardManager.getInstance().getCards(DataSource.CachedData);
            // Delete is offered only when the balance is exactly zero and more than one card is
            // cached. For example, a balance of 0.0 with two cards shows the row; 0.0 with a
            // single card, or 5.0 with any number of cards, hides it.
            if (card.getBalance() == 0.0 && cards.size() > 1) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If the lookup fails, the error is logged and the row keeps the visibility it has in
            // the layout.
            timber.log.Timber.e(e);
        }
    }

    private void updatePreferredVisibility(View view) {
        View preferredButton = view.findViewById(R.id.setAsPreferred);
        StoreValueCard card = getCard();
        if (card == null) { return;}

        // A card that is already preferred gets no option to become preferred.
        if (card.isPreferred()) {
            preferredButton.setVisibility(View.GONE);
        } else {
            preferredButton.setVisibility(View.VISIBLE);
        }
    }

    private void hide() {
        // Without a behavior, the sheet is neither hidden nor dismissed by this call.
        if (behavior != null)
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private StoreValueCard getCard() {
        // Unwraps the card again from the arguments on each call. onClick and both visibility
        // checks read the card through here.
        return Parcels.unwrap(getArguments().getParcelable("storeValueCard"));
    }
}
