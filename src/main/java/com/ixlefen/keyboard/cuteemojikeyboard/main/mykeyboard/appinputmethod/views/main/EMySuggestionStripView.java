/*
 * Builds and drives the strip above the keyboard that lists word suggestions or, when there are
 * none, an alternate bar with keyboard and settings icons. The constructor inflates the layout,
 * looks up the child views, creates eighteen reusable word views, each with a divider and a small
 * auxiliary view, and hands these pools to a SuggestionPopulator, which fills the suggestion row.
 * showSuggestions and addTypedWord both clear the row first, refill it, then let StripVisibility
 * choose which layout is visible. Clicks on word views map their Integer tag back to an entry of
 * the current SuggestedWords. The window show and hide hooks run timed banner and badge checks
 * against stored preference timestamps and clear the row.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.keyboard.views.BatteryBoostClickListener;
import app.keyboard.views.CpuCoolClickListener;
import app.keyboard.views.RamBoostClickListener;
import app.keyboard.controller.KeyboardMenuListener;

import com.android.inputmethod.latin.SuggestedWords;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

import java.util.ArrayList;
import java.util.Objects;

import app.settings.AppSettings;

import suggestions.BaseSuggestionStripView;
import suggestions.SuggestionPopulator;

import theme.KeyboardTheme;

/**
 * Implements OnClickListener so every pooled word view reports its clicks back to onClick.
 */
public class EMySuggestionStripView extends BaseSuggestionStripView implements View.OnClickListener {
  /**
   * Pool of eighteen word views created once in the constructor and reused on every display;
   * setTypeface applies to all of them.
   */
  public final ArrayList<TextView> suggestionTexts;
  /**
   * Small white 6dip views created with each word view; clearSuggestions detaches each one from
   * its current parent separately from emptying the row.
   */
  public final ArrayList<TextView> auxTexts;
  /**
   * Divider views inflated alongside each word view and passed to the populator with the word
   * views.
   */
  public final ArrayList<View> suggestionContainers;
  public final android.view.ViewGroup typingContainer;
  public final android.view.ViewGroup bottomContainer;
  public HorizontalScrollView scrollView;
  public final ViewGroup suggestionRow;
  public final ImageButton menuButton;
  /**
   * Static, so every new strip overwrites the reference with its own layout.
   */
  public static RelativeLayout mainLayout;
  public ImageView keyboardIcon;
  public ImageView settingsIcon;
  public ImageView logoIcon;
  /**
   * Built in the constructor only after keyboardIcon, settingsIcon and scrollView are assigned,
   * because its methods read those outer fields.
   */
  public final com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMySuggestionStripView.StripVisibility stripSwitcher;

  public KeyboardTheme keyboardTheme;
  public final SuggestionPopulator suggestionPopulator;
  /**
   * Starts as the empty instance so onClick and refresh have a non-null list before the first
   * showSuggestions call.
   */
  public SuggestedWords suggestedWords = SuggestedWords.getEmptyInstance();
  public android.view.ViewGroup badgeContainer;
  public ImageView notificationCircle;
  public static EditText suggestionInput;
  public KeyboardMenuListener displayKeyboardMenuListener;
  public DoctorClickListener doctorClickListener;
  public TranslateListener translateListener;
  public ImageView expandButton;
  public ImageView toggleIcon;
  /**
   * When true, the next non-empty display runs animateHideSuggestions; that method sets it back to
   * false, so one set of the flag gives one run.
   */
  public boolean shouldAnimate;
  public ImageButton leftActionButton;
  public ImageButton midActionButton;
  public ImageButton rightActionButton;
  public ImageView voiceButton;
  public ImageView emojiButton;
  public ImageView boosterButton;
  public ImageView searchBackButton;
  public View emojiSuggestionsView;
  public ViewGroup expandedToolbar;

  /**
   * Inner, non-static class: it reaches outer fields such as keyboardIcon and scrollView directly.
   */
  public class StripVisibility {
    public final View typingContainer;
    public final View suggestionRow;
    public final View bottomContainer;


    public StripVisibility(
        final View typingContainer,
        final ViewGroup suggestionRow,
        final View bottomContainer) {
      this.typingContainer = typingContainer;
      this.suggestionRow = suggestionRow;
      this.bottomContainer = bottomContainer;
    }

