// Stand-in for LitePal (org.litepal, not served): internal mapping of a model class to its table.
// Columns are "id" plus the declared non-static, non-transient fields of simple type of the class and
// its superclasses below LitePalSupport; values are written and read by reflection.
package org.litepal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Table {

    private Table() {
    }

    public static String name(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    public static void ensure(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name(modelClass)
                + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        db.execSQL(sql.append(")").toString());
    }

    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // A model field named id is never filled here, on save or on read, while LitePal
                // sets such a field to the row id.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        // Date fields get no column here, while LitePal stores them.
        return null;
    }

    public static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns(model.getClass())) {
            Object v = f.get(model);
            String key = f.getName();
            if (v == null) values.putNull(key);
            else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
            else if (v instanceof Character) values.put(key, v.toString());
            else if (v instanceof Number && (v instanceof Float || v instanceof Double)) values.put(key, ((Number) v).doubleValue());
            else if (v instanceof Number) values.put(key, ((Number) v).longValue());
            else values.put(key, (String) v);
        }
        return values;
    }

    public static <T> T read(Cursor cursor, Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            if (model instanceof LitePalSupport) {
                ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            }
            for (Field f : columns(modelClass)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || cursor.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) f.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, cursor.getLong(i));
                else if (t == short.class || t == Short.class) f.set(model, cursor.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(model, (byte) cursor.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, cursor.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(model, cursor.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(model, cursor.getDouble(i));
                else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(i);
                    if (!s.isEmpty()) f.set(model, s.charAt(0));
                } else f.set(model, cursor.getString(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot read " + modelClass.getName(), e);
        }
    }
}
