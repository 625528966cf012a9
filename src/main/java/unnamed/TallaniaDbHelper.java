/*
 * Opens the SQLite database "tallania_db" at schema version 1. onCreate creates the Contact table,
 * and onUpgrade drops the Question, Question_Result and Contact tables and calls onCreate again,
 * so an upgrade discards all stored rows and only Contact is recreated.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class TallaniaDbHelper extends SQLiteOpenHelper {

	
	public TallaniaDbHelper(Context context) {
		// Raising the version number here is what makes SQLiteOpenHelper run onUpgrade on existing
		// installs.
		super(context, "tallania_db", null, 1);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// 建表
		db.execSQL("create table if not exists " + "Contact" + " (" +
				" _id integer primary key autoincrement, " +
				" uid integer not null default(0), " +
				" name   varchar(50)," +
				" detail varchar(50)," +
				" avatar varchar(300)," +
				" catalog varchar(50)" +
				" )");
		Log.i("DBHelper","创建createQuestionDb表成功");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 更新数据库
		db.execSQL("DROP TABLE IF EXISTS Question");
		db.execSQL("DROP TABLE IF EXISTS Question_Result");
		db.execSQL("DROP TABLE IF EXISTS Contact");
		onCreate(db);
		Log.e("SQLiteDatabase","onUpgrade");
	}

}
