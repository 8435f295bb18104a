/*
 * Runs a continuous barcode scan over the camera preview, with a close button and a link to manual
 * code entry. On create it binds the views, tints the close icon and clears the scanner's status
 * text. It then passes control to CameraPermissionHelper, which calls startScanning once the
 * camera permission is held. Decoded text is only written to the log as an error-level entry. The
 * scanner view is resumed and paused along with the activity.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn.Scan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

import java.util.List;

public class ScanReceiptActivity extends AppCompatActivity implements BarcodeCallback {

    @BindView(R.id.barcode_scanner)
    CompoundBarcodeView barcodeScanner;
    @BindView(R.id.closeIcon)
    ImageView closeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_receipt);
        ButterKnife.bind(this);
        setupViews();
        CameraPermissionHelper.checkCameraPermission(this);
    }

    /**
     * Package-private so CameraPermissionHelper can call it; decodeContinuous keeps reporting
     * decoded barcodes to barcodeResult instead of stopping after the first one.
     */
    void startScanning() {
        barcodeScanner.decodeContinuous(this);
    }

    private void setupViews() {
        AppUtils.tintImage(closeIcon, R.color.colorPrimary);
        barcodeScanner.setStatusText("");
    }

    @OnClick({R.id.closeBtn, R.id.enterManually})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                finish();
                break;
            // Opens manual entry and finishes this screen, so going back from there does not
            // return to the scanner.
            case R.id.enterManually:
                ActivityLauncher.launch(this, EnterCodeManuallyActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Only results that carry text are logged; the rest are dropped.
        if (result.getText() != null) {
            timber.log.Timber.e(result.getText());
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    @Override
    public void onResume() {
        barcodeScanner.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        barcodeScanner.pause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CameraPermissionHelper.onPermissionResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
