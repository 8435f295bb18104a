/*
 * Shows one onboarding page's image, while the texts belong to the activity. newInstance packs the
 * page model into the arguments with Parceler, and the image is reloaded from those arguments on
 * resume and whenever the pager marks the fragment visible after its view exists.
 */
package com.seltatix.apps.NomNomStock.Views.Onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.apps.NomNomStock.R;

import org.parceler.Parcels;

public class OnBoardingFragment extends Fragment {

    @BindView(R.id.imageView)
    ImageView imageView;

    private OnBoardingViewPagerModel model;

    public static Fragment newInstance(OnBoardingViewPagerModel model, int index) {
        Fragment fragment = new OnBoardingFragment();
        Bundle args = new Bundle();
        // The model is wrapped with Parcels.wrap, so its class must be one Parceler can wrap.
        args.putParcelable("data", Parcels.wrap(model));
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_view_pager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // getView() is null before onCreateView, when imageView is not yet bound; onResume covers
        // that case.
        if (isVisibleToUser && getView() != null) {
            showImage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showImage();
    }

    private void showImage() {
        model = getModelArgument();
        // Image ids of 0 or less are skipped, which leaves the layout's own image.
        if (model != null && model.getImageId() > 0) {
            imageView.setImageResource(model.getImageId());
        }
    }

    private OnBoardingViewPagerModel getModelArgument() {
        Bundle args = getArguments();
        // Missing arguments give null, which showImage treats as nothing to show.
        return args != null ? (OnBoardingViewPagerModel) Parcels.unwrap(args.getParcelable("data")) : null;
    }

}
