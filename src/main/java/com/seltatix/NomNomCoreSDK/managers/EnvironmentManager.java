/*
 * When setEnvironment is called with NomNom, builds one EnvironmentManager that holds a new
 * UnsupportedRepository.
 */
package com.seltatix.NomNomCoreSDK.managers;

import com.seltatix.NomNomCoreSDK.data.UnsupportedRepository;

public class EnvironmentManager {
    private static EnvironmentManager instance;
    private UnsupportedRepository dataSource;

    private EnvironmentManager(UnsupportedRepository dataSource) {
        this.dataSource = dataSource;
    }

    public static void setEnvironment(Environment env) {
        // Each NomNom call replaces the stored instance with a fresh one. The default branch
        // leaves the instance as it was.
        switch (env) {
            case NomNom: instance = new EnvironmentManager(new UnsupportedRepository());
                break;
            default:
                break;
        }
    }

    public enum Environment {
        NomNom,
    }
}
