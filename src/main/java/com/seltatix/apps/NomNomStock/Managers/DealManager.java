/*
 * Builds the list of deals shown in the reward catalog and answers questions about loyalty
 * rewards. getDealsFiltered reads redeemable rewards from the account details and splits them into
 * three groups: rewards that have a redemption, rewards the points balance covers, and the rest.
 * For signed-in users it also adds visible, unexpired loyalty rewards and rich messages tagged as
 * deals. Point checks read the cached loyalty summary. Helpers that catch exceptions log them and
 * return null, 0 or an empty list instead of throwing.
 */
package com.seltatix.apps.NomNomStock.Managers;

import android.location.Location;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedemption;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.NewsService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;
import rx.functions.Func1;
import rx.Observable;

public class DealManager {
    public enum DealFilter {
        All(1),
        LoyaltyRedeemableReward(2);

        public int value;

        DealFilter(int value) {
            this.value = value;
        }

        /**
         * Unlike PaymentType.fromValue, an unknown value falls back to All instead of null.
         */
        public static DealFilter fromValue(int _id) {
            for (DealFilter t : DealFilter.values()) {
                if (t.value == _id) {
                    return t;
                }
            }
            return All;
        }
    }

    public static List<DealItem> getDeals(DataSource dataSource) throws Exception {
        return getDealsFiltered(dataSource, DealFilter.All);
    }

