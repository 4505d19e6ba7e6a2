/*
 * Shows cases in a RecyclerView, one card per case, and turns taps into calls on a
 * CaseListListener. onBindViewHolder reads a row's status to pick the status icon and the map
 * button's visibility, builds the address and loan text, and attaches reject, map and card click
 * handlers. Click handlers record the chosen case id or position in adapter fields, which the
 * listener's host reads back through getCaseId and getposition after rejectCase or onItemClick.
 * setCaseListListener must be called before a reject is confirmed or an eligible card is tapped.
 */
package com.miberio.acme.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miberio.acme.R;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CaseState;
import com.miberio.acme.util.CommomUtil;

import java.util.ArrayList;
import java.util.Locale;

public class CaseListAdapter extends RecyclerView.Adapter<CaseListAdapter.CaseListViewHolder>{

    Context mContext;
    ArrayList<CaseList> dataList;
    /**
     * pos and caseID are written only by click handlers, so they describe the last row tapped, not
     * the last row bound.
     */
    int pos;
    String caseID;
    CaseListListener caseListListener;
    /**
     * caseStatus and the text fields from loanAmount to caseComment are scratch values overwritten
     * on every bind; only the current bind's values mean anything.
     */
    int caseStatus;
    int caseState;
    String loanAmount;
    String initDateTime;
    String allocateDateTime;
    String assetModel;
    String assetMake;
    String caseComment;
    DatabaseHelper dataBaseHelper;

    /**
     * The list is stored as given and read directly by getItemCount and each bind, so it must not
     * be null.
     */
    public CaseListAdapter(Context context, ArrayList<CaseList> caseLists, int caseState) {
        this.mContext = context;
        this.dataList = caseLists;
        this.caseState = caseState;
    }

    /**
     * rejectCase carries no argument, so the receiver takes the case id from getCaseId, which the
     * reject click sets before the dialog is shown.
     */
    public interface CaseListListener {
        void onItemClick(CaseList caseList);
        void rejectCase();
    }

    public void setCaseListListener(CaseListListener caseListListener) {
        this.caseListListener = caseListListener;
    }

