/*
 * Names the relative REST paths the SDK can call and the string values it uses for card and SDK
 * events. ApiEndpoint pairs each constant with a path. Paths containing %s or %d are format
 * templates that a caller fills in, while the rest are used as they are. The endpoints list holds
 * a fixed subset of those constants. CardEvent and SdkEvent map readable names to the strings sent
 * or raised.
 */
package com.seltatix.PunchhSDK.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class ApiConstants
{

  public enum ApiEndpoint
  {
    checkins("checkins"),
    checkins_account_balance("checkins/account_balance"),
    feedbacks("feedbacks"),
    giftcards("gift_cards"),
    giftcards_uuid("gift_cards/%s"),
    giftcards_purchase("gift_cards/purchase"),
    /**
     * Placeholder paths need String.format before use; for example
     * String.format(giftcards_reload.getPath(), "abc") yields gift_cards/abc/reload.
     */
    giftcards_reload("gift_cards/%s/reload"),
    giftcards_balance("gift_cards/%s/balance"),
    giftcards_history("gift_cards/%s/history"),
    giftcards_transfer("gift_cards/%s/transfer"),
    giftcards_tip("gift_cards/%s/tip"),
    giftcards_consolidate("gift_cards/%s/consolidate"),
    meta("meta"),
    migration_lookup("migration_lookup"),
    notifications("notifications"),
    notifications_id("notifications/%s"),
    offers("offers"),
    offers_mark("offers/mark_read"),
    secure_tokens_service("secure_tokens/%s"),
    /**
     * users, users_post and users_update all resolve to the same path, so code that tells these
     * calls apart has to compare the constant, not getPath().
     */
    users("users"),
    users_post("users"),
    users_update("users"),
    users_account_history("users/account_history"),
    users_id("users/%s"),
    users_login("users/login"),
    users_logout("users/logout"),
    users_connect_fb("users/connect_with_facebook"),
    users_forgot_password("users/forgot_password"),
    users_send_verificaiton("users/send_verification_email"),
    /**
     * Takes two arguments in order, the version and then the model, and already carries its own
     * query string with os fixed to android.
     */
    version("version_notes?version=%s&os=android&model=%s"),
    friend_referral("checkin_id/referrals"),
    user_survey("survey_details?user_survey_id=%s"),
    create_redemption_redeemable("redemptions/redeemable"),
    create_redemption_reward("redemptions/reward"),
    messages("messages"),
    invitations("invitations"),
    /**
     * %d accepts only integer arguments, so passing a String to String.format for this path or
     * user_relations_id throws IllegalFormatConversionException.
     */
    delete_invitations("invitations/%d"),
    invitations_transfer("invitations/transfer"),
    invites_check_status("invitations/check_status?claim_token=%s"),
    invites("invites"),
    user_relations("user_relations"),
    user_relations_id("user_relations/%d"),
    apply_coupon("coupons"),
    message_readerships("message_readerships"),
    delete_message("message_readerships/%s");
    ApiEndpoint(String path)
    {
      this.path=path;
    }
    private final String path;
    public String getPath(){return path;}
  }


  /**
   * Holds 19 of the constants. final fixes only the reference, so entries can still be added or
   * removed at runtime by any code that reaches the list.
   */
  final public static ArrayList<ApiEndpoint> endpoints = new ArrayList<>(
          Arrays.asList(
                  ApiEndpoint.checkins,
                  ApiEndpoint.checkins_account_balance,
                  ApiEndpoint.giftcards,
                  ApiEndpoint.giftcards_uuid,
                  ApiEndpoint.giftcards_balance,
                  ApiEndpoint.giftcards_history,
                  ApiEndpoint.meta,
                  ApiEndpoint.migration_lookup,
                  ApiEndpoint.notifications,
                  ApiEndpoint.notifications_id,
                  ApiEndpoint.offers,
                  ApiEndpoint.users,
                  ApiEndpoint.users_account_history,
                  ApiEndpoint.users_id,
                  ApiEndpoint.users_login,
                  ApiEndpoint.users_logout,
                  ApiEndpoint.users_connect_fb,
                  ApiEndpoint.users_forgot_password,
                  ApiEndpoint.version
          )
  );

  public enum CardEvent
  {
    ReadThroughApp("read_through_app"),
    OpenViaPushNotification("app_open_via_push"),
    Reloaded("reloaded"),
    CardAdded("card_added"),
    Transferred("transferred"),
    Redeemed("redeemed");
    public String value;
    CardEvent(String value) {this.value=value;}
  }

  public enum SdkEvent
  {
    AuthFailure("AuthFailure"),
    PunchhStoresDownloaded("PunchhStoresDownloaded");

    public String value;
    SdkEvent(String value) {this.value=value;}
  }
}
