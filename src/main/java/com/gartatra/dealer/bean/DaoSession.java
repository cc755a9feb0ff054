/*
 * Holds one database session, giving it its own copy of the notification DAO configuration with an
 * identity scope of the requested type. The session builds the notification DAO from that
 * configuration and registers it under the entity class.
 */
package com.gartatra.dealer.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig platformNotificationDaoConfig;

    private final PlatformNotificationDao platformNotificationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that each session gets its own identity scope and the shared map entry in
        // DaoMaster is not changed.
        platformNotificationDaoConfig = daoConfigMap.get(PlatformNotificationDao.class).clone();
        platformNotificationDaoConfig.initIdentityScope(type);

        platformNotificationDao = new PlatformNotificationDao(platformNotificationDaoConfig, this);

        registerDao(PlatformNotification.class, platformNotificationDao);
    }
    
    public void clear() {
        // Empties this session's entity cache so that later loads read rows from the database
        // again.
        platformNotificationDaoConfig.clearIdentityScope();
    }

    public PlatformNotificationDao getPlatformNotificationDao() {
        return platformNotificationDao;
    }

}
