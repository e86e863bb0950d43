/*
 * Opens the SQLite database "mydb" at schema version 1. On first creation it builds a single table
 * whose name, columns and column types all come from a NotificationCategories instance.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.category.NotificationCategories;
import app.model.category.NotificationCategory;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "mydb", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		NotificationCategory category = new NotificationCategories();

		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ");
		sql.append(category.name());
		// Column 0 is written without a leading comma, so the category must report at least one
		// column; with three columns the statement becomes CREATE TABLE n (c0 t0, c1 t1, c2 t2);
		sql.append(String.format(" (%s %s", category.column(0), category.type(0)));

		for (int i = 1; i < category.count(); ++i) {
			String column = category.column(i);
			String type = category.type(i);
			sql.append(String.format(", %s %s", column, type));
		}
		sql.append(");");

		db.execSQL(sql.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
