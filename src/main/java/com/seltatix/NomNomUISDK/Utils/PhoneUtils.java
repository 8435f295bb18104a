package com.seltatix.NomNomUISDK.Utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Checks and clean-ups for what users type into form fields: names, emails, phone numbers,
 * lengths and birth dates.
 */
public class PhoneUtils {

    /**
     * Letters (any alphabet) separated by single spaces, hyphens, apostrophes or periods.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^\\p{L}+([ '.\\-]+\\p{L}*)*$");

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A name must start with a letter; leading and trailing spaces are ignored.
     */
    public static boolean isValidName(String name) {
        // The pattern takes runs of separators and a trailing separator, so "Jean--Luc" and "Jr."
        // both pass; a leading digit or hyphen fails.
        return name != null && NAME_PATTERN.matcher(name.trim()).matches();
    }

    /**
     * True when the number has exactly this many digits once its formatting is stripped, so
     * "(555) 123-4567" passes for 10.
     */
    public static boolean isValidPhone(String phone, int digits) {
        if (phone == null) {
            return false;
        }
        String stripped = stripFormatting(phone);
        // A '+' is not stripped, so "+1 555 123 4567" fails, even for 11.
        return stripped.length() == digits && TextUtils.isDigitsOnly(stripped);
    }

    /**
     * A gift card recipient is given by email address or by a 10-digit phone number.
     */
    public static boolean isValidRecipient(String recipient) {
        // Null or empty input fails both checks and gives false.
        return isValidEmail(recipient) || isValidPhone(recipient, 10);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * True when the length is within min and max, both included. Null is never in range.
     */
    public static boolean isLengthInRange(String text, int min, int max) {
        // Length counts UTF-16 chars, so an emoji outside the basic plane counts as two.
        return text != null && text.length() >= min && text.length() <= max;
    }

    /**
     * True when someone born on this date has turned minAge today. The month counts from 0, as
     * in Calendar and the date pickers.
     */
    public static boolean isOldEnough(int year, int month, int day, int minAge) {
        Calendar birthday = Calendar.getInstance();
        // clear() drops the time of day, so the birthday starts at midnight and the check turns
        // true from that midnight.
        birthday.clear();
        birthday.set(year, month, day);
        // Adding years clamps an invalid day, so 29 February plus a year lands on 28 February.
        birthday.add(Calendar.YEAR, minAge);
        // Not after now includes the birthday itself, so turning minAge today passes.
        return !birthday.after(Calendar.getInstance());
    }

    /**
     * Removes the spaces, hyphens, parentheses and periods used to format numbers, so
     * "1234 5678" gives "12345678".
     */
    public static String stripFormatting(String text) {
        // \s also removes tabs and line breaks.
        return text == null ? "" : text.replaceAll("[\\s\\-().]", "");
    }

    public static String stripNonDigits(String text) {
        // Only ASCII digits 0-9 remain, so "(555) 123" gives "555123".
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    /**
     * Keeps only letters and digits, so labels that differ in spacing or punctuation, like
     * "Drive-Thru" and "Drive Thru", become the same.
     */
    public static String normalize(String text) {
        // \p{Nd} keeps decimal digits of any script, not only 0-9.
        return text == null ? "" : text.replaceAll("[^\\p{L}\\p{Nd}]", "");
    }
}
