/*
 * Screen for choosing a design for a new digital card. It shows the base class's design grid
 * through an EditCardAdapter, and its done button starts the purchase flow for the selected
 * design. The adapter calls setEnabled whenever the selection changes. When the started screen
 * returns RESULT_OK, that result is passed back to this screen's caller and this screen closes.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.CreateCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.BaseSelectCardDesignActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.CardDesignAdapter;
import com.seltatix.apps.NomNomStock.Views.GiftCards.EditCard.EditCardAdapter;
import com.seltatix.apps.NomNomStock.Views.GiftCards.Reload.SelectLoadAmountActivity;

public class CreateCardActivity extends BaseSelectCardDesignActivity implements CardDesignAdapter.CardSelectionListener {

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.doneBtn)
    Button doneBtn;

    public static void start(Activity activity, Bundle extras) {
        ActivityLauncher.launch(activity, CreateCardActivity.class, extras, 123);
    }

    public static void start(Activity activity) {
        start(activity, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_design);

        setToolbarTitle(getString(R.string.giftCardNewDigitalTitle));

        // Binding must follow setContentView so the views exist, and must come before
        // setupRecyclerView, which uses recyclerView.
        ButterKnife.bind(this);

        setupRecyclerView();
        doneBtn.setText(R.string.giftCardCreateDone);
    }

    @Override
    protected void createAdapter() {
        adapter = new EditCardAdapter(this, cardDesigns);
        adapter.setListener(this);
    }

    @Override
    public void setEnabled(boolean shouldBeEnabled) {
        // Keeps the clickable, enabled and activated states in step from one flag.
        doneBtn.setClickable(shouldBeEnabled);
        doneBtn.setEnabled(shouldBeEnabled);
        doneBtn.setActivated(shouldBeEnabled);
    }

    @OnClick
    public void onClick() {
        // Does nothing when no design is selected.
        StoreValueCardDesign design = adapter.getSelectedDesign();
        if (design != null) {
            // The cast holds because createAdapter always builds an EditCardAdapter.
            SelectLoadAmountActivity.startPurchase(this, ((EditCardAdapter) adapter).getCardName(), design);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave this screen open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

}
