package com.seltatix.olosdk.Exception;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;

/**
 * An Olo error the SDK raises itself (not found, declined balance, no billing scheme...), with a
 * numeric code next to the message shown to the user.
 */
@SuppressWarnings("serial")
public class OloException extends NomNomException {
    /**
     * Set only by the constructor, as given; nothing here checks its range.
     */
    public int code;

    public OloException(String message, int code) {
        super(message);
        this.code = code;
    }
}
