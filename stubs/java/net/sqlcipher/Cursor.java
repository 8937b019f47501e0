/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.Cursor. The served SQLCipher AAR holds only
 * native libraries that cannot load on the JVM, so greenDAO's encrypted database runs on these
 * stand-ins over android.database.sqlite: rows are stored, but not encrypted.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
