/*
 * App configuration service for Punchh: clearing its cache throws NotImplementedException, and it
 * reports "punchh" as its service name.
 */
package com.seltatix.PunchhSDK.repository;

import com.seltatix.NomNomCoreSDK.Errors.NotImplementedException;
import com.seltatix.NomNomCoreSDK.services.AppConfigService;

public class PunchhUnsupportedSource implements AppConfigService, PunchhSource {
	@Override
	public void clearCache() throws Exception {
		throw new NotImplementedException();
	}

	@Override
	public String getServiceName() {
		return "punchh";
	}
}
