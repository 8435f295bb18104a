/*
 * Inflates a profile header layout once, then fills its picture, border ring, title, subtitle and
 * click target from a HeaderInfo on each bind. The picture is either the bundled guest image or a
 * remote image loaded by Picasso with the guest image as placeholder. The border shows only in the
 * remote case.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.mikepenz.materialdrawer.view.BezelImageView;
import com.squareup.picasso.Picasso;
import com.seltatix.apps.NomNomStock.R;

/**
 * This class merely provides a simpler way to bind header data to
 * an inflated header view with an instance of {@link BezelImageView}
 *
 */

public class ProfileHeaderHolder {

    private final TextView titleView;
    private final TextView subtitleView;
    private final BezelImageView pictureView;
    private final View rootView;
    private final boolean selectable;
    private final View borderView;

    ProfileHeaderHolder(Context context, @LayoutRes int headerRes, boolean selectable) {
        // Inflated with no parent, so the root's XML layout params are not applied and the caller
        // attaches the view returned by getRootView itself.
        rootView = LayoutInflater.from(context).inflate(headerRes, null);
        borderView = rootView.findViewById(R.id.circleBorder);
        pictureView = (BezelImageView) rootView.findViewById(R.id.displayPicture);
        titleView = (TextView) rootView.findViewById(R.id.text1);
        subtitleView = (TextView) rootView.findViewById(R.id.text2);
        this.selectable = selectable;
        // The listener removes itself at the first global layout and does nothing else.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });
    }

    public View getRootView(){
        return rootView;
    }

    /**
     * Safe to call again with new data; each call overwrites the picture, border visibility, both
     * texts and the click listener.
     */
    public void bind(HeaderInfo header) {
        String pictureUrl = header.getPictureUrl();
        if(pictureUrl == null) {
            pictureView.setImageResource(R.drawable.profile_pic_guest);
            // INVISIBLE rather than GONE keeps the border's space in the layout, so the header
            // does not shift when a picture URL is present.
            borderView.setVisibility(View.INVISIBLE);
        }else{
            // Loads asynchronously; the guest placeholder stays in the view until the remote image
            // arrives.
            Picasso.with(rootView.getContext())
                    .load(pictureUrl)
                    .placeholder(R.drawable.profile_pic_guest)
                    .into(pictureView);
            borderView.setVisibility(View.VISIBLE);
        }
        titleView.setText(header.getTitle());
        subtitleView.setText(header.getSubtitle());
        rootView.setOnClickListener(header.getClickListener());
    }


}
