/*
 * Static data-access helpers for the GodImage table. Each method takes the SQLiteOpenHelper, opens
 * a database from it, runs one insert, query or update, then closes any cursor and the database,
 * and returns plain values or ModelDatabase objects. The three list queries copy every column of
 * each row into a new ModelDatabase. The insert writes the id, names, day, image and thumbnail,
 * and leaves Favourite and offline to the table defaults. The two flags are stored as the text "0"
 * or "1" and are toggled or set by row Id.
 */
package com.oblario.apps.dailygodwallpapers.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblario.apps.dailygodwallpapers.model.ModelDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CommonMethods {
    /**
     * Every method reassigns this at its start and closes it at its end, so no open handle is kept
     * between calls.
     */
    static SQLiteDatabase db;

    /*Function To Insert Or Add New Record In Database*/
    public static float insertdatabase(SQLiteOpenHelper sqLiteOpenHelper, ModelDatabase modelDatabase) {

        db = sqLiteOpenHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Favourite and offline are not put here, so a new row takes their column defaults of '0'
        // from the table definition.
        cv.put(Fields.ID, modelDatabase.getId());
        cv.put(Fields.GODNAME, modelDatabase.getGodname());
        cv.put(Fields.DAYNAME, modelDatabase.getDayname());
        cv.put(Fields.IMAGE, modelDatabase.getImage());
        cv.put(Fields.THUMBNAIL, modelDatabase.getThumbnail());
        cv.put(Fields.GOD_NAME_HINDI, modelDatabase.getGodNameHindi());
        cv.put(Fields.GOD_NAME_TAMIL, modelDatabase.getGodNameTamil());
        cv.put(Fields.GOD_NAME_TELUGU, modelDatabase.getGodNameTelugu());
        cv.put(Fields.GOD_NAME_GUJARATI, modelDatabase.getGodNameGujarati());
        cv.put(Fields.GOD_NAME_KANNADA,modelDatabase.getGodNameKannada());
        cv.put(Fields.GOD_NAME_MARATHI,modelDatabase.getGodNameMarathi());
        cv.put(Fields.GOD_NAME_BENGALI,modelDatabase.getGodNameBengali());
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, such as when
        // this Id already exists as the primary key; the long is widened to float for the return.
        float rowId = db.insert(Fields.TABLEGODIMAGE, null, cv);
        db.close();
        return rowId;
    }

    /*Function To Select God Images Using Day Name*/
    public static ArrayList<ModelDatabase> getGodByDay(SQLiteOpenHelper sqLiteOpenHelper, String index) {

        ArrayList<ModelDatabase> arraylist = new ArrayList<>();

        // The day is matched with LIKE, so the query can do a substring match rather than an exact
        // one.
        String selectDay = "select * from "+Fields.TABLEGODIMAGE+" where "+Fields.DAYNAME+" LIKE ?";
        db = sqLiteOpenHelper.getReadableDatabase();
        // The % on both sides lets the argument match anywhere in DayName: "Mon" matches "Monday",
        // and an empty string matches every row. The value is bound as an argument, not pasted
        // into the SQL.
        Cursor cursor = db.rawQuery(selectDay, new String[]{"%" + index + "%"});
        // moveToFirst is false on an empty result, so no matching rows gives an empty list rather
        // than null.
        if (cursor.moveToFirst()) {
            do {
                ModelDatabase modelDatabase = new ModelDatabase();
                modelDatabase.setGodname(cursor.getString(cursor.getColumnIndex(Fields.GODNAME)));
                modelDatabase.setDayname(cursor.getString(cursor.getColumnIndex(Fields.DAYNAME)));
                modelDatabase.setImage(cursor.getString(cursor.getColumnIndex(Fields.IMAGE)));
                modelDatabase.setThumbnail(cursor.getString(cursor.getColumnIndex(Fields.THUMBNAIL)));
                modelDatabase.setId(cursor.getString(cursor.getColumnIndex(Fields.ID)));
                modelDatabase.setFavuorite(cursor.getString(cursor.getColumnIndex(Fields.FAVOURITE)));
                modelDatabase.setOffline(cursor.getString(cursor.getColumnIndex(Fields.OFFLINE)));
                modelDatabase.setGodNameHindi(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_HINDI)));
                modelDatabase.setGodNameTamil(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_TAMIL)));
                modelDatabase.setGodNameTelugu(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_TELUGU)));
                modelDatabase.setGodNameGujarati(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_GUJARATI)));
                modelDatabase.setGodNameKannada(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_KANNADA)));
                modelDatabase.setGodNameMarathi(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_MARATHI)));
                modelDatabase.setGodNameBengali(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_BENGALI)));
                arraylist.add(modelDatabase);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arraylist;
    }

    /*Function To Select All Images */
    public static Set<ModelDatabase> getAllGod(SQLiteOpenHelper sqLiteOpenHelper) {

        // This is a HashSet, so the result carries no row order, and whether two rows collapse
        // into one depends on ModelDatabase's equals and hashCode.
        Set<ModelDatabase> dataSet = new HashSet<>();
        String selectDay = "select * from "+Fields.TABLEGODIMAGE;
        db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectDay, null);
        if (cursor.moveToFirst()) {
            do {
                ModelDatabase modelDatabase = new ModelDatabase();
                modelDatabase.setId(cursor.getString(cursor.getColumnIndex(Fields.ID)));
                modelDatabase.setDayname(cursor.getString(cursor.getColumnIndex(Fields.DAYNAME)));
                modelDatabase.setGodname(cursor.getString(cursor.getColumnIndex(Fields.GODNAME)));
                modelDatabase.setImage(cursor.getString(cursor.getColumnIndex(Fields.IMAGE)));
                modelDatabase.setThumbnail(cursor.getString(cursor.getColumnIndex(Fields.THUMBNAIL)));
                modelDatabase.setFavuorite(cursor.getString(cursor.getColumnIndex(Fields.FAVOURITE)));
                modelDatabase.setOffline(cursor.getString(cursor.getColumnIndex(Fields.OFFLINE)));
                modelDatabase.setGodNameHindi(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_HINDI)));
                modelDatabase.setGodNameTamil(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_TAMIL)));
                modelDatabase.setGodNameTelugu(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_TELUGU)));
                modelDatabase.setGodNameGujarati(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_GUJARATI)));
                modelDatabase.setGodNameKannada(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_KANNADA)));
                modelDatabase.setGodNameMarathi(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_MARATHI)));
                modelDatabase.setGodNameBengali(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_BENGALI)));
                dataSet.add(modelDatabase);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dataSet;
    }

    /*Function To Set Images As Favourite
    *@Return Values As
    * 1.FAVOURITE_SUCCESS  When Successfully Marked As Favourite
    * 2.UNFAVOURITE_SUCCESS When Successfully Removed From Favourite
    * 3.FAILED When Not Marked As Favourite
    */
    public static String setFavourite(SQLiteOpenHelper sqLiteOpenHelper, int selectedId) {
        String finalResult="FAILED";
        // This reads only the current Favourite value of the row with this Id; a missing Id yields
        // an empty cursor.
        String getFavValue = "SELECT "+Fields.FAVOURITE+" FROM "+Fields.TABLEGODIMAGE+" WHERE "+Fields.ID+" = " + selectedId;
        db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(getFavValue, null);
        if (cursor.moveToFirst()) {
            // A stored "0" becomes "1" and any other value becomes "0", so repeated calls toggle.
            // For example, "0" returns FAVOURITE_SUCCESS, and the next call on the same Id returns
            // UNFAVOURITE_SUCCESS.
            if (cursor.getString(0).equals("0")) {

                ContentValues values = new ContentValues();
                values.put(Fields.FAVOURITE, "1");
                int getResult = db.update(Fields.TABLEGODIMAGE, values, "Id=" + selectedId, null);
                // update returns the count of changed rows; zero leaves finalResult at FAILED.
                if(getResult > 0){
                    finalResult="FAVOURITE_SUCCESS";
                }
            } else {
                ContentValues values = new ContentValues();
                values.put(Fields.FAVOURITE, "0");
                int getResult = db.update(Fields.TABLEGODIMAGE, values, "Id=" + selectedId, null);
                if(getResult >0){
                    finalResult="UNFAVOURITE_SUCCESS";
                }
            }
        }else {
            // No row has this Id, so nothing is updated.
            finalResult="FAILED";
        }
        cursor.close();
        db.close();
        return finalResult;
    }

    /*Function To Retrieve Favourite Images */
    public static ArrayList<ModelDatabase> getFavuoriteGod(SQLiteOpenHelper sqLiteOpenHelper) {

        ArrayList<ModelDatabase> arraylist = new ArrayList<>();

        // This matches the text '1' that setFavourite writes; rows holding anything else are left
        // out.
        String selectDay = "select * from "+Fields.TABLEGODIMAGE+" where "+Fields.FAVOURITE+" = '1'";
        db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectDay, null);
        if (cursor.moveToFirst()) {
            do {
                ModelDatabase modelDatabase = new ModelDatabase();
                modelDatabase.setGodname(cursor.getString(cursor.getColumnIndex(Fields.GODNAME)));
                modelDatabase.setDayname(cursor.getString(cursor.getColumnIndex(Fields.DAYNAME)));
                modelDatabase.setImage(cursor.getString(cursor.getColumnIndex(Fields.IMAGE)));
                modelDatabase.setThumbnail(cursor.getString(cursor.getColumnIndex(Fields.THUMBNAIL)));
                modelDatabase.setId(cursor.getString(cursor.getColumnIndex(Fields.ID)));
                modelDatabase.setFavuorite(cursor.getString(cursor.getColumnIndex(Fields.FAVOURITE)));
                modelDatabase.setOffline(cursor.getString(cursor.getColumnIndex(Fields.OFFLINE)));
                modelDatabase.setGodNameHindi(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_HINDI)));
                modelDatabase.setGodNameTamil(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_TAMIL)));
                modelDatabase.setGodNameTelugu(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_TELUGU)));
                modelDatabase.setGodNameGujarati(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_GUJARATI)));
                modelDatabase.setGodNameKannada(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_KANNADA)));
                modelDatabase.setGodNameMarathi(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_MARATHI)));
                modelDatabase.setGodNameBengali(cursor.getString(cursor.getColumnIndex(Fields.GOD_NAME_BENGALI)));
                arraylist.add(modelDatabase);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arraylist;
    }

    /*Function To Set Offline Property By Image Id*/
    public static String setOffline(SQLiteOpenHelper sqLiteOpenHelper, int id,String value){
        int updatedRows;
        db = sqLiteOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Fields.OFFLINE,value);
       // The value is stored as given for the row with this Id only.
       updatedRows = db.update(Fields.TABLEGODIMAGE, values, "Id="+id, null);
       db.close();
       // The changed-row count is returned as text. Id is the primary key, so this is "1" when the
       // Id exists and "0" when it does not.
       return String.valueOf(updatedRows);
    }

    /*Function To Get Offline Property By Image Id
    @Return Strings As
    * 1.1 If Image Is Downloaded To Mobile
    * 2.0 If Image Is Not Downloaded To Mobile*/
    public static String getOffline(SQLiteOpenHelper sqLiteOpenHelper,String id){
        // This stays null when no row has this Id, which lets callers tell a missing row apart
        // from a stored "0".
        String isDownloaded = null;
        db = sqLiteOpenHelper.getReadableDatabase();
        String sql = "SELECT "+Fields.OFFLINE+" FROM "+Fields.TABLEGODIMAGE+" WHERE "+Fields.ID+" = ?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(id)});
        if (c.moveToFirst()) {
            isDownloaded = c.getString(0);
        }
        c.close();
        db.close();
        return isDownloaded;
    }
}
