// Stand-in for the app wall library's com.prisario.appwall.db.GiftDao (not served): stores and
// reads gifts by version.
package com.prisario.appwall.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.appwall.model.Gift;

import java.util.ArrayList;
import java.util.List;

public final class GiftDao {
    private static final GiftDao INSTANCE = new GiftDao();

    public static GiftDao getInstance() {
        return INSTANCE;
    }

    /** Adds the gifts, replacing one of the same package and version; clearOld empties the table first. */
    public void insertGifts(List gifts, boolean clearOld) {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            if (clearOld) {
                db.delete(DbHelper.TABLE_GIFT, null, null);
            }
            for (Object o : gifts) {
                Gift gift = (Gift) o;
                ContentValues values = new ContentValues();
                values.put("package", gift.packageName);
                values.put("title", gift.title);
                values.put("icon", gift.iconUrl);
                values.put("link", gift.link);
                values.put("source", gift.source);
                values.put("version", gift.version);
                db.insertWithOnConflict(DbHelper.TABLE_GIFT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List queryGifts(Context context, String version) {
        List<Gift> gifts = new ArrayList<>();
        Cursor cursor = DbHelper.getInstance().getReadableDatabase().query(DbHelper.TABLE_GIFT,
                new String[]{"package", "title", "icon", "link", "source", "version"},
                "version = ?", new String[]{version}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                Gift gift = new Gift();
                gift.packageName = cursor.getString(0);
                gift.title = cursor.getString(1);
                gift.iconUrl = cursor.getString(2);
                gift.link = cursor.getString(3);
                gift.source = cursor.getString(4);
                gift.version = cursor.getString(5);
                gifts.add(gift);
            }
        } finally {
            cursor.close();
        }
        return gifts;
    }
}
