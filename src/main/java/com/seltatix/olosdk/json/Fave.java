package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved favourite order. The no-arg constructor is for callers that only fill the id, to build a
 * basket from it.
 */
public class Fave {
    /**
     * Required: getLong throws JSONException when "id" is missing, so a fave never gets id 0 from
     * a reply.
     */
    public long id;
    public String name;
    public long vendorId;
    public String vendorName;
    public boolean disabled;
    public boolean online;

    /**
     * Leaves every field at its Java default: id 0, texts null, and both disabled and online
     * false.
     */
    public Fave() {
    }

    /**
     * id, name and vendorid are required. "disabled" defaults to false and "online" to true, since
     * a fave is usable unless the server says otherwise.
     */
    public Fave(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        this.name = data.getString("name");
        this.vendorId = data.getLong("vendorid");
        if (!data.isNull("vendorname")) {
            this.vendorName = data.getString("vendorname");
        }
        if (!data.isNull("disabled")) {
            this.disabled = data.getBoolean("disabled");
        }
        // Set before the check so that an absent or null "online" leaves the fave online.
        this.online = true;
        if (!data.isNull("online")) {
            this.online = data.getBoolean("online");
        }
    }

    /**
     * The store is not set here; the order repository looks it up from vendorId.
     */
    public FavoriteOrder toFavoriteOrder() {
        return new FavoriteOrder(this.id, this.name, this.vendorId, this.vendorName, this.disabled, this.online);
    }
}
