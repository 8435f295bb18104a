/*
 * Caches news items and rich messages in the default Realm and reads them back as plain models.
 * Each helper opens its own Realm, does its writes inside one transaction and closes the Realm
 * before returning. saveNewsItem feeds saveNewsItems, which feeds replaceNewsItems. Only news
 * writes broadcast NewsItemsUpdated. Rich messages are stored alongside CTA and hero-content
 * tables, which are emptied together with them.
 */
package com.seltatix.NomNomCoreSDK.data;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmNewsItem;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmRichMessage;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmRichMessageCta;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmRichMessageHeroContent;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.services.NewsService;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public abstract class RealmNewsRepository implements NewsService {

    /**
     * Converts every cached item while the Realm is open; an empty table yields an empty list.
     */
    protected List<NewsItem> loadNewsItems() {
        Realm realm = Realm.getDefaultInstance();
        List<NewsItem> newsItems = Observable.from(realm.where(RealmNewsItem.class).findAll())
                .map(new Func1<RealmNewsItem, NewsItem>() {
                    @Override
                    public NewsItem call(RealmNewsItem realmNewsItem) {
                        return realmNewsItem.toNewsItem();
                    }
                })
                .toList()
                .toBlocking()
                .single();
        realm.close();
        return newsItems;
    }

    /**
     * Wraps the single item in a list and merges it in; other cached items stay.
     */
    protected void saveNewsItem(final NewsItem newsItem) {
        List<NewsItem> newsItems = new ArrayList<>();
        newsItems.add(newsItem);
        saveNewsItems(newsItems);
    }

    /**
     * Merges without clearing, so cached items not in the list are kept.
     */
    protected void saveNewsItems(final List<NewsItem> newsItems) {
        replaceNewsItems(newsItems, false);
    }

    /**
     * With replaceAll true the table is emptied first, so afterwards it holds exactly the given
     * items. With false, rows are upserted by primary key: a cache of {A, B} given {B', C}, where
     * B' shares B's key, becomes {A, B', C}, while true gives {B', C}.
     */
    protected void replaceNewsItems(final List<NewsItem> newsItems, final boolean replaceAll) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        if (replaceAll) {
            realm.where(RealmNewsItem.class).findAll().deleteAllFromRealm();
        }
        realm.copyToRealmOrUpdate(Observable.from(newsItems)
                .map(new Func1<NewsItem, RealmNewsItem>() {
                    @Override
                    public RealmNewsItem call(NewsItem newsItem) {
                        return new RealmNewsItem(newsItem);
                    }
                })
                .toList()
                .toBlocking()
                .single());
        realm.commitTransaction();
        realm.close();

        // Sent after commit and close on every path, including single-item saves.
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.NewsItemsUpdated);
    }

    /**
     * With clear true, the message, CTA and hero-content tables are emptied before the upsert.
     * executeTransaction commits when execute returns and cancels the transaction if it throws. No
     * event is broadcast.
     */
    protected void replaceRichMessages(final List<RichMessage> richMessages, final boolean clear) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (clear) {
                    realm.where(RealmRichMessage.class).findAll().deleteAllFromRealm();
                    realm.where(RealmRichMessageCta.class).findAll().deleteAllFromRealm();
                    realm.where(RealmRichMessageHeroContent.class).findAll().deleteAllFromRealm();
                }
                realm.copyToRealmOrUpdate(Observable.from(richMessages)
                        .map(new Func1<RichMessage, RealmRichMessage>() {

                            @Override
                            public RealmRichMessage call(RichMessage richMessage) {
                                return new RealmRichMessage(richMessage);
                            }
                        }).toList().toBlocking().firstOrDefault(new ArrayList<RealmRichMessage>()));
            }
        });
        realm.close();
    }

    /**
     * Deletes the cached row whose newsItemId matches; if no row matches, nothing changes. No
     * event is sent.
     */
    protected void deleteCachedNewsItem(final NewsItem newsItem) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmNewsItem realmNewsItem = realm.where(RealmNewsItem.class).equalTo("newsItemId", newsItem.getNewsItemId()).findFirst();
                if (realmNewsItem != null) {
                    realmNewsItem.deleteFromRealm();
                }
            }
        });
        realm.close();
    }

    /**
     * Deletes the rich message whose messageId matches, and only that row; the CTA and
     * hero-content tables are not touched here.
     */
    protected void deleteCachedRichMessage(final RichMessage richMessage) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmRichMessage realmRichMessage = realm.where(RealmRichMessage.class).equalTo("messageId", richMessage.messageId).findFirst();
                if (realmRichMessage != null) {
                    realmRichMessage.deleteFromRealm();
                }
            }
        });
        realm.close();
    }


    /**
     * Reads every cached rich message into plain objects before the Realm closes.
     */
    protected List<RichMessage> loadRichMessages() {
        Realm realm = Realm.getDefaultInstance();
        List<RichMessage> richMessages = Observable.from(realm.where(RealmRichMessage.class).findAll())
                .map(new Func1<RealmRichMessage, RichMessage>() {
                    @Override
                    public RichMessage call(RealmRichMessage realmRichMessage) {
                        return realmRichMessage.toRichMessage();
                    }
                })
                .toList()
                .toBlocking()
                .single();
        realm.close();
        return richMessages;
    }

    /**
     * Empties the news and all three rich-message tables in one transaction.
     */
    @Override
    public void clearCache() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(RealmNewsItem.class).findAll().deleteAllFromRealm();
        realm.where(RealmRichMessage.class).findAll().deleteAllFromRealm();
        realm.where(RealmRichMessageCta.class).findAll().deleteAllFromRealm();
        realm.where(RealmRichMessageHeroContent.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

}
