package com.seltatix.olosdk.Exception;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.olosdk.json.BasketError;

/**
 * Thrown when a product batch comes back with errors; the message lists every error, one per line,
 * in the order the server sent them.
 */
@SuppressWarnings("serial")
public class OloInvalidProductBatchException extends NomNomException {
    public BasketError[] errors;

    public OloInvalidProductBatchException(BasketError[] errors) {
        super(joinMessages(errors));
        this.errors = errors;
    }

    private static String joinMessages(BasketError[] errors) {
        StringBuilder builder = new StringBuilder();
        // A newline goes only between entries, so there is none at the end, and an empty array
        // gives an empty message. A null message is appended as "null".
        for (int i = 0; i < errors.length; i++) {
            if (i > 0) {
                builder.append("\n");
            }
            builder.append(errors[i].message);
        }
        return builder.toString();
    }
}
