/*
 * Sets up a greenDAO schema at version 1 with one entity table, handled by LoginBeanDao. The
 * constructor registers that DAO's config, the open helper creates the table when the database is
 * first created, and each newSession call builds a DaoSession from the registered configs.
 */
package com.renvarex.mizi.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DaoMaster extends AbstractDaoMaster {
  public DaoMaster(Database db) {
    super(db, 1);
    // Must run before any newSession call, because DaoSession looks this class up in daoConfigMap
    // and clones the entry.
    registerDaoClass(LoginBeanDao.class);
  }

  public static void createAllTables(Database db, boolean ifNotExists) {
    LoginBeanDao.createTable(db, ifNotExists);
  }

  public static void dropAllTables(Database db, boolean ifExists) {
    LoginBeanDao.dropTable(db, ifExists);
  }

  /**
   * Abstract, so it is subclassed before use; onCreate passes false, so the table is created
   * without an IF NOT EXISTS guard.
   */
  public static abstract class DevOpenHelper extends DatabaseOpenHelper {
    public DevOpenHelper(Context context, String name) {
      super(context, name, 1);
    }

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, 1);
    }

    @Override
    public void onCreate(Database db) {
      Log.i("greenDAO", "Creating tables for schema version 1");
      createAllTables(db, false);
    }
  }

  public DaoSession newSession() {
    return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
  }

  public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }

}
