/*
 * Runs code scanning for one Activity: onCreate builds the CameraManager and a background decode
 * thread, and the camera opens only once the Activity is resumed and the surface exists, whichever
 * of onResume and surfaceCreated comes last. Frames are requested one at a time, decoded on the
 * decode thread, and the result is posted to the main thread, which hands a found code to
 * OnCaptureCallback or asks for the next frame. The scanning flag gates this loop. onCreate must
 * run before the other lifecycle calls.
 */
package com.sysaza.zxing;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.sysaza.zxing.camera.CameraManager;
import com.sysaza.zxing.util.CodeUtils;

import java.io.IOException;

/**
 * 扫码控制：跟随 Activity 生命周期打开/关闭相机，把预览帧交给后台线程解码，
 * 扫到码时在主线程回调 OnCaptureCallback。没有相机时只记日志，不回调。
 */
@SuppressWarnings("deprecation")
public class CaptureHelper implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CaptureHelper";

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Decodes run only on the decode thread, and a new frame is requested only after the previous
     * result has been handled on the main thread.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    private CameraManager cameraManager;
    private OnCaptureCallback onCaptureCallback;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean hasSurface;
    private boolean resumed;
    private boolean scanning;
    /**
     * Zero until the first second-finger touch; moves are ignored while it is zero.
     */
    private float lastPinchDistance;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    public void setOnCaptureCallback(OnCaptureCallback onCaptureCallback) {
        this.onCaptureCallback = onCaptureCallback;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void onCreate() {
        cameraManager = new CameraManager(activity);
        reader.setHints(CodeUtils.decodeHints());
        decodeThread = new HandlerThread("zxing-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // Registered last, so a surfaceCreated arriving afterwards starts capture if the Activity
        // is already resumed.
        surfaceView.getHolder().addCallback(this);
    }

    public void onResume() {
        resumed = true;
        if (hasSurface) {
            startCapture(surfaceView.getHolder());
        }
        // 否则等 surfaceCreated 再打开相机
    }

    public void onPause() {
        resumed = false;
        // Cleared first so a decode still running when the camera closes is dropped in onDecoded.
        scanning = false;
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
    }

    public void onDestroy() {
        scanning = false;
        surfaceView.getHolder().removeCallback(this);
        if (decodeThread != null) {
            // quit drops decode tasks still queued, and the null handler makes later preview
            // frames return early.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    /**
     * 双指捏合缩放
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (cameraManager == null || !cameraManager.isOpen() || event.getPointerCount() < 2) {
            return false;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastPinchDistance = distance;
                break;
            case MotionEvent.ACTION_MOVE:
                // Ten dp: at density 3 the finger spread must change by more than 30 px per zoom
                // step, and each step moves the baseline, so widening by 100 px in small moves
                // zooms in three times.
                float step = 10 * activity.getResources().getDisplayMetrics().density;
                if (lastPinchDistance > 0 && Math.abs(distance - lastPinchDistance) > step) {
                    cameraManager.zoom(distance > lastPinchDistance);
                    lastPinchDistance = distance;
                }
                break;
        }
        return true;
    }

    private void startCapture(SurfaceHolder holder) {
        if (cameraManager == null) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
        } catch (IOException | RuntimeException e) {
            // On failure the camera is closed and scanning stays false, so no frame is requested
            // and the callback is not reached.
            Log.w(TAG, "Camera unavailable, scanning is off: " + e.getMessage());
            cameraManager.closeDriver();
            return;
        }
        scanning = true;
        viewfinderView.invalidate();
        // Starts the one-shot chain; every later frame is requested from onDecoded.
        cameraManager.requestPreviewFrame(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A repeated surfaceCreated does not open the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            if (resumed) {
                startCapture(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes; the camera is closed by onPause.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final Camera.Size size = cameraManager.getPreviewSize();
        if (!scanning || data == null || size == null || decodeHandler == null) {
            return;
        }
        // Width and height are captured here for the decode task.
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(() -> {
            String text = null;
            try {
                // Treats the whole preview frame as luminance, not only the area inside the
                // viewfinder frame.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                text = result.getText();
            } catch (ReaderException | IllegalArgumentException e) {
                // 这一帧没有码，取下一帧
            } finally {
                // Reset after every frame, found or not, so no decoder state carries to the next
                // frame.
                reader.reset();
            }
            final String found = text;
            // A null result is posted too, since onDecoded is where the next frame gets requested.
            mainHandler.post(() -> onDecoded(found));
        });
    }

    private void onDecoded(String text) {
        // Results arriving after onPause are dropped without requesting another frame.
        if (!scanning) {
            return;
        }
        if (text != null) {
            scanning = false;
            // Scanning is already false here: a true return keeps it stopped until onResume
            // restarts capture, while false or a missing callback sets it back and requests the
            // next frame.
            boolean handled = onCaptureCallback != null && onCaptureCallback.onResultCallback(text);
            if (handled) {
                return;
            }
            scanning = true;
        }
        cameraManager.requestPreviewFrame(this);
    }
}
