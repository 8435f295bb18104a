/*
 * Connects the colour picker's nine colour views, the manual-entry link and the continue button to
 * PendingSelectCarColorActivity's handlers, and unbind detaches them again. Each view is looked up
 * in the given root by id, kept in a field so unbind can reach it, and given a
 * DebouncingOnClickListener. Every colour view forwards the clicked view itself to onViewClicked,
 * so the activity can tell from the view and its tag which colour was tapped.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class PendingSelectCarColorActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private PendingSelectCarColorActivity target;

    /**
     * One field per bound view, held so unbind can remove its listener.
     */
    private View whiteCarColorView;
    private View greenCarColorView;
    private View grayCarColorView;
    private View goldCarColorView;
    private View blackCarColorView;
    private View tanCarColorView;
    private View blueCarColorView;
    private View redCarColorView;
    private View silverCarColorView;
    private View enterManuallyView;
    private View continueBtnView;

    public PendingSelectCarColorActivity_ViewBinding(final PendingSelectCarColorActivity target, View view) {
        this.target = target;

        // findRequiredView throws if the layout lacks this id, with a message naming
        // onViewClicked. A colour dropped from the layout therefore has to be dropped here and
        // from the activity's @OnClick id list as well.
        View whiteCarColorView = Utils.findRequiredView(view, R.id.whiteCarColor, "method 'onViewClicked'");
        this.whiteCarColorView = whiteCarColorView;
        whiteCarColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the tapped view; selectView marks it, and its tag later becomes the colour
                // value.
                target.onViewClicked(v);
            }
        });

        View greenCarColorView = Utils.findRequiredView(view, R.id.greenCarColor, "method 'onViewClicked'");
        this.greenCarColorView = greenCarColorView;
        // DebouncingOnClickListener drops a second click that arrives before the first has
        // finished being dispatched, so a double tap does not toggle twice.
        greenCarColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View grayCarColorView = Utils.findRequiredView(view, R.id.grayCarColor, "method 'onViewClicked'");
        this.grayCarColorView = grayCarColorView;
        grayCarColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The remaining colour bindings repeat this pattern and differ only in id and field.
        View goldCarColorView = Utils.findRequiredView(view, R.id.goldCarColor, "method 'onViewClicked'");
        this.goldCarColorView = goldCarColorView;
        goldCarColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View blackCarColorView = Utils.findRequiredView(view, R.id.blackCarColor, "method 'onViewClicked'");
        this.blackCarColorView = blackCarColorView;
        blackCarColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View tanCarColorView = Utils.findRequiredView(view, R.id.tanCarColor, "method 'onViewClicked'");
        this.tanCarColorView = tanCarColorView;
        tanCarColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View blueCarColorView = Utils.findRequiredView(view, R.id.blueCarColor, "method 'onViewClicked'");
        this.blueCarColorView = blueCarColorView;
        blueCarColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View redCarColorView = Utils.findRequiredView(view, R.id.redCarColor, "method 'onViewClicked'");
        this.redCarColorView = redCarColorView;
        redCarColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View silverCarColorView = Utils.findRequiredView(view, R.id.silverCarColor, "method 'onViewClicked'");
        this.silverCarColorView = silverCarColorView;
        silverCarColorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Bound to the no-argument enterManually. Because the call goes through the target
        // instance, a subclass override is what runs.
        View enterManuallyView = Utils.findRequiredView(view, R.id.enterManually, "method 'enterManually'");
        this.enterManuallyView = enterManuallyView;
        enterManuallyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterManually();
            }
        });

        // continueBtn is likewise dispatched on the target, so checkout subclasses get their own
        // selection check and submit.
        View continueBtnView = Utils.findRequiredView(view, R.id.continueBtn, "method 'continueBtn'");
        this.continueBtnView = continueBtnView;
        continueBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.continueBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared first. Then each view loses its listener and its reference, so
        // taps after unbind no longer reach the activity and these fields no longer hold the
        // views.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view bound in the constructor is cleared here; a new binding needs its own pair of
        // lines in this method too.
        this.whiteCarColorView.setOnClickListener(null);
        this.whiteCarColorView = null;
        this.greenCarColorView.setOnClickListener(null);
        this.greenCarColorView = null;
        this.grayCarColorView.setOnClickListener(null);
        this.grayCarColorView = null;
        this.goldCarColorView.setOnClickListener(null);
        this.goldCarColorView = null;
        this.blackCarColorView.setOnClickListener(null);
        this.blackCarColorView = null;
        this.tanCarColorView.setOnClickListener(null);
        this.tanCarColorView = null;
        this.blueCarColorView.setOnClickListener(null);
        this.blueCarColorView = null;
        this.redCarColorView.setOnClickListener(null);
        this.redCarColorView = null;
        this.silverCarColorView.setOnClickListener(null);
        this.silverCarColorView = null;
        this.enterManuallyView.setOnClickListener(null);
        this.enterManuallyView = null;
        this.continueBtnView.setOnClickListener(null);
        this.continueBtnView = null;
    }
}
