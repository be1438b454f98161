/*
 * Runs the keyboard theme editor: a preview keyboard made of image and text views, a pager of
 * editing fragments, and two save paths. The companion flag fewerTabs, read from the "thmeEdit"
 * extra, picks edit mode or create mode. Edit mode loads an installed theme into
 * editedThemeSettings and shows five pages; create mode resets the "*_tmp" preferences and shows
 * eight. Fragments call public methods such as applyFont or setAlphaAll, which update the preview
 * and record each choice through the shared editor. onTouch sends key down and up events to the
 * press handlers, and ApplyThemeTask or SaveDiyThemeTask turns the stored choices into a theme.
 * The companion helpers need the views that onCreate binds.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.hardware.SensorManager
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.PowerManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.crowdfire.cfalertdialog.CFAlertDialog
import com.ixlefen.keyboard.cuteemojikeyboard.R
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySimAnimView
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySnowLayout
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.Twinkle
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppNonSwipeableViewPager
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.DiyEffectView
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import com.yarolegovich.discretescrollview.DiscreteScrollView
import java.io.File
import java.io.IOException
import java.util.ArrayList
import app.ads.AdManager
import app.diy.AnimationAlphaAdapter
import app.diy.ColorPickerAdapter
import app.app.diy.ColorSettingsAdapter
import app.diy.FallingTransAdapter
import app.diy.SparkleAdapter
import app.diy.SwitchOptionsAdapter
import app.diy.ThemeSettingsAdapter
import app.diy.VolumeAdapter
import app.quarorex.DiyTheme
import app.fenmenex.ViewPagerAdapter
import theme.KeyboardTheme
import app.util2.PathConfig
import model.Pair
import model.Record
import org.apache.commons.io.FileUtils
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Log
import app.diy.LabelAdapter
import app.quarorex.DiyBitmapLoader
import app.quarorex.StringUtil
import app.ui.FilePathUtils
import app.util2.AppUtils
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper
import com.squareup.picasso.Picasso
import java.io.FileInputStream
import java.io.FileNotFoundException
import app.quarorex.DiyDialogClickListener
import app.quarorex.PrefsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeLoader
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeSource
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester
import app.quarorex.BackClickListener
import app.quarorex.ExtractThemesPermissionCallback
import app.quarorex.PermissionClickListener
import app.quarorex.ToggleViewsClickListener
import model.BasicConfig
import app.settings.AppSettings
import android.view.MotionEvent
import appopen.AdFlags
import app.quarorex.ImageLoader
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import app.emoji.ui.ThemeUtils
import android.app.Activity
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.io.FileWriter
import org.json.JSONException
import org.json.JSONObject
import android.content.Intent
import android.graphics.Canvas
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity
import app.quarorex.DiyPrimaryHelper
import app.quarorex.DiySecondaryHelper
import android.media.MediaScannerConnection
import android.os.AsyncTask
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.diy.ui.AnimationsFragment
import app.diy.ui.BackgroundFragment
import app.diy.ui.EffectsFragment
import app.diy.ui.FallingFragment
import app.diy.ui.FontFragment
import app.diy.ui.KeysFragment
import app.diy.ui.LiveBackgroundFragment
import app.diy.ui.SoundFragment
import app.diy.ui.SparklesFragment
import android.widget.Toast
import util.DefaultColors
import model.AppConfig
import java.util.Collections

/**
 * When posted, this runnable closes the editor through openMainAndFinish. That method starts
 * EAppMainActivity first only when the editor was opened with the "ifFromKbd" extra set. The
 * runnable keeps the activity it was built with and acts on that instance when it runs.
 */
class DelayedRefreshTask(val father: EAppDiyActivity) : Runnable {

    override fun run() {
        father.openMainAndFinish()
    }

}

// Places the three initial points of the DIY effect view for the screen density
class DensityLayoutTask(val father: EAppDiyActivity) : Runnable {

    /**
     * Chooses one set of three addPoint calls from densityDpi and returns after it. The values
     * 240, 420, 440, 480 and 640 each have their own set. 160 falls through to the set at the end.
     * 320 and every other value share the set of the innermost else. For example, densityDpi 400
     * reaches the else after the 640 test and adds (156, 273), (302, 379) and (484, 146). The
     * third argument is true in every call.
     */
    override fun run() {
        var densityDpi = father.resources.displayMetrics.densityDpi
        if (densityDpi != 160) {
            if (densityDpi == 240) {
                father.diyEffectView.addPoint(109, 190, true)
                father.diyEffectView.addPoint(239, 266, true)
                father.diyEffectView.addPoint(375, 110, true)
                return
            } else if (densityDpi != 320) {
                if (densityDpi == 420) {
                    father.diyEffectView.addPoint(198, 402, true)
                    father.diyEffectView.addPoint(486, 570, true)
                    father.diyEffectView.addPoint(741, 279, true)
                    return
                } else if (densityDpi == 440) {
                    father.diyEffectView.addPoint(226, 432, true)
                    father.diyEffectView.addPoint(482, 644, true)
                    father.diyEffectView.addPoint(739, 253, true)
                    return
                } else if (densityDpi == 480) {
                    father.diyEffectView.addPoint(247, 337, true)
                    father.diyEffectView.addPoint(489, 572, true)
                    father.diyEffectView.addPoint(775, 198, true)
                    return
                } else if (densityDpi == 640) {
                    father.diyEffectView.addPoint(214, 448, true)
                    father.diyEffectView.addPoint(488, 626, true)
                    father.diyEffectView.addPoint(758, 284, true)
                    return
                } else {
                    father.diyEffectView.addPoint(156, 273, true)
                    father.diyEffectView.addPoint(302, 379, true)
                    father.diyEffectView.addPoint(484, 146, true)
                    return
                }
            } else {
                father.diyEffectView.addPoint(156, 273, true)
                father.diyEffectView.addPoint(302, 379, true)
                father.diyEffectView.addPoint(484, 146, true)
                return
            }
        }
        father.diyEffectView.addPoint(162, 262, true)
        father.diyEffectView.addPoint(360, 381, true)
        father.diyEffectView.addPoint(569, 175, true)
    }
}

/**
 * Acts as the ViewPager.OnPageChangeListener for contentPager and as the OnTouchListener of every
 * preview key and menu icon. The class is open, so its public methods may be overridden.
 */
open class EAppDiyActivity : FragmentActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {
    var currentDisplay: Display? = null
    var secondDisplay: Display? = null
    var twinkleEffect: Twinkle? = null
    var alertDialogBuilder: CFAlertDialog.Builder? = null
    /**
     * onCreate sets this from the "folderName" intent extra, and loadDefaultTheme later overwrites
     * it with the spacekey_presed image path. getUnPressClick reads it as a file path for gifIcon,
     * so its meaning depends on which of those ran last.
     */
    @JvmField
    var folderName: String? = null
    var themeName: String? = null
    var themePath: String? = null
    var fontPath: String? = null
    var soundPath: String? = null
    var effectPath: String? = null
    @JvmField
    var outputDir: File? = null
    var cacheFolder: File? = null
    var fileNames: Array<String>? = null
    var typeface: Typeface? = null
    var defaultNinePatchV: NinePatchDrawable? = null
    var installedTheme: EMyAppInstalledThemeDescription? = null
    /**
     * showPopup creates a new window here on each call. dismissPopup, onPause, onResume and
     * onDestroy dismiss it when it is showing.
     */
    var popupWindow: PopupWindow? = null
    var loadingLayout: LinearLayout? = null
    var labelBigX: TextView? = null
    var labelBigY: TextView? = null
    var labelBigZ: TextView? = null
    var labelE0: TextView? = null
    var labelF0: TextView? = null
    var labelG0: TextView? = null
    var labelH0: TextView? = null
    var labelI0: TextView? = null
    var labelJ0: TextView? = null
    var labelK0: TextView? = null
    /**
     * Holds the last value passed to selectColor. It is a color int, not a list position, and
     * setLabelColor receives it directly.
     */
    var choiceIndex: Int = 0
    /**
     * In edit mode, onCreate copies the saved theme's textShadow flag here and uses it to decide
     * whether applyTextShadow runs at start-up.
     */
    var isAnimating: Boolean = false
    var isLoaded: Boolean = false
    var isPopupShown: Boolean = false
    var selectedTab: Int = 0
    var currentPosition: Int = 0
    var backgroundBitmapN: Bitmap? = null
    var backgroundBitmapQ: Bitmap? = null
    var animBitmap: Bitmap? = null
    var bitmapB: Bitmap? = null
    var bitmapG: Bitmap? = null
    var bitmapH: Bitmap? = null
    var overlayBitmap: Bitmap? = null
    var bitmapCache: Bitmap? = null
    @JvmField
    var gifBackgroundTwo: NinePatchDrawable? = null
    @JvmField
    var bitmapTwo: Bitmap? = null
    @JvmField
    var bitmapFour: Bitmap? = null
    var defaultNinePatchX: NinePatchDrawable? = null
    var bitmapI0: Bitmap? = null
    var bitmapJ0: Bitmap? = null
    var bitmapK0: Bitmap? = null
    @JvmField
    var ninePatchBackground: NinePatchDrawable? = null
    /**
     * Shadow radius copied from the edited theme's textShadowValue in onCreate. It is passed to
     * applyTextShadow when isAnimating is set.
     */
    var shadowProgress: Float = 0f
    var shortTabTitles: Array<String> = arrayOf("EFFECT", "FONT STYLE", "SOUND", "SPARKLE")
    var maxProgress: Int = 100
    /**
     * Built at field initialization, on the thread that constructs the activity, which is the main
     * thread. CropBitmapTask posts its one-second retries through it.
     */
    var handler: Handler = Handler()
    var isSaving: Boolean = false
    var lastTime: Long = 0L

    /**
     * Path of the pressed normal-key image chosen by loadDefaultTheme. loadPreviewImage(ImageView)
     * and getUnPressClick read it. While it is null and sourceType is "new", both fall back to
     * bitmapTwo.
     */
    @JvmField
    var bgNameTmp: String? = null

    /**
     * Path of the pressed side-key image from loadDefaultTheme. getUnPressClick uses it for
     * menuIconFont, menuIconSound, menuIconExtra and menuIconSparkle, and falls back to bgBitmap
     * while it is null in create mode.
     */
    @JvmField
    var bgBitmapPath: String? = null

    /**
     * Path of the unpressed normal-key image from loadDefaultTheme. loadImageInto restores letter
     * keys from it; a .9.png suffix makes it use animationPatchD instead of loading the file.
     */
    @JvmField
    var backgroundPathD: String? = null

    /**
     * Path of the unpressed side-key image, set by loadDefaultTheme from the density folder.
     */
    @JvmField
    var backgroundPathE: String? = null

    /**
     * Path of the unpressed space-key image, set by loadDefaultTheme from the density folder.
     */
    @JvmField
    var backgroundPathF: String? = null

    @JvmField
    var currentFontName: String? = null

    var selectedIndex: Int = 0

    /**
     * Drawable shown in backgroundImage2. In edit mode it is the suggestion strip background;
     * loadThemeImages sets it from the file given as placeholderImage.
     */
    @JvmField
    var placeholderDrawable: Drawable? = null

