/*
 * onCreate turns the caller's SCAN_MODES numbers into decoder format hints, and onResume opens the
 * camera and registers this activity for preview frames. surfaceChanged starts the preview once
 * the surface is ready, and each frame is decoded until one succeeds; then the result is set and
 * the activity finishes. onPause releases the camera, so camera is non-null only between a
 * successful onResume and the next onPause.
 */
package com.raldavik;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Camera scanner: decodes the symbol types asked in SCAN_MODES from the preview frames and answers
 * with SCAN_RESULT and SCAN_RESULT_TYPE, or cancels with ERROR_INFO when the camera can't be had.
 */
public class Scannerpage extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    // Symbol types as SCAN_MODES numbers them (64 is a QR code), beside the formats that decode them.
    static final int[] SYMBOLS = {8, 9, 12, 13, 25, 38, 39, 57, 64, 93, 128};
    /**
     * Index k pairs SYMBOLS[k] with FORMATS[k], so both arrays must keep the same length and
     * order, or onCreate and onPreviewFrame match the wrong entries.
     */
    static final BarcodeFormat[] FORMATS = {BarcodeFormat.EAN_8, BarcodeFormat.UPC_E, BarcodeFormat.UPC_A,
            BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
            BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128};

    Camera camera;
    Camera.Size previewSize;
    /**
     * Shared by all frames: its hints are set once in onCreate, and decodeWithState keeps using
     * them.
     */
    MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        int[] modes = getIntent().getIntArrayExtra(Constants.SCAN_MODES);
        // Without SCAN_MODES no POSSIBLE_FORMATS hint is set. Otherwise {64} matches index 8 and
        // gives a list holding only QR_CODE; numbers missing from SYMBOLS add nothing, and a
        // repeated number adds its format twice.
        if (modes != null) {
            List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
            for (int mode : modes) {
                for (int k = 0; k < SYMBOLS.length; k++) {
                    if (SYMBOLS[k] == mode) {
                        formats.add(FORMATS[k]);
                    }
                }
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // With no argument, Camera.open() opens the first rear-facing camera and returns null
            // when there is none; a RuntimeException is folded into that same null case.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            // The ERROR_INFO text goes back to the caller with RESULT_CANCELED, and return skips
            // the frame setup because there is no camera.
            setResult(RESULT_CANCELED, new Intent().putExtra(Constants.ERROR_INFO, "Rear Facing Camera Unavailable"));
            finish();
            return;
        }
        // Read once here; every frame in onPreviewFrame is read with this width and height.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so that no more frames are delivered for a
            // released camera. Setting camera to null makes surfaceChanged and a later onPause
            // skip it.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Only the first width*height bytes, the luminance plane, are read, over the whole frame
        // with no crop and no mirroring; for 640x480 that is 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            com.google.zxing.Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Stays 0 when the decoded format has no entry in FORMATS, for example a format
            // decoded with no SCAN_MODES hint.
            int type = 0;
            for (int k = 0; k < FORMATS.length; k++) {
                if (FORMATS[k] == result.getBarcodeFormat()) {
                    type = SYMBOLS[k];
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(Constants.SCAN_RESULT, result.getText())
                    .putExtra(Constants.SCAN_RESULT_TYPE, type));
            // finish() hands the result to the caller, and the onPause that follows releases the
            // camera.
            finish();
        } catch (ReaderException e) {
            // No symbol in this frame: wait for the next one.
        } finally {
            // Runs whether or not the frame decoded, so each frame starts with a cleared reader.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // camera is null when onResume found none, and then no preview is started. The holder is
        // attached here because the surface is ready by the time this callback runs.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
