/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging 17.x).
 * Why: firebase-messaging of the support-library era is not served, and no message can come from
 * Firebase's servers here.
 * What it does: a message made from the extras Bundle of the delivering Intent; getData() gives
 * its data payload, that is every string extra except Firebase's own keys ("from",
 * "collapse_key", "message_type" and those starting with "google." or "gcm.").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> payload = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String) || key.startsWith("google.") || key.startsWith("gcm.")
                        || key.equals("from") || key.equals("collapse_key") || key.equals("message_type")) {
                    continue;
                }
                payload.put(key, (String) value);
            }
            data = Collections.unmodifiableMap(payload);
        }
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + getData() + "}";
    }
}
