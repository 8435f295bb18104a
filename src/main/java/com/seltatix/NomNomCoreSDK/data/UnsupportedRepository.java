/*
 * A BaseService placeholder: asking for its service name always throws NotImplementedException,
 * and clearing its cache does nothing.
 */
package com.seltatix.NomNomCoreSDK.data;

import com.seltatix.NomNomCoreSDK.Errors.NotImplementedException;
import com.seltatix.NomNomCoreSDK.services.BaseService;

public class UnsupportedRepository implements BaseService {
    @Override
    public String getServiceName() throws Exception {
        throw new NotImplementedException();
    }

    @Override
    public void clearCache() throws Exception {
        // Nothing is cached here.
    }
}