    public static List<DealItem> getDealsFiltered(DataSource dataSource, DealFilter filterBy) throws Exception {
        // Throws when the details fetch fails, so the caller gets the exception instead of a
        // partial list.
        final List<LoyaltyRedeemableReward> rewards = AccountService.getInstance().fetchDetails(dataSource).getRedeemableRewards();

        // Each filter is collected synchronously on the calling thread; this one does one
        // getRedemption lookup per reward, and a lookup that throws counts as no redemption.
        List<LoyaltyRedeemableReward> withRedemptions = (List<LoyaltyRedeemableReward>) Observable.from(rewards).filter(new Func1() {
            @Override
            public Object call(Object item) {
                return matches((LoyaltyRedeemableReward) item);
            }

            public Boolean matches(LoyaltyRedeemableReward loyaltyRedeemableReward) {
                return hasRedemption(loyaltyRedeemableReward);
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<LoyaltyRedeemableReward>());

        // Free and paid are judged against the points balance at the time of the call, so each
        // redeemable reward lands in exactly one of them.
        List<LoyaltyRedeemableReward> freeRewards = (List<LoyaltyRedeemableReward>) Observable.from(rewards).filter(new Func1() {
            @Override
            public Object call(Object item) {
                return matches((LoyaltyRedeemableReward) item);
            }

            public Boolean matches(LoyaltyRedeemableReward loyaltyRedeemableReward) {
                return isFreeReward(loyaltyRedeemableReward);
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<LoyaltyRedeemableReward>());

        List<LoyaltyRedeemableReward> paidRewards = (List<LoyaltyRedeemableReward>) Observable.from(rewards).filter(new Func1() {
            @Override
            public Object call(Object item) {
                return matches((LoyaltyRedeemableReward) item);
            }

            public Boolean matches(LoyaltyRedeemableReward loyaltyRedeemableReward) {
                return !isFreeReward(loyaltyRedeemableReward);
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<LoyaltyRedeemableReward>());
        List<DealItem> deals = new ArrayList<>();
        List<LoyaltyReward> loyaltyRewards = new ArrayList<>();
        List<RichMessage> messages = new ArrayList<>();
        // When not signed in, loyalty rewards and messages stay empty, so only redeemable rewards
        // can appear.
        if (SessionManager.getInstance().isAuthenticated()) {
            loyaltyRewards = (List<LoyaltyReward>) Observable.from(LoyaltyService.getInstance().getRewards(dataSource)).filter(new Func1() {
                @Override
                public Object call(Object item) {
                    return matches((LoyaltyReward) item);
                }

                public Boolean matches(LoyaltyReward loyaltyReward) {
                    return isRewardVisible(loyaltyReward);
                }
            }).toList().toBlocking().firstOrDefault(new ArrayList<LoyaltyReward>());
            messages = NewsService.getInstance().fetchMessages(dataSource);
        }
        // Rewards with a redemption always come first in the list.
        if (filterBy == DealFilter.All || filterBy == DealFilter.LoyaltyRedeemableReward) {
            for (LoyaltyRedeemableReward reward : withRedemptions) {
                deals.add(new DealItem(reward));
            }
        }
        if (filterBy == DealFilter.All) {
            Date currentTime = Calendar.getInstance().getTime();
            for (LoyaltyReward loyaltyReward : loyaltyRewards) {
                // A null converted date keeps the reward; otherwise it is kept only while its
                // expiry is after now.
                Date expirationDate = AppUtils.toAleutianTime(loyaltyReward.getExpiresOn());
                if (expirationDate == null || expirationDate.after(currentTime)) {
                    deals.add(new DealItem(loyaltyReward));
                }
            }

            for (RichMessage message : messages) {
                // Only messages whose tags contain "deal" become deals.
                if (message.tags.contains("deal")) {
                    deals.add(new DealItem(message));
                }
            }
        }
        if (filterBy == DealFilter.All || filterBy == DealFilter.LoyaltyRedeemableReward) {
            for (LoyaltyRedeemableReward reward : freeRewards) {
                // Skips rewards already added as redeemed, so a free reward with a redemption is
                // not listed twice.
                if (!withRedemptions.contains(reward)) {
                    deals.add(new DealItem(reward));
                }
            }

        }

        // Rewards the balance does not cover are only listed under this filter; All leaves them
        // out unless they have a redemption.
        if (filterBy == DealFilter.LoyaltyRedeemableReward) {
            for (LoyaltyRedeemableReward reward : paidRewards) {
                if (!withRedemptions.contains(reward)) {
                    deals.add(new DealItem(reward));
                }
            }
        }

        return deals;
    }

    private static boolean hasRedemption(LoyaltyRedeemableReward reward) {
        return getRedemption(reward.getRedeemableId()) != null;
    }

    public static LoyaltyRedemption getRedemption(int rewardId) {
        try {
            return LoyaltyService.getInstance().getRedemption(rewardId);
        } catch (Exception e) {
            Timber.e(e);
        }

        return null;
    }

    public static boolean isFreeReward(LoyaltyRedeemableReward reward) {
        return getPointsShortfall(reward) == 0;
    }

    /**
     * Returns how many more points are needed, using the cached balance. For example, a balance of
     * 150 and a cost of 200 gives 50, and a balance of 250 gives 0.
     */
    public static double getPointsShortfall(LoyaltyRedeemableReward reward) {
        try {
            final double pointsBalance = LoyaltyService.getInstance().getSummary(DataSource.CachedData).getPointsBalance();
            final double pointsToRedeem = reward.getPointsRequiredToRedeem();
            if ((pointsBalance >= pointsToRedeem)) {
                return 0;
            } else {
                return pointsToRedeem - pointsBalance;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        // If the summary cannot be read, the shortfall is 0, so isFreeReward reports the reward as
        // free.
        return 0;
    }

    public static List<LoyaltyReward> getRewardsAsLoyalty() {
        List<LoyaltyReward> rewards = new ArrayList<>();
        try {
            List<LoyaltyRedeemableReward> redeemableRewards = AccountService.getInstance().fetchDetails(DataSource.CachedData).getRedeemableRewards();
            for (LoyaltyRedeemableReward redeemableReward : redeemableRewards) {
                // Wraps each cached redeemable reward with a null second argument; on any error
                // the list built so far is returned.
                rewards.add(new LoyaltyReward(redeemableReward, null));
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return rewards;
    }

    public static LoyaltyRedeemableReward findRedeemableReward(LoyaltyReward loyaltyReward) {
        LoyaltyRedeemableReward redeemableReward = null;
        try {
            List<LoyaltyRedeemableReward> redeemableRewards = AccountService.getInstance().fetchDetails(DataSource.CachedData).getRedeemableRewards();
            for (LoyaltyRedeemableReward reward : redeemableRewards) {
                // Returns the first reward whose redeemable id equals the reward id, or null when
                // none matches or the lookup throws.
                if (loyaltyReward.getRewardId() == reward.getRedeemableId()) {
                    redeemableReward = reward;
                    break;
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return redeemableReward;
    }

    public static List<Store> getNearbyStores(Location curLoc) {
        List<Store> nearbyStores = new ArrayList<>();
        try {
            // Sets a static value on StoreManager, so later searches through it also use a 50 mile
            // radius.
            StoreManager.defaultRadiusMiles = 50.0;
            nearbyStores = StoreManager.getInstance().findSortedStoresNear(curLoc, DataSource.OriginalData).stores;
        } catch (Exception ignored) {
        }
        return nearbyStores;
    }

    /**
     * Hiding is stored as a true flag under the reward id as text; nothing here sets it back.
     */
    public static void hideReward(LoyaltyReward loyaltyReward) {
        if (loyaltyReward != null) {
            PreferencesHelper.putBoolean(loyaltyReward.getRewardId() + "", true);
        }
    }

    /**
     * A reward is visible until hideReward has stored its flag.
     */
    public static boolean isRewardVisible(LoyaltyReward loyaltyReward) {
        return !PreferencesHelper.getBoolean(loyaltyReward.getRewardId() + "", false);
    }
}
