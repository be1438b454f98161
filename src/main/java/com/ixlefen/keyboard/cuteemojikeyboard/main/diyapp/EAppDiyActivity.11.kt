package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.NinePatchDrawable
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySnowLayout
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper
import common.DefaultColors
import common.R
import app.util2.PathConfig
import app.diy.VolumeAdapter
import app.quarorex.DiyTheme
import app.quarorex.PrefsHelper
import model.AppConfig

import java.io.File
import java.util.ArrayList
import java.util.Collections

/**
 * This is the DIY theme editor. ApplyThemeTask writes the edited settings into an existing theme,
 * and SaveDiyThemeTask creates a new numbered "My Theme N".
 */
class EAppDiyActivity : FragmentActivity(), ViewPager.j_2, View.OnTouchListener {
    lateinit var contentView: ImageView
    lateinit var labelTextView: TextView
    lateinit var dividerView: View
    lateinit var progressBar: ProgressBar

    var isFirstLaunch = false
    var lastClickTime: Long = 0

    var compressibleBitmap: Bitmap? = null

    lateinit var titleTextView: TextView
    lateinit var headerTextView: TextView
    lateinit var hintTextView: TextView
    lateinit var nameTextView: TextView
    lateinit var infoTextView: TextView
    lateinit var statusTextView: TextView
    lateinit var captionTextView: TextView
    lateinit var detailTextView: TextView
    lateinit var messageTextView: TextView
    lateinit var summaryTextView: TextView
    var selectedPath: String? = null
    var sourceType: String? = null
    var isThemeChanged = false
    var selectedPosition = 0
    var keyBitmap: Bitmap? = null
    var keyPressedBitmap: Bitmap? = null
    var functionKeyBitmap: Bitmap? = null
    var functionKeyPressedBitmap: Bitmap? = null
    var spaceKeyBitmap: Bitmap? = null
    var spaceKeyPressedBitmap: Bitmap? = null
    var enterKeyBitmap: Bitmap? = null
    var enterKeyPressedBitmap: Bitmap? = null
    var keyDrawable: NinePatchDrawable? = null
    var keyPressedDrawable: NinePatchDrawable? = null
    var functionKeyDrawable: NinePatchDrawable? = null
    lateinit var snowLayout: MySnowLayout
    lateinit var diyTheme: DiyTheme
    var installedThemeDescription: EMyAppInstalledThemeDescription? = null

    /**
     * This is static state read by both tasks. The lateinit views and prefs must be assigned
     * before either task starts, or access throws UninitializedPropertyAccessException.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var previewLayout: RelativeLayout

        @SuppressLint("StaticFieldLeak")
        var editorHelper: VolumeAdapter? = null

        @SuppressLint("StaticFieldLeak")
        lateinit var previewImage: ImageView
        lateinit var prefs: SharedPreferences
        lateinit var prefsEditor: SharedPreferences.Editor
        /**
         * When true, saving skips the theme counter, Customize_Theme and the background extras for
         * the test screen.
         */
        var fewerTabs = false

        @SuppressLint("StaticFieldLeak")
        lateinit var iconM: ImageView

