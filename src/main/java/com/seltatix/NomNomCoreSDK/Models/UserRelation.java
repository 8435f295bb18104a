/*
 * Holds one related person's id, name, relation and birthday as free strings, filled through
 * setters. User keeps a list of these, and User's clone shares these objects rather than copying
 * them, so a setter here shows through every copy.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * A person related to the user (for example a family member), with a birthday as text.
 */
@Parcel
public class UserRelation {
    private int id;
    private String name;
    private String relation;
    private String birthday;

    public UserRelation() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
