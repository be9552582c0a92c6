/*
 * Keeps the app's local SQLite copy of five content sets: quiz, rhymes, learn, workbook and
 * what's-new items. It converts between their rows and the model objects passed in and out.
 * onCreate builds all five tables from the column-name constants. Each section then offers insert,
 * update-by-id, existence checks and read-all methods that work as a set, since no insert ever
 * replaces an existing row and a caller has to pick insert or update itself. The getLastUpdateTime
 * methods take the largest stored modify date of a table and pass it through dateConverter,
 * falling back to "0000-00-00". Insert, update, delete and last-update methods close the database
 * they opened; check and read methods close only their cursor.
 */
package com.elnedor.abcdKids.databse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnedor.abcdKids.Model.ModelDatabaseQuiz;
import com.elnedor.abcdKids.Model.ModelDatabaseRhymes;
import com.elnedor.abcdKids.Model.ModelLearn;
import com.elnedor.abcdKids.Model.ModelWorkbook;
import com.elnedor.abcdKids.ModelDatabaseWhatsNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * File name and schema version used by the one-argument constructor; SQLiteOpenHelper calls
     * onCreate when no file exists yet and onUpgrade when the stored version is lower than this
     * one.
     */
    private static final String DATABASE_NAME = "learn_abcd_database";
    private static final int DATABASE_VERSION = 1;

    /**
     * Table names are used by onCreate and by every query of their section; onCreate only runs
     * when the file is first made, so renaming a table here would leave an already created
     * database without a table of the new name.
     */
    private static final String ABCD_QUIZ_TABLE_NAME = "learn_quiz_table";
    private static final String ABCD_RHYMES_TABLE_NAME = "abcd_rhyme_table_name";
    private static final String ABCD_LEARN_TABLE_NAME = "abcd_learn_table_name";
    private static final String ABCD_WORKBOOK_TABLE_NAME = "abcd_workbook_table_name";
    private static final String ABCD_WHATS_NEW_TABLE_NAME = "abcd_whats_new_table_name";

    //QUIZ
    private static final String ABCD_QUIZ_ROW_ID = "learn_quiz_row_id";
    /**
     * Content id of a quiz item; it is a plain INTEGER column, not a key, so the same quiz id can
     * occur in several rows, while the row id above is the INTEGER PRIMARY KEY that SQLite fills
     * in because no method puts a value for it.
     */
    private static final String ABCD_QUIZ_ID = "learn_quiz_id";
    private static final String ABCD_QUIZ_NAME = "learn_quiz_word";
    private static final String ABCD_QUIZ_IMAGE = "learn_quiz_image";
    private static final String ABCD_QUIZ_VOICE = "learn_quiz_voice";
    private static final String ABCD_QUIZ_LOCAL_IMAGE = "learn_quiz_local_image";
    private static final String ABCD_QUIZ_LOCAL_VOICE = "learn_quiz_local_voice";
    private static final String ABCD_QUIZ_CREATE_DATE = "learn_quiz_create_date";
    private static final String ABCD_QUIZ_MODIFY_DATE = "learn_quiz_modify_date";
    private static final String ABCD_QUIZ_DELETE_DATE = "learn_quiz_delete_date";
    private static final String ABCD_QUIZ_STATUS = "learn_quiz_status";

    //RHYMES
    private static final String ABCD_RHYMES_NEW_VIDEO = "abcd_rhyme_new_video";
    /**
     * Every rhymes column is TEXT and none is a key, so the rhymes id is stored and compared as a
     * string.
     */
    private static final String ABCD_RHYMES_NEW_IMAGE = "abcd_rhymes_new_image";
    private static final String ABCD_RHYMES_NEW_SMART = "abcd_rhymes_new_smart";
    private static final String ABCD_RHYMES_NEW_SONG = "abcd_rhymes_new_song";
    private static final String ABCD_RHYMES_ID = "abcd_rhymes_id";
    private static final String ABCD_RHYMES_NEW_APP_ANDROID = "abcd_rhymes_app_android";
    private static final String ABCD_RHYMES_NEW_APP_IOS = "abcd_rhymes_app_ios";

    //LEARN ABCD
    private static final String ABCD_LEARN_ID = "abcd_learn_id";
    /**
     * The learn id above is an INTEGER PRIMARY KEY supplied by the caller on insert, so SQLite
     * rejects a second row with the same id.
     */
    private static final String ABCD_LEARN_ALPHABET = "abcd_learn_alphabet";
    private static final String ABCD_LEARN_VOICE = "abcd_learn_voice";
    private static final String ABCD_LEARN_ALPHABET_WORD = "abcd_learn_alphabet_word";
    private static final String ABCD_LEARN_OBJECT = "abcd_learn_object";
    private static final String ABCD_LEARN_ALPHABET_NUMBER = "abcd_learn_alphabet_number";
    private static final String ABCD_LEARN_OBJECT_NUMBER = "abcd_learn_object_number";
    private static final String ABCD_LEARN_LOCAL_VOICE = "abcd_learn_local_voice";
    private static final String ABCD_LEARN_LOCAL_ALPHABET = "abcd_learn_local_alphabet";
    private static final String ABCD_LEARN_LOCAL_THINGS = "abcd_learn_local_things";
    private static final String ABCD_LEARN_CREATE_DATE = "abcd_learn_create_date";
    private static final String ABCD_LEARN_MODIFY_DATE = "abcd_leann_modify_date";
    private static final String ABCD_LEARN_DELETE_DATE = "abcd_learn_delete_date";
    private static final String ABCD_LEARN_STATUS = "abcd_learn_status";

    //WORKBOOK ABCD
    private static final String ABCD_WORKBOOK_ID = "abcd_workbook_id";
    /**
     * The workbook id above is an INTEGER PRIMARY KEY set from the model on insert, with the same
     * one-row-per-id rule as the learn table.
     */
    private static final String ABCD_WORKBOOK_NAME = "abcd_workbook_name";
    private static final String ABCD_WORKBOOK_VIDEO = "abcd_workbook_video";
    private static final String ABCD_WORKBOOK_VOICE = "abcd_workbook_voice";
    private static final String ABCD_WORKBOOK_YELLOW_IMAGE = "abcd_workbook_yellow_image";
    private static final String ABCD_WORKBOOK_WHITE_IMAGE = "abcd_workbook_white_image";
    private static final String ABCD_WORKBOOK_OUTLINE_IMAGE = "abcd_workbook_outline_image";
    private static final String ABCD_WORKBOOK_LOCAL_YELLOW_IMAGE = "abcd_workbook_local_yellow_image";
    private static final String ABCD_WORKBOOK_LOCAL_WHITE_IMAGE = "abcd_workbook_local_white_image";
    private static final String ABCD_WORKBOOK_LOCAL_OUTLINE_IMAGE = "abcd_workbook_local_outline_image";
    private static final String ABCD_WORKBOOK_LOCAL_VIDEO = "abcd_workbook_local_video";
    private static final String ABCD_WORKBOOK_LOCAL_VOICE = "abcd_workbook_local_voice";
    private static final String ABCD_WORKBOOK_CREATE_DATE = "abcd_workbook_create_date";
    private static final String ABCD_WORKBOOK_MODIFY_DATE = "abcd_workbook_modify_date";
    private static final String ABCD_WORKBOOK_DELETE_DATE = "abcd_workbook_delete_date";
    private static final String ABCD_WORKBOOK_STATUS = "abcd_workbook_status";

    //WHATS NEWS
    private static final String ABCD_WHATS_NEW_ID = "abcd_whats_new_id";
    /**
     * The what's-new id above is a plain INTEGER, not a key, so repeated inserts with one id add
     * more rows; the lock column and its data are stored as TEXT.
     */
    private static final String ABCD_WHATS_NEW_TYPE = "abcd_whats_new_type";
    private static final String ABCD_WHATS_NEW_IMAGE_URL = "abcd_whats_new_image_url";
    private static final String ABCD_WHATS_NEW_TEXT = "abcd_whats_new_text";
    private static final String ABCD_WHATS_NEW_URL = "abcd_whats_new_url";
    private static final String ABCD_WHATS_NEW_LOCK = "abcd_whats_new_lock";
    private static final String ABCD_WHATS_NEW_LOCK_DATA = "abcd_whats_new_lock_data";
    private static final String ABCD_WHATS_NEW_CREATE_DATE = "abcd_whats_new_create_date";
    private static final String ABCD_WHATS_NEW_UPDATE_DATE = "abcd_whats_new_update_date";
    private static final String ABCD_WHATS_NEW_DELETE_DATE = "abcd_whats_new_delete_date";
    private static final String ABCD_WHATS_NEW_STATUS = "abcd_whats_new_status";

    /**
     * Projections passed to query; every read looks each column up by name with getColumnIndex, so
     * the order here need not match CREATE TABLE, but any column a get method reads must be
     * listed, or getColumnIndex returns -1 for it.
     */
    private static final String[] ABCD_QUIZ_COLUMN = {ABCD_QUIZ_ROW_ID, ABCD_QUIZ_ID, ABCD_QUIZ_NAME, ABCD_QUIZ_IMAGE,
            ABCD_QUIZ_VOICE, ABCD_QUIZ_LOCAL_IMAGE, ABCD_QUIZ_LOCAL_VOICE, ABCD_QUIZ_CREATE_DATE, ABCD_QUIZ_MODIFY_DATE, ABCD_QUIZ_DELETE_DATE, ABCD_QUIZ_STATUS};

    private static final String[] ABCD_RHYMES_COLUMN = {ABCD_RHYMES_NEW_VIDEO, ABCD_RHYMES_NEW_IMAGE, ABCD_RHYMES_NEW_SMART, ABCD_RHYMES_NEW_SONG,
            ABCD_RHYMES_ID, ABCD_RHYMES_NEW_APP_ANDROID, ABCD_RHYMES_NEW_APP_IOS};

    /**
     * This order differs from the learn CREATE TABLE order, which is harmless because reads never
     * rely on position.
     */
    private static final String[] ABCD_LEARN_COLUMN = {ABCD_LEARN_ID, ABCD_LEARN_ALPHABET_WORD, ABCD_LEARN_VOICE, ABCD_LEARN_ALPHABET, ABCD_LEARN_ALPHABET_NUMBER,
            ABCD_LEARN_OBJECT, ABCD_LEARN_OBJECT_NUMBER, ABCD_LEARN_LOCAL_VOICE, ABCD_LEARN_LOCAL_ALPHABET, ABCD_LEARN_LOCAL_THINGS, ABCD_LEARN_CREATE_DATE,
            ABCD_LEARN_MODIFY_DATE, ABCD_LEARN_DELETE_DATE, ABCD_LEARN_STATUS};

    private static final String[] ABCD_WORKBOOK_COLUMN = {ABCD_WORKBOOK_ID, ABCD_WORKBOOK_NAME, ABCD_WORKBOOK_VIDEO, ABCD_WORKBOOK_VOICE,
            ABCD_WORKBOOK_YELLOW_IMAGE, ABCD_WORKBOOK_WHITE_IMAGE, ABCD_WORKBOOK_OUTLINE_IMAGE, ABCD_WORKBOOK_LOCAL_YELLOW_IMAGE,
            ABCD_WORKBOOK_LOCAL_WHITE_IMAGE, ABCD_WORKBOOK_LOCAL_OUTLINE_IMAGE, ABCD_WORKBOOK_LOCAL_VIDEO, ABCD_WORKBOOK_LOCAL_VOICE,
            ABCD_WORKBOOK_CREATE_DATE, ABCD_WORKBOOK_MODIFY_DATE, ABCD_WORKBOOK_DELETE_DATE, ABCD_WORKBOOK_STATUS};

    private static final String[] ABCD_WHATS_NEW_COLUMN = {ABCD_WHATS_NEW_ID, ABCD_WHATS_NEW_TYPE, ABCD_WHATS_NEW_IMAGE_URL,
    ABCD_WHATS_NEW_TEXT, ABCD_WHATS_NEW_URL, ABCD_WHATS_NEW_LOCK, ABCD_WHATS_NEW_LOCK_DATA, ABCD_WHATS_NEW_CREATE_DATE, ABCD_WHATS_NEW_UPDATE_DATE,
    ABCD_WHATS_NEW_DELETE_DATE, ABCD_WHATS_NEW_STATUS};

    /**
     * Lets a caller choose the file name, cursor factory and version instead of the class
     * constants.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Opens the default database file at DATABASE_VERSION with the default cursor factory.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, inside the helper's first open of a missing file, and issues the five CREATE
     * TABLE statements below; there are no foreign keys, so their order does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The quiz row id is declared INTEGER PRIMARY KEY, so it aliases SQLite's rowid and is
        // assigned automatically when an insert leaves it out.
        String CREATE_QUIZ_TABLE = "CREATE TABLE " + ABCD_QUIZ_TABLE_NAME +
                "(" + ABCD_QUIZ_ROW_ID + " INTEGER PRIMARY KEY," + ABCD_QUIZ_ID + " INTEGER," + ABCD_QUIZ_NAME + " TEXT," +
                 ABCD_QUIZ_IMAGE + " TEXT," + ABCD_QUIZ_VOICE + " TEXT," + ABCD_QUIZ_LOCAL_IMAGE + " TEXT," + ABCD_QUIZ_LOCAL_VOICE + " TEXT," +
                 ABCD_QUIZ_CREATE_DATE + " TEXT, "+ ABCD_QUIZ_MODIFY_DATE + " TEXT, "+ ABCD_QUIZ_DELETE_DATE + " TEXT," + ABCD_QUIZ_STATUS + " INTEGER" + ")";
        String CREATE_RHYMES_TABLE = "CREATE TABLE " + ABCD_RHYMES_TABLE_NAME +
                "(" + ABCD_RHYMES_NEW_VIDEO + " TEXT," + ABCD_RHYMES_NEW_IMAGE + " TEXT," + ABCD_RHYMES_NEW_SMART + " TEXT," +
                ABCD_RHYMES_NEW_SONG + " TEXT," + ABCD_RHYMES_ID + " TEXT, " + ABCD_RHYMES_NEW_APP_ANDROID + " TEXT, " + ABCD_RHYMES_NEW_APP_IOS + " TEXT)";

        // Alphabet, alphabet number, object number and local alphabet are INTEGER columns and are
        // read back with getInt; the rest are TEXT.
        String CREATE_LEARN_TABLE = "CREATE TABLE " + ABCD_LEARN_TABLE_NAME +
                "(" + ABCD_LEARN_ID + " INTEGER PRIMARY KEY," + ABCD_LEARN_ALPHABET_WORD + " TEXT," + ABCD_LEARN_VOICE + " TEXT," +
                ABCD_LEARN_ALPHABET + " INTEGER," + ABCD_LEARN_ALPHABET_NUMBER + " INTEGER, " + ABCD_LEARN_OBJECT + " TEXT, " +
                ABCD_LEARN_OBJECT_NUMBER + " INTEGER, " + ABCD_LEARN_LOCAL_VOICE + " TEXT, " + ABCD_LEARN_LOCAL_ALPHABET + " INTEGER, " +
                ABCD_LEARN_LOCAL_THINGS + " TEXT, " + ABCD_LEARN_CREATE_DATE + " TEXT, " + ABCD_LEARN_MODIFY_DATE + " TEXT, " +
                ABCD_LEARN_DELETE_DATE + " TEXT, " + ABCD_LEARN_STATUS + " INTEGER)";

        String CREATE_WORKBOOK_TABLE = "CREATE TABLE " + ABCD_WORKBOOK_TABLE_NAME +
                "(" + ABCD_WORKBOOK_ID + " INTEGER PRIMARY KEY," + ABCD_WORKBOOK_NAME + " TEXT," + ABCD_WORKBOOK_VIDEO + " TEXT," +
                ABCD_WORKBOOK_VOICE + " TEXT," + ABCD_WORKBOOK_YELLOW_IMAGE + " TEXT, " + ABCD_WORKBOOK_WHITE_IMAGE + " TEXT, " +
                ABCD_WORKBOOK_OUTLINE_IMAGE + " TEXT, " + ABCD_WORKBOOK_LOCAL_YELLOW_IMAGE + " TEXT, " + ABCD_WORKBOOK_LOCAL_WHITE_IMAGE + " TEXT, " +
                ABCD_WORKBOOK_LOCAL_OUTLINE_IMAGE + " TEXT, " + ABCD_WORKBOOK_LOCAL_VIDEO + " TEXT, " + ABCD_WORKBOOK_LOCAL_VOICE + " TEXT, " +
                ABCD_WORKBOOK_CREATE_DATE + " TEXT, " + ABCD_WORKBOOK_MODIFY_DATE + " TEXT, " + ABCD_WORKBOOK_DELETE_DATE + " TEXT, " +
                ABCD_WORKBOOK_STATUS + " INTEGER)";

        // This table has no primary key, so nothing in the schema keeps what's-new ids unique.
        String CREATE_WHATS_NEW_TABLE = "CREATE TABLE " + ABCD_WHATS_NEW_TABLE_NAME +
                "(" + ABCD_WHATS_NEW_ID + " INTEGER," + ABCD_WHATS_NEW_TYPE + " TEXT," + ABCD_WHATS_NEW_IMAGE_URL + " TEXT," +
                ABCD_WHATS_NEW_TEXT + " TEXT," + ABCD_WHATS_NEW_URL + " TEXT," + ABCD_WHATS_NEW_LOCK + " TEXT, " + ABCD_WHATS_NEW_LOCK_DATA + " TEXT, " +
                ABCD_WHATS_NEW_CREATE_DATE + " TEXT, " + ABCD_WHATS_NEW_UPDATE_DATE + " TEXT, " + ABCD_WHATS_NEW_DELETE_DATE + " TEXT, " +
                ABCD_WHATS_NEW_STATUS + " INTEGER)";

        db.execSQL(CREATE_QUIZ_TABLE);
        db.execSQL(CREATE_RHYMES_TABLE);
        db.execSQL(CREATE_LEARN_TABLE);
        db.execSQL(CREATE_WORKBOOK_TABLE);
        db.execSQL(CREATE_WHATS_NEW_TABLE);
    }

    /**
     * The body is empty, so raising DATABASE_VERSION would call this and leave every existing
     * table unchanged; schema changes for existing installs need statements here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
//QUIZ######################################################################################################

    //date convert
    public String dateConverter(String date){

        // Parses the text with the legacy Date(String) constructor and rewrites it as yyyy-MM-dd,
        // e.g. "Sat, 12 Aug 1995 13:30:00 GMT" becomes "1995-08-12" when the device zone is GMT;
        // if parsing throws, the exception is swallowed and the input comes back unchanged.
        String getdate =date;
        try {
            Date todate = new Date(getdate);
            // SimpleDateFormat uses the device's default time zone, so a timestamp near midnight
            // in another zone can land on the neighbouring day.
            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
            getdate = simpl.format(todate);
        }
        catch (Exception e){
        }
        return getdate;
    }

    /**
     * Reads the largest quiz modify date in one aggregate query and returns it as yyyy-MM-dd, or
     * "0000-00-00" when the table is empty or the query fails.
     */
    public String getLastUpdateTimeQuiz() {
        String lastupdatetime = "0000-00-00";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            // MAX over a TEXT column compares strings, so it picks the latest date only when
            // stored values sort by text, e.g. "2019-10-02" beats "2019-09-30"; without GROUP BY
            // the query always yields one row, holding NULL on an empty table.
            Cursor cursor = sqLiteDatabase.query(ABCD_QUIZ_TABLE_NAME,
                    new String[]{" MAX( " + ABCD_QUIZ_MODIFY_DATE + " ) "}, null, null, null, null, null, null);
            lastupdatetime = "0000-00-00";
            // The aggregate row is the only row, so this loop body runs once.
            while (cursor.moveToNext()) {
                lastupdatetime = dateConverter(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception e) {
            // Any failure while querying becomes null here and is turned into the fallback string
            // on return.
            lastupdatetime = null;
        }
        sqLiteDatabase.close();
        // A null from the catch block, or from dateConverter handing back a null MAX, is replaced
        // by "0000-00-00".
        return lastupdatetime != null ? lastupdatetime : "0000-00-00";
    }

    /**
     * Adds one new row per list element and never replaces a row; with no unique quiz id,
     * inserting an id that is already present adds a second row for it, so checkQuizIdExistOrNot
     * is the way to choose between this and updateQuizDatabase. An empty list just opens and
     * closes the database. The result is always true.
     */
    public boolean insertABCDquizDatabase(ArrayList<ModelDatabaseQuiz> listdata) {
        SQLiteDatabase db = this.getWritableDatabase();
        // One ContentValues is reused for every element; each pass puts all ten keys again, so no
        // value from the previous element carries over into the next insert.
        ContentValues cValues = new ContentValues();
        int len = listdata.size();
        for (int i = 0; i < len; i++) {
            ModelDatabaseQuiz details = listdata.get(i);
            cValues.put(ABCD_QUIZ_ID, details.getQuizID());
            cValues.put(ABCD_QUIZ_NAME, details.getQuizWord());
            cValues.put(ABCD_QUIZ_IMAGE, details.getQuizImage());
            cValues.put(ABCD_QUIZ_VOICE, details.getQuizVoice());
            cValues.put(ABCD_QUIZ_LOCAL_IMAGE, details.getQuizLocalImage());
            cValues.put(ABCD_QUIZ_LOCAL_VOICE, details.getQuizLocalVoice());
            cValues.put(ABCD_QUIZ_CREATE_DATE, details.getQuizCreateTime());
            cValues.put(ABCD_QUIZ_MODIFY_DATE, details.getQuizModifyTime());
            cValues.put(ABCD_QUIZ_DELETE_DATE, details.getQuizDeleteTime());
            cValues.put(ABCD_QUIZ_STATUS, details.getQuizStatus());
            // SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing, and
            // that value is not examined, so the loop moves on to the next element.
            db.insert(ABCD_QUIZ_TABLE_NAME, null, cValues);
        }
        db.close();
        return true;
    }

    /**
     * True when at least one row carries that quiz id, whatever its status, so it also sees rows
     * that getAllQuizData hides.
     */
    public boolean checkQuizIdExistOrNot(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = ABCD_QUIZ_ID + "=? ";
        Cursor cursor = db.query(ABCD_QUIZ_TABLE_NAME, ABCD_QUIZ_COLUMN, selection,
                new String[]{String.valueOf(id)}, null, null, null);
        // moveToFirst is false on an empty cursor, which is how a missing id gives false.
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Rewrites every column of each row whose quiz id equals the element's id; an id with no row
     * changes nothing and adds nothing, so new items must go through insertABCDquizDatabase. The
     * quiz id is put again with the value it is matched on, so it stays the same. Always returns
     * true.
     */
    public boolean updateQuizDatabase(ArrayList<ModelDatabaseQuiz> listdata) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        int len = listdata.size();
        for (int i = 0; i < len; i++) {
            ModelDatabaseQuiz details = listdata.get(i);
            cValues.put(ABCD_QUIZ_ID, details.getQuizID());
            cValues.put(ABCD_QUIZ_NAME, details.getQuizWord());
            cValues.put(ABCD_QUIZ_IMAGE, details.getQuizImage());
            cValues.put(ABCD_QUIZ_VOICE, details.getQuizVoice());
            cValues.put(ABCD_QUIZ_LOCAL_IMAGE, details.getQuizLocalImage());
            cValues.put(ABCD_QUIZ_LOCAL_VOICE, details.getQuizLocalVoice());
            cValues.put(ABCD_QUIZ_CREATE_DATE, details.getQuizCreateTime());
            cValues.put(ABCD_QUIZ_MODIFY_DATE, details.getQuizModifyTime());
            cValues.put(ABCD_QUIZ_DELETE_DATE, details.getQuizDeleteTime());
            cValues.put(ABCD_QUIZ_STATUS, details.getQuizStatus());
            String selection = ABCD_QUIZ_ID + "= ? ";
            // The id goes in as text; SQLite applies the column's INTEGER affinity before
            // comparing, so "7" matches a stored 7.
            db.update(ABCD_QUIZ_TABLE_NAME, cValues, selection, new String[]{String.valueOf(details.getQuizID())});
        }
        db.close();
        return true;
    }

    /**
     * Returns only rows whose status is 1, in no guaranteed order since there is no ORDER BY; rows
     * with any other status, such as 0, are left out, and an empty result gives an empty list.
     */
    public ArrayList<ModelDatabaseQuiz> getAllQuizData() {
        ArrayList<ModelDatabaseQuiz> modelDatabaseQuizList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selection = ABCD_QUIZ_STATUS + " = 1 ";
        Cursor cursor = db.query(ABCD_QUIZ_TABLE_NAME, ABCD_QUIZ_COLUMN, selection, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // Column positions are looked up by name for each row; the row id is in the
                // projection but is not handed to the model.
                ModelDatabaseQuiz modelDescription = new ModelDatabaseQuiz(
                        cursor.getInt(cursor.getColumnIndex(ABCD_QUIZ_ID)),
                        cursor.getString(cursor.getColumnIndex(ABCD_QUIZ_NAME)),
                        cursor.getString(cursor.getColumnIndex(ABCD_QUIZ_IMAGE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_QUIZ_VOICE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_QUIZ_LOCAL_IMAGE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_QUIZ_LOCAL_VOICE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_QUIZ_CREATE_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_QUIZ_MODIFY_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_QUIZ_DELETE_DATE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_QUIZ_STATUS)));

                modelDatabaseQuizList.add(modelDescription);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelDatabaseQuizList;
    }
//RHYMES###################################################################################################################

    public boolean insertABCDRhymesDatabase(String video, String image, String smartPhone, String song, String id, String android, String ios) {
        // Adds one row per call; the table has no key, so calling twice with the same id gives two
        // rows, and a single row per id is kept only if callers check with checkRhymesIdExistOrNot
        // and use updateRhymeDatabase instead. Always returns true.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(ABCD_RHYMES_NEW_VIDEO, video);
        cValues.put(ABCD_RHYMES_NEW_IMAGE, image);
        cValues.put(ABCD_RHYMES_NEW_SMART, smartPhone);
        cValues.put(ABCD_RHYMES_NEW_SONG, song);
        cValues.put(ABCD_RHYMES_ID, id);
        cValues.put(ABCD_RHYMES_NEW_APP_ANDROID, android);
        cValues.put(ABCD_RHYMES_NEW_APP_IOS, ios);

        db.insert(ABCD_RHYMES_TABLE_NAME, null, cValues);
        db.close();
        return true;
    }


    /**
     * The id is used only in the WHERE clause and is not among the updated values, so every row
     * whose id text equals it gets the other six columns replaced and keeps its id. Always returns
     * true.
     */
    public boolean updateRhymeDatabase(String video, String image, String smartPhone, String song, String id, String android, String ios) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(ABCD_RHYMES_NEW_VIDEO, video);
        cValues.put(ABCD_RHYMES_NEW_IMAGE, image);
        cValues.put(ABCD_RHYMES_NEW_SMART, smartPhone);
        cValues.put(ABCD_RHYMES_NEW_SONG, song);
        cValues.put(ABCD_RHYMES_NEW_APP_ANDROID, android);
        cValues.put(ABCD_RHYMES_NEW_APP_IOS, ios);

        String selection = ABCD_RHYMES_ID + "= ? ";
        // The id is compared as an exact string, so "1" does not match a stored "01".
        db.update(ABCD_RHYMES_TABLE_NAME, cValues, selection, new String[]{id});
        db.close();

        return true;
    }

    /**
     * Takes no argument and always looks for id "1", the text form of String.valueOf(1), returning
     * true when such a rhymes row exists.
     */
    public boolean checkRhymesIdExistOrNot() {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = ABCD_RHYMES_ID + " = ? ";
        Cursor cursor = db.query(ABCD_RHYMES_TABLE_NAME, ABCD_RHYMES_COLUMN, selection, new String[]{String.valueOf(1)}, null, null, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Returns every rhymes row with no filter or ordering; an empty table gives an empty list.
     */
    public ArrayList<ModelDatabaseRhymes> getAllRhymeData() {
        ArrayList<ModelDatabaseRhymes> modelDatabaseRhymesList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(ABCD_RHYMES_TABLE_NAME, ABCD_RHYMES_COLUMN, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ModelDatabaseRhymes modelDescription = new ModelDatabaseRhymes(
                        cursor.getString(cursor.getColumnIndex(ABCD_RHYMES_NEW_VIDEO)),
                        cursor.getString(cursor.getColumnIndex(ABCD_RHYMES_NEW_IMAGE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_RHYMES_NEW_SMART)),
                        cursor.getString(cursor.getColumnIndex(ABCD_RHYMES_NEW_SONG)),
                        cursor.getString(cursor.getColumnIndex(ABCD_RHYMES_ID)),
                        cursor.getString(cursor.getColumnIndex(ABCD_RHYMES_NEW_APP_ANDROID)),
                        cursor.getString(cursor.getColumnIndex(ABCD_RHYMES_NEW_APP_IOS)));

                modelDatabaseRhymesList.add(modelDescription);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelDatabaseRhymesList;
    }


    /*LEARN ABCD MODEL#######################################################################################################################*/

    public void insertABCDLearnDatabase(ArrayList<ModelLearn> modelLearnArrayList) {
        // Inserts each element with its own learn id; since that id is the primary key, an element
        // whose id already exists is rejected by SQLite, insert returns -1 for it and the rest of
        // the list is still inserted.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        int len = modelLearnArrayList.size();
        for (int i = 0; i < len; i++) {
            ModelLearn details = modelLearnArrayList.get(i);
            cValues.put(ABCD_LEARN_ID, details.getLearnID());
            cValues.put(ABCD_LEARN_ALPHABET_WORD, details.getLearnAlphabetWord());
            cValues.put(ABCD_LEARN_VOICE, details.getLearnVoice());
            cValues.put(ABCD_LEARN_ALPHABET, details.getLearnAlphabet());
            cValues.put(ABCD_LEARN_ALPHABET_NUMBER, details.getLearnAlphabetNumber());
            cValues.put(ABCD_LEARN_OBJECT, details.getLearnObject());
            cValues.put(ABCD_LEARN_OBJECT_NUMBER, details.getLearnObjectNumber());
            cValues.put(ABCD_LEARN_LOCAL_VOICE, details.getLearnLocalVoice());
            cValues.put(ABCD_LEARN_LOCAL_ALPHABET, details.getLearnLocalAlphabet());
            cValues.put(ABCD_LEARN_LOCAL_THINGS, details.getLearnLocalThing());
            cValues.put(ABCD_LEARN_CREATE_DATE, details.getLearnCreateDate());
            cValues.put(ABCD_LEARN_MODIFY_DATE, details.getLearnModifyDate());
            cValues.put(ABCD_LEARN_DELETE_DATE, details.getLearnDeleteDate());
            cValues.put(ABCD_LEARN_STATUS, details.getLearnStatus());
            db.insert(ABCD_LEARN_TABLE_NAME, null, cValues);
        }
        db.close();
    }

    /**
     * The learn id is left out of the values, so the key never changes; each element updates the
     * row with its id, and an id with no row is skipped without being inserted.
     */
    public void updateABCDLearnDatabase(ArrayList<ModelLearn> modelLearnArrayList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        int len = modelLearnArrayList.size();
        for (int i = 0; i < len; i++) {
            ModelLearn details = modelLearnArrayList.get(i);
            cValues.put(ABCD_LEARN_ALPHABET_WORD, details.getLearnAlphabetWord());
            cValues.put(ABCD_LEARN_VOICE, details.getLearnVoice());
            cValues.put(ABCD_LEARN_ALPHABET, details.getLearnAlphabet());
            cValues.put(ABCD_LEARN_ALPHABET_NUMBER, details.getLearnAlphabetNumber());
            cValues.put(ABCD_LEARN_OBJECT, details.getLearnObject());
            cValues.put(ABCD_LEARN_OBJECT_NUMBER, details.getLearnObjectNumber());
            cValues.put(ABCD_LEARN_LOCAL_VOICE, details.getLearnLocalVoice());
            cValues.put(ABCD_LEARN_LOCAL_ALPHABET, details.getLearnLocalAlphabet());
            cValues.put(ABCD_LEARN_LOCAL_THINGS, details.getLearnLocalThing());
            cValues.put(ABCD_LEARN_CREATE_DATE, details.getLearnCreateDate());
            cValues.put(ABCD_LEARN_MODIFY_DATE, details.getLearnModifyDate());
            cValues.put(ABCD_LEARN_DELETE_DATE, details.getLearnDeleteDate());
            cValues.put(ABCD_LEARN_STATUS, details.getLearnStatus());
            String selection =  ABCD_LEARN_ID+ "= ? ";
            db.update(ABCD_LEARN_TABLE_NAME, cValues, selection, new String[]{String.valueOf(details.getLearnID())});
        }
        db.close();
    }

    /**
     * Removes every learn row with a plain DELETE; the table itself stays and the freed space is
     * not reclaimed, unlike deleteAllDataWorkbook.
     */
    public void deleteAllDataFromLearn()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM "+ABCD_LEARN_TABLE_NAME;
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * True when a learn row with this primary key exists, regardless of status.
     */
    public boolean checkLearnIdExistOrNot(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = ABCD_LEARN_ID + " = ? ";
        Cursor cursor = db.query(ABCD_LEARN_TABLE_NAME, ABCD_LEARN_COLUMN, selection, new String[]{String.valueOf(id)}, null, null, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Matches the alphabet word exactly using SQLite's default binary comparison, so "A" and "a"
     * are different words.
     */
    public boolean checkLearnContentExistOrNot(String alphabet) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = ABCD_LEARN_ALPHABET_WORD + " = ? ";
        Cursor cursor = db.query(ABCD_LEARN_TABLE_NAME, ABCD_LEARN_COLUMN, selection, new String[]{alphabet}, null, null, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Same approach as getLastUpdateTimeQuiz, applied to the learn modify-date column: one MAX
     * row, normalized by dateConverter, "0000-00-00" on empty table or failure.
     */
    public String getLastUpdateTimeLearn() {
        String lastupdatetime = "0000-00-00";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            Cursor cursor = sqLiteDatabase.query(ABCD_LEARN_TABLE_NAME,
                    new String[]{" MAX( " + ABCD_LEARN_MODIFY_DATE + " ) "}, null, null, null, null, null, null);
            lastupdatetime = "0000-00-00";
            while (cursor.moveToNext()) {
                lastupdatetime = dateConverter(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception e) {
            lastupdatetime = null;
        }
        sqLiteDatabase.close();
        return lastupdatetime != null ? lastupdatetime : "0000-00-00";
    }

    /**
     * Returns every learn row, whatever its status, unlike getAllQuizData, in no guaranteed order.
     */
    public ArrayList<ModelLearn> getAllLearnData() {
        ArrayList<ModelLearn> modelLearnArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(ABCD_LEARN_TABLE_NAME, ABCD_LEARN_COLUMN, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // INTEGER columns are read with getInt and TEXT columns with getString, in the
                // order the ModelLearn constructor takes them.
                ModelLearn modelLearn = new ModelLearn(
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_ID)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_ALPHABET_WORD)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_VOICE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_ALPHABET)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_ALPHABET_NUMBER)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_OBJECT)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_OBJECT_NUMBER)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_LOCAL_VOICE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_LOCAL_ALPHABET)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_LOCAL_THINGS)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_CREATE_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_MODIFY_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_DELETE_DATE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_STATUS)));

                modelLearnArrayList.add(modelLearn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelLearnArrayList;
    }

    /**
     * Because the learn id is the primary key, the list holds at most one element, and it is empty
     * when the id is absent.
     */
    public ArrayList<ModelLearn> getLearnSpecificData(int id) {
        ArrayList<ModelLearn> modelLearnArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selection = ABCD_LEARN_ID + " = ? ";
        Cursor cursor = db.query(ABCD_LEARN_TABLE_NAME, ABCD_LEARN_COLUMN, selection, new String[]{String.valueOf(id)}, null, null, null,null);
        if (cursor.moveToFirst()) {
            do {
                ModelLearn modelLearn = new ModelLearn(
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_ID)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_ALPHABET_WORD)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_VOICE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_ALPHABET)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_ALPHABET_NUMBER)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_OBJECT)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_OBJECT_NUMBER)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_LOCAL_VOICE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_LOCAL_ALPHABET)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_LOCAL_THINGS)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_CREATE_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_MODIFY_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_DELETE_DATE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_STATUS)));

                modelLearnArrayList.add(modelLearn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelLearnArrayList;
    }

    /**
     * The alphabet word is not unique, so every learn row with that exact word is returned,
     * possibly several.
     */
    public ArrayList<ModelLearn> getLearnSpecificAlphabetData(String alphabet) {
        ArrayList<ModelLearn> modelLearnArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selection = ABCD_LEARN_ALPHABET_WORD + " = ? ";
        Cursor cursor = db.query(ABCD_LEARN_TABLE_NAME, ABCD_LEARN_COLUMN, selection, new String[]{alphabet}, null, null, null,null);
        if (cursor.moveToFirst()) {
            do {
                ModelLearn modelLearn = new ModelLearn(
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_ID)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_ALPHABET_WORD)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_VOICE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_ALPHABET)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_ALPHABET_NUMBER)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_OBJECT)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_OBJECT_NUMBER)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_LOCAL_VOICE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_LOCAL_ALPHABET)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_LOCAL_THINGS)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_CREATE_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_MODIFY_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_LEARN_DELETE_DATE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_LEARN_STATUS)));
                modelLearnArrayList.add(modelLearn);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelLearnArrayList;
    }

    /*WORKBOOK ABCD MODEL#######################################################################################################################*/

    public boolean insertABCDworkbookData(ArrayList<ModelWorkbook> modelWorkbooks) {
        // Works like insertABCDLearnDatabase: each element supplies its own workbook id, which is
        // the primary key, so an existing id makes that single insert return -1 while the others
        // proceed. Always returns true.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        int len = modelWorkbooks.size();
        for (int i = 0; i < len; i++) {
            ModelWorkbook workbook = modelWorkbooks.get(i);
            cValues.put(ABCD_WORKBOOK_ID, workbook.getWorkbookID());
            cValues.put(ABCD_WORKBOOK_NAME, workbook.getWorkbookName());
            cValues.put(ABCD_WORKBOOK_VIDEO, workbook.getWorkbookVideo());
            cValues.put(ABCD_WORKBOOK_VOICE, workbook.getWorkbookVoice());
            cValues.put(ABCD_WORKBOOK_YELLOW_IMAGE, workbook.getWorkbookYellowImage());
            cValues.put(ABCD_WORKBOOK_WHITE_IMAGE, workbook.getWorkbookWhiteImage());
            cValues.put(ABCD_WORKBOOK_OUTLINE_IMAGE, workbook.getWorkbookOutlineImage());
            cValues.put(ABCD_WORKBOOK_LOCAL_YELLOW_IMAGE, workbook.getWorkbookLocalYellow());
            cValues.put(ABCD_WORKBOOK_LOCAL_WHITE_IMAGE, workbook.getWorkbookLocalWhite());
            cValues.put(ABCD_WORKBOOK_LOCAL_OUTLINE_IMAGE, workbook.getWorkbookLocalOutline());
            cValues.put(ABCD_WORKBOOK_LOCAL_VIDEO, workbook.getWorkbookLocalVideo());
            cValues.put(ABCD_WORKBOOK_LOCAL_VOICE, workbook.getWorkbookLocalVoice());
            cValues.put(ABCD_WORKBOOK_CREATE_DATE, workbook.getWorkbookCreateDate());
            cValues.put(ABCD_WORKBOOK_MODIFY_DATE, workbook.getWorkbookModifyDate());
            cValues.put(ABCD_WORKBOOK_DELETE_DATE, workbook.getWorkbookDeleteDate());
            cValues.put(ABCD_WORKBOOK_STATUS, workbook.getWorkbookStatus());
            db.insert(ABCD_WORKBOOK_TABLE_NAME, null, cValues);
        }
        db.close();
        return true;
    }

    //update abcd workbook
    public boolean updateABCDworkbookDatabase(ArrayList<ModelWorkbook> modelWorkbooks) {
        // Leaves the workbook id out of the values and matches rows by it, so the key stays fixed
        // and an id with no row is skipped without an insert. Always returns true.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        int len = modelWorkbooks.size();
        for (int i = 0; i < len; i++) {
            ModelWorkbook workbook = modelWorkbooks.get(i);
            cValues.put(ABCD_WORKBOOK_NAME, workbook.getWorkbookName());
            cValues.put(ABCD_WORKBOOK_VIDEO, workbook.getWorkbookVideo());
            cValues.put(ABCD_WORKBOOK_VOICE, workbook.getWorkbookVoice());
            cValues.put(ABCD_WORKBOOK_YELLOW_IMAGE, workbook.getWorkbookYellowImage());
            cValues.put(ABCD_WORKBOOK_WHITE_IMAGE, workbook.getWorkbookWhiteImage());
            cValues.put(ABCD_WORKBOOK_OUTLINE_IMAGE, workbook.getWorkbookOutlineImage());
            cValues.put(ABCD_WORKBOOK_LOCAL_YELLOW_IMAGE, workbook.getWorkbookLocalYellow());
            cValues.put(ABCD_WORKBOOK_LOCAL_WHITE_IMAGE, workbook.getWorkbookLocalWhite());
            cValues.put(ABCD_WORKBOOK_LOCAL_OUTLINE_IMAGE, workbook.getWorkbookLocalOutline());
            cValues.put(ABCD_WORKBOOK_LOCAL_VIDEO, workbook.getWorkbookLocalVideo());
            cValues.put(ABCD_WORKBOOK_LOCAL_VOICE, workbook.getWorkbookLocalVoice());
            cValues.put(ABCD_WORKBOOK_CREATE_DATE, workbook.getWorkbookCreateDate());
            cValues.put(ABCD_WORKBOOK_MODIFY_DATE, workbook.getWorkbookModifyDate());
            cValues.put(ABCD_WORKBOOK_DELETE_DATE, workbook.getWorkbookDeleteDate());
            cValues.put(ABCD_WORKBOOK_STATUS, workbook.getWorkbookStatus());
            String selection = ABCD_WORKBOOK_ID+ "= ? ";
            db.update(ABCD_WORKBOOK_TABLE_NAME, cValues, selection, new String[]{String.valueOf(workbook.getWorkbookID())});
        }
        db.close();
        return true;
    }

    /**
     * True when a workbook row with this primary key exists, regardless of status.
     */
    public boolean checkWorkbookIdExistOrNot(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = ABCD_WORKBOOK_ID + " = ? ";
        Cursor cursor = db.query(ABCD_WORKBOOK_TABLE_NAME, ABCD_WORKBOOK_COLUMN, selection, new String[]{String.valueOf(id)}, null, null, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    //for last updatetime of workbook
    public String getLastUpdateTimeWorkbook() {
        // Same approach as getLastUpdateTimeQuiz, applied to the workbook modify-date column, with
        // "0000-00-00" on an empty table or failure.
        String lastupdatetime = "0000-00-00";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            Cursor cursor = sqLiteDatabase.query(ABCD_WORKBOOK_TABLE_NAME,
                    new String[]{" MAX( " + ABCD_WORKBOOK_MODIFY_DATE + " ) "}, null, null, null, null, null, null);
            lastupdatetime = "0000-00-00";
            while (cursor.moveToNext()) {
                lastupdatetime = dateConverter(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception e) {
            lastupdatetime = null;
        }
        sqLiteDatabase.close();
        return lastupdatetime != null ? lastupdatetime : "0000-00-00";
    }

    /**
     * Returns every workbook row without a status filter, in no guaranteed order.
     */
    public ArrayList<ModelWorkbook> getAllWorkbookData() {
        ArrayList<ModelWorkbook> modelWorkbooks = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(ABCD_WORKBOOK_TABLE_NAME, ABCD_WORKBOOK_COLUMN, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ModelWorkbook workbook = new ModelWorkbook(
                        cursor.getInt(cursor.getColumnIndex(ABCD_WORKBOOK_ID)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_NAME)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_VIDEO)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_VOICE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_YELLOW_IMAGE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_WHITE_IMAGE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_OUTLINE_IMAGE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_LOCAL_YELLOW_IMAGE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_LOCAL_WHITE_IMAGE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_LOCAL_OUTLINE_IMAGE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_LOCAL_VIDEO)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_LOCAL_VOICE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_CREATE_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_MODIFY_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WORKBOOK_DELETE_DATE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_WORKBOOK_STATUS)));
                modelWorkbooks.add(workbook);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelWorkbooks;
    }

    /**
     * Empties the workbook table, then compacts the file.
     */
    public void deleteAllDataWorkbook()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "delete from " + ABCD_WORKBOOK_TABLE_NAME;

        db.execSQL(deleteQuery);
        // VACUUM rebuilds the entire database file, not just this table, to give back the pages
        // freed by the delete; SQLite refuses it inside an open transaction, so it has to run
        // outside one.
        db.execSQL("vacuum");
        db.close();
    }


    /*WHATS NEW ABCD MODEL#######################################################################################################################*/

    public boolean insertABCDwhatsNewData(int id, String type, String imageUrl, String text, String url,
                                          String lock, String lockData, String createDate, String updateDate, String deleteDate, int status) {
        // Inserts one what's-new row per call; the id is not a key, so repeating an id adds
        // another row rather than replacing the first. Always returns true.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(ABCD_WHATS_NEW_ID, id);
        cValues.put(ABCD_WHATS_NEW_TYPE, type);
        cValues.put(ABCD_WHATS_NEW_IMAGE_URL, imageUrl);
        cValues.put(ABCD_WHATS_NEW_TEXT, text);
        cValues.put(ABCD_WHATS_NEW_URL, url);
        cValues.put(ABCD_WHATS_NEW_LOCK, lock);
        cValues.put(ABCD_WHATS_NEW_LOCK_DATA, lockData);
        cValues.put(ABCD_WHATS_NEW_CREATE_DATE, createDate);
        cValues.put(ABCD_WHATS_NEW_UPDATE_DATE, updateDate);
        cValues.put(ABCD_WHATS_NEW_DELETE_DATE, deleteDate);
        cValues.put(ABCD_WHATS_NEW_STATUS, status);

        db.insert(ABCD_WHATS_NEW_TABLE_NAME, null, cValues);

        db.close();
        return true;
    }

    /**
     * Rewrites all columns of every row whose id matches, putting the id back with its own value;
     * if no row has that id, nothing is written and no row is created. Always returns true.
     */
    public boolean updateABCDwhatsNewDatabase(int id, String type, String imageUrl, String text, String url,
                                              String lock, String lockData, String createDate, String updateDate,
                                              String deleteDate, int status) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(ABCD_WHATS_NEW_ID, id);
        cValues.put(ABCD_WHATS_NEW_TYPE, type);
        cValues.put(ABCD_WHATS_NEW_IMAGE_URL, imageUrl);
        cValues.put(ABCD_WHATS_NEW_TEXT, text);
        cValues.put(ABCD_WHATS_NEW_URL, url);
        cValues.put(ABCD_WHATS_NEW_LOCK, lock);
        cValues.put(ABCD_WHATS_NEW_LOCK_DATA, lockData);
        cValues.put(ABCD_WHATS_NEW_CREATE_DATE, createDate);
        cValues.put(ABCD_WHATS_NEW_UPDATE_DATE, updateDate);
        cValues.put(ABCD_WHATS_NEW_DELETE_DATE, deleteDate);
        cValues.put(ABCD_WHATS_NEW_STATUS, status);

        String selection = ABCD_WHATS_NEW_ID + "= ? ";
        db.update(ABCD_WHATS_NEW_TABLE_NAME, cValues, selection, new String[]{String.valueOf(id)});
        db.close();
        return true;
    }

    /**
     * Returns every what's-new row, with no status filter and no ordering; an empty table gives an
     * empty list.
     */
    public ArrayList<ModelDatabaseWhatsNew> getAllWhatsNewData() {
        ArrayList<ModelDatabaseWhatsNew> modelDatabaseWhatsNews = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(ABCD_WHATS_NEW_TABLE_NAME, ABCD_WHATS_NEW_COLUMN, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                ModelDatabaseWhatsNew modelDatabaseWhatsNew = new ModelDatabaseWhatsNew(
                        cursor.getInt(cursor.getColumnIndex(ABCD_WHATS_NEW_ID)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WHATS_NEW_TYPE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WHATS_NEW_IMAGE_URL)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WHATS_NEW_TEXT)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WHATS_NEW_URL)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WHATS_NEW_LOCK)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WHATS_NEW_LOCK_DATA)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WHATS_NEW_CREATE_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WHATS_NEW_UPDATE_DATE)),
                        cursor.getString(cursor.getColumnIndex(ABCD_WHATS_NEW_DELETE_DATE)),
                        cursor.getInt(cursor.getColumnIndex(ABCD_WHATS_NEW_STATUS)));

                modelDatabaseWhatsNews.add(modelDatabaseWhatsNew);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelDatabaseWhatsNews;
    }

    /**
     * True when at least one what's-new row has this id; since ids can repeat, true does not mean
     * there is exactly one.
     */
    public boolean checkWhatsNewsIdExistOrNot(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = ABCD_WHATS_NEW_ID + " = ? ";
        Cursor cursor = db.query(ABCD_WHATS_NEW_TABLE_NAME, ABCD_WHATS_NEW_COLUMN, selection, new String[]{String.valueOf(id)}, null, null, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }


}
