/*
 * Stores a LoyaltyStatus in Realm and rebuilds it, joining in data from other Realm tables. The
 * constructor copies the status values into fields whose names differ from their sources.
 * toLoyaltyProgram reverses that mapping: it opens the default Realm, fetches the RealmLoyaltyTier
 * whose tierId matches and every stored RealmLoyaltyReward, and closes that Realm before
 * returning. The rebuilt status therefore depends on what those other tables hold at the time of
 * the call.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyStatus;
import com.seltatix.NomNomCoreSDK.events.AccountStatus;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.RealmLoyaltyTier2RealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import rx.Observable;
import rx.functions.Func1;

public class RealmLoyaltyTier2 extends RealmObject implements RealmLoyaltyTier2RealmProxyInterface {
    private String name;
    private String description;
    private int pointsPerDollar;
    private double maxPoints;
    private double minPoints;
    private double multiplier;
    private int sortOrder;
    private int tierId;

    /**
     * Primary key; its value comes only from setSchemaVersion.
     */
    @PrimaryKey
    private int schemaVersion;

    public RealmLoyaltyTier2() {
        // Both constructors set schemaVersion to 1, so any stored object reads realmGet$schemaVersion() as 1.
        setSchemaVersion(1);
    }

    /**
     * Pairings: details label to name, tier level to tierId, tier name to description, points
     * balance to maxPoints, balance to minPoints, cash balance to multiplier, pending points to
     * pointsPerDollar and lifetime points to sortOrder.
     */
    public RealmLoyaltyTier2(final LoyaltyStatus program) {
        setSchemaVersion(1);
        setSchemaVersion(1);
        // When details are null, name stays null, and toLoyaltyProgram then passes null to
        // AccountStatus.fromValue.
        if (program.getDetails() != null) {
            realmSet$name(program.getDetails().label);
        }
        realmSet$tierId(program.getTierLevel());
        realmSet$description(program.getTierName());
        realmSet$maxPoints(program.getPointsBalance());
        realmSet$minPoints(program.getBalance());
        realmSet$multiplier(program.getCashBalance());
        realmSet$pointsPerDollar(program.getPendingPoints());
        realmSet$sortOrder(program.getLifetimePoints());
    }

    public LoyaltyStatus toLoyaltyProgram() {
        // Each call opens its own default Realm instance and closes it only after the tier and
        // reward conversions that read from it have run.
        Realm realm = Realm.getDefaultInstance();
        // Takes the first tier row whose tierId equals this object's tierId. If no row matches,
        // the result is null and the status gets no tier.
        RealmLoyaltyTier loyaltyTier = realm.where(RealmLoyaltyTier.class).equalTo("tierId", getTierId()).findFirst();
        // This query has no filter, so every stored reward is attached whatever the tier; with
        // three RealmLoyaltyReward rows and tierId 2, all three appear in the result.
        RealmResults<RealmLoyaltyReward> results = realm.where(RealmLoyaltyReward.class).findAll();
        LoyaltyStatus program = new LoyaltyStatus();
        // getName() holds the details label copied by the constructor, and here it is turned back
        // into an AccountStatus.
        program.setDetails(AccountStatus.fromValue(getName()));
        program.setTierLevel(getTierId());
        program.setTierName(getDescription());
        program.setPointsBalance(getMaxPoints());
        program.setBalance(getMinPoints());
        if(loyaltyTier!=null) {
            program.setTier(loyaltyTier.loyaltyTier());
        }
        program.setCashBalance(getMultiplier());
        program.setRewards(Observable.from(results).map(new Func1<RealmLoyaltyReward, LoyaltyReward>() {
            @Override
            public LoyaltyReward call(RealmLoyaltyReward realmLoyaltyReward) {
                return realmLoyaltyReward.toLoyaltyReward();
            }
        }).toList().toBlocking().first());
        program.setPendingPoints(getPointsPerDollar());
        program.setLifetimePoints(getSortOrder());
        realm.close();
        return program;
    }

    public String getName() {
        return realmGet$name();
    }

    public int getTierId() {
        return realmGet$tierId();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public double getMaxPoints() {
        return realmGet$maxPoints();
    }

    public double getMinPoints() {
        return realmGet$minPoints();
    }

    public double getMultiplier() {
        return realmGet$multiplier();
    }

    public int getPointsPerDollar() {
        return realmGet$pointsPerDollar();
    }

    public int getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setSchemaVersion(int i) {
        schemaVersion = i;
    }

    @Override
    public void realmSet$minPoints(double d) {
        minPoints = d;
    }

    @Override
    public void realmSet$tierId(int i) {
        tierId = i;
    }

    @Override
    public void realmSet$name(String str) {
        name = str;
    }

    @Override
    public void realmSet$maxPoints(double d) {
        maxPoints = d;
    }

    @Override
    public void realmSet$pointsPerDollar(int i) {
        pointsPerDollar = i;
    }

    @Override
    public void realmSet$description(String str) {
        description = str;
    }

    @Override
    public void realmSet$multiplier(double d) {
        multiplier = d;
    }

    @Override
    public void realmSet$sortOrder(int i) {
        sortOrder = i;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public double realmGet$minPoints() {
        return minPoints;
    }

    @Override
    public double realmGet$maxPoints() {
        return maxPoints;
    }

    @Override
    public double realmGet$multiplier() {
        return multiplier;
    }

    @Override
    public int realmGet$tierId() {
        return tierId;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$pointsPerDollar() {
        return pointsPerDollar;
    }

    @Override
    public int realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public int realmGet$schemaVersion() {
        return schemaVersion;
    }
}
