package com.seltatix.NomNomCoreSDK.managers.api;

/**
 * A backend route used by ApiClient. The path is a String.format pattern, relative to the base
 * url, whose placeholders are filled with the request's parameters.
 */
public interface Endpoint {

    /**
     * For example, a path "stores/%s/menu" with parameter 12 gives "stores/12/menu".
     */
    String getPath();
}
