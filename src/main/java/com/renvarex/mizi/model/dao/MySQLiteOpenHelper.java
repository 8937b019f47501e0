/*
 * Opens the greenDAO database and, when the schema version changes, migrates through
 * MigrationHelper instead of the inherited upgrade. The listener hands table creation and dropping
 * back to DaoMaster while the helper rebuilds the tables.
 */
package com.renvarex.mizi.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renvarex.mizi.greendao.DaoMaster;
import com.renvarex.mizi.greendao.LoginBeanDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.DevOpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // LoginBeanDao is the only DAO class listed, so its table is the one whose data the
        // migration is asked to keep.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, LoginBeanDao.class);
    }
}
