/*
 * Builds one DAO per table for a single session and lets callers find them by entity class. For
 * each DAO it clones the config from DaoMaster's map and starts an identity scope of the requested
 * type on the clone, so sessions do not share cached objects. Each DAO is then registered under
 * the entity it maps, and three table names differ from their entity names: OpenTimesDbDao holds
 * SettingsDb, RecentPaymentDbDao holds LabelDb and VipDbDao holds CounterDb.
 */
package com.tornera.android.db.dao;

import java.util.Map;

import com.tornera.android.db.entity.AchievementsDb;
import com.tornera.android.db.entity.CounterDb;
import com.tornera.android.db.entity.CrossDb;
import com.tornera.android.db.entity.CrossVersionDb;
import com.tornera.android.db.entity.GameserviceDb;
import com.tornera.android.db.entity.LabelDb;
import com.tornera.android.db.entity.SettingsDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig achievementsDbDaoConfig;
    private final DaoConfig crossDbDaoConfig;
    private final DaoConfig crossVersionDbDaoConfig;
    private final DaoConfig gameserviceDbDaoConfig;
    private final DaoConfig openTimesDbDaoConfig;
    private final DaoConfig recentPaymentDbDaoConfig;
    private final DaoConfig vipDbDaoConfig;

    private final AchievementsDbDao achievementsDbDao;
    private final CrossDbDao crossDbDao;
    private final CrossVersionDbDao crossVersionDbDao;
    private final GameserviceDbDao gameserviceDbDao;
    private final OpenTimesDbDao openTimesDbDao;
    private final RecentPaymentDbDao recentPaymentDbDao;
    private final VipDbDao vipDbDao;

    /**
     * daoConfigMap must hold a config for each of the seven DAO classes; for a missing one, get
     * returns null and the clone call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so initIdentityScope changes this session's copy, not the config the master
        // shares with other sessions.
        achievementsDbDaoConfig = daoConfigMap.get(AchievementsDbDao.class).clone();
        achievementsDbDaoConfig.initIdentityScope(type);

        crossDbDaoConfig = daoConfigMap.get(CrossDbDao.class).clone();
        crossDbDaoConfig.initIdentityScope(type);

        crossVersionDbDaoConfig = daoConfigMap.get(CrossVersionDbDao.class).clone();
        crossVersionDbDaoConfig.initIdentityScope(type);

        gameserviceDbDaoConfig = daoConfigMap.get(GameserviceDbDao.class).clone();
        gameserviceDbDaoConfig.initIdentityScope(type);

        openTimesDbDaoConfig = daoConfigMap.get(OpenTimesDbDao.class).clone();
        openTimesDbDaoConfig.initIdentityScope(type);

        recentPaymentDbDaoConfig = daoConfigMap.get(RecentPaymentDbDao.class).clone();
        recentPaymentDbDaoConfig.initIdentityScope(type);

        vipDbDaoConfig = daoConfigMap.get(VipDbDao.class).clone();
        vipDbDaoConfig.initIdentityScope(type);

        achievementsDbDao = new AchievementsDbDao(achievementsDbDaoConfig, this);
        crossDbDao = new CrossDbDao(crossDbDaoConfig, this);
        crossVersionDbDao = new CrossVersionDbDao(crossVersionDbDaoConfig, this);
        gameserviceDbDao = new GameserviceDbDao(gameserviceDbDaoConfig, this);
        openTimesDbDao = new OpenTimesDbDao(openTimesDbDaoConfig, this);
        recentPaymentDbDao = new RecentPaymentDbDao(recentPaymentDbDaoConfig, this);
        vipDbDao = new VipDbDao(vipDbDaoConfig, this);

        // After this, entity-based session calls such as insert(entity) find the DAO by the
        // entity's class, so a SettingsDb goes to OPEN_TIMES_DB.
        registerDao(AchievementsDb.class, achievementsDbDao);
        registerDao(CrossDb.class, crossDbDao);
        registerDao(CrossVersionDb.class, crossVersionDbDao);
        registerDao(GameserviceDb.class, gameserviceDbDao);
        registerDao(SettingsDb.class, openTimesDbDao);
        registerDao(LabelDb.class, recentPaymentDbDao);
        registerDao(CounterDb.class, vipDbDao);
    }

    /**
     * Each getter returns the DAO built in the constructor, so repeated calls on one session give
     * the same instance.
     */
    public AchievementsDbDao getAchievementsDbDao() {
        return achievementsDbDao;
    }

    public CrossDbDao getCrossDbDao() {
        return crossDbDao;
    }

    public CrossVersionDbDao getCrossVersionDbDao() {
        return crossVersionDbDao;
    }

    public GameserviceDbDao getGameserviceDbDao() {
        return gameserviceDbDao;
    }

    public OpenTimesDbDao getOpenTimesDbDao() {
        return openTimesDbDao;
    }

    public RecentPaymentDbDao getRecentPaymentDbDao() {
        return recentPaymentDbDao;
    }

    public VipDbDao getVipDbDao() {
        return vipDbDao;
    }

}
