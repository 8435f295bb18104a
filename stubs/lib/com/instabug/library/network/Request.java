/*
 * Stand-in for com.instabug.library.network.Request (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+), and its servers cannot be reached here.
 * What it does: a request's parameters (sent as one JSON object), and the callbacks a request
 * answers through.
 */
package com.instabug.library.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    public interface Callbacks<T, K> {
        void onSucceeded(T response);

        void onFailed(K error);
    }

    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public Request addParameter(String key, Object value) {
        parameters.put(key, value);
        return this;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
