/*
 * All state lives in static fields for the life of the process. This includes one
 * PreferencesManager on the application context and at most one ProgressDialog, which each show
 * replaces and each dismiss clears. It also includes the questionnaire answers with their
 * completion flag. A permission check that fails asks an Activity for the permission and returns
 * false, so the caller continues from onRequestPermissionsResult with REQUEST_CAMERA or
 * REQUEST_STORAGE.
 */
package com.miberio.acme.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import com.miberio.acme.model.request.Answer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Helpers shared by the screens: settings, toasts, the one progress dialog, network state,
 * permissions, image encoding and typefaces. It also carries the questionnaire answers of the
 * case being verified.
 */
public class CommomUtil {

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult tells the two
     * requests apart by these values.
     */
    public static final int REQUEST_CAMERA = 1002;
    public static final int REQUEST_STORAGE = 1003;

    /**
     * Shared by every screen for the whole process; nothing in this class clears the list or
     * resets the flag below.
     */
    public static ArrayList<Answer> answerArrayList = new ArrayList<>();
    public static boolean isQuestionCompleted = false;

    private static PreferencesManager preferencesManager;
    private static ProgressDialog progressDialog;

    /**
     * One instance for the application; a null context returns the instance made before.
     */
    public static PreferencesManager getPerferencesInstance(Context context) {
        // A new instance is built only when none exists or the application context differs, and it
        // always holds the application context, never an Activity.
        if (context != null && (preferencesManager == null
                || preferencesManager.context != context.getApplicationContext())) {
            preferencesManager = new PreferencesManager(context.getApplicationContext());
        }
        return preferencesManager;
    }

    public static void ShowLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showProgressDialog(Context context, String message) {
        // Dismissing first keeps one dialog at a time; otherwise an earlier dialog would lose its
        // only reference and could no longer be dismissed.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Because back and outside taps cannot close it, only dismissProgressDialog removes it,
        // and every path after a show has to reach that call.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window that showed it is already gone.
            }
        }
        // Cleared even when the dialog was not showing, so the next show starts from nothing.
        progressDialog = null;
    }

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The mobile network generation of the telephony network type: "2G", "3G", "4G" or "5G",
     * "?" when it is unknown.
     */
    public static String getNetworkClass(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Types not listed here, such as NETWORK_TYPE_GSM or NETWORK_TYPE_UNKNOWN, fall through to
        // "?".
        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "?";
        }
    }

    public static boolean isCameraEnabled(Context context) {
        return isGranted(context, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    public static boolean isReadWritePermissionEnabled(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE);
    }

    /**
     * True when the permission is granted; otherwise asks the activity for it with the request
     * code that its onRequestPermissionsResult handles, and returns false.
     */
    private static boolean isGranted(Context context, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // A plain Context cannot request permissions, so in that case the method only reports
        // false.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }

    /**
     * The bitmap as JPEG bytes, Base64 encoded.
     */
    public static String getImageByteData(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 80 on JPEG's 0 to 100 scale; the whole image is held in memory until it is
        // encoded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        // NO_WRAP leaves out line breaks, so the result fits into a JSON string as one value.
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    public static Typeface getRobotoBold(Context context) {
        // These come from system font families by name, not from bundled font files.
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface getRobotoRegular(Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getRobotoBlack(Context context) {
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
    }

    /**
     * Wall-clock milliseconds since the epoch, so the value can go backwards if the device clock
     * is changed.
     */
    public static long getCurrentTimeMill() {
        return System.currentTimeMillis();
    }
}
