/*
 * Reads and writes contact rows in the local SQLite table "Contact", keyed by the owning user's
 * uid. Each method opens the writable database from the helper, runs one query, insert batch or
 * delete, and closes it again, so the shared database field only ever holds the latest call's
 * handle. Saving runs under a static lock inside one transaction, and loading returns the rows
 * sorted by name.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public final class ContactDao {

	private SQLiteDatabase database;
	private TallaniaDbHelper helper;
	/**
	 * Static and shared by every instance, so saves from different ContactDao objects still run
	 * one at a time.
	 */
	private static byte[] lock = new byte[0];
	
	public ContactDao(Context context) {
		helper = new TallaniaDbHelper(context);
	}
	
	public final boolean exists(int uid) {
		String[] args = {String.valueOf(uid)};
		database = helper.getWritableDatabase();
		// The uid counts as present if at least one row matches; the null column list selects all
		// columns.
		Cursor cursor = database.query("Contact", null," uid=?", args, null, null, null);
		boolean isExists = false;
		if (cursor != null && cursor.moveToNext()) isExists = true;
		cursor.close(); database.close();
		return isExists;
	}
	
	public final ArrayList<Contact2> loadContacts(int uid) {
		String[] args = {String.valueOf(uid)};
		ArrayList<Contact2> list = new ArrayList<Contact2>();
		database = helper.getWritableDatabase();
		Cursor cursor = database.query("Contact", null, " uid=? ", args, null, null, null);
		// Column indexes are looked up once, before the loop, and each row is then read by
		// position.
		int nameIndex = cursor.getColumnIndex("name");
		int detailIndex = cursor.getColumnIndex("detail");
		int avatarIndex = cursor.getColumnIndex("avatar");
		int catalogIndex = cursor.getColumnIndex("catalog");
		while (cursor != null && cursor.moveToNext()) {
			Contact2 contact = new Contact2();
			contact.setName(cursor.getString(nameIndex));
			contact.setDetail(cursor.getString(detailIndex));
			contact.setAvatar(cursor.getString(avatarIndex));
			contact.setCatalog(cursor.getString(catalogIndex));
			list.add(contact);
		}
		cursor.close(); database.close();
		// Sorting runs on the in-memory list after the database has been closed.
		NameCollatorComparator.sortByName(list);
		return list;
	}
	
	public final boolean saveContacts(int uid, ContactRecord contactRecord) {
		boolean isSuccess = false;
		ArrayList<Contact2> list = contactRecord.getContactList();
		// All ContentValues are built before the lock is taken, so the locked section holds only
		// the database work.
		ArrayList<ContentValues> valueList = new ArrayList<ContentValues>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			ContentValues values = new ContentValues();
			values.put("uid", uid);
			values.put("name", list.get(i).getName());
			values.put("detail", list.get(i).getDetail());
			values.put("avatar", list.get(i).getAvatar());
			values.put("catalog", list.get(i).getCatalog());
			valueList.add(values);
		}
		
		synchronized (lock) {
			database =  helper.getWritableDatabase();
			database.beginTransaction();
			try {
				int length = valueList.size();
				for (int j = 0; j < length; j++) {
					database.insert("Contact", null, valueList.get(j));
					// The flag is set only after an insert, so an empty contact list returns false
					// even though the empty transaction commits.
					isSuccess = true;
				}
				// Without this call, endTransaction rolls back every insert; an exception skips
				// it, so a batch that fails partway keeps none of its rows.
				database.setTransactionSuccessful();
			} catch (Exception e) {
				isSuccess = false;
				Log.e("contact_insert", e.getMessage());
			} finally {
				// The finally block ends the transaction and closes the database on both the
				// success path and the failure path.
				database.endTransaction();
				database.close();
			}
		}
		return isSuccess;
	}
	
	public final boolean deleteContacts(int uid) {
		try {
			String[] args = {String.valueOf(uid)};
			database = helper.getWritableDatabase();
			// This removes every row for the uid and returns true even when no row matched; false
			// comes only from a thrown exception.
			database.delete("Contact", "uid=?  ", args);
			database.close();
		} catch (Exception e) {
			e.printStackTrace(); return false;
		}
		return true;
	}
}
