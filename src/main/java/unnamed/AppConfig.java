/*
 * Process-wide singleton holding runtime state: the Application, debug and feature flags, device
 * hashes, network and operator names, and assorted fields other code sets and reads. init must run
 * before getApplication, getContext, refreshNetworkName or runOnMainThread, since each needs the
 * stored Application. Client info is a JSON string of device, user and optional request data.
 * getClientInfoString builds it on demand and caches it until resetClientInfo clears it. The night
 * mode and data saver flags are also persisted through GlobalPrefs whenever their setters run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.UserDataCache;
import com.wellatro.news.db.HipuDBUtil;

import java.util.Locale;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : A bridge to save and fetch runtime data
 * </pre>
 */

@NBSInstrumented
public final class AppConfig {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile AppConfig INSTANCE = null;
    private Application application;
    private boolean debug;
    private boolean enabled;
    private HipuAccount.AccountChangeListener account;
    private UserDataCache.GroupParser userDataCache;
    /**
     * Cache for getClientInfoString; an empty value means it must be rebuilt.
     */
    private String clientInfoJson;
    private boolean nightMode;
    private boolean dataSaver;
    private long timestamp;
    private String channel = "";
    private int sourceType = -1;
    private String source = "";
    /**
     * Stays null unless init finds the stored origin value equal to mini, ignoring case.
     */
    private volatile String originTag;
    private volatile String macHash;
    private volatile String androidIdHash;
    private ActivityBehaviorProvider pendingCallback;
    /**
     * Starts as lowercase unknown, while resetNetworkName and the fallbacks use Unknown;
     * refreshNetworkName overwrites it.
     */
    private String networkName = "unknown";
    /**
     * 运营商
     */
    private String serviceProvider = "Unknown";

    private AppConfig() {
        // With enabled true and nightMode false by default, isEnabled already returns true before
        // init runs.
        enabled = true;
    }

