/*
 * Tab content telling a guest to sign up or log in to order, with an icon and message picked by
 * the creator through the DRAWABLE_RES and MESSAGE_RES argument ints. The button opens
 * WelcomeActivity and closes the current activity. The view is inflated and bound once and then
 * reused, and updateFragmentView passes refresh requests on to the parent page.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;

public class GuestOrderTabFragment extends BaseFragment {

    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindView(R.id.iconImageView)
    ImageView iconImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view without binding it again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_guest_order_tab, container, false);
            ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null and hold both resource ids, set by whoever creates the
        // fragment.
        iconImageView.setImageResource(getArguments().getInt("DRAWABLE_RES"));
        messageTextView.setText(getArguments().getInt("MESSAGE_RES"));
    }

    @OnClick
    public void signUpOrLoginButton(View ignore) {
        ActivityLauncher.launch(getActivity(), WelcomeActivity.class);
        // Closing the current activity means back from WelcomeActivity does not return here.
        getActivity().finish();
    }

    @Override
    public String getTitle() {
        return getString(R.string.basketOrderHeader);
    }

    @Override
    public void updateFragmentView() {
        Fragment parent = getParentFragment();
        // Assumes any parent is a DashboardPageFragment; with no parent, nothing is refreshed.
        if (parent != null) {
            ((DashboardPageFragment) parent).updateFragmentView();
        }
    }
}
