package com.seltatix.NomNomCoreSDK.services;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.events.DataSource;

import java.util.List;

/**
 * Service for news items and rich messages.
 */
public interface NewsService extends BaseService {

    /** Gets news items for the given data source. */
    List<NewsItem> getNewsItems(DataSource dataSource) throws Exception;

    /** Gets rich messages. */
    List<RichMessage> getRichMessages(DataSource dataSource) throws Exception;

    /** Marks rich messages as read. */
    void markRichMessagesRead(List<RichMessage> richMessages) throws Exception;

    /** Deletes a rich message. */
    boolean deleteRichMessage(RichMessage richMessage) throws Exception;

    /** Marks a news item as read. */
    boolean markNewsItemRead(NewsItem newsItem) throws Exception;

    /** Deletes a news item. */
    boolean deleteNewsItem(NewsItem newsItem) throws Exception;
}
