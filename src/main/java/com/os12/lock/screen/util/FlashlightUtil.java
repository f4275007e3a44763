package com.os12.lock.screen.util;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.text.TextUtils;

/**
 * Enable or disable one flash mode.
 */
public final class FlashlightUtil {

    /**
     * One camera is shared by all callers until turnOff releases it.
     */
    private static Camera camera;
    private static Parameters parameters;

    /**
     * Enable flashlight mode.
     *
     * @return <code>Camera</code>.
     */
    public static Camera turnOn() {
        try {
            if (camera == null) {
                // Camera.open() can return null or throw, and both cases end in a null result.
                camera = Camera.open();
                if (camera == null) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        parameters = camera.getParameters();
        parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
        return camera;
    }

    /**
     * Turn off the flashlight and release the camera.
     */
    public static void turnOff() {
        // parameters is only set after a camera was opened, so either being null means there is
        // nothing to release.
        if (camera == null || parameters == null) {
            return;
        }

        parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    /**
     * Determine if your built-in flash is on.
     */
    public static boolean isTorchOn() {
        try {
            if (camera == null) {
                // Checking the state opens the camera if none is held; it stays held only while
                // the torch is on.
                camera = Camera.open();
                if(camera == null){
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        parameters = camera.getParameters();

        String flashMode = parameters.getFlashMode();
        // A null or empty flash mode counts as off.
        if (!TextUtils.isEmpty(flashMode) && flashMode.equals(Parameters.FLASH_MODE_TORCH)) {
            return true;
        }

        // The torch is off, so a camera held only for this check is released again.
        turnOff();
        return false;
    }

}
