package com.seltatix.NomNomCoreSDK.Errors;

/**
 * Raised when a store has no calendar for the requested service type.
 */
@SuppressWarnings("serial")
public class CalendarNotFound extends NomNomException {
}
