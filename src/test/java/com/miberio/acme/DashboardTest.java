/*
 * Covers the dashboard's drawer screens against the stub server for executive "11": the counts and
 * attendance, the status sync text, the allotted and re-allotted lists with their row buttons, the
 * about screen and logout. Each test opens the dashboard through AppTestBase and picks one drawer
 * item. The list helpers wait for the adapter's row count and scroll before reading a view holder,
 * because a RecyclerView only has holders for rows it has laid out.
 */
package com.miberio.acme;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miberio.acme.activity.CaseVerificationActivity;
import com.miberio.acme.activity.DashboardActivity;
import com.miberio.acme.activity.SplashActivity;
import com.miberio.acme.util.CaseState;
import com.miberio.acme.util.PreferencesManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of the drawer. */
public class DashboardTest extends AppTestBase {

    /**
     * Waits until the adapter is attached and holds exactly the given number of rows, then settles
     * so the rows are laid out.
     */
    private RecyclerView list(DashboardActivity activity, int id, int rows) throws Exception {
        final RecyclerView recycler = activity.findViewById(id);
        await(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == rows);
        settle();
        return recycler;
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a row that is not
     * bound, which would fail here with a NullPointerException.
     */
    private View row(RecyclerView recycler, int position, int id) throws Exception {
        recycler.scrollToPosition(position);
        settle();
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void dashboardFetchesCasesAndShowsCountsAndAttendance() throws Exception {
        loggedIn("11", false);
        final DashboardActivity activity = dashboard(R.id.nav_dashboard);
        // The counts come in after the case list fetch, so both numbers are polled together.
        // Executive 11 shows 3 allotted and 1 submitted.
        await(() -> text(activity, R.id.txt_alloted_case).equals("3") && text(activity, R.id.txt_submit_case).equals("1"));
        await(() -> text(activity, R.id.txt_attendance_cases).equals("Absent(s) : 2"));
        assertEquals("Allocated Case(s) : 5", text(activity, R.id.txt_new_cases));
        // The local table holds 4 of this executive's cases while the header reports 5 allocated,
        // so the header count does not come from the local table.
        assertEquals(4, db().getCaseList(CaseState.ALL.getcaseState()).size());
    }

    @Test
    public void syncTextAppliesTheServerStatuses() throws Exception {
        loggedIn("11", false);
        final DashboardActivity activity = dashboard(R.id.nav_dashboard);
        await(() -> text(activity, R.id.txt_alloted_case).equals("3"));
        // Moving case 102 to "6" on the server and tapping sync takes the allotted count from 3 to
        // 2.
        server.cases.get("102").addProperty("CaseStatus", "6");
        activity.findViewById(R.id.txt_sync_cases).performClick();
        await(() -> latestToast().equals("All your case status has been successfully updated from Server"));
        assertTrue(server.calls.contains("site/casestatus"));
        assertEquals(2, db().getAllottedCaseCount());
    }

    @Test
    public void allottedRowsOpenTheCaseAndTheMap() throws Exception {
        // The reload flag is true here, unlike the dashboard tests.
        loggedIn("11", true);
        DashboardActivity activity = dashboard(R.id.nav_alotted_cases);
        RecyclerView recycler = list(activity, R.id.recycler_view_allotted_cases, 3);
        assertEquals("Suresh Patil", ((android.widget.TextView) row(recycler, 0, R.id.txtUserName)).getText().toString());

        row(recycler, 0, R.id.btnMap).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map button opens a view intent whose URL carries the row's coordinates as the
        // destination.
        assertTrue(map.getDataString().startsWith("http://maps.google.com/maps?daddr=18.5308"));

        row(recycler, 1, R.id.cardView).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaseVerificationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Meena Joshi", open.getStringExtra("caseName"));
    }

    @Test
    public void rejectAsksCallsTheServerAndReloads() throws Exception {
        loggedIn("11", true);
        DashboardActivity activity = dashboard(R.id.nav_alotted_cases);
        RecyclerView recycler = list(activity, R.id.recycler_view_allotted_cases, 3);
        // Row 2 is case 103. Its reject button asks first, and confirm() presses the positive
        // button.
        row(recycler, 2, R.id.btnReject).performClick();
        confirm();
        await(() -> latestToast().equals("Case rejected"));
        // After the reject call the server holds status "5" for the case.
        assertEquals("5", server.cases.get("103").get("CaseStatus").getAsString());
        // The list is fetched again after the reject call, and the last fetch asks for list type
        // "2".
        await(() -> server.calls.lastIndexOf("site/caselist") > server.calls.indexOf("api-reject-case.php"));
        assertEquals("2", server.caseListTypes.get(server.caseListTypes.size() - 1));
    }

    @Test
    public void reAllottedRowsOpenTheCase() throws Exception {
        loggedIn("11", false);
        DashboardActivity activity = dashboard(R.id.nav_reallo_cases);
        // Only one case of executive 11 appears as re-allotted.
        RecyclerView recycler = list(activity, R.id.recycler_view_reallocated_cases, 1);
        row(recycler, 0, R.id.cardView).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaseVerificationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Pooja Nair", open.getStringExtra("caseName"));
    }

    @Test
    public void aboutShowsVersionsAndRelease() throws Exception {
        loggedIn("11", false);
        DashboardActivity activity = dashboard(R.id.nav_about);
        // The version code, version name and Android release come from the build.
        assertEquals("15", text(activity, R.id.txt_version_code));
        assertEquals("2.15", text(activity, R.id.txt_version_name));
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.txt_os_name));
    }

    @Test
    public void logoutAsksClearsAndReturnsToSplash() throws Exception {
        loggedIn("11", false);
        // Choosing logout only shows a dialog; confirming it clears the stored executive ID,
        // starts the splash screen and finishes the dashboard.
        DashboardActivity activity = dashboard(R.id.nav_logout);
        confirm();
        assertEquals("", prefs().getValue(PreferencesManager.PREF_EX_ID, ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
