package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.media.MediaScannerConnection
import android.media.SoundPool
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.e0_2
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ixlefen.keyboard.cuteemojikeyboard.R
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper
import app.diy.ui.AnimationsFragment
import app.diy.ui.BackgroundFragment
import app.diy.ui.EffectsFragment
import app.diy.ui.FallingFragment
import app.diy.ui.FontFragment
import app.diy.ui.KeysFragment
import app.diy.ui.LiveBackgroundFragment
import app.diy.ui.SoundFragment
import app.diy.ui.SparklesFragment
import app.fenmenex.ViewPagerAdapter
import app.settings.AppSettings
import app.util2.PathConfig
import i5.e_2
import model.Pair
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class EAppDiyActivity : FragmentActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {
    var gifBackgroundTwo: NinePatchDrawable? = null
    var handler: Handler = Handler()
    var dirtyFlag = false
    var effectTabNames =arrayOf("EFFECT", "FONT STYLE", "SOUND", "SPARKLE")
    var allTabNames = arrayOf(
        "BACKGROUND",
        "GIF BACKGROUND",
        "KEY",
        "EFFECT",
        "FONT STYLE",
        "SOUND",
        "SPARKLE"
    )
    var compressibleBitmap: Bitmap? = null
    lateinit var contentView:ImageView
    lateinit var dividerView:View
    lateinit var placeholderImage:ImageView
    lateinit var closeImageView: ImageView
    lateinit var menuTextView: TextView
    lateinit var progressBar: ProgressBar
    lateinit var labelTextView: TextView
    lateinit var headerTextView: TextView
    lateinit var subtitleTextView: TextView
    lateinit var hintTextView: TextView
    lateinit var infoTextView: TextView
    lateinit var statusTextView: TextView
    lateinit var displayMetrics: DisplayMetrics
    var popupWindow: PopupWindow? = null
    var selectedPosition = 0

    interface ActionCallback {
        fun onAction()
    }

    /**
     * Pager for the editor pages. fewerTabs switches between a 5-page set without the background
     * and key pages and an 8-page set with them; getItem, getCount and getPageTitle all branch on
     * it.
     */
    inner class ThemePagerAdapter(fragmentManager: FragmentManager) : e0_2(fragmentManager) {


        override fun getItem(position: Int): Fragment {
            if (fewerTabs) {
                when (position) {
                    // The effects page gets a callback so that a choice made there runs
                    // changeEffect on this activity.
                    0 -> return EffectsFragment( this@EAppDiyActivity,
                        object : ActionCallback {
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
                        object : ActionCallback {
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
                        object : ActionCallback {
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
            // The count decides which getItem cases the pager can reach; positions at or above it
            // are never asked for.
            return if (fewerTabs) 5 else 8
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (fewerTabs) effectTabNames[position].toUpperCase() else allTabNames[position].toUpperCase()
        }
    }

    @SuppressLint("RestrictedApi", "WrongConstant")
    fun hidePreview(){
        previewLayout.setVisibility(View.GONE)
        closeImageView.setVisibility(View.GONE)
        placeholderImage.setVisibility(View.VISIBLE)
        bottomLayout.setVisibility(View.GONE)
    }

    /**
     * Every path ends in loadDefaultTheme. It runs directly when the folder already has files, or
     * from CopyThemeAssetsTask.onPostExecute after the copy.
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
        // listFiles returns null when the path is not a readable directory, so null is handled the
        // same way as an empty folder.
        if (themeFiles == null || themeFiles.size == 0) {
            CopyThemeAssetsTask().execute()
        } else {
            loadDefaultTheme()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Glide is torn down only while the activity is finishing, so a low-memory call during
        // normal use keeps its loads. Any error from the teardown is ignored.
        if (this.isFinishing) {
            try {
                Glide.with(this).onDestroy()
            } catch (e: Exception) {
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    public override fun onPause() {
        super.onPause()
        try {
            // A showing popup is dismissed on both pause and resume unless the activity is
            // finishing. Errors are swallowed so a detached window cannot crash the lifecycle.
            if (this.isFinishing || this.popupWindow == null || !this.popupWindow!!.isShowing()) {
                return
            }

            this.popupWindow!!.dismiss()
        } catch (e: Exception) {
        }
    }

    public override fun onResume() {
        super.onResume()
        try {
            if (this.isFinishing || popupWindow == null || !this.popupWindow!!.isShowing()) {
                return
            }

            this.popupWindow!!.dismiss()
        } catch (e: Exception) {
        }
    }

    fun playSelectSound() {
        // The sound plays only when a pool exists, a sound id has been set and sound is enabled.
        if (soundPool != null && soundId != 0 && isSoundEnabled) {
            var v = AppSettings.getInstance().getScale()
            // A scale of 0 would be silent, so it is replaced by KeyboardImageHelper.dimFactor.
            // The same value is used for the left and right volume, with priority 1, no loop and
            // normal rate.
            if (v == 0f) {
                v = KeyboardImageHelper.dimFactor
            }
            soundPool!!.play(soundId, v, v, 1, 0, 1f)
        }
    }

    fun refreshColorList() {
        val pairList = ArrayList<Pair>()
        pairList.add(Pair("TEXT COLOR", "from_bg"))
        pairList.add(Pair("MENU COLOR", "from_bg"))
        pairList.add(Pair("BG COLOR", "from_bg"))
        pairList.add(Pair("HINT COLOR", "from_bg"))
        pairList.add(Pair("POPUP COLOR", "from_bg"))
        pairList.add(Pair("BLUR","from_bg"))
        // Every color entry starts as "from_bg". The adapter is refreshed on the UI thread through
        // instance, so this method may be called from another thread.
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
     * compressibleBitmap must be set before this is called, because only IOException is caught.
     * The PNG format is lossless and ignores the quality value of 80. use closes the stream even
     * when compress fails.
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

    fun scanMediaFile(context: Context, path: String) {
        try {
            // Passing null MIME types lets the scanner infer the type from the file extension. The
            // completion callback does nothing.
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
     * Drops the bitmap references held by every preview view so the old theme's images can be
     * freed before new ones are set.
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

    @SuppressLint("WrongConstant")
    fun applyPreviewBitmaps(
        mainBackground: Bitmap?, left: Bitmap?, right: Bitmap?,
        liveBackground: Bitmap?, topLeft: Bitmap?, topRight: Bitmap?,
        bottomLeft: Bitmap?, bottomRight: Bitmap?
    ) {
        // Backgrounds are cleared first so a drawable left from the previous theme cannot show
        // behind the new bitmaps.
        iconD.setBackground(null as Drawable?)
        backgroundImage.setBackground(null as Drawable?)
        gifBackgroundImage.setBackground(null as Drawable?)
        gifBackgroundImage.setImageBitmap(null as Bitmap?)
        // Each slot has its own try so that one failed bitmap swaps in only that slot's
        // placeholder and leaves the others alone.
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
            // The four corner views share one try, so a failure leaves the rest of the corners
            // unset and shows no placeholder.
            iconBottomLeft.setImageBitmap(topLeft)
            iconTopRight.setImageBitmap(topRight)
            iconTopLeft.setImageBitmap(bottomLeft)
            iconBottomRight.setImageBitmap(bottomRight)
        } catch (e: Exception) {
        }
    }

    fun applyPreviewTextColor(color: Int) {
        try {
            previewColorText.setTextColor(color)
            // The preferences are written before the imageConfig check, so the color is saved even
            // when the config is null. The thrown exception is only logged.
            putBooleanPref("preview_color_select", true)
            putIntPref("preview_color", color)
            val config = KeyboardImageHelper.imageConfig
            requireNotNull(config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun applyPopupTextColor(color: Int) {
        try {
            menuTextView.setTextColor(color)
            popupTextView.setTextColor(color)
            // Here the check comes before the save. When imageConfig is null the views still
            // change color, but popup_text_color is not stored.
            val config = KeyboardImageHelper.imageConfig
            requireNotNull(config)
            putIntPref("popup_text_color", color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var bgBitmapPath:String? = null
    var bgNameTmp:String? = null
    var bitmapCache:Bitmap? = null
    var fallingPatch:NinePatchDrawable? = null
    var installedThemeDescription: EMyAppInstalledThemeDescription? = null

    var animationPatch:NinePatchDrawable? = null
    var ninePatchBackground: NinePatchDrawable? = null
    var defaultNinePatch: NinePatchDrawable? = null
    var placeholderDrawable: Drawable? = null
    lateinit var assetManager: AssetManager
    var tabTitles: Array<String>? = null
    var outputDir: File? = null

    /**
     * Decodes the image behind the given Uri at preview size and writes it as a JPEG to the
     * "crop_path" preference path. A progress bar shows while the task runs.
     */
    inner class CropBitmapTask(var warning:Uri) : AsyncTask<Any?, Any?, Any?>(){
        lateinit var croppedFile: File
        @TargetApi(19)
        override fun doInBackground(vararg params: Any?): Any? {
            croppedFile = File(getPathFromUri(this@EAppDiyActivity, warning))

            try {

                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888

                var bm:Bitmap?

                bm = if (prefs!!.getInt("height", 0) == 0) {
                    decodeSampledBitmap(getPathFromUri(this@EAppDiyActivity, warning),
                        previewWidth,displayMetrics.heightPixels / 3)
                } else {
                    decodeSampledBitmap(getPathFromUri(this@EAppDiyActivity, warning),
                        previewWidth,getIntPref("height", 0))
                }

                // croppedBitmap changes only when decoding succeeds. An error or OutOfMemoryError
                // in this block leaves the earlier value and returns null quietly.
                croppedBitmap = bm
                Log.w("msg", "crop_path== " + prefs!!.getString("crop_path", ""))
                // bg_bitmap_tmp records where the JPEG is written, so later steps can find the
                // background without this task.
                putStringPref("bg_bitmap_tmp", prefs!!.getString("crop_path", "")!!)
                val output = FileOutputStream(prefs!!.getString("crop_path", ""))
                bm!!.compress(Bitmap.CompressFormat.JPEG, 100, output)
            } catch (ioe: Exception) {
            } catch (oom: OutOfMemoryError) {
            }

            return null
        }

        @SuppressLint("WrongConstant")
        override fun onPreExecute() {
            progressBar.setVisibility(View.VISIBLE)
            contentView.visibility = View.GONE
        }

        @SuppressLint("WrongConstant")
        override fun onPostExecute(result: Any?) {
            progressBar.setVisibility(View.GONE)
            contentView.visibility = View.VISIBLE

            try {
                // croppedFile is the source file resolved from the Uri, not the JPEG output. If it
                // is not there yet, the load is retried after 1000 ms through CropRetryRunnable.
                if (croppedFile.exists()) {
                    val dr = Glide.with(this@EAppDiyActivity).b().load(croppedFile)
                    dr.into(
                        PreviewBitmapTarget(this),
                        null,
                        dr, e_2.a)
                } else
                    handler.postDelayed( CropRetryRunnable( this), 1000L)
            } catch (e: Exception) {
                // Any load failure, including running out of memory, resets the keyboard
                // background to null rather than leaving a partial image.
                setKeyboardBackground(null)
            } catch (oom: OutOfMemoryError) {
                setKeyboardBackground(null)
            }
        }
    }

    /**
     * Copies each zip under assets/DiyDefaultTheme into the default theme folder.
     * copyStreamAndFinish is given the zip path and a target named after the zip without ".zip".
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
                    // mkdir creates only one level, so the folders are created in this order on
                    // every entry.
                    val filesDir = File(PathConfig.getMainPath())
                    if (!filesDir.exists()) {
                        filesDir.mkdir()
                    }
                    val themesDir = File(PathConfig.getDiyDefaultThemeFile())
                    if (!themesDir.exists()) {
                        themesDir.mkdir()
                    }
                    `in` = assetManager.open("DiyDefaultTheme/" + tabTitles!![i])
                    val name = tabTitles!![i].replace(".zip", "")
                    val themeDir = File(PathConfig.getMainPath() + name)
                    // A theme whose folder already exists under the main path is skipped, so
                    // themes are not copied again.
                    if (!themeDir.exists()) {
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

        /**
         * Runs on the UI thread after all copies, so the default theme is loaded only once the
         * files are written.
         */
        override fun onPostExecute(result: Any?) {
            loadDefaultTheme()
        }
    }

    var currentTypeface:Typeface? = null
    var effectIcon:Bitmap? = null
    var keyBitmap:Bitmap? = null
    var pressedKeyBitmap:Bitmap? = null
    var overlayBitmap:Bitmap? = null

    companion object {
        /**
         * These views are static so that the page fragments can update the shared keyboard preview
         * through the class. They hold views of the current instance and are replaced when new
         * ones are bound.
         */
        lateinit var backgroundImage:ImageView
        lateinit var iconD: ImageView
        lateinit var iconE: ImageView
        lateinit var iconH: ImageView
        lateinit var iconJ: ImageView
        lateinit var iconK: ImageView
        lateinit var iconL: ImageView
        lateinit var iconM: ImageView
        lateinit var iconN: ImageView
        lateinit var iconO: ImageView
        lateinit var iconP: ImageView
        lateinit var iconQ: ImageView
        lateinit var iconS: ImageView
        lateinit var iconT: ImageView
        lateinit var iconU: ImageView
        lateinit var iconV: ImageView
        lateinit var iconW: ImageView
        lateinit var iconX: ImageView
        lateinit var iconY: ImageView
        lateinit var iconZ: ImageView
        lateinit var iconAa: ImageView
        lateinit var iconAc: ImageView
        lateinit var iconAd: ImageView
        lateinit var iconAe: ImageView
        lateinit var iconAf: ImageView
        lateinit var iconAg: ImageView
        lateinit var iconAh: ImageView
        lateinit var iconAi: ImageView
        lateinit var menuIconFont: ImageView
        lateinit var menuIconSound: ImageView
        lateinit var menuIconEffect: ImageView
        lateinit var menuIconSparkle:ImageView
        lateinit var previewLayout:RelativeLayout
        lateinit var bottomLayout: LinearLayout
        lateinit var previewColorText: TextView
        lateinit var iconTopLeft:ImageView
        lateinit var iconTopRight:ImageView
        lateinit var iconBottomLeft:ImageView
        lateinit var iconBottomRight:ImageView

        /**
         * Default width used when decoding a picked image for the preview.
         */
        var previewWidth = 780
        var prefs:SharedPreferences? = null

        var pagerAdapter: ViewPagerAdapter? = null
        var soundPool: SoundPool? = null
        var soundId = 0
        var croppedBitmap: Bitmap? = null
        /**
         * Chooses the smaller page set in ThemePagerAdapter. It must be set before the adapter is
         * built.
         */
        var fewerTabs = false
        var isSoundEnabled = false


        @SuppressLint("StaticFieldLeak")
        lateinit var gifBackgroundImage:ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var iconImageView:ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var effectImage:ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var popupTextView:TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var hintImage:ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var backgroundImage3: ImageView
        @SuppressLint("StaticFieldLeak")
        lateinit var instance:EAppDiyActivity

    }
}
