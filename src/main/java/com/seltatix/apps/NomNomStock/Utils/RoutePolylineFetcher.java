/*
 * Downloads a JSON routes response from the URL and returns the encoded overview polyline of its
 * first route, or "" when the request fails, the status is not successful, there are no routes or
 * the points field is absent.
 */
package com.seltatix.apps.NomNomStock.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoutePolylineFetcher
{
    public static String fetchOverviewPolyline(String url)
    {
        Request req = new Request.Builder().url(url).get().build();
        OkHttpClient client = new OkHttpClient.Builder().build();
        String ret = "";
        try
        {
            // execute() blocks the calling thread until the response arrives, so this must run off
            // the main thread.
            Response resp = client.newCall(req).execute();
            if(resp.isSuccessful())
            {
                String respBody = resp.body().string();
                JSONObject json = new JSONObject(respBody);
                JSONArray routesJSON = (JSONArray) json.get("routes");
                if((routesJSON != null) && (routesJSON.length() > 0))
                {
                    JSONObject route = routesJSON.getJSONObject(0);
                    JSONObject polypoints = route.getJSONObject("overview_polyline");
                    if(polypoints.has("points"))
                    {
                        ret = polypoints.getString("points");
                    }
                }
            }
        }
        catch(Exception e)
        {
            // A missing routes or overview_polyline key throws a JSON exception that also ends up
            // here and yields "".
            timber.log.Timber.e(e);
            ret = "";
        }
        return(ret);
    }
}
