/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteStatement (see
 * net.sqlcipher.Cursor): the members greenDAO 3.2.2's EncryptedDatabaseStatement calls, passed to
 * an android.database.sqlite.SQLiteStatement.
 */
package net.sqlcipher.database;

/**
 * Passes each call to a wrapped Android SQLiteStatement, running on platform SQLite rather than
 * SQLCipher's encrypted engine like the real class.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement mDelegate;

    SQLiteStatement(android.database.sqlite.SQLiteStatement delegate) {
        mDelegate = delegate;
    }

    public void execute() {
        mDelegate.execute();
    }

    public long executeInsert() {
        return mDelegate.executeInsert();
    }

    public long simpleQueryForLong() {
        return mDelegate.simpleQueryForLong();
    }

    public void bindNull(int index) {
        mDelegate.bindNull(index);
    }

    public void bindLong(int index, long value) {
        mDelegate.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        mDelegate.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        mDelegate.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        mDelegate.bindBlob(index, value);
    }

    public void clearBindings() {
        mDelegate.clearBindings();
    }

    public void close() {
        mDelegate.close();
    }
}
