/*
 * Part of the local replacement for the app's backends (see LocalBackend): the Punchh loyalty API
 * under /api2/mobile/. Users, sessions, points, rewards and redemptions, check-ins, messages and
 * notifications, gift cards (one set with the ordering side: GiftCards) and payment tokens, kept in
 * memory. Every request must carry the client
 * id (query for GET, JSON body otherwise) and an x-pch-digest header (any key is accepted, but the
 * digest must be sent); calls for a signed-in user need "Authorization: Bearer <token>", and a
 * missing or unknown token answers 401. Facebook sign-in is a plain stand-in: any Facebook token
 * signs in (or up) the user kept for that token.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public class PunchhBackend {

    private static final Pattern DIGEST = Pattern.compile("[0-9a-f]{64}");

    /** One account and everything kept for it. */
    static class Account {
        long id;
        String password;
        String facebookToken;
        JsonObject profile = new JsonObject();
        long points;
        long lifetimePoints;
        List<JsonObject> rewards = new ArrayList<>();
        List<JsonObject> history = new ArrayList<>();
        List<JsonObject> checkins = new ArrayList<>();
        List<JsonObject> messages = new ArrayList<>();
        List<JsonObject> notifications = new ArrayList<>();
        Map<String, JsonObject> giftCards = new LinkedHashMap<>();
    }

    private final JsonObject seed;
    private final GiftCards giftCards;
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private volatile boolean forceUpgrade;

    PunchhBackend(JsonObject seed, GiftCards giftCards) {
        this.seed = seed;
        this.giftCards = giftCards;
    }

    /** The version check answers force_upgrade false unless a test sets it. */
    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    /** For tests: whether this access token still opens a session. */
    public synchronized boolean hasSession(String token) {
        return sessions.containsKey(token);
    }

    synchronized String handle(Http r) {
        checkSigned(r);
        String p = r.path;
        String m = r.method;
        // Calls that need no session.
        if (m.equals("GET") && p.equals("meta")) return meta();
        if (m.equals("GET") && p.equals("version_notes")) return versionNotes(r);
        if (m.equals("POST") && p.equals("users")) return signUp(r.body());
        if (m.equals("POST") && p.equals("users/login")) return login(r.body());
        if (m.equals("POST") && p.equals("users/connect_with_facebook")) return facebook(r.body());
        if (m.equals("POST") && p.equals("users/forgot_password")) return forgotPassword(r.body());

        Account a = signedIn(r);
        JsonObject body = r.body();
        String[] parts = p.split("/");
        String route = p.replaceFirst("^(gift_cards|secure_tokens|message_readerships|notifications)/(?!purchase$)[^/]+", "$1/*");
        switch (m + " " + route) {
            case "DELETE users/logout":
                sessions.remove(token(r));
                return "";
            case "PUT users":
                return updateUser(a, body, r);
            case "POST users/send_verification_email":
                return "";
            case "GET checkins/account_balance":
                return accountBalance(a);
            case "GET users/account_history":
                return array(a.history);
            case "POST redemptions/reward":
                return redeem(a, body);
            case "GET checkins":
                return array(a.checkins);
            case "GET gift_cards":
                // A card's balance is as the ordering side left it after paying with the card.
                for (JsonObject card : a.giftCards.values()) {
                    card.addProperty("last_fetched_amount", balance(card));
                }
                return array(new ArrayList<>(a.giftCards.values()));
            case "POST gift_cards":
                return importCard(a, body);
            case "POST gift_cards/purchase":
                return purchaseCard(a, body);
            case "PUT gift_cards/*":
                return editCard(a, card(a, parts[1]), body);
            case "DELETE gift_cards/*":
                card(a, parts[1]);
                a.giftCards.remove(parts[1]);
                return "{}";
            case "POST gift_cards/*/reload":
                return reloadCard(a, card(a, parts[1]), body);
            case "POST gift_cards/*/transfer":
                return transferCard(a, card(a, parts[1]), body);
            case "PATCH gift_cards/*/consolidate":
                return consolidate(a, card(a, parts[1]), body);
            case "GET secure_tokens/*":
                JsonObject token = new JsonObject();
                token.addProperty("token", parts[1] + "-" + UUID.randomUUID());
                return token.toString();
            case "GET messages":
                JsonObject messages = new JsonObject();
                messages.add("messages", toArray(a.messages));
                return messages.toString();
            case "POST message_readerships":
                markRead(a.messages, "message_id", Http.str(body, "user_rich_notifications"));
                return "";
            case "DELETE message_readerships/*":
                removeById(a.messages, "message_id", parts[1]);
                return "";
            case "GET notifications":
                return array(a.notifications);
            case "PUT offers/mark_read":
                markRead(a.notifications, "id", Http.str(body, "user_notifications"));
                markRead(a.rewards, "reward_id", Http.str(body, "rewards"));
                return "";
            case "DELETE notifications/*":
                removeById(a.notifications, "id", parts[1]);
                return "";
            default:
                if (m.equals("GET") && parts.length == 2 && parts[0].equals("users")) {
                    Account other = accounts.get(Long.parseLong(parts[1]));
                    if (other == null || other != a) {
                        throw error(404, "User not found");
                    }
                    return userReply(a, token(r));
                }
                throw error(404, "No such call: " + m + " " + p);
        }
    }

    // --- checks ---

    private void checkSigned(Http r) {
        String client = r.method.equals("GET") ? r.query.get("client") : Http.str(r.body(), "client");
        if (client == null || client.isEmpty()) {
            throw error(412, "The client id is missing");
        }
        String digest = r.header("x-pch-digest");
        // The digest is only checked to be 64 lowercase hex characters and is never recomputed
        // from a key or the request, so any value of that shape passes; the real Punchh API checks
        // it as an HMAC-SHA256 signature of the request made with the client secret.
        if (digest == null || !DIGEST.matcher(digest).matches()) {
            throw error(412, "The request signature (x-pch-digest) is missing");
        }
    }

    private static String token(Http r) {
        String auth = r.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    private Account signedIn(Http r) {
        Long id = sessions.get(token(r));
        if (id == null) {
            throw error(401, "You need to sign in or sign up before continuing.");
        }
        return accounts.get(id);
    }

    static Http.Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Http.Reply(status, o.toString());
    }

    private static Http.Reply fieldError(String field, String message) {
        JsonObject errors = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(message);
        errors.add(field, list);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        return new Http.Reply(422, o.toString());
    }

    // --- app settings ---

    private String meta() {
        return seed.getAsJsonObject("punchh").getAsJsonObject("meta").toString();
    }

    private String versionNotes(Http r) {
        JsonObject o = new JsonObject();
        o.addProperty("force_upgrade", forceUpgrade);
        o.addProperty("note", forceUpgrade ? "Version " + r.query.get("version") + " is no longer supported." : "");
        o.addProperty("notification_style", forceUpgrade ? "alert" : "none");
        return o.toString();
    }

    // --- users and sessions ---

    private Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (email != null && email.equalsIgnoreCase(Http.str(a.profile, "email"))) {
                return a;
            }
        }
        return null;
    }

    private String signUp(JsonObject body) {
        JsonObject user = body.getAsJsonObject("user");
        String email = Http.str(user, "email");
        String password = Http.str(user, "password");
        if (email == null || !email.contains("@")) {
            throw fieldError("email", "is invalid");
        }
        if (password == null || password.length() < 6) {
            throw fieldError("password", "is too short (minimum is 6 characters)");
        }
        if (byEmail(email) != null) {
            throw fieldError("email", "has already been taken");
        }
        Account a = newAccount(user);
        a.password = password;
        return userReply(a, newSession(a));
    }

    private Account newAccount(JsonObject user) {
        Account a = new Account();
        a.id = ids.incrementAndGet();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("password_confirmation")
                    && !e.getKey().equals("facebook_access_token")) {
                a.profile.add(e.getKey(), e.getValue());
            }
        }
        a.profile.addProperty("user_id", a.id);
        a.profile.addProperty("user_code", "U" + a.id);
        a.profile.addProperty("referral_code", "REF" + a.id);
        a.profile.addProperty("email_verified", false);
        // The client reads user_relations on every user it gets back (a Facebook sign-up sends none).
        if (!a.profile.has("user_relations")) {
            a.profile.add("user_relations", new JsonArray());
        }
        JsonObject punchh = seed.getAsJsonObject("punchh");
        long bonus = punchh.get("signup_points").getAsLong();
        earn(a, bonus, "Sign up bonus");
        for (JsonElement message : punchh.getAsJsonArray("welcome_messages")) {
            JsonObject copy = message.getAsJsonObject().deepCopy();
            copy.addProperty("message_id", UUID.randomUUID().toString());
            copy.addProperty("created_at", now());
            a.messages.add(copy);
        }
        JsonObject notification = new JsonObject();
        notification.addProperty("id", ids.incrementAndGet());
        notification.addProperty("kind", "points");
        notification.addProperty("message", "You earned " + bonus + " points for signing up.");
        notification.addProperty("created_at", now());
        a.notifications.add(notification);
        accounts.put(a.id, a);
        return a;
    }

    private String newSession(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a.id);
        return token;
    }

    private String userReply(Account a, String token) {
        JsonObject o = new JsonObject();
        o.add("user", a.profile);
        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("token", token);
        o.add("access_token", accessToken);
        return o.toString();
    }

    private String login(JsonObject body) {
        JsonObject user = body.getAsJsonObject("user");
        Account a = byEmail(Http.str(user, "email"));
        if (a == null || a.password == null || !a.password.equals(Http.str(user, "password"))) {
            throw error(422, "Incorrect email or password.");
        }
        if (user.has("gcm_token")) {
            a.profile.add("gcm_token", user.get("gcm_token"));
        }
        return userReply(a, newSession(a));
    }

    private String facebook(JsonObject body) {
        JsonObject user = body.getAsJsonObject("user");
        String fbToken = Http.str(user, "facebook_access_token");
        if (fbToken == null || fbToken.isEmpty()) {
            throw fieldError("facebook_access_token", "can't be blank");
        }
        Account found = null;
        for (Account a : accounts.values()) {
            if (fbToken.equals(a.facebookToken)) {
                found = a;
            }
        }
        if (found == null) {
            found = newAccount(user);
            found.facebookToken = fbToken;
            found.profile.addProperty("facebook_signup", true);
        }
        return userReply(found, newSession(found));
    }

    private String forgotPassword(JsonObject body) {
        if (byEmail(Http.str(body.getAsJsonObject("user"), "email")) == null) {
            throw error(422, "Email not found.");
        }
        // This stub only checks that the e-mail belongs to an account and sends nothing, while the
        // real API e-mails password reset instructions to that address.
        return "";
    }

    private String updateUser(Account a, JsonObject body, Http r) {
        JsonObject user = body.getAsJsonObject("user");
        if (user.has("current_password")) {
            if (!String.valueOf(a.password).equals(Http.str(user, "current_password"))) {
                throw fieldError("current_password", "is invalid");
            }
            String password = Http.str(user, "password");
            if (password == null || password.length() < 6
                    || !password.equals(Http.str(user, "password_confirmation"))) {
                throw fieldError("password", "doesn't match confirmation or is too short");
            }
            a.password = password;
        } else {
            String email = Http.str(user, "email");
            Account owner = byEmail(email);
            if (email != null && owner != null && owner != a) {
                throw fieldError("email", "has already been taken");
            }
            for (Map.Entry<String, JsonElement> e : user.entrySet()) {
                if (!e.getKey().startsWith("password")) {
                    a.profile.add(e.getKey(), e.getValue());
                }
            }
        }
        return userReply(a, token(r));
    }

    // --- points, rewards, redemptions ---

    private JsonObject earn(Account a, long points, String title) {
        a.points += points;
        a.lifetimePoints += points;
        a.history.add(0, historyItem(title, points, "earned"));
        return a.history.get(0);
    }

    private JsonObject historyItem(String title, double value, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("date", now());
        item.addProperty("event_title", title);
        // Points earned read as "+100 points", as the app's history rows expect.
        item.addProperty("event_value", type.equals("earned") ? "+" + (long) value + " points" : String.valueOf((long) value));
        item.addProperty("event_type", type);
        item.addProperty("description", title);
        item.addProperty("pending_refresh", false);
        return item;
    }

    private String accountBalance(Account a) {
        JsonObject o = new JsonObject();
        o.add("rewards", toArray(a.rewards));
        JsonObject details = new JsonObject();
        // The app reads pending_points as the points the user can spend on catalogue rewards
        // (the points balance); here every point earned can be spent at once.
        details.addProperty("pending_points", a.points);
        details.addProperty("lifetime_points", a.lifetimePoints);
        details.addProperty("redeemable_points", a.points);
        JsonObject level = membershipLevel(a.lifetimePoints);
        if (level != null) {
            details.add("current_membership_level_id", level.get("membership_level_id"));
            details.add("current_membership_level_name", level.get("name"));
        }
        o.add("account_balance_details", details);
        return o.toString();
    }

    private JsonObject membershipLevel(long lifetimePoints) {
        JsonObject found = null;
        for (JsonElement e : seed.getAsJsonObject("punchh").getAsJsonObject("meta").getAsJsonArray("membership_levels")) {
            JsonObject level = e.getAsJsonObject();
            if (lifetimePoints >= level.get("minimum_points").getAsLong()) {
                found = level;
            }
        }
        return found;
    }

    private JsonObject redeemable(long id) {
        for (JsonElement e : seed.getAsJsonObject("punchh").getAsJsonObject("meta").getAsJsonArray("redeemables")) {
            if (e.getAsJsonObject().get("redeemable_id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Redeems an earned reward (its reward_id) or a catalogue redeemable (its redeemable_id): the
     * points go down by the redeemable's cost, and too few points is an error.
     */
    private String redeem(Account a, JsonObject body) {
        long rewardId = (long) Http.num(body, "reward_id", -1);
        JsonObject earned = null;
        for (JsonObject reward : a.rewards) {
            if (reward.get("reward_id").getAsLong() == rewardId) {
                earned = reward;
            }
        }
        JsonObject redeemable = redeemable(earned != null ? earned.get("redeemable_id").getAsLong() : rewardId);
        if (redeemable == null) {
            throw error(404, "Reward not found.");
        }
        long cost = earned != null ? 0 : redeemable.get("points_required_to_redeem").getAsLong();
        if (a.points < cost) {
            throw fieldError("base", "You do not have enough points to redeem this reward.");
        }
        a.points -= cost;
        if (earned != null) {
            a.rewards.remove(earned);
        }
        a.history.add(0, historyItem("Redeemed " + redeemable.get("name").getAsString(), cost, "redeemed"));
        JsonObject redemption = new JsonObject();
        redemption.addProperty("created_at", now());
        redemption.addProperty("expiring_at", format(new Date(System.currentTimeMillis() + 15 * 60000L)));
        redemption.addProperty("updated_at", now());
        redemption.add("redeemable_id", redeemable.get("redeemable_id"));
        redemption.add("redeemable_name", redeemable.get("name"));
        redemption.addProperty("redeemed_value", cost);
        redemption.addProperty("redemption_status", "issued");
        redemption.addProperty("redemption_tracking_code", String.valueOf(100000 + ids.incrementAndGet()));
        redemption.addProperty("redemption_message", "Show this code to the cashier.");
        redemption.addProperty("redemption_image_url", "");
        return redemption.toString();
    }

    // --- gift cards ---

    private JsonObject card(Account a, String uuid) {
        JsonObject card = a.giftCards.get(uuid);
        if (card == null) {
            throw error(404, "Gift card not found.");
        }
        return card;
    }

    private JsonObject newCard(Account a, String designId, String number, String epin, String name, double amount) {
        JsonObject card = new JsonObject();
        String uuid = UUID.randomUUID().toString();
        card.addProperty("uuid", uuid);
        card.addProperty("name", name != null ? name : "My Card");
        card.addProperty("card_number", number);
        card.addProperty("epin", epin);
        card.addProperty("status", "active");
        card.addProperty("design_id", designId);
        card.addProperty("card_background_image", designImage(designId));
        card.addProperty("preferred", a.giftCards.isEmpty());
        card.addProperty("created_at", now());
        giftCards.issue(number, epin);
        setBalance(card, amount);
        a.giftCards.put(uuid, card);
        return card;
    }

    private String designImage(String designId) {
        for (JsonElement e : seed.getAsJsonObject("punchh").getAsJsonObject("meta").getAsJsonArray("gift_card_designs")) {
            if (e.getAsJsonObject().get("design_id").getAsString().equals(designId)) {
                return e.getAsJsonObject().get("background_image_url").getAsString();
            }
        }
        throw fieldError("design_id", "is not a gift card design");
    }

    private void setBalance(JsonObject card, double amount) {
        double max = seed.getAsJsonObject("punchh").getAsJsonObject("meta").get("max_gift_card_balance").getAsDouble();
        if (amount > max) {
            throw fieldError("amount", "would take the balance over " + max);
        }
        giftCards.setBalance(Http.str(card, "card_number"), amount);
        card.addProperty("last_fetched_amount", Math.round(amount * 100) / 100.0);
        card.addProperty("last_fetched_at", now());
        card.addProperty("updated_at", now());
    }

    private double balance(JsonObject card) {
        return giftCards.balance(Http.str(card, "card_number"));
    }

    private double payment(JsonObject body) {
        if (Http.str(body, "transaction_token") == null) {
            throw fieldError("transaction_token", "can't be blank");
        }
        double amount = Http.num(body, "amount", 0);
        double min = seed.getAsJsonObject("punchh").getAsJsonObject("meta").get("gift_card_minimum_transaction_amount").getAsDouble();
        if (amount < min) {
            throw fieldError("amount", "must be at least " + min);
        }
        return amount;
    }

    /** Adds a physical card: it must be one of the gift cards, with its PIN. */
    private String importCard(Account a, JsonObject body) {
        String number = Http.str(body, "card_number");
        String epin = Http.str(body, "epin");
        if (!giftCards.opens(number, epin)) {
            throw fieldError("card_number", "or PIN is invalid");
        }
        for (Account other : accounts.values()) {
            for (JsonObject card : other.giftCards.values()) {
                if (number.equals(Http.str(card, "card_number"))) {
                    throw fieldError("card_number", "is already added");
                }
            }
        }
        return newCard(a, Http.str(body, "design_id"), number, epin, Http.str(body, "name"),
                giftCards.balance(number)).toString();
    }

    private String purchaseCard(Account a, JsonObject body) {
        double amount = payment(body);
        String number = String.valueOf(6000000000000000L + ids.incrementAndGet());
        String epin = String.valueOf(1000 + (ids.get() % 9000));
        JsonObject card = newCard(a, Http.str(body, "design_id"), number, epin, null, amount);
        a.history.add(0, historyItem("Gift card purchase", amount, "gift_card"));
        return card.toString();
    }

    private String editCard(Account a, JsonObject card, JsonObject body) {
        if (body.has("name")) {
            card.add("name", body.get("name"));
        }
        if (body.has("design_id")) {
            card.addProperty("card_background_image", designImage(Http.str(body, "design_id")));
            card.add("design_id", body.get("design_id"));
        }
        if (Http.bool(body, "preferred")) {
            for (JsonObject other : a.giftCards.values()) {
                other.addProperty("preferred", other == card);
            }
        }
        card.addProperty("updated_at", now());
        return card.toString();
    }

    private String reloadCard(Account a, JsonObject card, JsonObject body) {
        double amount = payment(body);
        setBalance(card, balance(card) + amount);
        // The app opens a reload's detail from the history (event type "reloaded") and shows its amount.
        JsonObject item = historyItem("Gift card reload", amount, "reloaded");
        item.addProperty("event_amount", amount);
        a.history.add(0, item);
        return card.toString();
    }

    /** Moves an amount (or the whole balance) to the recipient; a known recipient gets a card. */
    private String transferCard(Account a, JsonObject card, JsonObject body) {
        double amount = Http.bool(body, "full_transfer") ? balance(card) : Http.num(body, "amount", 0);
        if (amount <= 0 || amount > balance(card)) {
            throw fieldError("amount", "is more than the card's balance");
        }
        String email = Http.str(body, "recipient_email");
        String phone = Http.str(body, "recipient_phone");
        if (email == null && phone == null) {
            throw fieldError("recipient", "needs an email or a phone number");
        }
        setBalance(card, balance(card) - amount);
        Account recipient = byEmail(email);
        if (recipient != null) {
            newCard(recipient, Http.str(card, "design_id"), String.valueOf(6000000000000000L + ids.incrementAndGet()),
                    String.valueOf(1000 + (ids.get() % 9000)), "Gift from " + Http.str(a.profile, "first_name"), amount);
        }
        return "Transferred " + amount + " to " + (email != null ? email : phone);
    }

    private String consolidate(Account a, JsonObject destination, JsonObject body) {
        JsonObject source = card(a, Http.str(body, "source_card"));
        if (source == destination) {
            throw fieldError("source_card", "must be another card");
        }
        setBalance(destination, balance(destination) + balance(source));
        // The emptied source card stays until the client deletes it (DELETE gift_cards/{uuid}).
        setBalance(source, 0);
        JsonObject o = new JsonObject();
        o.add("destination_card", destination);
        return o.toString();
    }

    // --- messages and notifications ---

    private void markRead(List<JsonObject> items, String idKey, String ids) {
        if (ids == null) {
            return;
        }
        for (String id : ids.split(",")) {
            for (JsonObject item : items) {
                if (item.get(idKey).getAsString().equals(id.trim())) {
                    item.addProperty("read_at", now());
                }
            }
        }
    }

    private void removeById(List<JsonObject> items, String idKey, String id) {
        for (Iterator<JsonObject> it = items.iterator(); it.hasNext(); ) {
            if (it.next().get(idKey).getAsString().equals(id)) {
                it.remove();
                return;
            }
        }
        throw error(404, "Not found.");
    }

    // --- helpers ---

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static String array(List<JsonObject> items) {
        return toArray(items).toString();
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(date);
    }

    static String now() {
        return format(new Date());
    }

    /** The earned rewards of the account signed in with this access token (none for another token). */
    public synchronized List<JsonObject> rewardsOf(String token) {
        List<JsonObject> list = new ArrayList<>();
        Long id = sessions.get(token);
        if (id != null) {
            for (JsonObject reward : accounts.get(id).rewards) {
                list.add(reward.deepCopy());
            }
        }
        return list;
    }

    /**
     * For tests and runs: a check-in held for the user of this e-mail address at a store, as when a
     * point of sale scans the user's check-in code. Each whole dollar of the receipt earns a point;
     * the history entry (event type "Checkin") names the store, whose detail the app opens from it.
     */
    public synchronized void checkIn(String email, String storeNumber, double receiptAmount) {
        Account a = byEmail(email);
        JsonObject location = null;
        for (JsonElement e : seed.getAsJsonObject("punchh").getAsJsonObject("meta").getAsJsonArray("locations")) {
            if (e.getAsJsonObject().get("store_number").getAsString().equals(storeNumber)) {
                location = e.getAsJsonObject();
            }
        }
        JsonObject checkin = new JsonObject();
        checkin.add("location_id", location.get("location_id"));
        checkin.add("location_name", location.get("name"));
        checkin.addProperty("store_number", storeNumber);
        checkin.addProperty("status", "loyalty");
        checkin.addProperty("checkin_id", ids.incrementAndGet());
        checkin.addProperty("receipt_amount", receiptAmount);
        checkin.addProperty("created_at", now());
        a.checkins.add(0, checkin);
        JsonObject item = earn(a, (long) receiptAmount, "Checked In");
        item.addProperty("event_type", "Checkin");
        item.add("description", location.get("name"));
        item.addProperty("store_number", storeNumber);
    }

    /** For tests and runs: gives the signed-in user of this e-mail address an earned reward. */
    public synchronized void grantReward(String email, long redeemableId) {
        Account a = byEmail(email);
        JsonObject redeemable = redeemable(redeemableId);
        JsonObject reward = new JsonObject();
        reward.addProperty("reward_id", ids.incrementAndGet());
        reward.add("redeemable_id", new JsonPrimitive(redeemableId));
        reward.add("name", redeemable.get("name"));
        reward.add("description", redeemable.get("description"));
        reward.add("reward_image_url", redeemable.get("redeemable_image_url"));
        // Where the reward may be used (in store, online, both) comes from its redeemable.
        reward.add("reward_properties", redeemable.get("redeemable_properties"));
        reward.addProperty("created_at", now());
        reward.addProperty("expiring_at", format(new Date(System.currentTimeMillis() + 30L * 86400000L)));
        a.rewards.add(reward);
    }
}
