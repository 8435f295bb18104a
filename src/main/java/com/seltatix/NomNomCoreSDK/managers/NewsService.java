/*
 * Forwards news items and rich messages to a services-layer NewsService held in a single instance
 * created by init. Only fetchMessages and clearCache consult the optional offline repository.
 * Reading news, marking items read and deleting always use the main repository.
 */
package com.seltatix.NomNomCoreSDK.managers;

import logging.log.Logger;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.events.DataSource;

import java.util.List;

public class NewsService {
    private static NewsService instance;
    private com.seltatix.NomNomCoreSDK.services.NewsService repository;
    /**
     * Set through setOfflineRepository; while it is null every offline branch below is skipped.
     */
    private com.seltatix.NomNomCoreSDK.services.NewsService offlineRepository;

    private NewsService(com.seltatix.NomNomCoreSDK.services.NewsService repository) {
        this.repository = repository;
    }

    /**
     * A second init logs a warning and keeps the first repository. getInstance returns null until
     * the first call.
     */
    public static void init(com.seltatix.NomNomCoreSDK.services.NewsService repository) {
        if (instance != null) {
            Logger.warn("Instance is already initialized");
            return;
        }
        instance = new NewsService(repository);
    }

    public static NewsService getInstance() {
        return instance;
    }

    /**
     * Sets the repository that fetchMessages reads while the device is offline.
     */
    public void setOfflineRepository(com.seltatix.NomNomCoreSDK.services.NewsService offlineRepository) {
        this.offlineRepository = offlineRepository;
    }

    public List<NewsItem> fetchNews(DataSource dataSource) throws Exception {
        return repository.getNewsItems(dataSource);
    }

    public boolean markNewsItemRead(NewsItem newsItem) throws Exception {
        return repository.markNewsItemRead(newsItem);
    }

    public boolean deleteNewsItem(NewsItem newsItem) throws Exception {
        return repository.deleteNewsItem(newsItem);
    }

    public boolean deleteMessage(RichMessage message) throws Exception {
        return repository.deleteRichMessage(message);
    }

    public List<RichMessage> fetchMessages(DataSource dataSource) throws Exception {

        // Fall back to the offline repository while offline
        if (!AppConfig.getInstance().isOnline() && offlineRepository != null) {
            return offlineRepository.getRichMessages(dataSource);
        }
        return repository.getRichMessages(dataSource);
    }

    public void markMessagesRead(List<RichMessage> messages) throws Exception {
        repository.markRichMessagesRead(messages);
    }

    public void clearCache() throws Exception {
        // The offline cache is cleared first. If that throws, the exception propagates and the
        // main repository's cache is left uncleared.
        if (offlineRepository != null) {
            offlineRepository.clearCache();
        }
        repository.clearCache();
    }

}
