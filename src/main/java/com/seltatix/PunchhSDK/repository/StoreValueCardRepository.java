/*
 * Manages the "punchh" stored value (gift) cards. Card operations call GiftCardApi with the
 * session's token, convert the reply to a StoreValueCard and write it to Realm through saveCard or
 * saveCards. saveCard broadcasts CardsUpdated, and single-card removals go through
 * removeCachedCard, which broadcasts too. Card designs are read only from Realm, where the static
 * cacheDesigns puts them during the metadata sync. saveCard demotes the cached preferred card
 * before a newly preferred one is written, and getDefaultCard reads that flag back.
 */
package com.seltatix.PunchhSDK.repository;

import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmStoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.services.StoreValueCardService;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.PunchhSDK.api.GiftCardApi;
import com.seltatix.PunchhSDK.api.SecureTokenApi;
import com.seltatix.PunchhSDK.model.GiftCard;
import com.seltatix.PunchhSDK.model.GiftCardDesign;

import io.realm.Sort;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import timber.log.Timber;

public class StoreValueCardRepository implements StoreValueCardService, PunchhSource {
	/**
	 * The payment provider's code is sent with the session token, and the token the server returns
	 * is passed straight back without caching.
	 */
	@Override
	public String getSecureToken(final StoreValueCardManager.PaymentProvider paymentProvider) throws Exception {
		return SecureTokenApi.getSecureToken(SessionManager.getInstance().getUserToken(getServiceName()), paymentProvider.code);
	}

	@Override
	public List<StoreValueCard> getStoreValueCards(final DataSource dataSource) throws Exception {
		if (dataSource == DataSource.CachedData) {
			return loadCachedCards();
		}
		// A full fetch is saved with clearAndAdd set, so cards no longer on the server vanish from
		// the cache, and an empty reply leaves the cache empty.
		final List<GiftCard> giftCards = GiftCardApi.listGiftCards(SessionManager.getInstance().getUserToken(getServiceName()));
		final List<StoreValueCard> storeValueCards = new ArrayList<>();
		for (final GiftCard giftCard : giftCards) {
			storeValueCards.add(giftCard.toStoreValueCard());
		}
		saveCards(storeValueCards, true);
		BroadcastHelper.sendEvent(SdkConfig.context, EventType.CardsUpdated);
		return storeValueCards;
	}

	@Override
	public StoreValueCard createCard(final StoreValueCardDesign storeValueCardDesign, final String cardNumber, final String pin, final String cardName) throws Exception {
		// The card number and pin are sent to the server, and the card it returns is saved, which
		// may demote an earlier preferred card.
		final StoreValueCard storeValueCard = GiftCardApi.createGiftCard(SessionManager.getInstance().getUserToken(getServiceName()), storeValueCardDesign.getDesignId(), cardNumber, pin, cardName).toStoreValueCard();
		saveCard(storeValueCard);
		return storeValueCard;
	}

	@Override
	public StoreValueCard purchaseCard(final StoreValueCardDesign storeValueCardDesign, final String deviceData, final double amount, final String cardName, final String paymentNonce) throws Exception {
		// The purchase is charged first, and the follow-up update only sets the name and design,
		// with preferred false. If that rename fails, the error is logged and the card from the
		// purchase reply is saved instead, so the paid card is still cached.
		GiftCard giftCard = GiftCardApi.purchaseGiftCard(SessionManager.getInstance().getUserToken(getServiceName()), deviceData, storeValueCardDesign.getDesignId(), amount, paymentNonce);
		try {
			giftCard = GiftCardApi.updateGiftCard(SessionManager.getInstance().getUserToken(getServiceName()), storeValueCardDesign.getDesignId(), cardName, false, giftCard.getCardId());
		} catch (Exception e) {
			Timber.e(e);
		}
		final StoreValueCard storeValueCard = giftCard.toStoreValueCard();
		saveCard(storeValueCard);
		return storeValueCard;
	}

	@Override
	public StoreValueCard updateCard(final StoreValueCard storeValueCard, final StoreValueCardDesign storeValueCardDesign, final String cardName, final boolean isPreferred) throws Exception {
		// The card returned by the server replaces the cached one; with isPreferred true, saveCard
		// clears the flag on the previous default first.
		final StoreValueCard newCard = GiftCardApi.updateGiftCard(SessionManager.getInstance().getUserToken(getServiceName()), storeValueCardDesign.getDesignId(), cardName, isPreferred, storeValueCard.getCardId()).toStoreValueCard();
		saveCard(newCard);
		return newCard;
	}

	@Override
	public StoreValueCard reloadCard(final StoreValueCard storeValueCard, final String deviceData, final double amount, final String paymentNonce) throws Exception {
		// The reload amount and payment nonce go to the server, and the card it returns is cached.
		final StoreValueCard newCard = GiftCardApi.reloadGiftCard(SessionManager.getInstance().getUserToken(getServiceName()), deviceData, storeValueCard.getCardId(), amount, paymentNonce).toStoreValueCard();
		saveCard(newCard);
		return newCard;
	}

