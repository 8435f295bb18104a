package com.seltatix.apps.NomNomStock.Utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.seltatix.apps.NomNomStock.R;

/**
 * Pull-to-refresh container in the app's colours; a pull calls the OnRefreshListener set with
 * setOnRefreshListener.
 */
public class CustomPTRView extends SwipeRefreshLayout {

    /**
     * Lets screens name a listener of this view's own type; it adds nothing to the base interface.
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public CustomPTRView(Context context) {
        super(context);
        // The colours are set in both constructors, so the view gets them whether it is built in
        // code or from XML.
        initLoadingView();
    }

    public CustomPTRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingView();
    }

    /**
     * Sets the spinner colours again, for example after the screen's theme changed.
     */
    public void initLoadingView() {
        setColorSchemeResources(R.color.colorPrimary);
    }
}
