/*
 * Gives each session its own LoginBeanDao, built from a cloned copy of the master's config so that
 * the identity scope set on the copy stays with this session.
 */
package com.renvarex.mizi.greendao;

import com.renvarex.mizi.model.bean.LoginBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginBeanDaoConfig;

    private final LoginBeanDao loginBeanDao;

    public DaoSession(Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        loginBeanDaoConfig = daoConfigMap.get(LoginBeanDao.class).clone();
        loginBeanDaoConfig.initIdentityScope(type);
        loginBeanDao = new LoginBeanDao(loginBeanDaoConfig, this);
        // Maps the LoginBean entity class to its DAO so the session's generic entity methods can
        // find it.
        registerDao(LoginBean.class, loginBeanDao);

    }

    public LoginBeanDao getLoginBeanDao() {
        return loginBeanDao;
    }

}
