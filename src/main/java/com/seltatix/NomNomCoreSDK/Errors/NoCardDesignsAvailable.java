package com.seltatix.NomNomCoreSDK.Errors;

/**
 * Raised when a card is to be created but no card design is available.
 */
@SuppressWarnings("serial")
public class NoCardDesignsAvailable extends NomNomException {
}
