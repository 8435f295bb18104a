/*
 * Supplies a pager with one fragment per rich message, in list order, each built for the given
 * store and told its page position. The state-saving base adapter lets off-screen pages be
 * destroyed and rebuilt from getItem when needed.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.Store;

import java.util.List;

public class RichMessagePagerAdapter extends FragmentStatePagerAdapter {
    List<RichMessage> richMessages;
    Store store;

    public RichMessagePagerAdapter(FragmentManager fm, List<RichMessage> regularMessages, Store store) {
        super(fm);
        this.richMessages = regularMessages;
        this.store = store;
    }

    @Override
    public Fragment getItem(int position) {
        return MenuRichMessageProductFragment.newInstance(richMessages.get(position), position, store);
    }

    @Override
    public int getCount() {
        return richMessages.size();
    }
}
