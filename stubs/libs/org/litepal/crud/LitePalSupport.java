// Stand-in for LitePal (org.litepal.crud, not served): base of stored models. save() inserts the
// object as a row of its class's table, or updates its row when it was saved or found before.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.Table;

public class LitePalSupport {

    /** Row id in the table; 0 while not saved. */
    private transient long baseObjId;

    /** Set by LitePal when it fills an object from a row. */
    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    /**
     * Only the object's own columns are written here, while LitePal's save also saves its
     * associations with other models.
     */
    public boolean save() {
        synchronized (LitePal.class) {
            SQLiteDatabase db = LitePal.getDatabase();
            Table.ensure(db, getClass());
            ContentValues values;
            try {
                values = Table.values(this);
            } catch (IllegalAccessException e) {
                return false;
            }
            String table = Table.name(getClass());
            if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, null, values);
            if (id == -1) return false;
            baseObjId = id;
            return true;
        }
    }
}
