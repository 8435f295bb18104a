package com.seltatix.PunchhSDK.repository;

import com.seltatix.NomNomCoreSDK.data.services.BaseService;

/**
 * Marker for services backed by punchh.
 */
public interface PunchhSource extends BaseService {
}
