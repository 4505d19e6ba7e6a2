/*
 * Collects a new ad hoc verification case: applicant name, loan number, product, pincode, RV or BV
 * type, a comment and camera photos, then submits the case and its images through the shared
 * DataProvider. Location reaches the currentLat/currentLon text views from three sources: a
 * one-off GPSTracker fix at creation, "LatLong" broadcasts from the started LocationService, and a
 * fresh fix after the Play services settings dialog returns OK. Each capture is written to a
 * FileProvider file. onActivityResult then waits for a media scan, resizes the photo and
 * watermarks it with the text-view coordinates, overwrites the file, previews it and appends a
 * CaseImageRequest. Submit validates the form and needs at least one processed photo. It sends the
 * case with the coordinates rounded during the latest watermark, followed by the accumulated image
 * list.
 */
package com.miberio.acme.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.miberio.acme.R;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.service.LocationService;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.GPSTracker;
import com.miberio.acme.util.PreferencesManager;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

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

import static com.miberio.acme.util.PreferencesManager.PREF_EX_ID;
import static com.miberio.acme.util.PreferencesManager.PREF_LATITUDE;
import static com.miberio.acme.util.PreferencesManager.PREF_LONGITUDE;

/**
 * Acts as its own click listener for the three photo buttons and as the DataProvider listener; of
 * the listener callbacks, only onCaseImageuploaded has a body.
 */
public class AdhocNew extends Fragment implements View.OnClickListener, DataProvider.DataProviderListener {

    /**
     * Folder created under the public Pictures directory to hold capture files.
     */
    private static final String IMAGE_DIRECTORY_NAME = "LOS_CASE_IMAGES";
    /**
     * Request codes for the three photo slots; the same numbers become each CaseImageRequest's
     * ImageID and pick the ImageView in previewCapturedImage.
     */
    private static final int CAPTURE_IMAGE_FIRST_POSITION = 1;
    private static final int CAPTURE_IMAGE_SECOND_POSITION = 2;
    private static final int CAPTURE_IMAGE_THIRD_POSITION = 3;
    /**
     * Shares the value 1 with CAPTURE_IMAGE_FIRST_POSITION, so onActivityResult cannot tell a
     * settings result from a first-slot capture by request code alone and also checks
     * CAMERA_POSITION_VALUE.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    TextView currentLat, currentLon;
    Button ivFirstImageBtn, ivSecondImageBtn, ivThirdImageBtn, subBtn;
    EditText editCaseName, editLoanNumber, editPrdName, editPincode, editCaseId, editComment;
    ImageView ivFirstImage, ivSecondImage, ivThirdImage;
    ArrayList<CaseImageRequest> caseImageRequestList;
    CaseList caseList;
    PreferencesManager mPreferencesManager;
    /**
     * Fix read through GPSTracker; stored in preferences on submit, while the coordinates actually
     * submitted are latDouble/lngDouble.
     */
    Double latitudeGPS, longitudeGPS;
    DataProvider dataProvider;
    RadioGroup radioGroup;
    Context mContext;
    File caseImageStorageDirectory;
    File imageFile;


    View view;
    /**
     * Set once any capture finishes processing; submit requires it, so one photo is enough.
     */
    Boolean bImageCaptured = false;
    String verificationType;
    String financeName;
    String latitude = "";
    String longitude = "";
    /**
     * Coordinates rounded to five decimals in getBitmap from the text views during the latest
     * watermark; these, not latitudeGPS/longitudeGPS, are passed to SubmitCaseAdhoc.
     */
    double lngDouble;
    double latDouble;
    int viewID;
    /**
     * Guards submit: it becomes false when a submission starts and again when images upload, and
     * nothing in this class sets it back to true.
     */
    boolean clickFirst = true;
    /**
     * Prefix of capture file names; only read in this class, so first-slot files are named
     * 0_<yyyyMMdd_HHmmss>.jpg.
     */
    String CaseID = "0";
    String caseComment = "";
    private Uri imageUri;
    private MediaScannerConnection imageScanner;
    /**
     * Marker read by onActivityResult: "1" after launching the camera, "null" after location
     * permission is granted in onResume; being static, it is shared by every instance.
     */
    private static String CAMERA_POSITION_VALUE = "null";
    /**
     * Static, so each new instance replaces the client that showSettingDialog and onDestroyView
     * use.
     */
    private static GoogleApiClient mGoogleApiClient;
    GPSTracker gpsTracker;

