// Stand-in for the app wall library's com.prisario.appwall.db.DbHelper (not served): the SQLite
// database that caches the gifts.
package com.prisario.appwall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prisario.appwall.AppWallConfig;

public final class DbHelper extends SQLiteOpenHelper {
    static final String TABLE_GIFT = "gift";
    private static DbHelper instance;
    private final Context context;

    private DbHelper(Context context) {
        super(context, "appwall.db", null, 1);
        this.context = context;
    }

    /** Opens the database for this application; a later call with another application reopens it. */
    public static synchronized void init(Context context, AppWallConfig config) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DbHelper(app);
        }
    }

    public static synchronized DbHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_GIFT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT NOT NULL,"
                + " title TEXT, icon TEXT, link TEXT, source TEXT, version TEXT NOT NULL, UNIQUE(package, version))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GIFT);
        onCreate(db);
    }
}
