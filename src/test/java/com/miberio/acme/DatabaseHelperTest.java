/*
 * Checks the DatabaseHelper queries that the screens and the sync read. Each test stores executive
 * 11's cases from the data file with the flag "N", then changes rows through the helper's own
 * update methods. The tests cover the status filters of CaseState and the counts, which queued
 * rows the sync lists return, how images are replaced by number, and which cases the cleanup
 * deletes.
 */
package com.miberio.acme;

import com.miberio.acme.model.request.BatteryLocationRequest;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.model.request.SubmitCaseRequest;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.util.CaseState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The status filters, counts and sync lists that the screens and the sync read. */
public class DatabaseHelperTest extends AppTestBase {

    private void cases() throws Exception {
        loggedIn("11", false);
        db().insertCaseList(serverCases("11"), "N");
    }

    /**
     * Stores a submission with an empty answer list; the later asserts show that this sets the
     * case's status to "0".
     */
    private void waiting(String caseId) {
        SubmitCaseRequest request = new SubmitCaseRequest();
        request.setCaseID(caseId);
        request.setCaseComment("Address verified, applicant met");
        request.setAnswers(new ArrayList<>());
        db().submitCaseData(request);
    }

    /**
     * The case info ID is "5" followed by the case ID, for example "5101". The capture date is
     * fixed because no test reads it.
     */
    private CaseImageRequest image(String caseId, String number, String path) {
        CaseImageRequest image = new CaseImageRequest();
        image.setCaseID(caseId);
        image.setCaseInfoId("5" + caseId);
        image.setImageID(number);
        image.setImage(path);
        image.setCaptureDate("2026-12-17 10:00:00");
        return image;
    }

    /**
     * Each entry is "id:status", so one set comparison checks both which rows a filter returns and
     * their statuses.
     */
    private Set<String> ids(int state) {
        Set<String> ids = new TreeSet<>();
        for (CaseList item : db().getCaseList(state)) {
            ids.add(item.getCaseID() + ":" + item.getCaseStatus());
        }
        return ids;
    }

    @Test
    public void statusFiltersAndCounts() throws Exception {
        cases();
        waiting("102");
        db().updateCaseStatus("103");
        // 102 reads "0" from the waiting submission and 103 reads "3" from updateCaseStatus, while
        // the other three keep their loaded statuses.
        assertEquals(new TreeSet<>(Arrays.asList("101:2", "102:0", "103:3", "104:4", "105:6")), ids(CaseState.ALL.getcaseState()));
        assertEquals(new TreeSet<>(Arrays.asList("101:2")), ids(CaseState.ALLOTTED.getcaseState()));
        assertEquals(new TreeSet<>(Arrays.asList("102:0", "103:3")), ids(CaseState.SUBMITTED.getcaseState()));
        assertEquals(new TreeSet<>(Arrays.asList("105:6")), ids(CaseState.REALLOTTED.getcaseState()));
        // An unknown state such as 99 returns null, not an empty list.
        assertNull(db().getCaseList(99));
        assertEquals(1, db().getAllottedCaseCount());
        // The submitted count is 3 while the SUBMITTED filter returns only two rows, so the count
        // and the filter use different status sets.
        assertEquals(3, db().getSubmittedCaseCount());
    }

    @Test
    public void syncListsHoldOnlyWhatIsReadyToSend() throws Exception {
        cases();
        waiting("101");
        assertEquals(1, db().getSubmitToServerCaseList().size());
        assertEquals("101", db().getSubmitToServerCaseList().get(0).getCaseID());

        BatteryLocationRequest row = new BatteryLocationRequest();
        row.setCaseID("101");
        row.setRemarks("Submit Case Location");
        row.setBatterySts("0");
        db().insertLocationBattery(row);
        db().insertCaseImage(image("101", "1", "/photos/a.jpg"));
        // Freshly inserted battery and image rows are not returned until their case is flagged.
        assertEquals(0, db().getLocationBattery().size());
        assertEquals(0, db().getCaseIdImageList().size());

        db().updateBatteryStatus("101");
        db().updateCaseImgStatus("101");
        assertEquals(1, db().getLocationBattery().size());
        assertEquals(1, db().getCaseIdImageList().size());
        // imgStsUpdate takes the case as a number; after it the image no longer appears in the
        // list to send.
        db().imgStsUpdate(101, 1);
        assertEquals(0, db().getCaseIdImageList().size());
    }

    @Test
    public void insertCaseImageReplacesTheSameImageNumber() throws Exception {
        cases();
        db().insertCaseImage(image("101", "1", "/photos/a.jpg"));
        // Inserting image number 1 again for the same case replaces the path instead of adding a
        // row, while number 2 adds a second row.
        db().insertCaseImage(image("101", "1", "/photos/b.jpg"));
        db().insertCaseImage(image("101", "2", "/photos/c.jpg"));
        ArrayList<CaseImageRequest> images = db().getCaseIdImageList(101);
        assertEquals(2, images.size());
        Set<String> paths = new TreeSet<>();
        for (CaseImageRequest image : images) {
            paths.add(image.getImageID() + "=" + image.getImage());
        }
        assertEquals(new TreeSet<>(Arrays.asList("1=/photos/b.jpg", "2=/photos/c.jpg")), paths);
    }

    @Test
    public void submittedAndClosedCasesAreCleared() throws Exception {
        // Case 103 is set to "5" on the server before the cases are loaded, so it is stored with
        // that status.
        server.cases.get("103").addProperty("CaseStatus", "5");
        cases();
        waiting("101");
        db().updateCaseStatus("102");
        db().deleteSubmittedReallottedCases();
        // After the cleanup only 101 is left, still waiting to be sent with status "0"; 102,
        // marked by updateCaseStatus, is deleted with the rest.
        assertEquals(new TreeSet<>(Arrays.asList("101:0")), ids(CaseState.ALL.getcaseState()));
    }
}
