package com.seltatix.apps.NomNomStock.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads images from their URLs into views.
 */
public class ImageHelper {

    /**
     * Loads the image in the background and shows it when it arrives. A null URL clears the view.
     */
    public static void loadImage(ImageView imageView, String url) {
        // Glide ties the request to the view, and a new load into the same view replaces a pending
        // one.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Shows the text at once, then again with the image inline, one line high, once it has
     * loaded: the image takes the place of each occurrence of the code in the text, or comes
     * before the text when the code does not occur in it.
     */
    public static void setTextWithImage(final Activity activity, final TextView textView, final String text,
                                        final String code, String imageUrl) {
        textView.setText(text);
        Glide.with(textView).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A bitmap that arrives after the activity began finishing is dropped.
                if (activity.isFinishing()) {
                    return;
                }
                BitmapDrawable image = new BitmapDrawable(activity.getResources(), resource);
                // Scaled to the line height, keeping the image's aspect ratio.
                int height = textView.getLineHeight();
                // For example, a 200 by 100 image on a 40 px line is drawn at 80 by 40. A bitmap
                // with zero height falls back to a square of the line height.
                int width = resource.getHeight() > 0 ? resource.getWidth() * height / resource.getHeight() : height;
                image.setBounds(0, 0, width, height);

                SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : "");
                int index = code != null && !code.isEmpty() ? builder.toString().indexOf(code) : -1;
                if (index < 0) {
                    // Two spaces are inserted: the image covers the first, and the second keeps it
                    // apart from the text.
                    builder.insert(0, "  ");
                    builder.setSpan(new ImageSpan(image), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    while (index >= 0) {
                        builder.setSpan(new ImageSpan(image), index, index + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Spans leave the characters in place, so the indices stay valid. The
                        // search resumes after each match, so overlapping occurrences are not
                        // spanned twice.
                        index = builder.toString().indexOf(code, index + code.length());
                    }
                }
                textView.setText(builder);
            }
        });
    }
}
