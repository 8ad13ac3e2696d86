package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ColumnMigrator {

    protected void addColumn(SQLiteDatabase db, String table, String column, String type) {
        if (columnExists(db, table, column)) {
            return;
        }
        String addColumnSql = "ALTER TABLE " + table + " ADD COLUMN " + column + type;
        db.execSQL(addColumnSql);
    }

    /**
     * Column 1 of each table_info row is the column name; names are matched ignoring case.
     */
    protected boolean columnExists(SQLiteDatabase db, String table, String columnToFind) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);

        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(1);

                if (name.equalsIgnoreCase(columnToFind)) {
                    cursor.close();
                    return true;
                }
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return false;
    }
}
