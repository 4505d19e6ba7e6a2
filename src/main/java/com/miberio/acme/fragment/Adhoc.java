/*
 * Collects an ad hoc case (applicant name, loan number, comment, up to three camera photos and the
 * device location) and uploads the photos through DataProvider. onCreateView takes a one-off GPS
 * reading, binds the views, registers a local "LatLong" receiver that feeds the latitude and
 * longitude strings, and starts LocationService. Each camera button goes through onClick, which
 * checks permissions, creates a FileProvider URI and launches the camera with the slot number as
 * request code. onActivityResult then scans the file, downscales it and stamps text on it in
 * getBitmap, overwrites the file, previews it and queues a CaseImageRequest. Submit validates the
 * form, writes the case ID into every queued request and uploads them. A successful upload closes
 * the submit gate.
 */
package com.miberio.acme.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miberio.acme.R;
import com.miberio.acme.activity.QuestionActivity;
import com.miberio.acme.dataProvider.DataProvider;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.model.response.CaseListResponse;
import com.miberio.acme.model.response.QuestionList;
import com.miberio.acme.service.LocationService;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.GPSTracker;
import com.miberio.acme.util.PreferencesManager;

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

/**
 * Acts as the click listener for the three camera buttons and as the DataProvider listener; of the
 * DataProvider callbacks, only onCaseImageuploaded has a body.
 */
public class Adhoc extends Fragment implements View.OnClickListener, DataProvider.DataProviderListener {

    /**
     * Slot numbers that do several jobs. Each is the startActivityForResult request code, returns
     * as requestCode to pick the preview ImageView, and is sent as the image ID.
     * getImageStorageFile also reads them as a type: 1 gives a .jpg path, 3 gives an .mp4 path and
     * 2 gives null.
     */
    private static final int CAPTURE_IMAGE_FIRST_POSITION = 1;
    private static final int CAPTURE_IMAGE_SECOND_POSITION = 2;
    private static final int CAPTURE_IMAGE_THIRD_POSITION = 3;
    /**
     * Subfolder created under the shared public Pictures directory to hold captured files.
     */
    private static final String IMAGE_DIRECTORY_NAME = "LOS_CASE_IMAGES";
    @BindView(R.id.ivFirstImage)
    ImageView ivFirstImage;
    @BindView(R.id.ivSecondImage)
    ImageView ivSecondImage;
    @BindView(R.id.ivThirdImage)
    ImageView ivThirdImage;
    @BindView(R.id.ivFirstImageBtn)
    Button ivFirstImageBtn;
    @BindView(R.id.ivSecondImageBtn)
    Button ivSecondImageBtn;
    @BindView(R.id.ivThirdImageBtn)
    Button ivThirdImageBtn;

    @BindView(R.id.caseCommentBox)
    EditText caseCommentBox;
    @BindView(R.id.tvApplicantName)
    EditText tvApplicantName;
    @BindView(R.id.tvLoanNumber)
    EditText tvLoanNumber;
    @BindView(R.id.tvSetCaseLocation)
    TextView tvSetCaseLocation;
    @BindView(R.id.tvLocLat)
    TextView tvLocLat;
    @BindView(R.id.tvLocLon)
    TextView tvLocLon;
    @BindView(R.id.tvAddType)
    TextView tvAddType;

    @BindView(R.id.question)
    Button question;


    @BindView(R.id.submit)
    Button submit;

    private final String TAG = Adhoc.class.getSimpleName();
    TextView currentLat, currentLon;
    EditText editTextCaseId;
    TextView textCaseID;
    /**
     * caseId is copied from the applicant-name field at submit time, and caseInfoId is set to "0"
     * there.
     */
    String caseId, caseInfoId;
    /**
     * Prefix of every captured image file name built in getImageStorageFileUri.
     */
    String CaseID;
    String caseComment = "", executiveId;
    /**
     * Coordinate strings written by latLongReceiver; getBitmap parses them to stamp the photo, and
     * the submit handler copies them into the location labels.
     */
    String latitude = "", longitude = "",locationRecdTime;
    String verificationType, financeName;
    Context mContext;
    PreferencesManager mPreferencesManager;
    double latDouble, lngDouble;
    /**
     * Becomes true after any capture has been processed; submit refuses to upload until then.
     */
    Boolean bImageCaptured = false;
    int viewID;
    /**
     * When true, submit also requires CommomUtil.isQuestionCompleted before uploading.
     */
    boolean isQuestionnaire = false;
    /**
     * One entry per processed capture, appended in previewCapturedImage. Entries are only ever
     * appended, so capturing the same slot twice queues two requests with the same image ID.
     */
    ArrayList<CaseImageRequest> caseImageRequestList;
    DataProvider dataProvider;
    ArrayList<QuestionList> questionList;

