// Part of the app's renamed copy of an image-picking library, which can't be had here: a small
// working replacement.
package com.zalrinex.bookreader.core.photo.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zalrinex.bookreader.core.photo.app.TakePhoto;
import com.zalrinex.bookreader.core.photo.model.InvokeParam;
import com.zalrinex.bookreader.core.photo.model.TContextWrap;

import java.lang.reflect.Method;

/** The picks need storage: asks for it, and runs the waiting call again once it is granted. */
public class PermissionManager {

    private static final int REQUEST_CODE = 2000;
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public enum TPermissionType {
        /**
         * Lacks the library's ONLY_CAMERA_DENIED and ONLY_STORAGE_DENIED values, because this stub
         * only asks for storage and never for the camera, which the library also asks for when
         * taking a photo.
         */
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!method.getName().startsWith("onPick")) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        if (ContextCompat.checkSelfPermission(activity, STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, STORAGE, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (TPermissionType.GRANTED.equals(type) && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                listener.takeFail(null, String.valueOf(e));
            }
        } else if (TPermissionType.DENIED.equals(type)) {
            listener.takeFail(null, "storage permission denied");
        }
    }
}
