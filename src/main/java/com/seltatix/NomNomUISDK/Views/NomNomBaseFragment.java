package com.seltatix.NomNomUISDK.Views;

import android.support.v4.app.Fragment;

/**
 * Fragment with the hooks its hosts call: updateFragmentView to redraw it from the current data,
 * and onBackPressed to let it handle the back key first.
 */
public class NomNomBaseFragment extends Fragment {

    /**
     * Brings the views up to date with the current data. The base fragment has nothing to update.
     */
    public void updateFragmentView() {
    }

    /**
     * Brings up to date the fragment that is in front: a fragment showing child fragments passes
     * this on to them; the base fragment updates itself.
     */
    protected void updateTopFragmentView() {
        updateFragmentView();
    }

    /**
     * @return true when the fragment handled the back key, so the host must not; the base
     * fragment never does.
     */
    public boolean onBackPressed() {
        // False lets the host go on with its own back handling.
        return false;
    }
}
