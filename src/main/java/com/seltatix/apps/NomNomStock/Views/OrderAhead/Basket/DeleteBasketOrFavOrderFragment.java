/*
 * Bottom sheet that offers to delete the current basket or the favourite order linked to it, or to
 * cancel. setupDialog inflates the layout, binds the click handler with ButterKnife and hooks the
 * sheet's behaviour, so swiping the sheet away dismisses the fragment. Deleting the basket happens
 * inline and broadcasts BasketDeleted right away. Deleting the favourite shows a loading dialog,
 * runs both deletions through TaskRunner and broadcasts only on success. Every button press ends
 * with the sheet dismissing itself.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.app.Dialog;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

public class DeleteBasketOrFavOrderFragment extends BottomSheetDialogFragment {
    BottomSheetBehavior sheetBehavior;
    /**
     * The hidden state is reached when the sheet is dragged away; dismissAllowingStateLoss lets
     * the dismissal go through even after the instance state has been saved.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.delete_basket_fav_order_option_bottom_sheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // The content view's parent is the sheet container inside the dialog's CoordinatorLayout,
        // and its layout params carry the sheet's behaviour.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // If the parent has no BottomSheetBehavior, no callback is installed and sheetBehavior
        // stays null.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            sheetBehavior = (BottomSheetBehavior) behavior;
            sheetBehavior.setBottomSheetCallback(sheetCallback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;
        // The cancel button has no case here, so a cancel press only reaches the dismiss below.
        switch (view.getId()) {

            case R.id.delBasket:
                // On this path the deletion and the broadcast run synchronously, on the calling
                // thread.
                BasketManager.getInstance().deleteBasket();
                BroadcastHelper.sendEvent(NomNomApplication.getInstance(), EventType.BasketDeleted);
                break;
            case R.id.delFavOrder:
                deleteFavoriteOrder();
                break;
        }
        // The dismiss happens right after deleteFavoriteOrder has started its task, so the loading
        // dialog and the result callback outlive the sheet; the callback reports errors on the
        // activity captured before the task started.
        dismissAllowingStateLoss();
    }

    private void deleteFavoriteOrder() {
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;
        LoadingDialog.showLoading(activity, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                Basket basket = BasketManager.getInstance().getBasket();
                // The favourite is deleted before the basket is, because the favourite
                // order is read from that basket.
                OrderHistoryService.getInstance().deleteFavorite(basket.favoriteOrder);
                BasketManager.getInstance().deleteBasket();
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(final Exception ex) {
                // The loading dialog is dismissed whatever the outcome; on error no BasketDeleted
                // event is sent.
                LoadingDialog.dismissLoading();
                if (ex != null) {
                    AppUtils.showError(activity, ex);
                } else {
                    BroadcastHelper.sendEvent(NomNomApplication.getInstance(), EventType.BasketDeleted);
                }
            }
        });
    }
}
