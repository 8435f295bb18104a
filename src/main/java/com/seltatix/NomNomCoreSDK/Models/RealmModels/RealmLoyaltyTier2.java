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

/**
 * Realm-persisted loyalty status; field names differ from the LoyaltyStatus values they hold, as
 * the constructor shows.
 */
public class RealmLoyaltyTier2 extends RealmObject implements RealmLoyaltyTier2RealmProxyInterface {
    private String name;
    private String description;
    private int pointsPerDollar;
    private double maxPoints;
    private double minPoints;
    private double multiplier;
    private int sortOrder;
    private int tierId;

    @PrimaryKey
    private int schemaVersion;

    public RealmLoyaltyTier2() {
        // Both constructors set schemaVersion to 1, so any stored object reads r() as 1.
        setSchemaVersion(1);
    }

    public RealmLoyaltyTier2(final LoyaltyStatus program) {
        setSchemaVersion(1);
        setSchemaVersion(1);
        // Without details, name stays null, and toLoyaltyProgram passes that null to
        // AccountStatus.fromValue.
        if (program.getDetails() != null) {
            a(program.getDetails().label);
        }
        // Mapping into fields: tier level to tierId, tier name to description, points balance to
        // maxPoints, balance to minPoints, cash balance to multiplier, pending to pointsPerDollar,
        // lifetime to sortOrder.
        a(program.getTierLevel());
        b(program.getTierName());
        b(program.getPointsBalance());
        a(program.getBalance());
        c(program.getCashBalance());
        b(program.getPendingPoints());
        c(program.getLifetimePoints());
    }

    /**
     * Opens the default Realm and closes it before returning; tier and rewards are looked up there
     * rather than stored on this object.
     */
    public LoyaltyStatus toLoyaltyProgram() {
        Realm realm = Realm.getDefaultInstance();
        // Matches RealmLoyaltyTier by this object's tierId; when none matches, the tier on the
        // result is left unset.
        RealmLoyaltyTier loyaltyTier = realm.where(RealmLoyaltyTier.class).equalTo("tierId", getTierId()).findFirst();
        // Every stored RealmLoyaltyReward is attached, not just ones tied to this tier.
        RealmResults<RealmLoyaltyReward> results = realm.where(RealmLoyaltyReward.class).findAll();
        LoyaltyStatus program = new LoyaltyStatus();
        program.setDetails(AccountStatus.fromValue(getName()));
        program.setTierLevel(getTierId());
        program.setTierName(getDescription());
        program.setPointsBalance(getMaxPoints());
        program.setBalance(getMinPoints());
        if(loyaltyTier!=null) {
            program.setTier(loyaltyTier.loyaltyTier());
        }
        program.setCashBalance(getMultiplier());
        // Rewards are converted into plain objects while the Realm is still open, since the
        // realm.close call comes after.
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
        return j();
    }

    public int getTierId() {
        return n();
    }

    public String getDescription() {
        return o();
    }

    public double getMaxPoints() {
        return l();
    }

    public double getMinPoints() {
        return k();
    }

    public double getMultiplier() {
        return m();
    }

    public int getPointsPerDollar() {
        return p();
    }

    public int getSortOrder() {
        return q();
    }

    public void setSchemaVersion(int i) {
        schemaVersion = i;
    }

    @Override
    public void a(double d) {
        minPoints = d;
    }

    @Override
    public void a(int i) {
        tierId = i;
    }

    @Override
    public void a(String str) {
        name = str;
    }

    @Override
    public void b(double d) {
        maxPoints = d;
    }

    @Override
    public void b(int i) {
        pointsPerDollar = i;
    }

    @Override
    public void b(String str) {
        description = str;
    }

    @Override
    public void c(double d) {
        multiplier = d;
    }

    @Override
    public void c(int i) {
        sortOrder = i;
    }

    @Override
    public String j() {
        return name;
    }

    @Override
    public double k() {
        return minPoints;
    }

    @Override
    public double l() {
        return maxPoints;
    }

    @Override
    public double m() {
        return multiplier;
    }

    @Override
    public int n() {
        return tierId;
    }

    @Override
    public String o() {
        return description;
    }

    @Override
    public int p() {
        return pointsPerDollar;
    }

    @Override
    public int q() {
        return sortOrder;
    }

    @Override
    public int r() {
        return schemaVersion;
    }
}
