/*
 * Opens the SQLite file lts.db at schema version 1 and, when the file is first created, makes six
 * tables that each have an autoincrement integer id. getInstance keeps one helper in a static
 * field and gives it to every caller, such as LocalDataDao.
 */
package com.talmevan.lts.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance = null;

    public DatabaseHelper(Context context) {
        super(context, "lts.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot both find instance null and build two helpers; the
     * context from the first call is the one kept.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null){
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce varchar lengths, so the sizes in these statements do not cut off
        // longer values.
        db.execSQL("create table categories ( id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(50)  , entity_id   varchar(50) ,parent_id int,mobile varchar(50) , children_ids  varchar(500)  ) ");
        db.execSQL("create table promotion ( id INTEGER PRIMARY KEY AUTOINCREMENT, promotionid varchar(100)  , name   varchar(50) ,model  varchar(50) , regular_price  varchar(500)  ,special_price  varchar(500) ,image_url  varchar(500) ) ");
        db.execSQL("create table contact ( id INTEGER PRIMARY KEY AUTOINCREMENT, office varchar(100)  , addr1   varchar(50) ,addr2  varchar(50) , toll_free  varchar(500) ,tel varchar(50),fax varchar(50),email varchar(50),hours varchar(50),note varchar(50)  ) ");
        db.execSQL("create table video ( id INTEGER PRIMARY KEY AUTOINCREMENT, type varchar(200)  , url   varchar(500) , icon  varchar(500) ) ");
        db.execSQL("create table knowledgebase ( id INTEGER PRIMARY KEY AUTOINCREMENT, knowledgeid varchar(200)  , name   varchar(500)  ,base   varchar(500)  ) ");
        db.execSQL("create table imagessliding ( id INTEGER PRIMARY KEY AUTOINCREMENT,  imgurl  varchar(500)     ) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
