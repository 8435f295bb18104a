/*
 * Fetches the app configuration for the "punchh" service and fans it out to several caches. Reward
 * settings go into a cached RealmLoyaltyCard, while gift card designs, store locations, membership
 * tiers and profile survey questions are handed to their repositories. MetaDataUpdated is
 * broadcast once all of these are done. With CachedData only the stored card is read back.
 */
package com.seltatix.PunchhSDK.repository;

import com.seltatix.NomNomCoreSDK.Errors.NotImplementedException;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmLoyaltyCard;
import com.seltatix.NomNomCoreSDK.Models.RewardDetails;
import com.seltatix.NomNomCoreSDK.services.MenuService;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.PunchhSDK.api.AppInfoApi;
import com.seltatix.PunchhSDK.model.AppConfig;
import com.seltatix.PunchhSDK.model.VersionNotice;

import io.realm.Realm;

public class PunchhMetaDataRepository implements MenuService, PunchhSource {
	@Override
	public RewardDetails getMetaData(final DataSource dataSource) throws Exception {
		if (dataSource == DataSource.CachedData) {
			return loadCachedMetaData();
		}

		// A single getMeta call feeds every cache below; the reward details are cached first and
		// returned only after the other repositories have synced.
		final AppConfig settings = AppInfoApi.getMeta();
		final RewardDetails metaData = cacheMetaData(settings);
		StoreValueCardRepository.cacheDesigns(settings.getGiftCardDesigns());
		StoreRepository.syncStores(settings.getLocations());
		PunchhLoyaltyRepository.cacheLoyaltyTiers(settings.getMembershipLevels());
		UserRepository.saveSurveyQuestions(settings.getProfileFieldQuestions());

		BroadcastHelper.sendEvent(SdkConfig.context, EventType.MetaDataUpdated);
		return metaData;
	}

	/**
	 * Returns true when the version check gives no notice, and otherwise the opposite of the
	 * notice's enabled flag, so an enabled notice yields false.
	 */
	@Override
	public boolean checkPromoCode(String version) throws Exception {
		final VersionNotice versionNotice = AppInfoApi.checkVersion(version);
		if (versionNotice != null) {
			return !versionNotice.toVersionNotice().enabled;
		}
		return true;
	}

	@Override
	public void clearCache() throws Exception {
		throw new NotImplementedException();
	}

	/**
	 * The converted settings are upserted as one RealmLoyaltyCard, and the converted details are
	 * returned.
	 */
	private RewardDetails cacheMetaData(final AppConfig settings) throws Exception {
		final RewardDetails metaData = settings.toSettings(settings);

		final Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.copyToRealmOrUpdate(new RealmLoyaltyCard(metaData));
		realm.commitTransaction();
		realm.close();
		return metaData;
	}

	private RewardDetails loadCachedMetaData() throws Exception {
		final Realm realm = Realm.getDefaultInstance();
		// Takes the first cached record; with an empty cache this is null and the conversion
		// throws, which AppUtils.openHome reads as "never loaded". The realm is closed either way.
		try {
			final RealmLoyaltyCard realmLoyaltyCard = realm.where(RealmLoyaltyCard.class).findFirst();
			return realmLoyaltyCard.toVendorDetails();
		} finally {
			realm.close();
		}
	}

	@Override
	public String getServiceName() {
		return "punchh";
	}
}