    @SuppressLint({"WrongConstant"})
    public void showAltLayout() {
      // The typing container goes INVISIBLE rather than GONE, so it keeps its space while the
      // bottom container and icons show.
      typingContainer.setVisibility(View.INVISIBLE);
      bottomContainer.setVisibility(View.VISIBLE);

      keyboardIcon.setVisibility(View.VISIBLE);

      settingsIcon.setVisibility(View.VISIBLE);
    }

    @SuppressLint({"WrongConstant"})
    public void showStripLayout() {
      typingContainer.setVisibility(View.VISIBLE);
      scrollView.setVisibility(View.VISIBLE);
      bottomContainer.setVisibility(View.INVISIBLE);

      // The icons go GONE here, giving up their space, while the bottom container only goes
      // INVISIBLE.
      keyboardIcon.setVisibility(View.GONE);
      settingsIcon.setVisibility(View.GONE);

    }


  }


  public EMySuggestionStripView(Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.suggestionStripViewStyle);
    this.suggestionTexts = new ArrayList();
    this.auxTexts = new ArrayList();
    this.suggestionContainers = new ArrayList();
    LayoutInflater.from(context).inflate(R.layout.eextended_suggestions_strip, this);
    this.typingContainer = (ViewGroup) findViewById(R.id.typing_container);
    this.bottomContainer = (ViewGroup) findViewById(R.id.bottom_container);
    this.scrollView = (HorizontalScrollView) findViewById(R.id.scrollViewx);
    this.suggestionRow = (ViewGroup) findViewById(R.id.suggestion_row);
    RelativeLayout fullRow = findViewById(R.id.fullRow);
    this.menuButton = (ImageButton) findViewById(R.id.suggestion_menu_button);
    this.keyboardIcon = findViewById(R.id.keyboardIcon);
    this.settingsIcon = findViewById(R.id.settingsIcon);
    // Assigns the static field through this, so the shared reference always points at the most
    // recently built strip.
    this.suggestionInput = findViewById(R.id.suggestionInput);

    this.logoIcon = findViewById(R.id.logoIcon);
    this.mainLayout = findViewById(R.id.mainLayout);

    this.stripSwitcher = new StripVisibility(typingContainer, suggestionRow, bottomContainer);

    this.badgeContainer = (ViewGroup) findViewById(R.id.badgeCircle);
    this.notificationCircle = (ImageView) findViewById(R.id.notificationCircle);

    this.expandButton = (ImageView) findViewById(R.id.toggle_icon);
    this.toggleIcon = (ImageView) findViewById(2131427593);

    this.leftActionButton = (ImageButton) findViewById(R.id.left_action);
    this.midActionButton = (ImageButton) findViewById(R.id.mid_action);
    this.rightActionButton = (ImageButton) findViewById(R.id.right_action);
    this.voiceButton = (ImageView) findViewById(R.id.voice_button);
    this.emojiButton = (ImageView) findViewById(R.id.emoji_button);
    this.boosterButton = (ImageView) findViewById(R.id.booster_button);
    this.searchBackButton = (ImageView) findViewById(R.id.search_back_button);
    this.emojiSuggestionsView = findViewById(R.id.emoji_suggestions);
    this.expandedToolbar = (ViewGroup) findViewById(R.id.expanded_toolbar);

