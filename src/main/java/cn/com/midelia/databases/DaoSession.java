/*
 * Builds one unit of work over the database from the config map a DaoMaster passes in: for each
 * DAO it copies the configuration, gives the copy its own identity scope, builds the DAO on that
 * copy and registers it under its entity class. Callers fetch typed DAOs through the getters or
 * use the inherited generic methods, which find the DAO from the entity's class. Because the
 * scopes belong to the copies, two sessions from the same DaoMaster cache entities separately, and
 * clear empties only this session's caches. Construction must run in that order: configuration,
 * then DAOs, then registration.
 */
package cn.com.midelia.databases;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configurations, each carrying the identity scope set in
     * the constructor; they are kept as fields so that clear can reach those scopes later.
     */
    private final DaoConfig recentlyDaoConfig;
    private final DaoConfig pictureInfoDaoConfig;
    private final DaoConfig userAccountDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig friendGroupDaoConfig;
    private final DaoConfig askMessageDaoConfig;
    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig htmlAddressDaoConfig;
    private final DaoConfig dataVersionDaoConfig;
    private final DaoConfig historyMessageDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig upFileDaoConfig;
    private final DaoConfig offlineFileDaoConfig;
    private final DaoConfig downFileDaoConfig;
    private final DaoConfig headUrlDaoConfig;
    private final DaoConfig enterpriseDaoConfig;
    private final DaoConfig circleDaoConfig;
    private final DaoConfig applyDaoConfig;
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig groupChatRecordDaoConfig;
    private final DaoConfig friendInfoDaoConfig;
    private final DaoConfig friendChatRecordDaoConfig;

    /**
     * One DAO per entity, built on the matching config copy above and returned as is by the
     * getters, so every caller of a given getter on this session gets the same instance.
     */
    private final RecentlyDao recentlyDao;
    private final PictureInfoDao pictureInfoDao;
    private final UserAccountDao userAccountDao;
    private final UserInfoDao userInfoDao;
    private final FriendGroupDao friendGroupDao;
    private final AskMessageDao askMessageDao;
    private final SystemMessageDao systemMessageDao;
    private final HtmlAddressDao htmlAddressDao;
    private final DataVersionDao dataVersionDao;
    private final HistoryMessageDao historyMessageDao;
    private final ContactDao contactDao;
    private final UpFileDao upFileDao;
    private final OfflineFileDao offlineFileDao;
    private final DownFileDao downFileDao;
    private final HeadUrlDao headUrlDao;
    private final EnterpriseDao enterpriseDao;
    private final CircleDao circleDao;
    private final ApplyDao applyDao;
    private final GroupInfoDao groupInfoDao;
    private final GroupChatRecordDao groupChatRecordDao;
    private final FriendInfoDao friendInfoDao;
    private final FriendChatRecordDao friendChatRecordDao;

    /**
     * Expects the map filled by the DaoMaster constructor, which must hold an entry for each of
     * the 22 DAO classes used below.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone leaves the master's map entry untouched, so initIdentityScope affects only this
        // session; without the copy, every session would share one config object and its scope. If
        // RecentlyDao had not been registered in DaoMaster, get would return null and clone would
        // throw a NullPointerException here.
        recentlyDaoConfig = daoConfigMap.get(RecentlyDao.class).clone();
        // The scope type comes from DaoMaster.newSession, with Session as the default; it decides
        // whether loads through this DAO reuse cached entity objects.
        recentlyDaoConfig.initIdentityScope(type);

        pictureInfoDaoConfig = daoConfigMap.get(PictureInfoDao.class).clone();
        pictureInfoDaoConfig.initIdentityScope(type);

        userAccountDaoConfig = daoConfigMap.get(UserAccountDao.class).clone();
        userAccountDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        friendGroupDaoConfig = daoConfigMap.get(FriendGroupDao.class).clone();
        friendGroupDaoConfig.initIdentityScope(type);

        askMessageDaoConfig = daoConfigMap.get(AskMessageDao.class).clone();
        askMessageDaoConfig.initIdentityScope(type);

        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);

        htmlAddressDaoConfig = daoConfigMap.get(HtmlAddressDao.class).clone();
        htmlAddressDaoConfig.initIdentityScope(type);

        dataVersionDaoConfig = daoConfigMap.get(DataVersionDao.class).clone();
        dataVersionDaoConfig.initIdentityScope(type);

        historyMessageDaoConfig = daoConfigMap.get(HistoryMessageDao.class).clone();
        historyMessageDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        upFileDaoConfig = daoConfigMap.get(UpFileDao.class).clone();
        upFileDaoConfig.initIdentityScope(type);

        offlineFileDaoConfig = daoConfigMap.get(OfflineFileDao.class).clone();
        offlineFileDaoConfig.initIdentityScope(type);

        downFileDaoConfig = daoConfigMap.get(DownFileDao.class).clone();
        downFileDaoConfig.initIdentityScope(type);

        headUrlDaoConfig = daoConfigMap.get(HeadUrlDao.class).clone();
        headUrlDaoConfig.initIdentityScope(type);

        enterpriseDaoConfig = daoConfigMap.get(EnterpriseDao.class).clone();
        enterpriseDaoConfig.initIdentityScope(type);

        circleDaoConfig = daoConfigMap.get(CircleDao.class).clone();
        circleDaoConfig.initIdentityScope(type);

        applyDaoConfig = daoConfigMap.get(ApplyDao.class).clone();
        applyDaoConfig.initIdentityScope(type);

        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);

        groupChatRecordDaoConfig = daoConfigMap.get(GroupChatRecordDao.class).clone();
        groupChatRecordDaoConfig.initIdentityScope(type);

        friendInfoDaoConfig = daoConfigMap.get(FriendInfoDao.class).clone();
        friendInfoDaoConfig.initIdentityScope(type);

        // Same copy-and-scope step for the last entry; every config must be ready before any DAO
        // is constructed below.
        friendChatRecordDaoConfig = daoConfigMap.get(FriendChatRecordDao.class).clone();
        friendChatRecordDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO receives its
        // config at construction; each DAO also receives this session.
        recentlyDao = new RecentlyDao(recentlyDaoConfig, this);
        pictureInfoDao = new PictureInfoDao(pictureInfoDaoConfig, this);
        userAccountDao = new UserAccountDao(userAccountDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        friendGroupDao = new FriendGroupDao(friendGroupDaoConfig, this);
        askMessageDao = new AskMessageDao(askMessageDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        htmlAddressDao = new HtmlAddressDao(htmlAddressDaoConfig, this);
        dataVersionDao = new DataVersionDao(dataVersionDaoConfig, this);
        historyMessageDao = new HistoryMessageDao(historyMessageDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        upFileDao = new UpFileDao(upFileDaoConfig, this);
        offlineFileDao = new OfflineFileDao(offlineFileDaoConfig, this);
        downFileDao = new DownFileDao(downFileDaoConfig, this);
        headUrlDao = new HeadUrlDao(headUrlDaoConfig, this);
        enterpriseDao = new EnterpriseDao(enterpriseDaoConfig, this);
        circleDao = new CircleDao(circleDaoConfig, this);
        applyDao = new ApplyDao(applyDaoConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        groupChatRecordDao = new GroupChatRecordDao(groupChatRecordDaoConfig, this);
        friendInfoDao = new FriendInfoDao(friendInfoDaoConfig, this);
        friendChatRecordDao = new FriendChatRecordDao(friendChatRecordDaoConfig, this);

        // Maps each entity class to its DAO, which lets inherited generic calls that take an
        // entity object, such as insert or delete, find the right DAO from the object's class.
        registerDao(Recently.class, recentlyDao);
        registerDao(PictureInfo.class, pictureInfoDao);
        registerDao(UserAccount.class, userAccountDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(FriendGroup.class, friendGroupDao);
        registerDao(AskMessage.class, askMessageDao);
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(HtmlAddress.class, htmlAddressDao);
        registerDao(DataVersion.class, dataVersionDao);
        registerDao(HistoryMessage.class, historyMessageDao);
        registerDao(Contact.class, contactDao);
        registerDao(UpFile.class, upFileDao);
        registerDao(OfflineFile.class, offlineFileDao);
        registerDao(DownFile.class, downFileDao);
        registerDao(HeadUrl.class, headUrlDao);
        registerDao(Enterprise.class, enterpriseDao);
        registerDao(Circle.class, circleDao);
        // Apply is the entity class from this package; passing an Apply object to an inherited
        // generic method reaches applyDao through this entry.
        registerDao(Apply.class, applyDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(GroupChatRecord.class, groupChatRecordDao);
        registerDao(FriendInfo.class, friendInfoDao);
        registerDao(FriendChatRecord.class, friendChatRecordDao);
    }
    
    /**
     * Empties every DAO's identity scope, so later loads read from the database instead of
     * returning objects cached earlier in this session; no rows change, and other sessions keep
     * their caches.
     */
    public void clear() {
        recentlyDaoConfig.getIdentityScope().clear();
        pictureInfoDaoConfig.getIdentityScope().clear();
        userAccountDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
        friendGroupDaoConfig.getIdentityScope().clear();
        askMessageDaoConfig.getIdentityScope().clear();
        systemMessageDaoConfig.getIdentityScope().clear();
        htmlAddressDaoConfig.getIdentityScope().clear();
        dataVersionDaoConfig.getIdentityScope().clear();
        historyMessageDaoConfig.getIdentityScope().clear();
        contactDaoConfig.getIdentityScope().clear();
        upFileDaoConfig.getIdentityScope().clear();
        offlineFileDaoConfig.getIdentityScope().clear();
        downFileDaoConfig.getIdentityScope().clear();
        headUrlDaoConfig.getIdentityScope().clear();
        enterpriseDaoConfig.getIdentityScope().clear();
        circleDaoConfig.getIdentityScope().clear();
        applyDaoConfig.getIdentityScope().clear();
        groupInfoDaoConfig.getIdentityScope().clear();
        groupChatRecordDaoConfig.getIdentityScope().clear();
        friendInfoDaoConfig.getIdentityScope().clear();
        friendChatRecordDaoConfig.getIdentityScope().clear();
    }

    /**
     * The getters return the instances built in the constructor; none of them creates a DAO, so
     * repeated calls cost nothing extra.
     */
    public RecentlyDao getRecentlyDao() {
        return recentlyDao;
    }

    public PictureInfoDao getPictureInfoDao() {
        return pictureInfoDao;
    }

    public UserAccountDao getUserAccountDao() {
        return userAccountDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public FriendGroupDao getFriendGroupDao() {
        return friendGroupDao;
    }

    public AskMessageDao getAskMessageDao() {
        return askMessageDao;
    }

    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public HtmlAddressDao getHtmlAddressDao() {
        return htmlAddressDao;
    }

    public DataVersionDao getDataVersionDao() {
        return dataVersionDao;
    }

    public HistoryMessageDao getHistoryMessageDao() {
        return historyMessageDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public UpFileDao getUpFileDao() {
        return upFileDao;
    }

    public OfflineFileDao getOfflineFileDao() {
        return offlineFileDao;
    }

    public DownFileDao getDownFileDao() {
        return downFileDao;
    }

    public HeadUrlDao getHeadUrlDao() {
        return headUrlDao;
    }

    public EnterpriseDao getEnterpriseDao() {
        return enterpriseDao;
    }

    public CircleDao getCircleDao() {
        return circleDao;
    }

    /**
     * Returns the DAO registered for Apply; it uses the identity scope of applyDaoConfig, which
     * clear empties.
     */
    public ApplyDao getApplyDao() {
        return applyDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public GroupChatRecordDao getGroupChatRecordDao() {
        return groupChatRecordDao;
    }

    public FriendInfoDao getFriendInfoDao() {
        return friendInfoDao;
    }

    /**
     * Last of the typed getters; a new entity needs a config field and a DAO field, a
     * clone-and-scope step, a construction, a registerDao call, a line in clear and a getter like
     * this one.
     */
    public FriendChatRecordDao getFriendChatRecordDao() {
        return friendChatRecordDao;
    }

}
