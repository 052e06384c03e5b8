/*
 * Copies model objects into rows of the local SQLite store and reads them back, all through static
 * methods. Every method first fetches the shared DatabaseHelper and a database handle and writes
 * both into the static fields, so those fields hold only what the latest call set. Save and insert
 * methods add one row each, clear methods delete every row of one table, and load methods query a
 * table into a new list and close the cursor before returning. To replace a table's contents, call
 * its clear method and then insert again, since nothing here updates or deduplicates rows.
 */
package com.talmevan.lts.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talmevan.lts.model.Category;
import com.talmevan.lts.model.Contact;
import com.talmevan.lts.model.KnowledgeArticle;
import com.talmevan.lts.model.SlidingImage;
import com.talmevan.lts.model.Video;

import java.util.ArrayList;
import java.util.List;

public class LocalDataDao {
    private static String TAG = "DBUtil";
    /**
     * Reassigned at the start of every method before use; no method relies on a value left by an
     * earlier call.
     */
    static DatabaseHelper dbHelper = null;
    static SQLiteDatabase database = null;

    /**
     * Deletes every row. insertSlidingImage only appends, so the list is replaced by clearing it
     * first.
     */
    public static void clearSlidingImages(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        database.delete("imagessliding", null, null);
    }

    /**
     * Adds a new row even if one with the same entity_id exists, since only the autoincrement id
     * is a key; loadCategories' grouping later folds such duplicates together.
     */
    public static void saveCategory(Context context, Category category) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", category.getName());
        values.put("entity_id", category.getEntityId());
        values.put("parent_id", category.getParentId());
        values.put("mobile", category.getMobile());
        values.put("children_ids", category.getChildrenIds());
        database.insert("categories", null, values);
    }

    /**
     * All nine text fields go in as given; the table has no key besides id, so repeated saves add
     * repeated rows, which clearContacts removes.
     */
    public static void saveContact(Context context, Contact contact) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("office", contact.getOffice());
        values.put("addr1", contact.getAddr1());
        values.put("addr2", contact.getAddr2());
        values.put("toll_free", contact.getTollFree());
        values.put("tel", contact.getTel());
        values.put("fax", contact.getFax());
        values.put("email", contact.getEmail());
        values.put("hours", contact.getHours());
        values.put("note", contact.getNote());
        database.insert("contact", null, values);
    }

    public static void insertSlidingImage(Context context, SlidingImage slidingImage) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("imgurl", slidingImage.getImgUrl());
        database.insert("imagessliding", null, values);
    }

    /**
     * Appends one row; knowledgeid is not a key, so saving the same article twice stores it twice.
     */
    public static void insertKnowledgeArticle(Context context, KnowledgeArticle article) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("knowledgeid", article.getKnowledgeId());
        values.put("name", article.getName());
        values.put("base", article.getBase());
        database.insert("knowledgebase", null, values);
    }

    /**
     * Appends one row per call; clearVideos is the only method here that removes video rows.
     */
    public static void saveVideo(Context context, Video video) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", video.getType());
        values.put("url", video.getUrl());
        values.put("icon", video.getIcon());
        database.insert("video", null, values);
    }

    /**
     * Unlike the other clear methods, this one returns the value reported by
     * SQLiteDatabase.delete.
     */
    public static int clearCategories(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        return database.delete("categories", null, null);
    }

    /**
     * Returns Category objects built from each result row, finding values by column name rather
     * than by position.
     */
    public static List loadCategories(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getReadableDatabase();
        List categories = new ArrayList();
        // Grouping by entity_id yields one row per distinct id: two saved rows with entity_id "7"
        // come back as a single Category, and its other columns come from whichever of those rows
        // SQLite picks.
        Cursor cursor = database.query("categories", new String[]{"name", "entity_id", "parent_id", "mobile", "children_ids"}, null, null, "entity_id", null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String entityId = cursor.getString(cursor.getColumnIndex("entity_id"));
            // parent_id is the only column read as an int; the rest are read as strings.
            int parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
            String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
            String childrenIds = cursor.getString(cursor.getColumnIndex("children_ids"));
            Category category = new Category(name, entityId, parentId, mobile, childrenIds);
            categories.add(category);
        }
        // Closed after the loop so the cursor's resources are released before the list is
        // returned.
        cursor.close();
        return categories;
    }

    public static void clearContacts(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        database.delete("contact", null, null);
    }

    /**
     * No selection, grouping or ordering is given, so every contact row comes back in the order
     * SQLite returns them, and each row is mapped field by field to a Contact.
     */
    public static List loadContacts(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getReadableDatabase();
        List contacts = new ArrayList();
        String[] columns = { "office", "addr1", "addr2", "toll_free", "tel", "fax", "email", "hours", "note" };
        Cursor cursor = database.query("contact", columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String office = cursor.getString(cursor.getColumnIndex("office"));
            String addr1 = cursor.getString(cursor.getColumnIndex("addr1"));
            String addr2 = cursor.getString(cursor.getColumnIndex("addr2"));
            String tollfree = cursor.getString(cursor.getColumnIndex("toll_free"));
            String tel = cursor.getString(cursor.getColumnIndex("tel"));
            String fax = cursor.getString(cursor.getColumnIndex("fax"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            String hours =cursor.getString(cursor.getColumnIndex("hours"));
            String note =cursor.getString(cursor.getColumnIndex("note"));
            // Values are passed in the same order as the columns array.
            Contact contact = new Contact(office, addr1, addr2, tollfree, tel, fax, email, hours, note);
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }

    public static void clearVideos(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        database.delete("video", null, null);
    }

    /**
     * Returns every video row as a Video built from type, url and icon; an empty table gives an
     * empty list, not null.
     */
    public static List loadVideos(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getReadableDatabase();
        List videos = new ArrayList();
        String[] columns = { "type", "url", "icon" };
        Cursor cursor = database.query("video", columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String url =  cursor.getString(cursor.getColumnIndex("url"));
            String icon = cursor.getString(cursor.getColumnIndex("icon"));
            Video video = new Video(type, url, icon);
            videos.add(video);
        }
        cursor.close();
        return videos;
    }

    public static void clearKnowledgeItems(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        database.delete("knowledgebase", null, null);
    }

    /**
     * Like loadVideos, reads every knowledgebase row without filtering and builds one
     * KnowledgeArticle per row from its id, name and base.
     */
    public static List loadKnowledgeItems(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getReadableDatabase();
        List articlesList = new ArrayList();
        String[] columns = { "knowledgeid", "name", "base" };
        Cursor cursor = database.query("knowledgebase", columns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String knowledgeid = cursor.getString(cursor.getColumnIndex("knowledgeid"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String base = cursor.getString(cursor.getColumnIndex("base"));
            KnowledgeArticle article =  new KnowledgeArticle(knowledgeid, name, base);
            articlesList.add(article);
        }
        cursor.close();
        return articlesList;
    }
}
