/*
 * Keeps the signed-in user in fields that init loads from ConfigStore, and that saveLoginInfo and
 * logout rewrite together with the config file, so memory and file change as one. Settings are not
 * cached: getSetting reads ConfigStore on every call, so a value written through setProperty takes
 * effect on the next read. Server calls pass their arguments on to TallaNiaApi and let
 * AppException reach the caller; several fill in the session token from loginPwd instead of taking
 * it as an argument. The birthday flow is ordered: updateBirthday leaves its value in
 * pendingBirthday, and saveBirthday later stores that value.
 */
package com.tallania.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import unnamed.AppException;
import unnamed.ArticleDetail;
import unnamed.ConfigStore;
import unnamed.ContactRecord;
import unnamed.ExamQuestions;
import unnamed.ExamResult;
import unnamed.GeoLocation;
import unnamed.ImageResult;
import unnamed.MessageItem;
import unnamed.MessageList;
import unnamed.PostPage;
import unnamed.PostResponse;
import unnamed.ReportList;
import unnamed.StringUtils;
import unnamed.TallaNia;
import unnamed.TallaNiaApi;
import unnamed.TallaNiaList;
import unnamed.ThreadPage;
import unnamed.ThreadPostResult;
import unnamed.UserInfo;
import unnamed.UserProperties;

/**
 * 全局应用程序类: the login state and settings (kept in ConfigStore), the network state, and
 * every server call, each through TallaNiaApi. Where the screens use several names for one value,
 * one member holds it and the others return it.
 */
public class AppContext extends Application {

	/** 是否自动检查更新 */
	public boolean autoCheckUpdate = true;

	/**
	 * True only after init found both a positive uid and a stored password hash, or after
	 * saveLoginInfo; logout sets it back to false.
	 */
	private boolean login;
	private int loginUid;
	private String loginName;
	private String loginFace;
	/** the MD5 of the password, which the server calls take as the token */
	private String loginPwd;

	/** the birthday last sent by updateBirthday, which saveBirthday keeps */
	private String pendingBirthday;

	@Override
	public void onCreate() {
		super.onCreate();
		// 注册App异常崩溃处理器; it hands what it cannot show to the handler it replaces
		Thread.setDefaultUncaughtExceptionHandler(AppException.createDefault());
	}

	/**
	 * 初始化当前应用的状态: the stored login and the settings.
	 */
	public void init() {
		// Until init runs, every getter returns the field defaults: login false, uid 0 and null
		// strings.
		ConfigStore config = ConfigStore.getInstance(this);
		// The fallback 0 counts as no user, so a missing uid keeps login false below.
		loginUid = StringUtils.toInt(config.getProperty("user.uid"), 0);
		loginName = config.getProperty("user.name");
		loginFace = config.getProperty("user.face");
		loginPwd = config.getProperty("user.pwd");
		// A uid and a hash must both be present, so a stored uid with no hash leaves the user
		// logged out.
		login = loginUid > 0 && !StringUtils.isEmpty(loginPwd);
		// A missing key reads as on, so autoCheckUpdate stays true unless "false" was stored.
		autoCheckUpdate = getSetting("setting.checkup");
	}

	/**
	 * A setting is on unless the config file holds "false" for it.
	 */
	private boolean getSetting(String key) {
		// The constant is compared against the value, so a null for an absent key counts as on;
		// equals is case-sensitive, so any stored text other than exactly "false" also counts as
		// on.
		return !"false".equals(ConfigStore.getInstance(this).getProperty(key));
	}

	/**
	 * For example, isSupported(11) is true on API level 11 and above.
	 */
	public static boolean isSupported(int sdkInt) {
		return Build.VERSION.SDK_INT >= sdkInt;
	}

