/*
 * Serves news items and rich messages through methods inherited from RealmNewsRepository and
 * ignores the dataSource argument. Reads and deletes go straight to the cache helpers.
 * Rich-message changes and news deletions are then announced through BroadcastHelper with
 * SdkConfig.context, so that context must be set before those calls. The boolean methods return
 * true whenever the cache call returns without throwing, and any exception from the cache passes
 * to the caller.
 */
package com.seltatix.NomNomCoreSDK.data;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

import java.util.Calendar;
import java.util.List;

/**
 * News and rich messages for while the device is offline: everything is read from and written to
 * the local cache only, whatever data source is asked for.
 */
public class OfflineNewsRepository extends RealmNewsRepository {

    @Override
    public List<NewsItem> getNewsItems(DataSource dataSource) throws Exception {
        // The argument is unused: CachedData and OriginalData both read the cache.
        return loadNewsItems();
    }

    @Override
    public List<RichMessage> getRichMessages(DataSource dataSource) throws Exception {
        return loadRichMessages();
    }

    /**
     * Stores the messages as read, without replacing the others.
     */
    @Override
    public void markRichMessagesRead(List<RichMessage> richMessages) throws Exception {
        for (RichMessage richMessage : richMessages) {
            // Calendar.getInstance() is read once per message, so the stamps within one call can
            // differ by milliseconds.
            richMessage.readAt = Calendar.getInstance().getTime();
        }
        // The stamps must be set before this write so that the stored copies carry them.
        replaceRichMessages(richMessages, false);
        // Sent after the write, so a receiver that reads the cache then finds the read times.
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.RichMessagesUpdated);
    }

    @Override
    public boolean deleteRichMessage(RichMessage richMessage) throws Exception {
        deleteCachedRichMessage(richMessage);
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.RichMessagesUpdated);
        return true;
    }

    @Override
    public boolean markNewsItemRead(NewsItem newsItem) throws Exception {
        // An item already read keeps its first read time and is not saved again, and the result is
        // true either way.
        if (newsItem.getReadAt() == null) {
            newsItem.setReadAt(Calendar.getInstance().getTime());
            saveNewsItem(newsItem);
        }
        return true;
    }

    @Override
    public boolean deleteNewsItem(NewsItem newsItem) throws Exception {
        deleteCachedNewsItem(newsItem);
        BroadcastHelper.sendEvent(SdkConfig.context, EventType.NewsItemsUpdated);
        return true;
    }

    @Override
    public String getServiceName() throws Exception {
        return "offline";
    }
}
