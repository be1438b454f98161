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
import app.diy.ColorSettingsAdapter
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

/**
 * Editor screen for a DIY keyboard theme. Most views and shared state live in the companion
 * object, so static helpers such as buildThemePages reach the screen through instance rather than
 * through an activity reference.
 */
open class EAppDiyActivity : FragmentActivity(), ViewPager.j_2, View.OnTouchListener {
    var windowManagerService: WindowManager? = null
    var currentDisplay: Display? = null
    var secondDisplay: Display? = null
    var sensorManager: SensorManager? = null
    var simAnimView: MySimAnimView? = null
    var twinkleEffect: Twinkle? = null
    var snowLayout: MySnowLayout? = null
    var wakeLock: PowerManager.WakeLock? = null
    var alertDialogBuilder: CFAlertDialog.Builder? = null
    var sourceType: String? = null
    var folderName: String? = null
    var themeName: String? = null
    var themePath: String? = null
    var backgroundPath: String? = null
    var fontPath: String? = null
    var soundPath: String? = null
    var effectPath: String? = null
    var outputDir: File? = null
    var cacheFolder: File? = null
    var fileNames: Array<String>? = null
    var assetManager: AssetManager? = null
    var typeface: Typeface? = null
    var gifBackgroundImage: ImageView? = null
    var backgroundImage: ImageView? = null
    var backgroundImage2: ImageView? = null
    var backgroundImage3: ImageView? = null
    var animContainer: RelativeLayout? = null
    var contentContainer: RelativeLayout? = null
    var defaultNinePatchV: NinePatchDrawable? = null
    var diyEffectView: DiyEffectView? = null
    var dividerView: View? = null
    var chipNavigation: ChipNavigationBar? = null
    var adManager: AdManager? = null
    var installedTheme: EMyAppInstalledThemeDescription? = null
    var diyTheme: DiyTheme? = null
    var displayMetrics: DisplayMetrics? = null
    var popupWindow: PopupWindow? = null
    var progressBar: ProgressBar? = null
    var loadingLayout: LinearLayout? = null
    var statusText: TextView? = null
    var labelW: TextView? = null
    var labelX: TextView? = null
    var labelY: TextView? = null
    var labelZ: TextView? = null
    var labelA: TextView? = null
    var labelB: TextView? = null
    var labelC: TextView? = null
    var labelD: TextView? = null
    var labelE: TextView? = null
    var labelF: TextView? = null
    var labelG: TextView? = null
    var labelH: TextView? = null
    var labelI: TextView? = null
    var labelJ: TextView? = null
    var labelK: TextView? = null
    var labelL: TextView? = null
    var labelM: TextView? = null
    var labelN: TextView? = null
    var labelO: TextView? = null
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
    var choiceIndex: String? = null
    var isAnimating: Boolean = false
    var isLoaded: Boolean = false
    var isPopupShown: Boolean = false
    var selectedTab: Int = 0
    var currentPosition: Int = 0
    var editedThemeSettings: KeyboardTheme? = null
    var backgroundDrawable: Drawable? = null
    var bgBitmap: Bitmap? = null
    var backgroundBitmapN: Bitmap? = null
    var backgroundBitmapQ: Bitmap? = null
    var animBitmap: Bitmap? = null
    var backgroundBitmap: Bitmap? = null
    var bitmapB: Bitmap? = null
    var bitmapG: Bitmap? = null
    var bitmapH: Bitmap? = null
    var overlayBitmap: Bitmap? = null
    var bitmapCache: Bitmap? = null
    var gifBackgroundTwo: NinePatchDrawable? = null
    var bitmapTwo: Bitmap? = null
    var bitmapFour: Bitmap? = null
    var defaultNinePatchX: NinePatchDrawable? = null
    var bitmapI0: Bitmap? = null
    var bitmapJ0: Bitmap? = null
    var bitmapK0: Bitmap? = null
    var ninePatchBackground: NinePatchDrawable? = null
    var fallingPatch: NinePatchDrawable? = null
    var animationPatch: NinePatchDrawable? = null
    var shadowProgress: Float = 0f
    /**
     * These are the last four entries of tabTitles, in the same order: EFFECT, FONT STYLE, SOUND,
     * SPARKLE.
     */
    var shortTabTitles: Array<String> = arrayOf("EFFECT", "FONT STYLE", "SOUND", "SPARKLE")
    var tabTitles: Array<String> = arrayOf("BACKGROUND", "GIF BACKGROUND", "KEY", "EFFECT", "FONT STYLE", "SOUND", "SPARKLE")
    var maxProgress: Int = 100
    /**
     * A Handler built with no Looper binds to the Looper of the thread that constructs it, which
     * is the main thread when the activity is created there.
     */
    var handler: Handler = Handler()
    var isSaving: Boolean = false
    var lastTime: Long = 0L

