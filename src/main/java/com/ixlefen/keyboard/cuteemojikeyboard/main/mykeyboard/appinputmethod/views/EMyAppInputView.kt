/*
 * Builds and drives the keyboard's root view. After inflation it looks up each panel, binds the
 * click and touch listeners and wires the suggestion strip. It then moves between the typing keys,
 * a content panel (emoji, sticker, GIF sticker, art, emoticon and Tenor GIF tabs), a voice panel
 * and the clipboard, template, language and font panels by switching view visibility. Many views
 * and all voice state sit in companion fields so the static helpers, the nested clipboard tasks
 * and outside callers can reach them, which is why onFinishInflate has to run before anything
 * else. Content tabs rebuild a ViewPagerAdapter from folders under PathConfig or from saved
 * preference lists and then call setupTabIndicator. GIF pages go through TagsLoader and
 * GifSearchLoader, whose callbacks fill the adapters, while speech runs through SpeechRecognizer
 * and SpeechListener animates a ClipDrawable level.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views

import app.fenmenex.EmojiListAdapter
import app.fenmenex.WordListAdapter
import app.fenmenex.RecentEmojiAdapter
import app.adapter.MediaAdapter
import app.fenmenex.ViewPagerAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.inputmethodservice.InputMethodService
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.inputmethod.latin.LatinIME
import com.android.inputmethod.latin.utils.ResourceUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.crowdfire.cfalertdialog.CFAlertDialog
import com.ixlefen.keyboard.cuteemojikeyboard.R
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.EAppEEmojiImageView
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySimAnimView
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySnowLayout
import com.ixlefen.keyboard.cuteemojikeyboard.main.animationapp.EAppAnimationListActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.DiyEffectView
import com.ixlefen.keyboard.cuteemojikeyboard.main.effectsapp.EAppEffectListActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.fallingapp.EAppFallingListActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.fancyfontapp.EAppFancyFontDownloadActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.languageapp.EAppLanguageActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.LauncherSplashActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardContainer
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyNumbersView
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMySuggestionStripView
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.menu.NewMyMenuKeyboardView
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeLoader
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppAddCustomArtEmotiActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppFenmeNexOnlineActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppGifStickersOnlineActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppStickersOnlineActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.sparkleapp.EAppSparkleListActivity
import com.ixlefen.keyboard.cuteemojikeyboard.main.templatesapp.EAppAddCustomTemplatesActivity
import com.ixlefen.keyboard.cuteemojikeyboard.permission.EAppRecordAudioPermission
import com.ixlefen.keyboard.cuteemojikeyboard.permission.EAppStoragePermissionActivity
import com.ixlefen.keyboard.cuteemojikeyboard.voice.EVoiceTypingLListActivity
import com.tenor.android.core.model.impl.Tag
import com.tenor.android.core.response.BaseError
import com.tenor.android.core.response.impl.GifsResponse
import com.tenor.android.core.util.AbstractLayoutManagerUtils
import com.tenor.android.core.util.AbstractListUtils
import com.tenor.android.core.util.AbstractUIUtils
import com.tenor.android.core.util.GifskeyUtils
import com.tenor.android.core.weakref.WeakRefOnScrollListener
import com.tenor.android.core.widget.adapter.AbstractRVItem
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager
import common.Checks
import emojipanel.EmojiPanel
import app.emoji.ui.PreferenceHolder
import app.touch.EmojiBackspaceClickListener
import app.touch.EmojiImageBinder
import app.touch.RepeatClickListener
import emoticondata.EmoticonData
import app.font.FontManager
import app.font.FontSource
import ui.gifs.SimpleGifAdapter
import ui.gifs.KeyboardTagAdapter
import host.GifHost
import host.GifKeyboardHost
import loader.TagsLoader
import app.sybeza.GifItemSpacing
import app.sybeza.GifGridDecoration
import items.GifItem
import items.TagItem
import loader.GifSearchLoader
import app.keyboard.panel.OpenCustomArtClickListener
import app.keyboard.panel.DpadDownClickListener
import app.keyboard.panel.DpadLeftClickListener
import app.keyboard.panel.DpadRightClickListener
import app.keyboard.panel.DpadUpClickListener
import inputlisteners.DialogActionListener
import app.keyboard.panel.ToggleSuggestionsListener
import app.keyboard.panel.MediaItemClickListener
import app.keyboard.panel.EmojiPagerChangeListener
import app.keyboard.panel.MediaPickClickListener
import inputlisteners.GifTabsNavigatorAdapter
import app.keyboard.panel.DialogButtonListener
import app.keyboard.panel.HideLayoutListener
import app.keyboard.panel.AnimatedHideListener
import app.keyboard.panel.KeyboardDialogListener
import app.keyboard.panel.ToggleSuggestionBarListener
import inputlogic.InputLogic
import session.ServiceLocator
import java.io.File
import java.io.FileInputStream
import java.util.Arrays
import java.util.Locale
import app.keyboard.main.KeyboardService
import app.settings.AppSettings
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.json.JSONObject
import app.quarorex.PrefsHelper
import recyclertouch.RecyclerItemTouchListener
import app.model.MediaItem
import app.util2.AppUtils
import app.util2.InputContentCommitter
import app.util2.PathConfig
import app.keyboard.controller.DoctorPanel
import app.keyboard.controller.ToolbarActions
import app.keyboard.views.KeyboardKeysView
import app.keyboard.views.SuggestionAnimatorListener
import tabmodels.TabItem
import theme.KeyboardTheme
import app.util.MemoryUtils
import app.util.AnimUtils
import voiceinput.VoiceLanguageSetting
import voiceinput.VoiceLanguages

/**
 * Besides being the root layout, the view is the host and callback target for the GIF code:
 * TagsLoader, GifSearchLoader, KeyboardTagAdapter and SimpleGifAdapter are all built with this
 * instance. Their results come back through onTagsLoaded, onTagsError, onGifsLoaded and
 * onGifsError.
 */
class EMyAppInputView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    SimpleGifAdapter.SearchPivotCallback, GifHost, GifKeyboardHost {
    var staggeredRecycler: RecyclerView? = null
    var recentRecycler: RecyclerView? = null
    var categoryLabel: TextView? = null
    var gifsRecycler: RecyclerView? = null
    /**
     * Trimmed query of the GIF page set up last. The scroll listener reuses it to ask for the next
     * page, so it has to stay in step with gifsAdapter.
     */
    var searchQuery: String? = null
    var tagsAdapter: KeyboardTagAdapter<EMyAppInputView>? = null
    /**
     * Created anew in setupGifPage only when the trimmed query is not empty. loadGifs dereferences
     * it with !!, so it must exist before the first non-empty request.
     */
    var gifsPresenter: GifSearchLoader? = null
    /**
     * First built in onFinishInflate, then replaced for each GIF page with a non-empty query.
     * onGifsLoaded and onGifsError always write into whichever adapter is current at the moment
     * the response arrives.
     */
    var gifsAdapter: SimpleGifAdapter<EMyAppInputView>? = null
    var gifsLayoutManager: TenorStaggeredGridLayoutManager? = null
    /**
     * Keeps the infinite-scroll listener to one outstanding page request. It is set just before
     * loadGifs(..., true) and cleared in onGifsLoaded.
     */
    var isLoadingMore = false
    /**
     * Paging token copied from response.next after each load and passed to the next request. A
     * fresh, non-append load resets it to empty.
     */
    var nextPageId = ""
    /**
     * One TabItem per entry of gifTabs, each built with the second argument 1, in onFinishInflate.
     */
    var tabItems: ArrayList<TabItem>? = null
    var loadingProgress: ProgressBar? = null
    var gifsList: RecyclerView? = null
    var searchPanel: RelativeLayout? = null
    var closeTemplatesButton: RelativeLayout? = null
    var addTemplateButton: RelativeLayout? = null
    var closeClipboardButton: RelativeLayout? = null
    var closeClipboardArea: RelativeLayout? = null
    var closeLanguageButton: RelativeLayout? = null
    var languageSettingsButton: RelativeLayout? = null
    var closeFontsButton: RelativeLayout? = null
    var fancyFontButton: RelativeLayout? = null
    var arrowUp: AppCompatImageView? = null
    var arrowDown: AppCompatImageView? = null
    var arrowRight: AppCompatImageView? = null
    var arrowLeft: AppCompatImageView? = null
    var emojiRoot: RelativeLayout? = null
    var emojiPanel: EmojiPanel? = null
    /**
     * Height in pixels given to the emoji pager and to EmojiPanel.panelHeight. It stays 0 until
     * updateEmojiPanelSize runs, so an EmojiPanel built before that receives 0.
     */
    var emojiPanelHeight = 0
    var pager: ViewPager? = null
    var tagsPresenter: TagsLoader? = null
    /**
     * Index of the page the pager shows. The listener from setupTabIndicator keeps it up to date,
     * and showKeyboard resets it to 0.
     */
    var currentPage = 0
    var emojiTabIcon: ImageView? = null
    var stickerTabIcon: ImageView? = null
    var gifStickerTabIcon: ImageView? = null
    var artTabIcon: ImageView? = null
    var emoticonTabIcon: ImageView? = null
    var tenorTabIcon: ImageView? = null
    var backToKeyboardButton: RelativeLayout? = null
    var emojiTab: RelativeLayout? = null
    var stickerTab: RelativeLayout? = null
    var gifStickerTab: RelativeLayout? = null
    var artTab: RelativeLayout? = null
    var emoticonTab: RelativeLayout? = null
    var tenorTab: RelativeLayout? = null
    var deleteButton: RelativeLayout? = null
    /**
     * Which content tab built the pager: 1 stickers, 2 GIF stickers, 3 art, 4 emoticons.
     * OnlineStoreClickListener and AddMoreClickListener pick their activity from it, and
     * setupTabIndicator picks the icon size from it. The Tenor tab does not change it.
     */
    var contentType = 1
    var emptyView: RelativeLayout? = null
    var pagerAdapter: ViewPagerAdapter? = null
    var stickerAdapter: MediaAdapter? = null
    /**
     * Titles from a string-array resource. Each entry becomes one Tenor page and is also that
     * page's query, and entry 0 is the page that shows tags rather than GIFs.
     */
    var gifTabs: Array<String>? = null
    var recentLayout: RelativeLayout? = null
    var addMoreButton: ImageView? = null
    var tenorBackButton: ImageView? = null
    var emoticonPanel: RelativeLayout? = null
    var subContentPanel: RelativeLayout? = null
    var tabIndicator: MagicIndicator? = null
    var keyboardReturnButton: RelativeLayout? = null
    var voiceCloseButton: RelativeLayout? = null
    var voiceCloseArea: RelativeLayout? = null
    var voiceProgress: ProgressBar? = null
    var micButton: ImageButton? = null
    var speakText: TextView? = null
    var voiceLanguageButton: RelativeLayout? = null
    var voiceDeleteButton: RelativeLayout? = null
    /**
     * Level currently applied to micLevelDrawable. The two runnables step it by 100 toward
     * targetLevel.
     */
    var micLevel = 0
    var speechIntent: Intent? = null
    /**
     * Handler() takes the looper of the thread that builds the view, so the level runnables run on
     * that thread.
     */
    var levelUpHandler = Handler()
    var levelDownHandler = Handler()
    /**
     * Each runnable reposts itself through its own handler until it passes targetLevel.
     */
    var levelUpRunnable: Runnable = LevelUpRunnable()
    var levelDownRunnable: Runnable = LevelDownRunnable()

    // Countdown of negative RMS callbacks before listening is treated as failed
    var silenceCountdown = 0
    /**
     * Target of the previous RMS update. onRmsChanged compares the new target with it to choose
     * the rising or the falling animation.
     */
    var lastLevel = 0
    /**
     * Level the runnables move toward, from the RMS value times 1000. onRmsChanged accepts only
     * values up to 10000, the top of a ClipDrawable's range.
     */
    var targetLevel = 0
    /**
     * Value silenceCountdown is reset to before each listening session and in onReadyForSpeech, so
     * 100 negative RMS callbacks end the session.
     */
    var silenceLimit = 100
    var atSignKey: LinearLayout? = null
    var dotKey: LinearLayout? = null
    var symbolKey: LinearLayout? = null
    var commaKey: LinearLayout? = null
    var questionMarkKey: LinearLayout? = null
    var dashKey: LinearLayout? = null
    var exclamationKey: LinearLayout? = null
    var coolEmojiKey: LinearLayout? = null
    var heartEyesEmojiKey: LinearLayout? = null
    var winkTongueEmojiKey: LinearLayout? = null
    var pensiveEmojiKey: LinearLayout? = null
    var tongueEmojiKey: LinearLayout? = null
    var surprisedEmojiKey: LinearLayout? = null
    var angryEmojiKey: LinearLayout? = null
    @JvmField
    var arrowsView: LinearLayout? = null
    var leftSidePanel: LinearLayout? = null
    var rightSidePanel: LinearLayout? = null
    @JvmField
    var doctorRootView: ViewGroup? = null
    @JvmField
    var numbersView: EMyNumbersView? = null
    /**
     * Set by setKeyboardViewsListeners. setKeyboardTheme later reads its toolbarComponent, so
     * theming the booster panel needs the listeners in place first.
     */
    var actionListener: KeyboardService? = null

