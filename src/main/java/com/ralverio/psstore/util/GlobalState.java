package com.ralverio.psstore.util;

import com.ralverio.psstore.ui.deeplink.DeepLinkHolder;
import com.ralverio.psstore.ui.deeplink.PendingIdSet;
import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.psmstore.StoreBrowserController;

/**
 * 应用层全局状态容器
 */
public final class GlobalState {

    /** 启动种别 */
    private static int launchMode;

    /** 登录状态标记 */
    private static boolean isSignedIn;

    /** 自动登录判定结果 */
    private static boolean autoSignIn;

    /** 规约画面确认标记 */
    private static boolean confirmedLegalNotice;

    /** 主页对象 */
    private static MainPresenter mainScreen;

    /** PS-M Store 的 WebView 壳 */
    private static StoreBrowserController psmStoreScreen;

    /**
     * Stays null until setGameLicenseInfo is called; readers must handle null.
     */
    private static GameCertificateHolder gameLicenseInfo;

    /**
     * Stays null until setSrtServerConnectInfo is called.
     */
    private static FacilityCertificate srtServerConnectInfo;

    /** Application 启动状态 */
    private static boolean initialized;

    /**
     * Null until a caller stores a target; the getter returns whatever was last set, including
     * null.
     */
    private static DeepLinkHolder deepLinkTarget;

    /**
     * Null until setSessionHandler is called.
     */
    private static LaunchTracker sessionHandler;

    /**
     * Created eagerly, so its getter never returns null, unlike the fields that are only filled by
     * setters.
     */
    private static PendingIdSet deepLinkHandler = new PendingIdSet();

    /**
     * Also created eagerly and never replaced, because there is no setter; callers share one
     * instance for the life of the process.
     */
    private static MessagePool serviceLocator = new MessagePool();

    /**
     * The live app activities, created eagerly like the service locator.
     */
    private static ActivityStack activityStack = new ActivityStack();

    /**
     * The certified-device entry matched for this device at start-up, or null.
     */
    private static CertifiedDevice certifiedDevice;

    /**
     * True once the application update check has run in this process.
     */
    private static boolean bootCompleted;

    /**
     * True once the low-storage warning has been shown.
     */
    private static boolean paused;

    /**
     * True while the country warning is shown or after it was shown.
     */
    private static boolean resumed;

    public static void setCertifiedDevice(final CertifiedDevice value) {
        certifiedDevice = value;
    }

    public static CertifiedDevice getCertifiedDevice() {
        return certifiedDevice;
    }

    public static void setBootCompleted(final boolean value) {
        bootCompleted = value;
    }

    public static boolean isBootCompleted() {
        return bootCompleted;
    }

