/*
 * Holds the database name and the GodImage table and column names that CommonMethods and
 * MyDatabase use to build SQL and ContentValues. The values must match the CREATE TABLE text in
 * MyDatabase, and the first five also serve as keys in the seed JSON.
 */
package com.oblario.apps.dailygodwallpapers.database;

public class Fields {
    public static  final  String DATABASENAME="GodWallPaperDatabase";
    /*Table For Storing God Name and Images*/
    public static final String TABLEGODIMAGE = "GodImage";
    public static final String ID = "Id";
    public static final String GODNAME = "GodName";
    public static final String DAYNAME = "DayName";
    public static final String IMAGE = "Images";
    public static final String THUMBNAIL = "Thumbnails";
    public static final String FAVOURITE = "Favourite";
    /**
     * This is lower case, as in the table definition.
     */
    public static final String OFFLINE = "offline";
    public static final String GOD_NAME_HINDI = "GodNameHindi";
    public static final String GOD_NAME_TAMIL = "GodNameTamil";
    public static final String GOD_NAME_TELUGU = "GodNameTelugu";
    public static final String GOD_NAME_GUJARATI = "GodNameGujarati";
    public static final String GOD_NAME_KANNADA = "GodNameKannada";
    public static final String GOD_NAME_MARATHI = "GodNameMarathi";
    public static final String GOD_NAME_BENGALI  = "GodNameBengali";
}
