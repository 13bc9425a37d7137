/*
 * Static helpers that each ask the user for one runtime permission, but only on API 23 or later
 * and only when that permission is currently denied. Each returns at once without reporting the
 * outcome; the system delivers the answer to the Activity's onRequestPermissionsResult with the
 * request code below. On older devices the methods do nothing.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * Request codes are matched in onRequestPermissionsResult to tell which request an answer
     * belongs to, so each must stay distinct from the others.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 1995;
    public static final int CAMERA_PERMISSION_REQUEST = 1996;
    public static final int CAMERA_FLASH_PERMISSION_REQUEST = 1997;
    public static final int FILE_RW_PERMISSION_REQUEST = 1998;
    public static final int CONTACT_RW_PERMISSION_REQUEST =1999;

    public static void locationPermission(Activity activity){
        // Before API 23, permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION
                        },
                        LOCATION_PERMISSION_REQUEST
                );
            }
        }
    }

    public static void cameraPermission(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                Manifest.permission.CAMERA
                        },
                        CAMERA_PERMISSION_REQUEST
                );
            }
        }
    }

    public static void extStoragePermission(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Write access is requested under FILE_RW_PERMISSION_REQUEST.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        FILE_RW_PERMISSION_REQUEST
                );
            }
        }
    }
}
