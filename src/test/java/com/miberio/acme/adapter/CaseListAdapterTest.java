/*
 * Binds CaseListAdapter rows without a RecyclerView. row builds a one-item adapter for case 101
 * with the given status, passes that status as the adapter's third argument, and binds one holder.
 * icon reports which drawable resource the status image was made from, and map reports the map
 * button's visibility. The tests check the icon, the map button and taps for each status, the text
 * laid out in a row, and that rebinding a holder to a second case clears what the first case set.
 */
package com.miberio.acme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miberio.acme.AppTestBase;
import com.miberio.acme.R;
import com.miberio.acme.model.response.CaseList;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each row's icon, map button, tap and text follow its case status. */
public class CaseListAdapterTest extends AppTestBase {

    /**
     * Case ids passed to onItemClick, collected across every row built in one test.
     */
    private final ArrayList<String> tapped = new ArrayList<>();
    /**
     * Replaced on each row call. The map test reads the started intent from the latest one.
     */
    private Activity activity;

    private View row(String status) throws Exception {
        CaseList item = serverCase("101");
        item.setCaseStatus(status);
        ArrayList<CaseList> items = new ArrayList<>();
        items.add(item);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The status string is also parsed as the adapter's list type, so row("2") builds an
        // adapter of type 2.
        CaseListAdapter adapter = new CaseListAdapter(activity, items, Integer.parseInt(status));
        adapter.setCaseListListener(new CaseListAdapter.CaseListListener() {
            public void onItemClick(CaseList caseList) {
                tapped.add(caseList.getCaseID());
            }

            public void rejectCase() { }
        });
        // A plain FrameLayout is enough as the parent for inflating the row outside a list.
        CaseListAdapter.CaseListViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    /**
     * getCreatedFromResId tells which resource the drawable came from, for example
     * R.drawable.offline for status 0.
     */
    private int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId();
    }

    private int map(View row) {
        return row.findViewById(R.id.btnMap).getVisibility();
    }

    @Test
    public void iconMapButtonAndTapFollowTheStatus() throws Exception {
        // Statuses 0 and 4 hide the map button and ignore taps, and status 3 shows imgoff.
        // Statuses 2 and 6 pass taps to the listener, so exactly two ids are recorded.
        View waiting = row("0");
        assertEquals(R.drawable.offline, icon(waiting));
        assertEquals(View.GONE, map(waiting));
        waiting.findViewById(R.id.cardView).performClick();
        View sent = row("3");
        assertEquals(R.drawable.imgoff, icon(sent));
        View submitted = row("4");
        assertEquals(R.drawable.online, icon(submitted));
        assertEquals(View.GONE, map(submitted));
        submitted.findViewById(R.id.cardView).performClick();
        assertEquals(0, tapped.size());

        View allotted = row("2");
        assertEquals(View.VISIBLE, map(allotted));
        allotted.findViewById(R.id.cardView).performClick();
        row("6").findViewById(R.id.cardView).performClick();
        assertEquals(2, tapped.size());
    }

    @Test
    public void rowShowsAddressAndLoanLines() throws Exception {
        View row = row("2");
        assertEquals("Suresh Patil", ((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
        // Address, pincode and landmark are joined by newlines. The loan block has one ": value"
        // line per field, with NA where the case has no value.
        assertEquals("12 MG Road, Shivaji Nagar, Pune.\n411005\nLand mark : Near City Mall",
                ((TextView) row.findViewById(R.id.txtUserInfo)).getText().toString());
        assertEquals(": HL-1001\n: 250000\n: Acme Finance\n: RV\n: Home Loan\n: NA\n: 2026-12-14 10:00:00\n"
                + ": 2026-12-15 09:30:00\n: NA\n: Verify residence", ((TextView) row.findViewById(R.id.txtLoanInfo)).getText().toString());
        row.findViewById(R.id.btnMap).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        // The map button starts an intent aimed at the Google Maps package.
        assertEquals("com.google.android.apps.maps", map.getPackage());
    }

    @Test
    public void recycledRowShowsOnlyTheNewCase() throws Exception {
        // Case 101 with status 0 sets the offline icon and hides the map button. The same holder
        // is then bound to case 105, which has a null comment and an address containing # and &.
        CaseList waiting = serverCase("101");
        waiting.setCaseStatus("0");
        CaseList reallotted = serverCase("105");
        reallotted.setCaseComment(null);
        reallotted.setAddress("Flat #4, A & B Towers");
        ArrayList<CaseList> items = new ArrayList<>(Arrays.asList(waiting, reallotted));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // List type 0, the same as the waiting status used for case 101.
        CaseListAdapter adapter = new CaseListAdapter(activity, items, 0);
        CaseListAdapter.CaseListViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        assertEquals(reallotted.getApplicantName(), ((TextView) holder.itemView.findViewById(R.id.txtUserName)).getText().toString());
        // The null comment shows as NA on the last loan line.
        assertTrue(((TextView) holder.itemView.findViewById(R.id.txtLoanInfo)).getText().toString().endsWith(": NA"));
        // Case 105's row has no icon drawable, so the icon set for case 101 must not remain.
        assertNull(((ImageView) holder.itemView.findViewById(R.id.img_status)).getDrawable());
        assertEquals(View.VISIBLE, map(holder.itemView));
        holder.itemView.findViewById(R.id.btnMap).performClick();
        // getQueryParameter returns the decoded value, so daddr must end with the address, # and &
        // intact, in parentheses.
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("daddr").endsWith("(Flat #4, A & B Towers)"));
    }
}
