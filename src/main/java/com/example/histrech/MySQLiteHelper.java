/*
 * Creates and opens the app's SQLite database at schema version 1; Android runs onCreate once, on
 * the first open of a database file that does not yet exist, to build table QR.
 */
package com.example.histrech;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens QR.db, which holds the table QR of scanned exhibit numbers.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    public MySQLiteHelper(Context context) {
        super(context, "QR.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses an ID, even after rows are deleted.
        db.execSQL("CREATE TABLE QR (ID INTEGER PRIMARY KEY AUTOINCREMENT, BARCODE TEXT, TIME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
