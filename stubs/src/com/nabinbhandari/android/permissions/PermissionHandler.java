/*
 * Replacement for the com.nabinbhandari.android.permissions library, which no registry serves:
 * told whether the asked permissions are granted.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
