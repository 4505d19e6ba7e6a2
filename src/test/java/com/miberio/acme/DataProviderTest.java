/*
 * Calls DataProvider directly against the stub server, using a bare Activity as host and a
 * Recorder as listener. The tests check which server statuses the case status sync writes to the
 * local table, when a battery and location report is dropped, queued or sent, and how one step of
 * the case upload reports its progress. Each test first logs in executive 11 and stores that
 * executive's cases with the flag "N".
 */
package com.miberio.acme;

import android.app.Activity;

import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.model.request.CaseStatusRequest;
import com.miberio.acme.model.request.SubmitCaseRequest;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.util.CaseState;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of DataProvider that the dashboard sync and the upload chain rest on. */
public class DataProviderTest extends AppTestBase {

    /** Records what the provider reports. */
    static class Recorder implements DataProvider.DataProviderListener {
        /**
         * One "counter,size,code" entry for each onSubmintCaseResult call, in the order they
         * arrive, so tests can wait for a count and compare whole strings.
         */
        final List<String> results = new ArrayList<>();
        /**
         * Stays null until onSuccess fires; tests poll on that.
         */
        String success;

        public void setCaseList(CaseListResponse response) { }

        public void onSubmitResult(boolean result) { }

        public void onSuccess(String message) {
            success = message;
        }

        public void onError() { }

        public void onCaseImageuploaded(boolean load) { }

        public void onSubmintCaseResult(int counter, int size, int code) {
            results.add(counter + "," + size + "," + code);
        }
    }

    private final Recorder recorder = new Recorder();

    /**
     * The listener is set after getInstance, so each test's provider reports to this test's
     * recorder.
     */
    private DataProvider provider() throws Exception {
        loggedIn("11", false);
        db().insertCaseList(serverCases("11"), "N");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataProvider provider = DataProvider.getInstance(activity);
        provider.setOnDataProviderListener(recorder);
        return provider;
    }

    /**
     * The TreeMap gives a map of case ID to status that compares equal whatever order the database
     * returns rows in.
     */
    private Map<String, String> local() {
        Map<String, String> statuses = new TreeMap<>();
        for (CaseList item : db().getCaseList(CaseState.ALL.getcaseState())) {
            statuses.put(item.getCaseID(), item.getCaseStatus());
        }
        return statuses;
    }

    @Test
    public void caseStatusAppliesReallottedAlwaysAndOthersOnlyWhereAllowed() throws Exception {
        DataProvider provider = provider();
        // The static answer list is set to an empty list before SubmitCase is called.
        CommomUtil.answerArrayList = new ArrayList<>();
        // Case 102 is submitted locally first, so it is waiting to be sent when the status sync
        // runs.
        provider.SubmitCase("102", "5102", "Address verified, applicant met", "18.52", "73.85", "1");
        server.cases.get("101").addProperty("CaseStatus", "6");
        server.cases.get("102").addProperty("CaseStatus", "4");
        server.cases.get("104").addProperty("CaseStatus", "7");
        server.cases.get("105").addProperty("CaseStatus", "2");
        provider.getCaseStatus(new CaseStatusRequest());
        await(() -> recorder.success != null);
        Map<String, String> expected = new TreeMap<>();
        expected.put("102", "0");
        expected.put("103", "2");
        expected.put("105", "6");
        // Traced from the server edits: 101 (sent "6") and 104 (sent "7") leave the table, 102
        // keeps its local "0" although the server sent "4", 103 stays at "2", and 105 stays at "6"
        // although the server sent "2".
        assertEquals(expected, local());
    }

    @Test
    public void batteryLocationIsDroppedSentOrQueuedByItsValues() throws Exception {
        DataProvider provider = provider();
        // A latitude of "0.0" is dropped and the PREF_BATTERY_LOC flag is stored false; the
        // default of true passed to the read shows that a value was written.
        provider.SendBatteryLocation("Submit Case Location", "101", "0.0", "73.85", "network");
        assertFalse(prefs().getBooleanValue(PreferencesManager.PREF_BATTERY_LOC, true));
        provider.SendBatteryLocation("Submit Case Location", "101", "18.52", "73.85", "network");
        assertTrue(prefs().getBooleanValue(PreferencesManager.PREF_BATTERY_LOC, false));
        db().updateBatteryStatus("101");
        // The report for case 101 is queued and only becomes visible after updateBatteryStatus,
        // and nothing has reached the server.
        assertEquals(1, db().getLocationBattery().size());
        settle();
        assertTrue(server.batteryLocations.isEmpty());

        prefs().setBooleanValue(PreferencesManager.PREF_BATTERY_LOC, false);
        // With the flag false again, a report without a case ("0") goes to the server, and the
        // flag turns true once it has been sent.
        provider.SendBatteryLocation("App Login", "0", "18.52", "73.85", "network");
        await(() -> prefs().getBooleanValue(PreferencesManager.PREF_BATTERY_LOC, false));
        assertEquals("App Login", server.batteryLocations.get(0).get("Remarks").getAsString());
        // "80" is the level from the sticky battery broadcast that AppTestBase sends.
        assertEquals("80", server.batteryLocations.get(0).get("BatteryLevel").getAsString());
        // The queue still lists one row, because the sent report was not added to it.
        assertEquals(1, db().getLocationBattery().size());
    }

    @Test
    public void caseUploadEndsWithCodeOneAndDropsCasesReallottedElsewhere() throws Exception {
        DataProvider provider = provider();
        // Executive 12's cases are stored as well, so case 201 is in the local table even though
        // the server no longer gives it to this executive.
        db().insertCaseList(serverCases("12"), "N");
        CommomUtil.answerArrayList = new ArrayList<>();
        provider.SubmitCase("101", "5101", "Address verified, applicant met", "18.52", "73.85", "1");
        provider.SubmitCase("201", "5201", "Address verified, applicant met", "18.52", "73.85", "1");
        ArrayList<SubmitCaseRequest> pending = db().getSubmitToServerCaseList();
        assertEquals(2, pending.size());

        provider.uploadToServerCaseList(pending.get(0), 0, 2, 0);
        await(() -> recorder.results.size() == 1);
        // "1,2,0": the first upload moves the counter from 0 to 1 of 2 with code 0, and the local
        // status of case 101 becomes "3".
        assertEquals("1,2,0", recorder.results.get(0));
        assertEquals("3", local().get("101"));

        provider.uploadToServerCaseList(pending.get(1), 1, 2, 0);
        await(() -> recorder.results.size() == 2);
        // "0,0,1": code 1 with counter and size reset ends the chain, the local row for 201 is
        // deleted, and the server's message is shown as a toast.
        assertEquals("0,0,1", recorder.results.get(1));
        assertFalse(local().containsKey("201"));
        assertEquals("Case already reallocated to another executive", latestToast());
    }
}