    Intent locationServiceIntent;

    File caseImageStorageDirectory, imageFile;

    /**
     * URI of the most recent capture target; each camera button press replaces it, so
     * onActivityResult always processes the file created by the latest press.
     */
    private Uri imageUri;
    private MediaScannerConnection imageScanner;
    /**
     * view holds the last clicked view so onRequestPermissionsResult can replay that click after a
     * grant.
     */
    View view, AdhocCaseView;

    /**
     * Submit gate: true until onCaseImageuploaded reports success, after which submit taps do
     * nothing.
     */
    boolean clickFirst = true;
    /**
     * Filled once in getCurrentLocation, and only when the tracker can provide a location;
     * otherwise they stay null.
     */
    Double latitudeGPS, longitudeGPS;
    GPSTracker gpsTracker;
    String READ = "1";
    String UNREAD = "0";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The order matters: init binds views against this inflated layout, and process attaches
        // listeners to those bound views, so neither can run before inflation.
        AdhocCaseView = inflater.inflate(R.layout.fragment_adhoc, container, false);
getCurrentLocation();
        init();
        process();

        return AdhocCaseView;

    }

    /**
     * Takes a single reading when the view is created; later updates arrive through
     * latLongReceiver instead.
     */
    private void getCurrentLocation() {

        gpsTracker = new GPSTracker(getActivity());

        if (gpsTracker.canGetLocation()) {
            latitudeGPS = gpsTracker.getLatitude();
            longitudeGPS = gpsTracker.getLongitude();
        }

    }


    /**
     * Binds the views and starts location tracking. The receiver is registered before the service
     * is started so the service's "LatLong" broadcasts have a listener; onDestroy undoes both.
     */
    private void init() {
        mContext = getActivity();
        ButterKnife.bind(this, AdhocCaseView);
        mPreferencesManager = CommomUtil.getPerferencesInstance(mContext);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(latLongReceiver,
                new IntentFilter("LatLong"));


        caseImageRequestList = new ArrayList<>();
        locationServiceIntent = new Intent(mContext, LocationService.class);

        mContext.startService(locationServiceIntent);




        // The questionnaire button starts hidden, so QuestionActivity can only be opened once
        // something makes it visible again.
        question.setVisibility(View.GONE);


        /**
         * Data provider initialization
         */
        dataProvider = DataProvider.getInstance(mContext);
        // Registers this fragment so upload results come back through onCaseImageuploaded.
        dataProvider.setOnDataProviderListener(this);


    }

    /**
     * Wires the button listeners; it must run after init, because ButterKnife.bind is what fills
     * these fields.
     */
    private void process() {
        ivFirstImageBtn.setOnClickListener(this);
        ivSecondImageBtn.setOnClickListener(this);
        ivThirdImageBtn.setOnClickListener(this);

        tvSetCaseLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });


        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ignores taps once an upload has succeeded.
                if(clickFirst) {

                    // The progress dialog is shown first. Every failing branch below dismisses it
                    // before its toast, while the upload branch leaves it showing.
                    CommomUtil.showProgressDialog(mContext, "Submitting Your Case ....");

                    // The checks run in order and only the first failing one is reported, so the
                    // user fixes one field per tap.
                    if (isEmpty(tvApplicantName)) {
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, "Case ID required");
                    } else if (isEmpty(tvApplicantName)) {
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, "Applicant name required");
                    } else if (isEmpty(tvLoanNumber)) {
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, "Loand number required");
                    } else if (isEmpty(caseCommentBox)) {
                        // The location labels are filled only in this branch, so the location
                        // check on a later tap reads whatever coordinates the receiver had stored
                        // at this moment.
                        tvLocLat.setText(latitude);
                        tvLocLon.setText(longitude);
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_commentbox_toast));
                    } else if (tvLocLat.getText().equals("") && tvLocLon.getText().equals("")) {
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_empty_location_toast));
                    } else if (isQuestionnaire && !CommomUtil.isQuestionCompleted) {
                        CommomUtil.dismissProgressDialog();
                        CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.case_verifi_activity_question_part_incomplete_toast));
                    } else {
                        if (bImageCaptured) {
                            // The case ID sent to the server is taken from the applicant-name
                            // field.
                            caseId = tvApplicantName.getText().toString();
                            caseInfoId = "0";
                            caseComment = caseCommentBox.getText().toString();



                            String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());


                            // Without connectivity the queued requests are kept, so a later tap
                            // can retry the upload.
                            if (CommomUtil.isConnectedToInternet(mContext)) {

                                // Captures are queued before a case ID exists, so the ID is
                                // written into every queued request here. For example, three
                                // photos followed by one submit give three requests with the same
                                // ID, passed in one uploadCaseImage call.
                                for(int i = 0; i<caseImageRequestList.size(); i++){
                                    caseImageRequestList.get(i).setCaseID(caseId);
                                }

                                dataProvider.uploadCaseImage(caseImageRequestList);

                            } else {
                                CommomUtil.dismissProgressDialog();
                                CommomUtil.ShowLongToast(mContext, getResources().getString(R.string.no_internet));
                            }
                        } else {
                            CommomUtil.dismissProgressDialog();
                            Toast.makeText(mContext, R.string.case_verifi_activity_image_selecting_toast, Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });

        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the question list and the shared answer list, so answers given earlier
                // appear again in QuestionActivity.
                Intent intent = new Intent(mContext, QuestionActivity.class);
                intent.putParcelableArrayListExtra("QuestionList", questionList);
                intent.putParcelableArrayListExtra("AnswerList",CommomUtil.answerArrayList);
                startActivity(intent);
            }
        });
    }


    /**
     * Trims first, so a field holding only spaces counts as empty.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() == 0;
    }

    /**
     * Callback method of camera and read/write permission request
     *
     * @param requestCode  Permission request code
     * @param permissions  Requested permission key, need to check which permission is requested using this
     * @param grantResults Accepted of denied result of that requested permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1002 is the camera request and 1003 the storage request. After a grant the permission is
        // checked again and the last click is replayed, so the capture starts without a second
        // tap. An empty grantResults array also goes on to the re-check.
        switch (requestCode) {
            case 1002:
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (CommomUtil.isCameraEnabled(mContext)) {
                        onClick(view);
                    }
                }
                break;

            case 1003:
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (CommomUtil.isReadWritePermissionEnabled(mContext)) {
                        onClick(view);
                    }
                }
                break;
        }
    }


    /**
     * Used to get the camera intent's output file path. Photo/video will be stored with this file path
     *
     * @param type Used to define that wheather it is image or video
     * @return return the selected file's URI
     */
    public Uri getImageStorageFileUri(int type) {
        // Wraps the file from getImageStorageFile in a content URI under the app's FileProvider
        // authority, so the camera app can write to it.
        return FileProvider.getUriForFile(mContext, getString(R.string.file_provider_authority), getImageStorageFile(type, CaseID));
    }

    /**
     * Used to create the directory inside specified path and return that directory's file variable
     *
     * @param type         Used to define that the tyoe is video or image
     * @param caseNameImId Used to get the name of the file
     * @return return the particular directory's file path
     */
    private File getImageStorageFile(int type, String caseNameImId) {
        // Uses the directory if it exists, or tries to create it; if both fail, it logs and
        // returns null.
        caseImageStorageDirectory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        if (caseImageStorageDirectory.exists() || caseImageStorageDirectory.mkdirs()) {
            // The timestamp resolves only to the second, so two captures with the same CaseID
            // within one second get the same file name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            switch (type) {
                case CAPTURE_IMAGE_FIRST_POSITION:
                    // The path is also kept in imageFile, which saveResizeImage later overwrites.
                    imageFile = new File(caseImageStorageDirectory.getPath() + File.separator + caseNameImId + "_" + timeStamp + ".jpg");
                    break;

                case CAPTURE_IMAGE_THIRD_POSITION:
                    imageFile = new File(caseImageStorageDirectory.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
                    break;

                default:
                    return null;
            }
        } else {
            Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
            return null;
        }

        return imageFile;
    }

    /**
     * Button click listener. Handle the camera button click events
     *
     * @param v Clicked button's view. Used to get the button type
     */
    @Override
    public void onClick(View v) {
        // Saved before the permission checks so a denied request can be replayed from
        // onRequestPermissionsResult.
        view = v;
        if (CommomUtil.isCameraEnabled(mContext)) {
            if (CommomUtil.isReadWritePermissionEnabled(mContext)) {

                // The type is fixed at the first slot, so every button gets a .jpg path; which
                // slot it is travels only through the request code.
                int type = CAPTURE_IMAGE_FIRST_POSITION;
                imageUri = getImageStorageFileUri(type);

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // On older releases, write and read access is granted explicitly to every activity
                // that can handle the capture intent; newer releases use flags on the intent
                // itself.
                if (Build.VERSION.SDK_INT < 20) {


                    List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                // If v is null, a URI is still created but no camera is launched, because the slot
                // comes from the view ID.
                if (v != null) {
                    viewID = v.getId();
                    switch (viewID) {

                        case R.id.ivFirstImageBtn:
                            startActivityForResult(cameraIntent, CAPTURE_IMAGE_FIRST_POSITION);
                            break;

                        case R.id.ivSecondImageBtn:
                            startActivityForResult(cameraIntent, CAPTURE_IMAGE_SECOND_POSITION);
                            break;

                        case R.id.ivThirdImageBtn:
                            startActivityForResult(cameraIntent, CAPTURE_IMAGE_THIRD_POSITION);
                            break;
                    }
                }

            } else {
                CommomUtil.ShowLongToast(mContext, mContext.getResources().getString(R.string.permission_storage));
            }

        } else {
            CommomUtil.ShowLongToast(mContext, mContext.getResources().getString(R.string.permission_camera));
        }
    }

    /**
     * After photo capture, scans the saved file and then stamps, saves and previews the image
     *
     * @param requestCode Image slot the capture was started for
     * @param resultCode  Capture success/fail
     * @param data        Result intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures are ignored, and any previous preview and queued request
        // stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The file is scanned first; the rest runs only when the scan reports the same
                // path. The scanner is disconnected there, and the work moves to the UI thread
                // because it updates ImageViews.
                imageScanner = new MediaScannerConnection(mContext,
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                                imageScanner.scanFile(imageUri.getPath(), null);
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                if (path.equals(imageUri.getPath())) {
                                    imageScanner.disconnect();
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The order matters. getBitmap builds the stamped
                                            // bitmap, saveResizeImage writes it over the captured
                                            // file, and previewCapturedImage then reads that file
                                            // back, so the preview and the upload both carry the
                                            // stamp.
                                            bImageCaptured = true;

                                            Bitmap bitmap = getBitmap(imageUri);

                                            saveResizeImage(bitmap, imageUri);
                                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                                            previewCapturedImage(imageUri, requestCode);

                                        }
                                    });
                                }
                            }
                        });

                imageScanner.connect();


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 over imageFile, the last path getImageStorageFile
     * created. It deletes any old file first and recycles the bitmap in finally, so callers must
     * not use the bitmap afterwards. It returns false on an IOException, and the caller ignores
     * the result.
     */
    private boolean saveResizeImage(Bitmap yourBitmap, Uri imageUri) {

        String imagePath = imageUri.getPath();

        File file = new File(imageFile.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        yourBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


        byte[] byteArray = bytes.toByteArray();

        File returndirectory = file.getParentFile();

        // Rebuilding the File from the parent and the name points at the same path as imageFile,
        // so the stamped image replaces the original capture.
        File filetemp = new File(returndirectory, file.getName());

        try {
            filetemp.createNewFile();
            try (FileOutputStream out = new FileOutputStream(filetemp)) {
                out.write(byteArray);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            yourBitmap.recycle();
        }
    }

    /**
     * Shows the captured image in its slot and queues it for upload
     *
     * @param fileUri     Specifed file URI
     * @param requestCode Image slot the capture was started for
     */
    public void previewCapturedImage(Uri fileUri, int requestCode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at full size; the file is already limited to about 1,350,000 pixels by
        // getBitmap.
        options.inSampleSize = 1;
        try {
            InputStream in = mContext.getContentResolver().openInputStream(fileUri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null,
                    options);
            in.close();
            // The request code picks the slot view; an unknown code shows nothing but the image is
            // still queued below.
            switch (requestCode) {
                case CAPTURE_IMAGE_FIRST_POSITION:
                    ivFirstImage.setImageBitmap(bitmap);
                    break;

                case CAPTURE_IMAGE_SECOND_POSITION:
                    ivSecondImage.setImageBitmap(bitmap);
                    break;

                case CAPTURE_IMAGE_THIRD_POSITION:
                    ivThirdImage.setImageBitmap(bitmap);
                    break;
            }
           String imageName = getFileNameFromUri(fileUri);

            //setting image and related data in Object so it can be uploaded later on.
            String imagebyte = CommomUtil.getImageByteData(bitmap);
            String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            CaseImageRequest caseImageRequest = new CaseImageRequest();
            // caseId is still null before the first submit; the submit handler overwrites it in
            // every queued request.
            caseImageRequest.setCaseID(caseId);
            // Falls back to "0" when no executive ID is stored.
            caseImageRequest.setExecutiveID(mPreferencesManager.getValue(mPreferencesManager.PREF_EX_ID, "0"));
            caseImageRequest.setCaptureDate(currentDate);
            caseImageRequest.setImage(imagebyte);
            // The image ID is the slot number as text, for example "2" for the second button.
            caseImageRequest.setImageID(String.valueOf(requestCode));
            caseImageRequest.setImageName(imageName);
            caseImageRequestList.add(caseImageRequest);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * For file URIs, the last path segment is used. Other URIs are queried for DISPLAY_NAME, and
     * "DefaultName" is used when the query returns no row. The cursor is closed in finally on
     * every path.
     */
    private String getFileNameFromUri(Uri uri) {
        String result;
        if (uri.getScheme().equals("file")) {
            result = uri.getLastPathSegment();
        } else {
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int uriColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                    result = cursor.getString(uriColumnIndex);
                    Log.i("name is", result);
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


    /**
     * Makes two passes over the stream: first it reads only the dimensions, then it decodes,
     * resizes to about 1,350,000 pixels, draws the text overlay onto a mutable copy and returns
     * it. It returns null on an IOException.
     */
    @SuppressLint("ResourceAsColor")
    private Bitmap getBitmap(Uri selectedImage) {
        ContentResolver resolver = mContext.getContentResolver();
        try {
            InputStream input = resolver.openInputStream(selectedImage);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();


            int originalWidth = onlyBoundsOptions.outWidth;
            int originalHeight = onlyBoundsOptions.outHeight;

            double x;

            // find the sample size that keeps the image at or below 1,350,000 pixels
            int scale = 1;
            while (true) {

                // Raises scale until width × height ÷ scale² is at or below 1,350,000. For 4000 ×
                // 3000 (12,000,000 pixels): scale 2 gives 3,000,000, still too many; scale 3 gives
                // 1,333,333, which stops the loop.
                if ((originalWidth * originalHeight * (1 / Math.pow(scale, 2))) > 1350000) {
                    scale++;

                } else {

                    Log.d(TAG, "scale = " + scale + ", orig-width: " + originalWidth + ",orig-height: " + originalHeight);

                    input = resolver.openInputStream(selectedImage);
                    Bitmap bitmap;
                    if (scale > 1) {
                        // Decodes one step coarser than the stopping scale, so the decoded bitmap
                        // is still above the limit and the exact rescale below only shrinks. In
                        // the 4000 × 3000 case scale becomes 2, which decodes to 2000 × 1500.
                        scale--;

                        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                        bitmapOptions.inSampleSize = scale;
                        bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);


                        int height = bitmap.getHeight();
                        int width = bitmap.getWidth();
                        Log.d(TAG, "1th scale operation dimenions - width: " + width + ", height: " + height);

                        // x is the target height and y the width, keeping the aspect ratio at
                        // about 1,350,000 pixels. For 2000 × 1500: x = √(1,350,000 ÷ 1.333) ≈
                        // 1006, y ≈ 1006 ÷ 1500 × 2000 ≈ 1341, giving roughly 1341 × 1006.
                        x = Math.sqrt(1350000 / ((double) width / height));
                        double y = (x / height) * width;


                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) y, (int) x, true);
                        bitmap.recycle();
                        bitmap = scaledBitmap;

                        System.gc();
                    } else {
                        // With scale 1 the image is already within the limit, so it is decoded
                        // without resizing.
                        bitmap = BitmapFactory.decodeStream(input);
                    }


                    input.close();

                    Date d = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String date = sdf.format(d);

                    float density = mContext.getResources().getDisplayMetrics().density;

                    // draw on a mutable copy of the decoded image
                    Bitmap.Config config = bitmap.getConfig();
                    // A mutable copy is drawn on, because Canvas needs a mutable bitmap. ARGB_8888
                    // is used when the source config is unknown.
                    Bitmap bmp = bitmap.copy(config == null ? Bitmap.Config.ARGB_8888 : config, true);

                    Double lat = Double.valueOf(latitude);
                    Double lng = Double.valueOf(longitude);
                    // round coordinates to five decimals
                    latDouble = Math.round(lat * 100000.0) / 100000.0;
                    lngDouble = Math.round(lng * 100000.0) / 100000.0;

                    String latLong =  "[" + latDouble + ", " + lngDouble + "]";
                    String company = financeName+" "+tvLoanNumber.getText()+"-"+verificationType;

// create a canvas where we can draw on
                    Canvas canvas = new Canvas(bmp);
// create an anti-aliased paint for the overlay text
                    Paint alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    alphaPaint.setColor(Color.rgb(255,255,255));
                    // Text size is 16 dp turned into pixels; at density 2.0 it is 32 px.
                    alphaPaint.setTextSize((int) (16 *density));
                    alphaPaint.setShadowLayer(1f, 0f, 1f, Color.RED);
                    Rect result = new Rect();

                    // watermark company name
                    alphaPaint.setColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    alphaPaint.getTextBounds("ACME", 0, "ACME".length(), result);
                         // Draws the fixed label with its baseline 60 px from the left and 60 px
                         // from the top.
                         canvas.drawText("ACME", 60, 60, alphaPaint);

                    Rect latLongBounds = new Rect();
                    alphaPaint.getTextBounds(latLong,0,latLong.length(),latLongBounds);

                    // Centred horizontally, with the baseline at the canvas height plus the text
                    // height minus 80. For a 1006 px height and 24 px text, the baseline is 950.
                    int latLongX = (canvas.getWidth() - latLongBounds.width()) / 2;
                    int latLongY = (canvas.getHeight()+latLongBounds.height())- 80;

                    canvas.drawText(latLong, latLongX, latLongY, alphaPaint);

                    // Date and company lines use 18 dp text.
                    alphaPaint.setTextSize((int) (18 *density));

                    Rect dateBounds = new Rect();
                    alphaPaint.setColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    alphaPaint.getTextBounds(date,0,date.length(),dateBounds);

                    int dateX = (canvas.getWidth() - dateBounds.width()) / 2;
                    // The date baseline sits its own height plus 60 px above the bottom, for
                    // example 1006 − 28 − 60 = 918.
                    int dateY = (canvas.getHeight()-dateBounds.height())- 60;

                    canvas.drawText(date, dateX, dateY, alphaPaint);

                    Rect companyBounds = new Rect();
                    alphaPaint.setColor(ContextCompat.getColor(mContext, R.color.colorRed));
                    alphaPaint.getTextBounds(company,0,company.length(),companyBounds);

                    int companyX = (canvas.getWidth() - companyBounds.width()) / 2;
                    // The company line is placed relative to the date, its height plus 60 px
                    // higher: 918 − 28 − 60 = 830 in the same example.
                    int companyY = dateY - companyBounds.height() - 60;

                    canvas.drawText(company, companyX, companyY, alphaPaint);


                    return bmp;

                }
            }

        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }


    @Override
    public void onError() {

    }

    @Override
    public void onSubmintCaseResult(int counter, int size, int caseFlag) {

    }



    @Override
    public void onCaseImageuploaded(boolean success) {

        // Only success closes the submit gate and tells the dashboard to refresh; on failure
        // clickFirst stays true, so submit can be tapped again.
        if (success) {

            clickFirst = false;
            Intent intent = new Intent("RefreshDashboard");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        }

    }

    @Override
    public void onSubmitResult(boolean b) {

    }

    @Override
    public void setCaseList(CaseListResponse caseListResponse) {

    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the host activity's title once the view exists.
        getActivity().setTitle("Menu 1");
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with init: it stops the location service and removes the receiver registered
        // there.
        mContext.stopService(locationServiceIntent);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(latLongReceiver);

    }

    /**
     * Stores the latest coordinate strings from LocationService's broadcast and shows the location
     * label. Either string can be null if its extra is absent.
     */
    private BroadcastReceiver latLongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            latitude = intent.getStringExtra("Latitude");
            longitude = intent.getStringExtra("Longitude");

            tvSetCaseLocation.setVisibility(View.VISIBLE);
        }
    };

}
