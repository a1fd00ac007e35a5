/*
 * Stores GPS fixes in a single SQLite table and reads them back as MyLocation lists.
 * addLatLongLocation writes the latitude, the longitude and a status string for each fix.
 * getListLocation returns every row, getPickListLocation returns the rows whose UpdateType is 1,
 * and getFistPickListLocation returns at most the first row whose UpdateType is 2. clearData
 * empties the table. The reading and writing methods are synchronized on this helper instance, so
 * calls made through one shared instance run one at a time.
 */
package location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import java.util.ArrayList;

public class DataBaseLocation extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "locatiowti.db";
    private SQLiteDatabase mDb;
    private static final int DATABASE_VERSION = 1;
    private static final String WTI_TABLE = "WtiTable";
    public static final String WTI_ID = "id";
    public static final String KM = "KM";
    public static final String IMAGE = "image";
    public static final String Latitude = "Latitude";
    public static final String Longitute = "Longitute";
    public static final String UpdateType = "UpdateType";


    /**
     * The table has only the KM, UpdateType, Latitude and Longitute columns, all with TEXT
     * affinity, so numbers are stored as text and are read back with getString.
     */
    private static final String CREATE_WTI_TABLE = "CREATE TABLE " +
            WTI_TABLE + "(" + KM + " Text," + UpdateType + " Text," + Latitude +
            " Text," + Longitute + " Text" + ")";


    public DataBaseLocation(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist, and creates the one table.
        db.execSQL(CREATE_WTI_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }



    public void clearData() {
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes every row but keeps the table, so later inserts work without onCreate running
        // again.
        database.execSQL("delete from " + WTI_TABLE);
        database.close();
    }







    public synchronized void addLatLongLocation(Location location, String status) {

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();


        // The TEXT column turns the doubles into text, so 12.5 is stored as "12.5" and later read
        // back through Double.parseDouble.
        contentValues.put(Latitude, location.getLatitude());
        contentValues.put(Longitute, location.getLongitude());

        // MyLocationService passes "2", "3" or "4" here; the KM column is left null.
        contentValues.put(UpdateType, status);

        database.insert(WTI_TABLE, null, contentValues);

        database.close();

    }



    public synchronized ArrayList<MyLocation> getListLocation() {

        String selectQuery = "SELECT *  FROM " + WTI_TABLE;

        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);

        ArrayList<MyLocation> locations = new ArrayList<>();

        // On an empty table moveToFirst returns false, so an empty list is returned and no row is
        // read.
        if (cursor.moveToFirst()) {

            do {

                MyLocation location = new MyLocation();

                String Lat = cursor.getString(cursor.getColumnIndex(Latitude));
                String Long = cursor.getString(cursor.getColumnIndex(Longitute));

                // If a row's coordinate is null, getString returns null and Double.parseDouble
                // throws.
                location.setLatitude(Double.parseDouble(Lat));
                location.setLongitude(Double.parseDouble(Long));

                locations.add(location);

            } while (cursor.moveToNext());


        }
        cursor.close();

        return locations;


    }

    public synchronized ArrayList<MyLocation> getPickListLocation() {

        // UpdateType has TEXT affinity, so SQLite compares the literal 1 as the text "1", and only
        // rows saved with the status string "1" match.
        String selectQuery = "SELECT *  FROM " + WTI_TABLE + " where " + UpdateType + " = 1";

        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);

        ArrayList<MyLocation> locations = new ArrayList<>();

        if (cursor.moveToFirst()) {

            do {

                MyLocation location = new MyLocation();

                String Lat = cursor.getString(cursor.getColumnIndex(Latitude));
                String Long = cursor.getString(cursor.getColumnIndex(Longitute));

                location.setLatitude(Double.parseDouble(Lat));
                location.setLongitude(Double.parseDouble(Long));

                locations.add(location);

            } while (cursor.moveToNext());


        }
        cursor.close();

        return locations;


    }

    public synchronized ArrayList<MyLocation> getFistPickListLocation() {

        String selectQuery = "SELECT *  FROM " + WTI_TABLE + " where " + UpdateType + " = 2";

        SQLiteDatabase database = this.getWritableDatabase();

        Cursor cursor = database.rawQuery(selectQuery, null);

        ArrayList<MyLocation> locations = new ArrayList<>();

        // There is no loop here, so only the first matching row, in whatever order SQLite returns
        // the rows, is read, and the list holds zero or one location.
        if (cursor.moveToFirst()) {

            MyLocation location = new MyLocation();

            String Lat = cursor.getString(cursor.getColumnIndex(Latitude));
            String Long = cursor.getString(cursor.getColumnIndex(Longitute));

            location.setLatitude(Double.parseDouble(Lat));
            location.setLongitude(Double.parseDouble(Long));

            locations.add(location);

        }
        cursor.close();

        return locations;


    }

}
