/*
 * Dashboard page shown to a guest before an order starts. It has a start button that hands off to
 * the parent fragment and a header tap that toggles the navigation drawer. The view is inflated
 * once and kept in the inherited view field. Later onCreateView calls reuse that view, bind it
 * again and reattach the listener from the current parent fragment, which must implement
 * OnStartOrderListener.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;

public class GuestOrderFragment extends DashboardPageFragment implements View.OnClickListener {

    @BindView(R.id.startOrder)
    Button startOrder;
    /**
     * Set from the parent fragment in onCreateView; onClick calls it without a null check.
     */
    OnStartOrderListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, click wiring and icon tinting happen only when there is no cached view, so
        // they are not repeated when the fragment's view is created again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_guest, container, false);
            ButterKnife.bind(this, view);
            startOrder.setOnClickListener(this);
            AppUtils.tintImage((ImageView) view.findViewById(R.id.navDrawerIcon), R.color.white);
            showGuestLayout();
        }

        // Binding runs on every call so the bound fields are set again against the cached view
        // each time.
        ButterKnife.bind(this, view);
        // The parent is looked up on every call, so the listener follows whichever fragment
        // currently hosts this one.
        attachListener((BaseFragment) getParentFragment());

        return view;
    }

    @Override
    public int getToolbarVisibility() {
        return 8;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @OnClick
    public void menuPressed() {
        DashboardActivity activity = (DashboardActivity) getActivity();
        if (activity != null) {
            activity.toggleDrawer();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(startOrder)) {
            listener.onStartOrder();
        }
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    private void showGuestLayout() {
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Implemented by the parent fragment, which starts the order when the guest taps the start
     * button.
     */
    public interface OnStartOrderListener {
        void onStartOrder();
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * A parent that cannot be cast is reported with its own name so the message says which
     * fragment lacks the interface. A null fragment casts without error and leaves listener null.
     */
    public void attachListener(BaseFragment fragment) {
        try {
            listener = (OnStartOrderListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString()
                    + " must implement OnStartOrderListener");
        }
    }
}
