package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard

import android.app.ActivityManager
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.hardware.SensorManager
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.PowerManager
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.multidex.MultiDexApplication

import app.customtheme.CustomThemeEditor
import app.customtheme.CustomThemeManager
import session.ServiceLocator
import app.font.FontManager
import app.keyboard.main.BaseKeyboardSwitcher
import app.language.LanguageManager
import app.settings.AppSettings
import app.settings.ApplicationReadyTask
import app.settings.NetworkCountryCheck
import app.settings.PreferenceWriter
import app.settings.SimCountryCheck
import app.sound.AppStateHolder

import com.ixlefen.keyboard.cuteemojikeyboard.AppOpenManager
import com.ixlefen.keyboard.cuteemojikeyboard.R
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.Twinkle
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppSuperThemeReceiver
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.onesignal.OneSignal
import com.tenor.android.core.network.ApiClient
import com.tenor.android.core.network.ApiService
import com.tenor.android.core.network.IApiClient

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

import java.util.Arrays

class EMyKeyboardApplication : MultiDexApplication(), Thread.UncaughtExceptionHandler {
    var settingsApplied = false
    var componentsInitialized = false
    @JvmField var handler: Handler? = null
    @JvmField var mainProcessChecked = false

    inner class OneSignalNoOpHandler(simCountryCheck: SimCountryCheck?) : OneSignal.OSNotificationOpenedHandler {
        override fun notificationOpened(result: com.onesignal.OSNotificationOpenedResult?) {}
    }
    interface StartupHook {
        fun onStartup()
    }

    /**
     * If any check throws, the singletons set before it stay set and componentsInitialized stays
     * false. A second call then fails at the first check.
     */
    fun initComponents() {
        if (!componentsInitialized) {
            // Each singleton may only be created once
            if (AppStateHolder.instance != null) {
                throw IllegalStateException()
            }
            AppStateHolder.instance = AppStateHolder(this)
            if (CustomThemeManager.instance != null) {
                throw IllegalStateException()
            }
            CustomThemeManager.instance = CustomThemeManager(this)
            if (CustomThemeEditor.instance != null) {
                throw IllegalStateException()
            }
            CustomThemeEditor.instance = CustomThemeEditor(this)
            if (ThemeManager.instance != null) {
                throw IllegalStateException()
            }
            // The instance is assigned before loadThemes() runs.
            val themeManager = ThemeManager(this)
            ThemeManager.instance = themeManager
            themeManager.loadThemes()
            if (LanguageManager.instance != null) {
                throw IllegalStateException()
            }
            LanguageManager.instance = LanguageManager(this)
            if (FontManager.instance != null) {
                throw IllegalStateException()
            }
            FontManager.instance = FontManager(this)
            componentsInitialized = true
        }
    }

    /**
     * Runs at most once per process because of settingsApplied. It calls initComponents() first so
     * the singletons exist before APP_READY is stored.
     */
    fun initSettings() {

            if (!settingsApplied) {
                initComponents()
                // Needs AppSettings.instance, which onCreate creates before either path that
                // reaches this call.
                val appSettings = AppSettings.getInstance()
                appSettings.initialized = true
                val editor = appSettings.prefsEditor
                PreferenceWriter.putBooleanResource(appSettings.appContext, R.string.setting_APP_READY, editor, true)
                appSettings.prefsEditor.commit()
                appSettings.prefsEditor.apply()
                settingsApplied = true
            }

    }