    public static void setPaused(final boolean value) {
        paused = value;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void setResumed(final boolean value) {
        resumed = value;
    }

    public static boolean isResumed() {
        return resumed;
    }

    public static CatalogHandler getCatalogHandler() {
        return catalogHandler;
    }

    /**
     * Set through setCatalogHandler.
     */
    private static CatalogHandler catalogHandler;

    /**
     * get serviceLocator
     * @return serviceLocator
     */
    public static MessagePool getServiceLocator() {
        return serviceLocator;
    }

    /**
     * get deepLinkHandler
     * @return deepLinkHandler
     */
    public static ActivityStack getCurrentDialog() {
        return activityStack;
    }

    /**
     * get deepLinkHandler
     * @return deepLinkHandler
     */
    public static PendingIdSet getDeepLinkHandler() {
        return deepLinkHandler;
    }

    /**
     * 设置启动种别
     * @param mode 启动种别
     */
    public static void setLaunchMode(final int mode) {
        // Plain static field with no synchronization, so writes from another thread are not
        // guaranteed to be visible to readers.
        launchMode = mode;
    }

    /**
     * 设置 gameLicenseInfo
     *
     * @param value 新的值
     */
    public static void setGameLicenseInfo(final GameCertificateHolder value) {
        gameLicenseInfo = value;
    }

    /**
     * 设置 srtServerConnectInfo
     * @param value 新的值
     */
    public static void setSrtServerConnectInfo(
            final FacilityCertificate value) {
        srtServerConnectInfo = value;
    }

    /**
     * 设置登录状态标记
     *
     * @param value 是否已登录
     */
    public static void setSignedIn(final boolean value) {
        isSignedIn = value;
    }

    /**
     * 设置自动登录判定结果
     *
     * @param autoSignIn 自动登录判定结果
     */
    public static void setAutoSignIn(final boolean autoSignIn) {
        GlobalState.autoSignIn = autoSignIn;
    }

    /**
     * 设置 Application 启动状态标志
     * @param value 启动状态
     */
    public static void setInitialized(final boolean value) {
        initialized = value;
    }

    /**
     * 设置 deepLinkTarget
     * @param value 新的值
     */
    public static void setDeepLinkTarget(final DeepLinkHolder value) {
        deepLinkTarget = value;
    }

    /**
     * 设置 catalogHandler
     * @param value 新的值
     */
    public static void setCatalogHandler(final CatalogHandler value) {
        catalogHandler = value;
    }

    /**
     * 设置 sessionHandler
     * @param value 新的 LaunchTracker
     */
    public static void setSessionHandler(final LaunchTracker value) {
        sessionHandler = value;
    }

    /**
     * 设置规约画面确认标记
     *
     * @param b 规约画面确认标记
     */
    public static void setConfirmedLegalNotice(final boolean b) {
        confirmedLegalNotice = b;
    }

    /**
     * 返回登录状态标记
     *
     * @return 是否已登录
     */
    public static boolean isSignedIn() {
        return isSignedIn;
    }

    /**
     * 返回规约画面确认标记
     *
     * @return 规约画面确认标记
     */
    public static boolean isConfirmedLegalNotice() {
        return confirmedLegalNotice;
    }

    /**
     * 返回 gameLicenseInfo
     *
     * @return gameLicenseInfo
     */
    public static GameCertificateHolder getGameLicenseInfo() {
        return gameLicenseInfo;
    }

    /**
     * 返回 srtServerConnectInfo
     *
     * @return srtServerConnectInfo
     */
    public static FacilityCertificate getSrtServerConnectInfo() {
        return srtServerConnectInfo;
    }

    /**
     * 返回自动登录判定结果
     * @return 自动登录判定结果
     */
    public static boolean isAutoSignIn() {
        return autoSignIn;
    }

    /**
     * 获取 Application 启动状态标志
     * @return 启动状态
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 返回 deepLinkTarget
     * @return deepLinkTarget
     */
    public static DeepLinkHolder getDeepLinkTarget() {
        return deepLinkTarget;
    }

    /**
     * 返回 sessionHandler
     * @return LaunchTracker 实例
     */
    public static LaunchTracker getSessionHandler() {
        return sessionHandler;
    }

    /**
     * 启动种别的获取
     * @return 启动种别
     */
    public static int getLaunchMode() {
        return launchMode;
    }

    /**
     * 获取主页对象
     * @return MainPresenter 的实例
     */
    public static MainPresenter getMainScreen() {
        return mainScreen;
    }

    /**
     * 设置主页对象
     *
     * @param mainActivity 主页对象
     */
    public static void setMainScreen(final MainPresenter mainActivity) {
        // Holds a strong static reference to the presenter until it is replaced or set to null.
        mainScreen = mainActivity;
    }

    /**
     * 获取 WebView 壳对象。
     *
     * @return WebView 壳
     */
    public static StoreBrowserController getPsmStoreScreen() {
        return psmStoreScreen;
    }

    /**
     * 设置 WebView 壳
     * @param activity WebView 壳
     */
    public static void setPsmStoreScreen(
            final StoreBrowserController activity) {
        // Holds a strong static reference until replaced or set to null.
        psmStoreScreen = activity;
    }

}
