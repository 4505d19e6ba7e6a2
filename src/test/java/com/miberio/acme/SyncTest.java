/*
 * Tests the Submitted screen of DashboardActivity and the sync started by tapping the toolbar
 * logo. verifiedCase writes, for each id, the local state a verified case leaves through
 * DataProvider and the database: a photo file, an image record, a submitted case and a queued
 * battery location. syncCalls keeps only the three sync endpoints from the server's call log, in
 * order. The tests check the order of those calls, the toast when sync ends, and that a server
 * error stops the sync with its message. They also check that a second tap adds no calls and that
 * closed list screens ignore RefreshPage.
 */
package com.miberio.acme;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import com.miberio.acme.activity.DashboardActivity;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.webservice.HttpRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The Submitted screen and the toolbar's sync button. */
public class SyncTest extends AppTestBase {

    /** A case verified on the phone, as CaseVerificationActivity leaves it: photo, waiting case, queued location. */
    private void verifiedCase(String... caseIds) throws Exception {
        loggedIn("11", false);
        db().insertCaseList(serverCases("11"), "Y");
        // For each id, the code writes a small file under the app's files directory and records it
        // as image 1 of the case. It then submits the case and queues its location.
        for (String caseId : caseIds) {
            File photo = new File(app.getFilesDir(), caseId + "_1.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
            }
            CaseImageRequest image = new CaseImageRequest();
            image.setCaseID(caseId);
            image.setCaseInfoId(serverCase(caseId).getCaseInfoID());
            image.setImageID("1");
            image.setImage(photo.getAbsolutePath());
            image.setImageName(photo.getName());
            image.setCaptureDate("2026-12-17 10:00:00");
            DataProvider dataProvider = DataProvider.getInstance(app);
            db().insertCaseImage(image);
            // The shared static answer list is reset to empty before each submit, so the submit
            // never sees a list left by an earlier test.
            CommomUtil.answerArrayList = new ArrayList<>();
            dataProvider.SubmitCase(caseId, image.getCaseInfoId(), "Address verified, applicant met", "18.52", "73.85", "1");
            dataProvider.SendBatteryLocation("Submit Case Location", caseId, "18.52", "73.85", "network");
        }
    }

    /**
     * retainAll keeps order and duplicates. Three cases therefore show each endpoint three times,
     * in call order.
     */
    private List<String> syncCalls() {
        List<String> calls = new ArrayList<>(server.calls);
        calls.retainAll(Arrays.asList("site/submitcase", "site/batterylocation", "site/formdataupload"));
        return calls;
    }

    @Test
    public void syncSendsCasesThenLocationsThenImages() throws Exception {
        verifiedCase("101", "102", "103");
        final DashboardActivity activity = dashboard(R.id.nav_submitted_cases);
        final RecyclerView recycler = activity.findViewById(R.id.recycler_view_submitted_cases);
        // Waits until the adapter lists all three cases before starting the sync.
        await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.toolbar_logo).performClick();
        await(() -> latestToast().startsWith("All your cases has been successfully synced to server"));
        // All case submissions come first, then all locations, then all image uploads. Afterwards
        // the server holds case 103 with status 4, and no case or image waits locally.
        assertEquals(Arrays.asList("site/submitcase", "site/submitcase", "site/submitcase", "site/batterylocation", "site/batterylocation",
                "site/batterylocation", "site/formdataupload", "site/formdataupload", "site/formdataupload"), syncCalls());
        assertEquals("4", server.cases.get("103").get("CaseStatus").getAsString());
        assertEquals(0, db().getSubmitToServerCaseList().size());
        assertEquals(0, db().getCaseIdImageList().size());
    }

    @Test
    public void adhocCaseAloneSyncsToTheEnd() throws Exception {
        loggedIn("11", false);
        // An ad hoc case with no photo or location syncs with a single submitcase call that
        // carries the typed comment.
        DataProvider.getInstance(app).SubmitCaseAdhoc("0", "0", "Walk-in customer", "18.52", "73.85", "RV", "AD-77", "Farhan Ali", "Home Loan", "411001");
        DashboardActivity activity = dashboard(R.id.nav_submitted_cases);
        activity.findViewById(R.id.toolbar_logo).performClick();
        await(() -> latestToast().startsWith("All your cases has been successfully synced to server"));
        assertEquals(Collections.singletonList("site/submitcase"), syncCalls());
        assertEquals("Walk-in customer", server.submissions.get(0).get("CaseComment").getAsString());
        // The latest dialog must be dismissed once the sync ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverErrorOnSubmitEndsTheSyncWithItsMessage() throws Exception {
        verifiedCase("101");
        // A local server on a port picked by the system answers every request with 500 and an
        // empty body. The server property then points the app at it.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty(HttpRequest.SERVER_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            DashboardActivity activity = dashboard(R.id.nav_submitted_cases);
            activity.findViewById(R.id.toolbar_logo).performClick();
            // The sync ends with the err_server text as a toast, and the dialog is closed.
            await(() -> latestToast().equals(activity.getString(R.string.err_server)));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopped in finally, so the port is released even when an assert fails.
            failing.stop(0);
        }
    }

    @Test
    public void closedListScreensNoLongerReload() throws Exception {
        // Visiting Submitted, then Reallotted, then Allotted leaves those screens closed. After
        // the call log is cleared, a RefreshPage broadcast must not make any of them fetch again.
        loggedIn("11", false);
        DashboardActivity activity = dashboard(R.id.nav_submitted_cases);
        select(activity, R.id.nav_reallo_cases);
        select(activity, R.id.nav_alotted_cases);
        // The dashboard's two lists and the reallotted list, fetched as the screens opened.
        await(() -> server.caseListTypes.size() == 3);
        server.calls.clear();
        // sendBroadcastSync delivers to the receivers before returning, so settle only has to run
        // whatever work they posted.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("RefreshPage"));
        settle();
        assertFalse(server.calls.contains("site/caselist"));
    }

    @Test
    public void nothingPendingSaysSo() throws Exception {
        loggedIn("11", false);
        DashboardActivity activity = dashboard(R.id.nav_submitted_cases);
        activity.findViewById(R.id.toolbar_logo).performClick();
        // With nothing pending, the toast is already shown when the click returns, so no await is
        // needed.
        assertEquals("No cases in your list sync to server.", latestToast());
    }

    @Test
    public void secondTapWhileSyncingDoesNothing() throws Exception {
        verifiedCase("101");
        // After these three updates only one location call and one image call are expected, even
        // though the logo is tapped twice.
        db().updateCaseStatus("101");
        db().updateCaseImgStatus("101");
        db().updateBatteryStatus("101");
        DashboardActivity activity = dashboard(R.id.nav_submitted_cases);
        activity.findViewById(R.id.toolbar_logo).performClick();
        activity.findViewById(R.id.toolbar_logo).performClick();
        await(() -> latestToast().startsWith("All your cases has been successfully synced to server"));
        // settle after the toast lets any work from the second tap run before the calls are
        // checked.
        settle();
        assertEquals(Arrays.asList("site/batterylocation", "site/formdataupload"), syncCalls());
    }
}
