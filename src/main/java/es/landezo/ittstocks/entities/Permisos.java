/*
 * Wraps an activity to ask whether a named permission is held. The check returns true only when
 * checkCallingOrSelfPermission reports PERMISSION_GRANTED. The two constants hold the standard
 * Android permission strings for reading phone state and writing external storage.
 */
package es.landezo.ittstocks.entities;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

public class Permisos {
    private AppCompatActivity activity;

    public static final String PERMISSION_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public Permisos(AppCompatActivity activity) {
        this.activity = activity;
    }

    public boolean checkPermisoConcedido(String permission) {
        return this.activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

}
