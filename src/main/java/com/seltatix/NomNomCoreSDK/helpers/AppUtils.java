package com.seltatix.NomNomCoreSDK.helpers;

import com.google.gson.reflect.TypeToken;
import com.seltatix.NomNomCoreSDK.Models.Store;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Small text, number and time helpers of the SDK models. Menu names from the ordering backend
 * hold a group and a name separated by a pipe, for example "Burgers|Cheeseburger".
 */
public class AppUtils {

    /**
     * This is a regex because String.split takes a pattern, and a bare pipe would match the empty
     * string between every character.
     */
    public static final String PIPE_DELIMITER_REGEX = "\\|";

    /**
     * One generator is shared by all callers; java.util.Random is thread-safe.
     */
    private static final Random random = new Random();

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The text before the first pipe, trimmed; "" when there is no pipe.
     */
    public static String getFirstPart(String value) {
        if (value == null) {
            return null;
        }
        // A limit of 2 splits only at the first pipe, so "A|B|C" gives "A" and "B|C".
        String[] parts = value.split(PIPE_DELIMITER_REGEX, 2);
        return parts.length > 1 ? parts[0].trim() : "";
    }

    /**
     * The text after the first pipe, trimmed; the whole text when there is no pipe.
     */
    public static String getSecondPart(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(PIPE_DELIMITER_REGEX, 2);
        // With no pipe, the text comes back untrimmed.
        return parts.length > 1 ? parts[1].trim() : value;
    }

    /**
     * Calories as shown on the menu: "120 Cal", or "120-450 Cal" with a maximum and its
     * separator; "" when the base value is missing.
     */
    public static String formatCalories(String baseCalories, String maxCalories, String separator) {
        return formatWithPattern(baseCalories, maxCalories, separator, "%s Cal");
    }

    /**
     * Puts the calorie range (base, or base, separator and maximum) into the pattern's %s; "" when
     * the base value is missing.
     */
    public static String formatWithPattern(String baseCalories, String maxCalories, String separator, String pattern) {
        if (!hasValue(baseCalories)) {
            return "";
        }
        String range = baseCalories.trim();
        if (hasValue(maxCalories)) {
            // With a null separator, "120" and "450" give "120-450".
            range += (separator != null ? separator : "-") + maxCalories.trim();
        }
        return String.format(pattern, range);
    }

    private static boolean hasValue(String value) {
        // Blank text and the literal text "null" both count as missing.
        return value != null && !value.trim().isEmpty() && !value.equals("null");
    }

    public static double percentOf(double value, double percent) {
        return value * percent / 100.0;
    }

    /**
     * The date was read as device-local time but holds the store's wall-clock time; the result is
     * the same wall-clock time in the store's time zone (utcOffset in hours).
     */
    public static Date toStoreLocalTime(Date date, Store store) {
        if (date == null || store == null) {
            return date;
        }
        // This is the device offset at this instant, so daylight saving is included. The store
        // offset is whole hours. For example, 12:00 read on a UTC-5 device is the instant 17:00
        // UTC. Adding -5h and subtracting -8h gives 20:00 UTC, which is 12:00 at a UTC-8 store.
        long deviceOffset = TimeZone.getDefault().getOffset(date.getTime());
        long storeOffset = TimeUnit.HOURS.toMillis(store.getUtcOffset());
        return new Date(date.getTime() + deviceOffset - storeOffset);
    }

    /**
     * A random non-negative number, used as a local key.
     */
    public static long randomNumber() {
        // Masking the sign bit keeps the result in 0..Long.MAX_VALUE; Math.abs would leave
        // Long.MIN_VALUE negative.
        return random.nextLong() & Long.MAX_VALUE;
    }

    /**
     * Reads a JSON object of strings, such as {"question":"answer"}.
     */
    public static Map<String, String> parseJsonToMap(String json) {
        return GsonProvider.getGson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static String removeNonAscii(String value) {
        // Drops every character above 0x7F, accents included: "Café" gives "Caf".
        return value == null ? null : value.replaceAll("[^\\x00-\\x7F]", "");
    }

    /**
     * Upper-cases the first letter of each space-separated word and leaves the rest as it is, so
     * "pickup" gives "Pickup" and "drive thru" gives "Drive Thru".
     */
    public static String capitalizeWords(String value) {
        // value must not be null. Whitespace is copied as it is, so runs of spaces survive.
        StringBuilder result = new StringBuilder(value.length());
        boolean wordStart = true;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c)) {
                wordStart = true;
                result.append(c);
            } else if (wordStart) {
                wordStart = false;
                result.append(Character.toUpperCase(c));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
