/*
 * Stand-in for the header/footer wrapper of smart-headerfooter-recyclerview 1.0, under the name
 * and methods ProductListActivity imports (HeaderFooterAdapter with addHeader/addFooter, which no
 * version of the library has).
 * Why: the library is not served (it was on JCenter only).
 * What it does: the same as SmartRecyclerAdapter: addHeader and addFooter set its header and
 * footer view.
 */
package com.headerfooter.songhang.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderFooterAdapter extends SmartRecyclerAdapter {

    public HeaderFooterAdapter(RecyclerView.Adapter targetAdapter) {
        super(targetAdapter);
    }

    public void addHeader(View view) {
        setHeaderView(view);
    }

    public void addFooter(View view) {
        setFooterView(view);
    }
}
