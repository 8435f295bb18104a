/*
 * Callback that tells an adapter its section layout must be recomputed.
 */
package com.seltatix.NomNomUISDK.Views.adapter;

interface SectionChangeListener {
    void onSectionsChanged();
}