    // Each pass adds one word view, one divider and one auxiliary view, so the three lists stay
    // the same length and share indices.
    for (int i=0; i<18; i++){

      TextView word = null;
      word = new TextView(context, null, R.attr.suggestionWordStyle);
      // Every word view routes clicks to onClick, which relies on the view's Integer tag.
      word.setOnClickListener(this);
      this.suggestionTexts.add(word);

      View divider = LayoutInflater.from(context).inflate(R.layout.suggestion_divider, null);
      this.suggestionContainers.add(divider);

      TextView auxillary = null;
      auxillary = new TextView(context, null, R.attr.suggestionWordStyle);
      auxillary.setTextColor(Color.WHITE);
      auxillary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6.0f);
      this.auxTexts.add(auxillary);

    }

    TypedArray a = context.obtainStyledAttributes(attrs, R.StyleableAttrs.TextAttrs, R.attr.suggestionStripViewStyle, R.style.SuggestionStripViewAccessibilityStyle);
    a.recycle();

    // The populator receives the three filled pools, so it must be built after the loop above.
    this.suggestionPopulator = new SuggestionPopulator(context, attrs, R.attr.suggestionStripViewStyle, this.suggestionTexts, this.suggestionContainers, this.auxTexts);

    // Each action button gets its own listener holding this strip and the context.
    rightActionButton.setOnClickListener(new CpuCoolClickListener(this, context));
    midActionButton.setOnClickListener(new BatteryBoostClickListener(this, context));
    leftActionButton.setOnClickListener(new RamBoostClickListener(this, context));

  }


  @Override
  public void showSuggestions(SuggestedWords suggestedWords, boolean isRestartSuggestions) {
    clearSuggestions();
    StripVisibility sw = this.stripSwitcher;
    // true gives layout direction 1 (right-to-left) and false gives 0 (left-to-right), for both
    // the container and the row.
    ViewCompat.setLayoutDirection(sw.typingContainer, isRestartSuggestions ? 1 : 0);
    ViewCompat.setLayoutDirection(sw.suggestionRow, isRestartSuggestions ? 1 : 0);

    this.suggestedWords = suggestedWords;
    suggestionPopulator.populate(getContext(), this.suggestedWords, this.suggestionRow);

    // Resets the horizontal scroll to 0 so a new list starts at its first word; the vertical value
    // is the strip's own scrollY.
    scrollView.scrollTo(0, getScrollY());

    SuggestedWords suggestions = this.suggestedWords;
    // A null or empty list shows the alternate layout; for example a size of 0 brings up the
    // keyboard and settings icons.
    if (suggestions != null && suggestions.size() > 0) {
      this.stripSwitcher.showStripLayout();
      if (shouldAnimate) {
        animateHideSuggestions();
      }
    } else {
      this.stripSwitcher.showAltLayout();
    }
  }

  /**
   * Shows the typed word and, if non-empty, a fixed resource string without going through
   * populate, then rewrites the shared word-info list to hold those two strings.
   */
  @Override
  public void addTypedWord(String newWordString) {
    String[] newWord = {newWordString};
    clearSuggestions();
    ArrayList<String> strings = new ArrayList<String>(2);
    strings.add(newWord[0]);
    strings.add(EMyKeyboardApplication.appContext.getResources().getString(R.string.emoji_color));
    SuggestionPopulator suggestionPopulator = this.suggestionPopulator;
    ViewGroup suggestionRow = this.suggestionRow;
    Objects.requireNonNull(suggestionPopulator);
    ArrayList<String> suggestions = new ArrayList<String>(2);
    suggestions.add(newWord[0]);
    suggestions.add(EMyKeyboardApplication.appContext.getResources().getString(R.string.emoji_color));


    Context context = EMyKeyboardApplication.appContext;
    // Index 0 adds only its word view; index 1 first attaches the populator's view at index 1,
    // then its own word view, and both passes use -1 as the index.
    for (int index = 0; index < 2; index++) {
      View view;
      if (index == 0) {
        TextView tv = suggestionPopulator.getTextView(index, -1);
        tv.setText(suggestions.get(index).toString());
        suggestionRow.addView(tv);
        suggestionPopulator.setSuggestionIndex(tv, -1);

        tv.getMeasuredWidth();
        continue;
      } else {
        view = suggestionPopulator.views.get(index);
      }

      // Filled only to test whether the resource string is empty; the view added to the row is
      // fetched again further down.
      TextView second = suggestionPopulator.getTextView(index, -1);
      second.setText(suggestions.get(index).toString());
      // Entry 1 and its divider appear only if its text is not empty.
      if (second.getText().length() <= 0){
        break;
      }
      suggestionPopulator.attachView(context, suggestionRow, view);
      view.getMeasuredWidth();
      TextView tv = suggestionPopulator.getTextView(index, -1);
      tv.setText(suggestions.get(index).toString());
      suggestionRow.addView(tv);
      suggestionPopulator.setSuggestionIndex(tv, -1);
      tv.getMeasuredWidth();


    }
    this.scrollView.scrollTo(0, getScrollY());
    // size is read once before the loop, so removals do not shorten it: entries 0 and 1 take the
    // two strings, and each later pass removes index 2, e.g. a size of 5 gives three removals and
    // leaves two entries.
    int size = SuggestedWords.suggestedWordInfos.size();
    for (int index = 0; index < size; index++) {
      if (index == 0 || index == 1)
        SuggestedWords.suggestedWordInfos.get(index).word = strings.get(index).toString();
      else
        SuggestedWords.suggestedWordInfos.remove(2);
    }


    // The layout choice reads this.suggestedWords, not the two strings just shown.
    SuggestedWords suggestions2 = this.suggestedWords;
    if (suggestions2 != null && suggestions2.size() > 0) {
      this.stripSwitcher.showStripLayout();
      if (this.shouldAnimate) this.animateHideSuggestions();

    } else {
      this.stripSwitcher.showAltLayout();
    }

  }

  public void clearSuggestions() {
    // Any exception is swallowed, so a failed removal leaves the strip partly cleared and reports
    // nothing.
    try {
      this.suggestionRow.removeAllViews();
      for (TextView auxTemp : this.auxTexts) {
        ViewParent parent = auxTemp.getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(auxTemp);
        }
      }
    } catch (Exception ignored) {
    }
  }

  public void setNotificationCircleVisible(boolean visible) {
    // GONE, so the circle frees its space when hidden.
    notificationCircle.setVisibility(visible ? View.VISIBLE : View.GONE);
  }


  @SuppressLint("WrongConstant")
  public void updateDailyBanner() {
    AppSettings prefs1 = AppSettings.getInstance();
    // Elapsed time since the stored timestamp, which defaults to 0 when absent; this method only
    // reads that value and never writes it.
    long timeDiff = System.currentTimeMillis() - prefs1.prefs.getLong(prefs1.appContext.getResources().getString(R.string.dailyyuse), 0);
    // True when no time has passed or more than 86400000 ms (one day) has; e.g. a stored 0 gives
    // an elapsed time equal to the current clock, which exceeds a day, so the translate banner
    // slides in.
    boolean deliver = timeDiff == 0 || timeDiff > 86400000;
    if (!deliver) {
      findViewById(2131428014).setVisibility(View.VISIBLE);
    } else {
      if (getContext().getApplicationContext() instanceof EMyKeyboardApplication) {
        Objects.requireNonNull((EMyKeyboardApplication) getContext().getApplicationContext());
      }
      findViewById(2131428014).setVisibility(View.GONE);
      ViewGroup translateText = (ViewGroup) findViewById(R.id.translateText);
      translateText.setVisibility(View.VISIBLE);

      Animation translate = AnimationUtils.loadAnimation(getContext(), R.anim.textview_slide_left);
      translate.setInterpolator(new AccelerateDecelerateInterpolator());
      translateText.setAnimation(translate);

    }
  }




  public void showFeatureBadge() {
    AppSettings prefs1 = AppSettings.getInstance();
    // Same test as updateDailyBanner but with a 43200000 ms (twelve hour) window.
    long timeDiff = System.currentTimeMillis() - prefs1.prefs.getLong(prefs1.appContext.getResources().getString(R.string.todayspeechused), 0);
    boolean deliver = timeDiff == 0 || timeDiff > 43200000;
    if (deliver) {
      View micBadge = findViewById(2131428678);
      if (getContext().getApplicationContext() instanceof EMyKeyboardApplication) {
        Objects.requireNonNull((EMyKeyboardApplication) getContext().getApplicationContext());
      }
      micBadge.setVisibility(View.VISIBLE);
      // Storing the current time means the badge shows again only after twelve more hours; commit
      // writes synchronously, and the apply after it queues the same edits again.
      prefs1.prefsEditor.putLong(prefs1.appContext.getResources().getString(R.string.todayspeechused), Long.valueOf(System.currentTimeMillis()));
      prefs1.prefsEditor.commit();
      prefs1.prefsEditor.apply();
    }
  }

  /**
   * Each time the keyboard window shows, the daily banner and the feature badge are checked.
   */
  public void onWindowShown() {
    updateDailyBanner();
    showFeatureBadge();
  }

  public void onWindowHidden() {
    // Emptying the row on hide means the next show does not start with the old words.
    clearSuggestions();
  }

  /**
   * Shows the current suggestions again.
   */
  public void refresh() {
    // Passing false returns the layout direction to left-to-right even if the last display used
    // right-to-left.
    showSuggestions(suggestedWords, false);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  /**
   * Empty body; the superclass version is not called.
   */
  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
  }


  public void setTypeface(Typeface typeface) {
    for(TextView textView : this.suggestionTexts){
      textView.setTypeface(typeface);
    }

    for(TextView textView : this.auxTexts){
      textView.setTypeface(typeface);
    }
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    // Returning true marks the event as fully populated, so child views add nothing to it.
    return true;
  }

  @Override
  public void onClick(View v) {
    Object tag = v.getTag();
    // Only Integer tags below the current list size are picked; e.g. with three suggestions, tags
    // 0 to 2 are picked and tag 3 is ignored.
    if (tag instanceof Integer) {
      int index = ((Integer) tag).intValue();
      if (index < suggestedWords.size()) {
        this.getListener().onSuggestionPicked(suggestedWords.getInfo(index));
      }

    }

  }

  public void setDisplayKeyboardMenuListener(KeyboardMenuListener menuListener) {
    displayKeyboardMenuListener = menuListener;
  }

  public void setDoctorClickListener(DoctorClickListener listener) {
    this.doctorClickListener = listener;
  }

  public void setTranslateListener(TranslateListener listener) {
    this.translateListener = listener;
  }

  public void setKeyboardTheme(KeyboardTheme theme) {
    this.keyboardTheme = theme;
    // The theme also goes to the populator, so word views it styles afterwards follow it.
    this.suggestionPopulator.keyboardTheme = theme;
    PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(this.keyboardTheme.suggestionStripStyle.iconColor, PorterDuff.Mode.SRC_ATOP);
    // tintIcons is a nullable Boolean, and null counts as false; SRC_ATOP keeps each icon's shape
    // and alpha while replacing its color.
    if ((theme.tintIcons != null) && (((boolean)theme.tintIcons))) {
      if (menuButton.getDrawable() != null) {
        menuButton.getDrawable().setColorFilter(colorFilter);
      }
      if (keyboardIcon.getDrawable() != null) {
        keyboardIcon.getDrawable().setColorFilter(colorFilter);
      }
      if (settingsIcon.getDrawable() != null) {
        settingsIcon.getDrawable().setColorFilter(colorFilter);
      }
      if (expandButton.getDrawable() != null) {
        expandButton.getDrawable().setColorFilter(colorFilter);
      }
      if (leftActionButton.getDrawable() != null) {
        leftActionButton.getDrawable().setColorFilter(colorFilter);
      }
      if (midActionButton.getDrawable() != null) {
        midActionButton.getDrawable().setColorFilter(colorFilter);
      }
      if (rightActionButton.getDrawable() != null) {
        rightActionButton.getDrawable().setColorFilter(colorFilter);
      }
    }

    this.typingContainer.setBackground(this.keyboardTheme.suggestionStripStyle.background);
    this.bottomContainer.setBackground(keyboardTheme.suggestionStripStyle.background);

    // The typing container ends up GONE after every theme change; showStripLayout makes it visible
    // again.
    typingContainer.setVisibility(GONE);

    this.invalidate();
  }


  /**
   * Fades and slides the three action buttons out one after another, then spins the expand button
   * back, and blocks clicks on the expand button while this runs.
   */
  public void animateHideSuggestions() {
    shouldAnimate = false;
    ArrayList<View> layouts = new ArrayList<>();

    layouts.add(rightActionButton);
    layouts.add(midActionButton);
    layouts.add(leftActionButton);

    // Running sum of the widths of buttons already handled; each button slides left by the sum so
    // far, e.g. the right button moves 0 and the middle one moves by the right button's width.
    int offheset = 0;
    // Three buttons give 450 ms, the delay before the expand button starts rotating.
    int delay = layouts.size() * 150;
    int sizeLayout = layouts.size();

    expandButton.setClickable(false);
    expandButton.postDelayed(new Runnable(){
      @Override
      public void run(){
        // Rotates from 180 to 0 degrees around the view's center in 200 ms and keeps the final
        // angle.
        RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        expandButton.startAnimation(rotate);
      }
    }, delay);

    for(int i=0;i<sizeLayout;i++){
      View v = layouts.get(i);

      // Three buttons get start delays of 300, 150 and 0 ms, so the left button fades first and
      // the right one last; each set lasts 200 ms.
      delay -= 150;

      float alphaF = 1.0f, alphaL = 0;
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v, "alpha", alphaF, alphaL);
      ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", -offheset);

      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
      animatorSet.setDuration(200);
      animatorSet.setStartDelay(delay);

      animatorSet.playTogether(alphaAnimator, animator);

      int position = i;
      animatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          v.setVisibility(INVISIBLE);

          // Clicks come back when the set for the last list entry ends, or when any set is
          // cancelled.
          if(position == sizeLayout - 1){
            expandButton.setClickable(true);
          }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          expandButton.setClickable(true);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });

      animatorSet.start();

      offheset += v.getWidth();
    }
  }


  /**
   * Has no methods; it serves only as the type that setTranslateListener stores.
   */
  public interface TranslateListener{
  }

  public interface DoctorClickListener {
  }
}
