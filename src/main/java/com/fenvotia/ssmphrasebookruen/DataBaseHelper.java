package com.fenvotia.ssmphrasebookruen;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt database in assets and copies it into the app's databases folder. onCreate and
 * onUpgrade are empty because the schema comes from the copied file.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
 
	//The Android's default system path of your application database.
	private static String DB_PATH = "";
	private static String DB_NAME = "phrasebook_db";
	private static String TAG="DataBaseHelper";
	private SQLiteDatabase mDataBase;
	private final Context mContext;
	private static Integer DB_VERSION = 3;

/**
 * Constructor
 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
 * @param context
 */
	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		// DB_PATH is static and only set here, so an instance has to be built before anything uses
		// it.
		DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		this.mContext = context;
	}
	
	public void createDataBase() throws IOException {
		boolean mDataBaseExist = checkDataBase();
		if(!mDataBaseExist) {
			// Opening and closing through the helper makes the databases folder and an empty file,
			// which the copy then overwrites.
			this.getReadableDatabase();
			this.close();
			try {
				//Copy the database from assets
				copyDataBase();
				Log.e(TAG, "createDatabase database created");
			} catch(IOException mIOException) {
				throw new Error("ErrorCopyingDataBase");
			}
		} else {
			try {
				SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

				int oldVersion = db.getVersion();

				db.close();

				// When the stored version is older, the file is deleted. The recursive call then
				// finds no file and copies the asset again. A file that cannot be opened is left
				// as it is.
				if(oldVersion < DB_VERSION) {
					mContext.deleteDatabase(DB_NAME);

					createDataBase();
				}
			} catch (SQLiteException sqle) {
			}
		}
	}

 
	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

 
	private void copyDataBase() throws IOException {
		//Open your local db as the input stream
		InputStream mInput = mContext.getAssets().open(DB_NAME);
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		//Open the empty db as the output stream
		OutputStream mOutput = new FileOutputStream(outFileName);
		//transfer bytes from the inputfile to the outputfile
		byte[] mBuffer = new byte[1024];
		int mLength;
		// read returns -1 at end of stream, which ends the loop; data moves 1024 bytes at a time.
		while ((mLength = mInput.read(mBuffer))>0) {
			mOutput.write(mBuffer, 0, mLength);
		}
		//Close the streams
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

 
	public boolean openDataBase() throws SQLException {
		String mPath = DB_PATH + DB_NAME;
		// CREATE_IF_NECESSARY makes an empty database when the file is missing, so this succeeds
		// even if no copy happened.
		mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return mDataBase != null;
	}

 
	@Override
	public synchronized void close() {
 
		// The handle from openDataBase is separate from the helper's own, so both are closed.
		if(mDataBase != null)
			mDataBase.close();
 
		super.close();
 
	}

 
	@Override
	public void onCreate(SQLiteDatabase db) {
 
	}
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
	}
 
}