	@Override
	public List<StoreValueCardDesign> getCardDesigns(final DataSource dataSource) throws Exception {
		// The data source is not used: designs come from the Realm cache in the order Realm
		// returns them.
		final Realm realm = Realm.getDefaultInstance();
		final List<StoreValueCardDesign> storeValueCardDesigns = (List) Observable.from(realm.where(RealmStoreValueCardDesign.class).findAll()).map(new Func1() {
			@Override
			public Object call(Object value) {
				return toDesign((RealmStoreValueCardDesign) value);
			}

			public StoreValueCardDesign toDesign(final RealmStoreValueCardDesign realmStoreValueCardDesign) {
				return realmStoreValueCardDesign.toStoreValueCardDesign();
			}
		}).toList().toBlocking().single();
		realm.close();
		return storeValueCardDesigns;
	}

	@Override
	public StoreValueCardDesign getCardDesign(final long designId, final DataSource dataSource) throws Exception {
		final Realm realm = Realm.getDefaultInstance();
		// Looks up one cached design by id and returns null when it is not cached.
		final RealmStoreValueCardDesign realmStoreValueCardDesign = realm.where(RealmStoreValueCardDesign.class).equalTo("designId", Long.valueOf(designId)).findFirst();
		final StoreValueCardDesign storeValueCardDesign = realmStoreValueCardDesign != null ? realmStoreValueCardDesign.toStoreValueCardDesign() : null;
		realm.close();
		return storeValueCardDesign;
	}

	@Override
	public StoreValueCard getDefaultCard() throws Exception {
		final Realm realm = Realm.getDefaultInstance();
		// The default card is the first cached record with preferred set, or null when none has
		// it.
		final RealmStoreValueCard realmStoreValueCard = realm.where(RealmStoreValueCard.class).equalTo("preferred", Boolean.valueOf(true)).findFirst();
		final StoreValueCard storeValueCard = realmStoreValueCard != null ? realmStoreValueCard.storeValueCard() : null;
		realm.close();
		return storeValueCard;
	}

	@Override
	public boolean removeCard(StoreValueCard storeValueCard) throws Exception {
		// The cached copy is removed and CardsUpdated sent whatever the server answered.
		final boolean response = GiftCardApi.deleteGiftCard(SessionManager.getInstance().getUserToken(getServiceName()), storeValueCard.getCardId());
		removeCachedCard(storeValueCard);
		return response;
	}

	@Override
	public String transferCard(StoreValueCard storeValueCard, final String recipientEmail, final String recipientPhone) throws Exception {
		// Transfers the full cached balance to the recipient and drops the card locally; the
		// server's reply is returned unparsed.
		final String response = GiftCardApi.transferGiftCard(SessionManager.getInstance().getUserToken(getServiceName()), storeValueCard.getCardId(), recipientEmail, recipientPhone, storeValueCard.getBalance());
		removeCachedCard(storeValueCard);
		return response;
	}

	@Override
	public StoreValueCard mergeCards(final StoreValueCard storageCard, final StoreValueCard secondaryCard) throws Exception {
		// The storage card's balance is moved into the secondary card (the destination) on the server.
		StoreValueCard storeValueCard = GiftCardApi.consolidateGiftCards(SessionManager.getInstance().getUserToken(getServiceName()), secondaryCard.getCardId(), storageCard.getCardId()).toStoreValueCard();
		// When the storage card was preferred, the merged card is updated with the preferred flag
		// so the default card survives the merge; this needs the design already cached.
		if (storageCard.isPreferred()) {
			storeValueCard = updateCard(storeValueCard, getCardDesign(storeValueCard.getDesignId(), DataSource.CachedData), storeValueCard.getCardName(), true);
		}
		// Removing the storage card deletes it on the server and locally. The merged card is then
		// saved last so the cache ends with the server's result.
		removeCard(storageCard);
		saveCard(storeValueCard);
		return storeValueCard;
	}

	/**
	 * A null list leaves the cached designs untouched, while any other list, even an empty one,
	 * replaces them all in one transaction. Before that, two blocking mapping passes turn each
	 * GiftCardDesign into a StoreValueCardDesign and then into its Realm form.
	 */
	public static void cacheDesigns(final List<GiftCardDesign> giftCardDesigns) {
		if (giftCardDesigns != null) {
			final List<StoreValueCardDesign> storeValueCardDesigns = (List) Observable.from(giftCardDesigns).map(new Func1() {
				@Override
				public Object call(Object value) {
					return toDesign((GiftCardDesign) value);
				}

				public StoreValueCardDesign toDesign(GiftCardDesign giftCardDesign) {
					return giftCardDesign.toStoreValueCardDesign();
				}
			}).toList().toBlocking().single();

			final List<RealmStoreValueCardDesign> realmStoreValueCardDesigns = (List) Observable.from(storeValueCardDesigns).map(new Func1() {
				@Override
				public Object call(Object value) {
					return toRealmDesign((StoreValueCardDesign) value);
				}

				public RealmStoreValueCardDesign toRealmDesign(StoreValueCardDesign storeValueCardDesign) {
					final RealmStoreValueCardDesign realm = new RealmStoreValueCardDesign(storeValueCardDesign);
					return realm;
				}
			}).toList().toBlocking().single();


			final Realm realm = Realm.getDefaultInstance();
			realm.beginTransaction();
			realm.where(RealmStoreValueCardDesign.class).findAll().deleteAllFromRealm();
			realm.copyToRealmOrUpdate(realmStoreValueCardDesigns);
			realm.commitTransaction();
			realm.close();
		}
	}