    @BindView(R.id.question)
    Button question;
    Intent locationServiceIntent;

    public AdhocNew() {

    }

    /**
     * Inflates the form and finds its views, then runs setup in an order that matters:
     * getCurrentLocation writes into the coordinate views found above, init sets mContext and
     * dataProvider, which the submit listener and onClick use, and process attaches the photo
     * buttons.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_adhoc, container, false);
        currentLat = view.findViewById(R.id.tvCurrentLat);
        currentLon = view.findViewById(R.id.tvCurrentLon);
        ivFirstImageBtn = view.findViewById(R.id.imFirstImageBtn);
        ivSecondImageBtn = view.findViewById(R.id.imSecondImageBtn);
        ivThirdImageBtn = view.findViewById(R.id.imThirdImageBtn);
        editLoanNumber = view.findViewById(R.id.tvLoanNumber);
        editCaseName = view.findViewById(R.id.tvApplicantName);
        editPrdName = view.findViewById(R.id.tvProductVal);
        subBtn = view.findViewById(R.id.submit_btn);
        radioGroup = view.findViewById(R.id.radioGroup);
        ivFirstImage = view.findViewById(R.id.ivFirstImage);
        ivSecondImage = view.findViewById(R.id.imSecondImage);
        ivThirdImage = view.findViewById(R.id.imThirdImage);
        editPincode = view.findViewById(R.id.tvPinType);
        editComment=view.findViewById(R.id.caseCommentBox) ;

        initGoogleAPIClient();
        getCurrentLocation();
        init();
        process();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // verificationType stays null until one of the two buttons is checked; submit
                // rejects an unchecked group before reading it.
                if (checkedId == R.id.radioRV) {
                    verificationType = "RV";
                } else if (checkedId == R.id.radioBV) {
                    verificationType = "BV";
                }
            }
        });


        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a submission has started, further taps do nothing.
                if (clickFirst) {
                    // Checks run in order and stop at the first failure, which takes focus and
                    // shows its own message; isEmpty trims, so whitespace-only input counts as
                    // empty.
                    if (isEmpty(editCaseName)) {
                        editCaseName.requestFocus();
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_customer_name));
                    } else if (isEmpty(editLoanNumber)) {
                        editLoanNumber.requestFocus();
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_customer_loan_number));
                    } else if (isEmpty(editPrdName)) {
                        editPrdName.requestFocus();
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_product_name));
                    } else if (isEmpty(editPincode)) {
                        editPincode.requestFocus();
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_pincode));
                    } else if (editPincode.getText().toString().length() <= 5) {
                        editPincode.requestFocus();
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_invalid_pincode));
                    } else if (radioGroup.getCheckedRadioButtonId() == -1) {
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_verfication_type));
                    } else if(isEmpty(editComment)){
                        editComment.requestFocus();
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_commentbox_toast));
                    }else if (bImageCaptured) {
                        // Cleared before the requests go out, so a second tap cannot submit twice.
                        clickFirst = false;
                        String comment = editComment.getText().toString();
                        String casename = editCaseName.getText().toString();
                        String productName = editPrdName.getText().toString();
                        String loanNumber = editLoanNumber.getText().toString();
                        String pinCode = editPincode.getText().toString();

                        // String.valueOf stores the text "null" when no GPSTracker fix was read.
                        mPreferencesManager.setValue(PREF_LATITUDE, String.valueOf(latitudeGPS));
                        mPreferencesManager.setValue(PREF_LONGITUDE, String.valueOf(longitudeGPS));
                        caseComment=editComment.getText().toString();
                        // Case IDs are sent as "0". The image upload starts right after this call
                        // without waiting for its result, and only onCaseImageuploaded reacts to
                        // an outcome.
                        dataProvider.SubmitCaseAdhoc("0", "0",comment , String.valueOf(latDouble), String.valueOf(lngDouble), verificationType, loanNumber, casename, productName, pinCode);
                        dataProvider.uploadCaseImage(caseImageRequestList);
                    } else {
                        CommomUtil.dismissProgressDialog();
                        Toast.makeText(getActivity(), R.string.case_verifi_activity_image_selecting_toast, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }
    /**
     * Checks location permission on every resume. On grant it resets CAMERA_POSITION_VALUE and
     * starts the settings check; on denial it shows a snackbar that links to app settings.
     */
    @Override
    public void onResume() {
        super.onResume();

        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Info")
                .setSettingsDialogTitle("Warning");

        Permissions.check(getContext(), permissions, "ACME requires location permission to do further.", options, new PermissionHandler() {
            @Override
            public void onGranted() {
                // Resets the marker so a later REQUEST_CHECK_SETTINGS result is handled as a
                // settings result, not as a capture.
                CAMERA_POSITION_VALUE = "null";
                doProcess();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                showSnackBarPermissionMessage(R.string.permission);
            }
        });
    }

