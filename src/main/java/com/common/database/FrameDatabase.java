/*
 * Stores frame records in a local SQLite database and reads them back as FrameInfo objects with a
 * single shape layer. saveFrame looks up an existing row by frame id and type through findFrameId,
 * then inserts or updates a row built by buildValues. loadFramesByType rebuilds FrameInfo objects
 * from the rows of one type and skips rows whose files are gone. Each public method opens its own
 * database handle and closes it before returning. A second table, bg_table, is created and dropped
 * alongside frame_table, but no code here reads or writes it.
 */
package com.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.common.model.FrameInfo;
import com.common.model.FrameLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The database file name and schema version 9 go to SQLiteOpenHelper; raising the version makes
 * the helper call onUpgrade the next time the database is opened.
 */
public class FrameDatabase extends SQLiteOpenHelper {
    public FrameDatabase(Context context) {
        super(context, "DBQuickFrame.db", null, 9);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE ="create table bg_table (id integer primary key Autoincrement," +
                "bg_id integer, bg_url text, bg_name text, bg_type text)";
        Log.e("DBHandler", "Create Table-> " + CREATE_TABLE);
        db.execSQL(CREATE_TABLE);
        // Only the file name of the first layer is kept, in shape_name, together with its
        // position; the directory comes from frame_url, so loadFramesByType rebuilds the shape
        // path as frame_url plus shape_name.
        String CREATE_FRAME_TABLE= "create table frame_table (id integer primary key Autoincrement," +
                "frame_id integer, frame_type integer, frame_url text, frame_name text, fg_name text, shape_name text, shape_x integer, shape_y integer)";
        db.execSQL(CREATE_FRAME_TABLE);
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and recreates them empty, so every saved frame and
        // background row is lost when the version changes.
        db.execSQL("DROP TABLE IF EXISTS " + "bg_table");
        db.execSQL("DROP TABLE IF EXISTS " + "frame_table");
        onCreate(db);
    }

    /**
     * Maps one FrameInfo to one frame_table row. The frame needs at least one layer, because
     * getLayers().get(0) throws on an empty list. Only the file name of the layer path is stored,
     * so a path /x/y/shape.png is saved as shape.png.
     */
    private ContentValues buildValues(FrameInfo info) {
        ContentValues values = new ContentValues();
        values.put("frame_id", info.getFrameId());
        values.put("frame_type", info.getFrameType());
        values.put("frame_url", info.getFrameUrl());
        values.put("frame_name", info.getFrameName());
        values.put("fg_name", info.getFgName());
        FrameLayer shape = info.getLayers().get(0);
        File file = new File(shape.path);
        values.put("shape_name", file.getName());
        values.put("shape_x", shape.x);
        values.put("shape_y", shape.y);
        return values;
    }

    /**
     * Upsert keyed on frame id plus frame type: the same id with a different type is treated as a
     * separate row and gets its own insert.
     */
    public void saveFrame(FrameInfo info) {
        int id = findFrameId(info.getFrameId(), info.getFrameType());
        if (id == -1) {
            insertValues(buildValues(info));
        }
        else {
            updateValues(buildValues(info), String.valueOf(id));
        }
    }

    private void insertValues(ContentValues values) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.insert("frame_table", null, values);
        database.close();
    }

    private void updateValues(ContentValues values, String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        // The where clause matches frame_id and frame_type, not the autoincrement id column. Here
        // id is the frame_id value that findFrameId returned, and the type is read back from the
        // values just built.
        database.update("frame_table", values, "frame_id = ? and frame_type = ?", new String[]{id, values.getAsString("frame_type")});
        database.close();
    }

    // Returns -1 when no row matches the id and type.
    public int findFrameId(int id, int type) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM frame_table WHERE frame_id = " + id + " and frame_type = " + type;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // The value returned is the stored frame_id, which equals the requested id whenever a row
        // exists, so saveFrame uses it only to tell found from not found.
        int frame_id = -1;
        if (cursor.moveToFirst()) {
            frame_id = cursor.getInt(cursor.getColumnIndex("frame_id"));
        }
        cursor.close();
        db.close();
        return frame_id;
    }

    // Only frames whose frame and shape files still exist are returned, newest first.
    public ArrayList<FrameInfo> loadFramesByType(int type) {
        ArrayList<FrameInfo> infos = new ArrayList<>();
        String selectQuery = "SELECT  * FROM frame_table WHERE frame_type=" + type;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                File frameFile = new File(cursor.getString(cursor.getColumnIndex("frame_url")), cursor.getString(cursor.getColumnIndex("frame_name")));
                File shapeFile = new File(cursor.getString(cursor.getColumnIndex("frame_url")), cursor.getString(cursor.getColumnIndex("shape_name")));
                // A row whose frame or shape file is missing is skipped but stays in the table, so
                // it shows up again if both files exist on a later call.
                if (frameFile.exists() && shapeFile.exists()) {
                    FrameInfo info = new FrameInfo();
                    info.setFrameId(cursor.getInt(cursor.getColumnIndex("frame_id")));
                    info.setFrameName(cursor.getString(cursor.getColumnIndex("frame_name")));
                    info.setFgName(cursor.getString(cursor.getColumnIndex("fg_name")));
                    info.setFrameUrl(cursor.getString(cursor.getColumnIndex("frame_url")));

                    // The rebuilt layer gets layerType 0 and an absolute path, because only the
                    // file name and the position were stored.
                    FrameLayer shape = new FrameLayer();
                    shape.layerType = 0;
                    shape.path = shapeFile.getAbsolutePath();
                    shape.x = cursor.getInt(cursor.getColumnIndex("shape_x"));
                    shape.y = cursor.getInt(cursor.getColumnIndex("shape_y"));
                    info.getLayers().add(shape);

                    infos.add(info);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Collections.reverse(infos);
        return infos;
    }
}
