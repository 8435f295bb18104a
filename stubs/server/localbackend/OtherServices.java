/*
 * Part of the local replacement for the app's backends (see LocalBackend): the small services the
 * app calls by full URL. The FAQ config (GET /config/faq), the consumer feedback post
 * (POST /marketforce/consumerfeedback, Bearer JWT), the e-mail suppression delete
 * (DELETE /v3/asm/suppressions/global/{email}, Bearer token) and the geocoding of an address the user
 * types (GET /maps/api/geocode/json?address=...&key=...), looked up in the places of seed.json, and
 * the in-app surveys of the Instabug stand-in (GET /instabug/surveys: the surveys added to `surveys`
 * or to the seed's "surveys", none by default; POST /instabug/surveys/{id}/responses, Bearer token:
 * the responses, recorded).
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class OtherServices {

    private final JsonObject seed;
    /** Feedback received, newest last. */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** E-mail addresses whose global suppression was deleted. */
    public final Set<String> unsuppressed = new LinkedHashSet<>();
    /** The app's surveys: {id, title, questions: [{id, title, type (0 text, 1 MCQ, 2 stars, 3 NPS), options}]}. */
    public final JsonArray surveys;
    /** Survey responses received, newest last, each with its "survey_id". */
    public final List<JsonObject> surveyResponses = new ArrayList<>();

    OtherServices(JsonObject seed) {
        this.seed = seed;
        this.surveys = seed.has("surveys") ? seed.getAsJsonArray("surveys") : new JsonArray();
    }

    private static void bearer(Http r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("message", "Authorization required");
            throw new Http.Reply(401, o.toString());
        }
    }

    String faq(Http r) {
        return seed.getAsJsonArray("faq").toString();
    }

    synchronized String feedback(Http r) {
        bearer(r);
        JsonObject body = r.body();
        JsonObject o = new JsonObject();
        String comments = Http.str(body, "Comments");
        if (comments == null || comments.trim().isEmpty() || Http.str(body, "emailAddress") == null) {
            o.addProperty("Success", false);
            o.addProperty("Status", "Comments and emailAddress are required");
            return o.toString();
        }
        feedback.add(body);
        o.addProperty("Success", true);
        o.addProperty("Status", 200);
        return o.toString();
    }

    synchronized String suppression(Http r) {
        bearer(r);
        if (!r.method.equals("DELETE") || r.path.isEmpty()) {
            throw new Http.Reply(404, "{\"message\":\"Not found\"}");
        }
        unsuppressed.add(r.path.toLowerCase(Locale.US));
        throw new Http.Reply(204, "");
    }

    synchronized String surveys(Http r) {
        bearer(r);
        if (r.method.equals("GET") && r.path.isEmpty()) {
            return surveys.toString();
        }
        String[] parts = r.path.split("/");
        if (r.method.equals("POST") && parts.length == 3 && parts[2].equals("responses")) {
            for (JsonElement survey : surveys) {
                if (survey.getAsJsonObject().get("id").getAsString().equals(parts[1])) {
                    JsonObject response = r.body();
                    response.add("survey_id", survey.getAsJsonObject().get("id"));
                    surveyResponses.add(response);
                    return "{}";
                }
            }
        }
        throw new Http.Reply(404, "{\"message\":\"Not found\"}");
    }

    /** Matches the typed address against the seed's places by their names and postal codes. */
    String geocode(Http r) {
        JsonObject o = new JsonObject();
        // Any non-empty key is accepted here, while the Google geocoding service also answers
        // REQUEST_DENIED for a key it does not recognise.
        if (r.query.get("key") == null || r.query.get("key").isEmpty()) {
            o.add("results", new JsonArray());
            o.addProperty("status", "REQUEST_DENIED");
            return o.toString();
        }
        String address = String.valueOf(r.query.get("address")).toLowerCase(Locale.US);
        JsonArray results = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject();
            boolean match = false;
            for (JsonElement name : place.getAsJsonArray("names")) {
                match |= address.contains(name.getAsString().toLowerCase(Locale.US));
            }
            if (match) {
                double lat = place.get("lat").getAsDouble();
                double lng = place.get("lng").getAsDouble();
                JsonObject geometry = new JsonObject();
                geometry.add("location", point(lat, lng));
                JsonObject viewport = new JsonObject();
                // The viewport is always 0.05 degrees either side of the point, while the Google
                // service sizes it to the place it found.
                viewport.add("northeast", point(lat + 0.05, lng + 0.05));
                viewport.add("southwest", point(lat - 0.05, lng - 0.05));
                geometry.add("viewport", viewport);
                JsonObject result = new JsonObject();
                result.add("formatted_address", place.getAsJsonArray("names").get(0));
                result.add("geometry", geometry);
                results.add(result);
            }
        }
        o.add("results", results);
        o.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return o.toString();
    }

    private static JsonObject point(double lat, double lng) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", lat);
        p.addProperty("lng", lng);
        return p;
    }
}
