/*
 * Acts as a static service locator: fixed singletons are built once, in the textual order of the
 * static initializers, and many alias getters return them, so any alias works. Work passed to
 * execute or post always goes through the MainHandler, which runs it on the main looper. The ad
 * manager is the only object built lazily. Firebase, Play Core and the pay manager are looked up
 * in the registry on every call and are null until their modules register.
 */
package core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Toast;

import com.talrivel.ad.JAMAdManager;
import com.talrivel.google.JAMGooglePlayCoreMgr;
import com.talrivel.service.JAMConfigService;

import java.util.concurrent.Executor;

import app.activity.MainActivityHandler;
import app.billing.BasePayManager;
import jam.firebase.FirebaseAnalyticsAdapter;
import jam.firebase.RevenueManager;
import order.OrderStore;
import sdk.SdkInitializer;

/**
 * The main-looper executor and the locator of the objects that the modules share. Every accessor
 * is static; the several names of one object all return the same instance.
 */
public class MainThreadExecutor implements Executor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
    private static final MainActivityHandler DELEGATE = new MainActivityHandler();
    /**
     * DELEGATE must stay above HANDLER: static fields initialize in textual order, and moving it
     * below would hand null to MainHandler.
     */
    private static final MainHandler HANDLER = new MainHandler(DELEGATE);
    private static final JAMConfigService CONFIG = new JAMConfigService();
    private static final AdapterRegistry REGISTRY = new AdapterRegistry();
    private static final EventBus EVENT_BUS = new EventBus();
    private static final LifecycleService LIFECYCLE_SERVICE = new LifecycleService();
    private static final LauncherHolder URI_PICKER = new LauncherHolder();
    private static final LauncherHolder PERMISSION_REQUESTER = new LauncherHolder();
    /**
     * Not final: it is created on the first getAdManager call, under the class lock.
     */
    private static JAMAdManager adManager;

    /**
     * Both do nothing; a call only forces the class and its static singletons to load.
     */
    public static void initialize() {
    }

    public static void prepare() {
    }

    // The executor itself
    public static MainThreadExecutor getInstance() {
        // The aliases differ only in name; settings and getPermissionHelper also return this
        // executor, whose instance methods include getParam, isDebugBuild and hasPermission.
        return INSTANCE;
    }

    public static MainThreadExecutor instance() {
        return INSTANCE;
    }

    public static MainThreadExecutor getUiExecutor() {
        return INSTANCE;
    }

    public static MainThreadExecutor getThreadSwitcher() {
        return INSTANCE;
    }

    public static MainThreadExecutor getExecutor() {
        return INSTANCE;
    }

    public static MainThreadExecutor settings() {
        return INSTANCE;
    }

    public static MainThreadExecutor getPermissionHelper() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs after the current message
        // and any already queued.
        post(runnable);
    }

    public void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inline before this returns; elsewhere it is queued,
        // so its order against queued messages depends on the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public String getParam(String key) {
        // Reads straight from the shared config service; what a missing key gives is up to
        // JAMConfigService.
        return CONFIG.getParam(key);
    }

    public boolean isDebugBuild() {
        // False when the delegate has no Application yet; otherwise the manifest's debuggable flag
        // decides.
        Context context = DELEGATE.getApplication();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean hasPermission(Context context, String permission) {
        // Checks only the current grant; it never prompts the user.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Shows a debug message as a toast on the main thread
    public static void post(String tag, String message) {
        // The toast is built inside the runnable, so the Application is read when it runs and the
        // Toast is created on the main thread.
        INSTANCE.post(() -> Toast.makeText(DELEGATE.getApplication(), tag + ": " + message, Toast.LENGTH_SHORT).show());
    }

    // The activity delegate
    public static MainActivityHandler activityDelegate() {
        // The delegate is created eagerly and never replaced, so all four aliases are
        // interchangeable for the life of the process.
        return DELEGATE;
    }

    public static MainActivityHandler getLifecycleManager() {
        return DELEGATE;
    }

    public static MainActivityHandler getActivityDelegate() {
        return DELEGATE;
    }

    public static MainActivityHandler getActivityHolder() {
        return DELEGATE;
    }

    // The main Handler, whose messages go to the delegate
    public static MainHandler getHandler() {
        return HANDLER;
    }

    public static MainHandler handler() {
        return HANDLER;
    }

    public static MainHandler getMessageQueue() {
        return HANDLER;
    }

    // The config
    public static JAMConfigService config() {
        // There is one JAMConfigService for the process, and every config alias below returns this
        // same instance.
        return CONFIG;
    }

    public static JAMConfigService getConfig() {
        return CONFIG;
    }

    public static JAMConfigService getAppConfig() {
        return CONFIG;
    }

    public static JAMConfigService getProjectConfig() {
        return CONFIG;
    }

    public static JAMConfigService getConfigHolder() {
        return CONFIG;
    }

    public static JAMConfigService getConfigManager() {
        return CONFIG;
    }

    // The ad manager
    public static synchronized JAMAdManager getAdManager() {
        // Synchronizing on the class makes concurrent first callers share a single manager.
        if (adManager == null) {
            adManager = new JAMAdManager();
        }
        return adManager;
    }

    public static JAMAdManager getSceneManager() {
        return getAdManager();
    }

    public static JAMAdManager getAdHelper() {
        return getAdManager();
    }

    // The adapter registry
    public static AdapterRegistry getAdapterManager() {
        return REGISTRY;
    }

    public static AdapterRegistry getAdapterRegistry() {
        return REGISTRY;
    }

    public static AdapterRegistry adapters() {
        return REGISTRY;
    }

    public static AdapterRegistry getModuleManager() {
        return REGISTRY;
    }

    public static AdapterRegistry getManagerRegistry() {
        return REGISTRY;
    }

    // The event bus
    public static EventBus getEventBus() {
        // Every event alias returns the one bus, so a subscription made through any name sees
        // dispatches made through any other.
        return EVENT_BUS;
    }

    public static EventBus getEventTrack() {
        return EVENT_BUS;
    }

    public static EventBus getTracker() {
        return EVENT_BUS;
    }

    public static EventBus reporter() {
        return EVENT_BUS;
    }

    public static EventBus getEventReporter() {
        return EVENT_BUS;
    }

    public static EventBus getEventManager() {
        return EVENT_BUS;
    }

    public static EventBus getEventHelper() {
        return EVENT_BUS;
    }

    // Firebase analytics and remote config, registered as "jam_firebase"
    public static FirebaseAnalyticsAdapter getAnalytics() {
        // A null from the registry casts without error, so this returns null before Firebase
        // registers; a module of another type under that name throws ClassCastException.
        return (FirebaseAnalyticsAdapter) REGISTRY.getAdapter("jam_firebase");
    }

    public static FirebaseAnalyticsAdapter getAppTracker() {
        // All these aliases call getAnalytics, so each one re-reads the registry.
        return getAnalytics();
    }

    public static FirebaseAnalyticsAdapter getRevenueCollector() {
        return getAnalytics();
    }

    public static FirebaseAnalyticsAdapter getUserProperties() {
        return getAnalytics();
    }

    public static FirebaseAnalyticsAdapter getRemoteConfig() {
        return getAnalytics();
    }

    public static JAMGooglePlayCoreMgr getPlayCoreManager() {
        // Same lookup as Firebase: null until Play Core registers.
        return (JAMGooglePlayCoreMgr) REGISTRY.getAdapter("jam_google_play_core");
    }

    // The small services
    public static LifecycleService getLifecycleService() {
        return LIFECYCLE_SERVICE;
    }

    public static SdkInitializer getStartupManager() {
        // Both delegate to SdkInitializer's own accessor instead of a field here.
        return SdkInitializer.get();
    }

    public static SdkInitializer getServiceManager() {
        return SdkInitializer.get();
    }

    public static LauncherHolder uriPicker() {
        // Two separate holders, so a pending URI pick and a permission request keep their own
        // callbacks.
        return URI_PICKER;
    }

    public static LauncherHolder permissionRequester() {
        return PERMISSION_REQUESTER;
    }

    // The ad side's switches and revenue counters
    private static final AdSettings AD_SETTINGS = new AdSettings();
    private static final RevenueStats REVENUE_STATS = new RevenueStats();

    public static AdSettings getPrivacySettings() {
        return AD_SETTINGS;
    }

    public static AdSettings getSdkManager() {
        return AD_SETTINGS;
    }

    public static AdSettings interstitials() {
        return AD_SETTINGS;
    }

    public static RevenueStats getRevenueStats() {
        return REVENUE_STATS;
    }

    // Revenue rules, the game's success and the SDK switches
    private static final RevenueManager REVENUE = new RevenueManager();
    private static final SuccessHandler SUCCESS_HANDLER = new SuccessHandler();
    private static final SdkSettings SDK_SETTINGS = new SdkSettings();

    // The remote revenue rules: they take the ad revenue and log the derived revenue events
    public static RevenueManager getRevenueManager() {
        return REVENUE;
    }

    public static RevenueManager getRevenueTracker() {
        return REVENUE;
    }

    public static SuccessHandler getSuccessHandler() {
        return SUCCESS_HANDLER;
    }

    public static SdkSettings getSdkSettings() {
        return SDK_SETTINGS;
    }

    private static final OrderStore ORDERS = new OrderStore();

    // The game's pay requests go to the registered pay manager
    public static BasePayManager getPayment() {
        // Looked up on every call, so this is null until jam_google_pay registers, and it throws
        // if that name holds a module that is not a pay manager.
        return REGISTRY.getPayManager();
    }

    // The orders in the database's pay table. The same store opens the database when billing
    // starts, counts the products bought and holds the revenue filter.
    public static OrderStore orders() {
        return ORDERS;
    }

    /**
     * Callers using different aliases change the same store.
     */
    public static OrderStore initializer() {
        return ORDERS;
    }

    public static OrderStore purchaseHistory() {
        return ORDERS;
    }

    public static OrderStore revenueFilter() {
        return ORDERS;
    }
}
