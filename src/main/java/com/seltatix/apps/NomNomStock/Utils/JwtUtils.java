package com.seltatix.apps.NomNomStock.Utils;

import android.util.Base64;

import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the short-lived bearer tokens of the feedback service: JSON Web Tokens signed with
 * HMAC-SHA256 under the service's shared secret (the marketforceJwtSecret string resource).
 */
public class JwtUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * How long a token stays valid after it is issued, in seconds.
     */
    private static final long LIFETIME_SECONDS = 300;

    /**
     * A token issued at the given time (seconds since the epoch, UTC) that expires
     * LIFETIME_SECONDS later.
     */
    public static String createToken(long issuedAtSeconds) throws JSONException, GeneralSecurityException {
        JSONObject header = new JSONObject();
        header.put("alg", "HS256");
        header.put("typ", "JWT");

        JSONObject claims = new JSONObject();
        claims.put("iat", issuedAtSeconds);
        // For example, a token issued at 1000 expires at 1300.
        claims.put("exp", issuedAtSeconds + LIFETIME_SECONDS);

        // Header and claims are each Base64url-encoded and joined by a dot; this string is what
        // the HMAC signs.
        String unsigned = encode(header.toString().getBytes(UTF_8)) + "." + encode(claims.toString().getBytes(UTF_8));

        String secret = NomNomApplication.getInstance().getString(R.string.marketforceJwtSecret);
        Mac mac = Mac.getInstance("HmacSHA256");
        // The key is the secret's UTF-8 bytes, so a different encoding would change every
        // signature.
        mac.init(new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA256"));
        return unsigned + "." + encode(mac.doFinal(unsigned.getBytes(UTF_8)));
    }

    private static String encode(byte[] bytes) {
        // JSON Web Tokens use the URL-safe alphabet with no padding and no line breaks, so all
        // three flags are needed.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
