/*
 * Validates and formats payment card numbers. a(String) strips spaces and hyphens, then requires
 * both a passing Luhn checksum from b and a length that fits the brand, which c detects with the
 * private prefix matcher. d exposes the same brand detection for partial input, and b(String,
 * String) splits a number into display groups by brand.
 */
package com.stripe.android.b;

public class a_2 {

    public static boolean a(String cardNumber) {
        String strippedNumber = com.stripe.android.util.StripeTextUtils.removeSpacesAndHyphens(cardNumber);
        return b(strippedNumber) && c(strippedNumber);
    }

    // Luhn checksum: every second digit from the right is doubled
    public static boolean b(String cardNumber) {
        if (cardNumber == null) {
            return false;
        }

        // In 4242424242424242 each doubled 4 becomes 8 and each 2 stays, giving eight pairs of 10
        // and a sum of 80, which passes. A non-digit anywhere fails at once, and an empty string
        // sums to 0 and passes.
        int digits = cardNumber.length();
        int oddOrEven;
        int sum = 0;
        for (int i = digits - 1; i >= 0; i--) {
            char digitChar = cardNumber.charAt(i);

            if (!Character.isDigit(digitChar)) {
                return false;
            }

            int digit = Character.getNumericValue(digitChar);

            // Positions are counted from the rightmost digit, so the check digit sits at 0 and is
            // never doubled.
            oddOrEven = (digits - 1 - i) & 1;
            if (oddOrEven != 0) {
                digit *= 2;
            }
            // A doubled digit above 9 is reduced by 9, which equals adding its two digits: 8
            // doubles to 16 and counts as 7.
            if (digit > 9) {
                digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    public static boolean c(String cardNumber) {
        if (cardNumber == null) {
            return false;
        }

        // Brand detection here does not strip separators, so the number is expected to be stripped
        // already, as a(String) does.
        String brand = a(cardNumber, false);
        return a(cardNumber, brand);
    }

    public static boolean a(String cardNumber, String cardBrand) {
        if (cardNumber == null || "Unknown".equals(cardBrand)) {
            return false;
        }

        int digitCount = cardNumber.length();
        // 15 digits pass only for American Express and 14 only for Diners Club. Discover, JCB,
        // Visa and MasterCard all need 16.
        switch (cardBrand) {
            case "American Express":
                return digitCount == 15;
            case "Diners Club":
                return digitCount == 14;
            default:
                return digitCount == 16;
        }
    }

    /**
     * @param cardNumber a partial or complete card number
     * @return the detected brand
     */
    public static String d(String cardNumber) {
        return a(cardNumber, true);
    }

    private static String a(String cardNumber, boolean strip) {
        if (com.stripe.android.util.StripeTextUtils.isBlank(cardNumber)) {
            return "Unknown";
        }

        String bin = strip ? com.stripe.android.util.StripeTextUtils.removeSpacesAndHyphens(cardNumber) : cardNumber;
        // Prefix lists are tried in a fixed order and the first match wins, so reordering these
        // checks can change the brand where prefixes overlap.
        if (com.stripe.android.util.StripeTextUtils.hasAnyPrefix(bin, com.stripe.android.model.Card.PREFIXES_AMERICAN_EXPRESS)) {
            return "American Express";
        } else if (com.stripe.android.util.StripeTextUtils.hasAnyPrefix(bin, com.stripe.android.model.Card.PREFIXES_DISCOVER)) {
            return "Discover";
        } else if (com.stripe.android.util.StripeTextUtils.hasAnyPrefix(bin, com.stripe.android.model.Card.PREFIXES_JCB)) {
            return "JCB";
        } else if (com.stripe.android.util.StripeTextUtils.hasAnyPrefix(bin, com.stripe.android.model.Card.PREFIXES_DINERS_CLUB)) {
            return "Diners Club";
        } else if (com.stripe.android.util.StripeTextUtils.hasAnyPrefix(bin, com.stripe.android.model.Card.PREFIXES_VISA)) {
            return "Visa";
        } else if (com.stripe.android.util.StripeTextUtils.hasAnyPrefix(bin, com.stripe.android.model.Card.PREFIXES_MASTERCARD)) {
            return "MasterCard";
        } else {
            return "Unknown";
        }
    }

    /**
     * Split a card number into a list of stings based on the card brand.
     * The last group may be shorter than the card brand dictates, e.g.
     * "42424242424242" is transformed to {"4242, 4242, 4242, 42"}.
     *
     * @param cardNumber the card number to split
     * @param cardBrand the brand to split by
     * @return an array of strings.
     */
    public static String[] b(String cardNumber, String cardBrand) {
        String[] reconstructedNumber;
        String spacelessNumber = cardNumber;
        // special handling for Amex
        if (cardBrand.equals("American Express")) {
            // American Express uses groups of 4, 6 and the rest, so 378282246310005 becomes 3782,
            // 822463 and 10005. A number of 4 digits or fewer goes whole into the first slot, and
            // the later slots stay null.
            reconstructedNumber = new String[3];
            int spacelessLength = spacelessNumber.length();
            int reconstructedStart = 0;
            if (spacelessLength > 4) {
                reconstructedNumber[0] = spacelessNumber.substring(0, 4);
                reconstructedStart = 4;
            }
            if (spacelessLength > 10) {
                reconstructedNumber[1] = spacelessNumber.substring(4, 10);
                reconstructedStart = 10;
            }
            for (int i = 0; i < 3; i++) {
                if (reconstructedNumber[i] == null) {
                    reconstructedNumber[i] = spacelessNumber.substring(reconstructedStart);
                    break;
                }
            }
        } else {
            int sectionCount = 4;
            int sectionStart = 0;
            reconstructedNumber = new String[sectionCount];
            // Other brands fill up to four groups of 4, with the remainder in the last. For
            // example, 4242424242 gives 4242, 4242, 42 and a null fourth slot, and any digits past
            // the twelfth land in the fourth group. The input is used as given, with no separators
            // removed.
            for (int i = 0; ; i++) {
                if (i == sectionCount - 1 || (4 * (i + 1)) >= spacelessNumber.length()) {
                    reconstructedNumber[i] = spacelessNumber.substring(sectionStart);
                    break;
                }

                int sectionEnd = 4 * (i + 1);
                reconstructedNumber[i] = spacelessNumber.substring(sectionStart, sectionEnd);
                sectionStart = sectionEnd;
            }
        }

        return reconstructedNumber;
    }
}