    private boolean isEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }


    /**
     * Starts connecting the location API client; onDestroyView disconnects it.
     */
    private void initGoogleAPIClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Must run after the layout is inflated, because ButterKnife binds question from view. It must
     * also run before any click, since mContext, mPreferencesManager and dataProvider are set
     * here. latLongReceiver registration and the LocationService start are both undone in
     * onDestroyView.
     */
    private void init() {
        mContext = getActivity();
        ButterKnife.bind(this, view);
        mPreferencesManager = CommomUtil.getPerferencesInstance(mContext);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(latLongReceiver, new IntentFilter("LatLong"));
        caseImageRequestList = new ArrayList<>();
        locationServiceIntent = new Intent(mContext, LocationService.class);
        mContext.startService(locationServiceIntent);
        question.setVisibility(View.GONE);
        dataProvider = DataProvider.getInstance(mContext);
        // Makes this fragment the listener of the shared DataProvider instance, so its callbacks
        // arrive here.
        dataProvider.setOnDataProviderListener(this);


    }

    /**
     * Releases what init and initGoogleAPIClient start for this view: the "LatLong" receiver, the
     * location service and the settings client.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(latLongReceiver);
        mContext.stopService(locationServiceIntent);
        mGoogleApiClient.disconnect();
    }

    /**
     * Reads a single fix at creation; when canGetLocation is false the fields stay null and the
     * views keep their layout text.
     */
    private void getCurrentLocation() {
        gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.canGetLocation()) {

            latitudeGPS = gpsTracker.getLatitude();
            longitudeGPS = gpsTracker.getLongitude();
            currentLat.setText(String.valueOf(latitudeGPS));
            currentLon.setText(String.valueOf(longitudeGPS));

        }
    }

    /**
     * All three buttons share onClick, which tells them apart by view id.
     */
    private void process() {
        ivFirstImageBtn.setOnClickListener(this);
        ivSecondImageBtn.setOnClickListener(this);
        ivThirdImageBtn.setOnClickListener(this);
    }

    /**
     * Checks camera, then storage permission, prepares a capture file and its Uri, then launches
     * the camera only if the coordinate views hold a usable location.
     */
    @Override
    public void onClick(View v) {
        // Overwrites the root view field with the clicked button; after any click, view no longer
        // refers to the inflated layout.
        this.view = v;
        if (CommomUtil.isCameraEnabled(mContext)) {

            if (CommomUtil.isReadWritePermissionEnabled(mContext)) {
                // Always uses the first-slot type, so every button gets a <CaseID>_<timestamp>.jpg
                // file; imageUri and imageFile point to this capture until the next click.
                imageUri = getImageStorageFileUri(CAPTURE_IMAGE_FIRST_POSITION);
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                // Below API 20 the read and write grant is given explicitly to each package that
                // can handle the capture intent; on newer levels the flags on the intent carry it.
                if (Build.VERSION.SDK_INT < 20) {

                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                if (view != null) {
                    viewID = view.getId();
                    switch (viewID) {
                        case R.id.imFirstImageBtn:
                            // Refuses to launch when both views read "0.0", both are empty, or
                            // both read "null" ignoring case; a mixed pair such as "0.0" and
                            // "77.5" passes. The watermark later parses these texts as numbers.
                            if ((currentLat.getText().toString().equalsIgnoreCase("0.0") && currentLon.getText().toString().equalsIgnoreCase("0.0")) || (currentLat.getText().toString().isEmpty() && currentLon.getText().toString().isEmpty()) || (currentLat.getText().toString().equalsIgnoreCase("null") && currentLon.getText().toString().equalsIgnoreCase("null"))) {
                                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_current_location_toast));
                            } else {
                                Log.e("camera is eanbled", "1: ");
                                // Marks the coming result as a capture for onActivityResult; the
                                // slot itself travels as the request code.
                                CAMERA_POSITION_VALUE = "1";
                                startActivityForResult(captureIntent, CAPTURE_IMAGE_FIRST_POSITION);
                            }
                            break;
                        case R.id.imSecondImageBtn:
                            if ((currentLat.getText().toString().equalsIgnoreCase("0.0") && currentLon.getText().toString().equalsIgnoreCase("0.0")) || (currentLat.getText().toString().isEmpty() && currentLon.getText().toString().isEmpty()) || (currentLat.getText().toString().equalsIgnoreCase("null") && currentLon.getText().toString().equalsIgnoreCase("null"))) {
                                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_current_location_toast));
                            } else {
                                Log.e("camera is eanbled", "2: ");
                                CAMERA_POSITION_VALUE = "1";
                                startActivityForResult(captureIntent, CAPTURE_IMAGE_SECOND_POSITION);
                            }
                            break;
                        case R.id.imThirdImageBtn:
                            if ((currentLat.getText().toString().equalsIgnoreCase("0.0") && currentLon.getText().toString().equalsIgnoreCase("0.0")) || (currentLat.getText().toString().isEmpty() && currentLon.getText().toString().isEmpty()) || (currentLat.getText().toString().equalsIgnoreCase("null") && currentLon.getText().toString().equalsIgnoreCase("null"))) {
                                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_current_location_toast));
                            } else {
                                Log.e("camera is eanbled", "3: ");
                                CAMERA_POSITION_VALUE = "1";
                                startActivityForResult(captureIntent, CAPTURE_IMAGE_THIRD_POSITION);
                            }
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
     * Shows a long, multi-line snackbar on the activity content view whose action opens this
     * package's app details settings screen.
     */
    private void showSnackBarPermissionMessage(int message) {

        Snackbar snackbar = Snackbar
                .make(getActivity().findViewById(android.R.id.content), getString(message), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.snack_bar_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Show the app settings screen
                        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        appSettings.setData(Uri.parse("package:com.miberio.acme"));
                        startActivity(appSettings);
                    }
                });
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setSingleLine(false);
        snackbar.show();
    }


    /**
     * Returns a content Uri under the configured FileProvider authority for the capture file of
     * the given type.
     */
    public Uri getImageStorageFileUri(int imageType) {
        return FileProvider.getUriForFile(getActivity(), getString(R.string.file_provider_authority),
                getImageStorageFile(imageType, CaseID));
    }

    /**
     * Makes sure Pictures/LOS_CASE_IMAGES exists and names a file with a yyyyMMdd_HHmmss stamp:
     * type 1 gives <ID>_<stamp>.jpg and type 3 gives VID_<stamp>.mp4. It returns null for type 2,
     * any other value, or a folder that cannot be created. The chosen file is also kept in
     * imageFile, which saveResizeImage later overwrites.
     */
    private File getImageStorageFile(int imageType, String ID) {

        caseImageStorageDirectory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        if (!caseImageStorageDirectory.exists() && !caseImageStorageDirectory.mkdirs()) {
            Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                    + IMAGE_DIRECTORY_NAME + " directory");
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String date = format.format(new Date());
        switch (imageType) {
            case CAPTURE_IMAGE_FIRST_POSITION:
                imageFile = new File(caseImageStorageDirectory.getPath() + File.separator + ID + "_" + date + ".jpg");
                break;
            case CAPTURE_IMAGE_THIRD_POSITION:
                imageFile = new File(caseImageStorageDirectory.getPath() + File.separator + "VID_" + date + ".mp4");
                break;
            default:
                return null;
        }
        return imageFile;
    }

    /**
     * This and the next three callbacks, through setCaseList, have empty bodies, so their results
     * are not acted on here.
     */
    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onSubmitResult(boolean status) {

    }

    @Override
    public void onSubmintCaseResult(int counter, int size, int caseFlag) {

    }

    @Override
    public void setCaseList(CaseListResponse caseListResponse) {

    }

    /**
     * On success, broadcasts "RefreshDashboard" locally and keeps submit disabled; a false status
     * changes nothing.
     */
    @Override
    public void onCaseImageuploaded(boolean status) {
        if (status) {
            clickFirst = false;
            Intent intent = new Intent("RefreshDashboard");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }
    // Receives latitude/longitude updates from the location service
    private BroadcastReceiver latLongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras are written straight into the views that onClick checks and getBitmap
            // parses.
            latitude = intent.getStringExtra("Latitude");
            longitude = intent.getStringExtra("Longitude");
            currentLat.setText(latitude);
            currentLon.setText(longitude);
        }
    };

    /**
     * Dispatches on resultCode, requestCode and CAMERA_POSITION_VALUE. An OK result with marker
     * "1" is a capture. An OK or cancelled REQUEST_CHECK_SETTINGS result with marker "null" comes
     * from the location settings dialog. Exceptions thrown directly in this method are printed and
     * swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == Activity.RESULT_OK && CAMERA_POSITION_VALUE.equalsIgnoreCase("1")) {
                // Processing waits until the capture path has been scanned; the scanner client
                // then posts the view work to the UI thread.
                imageScanner = new MediaScannerConnection(getActivity(), new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onScanCompleted(String path, Uri uri) {
                        // Only the scan of imageUri's own path continues the flow, and the
                        // connection is closed first.
                        if (path.equals(imageUri.getPath())) {
                            imageScanner.disconnect();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bImageCaptured = true;
                                    // Order matters. getBitmap builds the resized, watermarked
                                    // bitmap, and saveResizeImage writes it over imageFile and
                                    // recycles it. Only then does previewCapturedImage read the
                                    // file back, so both preview and upload carry the watermark.
                                    Bitmap thumbnail = getBitmap(imageUri);
                                    saveResizeImage(thumbnail, imageUri);
                                    // Asks the media scanner to pick up the rewritten file.
                                    getActivity().getBaseContext().sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            imageUri));
                                    previewCapturedImage(imageUri, requestCode);
                                }
                            });
                        }
                    }

                    // A scan can be requested only once the connection is up.
                    public void onMediaScannerConnected() {
                        imageScanner.scanFile(imageUri.getPath(), null);
                    }
                });
                imageScanner.connect();
            } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHECK_SETTINGS && CAMERA_POSITION_VALUE.equalsIgnoreCase("null")) {
                if (requestCode == REQUEST_CHECK_SETTINGS) {
                    // The enclosing condition already requires RESULT_OK, so the RESULT_OK case is
                    // taken: it reads a new fix into the coordinate views through a fresh
                    // GPSTracker.
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            gpsTracker = new GPSTracker(getActivity());
                            if (gpsTracker.canGetLocation()) {

                                latitudeGPS = gpsTracker.getLatitude();
                                longitudeGPS = gpsTracker.getLongitude();
                                currentLat.setText(String.valueOf(latitudeGPS));
                                currentLon.setText(String.valueOf(longitudeGPS));

                            }
                            break;
                        case Activity.RESULT_CANCELED:
                            CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.permission_location));
                            doProcess();
                            break;
                        case Activity.RESULT_FIRST_USER:
                            break;
                    }
                }
                doProcess();
            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CHECK_SETTINGS && CAMERA_POSITION_VALUE.equalsIgnoreCase("null")) {
                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.permission_location));
            }

            // Runs after every result, captures included, so each return here starts a new
            // location settings check.
            doProcess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the saved file at full size, shows it in the ImageView for slot imageClickPos and
     * appends an upload request built from it. Entries are only appended, so capturing again for
     * the same slot adds another request with the same ImageID. An IOException from opening or
     * closing the stream skips the request.
     */
    public void previewCapturedImage(Uri uri, int imageClickPos) {

        // bitmap factory
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        try {
            InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            if (imageClickPos == CAPTURE_IMAGE_FIRST_POSITION) {
                ivFirstImage.setImageBitmap(bitmap);
            } else if (imageClickPos == CAPTURE_IMAGE_SECOND_POSITION) {
                ivSecondImage.setImageBitmap(bitmap);
            } else if (imageClickPos == CAPTURE_IMAGE_THIRD_POSITION) {
                ivThirdImage.setImageBitmap(bitmap);
            }
            String fileName = getFileNameFromUri(uri);

            String image = CommomUtil.getImageByteData(bitmap);
            // Capture date uses yyyy-MM-dd HH:mm:ss, a different pattern from the file-name stamp.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String date = format.format(new Date());

            CaseImageRequest caseImageRequest = new CaseImageRequest();
            // Case and case-info IDs are fixed at "0", like the IDs sent by SubmitCaseAdhoc; the
            // executive ID falls back to "0" when the preference is missing.
            caseImageRequest.setCaseID("0");
            caseImageRequest.setCaseInfoId("0");
            caseImageRequest.setExecutiveID(mPreferencesManager.getValue(PREF_EX_ID, "0"));
            caseImageRequest.setCaptureDate(date);
            caseImageRequest.setImage(image);
            caseImageRequest.setImageID(String.valueOf(imageClickPos));
            // Uses the loan number text at capture time; for loan LN12 and file name F the result
            // is LN12_F, and later edits to the field do not rename it.
            caseImageRequest.setImageName(editLoanNumber.getText().toString() + "_" + fileName);
            caseImageRequestList.add(caseImageRequest);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * For a file Uri, returns the last path segment. Otherwise it queries DISPLAY_NAME from the
     * first row, falling back to "DefaultName" when no row comes back, and closes the cursor on
     * every path.
     */
    private String getFileNameFromUri(Uri uri) {
        String result;
        if (uri.getScheme().equals("file")) {
            result = uri.getLastPathSegment();
        } else {
            Cursor cursor = null;
            try {
                cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                } else {
                    result = "DefaultName";
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    // Location settings
    private void doProcess() {
        // Only entry to the settings check; called from onResume on grant and from
        // onActivityResult.
        showSettingDialog();
    }


    /**
     * Asks Play services whether device settings satisfy a high-accuracy request at 30 s with a 5
     * s fastest interval. On RESOLUTION_REQUIRED it shows the system dialog under request code
     * REQUEST_CHECK_SETTINGS. No location updates are requested in this class, so the intervals
     * only shape this check.
     */
    private void showSettingDialog() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // Asks for the dialog to be shown whenever a resolution is possible.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    /**
     * Writes scaledBitmap as a quality-100 JPEG over imageFile, the file picked by the latest
     * onClick. The bitmap is recycled in finally whether or not the write succeeds, so callers
     * must not use it afterwards. Returns true on a complete write and false on an IOException.
     */
    private boolean saveResizeImage(Bitmap scaledBitmap, Uri dataTempUri) {
        File realfile = new File(imageFile.getAbsolutePath());
        // Deletes the camera's original so the rewritten file replaces it at the same path.
        if (realfile.exists())
            realfile.delete();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        // Encodes into memory first, so the file is opened only after compression finishes.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        byte[] byteArrayBitmapStream = bytes.toByteArray();
        File newfile = new File(realfile.getParentFile(), realfile.getName());
        try {
            newfile.createNewFile();
            try (FileOutputStream out = new FileOutputStream(newfile)) {
                out.write(byteArrayBitmapStream);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            scaledBitmap.recycle();
        }
        return false;
    }

    /**
     * Loads the capture reduced to about 600000 pixels and draws a watermark on a mutable copy.
     * ACME goes at the top left, with centered heading, timestamp and rounded coordinates near the
     * bottom. Also stores the rounded coordinates in latDouble/lngDouble for submit, and returns
     * null on an IOException.
     */
    @SuppressLint("ResourceAsColor")
    private Bitmap getBitmap(Uri selectedImage) {
        InputStream input = null;
        int scale = 1;
        try {
            input = getActivity().getContentResolver().openInputStream(selectedImage);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            // Bounds-only decode reads width and height without allocating pixels; the consumed
            // stream is reopened below for the real decode.
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();

            // Grow the scale until the pixel count drops to at most 600000
            while (true) {
                double w = onlyBoundsOptions.outWidth * onlyBoundsOptions.outHeight * (1 / Math.pow(scale, 2));
                if (w > 600000)
                    scale++;
                else
                    break;

            }
        } catch (IOException e) {
            return null;
        }
        try {
            input = getActivity().getContentResolver().openInputStream(selectedImage);
            Bitmap bitmap = null;
            // The loop ends one step past the last scale that stays above the target, so stepping
            // back keeps the decode larger and the exact shrink happens afterwards. For 4000x3000
            // (12,000,000 px) the loop stops at 5 (480,000 px), and 4 decodes to 1000x750. The
            // decoder rounds inSampleSize down to a power of two, so 3 acts as 2.
            if (scale > 1) {
                scale--;
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = scale;
                Bitmap resizedBitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
                int height = resizedBitmap.getHeight();
                int width = resizedBitmap.getWidth();
                // Solves x*y = 600000 at the decoded aspect ratio: for 1000x750, y = sqrt(600000 /
                // 1.333) ≈ 670.8 and x = 670.8 / 750 * 1000 ≈ 894.4, giving 894x670, about 599,000
                // pixels.
                double y = Math.sqrt(600000
                        / (((double) width) / height));
                double x = (y / height) * width;
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedBitmap, (int) x, (int) y, true);
                resizedBitmap.recycle();
                bitmap = scaledBitmap;
                System.gc();
            } else {
                // Images already at or below 600000 pixels are decoded without resizing.
                bitmap = BitmapFactory.decodeStream(input);
            }
            input.close();

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            String date = format.format(new Date());
            float densityMultiplier = this.getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
            //The Bitmap we created earlier is immutable, let's create a mutable copy and work on it!
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            Bitmap newBitmap = bitmap.copy(bitmapConfig, true);

            //We prepare the value that we want to display: Coordinates
            // Both coordinate views must hold numeric text at this point, because Double.valueOf
            // throws NumberFormatException otherwise. That exception is not an IOException.
            Double lat = Double.valueOf(currentLat.getText().toString());
            Double lng = Double.valueOf(currentLon.getText().toString());
            // Round the coordinates to five decimal places
            long latVal = Math.round(lat * 100000);
            // For example, 12.9715987 becomes 1297160, then 12.9716.
            latDouble = latVal / 100000.0;
            long lonValue = Math.round(lng * 100000);
            lngDouble = lonValue / 100000.0;
            Log.e("lat1", ":: " + latDouble);

            // Drawn as, for example, [12.9716, 77.5946].
            String latAndLong = "[" + latDouble + ", " + lngDouble + "]";

            // Joins financeName, the loan number text and verificationType, e.g. "<financeName>
            // LN12-RV".
            String heading = financeName + " " + editLoanNumber.getText() + "-" + verificationType;
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // text color - white
            paint.setColor(Color.rgb(255, 255, 255));
            // text size in pixels
            int roundValue = (int) (16 * densityMultiplier);
            paint.setTextSize(roundValue);
            // text shadow
            paint.setShadowLayer(1f, 0f, 1f, Color.RED);

            Rect bounds = new Rect();
            String text = "ACME";
            paint.setColor(ContextCompat.getColor(mContext, R.color.colorRed));
            paint.getTextBounds(text, 0, text.length(), bounds);
            // ACME sits 60 px from the left, with its baseline 60 px from the top.
            int textX = 60;
            int textY = 60;

            canvas.drawText(text, textX, textY, paint);

            // draw the coordinates centered horizontally
            Rect latLongBounds = new Rect();
            paint.getTextBounds(latAndLong, 0, latAndLong.length(), latLongBounds);
            // Centered horizontally; for a 670 px tall image and 30 px tall text, the baseline is
            // at 670 + 30 − 60 = 640.
            int latLongX = (newBitmap.getWidth() - latLongBounds.width()) / 2;
            int latLongY = (newBitmap.getHeight() + latLongBounds.height()) - 60;

            canvas.drawText(latAndLong, latLongX, latLongY, paint);

            // The smaller 14 dp size also stays in effect for the heading drawn after the date.
            paint.setTextSize((int) (14 * densityMultiplier));
            Rect dateBounds = new Rect();
            paint.setColor(ContextCompat.getColor(mContext, R.color.colorRed));
            paint.getTextBounds(date, 0, date.length(), dateBounds);
            int x = (newBitmap.getWidth() - dateBounds.width()) / 2;
            // The date sits above the coordinates: e.g. 670 − 26 − 60 = 584 for 26 px tall text.
            int y = (newBitmap.getHeight() - dateBounds.height()) - 60;

            canvas.drawText(date, x, y, paint);

            Rect headingBounds = new Rect();
            paint.setColor(ContextCompat.getColor(mContext, R.color.colorRed));
            paint.getTextBounds(heading, 0, heading.length(), headingBounds);
            int headingX = (newBitmap.getWidth() - headingBounds.width()) / 2;
            // The heading is stacked above the date by its own height plus 60 px, e.g. 584 − 26 −
            // 60 = 498.
            int headingY = (y - headingBounds.height()) - 60;

            canvas.drawText(heading, headingX, headingY, paint);
            return newBitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
