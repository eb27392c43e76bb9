// Stand-in for LitePal (org.litepal, not served): a small object store on Android's SQLite.
// One table per class (named after the class), one column per declared field; see Table.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {

    /**
     * The database file name is fixed here, while LitePal takes it from the dbname set in
     * litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase database;

    public static synchronized void initialize(Context context) {
        database = null;
        LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /** Every row of the class's table (or only those with the given ids), in id order. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        SQLiteDatabase db = getDatabase();
        // Here a class's table is created the first time the class is used, while LitePal creates
        // the tables of the classes mapped in litepal.xml.
        Table.ensure(db, modelClass);
        String selection = null;
        String[] args = null;
        if (ids != null && ids.length > 0) {
            String[] marks = new String[ids.length];
            args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                marks[i] = "?";
                args[i] = String.valueOf(ids[i]);
            }
            selection = "id IN (" + String.join(",", marks) + ")";
        }
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(Table.name(modelClass), null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) list.add(Table.read(cursor, modelClass));
        }
        return list;
    }

    /**
     * Deletes the class's rows; conditions[0] is an optional where clause with '?' marks and the rest
     * its values. Returns the number of rows deleted.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getDatabase();
        Table.ensure(db, modelClass);
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = where != null && conditions.length > 1
                ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db.delete(Table.name(modelClass), where, args);
    }
}
