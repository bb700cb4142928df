/*
 * Wraps the QR table through a helper object. open() obtains a writable database that every read
 * and write method uses, and close() closes the helper, so callers must call open() before any
 * query or change and again after each close. Rows are read as the BARCODE and TIME columns, in
 * that order, and turned into ScanItem objects. An insert reads the new row back by its ID so that
 * the caller gets the stored values.
 */
package com.example.histrech;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ScanListDataSource {

	  // Database fields
	  private SQLiteDatabase database;
	  private MySQLiteHelper dbHelper;
	  /**
	   * Order matters: cursorToScanItem reads index 0 as the barcode and index 1 as the time.
	   */
	  private String[] allColumns = { "BARCODE",
		      "TIME"};

	  public ScanListDataSource(Context context) 
	  {
		  dbHelper=new MySQLiteHelper(context);
	  }

	  public void open() throws SQLException 
	  {
		  // Sets the database field that all read and write methods use; calling them before
		  // open() finds it null.
		  database=dbHelper.getWritableDatabase();
	  }

	  public void close() throws SQLException 
	  {
		  dbHelper.close();
	  }
	  
	  //speichert Eintrag in Datenbank
	  public ScanItem createScanItem(String barcode, String time) 
	  {
		    ContentValues values = new ContentValues();
		    values.put("BARCODE", barcode);
		    values.put("TIME", time);
		    
		    // insert returns the new row id, or -1 if the insert failed; that id selects the row
		    // read back below.
		    long insertId = database.insert("QR", null, values);
		   
		    // Only BARCODE and TIME are selected, so the returned item carries those two values
		    // and no id.
		    Cursor cursor = database.query("QR", allColumns, "ID = " + insertId, null, null,null, null);
		    
		    cursor.moveToFirst();
		    ScanItem si = cursorToScanItem(cursor);
		    cursor.close();
		    return si;
	  }
	  
	  public void deleteScanItem(ScanItem si) 
	  {
		    long id = si.getId();
		    database.delete("QR", "ID = " + id, null);
	  }

	  public void updateScanItemInt(ScanItem si, String table, String column,int newValue) 
	  {
		    long id = si.getId();
		    ContentValues args = new ContentValues();
		    args.put(column, newValue);
		    // Changes one column, named by the caller, on the QR row whose ID equals the item's
		    // id.
		    database.update("QR", args, "ID = " + id, null);
	  }

	  public void updateScanItemString(ScanItem si, String table, String column,String newValue) 
	  {
		    long id = si.getId();
		    ContentValues args = new ContentValues();
		    args.put(column, newValue);
		    database.update("QR", args, "ID = " + id, null);
	  }

	  public List<ScanItem> getAllScanItems()
	  {		  
		  List<ScanItem> sil = new ArrayList<ScanItem>();
		  Cursor cursor = database.query("QR",allColumns, null, null, null, null, null);		  
		  // On an empty result moveToFirst leaves the cursor past the end, so the count check
		  // gives an empty list for an empty table.
		  cursor.moveToFirst();
		  if (cursor.getCount()!=0)
		  {
		      while (!cursor.isAfterLast()) 
		      {
		    	      ScanItem si = cursorToScanItem(cursor);
		    	      sil.add(si);
		    	      cursor.moveToNext();
		      }
		  }
		  cursor.close();
		  return sil;
	  }
	  
	  /**
	   * Fills only the barcode and time; no id is set here.
	   */
	  private ScanItem cursorToScanItem(Cursor cursor) 
	  {
		    ScanItem si = new ScanItem();
		    si.setBarcode(cursor.getString(0));
		    si.setTime(cursor.getString(1));
		    return si;
	  }
}
