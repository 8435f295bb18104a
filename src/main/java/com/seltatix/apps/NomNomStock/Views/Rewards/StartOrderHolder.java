/*
 * Row holder whose start-an-order button switches the hosting DashboardActivity to its order
 * screen. The activity is looked up and cast at click time, so the fragment must be hosted in a
 * DashboardActivity. When the fragment is detached and getActivity returns null, the tap does
 * nothing.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;

public class StartOrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

    Fragment fragment;
    View rootView;

    public StartOrderHolder(Fragment fragment, View rootView) {
        super(rootView);
        this.fragment = fragment;
        this.rootView = rootView;

        rootView.findViewById(R.id.startAnOrderButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        DashboardActivity activity = (DashboardActivity) fragment.getActivity();
        if (activity != null) {
            activity.switchToOrder(true);
        }

    }
}
