/*
 * Maps LoginBean objects to rows of a twenty-column SQLite table and back, under greenDAO's
 * AbstractDao, which calls every method here. Writes go through one of the two bindValues
 * overloads; reads go through readEntity, starting at the cursor offset of this entity's first
 * column. uid is the key and is declared INTEGER PRIMARY KEY, so an insert with a null uid lets
 * SQLite pick the row id, and updateKeyAfterInsert copies that id back into the entity. Four
 * things share one column order: the Properties ordinals, the CREATE TABLE text, the bind indices
 * and the cursor offsets. A column that is added or moved must change in all four places together.
 */
package com.renvarex.mizi.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.renvarex.mizi.model.bean.LoginBean;

/**
 * DAO for table "LOGIN_BEAN", written in the form greenDAO's generator gives for the LoginBean
 * entity (DaoConfig reads TABLENAME and Properties by reflection).
 */
public class LoginBeanDao extends AbstractDao<LoginBean, Long> {

    /**
     * createTable and dropTable spell this name out in their SQL rather than using the constant,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "LOGIN_BEAN";

    /**
     * Properties of entity LoginBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's 0-based position: the cursor offset in readEntity and
         * one less than the bind index in bindValues. The fourth argument, true only here, marks
         * uid as the primary key. The last argument is the SQL column name.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "UID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Telcode = new Property(3, String.class, "telcode", false, "TELCODE");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Real_name = new Property(5, String.class, "real_name", false, "REAL_NAME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        /**
         * Sex, Level, Id_review and Is_cash_deposit are Integer, not int, so a NULL column stays
         * distinguishable from 0.
         */
        public final static Property Sex = new Property(7, Integer.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Pos_province = new Property(9, String.class, "pos_province", false, "POS_PROVINCE");
        public final static Property Pos_city = new Property(10, String.class, "pos_city", false, "POS_CITY");
        public final static Property Wechat = new Property(11, String.class, "wechat", false, "WECHAT");
        public final static Property Level = new Property(12, Integer.class, "level", false, "LEVEL");
        public final static Property Level_name = new Property(13, String.class, "level_name", false, "LEVEL_NAME");
        public final static Property Pname = new Property(14, String.class, "pname", false, "PNAME");
        public final static Property Id_number = new Property(15, String.class, "id_number", false, "ID_NUMBER");
        public final static Property Id_review = new Property(16, Integer.class, "id_review", false, "ID_REVIEW");
        public final static Property Id_reject_reason = new Property(17, String.class, "id_reject_reason", false, "ID_REJECT_REASON");
        public final static Property Is_cash_deposit = new Property(18, Integer.class, "is_cash_deposit", false, "IS_CASH_DEPOSIT");
        public final static Property Cash_deposit = new Property(19, String.class, "cash_deposit", false, "CASH_DEPOSIT");
    }