    /**
     * Returns to the plain typing layout: it hides every overlay panel, then shows the suggestion
     * row, the keyboard container and the keys. Any exception, such as a panel field that is still
     * null, is swallowed and skips the remaining steps.
     */
    fun showKeyboard() {
        try {
            currentPage = 0
            inputWrapper!!.visibility = View.GONE
            searchPanel!!.visibility = View.GONE
            voicePanel!!.visibility = View.GONE
            contentHolder!!.visibility = View.GONE
            templatesPanel!!.visibility = View.GONE
            clipboardPanel!!.visibility = View.GONE
            languagePanel!!.visibility = View.GONE
            fontsPanel!!.visibility = View.GONE
            emoticonPanel!!.visibility = View.GONE
            voiceShadow!!.visibility = View.GONE
            stickersPanel!!.visibility = View.GONE
            customPanel!!.visibility = View.GONE
            EMySuggestionStripView.mainLayout.visibility = View.GONE
            suggestionStripView!!.visibility = View.VISIBLE
            suggestionStripView!!.suggestionRow.visibility = View.VISIBLE
            keyboardContainer!!.visibility = View.VISIBLE
            keyboardView!!.visibility = View.VISIBLE
            // The switcher state is reset before the shift state is worked out again from the
            // auto-caps and recapitalize state of the current input. The keys therefore come back
            // with a shift state that fits the text at the cursor and not the state left behind
            // when the panel opened.
            KeyboardService.instance.inputController.switcherState.reset()
            KeyboardService.instance.inputController.switcherState.updateShiftState(
                InputLogic.current.getAutoCapsState(ServiceLocator.getInstance().current),
                InputLogic.current.getRecapitalizeState()
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Only a failure on a fresh load, not an append, changes the list.
     */
    override fun onGifsError(error: BaseError?, isAppend: Boolean) {
        // A failed fresh load replaces the whole list with the single NO_RESULT_ITEM.
        // resultHeights is cleared with it so both stay the same length. A failed append leaves
        // the GIFs already shown, and isLoadingMore is not cleared here.
        if (!isAppend) {
            val adapter = gifsAdapter!!
            adapter.clearList()
            adapter.resultHeights.clear()
            adapter.list.add(SimpleGifAdapter.NO_RESULT_ITEM)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns a builder for the caller to show, or null if building it throws. Callers call show()
     * through !! inside a try, so a null builder ends up as a toast. The positive button hands
     * DialogActionListener the action code 0.
     */
    fun createInstallVoiceDialog(): CFAlertDialog.Builder? {
        var builder: CFAlertDialog.Builder?
        try {
            builder = CFAlertDialog.Builder(context)
            builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
            builder.setTitle("Install")
            builder.setMessage("Install Google Voice For Voice Translate")
            val alignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED
            // Both buttons use JUSTIFIED alignment and -1 for the two colour arguments. The
            // negative button only dismisses through DialogButtonListener.DISMISS_INPUT.
            builder.addButton(
                "Install Now!", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, alignment,
                DialogActionListener(this, 0)
            )
            builder.addButton(
                "Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, alignment,
                DialogButtonListener.DISMISS_INPUT
            )
        } catch (e: Exception) {
            builder = null
        }
        return builder
    }

    /**
     * Same shape as the install dialog, but built on appContext and with action code 1 for
     * DialogActionListener. It is shown from SpeechListener.onError when the recognizer reports
     * ERROR_AUDIO.
     */
    fun createMicPermissionDialog(): CFAlertDialog.Builder? {
        var builder: CFAlertDialog.Builder?
        try {
            builder = CFAlertDialog.Builder(appContext)
            builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
            builder.setTitle("Permissions")
            builder.setMessage("Please Enable Micro Permission")
            val alignment = CFAlertDialog.CFAlertActionAlignment.JUSTIFIED
            builder.addButton(
                "Go To Setting Activity", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, alignment,
                DialogActionListener(this, 1)
            )
            builder.addButton(
                "Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, alignment,
                KeyboardDialogListener.DISMISS_INPUT
            )
        } catch (e: Exception) {
            builder = null
        }
        return builder
    }

    /**
     * Builds the emoticon pages from EmoticonData and sets contentType to 4. Before building, the
     * first two lists in EmoticonData.tabLists are replaced with the saved "emoti_custom" and
     * "recent" string lists from prefs.
     */
    fun getAllEmoticonsTabFromDirectory() {
        contentType = 4
        pagerAdapter = ViewPagerAdapter()
        val customList = AppUtils.loadStringList(prefs, "emoti_custom")
        // Each removeAt followed by add at the same index replaces one slot. These steps run
        // outside the try, so tabLists must already hold at least two lists or the call throws to
        // its caller.
        EmoticonData.tabLists.removeAt(0)
        EmoticonData.tabLists.add(0, customList)
        val recentList = AppUtils.loadStringList(prefs, "recent")
        EmoticonData.tabLists.removeAt(1)
        EmoticonData.tabLists.add(1, recentList)
        val tabIcons = ArrayList<Any>()
        try {
            emptyView!!.visibility = View.GONE
            // One page per entry of EmoticonData.tabIcons, each indexed in step with tabLists. The
            // strings are copied into a fresh list, so the adapter does not hold EmoticonData's
            // own list.
            for (i in EmoticonData.tabIcons.indices) {
                val items = ArrayList<String>()
                tabIcons.add(EmoticonData.tabIcons[i])
                for (j in EmoticonData.tabLists[i].indices) {
                    items.add(EmoticonData.tabLists[i][j])
                }
                val layout = LayoutInflater.from(appContext).inflate(2131624097, null) as RelativeLayout
                val listView = layout.findViewById<View>(2131427791) as RecyclerView
                val adapter = RecentEmojiAdapter(this, appContext, items, i)
                // Columns per page: 1 for page 0 (the custom list), 4 for page 2, 3 for every
                // other page.
                listView.layoutManager = if (i == 0) GridLayoutManager(appContext, 1)
                else if (i == 2) GridLayoutManager(appContext, 4) else GridLayoutManager(appContext, 3)
                listView.adapter = adapter
                // Adding at index i with i rising from 0 appends the pages in tab order. The pager
                // is then pointed at the adapter again so it sees the longer view list.
                pagerAdapter!!.views.add(i, layout)
                pagerAdapter!!.notifyDataSetChanged()
                pager!!.adapter = pagerAdapter
            }
            // Any exception is only logged, so a failure part way leaves the pages built so far
            // and no new indicator.
            setupTabIndicator(tabIcons)
        } catch (e: Exception) {
            Log.v("Emoticons Exception : ", e.message.toString())
        }
    }

    /**
     * Runs once after the layout is inflated. It fills both the instance fields and the companion
     * statics, so a second inflated instance overwrites the statics that every static helper and
     * both clipboard tasks use.
     */
    @SuppressLint("WrongConstant")
    public override fun onFinishInflate() {
        super.onFinishInflate()
        // appContext is set first because prefs and the later lookups, dialogs and listeners all
        // read it.
        appContext = context
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext!!)
        // The screen stays on while the keyboard's window shows, and no longer
        keepScreenOn = true
        keyboardView = findViewById<View>(2131428365) as EMyKeyboardView
        menuView = findViewById<View>(2131428566) as NewMyMenuKeyboardView
        inputWrapper = findViewById<View>(2131428501) as RelativeLayout
        keyboardContainer = findViewById<View>(2131428367) as EMyKeyboardContainer
        effectContainer = findViewById<View>(2131427762) as FrameLayout
        sparkleImage = findViewById<View>(2131428058) as ImageView
        snowView = findViewById<View>(2131428263) as MySnowLayout
        animationLayer = findViewById<View>(2131428847) as RelativeLayout
        sparkleLayer = findViewById<View>(2131428848) as RelativeLayout
        animationView = findViewById<View>(2131428625) as MySimAnimView
        emojiRoot = findViewById<View>(2131427884) as RelativeLayout
        contentHolder = findViewById<View>(2131427369) as RelativeLayout
        pager = findViewById<View>(2131427905) as ViewPager
        emojiTabIcon = findViewById<View>(2131427867) as ImageView
        stickerTabIcon = findViewById<View>(2131429080) as ImageView
        gifStickerTabIcon = findViewById<View>(2131428060) as ImageView
        artTabIcon = findViewById<View>(2131427903) as ImageView
        emoticonTabIcon = findViewById<View>(2131427906) as ImageView
        tenorTabIcon = findViewById<View>(2131428254) as ImageView
        backToKeyboardButton = findViewById<View>(2131428502) as RelativeLayout
        emojiTab = findViewById<View>(2131428778) as RelativeLayout
        stickerTab = findViewById<View>(2131428789) as RelativeLayout
        gifStickerTab = findViewById<View>(2131428783) as RelativeLayout
        artTab = findViewById<View>(2131428779) as RelativeLayout
        emoticonTab = findViewById<View>(2131428780) as RelativeLayout
        tenorTab = findViewById<View>(2131428782) as RelativeLayout
        deleteButton = findViewById<View>(2131427893) as RelativeLayout
        (findViewById<View>(2131428814) as ImageView).setOnClickListener(OnlineStoreClickListener())
        tenorBackButton = findViewById<View>(2131428157) as ImageView
        gifsList = findViewById<View>(2131428919) as RecyclerView
        loadingProgress = findViewById<View>(2131428057) as ProgressBar
        // The spinner's indeterminate drawable is tinted with a colour resource in MULTIPLY mode.
        // setupGifPage treats the per-page spinners the same way.
        loadingProgress!!.indeterminateDrawable
            .setColorFilter(resources.getColor(2131099649), PorterDuff.Mode.MULTIPLY)
        searchPanel = findViewById<View>(2131428860) as RelativeLayout
        addMoreButton = findViewById<View>(2131428153) as ImageView
        emptyView = findViewById<View>(2131428411) as RelativeLayout
        // Most tab and close listeners are inner classes, so each keeps a reference to this view.
        addMoreButton!!.setOnClickListener(AddMoreClickListener())
        backToKeyboardButton!!.setOnClickListener(BackToKeyboardClickListener())
        emojiTab!!.setOnClickListener(EmojiTabClickListener())
        stickerTab!!.setOnClickListener(StickerTabClickListener())
        gifStickerTab!!.setOnClickListener(GifStickerTabClickListener())
        artTab!!.setOnClickListener(ArtTabClickListener())
        emoticonTab!!.setOnClickListener(EmoticonTabClickListener())
        tenorTab!!.setOnClickListener(TenorTabClickListener())
        // Holding the delete button repeats deleteBackward through RepeatClickListener, and each
        // call removes at most one character.
        deleteButton!!.setOnTouchListener(RepeatClickListener(200L, 50L, View.OnClickListener { deleteBackward() }))
        voiceShadow = findViewById<View>(2131428889) as RelativeLayout
        voiceCloseButton = findViewById<View>(2131428405) as RelativeLayout
        voiceCloseArea = findViewById<View>(2131428406) as RelativeLayout
        voicePanel = findViewById<View>(2131429388) as RelativeLayout
        micLevelImage = findViewById<View>(2131428160) as ImageView
        voiceLanguageButton = findViewById<View>(2131429392) as RelativeLayout
        voiceDeleteButton = findViewById<View>(2131427820) as RelativeLayout
        speakText = findViewById<View>(2131429053) as TextView
        micButton = findViewById<View>(2131427601) as ImageButton
        voiceProgress = findViewById<View>(2131428746) as ProgressBar
        micButton!!.setOnClickListener(VoiceClickListener())
        voiceLanguageText = findViewById<View>(2131428373) as TextView
        voiceLanguageButton!!.setOnClickListener(VoiceLanguageClickListener())
        // The voice panel's delete button repeats in the same way, with the same two timing
        // values.
        voiceDeleteButton!!.setOnTouchListener(RepeatClickListener(200, 50, DeleteClickListener()))
        emoticonPanel = findViewById<View>(2131428866) as RelativeLayout
        subContentPanel = findViewById<View>(2131427597) as RelativeLayout
        tabIndicator = findViewById<View>(2131427888) as MagicIndicator
        keyboardReturnButton = findViewById<View>(2131428391) as RelativeLayout
        stickersPanel = findViewById<View>(2131428887) as RelativeLayout
        closeTemplatesButton = findViewById<View>(2131428403) as RelativeLayout
        addTemplateButton = findViewById<View>(2131428404) as RelativeLayout
        templatesPanel = findViewById<View>(2131428877) as RelativeLayout
        templatesList = findViewById<View>(2131428493) as ListView
        closeLanguageButton = findViewById<View>(2131428399) as RelativeLayout
        languageSettingsButton = findViewById<View>(2131428400) as RelativeLayout
        languagePanel = findViewById<View>(2131428851) as RelativeLayout
        languageList = findViewById<View>(2131428492) as ListView
        closeFontsButton = findViewById<View>(2131428396) as RelativeLayout
        fancyFontButton = findViewById<View>(2131428397) as RelativeLayout
        fontsPanel = findViewById<View>(2131428840) as RelativeLayout
        fontsGrid = findViewById<View>(2131427985) as GridView
        customPanel = findViewById<View>(2131428881) as RelativeLayout
        closeClipboardButton = findViewById<View>(2131428388) as RelativeLayout
        closeClipboardArea = findViewById<View>(2131428389) as RelativeLayout
        clipboardList = findViewById<View>(2131427735) as ListView
        clipboardListLayout = findViewById<View>(2131427733) as LinearLayout
        val clipboardRoot = findViewById<View>(2131427729) as LinearLayout
        clipboardToolsLayout = findViewById<View>(2131428828) as RelativeLayout
        val clipboardTools = findViewById<View>(2131429107) as RelativeLayout
        clipboardEmptyLayout = findViewById<View>(2131428446) as LinearLayout
        clipboardIcon = findViewById<View>(2131427734) as ImageView
        clipboardCloseIcon = findViewById<View>(2131427731) as ImageView
        copyIcon = findViewById<View>(2131428106) as ImageView
        selectModeIcon = findViewById<View>(2131428105) as ImageView
        cutIcon = findViewById<View>(2131428102) as ImageView
        pasteIcon = findViewById<View>(2131428103) as ImageView
        selectAllIcon = findViewById<View>(2131428104) as ImageView
        clearIcon = findViewById<View>(2131429017) as ImageView
        cutLayout = findViewById<View>(2131428099) as RelativeLayout
        copyLayout = findViewById<View>(2131428100) as RelativeLayout
        pasteLayout = findViewById<View>(2131428101) as RelativeLayout
        selectAllLayout = findViewById<View>(2131428098) as RelativeLayout
        clipboardPanel = findViewById<View>(2131428827) as RelativeLayout
        clipboardTitle = findViewById<View>(2131427908) as TextView
        leftButton = findViewById(R.id.clipboard_cursor_left)
        rightButton = findViewById(R.id.clipboard_cursor_right)
        upButton = findViewById(R.id.clipboard_cursor_up)
        downButton = findViewById(R.id.clipboard_cursor_down)
        atSignKey = findViewById<View>(2131429213) as LinearLayout
        dotKey = findViewById<View>(2131429196) as LinearLayout
        symbolKey = findViewById<View>(2131429209) as LinearLayout
        commaKey = findViewById<View>(2131429194) as LinearLayout
        questionMarkKey = findViewById<View>(2131429210) as LinearLayout
        dashKey = findViewById<View>(2131429195) as LinearLayout
        exclamationKey = findViewById<View>(2131429188) as LinearLayout
        coolEmojiKey = findViewById<View>(2131427895) as LinearLayout
        heartEyesEmojiKey = findViewById<View>(2131427900) as LinearLayout
        winkTongueEmojiKey = findViewById<View>(2131427894) as LinearLayout
        pensiveEmojiKey = findViewById<View>(2131427902) as LinearLayout
        tongueEmojiKey = findViewById<View>(2131427898) as LinearLayout
        surprisedEmojiKey = findViewById<View>(2131427899) as LinearLayout
        angryEmojiKey = findViewById<View>(2131427897) as LinearLayout
        coolEmojiKey!!.setOnClickListener(CoolEmojiClickListener())
        heartEyesEmojiKey!!.setOnClickListener(HeartEyesEmojiClickListener())
        winkTongueEmojiKey!!.setOnClickListener(WinkTongueEmojiClickListener())
        pensiveEmojiKey!!.setOnClickListener(PensiveEmojiClickListener())
        tongueEmojiKey!!.setOnClickListener(TongueEmojiClickListener())
        surprisedEmojiKey!!.setOnClickListener(SurprisedEmojiClickListener())
        angryEmojiKey!!.setOnClickListener(AngryEmojiClickListener())
        atSignKey!!.setOnClickListener(AtSignClickListener())
        dotKey!!.setOnClickListener(DotClickListener())
        commaKey!!.setOnClickListener(CommaClickListener())
        symbolKey!!.setOnClickListener(SymbolClickListener())
        questionMarkKey!!.setOnClickListener(QuestionMarkClickListener())
        dashKey!!.setOnClickListener(DashClickListener())
        exclamationKey!!.setOnClickListener(ExclamationClickListener())
        // Voice language tables used by VoiceClickListener to check the chosen code against
        // getUnsupportedCodes().
        voiceLanguages = VoiceLanguages(appContext, 0)
        val sharedPreferences = appContext!!.getSharedPreferences("quanly_request", Context.MODE_PRIVATE)
        sharedPreferences.edit()
        sharedPreferences.getInt("sorequest", 0)
        sharedPreferences.getBoolean("rated", false)
        sharedPreferences.getBoolean("muchads", false)
        sharedPreferences.getBoolean("newlang_speech", false)
        sharedPreferences.getInt("inapp", 0)
        sharedPreferences.getBoolean("translate_camera", false)
        sharedPreferences.getBoolean("noads", false)
        // Only the input language read here is passed on. It defaults to "English" and goes to
        // VoiceLanguageSetting.
        val languageIn = sharedPreferences.getString("contrynamein", "English")
        sharedPreferences.getString("contrynameout", "English")
        sharedPreferences.getString("photopath", "")
        voiceLanguageSetting = VoiceLanguageSetting(appContext, languageIn)
        // The mic image must hold a ClipDrawable for the level animation. Level 0 shows nothing of
        // it, and the SpeechListener callbacks return it to 0 whenever listening stops.
        val drawable = micLevelImage!!.drawable as ClipDrawable?
        micLevelDrawable = drawable
        if (drawable != null) {
            drawable.level = 0
        }
        // Availability is checked here once and again before each listening session. The
        // recognizer is only created when a recognition service is present.
        speechAvailable = SpeechRecognizer.isRecognitionAvailable(appContext!!)
        if (speechAvailable) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(appContext)
        }
        // The strip's buttons are wired below, so the strip has to exist in the layout.
        suggestionStripView = findViewById<View>(2131429099) as EMySuggestionStripView
        this.doctorRootView = findViewById<View>(2131427834) as ViewGroup
        this.numbersView = findViewById<View>(2131428358) as EMyNumbersView
        arrowsView = findViewById<View>(2131427518) as LinearLayout
        arrowUp = findViewById<View>(2131427511) as AppCompatImageView
        arrowRight = findViewById<View>(2131427513) as AppCompatImageView
        arrowLeft = findViewById<View>(2131427516) as AppCompatImageView
        arrowDown = findViewById<View>(2131427512) as AppCompatImageView
        // The voice and emoji buttons on the strip share their listener classes with the voice
        // panel's mic button and the content panel.
        suggestionStripView!!.voiceButton.setOnClickListener(VoiceClickListener())
        suggestionStripView!!.emojiButton.setOnClickListener(EmojiButtonClickListener())
        // The settings button first runs the splash check, then turns off online data when no
        // network is connected. It then opens the menu through the strip's menu listener and
        // refreshes the settings and themes pages from AppSettings.
        suggestionStripView!!.settingsIcon.setOnClickListener {
            openSplashIfNeeded(this@EMyAppInputView)
            // Online data is only ever turned off here, never turned on.
            val onlineEnabled = AppUtils.isNetworkConnected(appContext)
            if (!onlineEnabled) {
                AppSettings.getInstance().setOnlineDataEnabled(false)
            }
            // The menu opens only when the strip has a displayKeyboardMenuListener, and that
            // listener is expected to be a ToolbarActions.MenuListener.
            val strip = suggestionStripView!!
            val settingsListener = strip.displayKeyboardMenuListener
            if (settingsListener != null) {
                val listener = settingsListener as ToolbarActions.MenuListener
                // The settings screen opens only when neither LatinIME.onboardingMode nor
                // LatinIME.demoMode is set. Otherwise the service shows a toast and nothing opens.
                if (!LatinIME.onboardingMode && !LatinIME.demoMode) {
                    val controller = listener.service.inputController
                    controller.inputView.getDoctorRootView()!!.visibility = View.GONE
                    controller.onLongPress()
                    controller.inputView.getMenuView()!!.setLastCategoryState(1)
                } else {
                    val service: InputMethodService = listener.service
                    Toast.makeText(service, service.getString(2132017383), Toast.LENGTH_SHORT).show()
                }
            }
            // The menu pages are refreshed under the same onboarding and demo checks as opening
            // the menu, so they show the current AppSettings values each time the menu opens.
            val pageMenu = menuView
            if (pageMenu != null) {
                if (!LatinIME.onboardingMode && !LatinIME.demoMode) {
                    val settingsPage = pageMenu.getSettingsPage()
                    // One-handed counts as enabled for every layout mode except 3, the mode that
                    // updateKeyboardSize treats as the full-width layout.
                    settingsPage.setOneHandedEnabled(AppSettings.getInstance().getLayoutMode() != 3)
                    settingsPage.setAutoCorrectEnabled(AppSettings.getInstance().autoCorrect)
                    settingsPage.setPredictionsEnabled(AppSettings.getInstance().predictionsEnabled)
                    settingsPage.setFancyFontEnabled(AppSettings.getInstance().fancyFontEnabled)
                    settingsPage.setEffectEnabled(AppSettings.getInstance().effectEnabled)
                    settingsPage.setSparkleEnabled(AppSettings.getInstance().sparkleEnabled)
                    settingsPage.setAnimEnabled(AppSettings.getInstance().animEnabled)
                    settingsPage.setFallingEnabled(AppSettings.getInstance().fallingEnabled)
                    settingsPage.setSoundEnabled(AppSettings.getInstance().soundEnabled)
                    settingsPage.setNumbersRowEnabled(AppSettings.getInstance().showNumberRow)
                    settingsPage.setArrowsEnabled(AppSettings.getInstance().arrowsEnabled)
                    pageMenu.getThemesPage().getAllData()
                }
            }
            // Errors from putting the toolbar buttons back are ignored so the menu still opens.
            try {
                showToolbarButtons()
            } catch (e: Exception) {
            }
        }
        suggestionStripView!!.expandButton.setOnClickListener {
            // These toolbar actions are refused with a toast whenever LatinIME.demoMode is set. The
            // voice and emoji buttons follow the same rule.
            if (!LatinIME.demoMode) {
                val strip = suggestionStripView!!
                // shouldAnimate acts as the expanded flag: when it is true the buttons are showing
                // and this tap hides them, and otherwise they are shown and the flag is set.
                if (strip.shouldAnimate) {
                    strip.animateHideSuggestions()
                } else {
                    strip.shouldAnimate = true
                    // The strip switches to its other layout and one of its child views is hidden
                    // before the three action buttons fly in.
                    strip.stripSwitcher.showAltLayout()
                    strip.findViewById<View>(2131428678)!!.visibility = View.GONE
                    val buttons = ArrayList<View>()
                    buttons.add(strip.leftActionButton)
                    buttons.add(strip.midActionButton)
                    buttons.add(strip.rightActionButton)
                    // Rotates the expand button half a turn about its centre in 200 ms. fillAfter
                    // keeps it turned once the animation ends.
                    val animation = RotateAnimation(
                        0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    animation.duration = 200L
                    animation.interpolator = LinearInterpolator()
                    animation.fillAfter = true
                    strip.expandButton.startAnimation(animation)
                    // Taps on the expand button do nothing until something makes it clickable
                    // again.
                    strip.expandButton.isClickable = false
                    val size = buttons.size
                    var totalWidth = 0
                    var previousWidth = 0
                    var delay = 0
                    // Each button fades in while sliding left from where the previous buttons
                    // ended to where its own width ends. With three buttons 100 px wide, they
                    // slide 0→-100, -100→-200 and -200→-300, starting after 0, 150 and 300 ms.
                    for (index in 0 until size) {
                        val button = buttons[index]
                        totalWidth += button.width
                        val fade = ObjectAnimator.ofFloat(button, "alpha", 0.0f, 1.0f)
                        val slide = ObjectAnimator.ofFloat(
                            button, "translationX", (-previousWidth).toFloat(), (-totalWidth).toFloat()
                        )
                        val set = AnimatorSet()
                        set.interpolator = AccelerateDecelerateInterpolator()
                        set.duration = 200L
                        // Each set starts 150 ms after the one before and runs for 200 ms.
                        // SuggestionAnimatorListener receives the button's index and the total
                        // count.
                        set.startDelay = delay.toLong()
                        set.playTogether(fade, slide)
                        set.addListener(SuggestionAnimatorListener(strip, button, index, size))
                        set.start()
                        delay += 150
                        previousWidth += button.width
                    }
                }
            } else {
                Toast.makeText(context, resources.getString(2132017383), Toast.LENGTH_SHORT).show()
            }
        }
        // The booster button shows the RAM panel or hides it if it is already showing. It first
        // runs the same "/Datatmp/" setup check as openSplashIfNeeded, but starts the splash from
        // the strip's context.
        suggestionStripView!!.boosterButton.setOnClickListener {
            if (!LatinIME.demoMode) {
                val strip = suggestionStripView!!
                try {
                    val keyboardPrefs = AppSettings.getInstance().prefs
                    // The saved value still equals the default only when "getPackagenamee" has
                    // never been written, or was written with that same default.
                    if (keyboardPrefs.getString("getPackagenamee", "/Datatmp/") == "/Datatmp/") {
                        val intent = Intent(strip.context, LauncherSplashActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        strip.context.startActivity(intent)
                    }
                } catch (e: Exception) {
                }
                val boosterListener = strip.doctorClickListener
                if (boosterListener != null) {
                    val panel = (boosterListener as DoctorPanel.SuggestionListener).panel
                    // A GONE panel is filled and shown. A visible one is closed through hidePanel.
                    if (panel.container.visibility == View.GONE) {
                        // The panel font follows the "fontfrom" pref. "Default" gives
                        // Typeface.DEFAULT. "assets" loads panel.settings.fontPath from the assets
                        // of the package named in panel.settings. Otherwise "curr_font" is used,
                        // either as a file path or as a value ending in "Default". Every failure
                        // falls back to Typeface.DEFAULT.
                        val typeface: Typeface = try {
                            if (PrefsHelper.getString2(panel.context, "fontfrom")!! != "Default") {
                                if (PrefsHelper.getString2(panel.context, "fontfrom")!! == "assets") {
                                    try {
                                        Typeface.createFromAsset(
                                            panel.context.packageManager
                                                .getResourcesForApplication(panel.settings.packageName).assets,
                                            panel.settings.fontPath
                                        )
                                    } catch (e: Exception) {
                                        Typeface.DEFAULT
                                    }
                                } else if (PrefsHelper.getString2(panel.context, "curr_font")!!.endsWith("Default")) {
                                    // When the current font ends in "Default", FontManager is also
                                    // reset to its default source before the default typeface is
                                    // used.
                                    FontManager.getInstance().applyFromFile(FontSource.defaultSource, File(""), true, -1)
                                    Typeface.DEFAULT
                                } else {
                                    val fontPath = PrefsHelper.getString2(panel.context, "curr_font")
                                    if (File(fontPath).exists()) {
                                        Typeface.createFromFile(File(fontPath))
                                    } else {
                                        Typeface.DEFAULT
                                    }
                                }
                            } else {
                                Typeface.DEFAULT
                            }
                        } catch (e: Exception) {
                            Typeface.DEFAULT
                        }
                        panel.titleView.typeface = typeface
                        panel.actionView.typeface = typeface
                        panel.subtitleView.typeface = typeface
                        panel.container.visibility = View.VISIBLE
                        // Memory info may be null, and then the panel opens without new RAM
                        // figures.
                        val info = MemoryUtils.getMemoryInfo(panel.context)
                        if (info != null) {
                            // Used share is 100 minus the available share, with the available
                            // share cut to an integer. With 2 GB free of 8 GB the ratio gives 25,
                            // so the panel shows 75%.
                            val usedPercent = 100 - (MemoryUtils.formatSize(info.availMem.toDouble()).bytes /
                                    MemoryUtils.formatSize(info.totalMem.toDouble()).bytes * 100.0).toInt()
                            panel.progressBar.setProgress(usedPercent)
                            panel.titleView.text = "RAM STATUS"
                            panel.actionView.text = "$usedPercent%"
                        }
                    } else {
                        // hidePanel is the only path that hides the booster panel from this
                        // button.
                        panel.hidePanel()
                    }
                }
            } else {
                Toast.makeText(context, resources.getString(2132017383), Toast.LENGTH_SHORT).show()
            }
        }
        // The return button on the content panel reuses the same back-to-keyboard listener as
        // backToKeyboardButton.
        keyboardReturnButton!!.setOnClickListener(BackToKeyboardClickListener())
        voiceCloseButton!!.setOnClickListener(CloseVoiceClickListener())
        voiceCloseArea!!.setOnClickListener(CloseVoiceClickListener())
        closeTemplatesButton!!.setOnClickListener(CloseTemplatesClickListener())
        addTemplateButton!!.setOnClickListener(AddTemplateClickListener())
        closeClipboardButton!!.setOnClickListener(CloseClipboardClickListener())
        closeClipboardArea!!.setOnClickListener(CloseClipboardClickListener())
        closeLanguageButton!!.setOnClickListener(CloseLanguageClickListener())
        languageSettingsButton!!.setOnClickListener(LanguageSettingsClickListener())
        closeFontsButton!!.setOnClickListener(CloseFontsClickListener())
        fancyFontButton!!.setOnClickListener(FancyFontClickListener())
        tenorBackButton!!.setOnClickListener(TenorBackClickListener())
        suggestionStripView!!.searchBackButton.setOnClickListener(SearchBackClickListener())
        // suggestionInput and mainLayout are static on EMySuggestionStripView, so they are shared
        // by every strip instance.
        EMySuggestionStripView.suggestionInput.setOnClickListener(SearchBarClickListener())
        keyboardView!!.visibility = View.VISIBLE
        voicePanel!!.visibility = View.GONE
        // Clipboard select mode starts off. CutTask and CopyTask turn it off again after each
        // action.
        clipboardSelectMode = false
        Checks.notNull(emojiRoot)
        // The colour resource read here is passed to the EmojiPanel constructor.
        val color = resources.getColor(2131099976)
        val deleteListener = object : EmojiBackspaceClickListener {
            override fun onDeleteClick(view: View) {
                deleteBackward()
            }
        }
        // A chosen emoji is typed by sending its unicode string through
        // LatinIME.instance.onTextInput.
        val emojiListener = object : EmojiImageBinder {
            override fun bindEmoji(view: EAppEEmojiImageView, emoji: EAppEEmoji) {
                LatinIME.instance.onTextInput(emoji.unicode)
            }
        }
        // PreferenceHolder is loaded before the EmojiPanel is built.
        PreferenceHolder.instance.load()
        // The panel is built with the current emojiPanelHeight, which is still 0 unless
        // updateEmojiPanelSize ran earlier. updateEmojiPanelSize sets the static
        // EmojiPanel.panelHeight later.
        val panel = EmojiPanel(appContext, emojiRoot, emojiPanelHeight, null, null, color, 0, 0, 0, null)
        panel.emojiClickListener = emojiListener
        panel.deleteClickListener = deleteListener
        // The static panelHeight is shared by every EmojiPanel.
        EmojiPanel.panelHeight = emojiPanelHeight
        emojiPanel = panel
        gifTabs = resources.getStringArray(2130903050)
        tabItems = ArrayList()
        // Builds one TabItem per title, in the array's order.
        for (tab in gifTabs!!) {
            tabItems!!.add(TabItem(tab, 1))
        }
        // Tags and the first GIF adapter are created once here. setupGifPage replaces the GIF
        // adapter for each page with a non-empty query.
        tagsPresenter = TagsLoader(this)
        tagsAdapter = KeyboardTagAdapter(this)
        gifsAdapter = SimpleGifAdapter(this, this)
        // The four arrow keys repeat while held and send cursor moves through the Dpad listeners.
        arrowUp!!.setOnTouchListener(RepeatClickListener(200L, 50L, DpadUpClickListener(this)))
        arrowRight!!.setOnTouchListener(RepeatClickListener(200L, 50L, DpadRightClickListener(this)))
        arrowLeft!!.setOnTouchListener(RepeatClickListener(200L, 50L, DpadLeftClickListener(this)))
        arrowDown!!.setOnTouchListener(RepeatClickListener(200L, 50L, DpadDownClickListener(this)))
    }

    // Loads Tenor gifs for the query; loadMore appends the next page
    fun loadGifs(query: String?, loadMore: Boolean) {
        // A fresh load clears the list and starts paging again from an empty token. A load-more
        // keeps both the items and the token.
        if (!loadMore) {
            try {
                nextPageId = ""
                gifsAdapter!!.clearList()
                val adapter = gifsAdapter!!
                // The search pivot item (type 1) is kept in slot 0. It is added only when the list
                // is empty or slot 0 holds another type, so repeated fresh loads never stack
                // pivots. A failure here returns before any request is sent.
                if (AbstractListUtils.isEmpty(adapter.list) || (adapter.list[0] as AbstractRVItem).type != 1) {
                    adapter.list.add(0, SimpleGifAdapter.SEARCH_PIVOT_ITEM)
                    adapter.notifyItemInserted(0)
                }
            } catch (e: Exception) {
                return
            }
        }
        // An empty or null query stops here. On a fresh load the list has already been cleared
        // down to the pivot.
        if (TextUtils.isEmpty(query)) {
            return
        }
        // "Trending" in any letter case asks for trending GIFs, and any other text is searched.
        // Both ask for 18 results per page.
        if (query!!.equals("Trending", ignoreCase = true)) {
            gifsPresenter!!.loadTrending(18, nextPageId, loadMore)
        } else {
            gifsPresenter!!.search(query, 18, nextPageId, loadMore)
        }
    }

    /**
     * Works out the keyboard's layout size from the default width and the height fraction in
     * AppSettings. It then lays out the keys, the numbers row, the container, the side panels and
     * the emoji area for the saved layout mode.
     */
    @SuppressLint("WrongConstant")
    fun updateKeyboardSize(expand: Boolean) {
        val keyboardWidth = ResourceUtils.getDefaultKeyboardWidth(resources)
        val keyboardHeight = AppSettings.getInstance().getScreenHeightFraction()
        // baseHeight is a dimension resource plus the keyboard height.
        val baseHeight = resources.getDimensionPixelSize(2131165783) + keyboardHeight
        // When expand is true, a quarter of the keyboard height is added. With a keyboard height
        // of 800 px the expanded height is baseHeight + 200.
        val expandedHeight = if (expand) baseHeight + keyboardHeight / 4 else baseHeight
        val totalHeight = resources.getDimensionPixelSize(2131165521) + expandedHeight
        // The arrow row follows the arrowsEnabled setting on every resize.
        if (AppSettings.getInstance().arrowsEnabled) {
            arrowsView!!.visibility = View.VISIBLE
        } else {
            arrowsView!!.visibility = View.GONE
        }
        // Any layout mode other than 3 gets the one-handed layout: the keys take 80% of the width
        // and a side panel takes the rest.
        if (AppSettings.getInstance().getLayoutMode() != 3) {
            // For a 1080 px width the keys get 864 px and the side panel gets 216 px.
            val mainWidth = (keyboardWidth.toDouble() * 0.8).toInt()
            val sideWidth = keyboardWidth - mainWidth
            // The keys get the plain keyboard height. totalHeight only sizes the container, the
            // effect layer and the emoji area.
            setKeyboardSize(mainWidth, keyboardHeight)
            updateEmojiPanelSize(keyboardWidth, totalHeight)
            // The mode is passed as 1 here, so applyHandMode saves mode 1 and shows the right
            // panel whenever the saved mode was anything but 3.
            applyHandMode(keyboardWidth, totalHeight, mainWidth, 1, sideWidth)
            rightSidePanel = findViewById<View>(2131427976) as LinearLayout
            rightSidePanel!!.layoutParams.width = sideWidth
            rightSidePanel!!.requestLayout()
            rightSidePanel!!.visibility = View.VISIBLE
            (findViewById<View>(2131427972) as ImageView).setOnClickListener(ToggleSuggestionsListener(this))
            (findViewById<View>(2131427515) as ImageView).setOnClickListener(
                AnimatedHideListener(this, keyboardWidth, totalHeight, mainWidth, sideWidth)
            )
        } else {
            // In mode 3 both side panels are hidden and the keys and container take the full
            // width.
            rightSidePanel = findViewById<View>(2131427976) as LinearLayout
            leftSidePanel = findViewById<View>(2131427974) as LinearLayout
            rightSidePanel!!.visibility = View.GONE
            leftSidePanel!!.visibility = View.GONE
            keyboardContainer!!.layoutParams.width = keyboardWidth
            keyboardContainer!!.layoutParams.height = totalHeight
            effectContainer!!.layoutParams.height = totalHeight
            keyboardContainer!!.requestLayout()
            setKeyboardSize(keyboardWidth, keyboardHeight)
        }
        // The emoji area is always resized to the full width and the total height, whatever the
        // layout mode.
        updateEmojiPanelSize(keyboardWidth, totalHeight)
    }

    /**
     * Stores the theme in the companion and passes it to each child view. Glide then loads each
     * toolbar icon from the theme's drawable, or from a built-in resource when the theme has none.
     * Tinting and the booster panel theme follow.
     */
    fun setKeyboardTheme(theme: KeyboardTheme) {
        keyboardTheme = theme
        // The theme is handed to the keys, the menu, the strip, the numbers row and the container,
        // so every child view follows it.
        keyboardView!!.setKeyboardTheme(theme)
        menuView!!.setKeyboardTheme(theme)
        suggestionStripView!!.setKeyboardTheme(theme)
        this.numbersView!!.setKeyboardTheme(theme)
        keyboardContainer!!.setKeyboardTheme(theme)
        // Each of the eight toolbar images loads its theme drawable or a fixed resource. An icon
        // missing from the theme never leaves a slot blank.
        val strip = suggestionStripView!!
        (if (keyboardTheme!!.topMenu != null) Glide.with(appContext!!).load(keyboardTheme!!.topMenu)
        else Glide.with(appContext!!).load(2131231492)).into(strip.settingsIcon)
        (if (keyboardTheme!!.topEmoji != null) Glide.with(appContext!!).load(keyboardTheme!!.topEmoji)
        else Glide.with(appContext!!).load(2131231436)).into(strip.emojiButton)
        (if (keyboardTheme!!.topVoice != null) Glide.with(appContext!!).load(keyboardTheme!!.topVoice)
        else Glide.with(appContext!!).load(2131231523)).into(strip.voiceButton)
        (if (keyboardTheme!!.topMenuRight != null) Glide.with(appContext!!).load(keyboardTheme!!.topMenuRight)
        else Glide.with(appContext!!).load(2131231493)).into(strip.expandButton)
        (if (keyboardTheme!!.topMenuRightClean != null) Glide.with(appContext!!).load(keyboardTheme!!.topMenuRightClean)
        else Glide.with(appContext!!).load(2131231494)).into(strip.boosterButton)
        (if (keyboardTheme!!.topCool != null) Glide.with(appContext!!).load(keyboardTheme!!.topCool)
        else Glide.with(appContext!!).load(2131231399)).into(strip.rightActionButton)
        (if (keyboardTheme!!.topBattery != null) Glide.with(appContext!!).load(keyboardTheme!!.topBattery)
        else Glide.with(appContext!!).load(2131231384)).into(strip.midActionButton)
        (if (keyboardTheme!!.topBoost != null) Glide.with(appContext!!).load(keyboardTheme!!.topBoost)
        else Glide.with(appContext!!).load(2131231385)).into(strip.leftActionButton)
        // Tinting depends on tintIcons. With it set, the top-bar icons and strip buttons get the
        // icon colour in SRC_IN mode, and without it their filters are cleared. The emoji panel,
        // search, navigation and menu icons are then always tinted with the text colours.
        try {
            val current = keyboardTheme!!
            if (current.tintIcons) {
                current.topEmoji.setColorFilter(PorterDuffColorFilter(current.topBarStyle.iconColor, PorterDuff.Mode.SRC_IN))
                current.topMenu.setColorFilter(PorterDuffColorFilter(current.topBarStyle.iconColor, PorterDuff.Mode.SRC_IN))
                current.topVoice.setColorFilter(PorterDuffColorFilter(current.topBarStyle.iconColor, PorterDuff.Mode.SRC_IN))
                strip.expandButton.setColorFilter(PorterDuffColorFilter(current.topBarStyle.iconColor, PorterDuff.Mode.SRC_IN))
                strip.boosterButton.setColorFilter(PorterDuffColorFilter(current.topBarStyle.iconColor, PorterDuff.Mode.SRC_IN))
                strip.leftActionButton.setColorFilter(PorterDuffColorFilter(current.topBarStyle.iconColor, PorterDuff.Mode.SRC_IN))
                strip.midActionButton.setColorFilter(PorterDuffColorFilter(current.topBarStyle.iconColor, PorterDuff.Mode.SRC_IN))
                strip.rightActionButton.setColorFilter(PorterDuffColorFilter(current.topBarStyle.iconColor, PorterDuff.Mode.SRC_IN))
            } else {
                // This branch also clears the panel, search, navigation and menu icons, but the
                // steps after it tint those again.
                current.topMenu.clearColorFilter()
                current.topEmoji.clearColorFilter()
                current.topVoice.clearColorFilter()
                strip.expandButton.clearColorFilter()
                strip.boosterButton.clearColorFilter()
                strip.midActionButton.clearColorFilter()
                strip.leftActionButton.clearColorFilter()
                strip.rightActionButton.clearColorFilter()
                current.emojiPanelIcon.clearColorFilter()
                current.searchIcon.clearColorFilter()
                current.navigationIcons.first.clearColorFilter()
                current.navigationIcons.second.clearColorFilter()
                current.navigationIcons.third.clearColorFilter()
                current.menuIcons.first.clearColorFilter()
                current.menuIcons.second.clearColorFilter()
                current.menuIcons.third.clearColorFilter()
                current.menuIcons.fourth.clearColorFilter()
                current.menuIcons.fifth.clearColorFilter()
                current.menuIcons.sixth.clearColorFilter()
            }
            // SRC_IN paints the icon's shape entirely in the given colour.
            current.emojiPanelIcon.setColorFilter(PorterDuffColorFilter(current.topBarStyle.textColor, PorterDuff.Mode.SRC_IN))
            current.searchIcon.setColorFilter(PorterDuffColorFilter(current.topBarStyle.menuTextColor, PorterDuff.Mode.SRC_IN))
            current.navigationIcons.first.setColorFilter(PorterDuffColorFilter(current.topBarStyle.textColor, PorterDuff.Mode.SRC_IN))
            current.navigationIcons.second.setColorFilter(PorterDuffColorFilter(current.topBarStyle.textColor, PorterDuff.Mode.SRC_IN))
            current.navigationIcons.third.setColorFilter(PorterDuffColorFilter(current.topBarStyle.textColor, PorterDuff.Mode.SRC_IN))
            current.menuIcons.first.setColorFilter(PorterDuffColorFilter(current.topBarStyle.textColor, PorterDuff.Mode.SRC_IN))
            current.menuIcons.second.setColorFilter(PorterDuffColorFilter(current.topBarStyle.textColor, PorterDuff.Mode.SRC_IN))
            current.menuIcons.third.setColorFilter(PorterDuffColorFilter(current.topBarStyle.textColor, PorterDuff.Mode.SRC_IN))
            current.menuIcons.fourth.setColorFilter(PorterDuffColorFilter(current.topBarStyle.textColor, PorterDuff.Mode.SRC_IN))
            current.menuIcons.fifth.setColorFilter(PorterDuffColorFilter(current.topBarStyle.textColor, PorterDuff.Mode.SRC_IN))
            current.menuIcons.sixth.setColorFilter(PorterDuffColorFilter(current.topBarStyle.textColor, PorterDuff.Mode.SRC_IN))
        } catch (e: Exception) {
            // If any tint step throws, for example on a null drawable, every filter is cleared.
            // The ?. calls skip null entries, and any further error is ignored.
            try {
                val current = keyboardTheme!!
                current.topMenu?.clearColorFilter()
                current.topEmoji?.clearColorFilter()
                current.topVoice?.clearColorFilter()
                strip.expandButton?.clearColorFilter()
                strip.boosterButton?.clearColorFilter()
                strip.midActionButton?.clearColorFilter()
                strip.leftActionButton?.clearColorFilter()
                strip.rightActionButton?.clearColorFilter()
                current.emojiPanelIcon?.clearColorFilter()
                current.searchIcon?.clearColorFilter()
                current.navigationIcons.first?.clearColorFilter()
                current.navigationIcons.second?.clearColorFilter()
                current.navigationIcons.third?.clearColorFilter()
                current.menuIcons.first?.clearColorFilter()
                current.menuIcons.second?.clearColorFilter()
                current.menuIcons.third?.clearColorFilter()
                current.menuIcons.fourth?.clearColorFilter()
                current.menuIcons.fifth?.clearColorFilter()
                current.menuIcons.sixth?.clearColorFilter()
            } catch (ignored: Exception) {
            }
        }
        // The booster panel gets the context and theme and applies them. This needs actionListener
        // from setKeyboardViewsListeners, and otherwise the error is only logged.
        try {
            val boosterPanel = actionListener!!.toolbarComponent
            boosterPanel.context = appContext
            boosterPanel.settings = keyboardTheme
            boosterPanel.applyTheme()
        } catch (e: Exception) {
            Log.i("Exception:", e.message.toString())
        }
    }

    /**
     * Prepares the Tenor page at position. Page 0 shows the tag grid from tagsAdapter. Every other
     * page shows a GIF grid driven by a new GifSearchLoader and adapter when the query is
     * non-empty. The method then attaches infinite scroll and starts a fresh load.
     */
    @SuppressLint("WrongConstant")
    fun setupGifPage(query: String, position: Int) {
        // The page's views are looked up in the layout the Tenor tab inflated for this position,
        // so the pager adapter must already hold that page.
        recentLayout = pagerAdapter!!.views[position].findViewById<View>(2131427678) as RelativeLayout
        categoryLabel = pagerAdapter!!.views[position].findViewById<View>(2131427522) as TextView
        progressBar = pagerAdapter!!.views[position].findViewById<View>(2131428505) as ProgressBar
        secondaryProgressBar = pagerAdapter!!.views[position].findViewById<View>(2131427677) as ProgressBar
        gifsRecycler = pagerAdapter!!.views[position].findViewById<View>(2131427481) as RecyclerView
        staggeredRecycler = pagerAdapter!!.views[position].findViewById<View>(2131427679) as RecyclerView
        recentRecycler = pagerAdapter!!.views[position].findViewById<View>(2131428059) as RecyclerView
        (pagerAdapter!!.views[position].findViewById<View>(2131427520) as ImageView)
            .setOnClickListener(RecentBackClickListener())
        progressBar!!.indeterminateDrawable.setColorFilter(resources.getColor(2131099649), PorterDuff.Mode.MULTIPLY)
        secondaryProgressBar!!.indeterminateDrawable.setColorFilter(resources.getColor(2131099649), PorterDuff.Mode.MULTIPLY)
        progressBar!!.visibility = View.VISIBLE
        // Characters up to and including space are trimmed from both ends of the query.
        searchQuery = query.trim { it <= ' ' }
        // A blank query keeps the previous loader and adapter, and its loadGifs call returns
        // without a request.
        if (!TextUtils.isEmpty(searchQuery)) {
            categoryLabel!!.text = searchQuery
            gifsPresenter = GifSearchLoader(this)
            gifsAdapter = SimpleGifAdapter(this, this)
        }
        // The adapter takes the trimmed query, including an empty one.
        val adapter = gifsAdapter!!
        val text = searchQuery
        if (text != null) {
            adapter.searchQuery = text
        }
        // Two columns for the GIF grid. The tag grid on page 0 uses three.
        gifsLayoutManager = TenorStaggeredGridLayoutManager(2, 1)
        // Page 0 uses the recent/tag recycler, and any other page uses the GIF recycler.
        if (position == 0) {
            recentRecycler!!.addItemDecoration(GifGridDecoration(appContext, GifskeyUtils.dpToPx(appContext, 2f)))
            recentRecycler!!.layoutManager = TenorStaggeredGridLayoutManager(3, 1)
            recentRecycler!!.hasFixedSize()
            recentRecycler!!.adapter = tagsAdapter
        } else {
            gifsRecycler!!.addItemDecoration(GifItemSpacing(AbstractUIUtils.dpToPx(appContext, 0.0f)))
            gifsRecycler!!.adapter = gifsAdapter
            gifsRecycler!!.layoutManager = gifsLayoutManager
            gifsRecycler!!.hasFixedSize()
        }
        // On GIF pages the recent layout is hidden as well as the tag recycler.
        if (position == 0) {
            gifsRecycler!!.visibility = View.GONE
            recentRecycler!!.visibility = View.VISIBLE
        } else {
            gifsRecycler!!.visibility = View.VISIBLE
            recentRecycler!!.visibility = View.GONE
            recentLayout!!.visibility = View.GONE
        }
        // The scroll listener is added to the GIF recycler on every page, page 0 included.
        gifsRecycler!!.addOnScrollListener(object : WeakRefOnScrollListener<EMyAppInputView>(this) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls are checked.
                if (dy > 0) {
                    val itemCount = recyclerView.layoutManager!!.itemCount
                    val lastVisible = AbstractLayoutManagerUtils.findLastVisibleItemPosition(gifsLayoutManager)
                    val spanCount = AbstractLayoutManagerUtils.getSpanCount(recyclerView.layoutManager)
                    // The next page is requested once at most three rows of spans remain past the
                    // last visible item. With 2 spans and item 30 as the last visible one, a list
                    // of 36 or fewer items triggers it.
                    if (!isLoadingMore && itemCount <= spanCount * 3 + lastVisible) {
                        isLoadingMore = true
                        loadGifs(searchQuery, true)
                    }
                }
            }
        })
        // The first page is always a fresh load, which also resets the paging token.
        loadGifs(searchQuery, false)
    }

    /**
     * Hides both spinners, ignoring errors if a spinner has not been looked up yet. It then saves
     * the paging token, wraps each result as a GifItem of type 2 with its position inside this
     * response, and either appends or replaces.
     */
    override fun onGifsLoaded(response: GifsResponse, isAppend: Boolean) {
        try {
            progressBar!!.visibility = View.GONE
            loadingProgress!!.visibility = View.GONE
        } catch (e: Exception) {
        }
        // The token from this response is the one the next load-more sends.
        nextPageId = response.next
        val adapter = gifsAdapter!!
        val results = response.results
        // An empty result still reaches insert, so a fresh load with no results leaves an empty
        // list.
        val items = ArrayList<AbstractRVItem>()
        if (!AbstractListUtils.isEmpty(results)) {
            for (i in results.indices) {
                items.add(GifItem(2, results[i]).setRelativePosition(i))
            }
        }
        // isAppend mirrors the loadMore flag the request was made with.
        adapter.insert(items, isAppend)
        // Clearing the flag here lets the scroll listener ask for the next page.
        isLoadingMore = false
    }

    /**
     * Resizes the keyboard container and effect layer, saves mode, and then shows the side panel
     * that mode calls for. fullWidth and height reach the hide listener so it can restore the full
     * layout.
     */
    fun applyHandMode(fullWidth: Int, height: Int, keyboardWidth: Int, mode: Int, panelWidth: Int) {
        // The container is sized to the keys' share of the width, not the full width.
        keyboardContainer!!.layoutParams.width = keyboardWidth
        keyboardContainer!!.layoutParams.height = height
        effectContainer!!.layoutParams.height = height
        keyboardContainer!!.requestLayout()
        // The mode is saved before the side panels are set up. updateKeyboardSize reads the
        // saved mode back later.
        AppSettings.getInstance().setLayoutMode(mode)
        // The side panels are looked up again on every call.
        rightSidePanel = findViewById<View>(2131427976) as LinearLayout
        leftSidePanel = findViewById<View>(2131427974) as LinearLayout
        if (mode == 0) {
            // The keys keep the one-handed size that updateKeyboardSize gave them.
            rightSidePanel!!.visibility = View.GONE
            val leftPanel = leftSidePanel!!
            leftPanel.layoutParams.width = panelWidth
            leftPanel.requestLayout()
            leftPanel.visibility = View.VISIBLE
            (findViewById<View>(2131427971) as AppCompatImageView).setOnClickListener(ToggleSuggestionBarListener(this))
            (findViewById<View>(2131427514) as AppCompatImageView)
                .setOnClickListener(HideLayoutListener(this, leftPanel, fullWidth, height, keyboardWidth, panelWidth))
        } else if (mode == 1) {
            // Mode 1 puts the side panel on the right. Modes other than 0 and 1 only save the mode
            // and resize.
            leftSidePanel!!.visibility = View.GONE
            rightSidePanel!!.layoutParams.width = panelWidth
            rightSidePanel!!.requestLayout()
            rightSidePanel!!.visibility = View.VISIBLE
        }
    }

    /**
     * Sets emojiPanelHeight, closes an open emoji panel so it reopens at the new size, and sizes
     * the menu's container to width by the new height.
     */
    fun updateEmojiPanelSize(width: Int, height: Int) {
        // With arrows on, a dimension is added and then taken away again, so the height is
        // unchanged. With arrows off it is reduced by that dimension. For a height of 900 and a
        // dimension of 40 this gives 900 or 860.
        emojiPanelHeight = (if (AppSettings.getInstance().arrowsEnabled)
            height + resources.getDimensionPixelSize(2131165815) else height) -
                resources.getDimensionPixelSize(2131165815)
        val panelHeight = emojiPanelHeight
        // The emoji area is hidden whenever the size changes.
        emojiRoot!!.visibility = View.GONE
        val panel = emojiPanel
        if (panel != null && panel.isShowing()) {
            emojiPanel!!.dismiss()
        }
        EmojiPanel.panelHeight = emojiPanelHeight
        // The menu container must exist inside menuView, or the !! throws.
        val container = menuView!!.findViewById<View>(2131428567)!!
        container.layoutParams.width = width
        container.layoutParams.height = panelHeight
        container.requestLayout()
    }

    /**
     * Sends a GIF file at path to the editor or to a share chooser.
     */
    @SuppressLint("WrongConstant")
    fun shareGif(path: String) {
        // LatinIME.canCommitGif is read on each call, so the route can change from one editor to
        // the next.
        if (LatinIME.canCommitGif) {
            val file = File(path)
            // When LatinIME.canCommitGif is set, the file is handed straight to the editor through
            // ContentCommitter. Otherwise a share chooser opens. Both build the URI with the
            // ".externalfiles" FileProvider authority, which must match the provider declared for
            // the app.
            InputContentCommitter.commitGifContent(
                LatinIME.instance,
                FileProvider.getUriForFile(appContext!!, appContext!!.packageName + ".externalfiles", file)
            )
            return
        }
        // Any failure of the share route, such as a path outside the provider's configured
        // folders, is ignored.
        try {
            val file = File(path)
            val intent = Intent("android.intent.action.SEND")
            intent.type = "image/gif"
            intent.putExtra(
                "android.intent.extra.STREAM",
                FileProvider.getUriForFile(appContext!!, appContext!!.packageName + ".externalfiles", file)
            )
            // The service context has no activity task, so the intent and chooser both carry
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val chooser = Intent.createChooser(intent, "Share via")
            chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext!!.startActivity(chooser)
        } catch (e: Exception) {
        }
    }

    /**
     * Starts the reveal animation from centerX, centerY over 270 ms, and only for a view that is
     * not already VISIBLE, so tapping again does not replay it.
     */
    @SuppressLint("WrongConstant")
    fun reveal(view: View, centerX: Int, centerY: Int) {
        if (view.visibility != View.VISIBLE) {
            AnimUtils.revealView(view, null, true, centerX, centerY, 270L)
        }
    }

    /**
     * Tags arrive as TagItems of type 0 and replace the tag list rather than adding to it.
     */
    override fun onTagsLoaded(tags: List<Tag>) {
        val items = ArrayList<TagItem>()
        for (tag in tags) {
            items.add(TagItem(0, tag))
        }
        // The false flag makes this a replace, not an append.
        tagsAdapter!!.insert(items, false)
    }

    /**
     * Sends an image file at path to the editor or to a share chooser.
     */
    @SuppressLint("WrongConstant")
    fun shareImage(path: String) {
        // When commit is allowed, the image goes through the same commitGifContent call as GIFs.
        val commitContent = LatinIME.canCommitImage
        try {
            // LatinIME.canCommitImage picks the same two routes for images as LatinIME.canCommitGif
            // does for GIFs.
            if (commitContent) {
                val file = File(path)
                InputContentCommitter.commitGifContent(
                    LatinIME.instance,
                    FileProvider.getUriForFile(appContext!!, appContext!!.packageName + ".externalfiles", file)
                )
            } else {
                val intent = Intent("android.intent.action.SEND")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.type = "image/*"
                val file = File(path)
                intent.putExtra(
                    "android.intent.extra.STREAM",
                    FileProvider.getUriForFile(appContext!!, appContext!!.packageName + ".externalfiles", file)
                )
                // The "Share Emoji" chooser is itself wrapped in a second "Share via" chooser, and
                // only the outer one is started.
                val chooser = Intent.createChooser(intent, "Share Emoji")
                chooser.flags = 0x10008000
                // The outer chooser carries only FLAG_ACTIVITY_NEW_TASK.
                val outerChooser = Intent.createChooser(chooser, "Share via")
                outerChooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                appContext!!.startActivity(outerChooser)
            }
        } catch (e: Exception) {
            Log.v("asdad", e.message.toString())
        }
    }

    /**
     * Shows the content area over the keys and opens the emoji panel. The pager is laid out full
     * width with emojiPanelHeight, so updateEmojiPanelSize must have run for it to get a height.
     */
    fun showEmojiPanel() {
        inputWrapper!!.visibility = View.VISIBLE
        emojiRoot!!.visibility = View.VISIBLE
        keyboardView!!.visibility = View.GONE
        voicePanel!!.visibility = View.GONE
        // -1 is MATCH_PARENT for the width.
        pager!!.layoutParams = RelativeLayout.LayoutParams(-1, emojiPanelHeight)
        suggestionStripView!!.emojiSuggestionsView.visibility = View.GONE
        suggestionStripView!!.suggestionRow.visibility = View.GONE
        emojiPanel!!.show()
    }

    fun getArrowsView(): LinearLayout? {
        return arrowsView
    }

    fun getDoctorRootView(): ViewGroup? {
        return doctorRootView
    }

    fun getEmojiSuggestionStripView(): KeyboardKeysView? {
        return null
    }

    fun getKeyboardView(): EMyKeyboardView? {
        return keyboardView
    }

    fun getMenuView(): NewMyMenuKeyboardView? {
        return menuView
    }

    fun getNumbersView(): EMyNumbersView? {
        return numbersView
    }

    fun getSuggestionStripView(): EMySuggestionStripView? {
        return suggestionStripView
    }

    /**
     * Character.toChars gives a surrogate pair for code points above U+FFFF, so the string can be
     * two chars long.
     */
    fun codePointToString(codePoint: Int): String {
        return String(Character.toChars(codePoint))
    }

    /**
     * Installs a tab strip over the pager with one tab per entry of icons. An entry may be a
     * resource id or a file path, since Glide loads either. Each call also replaces the pager's
     * page listeners with one that tracks currentPage.
     */
    fun setupTabIndicator(icons: ArrayList<*>?) {
        val navigator = CommonNavigator(appContext)
        navigator.scrollPivotX = 0.25f
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                val view = LayoutInflater.from(context).inflate(2131624168, null)
                // contentType is read when each tab view is built, not when the navigator is set
                // up.
                val type = contentType
                val request: RequestBuilder<Bitmap>
                val size: Int
                // Icons are 60 px for stickers and GIF stickers and 50 px for art (3) and
                // emoticons (4).
                if (type != 3 && type != 4) {
                    request = Glide.with(appContext!!).asBitmap().load(icons!![index])
                    size = 60
                } else {
                    request = Glide.with(appContext!!).asBitmap().load(icons!![index])
                    size = 50
                }
                request.override(size, size).into(view.findViewById<View>(2131429248) as ImageView)
                titleView.setContentView(view)
                val padding = UIUtil.dip2px(context, 5.0)
                titleView.setPadding(padding, 0, padding, 0)
                // Tapping a tab selects the matching pager page.
                titleView.setOnClickListener { pager!!.currentItem = index }
                return titleView
            }

            // A null list gives no tabs.
            override fun getCount(): Int {
                val list = icons ?: return 0
                return list.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 25.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(this@EMyAppInputView.resources.getColor(2131099706))
                return indicator
            }
        }
        // Each tab build replaces the listeners of the one before.
        pager!!.clearOnPageChangeListeners()
        // Only onPageSelected does anything, keeping currentPage equal to the page shown.
        pager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
        // ViewPagerHelper.bind ties the indicator to the pager's scrolling.
        tabIndicator!!.setNavigator(navigator)
        ViewPagerHelper.bind(tabIndicator, pager)
    }

    /**
     * The numbers row gets the keys' width and a quarter of their height. Keys 800 px tall give a
     * 200 px numbers row.
     */
    fun setKeyboardSize(width: Int, height: Int) {
        keyboardView!!.layoutParams.width = width
        keyboardView!!.layoutParams.height = height
        keyboardView!!.requestLayout()
        numbersView!!.getLayoutParams().width = width
        // Integer division rounds the quarter down, so 801 gives 200.
        numbersView!!.getLayoutParams().height = height / 4
        numbersView!!.requestLayout()
    }

    /**
     * Hands the service to the keys, the strip and the numbers row and keeps it for
     * setKeyboardTheme.
     */
    fun setKeyboardViewsListeners(listener: KeyboardService) {
        this.actionListener = listener
        keyboardView!!.setKeyboardActionListener(listener)
        suggestionStripView!!.setListener(listener)
        numbersView!!.setKeyboardActionListener(listener)
    }

    /**
     * The same typeface goes to the keys, the strip and the numbers row.
     */
    fun setTypeface(typeface: Typeface?) {
        keyboardView!!.setTypeface(typeface)
        suggestionStripView!!.setTypeface(typeface)
        numbersView!!.setTypeface(typeface)
    }

    /**
     * Tag failures are ignored, and the tag grid keeps what it had.
     */
    override fun onTagsError(error: BaseError?) {}

    /**
     * Sets the sizes directly, then runs updateKeyboardSize, which sets the key and container
     * sizes again from AppSettings.
     */
    fun resizeKeyboard(width: Int, height: Int) {
        keyboardView!!.layoutParams.width = width
        keyboardView!!.layoutParams.height = height
        keyboardView!!.requestLayout()
        numbersView!!.getLayoutParams().width = width
        numbersView!!.getLayoutParams().height = height / 4
        numbersView!!.requestLayout()
        // The extra quarter of height is added only while the numbers row is visible.
        updateKeyboardSize(numbersView!!.visibility == View.VISIBLE)
    }

    /**
     * Raises the mic level by 100 every 10 ms and stops after passing targetLevel. From 0 to a
     * target of 5000 it runs 51 steps and stops at 5100, about half a second later.
     */
    inner class LevelUpRunnable : Runnable {
        override fun run() {
            val target = targetLevel
            micLevel += 100
            val level = micLevel
            micLevelDrawable?.level = level
            // While the level is at or below target it posts itself again. Once past target it
            // removes pending posts and stores the target as lastLevel.
            if (micLevel <= target) {
                levelUpHandler.postDelayed(levelUpRunnable, 10L)
            } else {
                levelUpHandler.removeCallbacks(levelUpRunnable)
                lastLevel = target
            }
        }
    }

    /**
     * Falls by 100 every 10 ms and stops once below targetLevel, so it ends one step under the
     * target.
     */
    inner class LevelDownRunnable : Runnable {
        override fun run() {
            val target = targetLevel
            micLevel -= 100
            val level = micLevel
            micLevelDrawable?.level = level
            if (micLevel >= target) {
                levelDownHandler.postDelayed(levelDownRunnable, 10L)
            } else {
                levelDownHandler.removeCallbacks(levelDownRunnable)
                lastLevel = target
            }
        }
    }

    /**
     * Opens the online store for the current contentType, passing "from"="kb" for the three store
     * tabs. Tab 4 opens the custom emoticon editor with "from_custom"="emoti" and "mode"="click".
     * Any other value starts nothing.
     */
    inner class OnlineStoreClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val intent: Intent
            // Each branch adds a fixed flag value, and FLAG_ACTIVITY_NEW_TASK is added after the
            // when.
            when (contentType) {
                1 -> {
                    intent = Intent(appContext, EAppStickersOnlineActivity::class.java)
                    intent.addFlags(0x10008000)
                    intent.putExtra("from", "kb")
                }
                2 -> {
                    intent = Intent(appContext, EAppGifStickersOnlineActivity::class.java)
                    intent.addFlags(0x10008000)
                    intent.putExtra("from", "kb")
                }
                3 -> {
                    intent = Intent(appContext, EAppFenmeNexOnlineActivity::class.java)
                    intent.addFlags(0x10008000)
                    intent.putExtra("from", "kb")
                }
                4 -> {
                    intent = Intent(appContext, EAppAddCustomArtEmotiActivity::class.java)
                    intent.addFlags(0x10008000)
                    intent.putExtra("from_custom", "emoti")
                    intent.putExtra("mode", "click")
                }
                else -> return
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because appContext is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext!!.startActivity(intent)
        }
    }

