/*
 * Wraps one database and owns its single DAO, built from the config map DaoManager passes in.
 */
package com.zalrinex.bookreader.database.gen;

import com.zalrinex.bookreader.bean.ProcessStartLogBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** The DAOs of one database, in greenDAO's generated form (written by hand). */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig processStartLogBeanDaoConfig;

    private final ProcessStartLogBeanDao processStartLogBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so the identity scope set up next belongs to this session and not the caller's
        // config; a map without this DAO's class fails here with a NullPointerException.
        processStartLogBeanDaoConfig = daoConfigMap.get(ProcessStartLogBeanDao.class).clone();
        processStartLogBeanDaoConfig.initIdentityScope(type);

        processStartLogBeanDao = new ProcessStartLogBeanDao(processStartLogBeanDaoConfig, this);

        // Registering lets AbstractDaoSession's generic insert and load calls find this DAO by
        // entity class.
        registerDao(ProcessStartLogBean.class, processStartLogBeanDao);
    }

    public ProcessStartLogBeanDao getProcessStartLogBeanDao() {
        return processStartLogBeanDao;
    }
}
