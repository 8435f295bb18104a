/*
 * Caches loyalty data in the default Realm and reads it back as plain model objects: the account
 * snapshot with its rewards, the redemptions, the transaction history and the tiers. Each helper
 * opens its own instance with Realm.getDefaultInstance() and closes it before returning, so no
 * Realm is held between calls. Each write runs in one transaction, so its deletes and inserts
 * commit together. Conversion in both directions maps each item through an RxJava Observable and
 * collects the results into one list with a blocking call. Saving a redemption and replacing
 * transactions then broadcast an event through BroadcastHelper with SdkConfig.context.
 */
package com.seltatix.NomNomCoreSDK.data;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyStatus;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyTier;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyTier2;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyTransaction;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmNewsItem;
import com.seltatix.NomNomCoreSDK.services.LoyaltyService;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Abstract, so a subclass supplies any LoyaltyService members not implemented here and calls the
 * protected save and load helpers to fill and read the cache.
 */
public abstract class RealmLoyaltyRepository implements LoyaltyService {
    /**
     * Looks up a cached redemption whose redeemableId equals the argument and whose status is
     * "redeemable"; it returns null when nothing matches.
     */
    @Override
    public LoyaltyRedemption getRedemption(long transactionId) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmResults<RealmLoyaltyRedemption> results = realm
                    .where(RealmLoyaltyRedemption.class)
                    .equalTo("redeemableId", transactionId)
                    .equalTo("status", "redeemable")
                    .findAll();
            // If several rows match, only the first in query order is returned.
            if (!results.isEmpty()) {
                // Converted while the Realm is still open, because a managed result cannot be read
                // once the finally block closes it.
                return results.get(0).toLoyaltyRedemption();
            }
            return null;
        } finally {
            realm.close();
        }
    }

    /**
     * The source argument is ignored; tiers always come from the local cache through loadTiers.
     */
    @Override
    public List<LoyaltyTier> getLoyaltyTiers(DataSource source) throws Exception {
        return loadTiers();
    }

    /**
     * Replaces the stored account snapshot and its rewards. Every RealmLoyaltyTier2 and
     * RealmLoyaltyReward row is removed first, so rewards absent from the new status do not
     * remain.
     */
    protected void saveAccount(LoyaltyStatus loyaltyStatus) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmLoyaltyTier2.class).findAll().deleteAllFromRealm();
        realm.where(RealmLoyaltyReward.class).findAll().deleteAllFromRealm();
        realm.copyToRealmOrUpdate(new RealmLoyaltyTier2(loyaltyStatus));
        // toList emits exactly one list, empty when getRewards is empty, so single() always
        // succeeds; three rewards become a list of three RealmLoyaltyReward rows upserted
        // together.
        realm.copyToRealmOrUpdate(Observable.from(loyaltyStatus.getRewards())
                .map(new Func1<LoyaltyReward, RealmLoyaltyReward>() {
                    @Override
                    public RealmLoyaltyReward call(LoyaltyReward loyaltyReward) {
                        return new RealmLoyaltyReward(loyaltyReward);
                    }
                })
                .toList()
                .toBlocking()
                .single());
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Upserts one redemption, matched by primary key, so saving the same redemption again updates
     * its row instead of adding one.
     */
    protected void saveRedemption(final LoyaltyRedemption redemption) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new RealmLoyaltyRedemption(redemption));
        realm.commitTransaction();
        realm.close();
        // Sent only after the commit, so a receiver that queries the cache finds the new row.
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.LoyaltyRedemptionUpdated);
    }

    /**
     * Empties the transaction table and also the redemption table, so getRedemption returns null
     * until saveRedemption stores one again.
     */
    protected void replaceTransactions(final List<LoyaltyTransaction> transactions) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmLoyaltyTransaction.class).findAll().deleteAllFromRealm();
        realm.where(RealmLoyaltyRedemption.class).findAll().deleteAllFromRealm();
        realm.copyToRealm(Observable.from(transactions)
                .map(new Func1<LoyaltyTransaction, RealmLoyaltyTransaction>() {
                    @Override
                    public RealmLoyaltyTransaction call(LoyaltyTransaction transaction) {
                        return new RealmLoyaltyTransaction(transaction);
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<RealmLoyaltyTransaction>()));
        realm.commitTransaction();
        realm.close();
        // Broadcast after the commit and close, so listeners read the new history.
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.AccountHistoryUpdated);
    }

    protected LoyaltyStatus loadAccount() {
        Realm realm = Realm.getDefaultInstance();
        // Closed on the failing path too, so a missing snapshot does not leave the realm open.
        try {
            // Only a snapshot stored with schemaVersion 1 is read; when none exists findFirst
            // yields null, the next line throws NullPointerException, and that exception reaches
            // the caller.
            RealmLoyaltyTier2 realmLoyaltyProgram = realm.where(RealmLoyaltyTier2.class).equalTo("schemaVersion", 1).findFirst();
            LoyaltyStatus loyaltyStatus = realmLoyaltyProgram.toLoyaltyProgram();
            return loyaltyStatus;
        } finally {
            realm.close();
        }

    }

    /**
     * Copies every cached transaction into plain objects before closing; an empty table gives an
     * empty list. The order is the query's default order.
     */
    protected List<LoyaltyTransaction> loadTransactions() {
        Realm realm = Realm.getDefaultInstance();
        List<LoyaltyTransaction> loyaltyTransactions = Observable.from(realm.where(RealmLoyaltyTransaction.class).findAll())
                .map(new Func1<RealmLoyaltyTransaction, LoyaltyTransaction>() {
                    @Override
                    public LoyaltyTransaction call(RealmLoyaltyTransaction realmLoyaltyTransaction) {
                        return realmLoyaltyTransaction.toLoyaltyTransaction();
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<LoyaltyTransaction>());
        realm.close();
        return loyaltyTransactions;
    }

    /**
     * Returns the tiers sorted ascending by maximumPoints: stored maxima of 500, 100 and 1000 come
     * out as 100, 500, 1000.
     */
    protected List<LoyaltyTier> loadTiers() {
        Realm realm = Realm.getDefaultInstance();
        List<LoyaltyTier> loyaltyTiers = Observable.from(realm.where(RealmLoyaltyTier.class).findAll().sort("maximumPoints"))
                .map(new Func1<RealmLoyaltyTier, LoyaltyTier>() {
                    @Override
                    public LoyaltyTier call(RealmLoyaltyTier realmLoyaltyTier) {
                        return realmLoyaltyTier.loyaltyTier();
                    }
                })
                .toList()
                .toBlocking()
                .single();
        realm.close();
        return loyaltyTiers;
    }

    /**
     * Empties every loyalty table in one transaction, and also removes all RealmNewsItem rows.
     */
    @Override
    public void clearCache() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmLoyaltyTier2.class).findAll().deleteAllFromRealm();
        realm.where(RealmLoyaltyRedemption.class).findAll().deleteAllFromRealm();
        realm.where(RealmLoyaltyReward.class).findAll().deleteAllFromRealm();
        realm.where(RealmLoyaltyTransaction.class).findAll().deleteAllFromRealm();
        realm.where(RealmNewsItem.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }
}
