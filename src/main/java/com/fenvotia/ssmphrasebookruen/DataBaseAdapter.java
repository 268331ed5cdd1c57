/*
 * Reads and updates the phrasebook SQLite database through a DataBaseHelper that the constructor
 * creates, after createDatabase has put the database file in place and open has been called. Most
 * query methods run one SQL statement, join each row's columns with "###" into one string and
 * close the cursor before returning. When no rows come back, the array-returning methods give null
 * rather than an empty array. UpdateRecord stamps each saved item with the next savedorder number,
 * and getCatItemsSaved sorts by that number, so saved items come back in the order they were
 * saved. The columns, selection and selectionArgs fields are scratch space that each call
 * overwrites.
 */
package com.fenvotia.ssmphrasebookruen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;

public class DataBaseAdapter {
	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	private SQLiteDatabase mDb;
	private DataBaseHelper mDbHelper;
	
	public DataBaseAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);
	}

	/**
	 * Delegates to the helper, which copies the bundled database when the file is absent. An
	 * IOException is rethrown as an Error, so a catch of Exception does not stop it.
	 */
	public DataBaseAdapter createDatabase() throws SQLException {
		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public DataBaseAdapter open() throws SQLException {
		try {
			// openDataBase opens the file with CREATE_IF_NECESSARY, and close releases that handle
			// before mDb is taken from the helper.
			mDbHelper.openDataBase();
			mDbHelper.close();
			mDb = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Scratch fields set afresh by getCatname, getCatItems and the two update methods; they carry
	 * nothing from one call to the next.
	 */
	String[] columns = null;
	String[] selectionArgs = null;
	String selection = null;
	
	/**
	 * getRandomtest60, getRandomSpelling60 and getWrongAns write the table name "w" directly, so
	 * changing table_Wds does not reach them.
	 */
	final String table_Category = "p1" ;
	final String table_Items = "p2" ;
	final String table_Iv = "iv" ;
	final String table_Wds = "w";


	public String[] getCategories(){
		// SELECT * means the column indices below follow the table's column order; a row whose
		// first two columns are 5 and X becomes "5###X".
		String rawq = "SELECT  * FROM "+table_Category;

		Cursor c = mDbHelper.getWritableDatabase().rawQuery(rawq, null);
		String[] arra = null;
		// An empty table leaves arra null, so callers must check for null before using the result.
		if(c.moveToFirst()) {
			arra = new String[c.getCount()];
			int p=0;
			do {
				arra[p] = c.getString(0) + "###" + c.getString(1);
				p=p+1;
			} while(c.moveToNext());

		}
		c.close();
		return arra;



	}


	public String[] getIV(){
		String rawq = "SELECT  * FROM "+table_Iv;

		Cursor c = mDbHelper.getWritableDatabase().rawQuery(rawq, null);
		String[] arra = null;
		if(c.moveToFirst()) {
			arra = new String[c.getCount()];
			int p=0;
			do {
				arra[p] = c.getString(0)+"###"+c.getString(1)+"###"+c.getString(2);
				p=p+1;
			} while(c.moveToNext());

		}
		c.close();
		return arra;
	}


public String[] getAllWords(){
	String rawq = "SELECT  * FROM "+table_Wds;

	Cursor c = mDbHelper.getWritableDatabase().rawQuery(rawq, null);
	String[] arra = null;
	if(c.moveToFirst()) {
		arra = new String[c.getCount()];
		int p=0;
		do {
			arra[p] = c.getString(0)+"###"+c.getString(1)+"###"+c.getString(2)+"###"+c.getString(3)+"###"+c.getString(4);
			p=p+1;
		} while(c.moveToNext());

	}
	c.close();
	return arra;
}


	public String[] getAllWordsLearned(){
		// Returns only rows marked through UpdateLearnedWord with status 1.
		String rawq = "SELECT  * FROM "+table_Wds+" where learned_status=1";

		Cursor c = mDbHelper.getWritableDatabase().rawQuery(rawq, null);
		String[] arra = null;
		if(c.moveToFirst()) {
			arra = new String[c.getCount()];
			int p=0;
			do {
				arra[p] = c.getString(0)+"###"+c.getString(1)+"###"+c.getString(2)+"###"+c.getString(3)+"###"+c.getString(4);
				p=p+1;
			} while(c.moveToNext());

		}
		c.close();
		return arra;
	}



public String[][] getRandomtest60(){
		// A fresh random order on each call gives up to 60 distinct rows, or fewer if the table is
		// smaller.
		String rawq = "select * from w  order by random() limit 60";

		Cursor c = mDbHelper.getWritableDatabase().rawQuery(rawq, null);
	String[][] arra = null;
		if(c.moveToFirst()){
			// Each row holds column 0 in [0], columns 1 and 2 joined by "###" in [1], and column 3
			// in [2].
			arra = new String[c.getCount()][3];
			int p=0;
			do {
				arra[p][0] = c.getString(0);
				arra[p][1] = c.getString(1)+"###"+c.getString(2);
				arra[p][2] = c.getString(3);
				p=p+1;
			} while(c.moveToNext());
		}


	c.close();
	return arra;}


public String[][] getRandomSpelling60(){
		String rawq = "select * from w  order by random() limit 60";

		Cursor c = mDbHelper.getWritableDatabase().rawQuery(rawq, null);
	String[][] arra = null;
		if(c.moveToFirst()){
			arra = new String[c.getCount()][3];
			int p=0;
			do {
				// Unlike getRandomtest60, slot [1] holds column 1 alone.
				arra[p][0]=c.getString(0);
	      arra[p][1] = c.getString(1);
				arra[p][2] = c.getString(3);
				p=p+1;
			} while(c.moveToNext());
		}
	c.close();
	return arra;}


public ArrayList<String> getWrongAns(String atruth){
	ArrayList<String> arrlst = new ArrayList<String>();

	// Takes the tru column from up to three random rows other than the one with id atruth. Each
	// value gets a two-hash "##0" suffix, so "x" becomes "x##0".
	String rawq = "select tru from w where id<>"+atruth+" order by random() limit 3";

		Cursor c = mDbHelper.getWritableDatabase().rawQuery(rawq, null);
		if(c.moveToFirst()){

			do {
				arrlst.add(c.getString(0)+"##"+ 0);
			} while(c.moveToNext());
		}
	c.close();
	return arrlst;}



	public String[] SearchForIt(String strsearch){

		String rawq = "";
		String arra[] = null;
		// the search text is bound as an argument, not put into the SQL
		rawq = "SELECT  item_id, saved, item_txt FROM "+table_Items+" WHERE item_txt like ? LIMIT 2000;";

		// The pattern has % on both sides, so the text matches anywhere in item_txt. An empty
		// search becomes "%%" and returns every item, up to 2000 rows.
		Cursor c = mDbHelper.getWritableDatabase().rawQuery(rawq, new String[]{"%"+strsearch+"%"});

		if(c.moveToFirst()){
			arra= new String[c.getCount()];
		int p=0;
			do {
				arra[p] = c.getString(0)+"###"+c.getString(1)+"###"+c.getString(2);
				p=p+1;
			} while(c.moveToNext());
			c.close();
			return arra;
		}
		c.close();
		return null;
	}


	public String getCatname(String catid) {
		// Parsing removes leading zeros, so "007" becomes "7" and matches cat_id. Text that is not
		// a number throws NumberFormatException.
		catid = String.valueOf( Integer.parseInt(catid) ) ;


		columns = new String[]{"cat_name"};
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		selection = "cat_id"+ "=?";
		selectionArgs = new String[]{catid};

		Cursor c = db.query(table_Category, columns, selection, selectionArgs, null, null, null);
		String catName = "";
		// An unknown category id gives an empty string.
		if (c.moveToFirst()) {

			catName = c.getString(0);


		}



		c.close();
		return catName;
	}


	public String getSavedOrder(){
		String rawq = "SELECT MAX(savedorder) FROM "+table_Items;
		Cursor c = mDbHelper.getWritableDatabase().rawQuery(rawq, null);
		String maxOrder="0";
		// The "0" fallback applies only when the cursor has no row.
		if(c.moveToFirst()) {
			maxOrder = c.getString(0);
		}
		c.close();
		return maxOrder;
	}


	public void UpdateRecord(String itemid, String savedval) {
// The new order is one above the current maximum: a maximum of 4 gives 5, so the item just saved
// sorts last.
String maxno = String.valueOf( (Integer.parseInt(getSavedOrder())+1) ) ;

		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();




		selectionArgs = new String[]{itemid};
		values.put("saved", savedval);
		values.put("savedorder", maxno);

		// savedorder is written whatever savedval is, unsaving included.
		db.update(table_Items, values, "item_id"+ "=?", selectionArgs);
		// The handle is closed here; the next getWritableDatabase call opens it again.
		db.close();

	}



	public void UpdateLearnedWord(String id, String learnedStatus) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		selectionArgs = new String[]{id};
		values.put("learned_status", learnedStatus);

		db.update(table_Wds, values, "id"+ "=?", selectionArgs);
		db.close();
	}






	public String[] getCatItems(String catid) {
		// Applies the same leading-zero normalisation as getCatname before binding the id.
		catid = String.valueOf( Integer.parseInt(catid) ) ;
		columns = new String[]{"item_id", "saved", "item_txt"};
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		selection =  "cat_id" + "=?";
		selectionArgs = new String[]{catid};

		Cursor c = db.query( table_Items, columns, selection, selectionArgs, null, null, null);

		// A category with no items returns null.
		if(c.moveToFirst()){
			String[] arra = new String[c.getCount()];

			int p=0;
			do {
				arra[p] = c.getString(0)+"###"+c.getString(1)+"###"+c.getString(2);
				p=p+1;
			} while(c.moveToNext());

			c.close();
			return arra;
		}


		c.close();
		return null;
	}


	public String[] getCatItemsSaved(){
		// Only rows with saved=1, in ascending savedorder, so the oldest saved item comes first.
		String rawq = "SELECT item_id, saved, item_txt FROM "+table_Items+" WHERE saved=1 ORDER BY savedorder";
		Cursor c = mDbHelper.getWritableDatabase().rawQuery(rawq, null);

		if(c.moveToFirst()){
			String[] arra = new String[c.getCount()];
			int p=0;
			do {
				arra[p] = c.getString(0)+"###"+c.getString(1)+"###"+c.getString(2);
				p=p+1;
			} while(c.moveToNext());
			c.close();
			return arra;
		}


		c.close();
		return null;
	}



}
