/*
 * Reuses the gift-card management screen as a multi-select picker for paying at checkout. Cards
 * chosen earlier arrive in the "cards" extra and seed selectedCards. Each tap on a card adds it to
 * that list or removes it, then refreshes the adapter so the rows redraw from isSelected. Pressing
 * done returns the current list in the "selectedCards" extra with RESULT_OK and closes the screen.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.ManageCards.ManageCardsActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.MergeCards.SelectableCardListener;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class CheckoutSelectPaymentCardActivity extends ManageCardsActivity implements SelectableCardListener {

    @BindView(R.id.doneButton)
    Button doneButton;

    List<StoreValueCard> selectedCards = new ArrayList<>();;

    @Override
    protected void setUpCardList() {
        // The preselected list is loaded before the adapter is built, so the first draw already
        // marks those cards.
        readSelectedCards();
        setToolbarTitle(getString(R.string.selectPaymentTitle));
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setActivated(true);

        // This activity is passed twice: once as the host and once as the SelectableCardListener
        // that receives clicks and answers isSelected.
        adapter = new GiftCardCheckoutAdapter(this, this, getCards(), getString(R.string.giftCardManageHeader));
    }

    private void readSelectedCards(){
        List<StoreValueCard> selectedCards = Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("cards"));
        // A null result leaves the list empty instead of replacing it.
        if(selectedCards!=null) this.selectedCards.addAll(selectedCards);
    }

    @Override
    public void onCardClicked(StoreValueCard card) {
        if (isSelected(card)) {
            deselectCard(card);
        } else {
            selectCard(card);
        }
    }

    @Override
    public boolean isSelected(StoreValueCard card) {
        // Membership uses List.contains, so matching depends on how StoreValueCard defines equals.
        return selectedCards.contains(card);
    }

    private void deselectCard(StoreValueCard card) {
        selectedCards.remove(card);
        setupSwipeRefresh();
    }

    private void selectCard(StoreValueCard card) {
        selectedCards.add(card);
        setupSwipeRefresh();
    }

    private void setupSwipeRefresh() {
        adapter.refresh();
    }

    @OnClick
    void doneButtonPressed() {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedCards", Parcels.wrap(selectedCards));
        returnIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, returnIntent);
        // setResult runs before super.onBackPressed, so the result is already in place when the
        // activity finishes.
        super.onBackPressed();
    }

}
