/*
 * Robolectric tests of DashboardActivity's ad hoc screen, built on AppTestBase helpers for login,
 * navigation, photos, settling pending work and a fake server. One test fills in and submits the
 * form, then follows the case into the local database and on to the server upload. Another submits
 * again and again to check the order of validation messages. The third drives LocationService
 * directly and checks that its broadcasts update the screen.
 */
package com.miberio.acme;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.miberio.acme.activity.DashboardActivity;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.service.LocationService;
import com.miberio.acme.util.CaseState;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ad hoc case and the location broadcasts that fill it. */
public class AdhocTest extends AppTestBase {

    private void type(DashboardActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void submit(DashboardActivity activity) throws Exception {
        activity.findViewById(R.id.submit_btn).performClick();
        settle();
    }

    @Test
    public void adhocCaseIsStoredShownAsSubmittedAndSynced() throws Exception {
        loggedIn("11", false);
        final DashboardActivity activity = dashboard(R.id.nav_adhoc_cases);
        // The latitude shown on opening, 18.52, is the value later stored with the case.
        assertEquals("18.52", text(activity, R.id.tvCurrentLat));
        type(activity, R.id.tvApplicantName, "Farhan Ali");
        type(activity, R.id.tvLoanNumber, "AD-77");
        type(activity, R.id.tvProductVal, "Home Loan");
        type(activity, R.id.tvPinType, "411001");
        ((RadioButton) activity.findViewById(R.id.radioBV)).setChecked(true);
        type(activity, R.id.caseCommentBox, "Walk-in customer");
        // A photo is required, because without one the last check in eachMissingFieldIsNamed
        // refuses the submission.
        takePhoto(activity, activity.findViewById(R.id.imFirstImageBtn));
        settle();
        submit(activity);

        // A successful submit returns to the Dashboard title, and LocationService is the next
        // service stopped on the application.
        await(() -> text(activity, R.id.titleText).equals("Dashboard"));
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Exactly one case comes back under SUBMITTED (code 4), with the typed values, BV from the
        // checked radio button and the screen's coordinates.
        ArrayList<CaseList> submitted = db().getCaseList(CaseState.SUBMITTED.getcaseState());
        assertEquals(1, submitted.size());
        CaseList adhoc = submitted.get(0);
        assertEquals("Farhan Ali", adhoc.getApplicantName());
        assertEquals("AD-77", adhoc.getLoanNumber());
        assertEquals("BV", adhoc.getVerificationType());
        assertEquals("411001", adhoc.getPincode());
        assertEquals("0", adhoc.getCaseStatus());
        assertEquals("18.52", adhoc.getLatitude());
        assertEquals("73.85", adhoc.getLongitude());
        // The photo is counted under "0", the same value the upload later sends as CaseInfoId.
        assertEquals(1, db().getImageCaseCount("0"));

        select(activity, R.id.nav_submitted_cases);
        // Tapping the toolbar logo on the submitted list starts the upload, and await polls until
        // the fake server holds one submission.
        activity.findViewById(R.id.toolbar_logo).performClick();
        await(() -> server.submissions.size() == 1);
        assertEquals("0", server.submissions.get(0).get("CaseInfoId").getAsString());
        assertEquals("Walk-in customer", server.submissions.get(0).get("CaseComment").getAsString());
    }

    @Test
    public void eachMissingFieldIsNamed() throws Exception {
        loggedIn("11", false);
        DashboardActivity activity = dashboard(R.id.nav_adhoc_cases);
        submit(activity);
        assertEquals(activity.getString(R.string.case_verifi_activity_empty_customer_name), latestToast());
        type(activity, R.id.tvApplicantName, "Farhan Ali");
        submit(activity);
        assertEquals(activity.getString(R.string.case_verifi_activity_empty_customer_loan_number), latestToast());
        type(activity, R.id.tvLoanNumber, "AD-77");
        submit(activity);
        assertEquals(activity.getString(R.string.case_verifi_activity_empty_product_name), latestToast());
        type(activity, R.id.tvProductVal, "Home Loan");
        submit(activity);
        assertEquals(activity.getString(R.string.case_verifi_activity_empty_pincode), latestToast());
        // Five digits are rejected as an invalid pincode, while the six digits that follow pass.
        type(activity, R.id.tvPinType, "41100");
        submit(activity);
        assertEquals(activity.getString(R.string.case_verifi_activity_invalid_pincode), latestToast());
        type(activity, R.id.tvPinType, "411001");
        submit(activity);
        assertEquals(activity.getString(R.string.case_verifi_activity_empty_verfication_type), latestToast());
        ((RadioButton) activity.findViewById(R.id.radioRV)).setChecked(true);
        submit(activity);
        assertEquals(activity.getString(R.string.case_verifi_activity_empty_commentbox_toast), latestToast());
        type(activity, R.id.caseCommentBox, "Walk-in customer");
        submit(activity);
        assertEquals(activity.getString(R.string.case_verifi_activity_image_selecting_toast), latestToast());
        // None of the refused attempts left a case queued for upload.
        assertEquals(0, db().getSubmitToServerCaseList().size());
    }

    @Test
    public void locationServiceBroadcastsFillTheAdhocScreen() throws Exception {
        loggedIn("11", false);
        DashboardActivity activity = dashboard(R.id.nav_adhoc_cases);
        // startCommand runs onStartCommand on the built service, which registers it with the
        // shadow LocationManager.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.87);
        fix.setTime(System.currentTimeMillis());
        // The simulated location goes to the registered listener, which broadcasts "LatLong";
        // settle lets the screen handle it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle();
        // String.valueOf(19.07) is exactly "19.07", so the displayed text matches without
        // rounding.
        assertEquals("19.07", text(activity, R.id.tvCurrentLat));
        assertEquals("72.87", text(activity, R.id.tvCurrentLon));
    }
}
