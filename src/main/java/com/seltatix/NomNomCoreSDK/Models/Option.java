/*
 * Plain holder for a titled, subtitled entry and whether it is enabled.
 */
package com.seltatix.NomNomCoreSDK.Models;

public class Option {

    public String title;
    public String subtitle;
    public boolean enabled;
}
