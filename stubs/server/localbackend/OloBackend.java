/*
 * Part of the local replacement for the app's backends (see LocalBackend): the Olo ordering API
 * under /v1.1. Restaurants with calendars, disclaimers, menus and product modifiers come from
 * seed.json; baskets, orders, faves and users are kept in memory. Totals are computed from the
 * basket's products, options and quantities, the store's tax rate, tip, handoff charge and applied
 * rewards. Requests need "Authorization: OloKey <key>" (any key); errors come as {message, num}.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Serves the ordering calls from the seed's restaurants and from in-memory maps of baskets, orders
 * and users, all behind the synchronized handle, which checks the OloKey header, splits the path
 * and passes each resource to restaurants, baskets, orders or users. A basket's totals are
 * recomputed by total after each change, and submit turns a validated basket into a kept order and
 * drops the basket. Unlike the live ordering service, no credit card is charged and no order moves
 * on by itself as time passes.
 */
public class OloBackend {

    /** A user known by an authtoken: saved addresses, cards, faves and orders. */
    static class User {
        JsonObject profile = new JsonObject();
        String password;
        JsonObject contactOptions = new JsonObject();
        List<Long> faveLocations = new ArrayList<>();
        List<JsonObject> addresses = new ArrayList<>();
        List<JsonObject> billingAccounts = new ArrayList<>();
        List<JsonObject> faves = new ArrayList<>();
        List<String> orderIds = new ArrayList<>();
    }

    private final JsonObject seed;
    private final GiftCards giftCards;
    private final Map<String, JsonObject> baskets = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(5000);
    /** Rewards offered to baskets, by reference, so that they can then be applied. */
    private final Map<String, JsonObject> offeredRewards = new LinkedHashMap<>();
    /**
     * The earned rewards of the loyalty account behind a provider key ("punchh:<access token>"),
     * as the loyalty provider lists them; LocalBackend links it to the Punchh side.
     */
    Function<String, List<JsonObject>> providerRewards = key -> new ArrayList<>();

    OloBackend(JsonObject seed, GiftCards giftCards) {
        this.seed = seed.getAsJsonObject("olo");
        this.giftCards = giftCards;
    }

