package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.RealmVendorInfoRealmProxyInterface;

/**
 * Realm-persisted vendor record with no conversion methods; it is read and written only through
 * the ah accessors.
 */
public class RealmVendorInfo extends RealmObject implements RealmVendorInfoRealmProxyInterface {
    private String phone;
    private boolean active;
    private String website;
    private String name;
    private String description;
    private String cuisine;
    private String city;
    private String email;
    private boolean open;
    private int deliveryRadius;
    private String zipCode;
    private int minOrder;
    private String address;
    private String timezone;
    private String logoUrl;
    private String state;

    public RealmVendorInfo() {
    }

    /**
     * Setters and getters share single-letter names but differ by signature; a(String) stores
     * address while a() returns name, so match each call by argument type.
     */
    @Override
    public String a() {
        return name;
    }

    /**
     * minOrder and deliveryRadius are both int and set by a(int) and b(int) respectively; swapping
     * them compiles without error.
     */
    @Override
    public void a(int i) {
        minOrder = i;
    }

    @Override
    public void a(String str) {
        address = str;
    }

    @Override
    public void a(boolean flag) {
        open = flag;
    }

    @Override
    public String b() {
        return address;
    }

    @Override
    public void b(int i) {
        deliveryRadius = i;
    }

    @Override
    public void b(String str) {
        city = str;
    }

    @Override
    public void b(boolean flag) {
        active = flag;
    }

    @Override
    public String c() {
        return city;
    }

    @Override
    public void c(String str) {
        state = str;
    }

    @Override
    public String d() {
        return state;
    }

    @Override
    public void d(String str) {
        zipCode = str;
    }

    @Override
    public String e() {
        return zipCode;
    }

    @Override
    public void e(String str) {
        phone = str;
    }

    @Override
    public void f(String str) {
        email = str;
    }

    /**
     * f() returns open; the other flag, active, is set by b(boolean) and read by m().
     */
    @Override
    public boolean f() {
        return open;
    }

    @Override
    public String g() {
        return phone;
    }

    @Override
    public void g(String str) {
        website = str;
    }

    @Override
    public String h() {
        return email;
    }

    @Override
    public void h(String str) {
        logoUrl = str;
    }

    @Override
    public String i() {
        return website;
    }

    @Override
    public void i(String str) {
        description = str;
    }

    @Override
    public String j() {
        return logoUrl;
    }

    @Override
    public void j(String str) {
        cuisine = str;
    }

    @Override
    public String k() {
        return description;
    }

    @Override
    public void k(String str) {
        timezone = str;
    }

    @Override
    public String l() {
        return cuisine;
    }

    @Override
    public boolean m() {
        return active;
    }

    @Override
    public int n() {
        return minOrder;
    }

    /**
     * o() reads deliveryRadius, the value b(int) stores.
     */
    @Override
    public int o() {
        return deliveryRadius;
    }

    @Override
    public String p() {
        return timezone;
    }
}