        @SuppressLint("StaticFieldLeak")
        lateinit var iconS: ImageView
        var isDarkMode = false
    }

    /**
     * This task builds diyTheme from the *_tmp preferences in the background, writes
     * resources.json, then applies the theme and opens the test screen.
     */
    inner class ApplyThemeTask : AsyncTask<String, Void, String>() {

        @SuppressLint("WrongConstant")
        public override fun onPreExecute() {
            progressBar.setVisibility(View.VISIBLE)
            contentView.setVisibility(View.GONE)
            showListPanel()
        }

        public override fun doInBackground(vararg entry: String): String? {
            // Set font
            if (File(PathConfig.getFontFilePath(), PrefsHelper.getString2(this@EAppDiyActivity, "font_path_tmp")).exists()) {
                diyTheme.fontPath = PathConfig.getFontFilePath() + "/" + PrefsHelper.getString2(this@EAppDiyActivity, "font_path_tmp")
            } else {
                diyTheme.fontPath = (PrefsHelper.getString2(this@EAppDiyActivity, "font_path_tmp"))
            }

            // Set keyboard color
            if (getBooleanPref("color_select", false)) {
                // Masking with 0xFFFFFF drops the alpha byte, so 0xFF112233 becomes "#112233". The
                // default -0x1 has every bit set and gives "#FFFFFF".
                diyTheme.keyboardColor = String.format("#%06X", 0xFFFFFF and PrefsHelper.getIntWithDefault(this@EAppDiyActivity, "ColorCode", -0x1))
            }

            // Set preview color
            if (getBooleanPref("preview_color_select", false)) {
                diyTheme.previewColor = String.format("#%06X", 0xFFFFFF and PrefsHelper.getIntWithDefault(this@EAppDiyActivity, "preview_color", -0x1))
            }
            // Popup text color, menu color and the secondary values are always written. Keyboard
            // and preview colors are written only when their select flags are on; otherwise
            // diyTheme keeps its previous values.
            diyTheme.popupTextColor = String.format("#%06X", 0xFFFFFF and PrefsHelper.getIntWithDefault(this@EAppDiyActivity, "popup_text_color", -0x1))
            diyTheme.menuColorCheck = getBooleanPref("menu_color_check", false)
            diyTheme.menuColor = String.format("#%06X", 0xFFFFFF and PrefsHelper.getIntWithDefault(this@EAppDiyActivity, "menu_color_final_tmp", -0x1))
            diyTheme.keyboardSecondary = KeyboardImageHelper.keyboardSecondary
            diyTheme.keyboardSecondaryAlpha = KeyboardImageHelper.keyboardSecondaryAlpha

            if (getBooleanPref("text_shadow", false)) {
                diyTheme.textShadowEnabled = true
                diyTheme.textShadowValue = PrefsHelper.getFloat2(this@EAppDiyActivity, "text_shadow_value_tmp", 0.0f)
            }
            diyTheme.soundOn = PrefsHelper.getBoolean2(this@EAppDiyActivity, resources.getString(R.string.sound_on), false)
            // Effects are always switched on for a DIY theme. Only the position and path come from
            // preferences.
            diyTheme.effectOn = true
            diyTheme.effectPos = PrefsHelper.getIntWithDefault(this@EAppDiyActivity, "effect_pos_tmp", 0)
            diyTheme.effectPath = PrefsHelper.getString2(this@EAppDiyActivity, "effect_path_tmp")
            if (File(PathConfig.getSoundFilePath(), PrefsHelper.getString2(this@EAppDiyActivity, "sound_path_tmp")).exists()) {
                diyTheme.soundPath = PathConfig.getSoundFilePath() + PrefsHelper.getString2(this@EAppDiyActivity, "sound_path_tmp")
            } else {
                diyTheme.soundPath = (PrefsHelper.getString2(this@EAppDiyActivity, "sound_path_tmp"))
            }
            diyTheme.sparklePath = PrefsHelper.getString2(this@EAppDiyActivity, "sparkle_path_tmp")
            diyTheme.sparkleTrans = PrefsHelper.getInt2(this@EAppDiyActivity, "sparkle_trans_tmp")

            diyTheme.animationPath = PrefsHelper.getString2(this@EAppDiyActivity, "animation_path_tmp")
            diyTheme.animationTrans = PrefsHelper.getInt2(this@EAppDiyActivity, "animation_trans_tmp")

            diyTheme.fallingPath = PrefsHelper.getString2(this@EAppDiyActivity, "falling_path_tmp")
            diyTheme.fallingTrans = PrefsHelper.getInt2(this@EAppDiyActivity, "falling_trans_tmp")
            // The external font, sound and swipe-color flags are cleared, so the DIY values take
            // effect.
            PrefsHelper.putBoolean2(this@EAppDiyActivity, "isFontExternal", false)
            PrefsHelper.putBoolean2(this@EAppDiyActivity, "isSoundExternal", false)
            PrefsHelper.putBoolean2(this@EAppDiyActivity, "isSwipeColorExternal", false)
            val themeDescription = installedThemeDescription
            // A theme with a folder path gets its resources.json rewritten in that folder. The old
            // file is deleted first so the write starts from an empty file.
            if (themeDescription != null && (themeDescription as EAppInstalledThemeDescription).path != null) {
                val file = File((installedThemeDescription as EAppInstalledThemeDescription).path!!, "resources.json")
                if (file.exists()) file.delete()
                writeTextFile((installedThemeDescription as EAppInstalledThemeDescription).path, createDiyJson(), "resources.json")
            } else {
                // Without a path, only a "default" theme is written, to the main path. Any other
                // source returns without writing anything. installedThemeDescription must be set
                // before this task runs.
                if (themeDescription!!.from != "default") {
                    return null
                }
                val file = File(PathConfig.getMainPath(), "resources.json")
                if (file.exists()) file.delete()

                writeTextFile(PathConfig.getMainPath(), createDiyJson(), "resources.json")
            }
            return null
        }

        @SuppressLint("WrongThread", "WrongConstant")
        public override fun onPostExecute(obj: String?) {
            super.onPostExecute(obj)
            progressBar.setVisibility(View.GONE)
            contentView.setVisibility(View.VISIBLE)
            // The theme is applied before the test screen is launched.
            ThemeManager.getInstance().applyTheme(installedThemeDescription)
            val kbdOpenTestIntent = Intent(this@EAppDiyActivity, EAppDiyKeyboardOpenTestActivity::class.java)
            kbdOpenTestIntent.putExtra("isFromKbd", isFirstLaunch)
            var itemPath: String?
            if (installedThemeDescription!!.from == "diy_advanced") {
                val sb = StringBuilder()
                sb.append((installedThemeDescription as EAppInstalledThemeDescription?)!!.path)
                sb.append("/DiyBg.jpg")
                itemPath = sb.toString()
                val thumbnailPath = installedThemeDescription!!.thumbnailUri!!.path!!
                // The GIF is looked up beside the thumbnail. For example, "/a/b/thumb.png" becomes
                // "/a/b/DiyPreview.gif". The extra is added only if that file exists.
                val previewGif = File(thumbnailPath.substring(0, thumbnailPath.lastIndexOf("/") + 1) + "DiyPreview.gif")
                if (previewGif.exists()) {
                    kbdOpenTestIntent.putExtra("gif_path", previewGif.absolutePath)
                }
            } else if (installedThemeDescription!!.from == "default") {
                itemPath = "" + installedThemeDescription!!.thumbnailUri
            } else {
                val thumbnailPath = installedThemeDescription!!.thumbnailUri!!.path
                // The ThemePreview.webp in the thumbnail's folder is preferred. If it is missing,
                // the thumbnail path itself is used.
                itemPath = File(thumbnailPath!!).parent + "/ThemePreview.webp"
                if (!File(itemPath).exists()) {
                    itemPath = installedThemeDescription!!.thumbnailUri!!.path
                }
            }
            // The theme list is refreshed only if its activity instance exists. Any failure,
            // including a null instance, is ignored so the test screen still opens.
            try {
                EAppDiyThemeListActivity.instance!!.ThemeListLoader().execute(*arrayOfNulls<Void>(0))
            } catch (e: Exception) {
            }
            kbdOpenTestIntent.putExtra("itemPath", itemPath)
            kbdOpenTestIntent.putExtra("checkThemeEdit", true)
            // Any source other than "default" is reported to the test screen as "sdcard".
            if (installedThemeDescription!!.from == "default") {
                kbdOpenTestIntent.putExtra("fromtheme", "default")
            } else {
                kbdOpenTestIntent.putExtra("fromtheme", "sdcard")
            }
            startActivity(kbdOpenTestIntent)
            rotateFancyAds()
            // The editor finishes after launching the test screen, so back does not return here.
            finish()
        }

    }

    /**
     * This task captures the preview on the UI thread, copies the *_tmp preferences into saved
     * keys, saves the AppConfig, and opens the test screen unless the capture failed.
     */
    inner class SaveDiyThemeTask : AsyncTask<String, Void, String>() {
        var hasError = false
        var originalBitmap: Bitmap? = null
        var scaledBitmap: Bitmap? = null
        var themeFolderName: String? = null
        var themeData: EAppInstalledThemeDescription? = null

        @SuppressLint("WrongConstant")
        public override fun onPreExecute() {
            progressBar.setVisibility(View.VISIBLE)
            contentView.setVisibility(View.GONE)
            showListPanel()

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

            // The capture and scaling stay in onPreExecute because they read views, which must
            // happen on the UI thread.
            originalBitmap = captureViewBitmap(previewLayout)
            var scaled: Bitmap? = null
            try {
                if (originalBitmap == null) {
                    scaled = null
                } else {
                    // The thumbnail is fixed at 240x164. An exception or OutOfMemoryError leaves
                    // scaled null, and that sets hasError below.
                    scaled = Bitmap.createScaledBitmap(originalBitmap!!, 240, 164, true)
                }
            } catch (e: Exception) {
            } catch (e: OutOfMemoryError) {
            }
            scaledBitmap = scaled
            hidePreview()
            // hasError makes doInBackground do nothing and onPostExecute show the error toast
            // instead of opening the test screen.
            if (scaledBitmap == null || originalBitmap == null) {
                hasError = true
            }
        }

        public override fun doInBackground(vararg voidArr: String): String? {
            if (!hasError) {
                if (editorHelper != null) {
                    // Brightness and dim are reset to 0 and written through the editor helper's
                    // own preferences, so a saved theme starts from neutral values.
                    VolumeAdapter.defaultType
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
                // Theme 3" with a stored count of 2 give 4. Any folder whose name is not "My Theme
                // " plus an integer, or an empty directory (Collections.max throws), drops the
                // count back to 1.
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
                                arrayName.add(list[index].replace("My Theme ", "").toInt())
                            }
                            val finalValue = Collections.max(arrayName)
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

                // With fewerTabs, the counter and Customize_Theme are left untouched.
                if (!fewerTabs) {
                    // The stored counter is one past the number just used, so the next save starts
                    // above it.
                    prefsEditor.putInt("customThemeCount", absoluteThemeCount + 1)
                    prefsEditor.commit()
                    putStringPref("Customize_Theme", PathConfig.getDiyDefaultTheme() + themeFolderName)
                }
                try {
                    // The working *_tmp values are copied into their saved keys before the
                    // AppConfig is built.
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
                    val bgBitmapPath = PrefsHelper.getString2(
                        context,
                        "bg_bitmap_tmp"
                    )
                    val keyboardColor = PrefsHelper.getIntWithDefault(context, "ColorCode", -1)
                    val previewColor = PrefsHelper.getIntWithDefault(context, "preview_color", -1)
                    var fontPath = PathConfig.getFontFilePath() + "/" + PrefsHelper.getString2(
                        context,
                        "font_path_tmp"
                    )
                    // A "Default" font is kept as the literal word rather than being joined onto
                    // the font folder path.
                    if (PrefsHelper.getString2(
                            context,
                            "font_path_tmp"
                        ) == "Default"
                    ) {
                        fontPath = "Default"
                    }
                    // The shadow value is truncated to an Int, so 2.7 becomes 2.
                    val textShadowValue = prefs.getFloat("text_shadow_value_tmp", 0.0f).toInt()
                    val colorList = DefaultColors.getColors(context)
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
                        textShadowValue,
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
                    // imageListener is assigned before saveTheme. A save failure is only logged,
                    // and the thread below still starts.
                    KeyboardImageHelper.imageListener = diyAppConfig
                    try {
                        R.bool.saveTheme(context, diyAppConfig, false)
                    } catch (e: Exception) {
                        Log.v("Error in Save Diy", e.message!!)
                    }
                } catch (e: Exception) {
                    Log.v("Error in Save Diy", e.message!!)
                }

                // start() returns immediately, so this task does not wait for SaveDiyThemeThread
                // to finish.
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
                        themeData!!.path
                    }
                    if (!fewerTabs) {
                        // itemPath and gif_select=true are passed only when a GIF is chosen and a
                        // plain background is not.
                        if (prefs.getBoolean("bg_select", false) || !prefs.getBoolean("gif_select", false)) {
                            kbdOpenTestIntent.putExtra("gif_select", false)
                        } else {
                            kbdOpenTestIntent.putExtra("itemPath", prefs.getString("diy_bg_path", ""))
                            kbdOpenTestIntent.putExtra("gif_select", true)
                        }
                        kbdOpenTestIntent.putExtra("checkThemeEdit", false)
                    }
                    kbdOpenTestIntent.putExtra("fromtheme", this@EAppDiyActivity.sourceType)
                    startActivity(kbdOpenTestIntent)
                    rotateFancyAds()
                    finish()
                } catch (e: Exception) {
                    isDarkMode
                    rotateFancyAds()
                }
            } else {
                // A duration of 1 equals Toast.LENGTH_LONG.
                Toast.makeText(this@EAppDiyActivity, "Error in save keyboard try again !", 1).show()
            }
            super.onPostExecute(str)
        }
    }
}
