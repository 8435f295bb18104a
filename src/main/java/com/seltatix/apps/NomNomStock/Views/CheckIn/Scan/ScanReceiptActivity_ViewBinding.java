/*
 * Fills ScanReceiptActivity's barcodeScanner and closeIcon fields from the source view. Taps on
 * the close button and the manual-entry link both go to the single onViewClicked(View), which
 * tells them apart by the id of the view passed in. unbind clears only the two click listeners and
 * their stored views; the injected fields stay set.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn.Scan;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.seltatix.apps.NomNomStock.R;

public class ScanReceiptActivity_ViewBinding implements Unbinder {
  private ScanReceiptActivity target;

  private View viewCloseBtn;

  private View viewEnterManually;

  public ScanReceiptActivity_ViewBinding(final ScanReceiptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, so
    // the layout and the field types must match.
    target.barcodeScanner = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeScanner'", CompoundBarcodeView.class);
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.closeIcon, "field 'closeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onViewClicked'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterManually, "method 'onViewClicked'");
    viewEnterManually = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  
  @Override
  public void unbind() {
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewEnterManually.setOnClickListener(null);
    viewEnterManually = null;
  }
}
