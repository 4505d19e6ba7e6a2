/*
 * Drives the case verification screen against the stub case server. Each test logs in executive
 * "11", loads that executive's cases and the questionnaire from the data file into the local
 * database, and opens the screen for one case with the extras a list row would supply. The tests
 * then check the header fields, that location appears once permission is granted, that a photo
 * survives a recreated activity, the order in which submit reports missing inputs, and the back
 * confirmation. The longest path submits a case with a photo and three answers and checks every
 * request that reaches the server.
 */
package com.miberio.acme;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.miberio.acme.activity.CaseVerificationActivity;
import com.miberio.acme.activity.QuestionActivity;
import com.miberio.acme.model.response.CaseList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CaseVerificationTest extends AppTestBase {

    /**
     * The database is seeded before setup() so the screen finds the case and its questions from
     * its first create. The CaseList goes in whole, and its name, loan number, principle and
     * verification type also go in as separate string extras. The controller is returned already
     * through create, start and resume, so tests can drive later lifecycle steps themselves.
     */
    private ActivityController<CaseVerificationActivity> open(String caseId) throws Exception {
        loggedIn("11", false);
        db().insertCaseList(serverCases("11"), "Y");
        db().insertQuestionList(serverQuestions());
        CaseList c = serverCase(caseId);
        Intent intent = new Intent(app, CaseVerificationActivity.class)
                .putExtra("CaseList", c).putExtra("caseName", c.getApplicantName())
                .putExtra("caseLoanNo", c.getLoanNumber()).putExtra("caseFinaceName", c.getPrinciple())
                .putExtra("caseVerType", c.getVerificationType());
        return Robolectric.buildActivity(CaseVerificationActivity.class, intent).setup();
    }

    @Test
    public void verifiedCaseIsStoredAndSynced() throws Exception {
        final CaseVerificationActivity activity = open("101").get();
        assertEquals("Suresh Patil", ((TextView) activity.findViewById(R.id.tvApplicantName)).getText().toString());
        assertEquals("HOME", ((TextView) activity.findViewById(R.id.tvAddType)).getText().toString());
        // 18.52 is the latitude of the network fix that AppTestBase simulates, so this shows the
        // screen asked for location while opening.
        assertEquals("18.52", ((TextView) activity.findViewById(R.id.tvCurrentLocLat)).getText().toString());
        // Opening the case sends one notification status call; the test waits for it so that later
        // server lists hold only what submit sends.
        await(() -> server.notificationStatuses.size() == 1);

        // takePhoto clicks the first image button, writes a 640x480 JPEG into the file named by
        // the camera intent and returns RESULT_OK. The image view gets its drawable later, so the
        // test polls for it instead of checking at once.
        takePhoto(activity, activity.findViewById(R.id.ivFirstImageBtn));
        await(() -> ((android.widget.ImageView) activity.findViewById(R.id.ivFirstImage)).getDrawable() != null);
        activity.findViewById(R.id.question).performClick();
        // Robolectric does not launch started activities itself, so the questionnaire is built
        // from the intent the case screen started.
        QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) questions.findViewById(R.id.etanswer)).setText("Father");
        // The three questions take a typed answer, a radio choice and a checkbox, each confirmed
        // with Next.
        questions.findViewById(R.id.btnNext).performClick();
        ((RadioButton) questions.findViewById(R.id.rbop2)).setChecked(true);
        questions.findViewById(R.id.btnNext).performClick();
        ((CheckBox) questions.findViewById(R.id.checkBox1)).setChecked(true);
        questions.findViewById(R.id.btnNext).performClick();
        // After the third Next there are no more questions, so the questionnaire finishes itself.
        assertTrue(questions.isFinishing());
        ((Spinner) activity.findViewById(R.id.spinner_comment)).setSelection(1);
        // Lets the spinner's selection listener run before submit reads the choice.
        settle();
        activity.findViewById(R.id.submit).performClick();

        // This toast marks the end of the whole upload chain, so every server list below is
        // complete once it appears.
        await(() -> latestToast().startsWith("All your cases has been successfully synced"));
        assertEquals("4", server.cases.get("101").get("CaseStatus").getAsString());
        assertEquals("Address verified, applicant met", server.submissions.get(0).get("CaseComment").getAsString());
        JsonArray answers = server.submissions.get(0).getAsJsonArray("Answers");
        assertEquals("Father", answers.get(0).getAsJsonObject().get("a_answer").getAsString());
        assertEquals("Rented", answers.get(1).getAsJsonObject().get("a_answer").getAsString());
        // The checkbox answer is sent with a trailing comma, "ID card,", so multi-choice answers
        // are joined with commas.
        assertEquals("ID card,", answers.get(2).getAsJsonObject().get("a_answer").getAsString());
        assertEquals("Submit Case Location", server.batteryLocations.get(0).get("Remarks").getAsString());
        assertEquals("101", server.formUploads.get(0).get("AllotID").getAsString());
        // The form upload for allot ID 101 carries exactly one file, the single photo taken.
        assertEquals(1, server.formUploads.get(0).getAsJsonArray("files").size());
        assertTrue(activity.isFinishing());
    }

    /**
     * With location denied the latitude stays blank. Granting only fine location and cycling pause
     * and resume shows that the screen checks again on resume and starts location then.
     */
    @Test
    public void locationStartsOnceThePermissionIsGranted() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<CaseVerificationActivity> controller = open("101");
        assertEquals("", text(controller.get(), R.id.tvCurrentLocLat));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller.pause().resume();
        assertEquals("18.52", text(controller.get(), R.id.tvCurrentLocLat));
    }

    /**
     * shootPhoto writes the file but does not deliver the result, which models the activity being
     * destroyed while the camera is open.
     */
    @Test
    public void photoIsKeptWhenTheScreenIsRecreatedDuringCapture() throws Exception {
        ActivityController<CaseVerificationActivity> first = open("101");
        shootPhoto(first.get(), first.get().findViewById(R.id.ivFirstImageBtn));
        Bundle state = new Bundle();
        first.saveInstanceState(state).pause().stop().destroy();
        // The second instance is rebuilt from the same intent and the saved bundle; it never saw
        // the button click, so it can only find the photo through that state.
        ActivityController<CaseVerificationActivity> second = Robolectric.buildActivity(CaseVerificationActivity.class, first.get().getIntent())
                .create(state).start().restoreInstanceState(state).postCreate(state);
        // The result arrives before resume, in the order Android uses after a recreation.
        shadowOf(second.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        second.resume();
        await(() -> ((android.widget.ImageView) second.get().findViewById(R.id.ivFirstImage)).getDrawable() != null);
    }

    /**
     * The asserts give the order of the checks: comment first, then the location fields, then the
     * current location, and the image last.
     */
    @Test
    public void submitNamesWhatIsMissing() throws Exception {
        final CaseVerificationActivity activity = open("101").get();
        activity.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.case_verifi_activity_select_commentbox_toast), latestToast());
        ((Spinner) activity.findViewById(R.id.spinner_comment)).setSelection(2);
        settle();
        activity.findViewById(R.id.submit).performClick();
        // The location and current location are both filled at this point, so the missing photo is
        // the only gap left.
        assertEquals(activity.getString(R.string.case_verifi_activity_image_selecting_toast), latestToast());
        ((TextView) activity.findViewById(R.id.tvLocLat)).setText("");
        ((TextView) activity.findViewById(R.id.tvLocLon)).setText("");
        activity.findViewById(R.id.submit).performClick();
        // The image is still missing, yet the location toast wins, so location is checked before
        // the image.
        assertEquals(activity.getString(R.string.case_verifi_activity_empty_location_toast), latestToast());
        // Confirming the location dialog copies the current fix into the location fields.
        confirm();
        assertEquals("18.52", text(activity, R.id.tvLocLat));
        ((TextView) activity.findViewById(R.id.tvCurrentLocLat)).setText("0.0");
        ((TextView) activity.findViewById(R.id.tvCurrentLocLon)).setText("0.0");
        activity.findViewById(R.id.submit).performClick();
        // A current location of 0.0 counts as missing even though the field is not empty.
        assertEquals(activity.getString(R.string.case_verifi_activity_empty_current_location_toast), latestToast());
        // No rejected submit puts anything in the upload queue.
        assertEquals(0, db().getSubmitToServerCaseList().size());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        CaseVerificationActivity activity = open("101").get();
        // Back only opens a dialog, so the activity keeps running until the positive button is
        // pressed.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        confirm();
        assertTrue(activity.isFinishing());
    }
}
