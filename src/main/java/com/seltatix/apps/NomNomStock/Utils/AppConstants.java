package com.seltatix.apps.NomNomStock.Utils;

/**
 * App-wide settings of this build: brand, menu layouts, the check-in tab's mode, fixed links and
 * the store used for the read-only menu, and the stored key material.
 */
public class AppConstants {

    /**
     * The tabs of the store finder's lists.
     */
    public enum HomeTab {
        /**
         * Reordering these constants changes each one's ordinal().
         */
        NearBy,
        Favorite,
        Search,
        Recent,
        Transaction
    }

    /**
     * The brand whose store screens are shown: the standard ones for NomNom, the alternative
     * ones otherwise.
     */
    public enum BrandType {
        NomNom,
        Alternative
    }

    public enum LayoutStyle {
        Grid,
        List
    }

    /**
     * Whether the check-in tab pays with gift cards (Pay) or only collects points (Earn).
     */
    public enum PayOrEarn {
        Pay,
        Earn
    }

    /**
     * Brand of the store home screens.
     */
    public static final BrandType primaryBrand = BrandType.NomNom;

    /**
     * Brand of the store detail screens.
     */
    public static final BrandType secondaryBrand = BrandType.NomNom;

    /**
     * Layout of the menu's categories; the menu's grid and list buttons change it for the whole
     * app.
     */
    public static LayoutStyle favoritesLayout = LayoutStyle.Grid;

    /**
     * Layout of a category's products; the product list's grid and list buttons change it for the
     * whole app.
     */
    public static LayoutStyle defaultLayout = LayoutStyle.Grid;

    /**
     * Fixed at compile time; unlike the two layouts, it cannot change while the app runs.
     */
    public static final PayOrEarn payOrEarnMode = PayOrEarn.Pay;

    /**
     * The nutrition guide opened from the menus (a PDF opens in a PDF viewer when one is
     * installed).
     */
    public static final String nutritionUrl = "https://www.example.com/nutrition.pdf";

    /**
     * Store number of the store whose menu the read-only Menu & Nutrition screen shows.
     */
    public static final String defaultPin = "S1";

    // Key material, stored XOR-encoded (see XorCipher, keyed with the application class name).
    public static final byte[] encodedBytes1 = {69, 91, 65, 73, 71, 71, 73, 89, 79, 86, 89, 70, 65, 68, 66, 69};
    /**
     * Each of these arrays is 16 bytes long, the same as part 1.
     */
    public static final byte[] encodedBytes2 = {90, 78, 72, 94, 82, 73, 94, 76, 78, 64, 94, 86, 94, 68, 86, 90};
    public static final byte[] encodedBytes3 = {81, 73, 95, 66, 67, 67, 91, 86, 79, 92, 79, 71, 75, 80, 78, 75};
    public static final byte[] encodedBytes4 = {89, 65, 71, 75, 89, 64, 95, 73, 79, 75, 85, 80, 79, 88, 87, 86};
    public static final byte[] encodedBytes5 = {93, 91, 78, 89, 83, 69, 66, 74, 73, 80, 79, 65, 89, 87, 84, 85};
    public static final byte[] encodedBytes6 = {71, 73, 81, 91, 86, 72, 72, 76, 83, 74, 79, 65, 89, 93, 73, 81};
    public static final byte[] encodedBytes7 = {74, 77, 86, 67, 71, 75, 82, 68, 77, 66, 74, 86, 80, 88, 93, 68};
    public static final byte[] encodedSendGridToken = {74, 87, 94, 77, 87, 70, 94, 72, 90, 64, 88, 85, 70, 88, 86, 95};
}