    /**
     * Looks for a folder named "Default" inside the extracted default-theme directory and loads it
     * into the preview. Keyboard_image.jpg fills previewImage and croppedBitmap, the "icons"
     * folder gives eight icon bitmaps, and the folder whose path ends with the density name gives
     * eight key image paths. The paths are stored in fields and, after 200 ms, handed to
     * DiyBitmapLoader; the icons go to applyPreviewBitmaps at once. A missing, empty or unreadable
     * directory returns without changing anything.
     */
    @SuppressLint("WrongConstant")
    fun loadDefaultTheme() {
        Log.w("msg", "showDefaultTheme " + PathConfig.getDiyDefaultThemeFile())
        val file = File(PathConfig.getDiyDefaultThemeFile())
        Log.w("msg", "showDefaultTheme " + file.exists())
        // Density folder name from AppUtils. Only a subfolder whose absolute path ends with this
        // string supplies the key images.
        val density = AppUtils.getDensityFolder(getApplicationContext())
        if (file.exists()) {
            val folders = file.listFiles()
            // listFiles gives null when the path is not a directory or cannot be read. Both null
            // and an empty listing skip all loading.
            if (folders != null && folders.size != 0) {
                // The eight builders stay null until a density folder is seen. If none matches,
                // the first !! in the try below throws and its catch logs the message, so neither
                // DiyBitmapLoader nor applyPreviewBitmaps runs.
                var keyUnpressedSb: StringBuilder? = null
                var sideKeyUnpressedSb: StringBuilder? = null
                var sideKeyPressedSb: StringBuilder? = null
                var spaceKeyUnpressedSb: StringBuilder? = null
                var spaceKeyPressedSb: StringBuilder? = null
                var popupBgSb: StringBuilder? = null
                var topBgSb: StringBuilder? = null
                var keyPressedSb: StringBuilder? = null
                for (i in folders.indices) {
                    // May be null for a plain file. It is only dereferenced for the entry named
                    // "Default", which must be a directory.
                    val themeFiles = folders[i].listFiles()
                    if (folders[i].getName().equals("Default")) {
                        for (i2 in themeFiles!!.indices) {
                            val themeFile = themeFiles[i2]
                            // Matched with contains, so any file name that includes
                            // Keyboard_image.jpg qualifies. When several do, the last one in
                            // listing order wins.
                            if (themeFile.getName().contains("Keyboard_image.jpg")) {
                                try {
                                    val imageFile = File(themeFile!!.absolutePath)
                                    if (imageFile.exists()) {
                                        // Picasso scales the image to previewImage's size and
                                        // loads it asynchronously. decodeFile keeps a full-size
                                        // copy in croppedBitmap, which applyPreviewColor later
                                        // redraws with a tint.
                                        Picasso.get().load(Uri.fromFile(imageFile)).fit().into(previewImage, null)
                                        croppedBitmap = BitmapFactory.decodeFile(themeFile.getAbsolutePath())
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Each icon file is opened from the "icons" folder, decoded, and its
                            // stream closed. The pairs are top_menu to bgBitmap, top_emoji to
                            // bitmapB, top_voice to backgroundBitmapN, top_menu_right to
                            // bitmapCache, sym_delete to animBitmap, sym_enter to
                            // backgroundBitmapQ, sym_space to bitmapG and sym_shift_def to
                            // bitmapH.
                            if (themeFile.getName().equals("icons")) {
                                val sb = StringBuilder()
                                var fileInputStream: FileInputStream? = null
                                FilePathUtils.appendAbsolutePath(themeFile, sb, "/top_menu.png")
                                try {
                                    fileInputStream = FileInputStream(sb.toString())
                                } catch (e: FileNotFoundException) {
                                }
                                // On FileNotFoundException the stream is null, so decodeStream
                                // returns null; bgBitmap then keeps its earlier value, and each
                                // icon below stays null.
                                BitmapFactory.decodeStream(fileInputStream)?.let { bgBitmap = it }
                                fileInputStream?.close()
                                val topEmojiSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, topEmojiSb, "/top_emoji.png")
                                try {
                                    fileInputStream = FileInputStream(topEmojiSb.toString())
                                } catch (e: FileNotFoundException) {
                                    e.printStackTrace()
                                    fileInputStream = null
                                }
                                // Unlike the first icon, a missing top_emoji.png sets bitmapB to
                                // null and replaces any bitmap from an earlier call. The remaining
                                // icons behave the same way.
                                bitmapB = BitmapFactory.decodeStream(fileInputStream)
                                fileInputStream?.close()
                                val topVoiceSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, topVoiceSb, "/top_voice.png")
                                try {
                                    fileInputStream = FileInputStream(topVoiceSb.toString())
                                } catch (e: FileNotFoundException) {
                                    e.printStackTrace()
                                    fileInputStream = null
                                }
                                backgroundBitmapN = BitmapFactory.decodeStream(fileInputStream)
                                fileInputStream?.close()
                                val topMenuRightSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, topMenuRightSb, "/top_menu_right.png")
                                try {
                                    fileInputStream = FileInputStream(topMenuRightSb.toString())
                                } catch (e: FileNotFoundException) {
                                    fileInputStream = null
                                }
                                bitmapCache = BitmapFactory.decodeStream(fileInputStream)
                                fileInputStream?.close()
                                val deleteSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, deleteSb, "/sym_delete.png")
                                try {
                                    fileInputStream = FileInputStream(deleteSb.toString())
                                } catch (e: FileNotFoundException) {
                                    fileInputStream = null
                                }
                                animBitmap = BitmapFactory.decodeStream(fileInputStream)
                                fileInputStream?.close()
                                val enterSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, enterSb, "/sym_enter.png")
                                try {
                                    fileInputStream = FileInputStream(enterSb.toString())
                                } catch (e: FileNotFoundException) {
                                    fileInputStream = null
                                }
                                backgroundBitmapQ = BitmapFactory.decodeStream(fileInputStream)
                                fileInputStream?.close()
                                val spaceSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, spaceSb, "/sym_space.png")
                                try {
                                    fileInputStream = FileInputStream(spaceSb.toString())
                                } catch (e: FileNotFoundException) {
                                    fileInputStream = null
                                }
                                bitmapG = BitmapFactory.decodeStream(fileInputStream)
                                fileInputStream?.close()
                                val shiftSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, shiftSb, "/sym_shift_def.png")
                                try {
                                    fileInputStream = FileInputStream(shiftSb.toString())
                                } catch (e: FileNotFoundException) {
                                    fileInputStream = null
                                }
                                bitmapH = BitmapFactory.decodeStream(fileInputStream)
                                fileInputStream?.close()
                            } else if (themeFile!!.absolutePath.endsWith(density)) {
                                // Prefer the nine-patch variant of each key image, else the plain PNG
                                val unpressedSb = StringBuilder()
                                keyUnpressedSb = unpressedSb
                                unpressedSb.append(themeFile.absolutePath)
                                // For example, a folder holding key_unpresed.9.png gives
                                // ".../key_unpresed.9.png". Otherwise the path ends in
                                // "/key_unpresed.png", whether or not that file exists. The other
                                // seven images are chosen the same way, each with its own pair of
                                // names.
                                if (File(StringUtil.concat(keyUnpressedSb, StringBuilder(), "/key_unpresed.9.png")).exists()) {
                                    keyUnpressedSb.append("/key_unpresed.9.png")
                                } else {
                                    keyUnpressedSb.append("/key_unpresed.png")
                                }
                                val pressedSb = StringBuilder()
                                keyPressedSb = pressedSb
                                pressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(keyPressedSb, StringBuilder(), "/key_presed.9.png")).exists()) {
                                    keyPressedSb.append("/key_presed.9.png")
                                } else {
                                    keyPressedSb.append("/key_presed.png")
                                }
                                val sideUnpressedSb = StringBuilder()
                                sideKeyUnpressedSb = sideUnpressedSb
                                sideUnpressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(sideKeyUnpressedSb, StringBuilder(), "/sidekey_unpresed.9.png")).exists()) {
                                    sideKeyUnpressedSb.append("/sidekey_unpresed.9.png")
                                } else {
                                    sideKeyUnpressedSb.append("/sidekey_unpresed.png")
                                }
                                val sidePressedSb = StringBuilder()
                                sideKeyPressedSb = sidePressedSb
                                sidePressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(sideKeyPressedSb, StringBuilder(), "/sidekey_presed.9.png")).exists()) {
                                    sideKeyPressedSb.append("/sidekey_presed.9.png")
                                } else {
                                    sideKeyPressedSb.append("/sidekey_presed.png")
                                }
                                val spaceUnpressedSb = StringBuilder()
                                spaceKeyUnpressedSb = spaceUnpressedSb
                                spaceUnpressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(spaceKeyUnpressedSb, StringBuilder(), "/spacekey_unpresed.9.png")).exists()) {
                                    spaceKeyUnpressedSb.append("/spacekey_unpresed.9.png")
                                } else {
                                    spaceKeyUnpressedSb.append("/spacekey_unpresed.png")
                                }
                                val spacePressedSb = StringBuilder()
                                spaceKeyPressedSb = spacePressedSb
                                spacePressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(spaceKeyPressedSb, StringBuilder(), "/spacekey_presed.9.png")).exists()) {
                                    spaceKeyPressedSb.append("/spacekey_presed.9.png")
                                } else {
                                    spaceKeyPressedSb.append("/spacekey_presed.png")
                                }
                                val popupSb = StringBuilder()
                                popupBgSb = popupSb
                                popupSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(popupBgSb, StringBuilder(), "/popup_bg.9.png")).exists()) {
                                    popupBgSb.append("/popup_bg.9.png")
                                } else {
                                    popupBgSb.append("/popup_bg.png")
                                }
                                val topSb = StringBuilder()
                                topBgSb = topSb
                                topSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(topBgSb, StringBuilder(), "/top_bg.9.png")).exists()) {
                                    topBgSb.append("/top_bg.9.png")
                                } else {
                                    topBgSb.append("/top_bg.png")
                                }
                            }
                        }
                        // Runs after the "Default" listing has been scanned, so the builders hold
                        // the paths of the last matching density folder.
                        try {
                            val keyUnpressed = keyUnpressedSb!!.toString()
                            val keyPressed = keyPressedSb!!.toString()
                            val sideKeyUnpressed = sideKeyUnpressedSb!!.toString()
                            val sideKeyPressed = sideKeyPressedSb!!.toString()
                            val spaceKeyUnpressed = spaceKeyUnpressedSb!!.toString()
                            val spaceKeyPressed = spaceKeyPressedSb!!.toString()
                            val popupBg = popupBgSb!!.toString()
                            val topBg = topBgSb!!.toString()
                            // Stores six of the paths for the press handlers. The normal key's
                            // unpressed and pressed paths go into backgroundPathD and bgNameTmp,
                            // the side key's into backgroundPathE and bgBitmapPath, and the space
                            // key's into backgroundPathF and folderName. popupBg and topBg only
                            // reach DiyBitmapLoader.
                            backgroundPathD = keyUnpressed
                            bgNameTmp = keyPressed
                            backgroundPathE = sideKeyUnpressed
                            bgBitmapPath = sideKeyPressed
                            backgroundPathF = spaceKeyUnpressed
                            folderName = spaceKeyPressed
                            // Handler() binds to the calling thread's Looper, so this method must
                            // run on a thread that has one. CopyThemeAssetsTask.onPostExecute
                            // calls it on the main thread. The loader runs at least 200 ms after
                            // this method returns, so the icons below are in place before it runs.
                            Handler().postDelayed(DiyBitmapLoader(this, keyUnpressed, keyPressed, sideKeyUnpressed, sideKeyPressed, spaceKeyUnpressed, spaceKeyPressed, popupBg, topBg), 200L)
                            // bgBitmap is lateinit, so the isInitialized check passes null instead
                            // of throwing when top_menu.png was never decoded. applyPreviewBitmaps
                            // places these eight bitmaps in argument order.
                            applyPreviewBitmaps(if (this::bgBitmap.isInitialized) bgBitmap else null, bitmapB, backgroundBitmapN, bitmapCache, animBitmap, backgroundBitmapQ, bitmapG, bitmapH)
                        } catch (e2: Exception) {
                            Log.i("Exception:", e2.message.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Reveals the preview if it is hidden, then drives the sparkle overlay from an image path. A
     * non-empty path is decoded, handed to twinkleEffect, and the effect is restarted; an empty
     * path only sets twinkleEffect.active to false. onCreate calls this with the edited theme's
     * sparklePath.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun loadBackgroundImage(str: String) {
        if (previewLayout.getVisibility() == View.GONE) {
            PathConfig.customized = false
            previewLayout.setVisibility(View.VISIBLE)
            closeImageView!!.setVisibility(View.VISIBLE)
            placeholderImage!!.setVisibility(View.GONE)
            bottomLayout.setVisibility(View.VISIBLE)
        }
        if (!str.equals("")) {
            // decodeFile returns null for a missing or unreadable file, and that null becomes the
            // Twinkle bitmap.
            val bitmap = BitmapFactory.decodeFile(str, BitmapFactory.Options())
            // Clears imageContainer, the container twinkleEffect was built with in onCreate,
            // before restarting the effect with the new bitmap.
            imageContainer.removeAllViews()
            twinkleEffect!!.bitmap = bitmap
            twinkleEffect!!.start()
        } else {
            twinkleEffect!!.active = false
        }
    }

    // Decodes the image downsampled by powers of two towards the requested height and width.
    fun decodeSampledBitmap(path: String, reqHeight: Int, reqWidth: Int): Bitmap? {
        var bitmap: Bitmap? = null
        val f = File(path)
        val options = BitmapFactory.Options()
        var inSampleSize = 1
        options.inJustDecodeBounds = true
        try {
            // This first pass reads only the dimensions. If the file is missing, outHeight and
            // outWidth stay 0 and the sample size stays 1; the second open then fails the same
            // way, and the method returns null.
            BitmapFactory.decodeStream(FileInputStream(f), null as Rect?, options)
        } catch (e: FileNotFoundException) {
        }
        val height = options.outHeight
        val width = options.outWidth
        // Doubles inSampleSize while half the size divided by it still covers the request, so the
        // decoded image stays at least reqHeight by reqWidth. Example: a 3000 x 4000 (height x
        // width) image with reqHeight 800 and reqWidth 1080 has halves 1500 and 2000. At 1 both
        // pass, giving 2; at 2, 750 < 800 fails, so the image decodes at 1500 x 2000.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        try {
            bitmap = BitmapFactory.decodeStream(FileInputStream(f), null as Rect?, options)
        } catch (e2: FileNotFoundException) {
        }
        if (bitmap != null) {
            // Returns a bitmap of the decoded size, made through an identity Matrix with filtering
            // on.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix(), true)
        }
        return null
    }

    /**
     * Saves the shadow as enabled, along with its radius, then applies radius f with a 0.5 px
     * offset in black to every preview label. commit() writes synchronously. labelF0 and labelI0
     * are skipped while unset; every other label must already be bound, or the first null throws.
     */
    fun applyTextShadow(f: Float) {
        putBooleanPref("text_shadow", true)
        prefsEditor.putFloat("text_shadow_value_tmp", f)
        prefsEditor.commit()
        labelM!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelE0!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelA!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelN!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelBigX!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelG0!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelBigY!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelE!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelK!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelL!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelTextView!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelO!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelTwentyNine!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelB!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelC!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelD!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelF!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelG!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelH!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelH0!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelF0?.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelTwentyEight!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelBigZ!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelTwentySeven!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelJ!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelI!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelI0?.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        cancelText!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        effectLabel!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
    }
    /**
     * Bound in setupNavigationBar. onPageSelected uses it to keep the selected chip in step with
     * contentPager.
     */
    lateinit var chipNavigation: ChipNavigationBar
    @JvmField
    var lastClickTime: Long = 0
    /**
     * Nine-patch that getPressClick uses for the number, shift, delete and enter keys when
     * functionKeyPath ends in .9.png.
     */
    lateinit var functionKeyPatch: NinePatchDrawable
    lateinit var spaceKeyPatch: NinePatchDrawable
    /**
     * Key bitmap for "online" themes. getPressClick shows it on dot and comma, and loadImageInto
     * shows it on the letter keys.
     */
    lateinit var backgroundBitmap: Bitmap
    lateinit var resultBitmap: Bitmap
    lateinit var animationPatch: NinePatchDrawable
    /**
     * File path of the dot and comma key images in getPressClick. A .9.png suffix switches those
     * keys to animationPatch.
     */
    lateinit var backgroundPath: String
    lateinit var functionKeyPath: String
    /**
     * Space-key image path. While it is null in create mode, getPressClick shows spaceKeyBitmap
     * instead.
     */
    var spaceKeyPath: String? = null
    /**
     * Origin of the theme: "new" in create mode, and the "fromTheme" extra in edit mode. The value
     * "online" makes the press handlers show in-memory bitmaps instead of loading files.
     */
    lateinit var sourceType: String
    lateinit var themeFile: File
    lateinit var display2: Display
    lateinit var displayMetrics: DisplayMetrics
    var screenHeight2: Int = 0
    /**
     * Theme loaded through ThemeManager, in edit mode only. Create mode leaves it unassigned, and
     * reading it then throws UninitializedPropertyAccessException, which the edit-only press
     * handlers catch.
     */
    lateinit var editedThemeSettings: KeyboardTheme
    lateinit var snowLayout: MySnowLayout
    /**
     * Created in onCreate after the mode-specific setup. The ad preload calls and buildQuitDialog
     * at the end of onCreate need it to be set first.
     */
    lateinit var adManager: AdManager
    lateinit var backgroundImage2: ImageView
    lateinit var previewBitmap: Bitmap
    /**
     * Decoded from icons/top_menu.png by loadDefaultTheme. Because it is lateinit,
     * getUnPressClick's direct reads throw until it is set, and their try blocks absorb that.
     */
    lateinit var bgBitmap: Bitmap
    lateinit var functionKeyBitmap: Bitmap
    lateinit var spaceKeyBitmap: Bitmap
    lateinit var titleText: TextView
    lateinit var infoText: TextView
    lateinit var progressBar: ProgressBar
    lateinit var cancelText: TextView

    /**
     * Runs on ACTION_UP from onTouch in create mode and puts the released key's normal image back.
     * It plays the select sound when "sound_path_tmp" is not empty, then picks the image source
     * for the key. Letter keys go through loadImageInto; number, shift, delete and enter use the
     * function-key fields; dot and comma use the backgroundPath fields; space uses the space-key
     * fields. Each branch clears the image first, so a failure leaves that key blank.
     */
    open fun getPressClick(view: View) {
        // playSelectSound adds its own checks on the pool, soundId and load state, so this test
        // alone does not make a sound play.
        if (PrefsHelper.getString2(this, "sound_path_tmp") != "") {
            playSelectSound()
        }
        when (view.id) {
            R.id.image_view_q_back -> {
                loadImageInto(keyQ)
            }
            R.id.image_view_w_back -> {
                loadImageInto(keyW)
            }
            R.id.image_view_e_back -> {
                loadImageInto(keyE)
            }
            R.id.image_view_r_back -> {
                loadImageInto(keyR)
            }
            R.id.image_view_t_back -> {
                loadImageInto(keyT)
            }
            R.id.image_view_y_back -> {
                loadImageInto(keyY)
            }
            R.id.image_view_u_back -> {
                loadImageInto(keyU)
            }
            R.id.image_view_i_back -> {
                loadImageInto(keyI)
            }
            R.id.image_view_o_back -> {
                loadImageInto(keyO)
            }
            R.id.image_view_p_back -> {
                loadImageInto(keyP)
            }
            R.id.image_view_a_back -> {
                loadImageInto(keyA)
            }
            R.id.image_view_s_back -> {
                loadImageInto(keyS)
            }
            R.id.image_view_d_back -> {
                loadImageInto(keyD)
            }
            R.id.image_view_f_back -> {
                loadImageInto(keyF)
            }
            R.id.image_view_g_back -> {
                loadImageInto(keyG)
            }
            R.id.image_view_h_back -> {
                loadImageInto(keyH)
            }
            R.id.image_view_j_back -> {
                loadImageInto(keyJ)
            }
            R.id.image_view_k_back -> {
                loadImageInto(keyK)
            }
            R.id.image_view_l_back -> {
                loadImageInto(keyL)
            }
            R.id.image_view_z_back -> {
                loadImageInto(keyZ)
            }
            R.id.image_view_x_back -> {
                loadImageInto(keyX)
            }
            R.id.image_view_c_back -> {
                loadImageInto(keyC)
            }
            R.id.image_view_v_back -> {
                loadImageInto(keyV)
            }
            R.id.image_view_b_back -> {
                loadImageInto(keyB)
            }
            R.id.image_view_n_back -> {
                loadImageInto(keyN)
            }
            R.id.image_view_m_back -> {
                loadImageInto(keyM)
            }
            // Image source for a function key: the in-memory functionKeyBitmap for "online"
            // themes, Glide loading the file when functionKeyPath is a plain image, and
            // functionKeyPatch when the path ends in .9.png. For example,
            // "/t/sidekey_unpresed.png" is loaded by Glide, while "/t/sidekey_unpresed.9.png" uses
            // the patch.
            R.id.image_view_num_back -> {
                try {
                    numberKey.setImageBitmap(null)
                    if (sourceType == "online") {
                        numberKey.setImageBitmap(functionKeyBitmap)
                    } else if (!functionKeyPath.endsWith(".9.png")) {
                        Glide.with(applicationContext).load(Uri.fromFile(File(functionKeyPath))).into(numberKey)
                    } else {
                        numberKey.setImageDrawable(functionKeyPatch)
                    }
                } catch (e: Exception) {
                }
            }
            R.id.image_view_shift_back -> {
                try {
                    shiftKey.setImageBitmap(null)
                    if (sourceType == "online") {
                        shiftKey.setImageBitmap(functionKeyBitmap)
                    } else if (!functionKeyPath.endsWith(".9.png")) {
                        Glide.with(applicationContext).load(Uri.fromFile(File(functionKeyPath))).into(shiftKey)
                    } else {
                        shiftKey.setImageDrawable(functionKeyPatch)
                    }
                } catch (e: Exception) {
                }
            }
            R.id.image_delete_back -> {
                try {
                    deleteKey.setImageBitmap(null)
                    if (sourceType == "online") {
                        deleteKey.setImageBitmap(functionKeyBitmap)
                    } else if (!functionKeyPath.endsWith(".9.png")) {
                        Glide.with(applicationContext).load(Uri.fromFile(File(functionKeyPath))).into(deleteKey)
                    } else {
                        deleteKey.setImageDrawable(functionKeyPatch)
                    }
                } catch (e: Exception) {
                }
            }
            R.id.image_enter_back -> {
                try {
                    enterKey.setImageBitmap(null)
                    if (sourceType == "online") {
                        enterKey.setImageBitmap(functionKeyBitmap)
                    } else if (!functionKeyPath.endsWith(".9.png")) {
                        Glide.with(applicationContext).load(Uri.fromFile(File(functionKeyPath))).into(enterKey)
                    } else {
                        enterKey.setImageDrawable(functionKeyPatch)
                    }
                } catch (e: Exception) {
                }
            }
            // Dot and comma make the same three-way choice as the function keys, but with
            // backgroundBitmap, backgroundPath and animationPatch.
            R.id.image_view_dot_back -> {
                try {
                    dotKey.setImageBitmap(null)
                    if (sourceType == "online") {
                        dotKey.setImageBitmap(backgroundBitmap)
                    } else if (!backgroundPath.endsWith(".9.png")) {
                        Glide.with(applicationContext).load(Uri.fromFile(File(backgroundPath))).into(dotKey)
                    } else {
                        dotKey.setImageDrawable(animationPatch)
                    }
                } catch (e: Exception) {
                }
            }
            R.id.image_view_comma_back -> {
                try {
                    commaKey.setImageBitmap(null)
                    if (sourceType == "online") {
                        commaKey.setImageBitmap(backgroundBitmap)
                    } else if (!backgroundPath.endsWith(".9.png")) {
                        Glide.with(applicationContext).load(Uri.fromFile(File(backgroundPath))).into(commaKey)
                    } else {
                        commaKey.setImageDrawable(animationPatch)
                    }
                } catch (e: Exception) {
                }
            }
            R.id.image_space_back -> {
                try {
                    spaceKey.setImageBitmap(null)
                    // Online themes, and new themes without their own image, use the bitmap
                    if (sourceType != "online" && (sourceType != "new" || spaceKeyPath != null)) {
                        // spaceKeyPath can be null here only when sourceType is neither "online"
                        // nor "new". The !! then throws, and the catch leaves the key cleared.
                        if (spaceKeyPath!!.endsWith(".9.png")) {
                            spaceKey.setImageDrawable(spaceKeyPatch)
                        } else {
                            Glide.with(applicationContext).load(Uri.fromFile(File(spaceKeyPath!!))).into(spaceKey)
                        }
                    } else {
                        spaceKey.setImageBitmap(spaceKeyBitmap)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    // Like getPressClick, but takes the key drawables from the theme being edited.
    open fun getPressClickForEdit(view: View) {
        if (PrefsHelper.getString2(this, "sound_path_tmp") != "") {
            playSelectSound()
        }
        when (view.id) {
            R.id.image_view_q_back -> {
                // In edit mode every letter key shows the edited theme's keyBackgrounds.normal
                // through setDefaultDrawable, which swallows any failure.
                setDefaultDrawable(keyQ)
            }
            R.id.image_view_w_back -> {
                setDefaultDrawable(keyW)
            }
            R.id.image_view_e_back -> {
                setDefaultDrawable(keyE)
            }
            R.id.image_view_r_back -> {
                setDefaultDrawable(keyR)
            }
            R.id.image_view_t_back -> {
                setDefaultDrawable(keyT)
            }
            R.id.image_view_y_back -> {
                setDefaultDrawable(keyY)
            }
            R.id.image_view_u_back -> {
                setDefaultDrawable(keyU)
            }
            R.id.image_view_i_back -> {
                setDefaultDrawable(keyI)
            }
            R.id.image_view_o_back -> {
                setDefaultDrawable(keyO)
            }
            R.id.image_view_p_back -> {
                setDefaultDrawable(keyP)
            }
            R.id.image_view_a_back -> {
                setDefaultDrawable(keyA)
            }
            R.id.image_view_s_back -> {
                setDefaultDrawable(keyS)
            }
            R.id.image_view_d_back -> {
                setDefaultDrawable(keyD)
            }
            R.id.image_view_f_back -> {
                setDefaultDrawable(keyF)
            }
            R.id.image_view_g_back -> {
                setDefaultDrawable(keyG)
            }
            R.id.image_view_h_back -> {
                setDefaultDrawable(keyH)
            }
            R.id.image_view_j_back -> {
                setDefaultDrawable(keyJ)
            }
            R.id.image_view_k_back -> {
                setDefaultDrawable(keyK)
            }
            R.id.image_view_l_back -> {
                setDefaultDrawable(keyL)
            }
            R.id.image_view_z_back -> {
                setDefaultDrawable(keyZ)
            }
            R.id.image_view_x_back -> {
                setDefaultDrawable(keyX)
            }
            R.id.image_view_c_back -> {
                setDefaultDrawable(keyC)
            }
            R.id.image_view_v_back -> {
                setDefaultDrawable(keyV)
            }
            R.id.image_view_b_back -> {
                setDefaultDrawable(keyB)
            }
            R.id.image_view_n_back -> {
                setDefaultDrawable(keyN)
            }
            R.id.image_view_m_back -> {
                setDefaultDrawable(keyM)
            }
            // Here dot and comma share the letter keys' normal background, while getPressClick
            // gives them the backgroundPath image.
            R.id.image_view_dot_back -> {
                setDefaultDrawable(dotKey)
            }
            R.id.image_view_comma_back -> {
                setDefaultDrawable(commaKey)
            }
            R.id.image_view_num_back -> {
                try {
                    // Number, shift, delete and enter all take keyBackgrounds.functional; only
                    // space uses keyBackgrounds.space. Unlike getPressClick, nothing is cleared first, so
                    // a failure keeps the current image.
                    numberKey.setImageDrawable(editedThemeSettings.keyBackgrounds.functional)
                } catch (e: Exception) {
                }
            }
            R.id.image_view_shift_back -> {
                try {
                    shiftKey.setImageDrawable(editedThemeSettings.keyBackgrounds.functional)
                } catch (e: Exception) {
                }
            }
            R.id.image_delete_back -> {
                try {
                    deleteKey.setImageDrawable(editedThemeSettings.keyBackgrounds.functional)
                } catch (e: Exception) {
                }
            }
            R.id.image_enter_back -> {
                try {
                    enterKey.setImageDrawable(editedThemeSettings.keyBackgrounds.functional)
                } catch (e: Exception) {
                }
            }
            R.id.image_space_back -> {
                try {
                    spaceKey.setImageDrawable(editedThemeSettings.keyBackgrounds.space)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Prepares the discard-changes bottom sheet that onBackPressed shows, with a native ad in its
     * header view. The ad source comes from the "FancyThemeBackNative" preference, default
     * "admob". "admob", "fb" and "adx" load one network, "ad-adx" and "both" alternate two,
     * "tripple" cycles through three, and any other value hides the ad frame. The finished builder
     * is stored in the alertDialogBuilder field.
     */
    fun buildQuitDialog() {
        val view = View.inflate(this.applicationContext, R.layout.dialog_quit_confirmation, null)
        val frameLayout = view.findViewById<RelativeLayout>(R.id.child_ad_frame)


        // Each test reads the preference again. The value does not change between tests, so only
        // the first matching branch runs.
        if (prefs.getString("FancyThemeBackNative", "admob").equals("admob")) {
            adManager.loadAdmobNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("fb")) {
            adManager.loadFacebookNative(this.applicationContext, this@EAppDiyActivity, frameLayout)
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("adx")) {
            adManager.loadAdxNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("ad-adx")) {
            // Alternates AdX and AdMob through the "FancyThemeBackNativeAds" flag. When
            // AdManager.rotationFlag returns false, AdX loads and true is stored; otherwise AdMob
            // loads and false is stored, so the next dialog uses the other network.
            if (!AdManager.rotationFlag(prefs, "FancyThemeBackNativeAds", true)) {
                adManager.loadAdxNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
                prefsEditor.putBoolean("FancyThemeBackNativeAds", true)
            } else {
                adManager.loadAdmobNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
                prefsEditor.putBoolean("FancyThemeBackNativeAds", false)
            }
            prefsEditor.commit()
            prefsEditor.apply()
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("both")) {
            // Same alternation as "ad-adx", with Facebook taking AdX's turn.
            if (!AdManager.rotationFlag(prefs, "FancyThemeBackNativeAds", true)) {
                adManager.loadFacebookNative(this.applicationContext, this@EAppDiyActivity, frameLayout)
                prefsEditor.putBoolean("FancyThemeBackNativeAds", true)
            } else {
                adManager.loadAdmobNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
                prefsEditor.putBoolean("FancyThemeBackNativeAds", false)
            }
            prefsEditor.commit()
            prefsEditor.apply()
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("tripple")) {
            // Cycles admob, adx, fb by loading the current turn and storing the name of the next
            // one. If rotationTurn returns any other value, nothing loads and the stored turn
            // stays as it was.
            if (AdManager.rotationTurn(prefs, "FancyThemeBackNativeAds", "admob").equals("admob")) {
                adManager.loadAdmobNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
                prefsEditor.putString("FancyThemeBackNativeAds", "adx")
            } else if (AdManager.rotationTurn(prefs, "FancyThemeBackNativeAds", "admob").equals("adx")) {
                adManager.loadAdxNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
                prefsEditor.putString("FancyThemeBackNativeAds", "fb")
            } else if (AdManager.rotationTurn(prefs, "FancyThemeBackNativeAds", "admob").equals("fb")) {
                adManager.loadFacebookNative(this.applicationContext, this@EAppDiyActivity, frameLayout)
                prefsEditor.putString("FancyThemeBackNativeAds", "admob")
            }
            prefsEditor.commit()
            prefsEditor.apply()
        } else {
            // Unrecognized values hide the ad frame, so the header shows no ad.
            frameLayout.visibility = View.GONE
        }

        val alertDialogBuilder = CFAlertDialog.Builder(this@EAppDiyActivity)


        // Bottom-sheet style, with the inflated quit layout as the header view and -1 passed as
        // its id.
        alertDialogBuilder.params.dialogStyle = (CFAlertDialog.CFAlertStyle.BOTTOM_SHEET)


        alertDialogBuilder.params.headerView = (view)
        alertDialogBuilder.params.headerViewId = (-1)


        alertDialogBuilder.params.title = ("Quit Without Saving?")
        alertDialogBuilder.params.message = ("Do you want to discard your theme changes?")


        // The Yes and No buttons pass 0 and 1 to DiyDialogClickListener, which tells them apart by
        // that number.
        alertDialogBuilder.addButton("Yes", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DiyDialogClickListener(this@EAppDiyActivity, 0))


        alertDialogBuilder.addButton("No", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DiyDialogClickListener(this@EAppDiyActivity, 1))



        // The field is assigned last, so onBackPressed only ever sees a fully configured builder.
        this.alertDialogBuilder = alertDialogBuilder
    }

    /**
     * Binds the chip bar and maps each chip to a contentPager page. Edit mode maps effects to 0,
     * font 1, thumbnail 2, background 3 and emoji 4, with the color, icons and sounds chips
     * disabled. Create mode maps color to 0, icons 1, sounds 2, effects 3, font 4, thumbnail 5,
     * background 6 and emoji 7. onPageSelected holds the reverse mapping, so the two must change
     * together.
     */
    fun setupNavigationBar() {
        chipNavigation = findViewById(R.id._nav_bar)
        if (fewerTabs) {
            // Selects the first chip before the listener below is attached, so this call cannot
            // move contentPager through that listener.
            chipNavigation.setItemSelected(R.id.nav_effects_nav, true, true)
            chipNavigation.setItemEnabled(R.id.nav_effects_nav, true)
        } else {
            chipNavigation.setItemSelected(R.id.nav_color_nav, true, true)
        }
        chipNavigation.setOnItemSelectedListener(object : ChipNavigationBar.OnItemSelectedListener {
            override fun onItemSelected(i: Int) {
                when (i) {
                    R.id.nav_background_nav -> if (fewerTabs) {
                        contentPager.setCurrentItem(3)
                    } else {
                        contentPager.setCurrentItem(6)
                    }
                    R.id.nav_color_nav -> contentPager.setCurrentItem(0)
                    R.id.nav_effects_nav -> {
                        if (fewerTabs) {
                            contentPager.setCurrentItem(0)
                        } else {
                            contentPager.setCurrentItem(3)
                        }
                    }
                    R.id.nav_emoji_nav -> if (fewerTabs) {
                        contentPager.setCurrentItem(4)
                    } else {
                        contentPager.setCurrentItem(7)
                    }
                    R.id.nav_font_nav -> if (fewerTabs) {
                        contentPager.setCurrentItem(1)
                    } else {
                        contentPager.setCurrentItem(4)
                    }
                    R.id.nav_icons_nav -> contentPager.setCurrentItem(1)
                    R.id.nav_sounds_nav -> contentPager.setCurrentItem(2)
                    R.id.nav_thumbnail_nav -> if (fewerTabs) {
                        contentPager.setCurrentItem(2)
                    } else {
                        contentPager.setCurrentItem(5)
                    }
                }
            }
        })
        // These three chips are enabled only in create mode.
        chipNavigation.setItemEnabled(R.id.nav_color_nav, !fewerTabs)
        chipNavigation.setItemEnabled(R.id.nav_icons_nav, !fewerTabs)
        chipNavigation.setItemEnabled(R.id.nav_sounds_nav, !fewerTabs)
    }

    @SuppressLint("WrongConstant")
    override fun onBackPressed() {
        // While the preview is showing, back only hides it and returns, leaving
        // the theme values and the editor as they are.
        if (previewLayout?.getVisibility() == View.VISIBLE) {
            hidePreview()
            return
        }
        // Copies keyboardRed, keyboardGreen, keyboardBlue, keyboardAlpha and keyboardTint over
        // keyboardSecondary, keyboardSecondaryAlpha, keyboardAccent, keyboardHighlight and
        // keyboardShadow, which both save tasks read. The copy happens before the quit dialog
        // shows or the editor finishes.
        KeyboardImageHelper.keyboardSecondary = KeyboardImageHelper.keyboardRed
        KeyboardImageHelper.keyboardSecondaryAlpha = KeyboardImageHelper.keyboardGreen
        KeyboardImageHelper.keyboardAccent = KeyboardImageHelper.keyboardBlue
        KeyboardImageHelper.keyboardHighlight = KeyboardImageHelper.keyboardAlpha
        KeyboardImageHelper.keyboardShadow = KeyboardImageHelper.keyboardTint
        try {
            // buildQuitDialog at the end of onCreate normally sets the builder. Without it the
            // editor closes at once and an interstitial is scheduled. Any exception is swallowed,
            // and the screen stays as it is.
            if (alertDialogBuilder != null) {
                alertDialogBuilder!!.show()
            } else {
                openMainAndFinish()
                rotateFancyAds()
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Page titles for create mode; getPageTitle looks them up by page position.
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

    /**
     * Starts at 100, then onCreate replaces it with 65 dp in pixels, rounded by adding 0.5 before
     * truncating; density 3.0 gives 195. onTouch subtracts it from screenHeight while bottomLayout
     * is visible.
     */
    var defaultAlpha = 100
    var installedThemeDescription: EMyAppInstalledThemeDescription? = null
    /**
     * Set to true each time ensureThemesExtracted runs.
     */
    @JvmField
    var dirtyFlag = false
    /**
     * Value of the "packName" intent extra, read in onCreate.
     */
    @JvmField
    var packName: String? = null
    /**
     * Typeface applied to the preview labels. onCreate and applyFont assign it, falling back to
     * Typeface.DEFAULT.
     */
    lateinit var currentTypeface: Typeface
    var checkPosition = 0
    var keyNinePatch: NinePatchDrawable? = null
    var keyPressedNinePatch: NinePatchDrawable? = null
    lateinit var dividerView: View
    lateinit var sensorManager: SensorManager
    lateinit var appWindowManager: WindowManager
    lateinit var wakeLock: PowerManager.WakeLock
    /**
     * In edit mode this holds the theme's menuColorApplied flag; when it is true, onCreate applies
     * the menu color through setMenuColor.
     */
    var isGifSelected = false
    var keyBitmap: Bitmap? = null
    var tempBitmap: Bitmap? = null
    var sparkleBitmap: Bitmap? = null
    var keyboardImageFileName: String? = null
    /**
     * CopyThemeAssetsTask fills this with the file names listed under the "DiyDefaultTheme" asset
     * folder.
     */
    lateinit var tabTitles: Array<String>
    /**
     * applyFont, changeEffect and showDiyEditor replace this, each removing the old view from
     * contentContainer first. DensityLayoutTask reads the field when it runs, so it acts on the
     * newest view.
     */
    lateinit var diyEffectView: DiyEffectView
    /**
     * From the "ifFromKbd" extra. When true, leaving the editor opens EAppMainActivity, and the
     * test screen receives the value as "isFromKbd".
     */
    var isFirstLaunch = false

    lateinit var placeholderImage: ImageView
    lateinit var closeImageView: ImageView
    lateinit var contentContainer: RelativeLayout
    lateinit var loadingContainer: LinearLayout
    lateinit var menuTextView: TextView

    /**
     * Preview label views bound in onCreate. Several of them share a view with the nullable
     * labelE0 to labelK0 fields.
     */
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

    /**
     * Sets everything up in a fixed order: orientation, PathConfig, system services and wake lock,
     * then the layout and every view field. Next come the sparkle effect, shared preferences, the
     * mode read from the intent, and the mode-specific preview state and preferences. After that:
     * pager and effect view, text colors and typeface, the storage permission in create mode,
     * preview background, listeners, ad preload and the quit dialog. Later steps read fields set
     * by earlier ones, so reordering can leave lateinit fields unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only Android 8.0 (API 26) leaves the orientation unspecified; every other version is
        // locked to portrait.
        requestedOrientation = if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The constructor is called only for its effect; the object itself is not kept.
        PathConfig(applicationContext)
        appWindowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        screenDisplay = appWindowManager.defaultDisplay

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A screen-bright wake lock, held without a timeout while the editor is in front. onPause
        // releases it, onResume takes it again, and onDestroy releases it once more.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, javaClass.name)
        wakeLock.acquire()
        setContentView(R.layout.activity_eapp_diy)
        val twinkleBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.bottom_bottom)
        PathConfig.storageChecked = false
        // The companion instance must be set before any static helper runs, because
        // buildThemePages, refreshColorList and the inflater lookup on the next lines use it.
        instance = this

        KeyboardImageHelper.imageCallbackSet = false
        val systemInflater = instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A detached view. loadingContainer and menuTextView come from it, and showPopup later
        // replaces it with the popup layout.
        dividerView = systemInflater.inflate(R.layout.eapp_divider_layout, null)

        // Binds each view field to its layout id. Many of these fields live in the companion
        // object, so an EAppDiyActivity created later rebinds them to its own layout.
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
        // Points six nullable fields at the views already held by labelS, labelP, labelU, labelQ,
        // labelT and labelR. applyTextShadow reaches those views through these aliases.
        labelE0 = labelS
        labelBigX = labelP
        labelH0 = labelU
        labelBigY = labelQ
        labelG0 = labelT
        labelBigZ = labelR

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
        // The suggestion sample starts at AppSettings' key gap value, the same value
        // updateSuggestionSize applies later.
        previewColorText.textSize = AppSettings.getInstance().getKeyGap().toFloat()
        loadingContainer = dividerView.findViewById(R.id.progressBarContainer)
        menuTextView = dividerView.findViewById(R.id.menuTextView)
        discreteScrollView = findViewById(R.id.picker)
        nonSwipeablePager = findViewById(R.id.view_pager)
        contentPager = findViewById(R.id.choice_view)
        progressBar = findViewById(R.id.progress_bar)
        iconImageView = findViewById(R.id.icon_with_cross)
        // The preview keyboard's key images, labels and icons.
        titleText = findViewById(R.id.titleText)
        cancelText = findViewById(R.id.cancelText)
        effectLabel = findViewById(R.id.effectLabel)
        keyLabel1 = findViewById(R.id.keyLabel1)
        keyLabel2 = findViewById(R.id.keyLabel2)
        keyLabel3 = findViewById(R.id.keyLabel3)
        keyLabel4 = findViewById(R.id.keyLabel4)
        keyLabel5 = findViewById(R.id.keyLabel5)
        keyLabel6 = findViewById(R.id.keyLabel6)
        keyLabel7 = findViewById(R.id.keyLabel7)
        keyLabel8 = findViewById(R.id.keyLabel8)
        keyLabel9 = findViewById(R.id.keyLabel9)
        keyLabel10 = findViewById(R.id.keyLabel10)
        keyLabel11 = findViewById(R.id.keyLabel11)
        keyLabel12 = findViewById(R.id.keyLabel12)
        keyLabel13 = findViewById(R.id.keyLabel13)
        keyLabel14 = findViewById(R.id.keyLabel14)
        keyLabel15 = findViewById(R.id.keyLabel15)
        keyLabel16 = findViewById(R.id.keyLabel16)
        keyLabel17 = findViewById(R.id.keyLabel17)
        keyLabel18 = findViewById(R.id.keyLabel18)
        keyLabel19 = findViewById(R.id.keyLabel19)
        keyLabel20 = findViewById(R.id.keyLabel20)
        keyLabel21 = findViewById(R.id.keyLabel21)
        keyLabel22 = findViewById(R.id.keyLabel22)
        keyLabel23 = findViewById(R.id.keyLabel23)
        keyLabel24 = findViewById(R.id.keyLabel24)
        keyLabel25 = findViewById(R.id.keyLabel25)
        keyLabel26 = findViewById(R.id.keyLabel26)
        spaceKeyLabel = findViewById(R.id.spaceKeyLabel)
        labelOne = findViewById(R.id.labelOne)
        labelTwo = findViewById(R.id.labelTwo)
        labelThree = findViewById(R.id.labelThree)
        labelFour = findViewById(R.id.labelFour)
        labelFive = findViewById(R.id.labelFive)
        labelSix = findViewById(R.id.labelSix)
        labelSeven = findViewById(R.id.labelSeven)
        labelEight = findViewById(R.id.labelEight)
        labelNine = findViewById(R.id.labelNine)
        labelTen = findViewById(R.id.labelTen)
        labelEleven = findViewById(R.id.labelEleven)
        labelTwelve = findViewById(R.id.labelTwelve)
        labelThirteen = findViewById(R.id.labelThirteen)
        labelFourteen = findViewById(R.id.labelFourteen)
        labelFifteen = findViewById(R.id.labelFifteen)
        labelSixteen = findViewById(R.id.labelSixteen)
        labelSeventeen = findViewById(R.id.labelSeventeen)
        labelEighteen = findViewById(R.id.labelEighteen)
        labelNineteen = findViewById(R.id.labelNineteen)
        labelTwenty = findViewById(R.id.labelTwenty)
        labelTwentyOne = findViewById(R.id.labelTwentyOne)
        labelTwentyTwo = findViewById(R.id.labelTwentyTwo)
        labelTwentyThree = findViewById(R.id.labelTwentyThree)
        labelTwentySeven = findViewById(R.id.labelTwentySeven)
        labelTwentyEight = findViewById(R.id.labelTwentyEight)
        labelTwentyNine = findViewById(R.id.labelTwentyNine)
        sparkleLabel = findViewById(R.id.sparkleLabel)
        keyA = findViewById(R.id.keyA)
        keyB = findViewById(R.id.keyB)
        keyC = findViewById(R.id.keyC)
        keyD = findViewById(R.id.keyD)
        keyE = findViewById(R.id.keyE)
        keyF = findViewById(R.id.keyF)
        keyG = findViewById(R.id.keyG)
        keyH = findViewById(R.id.keyH)
        keyI = findViewById(R.id.keyI)
        keyJ = findViewById(R.id.keyJ)
        keyK = findViewById(R.id.keyK)
        keyL = findViewById(R.id.keyL)
        keyM = findViewById(R.id.keyM)
        keyN = findViewById(R.id.keyN)
        keyO = findViewById(R.id.keyO)
        keyP = findViewById(R.id.keyP)
        keyQ = findViewById(R.id.keyQ)
        keyR = findViewById(R.id.keyR)
        keyS = findViewById(R.id.keyS)
        keyT = findViewById(R.id.keyT)
        keyU = findViewById(R.id.keyU)
        keyV = findViewById(R.id.keyV)
        keyW = findViewById(R.id.keyW)
        keyX = findViewById(R.id.keyX)
        keyY = findViewById(R.id.keyY)
        keyZ = findViewById(R.id.keyZ)
        spaceKey = findViewById(R.id.spaceKey)
        commaKey = findViewById(R.id.commaKey)
        enterKey = findViewById(R.id.enterKey)
        shiftKey = findViewById(R.id.shiftKey)
        deleteKey = findViewById(R.id.deleteKey)
        numberKey = findViewById(R.id.numberKey)
        dotKey = findViewById(R.id.dotKey)
        specialKey = findViewById(R.id.specialKey)
        iconImage = findViewById(R.id.iconImage)
        logoImage = findViewById(R.id.logoImage)
        effectIcon = findViewById(R.id.effectIcon)
        menuIconExtra = findViewById(R.id.menuIconExtra)
        overlayLayout = findViewById(R.id.overlayLayout)
        gridContainer = findViewById(R.id.gridContainer)
        listContainer = findViewById(R.id.listContainer)
        tintedMenuIcon1 = findViewById(R.id.tintedMenuIcon1)
        tintedMenuIcon2 = findViewById(R.id.tintedMenuIcon2)
        gifBackgroundImage = findViewById(R.id.gifBackgroundImage)
        keyImage24 = findViewById(R.id.keyImage24)
        keyImage20 = findViewById(R.id.keyImage20)
        keyImage13 = findViewById(R.id.keyImage13)
        keyImage3 = findViewById(R.id.keyImage3)
        keyImage14 = findViewById(R.id.keyImage14)
        keyImage15 = findViewById(R.id.keyImage15)
        keyImage16 = findViewById(R.id.keyImage16)
        keyImage8 = findViewById(R.id.keyImage8)
        keyImage17 = findViewById(R.id.keyImage17)
        keyImage18 = findViewById(R.id.keyImage18)
        keyImage26 = findViewById(R.id.keyImage26)
        keyImage25 = findViewById(R.id.keyImage25)
        keyImage9 = findViewById(R.id.keyImage9)
        keyImage10 = findViewById(R.id.keyImage10)
        keyImage1 = findViewById(R.id.keyImage1)
        keyImage4 = findViewById(R.id.keyImage4)
        keyImage12 = findViewById(R.id.keyImage12)
        keyImage5 = findViewById(R.id.keyImage5)
        keyImage7 = findViewById(R.id.keyImage7)
        keyImage2 = findViewById(R.id.keyImage2)
        keyImage21 = findViewById(R.id.keyImage21)
        keyImage6 = findViewById(R.id.keyImage6)
        spaceKeyImage = findViewById(R.id.spaceKeyImage)
        keyImage27 = findViewById(R.id.keyImage27)
        functionKeyImage = findViewById(R.id.functionKeyImage)
        keyIcon1 = findViewById(R.id.keyIcon1)
        keyIcon2 = findViewById(R.id.keyIcon2)
        keyIcon3 = findViewById(R.id.keyIcon3)
        keyIcon4 = findViewById(R.id.keyIcon4)
        keyIcon5 = findViewById(R.id.keyIcon5)
        keyIcon6 = findViewById(R.id.keyIcon6)
        keyIcon7 = findViewById(R.id.keyIcon7)
        keyIcon8 = findViewById(R.id.keyIcon8)
        keyIcon9 = findViewById(R.id.keyIcon9)
        keyIcon10 = findViewById(R.id.keyIcon10)
        keyIcon11 = findViewById(R.id.keyIcon11)
        keyIcon12 = findViewById(R.id.keyIcon12)
        keyIcon13 = findViewById(R.id.keyIcon13)
        keyIcon14 = findViewById(R.id.keyIcon14)
        keyIcon15 = findViewById(R.id.keyIcon15)
        keyIcon16 = findViewById(R.id.keyIcon16)
        keyIcon17 = findViewById(R.id.keyIcon17)
        keyIcon18 = findViewById(R.id.keyIcon18)
        keyIcon19 = findViewById(R.id.keyIcon19)
        keyIcon20 = findViewById(R.id.keyIcon20)
        keyIcon21 = findViewById(R.id.keyIcon21)
        keyIcon22 = findViewById(R.id.keyIcon22)
        keyIcon23 = findViewById(R.id.keyIcon23)
        keyIcon24 = findViewById(R.id.keyIcon24)
        keyIcon25 = findViewById(R.id.keyIcon25)
        keyIcon26 = findViewById(R.id.keyIcon26)
        gifIcon = findViewById(R.id.gifIcon)
        cancelIcon = findViewById(R.id.cancelIcon)
        iconAa = findViewById(R.id.iconAa)
        iconAc = findViewById(R.id.iconAc)
        iconAd = findViewById(R.id.iconAd)
        iconAe = findViewById(R.id.iconAe)
        iconAf = findViewById(R.id.iconAf)
        iconAg = findViewById(R.id.iconAg)
        iconAh = findViewById(R.id.iconAh)
        iconAi = findViewById(R.id.iconAi)
        contentView = findViewById(R.id.contentView)

        // Started at once with the bundled bitmap. loadBackgroundImage later swaps its bitmap or
        // stops it.
        twinkleEffect = Twinkle(sparkleImage, twinkleBitmap, 600, 120, 80, imageContainer)
        twinkleEffect!!.start()
        // Companion fields outlive the activity instance within the same process, so these flags
        // are reset for each new editor.
        isDarkMode = false
        isGifRunning = false

        // prefs and prefsEditor (also named editor) are set here, before any later step in onCreate
        // reads or writes them through these fields.
        prefs = PrefsHelper.getPrefs(applicationContext)
        prefsEditor = prefs.edit()
        // prefsEditor and editor point at one editor object. putStringPref, putIntPref and
        // putBooleanPref commit through editor, so any puts still pending through prefsEditor are
        // committed along with them.
        editor = prefsEditor
        labelNumbers.text = "?123"
        discreteScrollView.setItemTransitionTimeMillis(50)
        // The manager is built with reverseLayout true, then both layout options are set false, so
        // the font list lays out left to right from the start.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
        layoutManager.setStackFromEnd(false)
        layoutManager.setReverseLayout(false)

        fontList.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayoutManager.HORIZONTAL
            )
        )
        fontList.layoutManager = layoutManager
        fontList.isNestedScrollingEnabled = false

        inflater = layoutInflater

        // Sample suggestion text shown in the preview strip.
        previewColorText.text = "  \" Hell \"  |  Hello  |  Help "
        // Clears the stored background and key names at the start of each session.
        putStringPref("bg_name_tmp", "")
        putStringPref("key_name_tmp", "")


        // A missing "thmeEdit" extra counts as true, which selects edit mode. That mode expects a
        // "theme_desc" extra holding an EAppInstalledThemeDescription, because the casts below
        // depend on it.
        fewerTabs = intent.getBooleanExtra("thmeEdit", true)
        folderName = intent.getStringExtra("folderName")
        packName = intent.getStringExtra("packName")
        isFirstLaunch = intent.getBooleanExtra("ifFromKbd", false)
        // Resets the "key_select" flag for each new session.
        putBooleanPref("key_select", false)
        if (fewerTabs) {
            installedThemeDescription =
                intent.getSerializableExtra("theme_desc") as EMyAppInstalledThemeDescription?
            editedThemeSettings = ThemeManager.getInstance().loadTheme(installedThemeDescription)
            val installedDesc = InstalledThemeSource.getInstance()
                .asInstalledDescription(installedThemeDescription)
            // Type 1 themes read their JSON from their own path; any failure is ignored and
            // diyTheme stays unset. Other types read from PathConfig.getMainPath(). ApplyThemeTask
            // later serializes diyTheme through createJsonFile.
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
            // For "quick" themes, the original font and sound paths are recorded in "org_font" and
            // "org_sound", left empty when the file is absent. "default" themes store the markers
            // "asset" and "raw". Other origins leave both keys as they were.
            if ((installedThemeDescription as EAppInstalledThemeDescription).from == "quick") {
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
                    PrefsHelper.putString2(this, "org_font", "")
                }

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
                PrefsHelper.putString2(this, "org_font", "asset")
                PrefsHelper.putString2(this, "org_sound", "raw")
            }


        } else {
            // Create mode starts from fixed values: three KeyboardImageHelper fields at 255, and
            // the threshold set to the _12sdp dimension in pixels, truncated. The threshold is
            // also saved as "suggetiontextsize".
            sourceType = "new"

            KeyboardImageHelper.keyboardSecondary = 255
            KeyboardImageHelper.keyboardAccent = 255
            KeyboardImageHelper.keyboardHighlight = 255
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
        if (fewerTabs) {
            // Copies the edited theme into fields and into the same "*_tmp" keys that create mode
            // uses. The fragments and save tasks therefore read one set of keys in both modes.
            isGifSelected = editedThemeSettings!!.menuColorApplied
            isAnimating = editedThemeSettings!!.textShadow
            screenHeight2 = editedThemeSettings!!.suggestionStripStyle.iconColor
            shadowProgress = editedThemeSettings!!.textShadowValue
            putBooleanPref("is_edit_mode", true)
            putStringPref("sound_path_tmp", editedThemeSettings!!.soundPath)
            putStringPref("sparkle_path_tmp", editedThemeSettings!!.sparklePath)
            putStringPref("animation_path_tmp", editedThemeSettings!!.animationPath)
            putStringPref("falling_path_tmp", editedThemeSettings!!.fallingPath)
            putIntPref("effect_pos_tmp", editedThemeSettings!!.effectPosition)
            putBooleanPref("effect_on_tmp", editedThemeSettings!!.effectOn)
            putStringPref("effect_path_tmp", editedThemeSettings!!.effectPath)
            putBooleanPref("menu_color_check", editedThemeSettings!!.menuColorApplied)
            putIntPref("suggestion_size", AppSettings.getInstance().getKeyGap())
            putIntPref("sparkle_trans_tmp", editedThemeSettings!!.sparkleTransparency)
            putIntPref("animation_trans_tmp", editedThemeSettings!!.animationTransparency)
            putIntPref("falling_trans_tmp", editedThemeSettings!!.fallingTransparency)
            putStringPref("font_path_tmp", editedThemeSettings!!.fontPath)
            putIntPref("keyboardfonttext_size_tmp", editedThemeSettings!!.textSize)
            // shadow_progress is written through the shared editor and committed right away.
            // commit() writes synchronously before the next step. It holds the seek bar's progress,
            // ten times the shadow radius.
            val shadowFloat = editedThemeSettings!!.textShadowValue
            prefsEditor.putFloat("shadow_progress", Math.round(shadowFloat * 10).toFloat())
            prefsEditor.commit()
            putBooleanPref(
                resources.getString(R.string.text_shadow),
                editedThemeSettings!!.textShadow
            )
            putIntPref("ColorCode", editedThemeSettings!!.keyTextColors.normal.defaultColor)
            putBooleanPref("color_select", false)
            // Builds the working config from the edited theme, passing values by position. The
            // tile mode becomes 0 for MIRROR and 1 for anything else.
            KeyboardImageHelper.imageConfig = BasicConfig(
                this,
                "name",
                "itemPath",
                editedThemeSettings!!.packageName,
                editedThemeSettings!!.keyTextColors.normal.defaultColor,
                editedThemeSettings!!.suggestionStripStyle.textColor,
                editedThemeSettings!!.fontPath,
                editedThemeSettings!!.bgColorApplied,
                editedThemeSettings!!.menuColorApplied,
                editedThemeSettings!!.textShadow,
                editedThemeSettings!!.effectOn,
                editedThemeSettings!!.textShadow,
                editedThemeSettings!!.keyPreview.textColor,
                editedThemeSettings!!.suggestionStripStyle.iconColor,
                editedThemeSettings!!.keyTransparency,
                editedThemeSettings!!.soundPath,
                editedThemeSettings!!.effectPosition,
                editedThemeSettings!!.suggestionTextSize,
                editedThemeSettings!!.textSize,
                editedThemeSettings!!.textShadowValue,
                "",
                "",
                "",
                editedThemeSettings!!.effectPath,
                editedThemeSettings!!.keyboardHeight,
                editedThemeSettings!!.sparklePath,
                editedThemeSettings!!.animationPath,
                editedThemeSettings!!.fallingPath,
                editedThemeSettings!!.sparkleTransparency,
                editedThemeSettings!!.animationTransparency,
                editedThemeSettings!!.fallingTransparency,
                editedThemeSettings!!.topTransparency,
                editedThemeSettings!!.keyPreview.textColor,
                editedThemeSettings!!.rgbEditable,
                editedThemeSettings!!.ledType,
                if (editedThemeSettings!!.ledTileMode === Shader.TileMode.MIRROR) 0 else 1,
                editedThemeSettings!!.ledSpeed,
                editedThemeSettings!!.ledColorRange,
                editedThemeSettings!!.ledAngle,
                editedThemeSettings!!.rgbColors
            )
            // loadBackgroundImage on the next line reveals the preview; the block near the end of
            // onCreate hides it again before the screen first shows.
            sparkleImage.setAlpha(editedThemeSettings!!.sparkleTransparency)
            loadBackgroundImage(editedThemeSettings!!.sparklePath)
            val animationPath = editedThemeSettings!!.animationPath
            val animationAlpha = editedThemeSettings!!.animationTransparency.toFloat()
            // Same animation setup as showSimAnim, but in simAnimContainer. The container is
            // cleared first, so the childCount test passes and the view is always added; its alpha
            // is then replaced by animationTransparency.
            if (animationPath != "") {
                simAnimContainer.removeAllViews()
                simAnimView = MySimAnimView(
                    this.applicationContext,
                    sensorManager,
                    screenDisplay,
                    appWindowManager,
                    animationPath
                )
                simAnimView!!.alpha = KeyboardImageHelper.keyboardHighlight.toFloat()
                val layoutParams = RelativeLayout.LayoutParams(-1, -1)
                simAnimView!!.layoutParams = layoutParams
                simAnimView!!.setBackgroundResource(android.R.color.transparent)
                if (simAnimContainer.childCount == 0) {
                    simAnimContainer.removeAllViews()
                    simAnimContainer.addView(simAnimView as View)
                }
                simAnimView!!.alpha = animationAlpha
                simAnimView!!.start()
            } else {
                simAnimContainer.removeAllViews()
            }
            backgroundImage2.setAlpha(editedThemeSettings!!.topTransparency)
            if (simAnimView != null) {
                simAnimView!!.alpha = editedThemeSettings!!.animationTransparency.toFloat()
            }
            snowLayout.alpha = editedThemeSettings!!.fallingTransparency.toFloat()
            showSnowImage(editedThemeSettings!!.fallingPath)
            // Applies the theme's key transparency to every key image as an image alpha from 0 to
            // 255.
            setAlphaAll(editedThemeSettings!!.keyTransparency)
            val keyboardFontTextSize = editedThemeSettings!!.textSize
            // The label text size comes from AppSettings.keyHeight, not from the theme's textSize
            // read on the line above.
            updateTextSizes()
            // Text shadow is applied only when the saved theme's textShadow flag is set. isAnimating
            // holds that flag.
            if (isAnimating) {
                applyTextShadow(shadowProgress)
            }
            // Menu color is applied only when menuColorApplied is set. screenHeight2 holds
            // suggestionStripStyle.iconColor here.
            if (isGifSelected) {
                setMenuColor(screenHeight2)
            }
            // Loads the sound whose path was stored in "sound_path_tmp" a few lines earlier.
            loadSound(this, PrefsHelper.getString2(this, "sound_path_tmp"))
            // Screen width and height go into the companion previewWidth and screenHeight.
            // CropBitmapTask's sampling and onTouch's effect position use them.
            display2 =
                (applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            displayMetrics = DisplayMetrics()
            display2!!.getMetrics(displayMetrics)
            previewWidth = displayMetrics.widthPixels
            screenHeight = displayMetrics.heightPixels

            // The adapter's page count depends on fewerTabs, which is already set at this point.
            val adapter = ThemePagerAdapter(supportFragmentManager)
            contentPager.adapter = adapter
            contentPager.addOnPageChangeListener(this)

            setupNavigationBar()
            defaultAlpha = ((65.0f * resources.displayMetrics.density) + 0.5f).toInt()
            diyEffectView = DiyEffectView(this, true, getDensityQualifier(this))
        } else {
            // Create mode writes a fresh default for every "*_tmp" key and related key, so
            // leftovers from an earlier session do not carry into the new theme. The value -1 is
            // the ARGB int for opaque white.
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
            // Height progress starts from "progressDefault", or 50 when that key is absent.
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
            diyEffectView = DiyEffectView(this, true, getDensityQualifier(this))
        }
        // Added here once for both modes; later rebuilds remove it first.
        contentContainer.addView(diyEffectView)
        adManager = AdManager(applicationContext)
        // Row and key heights need the views bound above and AppSettings' screen fraction.
        updateLayoutSizes()
        if (fewerTabs) {
            setLabelColor(editedThemeSettings!!.keyTextColors.normal.defaultColor)
            applyPreviewTextColor(editedThemeSettings!!.suggestionStripStyle.textColor)
            applyPopupTextColor(editedThemeSettings!!.keyPreview.textColor)
            // Themes of origin "default" use comic.ttf from the assets; others load the theme's
            // font file. Any failure, such as a missing or unreadable file, falls back to
            // Typeface.DEFAULT for both the field and the labels.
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
        // Commits any puts still pending on the shared editor.
        prefsEditor.commit()
        if (!fewerTabs) {
            // Only create mode asks for write access to external storage, with request code 0.
            // ExtractThemesPermissionCallback receives the result.
            PermissionRequester.requestPermissions(
                0,
                this,
                ExtractThemesPermissionCallback(this),
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            )
        }
        if (fewerTabs) {
            // Package name that the "sound" branch of loadSound uses to find a raw resource.
            KeyboardImageHelper.themePackage =
                PrefsHelper.getString2(this, "onlineTheme")
            // A color background clears the image and paints bgColor. Otherwise Glide loads
            // keyboardBackground with both caches off, so changes to the file show on each visit.
            // If starting the load throws, the bundled preview image is used.
            if (editedThemeSettings!!.bgColorApplied) {
                previewImage.setImageResource(0)
                previewImage.setBackgroundColor(editedThemeSettings!!.bgColor)
            } else {
                try {
                    Glide.with(this).load(editedThemeSettings!!.keyboardBackground)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(previewImage)
                } catch (e: Exception) {
                    Glide.with(this).load(R.drawable.ins_key_preview).skipMemoryCache(true)
                        .into(previewImage)
                }
            }
        }
        if (fewerTabs) {
            // The key preview background becomes the companion backgroundDrawable, which the popup
            // and the background panel use.
            backgroundDrawable = editedThemeSettings!!.keyPreview.background
            placeholderDrawable = editedThemeSettings!!.suggestionStripStyle.background
            backgroundImage2.background = null
            backgroundImage2.setImageDrawable(placeholderDrawable)
            try {
                val themeSettings = editedThemeSettings!!
                val keyBackgrounds = themeSettings.keyBackgrounds
                // Arguments by parameter: the normal key background goes to every letter, dot and
                // comma. topEmoji, topMenu, topVoice and topMenuRight go to the hint, icon, logo
                // and effect views. The functional background goes to the four menu icons and the
                // space background to specialKey. The delete, unshifted shift, enter and space
                // icons go to the four corner icons.
                setPreviewDrawables(
                    keyBackgrounds.normal,
                    themeSettings.topEmoji,
                    themeSettings.topMenu,
                    themeSettings.topVoice,
                    themeSettings.topMenuRight,
                    keyBackgrounds.functional,
                    keyBackgrounds.space,
                    themeSettings.deleteIcon,
                    themeSettings.shiftIcons.unshifted,
                    themeSettings.actionIcons.enter,
                    themeSettings.spaceIcon
                )
            } catch (e: Exception) {
            }
            // SRC_IN draws suggestionStripStyle.iconColor only where each icon has opaque pixels. This recolors
            // the icons while keeping their shapes.
            if (editedThemeSettings!!.menuColorApplied) {
                backgroundImage.colorFilter = PorterDuffColorFilter(
                    editedThemeSettings!!.suggestionStripStyle.iconColor,
                    PorterDuff.Mode.SRC_IN
                )
                menuIconSparkle.colorFilter = PorterDuffColorFilter(
                    editedThemeSettings!!.suggestionStripStyle.iconColor,
                    PorterDuff.Mode.SRC_IN
                )
                iconE.colorFilter = PorterDuffColorFilter(
                    editedThemeSettings!!.suggestionStripStyle.iconColor,
                    PorterDuff.Mode.SRC_IN
                )
                iconD.colorFilter = PorterDuffColorFilter(
                    editedThemeSettings!!.suggestionStripStyle.iconColor,
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        // onTouch returns true for every event, so these views consume their own touches.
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
        // Click handlers for back, the keyboard picker, the close button and the placeholder, each
        // built with this activity.
        findViewById<View>(R.id.button_back).setOnClickListener(BackClickListener(this))
        iconImageView.setOnClickListener(KeyboardPickerClickListener(this))
        closeImageView.setOnClickListener(ToggleViewsClickListener(this))
        placeholderImage.setOnClickListener(PermissionClickListener(this))
        // Hides the preview regardless of the reveals above, so the editor opens on the
        // placeholder; the next method that reveals it shows it again.
        previewLayout.visibility = View.GONE
        placeholderImage.visibility = View.VISIBLE
        closeImageView.visibility = View.INVISIBLE
        bottomLayout.visibility = View.GONE
        // "FancyThemeFull", default "none", picks which interstitials to preload. rotateFancyAds
        // reads the same key to choose which to show. "none" and unknown values preload nothing.
        if (prefs.getString("FancyThemeFull", "none") == "admob") {
            adManager!!.preloadAdmobFull(this, applicationContext)
        } else if (prefs.getString("FancyThemeFull", "none") == "fb") {
            adManager!!.preloadFacebookFull(this, applicationContext)
        } else if (prefs.getString("FancyThemeFull", "none") == "adx") {
            adManager!!.preloadAdxFull(this, applicationContext)
        } else if (prefs.getString("FancyThemeFull", "none") == "ad-adx") {
            adManager!!.preloadAdmobFull(this, applicationContext)
            adManager!!.preloadAdxFull(this, applicationContext)
        } else if (prefs.getString("FancyThemeFull", "none") == "both") {
            adManager!!.preloadAdmobFull(this, applicationContext)
            adManager!!.preloadFacebookFull(this, applicationContext)
        } else if (prefs.getString("FancyThemeFull", "none") == "tripple") {
            adManager!!.preloadAdmobFull(this, applicationContext)
            adManager!!.preloadAdxFull(this, applicationContext)
            adManager!!.preloadFacebookFull(this, applicationContext)
        }
        // Built last because it needs adManager and prefs.
        buildQuitDialog()
    }
    lateinit var fallingPatch: NinePatchDrawable
    lateinit var backgroundPatch: NinePatchDrawable
    var fontsTmp: String? = null
    lateinit var effectLabel: TextView
    lateinit var statusText: TextView
    var previewHeight: Int = 0

    /**
     * Applies one drawable per role. keyDrawable goes to the 26 letters plus dot and comma, and
     * the four corner drawables to the corner icons. hintDrawable, iconDrawable and effectDrawable
     * go to their views, menuIconDrawable to four menu icons, and specialKeyDrawable to
     * specialKey. The backgrounds of iconImage, hintImage and effectIcon are cleared so only the
     * image shows. A null key drawable clears those keys.
     */
    @SuppressLint("WrongConstant")
    fun setPreviewDrawables(keyDrawable: Drawable?, hintDrawable: Drawable?, iconDrawable: Drawable?, logoDrawable: Drawable?, effectDrawable: Drawable?, menuIconDrawable: Drawable?, specialKeyDrawable: Drawable?, bottomLeft: Drawable?, bottomRight: Drawable?, topRight: Drawable?, topLeft: Drawable?) {
        keyQ.setImageDrawable(keyDrawable)
        keyW.setImageDrawable(keyDrawable)
        keyE.setImageDrawable(keyDrawable)
        keyR.setImageDrawable(keyDrawable)
        keyT.setImageDrawable(keyDrawable)
        keyY.setImageDrawable(keyDrawable)
        keyU.setImageDrawable(keyDrawable)
        keyI.setImageDrawable(keyDrawable)
        keyO.setImageDrawable(keyDrawable)
        keyP.setImageDrawable(keyDrawable)
        keyA.setImageDrawable(keyDrawable)
        keyS.setImageDrawable(keyDrawable)
        keyD.setImageDrawable(keyDrawable)
        keyF.setImageDrawable(keyDrawable)
        keyG.setImageDrawable(keyDrawable)
        keyH.setImageDrawable(keyDrawable)
        keyJ.setImageDrawable(keyDrawable)
        keyK.setImageDrawable(keyDrawable)
        keyL.setImageDrawable(keyDrawable)
        keyZ.setImageDrawable(keyDrawable)
        keyX.setImageDrawable(keyDrawable)
        keyC.setImageDrawable(keyDrawable)
        keyB.setImageDrawable(keyDrawable)
        keyN.setImageDrawable(keyDrawable)
        keyM.setImageDrawable(keyDrawable)
        keyV.setImageDrawable(keyDrawable)
        iconImage.background = null
        hintImage.background = null
        effectIcon.background = null
        iconBottomLeft.setImageDrawable(bottomLeft)
        iconBottomRight.setImageDrawable(bottomRight)
        iconTopLeft.setImageDrawable(topLeft)
        iconTopRight.setImageDrawable(topRight)
        hintImage.setImageDrawable(hintDrawable)
        // Falls back to the default image when no drawable is given or it cannot be set
        try {
            logoImage.setImageDrawable(logoDrawable!!)
        } catch (ignored: Exception) {
            logoImage.setImageResource(R.drawable.sibelius)
        }
        iconImage.setImageDrawable(iconDrawable)
        effectIcon.setImageDrawable(effectDrawable)
        dotKey.setImageDrawable(keyDrawable)
        commaKey.setImageDrawable(keyDrawable)
        menuIconSound.setImageDrawable(menuIconDrawable)
        menuIconExtra.setImageDrawable(menuIconDrawable)
        menuIconSparkle.setImageDrawable(menuIconDrawable)
        menuIconFont.setImageDrawable(menuIconDrawable)
        specialKey.setImageDrawable(specialKeyDrawable)
    }

    /**
     * Reveals the preview if hidden, rebuilding the effect view in that case, then resolves
     * fontPath. "Default" gives Typeface.DEFAULT, "asset" gives comic.ttf from the assets, an
     * existing file is loaded, and a missing file gives DEFAULT. If loading throws, the catch
     * keeps the previous currentTypeface and labels.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun applyFont(fontPath: String) {
        if (previewLayout.visibility == View.GONE) {
            PathConfig.customized = false
            previewLayout.visibility = View.VISIBLE
            this.closeImageView.visibility = View.VISIBLE
            this.placeholderImage.visibility = View.GONE
            bottomLayout.visibility = View.VISIBLE
            contentContainer.removeAllViews()
            diyEffectView = DiyEffectView(this, true, getDensityQualifier(this))
            contentContainer.addView(diyEffectView)
        }
        try {
            this.currentTypeface = if (fontPath == "Default") Typeface.DEFAULT else
             if (fontPath == "asset") Typeface.createFromAsset(
                    assets,
                    "comic.ttf"
                ) else {
                    val file = File(fontPath)
                    if (file.exists())
                        Typeface.createFromFile(fontPath)
                    else Typeface.DEFAULT
                }
            this.setLabelTypeface(this.currentTypeface)

        } catch (e: Exception) {
        }
    }

    /**
     * actionMasked 0 and 1 are ACTION_DOWN and ACTION_UP. Down runs the unpress handler for the
     * current mode and, when "effect_on_tmp" is set, shows the effect at the touch point. Up runs
     * the press handler. Other actions are ignored, and true is returned for all of them.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            0 -> {
                if (fewerTabs) {
                    this.getUnPressClickForEdit(view)
                } else {
                    this.getUnPressClick(view)
                }
                val location: IntArray = intArrayOf(0, 0)
                view.getLocationOnScreen(location)
                // rawX and rawY are screen coordinates, while view.x and view.y are the view's
                // offset in its parent; relativeX and relativeY are their difference.
                val relativeX = event.rawX - view.x
                val relativeY = event.rawY - view.y
                if (prefs.getBoolean(
                        "effect_on_tmp",
                        false
                    )
                ) {
                    // The Y passed to the effect is counted up from the bottom of the screen, and
                    // 100 is taken off when the bottom bar is shown. For
                    // example, with screenHeight 1080, the bar visible and relativeY 300, the
                    // value is 1080 - 100 - 300 = 680; with the bar hidden it is 780.
                    this.diyEffectView.showEffectAt(
                        relativeX.toInt(),
                        ((if (bottomLayout.visibility == View.VISIBLE) screenHeight - this.defaultAlpha else screenHeight) - relativeY).toInt(),
                        true
                    )
                }
            }

            1 -> {
                if (fewerTabs) {
                    this.getPressClickForEdit(view)
                } else {
                    this.getPressClick(view)
                }

            }
        }
        return true
    }

    /**
     * Maps the page back to its chip, mirroring setupNavigationBar. Edit mode maps 0 to effects, 1
     * font, 2 thumbnail, 3 background and 4 emoji; create mode maps 0 to color through 7 to emoji.
     * Any other position selects the first chip of the mode.
     */
    override fun onPageSelected(position: Int) {
        var itemId: Int = 0
        contentPager.setCurrentItem(position)
        if (!fewerTabs) {
            run {
                when (position) {
                    0 -> {
                        itemId = R.id.nav_color_nav
                    }

                    1 -> {
                        itemId = R.id.nav_icons_nav
                    }

                    2 -> {
                        itemId = R.id.nav_sounds_nav
                    }

                    3 -> {
                        itemId = R.id.nav_effects_nav
                    }

                    4 -> {
                        itemId = R.id.nav_font_nav
                    }

                    5 -> {
                        itemId = R.id.nav_thumbnail_nav
                    }

                    6 -> {
                        itemId = R.id.nav_background_nav
                    }

                    7 -> {
                        itemId = R.id.nav_emoji_nav
                    }

                    else -> {
                        itemId = R.id.nav_color_nav
                    }
                }
            }
        } else {
            run {
                when (position) {
                    0 -> {
                        itemId = R.id.nav_effects_nav
                    }

                    1 -> {
                        itemId = R.id.nav_font_nav
                    }

                    2 -> {
                        itemId = R.id.nav_thumbnail_nav
                    }

                    3 -> {
                        itemId = R.id.nav_background_nav
                    }

                    4 -> {
                        itemId = R.id.nav_emoji_nav
                    }

                    else -> {
                        itemId = R.id.nav_effects_nav
                    }
                }

            }
        }
        // Selecting and enabling the chip here keeps the bar in step, whether the page changed by
        // swipe or by code.
        this.chipNavigation.setItemSelected(itemId, true, true)
        this.chipNavigation.setItemEnabled(itemId, true)
    }

    /**
     * Reveals the preview without rebuilding the effect view, clears the "preview_color_change"
     * flag and any tint left by applyPreviewColor, then loads imageUrl into previewImage through
     * the ImageRequest library.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun loadPreviewImage(imageUrl: String) {
        // This reveals the preview like applyFont does, but does not rebuild the
        // effect view.
        if (previewLayout.visibility == View.GONE) {
            PathConfig.customized = false
            previewLayout.visibility = View.VISIBLE
            this.closeImageView.visibility = View.VISIBLE
            this.placeholderImage.visibility = View.GONE
            bottomLayout.visibility = View.VISIBLE
        }
        putBooleanPref("preview_color_change", false)
        previewImage.setColorFilter(null)
        val imageRequest = com.guardanis.imageloader.ImageRequest.create(previewImage)
        imageRequest.setTargetUrl(imageUrl)
        imageRequest.execute()

    }

    /**
     * Clears the preview icons, then loads previewUrl into every letter, dot and comma key,
     * soundIconUrl into four menu icons, and backgroundUrl0 into specialKey. backgroundImage
     * becomes the popup background and placeholderImage the strip image. Drawable.createFromPath
     * gives null for a null or unreadable path, which clears that image.
     */
    fun loadThemeImages(context: Context, previewUrl: String?, soundIconUrl: String?, backgroundUrl0: String?, backgroundImage: String?, placeholderImage: String?) {
        clearPreviewImages()
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyQ)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyW)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyE)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyR)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyT)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyY)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyU)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyI)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyO)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyP)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyA)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyS)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyD)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyF)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyG)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyH)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyJ)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyK)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyL)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyZ)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyX)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyC)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyV)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyB)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyN)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(keyM)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(dotKey)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).into(commaKey)
        ImageLoader.loadFile(soundIconUrl, Glide.with(context)).into(menuIconSound)
        ImageLoader.loadFile(soundIconUrl, Glide.with(context)).into(menuIconFont)
        ImageLoader.loadFile(soundIconUrl, Glide.with(context)).into(menuIconExtra)
        ImageLoader.loadFile(soundIconUrl, Glide.with(context)).into(menuIconSparkle)
        ImageLoader.loadFile(backgroundUrl0, Glide.with(context)).into(specialKey)
        backgroundDrawable = Drawable.createFromPath(backgroundImage)
        this.placeholderDrawable = Drawable.createFromPath(placeholderImage)
        this.backgroundImage2.background = null
        this.backgroundImage2.setImageDrawable(this.placeholderDrawable)
    }

    /**
     * Tears down in order: the screen flag, any popup still showing, Glide when finishing, the
     * sparkle loop, the animation view's sensor listener and the wake lock. The steps are wrapped
     * so that a failure does not stop super.onDestroy.
     */
    override fun onDestroy() {
        window.clearFlags(128)
        try {
            if (!isFinishing) {
                if (this.popupWindow != null && this.popupWindow!!.isShowing) {
                    this.popupWindow!!.dismiss()
                }
            }
        } catch (ignored: Exception) {
        }
        // Glide's requests for this activity are stopped only when it is finishing, not on a
        // configuration change.
        if (isFinishing) {
            try {
                Glide.with(
                    this
                ).onDestroy()
            } catch (ignored: Exception) {
            }
        }
        try {
            if (this.twinkleEffect != null) {
                this.twinkleEffect!!.active = false
            }
            if (this.simAnimView != null) {
                System.gc()
                val simAnimView = this.simAnimView
                // Unregisters the animation view from the sensor manager before removing its
                // children.
                simAnimView!!.sensorManager.unregisterListener(this.simAnimView)
                this.simAnimView!!.removeAllViews()
            }
            // onPause may already have released the lock. release() on a lock that is not held
            // throws, and the surrounding catch absorbs it.
            if (this.wakeLock != null) {
                this.wakeLock!!.release()
            }
        } catch (ignored: Exception) {
        }
        // Restores the app-open ad flag from "isLoadOnResumeAppOpen", which is true when absent.
        AdFlags.loadOnResume = prefs.getBoolean("isLoadOnResumeAppOpen", true)
        super.onDestroy()
    }

    /**
     * Writes through the companion editor and commits synchronously, so readers see the value at
     * once. onCreate must have set editor before the first call.
     */
    fun putStringPref(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }
    /**
     * Page titles for edit mode; getPageTitle looks them up by position.
     */
    var effectTabNames = arrayOf("EFFECT", "FONT STYLE", "SOUND", "SPARKLE")

    // Labels of the preview keyboard's keys, in layout order
    lateinit var keyLabel1: TextView
    lateinit var keyLabel2: TextView
    lateinit var keyLabel3: TextView
    lateinit var keyLabel4: TextView
    lateinit var keyLabel5: TextView
    lateinit var keyLabel6: TextView
    lateinit var keyLabel7: TextView
    lateinit var keyLabel8: TextView
    lateinit var keyLabel9: TextView
    lateinit var keyLabel10: TextView
    lateinit var keyLabel11: TextView
    lateinit var keyLabel12: TextView
    lateinit var keyLabel13: TextView
    lateinit var keyLabel14: TextView
    lateinit var keyLabel15: TextView
    lateinit var keyLabel16: TextView
    lateinit var keyLabel17: TextView
    lateinit var keyLabel18: TextView
    lateinit var keyLabel19: TextView
    lateinit var keyLabel20: TextView
    lateinit var keyLabel21: TextView
    lateinit var keyLabel22: TextView
    lateinit var keyLabel23: TextView
    lateinit var keyLabel24: TextView
    lateinit var keyLabel25: TextView
    lateinit var keyLabel26: TextView
    lateinit var spaceKeyLabel: TextView

    /**
     * Current animation view, set by onCreate or showSimAnim. onDestroy unregisters it from the
     * sensor manager.
     */
    @JvmField
    var simAnimView: MySimAnimView? = null
    lateinit var screenDisplay: Display
    lateinit var windowManagerService: WindowManager
    var bitmapOne: Bitmap? = null
    var bitmapThree: Bitmap? = null
    var bitmapFive: Bitmap? = null
    lateinit var overlayContainer: RelativeLayout
    var itemNames: Array<String>? = null
    lateinit var extraImageView: ImageView

    /**
     * Sizes the preview from dim_290 plus AppSettings' screenHeightFraction. The preview gets that
     * height, each of the four rows a quarter and each key image a fifth, drawn with FIT_XY. For
     * example, a total of 900 px gives rows of 225 px and keys of 180 px.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun updateLayoutSizes() {
        val extraHeight = AppSettings.instance.screenHeightFraction
        val totalHeight = (getResources().getDimension(R.dimen.dim_290) + extraHeight).toInt()
        if (previewLayout.getVisibility() == View.GONE) {
            PathConfig.customized = false
            previewLayout.setVisibility(View.VISIBLE)
            closeImageView.setVisibility(View.VISIBLE)
            placeholderImage.setVisibility(View.GONE)
            // The options bar is shown only when storage is ready.
            if (PathConfig.storageReady) {
                bottomLayout.setVisibility(View.VISIBLE)
            } else {
                bottomLayout.setVisibility(View.GONE)
            }
        }
        // The width wraps its content; the height is the computed total.
        previewLayout.setLayoutParams(LinearLayout.LayoutParams(-2, totalHeight))
        val rowHeight = totalHeight / 4
        val row1 = findViewById<LinearLayout>(R.id.llkeyboard1)
        val layoutParams1 = row1.getLayoutParams()
        layoutParams1.height = rowHeight
        row1.setLayoutParams(layoutParams1)
        val row2 = findViewById<LinearLayout>(R.id.llkeyboard2)
        val layoutParams2 = row2.getLayoutParams()
        layoutParams2.height = rowHeight
        row2.setLayoutParams(layoutParams2)
        val row3 = findViewById<LinearLayout>(R.id.llkeyboard3)
        val layoutParams3 = row3.getLayoutParams()
        layoutParams3.height = rowHeight
        row3.setLayoutParams(layoutParams3)
        val row4 = findViewById<LinearLayout>(R.id.llkeyboard4)
        val layoutParams4 = row4.getLayoutParams()
        layoutParams4.height = rowHeight
        row4.setLayoutParams(layoutParams4)
        val keyHeight = totalHeight / 5
        // requestLayout only schedules a pass, so the height set on the next line is used in it.
        keyImage1.requestLayout()
        keyImage1.getLayoutParams().height = keyHeight
        keyImage1.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel1.setGravity(Gravity.CENTER)
        keyImage2.requestLayout()
        keyImage2.getLayoutParams().height = keyHeight
        keyImage2.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel2.setGravity(Gravity.CENTER)
        keyImage3.requestLayout()
        keyImage3.getLayoutParams().height = keyHeight
        keyImage3.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel3.setGravity(Gravity.CENTER)
        keyImage4.requestLayout()
        keyImage4.getLayoutParams().height = keyHeight
        keyImage4.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel4.setGravity(Gravity.CENTER)
        keyImage5.requestLayout()
        keyImage5.getLayoutParams().height = keyHeight
        keyImage5.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel5.setGravity(Gravity.CENTER)
        keyImage6.requestLayout()
        keyImage6.getLayoutParams().height = keyHeight
        keyImage6.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel6.setGravity(Gravity.CENTER)
        keyImage7.requestLayout()
        keyImage7.getLayoutParams().height = keyHeight
        keyImage7.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel7.setGravity(Gravity.CENTER)
        keyImage8.requestLayout()
        keyImage8.getLayoutParams().height = keyHeight
        keyImage8.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel8.setGravity(Gravity.CENTER)
        keyImage9.requestLayout()
        keyImage9.getLayoutParams().height = keyHeight
        keyImage9.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel9.setGravity(Gravity.CENTER)
        keyImage10.requestLayout()
        keyImage10.getLayoutParams().height = keyHeight
        keyImage10.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel10.setGravity(Gravity.CENTER)
        // hintImage, iconImageView, effectImage and backgroundImage3 fill key slots 11, 19, 22 and
        // 23. setDrawables and setAlphaAll use the same substitution.
        hintImage.requestLayout()
        hintImage.getLayoutParams().height = keyHeight
        hintImage.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel11.setGravity(Gravity.CENTER)
        keyImage12.requestLayout()
        keyImage12.getLayoutParams().height = keyHeight
        keyImage12.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel12.setGravity(Gravity.CENTER)
        keyImage13.requestLayout()
        keyImage13.getLayoutParams().height = keyHeight
        keyImage13.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel13.setGravity(Gravity.CENTER)
        keyImage14.requestLayout()
        keyImage14.getLayoutParams().height = keyHeight
        keyImage14.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel14.setGravity(Gravity.CENTER)
        keyImage15.requestLayout()
        keyImage15.getLayoutParams().height = keyHeight
        keyImage15.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel15.setGravity(Gravity.CENTER)
        keyImage16.requestLayout()
        keyImage16.getLayoutParams().height = keyHeight
        keyImage16.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel16.setGravity(Gravity.CENTER)
        keyImage17.requestLayout()
        keyImage17.getLayoutParams().height = keyHeight
        keyImage17.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel17.setGravity(Gravity.CENTER)
        keyImage18.requestLayout()
        keyImage18.getLayoutParams().height = keyHeight
        keyImage18.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel18.setGravity(Gravity.CENTER)
        iconImageView.requestLayout()
        iconImageView.getLayoutParams().height = keyHeight
        iconImageView.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel19.setGravity(Gravity.CENTER)
        keyImage20.requestLayout()
        keyImage20.getLayoutParams().height = keyHeight
        keyImage20.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel20.setGravity(Gravity.CENTER)
        keyImage21.requestLayout()
        keyImage21.getLayoutParams().height = keyHeight
        keyImage21.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel21.setGravity(Gravity.CENTER)
        effectImage.requestLayout()
        effectImage.getLayoutParams().height = keyHeight
        effectImage.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel22.setGravity(Gravity.CENTER)
        backgroundImage3.requestLayout()
        backgroundImage3.getLayoutParams().height = keyHeight
        backgroundImage3.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel23.setGravity(Gravity.CENTER)
        keyImage24.requestLayout()
        keyImage24.getLayoutParams().height = keyHeight
        keyImage24.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel24.setGravity(Gravity.CENTER)
        keyImage25.requestLayout()
        keyImage25.getLayoutParams().height = keyHeight
        keyImage25.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel25.setGravity(Gravity.CENTER)
        keyImage26.requestLayout()
        keyImage26.getLayoutParams().height = keyHeight
        keyImage26.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel26.setGravity(Gravity.CENTER)
        menuIconFont.requestLayout()
        menuIconFont.getLayoutParams().height = keyHeight
        menuIconFont.setScaleType(ImageView.ScaleType.FIT_XY)
        menuIconSound.requestLayout()
        menuIconSound.getLayoutParams().height = keyHeight
        menuIconSound.setScaleType(ImageView.ScaleType.FIT_XY)
        menuIconEffect.requestLayout()
        menuIconEffect.getLayoutParams().height = keyHeight
        menuIconEffect.setScaleType(ImageView.ScaleType.FIT_XY)
        menuIconSparkle.requestLayout()
        menuIconSparkle.getLayoutParams().height = keyHeight
        menuIconSparkle.setScaleType(ImageView.ScaleType.FIT_XY)
        spaceKeyLabel.setGravity(Gravity.CENTER)
        spaceKeyImage.requestLayout()
        spaceKeyImage.getLayoutParams().height = keyHeight
        spaceKeyImage.setScaleType(ImageView.ScaleType.FIT_XY)
        keyImage27.requestLayout()
        keyImage27.getLayoutParams().height = keyHeight
        keyImage27.setScaleType(ImageView.ScaleType.FIT_XY)
        functionKeyImage.requestLayout()
        functionKeyImage.getLayoutParams().height = keyHeight
        functionKeyImage.setScaleType(ImageView.ScaleType.FIT_XY)
    }

    /**
     * Sets the label text size to AppSettings.keyHeight minus 4.5 dp in pixels, saves it as
     * "key_size", and applies it to all 26 key labels. For example, keyHeight 40 and a margin that
     * dpToPx returns as 13 give 27. setTextSize(float) reads the number as sp.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun updateTextSizes() {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
             previewLayout.setVisibility(View.VISIBLE)
            closeImageView.setVisibility(View.VISIBLE)
            placeholderImage.setVisibility(View.GONE)
            if ( PathConfig.storageReady) {
                bottomLayout.setVisibility(View.VISIBLE)
            } else {
                bottomLayout.setVisibility(View.GONE)
            }
        }
        val keyHeight = AppSettings.instance.keyHeight - ThemeUtils.dpToPx(this.getApplicationContext(), 4.5f)
        // Uses a new editor from prefs rather than the shared one, and commits only this key.
        prefs.edit().putInt("key_size", keyHeight).commit()
        keyLabel1.setTextSize(keyHeight.toFloat())
        keyLabel2.setTextSize(keyHeight.toFloat())
        keyLabel3.setTextSize(keyHeight.toFloat())
        keyLabel4.setTextSize(keyHeight.toFloat())
        keyLabel5.setTextSize(keyHeight.toFloat())
        keyLabel6.setTextSize(keyHeight.toFloat())
        keyLabel7.setTextSize(keyHeight.toFloat())
        keyLabel8.setTextSize(keyHeight.toFloat())
        keyLabel9.setTextSize(keyHeight.toFloat())
        keyLabel10.setTextSize(keyHeight.toFloat())
        keyLabel11.setTextSize(keyHeight.toFloat())
        keyLabel12.setTextSize(keyHeight.toFloat())
        keyLabel13.setTextSize(keyHeight.toFloat())
        keyLabel14.setTextSize(keyHeight.toFloat())
        keyLabel15.setTextSize(keyHeight.toFloat())
        keyLabel16.setTextSize(keyHeight.toFloat())
        keyLabel17.setTextSize(keyHeight.toFloat())
        keyLabel18.setTextSize(keyHeight.toFloat())
        keyLabel19.setTextSize(keyHeight.toFloat())
        keyLabel20.setTextSize(keyHeight.toFloat())
        keyLabel21.setTextSize(keyHeight.toFloat())
        keyLabel22.setTextSize(keyHeight.toFloat())
        keyLabel23.setTextSize(keyHeight.toFloat())
        keyLabel24.setTextSize(keyHeight.toFloat())
        keyLabel25.setTextSize(keyHeight.toFloat())
        keyLabel26.setTextSize(keyHeight.toFloat())
    }
    /**
     * Reveals the preview if needed, then replaces the animation in animContainer with a new
     * MySimAnimView for the path; an empty path clears the container. A null path throws from !!.
     * The alpha starts at keyboardHighlight as a float.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun showSimAnim(str: String?) {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
             previewLayout.setVisibility(View.VISIBLE)
             closeImageView.setVisibility(View.VISIBLE)
             placeholderImage.setVisibility(View.GONE)
             bottomLayout.setVisibility(View.VISIBLE)
        }
        if (str!! != "") {
            animContainer.removeAllViews()
            this.simAnimView = MySimAnimView(getApplicationContext(), this.sensorManager, this.screenDisplay, this.appWindowManager, str)
            this.simAnimView!!.setAlpha(KeyboardImageHelper.keyboardHighlight.toFloat())
            val anim_par: ViewGroup.LayoutParams = RelativeLayout.LayoutParams(-1, -1)
            this.simAnimView!!.setLayoutParams(anim_par)
            this.simAnimView!!.setBackgroundResource(android.R.color.transparent)
            if (animContainer.getChildCount() == 0) {
                animContainer.removeAllViews()
                animContainer.addView( this.simAnimView)
            }
            this.simAnimView!!.start()
            return
        }
        animContainer.removeAllViews()
    }
    /**
     * Reveals the preview, clears any tint and background, then shows the bitmap after a 100 ms
     * post. A null bitmap paints opaque black instead (-16777216 is 0xFF000000). The bitmap,
     * including null, is stored in croppedBitmap for applyPreviewColor.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun setKeyboardBackground(bitmap: Bitmap?) {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
             previewLayout.setVisibility(View.VISIBLE)
             closeImageView.setVisibility(View.VISIBLE)
             placeholderImage.setVisibility(View.GONE)
             bottomLayout.setVisibility(View.VISIBLE)
        }
        putBooleanPref("preview_color_change", false)
        Log.w("msg", "setKeyboardBackgrounds==")
        previewImage.setColorFilter(null)
        try {
            previewImage.setBackground(null)
        } catch (e: Exception) {
        }
        run loaded@{
            if (bitmap != null) {
                try {
                    // The post cannot fail for a given bitmap, so the labelled return skips the
                    // black background whenever a bitmap is passed.
                    Handler().postDelayed({ previewImage.setImageBitmap(bitmap) } , 100)
                    Log.w("msg", "bg_temp==" + bitmap)
                    return@loaded
                } catch (e: Exception) {
                } catch (e: OutOfMemoryError) {
                }
            }
            previewImage.setBackgroundColor(-16777216)
        }

        croppedBitmap = bitmap
    }

    /**
     * Reveals the preview if needed, then starts snowLayout with the decoded image and shows it;
     * an empty path stops and hides it. A null path throws from !!.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun showSnowImage(str: String?) {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
             previewLayout.setVisibility(View.VISIBLE)
             closeImageView.setVisibility(View.VISIBLE)
             placeholderImage.setVisibility(View.GONE)
             bottomLayout.setVisibility(View.VISIBLE)
        }
        if (str!! != "") {
            // The file is decoded on each call. A missing file hands a null bitmap to snowLayout,
            // which is still started and shown.
            snowLayout.setImageBitmap(BitmapFactory.decodeFile(str, BitmapFactory.Options()))
            snowLayout.start()
            snowLayout.setVisibility(View.VISIBLE)
            return
        }
        snowLayout.stop()
        snowLayout.setVisibility(View.GONE)
    }
    /**
     * Reveals the preview and applies color i to the labels. "ColorCode" stores the color, and
     * setting "color_select" true tells ApplyThemeTask to write it as keyboardColor; -1, for
     * example, becomes "#FFFFFF".
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun selectColor(i: Int) {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
             previewLayout.setVisibility(View.VISIBLE)
             closeImageView.setVisibility(View.VISIBLE)
             placeholderImage.setVisibility(View.GONE)

            if ( PathConfig.storageReady) {
                bottomLayout.setVisibility(View.VISIBLE)
            } else {
                bottomLayout.setVisibility(View.GONE)
            }
        }
        this.choiceIndex = i
        setLabelColor(choiceIndex)
        putIntPref("ColorCode", i)
        putBooleanPref("color_select", true)
    }

    /**
     * Stores the menu color and its flag, committed at once, then tints four toolbar views with
     * SRC_IN, which keeps each icon's shape and replaces its colors.
     */
    fun setMenuColor(i: Int) {
        Log.w("msg", "setMenu_Color==")
        prefsEditor.putBoolean("menu_color_check", true)
        prefsEditor.putInt("menu_color_final_tmp", i)
        prefsEditor.commit()
        backgroundImage.setColorFilter(PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN))
        tintedMenuIcon1.setColorFilter(PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN))
        tintedMenuIcon2.setColorFilter(PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN))
        gifBackgroundImage.setColorFilter(PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN))
    }
    /**
     * Clears the preview icons, then gives drawable to every key slot and menuIconEffect,
     * drawable2 to three menu icons and functionKeyImage, and drawable3 to the space key.
     */
    fun setDrawables(drawable: NinePatchDrawable?, drawable2: NinePatchDrawable?, drawable3: NinePatchDrawable?) {
        clearPreviewImages()
        keyImage1.setImageDrawable(drawable)
        keyImage2.setImageDrawable(drawable)
        keyImage3.setImageDrawable(drawable)
        keyImage4.setImageDrawable(drawable)
        keyImage5.setImageDrawable(drawable)
        keyImage6.setImageDrawable(drawable)
        keyImage7.setImageDrawable(drawable)
        keyImage8.setImageDrawable(drawable)
        keyImage9.setImageDrawable(drawable)
        keyImage10.setImageDrawable(drawable)
        hintImage.setImageDrawable(drawable)
        keyImage12.setImageDrawable(drawable)
        keyImage13.setImageDrawable(drawable)
        keyImage14.setImageDrawable(drawable)
        keyImage15.setImageDrawable(drawable)
        keyImage16.setImageDrawable(drawable)
        keyImage17.setImageDrawable(drawable)
        keyImage18.setImageDrawable(drawable)
        iconImageView.setImageDrawable(drawable)
        keyImage20.setImageDrawable(drawable)
        keyImage21.setImageDrawable(drawable)
        effectImage.setImageDrawable(drawable)
        backgroundImage3.setImageDrawable(drawable)
        keyImage24.setImageDrawable(drawable)
        keyImage25.setImageDrawable(drawable)
        keyImage26.setImageDrawable(drawable)
        menuIconEffect.setImageDrawable(drawable)
        keyImage27.setImageDrawable(drawable)

        menuIconFont.setImageDrawable(drawable2)
        menuIconSound.setImageDrawable(drawable2)
        menuIconSparkle.setImageDrawable(drawable2)
        functionKeyImage.setImageDrawable(drawable2)

        spaceKeyImage.setImageDrawable(drawable3)
    }

    /**
     * Shows the pressed normal-key image. It uses bitmapTwo for "online" themes or a new theme
     * with no bgNameTmp, fallingPatch for a .9.png path, and Glide loading the file otherwise.
     * Errors, such as a null path for other origins, leave the view cleared.
     */
    fun loadPreviewImage(imageView: ImageView) {
        try {
            imageView.setImageBitmap(null)
            if (sourceType!!.equals("online") || (sourceType!!.equals("new") && bgNameTmp == null)) {
                imageView.setImageBitmap(bitmapTwo)
            } else if (bgNameTmp!!.endsWith(".9.png")) {
                imageView.setImageDrawable(fallingPatch)
            } else {
                Glide.with(getApplicationContext()).load(Uri.fromFile(File(bgNameTmp!!))).into(imageView)
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Rebuilds the effect view and, 500 ms later, seeds it with the density-based points from
     * DensityLayoutTask. EffectsFragment triggers this through EffectSelectListener.
     */
    fun changeEffect() {
        Log.w("msg", "changeEffect==")
        this.contentContainer.removeAllViews()
        val diyEffectView2 = DiyEffectView(this, true, getDensityQualifier(this))
        this.diyEffectView = diyEffectView2
        this.contentContainer.addView(diyEffectView2)
        // DensityLayoutTask reads diyEffectView when it runs, so if another rebuild happens within
        // the 500 ms, the newer view gets the points.
        Handler().postDelayed(DensityLayoutTask(this), 500)
    }


    /**
     * Shows the first state drawable of the edited theme's normal key background. If that
     * background is not a StateListDrawable, or create mode left editedThemeSettings unset, the
     * catch leaves the view as it was.
     */
    fun setStateDrawable(imageView: ImageView) {
        try {
            imageView.setImageDrawable((this.editedThemeSettings!!.keyBackgrounds.normal as StateListDrawable).getStateDrawable(0))
        } catch (e: Exception) {
        }
    }

    /**
     * Maps densityDpi to a folder qualifier: up to 320 gives "xhdpi", 640 or more gives "xxxhdpi",
     * and anything in between gives "xxhdpi". For example, 420 gives "xxhdpi" and 160 gives
     * "xhdpi". A failure also gives "xhdpi".
     */
    fun getDensityQualifier(activity: Activity): String {
        try {
            val displayMetrics = activity.getResources().getDisplayMetrics()
            if (displayMetrics.densityDpi <= 320) {
                return "xhdpi"
            }
            return if (displayMetrics.densityDpi >= 640) "xxxhdpi" else "xxhdpi"
        } catch (e: Exception) {
            return "xhdpi"
        }
    }

    /**
     * Reveals the preview if needed, then sets image alpha i, from 0 (transparent) to 255
     * (opaque), on every key image and menu icon.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun setAlphaAll(i: Int) {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
            previewLayout.setVisibility(View.VISIBLE)
            closeImageView.setVisibility(View.VISIBLE)
            placeholderImage.setVisibility(View.GONE)
            if ( PathConfig.storageReady) {
                bottomLayout.setVisibility(View.VISIBLE)
            } else {
                bottomLayout.setVisibility(View.GONE)
            }
        }
        keyImage1.setAlpha(i)
        keyImage2.setAlpha(i)
        keyImage3.setAlpha(i)
        keyImage4.setAlpha(i)
        keyImage5.setAlpha(i)
        keyImage6.setAlpha(i)
        keyImage7.setAlpha(i)
        keyImage8.setAlpha(i)
        keyImage9.setAlpha(i)
        keyImage10.setAlpha(i)
        hintImage.setAlpha(i)
        keyImage12.setAlpha(i)
        keyImage13.setAlpha(i)
        keyImage14.setAlpha(i)
        keyImage15.setAlpha(i)
        keyImage16.setAlpha(i)
        keyImage17.setAlpha(i)
        keyImage18.setAlpha(i)
        iconImageView.setAlpha(i)
        keyImage20.setAlpha(i)
        keyImage21.setAlpha(i)
        effectImage.setAlpha(i)
        backgroundImage3.setAlpha(i)
        keyImage24.setAlpha(i)
        keyImage25.setAlpha(i)
        keyImage26.setAlpha(i)
        menuIconFont.setAlpha(i)
        menuIconSparkle.setAlpha(i)
        spaceKeyImage.setAlpha(i)
        keyImage27.setAlpha(i)
        menuIconEffect.setAlpha(i)
        functionKeyImage.setAlpha(i)
        menuIconSound.setAlpha(i)
    }
    lateinit var labelOne: TextView
    lateinit var labelTwo: TextView
    lateinit var labelThree: TextView
    lateinit var labelFour: TextView
    lateinit var labelFive: TextView
    lateinit var labelSix: TextView
    lateinit var labelSeven: TextView
    lateinit var labelEight: TextView
    lateinit var labelNine: TextView
    lateinit var labelTen: TextView
    lateinit var labelEleven: TextView
    lateinit var labelTwelve: TextView
    lateinit var labelThirteen: TextView
    lateinit var labelFourteen: TextView
    lateinit var labelFifteen: TextView
    @JvmField
    var diyCacheDir: File? = null
    lateinit var labelSixteen: TextView
    lateinit var labelSeventeen: TextView
    lateinit var labelEighteen: TextView
    var isEffectVisible: kotlin.Boolean = false
    lateinit var labelNineteen: TextView
    var selectedPosition: kotlin.Int = 0
    lateinit var labelTwenty: TextView
    lateinit var labelTwentyOne: TextView
    lateinit var labelTwentyTwo: TextView
    lateinit var labelTwentyThree: TextView
    var popupContainer: LinearLayout? = null
    var popupText: TextView? = null
    var animationPatchD: NinePatchDrawable? = null
    lateinit var labelTwentySeven: TextView
    lateinit var labelTwentyEight: TextView
    lateinit var labelTwentyNine: TextView

    /**
     * Restores a letter key's unpressed image. It uses backgroundBitmap for "online" themes,
     * animationPatchD when backgroundPathD ends in .9.png, and otherwise Glide loads the file. A
     * null backgroundPathD for other origins throws, and the key stays cleared.
     */
    fun loadImageInto(imageView: ImageView) {
        try {
            imageView.setImageBitmap(null as Bitmap?)
            if (sourceType!!.equals("online")) {
                imageView.setImageBitmap(backgroundBitmap)
            } else if (backgroundPathD!!.endsWith(".9.png")) {
                imageView.setImageDrawable(animationPatchD as Drawable?)
            } else {
                Glide.with(applicationContext).load(
                    Uri.fromFile(File(backgroundPathD))
                ).into(imageView)
            }
        } catch (unused: Exception) {
        }
    }

    /**
     * Copies the icons folder and each density folder found in the default DIY folder into
     * diyCacheDir. The folder names are appended to getDiyDefaultFolder() without a separator, so
     * that value must end with one. The first exception stops the remaining copies.
     */
    fun copyIconFolders() {
        try {
            if (File(PathConfig.getDiyDefaultFolder() + "icons").exists()) {
                val file = File(PathConfig.getDiyDefaultFolder() + "icons")
                copyDirectory(file, File(diyCacheDir, file.name))
            }
            if (File(PathConfig.getDiyDefaultFolder() + "drawable-hdpi").exists()) {
                val file = File(PathConfig.getDiyDefaultFolder() + "drawable-hdpi")
                copyDirectory(file, File(diyCacheDir, file.name))
            }
            if (File(PathConfig.getDiyDefaultFolder() + "drawable-mdpi").exists()) {
                val file = File(PathConfig.getDiyDefaultFolder() + "drawable-mdpi")
                copyDirectory(file, File(diyCacheDir, file.name))
            }
            if (File(PathConfig.getDiyDefaultFolder() + "drawable-xhdpi").exists()) {
                val file = File(PathConfig.getDiyDefaultFolder() + "drawable-xhdpi")
                copyDirectory(file, File(diyCacheDir, file.name))
            }
            if (File(PathConfig.getDiyDefaultFolder() + "drawable-xxhdpi").exists()) {
                val file = File(PathConfig.getDiyDefaultFolder() + "drawable-xxhdpi")
                copyDirectory(file, File(diyCacheDir, file.name))
            }
            if (File(PathConfig.getDiyDefaultFolder() + "drawable-xxxhdpi").exists()) {
                val file = File(PathConfig.getDiyDefaultFolder() + "drawable-xxxhdpi")
                copyDirectory(file, File(diyCacheDir, file.name))
            }
        } catch (unused: Exception) {
        }
    }

    /**
     * Shows the edited theme's keyBackgrounds.normal; fails silently when no theme is loaded.
     */
    fun setDefaultDrawable(imageView: ImageView) {
        try {
            imageView.setImageDrawable(editedThemeSettings!!.keyBackgrounds.normal)
        } catch (unused: Exception) {
        }
    }

    // Applies one color to all toolbar labels and icons.
    fun setLabelColor(color: kotlin.Int) {
        // Text labels take the color directly. The four corner icons get it as a color filter,
        // which ImageView applies in SRC_ATOP mode, so their shapes are filled with the color.
        labelThirteen.setTextColor(color)
        labelNineteen.setTextColor(color)
        labelOne.setTextColor(color)
        labelFourteen.setTextColor(color)
        labelSixteen.setTextColor(color)
        labelTwentyOne.setTextColor(color)
        labelSeventeen.setTextColor(color)
        labelFive.setTextColor(color)
        labelEleven.setTextColor(color)
        labelTwelve.setTextColor(color)
        labelTextView.setTextColor(color)
        labelFifteen.setTextColor(color)
        labelTwentyNine.setTextColor(color)
        labelTwo.setTextColor(color)
        labelThree.setTextColor(color)
        labelFour.setTextColor(color)
        labelSix.setTextColor(color)
        labelSeven.setTextColor(color)
        labelEight.setTextColor(color)
        labelTwentyTwo.setTextColor(color)
        labelTwenty.setTextColor(color)
        labelTwentyEight.setTextColor(color)
        labelEighteen.setTextColor(color)
        labelTwentySeven.setTextColor(color)
        labelTen.setTextColor(color)
        labelNine.setTextColor(color)
        labelTwentyThree.setTextColor(color)
        cancelText.setTextColor(color)
        effectLabel.setTextColor(color)
        iconBottomLeft.setColorFilter(color)
        iconBottomRight.setColorFilter(color)
        iconTopLeft.setColorFilter(color)
        iconTopRight.setColorFilter(color)
    }

    /**
     * Sets the typeface on the same labels that setLabelColor colors, except cancelText and
     * effectLabel.
     */
    fun setLabelTypeface(typeface: Typeface?) {
        labelThirteen.setTypeface(typeface)
        labelNineteen.setTypeface(typeface)
        labelOne.setTypeface(typeface)
        labelFourteen.setTypeface(typeface)
        labelSixteen.setTypeface(typeface)
        labelTwentyOne.setTypeface(typeface)
        labelSeventeen.setTypeface(typeface)
        labelFive.setTypeface(typeface)
        labelEleven.setTypeface(typeface)
        labelTwelve.setTypeface(typeface)
        labelTextView.setTypeface(typeface)
        labelFifteen.setTypeface(typeface)
        labelTwentyNine.setTypeface(typeface)
        labelTwo.setTypeface(typeface)
        labelThree.setTypeface(typeface)
        labelFour.setTypeface(typeface)
        labelSix.setTypeface(typeface)
        labelSeven.setTypeface(typeface)
        labelEight.setTypeface(typeface)
        labelTwentyTwo.setTypeface(typeface)
        labelTwenty.setTypeface(typeface)
        labelTwentyEight.setTypeface(typeface)
        labelEighteen.setTypeface(typeface)
        labelTwentySeven.setTypeface(typeface)
        labelTen.setTypeface(typeface)
        labelNine.setTypeface(typeface)
    }

    // Builds the theme descriptor and marks the DIY theme as the selected online theme.
    fun createJsonFromName(collectionName: kotlin.String?): kotlin.String? {
        try {
            val json1: JSONObject = JSONObject()
            // The id is the text after the last space, for example "4" for "My Theme 4"; with no
            // space it is the whole name. A null name throws from !!, and only a JSONException
            // catch surrounds it, so the exception propagates.
            json1.put("id", collectionName!!.substring(collectionName.lastIndexOf(" ") + 1))
            json1.put("name", collectionName)
            json1.put("pkg_name", getPackageName())
            // "is_live" is the string "true" when the saved config's format ends with .gif.
            val ext: kotlin.String = if (KeyboardImageHelper.imageListener.format.endsWith(".gif")) "true" else "false"
            json1.put("is_live", ext)
            json1.put("preview", "DiyResize.jpg")
            val folderName: kotlin.String = getPackageName()
            // Records the theme as "<package>.<name>" and flags it as the selected online DIY
            // background. The commit completes before the JSON is returned.
            prefsEditor!!.putString("folderName", "$folderName.$collectionName")
            prefsEditor!!.putBoolean("onlineThemeSelected", true)
            prefsEditor!!.putBoolean("diy_bg", true)
            prefsEditor!!.commit()
            return json1.toString()
        } catch (err: JSONException) {
            return null
        }
    }

    /**
     * Serializes diyTheme under the resources.json key names. All five label-color keys take
     * normalKeyLabelColor, swipe_color takes hintColor, and isEdited is always true. Returns null
     * when JSONObject rejects a value.
     */
    fun createJsonFile(): kotlin.String? {
        try {
            val jSONObject: JSONObject = JSONObject()
            jSONObject.put("background", diyTheme!!.background)
            jSONObject.put("font_file", diyTheme!!.fontFile)
            jSONObject.put("top_menu", diyTheme!!.topMenu)
            jSONObject.put("top_emoji", diyTheme!!.topEmoji)
            jSONObject.put("top_voice", diyTheme!!.topVoice)
            jSONObject.put("top_menu_right", diyTheme!!.topMenuRight)
            jSONObject.put("top_menu_right_clean", diyTheme!!.topMenuRightClean)
            jSONObject.put("top_battery", diyTheme!!.topBattery)
            jSONObject.put("top_cool", diyTheme!!.topCool)
            jSONObject.put("top_boost", diyTheme!!.topBoost)
            jSONObject.put("key_presed", diyTheme!!.keyPressed)
            jSONObject.put("key_unpresed", diyTheme!!.keyUnpressed)
            jSONObject.put("sidekey_presed", diyTheme!!.sideKeyPressed)
            jSONObject.put("sidekey_unpresed", diyTheme!!.sideKeyUnpressed)
            jSONObject.put("spacekey_presed", diyTheme!!.spaceKeyPressed)
            jSONObject.put("spacekey_unpresed", diyTheme!!.spaceKeyUnpressed)
            jSONObject.put("sym_delete", diyTheme!!.symDelete)
            jSONObject.put("sym_done", diyTheme!!.symDone)
            jSONObject.put("sym_enter", diyTheme!!.symEnter)
            jSONObject.put("sym_go", diyTheme!!.symGo)
            jSONObject.put("sym_next", diyTheme!!.symNext)
            jSONObject.put("sym_search", diyTheme!!.symSearch)
            jSONObject.put("sym_send", diyTheme!!.symSend)
            jSONObject.put("sym_shift_def", diyTheme!!.symShiftDef)
            jSONObject.put("sym_shift_locked", diyTheme!!.symShiftLocked)
            jSONObject.put("sym_shift_pressed", diyTheme!!.symShiftPressed)
            jSONObject.put("sym_space", diyTheme!!.symSpace)
            jSONObject.put("top_bg", diyTheme!!.topBg)
            jSONObject.put("popup_bg", diyTheme!!.popupBg)
            jSONObject.put("space_long_press_bg", diyTheme!!.spaceLongPressBg)
            jSONObject.put("normal_key_label_color", diyTheme!!.normalKeyLabelColor)
            jSONObject.put("function_key_label_color", diyTheme!!.normalKeyLabelColor)
            jSONObject.put("space_key_label_color", diyTheme!!.normalKeyLabelColor)
            jSONObject.put("big_normal_key_label_color", diyTheme!!.normalKeyLabelColor)
            jSONObject.put("big_no_preview_key_label_color", diyTheme!!.normalKeyLabelColor)
            jSONObject.put("topmenu_color", diyTheme!!.topmenuColor)
            jSONObject.put("hint_color", diyTheme!!.hintColor)
            jSONObject.put("popup_text_color", diyTheme!!.popupTextColor)
            jSONObject.put("swipe_color", diyTheme!!.hintColor)
            jSONObject.put("opt_ram", diyTheme!!.optRam)
            jSONObject.put("opt_cancel_press", diyTheme!!.optCancelPress)
            jSONObject.put("opt_cancel_up", diyTheme!!.optCancelUp)
            jSONObject.put("opt_fix_press", diyTheme!!.optFixPress)
            jSONObject.put("opt_fix_up", diyTheme!!.optFixUp)
            jSONObject.put("opt_bg_img", diyTheme!!.optBgImg)
            jSONObject.put("opt_bg_color", diyTheme!!.optBgColor)
            jSONObject.put("opt_status_color", diyTheme!!.optStatusColor)
            jSONObject.put("opt_percent_color", diyTheme!!.optPercentColor)
            jSONObject.put("opt_full_color", diyTheme!!.optFullColor)
            jSONObject.put("opt_fill_color", diyTheme!!.optFillColor)
            jSONObject.put("opt_unfill_color", diyTheme!!.optUnfillColor)
            jSONObject.put("isBgColorApply", diyTheme!!.isBgColorApply)
            jSONObject.put("bg_color", diyTheme!!.bgColor)
            jSONObject.put("isMenuColorApply", diyTheme!!.isMenuColorApply)
            jSONObject.put("is_text_shadow", diyTheme!!.isTextShadow)
            jSONObject.put("text_shadow_value", diyTheme!!.textShadowValue)
            jSONObject.put("KeyTrans", diyTheme!!.keyTrans)
            jSONObject.put("TopTrans", diyTheme!!.topTrans)
            jSONObject.put("SparkleTrans", diyTheme!!.sparkleTrans)
            jSONObject.put("AnimationTrans", diyTheme!!.animationTrans)
            jSONObject.put("FallingTrans", diyTheme!!.fallingTrans)
            jSONObject.put("is_effect_on", diyTheme!!.isEffectOn)
            jSONObject.put("effect_path", diyTheme!!.effectPath)
            jSONObject.put("selectedSountID", diyTheme!!.selectedSoundId)
            jSONObject.put("sparkle_path", diyTheme!!.sparklePath)
            jSONObject.put("animation_path", diyTheme!!.animationPath)
            jSONObject.put("falling_path", diyTheme!!.fallingPath)
            jSONObject.put("effect_pos", diyTheme!!.effectPos)
            jSONObject.put("suggestiontextsize", diyTheme!!.suggestionTextSize)
            jSONObject.put("textsize", diyTheme!!.textsize)
            jSONObject.put("prevEnable", diyTheme!!.prevEnable)
            jSONObject.put("keyboardHeight", diyTheme!!.keyboardHeight)
            jSONObject.put("package_name", diyTheme!!.packageName)
            jSONObject.put("isEdited", true)
            jSONObject.put("isRgbEditable", diyTheme!!.rgbEditable)
            jSONObject.put("ledType", diyTheme!!.ledType)
            jSONObject.put("ledMode", diyTheme!!.ledMode)
            jSONObject.put("ledSpeed", diyTheme!!.ledSpeed)
            jSONObject.put("ledColorRange", diyTheme!!.ledColorRange)
            jSONObject.put("ledAngle", diyTheme!!.ledAngle)

            // Joins rgbColors with commas and cuts the trailing one, so [1, 2, 3] gives "1,2,3".
            // It needs at least one entry; with none, substring(0, -1) throws
            // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
            var str2: kotlin.String? = ""
            for (i in diyTheme!!.rgbColors) {
                str2 = str2 + i + ","
            }
            jSONObject.put("rgbColors", str2!!.substring(0, str2.lastIndexOf(',')))
            return jSONObject.toString()
        } catch (e: JSONException) {
            Log.w("msg", "Error in createJsonFile== " + e.message)
            return null
        }
    }

    /**
     * Builds resources.json for a new theme: fixed file names for every image, and the remaining
     * values from KeyboardImageHelper.imageListener, the AppConfig stored by SaveDiyThemeTask. The
     * background is DiyPreview.gif when that config's format ends with .gif, otherwise
     * DiyPreview.jpg. The LED settings get fixed defaults.
     */
    fun createPresetJson(): kotlin.String? {
        try {
            val jSONObject: JSONObject = JSONObject()
            jSONObject.put(
                "background",
                if (KeyboardImageHelper.imageListener.format.endsWith(".gif")) "DiyPreview.gif" else "DiyPreview.jpg"
            )
            val fontPath: kotlin.String = KeyboardImageHelper.imageListener.path
            // Keeps only the file name: "/fonts/a.ttf" gives "a.ttf", and a path without '/' is
            // kept whole.
            jSONObject.put("font_file", fontPath.substring(fontPath.lastIndexOf('/') + 1))
            jSONObject.put("top_menu", "top_menu.png")
            jSONObject.put("top_emoji", "top_emoji.png")
            jSONObject.put("top_voice", "top_voice.png")
            jSONObject.put("top_menu_right", "top_menu_right.png")
            jSONObject.put("top_menu_right_clean", "top_menu_right_clean.png")
            jSONObject.put("top_battery", "top_battery.png")
            jSONObject.put("top_cool", "top_cool.png")
            jSONObject.put("top_boost", "top_boost.png")
            jSONObject.put("key_presed", "key_presed.9.png")
            jSONObject.put("key_unpresed", "key_unpresed.9.png")
            jSONObject.put("sidekey_presed", "sidekey_presed.9.png")
            jSONObject.put("sidekey_unpresed", "sidekey_unpresed.9.png")
            jSONObject.put("spacekey_presed", "spacekey_presed.9.png")
            jSONObject.put("spacekey_unpresed", "spacekey_unpresed.9.png")
            jSONObject.put("sym_delete", "sym_delete.png")
            jSONObject.put("sym_done", "sym_done.png")
            jSONObject.put("sym_enter", "sym_enter.png")
            jSONObject.put("sym_go", "sym_go.png")
            jSONObject.put("sym_next", "sym_next.png")
            jSONObject.put("sym_search", "sym_search.png")
            jSONObject.put("sym_send", "sym_send.png")
            jSONObject.put("sym_shift_def", "sym_shift_def.png")
            jSONObject.put("sym_shift_locked", "sym_shift_locked.png")
            jSONObject.put("sym_shift_pressed", "sym_shift_pressed.png")
            jSONObject.put("sym_space", "sym_space.png")
            jSONObject.put("top_bg", "top_bg.9.png")
            jSONObject.put("popup_bg", "popup_bg.9.png")
            jSONObject.put("space_long_press_bg", "space_long_press_bg.9.png")
            // Colors are written as "#RRGGBB" with the alpha byte masked off: -1 gives "#FFFFFF"
            // and 0xFF102030 gives "#102030". The config's width, margin, height and spacing
            // fields supply the four colors.
            val format: kotlin.String =
                java.lang.String.format("#%06X", KeyboardImageHelper.imageListener.width and 16777215)
            jSONObject.put("normal_key_label_color", format)
            jSONObject.put("function_key_label_color", format)
            jSONObject.put("space_key_label_color", format)
            jSONObject.put("big_normal_key_label_color", format)
            jSONObject.put("big_no_preview_key_label_color", format)
            jSONObject.put(
                "topmenu_color",
                java.lang.String.format("#%06X", KeyboardImageHelper.imageListener.margin and 16777215)
            )
            val format2: kotlin.String =
                java.lang.String.format("#%06X", KeyboardImageHelper.imageListener.height and 16777215)
            jSONObject.put("hint_color", format2)
            jSONObject.put("swipe_color", format2)
            jSONObject.put(
                "popup_text_color",
                java.lang.String.format("#%06X", KeyboardImageHelper.imageListener.spacing and 16777215)
            )
            jSONObject.put("opt_ram", "opt_ram.png")
            jSONObject.put("opt_cancel_press", "opt_cancel_press.png")
            jSONObject.put("opt_cancel_up", "opt_cancel_up.png")
            jSONObject.put("opt_fix_press", "opt_fix_press.png")
            jSONObject.put("opt_fix_up", "opt_fix_up.png")
            jSONObject.put("opt_bg_img", "opt_bg.png")
            jSONObject.put("opt_bg_color", "")
            jSONObject.put("opt_status_color", "")
            jSONObject.put("opt_percent_color", "")
            jSONObject.put("opt_full_color", "")
            jSONObject.put("opt_fill_color", "")
            jSONObject.put("opt_unfill_color", "")
            jSONObject.put("isBgColorApply", KeyboardImageHelper.imageListener.enabled)
            jSONObject.put("bg_color", KeyboardImageHelper.imageListener.align)
            jSONObject.put("isMenuColorApply", KeyboardImageHelper.imageListener.visible)
            jSONObject.put("is_text_shadow", KeyboardImageHelper.imageListener.clickable)
            jSONObject.put("text_shadow_value", KeyboardImageHelper.imageListener.alpha)
            jSONObject.put("KeyTrans", KeyboardImageHelper.imageListener.padding)
            jSONObject.put("TopTrans", KeyboardImageHelper.imageListener.rows)
            jSONObject.put("SparkleTrans", KeyboardImageHelper.imageListener.min)
            jSONObject.put("AnimationTrans", KeyboardImageHelper.imageListener.lines)
            jSONObject.put("FallingTrans", KeyboardImageHelper.imageListener.columns)
            jSONObject.put("is_effect_on", KeyboardImageHelper.imageListener.focusable)
            jSONObject.put("effect_path", KeyboardImageHelper.imageListener.suffix)
            jSONObject.put("selectedSountID", KeyboardImageHelper.imageListener.hint)
            jSONObject.put("sparkle_path", KeyboardImageHelper.imageListener.label)
            jSONObject.put("animation_path", KeyboardImageHelper.imageListener.summary)
            jSONObject.put("falling_path", KeyboardImageHelper.imageListener.description)
            jSONObject.put("effect_pos", KeyboardImageHelper.imageListener.radius)
            jSONObject.put("suggestiontextsize", KeyboardImageHelper.imageListener.length)
            jSONObject.put("textsize", KeyboardImageHelper.imageListener.type)
            jSONObject.put("prevEnable", KeyboardImageHelper.imageListener.checked)
            jSONObject.put("keyboardHeight", KeyboardImageHelper.imageListener.max)
            jSONObject.put("package_name", "")
            jSONObject.put("isEdited", false)
            jSONObject.put("isRgbEditable", true)
            jSONObject.put("ledType", 0)
            jSONObject.put("ledMode", 0)
            jSONObject.put("ledSpeed", 20)
            jSONObject.put("ledColorRange", 50)
            jSONObject.put("ledAngle", 50)
            // Same comma joining as createJsonFile, with the same need for at least one index.
            var str2: kotlin.String? = ""
            for (num in KeyboardImageHelper.imageListener.indexes) {
                str2 = str2 + num + ","
            }
            jSONObject.put("rgbColors", str2!!.substring(0, str2.lastIndexOf(',')))
            return jSONObject.toString()
        } catch (e2: JSONException) {
            Log.w("msg", "Error in createJsonFile== " + e2.message)
            return null
        }
    }

    /**
     * Dismisses the key popup when it is showing and the activity is not finishing; errors are
     * ignored.
     */
    fun dismissPopup() {
        try {
            if (!isFinishing()) {
                if (popupWindow != null && popupWindow!!.isShowing()) {
                    popupWindow!!.dismiss()
                }
            }
        } catch (unused: Exception) {
        }
    }

    /**
     * Wraps the base context with ViewPump, so the Calligraphy interceptor registered by the
     * application applies to views inflated here.
     */
    public override fun attachBaseContext(context: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context))
    }

    /**
     * Writes content to dirPath/fileName, replacing any existing file, and logs any IOException. A
     * null content is written as the text "null", which is what Writer.append does with null.
     */
    fun writeTextFile(dirPath: kotlin.String?, content: kotlin.String?, fileName: kotlin.String?) {
        try {
            val fileWriter = FileWriter(File(dirPath, fileName))
            fileWriter.append(content as kotlin.CharSequence?)
            fileWriter.flush()
            fileWriter.close()
        } catch (err: IOException) {
            err.printStackTrace()
        }
    }

    /**
     * Saves AppSettings' key gap as "suggestion_size" and shows the suggestion sample at that
     * size.
     */
    @SuppressLint("WrongConstant")
    fun updateSuggestionSize() {
        val keyGap = AppSettings.getInstance().getKeyGap()
        prefs!!.edit().putInt("suggestion_size", keyGap).commit()
        previewColorText.setVisibility(View.VISIBLE)
        previewColorText.setTextSize(keyGap.toFloat())
    }

    // Picks which interstitial to show according to the configured ad rotation.
    fun rotateFancyAds() {
        // Reads "FancyThemeFull" as onCreate's preload does. Single networks are scheduled
        // directly, "ad-adx" and "both" alternate through "FancyThemeFullAds1", and "tripple"
        // cycles admob, adx, fb. "none" schedules nothing.
        if (prefs!!.getString("FancyThemeFull", "none").equals("admob")) {
            adManager!!.scheduleAdmobShow()
        } else if (prefs!!.getString("FancyThemeFull", "none").equals("fb")) {
            adManager!!.scheduleFacebookShow()
        } else if (prefs!!.getString("FancyThemeFull", "none").equals("adx")) {
            adManager!!.scheduleAdxShow()
        } else if (prefs!!.getString("FancyThemeFull", "none").equals("ad-adx")) {
            if (!AdManager.rotationFlag(prefs!!, "FancyThemeFullAds1", true)) {
                prefsEditor!!.putBoolean("FancyThemeFullAds1", true)
                adManager!!.scheduleAdxShow()
            } else {
                prefsEditor!!.putBoolean("FancyThemeFullAds1", false)
                adManager!!.scheduleAdmobShow()
            }
            prefsEditor!!.commit()
            prefsEditor!!.apply()
        } else if (prefs!!.getString("FancyThemeFull", "none").equals("both")) {
            // Here a true flag schedules AdMob and stores false, the reverse of the test in the
            // "ad-adx" branch.
            if (AdManager.rotationFlag(prefs!!, "FancyThemeFullAds1", true)) {
                prefsEditor!!.putBoolean("FancyThemeFullAds1", false)
                adManager!!.scheduleAdmobShow()
            } else {
                prefsEditor!!.putBoolean("FancyThemeFullAds1", true)
                adManager!!.scheduleFacebookShow()
            }
            prefsEditor!!.commit()
            prefsEditor!!.apply()
        } else if (prefs!!.getString("FancyThemeFull", "none").equals("tripple")) {
            if (AdManager.rotationTurn(prefs!!, "FancyThemeFullAds1", "admob").equals("admob")) {
                prefsEditor!!.putString("FancyThemeFullAds1", "adx")
                adManager!!.scheduleAdmobShow()
            } else if (AdManager.rotationTurn(prefs!!, "FancyThemeFullAds1", "admob").equals("adx")) {
                prefsEditor!!.putString("FancyThemeFullAds1", "fb")
                adManager!!.scheduleAdxShow()
            } else if (AdManager.rotationTurn(prefs!!, "FancyThemeFullAds1", "admob").equals("fb")) {
                prefsEditor!!.putString("FancyThemeFullAds1", "admob")
                adManager!!.scheduleFacebookShow()
            }
            prefsEditor!!.commit()
            prefsEditor!!.apply()
        }
    }

    fun getBooleanPref(key: kotlin.String?, defaultValue: kotlin.Boolean): kotlin.Boolean {
        // Unlike getIntPref, this throws NullPointerException when prefs has not been set.
        return prefs!!.getBoolean(key, defaultValue)
    }

    // Shows the label text in a short-lived popup above the anchor.
    fun showPopup(anchorView: ImageView, titleView: TextView) {
        // The popup layout is inflated once and cached in dividerView, popupContainer and
        // popupText. Each call then builds a new PopupWindow around it, sets the companion
        // backgroundDrawable behind the text, shows it, and posts a dismiss 200 ms later.
        try {
            if (popupContainer == null) {
                dividerView = (applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(2131624194, null as ViewGroup?)
                popupContainer = dividerView!!.findViewById<LinearLayout>(2131428722)
                popupText = dividerView!!.findViewById<TextView>(2131428725)
            }

            popupContainer!!.setBackground(backgroundDrawable)
            popupText!!.setText(titleView.getText())
            if (dividerView != null) {
                popupWindow = PopupWindow(baseContext)
                popupWindow!!.setContentView(dividerView)
                popupWindow!!.setWidth(-2)
                popupWindow!!.setHeight(-2)
                popupWindow!!.setBackgroundDrawable(null)
                popupWindow!!.setFocusable(true)
            }

            if (popupWindow != null) {
                // The -230 vertical offset shifts the popup 230 px upward from its usual drop-down
                // position below the anchor.
                popupWindow!!.showAsDropDown(anchorView, 0, -230, Gravity.TOP)
                popupWindow!!.setAnimationStyle(2132083043)
                val handler = Handler()
                // The dismissal is posted only when the window actually showed.
                if (!isFinishing() && popupWindow!!.isShowing() && popupWindow != null) {
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            try {
                                popupWindow!!.dismiss()
                            } catch (e: NullPointerException) {
                            }
                        }
                    }, 200)
                }
            }
        } catch (unused: Exception) {
        }
    }

    /**
     * Reads an int through the companion prefs, returning defaultValue when the key is absent.
     */
    fun getIntPref(key: kotlin.String?, defaultValue: kotlin.Int): kotlin.Int {
        return if (prefs != null) prefs!!.getInt(key, defaultValue) else defaultValue
    }

    /**
     * Always clears PathConfig.customized. When the preview is not visible, whether gone or
     * invisible, it is revealed and a fresh effect view is put into contentContainer.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun showDiyEditor() {
        PathConfig.customized = false
        if (previewLayout.getVisibility() != View.VISIBLE) {
            previewLayout.setVisibility(View.VISIBLE)
            closeImageView.setVisibility(View.VISIBLE)
            placeholderImage.setVisibility(View.GONE)
            bottomLayout.setVisibility(View.VISIBLE)
            contentContainer.removeAllViews()
            diyEffectView = DiyEffectView(this, true, getDensityQualifier(this))
            contentContainer.addView(diyEffectView)
        }
    }

    lateinit var sparkleLabel: TextView

    /**
     * Draws the view into a new ARGB_8888 bitmap of its size. Returns null when the view has not
     * been measured to a positive size, or when drawing or allocation fails. Without a background
     * the canvas is filled white first, so transparent parts come out white.
     */
    fun captureView(view: View): Bitmap? {
        return try {
            if (view.measuredHeight <= 0 || view.measuredWidth <= 0) {
                null
            } else {
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val drawable = view.background
                if (drawable != null) {
                    drawable.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                view.draw(canvas)
                bitmap
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } catch (e2: OutOfMemoryError) {
            e2.printStackTrace()
            null
        }
    }

    /**
     * Runs on ACTION_DOWN in create mode. After dismissing any popup, letter keys ask
     * DiyPrimaryHelper.apply whether to show the key's label in a popup above its icon. The
     * function keys switch to their pressed images from bgBitmapPath, bgNameTmp or folderName,
     * falling back to bgBitmap, bitmapTwo or bitmapFour. Some of them also show a popup when a
     * boolean preference allows it.
     */
    public fun getUnPressClick(view: View) {
        dismissPopup()
        // Each branch pairs one view id with that key's icon and label fields.
        if (view.id == 2131427650) {
            if (DiyPrimaryHelper.apply(this, keyIcon17, 2132017574, true)) {
                showPopup(keyIcon17, keyLabel17)
            }
        } else if (view.id == 2131427658) {
            if (DiyPrimaryHelper.apply(this, keyIcon23, 2132017574, true)) {
                showPopup(keyIcon23, keyLabel23)
            }
        } else if (view.id == 2131427637) {
            if (DiyPrimaryHelper.apply(this, keyIcon5, 2132017574, true)) {
                showPopup(keyIcon5, keyLabel5)
            }
        } else if (view.id == 2131427651) {
            if (DiyPrimaryHelper.apply(this, keyIcon18, 2132017574, true)) {
                showPopup(keyIcon18, keyLabel18)
            }
        } else if (view.id == 2131427655) {
            if (DiyPrimaryHelper.apply(this, keyIcon20, 2132017574, true)) {
                showPopup(keyIcon20, keyLabel20)
            }
        } else if (view.id == 2131427660) {
            if (DiyPrimaryHelper.apply(this, keyIcon25, 2132017574, true)) {
                showPopup(keyIcon25, keyLabel25)
            }
        } else if (view.id == 2131427656) {
            if (DiyPrimaryHelper.apply(this, keyIcon21, 2132017574, true)) {
                showPopup(keyIcon21, keyLabel21)
            }
        } else if (view.id == 2131427641) {
            if (DiyPrimaryHelper.apply(this, keyIcon9, 2132017574, true)) {
                showPopup(keyIcon9, keyLabel9)
            }
        } else if (view.id == 2131427648) {
            if (DiyPrimaryHelper.apply(this, keyIcon15, 2132017574, true)) {
                showPopup(keyIcon15, keyLabel15)
            }
        } else if (view.id == 2131427649) {
            if (DiyPrimaryHelper.apply(this, keyIcon16, 2132017574, true)) {
                showPopup(keyIcon16, keyLabel16)
            }
        } else if (view.id == 2131427631) {
            if (DiyPrimaryHelper.apply(this, keyIcon1, 2132017574, true)) {
                showPopup(keyIcon1, keyLabel1)
            }
        } else if (view.id == 2131427652) {
            if (DiyPrimaryHelper.apply(this, keyIcon19, 2132017574, true)) {
                showPopup(keyIcon19, keyLabel19)
            }
        } else if (view.id == 2131427635) {
            if (DiyPrimaryHelper.apply(this, keyIcon4, 2132017574, true)) {
                showPopup(keyIcon4, keyLabel4)
            }
        } else if (view.id == 2131427638) {
            if (DiyPrimaryHelper.apply(this, keyIcon6, 2132017574, true)) {
                showPopup(keyIcon6, keyLabel6)
            }
        } else if (view.id == 2131427639) {
            if (DiyPrimaryHelper.apply(this, keyIcon7, 2132017574, true)) {
                showPopup(keyIcon7, keyLabel7)
            }
        } else if (view.id == 2131427640) {
            if (DiyPrimaryHelper.apply(this, keyIcon8, 2132017574, true)) {
                showPopup(keyIcon8, keyLabel8)
            }
        } else if (view.id == 2131427642) {
            if (DiyPrimaryHelper.apply(this, keyIcon10, 2132017574, true)) {
                showPopup(keyIcon10, keyLabel10)
            }
        } else if (view.id == 2131427643) {
            if (DiyPrimaryHelper.apply(this, keyIcon11, 2132017574, true)) {
                showPopup(keyIcon11, keyLabel11)
            }
        } else if (view.id == 2131427644) {
            if (DiyPrimaryHelper.apply(this, keyIcon12, 2132017574, true)) {
                showPopup(keyIcon12, keyLabel12)
            }
        } else if (view.id == 2131427661) {
            if (DiyPrimaryHelper.apply(this, keyIcon26, 2132017574, true)) {
                showPopup(keyIcon26, keyLabel26)
            }
        } else if (view.id == 2131427659) {
            if (DiyPrimaryHelper.apply(this, keyIcon24, 2132017574, true)) {
                showPopup(keyIcon24, keyLabel24)
            }
        } else if (view.id == 2131427633) {
            if (DiyPrimaryHelper.apply(this, keyIcon3, 2132017574, true)) {
                showPopup(keyIcon3, keyLabel3)
            }
        } else if (view.id == 2131427657) {
            if (DiyPrimaryHelper.apply(this, keyIcon22, 2132017574, true)) {
                showPopup(keyIcon22, keyLabel22)
            }
        } else if (view.id == 2131427632) {
            if (DiyPrimaryHelper.apply(this, keyIcon2, 2132017574, true)) {
                showPopup(keyIcon2, keyLabel2)
            }
        } else if (view.id == 2131427646) {
            if (DiyPrimaryHelper.apply(this, keyIcon14, 2132017574, true)) {
                showPopup(keyIcon14, keyLabel14)
            }
        } else if (view.id == 2131427645) {
            if (DiyPrimaryHelper.apply(this, keyIcon13, 2132017574, true)) {
                showPopup(keyIcon13, keyLabel13)
            }
        } else if (view.id == 2131427654) {
            try {
                menuIconFont.setImageBitmap(null as Bitmap?)
                // Saved file paths are loaded from disk; otherwise the decoded bitmap is shown
                if (sourceType != "online" && (sourceType != "new" || bgBitmapPath != null)) {
                    var path = bgBitmapPath!!
                    if (path.endsWith(".9.png")) {
                        menuIconFont.setImageDrawable(ninePatchBackground)
                        return
                    }
                    var requestManager = Glide.with(applicationContext)
                    var filePath = bgBitmapPath!!
                    requestManager.load(Uri.fromFile(File(filePath))).into(menuIconFont)
                    return
                }
                // Fallback for "online" themes and new themes without a path: the decoded top_menu
                // bitmap.
                menuIconFont.setImageBitmap(bgBitmap)
            } catch (e: Exception) {
                return
            }
        } else if (view.id == 2131427610) {
            try {
                menuIconSound.setImageBitmap(null as Bitmap?)
                if (sourceType != "online" && (sourceType != "new" || bgBitmapPath != null)) {
                    var path = bgBitmapPath!!
                    if (path.endsWith(".9.png")) {
                        menuIconSound.setImageDrawable(ninePatchBackground)
                        return
                    }
                    var requestManager = Glide.with(applicationContext)
                    var filePath = bgBitmapPath!!
                    requestManager.load(Uri.fromFile(File(filePath))).into(menuIconSound)
                    return
                }
                menuIconSound.setImageBitmap(bgBitmap)
            } catch (e: Exception) {
                return
            }
        } else if (view.id == 2131427612) {
            try {
                menuIconExtra.setImageBitmap(null as Bitmap?)
                if (sourceType != "online" && (sourceType != "new" || bgBitmapPath != null)) {
                    var path = bgBitmapPath!!
                    if (path.endsWith(".9.png")) {
                        menuIconExtra.setImageDrawable(ninePatchBackground)
                        return
                    }
                    var requestManager = Glide.with(applicationContext)
                    var filePath = bgBitmapPath!!
                    requestManager.load(Uri.fromFile(File(filePath))).into(menuIconExtra)
                    return
                }
                menuIconExtra.setImageBitmap(bgBitmap)
            } catch (e: Exception) {
                return
            }
        } else if (view.id == 2131427636) {
            try {
                menuIconEffect.setImageBitmap(null as Bitmap?)
                if (sourceType != "online" && (sourceType != "new" || bgNameTmp != null)) {
                    var path = bgNameTmp!!
                    if (path.endsWith(".9.png")) {
                        menuIconEffect.setImageDrawable(fallingPatch)
                    } else {
                        var requestManager = Glide.with(applicationContext)
                        var filePath = bgNameTmp!!
                        requestManager.load(Uri.fromFile(File(filePath))).into(menuIconEffect)
                    }
                } else {
                    // bitmapTwo is shown for "online" themes and for new themes without a
                    // pressed-key path.
                    menuIconEffect.setImageBitmap(bitmapTwo)
                }
            } catch (e: Exception) {
            }

            // The popup depends on a boolean preference named by a string resource, true when
            // absent. It shows even if the image step above failed.
            if (getBooleanPref(resources.getString(2132017574), true) == true) {
                showPopup(menuIconEffect, effectLabel)
            }
        } else if (view.id == 2131427634) {
            try {
                cancelIcon.setImageBitmap(null as Bitmap?)
                if (sourceType != "online" && (sourceType != "new" || bgNameTmp != null)) {
                    var path = bgNameTmp!!
                    if (path.endsWith(".9.png")) {
                        cancelIcon.setImageDrawable(fallingPatch)
                    } else {
                        var requestManager = Glide.with(applicationContext)
                        var filePath = bgNameTmp!!
                        requestManager.load(Uri.fromFile(File(filePath))).into(cancelIcon)
                    }
                } else {
                    cancelIcon.setImageBitmap(bitmapTwo)
                }
            } catch (e: Exception) {
            }
            if (getBooleanPref(resources.getString(2132017574), true) == true) {
                showPopup(cancelIcon, cancelText)
            }

        } else if (view.id == 2131427620) {
            try {
                gifIcon.setImageBitmap(null as Bitmap?)
                if (sourceType != "online" && (sourceType != "new" || folderName != null)) {
                    var path = folderName!!
                    if (path.endsWith(".9.png")) {
                        gifIcon.setImageDrawable(gifBackgroundTwo)
                        return
                    }
                    var requestManager = Glide.with(applicationContext)
                    var filePath = folderName!!
                    requestManager.load(Uri.fromFile(File(filePath))).into(gifIcon)
                    return
                }
                // bitmapFour is used for gifIcon for "online" themes and for new themes without a
                // path.
                gifIcon.setImageBitmap(bitmapFour)
            } catch (e: Exception) {
            }

        } else if (view.id == 2131427647) {
            try {
                menuIconSparkle.setImageBitmap(null as Bitmap?)
                if (sourceType != "online" && (sourceType != "new" || bgBitmapPath != null)) {
                    var path = bgBitmapPath!!
                    if (path.endsWith(".9.png")) {
                        menuIconSparkle.setImageDrawable(ninePatchBackground)
                    } else {
                        var requestManager = Glide.with(applicationContext)
                        var filePath = bgBitmapPath!!
                        requestManager.load(Uri.fromFile(File(filePath))).into(menuIconSparkle)
                    }
                } else {
                    menuIconSparkle.setImageBitmap(bgBitmap)
                }
            } catch (e: Exception) {
            }
            if (getBooleanPref(resources.getString(2132017574), true) != true) {
                return
            }
            showPopup(menuIconSparkle, sparkleLabel)
        }
    }
    /**
     * Edit-mode counterpart of getUnPressClick. DiySecondaryHelper decides the popups, including
     * those for menuIconEffect and cancelIcon. The menu icons show the first state of the edited
     * theme's functional key background, and gifIcon shows the first state of its space key
     * background.
     */
    public fun getUnPressClickForEdit(view: View) {
        dismissPopup()
        if (view.id == 2131427650) {
            if (DiySecondaryHelper.apply(this, keyIcon17, 2132017574, true)) {
                showPopup(keyIcon17, keyLabel17)
            }
        } else if (view.id == 2131427658) {
            if (DiySecondaryHelper.apply(this, keyIcon23, 2132017574, true)) {
                showPopup(keyIcon23, keyLabel23)
            }
        } else if (view.id == 2131427637) {
            if (DiySecondaryHelper.apply(this, keyIcon5, 2132017574, true)) {
                showPopup(keyIcon5, keyLabel5)
            }
        } else if (view.id == 2131427651) {
            if (DiySecondaryHelper.apply(this, keyIcon18, 2132017574, true)) {
                showPopup(keyIcon18, keyLabel18)
            }
        } else if (view.id == 2131427655) {
            if (DiySecondaryHelper.apply(this, keyIcon20, 2132017574, true)) {
                showPopup(keyIcon20, keyLabel20)
            }
        } else if (view.id == 2131427660) {
            if (DiySecondaryHelper.apply(this, keyIcon25, 2132017574, true)) {
                showPopup(keyIcon25, keyLabel25)
            }
        } else if (view.id == 2131427656) {
            if (DiySecondaryHelper.apply(this, keyIcon21, 2132017574, true)) {
                showPopup(keyIcon21, keyLabel21)
            }
        } else if (view.id == 2131427641) {
            if (DiySecondaryHelper.apply(this, keyIcon9, 2132017574, true)) {
                showPopup(keyIcon9, keyLabel9)
            }
        } else if (view.id == 2131427648) {
            if (DiySecondaryHelper.apply(this, keyIcon15, 2132017574, true)) {
                showPopup(keyIcon15, keyLabel15)
            }
        } else if (view.id == 2131427649) {
            if (DiySecondaryHelper.apply(this, keyIcon16, 2132017574, true)) {
                showPopup(keyIcon16, keyLabel16)
            }
        } else if (view.id == 2131427631) {
            if (DiySecondaryHelper.apply(this, keyIcon1, 2132017574, true)) {
                showPopup(keyIcon1, keyLabel1)
            }
        } else if (view.id == 2131427652) {
            if (DiySecondaryHelper.apply(this, keyIcon19, 2132017574, true)) {
                showPopup(keyIcon19, keyLabel19)
            }
        } else if (view.id == 2131427635) {
            if (DiySecondaryHelper.apply(this, keyIcon4, 2132017574, true)) {
                showPopup(keyIcon4, keyLabel4)
            }
        } else if (view.id == 2131427638) {
            if (DiySecondaryHelper.apply(this, keyIcon6, 2132017574, true)) {
                showPopup(keyIcon6, keyLabel6)
            }
        } else if (view.id == 2131427639) {
            if (DiySecondaryHelper.apply(this, keyIcon7, 2132017574, true)) {
                showPopup(keyIcon7, keyLabel7)
            }
        } else if (view.id == 2131427640) {
            if (DiySecondaryHelper.apply(this, keyIcon8, 2132017574, true)) {
                showPopup(keyIcon8, keyLabel8)
            }
        } else if (view.id == 2131427642) {
            if (DiySecondaryHelper.apply(this, keyIcon10, 2132017574, true)) {
                showPopup(keyIcon10, keyLabel10)
            }
        } else if (view.id == 2131427643) {
            if (DiySecondaryHelper.apply(this, keyIcon11, 2132017574, true)) {
                showPopup(keyIcon11, keyLabel11)
            }
        } else if (view.id == 2131427644) {
            if (DiySecondaryHelper.apply(this, keyIcon12, 2132017574, true)) {
                showPopup(keyIcon12, keyLabel12)
            }
        } else if (view.id == 2131427661) {
            if (DiySecondaryHelper.apply(this, keyIcon26, 2132017574, true)) {
                showPopup(keyIcon26, keyLabel26)
            }
        } else if (view.id == 2131427659) {
            if (DiySecondaryHelper.apply(this, keyIcon24, 2132017574, true)) {
                showPopup(keyIcon24, keyLabel24)
            }
        } else if (view.id == 2131427633) {
            if (DiySecondaryHelper.apply(this, keyIcon3, 2132017574, true)) {
                showPopup(keyIcon3, keyLabel3)
            }
        } else if (view.id == 2131427657) {
            if (DiySecondaryHelper.apply(this, keyIcon22, 2132017574, true)) {
                showPopup(keyIcon22, keyLabel22)
            }
        } else if (view.id == 2131427632) {
            if (DiySecondaryHelper.apply(this, keyIcon2, 2132017574, true)) {
                showPopup(keyIcon2, keyLabel2)
            }
        } else if (view.id == 2131427646) {
            if (DiySecondaryHelper.apply(this, keyIcon14, 2132017574, true)) {
                showPopup(keyIcon14, keyLabel14)
            }
        } else if (view.id == 2131427645) {
            if (DiySecondaryHelper.apply(this, keyIcon13, 2132017574, true)) {
                showPopup(keyIcon13, keyLabel13)
            }
        } else if (view.id == 2131427636) {
            if (DiySecondaryHelper.apply(this, menuIconEffect, 2132017574, true)) {
                showPopup(menuIconEffect, effectLabel)
            }
        } else if (view.id == 2131427634) {
            if (DiySecondaryHelper.apply(this, cancelIcon, 2132017574, true)) {
                showPopup(cancelIcon, cancelText)
            }
        }  else if (view.id == 2131427654) {
            try {
                // First state of the theme's key background list
                menuIconFont.setImageDrawable((editedThemeSettings!!.keyBackgrounds!!.functional as StateListDrawable).getStateDrawable(0))

            } catch (e: Exception) {
            }
        } else if (view.id == 2131427610) {
            try {
                menuIconSound.setImageDrawable((editedThemeSettings!!.keyBackgrounds!!.functional as StateListDrawable).getStateDrawable(0))

            } catch (e: Exception) {
            }
        } else if (view.id == 2131427612) {
            try {
                menuIconExtra.setImageDrawable((editedThemeSettings!!.keyBackgrounds!!.functional as StateListDrawable).getStateDrawable(0))

            } catch (e: Exception) {
            }
        } else if (view.id == 2131427620) {
            try {
                // The GIF preview reads the space key background, not the functional one.
                gifIcon.setImageDrawable((editedThemeSettings!!.keyBackgrounds!!.space as StateListDrawable).getStateDrawable(0))

            } catch (e: Exception) {
            }
        } else if (view.id == 2131427647) {
            try {
                menuIconSparkle.setImageDrawable((editedThemeSettings!!.keyBackgrounds!!.functional as StateListDrawable).getStateDrawable(0))

            } catch (e: Exception) {
            }
            if (getBooleanPref(resources.getString(2132017574), true) != true) {
                return
            }
            showPopup(menuIconSparkle, sparkleLabel)
        }
    }

    /**
     * When the editor was opened from the keyboard, starts EAppMainActivity in a new task with
     * CLEAR_TOP, which reuses an existing instance and removes the activities above it. The editor
     * finishes either way.
     */
    fun openMainAndFinish() {
        if (isFirstLaunch) {
            val intent = Intent(this, EAppMainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        finish()
    }
    var compressibleBitmap: Bitmap? = null
    lateinit var contentView:ImageView
    lateinit var headerTextView: TextView
    lateinit var subtitleTextView: TextView
    lateinit var hintTextView: TextView
    lateinit var infoTextView: TextView
    lateinit var statusTextView: TextView

    /**
     * One-method callback handed to EffectsFragment. The adapter's implementation rebuilds the
     * effect view through changeEffect.
     */
    interface EffectSelectListener {
        fun onAction()
    }

    /**
     * Creates each page's fragment on demand, passing this activity. getCount gives 5 pages in
     * edit mode (Effects, Font, Sound, Animations, Falling) and 8 otherwise (Background,
     * LiveBackground, Keys, Effects, Font, Sound, Animations, Falling). The pager only asks for
     * positions below that count.
     */
    inner class ThemePagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {


        override fun getItem(position: Int): Fragment {
            if (fewerTabs) {
                when (position) {
                    0 -> return EffectsFragment( this@EAppDiyActivity,
                        object : EffectSelectListener {
                            override fun onAction() {
                                this@EAppDiyActivity.changeEffect()
                            }
                        })
                    1 -> return FontFragment( this@EAppDiyActivity)
                    2 -> return SoundFragment( this@EAppDiyActivity)
                    3 -> return AnimationsFragment( this@EAppDiyActivity)
                    4 -> return FallingFragment( this@EAppDiyActivity)
                    5 -> return SparklesFragment( this@EAppDiyActivity)
                    else -> return EffectsFragment( this@EAppDiyActivity,
                        object : EffectSelectListener {
                            override fun onAction() {
                                this@EAppDiyActivity.changeEffect()
                            }
                        })
                }
            } else {
                when (position) {
                    0 -> return BackgroundFragment( this@EAppDiyActivity)
                    1 -> return LiveBackgroundFragment( this@EAppDiyActivity)
                    2 -> return KeysFragment( this@EAppDiyActivity)
                    3 -> return EffectsFragment( this@EAppDiyActivity,
                        object : EffectSelectListener {
                            override fun onAction() {
                                this@EAppDiyActivity.changeEffect()
                            }
                        })
                    4 -> return FontFragment( this@EAppDiyActivity)
                    5 -> return SoundFragment( this@EAppDiyActivity)
                    6 -> return AnimationsFragment( this@EAppDiyActivity)
                    7 -> return FallingFragment( this@EAppDiyActivity)
                    8 -> return SparklesFragment( this@EAppDiyActivity)
                    else -> return BackgroundFragment( this@EAppDiyActivity)
                }
            }
        }

        override fun getCount(): Int {
            return if (fewerTabs) 5 else 8
        }

        /**
         * Uppercases the title at the same position in the current mode's title array.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (fewerTabs) effectTabNames[position].uppercase() else allTabNames[position].uppercase()
        }
    }

    /**
     * The inverse of the reveal block used throughout this class: hides the preview, the close
     * button and the options bar, and shows the placeholder.
     */
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun hidePreview(){
        previewLayout.setVisibility(View.GONE)
        closeImageView.setVisibility(View.GONE)
        placeholderImage.setVisibility(View.VISIBLE)
        bottomLayout.setVisibility(View.GONE)
    }

    /**
     * Marks the editor dirty and makes sure the default themes are on disk. A missing or empty
     * directory is filled by CopyThemeAssetsTask, whose onPostExecute then loads the default
     * theme; otherwise the theme loads at once. mkdir creates only the last level of the path.
     */
    fun ensureThemesExtracted() {
        dirtyFlag = true
        val themesDir = File(PathConfig.getDiyDefaultThemeFile())
        if (!themesDir.exists()) {
            themesDir.mkdir()
            CopyThemeAssetsTask().execute()
            return
        }
        val themeFiles = themesDir.listFiles()
        if (themeFiles == null || themeFiles.size == 0) {
            CopyThemeAssetsTask().execute()
        } else {
            loadDefaultTheme()
        }
    }

    /**
     * Drops Glide's requests for this activity on low memory, but only when the activity is
     * already finishing.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        if (this.isFinishing) {
            try {
                Glide.with(this).onDestroy()
            } catch (e: Exception) {
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Releases the wake lock only while it is held, and dismisses a popup that is still showing
     * unless the activity is finishing.
     */
    public override fun onPause() {
        super.onPause()
        if (wakeLock.isHeld) wakeLock.release()
        try {
            if (this.isFinishing || this.popupWindow == null || !this.popupWindow!!.isShowing()) {
                return
            }

            this.popupWindow!!.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Takes the wake lock back when the editor returns to the front, and dismisses any popup left
     * showing.
     */
    public override fun onResume() {
        super.onResume()
        if (!wakeLock.isHeld) wakeLock.acquire()
        try {
            if (this.isFinishing || popupWindow == null || !this.popupWindow!!.isShowing()) {
                return
            }

            this.popupWindow!!.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Plays only after a sound was loaded (soundId not 0) and its load completed. The volume comes
     * from AppSettings' scale, or from KeyboardImageHelper.dimFactor when the scale is 0. Both
     * channels get it, at priority 1, with no loop and normal rate.
     */
    fun playSelectSound() {
        if (soundPool != null && soundId != 0 && isSoundEnabled) {
            var v = AppSettings.getInstance().getScale()
            if (v == 0f) {
                v = KeyboardImageHelper.dimFactor
            }
            soundPool!!.play(soundId, v, v, 1, 0, 1f)
        }
    }

    /**
     * Rebuilds the color pages: six items all marked "from_bg" select the "bg" branch of
     * buildThemePages, which gives six color pages. The adapter is then told to refresh on the UI
     * thread.
     */
    fun refreshColorList() {
        val pairList = ArrayList<Pair>()
        pairList.add(Pair("TEXT COLOR", "from_bg"))
        pairList.add(Pair("MENU COLOR", "from_bg"))
        pairList.add(Pair("BG COLOR", "from_bg"))
        pairList.add(Pair("HINT COLOR", "from_bg"))
        pairList.add(Pair("POPUP COLOR", "from_bg"))
        pairList.add(Pair("BLUR","from_bg"))
        buildThemePages(pairList)
        instance.runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    if (pagerAdapter != null) {
                        pagerAdapter!!.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Writes compressibleBitmap as PNG and closes the stream through use. PNG is lossless, so the
     * quality value 80 has no effect. A null bitmap throws NullPointerException, which the
     * IOException catch does not handle.
     */
    fun saveBitmapToFile(path: String) {
        try {
            FileOutputStream(path).use { output ->
                this.compressibleBitmap!!.compress(Bitmap.CompressFormat.PNG, 80, output)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the media scanner to index the file so gallery apps can list it. The completion
     * callback ignores the result.
     */
    fun scanMediaFile(context: Context, path: String) {
        try {
            MediaScannerConnection.scanFile(context,
                arrayOf<String>(path), null,
                object : MediaScannerConnection.OnScanCompletedListener {
                    override fun onScanCompleted(path: String?, uri: Uri?) {
                    }
                })
        } catch (e: Exception) {
            Log.i("TAG", "There was an issue scanning gallery.")
        }
    }

    /**
     * Clears the image of every preview icon and menu icon before a new set is loaded.
     */
    fun clearPreviewImages() {
        iconW.setImageBitmap(null as Bitmap?)
        iconAc.setImageBitmap(null as Bitmap?)
        iconK.setImageBitmap(null as Bitmap?)
        iconX.setImageBitmap(null as Bitmap?)
        iconZ.setImageBitmap(null as Bitmap?)
        iconAe.setImageBitmap(null as Bitmap?)
        iconAa.setImageBitmap(null as Bitmap?)
        iconO.setImageBitmap(null as Bitmap?)
        iconU.setImageBitmap(null as Bitmap?)
        iconV.setImageBitmap(null as Bitmap?)
        hintImage.setImageBitmap(null as Bitmap?)
        iconY.setImageBitmap(null as Bitmap?)
        iconJ.setImageBitmap(null as Bitmap?)
        iconL.setImageBitmap(null as Bitmap?)
        iconM.setImageBitmap(null as Bitmap?)
        iconN.setImageBitmap(null as Bitmap?)
        iconP.setImageBitmap(null as Bitmap?)
        iconQ.setImageBitmap(null as Bitmap?)
        iconImageView.setImageBitmap(null as Bitmap?)
        iconAf.setImageBitmap(null as Bitmap?)
        iconAd.setImageBitmap(null as Bitmap?)
        effectImage.setImageBitmap(null as Bitmap?)
        backgroundImage3.setImageBitmap(null as Bitmap?)
        iconH.setImageBitmap(null as Bitmap?)
        iconT.setImageBitmap(null as Bitmap?)
        iconS.setImageBitmap(null as Bitmap?)
        menuIconEffect.setImageBitmap(null as Bitmap?)
        iconAh.setImageBitmap(null as Bitmap?)
        menuIconFont.setImageBitmap(null as Bitmap?)
        menuIconSound.setImageBitmap(null as Bitmap?)
        menuIconSparkle.setImageBitmap(null as Bitmap?)
        iconAi.setImageBitmap(null as Bitmap?)
        iconAg.setImageBitmap(null as Bitmap?)
    }

    /**
     * Places the eight icon bitmaps in argument order: mainBackground in backgroundImage, left in
     * iconD, right in iconE and liveBackground in gifBackgroundImage. topLeft, topRight,
     * bottomLeft and bottomRight go to iconBottomLeft, iconTopRight, iconTopLeft and
     * iconBottomRight. loadDefaultTheme passes top_menu, top_emoji, top_voice, top_menu_right,
     * sym_delete, sym_enter, sym_space and sym_shift_def in that order.
     */
    @SuppressLint("WrongConstant")
    fun applyPreviewBitmaps(
        mainBackground: Bitmap?, left: Bitmap?, right: Bitmap?,
        liveBackground: Bitmap?, topLeft: Bitmap?, topRight: Bitmap?,
        bottomLeft: Bitmap?, bottomRight: Bitmap?
    ) {
        iconD.setBackground(null as Drawable?)
        backgroundImage.setBackground(null as Drawable?)
        gifBackgroundImage.setBackground(null as Drawable?)
        gifBackgroundImage.setImageBitmap(null as Bitmap?)
        try {
            backgroundImage.setImageBitmap(mainBackground)
        } catch (e: Exception) {
            backgroundImage.setImageResource(R.drawable.ic_color_theme_placeholder)
        }

        try {
            iconD.setImageBitmap(left)
        } catch (e: Exception) {
            iconD.setImageResource(R.drawable.ic_bg_one)
        }

        try {
            iconE.setImageBitmap(right)
        } catch (e: Exception) {
            iconE.setImageResource(R.drawable.ic_icon_bg)
        }

        try {
            gifBackgroundImage.setImageBitmap(liveBackground)
        } catch (e: Exception) {
            gifBackgroundImage.setImageResource(R.drawable.ic_color_theme_placeholder_simple)
        }

        try {
            iconBottomLeft.setImageBitmap(topLeft)
            iconTopRight.setImageBitmap(topRight)
            iconTopLeft.setImageBitmap(bottomLeft)
            iconBottomRight.setImageBitmap(bottomRight)
        } catch (e: Exception) {
        }
    }

    /**
     * Colors the suggestion sample and saves the color with the "preview_color_select" flag, which
     * ApplyThemeTask checks before writing previewColor. The config check runs after saving, so a
     * null KeyboardImageHelper.imageConfig only logs a stack trace.
     */
    fun applyPreviewTextColor(color: Int) {
        try {
            previewColorText.setTextColor(color)
            putBooleanPref("preview_color_select", true)
            putIntPref("preview_color", color)
            val config = KeyboardImageHelper.imageConfig
            requireNotNull(config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Colors both popup text views, then checks KeyboardImageHelper.imageConfig before saving.
     * When the config is null, requireNotNull throws and "popup_text_color" is not written.
     */
    fun applyPopupTextColor(color: Int) {
        try {
            menuTextView.setTextColor(color)
            popupTextView.setTextColor(color)
            val config = KeyboardImageHelper.imageConfig
            requireNotNull(config)
            putIntPref("popup_text_color", color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    var defaultNinePatch: NinePatchDrawable? = null
    lateinit var assetManager: AssetManager

    /**
     * Background job that turns the picked image Uri into the keyboard background. It decodes a
     * sampled copy into croppedBitmap, points "bg_bitmap_tmp" at "crop_path" and writes a JPEG
     * there. Afterwards the source file is loaded into PreviewBitmapTarget, or the check is
     * retried a second later.
     */
    inner class CropBitmapTask(var warning:Uri) : AsyncTask<Any?, Any?, Any?>(){
        @JvmField val activity = this@EAppDiyActivity
        lateinit var croppedFile: File
        @TargetApi(19)
        override fun doInBackground(vararg params: Any?): Any? {
            croppedFile = File(getPathFromUri(this@EAppDiyActivity, warning))

            try {

                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888

                var bm:Bitmap?

                bm = if (prefs!!.getInt("height", 0) == 0) {
                    // The height target is the saved "height", or a third of the screen when that
                    // is 0; a 2400 px tall screen gives 800. The width target is previewWidth.
                    decodeSampledBitmap(getPathFromUri(this@EAppDiyActivity, warning)!!,
                        displayMetrics.heightPixels / 3, previewWidth)
                } else {
                    decodeSampledBitmap(getPathFromUri(this@EAppDiyActivity, warning)!!,
                        getIntPref("height", 0), previewWidth)
                }

                croppedBitmap = bm
                Log.w("msg", "crop_path== " + prefs!!.getString("crop_path", ""))
                // The preference points at crop_path before the file is written, so a failed write
                // still leaves it set.
                putStringPref("bg_bitmap_tmp", prefs!!.getString("crop_path", "")!!)
                FileOutputStream(prefs!!.getString("crop_path", "")).use { output ->
                    bm!!.compress(Bitmap.CompressFormat.JPEG, 100, output)
                }
            } catch (ioe: Exception) {
            } catch (oom: OutOfMemoryError) {
            }

            return null
        }

        @SuppressLint("WrongConstant")
        override fun onPreExecute() {
            // Shows progress and hides the content view while decoding; onPostExecute reverses
            // this.
            progressBar.setVisibility(View.VISIBLE)
            contentView.visibility = View.GONE
        }

        @SuppressLint("WrongConstant")
        public override fun onPostExecute(result: Any?) {
            progressBar.setVisibility(View.GONE)
            contentView.visibility = View.VISIBLE

            try {
                // croppedFile is the source image's own path from getPathFromUri, not crop_path.
                // While that file is missing, CropRetryRunnable calls onPostExecute again a second
                // later, so the check repeats every second.
                if (croppedFile.exists()) {
                    val dr = Glide.with(this@EAppDiyActivity).asBitmap().load(croppedFile)
                    dr.into(
                        PreviewBitmapTarget(this))
                } else
                    handler.postDelayed( CropRetryRunnable( this), 1000L)
            } catch (e: Exception) {
                setKeyboardBackground(null)
            } catch (oom: OutOfMemoryError) {
                setKeyboardBackground(null)
            }
        }
    }

    /**
     * Unpacks the bundled default themes. Each file under the "DiyDefaultTheme" assets is copied
     * into the default-theme directory and unzipped there; onPostExecute then loads the default
     * theme on the main thread.
     */
    inner class CopyThemeAssetsTask :
        AsyncTask<Any?, Any?, Any?>() {
        override fun onPreExecute() {
        }

        override fun doInBackground(vararg voids: Any?): Any? {
            assetManager = assets
            try {
                tabTitles = assetManager.list("DiyDefaultTheme")
            } catch (e: IOException) {
            }

            for (i in tabTitles!!.indices) {
                try {
                    var `in`: InputStream? = null
                    var out: OutputStream? = null
                    // Creates the main and default-theme directories when missing, one level each.
                    val filesDir = File(PathConfig.getMainPath())
                    if (!filesDir.exists()) {
                        filesDir.mkdir()
                    }
                    val themesDir = File(PathConfig.getDiyDefaultThemeFile())
                    if (!themesDir.exists()) {
                        themesDir.mkdir()
                    }
                    `in` = assetManager.open("DiyDefaultTheme/" + tabTitles!![i])
                    // An asset named "Default.zip", for example, gives the name "Default". The
                    // entry is skipped when a folder of that name already exists under
                    // PathConfig.getMainPath().
                    val name = tabTitles!![i].replace(".zip", "")
                    val themeDir = File(PathConfig.getMainPath() + name)
                    if (!themeDir.exists()) {
                        // The zip is copied into the default-theme directory and unpacked there
                        // into a folder with the same base name; copyStreamAndFinish then deletes
                        // the zip.
                        out = FileOutputStream(PathConfig.getDiyDefaultThemeFile() + tabTitles!![i])
                        copyStreamAndFinish(
                            `in`,
                            out,
                            PathConfig.getDiyDefaultThemeFile() + tabTitles!![i],
                            PathConfig.getDiyDefaultThemeFile() + name
                        )
                    }
                } catch (e: IOException) {
                }
            }
            return null
        }

        override fun onPostExecute(result: Any?) {
            loadDefaultTheme()
        }
    }
    var pressedKeyBitmap:Bitmap? = null

    lateinit var titleTextView: TextView
    lateinit var nameTextView: TextView
    lateinit var captionTextView: TextView
    lateinit var detailTextView: TextView
    lateinit var messageTextView: TextView
    lateinit var summaryTextView: TextView
    var selectedPath: String? = null
    var isThemeChanged = false
    var keyPressedBitmap: Bitmap? = null
    @JvmField
    var functionKeyPressedBitmap: Bitmap? = null
    var spaceKeyPressedBitmap: Bitmap? = null
    var enterKeyBitmap: Bitmap? = null
    var enterKeyPressedBitmap: Bitmap? = null
    var keyDrawable: NinePatchDrawable? = null
    var keyPressedDrawable: NinePatchDrawable? = null
    var functionKeyDrawable: NinePatchDrawable? = null
    lateinit var diyTheme: DiyTheme

    /**
     * Edit-mode save. It fills diyTheme from the "*_tmp" preferences, rewrites resources.json,
     * then applies the theme and opens the keyboard test screen.
     */
    inner class ApplyThemeTask : AsyncTask<String, Void, String>() {

        @SuppressLint("WrongConstant")
        public override fun onPreExecute() {
            // Shows progress, hides the content and switches to the list panel while the theme is
            // written.
            progressBar.setVisibility(View.VISIBLE)
            contentView.setVisibility(View.GONE)
            showListPanel()
        }

        public override fun doInBackground(vararg entry: String): String? {
            // Set font
            if (File(PathConfig.getFontFilePath(), PrefsHelper.getString2(this@EAppDiyActivity, "font_path_tmp")).exists()) {
                // A name found in the font folder is stored as a full path. Anything else, such as
                // "Default", "asset" or an absolute path, is stored unchanged.
                diyTheme.fontFile = PathConfig.getFontFilePath() + "/" + PrefsHelper.getString2(this@EAppDiyActivity, "font_path_tmp")
            } else {
                diyTheme.fontFile = (PrefsHelper.getString2(this@EAppDiyActivity, "font_path_tmp"))
            }

            // Set keyboard color
            if (getBooleanPref("color_select", false)) {
                // Written only after selectColor has set "color_select". The alpha is masked off,
                // so -1 gives "#FFFFFF".
                diyTheme.keyboardColor = String.format("#%06X", 0xFFFFFF and PrefsHelper.getIntWithDefault(this@EAppDiyActivity, "ColorCode", -0x1))
            }

            // Set preview color
            if (getBooleanPref("preview_color_select", false)) {
                diyTheme.previewColor = String.format("#%06X", 0xFFFFFF and PrefsHelper.getIntWithDefault(this@EAppDiyActivity, "preview_color", -0x1))
            }
            // The popup and menu colors are always written, defaulting to -1, which gives
            // "#FFFFFF".
            diyTheme.popupTextColor = String.format("#%06X", 0xFFFFFF and PrefsHelper.getIntWithDefault(this@EAppDiyActivity, "popup_text_color", -0x1))
            diyTheme.menuColorCheck = getBooleanPref("menu_color_check", false)
            diyTheme.menuColor = String.format("#%06X", 0xFFFFFF and PrefsHelper.getIntWithDefault(this@EAppDiyActivity, "menu_color_final_tmp", -0x1))
            diyTheme.keyboardSecondary = KeyboardImageHelper.keyboardSecondary
            diyTheme.keyboardSecondaryAlpha = KeyboardImageHelper.keyboardSecondaryAlpha

            // The shadow fields are set only when the shadow is on; otherwise diyTheme keeps the
            // values it was loaded with.
            if (getBooleanPref("text_shadow", false)) {
                diyTheme.isTextShadow = true
                diyTheme.textShadowValue = PrefsHelper.getFloat2(this@EAppDiyActivity, "text_shadow_value_tmp", 0.0f)
            }
            diyTheme.soundOn = PrefsHelper.getBoolean2(this@EAppDiyActivity, resources.getString(R.string.sound_on), false)
            // isEffectOn is saved as true whatever "effect_on_tmp" holds.
            diyTheme.isEffectOn = true
            diyTheme.effectPos = PrefsHelper.getIntWithDefault(this@EAppDiyActivity, "effect_pos_tmp", 0)
            diyTheme.effectPath = PrefsHelper.getString2(this@EAppDiyActivity, "effect_path_tmp")
            // As in loadSound, the name is appended to getSoundFilePath() without adding a
            // separator, unlike the font path above.
            if (File(PathConfig.getSoundFilePath(), PrefsHelper.getString2(this@EAppDiyActivity, "sound_path_tmp")).exists()) {
                diyTheme.soundPath = PathConfig.getSoundFilePath() + PrefsHelper.getString2(this@EAppDiyActivity, "sound_path_tmp")
            } else {
                diyTheme.soundPath = (PrefsHelper.getString2(this@EAppDiyActivity, "sound_path_tmp"))
            }
            diyTheme.sparklePath = PrefsHelper.getString2(this@EAppDiyActivity, "sparkle_path_tmp")
            // The transparencies come from PrefsHelper.getInt2 without an explicit default.
            diyTheme.sparkleTrans = PrefsHelper.getInt2(this@EAppDiyActivity, "sparkle_trans_tmp")

            diyTheme.animationPath = PrefsHelper.getString2(this@EAppDiyActivity, "animation_path_tmp")
            diyTheme.animationTrans = PrefsHelper.getInt2(this@EAppDiyActivity, "animation_trans_tmp")

            diyTheme.fallingPath = PrefsHelper.getString2(this@EAppDiyActivity, "falling_path_tmp")
            diyTheme.fallingTrans = PrefsHelper.getInt2(this@EAppDiyActivity, "falling_trans_tmp")
            // Resets isFontExternal, isSoundExternal and isSwipeColorExternal to false on every
            // save.
            PrefsHelper.putBoolean2(this@EAppDiyActivity, "isFontExternal", false)
            PrefsHelper.putBoolean2(this@EAppDiyActivity, "isSoundExternal", false)
            PrefsHelper.putBoolean2(this@EAppDiyActivity, "isSwipeColorExternal", false)
            val themeDescription = installedThemeDescription
            // Themes with a path get resources.json rewritten in their own folder. Without a path,
            // only "default" themes are written, into the main path; other origins return early
            // without writing. onPostExecute runs in every case.
            if (themeDescription != null && (themeDescription as EAppInstalledThemeDescription).path != null) {
                val file = File((installedThemeDescription as EAppInstalledThemeDescription).path!!, "resources.json")
                if (file.exists()) file.delete()
                writeTextFile((installedThemeDescription as EAppInstalledThemeDescription).path, createJsonFile(), "resources.json")
            } else {
                if (themeDescription!!.from != "default") {
                    return null
                }
                val file = File(PathConfig.getMainPath(), "resources.json")
                if (file.exists()) file.delete()

                writeTextFile(PathConfig.getMainPath(), createJsonFile(), "resources.json")
            }
            return null
        }

        @SuppressLint("WrongThread", "WrongConstant")
        public override fun onPostExecute(obj: String?) {
            super.onPostExecute(obj)
            progressBar.setVisibility(View.GONE)
            contentView.setVisibility(View.VISIBLE)
            // Applies the saved description through ThemeManager before the test screen starts.
            ThemeManager.getInstance().applyTheme(installedThemeDescription)
            val kbdOpenTestIntent = Intent(this@EAppDiyActivity, EAppDiyKeyboardOpenTestActivity::class.java)
            kbdOpenTestIntent.putExtra("isFromKbd", isFirstLaunch)
            var itemPath: String?
            if (installedThemeDescription!!.from == "diy_advanced") {
                // Preview path by origin. "diy_advanced" uses DiyBg.jpg in the theme folder, plus
                // DiyPreview.gif beside the thumbnail when present. "default" uses the thumbnail
                // Uri as text. Others use ThemePreview.webp beside the thumbnail, or the thumbnail
                // itself; a thumbnail at /t/a/thumb.png looks for /t/a/ThemePreview.webp.
                val sb = StringBuilder()
                sb.append((installedThemeDescription as EAppInstalledThemeDescription?)!!.path)
                sb.append("/DiyBg.jpg")
                itemPath = sb.toString()
                val thumbnailPath = installedThemeDescription!!.thumbnailUri!!.path!!
                val previewGif = File(thumbnailPath.substring(0, thumbnailPath.lastIndexOf("/") + 1) + "DiyPreview.gif")
                if (previewGif.exists()) {
                    kbdOpenTestIntent.putExtra("gif_path", previewGif.absolutePath)
                }
            } else if (installedThemeDescription!!.from == "default") {
                itemPath = "" + installedThemeDescription!!.thumbnailUri
            } else {
                val thumbnailPath = installedThemeDescription!!.thumbnailUri!!.path
                itemPath = File(thumbnailPath!!).parent + "/ThemePreview.webp"
                if (!File(itemPath).exists()) {
                    itemPath = installedThemeDescription!!.thumbnailUri!!.path
                }
            }
            try {
                // Refreshes the theme list through that activity's static instance; if it is not
                // alive, the error is ignored.
                EAppDiyThemeListActivity.instance!!.RefreshThemesTask(null).execute(*arrayOfNulls<Void>(0))
            } catch (e: Exception) {
            }
            kbdOpenTestIntent.putExtra("itemPath", itemPath)
            kbdOpenTestIntent.putExtra("checkThemeEdit", true)
            // "fromtheme" is "default" for default themes and "sdcard" for all others.
            if (installedThemeDescription!!.from == "default") {
                kbdOpenTestIntent.putExtra("fromtheme", "default")
            } else {
                kbdOpenTestIntent.putExtra("fromtheme", "sdcard")
            }
            startActivity(kbdOpenTestIntent)
            // The interstitial is scheduled and the editor finishes right after the test screen
            // starts.
            rotateFancyAds()
            finish()
        }

    }

    /**
     * Saves a designed theme. onPreExecute captures the preview as a full bitmap and a 240 x 164
     * thumbnail. doInBackground picks a new "My Theme N" name, copies the working preferences into
     * their saved keys and builds the AppConfig. onPostExecute opens the test screen. A failed
     * capture skips saving and shows a toast.
     */
    inner class SaveDiyThemeTask : AsyncTask<String, Void, String>() {
        @JvmField val activity = this@EAppDiyActivity
        var hasError = false
        @JvmField
        var originalBitmap: Bitmap? = null
        @JvmField
        var scaledBitmap: Bitmap? = null
        @JvmField
        var themeFolderName: String? = null
        @JvmField
        var themeData: EAppInstalledThemeDescription? = null

        @SuppressLint("WrongConstant")
        public override fun onPreExecute() {
            progressBar.setVisibility(View.VISIBLE)
            contentView.setVisibility(View.GONE)
            showListPanel()

            // With a GIF background, the preview image is cached into compressibleBitmap unless
            // its path is already under the main path. Its path is stored as "diy_bg_path", and
            // previewImage is emptied before the capture below.
            if (getBooleanPref("gif_select", false)) {
                if (!prefs.getString("keyboard_gif_bigPreview", "")!!.startsWith(PathConfig.mainPath)) {
                    previewImage.buildDrawingCache()
                    compressibleBitmap = previewImage.drawingCache
                }
                previewLayout.setBackgroundColor(0)
                prefsEditor.putString("diy_bg_path", prefs.getString("keyboard_gif_bigPreview", ""))
                prefsEditor.commit()
                previewImage.setImageResource(0)
            }

            // The capture must happen while previewLayout is still shown; hidePreview runs only
            // afterwards.
            originalBitmap = captureView(previewLayout)
            var scaled: Bitmap? = null
            try {
                if (originalBitmap == null) {
                    scaled = null
                } else {
                    // Fixed 240 x 164 thumbnail; the source aspect ratio is not kept.
                    scaled = Bitmap.createScaledBitmap(originalBitmap!!, 240, 164, true)
                }
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
            scaledBitmap = scaled
            hidePreview()
            // A missing bitmap sets hasError, which skips doInBackground's work and makes
            // onPostExecute show the error toast.
            if (scaledBitmap == null || originalBitmap == null) {
                hasError = true
            }
        }

        public override fun doInBackground(vararg voidArr: String): String? {
            if (!hasError) {
                // editorHelper is the VolumeAdapter from the "from_sound" pages; its preferences
                // get volume 0.
                if (editorHelper != null) {
                    VolumeAdapter.DEFAULT_TYPE
                    // Setting dimFactor to 0 also sets the fallback volume that playSelectSound
                    // uses when AppSettings' scale is 0.
                    KeyboardImageHelper.brightness = 0.0f
                    KeyboardImageHelper.dimFactor = 0.0f
                    val volumeAdapter = editorHelper
                    val themeKbdPrefs = volumeAdapter!!.prefsEditor
                    themeKbdPrefs.putFloat("soundProgress", KeyboardImageHelper.brightness)
                    themeKbdPrefs.putFloat("soundLevel", 0.0f)
                    themeKbdPrefs.commit()
                }
                // The new number is one more than the highest existing "My Theme N" folder, but
                // never lower than the stored counter. For example, folders "My Theme 1" and "My
                // Theme 3" with a stored count of 2 give 4. Any entry whose name is not "My Theme
                // " plus an integer is skipped, and an empty directory keeps the stored counter.
                var absoluteThemeCount = getIntPref("customThemeCount", 1)
                try {
                    val arrayName = ArrayList<Int>()
                    val diyFile = File(PathConfig.getDiyDefaultTheme())
                    if (diyFile.exists()) {
                        val list = diyFile.list()
                        if (list == null) {
                            absoluteThemeCount = 1
                        } else {
                            for (index in list.indices) {
                                Log.w("msg", "file " + list[index] +" "+list[index].replace("My Theme ", ""))
                                list[index].replace("My Theme ", "").toIntOrNull()?.let { arrayName.add(it) }
                            }
                            val finalValue = if (arrayName.isEmpty()) 0 else Collections.max(arrayName)
                            Log.w("msg", "final $finalValue")
                            if (absoluteThemeCount <= finalValue) {
                                absoluteThemeCount = finalValue + 1
                            }
                        }
                    } else {
                        diyFile.mkdirs()
                        absoluteThemeCount = 1
                    }
                } catch (e: Exception) {
                    absoluteThemeCount = 1
                }
                themeFolderName = "My Theme " + absoluteThemeCount

                // Only create mode advances "customThemeCount" past the chosen number and records
                // the new folder as "Customize_Theme".
                if (!fewerTabs) {
                    prefsEditor.putInt("customThemeCount", absoluteThemeCount + 1)
                    prefsEditor.commit()
                    putStringPref("Customize_Theme", PathConfig.getDiyDefaultTheme() + themeFolderName)
                }
                // Copies each working "*_tmp" value into its saved key, for example
                // "effect_path_tmp" into "effect_path".
                try {
                    val context = this@EAppDiyActivity
                    val entry = themeFolderName
                    //save theme
                    PrefsHelper.putBoolean2(
                        context, "keyboard_effect_on", PrefsHelper.getBoolean2(
                            context,
                            "effect_on_tmp",
                            false
                        )
                    )
                    PrefsHelper.putInt2(context, "effect_pos", PrefsHelper.getIntWithDefault(context, "effect_pos_tmp", 0))
                    PrefsHelper.putString2(
                        context,
                        "effect_path",
                        PrefsHelper.getString2(context, "effect_path_tmp")
                    )
                    PrefsHelper.putBoolean2(
                        context, "soundEnable", PrefsHelper.getBoolean2(
                            context,
                            "sound_on_tmp",
                            false
                        )
                    )
                    PrefsHelper.putString2(
                        context,
                        "sound_path",
                        PrefsHelper.getString2(context, "sound_path_tmp")
                    )
                    PrefsHelper.putString2(
                        context,
                        "sparkle_path",
                        PrefsHelper.getString2(
                            context,
                            "sparkle_path_tmp"
                        )
                    )
                    PrefsHelper.putString2(
                        context,
                        "animation_path",
                        PrefsHelper.getString2(
                            context,
                            "animation_path_tmp"
                        )
                    )
                    PrefsHelper.putString2(
                        context,
                        "falling_path",
                        PrefsHelper.getString2(
                            context,
                            "falling_path_tmp"
                        )
                    )
                    // The background path and colors are read from the working preferences into
                    // locals for the config.
                    val bgBitmapPath = PrefsHelper.getString2(
                        context,
                        "bg_bitmap_tmp"
                    )
                    val keyboardColor = PrefsHelper.getIntWithDefault(context, "ColorCode", -1)
                    val previewColor = PrefsHelper.getIntWithDefault(context, "preview_color", -1)
                    // A font name becomes a path under the font folder, except "Default", which is
                    // kept as is.
                    var fontPath = PathConfig.getFontFilePath() + "/" + PrefsHelper.getString2(
                        context,
                        "font_path_tmp"
                    )
                    if (PrefsHelper.getString2(
                            context,
                            "font_path_tmp"
                        ) == "Default"
                    ) {
                        fontPath = "Default"
                    }
                    // Truncated to an int and back, so 2.7 becomes 2.0.
                    val textShadowValue = prefs.getFloat("text_shadow_value_tmp", 0.0f).toInt()
                    val colorList = DefaultColors.getDefaultColors(context)
                    // AppConfig takes its values by position. The result becomes
                    // KeyboardImageHelper.imageListener, which createPresetJson and
                    // createJsonFromName read.
                    val diyAppConfig = AppConfig(
                        context,
                        entry,
                        bgBitmapPath,
                        true,
                        "diy",
                        "",
                        keyboardColor,
                        previewColor,
                        fontPath,
                        PrefsHelper.getBoolean2(
                            context,
                            "preview_color_change",
                            false
                        ),
                        PrefsHelper.getBoolean2(
                            context,
                            "menu_color_check",
                            false
                        ),
                        PrefsHelper.getBoolean2(
                            context,
                            "text_shadow",
                            false
                        ),
                        PrefsHelper.getBoolean2(
                            context,
                            "effect_on_tmp",
                            false
                        ),
                        PrefsHelper.getBoolean2(
                            context,
                            context.resources.getString(
                                R.string.sound_on
                            ), true
                        ),
                        PrefsHelper.getIntWithDefault(context, "live_preview_color_tmp", 0),
                        PrefsHelper.getIntWithDefault(context, "menu_color_final_tmp", 0),
                        KeyboardImageHelper.keyboardSecondary,
                        PrefsHelper.getString2(
                            context,
                            "sound_path_tmp"
                        ),
                        PrefsHelper.getIntWithDefault(context, "effect_pos_tmp", 0),
                        PrefsHelper.getIntWithDefault(
                            context,
                            "suggestion_size",
                            0
                        ), PrefsHelper.getIntWithDefault(
                            context,
                            "key_size",
                            0
                        ),
                        textShadowValue.toFloat(),
                        PrefsHelper.getString2(
                            context,
                            "keyboard_gif_bigPreview"
                        ),
                        PrefsHelper.getString2(
                            context,
                            "keyboard_gif_smallPreview"
                        ),
                        PrefsHelper.getString2(context, "gif_bg_image"),
                        PrefsHelper.getString2(
                            context,
                            "effect_path_tmp"
                        ),
                        PrefsHelper.getIntWithDefault(context, "height", 0),
                        PrefsHelper.getString2(
                            context,
                            "sparkle_path_tmp"
                        ),
                        PrefsHelper.getString2(
                            context, "animation_path_tmp"
                        ),
                        PrefsHelper.getString2(
                            context,
                            "falling_path_tmp"
                        ),
                        KeyboardImageHelper.keyboardAccent,
                        KeyboardImageHelper.keyboardHighlight,
                        KeyboardImageHelper.keyboardShadow,
                        KeyboardImageHelper.keyboardSecondaryAlpha,
                        PrefsHelper.getIntWithDefault(
                            context,
                            "popup_text_color",
                            -1
                        )
                        , true, 0, 0, 20, 50, 0, colorList
                    )
                    KeyboardImageHelper.imageListener = diyAppConfig
                } catch (e: Exception) {
                    Log.v("Error in Save Diy", e.message!!)
                }

                // SaveDiyThemeThread runs on its own thread. doInBackground returns without
                // waiting for it, so onPostExecute may run while the thread is still working.
                SaveDiyThemeThread(this).start()
            }
            return null
        }

        @SuppressLint("WrongThread", "WrongConstant")
        public override fun onPostExecute(str: String?) {
            if (!this.hasError) {
                try {
                    val kbdOpenTestIntent = Intent(this@EAppDiyActivity, EAppDiyKeyboardOpenTestActivity::class.java)
                    kbdOpenTestIntent.putExtra("isFromKbd", isFirstLaunch)
                    if (fewerTabs && sourceType == "diy") {
                        themeData?.path
                    }
                    // In create mode the test screen learns whether a GIF was chosen. gif_select
                    // is true, with "diy_bg_path" as itemPath, only when "gif_select" is true and
                    // "bg_select" is false.
                    if (!fewerTabs) {
                        if (prefs.getBoolean("bg_select", false) || !prefs.getBoolean("gif_select", false)) {
                            kbdOpenTestIntent.putExtra("gif_select", false)
                        } else {
                            kbdOpenTestIntent.putExtra("itemPath", prefs.getString("diy_bg_path", ""))
                            kbdOpenTestIntent.putExtra("gif_select", true)
                        }
                        kbdOpenTestIntent.putExtra("checkThemeEdit", false)
                    }
                    // "fromtheme" carries sourceType, which is "new" in create mode.
                    kbdOpenTestIntent.putExtra("fromtheme", this@EAppDiyActivity.sourceType)
                    startActivity(kbdOpenTestIntent)
                    rotateFancyAds()
                    finish()
                } catch (e: Exception) {
                    isDarkMode
                    rotateFancyAds()
                }
            } else {
                // After a failed capture, the preview stays hidden and the editor remains open.
                Toast.makeText(this@EAppDiyActivity, "Error in save keyboard try again !", Toast.LENGTH_LONG).show()
            }
            super.onPostExecute(str)
        }
    }

    /**
     * Static state shared with the fragments and adapters: the views bound by the latest onCreate,
     * the shared preferences, the sound pool and the page builders.
     */
    companion object {

        /**
         * Recursively copies sourceDir into destDir. destDir is created first, even when the
         * checks that follow throw IllegalArgumentException. A failing file copy is printed and
         * skipped, and a null listing copies nothing.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyDirectory(sourceDir: File, destDir: File) {
            if (!destDir.exists()) {
                destDir.mkdirs()
            }
            if (!sourceDir.exists()) {
                throw IllegalArgumentException("sourceDir does not exist")
            }
            if (sourceDir.isFile || destDir.isFile) {
                throw IllegalArgumentException("Either sourceDir or destDir is not a directory")
            }
            val files = sourceDir.listFiles()
            if (files != null && files.size > 0) {
                for (f in files) {
                    if (f.isDirectory) {
                        val subDir = File(destDir, f.name)
                        println("CREATED DIR: " + subDir.absolutePath)
                        subDir.mkdir()
                        copyDirectory(f, subDir)
                    } else {
                        val outFile = File(destDir.toString() + "", f.name)
                        try {
                            FileUtils.copyFile(f, outFile)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        var isFirstLoad: Boolean = false
        var isChanged: Boolean = false
        var isGifMode: Boolean = false
        var rootLayout: RelativeLayout? = null
        var keyboardLayout: RelativeLayout? = null
        @JvmField
        var effectContainer: RelativeLayout? = null
        /**
         * Latest VolumeAdapter from the "from_sound" pages; SaveDiyThemeTask writes its sound
         * preferences.
         */
        var editorHelper: VolumeAdapter? = null
        var menuContainer: LinearLayout? = null
        var viewPager: ViewPager? = null
        var overlayImage: ImageView? = null
        var frameImage: ImageView? = null
        var badgeImage: ImageView? = null
        var thumbImage: ImageView? = null
        var containerA: LinearLayout? = null
        var containerB: LinearLayout? = null
        /**
         * Set only when buildThemePages builds the "bg" pages.
         */
        @JvmField
        var themeItems: ArrayList<Pair>? = null

        /**
         * Replaced on each buildThemePages call; refreshColorList notifies it.
         */
        var pagerAdapter: ViewPagerAdapter? = null

        /**
         * Turns a picked Uri into a file path. External-storage documents on the primary volume
         * map to PathConfig.getDcimPath plus the part after the colon. Download and media
         * documents are looked up in the _data column. Google Photos content gives its last path
         * segment, other content the _data column, and file Uris their path. Anything else,
         * including other volumes, gives null.
         */
        @JvmStatic
        @TargetApi(Build.VERSION_CODES.KITKAT)
        fun getPathFromUri(context: Context, uri: Uri): String? {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Document ids have the form "type:rest", for example
                    // "primary:Pictures/a.jpg", and are split at the colon.
                    val split = docId.split(":").toTypedArray()
                    val fullype = split[0]
                    if ("primary".equals(fullype, ignoreCase = true)) {
                        return PathConfig.getDcimPath(context) + split[1]
                    }
                } else {
                    if ("com.android.providers.downloads.documents" == uri.authority) {
                        val id = DocumentsContract.getDocumentId(uri)
                        // The download id must be numeric; Long.valueOf throws
                        // NumberFormatException otherwise.
                        val keyValue = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                        return getDataColumn(context, keyValue, null, null)
                    }
                    if ("com.android.providers.media.documents" == uri.authority) {
                        val docId = DocumentsContract.getDocumentId(uri)
                        val split = docId.split(":").toTypedArray()
                        val fullype = split[0]
                        var contentUri: Uri? = null
                        // Only image, video and audio select a table; any other type leaves
                        // contentUri null.
                        if ("image" == fullype) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else if ("video" == fullype) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else if ("audio" == fullype) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        val selection = "_id=?"
                        val selectionArgs = arrayOf<String?>(split[1])
                        return getDataColumn(context, contentUri, selection, selectionArgs)
                    }
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                return if ("com.google.android.apps.photos.content" == uri.authority) {
                    uri.lastPathSegment
                } else getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
            return null
        }

        // Builds one settings page per item for the selected DIY section, then hands the items on
        @JvmStatic
        fun buildThemePages(items: ArrayList<Pair>) {
            ArrayList<Pair>()
            pagerAdapter = ViewPagerAdapter()
            // The branch follows the first item's value: contains "bg", contains "from_gif",
            // "from_key", "from_font", "from_sound", contains "effect", "from_sparkle",
            // "from_animation" or "from_falling". Each item becomes one page holding a grid of
            // Records that carry the page index. An empty list throws at items.get(0), and an
            // unknown value returns before setupScrollView.
            if (items.get(0).value.contains("bg")) {
                for (i in 0 until items.size) {
                    val textIconItems = ArrayList<Record?>()
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "menu_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "bg_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "suggest_text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "popup_text_color", i))
                    // The blur option appears only while PathConfig.storageChecked is false, which
                    // onCreate sets.
                    if (!PathConfig.storageChecked) {
                        textIconItems.add(Record(R.drawable.ic_diy_text_view, "blur", i))
                    }
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    grid.adapter = ColorPickerAdapter(instance, textIconItems)
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    // Pages are added at their index, and the adapter is set again on each pass,
                    // then refreshed on the UI thread.
                    pagerAdapter!!.views.add(i, pickerLayout)
                    nonSwipeablePager!!
                            .adapter = pagerAdapter
                    // One refresh is posted per page built.
                    instance!!.runOnUiThread(Runnable {
                        try {
                            if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    })
                }
                themeItems =items
            } else if (items.get(0).value.contains("from_gif")) {
                for (i in 0 until items.size) {
                    val textIconItems = ArrayList<Record?>()
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "menu_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "bg_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "suggest_text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "popup_text_color", i))
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    grid.adapter = ColorPickerAdapter(instance, textIconItems)
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    pagerAdapter!!.views.add(i, pickerLayout)
                    nonSwipeablePager!!
                            .adapter = pagerAdapter
                    instance!!.runOnUiThread(Runnable {
                        try {
                            if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    })
                }
            } else if (items.get(0).value == "from_key") {
                for (i in 0 until items.size) {
                    val textIconItems = ArrayList<Record?>()
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "menu_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "bg_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "suggest_text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "popup_text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "key_trans", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "top_trans", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "key_height", i))
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    // The key pages use ColorSettingsAdapter with eight options, including key
                    // transparency and key height.
                    grid.adapter = ColorSettingsAdapter(instance, textIconItems)
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    pagerAdapter!!.views.add(i, pickerLayout)
                    instance!!.runOnUiThread(Runnable {
                        try {
                            if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    })
                    nonSwipeablePager!!
                            .adapter = pagerAdapter
                }
            } else if (items.get(0).value == "from_font") {
                for (i in 0 until items.size) {
                    val textIconItems = ArrayList<Record?>()
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "font_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "menu_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "suggest_text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "popup_text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "font_size", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "font_shaddow", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "suggest_text_size", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "key_trans", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "top_trans", i))
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    grid.adapter = ThemeSettingsAdapter(instance, textIconItems)
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    pagerAdapter!!.views.add(i, pickerLayout)
                    nonSwipeablePager!!
                            .adapter = pagerAdapter
                    instance!!.runOnUiThread(Runnable {
                        try {
                            if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    })
                }
            } else if (items.get(0).value == "from_sound") {
                for (i in 0 until items.size) {
                    val textIconItems = ArrayList<Record?>()
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "key_volume", i))
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    // The newest VolumeAdapter is kept in editorHelper for SaveDiyThemeTask.
                    editorHelper = VolumeAdapter(instance, textIconItems)
                    grid.adapter = editorHelper
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    pagerAdapter!!.views.add(i, pickerLayout)
                    nonSwipeablePager!!
                            .adapter = pagerAdapter
                    instance!!.runOnUiThread(Runnable {
                        try {
                            if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    })
                }
            } else if (items.get(0).value.contains("effect")) {
                for (i in 0 until items.size) {
                    val textIconItems = ArrayList<Record?>()
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "key_popup", i))
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    grid.adapter = SwitchOptionsAdapter(instance, textIconItems)
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    pagerAdapter!!.views.add(i, pickerLayout)
                    nonSwipeablePager!!
                            .adapter = pagerAdapter
                    instance!!.runOnUiThread(Runnable {
                        try {
                            if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    })
                }
            } else if (items.get(0).value == "from_sparkle") {
                for (i in 0 until items.size) {
                    val textIconItems = ArrayList<Record?>()
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "sparkle_trans", i))
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    grid.adapter = SparkleAdapter(instance, textIconItems)
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    pagerAdapter!!.views.add(i, pickerLayout)
                    nonSwipeablePager!!
                            .adapter = pagerAdapter
                    instance!!.runOnUiThread(Runnable {
                        try {
                            if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    })
                }
            } else if (items.get(0).value == "from_animation") {
                for (i in 0 until items.size) {
                    val textIconItems = ArrayList<Record?>()
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "animation_trans", i))
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    grid.adapter = AnimationAlphaAdapter(instance, textIconItems)
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    pagerAdapter!!.views.add(i, pickerLayout)
                    nonSwipeablePager!!
                            .adapter = pagerAdapter
                    instance!!.runOnUiThread(Runnable {
                        try {
                            if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    })
                }
            } else {
                if (items.get(0).value != "from_falling") {
                    return
                }
                for (i in 0 until items.size) {
                    val textIconItems = ArrayList<Record?>()
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "falling_trans", i))
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    grid.adapter = FallingTransAdapter(instance, textIconItems)
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    pagerAdapter!!.views.add(i, pickerLayout)
                    nonSwipeablePager!!
                            .adapter = pagerAdapter
                    instance!!.runOnUiThread(Runnable {
                        try {
                            if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    })
                }
            }
            // The same items become the labels of the scroll picker that switches pages.
            setupScrollView(items)
        }
        @JvmStatic
        lateinit var instance: EAppDiyActivity

        @JvmStatic
        lateinit var previewLayout: RelativeLayout

        @JvmStatic
        lateinit var discreteScrollView: DiscreteScrollView

        @JvmStatic
        lateinit var imageContainer: RelativeLayout

        @JvmStatic
        lateinit var previewImage: ImageView

        @JvmStatic
        lateinit var bottomLayout: LinearLayout

        /**
         * Background bitmap from loadDefaultTheme, setKeyboardBackground or CropBitmapTask;
         * applyPreviewColor redraws it with a tint.
         */
        @JvmField
        var croppedBitmap: Bitmap? = null

        @JvmStatic
        lateinit var prefsEditor: SharedPreferences.Editor

        /**
         * Set to true when a sound load completes; loadSound does not reset it.
         */
        @JvmField
        var isSoundEnabled: Boolean = false

        @JvmField
        var soundId: Int = 0

        @JvmStatic
        lateinit var soundPool: SoundPool

        /**
         * Puts the items into the label picker and reacts to selection. The matching
         * nonSwipeablePager page is shown, PathConfig.useDefaultTheme is false only for position
         * 1, and the label turns white. The grid, list and background panels then follow the
         * current contentPager page, as traced below.
         */
        @JvmStatic
        fun setupScrollView(items: ArrayList<Pair>) {
            val adapter1 = LabelAdapter(items)
            discreteScrollView.setAdapter(adapter1)

            discreteScrollView.addOnItemChangedListener(object :
                DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
                override fun onCurrentItemChanged(holder: RecyclerView.ViewHolder?, position: Int) {
                    val labelHolder = holder as LabelAdapter.LabelViewHolder?
                    if (labelHolder != null) {
                        // Shows the options page for the selected label, with smooth scrolling.
                        nonSwipeablePager.setCurrentItem(position, true)
                        Log.w("msg", "Position==" + position)
                        val str = PathConfig.mainPath
                        if (position == 1) {
                            PathConfig.useDefaultTheme = false
                        } else {
                            PathConfig.useDefaultTheme = true
                        }
                        labelHolder.label.setTextColor(Color.WHITE)
                        // Create mode, pages 0 to 2: position 3 shows the grid, other positions
                        // the list, and position 4 also shows the background panel and returns.
                        // Create page 4 and edit page 1: positions 2 and 6 show the grid, 3 the
                        // background panel. Other pages return with panels unchanged; otherwise
                        // the panel is hidden. Example: create page 4, position 3 shows the list,
                        // then the panel.
                        if (!fewerTabs) {
                            if (contentPager.getCurrentItem() == 0 || contentPager.getCurrentItem() == 1 || contentPager.getCurrentItem() == 2) {
                                if (position == 3) {
                                    showGridPanel()
                                } else {
                                    showListPanel()
                                }
                                if (position == 4) {
                                    showBackgroundPanel()
                                    return
                                }
                            } else if (contentPager.getCurrentItem() != 4) {
                                return
                            } else {
                                if (position == 2 || position == 6) {
                                    showGridPanel()
                                } else {
                                    showListPanel()
                                }
                                if (position == 3) {
                                    showBackgroundPanel()
                                    return
                                }
                            }
                        } else if (contentPager.getCurrentItem() != 1) {
                            return
                        } else {
                            if (position == 2 || position == 6) {
                                showGridPanel()
                            } else {
                                showListPanel()
                            }
                            if (position == 3) {
                                showBackgroundPanel()
                                return
                            }
                        }
                        hideBackgroundPanel()
                    }
                }
            })

            discreteScrollView.addScrollStateChangeListener(object :
                DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
                // The label turns black while the picker scrolls and white again when an item is
                // chosen.
                override fun onScrollStart(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder as LabelAdapter.LabelViewHolder).label.setTextColor(Color.BLACK)
                }

                override fun onScrollEnd(holder: RecyclerView.ViewHolder, position: Int) {
                    val labelHolder = holder as LabelAdapter.LabelViewHolder?
                }

                override fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?) {
                    val labelHolder = currentHolder as LabelAdapter.LabelViewHolder?
                    val labelHolder2 = newHolder as LabelAdapter.LabelViewHolder?
                }
            })
        }

        /**
         * Replaces the sound pool and loads one sound. "Default" or "default_sound" load the
         * bundled raw sound, and a path ending in "sound.mp3" is loaded as is. "sound" loads a raw
         * resource of that name from the package in KeyboardImageHelper.themePackage. An existing
         * path is loaded directly; any other name is looked up under the sound folder. Errors are
         * logged.
         */
        @JvmStatic
        fun loadSound(context: Context, s: String) {
            try {
                if (this::soundPool.isInitialized) {
                    soundPool.release()
                }
                // Allows up to 15 streams. The previous pool is released first, so only one exists
                // at a time.
                soundPool = SoundPool(15, 3, 0)
                if (s.equals("Default") || s.equals("default_sound")) {
                    soundId = soundPool.load(context, R.raw.default_sound, 1)
                } else if (s.endsWith("sound.mp3")) {
                    soundId = soundPool.load(s, 1)
                } else if (s.equals("sound")) {
                    // Looks up the raw resource "sound" in the theme package's resources; when it
                    // is absent, soundId keeps its previous value.
                    val resourcesForApplication = context.getPackageManager().getResourcesForApplication("" + KeyboardImageHelper.themePackage)
                    if (resourcesForApplication.getIdentifier("sound", "raw", KeyboardImageHelper.themePackage) != 0) {
                        soundId = soundPool.load(resourcesForApplication.openRawResourceFd(resourcesForApplication.getIdentifier("sound", "raw", KeyboardImageHelper.themePackage)), 1)
                    }
                } else {
                    if (File(s).exists()) {
                        soundId = soundPool.load(s, 1)
                    } else {
                        soundId = soundPool.load(PathConfig.getSoundFilePath() + s, 1)
                    }
                }
                // Set after the load starts. The flag turns true when any load in this pool
                // completes, whatever its status.
                soundPool.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
                    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
                        isSoundEnabled = true
                    }
                })
            } catch (e: Exception) {
                Log.v("Exception : ", e.message.toString())
            }
        }

        @JvmField
        var fewerTabs: Boolean = false

        @JvmStatic
        lateinit var nonSwipeablePager: EAppNonSwipeableViewPager

        @JvmStatic
        lateinit var contentPager: ViewPager

        @JvmStatic
        lateinit var iconImageView: ImageView

        @JvmStatic
        lateinit var backgroundImage3: ImageView

        lateinit var keyA: ImageView
        lateinit var keyB: ImageView
        lateinit var keyC: ImageView
        lateinit var keyD: ImageView
        lateinit var keyE: ImageView
        lateinit var keyF: ImageView
        lateinit var keyG: ImageView
        lateinit var keyH: ImageView
        lateinit var keyI: ImageView
        lateinit var keyJ: ImageView
        lateinit var keyK: ImageView
        lateinit var keyL: ImageView
        lateinit var keyM: ImageView
        lateinit var keyN: ImageView
        lateinit var keyO: ImageView
        lateinit var keyP: ImageView
        lateinit var keyQ: ImageView
        lateinit var keyR: ImageView
        lateinit var keyS: ImageView
        lateinit var keyT: ImageView
        lateinit var keyU: ImageView
        lateinit var keyV: ImageView
        lateinit var keyW: ImageView
        lateinit var keyX: ImageView
        lateinit var keyY: ImageView
        lateinit var keyZ: ImageView
        lateinit var spaceKey: ImageView
        lateinit var commaKey: ImageView
        lateinit var enterKey: ImageView
        lateinit var shiftKey: ImageView
        lateinit var deleteKey: ImageView
        lateinit var numberKey: ImageView
        lateinit var dotKey: ImageView
        @JvmStatic
        var previewWidth = 780

        @JvmStatic
        var screenHeight = 1080

        @JvmField
        var isDarkMode = false

        @JvmField
        var isGifRunning = false

        @JvmField
        var backgroundDrawable: Drawable? = null

        @JvmStatic
        lateinit var popupTextView: TextView

        @JvmStatic
        lateinit var previewColorText: TextView

        @JvmStatic
        lateinit var prefs: SharedPreferences

        @JvmStatic
        lateinit var animContainer: RelativeLayout

        @JvmStatic
        lateinit var simAnimContainer: RelativeLayout

        @JvmStatic
        lateinit var sparkleImage: ImageView

        @JvmStatic
        lateinit var inflater: LayoutInflater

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
        lateinit var specialKey: ImageView
        lateinit var iconImage: ImageView
        lateinit var logoImage: ImageView
        lateinit var effectIcon: ImageView

        lateinit var menuIconExtra: ImageView
        lateinit var overlayLayout: RelativeLayout
        lateinit var gridContainer: LinearLayout

        @SuppressLint("WrongConstant")
        fun showGridPanel() {
            gridContainer.visibility = View.VISIBLE
            listContainer.visibility = View.GONE
        }

        lateinit var listContainer: LinearLayout

        @SuppressLint("WrongConstant")
        @JvmStatic
        fun showOptionsBar() {
            if (previewLayout.visibility == View.VISIBLE) {
                bottomLayout.visibility = View.VISIBLE
            }
        }
        lateinit var editor: SharedPreferences.Editor

        @JvmStatic
        fun applyPreviewColor(color: Int) {
            Log.w("msg", "setBgcolor-----------")
            previewImage.setImageBitmap(croppedBitmap)
            previewImage.setColorFilter(color)
            putIntPref("live_preview_color_tmp", color)
            putBooleanPref("preview_color_change", true)
        }

        @SuppressLint("WrongConstant")
        @JvmStatic
        fun showListPanel() {
            gridContainer.visibility = View.GONE
            listContainer.visibility = View.VISIBLE
        }

        @JvmStatic
        fun putIntPref(key: String?, value: Int) {
            editor.putInt(key, value)
            editor.commit()
        }

        // Copies the stream to the saved file and unpacks it; the saved file is always deleted afterwards
        fun copyStreamAndFinish(inputStream: InputStream, outputStream: OutputStream, savePath: String, unpackPath: String) {
            try {
                val buffer = ByteArray(8192)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read != -1) {
                        outputStream.write(buffer, 0, read)
                    } else {
                        inputStream.close()
                        outputStream.flush()
                        outputStream.close()
                        KeyboardImageHelper.unzipFile(savePath, unpackPath)
                        return
                    }
                }
            } catch (ignored: Exception) {
            } finally {
                File(savePath).delete()
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun copyFile(sourceLocation: File, targetLocation: File) {
            val input = FileInputStream(sourceLocation)
            val output = FileOutputStream(targetLocation)
            val buf = ByteArray(1024)
            var len: Int
            while (input.read(buf).also { len = it } > 0) {
                output.write(buf, 0, len)
            }
            input.close()
            output.close()
        }

        fun showBackgroundPanel() {
            overlayLayout.background = backgroundDrawable
            overlayLayout.visibility = View.VISIBLE
        }

        fun hideBackgroundPanel() {
            overlayLayout.visibility = View.GONE
        }

        @JvmStatic
        fun putBooleanPref(key: String?, value: Boolean) {
            editor.putBoolean(key, value)
            editor.commit()
        }

        fun getDataColumn(context: Context?, uri: Uri?, selection:String?, selectionArgs: Array<String?>?): String? {
            return try {
                val cursor = context!!.contentResolver.query(
                    uri!!,
                    arrayOf("_data"), selection, selectionArgs, null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow("_data")
                    val string = cursor.getString(columnIndex)
                    cursor.close()
                    string
                } else {
                    cursor?.close()
                    null
                }
            } catch (th: Throwable) {
                th.printStackTrace()
               selection
            }
        }
        lateinit var tintedMenuIcon1: ImageView
        lateinit var tintedMenuIcon2: ImageView
        lateinit var gifBackgroundImage: ImageView
        lateinit var keyImage24: ImageView
        lateinit var keyImage20: ImageView
        lateinit var keyImage13: ImageView
        lateinit var keyImage3: ImageView
        lateinit var keyImage14: ImageView
        lateinit var keyImage15: ImageView
        lateinit var keyImage16: ImageView
        lateinit var keyImage8: ImageView
        lateinit var keyImage17: ImageView
        lateinit var keyImage18: ImageView
        lateinit var keyImage26: ImageView
        lateinit var keyImage25: ImageView
        lateinit var keyImage9: ImageView
        lateinit var keyImage10: ImageView
        lateinit var keyImage1: ImageView
        lateinit var keyImage4: ImageView
        lateinit var keyImage12: ImageView
        lateinit var keyImage5: ImageView
        lateinit var keyImage7: ImageView
        lateinit var keyImage2: ImageView
        lateinit var keyImage21: ImageView
        lateinit var keyImage6: ImageView


        lateinit var spaceKeyImage: ImageView
        lateinit var keyImage27: ImageView
        lateinit var functionKeyImage: ImageView
        lateinit var keyIcon1: ImageView
        lateinit var keyIcon2: ImageView
        lateinit var keyIcon3: ImageView
        lateinit var keyIcon4: ImageView
        lateinit var keyIcon5: ImageView
        lateinit var keyIcon6: ImageView
        lateinit var keyIcon7: ImageView
        lateinit var keyIcon8: ImageView
        lateinit var keyIcon9: ImageView
        lateinit var keyIcon10: ImageView
        lateinit var keyIcon11: ImageView
        lateinit var keyIcon12: ImageView
        lateinit var keyIcon13: ImageView
        lateinit var keyIcon14: ImageView
        lateinit var keyIcon15: ImageView
        lateinit var keyIcon16: ImageView
        lateinit var keyIcon17: ImageView
        lateinit var keyIcon18: ImageView
        lateinit var keyIcon19: ImageView
        lateinit var keyIcon20: ImageView
        lateinit var keyIcon21: ImageView
        lateinit var keyIcon22: ImageView
        lateinit var keyIcon23: ImageView
        lateinit var keyIcon24: ImageView
        lateinit var keyIcon25: ImageView
        lateinit var keyIcon26: ImageView
        lateinit var gifIcon: ImageView
        lateinit var cancelIcon: ImageView
        lateinit var iconAa: ImageView
        lateinit var iconAc: ImageView
        lateinit var iconAd: ImageView
        lateinit var iconAe: ImageView
        lateinit var iconAf: ImageView
        lateinit var iconAg: ImageView
        lateinit var iconAh: ImageView
        lateinit var iconAi: ImageView
    }
}

// Tries the crop preview load again after the cropped file was not there yet
class CropRetryRunnable(val task: EAppDiyActivity.CropBitmapTask) : Runnable {

    override fun run() {
        task.onPostExecute(null)
    }
}
