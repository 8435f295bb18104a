/*
 * Part of the local replacement for the app's backends (see LocalBackend): the gift cards, one set
 * that the loyalty side (PunchhBackend: a user's card list, purchase, reload, transfer) and the
 * ordering side (OloBackend: balance check, paying with number and PIN) both read and change, as a
 * card is one card whichever service asks. Seeded from seed.json's "gift_cards" (number, PIN,
 * balance); cards bought or given in the app join them.
 */
package localbackend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class GiftCards {

    private final Map<String, JsonObject> cards = new HashMap<>();

    GiftCards(JsonObject seeded) {
        for (String number : seeded.keySet()) {
            cards.put(number, seeded.getAsJsonObject(number).deepCopy());
        }
    }

    /** Whether this number is a card. */
    synchronized boolean exists(String number) {
        return number != null && cards.containsKey(number);
    }

    /** Whether this number is a card and the PIN is its PIN. */
    synchronized boolean opens(String number, String pin) {
        return exists(number) && cards.get(number).get("pin").getAsString().equals(pin);
    }

    /** Adds a newly issued card with no balance; a known number stays as it is. */
    synchronized void issue(String number, String pin) {
        if (!exists(number)) {
            JsonObject card = new JsonObject();
            card.addProperty("pin", pin);
            card.addProperty("balance", 0.0);
            cards.put(number, card);
        }
    }

    synchronized double balance(String number) {
        return cards.get(number).get("balance").getAsDouble();
    }

    synchronized void setBalance(String number, double balance) {
        cards.get(number).addProperty("balance", Math.round(balance * 100) / 100.0);
    }

    /** Takes the amount off the card; false, and nothing taken, when the PIN or balance won't do. */
    synchronized boolean pay(String number, String pin, double amount) {
        if (!opens(number, pin) || balance(number) < amount) {
            return false;
        }
        setBalance(number, balance(number) - amount);
        return true;
    }
}
