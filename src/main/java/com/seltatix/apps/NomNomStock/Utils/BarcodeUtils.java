/*
 * Turns text into barcode images: encodeQrCode builds a QR bitmap and returns it directly, while
 * renderPdf417Barcode schedules a PDF417 encode sized to the first given view and then sets the
 * result on every view. The QR path converts the ZXing bit matrix to ARGB pixels by hand, and the
 * PDF417 path leaves that step to BarcodeEncoder.
 */
package com.seltatix.apps.NomNomStock.Utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;

import java.util.EnumMap;
import java.util.Map;

public final class BarcodeUtils {

    /**
     * Returns null instead of throwing when encoding or bitmap creation fails, so callers must
     * check the result.
     */
    public static Bitmap encodeQrCode(String textToBarcodeEncode, int width, int height) {
        Bitmap convertedBarcodeToQROCode = null;
        try {
            Map<EncodeHintType, Object> hintMap = new EnumMap<>(EncodeHintType.class);
            // Sets the quiet-zone border around the code to 2 modules instead of the writer's
            // default.
            hintMap.put(EncodeHintType.MARGIN, 2);

            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix bitMatrix = writer.encode(textToBarcodeEncode, BarcodeFormat.QR_CODE,
                    width, height, hintMap);

            int[] colorBlackAndWhite = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];

            for (int i = 0; i < bitMatrix.getHeight(); i++) {
                // Pixels are stored row by row, so module (j, i) lands at i * width + j; with a
                // width of 200, row 3 column 5 is index 605.
                int offset = i * bitMatrix.getWidth();
                for (int j = 0; j < bitMatrix.getWidth(); j++) {
                    colorBlackAndWhite[offset + j] = bitMatrix.get(j, i) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            // The bitmap takes the matrix's own dimensions rather than the requested width and
            // height.
            convertedBarcodeToQROCode = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
            convertedBarcodeToQROCode.setPixels(colorBlackAndWhite, 0, bitMatrix.getWidth(), 0, 0, bitMatrix.getWidth(), bitMatrix.getHeight());
        } catch (Exception e) {
            return null;
        }

        return convertedBarcodeToQROCode;
    }

    /**
     * views must hold at least one view, because views[0] both schedules the work and supplies the
     * barcode size.
     */
    public static void renderPdf417Barcode(final String text, final ImageView... views) {
        ImageView v = views[0];
        // Reading the measured size after a 100 ms delay, rather than at call time, gives layout a
        // chance to measure the first view; an unmeasured view reports 0.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskRunner.run(new TaskRunner.Task() {
                    @Override
                    public void execute() throws Exception {
                        PDF417Writer writer = new PDF417Writer();
                        final BitMatrix matrix = writer.encode(text, BarcodeFormat.PDF_417,
                                views[0].getMeasuredWidth(), views[0].getMeasuredHeight());
                        final BarcodeEncoder encoder = new BarcodeEncoder();
                        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                            @Override
                            public void onResult(Exception e) {

                                // Each view gets its own bitmap from the one matrix, so every
                                // bitmap has the first view's dimensions.
                                for (ImageView v : views)
                                    v.setImageBitmap(encoder.createBitmap(matrix));
                            }
                        });
                    }
                });
            }
        }, 100);

    }

}