    override fun onCreate() {
        super.onCreate()
        // These are assigned first so the rest of onCreate, and anything it starts, can reach the
        // application and its context.
        instance = this
        appContext = applicationContext
        // Index 0 of contextList is always the application context.
        contextList.add(0, applicationContext)
        // Calligraphy gives comic.ttf to text views that set no font of their own.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("comic.ttf")
                            .setFontAttrId(2130969188)
                            .build()
                    )
                )
                .build()
        )
        // An empty list marks no device as a test device.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList<String>())
                .build()
        )
        PreferenceManager.getDefaultSharedPreferences(appContext)
        appOpenManager = AppOpenManager(this)
        val decodeResource = BitmapFactory.decodeResource(resources, R.drawable.hide_symbol)
        twinkle = Twinkle(View(applicationContext), decodeResource, 600, 120, 80, RelativeLayout(applicationContext))
        windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        var defaultDisplay = windowManager.getDefaultDisplay()
        var powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val logLevel = OneSignal.LOG_LEVEL.VERBOSE
        OneSignal.setLogLevel(logLevel, OneSignal.LOG_LEVEL.NONE)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
        OneSignal.setNotificationOpenedHandler(OneSignalNoOpHandler(null))
        OneSignal.initWithContext(this)
        if (AppSettings.instance == null) {
            AppSettings.instance = AppSettings(this)
        }

        // Name of the current process; empty when it cannot be determined
        val processName = try {
            val myPid = android.os.Process.myPid()

            // A null process list, or a pid that isn't listed, leaves the name null. An exception
            // does the same.
            val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            activityManager?.getRunningAppProcesses()?.firstOrNull { it.pid == myPid }?.processName
        } catch (e: Exception) {
            null
        }

        // An unknown process name therefore never passes the main-process check below.
        val currentProcessName = processName ?: ""
        // The remaining setup only runs in the main process
        if (currentProcessName == packageName) {
            // The THEME_APPLIED receiver is registered only on API 26 and above.
            if (Build.VERSION.SDK_INT >= 26) {
                // THEME_APPLIED
                registerReceiver(
                    EMyAppSuperThemeReceiver(),
                    IntentFilter("com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.intent.action.THEME_APPLIED")
                )
                val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                intentFilter.addAction("android.intent.action.DATE_CHANGED")
                intentFilter.addAction(ACTION_UPDATE_NOW)
                intentFilter.addAction(ACTION_INIT_AND_UPDATE_NOW)
            }
            val baseKeyboardSwitcher = BaseKeyboardSwitcher(AppSettings.getInstance())
            // onCreate runs once per process, so this check only fails if something else set the
            // locator first.
            if (ServiceLocator.instance != null) {
                throw IllegalStateException()
            }
            ServiceLocator.instance = baseKeyboardSwitcher
            val builder: ApiService.IBuilder<IApiClient> = ApiService.Builder(this, IApiClient::class.java)
            builder.apiKey("YOUR_TENOR_API_KEY")
            ApiClient.init(this, builder)
            // This is the first-run path. AsyncTask.execute(Runnable) uses the serial executor, so
            // the SIM check runs before the network check.
            if (!AppSettings.getInstance().initialized) {
                var telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                handler = Handler()
                AsyncTask.execute(SimCountryCheck(this, telephonyManager))
                AsyncTask.execute(NetworkCountryCheck(this, telephonyManager))
                // This is posted to the main looper 50 ms later. Nothing here makes it wait for
                // the two country checks to finish.
                Handler().postDelayed(ApplicationReadyTask(this), 50)

            } else {
                // Settings were already applied, so setup finishes at once without the country
                // checks.
                initSettings()
            }
        }
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {

    }

    companion object {
        var instance: EMyKeyboardApplication? = null

        lateinit var appOpenManager: AppOpenManager
        lateinit var twinkle: Twinkle
        lateinit var appContext: Context
        /**
         * Every entry is a lowercase two-letter ISO 3166-1 code, so any code compared against this
         * array has to be lowercase to match.
         */
        @JvmField val COUNTRY_CODES = arrayOf("in", "id", "ph", "br", "mx", "ar", "pk", "us", "co", "bd", "vn", "ng", "my", "eg", "th", "za", "pe", "ec", "do", "tr", "ir", "dz", "ru", "mm", "ke", "ma", "cl", "tz", "iq", "gt", "np", "bo", "hn", "pa", "ve", "jm", "lk", "sa", "ua", "py", "gh", "ni", "sv", "cm", "ci", "kz", "sn", "uz", "cr", "ae", "mz", "ug", "il", "az", "uy", "sy", "tn", "kg", "zw", "sd", "lb", "tw", "jo", "zm", "kh", "na", "la", "qa", "sg", "by", "bj", "cg", "kw", "ca", "rs", "ge", "ga", "tj", "ao", "af", "ly", "ht", "mg", "et", "om", "tg", "mn", "au", "ye", "hk", "so", "mu", "ml", "bw", "tt", "ne", "cu", "kr", "ba", "md", "fj", "bf", "rw", "gy", "jp", "ch", "nz", "bz", "sr", "sl", "cd", "am", "mr", "re", "lr", "gn", "no", "bt", "tl", "bh", "mw", "gp", "cn", "pr", "mv", "gm", "al", "pf", "mk", "pg", "bi", "ls", "bs", "bn", "cv", "ws", "sz", "vu", "me", "ss", "sb", "sc", "gq", "tm", "ag", "gw", "gd", "nc", "ai", "mo", "ki", "dj", "is", "dm", "cf", "fm", "pw", "bb", "to", "ky", "kn", "mh", "st", "ad", "ms", "ck", "vc", "bm", "tv", "aw", "as", "km", "wf", "gl", "td")
        @JvmField var contextList: MutableList<Context> = ArrayList()
        lateinit var  windowManager:WindowManager
        /**
         * These actions are added to the download-complete filter in onCreate.
         */
        private const val ACTION_UPDATE_NOW = "com.android.inputmethod.dictionarypack.aosp.UPDATE_NOW"
        private const val ACTION_INIT_AND_UPDATE_NOW = "com.android.inputmethod.dictionarypack.aosp.INIT_AND_UPDATE_NOW"
    }

}
