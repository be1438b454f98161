package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixlefen.keyboard.cuteemojikeyboard.R
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySimAnimView
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySnowLayout
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.Twinkle
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.DiyEffectView
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppNonSwipeableViewPager
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeLoader
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeSource
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester
import com.yarolegovich.discretescrollview.DiscreteScrollView
import app.ads.AdManager
import app.quarorex.BackClickListener
import app.quarorex.DiyTheme
import quarorex.PermissionCallback
import app.quarorex.PermissionClickListener
import quarorex.PrefsHelper
import app.quarorex.ToggleViewsClickListener
import model.BasicConfig
import preference.PreferenceStore
import app.settings.AppSettings
import theme.KeyboardTheme
import app.util2.PathConfig

import java.io.File

/*
 * Activity for editing a custom keyboard theme.
 * It holds the shared view, preference and theme state fields, and the onCreate
 * setup that binds the views, loads or resets the saved theme values, and wires
 * the click and touch listeners and the ad loading.
 */
open class EAppDiyActivity : FragmentActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * Companion fields are shared by every instance of this activity, and each onCreate overwrites
     * them.
     */
    companion object {
        @JvmStatic
        var previewWidth = 780

        @JvmStatic
        var screenHeight = 1080

        @JvmStatic
        var fewerTabs = false

        @JvmStatic
        var isDarkMode = false

        @JvmStatic
        var isGifRunning = false

        @JvmStatic
        var backgroundDrawable: Drawable? = null

        /**
         * Reading instance before any onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: EAppDiyActivity

        @JvmStatic
        lateinit var popupTextView: TextView

        @JvmStatic
        lateinit var previewLayout: RelativeLayout

        @JvmStatic
        lateinit var previewColorText: TextView

        @JvmStatic
        lateinit var contentPager: ViewPager

        @JvmStatic
        lateinit var bottomLayout: LinearLayout

        @JvmStatic
        lateinit var prefs: SharedPreferences

        @JvmStatic
        lateinit var prefsEditor: SharedPreferences.Editor

        @JvmStatic
        lateinit var nonSwipeablePager: EAppNonSwipeableViewPager

        @JvmStatic
        lateinit var animContainer: RelativeLayout

        @JvmStatic
        lateinit var simAnimContainer: RelativeLayout

        @JvmStatic
        lateinit var imageContainer: RelativeLayout

        @JvmStatic
        lateinit var previewImage: ImageView

        @JvmStatic
        lateinit var sparkleImage: ImageView

        @JvmStatic
        lateinit var inflater: LayoutInflater

        @JvmStatic
        lateinit var discreteScrollView: DiscreteScrollView

        @JvmStatic
        lateinit var fontList: RecyclerView

        @JvmStatic
        lateinit var menuIconFont: ImageView

        @JvmStatic
        lateinit var menuIconSound: ImageView

        @JvmStatic
        lateinit var menuIconSparkle: ImageView

        @JvmStatic
        lateinit var menuIconEffect: ImageView

        @JvmStatic
        lateinit var iconA: ImageView

        @JvmStatic
        lateinit var iconB: ImageView

        @JvmStatic
        lateinit var iconC: ImageView

        @JvmStatic
        lateinit var iconF: ImageView

        @JvmStatic
        lateinit var iconG: ImageView

        @JvmStatic
        lateinit var iconH: ImageView

        @JvmStatic
        lateinit var iconI: ImageView

        @JvmStatic
        lateinit var iconJ: ImageView

        @JvmStatic
        lateinit var iconK: ImageView

        @JvmStatic
        lateinit var iconL: ImageView

        @JvmStatic
        lateinit var iconM: ImageView

        @JvmStatic
        lateinit var iconN: ImageView

        @JvmStatic
        lateinit var iconO: ImageView

        @JvmStatic
        lateinit var iconP: ImageView

        @JvmStatic
        lateinit var iconQ: ImageView

        @JvmStatic
        lateinit var iconR: ImageView

        @JvmStatic
        lateinit var iconS: ImageView

        @JvmStatic
        lateinit var iconT: ImageView

        @JvmStatic
        lateinit var iconU: ImageView

        @JvmStatic
        lateinit var iconV: ImageView

        @JvmStatic
        lateinit var iconW: ImageView

        @JvmStatic
        lateinit var iconX: ImageView

        @JvmStatic
        lateinit var iconY: ImageView

        @JvmStatic
        lateinit var iconZ: ImageView

        @JvmStatic
        lateinit var iconSpace: ImageView

        @JvmStatic
        lateinit var iconBack: ImageView

        @JvmStatic
        lateinit var iconDelete: ImageView

        @JvmStatic
        lateinit var effectImage: ImageView

        @JvmStatic
        lateinit var backgroundImage3: ImageView

        @JvmStatic
        lateinit var iconTopRight: ImageView

        @JvmStatic
        lateinit var iconBottomLeft: ImageView

        @JvmStatic
        lateinit var hintImage: ImageView

        @JvmStatic
        lateinit var backgroundImage: ImageView

        @JvmStatic
        lateinit var iconE: ImageView

        @JvmStatic
        lateinit var iconD: ImageView

        @JvmStatic
        lateinit var innerContainer: LinearLayout

        @JvmStatic
        lateinit var outerContainer: LinearLayout

        @JvmStatic
        lateinit var iconTopLeft: ImageView

        @JvmStatic
        lateinit var iconBottomRight: ImageView

    }

    var diyTheme: DiyTheme? = null
    var editedThemeSettings: KeyboardTheme? = null
    /**
     * Seven tab titles in display order.
     */
    var allTabNames = arrayOf(
        "BACKGROUND",
        "GIF BACKGROUND",
        "KEY",
        "EFFECT",
        "FONT STYLE",
        "SOUND",
        "SPARKLE"
    )

    var defaultAlpha = 100
    var installedThemeDescription: EMyAppInstalledThemeDescription? = null
    var sourceType: String? = null
    var dirtyFlag = false
    var folderName: String? = null
    var packName: String? = null
    lateinit var currentTypeface: Typeface
    var checkPosition = 0
    var keyNinePatch: NinePatchDrawable? = null
    var keyPressedNinePatch: NinePatchDrawable? = null
    var bgNameTmp: String? = null
    var placeholderDrawable: Drawable? = null
    var bgBitmap: Bitmap? = null
    var bgBitmapPath: String? = null
    var backgroundBitmap: Bitmap? = null
    var shadowProgress = 0f
    var animBitmap: Bitmap? = null
    lateinit var dividerView: View
    var twinkleEffect: Twinkle? = null
    lateinit var sensorManager: SensorManager
    var simAnimView: MySimAnimView? = null
    var isAnimating = false
    var display2: Display? = null
    lateinit var displayMetrics: DisplayMetrics
    var screenDisplay: Display? = null
    lateinit var appWindowManager: WindowManager
    lateinit var wakeLock: PowerManager.WakeLock
    var isGifSelected = false
    var screenHeight2 = 0
    var keyBitmap: Bitmap? = null
    var previewBitmap: Bitmap? = null
    var tempBitmap: Bitmap? = null
    var sparkleBitmap: Bitmap? = null
    var adManager: AdManager? = null
    var keyboardImageFileName: String? = null
    lateinit var tabTitles: Array<String>
    lateinit var diyEffectView: DiyEffectView
    /**
     * Set from the ifFromKbd extra, which defaults to false when absent.
     */
    var isFirstLaunch = false

    lateinit var placeholderImage: ImageView
    lateinit var closeImageView: ImageView
    lateinit var backgroundImage2: ImageView
    lateinit var iconImageView: ImageView
    lateinit var contentContainer: RelativeLayout
    lateinit var effectContainer: RelativeLayout
    lateinit var snowLayout: MySnowLayout
    lateinit var progressBar: ProgressBar
    lateinit var loadingContainer: LinearLayout
    lateinit var menuTextView: TextView

    lateinit var labelA: TextView
    lateinit var labelB: TextView
    lateinit var labelC: TextView
    lateinit var labelD: TextView
    lateinit var labelE: TextView
    lateinit var labelF: TextView
    lateinit var labelG: TextView
    lateinit var labelH: TextView
    lateinit var labelI: TextView
    lateinit var labelJ: TextView
    lateinit var labelK: TextView
    lateinit var labelL: TextView
    lateinit var labelM: TextView
    lateinit var labelN: TextView
    lateinit var labelO: TextView
    lateinit var labelP: TextView
    lateinit var labelQ: TextView
    lateinit var labelR: TextView
    lateinit var labelS: TextView
    lateinit var labelT: TextView
    lateinit var labelU: TextView
    lateinit var labelV: TextView
    lateinit var labelW: TextView
    lateinit var labelX: TextView
    lateinit var labelY: TextView
    lateinit var labelZ: TextView
    lateinit var labelTextView: TextView
    lateinit var labelSymbol: TextView
    lateinit var labelNumbers: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is left unspecified only on API 26; every other version is locked to
        // portrait.
        requestedOrientation = if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        PathConfig(applicationContext)
        appWindowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        screenDisplay = appWindowManager.defaultDisplay

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness. acquire() with no
        // timeout holds the lock until release() is called.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, javaClass.name)
        wakeLock.acquire()
        setContentView(R.layout.activity_eapp_diy)
        val twinkleBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.bottom_bottom)
        // These flags are reset on every onCreate, so each launch starts with them false.
        PathConfig.storageChecked = false
        // instance must be assigned before the next lines, which call instance.getSystemService.
        // Reading the lateinit field earlier throws UninitializedPropertyAccessException.
        instance = this

        KeyboardImageHelper.imageCallbackSet = false
        val systemInflater = instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent. loadingContainer and menuTextView are looked up inside this
        // view rather than the content view, so it must exist before those lookups.
        dividerView = systemInflater.inflate(R.layout.eapp_divider_layout, null)

        placeholderImage = findViewById(R.id.showImage)
        animContainer = findViewById(R.id.animationLayout)
        popupTextView = findViewById(R.id.popupTextView)
        val titleTextView = findViewById<EAppTextViewMainTitle>(R.id.title)
        titleTextView.setType(this)
        contentContainer = findViewById(R.id.glMaterialLayout)
        effectContainer = findViewById(R.id.layoutEffect)
        bottomLayout = findViewById(R.id.bottom_layout)
        closeImageView = findViewById(R.id.closeImageView)
        backgroundImage2 = findViewById(R.id.theme_play_button)
        fontList = findViewById(R.id.listFont)
        val gridView = findViewById<GridView>(R.id.gridViewFont)
        iconW = findViewById(R.id.icon_w)
        menuIconEffect = findViewById(R.id.menu_icon_effect)
        iconB = findViewById(R.id.icon_b)
        iconX = findViewById(R.id.icon_x)
        iconZ = findViewById(R.id.icon_z)
        iconG = findViewById(R.id.icon_ae)
        iconA = findViewById(R.id.icon_aa)
        iconO = findViewById(R.id.icon_o)
        iconU = findViewById(R.id.icon_u)
        iconV = findViewById(R.id.icon_v)
        hintImage = findViewById(R.id.icon_emo_suggesion)
        iconY = findViewById(R.id.icon_y)
        iconJ = findViewById(R.id.icon_j)
        iconL = findViewById(R.id.icon_l)
        iconM = findViewById(R.id.icon_m)
        iconN = findViewById(R.id.icon_n)
        iconP = findViewById(R.id.icon_p)
        iconQ = findViewById(R.id.icon_q)
        iconDelete = findViewById(R.id.icon_delete)
        iconI = findViewById(R.id.icon_af)
        iconF = findViewById(R.id.icon_ad)
        effectImage = findViewById(R.id.key_icon)
        backgroundImage3 = findViewById(R.id.menu_icon_eimg)
        iconH = findViewById(R.id.icon_emo)
        iconT = findViewById(R.id.icon_t)
        iconS = findViewById(R.id.icon_s)
        iconC = findViewById(R.id.icon_ac)
        iconR = findViewById(R.id.icon_ah)
        menuIconFont = findViewById(R.id.menu_icon_font)
        menuIconSound = findViewById(R.id.menu_icon_sound)
        iconSpace = findViewById(R.id.icon_ai)
        iconK = findViewById(2131427647)
        previewLayout = findViewById(R.id.topLayout)
        val bottomPart = findViewById<LinearLayout>(R.id.bottom_part)
        backgroundImage = findViewById(R.id.live_preview_bottom)
        menuIconSparkle = findViewById(R.id.topContainer)
        iconE = findViewById(R.id.live_preview_key_enter)
        iconD = findViewById(R.id.live_preview_key)
        iconBack = findViewById(R.id.ic_back)
        labelM = findViewById(R.id.label_m)
        labelS = findViewById(R.id.label_e0)
        labelA = findViewById(R.id.label_a)
        labelN = findViewById(R.id.label_n)
        labelP = findViewById(R.id.label_bigX)
        labelU = findViewById(R.id.label_h0)
        labelQ = findViewById(R.id.label_bigY)
        labelE = findViewById(R.id.label_e)
        labelK = findViewById(R.id.label_k)
        labelL = findViewById(R.id.label_l)
        labelTextView = findViewById(R.id.label_hell)
        labelO = findViewById(R.id.label_o)
        labelY = findViewById(R.id.label_color_bar)
        labelB = findViewById(R.id.label_b)
        labelC = findViewById(R.id.label_c)
        labelD = findViewById(R.id.label_d)
        labelF = findViewById(R.id.label_f)
        labelG = findViewById(R.id.label_g)
        labelH = findViewById(R.id.label_h)
        labelV = findViewById(R.id.label_y0)
        labelT = findViewById(R.id.label_g0)
        labelX = findViewById(2131429161)
        labelR = findViewById(R.id.label_bigZ)
        labelW = findViewById(R.id.label_hello_choice)
        labelJ = findViewById(R.id.label_j)
        labelI = findViewById(R.id.label_i)
        labelSymbol = findViewById(R.id.label_opt_i)
        labelZ = findViewById(2131429162)
        labelNumbers = findViewById(R.id.label_oepmt_i)

        iconTopLeft = findViewById(R.id.icon_top_left)
        iconBottomRight = findViewById(R.id.icon_bottom_right)
        iconBottomLeft = findViewById(R.id.icon_bottom_left)
        iconTopRight = findViewById(R.id.icon_top_right)
        previewImage = findViewById(R.id.fillFilterView)
        sparkleImage = findViewById(2131428264)
        simAnimContainer = findViewById(R.id.AnimationView)
        imageContainer = findViewById(R.id.backgroundFrame)
        snowLayout = findViewById(R.id.fillEffectView)
        innerContainer = findViewById(R.id.innerContainer)
        outerContainer = findViewById(R.id.outerContainer)
        previewColorText = findViewById(R.id.live_view_edit_text)
        // The preview text size comes from the key gap setting, in sp.
        previewColorText.textSize = AppSettings.getInstance().getKeyGap().toFloat()
        loadingContainer = dividerView.findViewById(R.id.progressBarContainer)
        menuTextView = dividerView.findViewById(R.id.menuTextView)
        discreteScrollView = findViewById(R.id.picker)
        nonSwipeablePager = findViewById(R.id.view_pager)
        contentPager = findViewById(R.id.choice_view)
        progressBar = findViewById(R.id.progress_bar)
        iconImageView = findViewById(R.id.icon_with_cross)

        // Twinkle needs sparkleImage and imageContainer, so it is created only after both are
        // bound. twinkleBitmap is decoded before the views are bound.
        twinkleEffect = Twinkle(sparkleImage, twinkleBitmap, 600, 120, 80, imageContainer)
        twinkleEffect!!.start()
        isDarkMode = false
        isGifRunning = false

        // prefs and prefsEditor are set here, before any later step in onCreate reads or writes
        // them through these fields.
        prefs = PreferenceStore.getPreferences(applicationContext)
        prefsEditor = prefs.edit()
        labelNumbers.text = "?123"
        discreteScrollView.setItemTransitionTimeMillis(50)
        val layoutManager = LinearLayoutManager(0, true)
        layoutManager.p1(false)
        layoutManager.q1(false)

        fontList.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayoutManager.HORIZONTAL
            )
        )
        fontList.layoutManager = layoutManager
        fontList.isNestedScrollingEnabled = false

        inflater = layoutInflater

        // The temporary background and key names are cleared on every launch, so a new session
        // never starts with a previous selection.
        previewColorText.text = "  \" Hell \"  |  Hello  |  Help "
        putStringPref("bg_name_tmp", "")
        putStringPref("key_name_tmp", "")


        // A missing thmeEdit extra counts as true, so the activity opens in edit mode. Edit mode
        // then needs theme_desc, because editedThemeSettings is dereferenced with !! throughout.
        fewerTabs = intent.getBooleanExtra("thmeEdit", true)
        folderName = intent.getStringExtra("folderName")
        packName = intent.getStringExtra("packName")
        isFirstLaunch = intent.getBooleanExtra("ifFromKbd", false)
        putBooleanPref("key_select", false)
        // In edit mode, type 1 reads the theme JSON from the installed theme's own path; other
        // types read it from PathConfig.getMainPath(). If the type-1 read throws, the exception is
        // discarded and diyTheme keeps its earlier value.
        if (fewerTabs) {
            installedThemeDescription =
                intent.getSerializableExtra("theme_desc") as EMyAppInstalledThemeDescription?
            editedThemeSettings = ThemeManager.getInstance().loadTheme(installedThemeDescription)
            val installedDesc = InstalledThemeSource.getInstance()
                .asInstalledDescription(installedThemeDescription)
            if (installedDesc.type == 1) {
                try {
                    diyTheme = InstalledThemeSource.getInstance()
                        .readThemeJson(ThemeLoader.FileThemeSource(installedDesc.path))
                } catch (e: Exception) {
                }
            } else {
                diyTheme = InstalledThemeSource.getInstance()
                    .readThemeJson(ThemeLoader.FileThemeSource(PathConfig.getMainPath()))
            }
        }
        if (fewerTabs) {
            sourceType = intent.getStringExtra("fromTheme")
            // theme_desc must be an EAppInstalledThemeDescription whenever thmeEdit is true; a
            // null or other subtype makes this cast throw before any branch runs.
            if ((installedThemeDescription as EAppInstalledThemeDescription).from == "quick") {
                // For quick themes, org_font is set to the theme folder path plus /font.ttf only
                // when that file exists.
                if (File(
                        (installedThemeDescription as EAppInstalledThemeDescription).path,
                        "font.ttf"
                    ).exists()
                ) {
                    PrefsHelper.putString2(
                        this,
                        "org_font",
                        (installedThemeDescription as EAppInstalledThemeDescription).path + "/font.ttf"
                    )
                } else {
                    PrefsHelper.putString2(this, "org_sound", "")
                }

                // org_sound holds the full path of sound.mp3 when the file exists in the theme
                // folder, and an empty string otherwise.
                if (!File(
                        (installedThemeDescription as EAppInstalledThemeDescription).path,
                        "sound.mp3"
                    ).exists()
                ) {
                    PrefsHelper.putString2(this, "org_sound", "")
                } else {
                    PrefsHelper.putString2(
                        this,
                        "org_sound",
                        (installedThemeDescription as EAppInstalledThemeDescription).path + "/sound.mp3"
                    )
                }
            } else if ((installedThemeDescription as EAppInstalledThemeDescription).from == "default") {
                // Default themes record the markers "asset" and "raw" instead of file paths.
                PrefsHelper.putString2(this, "org_font", "asset")
                PrefsHelper.putString2(this, "org_sound", "raw")
            }


        } else {
            // New themes start from full values. 255 is the largest 8-bit alpha, meaning fully
            // opaque.
            sourceType = "new"

            KeyboardImageHelper.keyboardSecondary = 255
            KeyboardImageHelper.keyboardAccent = 255
            KeyboardImageHelper.keyboardHighlight = 255
            // getDimension returns pixels as a float, and toInt() truncates rather than rounds.
            // For example, 31.8 becomes 31. The same value is then stored under suggetiontextsize.
            KeyboardImageHelper.threshold = this.resources.getDimension(R.dimen._12sdp)
                .toInt()

            putIntPref("sparkle_trans_tmp", 255)
            putIntPref("animation_trans_tmp", 255)
            PrefsHelper.putInt2(
                applicationContext,
                "suggetiontextsize",
                KeyboardImageHelper.threshold
            )
        }
        // Edit mode seeds the _tmp preference keys from the saved theme, so editing starts from
        // that theme's current values.
        if (fewerTabs) {
            isGifSelected = editedThemeSettings!!.menuColorCheck
            isAnimating = editedThemeSettings!!.animated
            screenHeight2 = editedThemeSettings!!.textStyle.color
            shadowProgress = editedThemeSettings!!.shadowProgress
            putBooleanPref("is_edit_mode", true)
            putStringPref("sound_path_tmp", editedThemeSettings!!.soundPath)
            putStringPref("sparkle_path_tmp", editedThemeSettings!!.sparklePath)
            putStringPref("animation_path_tmp", editedThemeSettings!!.animationPath)
            putStringPref("falling_path_tmp", editedThemeSettings!!.fallingPath)
            putIntPref("effect_pos_tmp", editedThemeSettings!!.effectPos)
            putBooleanPref("effect_on_tmp", editedThemeSettings!!.effectOn)
            putStringPref("effect_path_tmp", editedThemeSettings!!.effectPath)
            putBooleanPref("menu_color_check", editedThemeSettings!!.menuColorCheck)
            putIntPref("suggestion_size", AppSettings.getInstance().getKeyGap())
            putIntPref("sparkle_trans_tmp", editedThemeSettings!!.sparkleTrans)
            putIntPref("animation_trans_tmp", editedThemeSettings!!.animationTrans)
            putIntPref("falling_trans_tmp", editedThemeSettings!!.fallingTrans)
            putStringPref("font_path_tmp", editedThemeSettings!!.fontPath)
            putIntPref("keyboardfonttext_size_tmp", editedThemeSettings!!.keyboardFontTextSize)
            // shadow_progress is written through the shared editor and committed right away.
            // commit() writes synchronously before the next step.
            val shadowFloat = editedThemeSettings!!.shadowProgress
            prefsEditor.putFloat("shadow_progress", shadowFloat)
            prefsEditor.commit()
            putBooleanPref(
                resources.getString(R.string.text_shadow),
                editedThemeSettings!!.textShadow
            )
            putIntPref("ColorCode", editedThemeSettings!!.colorState.colors.defaultColor)
            putBooleanPref("color_select", false)
            // Arguments are positional and must match the BasicConfig constructor order. The
            // literals "name", "itemPath" and the three empty strings are passed as they stand.
            // Shader.TileMode.MIRROR maps to 0 and every other tile mode maps to 1.
            KeyboardImageHelper.imageConfig = BasicConfig(
                this,
                "name",
                "itemPath",
                editedThemeSettings!!.keyboardStyle,
                editedThemeSettings!!.colorState.colors.defaultColor,
                editedThemeSettings!!.textStyle.previewColor,
                editedThemeSettings!!.fontPath,
                editedThemeSettings!!.useColorBackground,
                editedThemeSettings!!.menuColorCheck,
                editedThemeSettings!!.animated,
                editedThemeSettings!!.effectOn,
                editedThemeSettings!!.textShadow,
                editedThemeSettings!!.keyStyle.keyColor,
                editedThemeSettings!!.textStyle.color,
                editedThemeSettings!!.contentAlpha,
                editedThemeSettings!!.soundPath,
                editedThemeSettings!!.effectPos,
                editedThemeSettings!!.effectSize,
                editedThemeSettings!!.keyboardFontTextSize,
                editedThemeSettings!!.shadowProgress,
                "",
                "",
                "",
                editedThemeSettings!!.effectPath,
                editedThemeSettings!!.iconColor,
                editedThemeSettings!!.sparklePath,
                editedThemeSettings!!.animationPath,
                editedThemeSettings!!.fallingPath,
                editedThemeSettings!!.sparkleTrans,
                editedThemeSettings!!.animationTrans,
                editedThemeSettings!!.fallingTrans,
                editedThemeSettings!!.keyAlpha,
                editedThemeSettings!!.keyStyle.keyColor,
                editedThemeSettings!!.shadowColor,
                editedThemeSettings!!.shadowRadius,
                if (editedThemeSettings!!.tileMode === Shader.TileMode.MIRROR) 0 else 1,
                editedThemeSettings!!.shadowDx,
                editedThemeSettings!!.shadowAlpha,
                editedThemeSettings!!.shadowDy,
                editedThemeSettings!!.shadowOpacity
            )
            sparkleImage.setAlpha(editedThemeSettings!!.sparkleTrans)
            loadBackgroundImage(editedThemeSettings!!.sparklePath)
            val animationPath = editedThemeSettings!!.animationPath
            val animationAlpha = editedThemeSettings!!.animationTrans.toFloat()
            // An empty animation path means no animation; the container is cleared instead.
            if (animationPath != "") {
                simAnimContainer.removeAllViews()
                simAnimView = MySimAnimView(
                    this.applicationContext,
                    sensorManager,
                    screenDisplay,
                    appWindowManager,
                    animationPath
                )
                // This alpha is overwritten with the saved animation transparency before start().
                // Only the later value takes effect.
                simAnimView!!.alpha = KeyboardImageHelper.keyboardHighlight.toFloat()
                val layoutParams = RelativeLayout.LayoutParams(-1, -1)
                simAnimView!!.layoutParams = layoutParams
                simAnimView!!.setBackgroundResource(android.R.color.transparent)
                // The container was just emptied above, so this check always passes here and
                // exactly one animation view is added.
                if (simAnimContainer.childCount == 0) {
                    simAnimContainer.removeAllViews()
                    simAnimContainer.addView(simAnimView as View)
                }
                simAnimView!!.alpha = animationAlpha
                simAnimView!!.start()
            } else {
                simAnimContainer.removeAllViews()
            }
            backgroundImage2.setAlpha(editedThemeSettings!!.keyAlpha)
            if (simAnimView != null) {
                simAnimView!!.alpha = editedThemeSettings!!.animationTrans.toFloat()
            }
            snowLayout.alpha = editedThemeSettings!!.fallingTrans.toFloat()
            showSnowImage(editedThemeSettings!!.fallingPath)
            setAlphaAll(editedThemeSettings!!.contentAlpha)
            val keyboardFontTextSize = editedThemeSettings!!.keyboardFontTextSize
            updateTextSizes()
            // Text shadow is applied only when the saved theme's animated flag is set. isAnimating
            // holds that flag.
            if (isAnimating) {
                applyTextShadow(shadowProgress)
            }
            // Menu color is applied only when menuColorCheck is set. screenHeight2 holds
            // textStyle.color here.
            if (isGifSelected) {
                setMenuColor(screenHeight2)
            }
            loadSound(this, PrefsHelper.getString2(this, "sound_path_tmp"))
            // Real display metrics replace the companion defaults of 780 and 1080. This happens
            // before the pager adapter is attached.
            display2 =
                (applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            displayMetrics = DisplayMetrics()
            display2!!.getMetrics(displayMetrics)
            previewWidth = displayMetrics.widthPixels
            screenHeight = displayMetrics.heightPixels

            val adapter = ThemePagerAdapter(supportFragmentManager)
            contentPager.adapter = adapter
            contentPager.addOnPageChangeListener(this)

            setupNavigationBar()
            // Converts 65 dp to pixels, rounded to the nearest integer. At density 2.0 this is
            // 130.5, giving 130. At density 3.0 it is 195.5, giving 195. Until this runs,
            // defaultAlpha keeps its initial value of 100.
            defaultAlpha = ((65.0f * resources.displayMetrics.density) + 0.5f).toInt()
            // diyEffectView is lateinit and is set in both branches. The addView after the if/else
            // throws if either branch stops setting it.
            diyEffectView = DiyEffectView(this, true, getEffectSource(this))
        } else {
            // New-theme mode resets every editor key to its starting value. -1 as a color int is
            // 0xFFFFFFFF, which is opaque white.
            putBooleanPref("is_edit_mode", false)
            KeyboardImageHelper.imageConfig = BasicConfig()
            setAlphaAll(255)
            backgroundImage2.setAlpha(255)
            sparkleImage.setAlpha(255)
            if (simAnimView != null) {
                simAnimView!!.alpha = 1.0f
            }
            snowLayout.alpha = 1.0f
            updateTextSizes()
            applyPreviewTextColor(-1)
            applyPopupTextColor(-1)
            PrefsHelper.putString2(this, "gif_name_tmp", "")
            PrefsHelper.putString2(this, "bg_bitmap_tmp", PathConfig.getDiyDefaultBgPath())
            PrefsHelper.putInt2(this, "ColorCode", -1)
            PrefsHelper.putInt2(this, "preview_color", -1)
            PrefsHelper.putString2(this, "font_path_tmp", "Default")
            PrefsHelper.putBoolean2(this, "preview_color_change", false)
            PrefsHelper.putBoolean2(this, "menu_color_check", false)
            PrefsHelper.putBoolean2(this, "text_shadow", false)
            putBooleanPref("effect_on_tmp", false)
            PrefsHelper.putInt2(this, "live_preview_color_tmp", -1)
            PrefsHelper.putInt2(this, "menu_color_final_tmp", -1)
            PrefsHelper.putString2(this, "sound_path_tmp", "")
            PrefsHelper.putString2(this, "sparkle_path_tmp", "")
            PrefsHelper.putString2(this, "animation_path_tmp", "")
            PrefsHelper.putString2(this, "falling_path_tmp", "")
            PrefsHelper.putInt2(this, "effect_pos_tmp", 0)
            PrefsHelper.putInt2(
                this,
                "suggestion_size",
                AppSettings.getInstance().getKeyGap()
            )
            PrefsHelper.putInt2(this, "key_size", 14)
            PrefsHelper.putFloat2(this, "text_shadow_value_tmp", 0.0f)
            PrefsHelper.putString2(
                this,
                "keyboard_gif_bigPreview",
                ""
            )
            PrefsHelper.putString2(this, "gif_bg_image", "")
            PrefsHelper.putString2(this, "effect_path_tmp", "")
            PrefsHelper.putInt2(this, "height_tmp", KeyboardImageHelper.defaultIndex)
            PrefsHelper.putBoolean2(this, "sugg_first", true)
            PrefsHelper.putInt2(this, "colorBarTextPosition", 15)
            PrefsHelper.putInt2(this, "colorBarHintPosition", 15)
            PrefsHelper.putInt2(this, "colorBarMenuPosition", 15)
            PrefsHelper.putInt2(this, "colorBarBgPosition", 15)
            PrefsHelper.putInt2(this, "height_progress", getIntPref("progressDefault", 50))
            PrefsHelper.putInt2(this, "keyboardfonttext_size_tmp", 15)
            PrefsHelper.putFloat2(this, "shadow_progress", 0.0f)
            PrefsHelper.putInt2(this, "blur_progress", 0)
            PrefsHelper.putInt2(this, "blur_progress_per", 0)
            PrefsHelper.putInt2(this, "key_size_per", 15)
            PrefsHelper.putInt2(this, "keyboardfonttext_size_tmp", 15)
            PrefsHelper.putFloat2(this, "shadow_progress", 0.0f)
            PrefsHelper.putBoolean2(this, "bg_select", false)
            PrefsHelper.putBoolean2(this, "gif_select", false)
            PrefsHelper.putFloat2(this, "soundProgress", 10.0f)
            PrefsHelper.putInt2(this, "height", 0)
            // sound_path_tmp was just set to an empty string, so loadSound receives an empty path
            // here.
            loadSound(this, PrefsHelper.getString2(this, "sound_path_tmp"))
            display2 =
                (applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

            displayMetrics = DisplayMetrics()
            display2!!.getMetrics(displayMetrics)
            previewWidth = displayMetrics.widthPixels
            screenHeight = displayMetrics.heightPixels
            val adapter = ThemePagerAdapter(supportFragmentManager)
            contentPager.adapter = adapter
            contentPager.addOnPageChangeListener(this)

            setupNavigationBar()
            defaultAlpha = ((65.0f * resources.displayMetrics.density) + 0.5f).toInt()
            diyEffectView = DiyEffectView(this, true, getEffectSource(this))
        }
        contentContainer.addView(diyEffectView)
        adManager = AdManager(applicationContext)
        updateLayoutSizes()
        if (fewerTabs) {
            setLabelColor(editedThemeSettings!!.colorState.colors.defaultColor)
            applyPreviewTextColor(editedThemeSettings!!.textStyle.previewColor)
            applyPopupTextColor(editedThemeSettings!!.keyStyle.keyColor)
            // Default themes use the bundled comic.ttf asset; every other theme loads the saved
            // fontPath. Any failure, such as a missing file or an unreadable font, falls back to
            // Typeface.DEFAULT, so currentTypeface is always set when this block ends.
            try {
                currentTypeface =
                    if ((installedThemeDescription as EAppInstalledThemeDescription).from == "default") {
                        Typeface.createFromAsset(getAssets(), "comic.ttf")
                    } else {
                        Typeface.createFromFile(File(editedThemeSettings!!.fontPath))
                    }
                setLabelTypeface(currentTypeface)
            } catch (e: Exception) {
                currentTypeface = Typeface.DEFAULT
                setLabelTypeface(Typeface.DEFAULT)
            }
        } else {
            applyPopupTextColor(-1)
            setLabelColor(-1)
            applyPreviewTextColor(-1)
            currentTypeface = Typeface.DEFAULT
            setLabelTypeface(Typeface.DEFAULT)
        }
        // Flushes any writes still pending on the shared editor synchronously.
        prefsEditor.commit()
        if (!fewerTabs) {
            // Storage permission is requested only when creating a new theme, with request code 0.
            PermissionRequester.requestPermissions(
                0,
                this,
                PermissionCallback(this),
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            )
        }
        if (fewerTabs) {
            KeyboardImageHelper.themePackage =
                PrefsHelper.getString2(this, "onlineTheme")
            // With a color background, setImageResource(0) removes any image so the solid color
            // shows through.
            if (editedThemeSettings!!.useColorBackground) {
                previewImage.setImageResource(0)
                previewImage.setBackgroundColor(editedThemeSettings!!.backgroundColor)
            } else {
                try {
                    // The catch covers only exceptions thrown while this call chain runs. In that
                    // case the preview falls back to ins_key_preview.
                    com.bumptech.glide.b_2.f(this).e(editedThemeSettings!!.backgroundUrl)
                        .e(com.bumptech.glide.load.engine.i_2.b).s(true).F(previewImage)
                } catch (e: Exception) {
                    com.bumptech.glide.b_2.f(this).h(R.drawable.ins_key_preview).s(true)
                        .F(previewImage)
                }
            }
        }
        if (fewerTabs) {
            backgroundDrawable = editedThemeSettings!!.keyStyle.background
            placeholderDrawable = editedThemeSettings!!.textStyle.background
            // The background is cleared so only the text style drawable shows on this view.
            backgroundImage2.background = null
            backgroundImage2.setImageDrawable(placeholderDrawable)
            // An exception from any preview drawable skips the rest of this setup without stopping
            // onCreate.
            try {
                val themeSettings = editedThemeSettings!!
                val keyBackgrounds = themeSettings.keyBackgrounds
                setPreviewDrawables(
                    keyBackgrounds.shift,
                    themeSettings.functionKey,
                    themeSettings.spaceKey,
                    themeSettings.enterKey,
                    themeSettings.deleteKey,
                    keyBackgrounds.symbol,
                    keyBackgrounds.emoji,
                    themeSettings.popupBackground,
                    themeSettings.suggestionStyle.background,
                    themeSettings.barStyle.color,
                    themeSettings.navigationBackground
                )
            } catch (e: Exception) {
            }
            // SRC_IN draws textStyle.color only where each icon has opaque pixels. This recolors
            // the icons while keeping their shapes.
            if (editedThemeSettings!!.menuColorCheck) {
                backgroundImage.colorFilter = PorterDuffColorFilter(
                    editedThemeSettings!!.textStyle.color,
                    PorterDuff.Mode.SRC_IN
                )
                menuIconSparkle.colorFilter = PorterDuffColorFilter(
                    editedThemeSettings!!.textStyle.color,
                    PorterDuff.Mode.SRC_IN
                )
                iconE.colorFilter = PorterDuffColorFilter(
                    editedThemeSettings!!.textStyle.color,
                    PorterDuff.Mode.SRC_IN
                )
                iconD.colorFilter = PorterDuffColorFilter(
                    editedThemeSettings!!.textStyle.color,
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        // Every preview key sends its touch events to this activity's onTouch.
        iconW.setOnTouchListener(this)
        menuIconEffect.setOnTouchListener(this)
        iconB.setOnTouchListener(this)
        iconX.setOnTouchListener(this)
        iconZ.setOnTouchListener(this)
        iconG.setOnTouchListener(this)
        iconA.setOnTouchListener(this)
        iconO.setOnTouchListener(this)
        iconU.setOnTouchListener(this)
        iconV.setOnTouchListener(this)
        hintImage.setOnTouchListener(this)
        iconY.setOnTouchListener(this)
        iconJ.setOnTouchListener(this)
        iconL.setOnTouchListener(this)
        iconM.setOnTouchListener(this)
        iconN.setOnTouchListener(this)
        iconP.setOnTouchListener(this)
        iconQ.setOnTouchListener(this)
        iconDelete.setOnTouchListener(this)
        iconI.setOnTouchListener(this)
        iconF.setOnTouchListener(this)
        effectImage.setOnTouchListener(this)
        backgroundImage3.setOnTouchListener(this)
        iconH.setOnTouchListener(this)
        iconT.setOnTouchListener(this)
        iconS.setOnTouchListener(this)
        iconC.setOnTouchListener(this)
        iconR.setOnTouchListener(this)
        menuIconFont.setOnTouchListener(this)
        menuIconSound.setOnTouchListener(this)
        iconBack.setOnTouchListener(this)
        iconSpace.setOnTouchListener(this)
        iconK.setOnTouchListener(this)
        findViewById<View>(R.id.button_back).setOnClickListener(BackClickListener(this))
        iconImageView.setOnClickListener(KeyboardPickerClickListener(this))
        closeImageView.setOnClickListener(ToggleViewsClickListener(this))
        placeholderImage.setOnClickListener(PermissionClickListener(this))
        // Initial state shows the placeholder and hides the preview and bottom bar. INVISIBLE
        // keeps the close icon's layout space, while GONE drops it.
        previewLayout.visibility = View.GONE
        placeholderImage.visibility = View.VISIBLE
        closeImageView.visibility = View.INVISIBLE
        bottomLayout.visibility = View.GONE
        // FancyThemeFull chooses which ad networks load. "ad-adx" loads AdMob and Adx, "both"
        // loads AdMob and Facebook, and "tripple" loads all three. A missing key reads as "none",
        // and "none" or any unlisted value loads no ad.
        if (prefs.getString("FancyThemeFull", "none") == "admob") {
            adManager!!.loadAdmobAd(this, applicationContext)
        } else if (prefs.getString("FancyThemeFull", "none") == "fb") {
            adManager!!.loadFacebookAd(this, applicationContext)
        } else if (prefs.getString("FancyThemeFull", "none") == "adx") {
            adManager!!.loadAdxAd(this, applicationContext)
        } else if (prefs.getString("FancyThemeFull", "none") == "ad-adx") {
            adManager!!.loadAdmobAd(this, applicationContext)
            adManager!!.loadAdxAd(this, applicationContext)
        } else if (prefs.getString("FancyThemeFull", "none") == "both") {
            adManager!!.loadAdmobAd(this, applicationContext)
            adManager!!.loadFacebookAd(this, applicationContext)
        } else if (prefs.getString("FancyThemeFull", "none") == "tripple") {
            adManager!!.loadAdmobAd(this, applicationContext)
            adManager!!.loadAdxAd(this, applicationContext)
            adManager!!.loadFacebookAd(this, applicationContext)
        }
        buildQuitDialog()
    }

}
