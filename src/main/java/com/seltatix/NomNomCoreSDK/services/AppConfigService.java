/*
 * Declares the app-configuration service and adds nothing to BaseService's name and cache calls.
 */
package com.seltatix.NomNomCoreSDK.services;

public interface AppConfigService extends BaseService {
}
