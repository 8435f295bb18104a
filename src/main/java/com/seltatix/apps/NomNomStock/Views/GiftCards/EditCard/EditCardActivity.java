/*
 * Edits the name and design of an existing gift card passed in the "card" extra. populateCard
 * loads the adapter with the card's current name, or the giftCardDefault string when it has none,
 * and selects its current design from cached data. setEnabled lets the done button work only when
 * isCardModified finds a change against the stored card. onClick sends updateCard with the new
 * design and name, keeps the card's preferred flag, and closes the screen on success.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.EditCard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.BaseSelectCardDesignActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.CardDesignAdapter;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import org.parceler.Parcels;

public class EditCardActivity extends BaseSelectCardDesignActivity implements CardDesignAdapter.CardSelectionListener {
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.doneBtn)
    Button doneBtn;

    /**
     * The card is wrapped with Parceler under "card", the key getCard unwraps.
     */
    public static void start(Activity context, StoreValueCard card) {
        Bundle args = new Bundle();
        args.putParcelable("card", Parcels.wrap(card));
        ActivityLauncher.launch(context, EditCardActivity.class, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_card);

        setToolbarTitle(getString(R.string.giftCardEditTitle));
        ButterKnife.bind(this);
        setupRecyclerView();
        // Activated is set once here. Later, setEnabled changes only clickable and enabled.
        doneBtn.setActivated(true);
        populateCard();
    }

    @Override
    protected void createAdapter() {
        adapter = new EditCardAdapter(this, cardDesigns);
        adapter.setListener(this);
    }

    private void populateCard() {
        StoreValueCard card = getCard();
        // With no card to edit, the screen closes at once.
        if (card == null) {
            finish();
            return;
        }

        // A missing or empty name is shown as the default string. isCardModified does not count
        // that default as a change.
        String cardName = card.getCardName() == null || card.getCardName().isEmpty() ? getString(R.string.giftCardDefault) : card.getCardName();
        getAdapter().onCardNameChanged(cardName);

        long designId = card.getDesignId();
        try {
            // If the design cannot be loaded, the error is only logged and the screen stays open
            // with the name filled in.
            StoreValueCardDesign design = StoreValueCardManager.getInstance().getCardDesignById(designId, DataSource.CachedData);
            adapter.setSelectedDesign(design);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
        // Redraws the list once, after both the name and the design selection are set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // An adapter change enables the button only if the card really differs from the stored
        // one.
        if (!isCardModified()) {
            enabled = false;
        }
        doneBtn.setClickable(enabled);
        doneBtn.setEnabled(enabled);
    }

    private boolean isCardModified() {
        // Worked cases for the name check. With a stored name of "Lunch", an adapter name of
        // "Lunch" is unchanged and "Work" is changed. With a stored name that is null or empty,
        // the name counts as changed only when the adapter holds a non-empty name other than
        // giftCardDefault. For the design, a null selection counts as unchanged.
        StoreValueCard card = getCard();

        // Let's see if the card name has been modified
        boolean nameModified = (card.getCardName() != null && !card.getCardName().isEmpty() && getAdapter().getCardName() != null
                && !card.getCardName().equals(getAdapter().getCardName())) ||
                ((card.getCardName() == null || card.getCardName().isEmpty()) && getAdapter().getCardName() != null
                && !getAdapter().getCardName().isEmpty() && !getAdapter().getCardName().equals(getString(R.string.giftCardDefault)));

        // Let's see if the card design has been modified
        boolean designModified = adapter.getSelectedDesign() != null && card.getDesignId() != adapter.getSelectedDesign().getDesignId();

        // Card is modified if either the design or the name has been modified
        return nameModified || designModified;
    }

    private StoreValueCard getCard() {
        Bundle arguments = ActivityLauncher.getExtras(this);
        // Each call reads and unwraps the extra again; the card is not kept in a field.
        return Parcels.unwrap(arguments.getParcelable("card"));
    }

    @OnClick
    public void onClick() {
        final StoreValueCard card = getCard();

        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                StoreValueCardDesign design = adapter.getSelectedDesign();
                // The card's current preferred flag is passed back, so editing the name or design
                // leaves it as it was.
                StoreValueCardManager.getInstance().updateCard(card, design,
                        getAdapter().getCardName(), card.isPreferred());
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                LoadingDialog.dismissLoading();
                if (e != null) {
                    AppUtils.showError(EditCardActivity.this, e);
                } else {
                    // A successful update just goes back; no result is set for the caller.
                    onBackPressed();
                }

            }
        });
    }

    private EditCardAdapter getAdapter() {
        // The cast holds because createAdapter here assigns an EditCardAdapter.
        return (EditCardAdapter) adapter;
    }

}
