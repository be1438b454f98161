package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.ads.AdManager
import app.quarorex.DiyTheme
import app.settings.AppSettings
import app.util2.PathConfig
import com.bumptech.glide.Glide
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.DiyEffectView
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import theme.KeyboardTheme
import java.io.File
import java.io.FileWriter
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class EAppDiyActivity : FragmentActivity(), ViewPager.j_2, View.OnTouchListener {
    lateinit var labelOne: TextView
    lateinit var labelTwo: TextView
    lateinit var labelThree: TextView
    lateinit var labelFour: TextView
    var backgroundPathD: kotlin.String? = null
    lateinit var labelFive: TextView
    lateinit var labelSix: TextView
    lateinit var labelSeven: TextView
    var backgroundBitmap: Bitmap? = null
    lateinit var labelEight: TextView
    lateinit var labelNine: TextView
    lateinit var labelTen: TextView
    lateinit var labelEleven: TextView
    lateinit var labelTwelve: TextView
    lateinit var labelThirteen: TextView
    lateinit var labelFourteen: TextView
    lateinit var labelFifteen: TextView
    lateinit var contentContainer: RelativeLayout
    var display2: Display? = null
    var diyCacheDir: File? = null
    var itemNames: kotlin.Array<kotlin.String>? = null
    var diyEffectView: DiyEffectView? = null
    lateinit var labelSixteen: TextView
    lateinit var labelSeventeen: TextView
    lateinit var labelEighteen: TextView
    var sourceType: kotlin.String? = null
    var isEffectVisible: kotlin.Boolean = false
    lateinit var labelNineteen: TextView
    var selectedPosition: kotlin.Int = 0
    lateinit var labelTwenty: TextView
    lateinit var labelTwentyOne: TextView
    var popupWindow: PopupWindow? = null
    lateinit var labelTwentyTwo: TextView
    lateinit var labelTwentyThree: TextView
    lateinit var effectLabel: TextView
    var popupContainer: LinearLayout? = null
    lateinit var cancelText: TextView
    var popupText: TextView? = null
    lateinit var placeholderImage: ImageView
    lateinit var closeImageView: ImageView
    var dividerView: View? = null
    var animationPatchD: NinePatchDrawable? = null
    var diyTheme: DiyTheme? = null
    lateinit var labelTextView: TextView
    var editedThemeSettings: KeyboardTheme? = null
    lateinit var labelTwentySeven: TextView
    lateinit var labelTwentyEight: TextView
    lateinit var labelTwentyNine: TextView
    var adManager: AdManager? = null
    var dirtyFlag: kotlin.Boolean = false
    var lastClickTime: kotlin.Long = 0L

    fun loadImageInto(imageView: ImageView) {
        try {
            imageView.setImageBitmap(null as Bitmap?)
            // The bitmap is cleared first, so a failed load below leaves the view empty rather
            // than showing the previous image. A null sourceType or path throws here and is
            // swallowed the same way.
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

    fun copyIconFolders() {
        try {
            // Each density folder is copied only if it exists in the default DIY folder, keeping
            // its name under diyCacheDir. One try wraps all six, so an exception from one copy
            // skips the folders after it.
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

    fun setDefaultDrawable(imageView: ImageView) {
        try {
            // If editedThemeSettings is null, the exception is swallowed and the image keeps its
            // current drawable.
            imageView.setImageDrawable(editedThemeSettings!!.drawables.defaultDrawable)
        } catch (unused: Exception) {
        }
    }

    // Applies one color to all toolbar labels and icons.
    fun setLabelColor(color: kotlin.Int) {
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
        // These four icons live in the companion object, so every instance of this activity tints
        // the same views.
        iconBottomLeft.setColorFilter(color)
        iconBottomRight.setColorFilter(color)
        iconTopLeft.setColorFilter(color)
        iconTopRight.setColorFilter(color)
    }

    fun setLabelTypeface(typeface: Typeface?) {
        // Unlike setLabelColor, this leaves cancelText, effectLabel and the icons with their
        // current typeface.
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
        // Only JSONException is caught. A null collectionName throws NullPointerException to the
        // caller before any preference is written.
        try {
            val json1: JSONObject = JSONObject()
            // The id is the text after the last space, so "My Theme 12" gives "12". A name with no
            // space has lastIndexOf of -1, and the whole name becomes the id.
            json1.put("id", collectionName!!.substring(collectionName.lastIndexOf(" ") + 1))
            json1.put("name", collectionName)
            json1.put("pkg_name", getPackageName())
            // is_live is stored as the string "true" or "false", not a JSON boolean, and is based
            // on whether the background path ends in ".gif".
            val ext: kotlin.String = if (KeyboardImageHelper.diySettings.backgroundPath.endsWith(".gif")) "true" else "false"
            json1.put("is_live", ext)
            json1.put("preview", "DiyResize.jpg")
            val folderName: kotlin.String = getPackageName()
            // The stored folder name is "<package>.<collectionName>". The preferences are
            // committed synchronously before the JSON is returned.
            prefsEditor!!.putString("folderName", "$folderName.$collectionName")
            prefsEditor!!.putBoolean("onlineThemeSelected", true)
            prefsEditor!!.putBoolean("diy_bg", true)
            prefsEditor!!.commit()
            return json1.toString()
        } catch (err: JSONException) {
            return null
        }
    }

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
            jSONObject.put("normal_key_label_color", diyTheme!!.keyLabelColor)
            // All five key label colour keys take the single keyLabelColor value.
            jSONObject.put("function_key_label_color", diyTheme!!.keyLabelColor)
            jSONObject.put("space_key_label_color", diyTheme!!.keyLabelColor)
            jSONObject.put("big_normal_key_label_color", diyTheme!!.keyLabelColor)
            jSONObject.put("big_no_preview_key_label_color", diyTheme!!.keyLabelColor)
            jSONObject.put("topmenu_color", diyTheme!!.topMenuColor)
            jSONObject.put("hint_color", diyTheme!!.hintColor)
            jSONObject.put("popup_text_color", diyTheme!!.popupTextColor)
            // swipe_color takes the hint colour, not a separate value.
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
            jSONObject.put("textsize", diyTheme!!.textSize)
            jSONObject.put("prevEnable", diyTheme!!.prevEnable)
            jSONObject.put("keyboardHeight", diyTheme!!.keyboardHeight)
            jSONObject.put("package_name", diyTheme!!.packageName)
            jSONObject.put("isEdited", true)
            jSONObject.put("isRgbEditable", diyTheme!!.isRgbEditable)
            jSONObject.put("ledType", diyTheme!!.ledType)
            jSONObject.put("ledMode", diyTheme!!.ledMode)
            jSONObject.put("ledSpeed", diyTheme!!.ledSpeed)
            jSONObject.put("ledColorRange", diyTheme!!.ledColorRange)
            jSONObject.put("ledAngle", diyTheme!!.ledAngle)

            var str2: kotlin.String? = ""
            for (i in diyTheme!!.rgbColors) {
                str2 = str2 + i + ","
            }
            // An empty rgbColors list leaves no comma, so lastIndexOf gives -1 and substring(0,
            // -1) throws StringIndexOutOfBoundsException, which the JSONException catch does not
            // handle. For [3, 7, 9] the loop builds "3,7,9," and this trims it to "3,7,9".
            jSONObject.put("rgbColors", str2!!.substring(0, str2.lastIndexOf(',')))
            return jSONObject.toString()
        } catch (e: JSONException) {
            Log.w("msg", "Error in createJsonFile== " + e.message)
            return null
        }
    }

    fun createPresetJson(): kotlin.String? {
        try {
            val jSONObject: JSONObject = JSONObject()
            // The preview file name follows the background type, with a GIF background mapping to
            // "DiyPreview.gif".
            jSONObject.put(
                "background",
                if (KeyboardImageHelper.diySettings.backgroundPath.endsWith(".gif")) "DiyPreview.gif" else "DiyPreview.jpg"
            )
            val fontPath: kotlin.String = KeyboardImageHelper.diySettings.fontPath
            // Only the file name after the last '/' is kept, so "/a/fonts/x.ttf" gives "x.ttf". A
            // path with no slash is kept whole.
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
            // Masking with 16777215 drops the alpha byte so %06X yields a six-digit RGB string.
            // For example 0xFF336699 becomes "#336699".
            val format: kotlin.String =
                java.lang.String.format("#%06X", java.lang.Integer.valueOf(KeyboardImageHelper.diySettings.keyLabelColor and 16777215))
            jSONObject.put("normal_key_label_color", format)
            jSONObject.put("function_key_label_color", format)
            jSONObject.put("space_key_label_color", format)
            jSONObject.put("big_normal_key_label_color", format)
            jSONObject.put("big_no_preview_key_label_color", format)
            jSONObject.put(
                "topmenu_color",
                java.lang.String.format("#%06X", java.lang.Integer.valueOf(KeyboardImageHelper.diySettings.topMenuColor and 16777215))
            )
            val format2: kotlin.String =
                java.lang.String.format("#%06X", java.lang.Integer.valueOf(KeyboardImageHelper.diySettings.hintColor and 16777215))
            jSONObject.put("hint_color", format2)
            jSONObject.put("swipe_color", format2)
            jSONObject.put(
                "popup_text_color",
                java.lang.String.format("#%06X", java.lang.Integer.valueOf(KeyboardImageHelper.diySettings.popupTextColor and 16777215))
            )
            jSONObject.put("opt_ram", "opt_ram.png")
            jSONObject.put("opt_cancel_press", "opt_cancel_press.png")
            jSONObject.put("opt_cancel_up", "opt_cancel_up.png")
            jSONObject.put("opt_fix_press", "opt_fix_press.png")
            jSONObject.put("opt_fix_up", "opt_fix_up.png")
            jSONObject.put("opt_bg_img", "opt_bg.png")
            // The option colours are left empty in presets.
            jSONObject.put("opt_bg_color", "")
            jSONObject.put("opt_status_color", "")
            jSONObject.put("opt_percent_color", "")
            jSONObject.put("opt_full_color", "")
            jSONObject.put("opt_fill_color", "")
            jSONObject.put("opt_unfill_color", "")
            jSONObject.put("isBgColorApply", KeyboardImageHelper.diySettings.isBgColorApply)
            jSONObject.put("bg_color", KeyboardImageHelper.diySettings.bgColor)
            jSONObject.put("isMenuColorApply", KeyboardImageHelper.diySettings.isMenuColorApply)
            jSONObject.put("is_text_shadow", KeyboardImageHelper.diySettings.isTextShadow)
            jSONObject.put("text_shadow_value", KeyboardImageHelper.diySettings.textShadowValue)
            jSONObject.put("KeyTrans", KeyboardImageHelper.diySettings.keyTrans)
            jSONObject.put("TopTrans", KeyboardImageHelper.diySettings.topTrans)
            jSONObject.put("SparkleTrans", KeyboardImageHelper.diySettings.sparkleTrans)
            jSONObject.put("AnimationTrans", KeyboardImageHelper.diySettings.animationTrans)
            jSONObject.put("FallingTrans", KeyboardImageHelper.diySettings.fallingTrans)
            jSONObject.put("is_effect_on", KeyboardImageHelper.diySettings.isEffectOn)
            jSONObject.put("effect_path", KeyboardImageHelper.diySettings.effectPath)
            jSONObject.put("selectedSountID", KeyboardImageHelper.diySettings.selectedSoundId)
            jSONObject.put("sparkle_path", KeyboardImageHelper.diySettings.sparklePath)
            jSONObject.put("animation_path", KeyboardImageHelper.diySettings.animationPath)
            jSONObject.put("falling_path", KeyboardImageHelper.diySettings.fallingPath)
            jSONObject.put("effect_pos", KeyboardImageHelper.diySettings.effectPos)
            jSONObject.put("suggestiontextsize", KeyboardImageHelper.diySettings.suggestionTextSize)
            jSONObject.put("textsize", KeyboardImageHelper.diySettings.textSize)
            jSONObject.put("prevEnable", KeyboardImageHelper.diySettings.prevEnable)
            jSONObject.put("keyboardHeight", KeyboardImageHelper.diySettings.keyboardHeight)
            // Fixed defaults for a preset: no package name, editable RGB, and LED type 0, mode 0,
            // speed 20, colour range 50 and angle 50.
            jSONObject.put("package_name", "")
            // Presets are written with isEdited false, while createJsonFile always writes true.
            // Both methods emit the same key set.
            jSONObject.put("isEdited", false)
            jSONObject.put("isRgbEditable", true)
            jSONObject.put("ledType", 0)
            jSONObject.put("ledMode", 0)
            jSONObject.put("ledSpeed", 20)
            jSONObject.put("ledColorRange", 50)
            jSONObject.put("ledAngle", 50)
            var str2: kotlin.String? = ""
            for (num in KeyboardImageHelper.diySettings.rgbColors) {
                str2 = str2 + num + ","
            }
            // Same trimming as in createJsonFile. An empty rgbColors list throws here rather than
            // returning null.
            jSONObject.put("rgbColors", str2!!.substring(0, str2.lastIndexOf(',')))
            return jSONObject.toString()
        } catch (e2: JSONException) {
            Log.w("msg", "Error in createJsonFile== " + e2.message)
            return null
        }
    }

    fun dismissPopup() {
        try {
            // The popup is not touched while the activity is finishing. Any exception from dismiss
            // is swallowed.
            if (!isFinishing()) {
                if (popupWindow != null && popupWindow!!.isShowing()) {
                    popupWindow!!.dismiss()
                }
            }
        } catch (unused: Exception) {
        }
    }

    public override fun attachBaseContext(context: Context) {
        // Wrapping the base context routes every view inflated in this activity through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context))
    }

    fun writeTextFile(dirPath: kotlin.String?, content: kotlin.String?, fileName: kotlin.String?) {
        try {
            // FileWriter without the append flag truncates an existing file. A null content makes
            // Writer.append write the text "null", and an IOException is only printed.
            val fileWriter = FileWriter(File(dirPath, fileName))
            fileWriter.append(content as kotlin.CharSequence?)
            fileWriter.flush()
            fileWriter.close()
        } catch (err: IOException) {
            err.printStackTrace()
        }
    }

    @SuppressLint("WrongConstant")
    fun updateSuggestionSize() {
        val keyGap = AppSettings.getInstance().getKeyGap()
        // The key gap value is saved as the suggestion size and also applied to the preview text,
        // whose setTextSize(float) treats the number as sp.
        prefs!!.edit().putInt("suggestion_size", keyGap).commit()
        previewColorText.setVisibility(View.VISIBLE)
        previewColorText.setTextSize(keyGap.toFloat())
    }

    // Picks which interstitial to show according to the configured ad rotation.
    fun rotateFancyAds() {
        // Any mode other than the five handled, including the default "none", schedules no ad and
        // writes nothing.
        if (prefs!!.getString("FancyThemeFull", "none").equals("admob")) {
            adManager!!.scheduleAdmobShow()
        } else if (prefs!!.getString("FancyThemeFull", "none").equals("fb")) {
            adManager!!.scheduleFacebookShow()
        } else if (prefs!!.getString("FancyThemeFull", "none").equals("adx")) {
            adManager!!.scheduleAdxShow()
        } else if (prefs!!.getString("FancyThemeFull", "none").equals("ad-adx")) {
            // In "ad-adx" mode the flag alternates the networks. With no stored value the default
            // true sends the first call to AdMob, the next to AdX, and so on.
            if (!prefs!!.getBoolean("FancyThemeFullAds1", true)) {
                prefsEditor!!.putBoolean("FancyThemeFullAds1", true)
                adManager!!.scheduleAdxShow()
            } else {
                prefsEditor!!.putBoolean("FancyThemeFullAds1", false)
                adManager!!.scheduleAdmobShow()
            }
            prefsEditor!!.commit()
            prefsEditor!!.apply()
        } else if (prefs!!.getString("FancyThemeFull", "none").equals("both")) {
            // In "both" mode the first call with no stored value shows AdMob and stores false, so
            // the following call shows Facebook.
            if (prefs!!.getBoolean("FancyThemeFullAds1", true)) {
                prefsEditor!!.putBoolean("FancyThemeFullAds1", false)
                adManager!!.scheduleAdmobShow()
            } else {
                prefsEditor!!.putBoolean("FancyThemeFullAds1", true)
                adManager!!.scheduleFacebookShow()
            }
            prefsEditor!!.commit()
            prefsEditor!!.apply()
        } else if (prefs!!.getString("FancyThemeFull", "none").equals("tripple")) {
            // In "tripple" mode the stored string cycles admob, adx, fb, admob. Each call shows
            // the network named before the write and stores the next one.
            if (prefs!!.getString("FancyThemeFullAds1", "admob").equals("admob")) {
                prefsEditor!!.putString("FancyThemeFullAds1", "adx")
                adManager!!.scheduleAdmobShow()
            } else if (prefs!!.getString("FancyThemeFullAds1", "admob").equals("adx")) {
                prefsEditor!!.putString("FancyThemeFullAds1", "fb")
                adManager!!.scheduleAdxShow()
            } else if (prefs!!.getString("FancyThemeFullAds1", "admob").equals("fb")) {
                prefsEditor!!.putString("FancyThemeFullAds1", "admob")
                adManager!!.scheduleFacebookShow()
            }
            prefsEditor!!.commit()
            prefsEditor!!.apply()
        }
    }

    fun loadBooleanPref(key: kotlin.String?, defaultValue: kotlin.Boolean): kotlin.Boolean? {
        // Unlike loadIntPref, this throws NullPointerException when prefs has not been set.
        return prefs!!.getBoolean(key, defaultValue)
    }

    // Shows the label text in a short-lived popup above the anchor.
    fun showPopup(anchorView: ImageView, titleView: TextView) {
        try {
            // The popup layout is inflated once and reused, but a new PopupWindow is built on
            // every call.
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
                // -2 is WRAP_CONTENT for both dimensions. The null background leaves the layout's
                // own background as the only one drawn.
                popupWindow!!.setWidth(-2)
                popupWindow!!.setHeight(-2)
                popupWindow!!.setBackgroundDrawable(null)
                popupWindow!!.setFocusable(true)
            }

            if (popupWindow != null) {
                // The negative y offset of 230 pixels lifts the popup above the anchor instead of
                // dropping it below.
                popupWindow!!.showAsDropDown(anchorView, 0, -230, Gravity.TOP)
                popupWindow!!.setAnimationStyle(2132083043)
                // Handler() binds to the calling thread's looper, so this must run on the main
                // thread for the delayed dismiss to reach the UI.
                val handler = Handler()
                if (!isFinishing() && popupWindow!!.isShowing() && popupWindow != null) {
                    // The runnable reads the popupWindow field when it runs, not when it is
                    // posted. If another showPopup call replaces the field within 200 ms, this
                    // dismisses the newer popup.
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

    fun loadIntPref(key: kotlin.String?, defaultValue: kotlin.Int): kotlin.Int {
        // Returns the default instead of throwing when prefs is null.
        return if (prefs != null) prefs!!.getInt(key, defaultValue) else defaultValue
    }

    @SuppressLint("RestrictedApi", "WrongConstant")
    fun showDiyEditor() {
        // The customized flag is reset on every call, even when the editor is already visible.
        PathConfig.customized = false
        // The effect view is rebuilt only when the preview is hidden, so repeated calls do not
        // stack effect views. The container is cleared first so it holds exactly one.
        if (previewLayout.getVisibility() != View.VISIBLE) {
            previewLayout.setVisibility(View.VISIBLE)
            closeImageView.setVisibility(View.VISIBLE)
            placeholderImage.setVisibility(View.GONE)
            bottomLayout.setVisibility(View.VISIBLE)
            contentContainer.removeAllViews()
            diyEffectView = DiyEffectView(this, true, resolveEffectPath(this))
            contentContainer.addView(diyEffectView)
        }
    }

    /**
     * These fields are shared by all instances, so a value set by one activity remains visible to
     * the next until it is reassigned.
     */
    companion object {
        lateinit var iconTopLeft: ImageView
        lateinit var iconTopRight: ImageView
        lateinit var iconBottomLeft: ImageView
        lateinit var iconBottomRight: ImageView
        var backgroundDrawable: Drawable? = null
        lateinit var previewLayout: RelativeLayout
        lateinit var bottomLayout: LinearLayout
        var prefs: SharedPreferences? = null
        var prefsEditor: SharedPreferences.Editor? = null
        lateinit var previewColorText: TextView
        lateinit var backgroundImage3: ImageView
    }
}
