/*
 * Opens the GodImage database at version 3. On first creation it builds the table and fills it
 * with one row for each object in the asset database.json. When the stored version differs, the
 * table is dropped and re-seeded, so favourite and offline flags set by users are lost. The public
 * instance methods pass this helper to the matching CommonMethods call and return its result.
 */
package com.oblario.apps.dailygodwallpapers.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.oblario.apps.dailygodwallpapers.model.ModelDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDatabase extends SQLiteOpenHelper {
    Context context;
    /**
     * Id is the primary key, and Favourite and offline default to '0', so seeded and inserted rows
     * start as not favourite and not downloaded.
     */
    String createTableGodImage = "CREATE TABLE GodImage(Id INTEGER NOT NULL PRIMARY KEY , GodName\tTEXT NOT NULL,GodNameHindi\tTEXT NOT NULL,GodNameTamil\tTEXT NOT NULL,GodNameTelugu\tTEXT NOT NULL,GodNameGujarati\tTEXT NOT NULL,GodNameKannada\tTEXT NOT NULL,GodNameMarathi\tTEXT NOT NULL,GodNameBengali\tTEXT NOT NULL,DayName\tTEXT NOT NULL,Images\tTEXT NOT NULL,Thumbnails\tTEXT NOT NULL,Favourite TEXT NOT NULL DEFAULT '0',offline TEXT NOT NULL DEFAULT '0' )";
    String dropTableGodImage = "drop table if exists GodImage";

    public MyDatabase(Context context) {
        // Changing this number makes the platform call onUpgrade on the next open of an existing
        // database.
        super(context, Fields.DATABASENAME, null, 3/*Database Version*/);
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableGodImage);

        try {

            // If the asset cannot be read, loadJSONFromAsset returns null instead of text.
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset(context));
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be a JSON object. The first five values use the column names
                // as keys, and the localized names use the keys "Hindi" through "Bengali". A
                // missing key throws JSONException, which ends seeding at that element and keeps
                // the rows already inserted.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String id = jsonObject.getString(Fields.ID);
                String godName = jsonObject.getString(Fields.GODNAME);
                String dayName = jsonObject.getString(Fields.DAYNAME);
                String image = jsonObject.getString(Fields.IMAGE);
                String thumbnail = jsonObject.getString(Fields.THUMBNAIL);
                String hindi = jsonObject.getString("Hindi");
                String tamil = jsonObject.getString("Tamil");
                String telugu = jsonObject.getString("Telugu");
                String gujrati = jsonObject.getString("Gujarati");
                String kannada = jsonObject.getString("Kannada");
                String marathi = jsonObject.getString("Marathi");
                String bengali = jsonObject.getString("Bengali");

                ContentValues cv = new ContentValues();
                cv.put(Fields.ID, id);
                cv.put(Fields.GODNAME, godName);
                cv.put(Fields.DAYNAME, dayName);
                cv.put(Fields.IMAGE, image);
                cv.put(Fields.THUMBNAIL, thumbnail);
                cv.put(Fields.GOD_NAME_HINDI, hindi);
                cv.put(Fields.GOD_NAME_TAMIL, tamil);
                cv.put(Fields.GOD_NAME_TELUGU, telugu);
                cv.put(Fields.GOD_NAME_GUJARATI,gujrati);
                cv.put(Fields.GOD_NAME_KANNADA, kannada);
                cv.put(Fields.GOD_NAME_MARATHI, marathi);
                cv.put(Fields.GOD_NAME_BENGALI,bengali);
                // The result is not checked, so an element whose Id repeats an earlier one is not
                // inserted and does not stop the loop.
                db.insert(Fields.TABLEGODIMAGE, null, cv);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All rows are removed, including favourite and offline flags, before onCreate rebuilds
        // the table from the asset.
        db.execSQL(dropTableGodImage);
        onCreate(db);
    }


    /*Function To Select God Images Using Day Name*/
    public ArrayList<ModelDatabase> getGodByDay(String dayname) {
        return CommonMethods.getGodByDay(this, dayname);
    }

    /*Function To Select All Images */
    public Set<ModelDatabase> getAllGod() {
        return CommonMethods.getAllGod(this);
    }

    /*Function To Retrieve Favourite Images */
    public ArrayList<ModelDatabase> getFavuoriteGod() {
        return CommonMethods.getFavuoriteGod(this);
    }

    /*Function To Set Images As Favourite
     *@Return Values As
     * 1.FAVOURITE_SUCCESS  When Successfully Marked As Favourite
     * 2.UNFAVOURITE_SUCCESS When Successfully Removed From Favourite
     * 3.FAILED When Not Marked As Favourite
     */
    public String setFavuorite(int id) {
        return CommonMethods.setFavourite(this, id);
    }

    /*Function To Set Offline Property By Image Id*/
    public String setOffline(int id, String value) {
        return CommonMethods.setOffline(this, id, value);
    }

    /*Function To Get Offline Property By Image Id
    @Return Strings As
    * 1.1 If Image Is Downloaded To Mobile
    * 2.0 If Image Is Not Downloaded To Mobile*/
    public String getOffline(String id) {
        return CommonMethods.getOffline(this, id);
    }

    /*Function To Insert Or Add New Record In Database*/

    public float insertDatabase(ModelDatabase modelDatabase) {
        float rowId = CommonMethods.insertdatabase(this, modelDatabase);
        // This logs the id of the new row, or -1 when the insert failed.
        Log.e("ROW","Total Rows :"+rowId);
        return rowId;
    }

    /**
     * Reads the whole asset into one buffer sized by available(), and returns null on any
     * IOException.
     */
    private String loadJSONFromAsset(Context mContext) {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open("database.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded as UTF-8 so that the localized names keep their scripts.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
