package com.seltatix.apps.NomNomStock.Views.GiftCards.MergeCards;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.GiftCardCheckoutAdapter;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the whole balance of one gift card onto another of the user's cards, which the user picks
 * here. The emptied card is removed.
 */
public class SelectMergeCardActivity extends ToolbarActivity implements SelectableCardListener {

    @BindView(R.id.mergeDescription)
    TextView mergeDescription;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mergeButton)
    Button mergeButton;

    /**
     * The user's other cards; shared with the adapter.
     */
    final List<StoreValueCard> otherCards = new ArrayList<>();
    /**
     * The chosen destination, or null while none is chosen; it drives the merge button and which
     * tile shows as selected.
     */
    StoreValueCard destinationCard;
    GiftCardCheckoutAdapter adapter;

    /**
     * The card passed is the one whose balance is moved.
     */
    public static void start(Activity activity, StoreValueCard card) {
        // Nothing is launched when the caller is gone or closing, or when there is no card to
        // move.
        if (activity == null || activity.isFinishing() || card == null) {
            return;
        }
        Bundle extras = new Bundle();
        // The key must match the one read in getSourceCard.
        extras.putParcelable("storeValueCard", Parcels.wrap(card));
        ActivityLauncher.launch(activity, SelectMergeCardActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_merge_card);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.mergeCardTitle));

        // Without a readable source card there is nothing to merge, so the screen closes before
        // any view is filled.
        StoreValueCard sourceCard = getSourceCard();
        if (sourceCard == null) {
            finish();
            return;
        }
        mergeDescription.setText(String.format(getString(R.string.mergeCardDescription),
                FormatUtils.formatDecimal(sourceCard.getBalance(), 2), sourceCard.nameAndLastThreeDigits()));

        // The activity is both the context and the selection host. The adapter shares otherCards,
        // so rebuild shows whatever the list holds at that time.
        adapter = new GiftCardCheckoutAdapter(this, this, otherCards, getString(R.string.mergeCardListHeader));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // No destination is chosen yet, so the button starts inactive.
        updateMergeButton();
        loadCards();
    }

    private StoreValueCard getSourceCard() {
        return Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("storeValueCard"));
    }

    private void loadCards() {
        // Read before the task starts so the background code only uses a captured final value.
        final StoreValueCard sourceCard = getSourceCard();
        // Results are collected here and copied into otherCards only in the result callback, so
        // the adapter's list never changes while the task runs.
        final List<StoreValueCard> loaded = new ArrayList<>();
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                List<StoreValueCard> cards = StoreValueCardManager.getInstance().getCards(DataSource.CachedData);
                // A null list is treated as no cards.
                if (cards != null) {
                    for (StoreValueCard card : cards) {
                        // The source card is left out so it can never be picked as its own
                        // destination; this relies on StoreValueCard.equals.
                        if (!card.equals(sourceCard)) {
                            loaded.add(card);
                        }
                    }
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // Nothing is updated once the screen is closing.
                if (isFinishing()) {
                    return;
                }
                if (error != null) {
                    AppUtils.showError(SelectMergeCardActivity.this, error);
                    return;
                }
                // Clearing first means a repeated load replaces the list rather than appending
                // duplicates.
                otherCards.clear();
                otherCards.addAll(loaded);
                adapter.rebuild();
                // Only other cards count. With none left there is nothing to merge into, and the
                // user is told so while the screen stays open.
                if (otherCards.isEmpty()) {
                    AlertUtils.showAlert(SelectMergeCardActivity.this, getString(R.string.mergeCardNoOtherCards));
                }
            }
        });
    }

    /**
     * One card at a time: choosing another replaces the choice, choosing it again clears it.
     */
    @Override
    public void onCardClicked(StoreValueCard card) {
        // With no current choice, equals against null is false, so the tapped card becomes the
        // choice.
        destinationCard = card.equals(destinationCard) ? null : card;
        // Tiles are redrawn so each asks isSelected again.
        adapter.refresh();
        updateMergeButton();
    }

    @Override
    public boolean isSelected(StoreValueCard card) {
        return card.equals(destinationCard);
    }

    private void updateMergeButton() {
        // Activation only changes the look; taps still reach mergePressed, which handles the
        // no-choice case.
        mergeButton.setActivated(destinationCard != null);
    }

    @OnClick
    void mergePressed() {
        final StoreValueCard sourceCard = getSourceCard();
        if (destinationCard == null) {
            AlertUtils.showAlert(this, getString(R.string.mergeCardSelect));
            return;
        }
        // Captured now, so confirming acts on the card named in the prompt even if the choice
        // changes while the dialog is open.
        final StoreValueCard destination = destinationCard;
        String prompt = String.format(getString(R.string.mergeCardConfirm), FormatUtils.formatDecimal(sourceCard.getBalance(), 2),
                sourceCard.nameAndLastThreeDigits(), destination.nameAndLastThreeDigits());
        // The merge only runs on confirmation; cancel does nothing.
        AlertUtils.showAlert(this, prompt, getString(R.string.mergeCardTitle), getString(R.string.mergeCardButton),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mergeCards(sourceCard, destination);
                    }
                }, getString(R.string.cancel), null, true);
    }

    private void mergeCards(final StoreValueCard sourceCard, final StoreValueCard destination) {
        // A one-element array lets the background task hand its result to the callback.
        final StoreValueCard[] merged = new StoreValueCard[1];
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The source card's balance is consolidated onto the destination, then the source
                // card is removed.
                merged[0] = StoreValueCardManager.getInstance().transferBalance(sourceCard, destination);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // Dismissed on both outcomes, before any alert is shown.
                LoadingDialog.dismissLoading();
                if (error != null) {
                    AppUtils.showError(SelectMergeCardActivity.this, error);
                    return;
                }
                // Logged only for a signed-in user. The balance logged is the one the source card
                // object held before the transfer.
                User user = SessionManager.getInstance().getUser();
                if (user != null) {
                    AnalyticsTracker.getInstance().logMergeCard(sourceCard.getCardId(), destination.getCardId(),
                            user.getEmailAddress(), sourceCard.getBalance());
                }
                // If the manager returns no card, the destination as passed in is shown, with the
                // balance it had before the merge.
                StoreValueCard result = merged[0] != null ? merged[0] : destination;
                String message = String.format(getString(R.string.mergeCardDone), result.nameAndLastThreeDigits(),
                        FormatUtils.formatDecimal(result.getBalance(), 2));
                // The screen closes only when the user acknowledges the result.
                AlertUtils.showAlert(SelectMergeCardActivity.this, message, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, false);
            }
        });
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
