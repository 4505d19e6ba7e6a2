/*
 * Runs the screen on which a field executive verifies one case, from the case details passed in
 * the intent to the photo capture and the final submit. It shows the device's current position
 * from LocationManager updates beside the case's stored position. It lets the executive take up to
 * four photos; each one is stamped with position, time and case text, compressed, previewed and
 * queued in the static caseImageRequestList. Submit checks the comment, the location fields and
 * that a photo exists, sends the images and the case, and then starts a sync chain. DataProvider
 * drives that chain through onSubmintCaseResult, from pending cases to battery/location records to
 * images. The static CAMERA_POSITION_VALUE says which photo slot a camera result belongs to, and
 * the location strings feed the text views that getBitmap parses into the coordinates that are
 * submitted.
 */
package com.miberio.acme.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miberio.acme.R;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.model.request.Answer;
import com.miberio.acme.model.request.BatteryLocationRequest;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.model.request.NotificationStatusRequest;
import com.miberio.acme.model.request.SubmitCaseRequest;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.model.response.QuestionList;
import com.miberio.acme.sqllite.DatabaseHelper;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.GPSTracker;
import com.miberio.acme.util.PreferencesManager;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CaseVerificationActivity extends AppBaseActivity implements View.OnClickListener, DataProvider.DataProviderListener, LocationListener {
    private final String TAG = CaseVerificationActivity.class.getSimpleName();
    /**
     * Subfolder of the public Pictures directory that holds the captured photos; it also serves as
     * the log tag when the folder cannot be created.
     */
    private static final String IMAGE_DIRECTORY_NAME = "LOS_CASE_IMAGES";
    /**
     * The four slot constants are the request codes given to startActivityForResult and the image
     * ID sent with each CaseImageRequest. Value 1 is also the capture id that getImageStorageFile
     * turns into a JPEG path.
     */
    private static final int CAPTURE_IMAGE_FIRST_POSITION = 1;
    private static final int CAPTURE_IMAGE_SECOND_POSITION = 2;
    private static final int CAPTURE_IMAGE_THIRD_POSITION = 3;
    private static final int CAPTURE_IMAGE_FOURTH_POSITION = 4;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.tvCurrentLocLat)
    TextView tvCurrentLocLat;
    @BindView(R.id.tvCurrentLocLon)
    TextView tvCurrentLocLon;
    @BindView(R.id.tvLocLat)
    TextView tvLocLat;
    @BindView(R.id.tvLocLon)
    TextView tvLocLon;
    @BindView(R.id.tvApplicantName)
    TextView tvApplicantName;
    @BindView(R.id.tvLoanNumber)
    TextView tvLoanNumber;
    @BindView(R.id.spinner_comment)
    Spinner spinnerComment;
    @BindView(R.id.caseCommentBox)
    EditText caseCommentBox;
    @BindView(R.id.ivFirstImageBtn)
    Button ivFirstImageBtn;
    @BindView(R.id.ivSecondImageBtn)
    Button ivSecondImageBtn;
    @BindView(R.id.ivThirdImageBtn)
    Button ivThirdImageBtn;
    @BindView(R.id.ivFourthImageBtn)
    Button ivFourthImageBtn;
    @BindView(R.id.cur_loc)
    ImageView curLocImg;
    @BindView(R.id.tvSetCaseLocation)
    TextView tvSetCaseLocation;
    @BindView(R.id.tvFetchingLocation)
    TextView tvFetchLocation;
    @BindView(R.id.ivFirstImage)
    ImageView ivFirstImage;
    @BindView(R.id.ivSecondImage)
    ImageView ivSecondImage;
    @BindView(R.id.ivThirdImage)
    ImageView ivThirdImage;
    @BindView(R.id.ivFourthImage)
    ImageView ivFourthImage;
    @BindView(R.id.question)
    Button question;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.tvAddType)
    TextView tvAddType;

    /**
     * Taken from caseList in init. It names the photo files and goes into the notification status
     * request, so it stays null when the activity starts without extras.
     */
    String CaseID;
    String financeName, verificationType;
    /**
     * The latest location fix as text from String.valueOf(double), for example "12.9716". The
     * strings stay empty until a last known or updated location arrives, and are copied into the
     * current-location views.
     */
    String caseComment = "", latitude = "", longitude = "";
    private MediaScannerConnection imageScanner;
    /**
     * FileProvider content URI of the file the camera app writes into. It is saved in the instance
     * state so that a result arriving after recreation still finds it.
     */
    private Uri imageUri;
    /**
     * Holds the raw capture path first. previewCapturedImage then replaces it with the file the
     * Compressor returns.
     */
    File imageFile;
    Location location;
    /**
     * Set to true the first time any slot's capture is processed, and never reset. Submit refuses
     * to proceed while it is false.
     */
    Boolean bImageCaptured = false;
    /**
     * Parsed in getBitmap from the current-location views when the latest photo was stamped. These
     * values, not the live fix, are sent with the case on submit, and they default to 0.0 before
     * any photo.
     */
    double latDouble, lngDouble;
    /**
     * Static, so it survives recreation of the activity within the same process but not a process
     * restart. "1" to "4" mark the slot awaiting a camera result. The literal string "null" means
     * no photo is pending, so a result with request code 1 is treated as a location-settings
     * result.
     */
    static private String CAMERA_POSITION_VALUE = "null";
    /**
     * Set by getImageStorageFile. previewCapturedImage uses it again to move the compressed file
     * and to build the stored image path.
     */
    File caseImageStorageDirectory;
    Context mContext;
    String executiveId;
    /**
     * Loaded from the database in init and passed to QuestionActivity together with the shared
     * answer list.
     */
    ArrayList<QuestionList> questionList;
    PreferencesManager mPreferencesManager;
    /**
     * Pending case submissions read from the database. The sync chain indexes into this list with
     * the currentIndex that it receives.
     */
    ArrayList<SubmitCaseRequest> submitCaseRequestList;
    /**
     * Public and static: init replaces it with a new list on every visit, previewCapturedImage
     * appends one request per capture, and submit hands the whole list to uploadCaseImage.
     */
    public static ArrayList<CaseImageRequest> caseImageRequestList;
    ArrayList<CaseImageRequest> caseImageList;
    ArrayList<BatteryLocationRequest> bLRequest;
    /**
     * The last photo button tapped. It is kept so that onRequestPermissionsResult can replay
     * onClick once a permission is granted.
     */
    View view;
    int viewID;
    CaseList caseList;
    GPSTracker gpsTracker;
    DatabaseHelper dataBaseHelper;
    /**
     * True only when the database reports "Y" for this case's questionnaire.
     */
    boolean isQuestionnaire = false;
    /**
     * Cleared on the first accepted submit, so later taps on the submit button do nothing. An
     * offline attempt leaves it true so the user can retry.
     */
    boolean clickFirst = true;
    /**
     * Status codes for the notification status request; init sends READ.
     */
    String READ = "1";
    String UNREAD = "0";
    int caseStatus;
    Animation animation;
    /**
     * Has the same value as CAPTURE_IMAGE_FIRST_POSITION. onActivityResult tells the two apart
     * only through CAMERA_POSITION_VALUE being "null".
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;
    protected LocationManager locationManager;
    /**
     * With no distance threshold and a 20000 ms minimum time, updates are requested no more often
     * than every 20 seconds, whether or not the device moves.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 20; // 20 seconds
    /**
     * The provider whose last known location seeded the fix. It is sent with the submit-time
     * battery/location record and stays null when neither provider had a last known location.
     */
    String provider;
    /**
     * Index into R.array.comment. Position 0 is the placeholder entry that submit rejects.
     */
    int commentSelectedPos = 0;
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    /**
     * Sync progress shared by submitCaseToServer and onSubmintCaseResult. totaltSize is reused for
     * whichever list the current stage sends.
     */
    int currentIndex = 0, totaltSize = 0, caseFlag = 0;
    DataProvider dataProvider;
    /**
     * Shared instance from DatabaseHelper.getInstance; it is the helper every database query in
     * this activity goes through.
     */
    DatabaseHelper databaseHelper;

    String locationRecdTime;
    Double latitudeGPS, longitudeGPS;
    Intent locationServiceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_case_verification);
        // init must run before process, because process logs fields of caseList, which init
        // creates and then replaces from the extras.
        init();
        process();
    }

    private void init() {
        // Binds every @BindView field; any view access before this call would hit null fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        mContext = this;
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        dataBaseHelper = new DatabaseHelper(this);
        // setStatusBarColor exists only from Lollipop, hence the version guard.
        databaseHelper = DatabaseHelper.getInstance(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
        // Resets the static answer list and completion flag in CommomUtil so that answers from a
        // previously opened case are not carried into this one.
        CommomUtil.answerArrayList = new ArrayList<>();
        CommomUtil.answerArrayList.clear();
        CommomUtil.isQuestionCompleted = false;
        // The executive id defaults to "" when the preference is missing, and it goes into the
        // notification status request below.
        mPreferencesManager = CommomUtil.getPerferencesInstance(mContext);
        executiveId = mPreferencesManager.getValue(PreferencesManager.PREF_EX_ID, "");
        Bundle bundle = getIntent().getExtras();
        // Registers this activity as the DataProvider listener, which is how sync progress reaches
        // onSubmintCaseResult and upload completion reaches onCaseImageuploaded.
        dataProvider = DataProvider.getInstance(mContext);
        dataProvider.setOnDataProviderListener(this);
        caseList = new CaseList();
        // The fetching label blinks until upadteLatLng cancels the animation on the first non-null
        // location.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.blink);
        tvFetchLocation.setAnimation(animation);
        // Runs before the extras are read. Without location permission it returns early, and the
        // permission grant in onResume calls it again.
        getLocation();
        if (bundle != null) {
            caseList = bundle.getParcelable("CaseList");
            String applicantName = bundle.getString("caseName");
            String loanNo = bundle.getString("caseLoanNo");
            financeName = bundle.getString("caseFinaceName");
            verificationType = bundle.getString("caseVerType");

            Log.e("case list financeName", "financeName: " + financeName);
            caseList.getCaseStatus().equalsIgnoreCase("6");
            tvApplicantName.setText(applicantName);
            tvLoanNumber.setText(loanNo);
            CaseID = caseList.getCaseID();
            Log.e("case id", "loanNo: " + loanNo);
            Log.e("verfication type", ": " + verificationType);
            // Maps the verification code to the address label: RV gives HOME, BV gives OFFICE, PV
            // gives PERMANENT. Any other code leaves the label as laid out.
            if (verificationType.equals("RV")) {
                tvAddType.setText("HOME");
            } else if (verificationType.equals("BV")) {
                tvAddType.setText("OFFICE");
            } else if (verificationType.equals("PV")) {
                tvAddType.setText("PERMANENT");
            }

            // Integer.valueOf needs a numeric case ID and throws NumberFormatException otherwise.
            // The returned string is compared with "Y" to decide whether a questionnaire exists.
            String isQuestion = databaseHelper.isQuestionAvailable(Integer.valueOf(caseList.getCaseID()));
            // The question button is hidden on both branches; only isQuestionnaire and the answer
            // list below depend on the flag.
            if (isQuestion.equalsIgnoreCase("Y")) {
                question.setVisibility(View.GONE);
                isQuestionnaire = true;
            } else {
                question.setVisibility(View.GONE);
            }
            // When the questionnaire flag is "Y", creates one Answer per question, preset with
            // that question's id, in the same order as questionList.
            questionList = databaseHelper.getQuestionList();
            if (questionList != null && isQuestion.equalsIgnoreCase("Y")) {
                for (int i = 0; i < questionList.size(); i++) {
                    Answer answer = new Answer();
                    answer.setAQid(questionList.get(i).getQId());
                    CommomUtil.answerArrayList.add(answer);
                }
            }

            // Shows whatever fix getLocation produced above, which is empty text when no last
            // known location was available yet.
            tvCurrentLocLat.setText(latitude);
            tvCurrentLocLon.setText(longitude);
            // The case's stored position is shown apart from the live one. tvSetCaseLocation and
            // askCaseLocation overwrite it with the current fix.
            tvLocLat.setText(caseList.getLatitude());
            tvLocLon.setText(caseList.getLongitude());

            Log.e("lat", "case list: " + caseList.getLatitude());
            Log.e("lon", "case list: " + caseList.getLongitude());
            Log.e("case applicant name", "2: " + caseList.getApplicantName());
            Log.e("case loan number", "2: " + caseList.getLoanNumber());

            Log.e("case applicant name", "3: " + caseList.getApplicantName());
            Log.e("case loan number", "3: " + caseList.getLoanNumber());
            Log.e("case finace name", "3: " + caseList.getPrinciple());
            question.setVisibility(View.GONE);
            if (isQuestionnaire) {
                question.setVisibility(View.GONE);
            }
            question.setVisibility(View.GONE);
        }

        // Every visit starts with an empty static image queue, so captures from an earlier case
        // are not uploaded with this one.
        caseImageRequestList = new ArrayList<CaseImageRequest>();
        // Marks the case notification as read with status "1", but only when a connection is
        // available; nothing is retried later.
        if (CommomUtil.isConnectedToInternet(mContext)) {

            dataProvider.notificationStatus(new NotificationStatusRequest(CaseID, executiveId, READ));

        }
        Log.e("case applicant name", "4: " + caseList.getApplicantName());
        Log.e("case loan number", "4: " + caseList.getProduct());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission is checked on every resume. onActivityResult runs before onResume, so a
        // camera result is matched to its slot before onGranted resets CAMERA_POSITION_VALUE.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        String rationale = "ACME requires location permission to do further.";
        Permissions.Options options = new Permissions.Options().setRationaleDialogTitle("Info")
                .setSettingsDialogTitle("Warning");

        Permissions.check(this/*context*/, permissions/*permissions*/, rationale/*rationale*/, options, new PermissionHandler() {
            @Override
            public void onGranted() {
                // Clears the slot so that a later result with request code 1 is read as a
                // location-settings result, and starts the location updates that onCreate could
                // not start before the permission was granted.
                CAMERA_POSITION_VALUE = "null";
                getLocation();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                // permission denied, block the feature.
                showSnackBarPermissionMessage(R.string.permission);
            }
        });
    }

    private void process() {
        // Tapping the location icon only shows a toast; it neither refreshes nor requests a fix.
        curLocImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_getting_current_location_toast));
            }
        });
        ivFirstImageBtn.setOnClickListener(this);
        ivSecondImageBtn.setOnClickListener(this);
        ivThirdImageBtn.setOnClickListener(this);
        ivFourthImageBtn.setOnClickListener(this);
        Log.e("case applicant name", "0: " + caseList.getApplicantName());
        Log.e("case loan number", "0: " + caseList.getLoanNumber());
        // Copies the current fix text into the case location. With no fix yet, it copies empty
        // text.
        tvSetCaseLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLocLat.setText(tvCurrentLocLat.getText());
                tvLocLon.setText(tvCurrentLocLon.getText());
            }
        });
        // Remembers the spinner position that submit reads, for example position 2 selects
        // commentList[2].
        spinnerComment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                commentSelectedPos = position;
                spinnerComment.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Once an accepted submit has cleared clickFirst, the whole handler does nothing.
                if (clickFirst) {
                    // Entry 0 of R.array.comment is the placeholder: leaving the spinner at
                    // position 0 shows the select-comment toast and stops the submit.
                    String[] commentList = getResources().getStringArray(R.array.comment);
                    final String caseCommentOptions = commentList[commentSelectedPos];
                    if (caseCommentOptions.equals(commentList[0])) {
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_select_commentbox_toast));
                    } else if (tvLocLat.getText().equals("") && tvLocLon.getText().equals("")) {
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_location_toast));
                        askCaseLocation();
                    } else if (tvCurrentLocLat.getText().toString().equalsIgnoreCase("0.0") && tvCurrentLocLon.getText().toString().equalsIgnoreCase("0.0")) {
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_current_location_toast));
                    } else if (bImageCaptured) {

                        // Offline, only a toast appears and clickFirst stays true, so the submit
                        // can be retried.
                        if (CommomUtil.isConnectedToInternet(mContext)) {
                            CommomUtil.showProgressDialog(mContext, "Submitting Your Case ....");
                            clickFirst = false;
                            // Sends every queued capture. The case image count is then read from
                            // the database and stored with the case before the case itself is
                            // submitted.
                            dataProvider.uploadCaseImage(caseImageRequestList);
                            int caseImgCount = databaseHelper.getImageCaseCount(caseList.getCaseID());
                            databaseHelper.updateCaseImgCnt(caseList.getCaseID(), String.valueOf(caseImgCount));
                            // The coordinates come from the last stamped photo
                            // (latDouble/lngDouble), not from the live fix, and the same pair is
                            // written to the location preferences.
                            dataProvider.SubmitCase(caseList.getCaseID(), caseList.getCaseInfoID(), caseCommentOptions, String.valueOf(latDouble), String.valueOf(lngDouble), String.valueOf(caseImgCount));
                            mPreferencesManager.setValue(PreferencesManager.PREF_LATITUDE, String.valueOf(latDouble));
                            mPreferencesManager.setValue(PreferencesManager.PREF_LONGITUDE, String.valueOf(lngDouble));
                            // Records the submit position as a battery/location event tagged with
                            // the provider of the seeding fix, which may be null.
                            dataProvider.SendBatteryLocation("Submit Case Location", caseList.getCaseID(), String.valueOf(latDouble), String.valueOf(lngDouble), provider);
                            // Starts the sync chain for everything still pending in the database,
                            // including records left over from earlier cases.
                            submitCaseToServer();

                        } else {
                            CommomUtil.ShowLongToast(mContext, getString(R.string.no_internet));
                        }
                    } else {
                        CommomUtil.dismissProgressDialog();
                        Toast.makeText(getApplicationContext(), R.string.case_verifi_activity_image_selecting_toast, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Opens the questionnaire with the question list and the shared answer list as parcelable
        // extras.
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent question = new Intent(mContext, QuestionActivity.class);
                question.putParcelableArrayListExtra("QuestionList", questionList);
                question.putParcelableArrayListExtra("AnswerList", CommomUtil.answerArrayList);
                startActivity(question);
            }
        });
    }

    int clicked = 0;

    /**
     * Picks the first non-empty stage: pending cases start at index 0 with syncType 0, else
     * battery/location records start stage 1, else images start stage 2. For example, 0 cases and
     * 3 battery records leads to onSubmintCaseResult(0, 0, 1).
     */
    private void submitCaseToServer() {
        if (CommomUtil.isConnectedToInternet(mContext)) {
            // clicked keeps a second call from starting a parallel sync. The case branch resets it
            // right away; the other branches keep it at 1 until the final stage clears it.
            if (clicked == 0) {
                clicked = 1;
                submitCaseRequestList = databaseHelper.getSubmitToServerCaseList();
                bLRequest = databaseHelper.getLocationBattery();
                caseImageList = databaseHelper.getCaseIdImageList();

                // All three lists empty means nothing is pending: clicked is reset and a toast is
                // shown.
                if (submitCaseRequestList.size() == 0) {
                    if (bLRequest.size() == 0) {
                        if (caseImageList.size() == 0) {
                            clicked = 0;
                            CommomUtil.ShowLongToast(mContext, "No cases in your list sync to server.");
                        } else {
                            onSubmintCaseResult(0, 0, 2);
                        }
                    } else {
                        onSubmintCaseResult(0, 0, 1);
                    }
                } else {
                    // The case stage starts at index 0 with flag 0; later indices come back
                    // through onSubmintCaseResult.
                    caseFlag = 0;
                    currentIndex = 0;
                    clicked = 0;
                    // Connectivity is checked again just before the first upload, because the
                    // lists were read from the database in between.
                    if (CommomUtil.isConnectedToInternet(getApplicationContext())) {
                        CommomUtil.showProgressDialog(mContext, "Please Wait, It will take some minutes to Sync.\n\nData Syncing to Server...");
                        totaltSize = submitCaseRequestList.size();
                        dataProvider.uploadToServerCaseList(submitCaseRequestList.get(currentIndex), currentIndex, totaltSize, caseFlag);

                    } else {
                        CommomUtil.ShowLongToast(mContext, getString(R.string.no_internet));
                    }
                }
            }
        } else {
            CommomUtil.ShowLongToast(mContext, getString(R.string.no_internet));
        }
    }

    @Override
    public void onSubmintCaseResult(int currentIndex, int size, int syncType) {
        // syncType 0 uploads the case at currentIndex, 1 uploads battery/location records, and 2
        // uploads case images. The battery and image lists are re-read from the database before
        // each send; an empty list hands on to the next stage.
        if (syncType == 0) {
            // Uses the list loaded in submitCaseToServer without re-reading the database, so the
            // index passed in must still fall within it.
            totaltSize = submitCaseRequestList.size();
            dataProvider.uploadToServerCaseList(submitCaseRequestList.get(currentIndex), currentIndex, totaltSize, syncType);
        } else if (syncType == 1) {
            CommomUtil.showProgressDialog(mContext, "Please Wait, It will take some minutes to Sync.\n\nBattery & Location Syncing to Server...");
            // The battery list is re-read before each send. When it is empty the chain moves
            // straight on to images.
            bLRequest = databaseHelper.getLocationBattery();
            if (bLRequest.isEmpty()) {
                onSubmintCaseResult(0, 0, 2);
                return;
            }
            totaltSize = bLRequest.size();
            dataProvider.uploadToServerBatterLocation(bLRequest.get(currentIndex), currentIndex, totaltSize, syncType);
        } else if (syncType == 2) {
            CommomUtil.showProgressDialog(mContext, "Please Wait, It will take some minutes to Sync.\n\nImages Syncing to Server...");
            caseImageList = databaseHelper.getCaseIdImageList();
            if (caseImageList.isEmpty()) {
                // No images left means every stage is done, so the chain moves on to the final
                // check, stage -1.
                onSubmintCaseResult(0, 0, -1);
                return;
            }
            totaltSize = caseImageList.size();
            dataProvider.formUploadCaseImage(Integer.valueOf(caseImageList.get(currentIndex).getCaseID()), currentIndex, totaltSize, syncType);
        } else if (syncType == -1) {
            // Final stage: clicked is cleared so a new sync can start. Remaining cases or images
            // in the database bring up syncAlert to run the chain again; battery records are not
            // checked again here.
            clicked = 0;
            totaltSize = databaseHelper.getSubmitToServerCaseList().size();
            if (totaltSize > 0) {
                syncAlert();
            } else {
                totaltSize = databaseHelper.getCaseIdImageList().size();
                if (totaltSize > 0) {
                    syncAlert();
                } else {
                    CommomUtil.ShowLongToast(mContext, "All your cases has been successfully synced to server. Swipe down to refresh your list");
                    // Only when neither cases nor images remain does it delete submitted
                    // reallotted cases and close the progress dialog.
                    databaseHelper.deleteSubmittedReallottedCases();
                    CommomUtil.dismissProgressDialog();
                }
            }
        }
    }

    /**
     * Offers to run submitCaseToServer again when the final stage still finds pending cases or
     * images. The dialog has only an OK button.
     */
    void syncAlert() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.Sync));
        dialog.setMessage(getResources().getString(R.string.Sycnmessage));
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitCaseToServer();
            }
        });
        dialog.show();
    }

    /**
     * Yes copies the current fix into the case location fields. No leaves them empty, so the next
     * submit shows this dialog again.
     */
    private void askCaseLocation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle((getResources().getString(R.string.app_name)));
        builder.setMessage((getResources().getString(R.string.case_location_message)))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        tvLocLat.setText(tvCurrentLocLat.getText());
                        tvLocLon.setText(tvCurrentLocLon.getText());
                        Log.e("case location ", "yes:");
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Log.e("case location ", "No:");
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A field holding only spaces counts as empty, because the text is trimmed before its length
     * is checked.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() == 0;
    }

    /**
     * The camera and storage cases treat an empty grantResults, which a cancelled request returns,
     * like a grant, and then check the permission again before replaying onClick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1001: {
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showSnackBarPermissionMessage(R.string.permission);
                }
            }
            break;

            // Replays the stored button tap so the capture goes on after the grant. If view is
            // null, onClick skips the slot switch.
            case CommomUtil.REQUEST_CAMERA: {
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                } else {
                    if (CommomUtil.isCameraEnabled(mContext)) {
                        onClick(view);
                    }
                }
            }
            break;
            // This last case has no break and needs none; the storage grant replays the tap just
            // as the camera grant does.
            case CommomUtil.REQUEST_STORAGE: {
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                } else {
                    if (CommomUtil.isReadWritePermissionEnabled(mContext)) {
                        onClick(view);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates to this listener so the LocationManager no longer calls into a
        // destroyed activity.
        locationManager.removeUpdates(this);
    }

    @OnClick(R.id.btnBack)
    public void onBack() {
        // The dialog is not cancelable, so only Yes (finish without saving anything) or No closes
        // it. onBackPressed routes here, so the system back key shows it too.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.case_verifi_activity_back_pressed_alertbox_content)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CaseVerificationActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    public Uri getImageStorageFileUri(int catpureId) {
        // get the Uri

        //1. get the file instance
        File file = getImageStorageFile(catpureId, CaseID);
        // As a side effect, getImageStorageFile sets the imageFile and caseImageStorageDirectory
        // fields that the result handling relies on. The file is wrapped in a content URI under
        // the authority named in resources, so the camera app can write through it.
        return FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file);
    }

    /**
     * Creates the folder when it is missing and returns null if that fails. Capture id 1 names the
     * file "<caseId>_" plus a yyyyMMdd_HHmmss timestamp and ".jpg", so case 1234 gets 1234_
     * followed by date and time. Id 3 gives a VID_ .mp4 name, and any other id returns null
     * without touching imageFile.
     */
    private File getImageStorageFile(int catpureId, String caseId) {
        // create a directory pictures/LOS_CASE_IMAGES under external storage
        caseImageStorageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        //create a directory if it does not exist
        if (!caseImageStorageDirectory.exists()) {
            if (!caseImageStorageDirectory.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // 1 = image capture, 3 = video capture
        if (catpureId == 1) {
            imageFile = new File(caseImageStorageDirectory.getPath() + File.separator + caseId + "_" + timeStamp + ".jpg");
        } else if (catpureId == 3) {
            imageFile = new File(caseImageStorageDirectory.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        return imageFile;
    }

    @Override
    public void onClick(View v) {
        // The view is stored before the permission checks, so a later permission grant can replay
        // this exact tap.
        view = v;
        // Camera permission is checked before storage permission, and each missing one shows its
        // own message.
        if (CommomUtil.isCameraEnabled(mContext)) {
            if (CommomUtil.isReadWritePermissionEnabled(mContext)) {

                // A new timestamped path is built on every tap, before the location check, so a
                // rejected tap still moves imageFile to a new, unwritten path.
                imageUri = getImageStorageFileUri(CAPTURE_IMAGE_FIRST_POSITION);
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Below API 20 the URI is granted explicitly to every activity that can handle the
                // capture intent; from API 20 on, the grant flags on the intent are used instead.
                if (Build.VERSION.SDK_INT < 20) {
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(imageCaptureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                if (view != null) {
                    viewID = view.getId();
                    switch (viewID) {
                        case R.id.ivFirstImageBtn:
                            // Rejects a capture when both coordinates are "0.0", both empty or
                            // both "null". Mixed text such as lat "12.9" with an empty lon passes.
                            // The same test guards all four slots.
                            if ((tvCurrentLocLat.getText().toString().equalsIgnoreCase("0.0") && tvCurrentLocLon.getText().toString().equalsIgnoreCase("0.0")) ||
                                    (tvCurrentLocLat.getText().toString().isEmpty() && tvCurrentLocLon.getText().toString().isEmpty())
                                    || (tvCurrentLocLat.getText().toString().equalsIgnoreCase("null") && tvCurrentLocLon.getText().toString().equalsIgnoreCase("null"))) {
                                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_current_location_toast));
                            } else {
                                // The slot is recorded in the static field before launch, because
                                // onActivityResult chooses the branch from this value.
                                CAMERA_POSITION_VALUE = "1";
                                startActivityForResult(imageCaptureIntent, CAPTURE_IMAGE_FIRST_POSITION);
                            }
                            break;
                        case R.id.ivSecondImageBtn:
                            if ((tvCurrentLocLat.getText().toString().equalsIgnoreCase("0.0") && tvCurrentLocLon.getText().toString().equalsIgnoreCase("0.0")) ||
                                    (tvCurrentLocLat.getText().toString().isEmpty() && tvCurrentLocLon.getText().toString().isEmpty())
                                    || (tvCurrentLocLat.getText().toString().equalsIgnoreCase("null") && tvCurrentLocLon.getText().toString().equalsIgnoreCase("null"))) {
                                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_current_location_toast));
                            } else {
                                CAMERA_POSITION_VALUE = "2";
                                startActivityForResult(imageCaptureIntent, CAPTURE_IMAGE_SECOND_POSITION);
                            }
                            break;
                        case R.id.ivThirdImageBtn:
                            if ((tvCurrentLocLat.getText().toString().equalsIgnoreCase("0.0") && tvCurrentLocLon.getText().toString().equalsIgnoreCase("0.0")) ||
                                    (tvCurrentLocLat.getText().toString().isEmpty() && tvCurrentLocLon.getText().toString().isEmpty())
                                    || (tvCurrentLocLat.getText().toString().equalsIgnoreCase("null") && tvCurrentLocLon.getText().toString().equalsIgnoreCase("null"))) {
                                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_current_location_toast));
                            } else {
                                CAMERA_POSITION_VALUE = "3";
                                startActivityForResult(imageCaptureIntent, CAPTURE_IMAGE_THIRD_POSITION);
                            }
                            break;
                        case R.id.ivFourthImageBtn:
                            if ((tvCurrentLocLat.getText().toString().equalsIgnoreCase("0.0") && tvCurrentLocLon.getText().toString().equalsIgnoreCase("0.0")) ||
                                    (tvCurrentLocLat.getText().toString().isEmpty() && tvCurrentLocLon.getText().toString().isEmpty())
                                    || (tvCurrentLocLat.getText().toString().equalsIgnoreCase("null") && tvCurrentLocLon.getText().toString().equalsIgnoreCase("null"))) {
                                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_current_location_toast));
                            } else {
                                CAMERA_POSITION_VALUE = "4";
                                startActivityForResult(imageCaptureIntent, CAPTURE_IMAGE_FOURTH_POSITION);
                            }
                            break;
                        default:
                            break;
                    }
                }

            } else {
                showSnackBarPermissionMessage(R.string.permission_storage);
            }
        } else {
            showSnackBarPermissionMessage(R.string.permission_camera);
        }
    }

    /**
     * The camera's output file outlives this instance: it is kept here when the system recreates
     * the screen while the camera app is in the foreground.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putSerializable("imageFile", imageFile);
        outState.putSerializable("caseImageStorageDirectory", caseImageStorageDirectory);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the file fields saved above. CAMERA_POSITION_VALUE is not restored because it
        // is a static field.
        super.onRestoreInstanceState(savedInstanceState);
        imageUri = savedInstanceState.getParcelable("imageUri");
        imageFile = (File) savedInstanceState.getSerializable("imageFile");
        caseImageStorageDirectory = (File) savedInstanceState.getSerializable("caseImageStorageDirectory");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        try {
            // Branches on CAMERA_POSITION_VALUE rather than requestCode. A cancelled capture for
            // slots 1 to 4 matches no branch, so nothing happens.
            if (resultCode == RESULT_OK && CAMERA_POSITION_VALUE.equalsIgnoreCase("1")) {
                // CAPTURE_IMAGE_FIRST_POSITION
                imageScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        // Scans the path of imageUri, and the completion callback acts only when
                        // the scanned path matches it.
                        imageScanner.scanFile(imageUri.getPath(), null);
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (path.equals(imageUri.getPath())) {
                            imageScanner.disconnect();
                            CaseVerificationActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // BitMap is data structure of image file which store the image in memory
                                    bImageCaptured = true;
                                    // getBitmap reads the camera's file through imageUri before
                                    // saveResizeImage deletes and rewrites imageFile with the
                                    // stamped copy; previewCapturedImage then compresses that
                                    // copy. Slot 1 passes requestCode, which equals
                                    // CAPTURE_IMAGE_FIRST_POSITION.
                                    Bitmap bitmap = getBitmap(imageUri);
                                    saveResizeImage(bitmap, imageUri);
                                    getBaseContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                                    previewCapturedImage(imageUri, requestCode);
                                }
                            });
                        }
                    }
                });
                imageScanner.connect();
            } else if (resultCode == RESULT_OK && CAMERA_POSITION_VALUE.equalsIgnoreCase("2")) {
                // CAPTURE_IMAGE_SECOND_POSITION
                imageScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        imageScanner.scanFile(imageUri.getPath(), null);
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (path.equals(imageUri.getPath())) {
                            imageScanner.disconnect();
                            CaseVerificationActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // BitMap is data structure of image file which store the image in memory
                                    bImageCaptured = true;
                                    Bitmap bitmap = getBitmap(imageUri);
                                    saveResizeImage(bitmap, imageUri);
                                    getBaseContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                                    previewCapturedImage(imageUri, CAPTURE_IMAGE_SECOND_POSITION);
                                }
                            });
                        }
                    }
                });
                imageScanner.connect();
            } else if (resultCode == RESULT_OK && CAMERA_POSITION_VALUE.equalsIgnoreCase("3")) {
                // CAPTURE_IMAGE_THIRD_POSITION
                imageScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        imageScanner.scanFile(imageUri.getPath(), null);
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (path.equals(imageUri.getPath())) {
                            imageScanner.disconnect();
                            CaseVerificationActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // BitMap is data structure of image file which store the image in memory
                                    bImageCaptured = true;
                                    Bitmap bitmap = getBitmap(imageUri);
                                    saveResizeImage(bitmap, imageUri);
                                    getBaseContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                                    previewCapturedImage(imageUri, CAPTURE_IMAGE_THIRD_POSITION);
                                }
                            });
                        }
                    }
                });
                imageScanner.connect();
            } else if (resultCode == RESULT_OK && CAMERA_POSITION_VALUE.equalsIgnoreCase("4")) {
                //  CAPTURE_IMAGE_FOURTH_POSITION
                imageScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        imageScanner.scanFile(imageUri.getPath(), null);
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (path.equals(imageUri.getPath())) {
                            imageScanner.disconnect();
                            CaseVerificationActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    bImageCaptured = true;
                                    // BitMap is data structure of image file which store the image in memory
                                    Bitmap bitmap = getBitmap(imageUri);
                                    saveResizeImage(bitmap, imageUri);
                                    getBaseContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                                    previewCapturedImage(imageUri, CAPTURE_IMAGE_FOURTH_POSITION);
                                }
                            });
                        }
                    }
                });
                imageScanner.connect();
            } else if (resultCode == RESULT_OK && requestCode==CAPTURE_IMAGE_FIRST_POSITION && CAMERA_POSITION_VALUE.equalsIgnoreCase("null")) {
                // Reached with no photo pending and request code 1, so this is the
                // location-settings result: the current-location views are refreshed from the
                // stored strings.
                if (requestCode == CAPTURE_IMAGE_FIRST_POSITION) {
                    switch (resultCode) {
                        case RESULT_OK:
                            tvCurrentLocLat.setText(latitude);
                            tvCurrentLocLon.setText(longitude);
                            break;
                        case RESULT_CANCELED:
                            CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.permission_location));
                            break;
                        default:
                            break;
                    }
                }
            } else if (resultCode == RESULT_CANCELED && requestCode==CAPTURE_IMAGE_FIRST_POSITION && CAMERA_POSITION_VALUE.equalsIgnoreCase("null")) {
                // Location-settings dialog cancelled with no photo pending, so the location
                // permission message is shown.
                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.permission_location));
            }
        } catch (Exception ie) {
            // Exceptions thrown here are only printed. Work inside the posted runnables runs
            // later, outside this try.
            ie.printStackTrace();
        }
    }

    private boolean saveResizeImage(Bitmap originalImage, Uri imageUri) {
        // The existing file is deleted before the null check, so for a null bitmap the capture
        // file is removed and false is returned.
        File f = new File(imageFile.getAbsolutePath());
        if (f.exists()) {
            f.delete();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        boolean result = false;
        // A null bitmap, which getBitmap returns when it fails, writes nothing.
        if (originalImage == null) {
            return result;
        }
        // Re-encodes as JPEG at quality 100 into memory, then writes the bytes to the same path
        // that was just deleted.
        originalImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        File file = new File(f.getParentFile(), f.getName());
        try {
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(byteArray);
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The input bitmap is recycled whether the write succeeds or not, so the caller must
            // not use it afterwards.
            originalImage.recycle();
        }
        return result;
    }

    public void previewCapturedImage(Uri imagePath, int capturePosition) {
        try {
            // Produces a WEBP copy of at most 1024 by 1024 at quality 80 in the public Pictures
            // folder. On IOException imageFile keeps the stamped JPEG.
            imageFile = new Compressor(this)
                    .setMaxWidth(1024)
                    .setMaxHeight(1024)
                    .setQuality(80)
                    .setCompressFormat(Bitmap.CompressFormat.WEBP)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .compressToFile(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Moves the result into the case image folder under its own name; the return value of
        // renameTo is not checked.
        imageFile.renameTo(new File(caseImageStorageDirectory.getPath() + "/" + imageFile.getName()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The preview decodes the stamped image at imagePath at full size with default
            // options, not the compressed copy.
            InputStream in = getContentResolver().openInputStream(imagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (capturePosition == CAPTURE_IMAGE_FIRST_POSITION) {
                Log.e("image id", "1: " + capturePosition);
                ivFirstImage.setImageBitmap(bitmap);
            } else if (capturePosition == CAPTURE_IMAGE_SECOND_POSITION) {
                ivSecondImage.setImageBitmap(bitmap);
                Log.e("image id", "2: " + capturePosition);
            } else if (capturePosition == CAPTURE_IMAGE_THIRD_POSITION) {
                ivThirdImage.setImageBitmap(bitmap);
                Log.e("image id", "3: " + capturePosition);
            } else if (capturePosition == CAPTURE_IMAGE_FOURTH_POSITION) {
                ivFourthImage.setImageBitmap(bitmap);
                Log.e("image id", "4: " + capturePosition);
            }
            // The stored image path is the case folder plus the display name of imagePath, not the
            // compressed file's name.
            String imgName = getFileNameFromUri(imagePath);
            String ImageDatabyte = CommomUtil.getImageByteData(bitmap);
            String captureDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            File file = new File(caseImageStorageDirectory.getPath() + "/" + imgName);
            Log.d("ImageURI", file.getAbsolutePath());
            CaseImageRequest caseImageRequest = new CaseImageRequest();
            caseImageRequest.setCaseID(caseList.getCaseID());
            caseImageRequest.setCaseInfoId(caseList.getCaseInfoID());
            // Falls back to executive id "0" when no id is stored, unlike init, which defaults to
            // "".
            caseImageRequest.setExecutiveID(mPreferencesManager.getValue(PreferencesManager.PREF_EX_ID, "0"));
            caseImageRequest.setCaptureDate(captureDate);
            caseImageRequest.setImage(file.getAbsolutePath());
            // Image ID is the slot number 1 to 4. A retaken slot appends a second request with the
            // same ID rather than replacing the first.
            caseImageRequest.setImageID(String.valueOf(capturePosition));
            // Prefixes the trimmed loan number to the file name, so loan LN9 and file 1234_x.jpg
            // give LN9_1234_x.jpg.
            caseImageRequest.setImageName(tvLoanNumber.getText().toString().trim() + "_" + imgName);
            caseImageRequestList.add(caseImageRequest);
            Log.e("case image list", ": " + caseImageRequestList.size());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getFileNameFromUri(Uri uri) {
        // "DefaultName" is kept when the query returns no cursor or no rows.
        String fileName = "DefaultName";
        // A file URI gives its last path segment; any other scheme is asked for its
        // OpenableColumns display name, and the cursor is closed in finally.
        if (uri.getScheme().equals("file")) {
            fileName = uri.getLastPathSegment();
        } else {
            Cursor cursor = null;

            try {
                cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return fileName;
    }

    @SuppressLint("ResourceAsColor")
    private Bitmap getBitmap(Uri selectedImage) {
        Bitmap image = null;
        // Starts at 1 and grows until the sampled pixel count, width times height divided by the
        // factor squared, is at most 600000.
        int scaleFactor = 1;
        try {
            // Decode the image bounds first to pick a sample size that keeps it near 600000 pixels
            ContentResolver cr = getContentResolver();
            InputStream in = cr.openInputStream(selectedImage);
            final BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();
            // For a 4000x3000 photo (12000000 px) the loop stops at 5 (480000 px). The step below
            // goes back to 4, which gives 1000x750 = 750000 px, just above the target.
            while ((o.outWidth * o.outHeight) * (1 / Math.pow(scaleFactor, 2)) > 600000) {
                scaleFactor++;
            }
            in = cr.openInputStream(selectedImage);
            // An image of at most 600000 pixels, such as 800x600, keeps factor 1 and is decoded
            // unchanged.
            if (scaleFactor > 1) {
                scaleFactor--;
                // scale to max possible inSampleSize that still yields an image
                // larger than target
                BitmapFactory.Options options = new BitmapFactory.Options();
                // BitmapFactory rounds inSampleSize down to a power of two, so a factor of 3
                // decodes at 2 and the image ends up larger than the arithmetic above suggests.
                options.inSampleSize = scaleFactor;
                image = BitmapFactory.decodeStream(in, null, options);
                // resize to desired dimensions
                int height = image.getHeight();
                int width = image.getWidth();
                // Solves width/height = aspect with width*height = 600000. For 1000x750: y =
                // sqrt(600000 / 1.333) = 670.8 and x = 894.4, which yields a 894x670 bitmap, about
                // 598980 px.
                double y = Math.sqrt(600000 / (((double) width) / height));
                double x = (y / height) * width;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(image, (int) x, (int) y, true);
                image.recycle();
                image = scaledBitmap;
                System.gc();
            } else {
                image = BitmapFactory.decodeStream(in);
            }
            in.close();
            //Add the date time to the image before saving it to internal memory
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String dateTime = sdf.format(new Date()); // reading local time in the system
            float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            Bitmap.Config bitmapConfig = image.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // resource bitmaps are imutable,
            // so we need to convert it to mutable one
            Bitmap originalBitmap = image.copy(bitmapConfig, true);
            // The current-location text must parse as a double here; these parsed values become
            // latDouble/lngDouble, the coordinates submitted with the case.
            Double latVal = Double.valueOf(tvCurrentLocLat.getText().toString());
            Double lngVal = Double.valueOf(tvCurrentLocLon.getText().toString());
            Log.e("lat double", ": " + latVal);
            Log.e("lngVal double", ": " + lngVal);
            latDouble = latVal;
            lngDouble = lngVal;
            Log.e("lat double", "decimal: " + latDouble);
            Log.e("lngVal double", "decimal: " + lngDouble);
            Log.e("lat1", ":: " + latDouble);
            // Renders as "[lat, lng]" from the doubles, for example [12.97, 77.59].
            String latLngText = "[" + latDouble + "," + " " + lngDouble + "]";
            // financeName, loan number and verification type, for example a finance name, LN9 and
            // RV give "<finance name> LN9-RV".
            String caseText = financeName + " " + tvLoanNumber.getText() + "-" + verificationType;
            Log.e("finace name", ": " + caseText);
            // initialize canvas
            Canvas canvas = new Canvas(originalBitmap);
            // new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(255, 255, 255));
            // scale font size based on screen density
            paint.setTextSize((int) (14 * scale));
            paint.setShadowLayer(1f, 0f, 1f, Color.RED);
            // Below rectangle for capture image info
            Rect bounds = new Rect();
            // Every stamp is drawn in colorRed with a red shadow, at 14 times the screen density
            // in pixels, for example 28 px at density 2.
            paint.setColor(ContextCompat.getColor(this, R.color.colorRed));
            paint.getTextBounds("ACME", 0, "ACME".length(), bounds);
            // "ACME" is drawn with its baseline at (60, 60), near the top-left corner.
            int x = 60;
            int y = 60;
            canvas.drawText("ACME", x, y, paint);
            Rect acBounds = new Rect();
            paint.getTextBounds(latLngText, 0, latLngText.length(), acBounds);
            // The coordinates are centred horizontally, and their baseline is the image height
            // plus the text height minus 60.
            x = (originalBitmap.getWidth() - acBounds.width()) / 2;
            y = (originalBitmap.getHeight() + acBounds.height()) - 60;
            // latitude longitude
            canvas.drawText(latLngText, x, y, paint);
            paint.setTextSize((int) (14 * scale));
            int padding = 60;
            Rect dateBox = new Rect();
            // date time
            paint.setColor(ContextCompat.getColor(this, R.color.colorRed));
            paint.getTextBounds(dateTime, 0, dateTime.length(), dateBox);
            x = (originalBitmap.getWidth() - dateBox.width()) / 2;
            // The date line sits 60 px plus its own height above the bottom. With height 670 and
            // 30 px text the baseline is 580.
            y = (originalBitmap.getHeight() - dateBox.height() - padding);
            canvas.drawText(dateTime, x, y, paint);
            Rect type = new Rect();
            paint.setColor(ContextCompat.getColor(this, R.color.colorRed));
            paint.getTextBounds(caseText, 0, caseText.length(), type);
            x = (originalBitmap.getWidth() - type.width()) / 2;
            // The case text goes a further text height plus 60 above the date, so 580 becomes 490
            // in the example above.
            y = (y - type.height()) - padding;
            // finance name, loan number and verification type
            canvas.drawText(caseText, x, y, paint);
            return originalBitmap;
        } catch (IOException e) {
            // fall through and return null
        }
        // Reached only after an IOException; saveResizeImage then writes nothing.
        return null;

    }

    public Bitmap CheckOrientationAndRotate(Bitmap bitmap, String photoPath) {
        ExifInterface exif = null;
        try {
            // Reads the EXIF orientation from the file path. Only the 90, 180 and 270 rotations
            // change the bitmap; any other value, or an IOException, returns the input unchanged.
            exif = new ExifInterface(photoPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateImage(bitmap, 270);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Builds a new filtered bitmap rotated by the angle; the source bitmap is left as it is.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * These DataProvider callbacks are implemented with empty bodies, so the activity takes no
     * action on them.
     */
    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void setCaseList(CaseListResponse caseListResponse) {

    }

    @Override
    public void onSubmitResult(boolean bResult) {

    }

    @Override
    public void onCaseImageuploaded(boolean success) {
        // On success, asks listeners of the local "RefreshPage" broadcast to refresh and closes
        // the screen. On failure the screen stays, and the submit button no longer responds
        // because clickFirst is already false.
        if (success) {
            Intent intent = new Intent("RefreshPage");
            LocalBroadcastManager.getInstance(CaseVerificationActivity.this).sendBroadcast(intent);
            finish();
        }
    }

    //Location Part
    public Location getLocation() {
        try {
            // The network provider is preferred: when it is enabled, the GPS branch is never
            // entered.
            locationManager = (LocationManager) getBaseContext().getSystemService(LOCATION_SERVICE);
            if (locationManager != null) {
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            if (locationManager != null) {
                isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }
            // With both providers disabled, only a log line is written and no updates are
            // requested.
            if (!isGPSEnabled && !isNetworkEnabled) {
                Log.e("Network-GPS", "Disable");
            } else {
                this.canGetLocation = true;
                if (isNetworkEnabled) {
                    // Returns null before onLocationChanged is called when neither fine nor coarse
                    // permission is held; onResume calls this again after the grant.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return null;
                    }
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.e("Network", "Network");
                    if (locationManager != null) {
                        // Seeds the fix from the last known network location so the views fill in
                        // before the first update, which can take up to 20 seconds.
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = String.valueOf(location.getLatitude());
                            longitude = String.valueOf(location.getLongitude());
                            provider = LocationManager.NETWORK_PROVIDER;
                        }
                    }
                } else if (isGPSEnabled) {
                    // GPS updates are registered only while no location is held yet; a location
                    // kept from an earlier call skips the registration.
                    if (location == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.e("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (location != null) {
                                latitude = String.valueOf(location.getLatitude());
                                longitude = String.valueOf(location.getLongitude());
                                provider = LocationManager.GPS_PROVIDER;
                            }

                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pushes the seeded fix through the same path as a live update. A null location is ignored
        // there, so the views stay as they were.
        onLocationChanged(location);
        return location;
    }

    private void upadteLatLng() {
        // Called on every non-null fix: it stops the blinking label and shows the latest
        // coordinate strings.
        animation.cancel();
        tvFetchLocation.setAnimation(null);
        tvFetchLocation.setVisibility(TextView.INVISIBLE);
        tvCurrentLocLat.setText(latitude);
        tvCurrentLocLon.setText(longitude);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location changes nothing. Otherwise the strings, the views and both location
        // preferences are updated from the same fix.
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            upadteLatLng();
            mPreferencesManager = CommomUtil.getPerferencesInstance(this.getBaseContext());
            mPreferencesManager.setValue(PreferencesManager.PREF_LATITUDE, String.valueOf(location.getLatitude()));
            mPreferencesManager.setValue(PreferencesManager.PREF_LONGITUDE, String.valueOf(location.getLongitude()));
            if (!(mPreferencesManager.getBooleanValue(PreferencesManager.PREF_BATTERY_LOC, false))) {
                DataProvider.getInstance(this.getBaseContext());
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
