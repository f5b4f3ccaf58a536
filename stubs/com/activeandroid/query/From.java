/*
 * Stand-in for ActiveAndroid's From (no registry serves ActiveAndroid): a select or a delete on one
 * table, its values always bound as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> table;
    private final boolean delete;
    private String where;
    private String[] arguments;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            arguments[i] = String.valueOf(args[i]);
        }
        return this;
    }

    /** The selected rows in id order; a delete returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase database = Model.prepare(table);
        if (delete) {
            database.delete(Model.tableName(table), where, arguments);
            return null;
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = database.query(Model.tableName(table), null, where, arguments, null, null, "Id");
        try {
            while (cursor.moveToNext()) {
                rows.add((T) Model.load(table, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
