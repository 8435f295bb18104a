package com.seltatix.NomNomCoreSDK.Errors;

/**
 * A repository method that the backend behind it does not offer.
 */
@SuppressWarnings("serial")
public class NotImplementedException extends NomNomException {
}