    /**
     * The lock is taken only while INSTANCE is still null, so at most one object is created even
     * under concurrent first calls.
     */
    public static AppConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (AppConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppConfig();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Stores the application first, because refreshNetworkName at the end calls getApplication,
     * which throws while it is null. Debug comes from the manifest debuggable flag, and data saver
     * is on when its stored flag is set or the build is debuggable. Returns the singleton, which
     * is this object since the constructor is private.
     */
    public AppConfig init(@NonNull Application application, boolean enabled) {
        this.application = application;
        this.debug = (application.getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        this.enabled = enabled;

        PermissionHelper.init();
        ConfigPrefs.init();
        HipuAccount.init();
        HipuDBUtil.init();
        DeviceIdentity.init();
        ChannelUtil.initContext();
        LocationUtils.init();
        FontSizeUtil.refreshDensityScale();
        // Night mode is read from the global prefs network connection warning setting, the same
        // one setNightMode writes.
        nightMode = GlobalPrefs.getInstance().isNetworkConnectionWarning();
        dataSaver = GlobalPrefs.getInstance().isTestUiEnabled() || debug;
        if ("mini".equalsIgnoreCase(ConfigPrefs.getString("origin"))) {
            originTag = "wasMini";
        }
        // Only MD5 hashes of the MAC address and Android ID are stored here; buildUserInfo reads
        // the raw values separately.
        macHash = CryptoUtils.md5(DeviceIdentity.getMacAddress());
        androidIdHash = CryptoUtils.md5(DeviceIdentity.getAndroidId());

        refreshNetworkName();
        return INSTANCE;
    }

    public Application getApplication() {
        // Both accessors throw IllegalStateException until init has stored the application.
        if (application == null) {
            throw new IllegalStateException("Initialization error. CommonBusinessModule should call init method first!");
        }
        return application;
    }

    public Context getContext() {
        if (application == null) {
            throw new IllegalStateException("Initialization error. CommonBusinessModule should call init method first!");
        }
        return application.getApplicationContext();
    }

    public boolean isDebug() {
        return debug;
    }

    public HipuAccount.AccountChangeListener getAccount() {
        return account;
    }

    public void setAccount(HipuAccount.AccountChangeListener account) {
        this.account = account;
    }

    public UserDataCache.GroupParser getUserDataCache() {
        return userDataCache;
    }

    public void setUserDataCache(UserDataCache.GroupParser userDataCache) {
        this.userDataCache = userDataCache;
    }

    /**
     * The group the home shows, set by the home when a group tab is selected.
     */
    public String groupFromId;
    public String groupId;

    /**
     * Built lazily with null params, so the cached string has no refresh_param or requestInfo. A
     * failed build yields an empty string, which leaves the cache empty, so the next call tries
     * again.
     */
    @NonNull
    public String getClientInfoString() {
        if (TextUtils.isEmpty(clientInfoJson)) {
            clientInfoJson = buildClientInfo((ClientInfoParams) null);
        }
        return clientInfoJson;
    }

    /**
     * Parses the cached client info string; on a parse failure an empty object is returned instead
     * of an exception.
     */
    public JsonObject2 getClientInfo() {
        try {
            return NBSJSONObjectInstrumentation.init(getClientInfoString());
        } catch (JSONException e) {
            return new JsonObject2();
        }
    }

    /**
     * Not cached: each call builds a fresh string. For example, refresh text {"a":1} yields
     * clientInfo plus refresh_param {"a":1}, and clientInfo also gets requestInfo with is_video
     * false because the params object is non-null.
     */
    @NonNull
    public String buildClientInfo(String refreshParam) {
        return buildClientInfo(new ClientInfoParams().setRefreshParam(refreshParam));
    }

    /**
     * Any JSONException, including one from refresh text that is not a JSON object, turns the
     * whole result into an empty string rather than a partial object.
     */
    @NonNull
    public String buildClientInfo(ClientInfoParams params) {
        String clientInfo;
        JsonObject2 object = new JsonObject2();
        try {
            object.put("clientInfo", buildBaseInfo(params));
            if (params != null) {
                String refreshParam = params.getRefreshParam();
                if (!TextUtils.isEmpty(refreshParam)) {
                    object.put("refresh_param", NBSJSONObjectInstrumentation.init(refreshParam));
                }
            }
            clientInfo = NBSJSONObjectInstrumentation.toString(object);
        } catch (JSONException e) {
            e.printStackTrace();
            clientInfo = "";
        }

        return clientInfo;
    }

    @Nullable
    private JsonObject2 buildRequestInfo(ClientInfoParams params) throws JSONException {
        JsonObject2 reqInfo = null;
        if (params != null) {
            reqInfo = new JsonObject2();
            boolean isVideo = params.isVideo();
            reqInfo.put("is_video", isVideo);
            String audioSrc = params.getAudioSrc();
            if (!TextUtils.isEmpty(audioSrc)) {
                reqInfo.put("audio_src", audioSrc);
            }
        }
        return reqInfo;
    }

    private JsonObject2 buildUserInfo() throws JSONException {
        JsonObject2 userInfo = new JsonObject2();
        // The IMEI is hashed before it is added, while the MAC and Android ID below are added as
        // read.
        userInfo.put("imei", CryptoUtils.md5(DeviceIdentity.getImei()));
        // A failed OAID lookup is logged and the key left out, so the rest of userInfo is still
        // built.
        try {
            userInfo.put("oaId", OaIdHelper.getOaId(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        userInfo.put("mac", DeviceIdentity.getMacAddress());
        userInfo.put("language", Locale.getDefault().getLanguage());
        userInfo.put("country", Locale.getDefault().getCountry());
        // Reads the operator name last stored by refreshServiceProvider, via the singleton, which
        // is this same object.
        userInfo.put("serviceProvider", INSTANCE.serviceProvider);
        userInfo.put("appVersion", ChannelUtil.getChannelId());
        userInfo.put("androidId", DeviceIdentity.getAndroidId());
        userInfo.put("region", LocationUtils.getEncodedQuery());
        userInfo.put("cityCode", LocationUtils.getCityCode());
        userInfo.put("adCode", LocationUtils.getAdCode());
        userInfo.put("GPS", LocationUtils.getLatLngString());
        userInfo.put("businessarea", LocationUtils.getBusinessAreas());
        userInfo.put("AOI", LocationUtils.getAois());
        return userInfo;
    }

    private JsonObject2 buildDeviceInfo() throws JSONException {
        JsonObject2 deviceInfo = new JsonObject2();
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("device", Build.DEVICE);
        deviceInfo.put("androidVersion", Build.VERSION.RELEASE);
        deviceInfo.put("screenWidth", DensityUtil.getScreenWidth());
        deviceInfo.put("screenHeight", DensityUtil.getScreenHeight());
        deviceInfo.put("ppi", DensityUtil.getPpi());
        deviceInfo.put("brand", Build.BRAND);
        deviceInfo.put("manufacturer", Build.MANUFACTURER);
        // The incremental build version is added only for one brand, compared ignoring case.
        if ("xiaomi".equalsIgnoreCase(Build.BRAND)) {
            deviceInfo.put("miuiVersion", Build.VERSION.INCREMENTAL);
        }
        // userSpace and UA are optional keys, added only when the notification settings enable or
        // supply them.
        if (NotificationSettings.getInstance().isUserSpaceEnabled()) {
            deviceInfo.put("userSpace", NotificationSettings.getInstance().getUserSpace());
        }
        if (!TextUtils.isEmpty(NotificationSettings.getInstance().getUserAgent())) {
            deviceInfo.put("UA", NotificationSettings.getInstance().getUserAgent());
        }
        return deviceInfo;
    }

    private JsonObject2 buildBaseInfo(ClientInfoParams params) throws JSONException {
        JsonObject2 baseInfo = new JsonObject2();
        baseInfo.put("deviceInfo", buildDeviceInfo());
        baseInfo.put("userInfo", buildUserInfo());
        // The request object is built once for the test and again for the put; both builds give
        // the same content, since they only read params.
        if (buildRequestInfo(params) != null) {
            baseInfo.put("requestInfo", buildRequestInfo(params));
        }
        return baseInfo;
    }

    public void resetClientInfo() {
        clientInfoJson = "";
    }

    public String getNetworkName() {
        // Falls back to Unknown when the stored operator name is null.
        return networkName != null ? networkName : "Unknown";
    }

    /**
     * Refreshes the operator name first. It then sets WIFI when the active type is Wi-Fi,
     * otherwise the telephony operator name, or Unknown without a telephony service. Throws before
     * init.
     */
    public void refreshNetworkName() {
        refreshServiceProvider();
        if (NetworkMonitor2.getNetworkType() == ConnectivityManager.TYPE_WIFI) {
            networkName = "WIFI";
        } else {
            TelephonyManager manager = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            networkName = manager != null ? manager.getNetworkOperatorName() : "Unknown";
        }
    }

    /**
     * When the SIM is absent or its state unknown, a fixed label replaces the operator name; a
     * missing telephony service gives Unknown.
     */
    private void refreshServiceProvider() {
        TelephonyManager systemService = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        if (systemService != null) {
            serviceProvider = systemService.getNetworkOperatorName();
            //针对卡的状态做处理。。。。。
            if (!isSimStateReady(systemService.getSimState())) {
                serviceProvider = "未使用SIM卡";
            }
        } else {
            serviceProvider = "Unknown";
        }
    }

    /**
     * Only ABSENT and UNKNOWN count as not ready; other states, such as PIN_REQUIRED or
     * NETWORK_LOCKED, are treated as ready.
     */
    private boolean isSimStateReady(int simState) {
        boolean code;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                code = false;
                break;
            default:
                code = true;
        }
        return code;
    }

    public void resetNetworkName() {
        networkName = "Unknown";
    }

    /**
     * True only when enabled is set and night mode is off; for example, init(app, true) with the
     * stored night flag set gives false.
     */
    public boolean isEnabled() {
        return enabled && !nightMode;
    }

    /**
     * Updates the in-memory and persisted flags together, so init reads the same value after a
     * restart; setDataSaver does the same for its flag.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        GlobalPrefs.getInstance().setNetworkConnectionWarning(nightMode);
    }

    public boolean isDataSaver() {
        return dataSaver;
    }

    public void setDataSaver(boolean dataSaver) {
        this.dataSaver = dataSaver;
        GlobalPrefs.getInstance().setTestUiEnabled(dataSaver);
    }

    /**
     * True for debuggable builds, or when the API base URL equals one fixed test address.
     */
    public boolean isTestEnvironment() {
        return debug || "http://a3.example/Website/".equals(ApiUrlBuilder.getBaseUrl());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Creates a new main-looper Handler each call and posts to it, so the runnable runs later even
     * when called on the main thread; needs init first.
     */
    public void runOnMainThread(Runnable runnable) {
        Handler mainHandler = new Handler(getApplication().getMainLooper());
        mainHandler.post(runnable);
    }

    public String getOriginTag() {
        return originTag;
    }

    public String getMacHash() {
        return macHash;
    }

    public String getAndroidIdHash() {
        return androidIdHash;
    }

    /**
     * Holds a single callback; setting again replaces it, and setting null clears it.
     */
    public void setPendingCallback(ActivityBehaviorProvider pendingCallback) {
        this.pendingCallback = pendingCallback;
    }

    public ActivityBehaviorProvider getPendingCallback() {
        return pendingCallback;
    }

}
