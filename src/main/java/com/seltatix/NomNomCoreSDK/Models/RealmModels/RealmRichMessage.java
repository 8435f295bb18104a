/*
 * Stores a RichMessage as a Realm object and converts it back. The RichMessage constructor copies
 * scalar fields and dates directly. It wraps the hero content, each call-to-action and each tag
 * string in its own Realm object, mapping the lists through RxJava and collecting them
 * synchronously. toRichMessage reverses each step, null-checking the nested object and both lists
 * before converting them.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.RichMessageCta;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import rx.Observable;
import rx.functions.Func1;

@SuppressWarnings("WeakerAccess")
public class RealmRichMessage extends RealmObject {
    /**
     * Realm primary key, so each messageId identifies at most one stored message.
     */
    @PrimaryKey
    private String messageId;
    /**
     * Left null when the source message has no hero content; toRichMessage checks for that before
     * converting.
     */
    private RealmRichMessageHeroContent heroContent;
    private String title;
    private String subtitle;
    private String body;
    /**
     * The RichMessage constructor always assigns this list, so a message with no ctas stores an
     * empty list rather than null.
     */
    private RealmList<RealmRichMessageCta> ctas;
    private Date launchTime;
    private Date takeDownTime;
    private Date createdAt;
    private Date deletedAt;
    private int rank;
    private boolean dismissable;
    /**
     * Holds one RealmStringValue per tag string; toRichMessage unwraps each one with getValue in
     * the same order.
     */
    private RealmList<RealmStringValue> tags;
    private Date readAt;

    /**
     * Public no-argument constructor that Realm uses to create and load instances; all fields
     * start at their defaults.
     */
    public RealmRichMessage() {
    }


    /**
     * Builds a Realm copy of richMessage, which must be non-null. heroContent, ctas and tags may
     * be null in the source and are handled by the checks below.
     */
    public RealmRichMessage(RichMessage richMessage){
        setMessageId(richMessage.messageId);
        if (richMessage.heroContent != null) {
            writeHeroContent(new RealmRichMessageHeroContent(richMessage.heroContent));
        }
        writeTitle(richMessage.title);
        writeSubtitle(richMessage.subtitle);
        writeBody(richMessage.body);
        // The list is assigned before the null check so readCtas() is never null. For example,
        // ctas == null stores an empty list, and toRichMessage then returns an empty ctas list.
        setCtas(new RealmList<>());


        if (richMessage.ctas != null) {
            // first() receives the single list that toList emits when the source completes, so an
            // empty ctas list yields an empty list rather than an error.
            readCtas().addAll(Observable.from(richMessage.ctas)
                    .map(new Func1<RichMessageCta, RealmRichMessageCta>() {
                        @Override
                        public RealmRichMessageCta call(RichMessageCta cta) {
                            return toRealmRichMessageCta(cta);
                        }

                        public RealmRichMessageCta toRealmRichMessageCta(RichMessageCta cta) {
                            return new RealmRichMessageCta(cta);
                        }
                    })
                    .toList()
                    .toBlocking()
                    .first());
        }
        // The Date references are passed to the write* methods as they are.
        writeLaunchTime(richMessage.launchTime);
        writeTakeDownTime(richMessage.takeDownTime);
        writeCreatedAt(richMessage.createdAt);
        writeDeletedAt(richMessage.deletedAt);
        writeRank(richMessage.rank);
        writeDismissable(richMessage.dismissable);
        // Same pattern as ctas: assigned first, then filled only when tags are present, so a null
        // tag list is stored as empty.
        setTags(new RealmList<>());

        if (richMessage.tags != null) {
            readTags().addAll(Observable.from(richMessage.tags)
                    .map(new Func1<String, RealmStringValue>() {
                        @Override
                        public RealmStringValue call(String tag) {
                            return toRealmStringValue(tag);
                        }

                        public RealmStringValue toRealmStringValue(String tag) {
                            return new RealmStringValue(tag);
                        }
                    })
                    .toList()
                    .toBlocking()
                    .first());
        }
        // Copies readAt last; it goes through the same write path as the other dates.
        writeReadAt(richMessage.readAt);
    }

    /**
     * Builds a plain RichMessage from the stored fields. The hero content and each call-to-action
     * are converted by their own to* methods. The tags are unwrapped from RealmStringValue, and
     * the dates, rank and dismissable flag are copied directly.
     */
    public RichMessage toRichMessage(){
        RichMessage richMessage = new RichMessage();
        richMessage.messageId = getMessageId();
        RealmRichMessageHeroContent realmHeroContent = getHeroContent();
        if (realmHeroContent != null)
        {
            richMessage.heroContent = realmHeroContent.toRichMessageHeroContent();
        }
        richMessage.title = getTitle();
        richMessage.subtitle = getSubtitle();
        richMessage.body = getBody();
        RealmList<RealmRichMessageCta> realmCtas = getCtas();
        // When the stored list is null, richMessage.ctas keeps whatever value RichMessage's
        // constructor gives it.
        if (realmCtas != null)
        {
            richMessage.ctas = Observable.from(realmCtas)
                    .map(new Func1<RealmRichMessageCta, RichMessageCta>() {
                        @Override
                        public RichMessageCta call(RealmRichMessageCta realmRichMessageCta) {
                            return toRichMessageCta(realmRichMessageCta);
                        }

                        public RichMessageCta toRichMessageCta(RealmRichMessageCta realmRichMessageCta) {
                            return realmRichMessageCta.toRichMessageCta();
                        }
                    }).toList()
                    .toBlocking()
                    .first();
        }
        richMessage.launchTime = getLaunchTime();
        richMessage.takeDownTime = getTakeDownTime();
        richMessage.createdAt = getCreatedAt();
        richMessage.deletedAt = getDeletedAt();
        richMessage.rank = getRank();
        richMessage.dismissable = isDismissable();

        // When the stored tag list is null, richMessage.tags keeps RichMessage's default.
        RealmList<RealmStringValue> realmTags = getTags();
        if (realmTags != null)
        {
            richMessage.tags = Observable.from(realmTags)
                    .map(new Func1<RealmStringValue, String>() {
                        @Override
                        public String call(RealmStringValue realmString) {
                            return toTag(realmString);
                        }

                        public String toTag(RealmStringValue realmString) {
                            return realmString.getValue();
                        }
                    })
                    .toList()
                    .toBlocking()
                    .first();

        }
        richMessage.readAt = getReadAt();
        return richMessage;
    }

    /**
     * Each get* accessor delegates to the matching read* accessor, which returns the field
     * directly.
     */
    public String getMessageId() {
        return readMessageId();
    }

    public RealmRichMessageHeroContent getHeroContent() {
        return readHeroContent();
    }

    public String getTitle() {
        return readTitle();
    }

    public String getSubtitle() {
        return readSubtitle();
    }

    public String getBody() {
        return readBody();
    }

    public RealmList<RealmRichMessageCta> getCtas() {
        return readCtas();
    }

    public Date getLaunchTime() {
        return readLaunchTime();
    }

    public Date getTakeDownTime() {
        return readTakeDownTime();
    }

    public int getRank() {
        return readRank();
    }

    public boolean isDismissable() {
        return readDismissable();
    }

    public RealmList<RealmStringValue> getTags() {
        return readTags();
    }

    public Date getReadAt() {
        return readReadAt();
    }

    public Date getCreatedAt() {
        return readCreatedAt();
    }

    public Date getDeletedAt() {
        return readDeletedAt();
    }








    public String readMessageId() {
        return messageId;
    }
    public RealmRichMessageHeroContent readHeroContent() {
        return heroContent;
    }

    public String readTitle() {
        return title;
    }

    public String readSubtitle() {
        return subtitle;
    }

    public String readBody() {
        return body;
    }

    /**
     * Returns a raw RealmList; getCtas assigns it to RealmList<RealmRichMessageCta> through an
     * unchecked conversion.
     */
    public RealmList readCtas() {
        return ctas;
    }

    public Date readLaunchTime() {
        return launchTime;
    }

    public Date readTakeDownTime() {
        return takeDownTime;
    }

    public Date readCreatedAt() {
        return createdAt;
    }

    public Date readDeletedAt() {
        return deletedAt;
    }

    public int readRank() {
        return rank;
    }

    public boolean readDismissable() {
        return dismissable;
    }

    public RealmList readTags() {
        return tags;
    }

    public Date readReadAt() {
        return readAt;
    }

    /**
     * Writes the primary key; on an object already managed by Realm, Realm rejects a change to the
     * primary key.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void writeHeroContent(RealmRichMessageHeroContent heroContent) {
        this.heroContent = heroContent;
    }

    public void writeTitle(String title) {
        this.title = title;
    }

    public void writeSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void writeBody(String body) {
        this.body = body;
    }

    /**
     * Replaces the whole list reference; the RichMessage constructor calls it before adding items,
     * so readCtas() is never null there.
     */
    public void setCtas(RealmList ctas) {
        this.ctas = ctas;
    }

    public void writeLaunchTime(Date launchTime) {
        this.launchTime = launchTime;
    }

    public void writeTakeDownTime(Date takeDownTime) {
        this.takeDownTime = takeDownTime;
    }

    public void writeRank(int rank) {
        this.rank = rank;
    }

    public void writeDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    /**
     * Replaces the tag list reference; the RichMessage constructor sets an empty list here before
     * adding wrapped tags.
     */
    public void setTags(RealmList tags) {
        this.tags = tags;
    }

    public void writeReadAt(Date readAt) {
        this.readAt = readAt;
    }


    public void writeCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void writeDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }
}
