package com.seltatix.olosdk.json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chosen option sent with a basket product: the option id, how many, and the values of any
 * fields the option asks for.
 */
public class ModifierRequest {
    public long choiceId;
    public int quantity;
    public List<NameValuePair> customFields;

    /**
     * The list is stored as given, not copied, and may be null.
     */
    public ModifierRequest(long choiceId, int quantity, List<NameValuePair> customFields) {
        this.choiceId = choiceId;
        this.quantity = quantity;
        this.customFields = customFields;
    }

    /**
     * "customfields" is sent only when there are field values; each goes as {fieldid, value}.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("choiceid", this.choiceId);
        json.put("quantity", this.quantity);
        // Null and empty are treated alike: the key is left out rather than sent as an empty
        // array.
        if (this.customFields != null && this.customFields.size() > 0) {
            JSONArray array = new JSONArray();
            for (NameValuePair field : this.customFields) {
                JSONObject fieldJson = new JSONObject();
                // The pair's name carries the field id, sent as text.
                fieldJson.put("fieldid", field.name);
                fieldJson.put("value", field.value);
                array.put(fieldJson);
            }
            json.put("customfields", array);
        }
        return json;
    }
}
