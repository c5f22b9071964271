// Stand-in for LitePal (org.litepal, not served here): models are kept in the app's SQLite database
// litepal.db, one table per model class named by its lower-case simple name, with an id column and
// one column per field.
package org.litepal;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static Application openedFor;
    private static SQLiteDatabase database;

    /** Deletes the rows of modelClass's table matching conditions[0] (with ? placeholders) and its args. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return tableOf(modelClass).delete(tableName(modelClass), where, args);
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The fields stored as columns: the instance fields below LitePalSupport, less id. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()
                        && !f.getName().equalsIgnoreCase("id")) {
                    f.setAccessible(true);
                    fields.add(f);
                }
        return fields;
    }

    /** The database, with modelClass's table created if it is missing. */
    public static synchronized SQLiteDatabase tableOf(Class<?> modelClass) {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (app != openedFor) {
            database = app.openOrCreateDatabase("litepal.db", Application.MODE_PRIVATE, null);
            openedFor = app;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(modelClass)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            Class<?> t = f.getType();
            boolean real = t == float.class || t == double.class || t == Float.class || t == Double.class;
            boolean integer = t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class;
            sql.append(", ").append(f.getName().toLowerCase()).append(real ? " REAL" : integer ? " INTEGER" : " TEXT");
        }
        database.execSQL(sql.append(")").toString());
        return database;
    }
}
