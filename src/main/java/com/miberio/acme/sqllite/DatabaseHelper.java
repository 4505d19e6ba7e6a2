/*
 * Keeps a local SQLite store on the device for verification cases, their photos, questionnaire
 * questions and answers, and location and battery readings, and hands stored rows back as request
 * and response model objects. One shared helper is created through getInstance; its constructor
 * opens or creates the database file and runs the CREATE TABLE statements in TBL_QRY when no file
 * exists yet. Most write methods take the connection from getWritableDatabase, change rows and
 * close it again, and the next call reopens it. Status columns carry the workflow: rows are marked
 * with a code such as 3 or 'N', later read back by that code for upload, and then deleted by id.
 * The executive id is read from preferences on each read and copied into every returned request
 * object.
 */
package com.miberio.acme.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.miberio.acme.model.request.Answer;
import com.miberio.acme.model.request.BatteryLocationRequest;
import com.miberio.acme.model.request.CaseImageRequest;
import com.miberio.acme.model.request.SubmitCaseRequest;
import com.miberio.acme.model.response.CaseList;
import com.miberio.acme.model.response.QuestionList;
import com.miberio.acme.util.CaseState;
import com.miberio.acme.util.CommomUtil;
import com.miberio.acme.util.PreferencesManager;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "ACME.db";
	/**
	 * Context from the constructor; createDatabase uses it to open the file and to reach
	 * preferences.
	 */
	private Context mContext;

	/**
	 * Static list that getLoanNumber refills; callers read it after that call returns, and every
	 * instance shares it.
	 */
	public static ArrayList<String> loanNumber = new ArrayList<>();


	/**
	 * The single instance handed out by getInstance; it is created on the first call and kept for
	 * the life of the process.
	 */
	private static DatabaseHelper sInstance;
	PreferencesManager mPreferencesManager;
	/**
	 * Static connection opened by createDatabase through the Context, separate from the one
	 * SQLiteOpenHelper manages for getWritableDatabase; only close() uses it after creation.
	 */
	private static SQLiteDatabase db;

	public static String ImageCountVal;
	/**
	 * Folder of the database file, built in the constructor from the package name; checkDbExists
	 * appends DATABASE_NAME to it.
	 */
	private static String DBPath = "";

	/**
	 * Set as a side effect of getImageCount to the row count it found, as a decimal string.
	 */
	public static String offlineImgCount;

	// Table Names
    private final String TBL_LocationBattery = "Location_Battery";
    private final String TBL_CaseList = "CaseList";
    private final String TBL_CaseListImages = "CaseListImages";
    private final String TBL_Questions = "Questions";
    private final String TBL_Answers = "Answers";


	// Table create statement
    private final String TBL_CaseList_Qry = "CREATE TABLE IF NOT EXISTS " + TBL_CaseList + " (" +
    		"CaseId INTEGER NOT NULL UNIQUE,"+//1
    		"CaseAllocateId TEXT, " +//2
    		"AdhocCase TEXT, " +//3
			"ImageCount TEXT, " +//4
			"CaseImageCount TEXT, " +//5
    		"Principle TEXT, " +//6
    		"VerificationType TEXT, " +//7
    		"LoanNumber TEXT, " +//8
    		"ApplicantName TEXT, " +//9
    		"LoanAmount TEXT, " +//10
    		"CaseComment TEXT, " +//11

    		"Product TEXT, " +//12
    		"AssetMake TEXT, " +//13
    		"AssetModel TEXT, " +//14
    		"Address TEXT, " +//15
    		"Pincode TEXT, " +//16
    		"CaseStatus INTEGER, " +//17
    		"Landmark TEXT, " +//18
    		"Latitude TEXT, " +//19
    		"Longitude TEXT, " +//20
    		"CurrentLatitude TEXT, " +//21
			"CurrentLongitude TEXT, " +//22
    		"InitiatedDateTime TEXT, " +//23

    		"AllocateDateTime TEXT, " +//24
    		"IsQuestionnaire TEXT DEFAULT 'N', " +//25
    		"CreatedDate TEXT, " +//26
			"SubmittedDate TEXT, " +//27
			"VerifiedLatitude TEXT, " +//28
			"VerifiedLongitude TEXT, " +//29
    		"PRIMARY KEY(CaseID)"+
    		");";


	/**
	 * The statements in TBL_LocationBattery_Qry, TBL_CaseListImages_Qry, TBL_Questions_Qry,
	 * TBL_Answers_Qry and TBL_CaseList_Qry repeat the literals in TBL_QRY, and createDatabase runs
	 * only TBL_QRY, so a schema change must be made there to take effect.
	 */
	private final String TBL_LocationBattery_Qry = "CREATE TABLE IF NOT EXISTS " + TBL_LocationBattery + " (" +
			"LbId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +//1
			"CaseId TEXT, " +//2
			"Latitude  TEXT, " +//3
			"Longitude TEXT, " +//4
			"BatteryLevel TEXT, " +//5
			"BatteryScale TEXT, " +//6
			"BatteryProvider TEXT, " +//7
			"Remarks TEXT, " +//8
			"BatterySts TEXT, " +//9
			"CaptureDate TEXT, " +//10
			"CaptureTime TEXT" +//11
			");";




	private final String TBL_CaseListImages_Qry = "CREATE TABLE IF NOT EXISTS " + TBL_CaseListImages + " (" +
			"CaseImageId INTEGER PRIMARY KEY AUTOINCREMENT," +//1
			"CaseId INTEGER NOT NULL," +//2
			"ImageNumber INTEGER NOT NULL," +//3
			"CaseAllocateId TEXT, " +//4

			"Image BLOB," +//5
			"ImageSts TEXT," +//6
			"CaseImageSts TEXT," +//7
			"ImageName TEXT," +//8
			"CaptureDate TEXT" +//9
			");";


	private final String TBL_Questions_Qry = "CREATE TABLE IF NOT EXISTS Questions(" +
			"Id  INTEGER NOT NULL, " +//1
			"Question  TEXT,  " +//2
			"Type  TEXT,  " +//3
			"Op1  TEXT,  " +//4
			"Op2  TEXT,  " +//5
			"Op3  TEXT,  " +//6
			"Op4  TEXT,  " +//7
			"Op5  TEXT,  " +//8
			"Op6  TEXT,  " +//9
			"Op7  TEXT,  " +//10
			"Op8  TEXT,  " +//11
			"Op9  TEXT,  " +//12
			"Op10  TEXT,  " +//13
			"QStatus  TEXT,  " +//14
			"SortOrder  INTEGER NOT NULL " +//15
			");";


	private final String TBL_Answers_Qry = "CREATE TABLE IF NOT EXISTS " + TBL_Answers + " (" +
			"Id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +//1
			"QId INTEGER NOT NULL, " +//2
			"CaseId TEXT, " +//3
			"Answer TEXT, " +//4
			"Chop1 TEXT, " +//5
			"Chop2 TEXT, " +//6
			"Chop3 TEXT, " +//7
			"Chop4 TEXT, " +//8
			"Chop5 TEXT, " +//9
			"Chop6 TEXT, " +//10
			"Chop7 TEXT, " +//11
			"Chop8 TEXT, " +//12
			"Chop9 TEXT, " +//13
			"Chop10 TEXT " +//14
			");";


	/**
	 * Run in this order by createDatabase, and only when checkDbExists finds no file; with IF NOT
	 * EXISTS a repeated statement does nothing. Questions has no key, so the table itself does not
	 * stop duplicate question rows.
	 */
	private final String TBL_QRY[]={
			"CREATE TABLE IF NOT EXISTS Location_Battery (LbId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, CaseId TEXT, Latitude  TEXT, Longitude TEXT, BatteryLevel TEXT, BatteryScale TEXT, BatteryProvider TEXT, Remarks TEXT, BatterySts TEXT, CaptureDate TEXT, CaptureTime TEXT);",
			"CREATE TABLE IF NOT EXISTS CaseList (CaseId INTEGER NOT NULL UNIQUE,CaseAllocateId TEXT, AdhocCase TEXT, ImageCount TEXT, CaseImageCount TEXT, Principle TEXT, VerificationType TEXT, LoanNumber TEXT, ApplicantName TEXT, LoanAmount TEXT, CaseComment TEXT, Product TEXT, AssetMake TEXT, AssetModel TEXT, Address TEXT, Pincode TEXT, CaseStatus INTEGER, Landmark TEXT, Latitude TEXT, Longitude TEXT, CurrentLatitude TEXT, CurrentLongitude TEXT, InitiatedDateTime TEXT, AllocateDateTime TEXT, IsQuestionnaire TEXT DEFAULT 'N', CreatedDate TEXT, SubmittedDate TEXT, VerifiedLatitude TEXT, VerifiedLongitude TEXT, PRIMARY KEY(CaseID));",
			"CREATE TABLE IF NOT EXISTS CaseListImages (CaseImageId INTEGER PRIMARY KEY AUTOINCREMENT,CaseId INTEGER NOT NULL,ImageNumber INTEGER NOT NULL,CaseAllocateId TEXT, Image BLOB,ImageSts TEXT,CaseImageSts TEXT,ImageName TEXT,CaptureDate TEXT);",
			"CREATE TABLE IF NOT EXISTS Questions(Id  INTEGER NOT NULL, Question  TEXT,  Type  TEXT,  Op1  TEXT,  Op2  TEXT,  Op3  TEXT,  Op4  TEXT,  Op5  TEXT,  Op6  TEXT,  Op7  TEXT,  Op8  TEXT,  Op9  TEXT,  Op10  TEXT,  QStatus  TEXT,  SortOrder  INTEGER NOT NULL );",
			"CREATE TABLE IF NOT EXISTS Answers (Id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, QId INTEGER NOT NULL, CaseId TEXT, Answer TEXT, Chop1 TEXT, Chop2 TEXT, Chop3 TEXT, Chop4 TEXT, Chop5 TEXT, Chop6 TEXT, Chop7 TEXT, Chop8 TEXT, Chop9 TEXT, Chop10 TEXT );",

    };
	/**
	 * Executive id from preferences, defaulting to "-1" when none is stored; the read methods
	 * refresh it before copying it into their results.
	 */
	String executiveId;


	/**
	 * Synchronized so that two threads on first use cannot both construct a helper; later calls
	 * return the same object and ignore the Context they pass.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DatabaseHelper(context);
		}
		return sInstance;
	}


	/**
	 * The constructor is public, so code that calls new directly gets a second helper that still
	 * runs createDatabase and replaces the static db field.
	 */
	public DatabaseHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// SDK_INT is an int compared here with 4.2, so any API level of 5 or more takes this
		// branch: it sets the path, loads preferences and creates the tables. Lower levels only
		// set the path.
		if (Build.VERSION.SDK_INT >= 4.2) {
			DBPath = "/data/data/" + context.getPackageName() + "/databases/";
			mContext = context;
			mPreferencesManager = CommomUtil.getPerferencesInstance(mContext);
			createDatabase();
		} else {
			DBPath = "/data/data/" + context.getPackageName() + "/databases/";
		}
		// Assigned again after the branch so that the else path, which skips the first assignment,
		// also keeps the Context.
		mContext = context;

	}

	/**
	 * Left empty because the tables are made by createDatabase; SQLiteOpenHelper still calls this
	 * on a new file, and with nothing here no table is created by that path.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		
	}

	/**
	 * DATABASE_VERSION is 1 and nothing runs here, so raising the version changes no schema;
	 * CREATE TABLE runs only when the file did not exist before.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
	}

	/**
	 * Any exception is swallowed, so a failure leaves db as it was, null on first run, and the
	 * constructor still finishes normally.
	 */
	private void createDatabase() {
		try {

			// Example: on a fresh install the read-only open in checkDbExists fails, it returns
			// false, and the else branch creates the file and all five tables; on later starts the
			// file is only opened.
			boolean mDbExist = checkDbExists();
			if (mDbExist) {
				db = mContext.openOrCreateDatabase(DATABASE_NAME, 0, null);
			} else {
				executiveId = mPreferencesManager.getValue(mPreferencesManager.PREF_EX_ID,"-1");
				db = mContext.openOrCreateDatabase(DATABASE_NAME, 0, null);
				for(String query:TBL_QRY){
					db.execSQL(query);
				}
			}
		} catch (Exception e) {

		}
	}


	/**
	 * Reports whether the file at DBPath + DATABASE_NAME can be opened read-only; a missing or
	 * unreadable file raises SQLiteException, which is logged and turns into false.
	 */
	private boolean checkDbExists() {
		SQLiteDatabase mDataBase = null;
		try {
			mDataBase = SQLiteDatabase.openDatabase(DBPath + DATABASE_NAME,
					null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		if (mDataBase != null) {
			// The probe connection is closed at once; it only answers whether the file opens.
			mDataBase.close();
		}
		return mDataBase != null ? true : false;
	}



	/**
	 * store  Location_Battery list
	 *
	 * @return id
	 */
	public long insertLocationBattery(BatteryLocationRequest batteryLocationRequest) {

		// executiveId is refreshed here but not stored in the row; getLocationBattery attaches it
		// again when reading.
		executiveId = mPreferencesManager.getValue(mPreferencesManager.PREF_EX_ID, "-1");

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("CaseId",  batteryLocationRequest.getCaseID());
		values.put("Longitude",  batteryLocationRequest.getLongitude());
		values.put("Latitude",  batteryLocationRequest.getLatitude());
		values.put("BatteryLevel",  batteryLocationRequest.getBatteryLevel());
		values.put("BatteryScale",  batteryLocationRequest.getBatteryScale());
		values.put("BatteryProvider",  batteryLocationRequest.getProvider());
		values.put("Remarks",  batteryLocationRequest.getRemarks());
		values.put("BatterySts",  batteryLocationRequest.getBatterySts());
		values.put("CaptureDate",  batteryLocationRequest.getCaptureDate());
		values.put("CaptureTime",  batteryLocationRequest.getCaptureTime());

		// Returns the new LbId from AUTOINCREMENT, or -1 if SQLite rejects the insert.
		long lastInsertedUniqueId = db.insert("Location_Battery", null, values);
		// Closing the helper's connection is safe for later calls because getWritableDatabase
		// reopens it when it is closed.
		db.close();
		return lastInsertedUniqueId;
	}


	/**
	 * get location and battery list
	 */
	public ArrayList<BatteryLocationRequest> getLocationBattery  () {

		// Only readings marked BatterySts 3, the value updateBatteryStatus writes, are returned;
		// new rows keep the status the request carried.
		ArrayList<BatteryLocationRequest> obj = new ArrayList<BatteryLocationRequest>();
		executiveId = mPreferencesManager.getValue(mPreferencesManager.PREF_EX_ID, "-1");

		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT  * FROM " + TBL_LocationBattery + " WHERE BatterySts = 3";
		Cursor c = db.rawQuery(selectQuery, null);
		BatteryLocationRequest locResponse ;
		if (c.moveToFirst()) {
			do {
				locResponse=new BatteryLocationRequest();
				// LbId goes out as a string so the caller can pass it back to
				// deleteLocationBattery or checkIsLBAvailable after an upload.
				locResponse.setLBID(String.valueOf(c.getInt((c.getColumnIndex("LbId")))));
				locResponse.setExecutiveID(executiveId);
				locResponse.setCaseID((c.getString(c.getColumnIndex("CaseId"))));
				locResponse.setRemarks((c.getString(c.getColumnIndex( "Remarks"))));
				locResponse.setBatterySts((c.getString(c.getColumnIndex("BatterySts"))));
				locResponse.setBatteryLevel((c.getString(c.getColumnIndex( "BatteryLevel"))));
				locResponse.setBatteryScale((c.getString(c.getColumnIndex( "BatteryScale"))));
				locResponse.setProvider((c.getString(c.getColumnIndex( "BatteryProvider"))));
				locResponse.setCaptureDate((c.getString(c.getColumnIndex( "CaptureDate"))));
				locResponse.setCaptureTime((c.getString(c.getColumnIndex( "CaptureTime"))));
				locResponse.setLatitude((c.getString(c.getColumnIndex( "Latitude"))));
				locResponse.setLongitude((c.getString(c.getColumnIndex( "Longitude"))));
				obj.add(locResponse);
			} while (c.moveToNext());
		}
		// The connection is closed before the cursor; the rows needed are already copied into obj.
		db.close();
		c.close();

		return obj;

	}

	/**
	 * delete location and battery
	 */
	public void deleteLocationBattery(String id) {
		// Removes at most one reading because LbId is the primary key; an id not in the table
		// deletes nothing and raises no error.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TBL_LocationBattery, "LbId = ?",
				new String[] { id });
		db.close();
	}


	/**
	 * delete location and battery Caseid
	 */
	public void deleteLocationBatteryCaseId(String CaseId) {
		// Removes every reading tied to the case; updateCaseStatus(int,int) calls this before
		// deleting the case row.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TBL_LocationBattery, "CaseId = ?",
				new String[] { CaseId });
		db.close();
	}

	/**
	 * delete Images by Caseid
	 */
	public void deleteImagesByCaseId(String CaseId) {
		// Removes all images of the case whatever their ImageSts or CaseImageSts.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TBL_CaseListImages, "CaseId = ?",
				new String[] { CaseId });
		db.close();
	}



	/**
	 * Check Location_Battery Available
	 */
	public boolean checkIsLBAvailable(String LBid) {
		// True when a row with this LbId exists; the query reads only the LbId column because only
		// the count is used.
		boolean checkTrue;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.query(TBL_LocationBattery, new String[] { "LbId"}, "LbId = ?", new String[] { LBid }, null, null, null);
		if(c.getCount() > 0){
			checkTrue=true;
		}else{
			checkTrue=false;
		}
		c.close();
		db.close();
		return checkTrue;
	}



	/**
	 * store  CaseList list
	 *
	 * @return id
	 */
	public long insertCaseList(ArrayList<CaseList> caselistInfoResponse, String IsQuestionnaire) {

		// Inserts each case whose CaseId is not already stored and leaves existing rows as they
		// are, so repeating the same list adds nothing.
		SQLiteDatabase db = this.getWritableDatabase();
		// Stays 0 when every case already exists or the list is empty; otherwise it holds the row
		// id of the last insert, or -1 if that insert failed.
		long lastInsertedUniqueId = 0;

		for (int i = 0; i < caselistInfoResponse.size(); i++) {

			ContentValues values = new ContentValues();

			// getCaseID must hold a decimal integer: Integer.valueOf throws NumberFormatException
			// otherwise, and the rows inserted before that point stay in the table.
			if(!isCaseExists(Integer.valueOf(caselistInfoResponse.get(i).getCaseID()))){


					CaseList caselistInfo = caselistInfoResponse.get(i);
					values.put("CaseId", caselistInfo.getCaseID());
					values.put("CaseAllocateId", caselistInfo.getCaseInfoID());
					values.put("ImageCount", caselistInfo.getImageCount());
					values.put("CaseImageCount", caselistInfo.getCaseImageCount());
					values.put("Principle", caselistInfo.getPrinciple());
					values.put("VerificationType", caselistInfo.getVerificationType());
					values.put("LoanNumber", caselistInfo.getLoanNumber());
					values.put("ApplicantName", caselistInfo.getApplicantName());
					values.put("LoanAmount", caselistInfo.getLoanAmount());
					values.put("CaseComment", caselistInfo.getCaseComment());
					values.put("Product", caselistInfo.getProduct());
					values.put("AssetMake", caselistInfo.getAssetMake());
					values.put("AssetModel", caselistInfo.getAssetModel());
					values.put("Address", caselistInfo.getAddress());
					values.put("Pincode", caselistInfo.getPincode());
					values.put("CaseStatus", caselistInfo.getCaseStatus());
					values.put("Landmark", caselistInfo.getLandmark());
					values.put("Longitude", caselistInfo.getLongitude());
					values.put("Latitude", caselistInfo.getLatitude());
					values.put("VerifiedLatitude", caselistInfo.getSubmitted_lat());
					values.put("VerifiedLongitude", caselistInfo.getSubmitted_lng());
					values.put("InitiatedDateTime", caselistInfo.getInitiatedDateTime());
					values.put("AllocateDateTime", caselistInfo.getAllocate_date_time());
					// CreatedDate records the time of storing on the device, as the millisecond
					// value from CommomUtil written as a string.
					values.put("CreatedDate", String.valueOf(CommomUtil.getCurrentTimeMill()));
					// A null flag is stored as "N", matching the column default.
					values.put("IsQuestionnaire", (IsQuestionnaire==null?"N":IsQuestionnaire));

					// insert row
					lastInsertedUniqueId = db.insert("CaseList", null, values);

			}

		}

		db.close();

		return lastInsertedUniqueId;
	}


	/**
	 * check answers available for given caseid
	 */
	public String isQuestionAvailable( int caseId ) {
		// Returns the stored IsQuestionnaire flag of the case, or "N" when no row matches;
		// submitCaseData sets it to "Y" or "N".
		SQLiteDatabase db = this.getReadableDatabase();
		// caseId is an int, so concatenating it into the SQL yields only a number.
		String selectQuery = "SELECT IsQuestionnaire FROM " + TBL_CaseList + " WHERE CaseId = " + caseId;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			String str=cursor.getString(cursor.getColumnIndex("IsQuestionnaire"));
			cursor.close();
			return str;
		}
		cursor.close();
		return "N";
	}


	public int getAllottedCaseCount() {

		// Counts cases with CaseStatus 2, the same set getCaseList returns for ALLOTTED.
		String selectQuery = "SELECT  * FROM " + TBL_CaseList + String.format(" WHERE %s IN (%s)", "CaseStatus", "2");
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int getSubmittedCaseCount() {

		// Counts cases with status 4, 0 or 3; getCaseList for SUBMITTED lists only 0 and 3, so
		// this count can exceed that list's size.
		String selectQuery = "SELECT  * FROM " + TBL_CaseList + String.format(" WHERE %s IN (%s)", "CaseStatus", "4,0,3");
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		int count = cursor.getCount();
		cursor.close();
		return count;
	}


	/**
	 * Submission of Case Data
	 */
	public long submitCaseData(SubmitCaseRequest submitCaseRequest) {
		// Holds the number of rows the update changed, 1 when the case exists; it stays 0 when the
		// case is not stored, and then no answers are written.
		long lastInsertedUniqueId = 0;
		if(isCaseExists(Integer.valueOf(submitCaseRequest.getCaseID()))){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("CaseComment", submitCaseRequest.getCaseComment());
			// Reads the static CommomUtil.isQuestionCompleted flag, so callers must set it for
			// this case before calling.
			values.put("IsQuestionnaire", CommomUtil.isQuestionCompleted?"Y":"N");
			values.put("VerifiedLatitude", submitCaseRequest.getLatitude());
			values.put("VerifiedLongitude", submitCaseRequest.getLongitude());
			values.put("SubmittedDate", submitCaseRequest.getSubmittedDate());
			// The status is written as the string form of CaseState.WAITING's code.
			values.put("CaseStatus",String.valueOf( CaseState.WAITING.getcaseState()));
			// updating row
			lastInsertedUniqueId = db.update("CaseList", values, "CaseId = ?",
					new String[] { String.valueOf(submitCaseRequest.getCaseID()) });

			// The case row is updated first and the answers appended after, each under the case
			// id; answer rows already stored for the case are left in place.
			insertAnswers((ArrayList<Answer>) submitCaseRequest.getAnswers(),submitCaseRequest.getCaseID());
			db.close();
		}

		return lastInsertedUniqueId;

	}



	/**
	 * Update CaseStatus
	 */
	public long updateCaseStatus(String CaseId) {
		// Marks an existing case with status 3 and returns the number of rows changed; an unknown
		// case returns 0 without opening a write connection.
		long lastInsertedUniqueId = 0;
		if(isCaseExists(Integer.valueOf(CaseId))){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("CaseStatus", "3");
			// updating row
			lastInsertedUniqueId = db.update("CaseList", values, "CaseId = ?",
					new String[] { String.valueOf(CaseId) });
			db.close();
		}

		return lastInsertedUniqueId;

	}


	/**
	 * Update CaseImgStatus
	 */
	public long updateCaseImgStatus(String CaseId) {
		// Marks every image of the case with CaseImageSts "3", the value the no-argument
		// getCaseIdImageList selects; the case must exist in CaseList first.
		long lastInsertedUniqueId = 0;
		if(isCaseExists(Integer.valueOf(CaseId))){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("CaseImageSts", "3");
			// updating row
			lastInsertedUniqueId = db.update("CaseListImages", values, "CaseId = ?",
					new String[] { String.valueOf(CaseId) });
			db.close();
		}

		return lastInsertedUniqueId;

	}


	/**
	 * Update BatteryStatus
	 */
	public long updateBatteryStatus(String CaseId) {
		// Marks every reading of the case with BatterySts "3" so getLocationBattery returns them;
		// nothing changes when the case is not in CaseList.
		long lastInsertedUniqueId = 0;
		if(isCaseExists(Integer.valueOf(CaseId))){
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("BatterySts", "3");
			// updating row
			lastInsertedUniqueId = db.update("Location_Battery", values, "CaseId = ?",
					new String[] { String.valueOf(CaseId) });
			db.close();
		}

		return lastInsertedUniqueId;

	}



	/**
	 * get CaseList list
	 */
	public ArrayList<CaseList> getCaseList(int caseState) {

		// Maps the requested CaseState to a fixed set of CaseStatus codes: ALL covers 0 and 2 to
		// 8, ALLOTTED is 2, SUBMITTED is 0 and 3, REALLOTTED is 6.
		String qry="";

		if(caseState == CaseState.ALL.getcaseState()){
			qry=String.format(" WHERE %s IN (%s)", "CaseStatus", "0,2,3,4,5,6,7,8");
		}else if(caseState == CaseState.ALLOTTED.getcaseState()){
			qry=String.format(" WHERE %s IN (%s)", "CaseStatus", "2");
		}else if(caseState == CaseState.SUBMITTED.getcaseState()){
			qry=String.format(" WHERE %s IN (%s)", "CaseStatus", "0,3");
		}else if(caseState == CaseState.REALLOTTED.getcaseState()){
			qry=String.format(" WHERE %s IN (%s)", "CaseStatus", "6");
		}else{
			// Any other state returns null rather than an empty list, so callers must check for
			// null.
			return null;
		}

		ArrayList<CaseList> obj = new ArrayList<CaseList>();
		// The codes come from the constants above rather than from caller text, and rows are
		// sorted by CaseId ascending.
		String selectQuery = "SELECT  * FROM " + TBL_CaseList + qry+" ORDER BY " + "CaseId";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		CaseList caseListInfo ;
		if (c.moveToFirst()) {
			do {

				caseListInfo=new CaseList();
				// CaseId is read as an int and turned back into a string, the form the model
				// classes use.
				caseListInfo.setCaseID(String.valueOf(c.getInt(c.getColumnIndex("CaseId"))));
				caseListInfo.setCaseInfoID( c.getString(c.getColumnIndex("CaseAllocateId")));
				caseListInfo.setInitiatedDateTime( c.getString(c.getColumnIndex("InitiatedDateTime")));
				caseListInfo.setImageCount( c.getString(c.getColumnIndex("ImageCount")));
				caseListInfo.setCaseImageCount( c.getString(c.getColumnIndex("CaseImageCount")));
				caseListInfo.setPrinciple( c.getString(c.getColumnIndex("Principle")));
				caseListInfo.setVerificationType( c.getString(c.getColumnIndex("VerificationType")));
				caseListInfo.setLoanNumber( c.getString(c.getColumnIndex("LoanNumber")));
				caseListInfo.setApplicantName( c.getString(c.getColumnIndex("ApplicantName")));
				caseListInfo.setLoanAmount((c.getString(c.getColumnIndex( "LoanAmount"))));
				caseListInfo.setCaseComment((c.getString(c.getColumnIndex( "CaseComment"))));
				caseListInfo.setProduct( c.getString(c.getColumnIndex("Product")));
				caseListInfo.setAssetMake((c.getString(c.getColumnIndex( "AssetMake"))));
				caseListInfo.setAssetModel((c.getString(c.getColumnIndex( "AssetModel"))));
				caseListInfo.setAddress( c.getString(c.getColumnIndex("Address")));
				caseListInfo.setPincode((c.getString(c.getColumnIndex( "Pincode"))));
				caseListInfo.setCaseStatus((c.getString(c.getColumnIndex(  "CaseStatus"))));
				caseListInfo.setLandmark( c.getString(c.getColumnIndex("Landmark")));
				caseListInfo.setLatitude( c.getString(c.getColumnIndex("Latitude")));
				caseListInfo.setLongitude( c.getString(c.getColumnIndex("Longitude")));
				caseListInfo.setSubmitted_lat( c.getString(c.getColumnIndex("VerifiedLatitude")));
				caseListInfo.setSubmitted_lng( c.getString(c.getColumnIndex("VerifiedLongitude")));
				caseListInfo.setAllocate_date_time((c.getString(c.getColumnIndex( "AllocateDateTime"))));
				obj.add(caseListInfo);
			} while (c.moveToNext());
		}
		db.close();
		c.close();
		return obj;
	}


	/**
	 * get CaseList list For Submission to Server
	 */
	public ArrayList<SubmitCaseRequest> getSubmitToServerCaseList() {
		// Builds upload requests for every case with CaseStatus 0, including adhoc rows from
		// insertAdhocCase, each with the executive id and its stored answers.
		ArrayList<SubmitCaseRequest> obj = new ArrayList<SubmitCaseRequest>();

		executiveId = mPreferencesManager.getValue(mPreferencesManager.PREF_EX_ID, "-1");

		// Only CaseStatus 0 rows are returned. insertAdhocCase also writes status 0, so adhoc cases
		// appear here alongside others.
		String selectQuery = "SELECT  * FROM " + TBL_CaseList + String.format(" WHERE %s IN (%s)", "CaseStatus", "0")+" ORDER BY " + "CaseId";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		SubmitCaseRequest caseListInfo ;
		if (c.moveToFirst()) {
			do {

				caseListInfo=new SubmitCaseRequest();
				// CaseAllocateId is a TEXT column read with getInt, so SQLite converts it; text
				// that is not numeric comes back as 0.
				caseListInfo.setCaseID(String.valueOf(c.getInt(c.getColumnIndex( "CaseId"))));
				caseListInfo.setCaseInfoId(String.valueOf((c.getInt(c.getColumnIndex( "CaseAllocateId")))));
				caseListInfo.setExecutiveID(executiveId);
				caseListInfo.setCaseImageCount((c.getString(c.getColumnIndex( "CaseImageCount"))));
				caseListInfo.setCaseComment((c.getString(c.getColumnIndex( "CaseComment"))));
				caseListInfo.setLatitude((c.getString(c.getColumnIndex( "VerifiedLatitude"))));
				caseListInfo.setLongitude((c.getString(c.getColumnIndex( "VerifiedLongitude"))));
				caseListInfo.setSubmittedDate((c.getString(c.getColumnIndex( "SubmittedDate"))));

				obj.add(caseListInfo);
			} while (c.moveToNext());
		}
		db.close();
		c.close();
		// Answers are attached after the cursor and connection are closed, because getAnswersList
		// opens and closes a connection of its own.
		for (SubmitCaseRequest request : obj) {
			request.setAnswers(getAnswersList(request.getCaseID()));
		}

		return obj;

	}


	/**
	 * check caseid available
	 */
	private boolean isCaseExists(int caseid) {
		
		// Counts matching rows; callers convert their string ids with Integer.valueOf first, so a
		// non-numeric id throws before this query runs.
		String selectQuery = "SELECT  * FROM " + TBL_CaseList + " WHERE CaseId = " + caseid;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		int count = c.getCount();
		c.close();
		// The read connection is left open here, so callers that go on to getWritableDatabase
		// reuse it.
		return count > 0;
	}


	/**
	 * store answers of given caseid
	 */
	private void insertAnswers(ArrayList<Answer> answersResponse, String CaseId) {

		// Appends one Answers row per item with the given case id; Id comes from AUTOINCREMENT, so
		// the insert order is kept.
		SQLiteDatabase db = this.getWritableDatabase();

		for (int i = 0; i < answersResponse.size(); i++) {
			ContentValues values = new ContentValues();
			Answer answers = answersResponse.get(i);
			values.put("QId", answers.getAQid());
			values.put("CaseId", CaseId);
			values.put("Answer", answers.getAAnswer());
			values.put("Chop1", answers.getAChop1());
			values.put("Chop2", answers.getAChop2());
			values.put("Chop3", answers.getAChop3());
			values.put("Chop4", answers.getAChop4());
			values.put("Chop5", answers.getAChop5());
			values.put("Chop6", answers.getAChop6());
			values.put("Chop7", answers.getAChop7());
			values.put("Chop8", answers.getAChop8());
			values.put("Chop9", answers.getAChop9());
			values.put("Chop10", answers.getAChop10());
			db.insert("Answers", null, values);
		}
		db.close();
	}


	/**
	 * get answers for given caseid
	 */
	private ArrayList<Answer> getAnswersList	( String caseID) {

		ArrayList<Answer> obj = new ArrayList<Answer>();
		SQLiteDatabase db = this.getWritableDatabase();
		// The case id is bound as a parameter, and ORDER BY Id returns answers in the order
		// insertAnswers stored them.
		String selectQuery = "SELECT  * FROM " + TBL_Answers + " WHERE CaseId = ? ORDER BY " + "Id";
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(caseID) });
		Answer ans ;
		if (c.moveToFirst()) {
			do {
				ans=new Answer();
				ans.setAQid( String.valueOf(c.getInt(c.getColumnIndex("QId"))));
				ans.setAAnswer((c.getString(c.getColumnIndex( "Answer"))));
				ans.setAChop1((c.getString(c.getColumnIndex("Chop1"))));
				ans.setAChop2((c.getString(c.getColumnIndex( "Chop2"))));
				ans.setAChop3((c.getString(c.getColumnIndex( "Chop3"))));
				ans.setAChop4((c.getString(c.getColumnIndex("Chop4"))));
				ans.setAChop5((c.getString(c.getColumnIndex( "Chop5"))));
				ans.setAChop6((c.getString(c.getColumnIndex( "Chop6"))));
				ans.setAChop7((c.getString(c.getColumnIndex( "Chop7"))));
				ans.setAChop8((c.getString(c.getColumnIndex( "Chop8"))));
				ans.setAChop9((c.getString(c.getColumnIndex("Chop9"))));
				ans.setAChop10((c.getString(c.getColumnIndex( "Chop10"))));

				obj.add(ans);
			} while (c.moveToNext());
		}
		db.close();
		c.close();

		return obj;

	}


	/**
	 * store Question list
	 */
	public void insertQuestionList(ArrayList<QuestionList> questionListResponse) {

		// Appends every question as a new row; with no key on Questions, repeating the call
		// doubles them, and isQuestionAdded tells callers whether any are stored already.
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < questionListResponse.size(); i++) {
			ContentValues values = new ContentValues();
			QuestionList questionList = questionListResponse.get(i);
			values.put("Id", questionList.getQId());
			values.put("Question", questionList.getQQtext());
			values.put("Type", questionList.getQType());
			values.put("Op1", questionList.getQOp1());
			values.put("Op2", questionList.getQOp2());
			values.put("Op3", questionList.getQOp3());
			values.put("Op4", questionList.getQOp4());
			values.put("Op5", questionList.getQOp5());
			values.put("Op6", questionList.getQOp6());
			values.put("Op7", questionList.getQOp7());
			values.put("Op8", questionList.getQOp8());
			values.put("Op9", questionList.getQOp9());
			values.put("Op10", questionList.getQOp10());
			values.put("QStatus", questionList.getQStatus());
			values.put("SortOrder", questionList.getQSortorder());
			// The question's own Id is stored as given, so the ids come from the question data,
			// not from SQLite.
			db.insert("Questions", null, values);
		}
		db.close();
	}


	/**
	 * checking questions available
	 */
	public boolean isQuestionAdded() {
		
		// True as soon as the Questions table holds any row, whichever case or status.
		String selectQuery = "SELECT  * FROM " + TBL_Questions;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		int count = c.getCount();
		c.close();
		return count > 0;
	}


	/**
	 * get Question list
	 */
	public ArrayList<QuestionList> getQuestionList() {

		ArrayList<QuestionList> obj = new ArrayList<QuestionList>();
		SQLiteDatabase db = this.getReadableDatabase();
		// No ORDER BY is given, so rows come in SQLite's scan order; SortOrder is returned as a
		// string for the caller to sort on.
		String selectQuery = "SELECT  * FROM " + TBL_Questions	;
		Cursor c = db.rawQuery(selectQuery, null);
		QuestionList quest ;
		if (c.moveToFirst()) {
			do {
				quest=new QuestionList();
				quest.setQId( String.valueOf(c.getInt(c.getColumnIndex("Id"))));
				quest.setQQtext( (c.getString(c.getColumnIndex("Question"))));
				quest.setQType( (c.getString(c.getColumnIndex("Type"))));
				quest.setQOp1( (c.getString(c.getColumnIndex( "Op1"))));
				quest.setQOp2( (c.getString(c.getColumnIndex("Op2"))));
				quest.setQOp3( (c.getString(c.getColumnIndex("Op3"))));
				quest.setQOp4( (c.getString(c.getColumnIndex("Op4"))));
				quest.setQOp5( (c.getString(c.getColumnIndex("Op5"))));
				quest.setQOp6( (c.getString(c.getColumnIndex("Op6"))));
				quest.setQOp7( (c.getString(c.getColumnIndex("Op7"))));
				quest.setQOp8( (c.getString(c.getColumnIndex("Op8"))));
				quest.setQOp9( (c.getString(c.getColumnIndex("Op9"))));
				quest.setQOp10( (c.getString(c.getColumnIndex("Op10"))));
				quest.setQStatus( (c.getString(c.getColumnIndex( "QStatus"))));
				quest.setQSortorder( (c.getString(c.getColumnIndex( "SortOrder"))));
				obj.add(quest);
			} while (c.moveToNext());
		}
		db.close();
		c.close();

		return obj;

	}


	/**
	 * store case image, replacing an existing image with the same number
	 *
	 * @return id
	 */
	public long insertCaseImage(CaseImageRequest caseImageRequest) {

		// Replaces the photo with the same case and image number: the old row is deleted first, so
		// at most one row per pair remains after the insert.
		SQLiteDatabase db = this.getWritableDatabase();
		// Both ids go through Integer.valueOf, so non-numeric ids throw before anything is deleted
		// or written.
		deleteCaseImage( Integer.valueOf(caseImageRequest.getCaseID()),Integer.valueOf(caseImageRequest.getImageID()));

		ContentValues values = new ContentValues();
		values.put("CaseId",  caseImageRequest.getCaseID());
		values.put("CaseAllocateId",  caseImageRequest.getCaseInfoId());
		values.put("ImageNumber",  caseImageRequest.getImageID());
		values.put("Image",  caseImageRequest.getImage());
		values.put("ImageName",  caseImageRequest.getImageName());
		// New images start as 'N'; getCaseImageList picks those up and imgStsUpdate changes them
		// to 'Y'.
		values.put("ImageSts", "N");
		values.put("CaptureDate",  caseImageRequest.getCaptureDate());
		long lastInsertedUniqueId = db.insert("CaseListImages", null, values);
		db.close();
		return lastInsertedUniqueId;
	}


	/**
	 * update CaseStatus
	 */
	public boolean updateCaseStatus( int CaseId  ,int status) {
		// After setting the status this method removes the case's readings, its images and finally
		// the CaseList row itself through deleteReallocateCase, so no row for the case remains
		// when it returns.
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "UPDATE " + TBL_CaseList + " SET CaseStatus = "+status+" WHERE CaseId = " + CaseId;
		Cursor c = db.rawQuery(selectQuery, null);
		// Android's rawQuery compiles the statement but does not step it, and c.getCount() is what
		// runs the UPDATE. An UPDATE yields no result rows, so count is taken from an empty result
		// set.
		int count = c.getCount();
		c.close();
		deleteLocationBatteryCaseId(String.valueOf(CaseId));
		deleteImagesByCaseId(String.valueOf(CaseId));
		deleteReallocateCase(String.valueOf(CaseId));

		return count > 0;
	}


	/**
	 * update Image status
	 */
	public boolean imgStsUpdate(int CaseId,int ImgId) {
		// Sets ImageSts to 'Y' for one image, which drops it from getCaseImageList and the
		// no-argument getCaseIdImageList.
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "UPDATE " + TBL_CaseListImages + " SET ImageSts = 'Y' WHERE CaseId = " + CaseId +" AND ImageNumber = "+ImgId;
		Cursor c = db.rawQuery(selectQuery, null);
		int count = c.getCount();
		c.close();

		return count > 0;
	}

	/**
	 * delete Image
	 */
	public boolean deleteCaseImage(int CaseId,int ImgId) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Both ids are ints, so the concatenated SQL holds only numbers; insertCaseImage calls
		// this before each insert.
		String selectQuery = "DELETE FROM " + TBL_CaseListImages + " WHERE CaseId = " + CaseId +" AND ImageNumber = "+ImgId;
		Cursor c = db.rawQuery(selectQuery, null);
		int count = c.getCount();
		c.close();
		return count > 0;
	}


	/**
	 * delete Image By CaseId
	 */
	public boolean deleteCaseImageUpload( String caseId) {
		// Deletes every image of the case through a bound parameter; the query text is logged
		// before it runs.
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "DELETE FROM " + TBL_CaseListImages + " WHERE CaseId = ?" ;
		Log.e("qury", ": "+selectQuery );
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(caseId) });
		int count = c.getCount();
		c.close();
		return count > 0;
	}


	/**
	 * delete case
	 */
	public void deleteReallocateCase(String caseID) {
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "DELETE FROM " + TBL_CaseList + " WHERE CaseId = ?" ;
		// execSQL runs the DELETE with caseID bound; an id with no row changes nothing.
		db.execSQL(selectQuery, new Object[] { caseID });
	}


	/**
	 * get case image list
	 */
	public ArrayList<CaseImageRequest> getCaseImageList() {
		// Returns every image still marked 'N', ordered by CaseId, each with the executive id
		// attached.
		ArrayList<CaseImageRequest> obj = new ArrayList<CaseImageRequest>();
		executiveId = mPreferencesManager.getValue(mPreferencesManager.PREF_EX_ID, "-1");
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TBL_CaseListImages +" WHERE ImageSts = 'N'" 	+" ORDER BY "+ "CaseId";
		Cursor c = db.rawQuery(selectQuery, null);
		CaseImageRequest caseImg ;
		if (c.moveToFirst()) {
			do {

				caseImg=new CaseImageRequest();
				caseImg.setImageID( String.valueOf(c.getInt(c.getColumnIndex("ImageNumber"))));
				caseImg.setCaseID( String.valueOf(c.getInt(c.getColumnIndex("CaseId"))));
				caseImg.setCaseInfoId( String.valueOf(c.getInt(c.getColumnIndex("CaseAllocateId"))));
				caseImg.setExecutiveID(executiveId);
				caseImg.setImage( (c.getString(c.getColumnIndex( "Image"))));
				caseImg.setImageName( (c.getString(c.getColumnIndex( "ImageName"))));
				caseImg.setCaptureDate( (c.getString(c.getColumnIndex("CaptureDate"))));
				obj.add(caseImg);
			} while (c.moveToNext());
		}
		db.close();
		c.close();

		return obj;

	}


	/**
	 * get case image list : caseid wise
	 */
	public ArrayList<CaseImageRequest> getCaseIdImageList(int caseid) {
		// Returns all images of one case whatever their ImageSts or CaseImageSts, for example both
		// uploaded and pending photos.
		ArrayList<CaseImageRequest> obj = new ArrayList<CaseImageRequest>();
		executiveId = mPreferencesManager.getValue(mPreferencesManager.PREF_EX_ID, "-1");
		SQLiteDatabase db = this.getReadableDatabase();
		// caseid is an int, so the concatenated condition is a number.
		String selectQuery = "SELECT  * FROM " + TBL_CaseListImages +" WHERE CaseId = "+caseid;
		Cursor c = db.rawQuery(selectQuery, null);
		CaseImageRequest caseImg ;
		if (c.moveToFirst()) {
			do {

				caseImg=new CaseImageRequest();
				caseImg.setImageID( String.valueOf(c.getInt(c.getColumnIndex("ImageNumber"))));
				caseImg.setCaseID( String.valueOf(c.getInt(c.getColumnIndex("CaseId"))));
				caseImg.setCaseInfoId( String.valueOf(c.getInt(c.getColumnIndex("CaseAllocateId"))));
				caseImg.setExecutiveID(executiveId);
				caseImg.setImage( (c.getString(c.getColumnIndex( "Image"))));
				caseImg.setImageName( (c.getString(c.getColumnIndex( "ImageName"))));
				caseImg.setCaptureDate( (c.getString(c.getColumnIndex("CaptureDate"))));
				obj.add(caseImg);
			} while (c.moveToNext());
		}
		db.close();
		c.close();

		return obj;

	}

	/**
	 * get Images
	 */
	public ArrayList<CaseImageRequest> getCaseIdImageList() {
		// Returns only images that are not yet marked 'Y' and that updateCaseImgStatus has marked
		// 3 for upload.
		ArrayList<CaseImageRequest> obj = new ArrayList<>();
		executiveId = mPreferencesManager.getValue(mPreferencesManager.PREF_EX_ID, "-1");
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TBL_CaseListImages +" WHERE ImageSts = 'N' AND CaseImageSts = 3" ;
		Cursor c = db.rawQuery(selectQuery, null);
		CaseImageRequest caseImg ;
		if (c.moveToFirst()) {
			do {

				caseImg=new CaseImageRequest();
				caseImg.setImageID( String.valueOf(c.getInt(c.getColumnIndex("ImageNumber"))));
				caseImg.setCaseID( String.valueOf(c.getInt(c.getColumnIndex("CaseId"))));
				caseImg.setCaseInfoId( String.valueOf(c.getInt(c.getColumnIndex("CaseAllocateId"))));
				caseImg.setExecutiveID(executiveId);
				caseImg.setImage( (c.getString(c.getColumnIndex( "Image"))));
				caseImg.setImageName( (c.getString(c.getColumnIndex( "ImageName"))));
				caseImg.setCaptureDate( (c.getString(c.getColumnIndex("CaptureDate"))));
				obj.add(caseImg);
			} while (c.moveToNext());
		}
		db.close();
		c.close();

		return obj;

	}




	/**
	 * Reads the LoanNumber of every case into the static list instead of returning it.
	 */
	public void  getLoanNumber() {
		// Cleared first so repeated calls replace the list rather than add to it; rows with no
		// loan number add null entries.
		loanNumber.clear();
		String selectQuery = " SELECT LoanNumber FROM " + TBL_CaseList ;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			do {
				loanNumber.add(c.getString(c.getColumnIndex("LoanNumber")));

			} while (c.moveToNext());
		}
		db.close();
		c.close();

	}



	/**
	 * delete cases with status 6, 4, 5 and 3
	 */
	public void deleteSubmittedReallottedCases() {
		// Deletes case rows with status 6, 4, 5 or 3 in four statements; their images, answers and
		// readings are left in their own tables.
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + TBL_CaseList + " WHERE CaseStatus = 6");

		db.execSQL("DELETE FROM " + TBL_CaseList + " WHERE CaseStatus = 4");

		db.execSQL("DELETE FROM " + TBL_CaseList + " WHERE CaseStatus = 5");

		db.execSQL("DELETE FROM " + TBL_CaseList + " WHERE CaseStatus = 3");

		db.close();

	}



	/**
	 * Writes the image count of a case without checking that the case exists; an unknown id
	 * changes no row.
	 */
	public  void updateOfflineImgCnt(String caseID,String ImgCnt) {

		SQLiteDatabase db = this.getWritableDatabase();


		ContentValues values = new ContentValues();
		values.put("CaseImageCount", ImgCnt);
		// updating row
		db.update("CaseList", values, "CaseId = ?",
				new String[] { String.valueOf(caseID) });
		db.close();

	}



	/**
	 * Counts all image rows of the case and also leaves that count in offlineImgCount; for example
	 * three rows give "3" there and a return of 3.
	 */
	public int getImageCount(String caseId) {
		String selectQuery = "SELECT  * FROM " + TBL_CaseListImages + " WHERE CaseId = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(caseId) });
		offlineImgCount = String.valueOf(c.getCount());
		c.close();
		return Integer.parseInt(offlineImgCount);
	}



	/**
	 * Same count as getImageCount without touching offlineImgCount.
	 */
	public int getImageCaseCount(String CaseId) {
		String selectQuery = "SELECT * FROM " + TBL_CaseListImages + " WHERE CaseId = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(CaseId) });
		int count = c.getCount();
		c.close();
		return count;
	}



	/**
	 * clear all SQLITE DATA
	 */
	public void clearAll() {
		// Empties all five tables; no foreign keys are declared, so the order does not matter, and
		// AUTOINCREMENT counters are not reset by DELETE.
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM "+TBL_LocationBattery);
		db.execSQL("DELETE FROM "+TBL_Questions);
		db.execSQL("DELETE FROM "+TBL_CaseList);
		db.execSQL("DELETE FROM "+TBL_Answers);
		db.execSQL("DELETE FROM "+TBL_CaseListImages);

		db.close();
	}




	/**
	 * The row is marked as an adhoc case with CaseStatus 0, the status getSubmitToServerCaseList
	 * collects.
	 */
	public void insertAdhocCase(String CaseId, String caseAllocateId, String caseComment, String longitude, String latitude, String VerificationType, String loanNumber, String applicantName, String product, String Pincode) {
		SQLiteDatabase db = this.getWritableDatabase();


		ContentValues values = new ContentValues();
		values.put("CaseAllocateId", caseAllocateId);
		values.put("VerificationType", VerificationType);
		values.put("LoanNumber", loanNumber);
		values.put("ApplicantName", applicantName);
		values.put("Product", product);
		values.put("Pincode", Pincode);
		// CaseStatus 0 puts the row in the set getSubmitToServerCaseList collects and in the ALL
		// and SUBMITTED lists of getCaseList.
		values.put("CaseStatus", "0");
		values.put("Longitude", longitude);
		values.put("Latitude", latitude);
		// AdhocCase holds this fixed marker text; rows from insertCaseList leave the column null.
		values.put("AdhocCase", "adhoc case");
		values.put("CaseComment", caseComment);


		db.insert("CaseList", null, values);

	}



	/**
	 * Closes only the static connection from createDatabase; the superclass close is not called,
	 * so the connection behind getWritableDatabase is left to the per-method close calls.
	 */
	@Override
	public synchronized void close() {
		if (sInstance != null) {
			db.close();
		}
	}



	/**
	 * Like updateOfflineImgCnt but checks that the case exists first, and returns the number of
	 * rows changed, or 0 when it does not.
	 */
	public long updateCaseImgCnt(String CaseId, String caseImageCount) {
		long lastInsertedUniqueId = 0;
		if(isCaseExists(Integer.valueOf(CaseId))) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("CaseImageCount", caseImageCount);
			// updating row
			lastInsertedUniqueId = db.update("CaseList", values, "CaseId = ?",
					new String[]{String.valueOf(CaseId)});
			db.close();
		}

		return lastInsertedUniqueId;

	}

}