    synchronized String handle(Http r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("OloKey ") || auth.length() <= 7) {
            throw error(401, "Missing API key", 1);
        }
        String[] s = r.path.substring(1).split("/");
        String m = r.method;
        String head = s[0] + (s.length > 1 ? "/" : "");
        switch (head) {
            case "restaurants/":
                return restaurants(m, s, r);
            case "products/":
                JsonObject groups = seed.getAsJsonObject("modifiers").getAsJsonObject(s[1]);
                if (groups == null) {
                    // A product on a menu without option groups has an empty list.
                    for (JsonElement store : seed.getAsJsonArray("restaurants")) {
                        try {
                            product(store.getAsJsonObject(), Long.parseLong(s[1]));
                            return "{\"optiongroups\":[]}";
                        } catch (Http.Reply notOnThisMenu) {
                        }
                    }
                    throw error(404, "Product not found", 2);
                }
                return groups.toString();
            case "baskets/":
                return baskets(m, s, r);
            case "orders/":
                return orders(m, s, r);
            case "users/":
                return users(m, s, r);
            default:
                throw error(404, "No such call: " + m + " " + r.path, 404);
        }
    }

    static Http.Reply error(int status, String message, int num) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("num", num);
        return new Http.Reply(status, o.toString());
    }

    // --- restaurants ---

    private JsonObject restaurant(String id) {
        for (JsonElement e : seed.getAsJsonArray("restaurants")) {
            JsonObject store = e.getAsJsonObject();
            if (store.get("id").getAsString().equals(id)) {
                return store;
            }
        }
        throw error(404, "Restaurant not found", 123);
    }

    /** The store as the API lists it: the seed's fields without the menu and the server-only keys. */
    private static JsonObject storeJson(JsonObject store, double distance) {
        JsonObject o = store.deepCopy();
        o.remove("menu");
        o.remove("calendars");
        o.remove("disclaimers");
        o.remove("taxrate");
        o.remove("handoffcharge");
        o.addProperty("distance", Math.round(distance * 100) / 100.0);
        return o;
    }

    private String restaurants(String m, String[] s, Http r) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        if (s[1].equals("near")) {
            double lat = Double.parseDouble(r.query.get("lat"));
            double lng = Double.parseDouble(r.query.get("long"));
            double radius = Double.parseDouble(r.query.get("radius"));
            int limit = Integer.parseInt(r.query.get("limit"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("restaurants")) {
                JsonObject store = e.getAsJsonObject();
                double d = miles(lat, lng, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble());
                if (d <= radius) {
                    found.add(storeJson(store, d));
                }
            }
            found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
            for (int i = 0; i < found.size() && i < limit; i++) {
                list.add(found.get(i));
            }
            o.add("restaurants", list);
            return o.toString();
        }
        if (s[1].equals("byref")) {
            for (JsonElement e : seed.getAsJsonArray("restaurants")) {
                if (e.getAsJsonObject().get("extref").getAsString().equals(s[2])) {
                    list.add(storeJson(e.getAsJsonObject(), 0));
                }
            }
            o.add("restaurants", list);
            return o.toString();
        }
        JsonObject store = restaurant(s[1]);
        if (s.length == 2) {
            return storeJson(store, 0).toString();
        }
        switch (s[2]) {
            case "menu":
                return store.getAsJsonObject("menu").toString();
            case "disclaimers":
                o.add("disclaimers", store.get("disclaimers"));
                return o.toString();
            case "calendars":
                return calendars(store, r.query.get("from"), r.query.get("to"));
            default:
                throw error(404, "No such call", 404);
        }
    }

    /** The store's weekly hours (seed) laid out on each day from..to (yyyyMMdd). */
    private String calendars(JsonObject store, String from, String to) {
        JsonArray calendars = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("calendars")) {
            JsonObject weekly = e.getAsJsonObject();
            JsonObject calendar = new JsonObject();
            calendar.add("type", weekly.get("type"));
            calendar.add("label", weekly.get("label"));
            JsonArray ranges = new JsonArray();
            Calendar day = Calendar.getInstance();
            day.setTime(parse("yyyyMMdd", from));
            Date end = parse("yyyyMMdd", to);
            while (!day.getTime().after(end)) {
                String weekday = new SimpleDateFormat("EEE", Locale.US).format(day.getTime());
                JsonObject hours = weekly.getAsJsonObject("hours").getAsJsonObject(weekday);
                if (hours != null) {
                    String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
                    JsonObject range = new JsonObject();
                    range.addProperty("weekday", weekday);
                    range.addProperty("start", date + " " + hours.get("open").getAsString());
                    range.addProperty("end", date + " " + hours.get("close").getAsString());
                    ranges.add(range);
                }
                day.add(Calendar.DATE, 1);
            }
            calendar.add("ranges", ranges);
            calendars.add(calendar);
        }
        JsonObject o = new JsonObject();
        o.add("calendar", calendars);
        return o.toString();
    }

    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // --- menu lookups ---

    private JsonObject product(JsonObject store, long productId) {
        for (JsonElement c : store.getAsJsonObject("menu").getAsJsonArray("categories")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("products")) {
                if (p.getAsJsonObject().get("id").getAsLong() == productId) {
                    return p.getAsJsonObject();
                }
            }
        }
        throw error(400, "Product " + productId + " is not on this restaurant's menu", 3);
    }

    /** Finds an option by id anywhere in a product's option groups, nested ones included. */
    private static JsonObject option(JsonArray groups, String optionId) {
        if (groups == null) {
            return null;
        }
        for (JsonElement g : groups) {
            for (JsonElement o : g.getAsJsonObject().getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject();
                if (option.get("id").getAsString().equals(optionId)) {
                    return option;
                }
                JsonElement nested = option.get("modifiers");
                JsonObject found = nested == null || nested instanceof JsonNull ? null : option(nested.getAsJsonArray(), optionId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // --- baskets ---

    private JsonObject basket(String id) {
        JsonObject basket = baskets.get(id);
        if (basket == null) {
            throw error(404, "Basket not found", 4);
        }
        return basket;
    }

    private JsonObject newBasket(String vendorId, String authToken) {
        JsonObject store = restaurant(vendorId);
        JsonObject b = new JsonObject();
        String id = UUID.randomUUID().toString();
        b.addProperty("id", id);
        b.addProperty("vendorid", store.get("id").getAsLong());
        b.add("products", new JsonArray());
        b.addProperty("tip", 0.0);
        b.addProperty("coupondiscount", 0.0);
        b.addProperty("deliverymode", "pickup");
        b.add("deliveryaddress", JsonNull.INSTANCE);
        b.add("timewanted", JsonNull.INSTANCE);
        b.addProperty("leadtimeestimateminutes", store.has("leadtime") ? store.get("leadtime").getAsInt() : 15);
        b.addProperty("allowstip", store.get("supportstip").getAsBoolean());
        b.addProperty("vendoronline", store.get("isavailable").getAsBoolean());
        b.add("appliedrewards", new JsonArray());
        b.add("discounts", new JsonArray());
        // The store's custom fields, with empty values until PUT customfields fills them.
        JsonArray fields = store.has("customfields") ? store.getAsJsonArray("customfields").deepCopy() : new JsonArray();
        for (JsonElement field : fields) {
            field.getAsJsonObject().addProperty("value", "");
        }
        b.add("customfields", fields);
        b.add("contactnumber", JsonNull.INSTANCE);
        if (authToken != null) {
            b.addProperty("authtoken", authToken);
        }
        baskets.put(id, b);
        return total(b);
    }

    /** Recomputes every line's cost and the basket's totals. */
    private JsonObject total(JsonObject b) {
        JsonObject store = restaurant(b.get("vendorid").getAsString());
        double subtotal = 0;
        for (JsonElement e : b.getAsJsonArray("products")) {
            JsonObject line = e.getAsJsonObject();
            double unit = line.get("basecost").getAsDouble();
            for (JsonElement c : line.getAsJsonArray("choices")) {
                unit += c.getAsJsonObject().get("cost").getAsDouble();
            }
            double cost = round(unit * line.get("quantity").getAsInt());
            line.addProperty("totalcost", cost);
            subtotal += cost;
        }
        double discount = 0;
        for (JsonElement e : b.getAsJsonArray("appliedrewards")) {
            discount += e.getAsJsonObject().get("amount").getAsDouble();
        }
        discount = Math.min(discount, subtotal);
        double handoff = b.get("deliverymode").getAsString().equals("dispatch") ? store.get("handoffcharge").getAsDouble() : 0;
        double tax = round((subtotal - discount) * store.get("taxrate").getAsDouble());
        double tip = b.get("tip").getAsDouble();
        b.addProperty("subtotal", round(subtotal));
        b.addProperty("discount", round(discount));
        b.addProperty("salestax", tax);
        b.addProperty("customerhandoffcharge", handoff);
        b.addProperty("total", round(subtotal - discount + tax + tip + handoff));
        Calendar ready = Calendar.getInstance();
        ready.add(Calendar.MINUTE, b.get("leadtimeestimateminutes").getAsInt());
        b.addProperty("earliestreadytime", oloTime(ready.getTime()));
        return b;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A basket line from a request {productid, quantity, options, specialinstructions, recipient}. */
    private JsonObject line(JsonObject store, JsonObject request, String lineId) {
        long productId = request.get("productid").getAsLong();
        JsonObject product = product(store, productId);
        int quantity = (int) Http.num(request, "quantity", 1);
        if (quantity < 1) {
            throw error(400, "Quantity must be at least 1", 5);
        }
        JsonObject line = new JsonObject();
        line.addProperty("id", lineId);
        line.addProperty("productid", productId);
        line.add("name", product.get("name"));
        line.addProperty("quantity", quantity);
        line.add("basecost", product.get("cost"));
        String instructions = Http.str(request, "specialinstructions");
        line.addProperty("specialinstructions", instructions == null ? "" : instructions);
        line.addProperty("recipient", Http.str(request, "recipient"));
        JsonArray choices = new JsonArray();
        JsonObject groups = seed.getAsJsonObject("modifiers").getAsJsonObject(String.valueOf(productId));
        List<String> optionIds = new ArrayList<>();
        String options = Http.str(request, "options");
        if (options != null && !options.trim().isEmpty()) {
            for (String optionId : options.split(",")) {
                optionIds.add(optionId);
            }
        }
        if (request.has("choices")) {
            for (JsonElement c : request.getAsJsonArray("choices")) {
                optionIds.add(Http.str(c.getAsJsonObject(), "choiceid"));
            }
        }
        {
            for (String optionId : optionIds) {
                JsonObject option = option(groups == null ? null : groups.getAsJsonArray("optiongroups"), optionId.trim());
                if (option == null) {
                    throw error(400, "Option " + optionId + " does not belong to " + product.get("name").getAsString(), 6);
                }
                JsonObject choice = new JsonObject();
                choice.addProperty("id", ids.incrementAndGet());
                choice.add("optionid", option.get("id"));
                choice.add("name", option.get("name"));
                choice.add("cost", option.get("cost"));
                choice.addProperty("quantity", 1);
                choices.add(choice);
            }
        }
        checkMandatory(groups, choices, product);
        line.add("choices", choices);
        return line;
    }

    /** Each mandatory top-level option group needs one of its options chosen. */
    private static void checkMandatory(JsonObject groups, JsonArray choices, JsonObject product) {
        if (groups == null) {
            return;
        }
        for (JsonElement g : groups.getAsJsonArray("optiongroups")) {
            JsonObject group = g.getAsJsonObject();
            if (!group.get("mandatory").getAsBoolean()) {
                continue;
            }
            boolean chosen = false;
            for (JsonElement o : group.getAsJsonArray("options")) {
                for (JsonElement c : choices) {
                    chosen |= c.getAsJsonObject().get("optionid").getAsString().equals(o.getAsJsonObject().get("id").getAsString());
                }
            }
            if (!chosen) {
                throw error(400, product.get("name").getAsString() + ": please choose " + group.get("description").getAsString(), 7);
            }
        }
    }

    private String batch(JsonObject b, JsonObject body, boolean update) {
        JsonObject store = restaurant(b.get("vendorid").getAsString());
        JsonArray errors = new JsonArray();
        JsonArray lines = b.getAsJsonArray("products");
        for (JsonElement e : body.getAsJsonArray("products")) {
            JsonObject request = e.getAsJsonObject();
            try {
                if (update) {
                    // The line is named by "id", or by its line id sent in "productid".
                    String lineId = request.has("id") ? Http.str(request, "id") : Http.str(request, "productid");
                    boolean found = false;
                    for (int i = 0; i < lines.size(); i++) {
                        JsonObject old = lines.get(i).getAsJsonObject();
                        if (old.get("id").getAsString().equals(lineId)) {
                            JsonObject changed = request.deepCopy();
                            changed.add("productid", old.get("productid"));
                            lines.set(i, line(store, changed, lineId));
                            found = true;
                        }
                    }
                    if (!found) {
                        throw error(404, "Basket product not found", 9);
                    }
                } else {
                    lines.add(line(store, request, String.valueOf(ids.incrementAndGet())));
                }
            } catch (Http.Reply reply) {
                JsonObject err = new JsonObject();
                err.addProperty("productid", Http.str(request, "productid"));
                err.add("message", JsonParser.parseString(reply.body).getAsJsonObject().get("message"));
                errors.add(err);
            }
        }
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        o.add("basket", reply(total(b)));
        return o.toString();
    }

    /** Sets the value of the basket's or order's custom field with the given id. */
    private static void fill(JsonArray fields, JsonObject value) {
        for (JsonElement field : fields) {
            if (field.getAsJsonObject().get("id").getAsString().equals(Http.str(value, "id"))) {
                field.getAsJsonObject().add("value", value.get("value"));
                return;
            }
        }
        throw error(400, "Unknown custom field " + Http.str(value, "id"), 37);
    }

    /** The basket as the API sends it, without server-only keys. */
    private static JsonObject reply(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.remove("authtoken");
        return o;
    }

    private String baskets(String m, String[] s, Http r) {
        JsonObject body = r.body();
        if (s[1].equals("create")) {
            return reply(newBasket(Http.str(body, "vendorid"), Http.str(body, "authtoken"))).toString();
        }
        if (s[1].equals("createfromfave") || s[1].equals("createfromorder")) {
            User user = user(r.query.get("authtoken"));
            JsonObject source = null;
            if (s[1].equals("createfromfave")) {
                for (JsonObject fave : user.faves) {
                    if (fave.get("id").getAsString().equals(Http.str(body, "faveid"))) {
                        source = fave;
                    }
                }
            } else {
                source = orders.get(Http.str(body, "id"));
            }
            if (source == null) {
                throw error(404, "Nothing to reorder", 8);
            }
            JsonObject b = newBasket(source.get("vendorid").getAsString(), r.query.get("authtoken"));
            for (JsonElement e : source.getAsJsonArray("products")) {
                JsonObject copy = e.getAsJsonObject().deepCopy();
                copy.addProperty("id", String.valueOf(ids.incrementAndGet()));
                b.getAsJsonArray("products").add(copy);
            }
            return reply(total(b)).toString();
        }
        JsonObject b = basket(s[1]);
        String what = s.length > 2 ? s[2] : "";
        switch (m + " " + what) {
            case "GET ":
                return reply(total(b)).toString();
            case "POST products":
                if (s.length > 3 && s[3].equals("batch")) {
                    return batch(b, body, false);
                }
                break;
            case "PUT products":
                return batch(b, body, true);
            case "DELETE products":
                JsonArray lines = b.getAsJsonArray("products");
                for (int i = 0; i < lines.size(); i++) {
                    if (lines.get(i).getAsJsonObject().get("id").getAsString().equals(s[3])) {
                        lines.remove(i);
                        return reply(total(b)).toString();
                    }
                }
                throw error(404, "Basket product not found", 9);
            case "PUT timewanted":
                Calendar wanted = Calendar.getInstance();
                wanted.set((int) Http.num(body, "year", 0), (int) Http.num(body, "month", 1) - 1,
                        (int) Http.num(body, "day", 1), (int) Http.num(body, "hour", 0), (int) Http.num(body, "minute", 0), 0);
                if (wanted.getTime().before(new Date())) {
                    throw error(400, "The time wanted is in the past", 10);
                }
                b.addProperty("timewanted", oloTime(wanted.getTime()));
                b.addProperty("ismanualfire", Http.bool(body, "ismanualfire"));
                return reply(total(b)).toString();
            case "DELETE timewanted":
                b.add("timewanted", JsonNull.INSTANCE);
                return reply(total(b)).toString();
            case "PUT deliverymode":
                String mode = Http.str(body, "deliverymode");
                JsonObject store = restaurant(b.get("vendorid").getAsString());
                if (mode == null || (mode.equals("curbside") && !store.get("supportscurbside").getAsBoolean())
                        || (mode.equals("dispatch") && !store.get("supportsdispatch").getAsBoolean())) {
                    throw error(400, "This restaurant does not offer " + mode, 11);
                }
                b.addProperty("deliverymode", mode);
                return reply(total(b)).toString();
            case "GET deliveryaddress":
            case "GET dispatchaddress":
                return b.get("deliveryaddress").toString();
            case "PUT deliveryaddress":
            case "PUT dispatchaddress":
                if (Http.str(body, "streetaddress") == null || Http.str(body, "city") == null) {
                    throw error(400, "The address needs a street and a city", 12);
                }
                JsonObject address = body.deepCopy();
                if (!address.has("id")) {
                    address.addProperty("id", ids.incrementAndGet());
                }
                b.add("deliveryaddress", address);
                if (what.equals("dispatchaddress")) {
                    b.addProperty("deliverymode", "dispatch");
                }
                return reply(total(b)).toString();
            case "DELETE deliveryaddress":
                b.add("deliveryaddress", JsonNull.INSTANCE);
                return reply(total(b)).toString();
            case "PUT tip":
                double tip = Http.num(body, "amount", 0);
                if (tip < 0 || !b.get("allowstip").getAsBoolean()) {
                    throw error(400, "A tip can't be set here", 13);
                }
                b.addProperty("tip", round(tip));
                return reply(total(b)).toString();
            case "PUT customfields":
                fill(b.getAsJsonArray("customfields"), body);
                return reply(total(b)).toString();
            case "GET loyaltyschemes":
                JsonObject schemes = new JsonObject();
                schemes.add("schemes", seed.getAsJsonObject("loyalty").get("schemes"));
                return schemes.toString();
            case "GET loyaltyrewards":
                JsonObject rewards = new JsonObject();
                rewards.add("rewards", qualifyingRewards(users.get(r.query.get("authtoken"))));
                return rewards.toString();
            case "PUT loyaltyrewards":
                for (JsonElement ref : body.getAsJsonArray("references")) {
                    b.getAsJsonArray("appliedrewards").add(loyaltyReward(ref.getAsString()));
                }
                return reply(total(b)).toString();
            case "DELETE loyaltyrewards":
                JsonArray applied = b.getAsJsonArray("appliedrewards");
                for (int i = 0; i < applied.size(); i++) {
                    JsonObject reward = applied.get(i).getAsJsonObject();
                    if (reward.get("reference").getAsString().equals(s[3]) || reward.get("rewardid").getAsString().equals(s[3])) {
                        applied.remove(i);
                        return reply(total(b)).toString();
                    }
                }
                throw error(404, "Reward not applied", 14);
            case "GET billingschemes":
                if (s.length > 4 && s[4].equals("retrievebalance")) {
                    return retrieveBalance(r.query.get("cardnumber"), r.query.get("pin"));
                }
                JsonObject billing = new JsonObject();
                billing.add("billingschemes", billingSchemes(b));
                return billing.toString();
            case "POST validate":
                return validate(b).toString();
            case "POST submit":
                return submit(b, body, s.length > 3 && s[3].equals("multiplepayments"));
            case "POST transfer":
                return transfer(b, Http.str(body, "vendorid"));
            default:
                break;
        }
        throw error(404, "No such call: " + m + " " + r.path, 404);
    }

    /**
     * The user's earned loyalty rewards that the scheme turns into basket discounts: each one whose
     * redeemable has a reward in the seed, with that reward's label and amount, the account's
     * reward id as its external reference and a reference of its own.
     */
    private JsonArray qualifyingRewards(User user) {
        JsonArray list = new JsonArray();
        if (user == null) {
            return list;
        }
        for (JsonObject earned : providerRewards.apply(Http.str(user.profile, "providerkey"))) {
            for (JsonElement e : seed.getAsJsonObject("loyalty").getAsJsonArray("rewards")) {
                JsonObject offer = e.getAsJsonObject();
                if (offer.get("redeemableid").getAsString().equals(earned.get("redeemable_id").getAsString())) {
                    String id = earned.get("reward_id").getAsString();
                    JsonObject reward = offer.deepCopy();
                    reward.remove("redeemableid");
                    reward.addProperty("rewardid", Long.parseLong(id));
                    reward.addProperty("reference", offer.get("reference").getAsString() + "-" + id);
                    reward.addProperty("externalreference", id);
                    offeredRewards.put(reward.get("reference").getAsString(), reward);
                    list.add(reward);
                }
            }
        }
        return list;
    }

    private JsonObject loyaltyReward(String reference) {
        if (offeredRewards.containsKey(reference)) {
            return offeredRewards.get(reference).deepCopy();
        }
        for (JsonElement e : seed.getAsJsonObject("loyalty").getAsJsonArray("rewards")) {
            JsonObject reward = e.getAsJsonObject();
            if (reward.get("reference").getAsString().equals(reference)) {
                return reward.deepCopy();
            }
        }
        throw error(400, "Unknown reward " + reference, 15);
    }

    private JsonArray billingSchemes(JsonObject b) {
        JsonArray schemes = seed.getAsJsonArray("billingschemes").deepCopy();
        User user = b.has("authtoken") ? users.get(b.get("authtoken").getAsString()) : null;
        for (JsonElement e : schemes) {
            JsonObject scheme = e.getAsJsonObject();
            JsonArray accounts = new JsonArray();
            if (user != null && scheme.get("type").getAsString().equals("creditcard")) {
                for (JsonObject account : user.billingAccounts) {
                    accounts.add(account);
                }
            }
            scheme.add("accounts", accounts);
        }
        return schemes;
    }

    private String retrieveBalance(String cardNumber, String pin) {
        JsonObject o = new JsonObject();
        boolean ok = giftCards.opens(cardNumber, pin);
        o.addProperty("success", ok);
        o.addProperty("message", ok ? "" : "The card number or PIN is not valid.");
        o.addProperty("balance", ok ? giftCards.balance(cardNumber) : 0);
        return o.toString();
    }

    /** Checks a basket can be ordered: products, store open, dispatch address, minimum order. */
    private JsonObject validate(JsonObject b) {
        total(b);
        JsonObject store = restaurant(b.get("vendorid").getAsString());
        if (b.getAsJsonArray("products").size() == 0) {
            throw error(400, "Your basket is empty", 16);
        }
        if (!store.get("isavailable").getAsBoolean()) {
            throw error(400, store.get("availabilitymessage").getAsString(), 17);
        }
        if (b.get("deliverymode").getAsString().equals("dispatch")) {
            if (b.get("deliveryaddress") instanceof JsonNull) {
                throw error(400, "Please enter a delivery address", 18);
            }
            if (b.get("subtotal").getAsDouble() < store.get("minimumdeliveryorder").getAsDouble()) {
                throw error(400, "The minimum delivery order is " + store.get("minimumdeliveryorder").getAsDouble(), 19);
            }
        }
        JsonObject o = new JsonObject();
        o.add("basketid", b.get("id"));
        o.add("subtotal", b.get("subtotal"));
        o.add("tax", b.get("salestax"));
        o.add("total", b.get("total"));
        o.add("customerhandoffcharge", b.get("customerhandoffcharge"));
        return o;
    }

    private void checkPayment(JsonObject payment, User user, double amount) {
        String type = Http.str(payment, "paymentType");
        // The live service sends card details to a payment processor, which can decline them; here
        // a card passes on 12 or more digits plus any CVV, and nothing is charged.
        if ("creditcard".equals(type)) {
            String number = Http.str(payment, "cardNumber");
            if (number == null || number.replaceAll("\\D", "").length() < 12 || Http.str(payment, "cvv") == null) {
                throw error(400, "The credit card details are incomplete", 20);
            }
        } else if ("billingaccount".equals(type)) {
            boolean known = false;
            if (user != null) {
                for (JsonObject account : user.billingAccounts) {
                    known |= account.get("accountid").getAsString().equals(Http.str(payment, "accountId"));
                }
            }
            if (!known) {
                throw error(400, "Unknown billing account", 21);
            }
        } else if ("storedvalue".equals(type)) {
            String number = null;
            String pin = null;
            for (JsonElement a : payment.has("attributes") ? payment.getAsJsonArray("attributes") : new JsonArray()) {
                JsonObject attribute = a.getAsJsonObject();
                if ("number".equals(Http.str(attribute, "name"))) number = Http.str(attribute, "value");
                if ("pin".equals(Http.str(attribute, "name"))) pin = Http.str(attribute, "value");
            }
            if (!giftCards.pay(number, pin, amount)) {
                throw error(400, "The gift card can't pay this amount", 22);
            }
        } else if (!"cash".equals(type)) {
            throw error(400, "Unknown payment type " + type, 23);
        }
    }

    /** Places the order: checks the payment(s), keeps the order, saves cards and addresses. */
    private String submit(JsonObject b, JsonObject body, boolean multiple) {
        validate(b);
        String token = Http.str(body, "customerToken");
        User user = token == null ? null : users.get(token);
        if ("user".equals(Http.str(body, "customerType")) && user == null) {
            throw error(401, "Please sign in again", 100);
        }
        double total = b.get("total").getAsDouble();
        if (multiple) {
            double paid = 0;
            for (JsonElement e : body.getAsJsonArray("payments")) {
                double amount = Http.num(e.getAsJsonObject(), "amount", 0);
                checkPayment(e.getAsJsonObject(), user, amount);
                paid += amount;
                saveCard(user, e.getAsJsonObject());
            }
            if (Math.abs(paid - total) > 0.005) {
                throw error(400, "The payments don't add up to the total " + total, 24);
            }
        } else {
            checkPayment(body, user, total);
            saveCard(user, body);
        }
        JsonObject store = restaurant(b.get("vendorid").getAsString());
        JsonObject order = new JsonObject();
        String id = String.valueOf(ids.incrementAndGet());
        order.addProperty("id", id);
        order.addProperty("oloid", "O" + id);
        order.addProperty("orderref", "R" + id);
        boolean manualFire = Http.bool(b, "ismanualfire");
        // The live service moves orders on to Completed as the store works; nothing here does, so
        // an order keeps this status until it is cancelled or, when pending, manually fired.
        order.addProperty("status", manualFire ? "Pending Manual Fire" : "InProgress");
        order.add("vendorid", b.get("vendorid"));
        order.add("vendorname", store.get("name"));
        order.add("vendorextref", store.get("extref"));
        for (String key : new String[] {"subtotal", "salestax", "tip", "discount", "total", "customerhandoffcharge",
                "deliverymode", "deliveryaddress", "customfields", "products"}) {
            order.add(key, b.get(key).deepCopy());
        }
        order.addProperty("timeplaced", oloTime(new Date()));
        boolean asap = b.get("timewanted") instanceof JsonNull;
        order.addProperty("readytime", asap ? b.get("earliestreadytime").getAsString() : b.get("timewanted").getAsString());
        order.addProperty("timemode", asap ? "asap" : "advance");
        order.addProperty("iseditable", true);
        order.add("unavailableproducts", new JsonArray());
        if (user != null) {
            user.orderIds.add(0, id);
            JsonElement address = b.get("deliveryaddress");
            if (!(address instanceof JsonNull) && !user.addresses.contains(address.getAsJsonObject())) {
                user.addresses.add(address.getAsJsonObject());
            }
        }
        orders.put(id, order);
        baskets.remove(b.get("id").getAsString());
        return order.toString();
    }

    private void saveCard(User user, JsonObject payment) {
        if (user == null || !"creditcard".equals(Http.str(payment, "paymentType")) || !Http.bool(payment, "saveOnFile")) {
            return;
        }
        String digits = Http.str(payment, "cardNumber").replaceAll("\\D", "");
        JsonObject account = new JsonObject();
        account.addProperty("accountid", ids.incrementAndGet());
        account.addProperty("accounttype", "creditcard");
        account.addProperty("cardsuffix", digits.substring(digits.length() - 4));
        account.addProperty("description", "Card ending " + digits.substring(digits.length() - 4));
        account.addProperty("expiration", Http.str(payment, "expiryYear") + "-" + Http.str(payment, "expiryMonth"));
        account.addProperty("isdefault", user.billingAccounts.isEmpty());
        user.billingAccounts.add(account);
    }

    /** Moves the basket to another restaurant; products it does not sell are left out and listed. */
    private String transfer(JsonObject b, String vendorId) {
        JsonObject store = restaurant(vendorId);
        JsonArray kept = new JsonArray();
        JsonArray dropped = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("products")) {
            try {
                product(store, e.getAsJsonObject().get("productid").getAsLong());
                kept.add(e);
            } catch (Http.Reply reply) {
                dropped.add(e);
            }
        }
        b.addProperty("vendorid", store.get("id").getAsLong());
        b.add("products", kept);
        b.addProperty("allowstip", store.get("supportstip").getAsBoolean());
        b.addProperty("vendoronline", store.get("isavailable").getAsBoolean());
        JsonObject o = new JsonObject();
        o.add("basket", reply(total(b)));
        o.add("itemsnottransferred", dropped);
        return o.toString();
    }

    // --- orders ---

    private JsonObject order(String idOrRef) {
        for (JsonObject order : orders.values()) {
            if (order.get("id").getAsString().equals(idOrRef) || order.get("orderref").getAsString().equals(idOrRef)) {
                return order;
            }
        }
        throw error(404, "Order not found", 25);
    }

    private String orders(String m, String[] s, Http r) {
        if (s[1].equals("byref")) {
            return order(s[2]).toString();
        }
        JsonObject order = order(s[1]);
        String what = s.length > 2 ? s[2] : "";
        if (m.equals("GET") && what.isEmpty()) {
            return order.toString();
        }
        if (m.equals("POST") && what.equals("cancel")) {
            if (!order.get("iseditable").getAsBoolean() || order.get("status").getAsString().equals("Cancelled")) {
                throw error(400, "This order can no longer be cancelled", 26);
            }
            order.addProperty("status", "Cancelled");
            order.addProperty("iseditable", false);
            return order.toString();
        }
        if (m.equals("POST") && what.equals("manualfire")) {
            JsonObject result = new JsonObject();
            if (!order.get("status").getAsString().equals("Pending Manual Fire")) {
                result.addProperty("success", false);
                result.addProperty("message", "This order is already being made");
            } else {
                JsonObject body = r.body();
                for (JsonElement value : body.has("customfieldvalues") ? body.getAsJsonArray("customfieldvalues") : new JsonArray()) {
                    fill(order.getAsJsonArray("customfields"), value.getAsJsonObject());
                }
                Calendar ready = Calendar.getInstance();
                ready.add(Calendar.MINUTE, 10);
                order.addProperty("status", "InProgress");
                order.addProperty("readytime", oloTime(ready.getTime()));
                order.addProperty("iseditable", false);
                if (body.has("handoffmode")) {
                    order.add("deliverymode", body.get("handoffmode"));
                }
                result.addProperty("success", true);
                result.addProperty("message", "");
            }
            result.add("order", order);
            return result.toString();
        }
        throw error(404, "No such call: " + m + " " + r.path, 404);
    }

    // --- users ---

    private User user(String token) {
        User user = token == null ? null : users.get(token);
        if (user == null) {
            throw error(401, "Invalid authtoken", 101);
        }
        return user;
    }

    private String users(String m, String[] s, Http r) {
        JsonObject body = r.body();
        if (s[1].equals("getorcreate")) {
            String provider = Http.str(body, "provider");
            String providerToken = Http.str(body, "providertoken");
            if (provider == null || providerToken == null) {
                throw error(400, "provider and providertoken are required", 27);
            }
            // The live service checks the provider token with the loyalty provider; here any
            // non-null pair is accepted and the pair itself names the user, so sending the same
            // token again returns the same user while it exists.
            String key = provider + ":" + providerToken;
            for (User user : users.values()) {
                if (key.equals(Http.str(user.profile, "providerkey"))) {
                    return profile(user, body);
                }
            }
            return profile(newUser(key), body);
        }
        if (s[1].equals("create")) {
            String email = Http.str(body, "emailaddress");
            String password = Http.str(body, "password");
            if (email == null || !email.contains("@") || password == null || password.length() < 6) {
                throw error(400, "A valid e-mail address and a password of 6 or more characters are needed", 30);
            }
            if (byEmail(email) != null) {
                throw error(400, "This e-mail address is already registered", 31);
            }
            User user = newUser("olo:" + email);
            user.password = password;
            profile(user, body);
            JsonObject o = user.profile.deepCopy();
            o.remove("providerkey");
            o.addProperty("reference", Http.str(body, "reference") == null ? "" : Http.str(body, "reference"));
            return o.toString();
        }
        if (s[1].equals("authenticate")) {
            User user = byEmail(Http.str(body, "login"));
            if (user == null || user.password == null || !user.password.equals(Http.str(body, "password"))) {
                throw error(400, "Incorrect e-mail address or password", 32);
            }
            return profile(user, body.has("basketid") ? body : new JsonObject());
        }
        if (s[1].equals("forgotpassword")) {
            if (byEmail(Http.str(body, "emailaddress")) == null) {
                throw error(400, "This e-mail address is not registered", 33);
            }
            // The live service sends a reset e-mail; here only the address is checked and nothing
            // is sent.
            return "{}";
        }
        User user = user(s[1]);
        String what = s.length > 2 ? s[2] : "";
        JsonObject o = new JsonObject();
        switch (m + " " + what) {
            case "GET ":
                return profile(user, new JsonObject());
            case "PUT ":
                return profile(user, body);
            case "DELETE ":
                users.remove(s[1]);
                return "";
            case "POST password":
                if (user.password == null || !user.password.equals(Http.str(body, "currentpassword"))) {
                    throw error(400, "The current password is not right", 34);
                }
                String newPassword = Http.str(body, "newpassword");
                if (newPassword == null || newPassword.length() < 6) {
                    throw error(400, "The new password needs 6 or more characters", 35);
                }
                user.password = newPassword;
                return "";
            case "GET contactdetails":
                o.addProperty("contactdetails", Http.str(user.profile, "contactnumber"));
                return o.toString();
            case "PUT contactdetails":
                user.profile.add("contactnumber", body.get("contactdetails"));
                o.add("contactdetails", body.get("contactdetails"));
                return o.toString();
            case "PUT contactoptions":
                for (String key : new String[] {"allowCache", "allowSync", "allowPush", "allowLocation"}) {
                    if (body.has(key)) {
                        user.contactOptions.add(key, body.get(key));
                    }
                }
                return user.contactOptions.toString();
            case "GET openorders":
                JsonArray open = new JsonArray();
                for (String id : user.orderIds) {
                    if (orders.get(id).get("status").getAsString().equals("Pending Manual Fire")) {
                        JsonObject ref = new JsonObject();
                        ref.add("orderref", orders.get(id).get("orderref"));
                        open.add(ref);
                    }
                }
                o.add("orders", open);
                return o.toString();
            case "POST favelocations":
                long vendorId = restaurant(s[3]).get("id").getAsLong();
                if (!user.faveLocations.contains(vendorId)) {
                    user.faveLocations.add(vendorId);
                }
                return "";
            case "DELETE favelocations":
                user.faveLocations.remove(Long.valueOf(s[3]));
                return "";
            case "POST billingaccounts":
                if (!giftCards.exists(s[4])) {
                    throw error(404, "Unknown gift card", 36);
                }
                JsonObject storedValue = new JsonObject();
                storedValue.addProperty("accountid", ids.incrementAndGet());
                storedValue.addProperty("accounttype", "storedvalue");
                storedValue.addProperty("cardsuffix", s[4].substring(s[4].length() - 4));
                storedValue.addProperty("description", "Gift card ending " + s[4].substring(s[4].length() - 4));
                storedValue.addProperty("isdefault", false);
                user.billingAccounts.add(storedValue);
                return storedValue.toString();
            case "GET recentorders":
                JsonArray list = new JsonArray();
                for (String id : user.orderIds) {
                    list.add(orders.get(id));
                }
                o.add("orders", list);
                return o.toString();
            case "GET userdeliveryaddresses":
                JsonArray addresses = new JsonArray();
                for (JsonObject address : user.addresses) {
                    addresses.add(address);
                }
                o.add("deliveryaddresses", addresses);
                return o.toString();
            case "DELETE userdeliveryaddresses":
                user.addresses.removeIf(a -> a.get("id").getAsString().equals(s[3]));
                return "";
            case "GET billingaccounts":
                JsonArray accounts = new JsonArray();
                for (JsonObject account : user.billingAccounts) {
                    accounts.add(account);
                }
                o.add("billingaccounts", accounts);
                return o.toString();
            case "DELETE billingaccounts":
                user.billingAccounts.removeIf(a -> a.get("accountid").getAsString().equals(s[3]));
                return "";
            case "GET faves":
                return faves(user);
            case "POST faves":
                JsonObject b = basket(Http.str(body, "basketid"));
                JsonObject fave = new JsonObject();
                fave.addProperty("id", ids.incrementAndGet());
                fave.addProperty("name", Http.str(body, "description"));
                fave.add("vendorid", b.get("vendorid"));
                fave.add("vendorname", restaurant(b.get("vendorid").getAsString()).get("name"));
                fave.add("products", b.get("products").deepCopy());
                user.faves.add(fave);
                return faves(user);
            case "DELETE faves":
                if (!user.faves.removeIf(f -> f.get("id").getAsString().equals(s[3]))) {
                    throw error(404, "Fave not found", 28);
                }
                return "";
            case "GET favelocations":
                JsonArray locations = new JsonArray();
                for (Long faveVendorId : user.faveLocations) {
                    JsonObject location = new JsonObject();
                    location.addProperty("id", faveVendorId);
                    location.addProperty("vendorid", faveVendorId);
                    locations.add(location);
                }
                o.add("favelocations", locations);
                return o.toString();
            default:
                throw error(404, "No such call: " + m + " " + r.path, 404);
        }
    }

    private User newUser(String key) {
        User user = new User();
        String authToken = UUID.randomUUID().toString().replace("-", "");
        user.profile.addProperty("authtoken", authToken);
        user.profile.addProperty("providerkey", key);
        user.profile.addProperty("cardsuffix", "");
        users.put(authToken, user);
        return user;
    }

    private User byEmail(String email) {
        for (User user : users.values()) {
            if (email != null && email.equalsIgnoreCase(Http.str(user.profile, "emailaddress"))) {
                return user;
            }
        }
        return null;
    }

    /** Updates the profile from the names and e-mail given, and returns it. */
    private String profile(User user, JsonObject changes) {
        for (String key : new String[] {"firstname", "lastname", "emailaddress", "contactnumber", "basketid"}) {
            if (changes.has(key)) {
                user.profile.add(key, changes.get(key));
            } else if (!user.profile.has(key)) {
                user.profile.addProperty(key, "");
            }
        }
        JsonObject o = user.profile.deepCopy();
        o.remove("providerkey");
        return o.toString();
    }

    private static String faves(User user) {
        JsonArray list = new JsonArray();
        for (JsonObject fave : user.faves) {
            list.add(fave);
        }
        JsonObject o = new JsonObject();
        o.add("faves", list);
        return o.toString();
    }

    // --- dates ---

    static String oloTime(Date date) {
        return new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US).format(date);
    }

    private static Date parse(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (java.text.ParseException | NullPointerException e) {
            throw error(400, "Bad date " + value, 29);
        }
    }
}