	/**
	 * On lookup failure this returns an empty PackageInfo, so callers get null fields such as
	 * versionName rather than an exception.
	 */
	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return new PackageInfo();
		}
	}

	// ---------------------------------------------------------------- network state

	public boolean isNetworkConnected() {
		// getActiveNetworkInfo returns null when no network is active, which counts as offline; a
		// network still connecting already counts as connected.
		NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * isNetworkAvailable and isOnline both give the same answer as isNetworkConnected.
	 */
	public boolean isNetworkAvailable() {
		return isNetworkConnected();
	}

	public boolean isOnline() {
		return isNetworkConnected();
	}

	/**
	 * 0 no network, 1 WIFI, 2 a 2G mobile network, 3 a faster mobile network.
	 */
	public int getNetworkType() {
		// Unlike isNetworkConnected, this does not check whether the active network is up, so a
		// network that is not yet connected still gets a type above 0.
		NetworkInfo ni = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (ni == null)
			return 0;
		if (ni.getType() == ConnectivityManager.TYPE_WIFI)
			return 1;
		// Only non-WIFI networks reach the switch: the five listed subtypes give 2, and every
		// other subtype, unknown ones included, gives 3.
		switch (ni.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return 2;
		default:
			return 3;
		}
	}

	// ---------------------------------------------------------------- settings

	public boolean isSoundEnabled() {
		// isNotifySound reads this same "setting.sound" key, so one stored "false" silences both.
		return getSetting("setting.sound");
	}

	public boolean isNotifySound() {
		return isSoundEnabled();
	}

	/** 左右滑动切换页面 */
	public boolean isScroll() {
		return getSetting("setting.scroll");
	}

	// ---------------------------------------------------------------- login state

	public boolean isLogin() {
		return login;
	}

	/**
	 * The aliases in this block read the same few fields, so a change to loginUid, loginName,
	 * loginFace or loginPwd shows under every name.
	 */
	public boolean isLoggedIn() {
		return isLogin();
	}

	public int getLoginUid() {
		return loginUid;
	}

	public int getUid() {
		return getLoginUid();
	}

	public int getLoginUserId() {
		return getLoginUid();
	}

	/**
	 * This is the stored password hash, which the server calls send as the token; it is null once
	 * logged out.
	 */
	public String getLoginToken() {
		return loginPwd;
	}

	public String getLoginPassword() {
		return getLoginToken();
	}

	public String getUserName() {
		return loginName;
	}

	public String getUsername() {
		return getUserName();
	}

	public String getLoginName() {
		return getUserName();
	}

	public String getLoginUserName() {
		return getUserName();
	}

	public String getUserFace() {
		return loginFace;
	}

	public String getUserFaceUrl() {
		return getUserFace();
	}

	/**
	 * Only the in-memory face changes; the config file keeps the old value until saveLoginInfo
	 * runs again.
	 */
	public void setFaceUrl(String url) {
		loginFace = url;
	}

	public static int getUserUid(AppContext appContext) {
		return appContext.getLoginUid();
	}

	public static String getUserName(AppContext appContext) {
		return appContext.getUserName();
	}

	public static String getUserFace(AppContext appContext) {
		return appContext.getUserFace();
	}

	public static String getUserPwd(AppContext appContext) {
		return appContext.getLoginToken();
	}

	/**
	 * Logs the user in and keeps the login. The callers put the MD5 of the password in the
	 * birthday field.
	 */
	public void saveLoginInfo(UserInfo user) {
		// Unlike init, this sets login to true without checking the uid or the hash.
		loginUid = user.getUid();
		loginName = user.getUsername();
		loginFace = user.getAvatar();
		loginPwd = user.getBirthday();
		login = true;
		ConfigStore config = ConfigStore.getInstance(this);
		// The whole file is loaded and the UserProperties entries are laid over it, which replaces
		// keys of the same name and keeps everything else, settings included.
		Properties props = config.loadProperties();
		props.putAll(new UserProperties(this, user));
		config.saveProperties(props);
	}

	public void saveUserInfo(UserInfo user) {
		saveLoginInfo(user);
	}

	/**
	 * Forgets the login, here and in the config file.
	 */
	public void logout() {
		// Memory is cleared first, so isLogin already returns false before the file is rewritten.
		login = false;
		loginUid = 0;
		loginName = null;
		loginFace = null;
		loginPwd = null;
		ConfigStore config = ConfigStore.getInstance(this);
		Properties props = config.loadProperties();
		// Only these user keys are removed; settings and "birthday.<uid>" entries stay, so the
		// same uid logging in again still finds its saved birthday.
		for (String key : new String[] { "user.uid", "user.name", "user.face", "user.email", "user.pwd" })
			props.remove(key);
		config.saveProperties(props);
	}

	public void cleanLoginInfo() {
		logout();
	}

	public void clearSession() {
		logout();
	}

	/**
	 * getSetting reads the key again on its next call, so setProperty("setting.sound", "false")
	 * turns sound off at once.
	 */
	public void setProperty(String key, String value) {
		ConfigStore.getInstance(this).setProperty(key, value);
	}

	// ---------------------------------------------------------------- the baby's birthday

	/**
	 * The birthday the server accepted for uid, or null if none was sent from here.
	 */
	public String getSavedBirthday(int uid) {
		// The key is per user: uid 42 reads "birthday.42".
		return ConfigStore.getInstance(this).getProperty("birthday." + uid);
	}

	/**
	 * Keeps the birthday last sent by updateBirthday, once the server accepted it.
	 */
	public void saveBirthday(int uid) {
		// This stores whatever the last updateBirthday left in pendingBirthday; before any
		// updateBirthday in this process, that field is still null.
		setProperty("birthday." + uid, pendingBirthday);
	}

	// ---------------------------------------------------------------- server calls

	public UserInfo loginVerify(String email, String pwd) throws AppException {
		return TallaNiaApi.login(email, pwd);
	}

	public UserInfo register(String email, String nickname, String pwd, int sex, String avatar) throws AppException {
		return TallaNiaApi.register(email, nickname, pwd, sex, avatar);
	}

	public ImageResult uploadImage(File file) throws AppException {
		return TallaNiaApi.uploadImage(file);
	}

	public ImageResult uploadAvatar(int uid, String username, String url) throws AppException {
		// The token comes from the current session rather than from an argument; when logged out,
		// null is passed.
		return TallaNiaApi.uploadAvatar(uid, getLoginToken(), username, url);
	}

	public TallaNia getSchoolInfo(int schoolId) throws AppException {
		return TallaNiaApi.getSchool(schoolId);
	}

	public TallaNiaList getTallaNiaList(int schoolTab, int pageIndex, String keyword) throws AppException {
		return TallaNiaApi.getSchools(schoolTab, pageIndex, keyword);
	}

	public TallaNiaList getNearbyTallaNiaList(int schoolTab, int pageIndex, double latitude, double longitude,
			boolean isRefresh) throws AppException {
		return TallaNiaApi.getNearbySchools(schoolTab, pageIndex, latitude, longitude);
	}

	/** 收藏 */
	public ThreadPage getThreadPage(int uid, int pageIndex, boolean isRefresh) throws AppException {
		// This reads uid's favorites page through getFavorites.
		return TallaNiaApi.getFavorites(uid, pageIndex);
	}

	public PostPage getPostList(int catalog, int pageIndex, boolean isRefresh, int refreshMode) throws AppException {
		return TallaNiaApi.getPosts(catalog, pageIndex);
	}

	public PostPage getUserPostList(int uid, int catalog, int pageIndex, int loginUid, boolean isRefresh)
			throws AppException {
		return TallaNiaApi.getUserPosts(uid, catalog, pageIndex, loginUid);
	}

	public PostPage loadPosts(int hisId, int catalog, int pageIndex, int currentUid, boolean isRefresh)
			throws AppException {
		// loadPosts, loadFans and loadFollowing are alternate names that forward their arguments
		// unchanged.
		return getUserPostList(hisId, catalog, pageIndex, currentUid, isRefresh);
	}

	/** 删除帖子 */
	public int deletePost(int uid, String username, int tid) throws AppException {
		// The delete goes through deleteTopic with the session token, the same path deleteTimeline
		// takes.
		return deleteTopic(uid, getLoginToken(), tid);
	}

	public int deleteTopic(int uid, String token, int tid) throws AppException {
		return TallaNiaApi.deleteTopic(uid, token, tid);
	}

	public ContactRecord getFansPage(int uid, int pageIndex, boolean isRefresh) throws AppException {
		return TallaNiaApi.getFans(uid, pageIndex);
	}

	public ContactRecord loadFans(int hisId, int pageIndex, boolean isRefresh) throws AppException {
		return getFansPage(hisId, pageIndex, isRefresh);
	}

	public ContactRecord getContactRecord(int uid, int pageIndex, boolean isRefresh) throws AppException {
		return TallaNiaApi.getFollows(uid, pageIndex);
	}

	public ContactRecord loadFollowing(int hisId, int pageIndex, boolean isRefresh) throws AppException {
		return getContactRecord(hisId, pageIndex, isRefresh);
	}

	/** 全部联系人 */
	public ContactRecord getContactRecord(int uid) throws AppException {
		// This passes page 0, where the paged overload passes the caller's pageIndex.
		return TallaNiaApi.getFollows(uid, 0);
	}

	public ReportList getReportList(int uid, String token, int pageIndex) throws AppException {
		return TallaNiaApi.getReports(uid, token, pageIndex);
	}

	public ExamQuestions getExamQuestions(int uid, String token) throws AppException {
		return TallaNiaApi.getExamQuestions(uid, token);
	}

	public String getBabyBirth(int uid, String token) throws AppException {
		return TallaNiaApi.getBabyBirth(uid, token);
	}

	/** birthday: yyyy-MM-dd */
	public int updateBirthday(int uid, String token, String birthday) throws AppException {
		// The value is set before the request, so it stays set even if the call fails or throws;
		// the next updateBirthday overwrites it.
		pendingBirthday = birthday;
		return TallaNiaApi.updateBirthday(uid, token, birthday);
	}

	public ExamResult loadReport(int reportId) throws AppException {
		return TallaNiaApi.getReport(reportId);
	}

	public ExamResult createReport(int uid, String loginName, int suiteId, int score, String fileUrl)
			throws AppException {
		// uid comes from the caller, while the token comes from the session.
		return TallaNiaApi.createReport(uid, getLoginToken(), suiteId, score, fileUrl);
	}

	/** 通知: type 0 activity, 1 replies, 6 mentions */
	public MessageList getMessages(int type, int uid, String userName, int pageIndex) throws AppException {
		// The token comes from the session; userName is not part of the request.
		return TallaNiaApi.getNotices(type, uid, getLoginToken(), pageIndex);
	}

	public int deleteNotice(int uid, String userName, int noticeId) throws AppException {
		return TallaNiaApi.deleteNotice(uid, getLoginToken(), noticeId);
	}

	public int addFollow(int uid, String pwd, int targetUid) throws AppException {
		// The token here is the pwd argument, not the session's.
		return TallaNiaApi.follow(uid, pwd, targetUid);
	}

	public int follow(int uid, String key, int hisId) throws AppException {
		return addFollow(uid, key, hisId);
	}

	/** marks the follow notice recordId as answered */
	public int syncActive(int uid, String pwd, int recordId) throws AppException {
		return TallaNiaApi.syncNotice(uid, pwd, recordId);
	}

	public int cancelFollow(int uid, String pwd, int targetUid) throws AppException {
		return TallaNiaApi.cancelFollow(uid, pwd, targetUid);
	}

	public PostResponse addFavorite(int uid, String pwd, int tid) throws AppException {
		return TallaNiaApi.addFavorite(uid, pwd, tid);
	}

	/** forumId and threadId are the catalog and id of the topic tid shown */
	public PostResponse favoriteTopic(int forumId, int threadId, int tid) throws AppException {
		// The request uses the session uid and token together with tid.
		return addFavorite(getLoginUid(), getLoginToken(), tid);
	}

	/** 删除收藏 */
	public PostResponse deleteFavorite(int uid, String token, int tid) throws AppException {
		return TallaNiaApi.deleteFavorite(uid, token, tid);
	}

	public ArticleDetail getArticleDetail(int tid, int pageIndex) throws AppException {
		return TallaNiaApi.getTopic(tid, pageIndex);
	}

	/** posId: the reply answered, 0 for none */
	public MessageItem postReply(int uid, String author, int tid, int posId, String content) throws AppException {
		// The fifth argument, 0, names no reply-to user; commentTimeline is the caller that fills
		// that slot.
		return TallaNiaApi.reply(uid, getLoginToken(), tid, posId, 0, content);
	}

	public MessageItem postReply(int forumId, int threadId, int tid, String content) throws AppException {
		// Uses the session uid and name with posId 0, so the reply answers the topic itself.
		return postReply(getLoginUid(), getUserName(), tid, 0, content);
	}

	/** uploadedImages: local path to the URL its upload gave */
	public ThreadPostResult publishPost(String title, String subject, String message,
			Map<String, String> uploadedImages, int catalog) throws AppException {
		// The session uid and token are sent with the post and the map of uploaded images.
		return TallaNiaApi.publish(getLoginUid(), getLoginToken(), title, subject, message, uploadedImages, catalog);
	}

	public GeoLocation getGeoLocation(String address) throws AppException {
		return TallaNiaApi.getGeoLocation(address);
	}

	/**
	 * A page of the timeline (ThreadDetail, 10 a page, newest first, pages from 1); empty past
	 * the end.
	 */
	public ArrayList getTimeline(int uid, String token, int pageIndex) throws AppException {
		return TallaNiaApi.getTimeline(uid, token, pageIndex);
	}

	/**
	 * The "msg" code: 1 deleted, -8 not the owner, -7 no such post, -2..-5 login errors.
	 */
	public int deleteTimeline(int uid, String token, int timelineId) throws AppException {
		// timelineId is sent as deleteTopic's tid.
		return deleteTopic(uid, token, timelineId);
	}

	/**
	 * replyUid 0 comments on the post, else replies to that user. The answer is the stored
	 * comment, with getResultCode() 1, or only the error code.
	 */
	public MessageItem commentTimeline(int uid, String token, int timelineId, int replyUid, String content)
			throws AppException {
		// timelineId fills the tid slot and replyUid fills the slot that postReply leaves at 0;
		// posId is 0.
		return TallaNiaApi.reply(uid, token, timelineId, 0, replyUid, content);
	}
}
