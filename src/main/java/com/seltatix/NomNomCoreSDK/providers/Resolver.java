/*
 * An abstract hook whose subclasses define how resolve turns a name into a string.
 */
package com.seltatix.NomNomCoreSDK.providers;

public abstract class Resolver {
    public abstract String resolve(String name);
}
