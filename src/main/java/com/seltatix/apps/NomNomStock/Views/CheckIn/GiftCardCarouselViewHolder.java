/*
 * Drives the swipeable gift card strip on the check-in screen. It is a horizontal RecyclerView
 * that snaps one page at a time, with a row of page indicators and text fields for the selected
 * card's balance, name and update time. Adapter position 0 is a slot with no card, and positions 1
 * to n map to cards.get(position - 1), so there are cards.size() + 1 indicators. Settled scrolls
 * and refresh both go through showCard, which updates indicators, visibility and text and asks the
 * visible card holder to flip. The quick load button opens receipt scanning when no card is
 * selected, and otherwise runs a payment and reload for a fixed amount.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.RewardDetails;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.SpacingItemDecoration;
import com.seltatix.apps.NomNomStock.Managers.BraintreePayment;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.CheckIn.Scan.ScanReceiptActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.ManageCards.ManageCardsActivity;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import java.util.Date;
import java.util.List;

import rx.Subscription;

public class GiftCardCarouselViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    RecyclerView recyclerView;
    GiftCardAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Adapter position of the selected page. It is -1 until a scroll settles or refresh restores
     * the fragment's selected card, and 0 means the no-card slot.
     */
    int selectedPosition=-1;
    ToolbarActivity activity;
    TextView balanceText;
    TextView cardNameText;
    TextView updatedAtText;
    Button loadAndManageButton;
    Button quickLoadButton;
    TextView addNewCardText;
    LinearLayout indicatorContainer;
    List<StoreValueCard> cards;
    /**
     * Pending delayed flip from refreshHolders, kept so that a newer request can cancel it.
     */
    Subscription subscription;
    /**
     * Set once a delayed flip has run. While it is true, showCard no longer resets and re-flips
     * the card holders.
     */
    boolean loadFailed;
    CheckInHomeFragment fragment;

    public GiftCardCarouselViewHolder(ToolbarActivity activity, View view, CheckInHomeFragment fragment) {
        super(view);
        this.activity=activity;
        this.fragment=fragment;
        balanceText = (TextView)view.findViewById(R.id.cardBalance);
        cardNameText = (TextView)view.findViewById(R.id.cardName);
        updatedAtText = (TextView)view.findViewById(R.id.updatedAt);
        indicatorContainer = (LinearLayout)view.findViewById(R.id.indicatorContainer);
        loadAndManageButton = (Button)view.findViewById(R.id.loadAndManage);
        quickLoadButton = (Button)view.findViewById(R.id.quickLoad);
        addNewCardText = (TextView)view.findViewById(R.id.addNewCard);
        loadAndManageButton.setOnClickListener(this);
        quickLoadButton.setOnClickListener(this);
        // Holds the same list object as the fragment, so the carousel sees later changes made to
        // that list but not a replacement of the fragment's field.
        this.cards=fragment.storeValueCards;
        loadFailed=false;
        setupRecyclerView(view);
    }

    private void setupRecyclerView(View view) {
        this.adapter = new GiftCardAdapter(activity, cards);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // The PagerSnapHelper attached below makes this horizontal list settle on one card per
        // swipe.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dpToPx(15),DisplayUtils.dpToPx(15)));
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The fully visible item is read only once the snap has settled.
                // findFirstCompletelyVisibleItemPosition can return RecyclerView.NO_POSITION (-1),
                // which getCard treats as no card.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    LinearLayoutManager layoutManager = ((LinearLayoutManager)recyclerView.getLayoutManager());
                    selectedPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    showCard(selectedPosition);
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void refresh() {
        updateIndicators();

        if (!cards.isEmpty()) {
            // On the first refresh this restores the fragment's selected card, and +1 turns its
            // list index into an adapter position. For example, index 2 becomes position 3, and a
            // card missing from the list gives -1 + 1 = 0, the no-card slot.
            if (selectedPosition==-1 && fragment.selectedCard!=null) {
                StoreValueCard card = fragment.selectedCard;
                int index=cards.indexOf(card);
                selectedPosition=index+1;
            }
            // A position with no card is neither scrolled to nor shown here, so the current
            // display stays as it is.
            if (hasCard(selectedPosition)) {
                layoutManager.scrollToPositionWithOffset(selectedPosition,DisplayUtils.dpToPx(15));
                showCard(selectedPosition);
            }
        } else {
            // With no cards at all, position 0 drives the empty state.
            showCard(0);
        }

        // Called after positioning so that the adapter rebinds its pages against the current list.
        adapter.notifyDataSetChanged();
    }

    private void updateIndicators() {
        int count=indicatorContainer.getChildCount();
        // One dot per card plus one for the no-card slot, so 2 cards need 3 dots. The dots are
        // rebuilt only when that count changes.
        int desiredCount=fragment.storeValueCards.size()+1;
        if (count!=desiredCount) {
            indicatorContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i=0; i<desiredCount; i++) {
                View indicatorView=inflater.inflate(R.layout.row_indicator_selector, indicatorContainer, false);
                indicatorView.setSelected(false);
                indicatorContainer.addView(indicatorView);
            }
        }
    }

    private void updateIndicatorSelection(int selectedPosition) {
        int childCount=indicatorContainer.getChildCount();
        for (int i=0; i<childCount; i++) {
            View child=indicatorContainer.getChildAt(i);
            // Dot i lights for adapter position i, so position 0 lights the first dot.
            if (i==selectedPosition) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    private void showCard(int position) {
        updateIndicatorSelection(position);

        // Resetting and flipping is skipped once a delayed flip has run, and when there are no
        // card pages.
        if (!loadFailed) {
            if (!cards.isEmpty()) {
                refreshHolders(position);
            }
        }

        updateVisibility(position);

        // Visibility is set before the early return, so the empty state also gets its layout.
        StoreValueCard card=getCard(position);
        if (card==null) {
            showEmptyState();
            return;
        }

        // Restores the quick load label in case showEmptyState switched it to the scan receipt
        // label.
        quickLoadButton.setText(R.string.giftCardQuickLoad);
        double balance=card.getBalance();
        balanceText.setText("$"+ FormatUtils.formatDecimal(balance,2));
        String cardName=card.getCardName();
        if (cardName==null || cardName.isEmpty()) {
            // A missing name is filled in on the card object itself, so nameAndLastThreeDigits and
            // later reads see the default name.
            card.setCardName(activity.getString(R.string.giftCardDefault));
        }
        cardNameText.setText(card.nameAndLastThreeDigits());

        // updatedAt
        String updatedAtString="";
        Date updatedAt=card.getUpdatedAt();
        // Without an update time the text stays empty, which also clears the previous card's date.
        if (updatedAt!=null) {
            String date= FormatUtils.formatDate(updatedAt, FormatUtils.DateFormatStyle.DateTime);
            updatedAtString=String.format(activity.getString(R.string.giftCardUpdatedAt),date);
        }
        updatedAtText.setText(updatedAtString);
    }

    private void updateVisibility(int position) {
        // There are three layouts. With no cards, the add-card prompt shows and the dots are
        // hidden. With cards but the no-card slot selected, the name and the prompt are both
        // hidden. On a card page, the name shows and the update text uses a different grey.
        if (cards.isEmpty()) {
            addNewCardText.setVisibility(View.VISIBLE);
            cardNameText.setVisibility(View.GONE);
            indicatorContainer.setVisibility(View.GONE);
            updatedAtText.setTextColor(ContextCompat.getColor(activity, R.color.colorGrey2));
        } else {
            if (!hasCard(position)) {
                addNewCardText.setVisibility(View.GONE);
                cardNameText.setVisibility(View.GONE);
                updatedAtText.setTextColor(ContextCompat.getColor(activity, R.color.colorGrey2));
                indicatorContainer.setVisibility(View.VISIBLE);
            } else {
                addNewCardText.setVisibility(View.GONE);
                cardNameText.setVisibility(View.VISIBLE);
                updatedAtText.setTextColor(ContextCompat.getColor(activity, R.color.colorGrey3));
                indicatorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmptyState() {
        // Shown for the no-card slot. The quick load button then reads as the scan receipt action,
        // matching onClick, which opens ScanReceiptActivity when no card is selected.
        balanceText.setText(R.string.loyalty_card);
        updatedAtText.setText(R.string.checkInUseCard);
        quickLoadButton.setText(R.string.checkInEarnScanReceipt);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.loadAndManage:
                openManageCards();
                break;
            case R.id.quickLoad:
                // selectedPosition is updated only by settled scrolls and by refresh; before
                // either runs, its value of -1 counts as no card.
                if (!hasCard(selectedPosition)) {
                    ActivityLauncher.launch(activity, ScanReceiptActivity.class);
                } else {
                    quickLoad();
                }
                break;
        }
    }

    private void openManageCards() {
        ActivityLauncher.launch(activity, ManageCardsActivity.class);
    }

    private void quickLoad() {
        // Returns silently if no card is selected, although onClick only calls this when one is.
        final StoreValueCard card=getCard(selectedPosition);
        if (card==null)
            return;

        // Each quick load adds a fixed 25. The cap is 250 unless the cached reward details give a
        // non-zero maximum, and if fetching them throws, the error is logged and 250 is kept.
        final double quickLoadAmount=25;
        double maxLoad=250;
        try {
            RewardDetails details = AccountService.getInstance().fetchDetails(DataSource.CachedData);
            if (details.getMaximumDiscount() != 0) {
                maxLoad = details.getMaximumDiscount();
            }
        } catch (Exception e)
        {
            timber.log.Timber.e(e);
        }
        // Rejects loads that would go over the cap: a balance of 230 + 25 = 255 > 250 shows the
        // alert, while 225 + 25 = 250 is allowed.
        if (card.getBalance()+quickLoadAmount>maxLoad) {
            String maxLoadString=String.format(activity.getString(R.string.giftCardMax), FormatUtils.formatDecimal(maxLoad,2));
            AlertUtils.showAlert(activity,maxLoadString, activity.getString(R.string.giftCardTooMuch), null, false);
            return;
        }

        BraintreePayment.getInstance().startPayment(activity, new BraintreePayment.NonceCallback() {
            @Override
            public void onNonce(final String nonce, final String deviceData) {
                // The loading dialog opens only after a nonce arrives, and the second
                // ResultCallback passed to runDelayed dismisses it.
                LoadingDialog.showLoading(activity, activity.getString(R.string.pleaseWait));

                TaskRunner.runDelayed(new TaskRunner.Task() {
                    @Override
                    public void execute() throws Exception {
                        // If reloadCard throws, the postCallback below is never reached, so the
                        // analytics event and success message only follow a completed reload.
                        StoreValueCardManager.getInstance().reloadCard(card,deviceData, quickLoadAmount, nonce);
                        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                            @Override
                            public void onResult(Exception ex) {
                                User loggedInUser = SessionManager.getInstance().getUser();
                                // The analytics event needs the signed-in user's email, so it is
                                // skipped when no user is in session.
                                if (loggedInUser != null) {
                                    AnalyticsTracker.getInstance().logQuickLoad(card.getCardId(),loggedInUser.getEmailAddress(), quickLoadAmount);
                                }
                                // The activity may have finished while the payment ran, and in
                                // that case the UI work is skipped.
                                if (activity != null && !activity.isFinishing()) {
                                    AlertUtils.showMessage(activity,
                                            String.format(activity.getString(R.string.giftCardSuccessLoad), FormatUtils.formatDecimal(quickLoadAmount,2)));
                                    // Re-renders the selected page from the card object after the
                                    // reload.
                                    showCard(selectedPosition);
                                }
                            }
                        });
                    }
                }, new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception ex) {
                        LoadingDialog.dismissLoading();
                        if (activity != null && !activity.isFinishing()) {
                            if (ex != null) {
                                // Errors are shown only to a live activity, but the loading dialog
                                // is dismissed either way.
                                AppUtils.showError(activity, ex);
                            }
                        }
                    }
                });
            }
        }, quickLoadAmount, BraintreePayment.PaymentType.Reload, card);
    }

    private boolean hasCard(int position) {
        return getCard(position) != null;
    }

    private StoreValueCard getCard(int position) {
        // Position 0 is the no-card slot, so position p maps to cards[p - 1]; p of 0 or less, or
        // above cards.size(), gives null.
        int index = position - 1;
        if (index < 0 || cards.isEmpty() || index >= cards.size())
            return null;
        return cards.get(index);
    }

    // Resets all visible cards, then flips the card at the given position after a short delay.
    private void refreshHolders(final int position) {
        // Cancels a flip that is still pending, so only the latest position gets flipped.
        if (subscription!=null) {
            subscription.unsubscribe();
            subscription=null;
        }
        int itemCount=adapter.getItemCount();
        for (int i=0; i<itemCount; i++) {
            // Holders that are not laid out come back as null and are skipped.
            GiftCardViewHolder holder=(GiftCardViewHolder)recyclerView.findViewHolderForAdapterPosition(i);
            if (holder!=null)
                holder.resetFlip();
        }
        // The task itself is empty; it only serves to run the flip callback later, after the
        // resets above.
        subscription=TaskRunner.runDelayed(new TaskRunner.Task() {
             @Override
             public void execute() throws Exception {
             }
         },
         new TaskRunner.ResultCallback() {
             @Override
             public void onResult(Exception error) {
                 GiftCardViewHolder holder=(GiftCardViewHolder)recyclerView.findViewHolderForAdapterPosition(position);
                 if (holder!=null) {
                     // loadFailed is set only when a holder was found and flipped, so if the
                     // position has no holder yet, a later showCard tries again.
                     holder.flip(true);
                     loadFailed=true;
                 }
             }
         },1L );
    }
}
