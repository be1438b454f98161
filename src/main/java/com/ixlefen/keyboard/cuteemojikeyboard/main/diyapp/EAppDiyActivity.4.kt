package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.ads.AdManager
import app.quarorex.DiyDialogClickListener
import app.quarorex.PrefsHelper
import theme.KeyboardTheme
import com.bumptech.glide.Glide
import com.crowdfire.cfalertdialog.CFAlertDialog
import com.ixlefen.keyboard.cuteemojikeyboard.R
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySnowLayout
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import java.io.File

// Screen where the user edits a DIY keyboard theme.
open class EAppDiyActivity : FragmentActivity(), View.OnTouchListener, ViewPager.j_2 {
    lateinit var chipNavigation: ChipNavigationBar
    var alertDialogBuilder: CFAlertDialog.Builder? = null
    var lastClickTime: Long = 0
    lateinit var functionKeyPatch: NinePatchDrawable
    lateinit var spaceKeyPatch: NinePatchDrawable
    lateinit var backgroundBitmap: Bitmap
    lateinit var resultBitmap: Bitmap
    lateinit var animationPatch: NinePatchDrawable
    lateinit var backgroundPath: String
    lateinit var functionKeyPath: String
    var spaceKeyPath: String? = null
    lateinit var sourceType: String
    lateinit var themeFile: File
    lateinit var display2: Display
    lateinit var displayMetrics: DisplayMetrics
    var screenHeight2: Int = 0
    lateinit var editedThemeSettings: KeyboardTheme
    lateinit var snowLayout: MySnowLayout
    lateinit var adManager: AdManager
    lateinit var backgroundImage2: ImageView
    lateinit var previewBitmap: Bitmap
    lateinit var bgBitmap: Bitmap
    lateinit var functionKeyBitmap: Bitmap
    lateinit var spaceKeyBitmap: Bitmap
    lateinit var titleText: TextView
    lateinit var infoText: TextView
    lateinit var progressBar: ProgressBar
    lateinit var cancelText: TextView
    companion object {
        /**
         * Companion fields are shared by all instances. One set of key views serves every editor,
         * so whichever instance assigns them last owns them.
         */
        lateinit var prefs: SharedPreferences
        lateinit var prefsEditor: SharedPreferences.Editor
        /**
         * fewerTabs is read on every tab selection, not only during setup, so changing it later
         * changes which page each tab opens.
         */
        var fewerTabs: Boolean = false
        var previewLayout: RelativeLayout? = null
        lateinit var contentPager: ViewPager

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
    }

