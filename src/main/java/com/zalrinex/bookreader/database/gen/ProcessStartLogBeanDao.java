/*
 * Maps ProcessStartLogBean onto a two-column table for greenDAO. createTable makes the table,
 * bindValues writes an entity into an insert or update statement, and readKey and readEntity read
 * it back from a cursor row starting at a given offset. After an insert greenDAO passes the new
 * row id to updateKeyAfterInsert, which stores it on the entity.
 */
package com.zalrinex.bookreader.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalrinex.bookreader.bean.ProcessStartLogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "PROCESS_START_LOG_BEAN", in greenDAO's generated form (written by hand). */
public class ProcessStartLogBeanDao extends AbstractDao<ProcessStartLogBean, Long> {

    public static final String TABLENAME = "PROCESS_START_LOG_BEAN";

    /** Properties of entity ProcessStartLogBean, for QueryBuilder and to refer to DB columns. */
    public static class Properties {
        /**
         * The ordinals are the bind indexes minus one and the cursor offsets from the entity's
         * start: 0 is the _id key, 1 the creation time.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
    }

    public ProcessStartLogBeanDao(DaoConfig config) {
        super(config);
    }

    public ProcessStartLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROCESS_START_LOG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CREATE_TIME\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProcessStartLogBean entity) {
        // Statements are reused, so old bindings are cleared first; a null id leaves index 1
        // unbound, that is NULL, and SQLite assigns the next AUTOINCREMENT id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProcessStartLogBean entity) {
        // The same binding for greenDAO's raw SQLiteStatement path.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where the entity's columns start in the cursor, so the key is at offset and
        // the time at offset + 1.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProcessStartLogBean readEntity(Cursor cursor, int offset) {
        return new ProcessStartLogBean(readKey(cursor, offset), cursor.getLong(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ProcessStartLogBean entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setCreateTime(cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProcessStartLogBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProcessStartLogBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ProcessStartLogBean entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
