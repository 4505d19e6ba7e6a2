package com.miberio.acme;

import android.support.v7.widget.RecyclerView;

import com.miberio.acme.activity.DashboardActivity;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.util.CommomUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 5: the Submitted screen and the toolbar's sync button. */
public class SyncTest extends AppTestBase {

    /** A case verified on the phone, as CaseVerificationActivity leaves it: photo, waiting case, queued location. */
    private void verifiedCase(String caseId) throws Exception {
        loggedIn("11", false);
        db().insertCaseList(serverCases("11"), "Y");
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
        CommomUtil.answerArrayList = new ArrayList<>();
        dataProvider.SubmitCase(caseId, image.getCaseInfoId(), "Address verified, applicant met", "18.52", "73.85", "1");
        dataProvider.SendBatteryLocation("Submit Case Location", caseId, "18.52", "73.85", "network");
    }

    private List<String> syncCalls() {
        List<String> calls = new ArrayList<>(server.calls);
        calls.retainAll(Arrays.asList("site/submitcase", "site/batterylocation", "site/formdataupload"));
        return calls;
    }

    @Test
    public void syncSendsCasesThenLocationsThenImages() throws Exception {
        verifiedCase("101");
        final DashboardActivity activity = dashboard(R.id.nav_submitted_cases);
        final RecyclerView recycler = activity.findViewById(R.id.recycler_view_submitted_cases);
        await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.toolbar_logo).performClick();
        await(() -> latestToast().startsWith("All your cases has been successfully synced to server"));
        assertEquals(Arrays.asList("site/submitcase", "site/batterylocation", "site/formdataupload"), syncCalls());
        assertEquals("4", server.cases.get("101").get("CaseStatus").getAsString());
        assertEquals(0, db().getSubmitToServerCaseList().size());
        assertEquals(0, db().getCaseIdImageList().size());
    }

    @Test
    public void adhocCaseAloneSyncsToTheEnd() throws Exception {
        loggedIn("11", false);
        DataProvider.getInstance(app).SubmitCaseAdhoc("0", "0", "Walk-in customer", "18.52", "73.85", "RV", "AD-77", "Farhan Ali", "Home Loan", "411001");
        DashboardActivity activity = dashboard(R.id.nav_submitted_cases);
        activity.findViewById(R.id.toolbar_logo).performClick();
        await(() -> latestToast().startsWith("All your cases has been successfully synced to server"));
        assertEquals(Collections.singletonList("site/submitcase"), syncCalls());
        assertEquals("Walk-in customer", server.submissions.get(0).get("CaseComment").getAsString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nothingPendingSaysSo() throws Exception {
        loggedIn("11", false);
        DashboardActivity activity = dashboard(R.id.nav_submitted_cases);
        activity.findViewById(R.id.toolbar_logo).performClick();
        assertEquals("No cases in your list sync to server.", latestToast());
    }

    @Test
    public void secondTapWhileSyncingDoesNothing() throws Exception {
        verifiedCase("101");
        db().updateCaseStatus("101");
        db().updateCaseImgStatus("101");
        db().updateBatteryStatus("101");
        DashboardActivity activity = dashboard(R.id.nav_submitted_cases);
        activity.findViewById(R.id.toolbar_logo).performClick();
        activity.findViewById(R.id.toolbar_logo).performClick();
        await(() -> latestToast().startsWith("All your cases has been successfully synced to server"));
        settle();
        assertEquals(Arrays.asList("site/batterylocation", "site/formdataupload"), syncCalls());
    }
}