	@Override
	public void clearCache() throws Exception {
		// Only cards are deleted here; designs stay, and no event is broadcast.
		final Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.where(RealmStoreValueCard.class).findAll().deleteAllFromRealm();
		realm.commitTransaction();
		realm.close();
	}

	/**
	 * Deletes every cached record with the card's id and broadcasts after the commit.
	 */
	private void removeCachedCard(final StoreValueCard storeValueCard) {
		final Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.where(RealmStoreValueCard.class).equalTo("cardId", storeValueCard.getCardId()).findAll().deleteAllFromRealm();
		realm.commitTransaction();
		realm.close();
		BroadcastHelper.sendEvent(SdkConfig.context, EventType.CardsUpdated);
	}

	/**
	 * Example: card A is the cached default and card B is saved as preferred, so the list becomes
	 * [A with preferred false, B], written together without clearing. Re-saving A itself as
	 * preferred gives [A false, A true]. Because the copy follows list order, the later entry wins
	 * and A stays preferred.
	 */
	private void saveCard(final StoreValueCard storeValueCard) throws Exception {
		// if the current card is being preferred, update the previous preferred card to not be preferred
		final List<StoreValueCard> updatedCards = new ArrayList<>();
		if (storeValueCard.isPreferred()) {
			final StoreValueCard preferredCard = getDefaultCard();
			if (preferredCard != null) {
				preferredCard.setPreferred(false);
				updatedCards.add(preferredCard);
			}
		}
		updatedCards.add(storeValueCard);
		saveCards(updatedCards, false);
		BroadcastHelper.sendEvent(SdkConfig.context, EventType.CardsUpdated);
	}

	/**
	 * Converts every card to its Realm form and then writes them in one transaction. With
	 * clearAndAdd, all cached cards are deleted first; otherwise copyToRealmOrUpdate updates
	 * records with matching keys and adds the rest.
	 */
	private void saveCards(final List<StoreValueCard> storeValueCards, boolean clearAndAdd) {
		final List<RealmStoreValueCard> realmStoreValueCards = (List) Observable.from(storeValueCards).map(new Func1() {
			@Override
			public Object call(Object value) {
				return toRealmCard((StoreValueCard) value);
			}

			public RealmStoreValueCard toRealmCard(StoreValueCard storeValueCard) {
				final RealmStoreValueCard realm = new RealmStoreValueCard(storeValueCard);
				return realm;
			}
		}).toList().toBlocking().single();
		final Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		if (clearAndAdd) {
			realm.where(RealmStoreValueCard.class).findAll().deleteAllFromRealm();
		}
		realm.copyToRealmOrUpdate(realmStoreValueCards);
		realm.commitTransaction();
		realm.close();
	}

	private List<StoreValueCard> loadCachedCards() {
		final Realm realm = Realm.getDefaultInstance();
		// Cached cards are returned newest first by createdAt, converted before the realm is
		// closed.
		final List<StoreValueCard> storeValueCards = (List) Observable.from(realm.where(RealmStoreValueCard.class).findAll().sort("createdAt", Sort.DESCENDING)).map(new Func1() {
			@Override
			public Object call(Object value) {
				return toCard((RealmStoreValueCard) value);
			}

			public StoreValueCard toCard(RealmStoreValueCard realmStoreValueCard) {
				return realmStoreValueCard.storeValueCard();
			}
		}).toList().toBlocking().single();
		realm.close();
		return storeValueCards;
	}

	@Override
	public String getServiceName() {
		return "punchh";
	}

	@Override
	public boolean hasDefaultCard() {
		// Reports whether a preferred card is cached, so that ensurePreferredCard only promotes a
		// single card when none is preferred yet.
		try {
			return getDefaultCard() != null;
		} catch (Exception e) {
			Timber.e(e);
			return false;
		}
	}

	@Override
	public void refreshCards() throws Exception {
		// The cached cards are dropped first, so a signed-out session keeps none of them; a signed-in
		// session then fetches its cards again, which refills the cache and broadcasts CardsUpdated.
		clearCache();
		if (SessionManager.getInstance().isAuthenticated()) {
			getStoreValueCards(DataSource.OriginalData);
		}
	}
}
