package com.miberio.acme;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.miberio.acme.activity.DashboardActivity;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.model.response.QuestionList;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.PreferencesManager;
import com.miberio.acme.webservice.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.CaseServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for every test: the case server stand-in on a free local port with the
 * setting pointed at it, the permissions a user gives, the phone's IMEI and a location fix.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String IMEI_RAVI = "356938035643809";

    static {
        // Retrofit delivers callbacks on the main thread only on Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected CaseServer server;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        server = new CaseServer(0, "stubs/data.json");
        System.setProperty(HttpRequest.SERVER_PROPERTY, "http://127.0.0.1:" + server.start());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI_RAVI);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(18.52);
        location.setLongitude(73.85);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);
        // The battery state a device always has as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // One external storage root, as on a device (Robolectric keeps the public folders apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        resetStatic(DatabaseHelper.class, "sInstance");
        // The local broadcast manager is static and would keep the receivers of earlier tests' screens.
        resetStatic(LocalBroadcastManager.class, "mInstance");
        // FileProvider keeps the roots of the first test's storage in a static cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopHost() {
        CommomUtil.dismissProgressDialog();
        server.stop();
    }

    protected static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected DatabaseHelper db() {
        return DatabaseHelper.getInstance(app);
    }

    /** The data file's cases of one executive, as the server sends them. */
    protected ArrayList<CaseList> serverCases(String executiveId) throws Exception {
        ArrayList<CaseList> list = new ArrayList<>();
        for (JsonObject item : server.cases.values()) {
            if (item.get("ExecutiveID").getAsString().equals(executiveId)) {
                list.add(new Gson().fromJson(item, CaseList.class));
            }
        }
        return list;
    }

    /** The data file's questionnaire, as the server sends it. */
    protected ArrayList<QuestionList> serverQuestions() throws Exception {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        return new Gson().fromJson(data.get("questions"), new TypeToken<ArrayList<QuestionList>>() { }.getType());
    }

    protected CaseList serverCase(String caseId) {
        return new Gson().fromJson(server.cases.get(caseId), CaseList.class);
    }

    protected PreferencesManager prefs() {
        return CommomUtil.getPerferencesInstance(app);
    }

    /** Stores a logged-in executive, as the login does. */
    protected void loggedIn(String id, boolean reload) {
        prefs().setValue(PreferencesManager.PREF_EX_ID, id);
        prefs().setValue(PreferencesManager.PREF_EX_NAME, "Ravi Kumar");
        prefs().setValue(PreferencesManager.PREF_EX_MOBILE, "9876500011");
        prefs().setBooleanValue(PreferencesManager.PREF_RELOAD, reload);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String latestToast() {
        String toast = ShadowToast.getTextOfLatestToast();
        return toast == null ? "" : toast;
    }

    /** Answers the camera intent with a photo written to the file the app asked for. */
    protected void takePhoto(Activity activity, View button) throws Exception {
        shadowOf(activity).receiveResult(shootPhoto(activity, button), Activity.RESULT_OK, null);
    }

    /** The camera app's part: writes a photo to the file the app asked for and returns its intent. */
    protected Intent shootPhoto(Activity activity, View button) throws Exception {
        button.performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff336699);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return camera;
    }

    /** Answers the latest dialog with its positive button. */
    protected void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }

    /** Opens the dashboard of a logged-in executive and picks a drawer item. */
    protected DashboardActivity dashboard(int drawerItem) throws Exception {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        select(activity, drawerItem);
        return activity;
    }

    protected void select(DashboardActivity activity, int drawerItem) throws Exception {
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(drawerItem));
        settle();
    }

    /** Runs the main looper until the condition holds: HTTP answers and AsyncTasks come back on it. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** Lets in-flight calls finish and the main looper settle. */
    protected void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
