/*
 * Common type for the Punchh repositories, adding nothing to BaseService.
 */
package com.seltatix.PunchhSDK.repository;

import com.seltatix.NomNomCoreSDK.services.BaseService;

public interface PunchhSource extends BaseService {
}
