/*
 * Serves the "punchh" loyalty account, rewards, history, check-ins and redemptions. Each getter
 * either returns what the inherited Realm repository has cached, when asked for CachedData, or
 * calls the Punchh API with the session's token for the service name. In that case it converts the
 * reply into core models, stores it and broadcasts an update. Membership tiers are cached by the
 * static cacheLoyaltyTiers, which the metadata sync calls, and are passed in when an account
 * balance is converted. Redemptions are saved as they are made and looked up later by reward id.
 */
package com.seltatix.PunchhSDK.repository;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyStatus;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreCheckIn;
import com.seltatix.NomNomCoreSDK.data.RealmLoyaltyRepository;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.PunchhSDK.api.AccountApi;
import com.seltatix.PunchhSDK.api.CheckinApi;
import com.seltatix.PunchhSDK.model.AccountHistoryItem;
import com.seltatix.PunchhSDK.model.Checkin;
import com.seltatix.PunchhSDK.model.MembershipTier;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PunchhLoyaltyRepository extends RealmLoyaltyRepository implements PunchhSource {
	/**
	 * Rewards come from the account, so any source other than CachedData also refetches the
	 * balance, saves it and broadcasts AccountStatusUpdated.
	 */
	@Override
	public List<LoyaltyReward> getLoyaltyRewards(final DataSource dataSource) throws Exception {
		final LoyaltyStatus account = getLoyaltyAccount(dataSource);
		return account.getRewards();
	}

	@Override
	public LoyaltyStatus getLoyaltyAccount(final DataSource dataSource) throws Exception {
		if (dataSource == DataSource.CachedData) {
			return loadAccount();
		}

		// The tiers are read with the caller's data source and handed to the balance conversion,
		// so the account carries tier information alongside its balance.
		final LoyaltyStatus account = AccountApi.getAccountBalance(SessionManager.getInstance().getUserToken(getServiceName())).toLoyaltyStatus(getLoyaltyTiers(dataSource));
		// The account is saved before the broadcast so that listeners reloading from the cache see
		// the new balance.
		saveAccount(account);
		BroadcastHelper.sendEvent(SdkConfig.context, EventType.AccountStatusUpdated);
		return account;
	}

	@Override
	public List<LoyaltyTransaction> getLoyaltyTransactions(final DataSource dataSource) throws Exception {
		if (dataSource == DataSource.CachedData) {
			return loadTransactions();
		}

		final List<AccountHistoryItem> items = AccountApi.getAccountHistory(SessionManager.getInstance().getUserToken(getServiceName()));
		final List<LoyaltyTransaction> transactions = new ArrayList<>();
		for (final AccountHistoryItem item : items) {
			transactions.add(item.toLoyaltyTransaction());
		}


		// The cache is given the full converted list before it is returned, so later CachedData
		// calls read this history.
		replaceTransactions(transactions);
		return transactions;
	}

	@Override
	public List<StoreCheckIn> getStoreCheckIns(final DataSource dataSource) throws Exception {
		// always get it from the server
		final List<Checkin> checkins = CheckinApi.fetchCheckins(SessionManager.getInstance().getUserToken(getServiceName()));
		List<StoreCheckIn> storeCheckIns = new ArrayList<>();
		for (final Checkin checkin : checkins) {
			storeCheckIns.add(checkin.toStoreCheckIn());
		}
		// Check-ins are not cached here; they only mark the matching stores as recently ordered.
		StoreRepository.markRecentlyOrdered(storeCheckIns);
		// Unlike the other updates here, this one goes out through sendAction with the event's
		// label.
		BroadcastHelper.sendAction(SdkConfig.context, EventType.AccountHistoryUpdated.label);
		return storeCheckIns;
	}

	@Override
	public LoyaltyRedemption redeemReward(final LoyaltyReward loyaltyReward, final Store store) throws Exception {
		// The store's id and coordinates are sent with the reward id, and the redemption is saved
		// locally only after the server has created it.
		final LoyaltyRedemption redemption = AccountApi.createRedemption(SessionManager.getInstance().getUserToken(getServiceName()), loyaltyReward.getRewardId(), store.getStoreId(), store.getLatitude(), store.getLongitude()).toLoyaltyRedemption();
		// The redeemable id is set from the reward id so getRedemption can later find this record
		// by that reward.
		redemption.setRedeemableId(loyaltyReward.getRewardId());
		saveRedemption(redemption);
		return redemption;
	}

	@Override
	public LoyaltyRedemption getRedemption(long redeemableId) throws Exception {
		// Returns the first cached redemption whose redeemableId matches and whose status is
		// "redeemable", converted before the realm is closed. The result is null when none match.
		LoyaltyRedemption loyaltyRedemption = null;
		Realm realm = Realm.getDefaultInstance();
		RealmResults redemptions = realm.where(RealmLoyaltyRedemption.class).equalTo("redeemableId", Long.valueOf(redeemableId)).equalTo("status", "redeemable").findAll();
		if (!redemptions.isEmpty()) {
			loyaltyRedemption = ((RealmLoyaltyRedemption) redemptions.get(0)).toLoyaltyRedemption();
		}
		realm.close();
		return loyaltyRedemption;
	}

	/**
	 * A null list leaves the cached tiers as they are, while any other list, even an empty one,
	 * replaces them all. Each MembershipTier is mapped to a LoyaltyTier and then to its Realm
	 * form, and both Observable passes block until the list is built.
	 */
	public static void cacheLoyaltyTiers(final List<MembershipTier> membershipLevels) {
		if (membershipLevels != null) {
			final List<LoyaltyTier> loyaltyTiers = (List) Observable.from(membershipLevels).map(new Func1() {
				@Override
				public Object call(Object value) {
					return toLoyaltyTier((MembershipTier) value);
				}

				public LoyaltyTier toLoyaltyTier(MembershipTier membershipLevel) {
					return membershipLevel.toLoyaltyTier();
				}
			}).toList().toBlocking().single();

			final List<RealmLoyaltyTier> realmLoyaltyTiers = (List) Observable.from(loyaltyTiers).map(new Func1() {
				@Override
				public Object call(Object value) {
					return toRealmTier((LoyaltyTier) value);
				}

				public RealmLoyaltyTier toRealmTier(LoyaltyTier loyaltyTier) {
					return new RealmLoyaltyTier(loyaltyTier);
				}
			}).toList().toBlocking().single();

			final Realm realm = Realm.getDefaultInstance();
			realm.beginTransaction();
			// Deleting and copying in one transaction drops tiers missing from the new list, so
			// the cache ends up holding only the new list's tiers.
			realm.where(RealmLoyaltyTier.class).findAll().deleteAllFromRealm();
			realm.copyToRealmOrUpdate(realmLoyaltyTiers);
			realm.commitTransaction();
			realm.close();
		}
	}

	/**
	 * This name keys the session token for every API call in this class.
	 */
	@Override
	public String getServiceName() {
		return "punchh";
	}
}