    /**
     * Same choice of activity and extras as the store button. The new-task flag is added inside
     * each branch instead of after the when.
     */
    inner class AddMoreClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val intent: Intent
            when (contentType) {
                1 -> {
                    intent = Intent(appContext, EAppStickersOnlineActivity::class.java)
                    intent.addFlags(0x10008000)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("from", "kb")
                }
                2 -> {
                    intent = Intent(appContext, EAppGifStickersOnlineActivity::class.java)
                    intent.addFlags(0x10008000)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("from", "kb")
                }
                3 -> {
                    intent = Intent(appContext, EAppFenmeNexOnlineActivity::class.java)
                    intent.addFlags(0x10008000)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("from", "kb")
                }
                4 -> {
                    intent = Intent(appContext, EAppAddCustomArtEmotiActivity::class.java)
                    intent.addFlags(0x10008000)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("from_custom", "emoti")
                    intent.putExtra("mode", "click")
                }
                else -> return
            }
            appContext!!.startActivity(intent)
        }
    }

    /**
     * Closes the content area and goes back to the keys. The emoji panel is dismissed first, then
     * inputWrapper runs the hiding reveal for 195 ms.
     */
    inner class BackToKeyboardClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            if (emojiPanel!!.isShowing()) {
                emojiPanel!!.dismiss()
            }
            // The false flag is the opposite of the one reveal() passes to show a view. Only after
            // the animation ends is the emoji root hidden and the typing layout restored through
            // showKeyboard.
            AnimUtils.revealView(inputWrapper, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    emojiRoot!!.visibility = View.GONE
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    /**
     * Switches to the emoji tab: it opens the emoji panel and hides the other content and typing
     * panels. Like every tab listener, it sets all six tab icons.
     */
    inner class EmojiTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            subContentPanel!!.visibility = View.VISIBLE
            addMoreButton!!.visibility = View.VISIBLE
            tenorBackButton!!.visibility = View.GONE
            emojiPanel!!.show()
            // Each tab listener gives its own tab a different icon resource from the one the other
            // listeners give it, which marks the tab in use.
            emojiTabIcon!!.setImageResource(2131231557)
            stickerTabIcon!!.setImageResource(2131231566)
            gifStickerTabIcon!!.setImageResource(2131231564)
            artTabIcon!!.setImageResource(2131231553)
            emoticonTabIcon!!.setImageResource(2131231560)
            tenorTabIcon!!.setImageResource(2131231562)
            showEmojiPanel()
            contentHolder!!.visibility = View.GONE
            emoticonPanel!!.visibility = View.GONE
            keyboardView!!.visibility = View.GONE
            voicePanel!!.visibility = View.GONE
            suggestionStripView!!.suggestionRow.visibility = View.GONE
            voiceShadow!!.visibility = View.GONE
            stickersPanel!!.visibility = View.GONE
            customPanel!!.visibility = View.GONE
        }
    }

    /**
     * Builds one sticker page per pack folder under PathConfig.stickerPath. A pack becomes a page
     * only when it has a "thumb" folder with files. The first thumb becomes the tab icon, and each
     * thumb becomes a MediaItem pointing at the full-size file.
     */
    inner class StickerTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            subContentPanel!!.visibility = View.VISIBLE
            addMoreButton!!.visibility = View.VISIBLE
            tenorBackButton!!.visibility = View.GONE
            showEmojiPanel()
            if (emojiPanel!!.isShowing()) {
                emojiPanel!!.dismiss()
            }
            // contentType is set to 1 before the pages are built, so the store and add-more
            // buttons open the sticker store.
            val rootPath = PathConfig.stickerPath
            contentType = 1
            pagerAdapter = ViewPagerAdapter()
            val directory = File(rootPath)
            val basePath = "$rootPath/"
            val baseDir = File(basePath)
            // mkdir creates only the last folder, so the sticker root's parent must already exist.
            if (!baseDir.exists()) {
                baseDir.mkdir()
            }
            // listFiles is null when the root is not a readable folder. The !! below then throws,
            // and the catch shows the empty view.
            val folders = directory.listFiles()
            val tabIcons = ArrayList<Any>()
            try {
                // A root with no pack folders clears the pager, sets up an empty indicator and
                // shows the empty view.
                if (folders!!.size != 0) {
                    emptyView!!.visibility = View.GONE
                    for (i in folders.indices) {
                        val stickers = ArrayList<MediaItem>()
                        val items = folders[i].listFiles()
                        if (items!!.size != 0) {
                            for (j in items.indices) {
                                val item = items[j]
                                // Only an entry named "thumb", in any letter case, is read.
                                if (item.name.equals("thumb", ignoreCase = true)) {
                                    val thumbs = item.listFiles()
                                    if (item.listFiles()!!.size != 0) {
                                        // The first file listed in "thumb" becomes the pack's tab
                                        // icon. The order of listFiles is not fixed.
                                        tabIcons.add(basePath + folders[i].name + File.separator + item.name +
                                                File.separator + thumbs!![0].name)
                                        for (k in thumbs.indices) {
                                            val parts = thumbs[k].name.split("\\.".toRegex())
                                                .dropLastWhile { it.isEmpty() }.toTypedArray()
                                            // The extension is the text after the last dot. A name
                                            // with no dot gives the whole name.
                                            val extension = parts[parts.size - 1]
                                            var type = "gif"
                                            // The type is "gif" only when the extension is exactly
                                            // "gif". Any other extension, png included, gives
                                            // "jpg".
                                            if (extension.matches("png".toRegex()) || !extension.matches("gif".toRegex())) {
                                                type = "jpg"
                                            }
                                            // Pack "cats" with thumb "a.png" gives the thumb path
                                            // root/cats/thumb/a.png and the full path
                                            // root/cats/cats/a.jpg with type "jpg".
                                            stickers.add(
                                                MediaItem(
                                                    folders[i].name,
                                                    basePath,
                                                    basePath + folders[i].name + File.separator + item.name +
                                                            File.separator + thumbs[k].name,
                                                    basePath + folders[i].name + File.separator + folders[i].name +
                                                            File.separator + parts[0] + "." + type,
                                                    type
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        val layout = LayoutInflater.from(appContext).inflate(2131624097, null) as RelativeLayout
                        val listView = layout.findViewById<View>(2131427791) as RecyclerView
                        // Only a pack with stickers adds a page. Its icon was added with the first
                        // thumb, so icons and pages stay in the same order.
                        if (stickers.size != 0) {
                            stickerAdapter = MediaAdapter(appContext, stickers)
                            listView.layoutManager = GridLayoutManager(appContext, 4)
                            listView.adapter = stickerAdapter
                            pagerAdapter!!.views.add(layout)
                            pagerAdapter!!.notifyDataSetChanged()
                            pager!!.adapter = pagerAdapter
                        }
                        listView.addOnItemTouchListener(
                            RecyclerItemTouchListener(appContext, MediaItemClickListener(this@EMyAppInputView, stickers))
                        )
                    }
                    setupTabIndicator(tabIcons)
                } else {
                    // With no pack folders the pager's views are removed and an empty tab strip is
                    // installed.
                    pager!!.removeAllViews()
                    setupTabIndicator(tabIcons)
                    emptyView!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // The catch shows the empty view when it is hidden, whether the folders list is
                // null or empty.
                if (if (folders != null) folders.size == 0 && emptyView!!.visibility == View.GONE
                    else emptyView!!.visibility == View.GONE
                ) {
                    emptyView!!.visibility = View.VISIBLE
                }
            }
            emojiTabIcon!!.setImageResource(2131231558)
            stickerTabIcon!!.setImageResource(2131231565)
            gifStickerTabIcon!!.setImageResource(2131231564)
            artTabIcon!!.setImageResource(2131231553)
            emoticonTabIcon!!.setImageResource(2131231560)
            tenorTabIcon!!.setImageResource(2131231562)
            contentHolder!!.visibility = View.VISIBLE
            emoticonPanel!!.visibility = View.VISIBLE
            keyboardView!!.visibility = View.GONE
            voicePanel!!.visibility = View.GONE
            suggestionStripView!!.suggestionRow.visibility = View.GONE
            voiceShadow!!.visibility = View.GONE
            stickersPanel!!.visibility = View.GONE
            customPanel!!.visibility = View.GONE
        }
    }

    /**
     * Builds one GIF page per folder under PathConfig.gifPackPath. PNG files become tab icons and
     * GIF files become stickers whose preview and full path are the same file.
     */
    inner class GifStickerTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            subContentPanel!!.visibility = View.VISIBLE
            addMoreButton!!.visibility = View.VISIBLE
            tenorBackButton!!.visibility = View.GONE
            showEmojiPanel()
            if (emojiPanel!!.isShowing()) {
                emojiPanel!!.dismiss()
            }
            // contentType 2 makes the store buttons open the GIF sticker store.
            val rootPath = PathConfig.gifPackPath
            contentType = 2
            pagerAdapter = ViewPagerAdapter()
            val directory = File(rootPath)
            val basePath = "$rootPath/"
            val baseDir = File(basePath)
            if (!baseDir.exists()) {
                baseDir.mkdir()
            }
            val folders = directory.listFiles()
            val tabIcons = ArrayList<Any>()
            try {
                if (folders!!.size != 0) {
                    emptyView!!.visibility = View.GONE
                    for (i in folders.indices) {
                        val stickers = ArrayList<MediaItem>()
                        val items = folders[i].listFiles()
                        // The icon count is kept before the folder is read so that a folder
                        // without GIFs can take its icons back out.
                        val iconsBefore = tabIcons.size
                        if (items!!.size != 0) {
                            for (j in items.indices) {
                                val parts = items[j].name.split("\\.".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                                val extension = parts[parts.size - 1]
                                // Extensions are matched in full and in lower case, so "PNG" or
                                // "Gif" files are skipped.
                                if (extension.matches("png".toRegex())) {
                                    tabIcons.add(basePath + folders[i].name + File.separator + items[j].name)
                                } else if (extension.matches("gif".toRegex())) {
                                    val stickerPath = basePath + folders[i].name + File.separator + items[j].name
                                    // Preview and full path are both the GIF itself.
                                    stickers.add(MediaItem(folders[i].name, basePath, stickerPath, stickerPath, "gif"))
                                }
                            }
                        }
                        val layout = LayoutInflater.from(appContext).inflate(2131624097, null) as RelativeLayout
                        val listView = layout.findViewById<View>(2131427791) as RecyclerView
                        if (stickers.size != 0) {
                            stickerAdapter = MediaAdapter(appContext, stickers)
                            listView.layoutManager = GridLayoutManager(appContext, 4)
                            listView.adapter = stickerAdapter
                            pagerAdapter!!.views.add(layout)
                            pagerAdapter!!.notifyDataSetChanged()
                            pager!!.adapter = pagerAdapter
                        } else {
                            // A folder without gifs gets no page, so no tab either
                            while (tabIcons.size > iconsBefore) tabIcons.removeAt(tabIcons.size - 1)
                        }
                        listView.addOnItemTouchListener(
                            RecyclerItemTouchListener(appContext, MediaPickClickListener(this@EMyAppInputView, stickers))
                        )
                    }
                    setupTabIndicator(tabIcons)
                } else {
                    pager!!.removeAllViews()
                    setupTabIndicator(tabIcons)
                    emptyView!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                if (if (folders != null) folders.size == 0 && emptyView!!.visibility == View.GONE
                    else emptyView!!.visibility == View.GONE
                ) {
                    emptyView!!.visibility = View.VISIBLE
                }
            }
            emojiTabIcon!!.setImageResource(2131231558)
            stickerTabIcon!!.setImageResource(2131231566)
            gifStickerTabIcon!!.setImageResource(2131231563)
            artTabIcon!!.setImageResource(2131231553)
            emoticonTabIcon!!.setImageResource(2131231560)
            tenorTabIcon!!.setImageResource(2131231562)
            contentHolder!!.visibility = View.VISIBLE
            emoticonPanel!!.visibility = View.VISIBLE
            keyboardView!!.visibility = View.GONE
            voicePanel!!.visibility = View.GONE
            suggestionStripView!!.suggestionRow.visibility = View.GONE
            voiceShadow!!.visibility = View.GONE
            stickersPanel!!.visibility = View.GONE
            customPanel!!.visibility = View.GONE
        }
    }

    /**
     * Builds the art pages. The first page lists the user's custom art from prefs under a fixed
     * icon. The other pages come from the folders under PathConfig.fenmeNexPath, each giving PNG
     * icons and the art ids listed in its JSON files.
     */
    inner class ArtTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            subContentPanel!!.visibility = View.VISIBLE
            addMoreButton!!.visibility = View.VISIBLE
            tenorBackButton!!.visibility = View.GONE
            showEmojiPanel()
            if (emojiPanel!!.isShowing()) {
                emojiPanel!!.dismiss()
            }
            val rootPath = PathConfig.fenmeNexPath
            contentType = 3
            pagerAdapter = ViewPagerAdapter()
            val directory = File(rootPath)
            val basePath = "$rootPath/"
            val baseDir = File(basePath)
            if (!baseDir.exists()) {
                baseDir.mkdir()
            }
            val folders = directory.listFiles()
            val tabIcons = ArrayList<Any>()
            try {
                // An empty root gives only the custom page.
                val count = if (folders!!.size != 0) folders.size else 0
                emptyView!!.visibility = View.GONE
                // Page -1 holds the user's custom arts, the rest come from the downloaded folders
                for (index in -1 until count) {
                    var arts = ArrayList<String>()
                    // The custom page's icon is a drawable resource id, which setupTabIndicator
                    // loads through Glide like a path.
                    if (index == -1) {
                        tabIcons.add(2131231246)
                        arts = AppUtils.loadStringList(prefs, "art_custom")
                    } else {
                        val items = folders[index].listFiles()
                        if (items!!.size != 0) {
                            for (j in items.indices) {
                                val parts = items[j].name.split("\\.".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                                val extension = parts[parts.size - 1]
                                if (extension.matches("png".toRegex())) {
                                    tabIcons.add(basePath + folders[index].name + File.separator + items[j].name)
                                } else if (extension.matches("json".toRegex())) {
                                    // Each JSON file is read whole and parsed. Every object in its
                                    // "artInfo" array adds its "artid" string, so
                                    // {"artInfo":[{"artid":"a1"}]} adds "a1".
                                    val jsonPath = basePath + folders[index].name + File.separator + items[j].name
                                    val stream = FileInputStream(jsonPath)
                                    val buffer = ByteArray(stream.available())
                                    stream.read(buffer)
                                    stream.close()
                                    val json = String(buffer)
                                    // A file without an "artInfo" array throws, and the catch then
                                    // only checks the empty view, leaving the pages built so far.
                                    val artInfo = JSONObject(json).getJSONArray("artInfo")
                                    for (k in 0 until artInfo.length()) {
                                        arts.add(artInfo.getJSONObject(k).getString("artid"))
                                    }
                                }
                            }
                        }
                    }
                    val layout = LayoutInflater.from(appContext).inflate(2131624097, null) as RelativeLayout
                    val listView = layout.findViewById<View>(2131427791) as RecyclerView
                    val addIcon = layout.findViewById<View>(2131428220) as ImageView
                    val adapter = EmojiListAdapter(appContext, arts, index)
                    listView.layoutManager = GridLayoutManager(appContext, 1)
                    listView.adapter = adapter
                    // index + 1 puts the custom page at 0 and folder n at page n + 1.
                    pagerAdapter!!.views.add(index + 1, layout)
                    pagerAdapter!!.notifyDataSetChanged()
                    pager!!.adapter = pagerAdapter
                    // Only the custom page shows the add button, which opens the custom art
                    // screen.
                    if (index == -1) {
                        addIcon.visibility = View.VISIBLE
                    } else {
                        addIcon.visibility = View.GONE
                    }
                    addIcon.setOnClickListener(OpenCustomArtClickListener(this@EMyAppInputView))
                }
                setupTabIndicator(tabIcons)
            } catch (e: Exception) {
                if (if (folders != null) folders.size == 0 && emptyView!!.visibility == View.GONE
                    else emptyView!!.visibility == View.GONE
                ) {
                    emptyView!!.visibility = View.VISIBLE
                }
            }
            emojiTabIcon!!.setImageResource(2131231558)
            stickerTabIcon!!.setImageResource(2131231566)
            gifStickerTabIcon!!.setImageResource(2131231564)
            artTabIcon!!.setImageResource(2131231552)
            emoticonTabIcon!!.setImageResource(2131231560)
            tenorTabIcon!!.setImageResource(2131231562)
            contentHolder!!.visibility = View.VISIBLE
            emoticonPanel!!.visibility = View.VISIBLE
            keyboardView!!.visibility = View.GONE
            voicePanel!!.visibility = View.GONE
            suggestionStripView!!.suggestionRow.visibility = View.GONE
            voiceShadow!!.visibility = View.GONE
            stickersPanel!!.visibility = View.GONE
            customPanel!!.visibility = View.GONE
        }
    }

    /**
     * Switches to the emoticon tab by rebuilding its pages, then sets the icons and panels.
     */
    inner class EmoticonTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            subContentPanel!!.visibility = View.VISIBLE
            addMoreButton!!.visibility = View.VISIBLE
            tenorBackButton!!.visibility = View.GONE
            showEmojiPanel()
            if (emojiPanel!!.isShowing()) {
                emojiPanel!!.dismiss()
            }
            // The emoticon pages are rebuilt from the saved lists on every tap, so new custom or
            // recent emoticons appear.
            getAllEmoticonsTabFromDirectory()
            emojiTabIcon!!.setImageResource(2131231558)
            stickerTabIcon!!.setImageResource(2131231566)
            gifStickerTabIcon!!.setImageResource(2131231564)
            artTabIcon!!.setImageResource(2131231553)
            emoticonTabIcon!!.setImageResource(2131231559)
            tenorTabIcon!!.setImageResource(2131231562)
            contentHolder!!.visibility = View.VISIBLE
            emoticonPanel!!.visibility = View.VISIBLE
            keyboardView!!.visibility = View.GONE
            voicePanel!!.visibility = View.GONE
            suggestionStripView!!.suggestionRow.visibility = View.GONE
            voiceShadow!!.visibility = View.GONE
            stickersPanel!!.visibility = View.GONE
            customPanel!!.visibility = View.GONE
        }
    }

    /**
     * Opens the Tenor GIF tab when a network is connected. Tags load on a background task. One
     * page is inflated per title in gifTabs, page 0 is prepared at once, and a title navigator
     * with a page listener replaces the tab strip.
     */
    inner class TenorTabClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // With no network only a toast is shown and no panel changes.
            if (AppUtils.isNetworkConnected(appContext)) {
                emptyView!!.visibility = View.GONE
                showEmojiPanel()
                if (emojiPanel!!.isShowing()) {
                    emojiPanel!!.dismiss()
                }
                emojiTabIcon!!.setImageResource(2131231558)
                stickerTabIcon!!.setImageResource(2131231566)
                gifStickerTabIcon!!.setImageResource(2131231564)
                artTabIcon!!.setImageResource(2131231553)
                emoticonTabIcon!!.setImageResource(2131231560)
                tenorTabIcon!!.setImageResource(2131231561)
                // loadTags runs off the main thread, and its result reaches onTagsLoaded through
                // the loader.
                object : AsyncTask<Void, Void, Any?>() {
                    override fun doInBackground(vararg params: Void?): Any? {
                        val presenter = tagsPresenter
                        if (presenter != null) {
                            presenter.loadTags(appContext, ArrayList<String>())
                        }
                        return null
                    }
                }.execute()
                contentHolder!!.visibility = View.VISIBLE
                emoticonPanel!!.visibility = View.VISIBLE
                keyboardView!!.visibility = View.GONE
                voicePanel!!.visibility = View.GONE
                suggestionStripView!!.suggestionRow.visibility = View.GONE
                voiceShadow!!.visibility = View.GONE
                subContentPanel!!.visibility = View.VISIBLE
                addMoreButton!!.visibility = View.GONE
                tenorBackButton!!.visibility = View.VISIBLE
                // A new pager adapter gets one inflated layout per GIF title, in array order.
                pagerAdapter = ViewPagerAdapter()
                for (i in gifTabs!!.indices) {
                    val layout = LayoutInflater.from(appContext).inflate(2131624164, null) as RelativeLayout
                    pagerAdapter!!.views.add(i, layout)
                    pagerAdapter!!.notifyDataSetChanged()
                    pager!!.adapter = pagerAdapter
                }
                // Only page 0 is set up here.
                setupGifPage(gifTabs!![0], 0)
                // The titles are copied into a list for the navigator and the page listener.
                val tabs = ArrayList(Arrays.asList(*gifTabs!!))
                val navigator = CommonNavigator(appContext)
                navigator.scrollPivotX = 0.25f
                navigator.adapter = GifTabsNavigatorAdapter(this@EMyAppInputView, tabs)
                tabIndicator!!.setNavigator(navigator)
                pager!!.clearOnPageChangeListeners()
                // Any earlier page listeners, such as the one setupTabIndicator added, are removed
                // first.
                pager!!.addOnPageChangeListener(EmojiPagerChangeListener(this@EMyAppInputView, tabs))
                ViewPagerHelper.bind(tabIndicator, pager)
                return
            }
            // The toast is reached only when the network check fails, since the connected branch
            // returns.
            Toast.makeText(appContext, "Please Connect To The Internet...!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts or stops voice typing. The checks run in order: demo mode, the voice setting, the
     * RECORD_AUDIO permission, then an active network. It then works out the language, opens the
     * voice panel, and on a first tap starts SpeechRecognizer, while a second tap only resets the
     * mic state.
     */
    inner class VoiceClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val toastContext: Context?
            val message: String
            // In demo mode only a toast is shown.
            if (!LatinIME.demoMode) {
                openSplashIfNeeded(this@EMyAppInputView)
                // The voice-input setting is a boolean pref whose key and default both come from
                // resources. When it is off, a toast asks the user to enable it.
                if (PrefsHelper.getBoolean2(appContext, resources.getString(2132017590), resources.getBoolean(2131034149))) {
                    // Without the RECORD_AUDIO permission a permission activity opens instead.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                        // Without an active network a toast is shown and nothing else happens.
                        if ((context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                                .activeNetworkInfo != null
                        ) {
                            // "lang_pos" holds a language code with dashes, "en" by default. The
                            // value sent to the recognizer is the same code with underscores, so
                            // "en-US" becomes "en_US".
                            val languageCode = prefs!!.getString("lang_pos", "en")!!
                            val parts = languageCode.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            var outputLanguage = languageCode.replace("-", "_")
                            var locale: Locale? = null
                            // One part gives a language-only Locale, and two parts give language
                            // and country, so "en-US" gives Locale("en", "US").
                            if (parts.size == 1) {
                                locale = Locale(parts[0])
                            } else if (parts.size == 2) {
                                locale = Locale(parts[0], parts[1])
                            } else if (parts.size == 3) {
                                // Three-part codes other than the four handled below build a
                                // Locale from a fixed prefix joined to the first two parts, with
                                // the third as country.
                                locale = Locale("voice_local_2" + parts[0] + "-" + parts[1], parts[2])
                            }
                            // Four codes get a fixed locale and output language: cmn-Hans-CN gives
                            // zh_CN, cmn-Hans-HK gives zh_HK, cmn-Hant-TW gives zh_TW and
                            // yue-Hant-HK gives yue_hant_HK.
                            if (languageCode == "cmn-Hans-CN") {
                                locale = Locale("zh", "CN")
                                outputLanguage = "zh_CN"
                            } else {
                                if (languageCode == "cmn-Hans-HK") {
                                    locale = Locale("zh", "HK")
                                    outputLanguage = "zh_HK"
                                }
                                if (languageCode == "cmn-Hant-TW") {
                                    locale = Locale("zh", "TW")
                                    outputLanguage = "zh_TW"
                                }
                                if (languageCode == "yue-Hant-HK") {
                                    locale = Locale("yue-hant", "HK")
                                    outputLanguage = "yue_hant_HK"
                                }
                            }
                            // The panel shows the locale's display name in the device language.
                            voiceLanguageText!!.text = locale!!.displayName
                            speakText!!.text = "Tap to Speak!!"
                            micButton!!.visibility = View.GONE
                            try {
                                voiceShadow!!.visibility = View.VISIBLE
                                reveal(voicePanel!!, 0, 0)
                                voicePanel!!.visibility = View.VISIBLE
                                suggestionStripView!!.suggestionRow.visibility = View.GONE
                                keyboardView!!.visibility = View.GONE
                                inputWrapper!!.visibility = View.GONE
                                searchPanel!!.visibility = View.GONE
                                emoticonPanel!!.visibility = View.GONE
                                EMySuggestionStripView.mainLayout.visibility = View.GONE
                                stickersPanel!!.visibility = View.GONE
                                customPanel!!.visibility = View.GONE
                                templatesPanel!!.visibility = View.GONE
                                clipboardPanel!!.visibility = View.GONE
                                languagePanel!!.visibility = View.GONE
                                fontsPanel!!.visibility = View.GONE
                            } catch (e: Exception) {
                            }
                            // speechActive toggles on each tap. The first tap starts listening,
                            // and the next one only clears the flag, empties the mic level and
                            // resets the prompt.
                            if (!speechActive) {
                                speechActive = true
                                // With no recognition service the install dialog is offered, or a
                                // toast if showing it fails.
                                if (!speechAvailable) {
                                    try {
                                        createInstallVoiceDialog()!!.show()
                                    } catch (e: Exception) {
                                        try {
                                            Toast.makeText(appContext, "Something Went to Wrong! Try Again", Toast.LENGTH_SHORT).show()
                                        } catch (e2: Exception) {
                                        }
                                    }
                                } else {
                                    val networkInfo = (appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                                        .activeNetworkInfo
                                    // Listening starts only when the network is connected and the
                                    // language at voiceLanguageSetting.selectedIndex is not listed
                                    // in getUnsupportedCodes().
                                    if (networkInfo != null && networkInfo.isConnected &&
                                        !Arrays.asList(*voiceLanguages!!.getUnsupportedCodes())
                                            .contains(voiceLanguages!!.getCodes()[voiceLanguageSetting!!.selectedIndex])
                                    ) {
                                        // The silence countdown starts again at silenceLimit for
                                        // each session.
                                        silenceCountdown = silenceLimit
                                        val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
                                        intent.putExtra("android.speech.extra.LANGUAGE", outputLanguage)
                                        intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", true)
                                        intent.putExtra("calling_package", appContext!!.packageName)
                                        // The intent asks for up to five results with partial
                                        // results on and dictation mode off.
                                        intent.putExtra("android.speech.extra.MAX_RESULTS", 5)
                                        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true)
                                        intent.putExtra("android.speech.extra.DICTATION_MODE", false)
                                        speechIntent = intent
                                        // Availability is checked again before a recognizer is
                                        // created.
                                        speechAvailable = SpeechRecognizer.isRecognitionAvailable(appContext!!)
                                        if (speechAvailable) {
                                            // The old recognizer is destroyed before a new one is
                                            // made, so only one is listening.
                                            speechRecognizer?.destroy()
                                            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(appContext)
                                        } else {
                                            try {
                                                createInstallVoiceDialog()!!.show()
                                            } catch (e: Exception) {
                                                try {
                                                    Toast.makeText(appContext, "Something Went to Wrong! Try Again", Toast.LENGTH_SHORT).show()
                                                } catch (e2: Exception) {
                                                }
                                            }
                                        }
                                        // The listener is attached before startListening, so no
                                        // callback is missed.
                                        val listener = SpeechListener()
                                        speechRecognizer!!.setRecognitionListener(listener)
                                        speechRecognizer!!.startListening(intent)
                                    }
                                }
                            } else {
                                // The stop path does not call stopListening or cancel on the
                                // recognizer.
                                speechActive = false
                                micLevelDrawable?.level = 0
                                speakText!!.text = "Tap To Speak"
                            }
                        } else {
                            Toast.makeText(appContext, "No Internet Connection...!", Toast.LENGTH_SHORT).show()
                        }
                        return
                    }
                    // The permission activity is started from the view's context with the new-task
                    // flag.
                    val intent = Intent(context, EAppRecordAudioPermission::class.java)
                    intent.flags = 805830656
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    return
                }
                // Reached only when the voice setting is off.
                toastContext = appContext
                message = "Enable Voice Input From Settings."
            } else {
                toastContext = context
                message = resources.getString(2132017383)
            }
            Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Stops the current recognizer, builds a fresh one with an English intent without starting it,
     * and opens the voice language list. The activity opens even if any of the earlier steps fail.
     */
    inner class VoiceLanguageClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            micLevelDrawable?.level = 0
            speechActive = false
            try {
                // voiceFlag is cleared so SpeechListener.onError treats the next error as coming
                // before speech.
                voiceFlag = false
                val recognizer = speechRecognizer
                if (recognizer != null) {
                    recognizer.cancel()
                    speechRecognizer!!.stopListening()
                    speechRecognizer!!.destroy()
                }
                silenceCountdown = silenceLimit
                val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
                intent.putExtra("android.speech.extra.LANGUAGE", "en")
                intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", true)
                intent.putExtra("calling_package", appContext!!.packageName)
                intent.putExtra("android.speech.extra.MAX_RESULTS", 5)
                intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true)
                intent.putExtra("android.speech.extra.DICTATION_MODE", false)
                speechIntent = intent
                speechAvailable = SpeechRecognizer.isRecognitionAvailable(appContext!!)
                if (speechAvailable) {
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(appContext)
                } else {
                    try {
                        createInstallVoiceDialog()!!.show()
                    } catch (e: Exception) {
                        try {
                            Toast.makeText(appContext, "Something Went to Wrong! Try Again", Toast.LENGTH_SHORT).show()
                        } catch (e2: Exception) {
                        }
                    }
                }
                // The new recognizer gets its listener but is not started here.
                val listener = SpeechListener()
                speechRecognizer!!.setRecognitionListener(listener)
            } catch (e: Exception) {
            }
            // "ifFromKbd" tells the language list it was opened from the keyboard.
            val intent = Intent(appContext, EVoiceTypingLListActivity::class.java)
            intent.putExtra("ifFromKbd", true)
            intent.addFlags(0x10008000)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext!!.startActivity(intent)
        }
    }

    inner class DeleteClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            deleteBackward()
        }
    }

    /**
     * Opens the emoji area only when storage write or media image read permission is granted.
     * Otherwise it starts the storage permission activity, and in demo mode it shows a toast.
     */
    inner class EmojiButtonClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            if (!LatinIME.demoMode) {
                openSplashIfNeeded(this@EMyAppInputView)
                // Either permission is enough, whichever of the two the platform version uses.
                if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(appContext!!, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                ) {
                    emojiTabIcon!!.setImageResource(2131231557)
                    stickerTabIcon!!.setImageResource(2131231566)
                    gifStickerTabIcon!!.setImageResource(2131231564)
                    artTabIcon!!.setImageResource(2131231553)
                    emoticonTabIcon!!.setImageResource(2131231560)
                    tenorTabIcon!!.setImageResource(2131231562)
                    emptyView!!.visibility = View.GONE
                    reveal(inputWrapper!!, 0, 0)
                    showEmojiPanel()
                    return
                }
                // Without permission the storage permission activity opens and the emoji area
                // stays closed.
                val intent = Intent(context, EAppStoragePermissionActivity::class.java)
                intent.flags = 805830656
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                Toast.makeText(context, resources.getString(2132017383), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Hides the voice panel with a 195 ms reveal and returns to the typing layout when the
     * animation ends. The template, clipboard, language and font close listeners below work the
     * same way on their own panels.
     */
    inner class CloseVoiceClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            AnimUtils.revealView(voicePanel, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    inner class CloseTemplatesClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            AnimUtils.revealView(templatesPanel, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    /**
     * Opens the template editor in "click" mode with "editpos" 0.
     */
    inner class AddTemplateClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val intent = Intent(appContext, EAppAddCustomTemplatesActivity::class.java)
            intent.addFlags(0x10008000)
            intent.putExtra("mode", "click")
            intent.putExtra("editpos", 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext!!.startActivity(intent)
        }
    }

    inner class CloseClipboardClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            AnimUtils.revealView(clipboardPanel, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    inner class CloseLanguageClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            AnimUtils.revealView(languagePanel, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    /**
     * Opens the language settings screen with "ifFromKbd" set.
     */
    inner class LanguageSettingsClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val intent = Intent(appContext, EAppLanguageActivity::class.java)
            intent.putExtra("ifFromKbd", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext!!.startActivity(intent)
        }
    }

    inner class CloseFontsClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            AnimUtils.revealView(fontsPanel, object : AnimatorListenerAdapter() {
                @SuppressLint("WrongConstant")
                override fun onAnimationEnd(animation: Animator) {
                    showKeyboard()
                }
            }, false, 0, 0, 195L)
        }
    }

    /**
     * Opens the fancy font download screen with "isFromKeyboard" set.
     */
    inner class FancyFontClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            val intent = Intent(appContext, EAppFancyFontDownloadActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("isFromKeyboard", true)
            appContext!!.startActivity(intent)
        }
    }

    /**
     * Leaves the Tenor tab for the keys while keeping the strip's search layout visible, and
     * empties the search text.
     */
    inner class TenorBackClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            searchPanel!!.visibility = View.GONE
            contentHolder!!.visibility = View.GONE
            inputWrapper!!.visibility = View.GONE
            keyboardView!!.visibility = View.VISIBLE
            suggestionStripView!!.suggestionRow.visibility = View.GONE
            emoticonPanel!!.visibility = View.GONE
            stickersPanel!!.visibility = View.GONE
            customPanel!!.visibility = View.GONE
            voiceShadow!!.visibility = View.GONE
            // mainLayout and suggestionInput are statics of EMySuggestionStripView, so this
            // changes them on every strip.
            EMySuggestionStripView.mainLayout.visibility = View.VISIBLE
            EMySuggestionStripView.suggestionInput.setText("")
        }
    }

    /**
     * Ends a search and returns to the content panel. Committing empty text adds nothing to the
     * editor. The neutral strip and the cleared search field drop the query.
     */
    inner class SearchBackClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            // Committing an empty string leaves the editor's text as it is.
            LatinIME.instance.currentInputConnection.commitText("", 1)
            LatinIME.instance.setNeutralSuggestionStrip()
            EMySuggestionStripView.suggestionInput.text.clear()
            contentHolder!!.visibility = View.VISIBLE
            inputWrapper!!.visibility = View.VISIBLE
            keyboardView!!.visibility = View.GONE
            searchPanel!!.visibility = View.GONE
            EMySuggestionStripView.mainLayout.visibility = View.GONE
            voiceShadow!!.visibility = View.GONE
            stickersPanel!!.visibility = View.GONE
            customPanel!!.visibility = View.GONE
            suggestionStripView!!.suggestionRow.visibility = View.GONE
            emoticonPanel!!.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the keys for typing into the search field and hides the search panel.
     */
    inner class SearchBarClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            keyboardView!!.visibility = View.VISIBLE
            searchPanel!!.visibility = View.GONE
        }
    }

    /**
     * Closes the recent layout and shows the tag recycler again.
     */
    inner class RecentBackClickListener : View.OnClickListener {
        @SuppressLint("WrongConstant")
        override fun onClick(view: View) {
            recentLayout!!.visibility = View.GONE
            recentRecycler!!.visibility = View.VISIBLE
        }
    }

    inner class CoolEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The quick emoji keys, like the punctuation keys below, send their text through
            // LatinIME.instance.onTextInput.
            LatinIME.instance.onTextInput(codePointToString(128526))
        }
    }

    inner class HeartEyesEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput(codePointToString(128525))
        }
    }

    inner class WinkTongueEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput(codePointToString(128540))
        }
    }

    inner class PensiveEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput(codePointToString(128532))
        }
    }

    inner class TongueEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput(codePointToString(128541))
        }
    }

    inner class SurprisedEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput(codePointToString(128558))
        }
    }

    inner class AngryEmojiClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput(codePointToString(128545))
        }
    }

    inner class AtSignClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput("@")
        }
    }

    inner class DotClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput(".")
        }
    }

    inner class CommaClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput(",")
        }
    }

    /**
     * The symbol key types a string resource, not a fixed literal.
     */
    inner class SymbolClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput(appContext!!.getString(2132017277))
        }
    }

    inner class QuestionMarkClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput("?")
        }
    }

    inner class DashClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput("-")
        }
    }

    inner class ExclamationClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            LatinIME.instance.onTextInput("!")
        }
    }

    /**
     * Receives the recognizer's callbacks. It keeps speechActive and voiceFlag in step, animates
     * the mic level from RMS values, types the first result and ends the session on errors that
     * come after speech starts.
     */
    inner class SpeechListener : RecognitionListener {
        override fun onBeginningOfSpeech() {
            Log.d("speechtotext", "onBeginningOfSpeech")
        }

        override fun onBufferReceived(buffer: ByteArray) {
            Log.d("speechtotext", "onBufferReceiverd")
        }

        /**
         * End of speech clears the active flag and the mic level, and shows the progress spinner
         * while results are pending once voiceFlag is set.
         */
        @SuppressLint("WrongConstant")
        override fun onEndOfSpeech() {
            speechActive = false
            micLevelDrawable?.level = 0
            // voiceFlag is set in onReadyForSpeech and on every RMS update, so in practice the
            // spinner shows whenever listening had begun.
            if (voiceFlag) {
                voiceProgress!!.visibility = View.VISIBLE
                micLevelDrawable?.level = 0
            }
            micLevelDrawable?.level = 0
            speakText!!.text = "Tap To Speak"
        }

        /**
         * With voiceFlag set, an error ends the session. ERROR_AUDIO offers the mic permission
         * dialog, and any other error clears voiceFlag, after which the recognizer is destroyed.
         */
        @SuppressLint("WrongConstant")
        override fun onError(error: Int) {
            micLevelDrawable?.level = 0
            speechActive = false
            speakText!!.text = "Tap To Speak"
            // Without voiceFlag the error came before the recognizer was ready, and listening
            // restarts with the stored speechIntent.
            if (voiceFlag) {
                micLevelDrawable?.level = 0
                micButton!!.visibility = View.VISIBLE
                voiceProgress!!.visibility = View.GONE
                // For ERROR_AUDIO voiceFlag stays set.
                if (error == SpeechRecognizer.ERROR_AUDIO) {
                    micLevelDrawable?.level = 0
                    try {
                        createMicPermissionDialog()!!.show()
                    } catch (e: Exception) {
                        try {
                            Toast.makeText(appContext, "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT).show()
                        } catch (e2: Exception) {
                        }
                    }
                } else {
                    micLevelDrawable?.level = 0
                    voiceFlag = false
                }
                micLevelDrawable?.level = 0
                speechRecognizer!!.destroy()
                return
            }
            // This path needs speechRecognizer and speechIntent from an earlier start.
            speechRecognizer!!.startListening(speechIntent)
        }

        override fun onEvent(eventType: Int, params: Bundle?) {}

        override fun onPartialResults(partialResults: Bundle?) {
            Log.w("msg", "onPartialResults==")
        }

        /**
         * Ready to listen: the silence countdown restarts, the voice panel replaces the keys, and
         * voiceFlag marks that errors from now on end the session.
         */
        @SuppressLint("WrongConstant")
        override fun onReadyForSpeech(params: Bundle?) {
            silenceCountdown = silenceLimit
            voicePanel!!.visibility = View.VISIBLE
            keyboardView!!.visibility = View.GONE
            // From here on errors end the session instead of restarting it.
            voiceFlag = true
            Log.w("msg", "Let's Speak")
            speakText!!.text = "Let's Speak"
        }

        /**
         * Results end the session. The spinner is swapped for the mic button and the recognizer is
         * destroyed.
         */
        @SuppressLint("WrongConstant")
        override fun onResults(results: Bundle) {
            speechActive = false
            micLevelDrawable?.level = 0
            voiceFlag = false
            micButton!!.visibility = View.VISIBLE
            voiceProgress!!.visibility = View.GONE
            // "results_recognition" is the key SpeechRecognizer uses for its result list.
            val matches = results.getStringArrayList("results_recognition")
            if (matches != null) {
                // An empty result list commits nothing. Otherwise the first match is typed,
                // followed by a space. Typing happens only while the voice
                // panel is still visible, so text never lands after the user has switched away.
                if (matches.isEmpty()) {
                    micLevelDrawable?.level = 0
                } else {
                    micLevelDrawable?.level = 0
                    if (voicePanel!!.visibility == View.VISIBLE) {
                        LatinIME.instance.onTextInput(matches[0].toString())
                        LatinIME.instance.onTextInput(" ")
                    }
                    // The first match is also put in a toast at the bottom centre.
                    Toast.makeText(appContext, matches[0], 3000)
                        .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
            }
            micLevelDrawable?.level = 0
            // A new recognizer is created at the next start, so destroying it here is needed.
            speechRecognizer!!.destroy()
        }

        /**
         * Turns RMS dB into a target mic level. Values at or below 0 count toward the silence
         * limit and are drawn as 3.0, that is level 3000. A value of 4.2 gives 4200, and values
         * above 10 give more than 10000 and are ignored.
         */
        override fun onRmsChanged(rmsdB: Float) {
            var level = rmsdB
            voiceFlag = true
            // Once silenceCountdown reaches 0, onError(ERROR_CLIENT) runs. voiceFlag was just set,
            // so this ends the session.
            if (level < 0.0f && --silenceCountdown <= 0) {
                onError(SpeechRecognizer.ERROR_CLIENT)
            }
            // Negative readings are drawn at a fixed low level instead of nothing.
            if (level < 0.0f) {
                level = 3.0f
            }
            if (level > 0.0f) {
                // rms × 10000 / 10, so 6.5 dB becomes 6500.
                var scaled = (level * 10000.0f / 10.0f).toInt()
                val target = targetLevel
                if (target != scaled && scaled <= 10000) {
                    if (scaled > 10000) {
                        scaled = target
                    }
                    targetLevel = scaled
                    // A rise stops the falling runnable and starts the rising one. A fall or an
                    // equal value does the reverse.
                    if (scaled > lastLevel) {
                        levelDownHandler.removeCallbacks(levelDownRunnable)
                        lastLevel = targetLevel
                        levelUpHandler.post(levelUpRunnable)
                        return
                    }
                    // lastLevel is set to the new target before the animation runs, so the next
                    // comparison is against the target and not the level shown.
                    levelUpHandler.removeCallbacks(levelUpRunnable)
                    lastLevel = targetLevel
                    levelDownHandler.post(levelDownRunnable)
                }
            }
        }
    }

    /**
     * Cuts the editor's selection on a background thread, then records the clipboard text on the
     * main thread.
     */
    class CutTask : AsyncTask<Void, Void, Any>() {
        override fun doInBackground(vararg params: Void?): Any {
            // CutTask and CopyTask are nested, not inner, classes. They reach the keyboard only
            // through the companion fields and the LatinIME statics.
            clipboardSelectMode = false
            // The select-mode icon is reset on the main looper because doInBackground runs on a
            // worker thread.
            Handler(Looper.getMainLooper()).post { selectModeIcon!!.setImageResource(2131230999) }
            LatinIME.instance.currentInputConnection.clearMetaKeyStates(5)
            LatinIME.instance.currentInputConnection.performContextMenuAction(android.R.id.cut)
            return true
        }

        /**
         * onPostExecute runs on the main thread. It reads the first item of the primary clip,
         * trims it, and adds it to clipboardItems if it is not empty and not already there.
         * clipboardAdapter must be set by then.
         */
        override fun onPostExecute(result: Any) {
            super.onPostExecute(result as Boolean)
            val primaryClip = (appContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            if (primaryClip != null) {
                val item = primaryClip.getItemAt(0)
                if (item != null) {
                    val text = item.text.toString().trim { it <= ' ' }
                    // Duplicates are checked on the trimmed text, so "hi " and "hi" count as one
                    // entry.
                    if (text != "" && !clipboardItems.contains(text)) {
                        clipboardItems.add(text)
                        val adapter = clipboardAdapter!!
                        adapter.words = clipboardItems
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Copies the editor's selection, moves the cursor to the end of the text, and records the
     * copied text the same way CutTask does.
     */
    class CopyTask : AsyncTask<Void, Void, Any>() {
        override fun doInBackground(vararg params: Void?): Any {
            clipboardSelectMode = false
            Handler(Looper.getMainLooper()).post { selectModeIcon!!.setImageResource(2131230999) }
            LatinIME.instance.currentInputConnection.clearMetaKeyStates(5)
            LatinIME.instance.currentInputConnection.performContextMenuAction(android.R.id.copy)
            // Move the cursor to the end of the text after copying; an editor that gives no text
            // keeps its cursor
            val extracted = LatinIME.instance.currentInputConnection
                .getExtractedText(ExtractedTextRequest(), InputConnection.GET_TEXT_WITH_STYLES)
            if (extracted?.text != null) {
                LatinIME.instance.currentInputConnection.setSelection(extracted.text.length, extracted.text.length)
            }
            return true
        }

        /**
         * Same clipboard recording as CutTask.onPostExecute, with the same de-duplication.
         */
        override fun onPostExecute(result: Any) {
            super.onPostExecute(result as Boolean)
            val primaryClip = (appContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            if (primaryClip != null) {
                val item = primaryClip.getItemAt(0)
                if (item != null) {
                    val text = item.text.toString().trim { it <= ' ' }
                    if (text != "" && !clipboardItems.contains(text)) {
                        clipboardItems.add(text)
                        val adapter = clipboardAdapter!!
                        adapter.words = clipboardItems
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Companion state shared by every instance of the view and by the static helpers.
     * onFinishInflate of the most recently inflated view fills most of it.
     */
    companion object {
        @JvmField
        var voiceFlag = false
        @JvmField
        var speechAvailable = false
        @JvmField
        var micLevelDrawable: ClipDrawable? = null
        @JvmField
        var voiceLanguageSetting: VoiceLanguageSetting? = null
        @JvmField
        var voiceLanguages: VoiceLanguages? = null
        @JvmField
        var stickersPanel: RelativeLayout? = null
        @JvmField
        var templatesPanel: RelativeLayout? = null
        @JvmField
        var templatesList: ListView? = null
        @JvmField
        var customPanel: RelativeLayout? = null
        @JvmField
        var clipboardList: ListView? = null
        @JvmField
        var clipboardTitle: TextView? = null
        /**
         * Cleared by onFinishInflate and by both clipboard tasks.
         */
        @JvmField
        var clipboardSelectMode = false
        @JvmField
        var clipboardListLayout: LinearLayout? = null
        @JvmField
        var clipboardEmptyLayout: LinearLayout? = null
        /**
         * Must be non-null before a cut or copy task finishes, since onPostExecute dereferences
         * it.
         */
        @JvmField
        var clipboardAdapter: WordListAdapter? = null
        @JvmField
        var selectModeIcon: ImageView? = null
        @JvmField
        var clipboardIcon: ImageView? = null
        @JvmField
        var clipboardCloseIcon: ImageView? = null
        @JvmField
        var copyIcon: ImageView? = null
        @JvmField
        var cutIcon: ImageView? = null
        @JvmField
        var clearIcon: ImageView? = null
        @JvmField
        var selectAllIcon: ImageView? = null
        @JvmField
        var pasteIcon: ImageView? = null
        @JvmField
        var clipboardPanel: RelativeLayout? = null
        @JvmField
        var cutLayout: RelativeLayout? = null
        @JvmField
        var pasteLayout: RelativeLayout? = null
        @JvmField
        var copyLayout: RelativeLayout? = null
        @JvmField
        var selectAllLayout: RelativeLayout? = null
        @JvmField
        var clipboardToolsLayout: RelativeLayout? = null
        /**
         * Cursor keys of the clipboard panel's editing tools.
         */
        @JvmField
        var leftButton: View? = null
        @JvmField
        var rightButton: View? = null
        @JvmField
        var upButton: View? = null
        @JvmField
        var downButton: View? = null
        @JvmField
        var languagePanel: RelativeLayout? = null
        @JvmField
        var languageList: ListView? = null
        @JvmField
        var fontsPanel: RelativeLayout? = null
        /**
         * The view's context, set in onFinishInflate and used by every static helper to start
         * activities and read prefs.
         */
        @JvmField
        var appContext: Context? = null
        @JvmField
        var fontsGrid: GridView? = null
        /**
         * Default shared preferences, read for the effect paths, the voice language and the saved
         * lists.
         */
        @JvmField
        var prefs: SharedPreferences? = null
        @JvmField
        var keyboardView: EMyKeyboardView? = null
        @JvmField
        var sparkleImage: ImageView? = null
        @JvmField
        var menuView: NewMyMenuKeyboardView? = null
        @JvmField
        var snowView: MySnowLayout? = null
        @JvmField
        var suggestionStripView: EMySuggestionStripView? = null
        @JvmField
        var animationLayer: RelativeLayout? = null
        /**
         * Set by setKeyboardTheme. loadAnimation, loadFalling, loadSparkle and setSparkle read its
         * transparencies and fail silently if it is still null.
         */
        @JvmField
        var keyboardTheme: KeyboardTheme? = null
        @JvmField
        var sparkleLayer: RelativeLayout? = null
        @JvmField
        var animationView: MySimAnimView? = null
        @JvmField
        var effectContainer: FrameLayout? = null
        @JvmField
        var keyboardContainer: EMyKeyboardContainer? = null
        @JvmField
        var voicePanel: RelativeLayout? = null
        @JvmField
        var inputWrapper: RelativeLayout? = null
        @JvmField
        var contentHolder: RelativeLayout? = null
        @JvmField
        var progressBar: ProgressBar? = null
        @JvmField
        var secondaryProgressBar: ProgressBar? = null
        @JvmField
        var voiceShadow: RelativeLayout? = null
        @JvmField
        var micLevelImage: ImageView? = null
        /**
         * The one recognizer in use. Voice paths destroy it before making a new one.
         */
        @JvmField
        var speechRecognizer: SpeechRecognizer? = null
        @JvmField
        var voiceLanguageText: TextView? = null
        /**
         * True from the first voice tap until end of speech, a result, an error or a second tap.
         */
        @JvmField
        var speechActive = false
        /**
         * Trimmed texts captured from cut and copy, without duplicates, in capture order.
         */
        @JvmField
        var clipboardItems = ArrayList<String>()
        /**
         * Last decoded sparkle or falling image. Both setSparkle and setFalling write it, so each
         * replaces the other's bitmap here.
         */
        @JvmField
        var effectBitmap: Bitmap? = null

        // Opens the splash screen while the app's setup has not been completed
        @JvmStatic
        fun openSplashIfNeeded(view: EMyAppInputView) {
            try {
                val keyboardPrefs = AppSettings.getInstance().prefs
                // The pref still equals its default only when "getPackagenamee" was never saved,
                // or was saved with that same default. Errors are ignored.
                if (keyboardPrefs.getString("getPackagenamee", "/Datatmp/") == "/Datatmp/") {
                    val intent = Intent(appContext, LauncherSplashActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    appContext!!.startActivity(intent)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Toggles one effect type. If a path is stored for it, the setting is flipped and the
         * layer is shown or hidden, and otherwise the picker activity for that type opens. Unknown
         * types do nothing.
         */
        @JvmStatic
        fun toggleEffect(type: String) {
            val intent: Intent
            when (type) {
                "sparkle" -> {
                    // A path counts as set when the stored string is neither null nor empty.
                    if (prefs!!.getString("sparkle_path", "") != null && prefs!!.getString("sparkle_path", "") != "") {
                        val enabled = !AppSettings.getInstance().sparkleEnabled
                        AppSettings.getInstance().setSparkleEnabled(enabled)
                        if (AppSettings.getInstance().sparkleEnabled) {
                            sparkleImage!!.visibility = View.VISIBLE
                            sparkleLayer!!.visibility = View.VISIBLE
                            return
                        }
                        sparkleImage!!.visibility = View.GONE
                        sparkleLayer!!.visibility = View.GONE
                        return
                    }
                    intent = Intent(appContext, EAppSparkleListActivity::class.java)
                }
                "effect" -> {
                    // The effect flag is written straight to the AppSettings editor under a
                    // string-resource key. loadEffect then rebuilds the effect layer from the
                    // stored flag.
                    if (prefs!!.getString("effect_path", "") != null && prefs!!.getString("effect_path", "") != "") {
                        val enabled = !AppSettings.getInstance().effectEnabled
                        val keyboardPrefs = AppSettings.getInstance()
                        val editor = keyboardPrefs.prefsEditor
                        editor.putBoolean(keyboardPrefs.appContext.getString(2132017560), enabled)
                        keyboardPrefs.prefsEditor.commit()
                        keyboardPrefs.prefsEditor.apply()
                        // loadEffect reads "keyboard_effect_on" and either attaches a new effect
                        // view or clears the layer.
                        loadEffect()
                        return
                    }
                    intent = Intent(appContext, EAppEffectListActivity::class.java)
                }
                "falling" -> {
                    // A set falling path only shows or hides snowView and does not restart it.
                    if (prefs!!.getString("falling_path", "") != null && prefs!!.getString("falling_path", "") != "") {
                        val enabled = !AppSettings.getInstance().fallingEnabled
                        AppSettings.getInstance().setFallingEnabled(enabled)
                        if (AppSettings.getInstance().fallingEnabled) {
                            snowView!!.visibility = View.VISIBLE
                            return
                        }
                        snowView!!.visibility = View.GONE
                        return
                    }
                    intent = Intent(appContext, EAppFallingListActivity::class.java)
                }
                "anim" -> {
                    if (prefs!!.getString("animation_path", "") != null && prefs!!.getString("animation_path", "") != "") {
                        val enabled = !AppSettings.getInstance().animEnabled
                        AppSettings.getInstance().setAnimEnabled(enabled)
                        if (AppSettings.getInstance().animEnabled) {
                            animationLayer!!.visibility = View.VISIBLE
                            return
                        }
                        animationLayer!!.visibility = View.GONE
                        return
                    }
                    intent = Intent(appContext, EAppAnimationListActivity::class.java)
                }
                else -> return
            }
            // Reached only when no path is set, so a picker opens to choose one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext!!.startActivity(intent)
        }

        /**
         * Animation is on exactly when "animation_path" is set. The layer's alpha is the theme's
         * transparency over 255, so 128 gives about 0.5. Errors are ignored.
         */
        @JvmStatic
        fun loadAnimation() {
            try {
                val path = PrefsHelper.getString2(appContext, "animation_path")
                if (path != null && path != "") {
                    AppSettings.getInstance().setAnimEnabled(true)
                } else {
                    AppSettings.getInstance().setAnimEnabled(false)
                }
                if (AppSettings.getInstance().animEnabled) {
                    // The transparency is on a 0–255 scale and alpha on 0–1.
                    animationLayer!!.alpha = keyboardTheme!!.animationTransparency / 255f
                    animationLayer!!.visibility = View.VISIBLE
                    setAnimation(path)
                } else {
                    animationLayer!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Same rule for the falling layer using "falling_path" and the theme's falling
         * transparency.
         */
        @JvmStatic
        fun loadFalling() {
            try {
                val path = PrefsHelper.getString2(appContext, "falling_path")
                if (path != null && path != "") {
                    AppSettings.getInstance().setFallingEnabled(true)
                } else {
                    AppSettings.getInstance().setFallingEnabled(false)
                }
                if (AppSettings.getInstance().fallingEnabled) {
                    snowView!!.alpha = keyboardTheme!!.fallingTransparency / 255f
                    snowView!!.visibility = View.VISIBLE
                    setFalling(path)
                } else {
                    snowView!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Same rule for sparkle using "sparkle_path". When sparkle is off, the shared twinkle is
         * made inactive.
         */
        @JvmStatic
        fun loadSparkle() {
            try {
                val path = PrefsHelper.getString2(appContext, "sparkle_path")
                if (path != null && path != "") {
                    AppSettings.getInstance().setSparkleEnabled(true)
                } else {
                    AppSettings.getInstance().setSparkleEnabled(false)
                }
                if (AppSettings.getInstance().sparkleEnabled) {
                    // setSparkle runs first, and the image's alpha and visibility are set
                    // afterwards.
                    setSparkle(path)
                    sparkleImage!!.alpha = keyboardTheme!!.sparkleTransparency / 255f
                    sparkleImage!!.visibility = View.VISIBLE
                    sparkleLayer!!.visibility = View.VISIBLE
                } else {
                    sparkleImage!!.visibility = View.GONE
                    sparkleLayer!!.visibility = View.GONE
                    // Setting active to false on the shared twinkle is the only step that stops
                    // it.
                    EMyKeyboardApplication.twinkle.active = false
                }
            } catch (e: Exception) {
            }
        }

        /**
         * With a path, the animation view is cleared, pointed at the path and started. Without
         * one, the setting is turned off and the view's sensor listener is unregistered before its
         * children are removed.
         */
        @JvmStatic
        fun setAnimation(path: String?) {
            try {
                if (path != null && path != "") {
                    AppSettings.getInstance().setAnimEnabled(true)
                    animationView!!.removeAllViews()
                    animationView!!.setPath(path)
                    animationView!!.start()
                } else {
                    AppSettings.getInstance().setAnimEnabled(false)
                    // The animation view is its own sensor listener, so it must be unregistered to
                    // stop sensor updates.
                    val view = animationView!!
                    System.gc()
                    view.sensorManager.unregisterListener(view)
                    view.removeAllViews()
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Decodes the sparkle image and hands the layer, image view and bitmap to the shared
         * twinkle before starting it. A decode that returns null makes the !! throw, and the error
         * is ignored.
         */
        @JvmStatic
        fun setSparkle(path: String?) {
            try {
                if (path != null && path != "") {
                    AppSettings.getInstance().setSparkleEnabled(true)
                    // BitmapFactory.decodeFile returns null for a missing or unreadable file.
                    effectBitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())
                    EMyKeyboardApplication.twinkle.container = sparkleLayer!!
                    EMyKeyboardApplication.twinkle.view = sparkleImage!!
                    EMyKeyboardApplication.twinkle.bitmap = effectBitmap!!
                    EMyKeyboardApplication.twinkle.start()
                    sparkleImage!!.alpha = keyboardTheme!!.sparkleTransparency / 255f
                } else {
                    AppSettings.getInstance().setSparkleEnabled(false)
                    EMyKeyboardApplication.twinkle.active = false
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Deletes one character only when there is text before the cursor. It sends key code -5 as
         * a press followed by code input to KeyboardService. An empty field does nothing, and a
         * missing connection is swallowed.
         */
        @JvmStatic
        fun deleteBackward() {
            try {
                // Only the character just before the cursor is checked, so the deletion never runs
                // on an empty field.
                if (LatinIME.instance.currentInputConnection.getTextBeforeCursor(1, 0)!!.length > 0) {
                    KeyboardService.instance.onPressKey(-5, 0, true)
                    KeyboardService.instance.onCodeInput(-5, -1, -1, false)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * When "keyboard_effect_on" is true, a new DiyEffectView is built for the screen density,
         * replaces the effect layer's children and is handed to the keys. Otherwise, or on any
         * error, the layer is emptied.
         */
        @JvmStatic
        fun loadEffect() {
            try {
                if (PrefsHelper.getBoolean2(appContext, "keyboard_effect_on", false)) {
                    val densityDpi = appContext!!.resources.displayMetrics.densityDpi
                    // The density qualifier comes from ThemeLoader for the current densityDpi.
                    val effectView = DiyEffectView(appContext, false, ThemeLoader.densityQualifier(densityDpi))
                    effectContainer!!.removeAllViews()
                    effectContainer!!.addView(effectView)
                    keyboardView!!.setEffect(effectView)
                    keyboardView!!.invalidate()
                } else {
                    effectContainer!!.removeAllViews()
                }
            } catch (e: Exception) {
                // The ?. lets the catch run even before onFinishInflate has set the container.
                effectContainer?.removeAllViews()
            }
        }

        /**
         * Hides the expanded toolbar at once and shows the emoji and voice buttons on the next
         * main-loop pass. The keys are redrawn afterwards even if those steps failed.
         */
        @JvmStatic
        fun showToolbarButtons() {
            try {
                suggestionStripView!!.expandedToolbar.visibility = View.INVISIBLE
                // The buttons appear after the toolbar is hidden, since the post runs later on the
                // main thread.
                Handler(Looper.getMainLooper()).post {
                    suggestionStripView!!.emojiButton.visibility = View.VISIBLE
                    suggestionStripView!!.voiceButton.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Log.i("error:", e.message.toString())
            }
            // This sits outside the try, so it throws if keyboardView is still null.
            keyboardView!!.invalidate()
        }

        /**
         * With a path, the falling image is decoded into effectBitmap, given to snowView and
         * started. Without one, snowView is stopped and hidden and falling is turned off.
         */
        @JvmStatic
        fun setFalling(path: String?) {
            try {
                if (path != null && path != "") {
                    AppSettings.getInstance().setFallingEnabled(true)
                    effectBitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())
                    val bitmap = effectBitmap
                    snowView!!.setImageBitmap(bitmap)
                    snowView!!.start()
                    snowView!!.visibility = View.VISIBLE
                } else {
                    snowView!!.stop()
                    snowView!!.visibility = View.GONE
                    AppSettings.getInstance().setFallingEnabled(false)
                }
            } catch (e: Exception) {
            }
        }
    }
}
