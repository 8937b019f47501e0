/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase (see
 * net.sqlcipher.Cursor): the members greenDAO 3.2.2's EncryptedDatabase and encrypted helper call,
 * passed to an android.database.sqlite.SQLiteDatabase. No native library is needed, so loadLibs
 * does nothing.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

    /**
     * Only named in the helper's constructor, where greenDAO passes null.
     */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase mDelegate;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        mDelegate = delegate;
    }

    public static void loadLibs(Context context) {
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new WrappedCursor(mDelegate.rawQuery(sql, selectionArgs));
    }

    public void execSQL(String sql) {
        mDelegate.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDelegate.execSQL(sql, bindArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(mDelegate.compileStatement(sql));
    }

    public void beginTransaction() {
        mDelegate.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDelegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDelegate.endTransaction();
    }

    public boolean inTransaction() {
        return mDelegate.inTransaction();
    }

    @SuppressWarnings("deprecation")
    public boolean isDbLockedByCurrentThread() {
        return mDelegate.isDbLockedByCurrentThread();
    }

    public void close() {
        mDelegate.close();
    }

    private static class WrappedCursor extends CursorWrapper implements Cursor {

        WrappedCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
