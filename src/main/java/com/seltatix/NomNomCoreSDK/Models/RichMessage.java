/*
 * Models a rich message and works out when it is visible from its dates and its string tags. It
 * can be built blank for unparcelling, from explicit fields, from a push message, or from a JSON
 * object, and JSON parsing throws on any missing required key. Tag values come from
 * getValueFromTagForKey, which scans key=value strings. The date and time getters parse those
 * values and fall back to launchTime or takeDownTime when a tag is absent or cannot be parsed.
 * isVisibleNow checks the current time against the effective start and end dates.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import logging.log.Logger;
import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class RichMessage {
    private static SimpleDateFormat DateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Parses only hours and minutes, so "14:30" yields 14:30 with no date fields set;
     * parseTimeOrReturnDefault then moves it onto today.
     */
    private static SimpleDateFormat TimeFormatter = new SimpleDateFormat("HH:mm");

    /**
     * Each constant holds the string stored in a CTA's type field; the push constructor uses
     * DeepLink's value.
     */
    public enum ActionType {
        DrillDown("drill_down"),
        WebLink("external_web_link"),
        DeepLink("deep_link"),
        Unknown("Unknown");

        public String value;

        ActionType(String value) {
            this.value = value;
        }
    }

    public String messageId;

    public RichMessageHeroContent heroContent;
    public String title;
    public String subtitle;
    public String body;
    public List<RichMessageCta> ctas;
    public Date launchTime;
    public Date takeDownTime;
    public int rank;
    public boolean dismissable;

    public List<String> tags;
    public Date createdAt;
    public Date deletedAt;
    public Date readAt;

    /**
     * Leaves every field at its default; the Parceler wrapper uses this constructor and then sets
     * each public field directly.
     */
    public RichMessage() {

    }

    public RichMessage(String messageId, RichMessageHeroContent heroContent, String title, String subtitle, String body, List<RichMessageCta> ctas, Date launchTime, Date takeDownTime, int rank, boolean dismissable, List<String> tags) {
        this.messageId = messageId;
        this.heroContent = heroContent;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.ctas = ctas;
        this.launchTime = launchTime;
        this.takeDownTime = takeDownTime;
        this.rank = rank;
        this.dismissable = dismissable;
        this.tags = tags;
    }

    /**
     * The push title serves as both messageId and title, so equals and hashCode treat two push
     * messages with the same title as one. Dates, tags and readAt stay null, and rank is 0.
     */
    public RichMessage(PushMessage pushMessage) {
        this.messageId = pushMessage.getTitle();
        this.title = pushMessage.getTitle();

        this.heroContent = new RichMessageHeroContent();
        this.heroContent.url = pushMessage.getImageUrl();
        // altText becomes the marker "foreground" only when the push carries a non-empty
        // foreground value; otherwise it keeps the hero content's default.
        if (pushMessage.getForeground() != null && !pushMessage.getForeground().isEmpty()) {
            this.heroContent.altText = "foreground";
        }

        this.subtitle = "";
        this.body = pushMessage.getBody();

        this.ctas = new ArrayList<RichMessageCta>();
        // A push always yields exactly one CTA: a primary deep link built from the push's CTA
        // label and link.
        RichMessageCta cta = new RichMessageCta();
        cta.ctaType = "primary";
        cta.type = ActionType.DeepLink.value;
        cta.label = pushMessage.getCtaLabel();
        cta.link = pushMessage.getCtaLink();
        ctas.add(cta);

        this.launchTime = null;
        this.takeDownTime = null;
        this.createdAt = null;
        this.deletedAt = null;

        this.tags = null;
        this.rank = 0;
        this.dismissable = false;

        this.readAt = null;
    }


    /**
     * Every key read with getString, getJSONObject, getJSONArray or getBoolean is required, and a
     * missing one throws and aborts construction; only rank may be null.
     */
    public RichMessage(int counter, JSONObject obj) throws Exception {
        this.messageId = obj.getString("id");
        // An id of "0" is replaced by the caller's counter, so counter 3 gives messageId "3" and
        // such messages stay distinct under equals.
        if (messageId.equals("0")) {
            this.messageId = String.valueOf(counter);
        }

        this.heroContent = new RichMessageHeroContent(obj.getJSONObject("hero_content"));
        this.title = obj.getString("title");
        this.subtitle = obj.getString("subtitle");
        this.body = obj.getString("body");

        List<RichMessageCta> ctas = new ArrayList<RichMessageCta>();
        JSONArray ctaJsonArray = obj.getJSONArray("cta");
        for (int i = 0; i < ctaJsonArray.length(); i++) {
            JSONObject richMessageCtaJsonObj = ctaJsonArray.getJSONObject(i);
            ctas.add(new RichMessageCta(richMessageCtaJsonObj));
        }
        this.ctas = ctas;

        // A local formatter with seconds is used here, a pattern that neither static formatter
        // has; a value that does not match throws out of the constructor.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.launchTime = dateFormatter.parse(obj.getString("launch_time"));

        this.takeDownTime = dateFormatter.parse(obj.getString("take_down_time"));

        // isNull is true for both a JSON null and a missing key, so either case gives rank 0.
        this.rank = obj.isNull("rank") ? 0 : obj.getInt("rank");
        this.dismissable = obj.getBoolean("dismissable");

        JSONArray tagsJsonArray = obj.getJSONArray("tags");
        this.tags = new ArrayList<String>();
        for (int i = 0; i < tagsJsonArray.length(); i++) {
            this.tags.add(tagsJsonArray.getString(i));
        }
    }

    public Date getEffectiveStartDate() {
        try {
            // With no tags, getStartDate returns "", which parse rejects, so the catch returns
            // launchTime; a start_date tag whose value parses replaces launchTime.
            Date d = DateFormatter.parse(getStartDate());
            return d == null ? launchTime : d;
        } catch (Exception e) {
            return launchTime;
        }
    }

    public Date getEffectiveEndDate() {
        try {
            Date d = DateFormatter.parse(getEndDate());
            return d == null ? takeDownTime : d;
        } catch (Exception e) {
            return takeDownTime;
        }
    }

    /**
     * Parses an "HH:mm" string and puts it on today's year, month and day in the default time
     * zone, so "09:15" gives today at 09:15. Empty or malformed strings, including the "" returned
     * when there are no tags, fall back to defaultDate.
     */
    private Date parseTimeOrReturnDefault(String givenDate, Date defaultDate) {
        try {
            Calendar _now = Calendar.getInstance();

            Calendar _newDate = Calendar.getInstance();
            Date d = TimeFormatter.parse(givenDate);
            _newDate.setTime(d);

            _newDate.set(Calendar.YEAR, _now.get(Calendar.YEAR));
            _newDate.set(Calendar.MONTH, _now.get(Calendar.MONTH));
            _newDate.set(Calendar.DAY_OF_MONTH, _now.get(Calendar.DAY_OF_MONTH));

            Date res = _newDate.getTime();
            return res == null ? defaultDate : res;
        } catch (Exception e) {
            return defaultDate;
        }
    }

    /**
     * The visibility and order getters read the same start_time and end_time tags, so each pair
     * returns equal values.
     */
    public Date getVisibilityWindowStartTime() {
        return parseTimeOrReturnDefault(getVisibilityStartTime(), launchTime);
    }

    public Date getVisibilityWindowEndTime() {
        return parseTimeOrReturnDefault(getVisibilityEndTime(), takeDownTime);
    }

    public Date getOrderWindowStartTime() {
        return parseTimeOrReturnDefault(getOrderStartTime(), launchTime);
    }

    public Date getOrderWindowEndTime() {
        return parseTimeOrReturnDefault(getOrderEndTime(), takeDownTime);
    }

    // ****
    // TAG
    // ****
    public String getStartDate() throws Exception {
        // Null or empty tags short-circuit to "" before getValueFromTagForKey would iterate the
        // list.
        return tags != null && !tags.isEmpty() ? getValueFromTagForKey("start_date") : "";
    }

    public String getEndDate() {
        return tags != null && !tags.isEmpty() ? getValueFromTagForKey("end_date") : "";
    }

    private String getOrderStartTime() {
        return tags != null && !tags.isEmpty() ? getValueFromTagForKey("start_time") : "";
    }

    private String getOrderEndTime() {
        return tags != null && !tags.isEmpty() ? getValueFromTagForKey("end_time") : "";
    }

    private String getVisibilityStartTime() {
        return tags != null && !tags.isEmpty() ? getValueFromTagForKey("start_time") : "";
    }

    private String getVisibilityEndTime() {
        return tags != null && !tags.isEmpty() ? getValueFromTagForKey("end_time") : "";
    }

    public boolean isFeatured() {
        // Matches a tag equal to "featured" ignoring case, so "Featured" counts but "featured=1"
        // does not.
        for (String tag : tags) {
            if (tag.equalsIgnoreCase("featured")) {
                return true;
            }
        }

        return false;
    }

    /**
     * A missing tag yields "", which Integer cannot parse, so the error is logged and 0 returned;
     * "chainProductId=42" gives 42.
     */
    public int getChainProductId() {
        try {
            String value = getValueFromTagForKey("chainProductId");
            return new Integer(value);
        } catch (Exception e) {
            Logger.error(e);
            return 0;
        }
    }

    /**
     * Returns the raw tag value as text, or "" when no tag matches.
     */
    public String getChainProductIds() {
        try {
            String value = getValueFromTagForKey("chainProductId");
            return value;
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    // <--------- Logic --------->
    public boolean isVisibleNow() {
        Date d = Calendar.getInstance().getTime();

        Date start = this.getEffectiveStartDate();
        Date end = this.getEffectiveEndDate();

        // Without a start date the message is never visible
        boolean startsLater = true;
        if (start != null) {
            // Now must be strictly after start, so at the exact start instant the message is still
            // hidden.
            startsLater = !d.after(start);

        }
        boolean endsAlready = false;
        // A null end leaves the message open-ended; a current time exactly equal to end still
        // counts as visible.
        if (end != null) {
            endsAlready = d.after(end);

        }

        if (startsLater || endsAlready) {
            return false;
        }
        return true;
    }

    /**
     * Matches by substring, so any tag containing the key qualifies, and when several match the
     * last one wins. The value is the text between the first and second '=', so
     * "chainProductId=42" gives "42". A matching tag with no '=' leaves the earlier result
     * unchanged, and "" comes back when nothing matches.
     */
    public String getValueFromTagForKey(String key) {
        String croppedTagValue = "";
        for (String tag : tags) {
            if (tag.contains(key)) {
                String[] substrings = tag.split("=");
                if (substrings.length > 1) {
                    croppedTagValue = substrings[1];
                }
            }
        }

        return croppedTagValue;
    }

    /**
     * Compares only messageId, and throws when this object's messageId is null. hashCode follows
     * messageId, so hash-based collections treat equal messages as one.
     */
    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof RichMessage) {
            return ((RichMessage) object).messageId.equals(this.messageId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return messageId == null ? 0 : messageId.hashCode();
    }
}
