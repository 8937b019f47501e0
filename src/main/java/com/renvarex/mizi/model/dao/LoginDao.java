/*
 * Wraps the app-wide greenDAO session's LoginBean table in static helpers for inserting, updating,
 * clearing and reading stored login records. deleteAndInsert clears the table before inserting, so
 * callers that use it leave exactly one row.
 */
package com.renvarex.mizi.model.dao;

import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.model.bean.LoginBean;

import java.util.List;

public class LoginDao {

    public static void insertLogin(LoginBean loginBean) {
        MiziApplication.getDaoSession().getLoginBeanDao().insert(loginBean);
    }

    public static void deleteAll() {
        MiziApplication.getDaoSession().getLoginBeanDao().deleteAll();
    }

    public static void updateLogin(LoginBean loginBean) {
        MiziApplication.getDaoSession().getLoginBeanDao().update(loginBean);
    }

    public static List<LoginBean> queryFirst() {
        return MiziApplication.getDaoSession().getLoginBeanDao().queryBuilder().limit(1).list();
    }

    /**
     * Runs a one-row query and returns that row, or null when the table holds no records.
     */
    public static LoginBean queryFirstBean() {
        List<LoginBean> loginBeans = MiziApplication.getDaoSession().getLoginBeanDao().queryBuilder().limit(1).list();
        if (loginBeans != null && loginBeans.size() > 0) {
            return loginBeans.get(0);
        }
        return null;
    }

    public static List<LoginBean> queryAll() {
        return MiziApplication.getDaoSession().getLoginBeanDao().loadAll();
    }

    /**
     * Order matters here, because deleting after the insert would also remove the new record.
     */
    public static void deleteAndInsert(LoginBean loginBean) {
        deleteAll();
        insertLogin(loginBean);
    }
}
