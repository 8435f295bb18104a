package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.BaseSelectCardDesignActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.CardDesignAdapter;
import com.seltatix.apps.NomNomStock.Views.GiftCards.EditCard.EditCardAdapter;
import com.seltatix.apps.NomNomStock.Views.GiftCards.Reload.SelectLoadAmountActivity;

/**
 * First step of buying a gift card to send: a name and a design. The amount and payment follow;
 * the bought card comes back to the caller under "card".
 */
public class SelectGiftCardDesignActivity extends BaseSelectCardDesignActivity implements CardDesignAdapter.CardSelectionListener {

    @BindView(R.id.doneBtn)
    Button doneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_design);
        setToolbarTitle(getString(R.string.giftCardSendTitle));

        // The list and button are bound before the list is set up.
        ButterKnife.bind(this);

        setupRecyclerView();
        doneBtn.setText(R.string.giftCardCreateDone);
    }

    @Override
    protected void createAdapter() {
        // The name field at the top of the list is read in onClick.
        adapter = new EditCardAdapter(this, cardDesigns);
        adapter.setListener(this);
    }

    @Override
    public void setEnabled(boolean shouldBeEnabled) {
        doneBtn.setClickable(shouldBeEnabled);
        doneBtn.setEnabled(shouldBeEnabled);
        doneBtn.setActivated(shouldBeEnabled);
    }

    @OnClick
    public void onClick() {
        StoreValueCardDesign design = adapter.getSelectedDesign();
        if (design != null) {
            SelectLoadAmountActivity.startPurchase(this, ((EditCardAdapter) adapter).getCardName(), design);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bought card is handed on to the screen that opened this one.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
