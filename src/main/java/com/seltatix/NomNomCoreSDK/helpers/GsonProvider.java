/*
 * Lazily builds one shared Gson whose date format includes a time zone offset, and returns it on
 * every later call.
 */
package com.seltatix.NomNomCoreSDK.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {

    public static Gson gson;

    public static Gson getGson() {

        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

            gson = gsonBuilder.create();
        }

        return gson;
    }
}
