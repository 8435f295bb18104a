/*
 * ButterKnife binding for PointsDialog. It assigns the pointsCheckBox field and sends okayButton
 * clicks, with the clicked view, to the dialog's onClick; unbind clears both.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class PointsDialog_ViewBinding implements Unbinder {
    private PointsDialog target;

    private View okayButtonView;

    public PointsDialog_ViewBinding(final PointsDialog target, View source) {
        this.target = target;

        View view;
        target.pointsCheckBox = Utils.findRequiredViewAsType(source, R.id.pointsCheckBox, "field 'pointsCheckBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.okayButton, "method 'onClick'");
        okayButtonView = view;
        // Debounced, so a quick double tap on okay calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PointsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the exception above.
        this.target = null;

        target.pointsCheckBox = null;

        okayButtonView.setOnClickListener(null);
        okayButtonView = null;
    }
}
