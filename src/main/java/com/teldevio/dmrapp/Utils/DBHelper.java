package com.teldevio.dmrapp.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Local store of the reports and of one note per fingerprint image. Empty fields are kept as "".
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "dmrapp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table reports (id INTEGER PRIMARY KEY, fname TEXT, mname TEXT, lname TEXT, bdate TEXT, gender TEXT,"
                + " address TEXT, city TEXT, state TEXT, contact TEXT, email TEXT, school TEXT, image TEXT, dateadded TEXT)");
        db.execSQL("create table notes (reportid INTEGER, imagename TEXT, note TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Counts are of reports added, in local time, since the start of today, of the current
    // calendar week (its first day per the default Locale) and of the current calendar month.
    public int getTodayCount() {
        return countSince(0);
    }

    public int getWeekCount() {
        Calendar c = Calendar.getInstance();
        return countSince((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7);
    }

    public int getMonthCount() {
        return countSince(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
    }

    private int countSince(int daysback) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysback);
        String from = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "reports", "dateadded >= ?", new String[]{from});
    }

    /**
     * Stores a new report, stamped with the current local time, and returns its id.
     */
    public int insertReport(ContentValues values) {
        values.put("dateadded", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        return (int) getWritableDatabase().insert("reports", null, values);
    }

    public void updateReport(int id, ContentValues values) {
        getWritableDatabase().update("reports", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public Cursor getData(int id) {
        return getReadableDatabase().rawQuery("select * from reports where id = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<HashMap<String, String>> getAllCotacts() {
        return getAllCotactsWithFilter("select * from reports order by id desc");
    }

    /**
     * Runs the given SELECT on reports and returns one map per row: id, name (the name parts
     * joined by spaces), contact, email, school and date (dateadded).
     */
    public ArrayList<HashMap<String, String>> getAllCotactsWithFilter(String query) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        Cursor res = getReadableDatabase().rawQuery(query, null);
        while (res.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            ArrayList<String> name = new ArrayList<>();
            for (String part : new String[]{"fname", "mname", "lname"}) {
                String s = res.getString(res.getColumnIndex(part));
                if (!TextUtils.isEmpty(s)) name.add(s);
            }
            row.put("id", res.getString(res.getColumnIndex("id")));
            row.put("name", TextUtils.join(" ", name));
            row.put("contact", res.getString(res.getColumnIndex("contact")));
            row.put("email", res.getString(res.getColumnIndex("email")));
            row.put("school", res.getString(res.getColumnIndex("school")));
            row.put("date", res.getString(res.getColumnIndex("dateadded")));
            list.add(row);
        }
        res.close();
        return list;
    }

    public Cursor getAllNotes(int id) {
        return getReadableDatabase().rawQuery("select * from notes where reportid = ?", new String[]{String.valueOf(id)});
    }

    public Cursor getAllNotesPerString(int id, String imagename) {
        return getReadableDatabase().rawQuery("select * from notes where reportid = ? and imagename = ?",
                new String[]{String.valueOf(id), imagename});
    }

    public Cursor getNote(int id, String imagename) {
        return getAllNotesPerString(id, imagename);
    }

    /**
     * One note per image: replaces the stored note, or adds one if there is none.
     */
    public void insertNote(int id, String imagename, String note) {
        ContentValues values = new ContentValues();
        values.put("note", note);
        String[] args = {String.valueOf(id), imagename};
        SQLiteDatabase db = getWritableDatabase();
        if (db.update("notes", values, "reportid = ? and imagename = ?", args) == 0) {
            values.put("reportid", id);
            values.put("imagename", imagename);
            db.insert("notes", null, values);
        }
    }

    public void deleteNotes(int id) {
        getWritableDatabase().delete("notes", "reportid = ?", new String[]{String.valueOf(id)});
    }
}