    @Override
    public CaseListAdapter.CaseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.case_list_row, parent, false);
        CaseListViewHolder viewHolder = new CaseListViewHolder(v);
        return viewHolder;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(final CaseListViewHolder holder, final int position) {
        // Any exception during binding is only printed; the row keeps whatever was set before the
        // failure, which for a recycled holder can include another case's text and listeners.
        try {
            dataBaseHelper = DatabaseHelper.getInstance(mContext);
            // A non-numeric status throws NumberFormatException here, which skips the whole bind
            // for this row.
            caseStatus = Integer.valueOf(dataList.get(position).getCaseStatus());
            // status of this row, captured for the click listeners below
            final int itemStatus = caseStatus;
            String caseid = dataList.get(position).getCaseID();
            dataBaseHelper.getImageCount(caseid);
            Log.e("profile_countst", ": " + dataBaseHelper.getImageCaseCount(dataList.get(position).getCaseID()));
            // Statuses WAITING, 3 and 4 hide the map button, and REALLOTTED and unlisted statuses
            // show it without a status icon.
            // Statuses 4 and REALLOTTED also delete the stored upload images for the case, and
            // this happens on every bind.
            if (caseStatus == CaseState.WAITING.getcaseState()){
                holder.imageView.setImageResource(R.drawable.offline);
                holder.btnMap.setVisibility(View.GONE);
            }else if (caseStatus == 3){
                holder.imageView.setImageResource(R.drawable.imgoff);
                holder.btnMap.setVisibility(View.GONE);
            }else if (caseStatus == CaseState.SUBMITTED.getcaseState()){
                holder.imageView.setImageResource(R.drawable.online);
                holder.btnMap.setVisibility(View.GONE);
                dataBaseHelper.deleteCaseImageUpload(caseid);

            }else if (caseStatus == CaseState.REALLOTTED.getcaseState()){
                holder.imageView.setImageDrawable(null);
                holder.btnMap.setVisibility(View.VISIBLE);
                dataBaseHelper.deleteCaseImageUpload(caseid);
            }else {
                holder.imageView.setImageDrawable(null);
                holder.btnMap.setVisibility(View.VISIBLE);
            }

            final CaseList caseList = dataList.get(position);
            String landmark = caseList.getLandmark() == null ? "" : caseList.getLandmark().trim();
            // Rebuilds the address with a period at the end: "12 Main St, Pune" splits into "12
            // Main St" and " Pune", which become "12 Main St, Pune."; "a,b," gives "a,b." because
            // split drops trailing empty pieces.
            String[] addresssSplit = caseList.getAddress().trim().split(",");
            String address = "";
            int i = 0;
            for (i = 0; i < addresssSplit.length - 1; i++) {
                address = address + addresssSplit[i] + ",";
            }
            // After the loop i equals length - 1, so the last piece receives the period instead of
            // a comma.
            address = address + addresssSplit[i] + ".";
            String userInfo = address + "\n" + caseList.getPincode();
            // The emptiness test uses the trimmed landmark, but the appended text is the raw
            // value.
            if (!landmark.isEmpty()){
                userInfo += "\nLand mark : "+caseList.getLandmark();
            }

            // Loan amount and both dates fall back to "NA" only when null, so an empty string
            // stays empty; the asset and comment fields below also treat blank text as "NA".
            if(caseList.getLoanAmount()==null){
                loanAmount = "NA";
            }else {
                loanAmount = caseList.getLoanAmount();
            }
            if(caseList.getInitiatedDateTime() == null){
                initDateTime = "NA";
            }else {
                initDateTime = caseList.getInitiatedDateTime();
            }
            if(caseList.getAssetModel() ==null || caseList.getAssetModel().trim().isEmpty()){
                assetModel = "NA";
            }else {
                assetModel =caseList.getAssetModel();
            }
            if (caseList.getAssetMake() ==null || caseList.getAssetMake().trim().isEmpty()){
                assetMake = "NA";
            }else {
                assetMake = caseList.getAssetMake();
            }
            // A null comment falls back to "NA" like a blank one.
            if (caseList.getCaseComment() == null || caseList.getCaseComment().trim().isEmpty()){
                caseComment = "NA";
            }else {
                caseComment =caseList.getCaseComment();
            }
            if(caseList.getAllocate_date_time()==null){
                allocateDateTime = "NA";
            }else {
                allocateDateTime = caseList.getAllocate_date_time();
            }
            // Ten values, each on its own line behind ": ", in this fixed order. Loan number,
            // principle, verification type and product have no fallback, so a null one throws and
            // the catch ends the bind.
            String loanInfo = ": " + caseList.getLoanNumber().trim() + "\n: " + loanAmount + "\n: " + caseList.getPrinciple().trim() + "\n: " + caseList.getVerificationType().trim() + "\n: " + caseList.getProduct().trim() + "\n: " + assetMake.trim() + "\n: "+initDateTime.trim() + "\n: "  + allocateDateTime.trim() + "\n: "  + assetModel.trim() + "\n: "  + caseComment.trim();
            // Typefaces are reapplied on every bind, since holders are recycled.
            holder.txtUserName.setTypeface(CommomUtil.getRobotoBold(mContext));
            holder.txtUserInfo.setTypeface(CommomUtil.getRobotoRegular(mContext));
            holder.txtLoanInfo.setTypeface(CommomUtil.getRobotoRegular(mContext));
            holder.txtLoanTitle.setTypeface(CommomUtil.getRobotoRegular(mContext));
            holder.txtUserName.setText(caseList.getApplicantName());
            holder.txtUserInfo.setText(userInfo.trim());
            holder.txtLoanInfo.setText(loanInfo.trim());

            // Listeners are replaced on every bind, so a recycled holder acts on the case it now
            // shows, through the captured caseList and itemStatus.
            holder.btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rejection needs a connection and status ALLOTTED or SUBMITTED; every other
                    // case, including a status outside those two while online, shows the
                    // no_internet toast.
                    if (CommomUtil.isConnectedToInternet(mContext)
                            && (itemStatus == CaseState.ALLOTTED.getcaseState() || itemStatus == CaseState.SUBMITTED.getcaseState())) {
                        // Set before the dialog so getCaseId already returns this case when
                        // rejectCase runs; choosing "No" leaves the value set.
                        caseID = caseList.getCaseID();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(R.string.txt_reject_case_title);
                        builder.setMessage(R.string.txt_reject_case_message  )
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                        // Throws NullPointerException if no listener was set.
                                        caseListListener.rejectCase();
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        CommomUtil.ShowLongToast(mContext, mContext.getString(R.string.no_internet));

                    }


                }
            });

            holder.btnMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Latitude and longitude must be non-null; an empty one shows the toast
                    // instead of opening a map.
                    if (!caseList.getLatitude().isEmpty() && !caseList.getLongitude().isEmpty()) {
                        // Locale.ENGLISH keeps '.' as the decimal separator, because a locale
                        // comma would break the daddr pair. %f prints six decimals, so "18.5" and
                        // "73.25" become "daddr=18.500000,73.250000 (address)", the address URL-encoded. Both coordinates
                        // must parse as floats.
                        final String url = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", Float.valueOf(caseList.getLatitude()), Float.valueOf(caseList.getLongitude()), Uri.encode(caseList.getAddress()));

                        Intent mapCallIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Limits the intent to the Google Maps app; if that app is absent,
                        // startActivity throws ActivityNotFoundException.
                        mapCallIntent.setPackage("com.google.android.apps.maps");

                        try {
                            mContext.startActivity(mapCallIntent);
                        } catch (ActivityNotFoundException ex) {
                            try {
                                // Second attempt without a package, so any app that handles the
                                // URL can open it; only if none exists does the toast appear.
                                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                mContext.startActivity(unrestrictedIntent);
                            } catch (ActivityNotFoundException innerEx) {
                                Toast.makeText(mContext, "Please install a maps application", Toast.LENGTH_LONG).show();
                            }
                        }

                    } else {
                        Toast.makeText(mContext, "Case location is empty!!!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only ALLOTTED and REALLOTTED cards react to taps, and only ALLOTTED also
                    // logs the case details; other statuses ignore the tap.
                    if (itemStatus == CaseState.ALLOTTED.getcaseState()) {
                        // position is the value captured at bind time, and the host reads it back
                        // through getposition.
                        pos = position;
                        caseListListener.onItemClick(caseList);
                        Log.e("case lat", ": " + caseList.getLatitude());
                        Log.e("case lng", ": " + caseList.getLongitude());
                        Log.e("case name", ": " + caseList.getApplicantName());
                        Log.e("case loan number", ": " + caseList.getLoanNumber());
                    }else if(itemStatus == CaseState.REALLOTTED.getcaseState()){
                        pos = position;
                        caseListListener.onItemClick(caseList);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getposition() {
        return pos;
    }
    public String getCaseId() {
        return caseID;
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no cards.
        return dataList.size();
    }

    /**
     * Inner class, so each holder also keeps a reference to its adapter.
     */
    class CaseListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtUserInfo)
        TextView txtUserInfo;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtLoanTitle)
        TextView txtLoanTitle;
        @BindView(R.id.txtLoanInfo)
        TextView txtLoanInfo;
        @BindView(R.id.actionLayout)
        RelativeLayout actionLayout;
        @BindView(R.id.btnReject)
        Button btnReject;
        @BindView(R.id.btnMap)
        Button btnMap;
        @BindView(R.id.cardView)
        CardView cardView;
        /**
         * Bound from img_status; the field name differs from the id.
         */
        @BindView(R.id.img_status)
        ImageView imageView;

        public CaseListViewHolder(View itemView) {

            super(itemView);
            // ButterKnife.bind finds the matching CaseListViewHolder binding class and fills the
            // @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

}