    companion object {
        /**
         * These defaults live in the companion, so every instance shares them and a change made by
         * one screen is seen by the next.
         */
        var previewWidth = 780
        var screenHeight = 1080

        @JvmStatic
        @Throws(IOException::class)
        fun copyDirectory(sourceDir: File, destDir: File) {
            if (!destDir.exists()) {
                destDir.mkdirs()
            }
            // A missing source is a caller error and throws; destDir may already have been created
            // by then.
            if (!sourceDir.exists()) {
                throw IllegalArgumentException("sourceDir does not exist")
            }
            // If destDir is an existing file, mkdirs above did nothing and this check rejects it.
            if (sourceDir.isFile || destDir.isFile) {
                throw IllegalArgumentException("Either sourceDir or destDir is not a directory")
            }
            // listFiles returns null on an I/O error and an empty array for an empty directory; in
            // both cases nothing is copied and no error is raised.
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
                        // A failed single-file copy is printed and skipped, so the rest of the
                        // tree is still copied and the caller is not told.
                        try {
                            FileUtils.copyFile(f, outFile)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        var iconTopLeft: ImageView? = null
        var iconTopRight: ImageView? = null
        var iconBottomLeft: ImageView? = null
        var iconBottomRight: ImageView? = null
        var fontList: RecyclerView? = null
        var soundId: Int = 0
        var soundPool: SoundPool? = null
        var isSoundEnabled: Boolean = false
        var isFirstLoad: Boolean = false
        var isChanged: Boolean = false
        var isGifMode: Boolean = false
        var discreteScrollView: DiscreteScrollView? = null
        var placeholderDrawable: Drawable? = null
        var previewBitmap: Bitmap? = null
        var rootLayout: RelativeLayout? = null
        var previewLayout: RelativeLayout? = null
        var keyboardLayout: RelativeLayout? = null
        var effectContainer: RelativeLayout? = null
        var editorHelper: VolumeAdapter? = null
        var menuContainer: LinearLayout? = null
        var prefs: SharedPreferences? = null
        var prefsEditor: SharedPreferences.Editor? = null
        var viewPager: ViewPager? = null

        var menuIconSparkle: ImageView? = null
        var inflater: LayoutInflater? = null
        var menuIconFont: ImageView? = null
        var menuIconEffect: ImageView? = null
        var menuIconSound: ImageView? = null
        var placeholderImage: ImageView? = null
        var previewImage: ImageView? = null
        var iconB: ImageView? = null
        var iconD: ImageView? = null
        var iconE: ImageView? = null
        var iconH: ImageView? = null
        var iconJ: ImageView? = null
        var iconK: ImageView? = null
        var iconL: ImageView? = null
        var iconM: ImageView? = null
        var iconO: ImageView? = null
        var iconP: ImageView? = null
        var iconQ: ImageView? = null
        var iconImageView: ImageView? = null
        var iconS: ImageView? = null
        var iconT: ImageView? = null
        var iconU: ImageView? = null
        var iconV: ImageView? = null
        var iconW: ImageView? = null
        var iconX: ImageView? = null
        var iconY: ImageView? = null
        var previewColorText: TextView? = null
        var iconZ: ImageView? = null
        var iconAa: ImageView? = null
        var iconAc: ImageView? = null
        var iconAd: ImageView? = null
        var iconAe: ImageView? = null
        var iconAf: ImageView? = null
        var iconAg: ImageView? = null
        var iconAh: ImageView? = null
        var iconAi: ImageView? = null
        var overlayImage: ImageView? = null
        var frameImage: ImageView? = null
        var badgeImage: ImageView? = null
        var thumbImage: ImageView? = null
        var containerA: LinearLayout? = null
        var containerB: LinearLayout? = null
        var hintImage: ImageView? = null
        var popupTextView: TextView? = null
        var themeItems: ArrayList<Pair>? = null

        var pagerAdapter: ViewPagerAdapter? = null

        /**
         * This must be set before buildThemePages runs, because that method dereferences it with
         * !!.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: EAppDiyActivity? = null

        @JvmStatic
        @TargetApi(Build.VERSION_CODES.KITKAT)
        fun getPathFromUri(context: Context, uri: Uri): String? {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // The document id has the form "volume:relative/path". For example,
                    // "primary:DCIM/a.jpg" gives split[0] = "primary" and split[1] = "DCIM/a.jpg".
                    // An id with no colon has no split[1], and reading it throws.
                    val split = docId.split(":").toTypedArray()
                    val fullype = split[0]
                    if ("primary".equals(fullype, ignoreCase = true)) {
                        // The relative part is appended directly to the base that
                        // PathConfig.getDcimPath returns, with no separator added here.
                        return PathConfig.getDcimPath(context) + split[1]
                    }
                } else {
                    if ("com.android.providers.downloads.documents" == uri.authority) {
                        val id = DocumentsContract.getDocumentId(uri)
                        // The downloads document id must be numeric. Long.valueOf throws
                        // NumberFormatException otherwise.
                        val keyValue = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                        return getDataColumn(context, keyValue, null, null)
                    }
                    if ("com.android.providers.media.documents" == uri.authority) {
                        val docId = DocumentsContract.getDocumentId(uri)
                        // Media document ids have the form "type:rowId", for example "image:42".
                        // The type chooses the MediaStore table, and the row id becomes the single
                        // "_id=?" argument.
                        val split = docId.split(":").toTypedArray()
                        val fullype = split[0]
                        var contentUri: Uri? = null
                        if ("image" == fullype) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else if ("video" == fullype) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else if ("audio" == fullype) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        val selection = "_id=?"
                        val selectionArgs = arrayOf(split[1])
                        return getDataColumn(context, contentUri, selection, selectionArgs)
                    }
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                // For this authority the last path segment is returned as the path itself, with no
                // query.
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
            // Branch order matters. "bg", "from_gif" and "effect" are matched by contains, and the
            // rest by exact equality. Any value that contains "bg" lands here before the later
            // checks are tried.
            if (items.get(0).value.contains("bg")) {
                for (i in 0 until items.size) {
                    val textIconItems = ArrayList<Record?>()
                    // Each Record carries the page index i, so the adapter can tell which page a
                    // setting belongs to.
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "menu_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "bg_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "suggest_text_color", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "popup_text_color", i))
                    // The blur option is offered only while PathConfig.storageChecked is false.
                    if (!PathConfig.storageChecked) {
                        textIconItems.add(Record(R.drawable.ic_diy_text_view, "blur", i))
                    }
                    // The page is inflated with no parent so the pager can attach it.
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    grid.adapter = ColorPickerAdapter(instance, textIconItems)
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    // views starts empty for each call, because a new adapter was just created,
                    // and i runs upward from 0. So this appends, and page i sits at index i.
                    pagerAdapter!!.views.add(i, pickerLayout)
                    // The pager is given the adapter again on every iteration, so it always sees
                    // the list as it stands after the latest page.
                    nonSwipeablePager!!
                            .adapter = pagerAdapter
                    // Activity.runOnUiThread runs the block at once on the UI thread, or posts it
                    // from any other thread. Any exception from the notify is swallowed.
                    instance!!.runOnUiThread(Runnable {
                        try {
                            if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
                        } catch (ex: Exception) {
                        }
                    })
                }
                // The item list is stored only for background pages. Every other branch leaves
                // themeItems unchanged.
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
                    // Key pages add the transparency and key-height settings to the five colours
                    // and use ColorSettingsAdapter instead of ColorPickerAdapter.
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "key_trans", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "top_trans", i))
                    textIconItems.add(Record(R.drawable.ic_diy_text_view, "key_height", i))
                    @SuppressLint("InflateParams") val pickerLayout = inflater!!.inflate(R.layout.e_app_diy_bg_color_layout, null) as RelativeLayout
                    val grid = pickerLayout.findViewById<GridView>(R.id.e_app_diy_bg_color_grid)
                    grid.adapter = ColorSettingsAdapter(instance, textIconItems)
                    if (pickerLayout.parent != null) {
                        (pickerLayout.parent as ViewGroup).removeView(pickerLayout)
                    }
                    pagerAdapter!!.views.add(i, pickerLayout)
                    // In this branch the notify is issued before the pager receives the adapter.
                    // When this runs on the UI thread, the notify happens first for each page.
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
                    // Font pages start with font_color rather than text_color, and they have no
                    // bg_color entry.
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
                    // editorHelper keeps only the VolumeAdapter of the last page built. With
                    // several items, the earlier pages' adapters are not reachable through it.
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
                // An unrecognised value returns here, before setupScrollView is called and after a
                // fresh, empty pagerAdapter has replaced the previous one.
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
            // This is reached for every recognised value, and it receives the same item list that
            // built the pages.
            setupScrollView(items)
        }

        @SuppressLint("StaticFieldLeak")
        var nonSwipeablePager: EAppNonSwipeableViewPager? = null
    }
}
