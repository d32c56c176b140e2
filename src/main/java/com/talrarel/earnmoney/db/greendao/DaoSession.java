/*
 * Builds one DAO per coin table for a database session, each from its own copy of the DaoConfig
 * that DaoMaster registered. It then registers them by entity class, so calls made on the session
 * find the right DAO.
 */
package com.talrarel.earnmoney.db.greendao;

import com.talrarel.earnmoney.db.entity.CheckInRecordEntity;
import com.talrarel.earnmoney.db.entity.CoinRecordEntity;
import com.talrarel.earnmoney.db.entity.LuckyCardRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final CheckInRecordEntityDao checkInRecordEntityDao;
    public final CoinRecordEntityDao coinRecordEntityDao;
    public final LuckyCardRecordEntityDao luckyCardRecordEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so entities cached in one session are
        // not shared with another; for a class DaoMaster did not register, get returns null and
        // clone throws.
        DaoConfig checkInRecordEntityDaoConfig = daoConfigMap.get(CheckInRecordEntityDao.class).clone();
        checkInRecordEntityDaoConfig.initIdentityScope(type);

        DaoConfig coinRecordEntityDaoConfig = daoConfigMap.get(CoinRecordEntityDao.class).clone();
        coinRecordEntityDaoConfig.initIdentityScope(type);

        DaoConfig luckyCardRecordEntityDaoConfig = daoConfigMap.get(LuckyCardRecordEntityDao.class).clone();
        luckyCardRecordEntityDaoConfig.initIdentityScope(type);

        checkInRecordEntityDao = new CheckInRecordEntityDao(checkInRecordEntityDaoConfig, this);
        coinRecordEntityDao = new CoinRecordEntityDao(coinRecordEntityDaoConfig, this);
        luckyCardRecordEntityDao = new LuckyCardRecordEntityDao(luckyCardRecordEntityDaoConfig, this);

        // Registration by entity class is what lets the session's generic insert, load and delete
        // route to these DAOs.
        registerDao(CheckInRecordEntity.class, checkInRecordEntityDao);
        registerDao(CoinRecordEntity.class, coinRecordEntityDao);
        registerDao(LuckyCardRecordEntity.class, luckyCardRecordEntityDao);
    }
}
