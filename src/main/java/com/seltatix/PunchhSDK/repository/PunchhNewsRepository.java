/*
 * Keeps news items and rich messages for the "punchh" service in step with the server. Reads with
 * CachedData come from the inherited Realm cache; otherwise notifications or messages are fetched
 * with the session token, converted and written over the cache. Marking as read and deleting act
 * on the server first and then update the cache. The rich-message paths and both deletions
 * broadcast their update events.
 */
package com.seltatix.PunchhSDK.repository;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.data.RealmNewsRepository;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.PunchhSDK.Utils.ApiConstants;
import com.seltatix.PunchhSDK.api.MessageApi;
import com.seltatix.PunchhSDK.model.Message;
import com.seltatix.PunchhSDK.model.Notification;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PunchhNewsRepository extends RealmNewsRepository implements PunchhSource {
	@Override
	public List<NewsItem> getNewsItems(final DataSource dataSource) throws Exception {
		if (dataSource == DataSource.CachedData) {
			return loadNewsItems();
		}

		final List<Notification> notifications = MessageApi.getNotifications(SessionManager.getInstance().getUserToken(getServiceName()));
		// Each Notification is converted to a NewsItem, and the blocking toList waits for the
		// whole list. The fetched items replace the cache, and no event is broadcast on this path.
		final List<NewsItem> newsItems = (List) Observable.from(notifications).map(new Func1() {
			@Override
			public Object call(Object value) {
				return toNewsItem((Notification) value);
			}

			public NewsItem toNewsItem(final Notification notification) {
				return notification.toNewsItem();
			}
		}).toList().toBlocking().single();
		replaceNewsItems(newsItems, true);
		return newsItems;
	}

	@Override
	public boolean markNewsItemRead(final NewsItem newsItem) throws Exception {
		// An item that already has a read time counts as read and is reported as a success without
		// a server call.
		if (newsItem.getReadAt() != null) {
			return true;
		}

		// The id goes as a one-element array with no second list and the ReadThroughApp event. The
		// local read time is then set to now and saved whatever the server returned, so a false
		// result still leaves the item read in the cache.
		final boolean result = MessageApi.markOffersRead(SessionManager.getInstance().getUserToken(getServiceName()), new long[]{newsItem.getNewsItemId()}, null, ApiConstants.CardEvent.ReadThroughApp);
		newsItem.setReadAt(Calendar.getInstance().getTime());
		saveNewsItem(newsItem);

		return result;
	}

	@Override
	public boolean deleteNewsItem(final NewsItem newsItem) throws Exception {
		// The cached item is removed and the event sent even when the server reports false.
		final boolean result = MessageApi.deleteNotification(SessionManager.getInstance().getUserToken(getServiceName()), newsItem.getNewsItemId());
		deleteCachedNewsItem(newsItem);
		BroadcastHelper.sendEvent(SdkConfig.context, EventType.NewsItemsUpdated);
		return result;
	}

	@Override
	public boolean deleteRichMessage(final RichMessage richMessage) throws Exception {
		final boolean result = MessageApi.deleteMessage(SessionManager.getInstance().getUserToken(getServiceName()), richMessage.messageId);
		deleteCachedRichMessage(richMessage);
		BroadcastHelper.sendEvent(SdkConfig.context, EventType.RichMessagesUpdated);
		return result;
	}

	@Override
	public List<RichMessage> getRichMessages(final DataSource dataSource) throws Exception {
		if (dataSource == DataSource.CachedData) {
			return loadRichMessages();
		}

		final List<Message> messages = MessageApi.getMessages(SessionManager.getInstance().getUserToken(getServiceName()));
		final List<RichMessage> richMessages = (List) Observable.from(messages).map(new Func1() {
			@Override
			public Object call(Object value) {
				return toRichMessage((Message) value);
			}

			public RichMessage toRichMessage(final Message message) {
				return message.toRichMessage();
			}
		}).toList().toBlocking().firstOrDefault(new ArrayList<RichMessage>());
		replaceRichMessages(richMessages, true);
		BroadcastHelper.sendEvent(SdkConfig.context, EventType.RichMessagesUpdated);
		return richMessages;
	}

	@Override
	public void markRichMessagesRead(final List<RichMessage> richMessages) throws Exception {
		// Ids are copied in list order into an array so they go to the server in one call.
		final String[] messages = new String[richMessages.size()];
		for (int i = 0; i < richMessages.size(); i++) {
			messages[i] = richMessages.get(i).messageId;
		}
		MessageApi.markRichNotificationsRead(SessionManager.getInstance().getUserToken(getServiceName()), messages);
		// After the server call each message gets the current time as readAt. Only these messages
		// are then written back, with false, and listeners are told.
		Observable.from(richMessages).forEach(new Action1<RichMessage>() {
			@Override
			public void call(RichMessage richMessage) {
				richMessage.readAt = Calendar.getInstance().getTime();
			}
		});
		replaceRichMessages(richMessages, false);
		BroadcastHelper.sendEvent(SdkConfig.context, EventType.RichMessagesUpdated);
	}

	@Override
	public String getServiceName() {
		return "punchh";
	}
}
