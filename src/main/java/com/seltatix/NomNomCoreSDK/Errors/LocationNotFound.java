/*
 * Marker subclass of NomNomException that adds no members and is told apart only by its type.
 */
package com.seltatix.NomNomCoreSDK.Errors;

@SuppressWarnings("serial")
public class LocationNotFound extends NomNomException {
}
