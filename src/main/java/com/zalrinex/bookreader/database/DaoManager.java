/*
 * Builds one greenDAO session over dao.db on the first getInstance call and shares it
 * process-wide; callers reach the process start log table through
 * getDaoSession().getProcessStartLogBeanDao().
 */
package com.zalrinex.bookreader.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.database.gen.DaoSession;
import com.zalrinex.bookreader.database.gen.ProcessStartLogBeanDao;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** Opens the greenDAO database (process start log) in CoreContext's app context, once. */
public class DaoManager {

    /**
     * volatile together with the double check in getInstance means a thread never sees a
     * half-built manager and at most one is made.
     */
    private static volatile DaoManager instance;

    private final DaoSession daoSession;

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    private DaoManager() {
        // The table is created only in onCreate, when the file is new, so createTable is not asked
        // for IF NOT EXISTS.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(CoreContext.getContext(), "dao.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                ProcessStartLogBeanDao.createTable(new StandardDatabase(db), false);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        Database db = new StandardDatabase(helper.getWritableDatabase());
        // One DaoConfig per DAO class; DaoSession clones it and gives it a session identity scope,
        // so loading the same key again returns the same object.
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(ProcessStartLogBeanDao.class, new DaoConfig(db, ProcessStartLogBeanDao.class));
        daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