    public LoginBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also hands the session to AbstractDao.
     */
    public LoginBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on a database that already has the table does nothing
        // instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID as INTEGER PRIMARY KEY is SQLite's rowid itself, which is why the row id passed to
        // updateKeyAfterInsert equals the stored uid.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_BEAN\" (" + //
                "\"UID\" INTEGER PRIMARY KEY ," + // 0: uid
                "\"USERNAME\" TEXT," + // 1: username
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"TELCODE\" TEXT," + // 3: telcode
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"REAL_NAME\" TEXT," + // 5: real_name
                "\"AVATAR\" TEXT," + // 6: avatar
                "\"SEX\" INTEGER," + // 7: sex
                "\"BIRTHDAY\" TEXT," + // 8: birthday
                "\"POS_PROVINCE\" TEXT," + // 9: pos_province
                "\"POS_CITY\" TEXT," + // 10: pos_city
                "\"WECHAT\" TEXT," + // 11: wechat
                "\"LEVEL\" INTEGER," + // 12: level
                "\"LEVEL_NAME\" TEXT," + // 13: level_name
                "\"PNAME\" TEXT," + // 14: pname
                "\"ID_NUMBER\" TEXT," + // 15: id_number
                "\"ID_REVIEW\" INTEGER," + // 16: id_review
                "\"ID_REJECT_REASON\" TEXT," + // 17: id_reject_reason
                "\"IS_CASH_DEPOSIT\" INTEGER," + // 18: is_cash_deposit
                "\"CASH_DEPOSIT\" TEXT);"); // 19: cash_deposit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginBean entity) {
        // The statement is reused from entity to entity, and null fields below are skipped rather
        // than bound. Without this clear, a null field would silently take the previous entity's
        // value instead of NULL.
        stmt.clearBindings();
 
        Long uid = entity.getUid();
        if (uid != null) {
            // Bind indices are 1-based, so uid, ordinal 0, binds at 1 and every later column binds
            // at ordinal plus one.
            stmt.bindLong(1, uid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String telcode = entity.getTelcode();
        if (telcode != null) {
            stmt.bindString(4, telcode);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String real_name = entity.getReal_name();
        if (real_name != null) {
            stmt.bindString(6, real_name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            // Integer fields bind through bindLong by widening, and readEntity reads them back
            // with getInt.
            stmt.bindLong(8, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String pos_province = entity.getPos_province();
        if (pos_province != null) {
            stmt.bindString(10, pos_province);
        }
 
        String pos_city = entity.getPos_city();
        if (pos_city != null) {
            stmt.bindString(11, pos_city);
        }
 
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(12, wechat);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(13, level);
        }
 
        String level_name = entity.getLevel_name();
        if (level_name != null) {
            stmt.bindString(14, level_name);
        }
 
        String pname = entity.getPname();
        if (pname != null) {
            stmt.bindString(15, pname);
        }
 
        String id_number = entity.getId_number();
        if (id_number != null) {
            stmt.bindString(16, id_number);
        }
 
        Integer id_review = entity.getId_review();
        if (id_review != null) {
            stmt.bindLong(17, id_review);
        }
 
        String id_reject_reason = entity.getId_reject_reason();
        if (id_reject_reason != null) {
            stmt.bindString(18, id_reject_reason);
        }
 
        Integer is_cash_deposit = entity.getIs_cash_deposit();
        if (is_cash_deposit != null) {
            stmt.bindLong(19, is_cash_deposit);
        }
 
        String cash_deposit = entity.getCash_deposit();
        if (cash_deposit != null) {
            // Index 20 is the last column, matching ordinal 19 and offset + 19 in readEntity.
            stmt.bindString(20, cash_deposit);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload above, only for the platform statement type,
     * so any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginBean entity) {
        stmt.clearBindings();
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String telcode = entity.getTelcode();
        if (telcode != null) {
            stmt.bindString(4, telcode);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String real_name = entity.getReal_name();
        if (real_name != null) {
            stmt.bindString(6, real_name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(8, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String pos_province = entity.getPos_province();
        if (pos_province != null) {
            stmt.bindString(10, pos_province);
        }
 
        String pos_city = entity.getPos_city();
        if (pos_city != null) {
            stmt.bindString(11, pos_city);
        }
 
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(12, wechat);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(13, level);
        }
 
        String level_name = entity.getLevel_name();
        if (level_name != null) {
            stmt.bindString(14, level_name);
        }
 
        String pname = entity.getPname();
        if (pname != null) {
            stmt.bindString(15, pname);
        }
 
        String id_number = entity.getId_number();
        if (id_number != null) {
            stmt.bindString(16, id_number);
        }
 
        Integer id_review = entity.getId_review();
        if (id_review != null) {
            stmt.bindLong(17, id_review);
        }
 
        String id_reject_reason = entity.getId_reject_reason();
        if (id_reject_reason != null) {
            stmt.bindString(18, id_reject_reason);
        }
 
        Integer is_cash_deposit = entity.getIs_cash_deposit();
        if (is_cash_deposit != null) {
            stmt.bindLong(19, is_cash_deposit);
        }
 
        String cash_deposit = entity.getCash_deposit();
        if (cash_deposit != null) {
            stmt.bindString(20, cash_deposit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL UID gives a null key rather than 0, which getLong alone would return for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoginBean readEntity(Cursor cursor, int offset) {
        // Relies on LoginBean's no-argument constructor, then fills every field through the
        // three-argument readEntity.
        LoginBean entity = new LoginBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LoginBean entity, int offset) {
        // Every column is checked with isNull before it is read, because getLong, getInt and
        // getString cannot return null for a primitive and would turn NULL into 0. For example, a
        // NULL SEX column becomes setSex(null), not setSex(0).
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTelcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReal_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPos_province(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPos_city(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWechat(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLevel(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setLevel_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPname(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setId_number(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setId_review(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setId_reject_reason(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIs_cash_deposit(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCash_deposit(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LoginBean entity, long rowId) {
        // Writes the new row id into the entity so it now counts as having a key. Example:
        // inserting a LoginBean with uid null into an empty table gives rowId 1, and uid becomes
        // 1.
        entity.setUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoginBean entity) {
        // Null-tolerant, unlike hasKey: a null entity gives a null key.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginBean entity) {
        // The entity must not be null. The result is true whenever uid has been set, whether by
        // the caller, by readEntity or by updateKeyAfterInsert.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on existing LOGIN_BEAN rows.
        return true;
    }
    
}
