/*
 * Owns one android.hardware.Camera: openDriver picks and configures it, startPreview starts
 * frames, requestPreviewFrame asks for a single frame and closeDriver stops and releases it. Every
 * public method synchronizes on the instance and checks camera and previewing, so calls out of
 * order are ignored rather than failing. Setup failures become IOException, and the camera is
 * released before the exception leaves.
 */
package com.sysaza.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * 相机：打开后置摄像头、预览到 SurfaceHolder、按需取一帧预览数据、缩放。
 * 没有摄像头或打开失败时 openDriver 抛出 IOException。
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private static final String TAG = "CameraManager";

    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A second open keeps the current camera; the new holder is not applied.
        if (camera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            throw new IOException("No camera on this device");
        }
        // Stays 0 when no camera faces back, so the first camera is used.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        // Re-read because after a loop with no match info describes the last camera, not camera 0.
        Camera.getCameraInfo(cameraId, info);
        Camera theCamera;
        try {
            theCamera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            throw new IOException("Failed to open camera " + cameraId, e);
        }
        if (theCamera == null) {
            throw new IOException("Failed to open camera " + cameraId);
        }
        try {
            Camera.Parameters parameters = theCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus only when listed; otherwise the camera's default mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                theCamera.setParameters(parameters);
            }
            theCamera.setDisplayOrientation(displayOrientation(info));
            theCamera.setPreviewDisplay(holder);
            // Read back after setParameters; frames arrive in the camera's default preview size.
            previewSize = theCamera.getParameters().getPreviewSize();
        } catch (IOException | RuntimeException e) {
            // Released so a failed setup leaves the camera free and isOpen false.
            theCamera.release();
            throw new IOException("Failed to set up camera " + cameraId, e);
        }
        camera = theCamera;
    }

    private int displayOrientation(Camera.CameraInfo info) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera with orientation 270 on a display rotated 90 gives (360 - 0)
            // % 360 = 0; a back camera with orientation 90 at rotation 0 gives 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Stopping first also clears a pending one-shot callback before release.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据（NV21），在打开相机的线程回调
     */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        // Ignored when closed or not previewing, which ends CaptureHelper's frame loop.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public synchronized Camera.Size getPreviewSize() {
        return previewSize;
    }

    /**
     * 放大或缩小一级
     */
    public synchronized void zoom(boolean zoomIn) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            // One zoom index per call, clamped: at 0 zooming out stays 0, at getMaxZoom zooming in
            // stays there.
            int zoom = parameters.getZoom() + (zoomIn ? 1 : -1);
            parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // Parameter failures are logged, not thrown.
            Log.w(TAG, "zoom failed", e);
        }
    }
}