    /**
     * Redraws the tapped key's image view from the images chosen in this editor. A view id not
     * listed here changes nothing.
     */
    open fun getPressClick(view: View) {
        // The select sound plays only when a temporary sound path has been stored.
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
            R.id.image_view_num_back -> {
                try {
                    // Clearing first means that if anything below throws, the key is left blank
                    // rather than showing its previous image.
                    numberKey.setImageBitmap(null)
                    if (sourceType == "online") {
                        // Online themes use the bitmap already in memory; local themes read from
                        // functionKeyPath.
                        numberKey.setImageBitmap(functionKeyBitmap)
                    } else if (!functionKeyPath.endsWith(".9.png")) {
                        Glide.with(applicationContext).load(Uri.fromFile(File(functionKeyPath))).into(numberKey)
                    } else {
                        // A .9.png file is shown through the prepared nine-patch drawable so its
                        // stretchable areas scale with the key.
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
            R.id.image_view_dot_back -> {
                try {
                    dotKey.setImageBitmap(null)
                    if (sourceType == "online") {
                        // Dot and comma take the letter-key background (backgroundBitmap,
                        // backgroundPath, animationPatch), not the function-key image.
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
                        // This needs a non-null spaceKeyPath. If it is null, the exception is
                        // caught and the space key stays cleared.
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
            // Here dot and comma share the letters' helper, whereas getPressClick gives them a
            // separate background branch.
            R.id.image_view_dot_back -> {
                setDefaultDrawable(dotKey)
            }
            R.id.image_view_comma_back -> {
                setDefaultDrawable(commaKey)
            }
            R.id.image_view_num_back -> {
                try {
                    // Number, shift, delete and enter all take keyBackgrounds.background; only
                    // space uses backgroundAlt. Unlike getPressClick, nothing is cleared first, so
                    // a failure keeps the current image.
                    numberKey.setImageDrawable(editedThemeSettings.keyBackgrounds.background)
                } catch (e: Exception) {
                }
            }
            R.id.image_view_shift_back -> {
                try {
                    shiftKey.setImageDrawable(editedThemeSettings.keyBackgrounds.background)
                } catch (e: Exception) {
                }
            }
            R.id.image_delete_back -> {
                try {
                    deleteKey.setImageDrawable(editedThemeSettings.keyBackgrounds.background)
                } catch (e: Exception) {
                }
            }
            R.id.image_enter_back -> {
                try {
                    enterKey.setImageDrawable(editedThemeSettings.keyBackgrounds.background)
                } catch (e: Exception) {
                }
            }
            R.id.image_space_back -> {
                try {
                    spaceKey.setImageDrawable(editedThemeSettings.keyBackgrounds.backgroundAlt)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Prepares the bottom-sheet confirmation for leaving without saving, and loads a native ad
     * into its child_ad_frame.
     */
    fun buildQuitDialog() {
        val view = View.inflate(this.applicationContext, R.layout.dialog_quit_confirmation, null)
        val frameLayout = view.findViewById<RelativeLayout>(R.id.child_ad_frame)


        // The ad network comes from FancyThemeBackNative, defaulting to "admob" when unset; each
        // branch reads the preference again.
        if (prefs.getString("FancyThemeBackNative", "admob").equals("admob")) {
            adManager.loadAdmobNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("fb")) {
            adManager.loadFacebookNative(this.applicationContext, this@EAppDiyActivity, frameLayout)
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("adx")) {
            adManager.loadAdxNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("ad-adx")) {
            // "ad-adx" alternates on each call using the FancyThemeBackNativeAds flag, which
            // defaults to true. The first call loads AdMob and stores false; the next loads adx
            // and stores true.
            if (!prefs.getBoolean("FancyThemeBackNativeAds", true)) {
                adManager.loadAdxNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
                prefsEditor.putBoolean("FancyThemeBackNativeAds", true)
            } else {
                adManager.loadAdmobNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
                prefsEditor.putBoolean("FancyThemeBackNativeAds", false)
            }
            prefsEditor.commit()
            prefsEditor.apply()
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("both")) {
            // "both" alternates the same way between AdMob and Facebook, starting with AdMob when
            // the flag is unset.
            if (!prefs.getBoolean("FancyThemeBackNativeAds", true)) {
                adManager.loadFacebookNative(this.applicationContext, this@EAppDiyActivity, frameLayout)
                prefsEditor.putBoolean("FancyThemeBackNativeAds", true)
            } else {
                adManager.loadAdmobNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
                prefsEditor.putBoolean("FancyThemeBackNativeAds", false)
            }
            prefsEditor.commit()
            prefsEditor.apply()
        } else if (prefs.getString("FancyThemeBackNative", "admob").equals("tripple")) {
            // "tripple" mode moves one step per call through admob, adx and fb, storing the next
            // network under FancyThemeBackNativeAds. If the stored value is none of these three,
            // no ad is loaded and the key is not advanced.
            if (prefs.getString("FancyThemeBackNativeAds", "admob").equals("admob")) {
                adManager.loadAdmobNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
                prefsEditor.putString("FancyThemeBackNativeAds", "adx")
            } else if (prefs.getString("FancyThemeBackNativeAds", "admob").equals("adx")) {
                adManager.loadAdxNative(this.applicationContext, this@EAppDiyActivity, frameLayout, false)
                prefsEditor.putString("FancyThemeBackNativeAds", "fb")
            } else if (prefs.getString("FancyThemeBackNativeAds", "admob").equals("fb")) {
                adManager.loadFacebookNative(this.applicationContext, this@EAppDiyActivity, frameLayout)
                prefsEditor.putString("FancyThemeBackNativeAds", "admob")
            }
            prefsEditor.commit()
            prefsEditor.apply()
        } else {
            // Any other mode hides the ad frame, so the dialog appears without an ad.
            frameLayout.visibility = View.GONE
        }

        val alertDialogBuilder = CFAlertDialog.Builder(this@EAppDiyActivity)


        alertDialogBuilder.params.dialogStyle = (CFAlertDialog.CFAlertStyle.BOTTOM_SHEET)


        alertDialogBuilder.params.headerView = (view)
        alertDialogBuilder.params.headerViewId = (-1)


        alertDialogBuilder.params.title = ("Quit Without Saving?")
        alertDialogBuilder.params.message = ("Do you want to discard your theme changes?")


        // The second DiyDialogClickListener argument tells Yes (0) apart from No (1).
        alertDialogBuilder.addButton("Yes", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DiyDialogClickListener(this@EAppDiyActivity, 0))


        alertDialogBuilder.addButton("No", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DiyDialogClickListener(this@EAppDiyActivity, 1))



        // Keeping the builder makes onBackPressed go through it instead of closing the editor
        // directly.
        this.alertDialogBuilder = alertDialogBuilder
    }

    fun setupNavigationBar() {
        chipNavigation = findViewById(R.id._nav_bar)
        // In each mode the tab chosen here is the one whose page is 0.
        if (fewerTabs) {
            chipNavigation.setItemSelected(R.id.nav_effects_nav, true, true)
            chipNavigation.setItemEnabled(R.id.nav_effects_nav, true)
        } else {
            chipNavigation.setItemSelected(R.id.nav_color_nav, true, true)
        }
        chipNavigation.setOnItemSelectedListener(object : ChipNavigationBar.OnItemSelectedListener {
            override fun onItemSelected(i: Int) {
                when (i) {
                    // These indices must match the pager's page order, which differs by mode. With
                    // fewerTabs: effects 0, font 1, thumbnail 2, background 3, emoji 4. Otherwise:
                    // color 0, icons 1, sounds 2, effects 3, font 4, thumbnail 5, background 6,
                    // emoji 7.
                    R.id.nav_background_nav -> if (fewerTabs) {
                        contentPager.setCurrentItem(3)
                    } else {
                        contentPager.setCurrentItem(6)
                    }
                    // Color, icons and sounds map to pages 0-2 in both modes. With fewerTabs those
                    // pages hold effects, font and thumbnail instead.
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
        chipNavigation.setItemEnabled(R.id.nav_color_nav, !fewerTabs)
        chipNavigation.setItemEnabled(R.id.nav_icons_nav, !fewerTabs)
        chipNavigation.setItemEnabled(R.id.nav_sounds_nav, !fewerTabs)
    }

    @SuppressLint("WrongConstant")
    override fun onBackPressed() {
        // 0 is View.VISIBLE. While the preview is showing, back only hides it and returns, leaving
        // the theme values and the editor as they are.
        if (previewLayout?.getVisibility() == 0) {
            hidePreview()
            return
        }
        // These copies run on every back press that gets past the preview, before either the
        // dialog path or the close path.
        KeyboardImageHelper.keyboardSecondary = KeyboardImageHelper.keyboardRed
        KeyboardImageHelper.keyboardSecondaryAlpha = KeyboardImageHelper.keyboardGreen
        KeyboardImageHelper.keyboardAccent = KeyboardImageHelper.keyboardBlue
        KeyboardImageHelper.keyboardHighlight = KeyboardImageHelper.keyboardAlpha
        KeyboardImageHelper.keyboardShadow = KeyboardImageHelper.keyboardTint
        try {
            // The builder is non-null only after buildQuitDialog has run. Without it, back closes
            // the editor and rotates ads straight away.
            if (alertDialogBuilder != null) {
                alertDialogBuilder!!.show()
            } else {
                closeEditor()
                rotateFancyAds()
            }
        } catch (e: Exception) {
        }
    }


}
