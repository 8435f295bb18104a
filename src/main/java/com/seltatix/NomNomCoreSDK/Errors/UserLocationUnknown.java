/*
 * Member-less NomNomException subclass, distinguished from other errors only by its type.
 */
package com.seltatix.NomNomCoreSDK.Errors;

@SuppressWarnings("serial")
public class UserLocationUnknown extends NomNomException {
}
