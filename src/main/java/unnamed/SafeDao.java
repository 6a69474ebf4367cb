package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * A DAO of the ad database whose writes never throw: a failed insert, update or delete is logged under the DAO's
 * name and the caller goes on.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SafeDao {
    private final AbstractDao dao;
    private final String name;

    public SafeDao(AbstractDao dao, String name) {
        this.dao = dao;
        this.name = name;
    }

    public QueryBuilder queryBuilder() {
        // Queries are not guarded: a failing query throws to the caller.
        return dao.queryBuilder();
    }

    public void insert(Object entity) {
        try {
            dao.insert(entity);
        } catch (RuntimeException e) {
            LegacyLogger.warn(name, "insert failed: " + e);
        }
    }

    public void updateAll(List entities) {
        try {
            // The whole list runs in one transaction. A failure is logged once, and none of the
            // list's changes stay.
            dao.updateInTx(entities);
        } catch (RuntimeException e) {
            LegacyLogger.warn(name, "update failed: " + e);
        }
    }

    public void deleteAll(List entities) {
        try {
            dao.deleteInTx(entities);
        } catch (RuntimeException e) {
            LegacyLogger.warn(name, "delete failed: " + e);
        }
    }
}
