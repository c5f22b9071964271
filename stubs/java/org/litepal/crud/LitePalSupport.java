// Stand-in for LitePal's LitePalSupport (org.litepal.crud, not served here): the base of a stored
// model; save() inserts its fields as a new row of its table (see org.litepal.LitePal).
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columns(getClass())) {
                Object v = f.get(this);
                if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
                values.put(f.getName().toLowerCase(), v == null ? null : String.valueOf(v));
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        return LitePal.tableOf(getClass()).insert(LitePal.tableName(getClass()), null, values) != -1;
    }
}
