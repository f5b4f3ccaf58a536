/*
 * Stand-in for ActiveAndroid's Model (no registry serves ActiveAndroid): a row of the table named
 * by the subclass's @Table, with a column for each @Column field and the row id under "Id".
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    /** Inserts the row, or updates it once it has an id; a failed insert throws. */
    public final Long save() {
        SQLiteDatabase database = prepare(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else {
                    // Any value that is not a Double or Integer is cast to String, so a long,
                    // boolean or Date field throws ClassCastException; ActiveAndroid stores those
                    // types.
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id == null) {
            // ActiveAndroid calls insert here, which on failure returns -1 and keeps it as the id
            // rather than throwing.
            id = database.insertOrThrow(tableName(getClass()), null, values);
        } else {
            database.update(tableName(getClass()), values, "Id = ?", new String[]{id.toString()});
        }
        return id;
    }

    public static void delete(Class<? extends Model> type, long id) {
        new Delete().from(type).where("Id = ?", id).execute();
    }

    public static String tableName(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).name();
    }

    /** The database, with the model's table created where it is missing. */
    public static SQLiteDatabase prepare(Class<? extends Model> type) {
        // Issued before every save, query and delete; ActiveAndroid creates the tables of all
        // models when it opens the database.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            Class<?> fieldType = field.getType();
            sql.append(", ").append(field.getAnnotation(Column.class).name()).append(
                    fieldType == String.class ? " TEXT"
                            : fieldType == double.class ? " REAL" : " INTEGER");
        }
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        database.execSQL(sql.append(")").toString());
        return database;
    }

    /** A model of the given type filled from the cursor's current row. */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T model = type.newInstance();
            ((Model) model).id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (fieldType == double.class) {
                    field.setDouble(model, cursor.getDouble(index));
                } else {
                    field.setInt(model, cursor.getInt(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
