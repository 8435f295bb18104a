/*
 * Holds one related person of a user profile, decoded by Gson, with setters for filling it by
 * hand. It converts that person into the core UserRelation, which UserProfile.toUser collects for
 * the User.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.UserRelation;

public class Relation {

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("relation")
    private String relation;

    /**
     * Copies the four values through the getters, so values changed with the setters after
     * decoding are what get copied. The birthday stays an unparsed string, and a missing id
     * arrives as 0.
     */
    public UserRelation toUserRelation() {
        UserRelation getRelation = new UserRelation();
        getRelation.setRelation(getRelation());
        getRelation.setName(getName());
        getRelation.setBirthday(getBirthday());
        getRelation.setId(getId());
        return getRelation;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
