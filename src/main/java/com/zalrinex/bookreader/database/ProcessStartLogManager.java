/*
 * Reads and writes process start log records through the DaoSession it takes from DaoManager,
 * using one lazily created shared instance. Each query or insert goes through
 * ProcessStartLogBeanDao, prints and swallows any exception, and then falls back to null, nothing
 * or 0.
 */
package com.zalrinex.bookreader.database;

import com.zalrinex.bookreader.bean.ProcessStartLogBean;
import com.zalrinex.bookreader.database.gen.DaoSession;
import com.zalrinex.bookreader.database.gen.ProcessStartLogBeanDao;

public class ProcessStartLogManager {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static ProcessStartLogManager singleton;
    private DaoSession daoSession;

    public static ProcessStartLogManager getInstance() {
        if (singleton == null) {
            synchronized (ProcessStartLogManager.class) {
                if (singleton == null) {
                    singleton = new ProcessStartLogManager();
                }
            }
        }
        return singleton;
    }

    private ProcessStartLogManager() {
        daoSession = DaoManager.getInstance().getDaoSession();
    }

    /**
     * Sorts by CreateTime newest first and takes one row, so unique() sees at most one; an empty
     * table or an error gives null.
     */
    public ProcessStartLogBean queryLatest() {
        try {
            ProcessStartLogBean startLogBean = daoSession.getProcessStartLogBeanDao()
                    .queryBuilder()
                    .orderDesc(ProcessStartLogBeanDao.Properties.CreateTime)
                    .offset(0)
                    .limit(1)
                    .unique();
            return startLogBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insert(ProcessStartLogBean bean){
        try {
            daoSession.getProcessStartLogBeanDao().insert(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows whose CreateTime equals the value exactly; 0 means either no match or a failed
     * query.
     */
    public long countByCreateTime(long createTime){
        try {
            return daoSession.getProcessStartLogBeanDao()
                    .queryBuilder()
                    .where(ProcessStartLogBeanDao.Properties.CreateTime.eq(createTime))
                    .count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
