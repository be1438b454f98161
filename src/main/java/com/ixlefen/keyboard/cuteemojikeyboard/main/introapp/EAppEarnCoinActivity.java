/*
 * Shows the user's coin balance and offers three ways in: a rewarded video capped per day, a spin
 * screen, and a daily reward history dialog. onCreate resets the daily video counter
 * "WatchRewardPerDay" when the day of month differs from the stored "RewardDayOfMonth".
 * rewardListener credits the coins and bumps that counter. The balance text is refreshed after a
 * reward, after the spin screen returns RESULT_OK, and whenever the window gains focus.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.introapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.AdManager;
import app.ads.CloseDialogClickListener;
import app.ads.DismissDialogClickListener;
import app.ads.RewardVideoClickListener;
import app.reward.RewardManager;
import app.quarorex.PrefsHelper;

import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.EAppDailogTitleView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Calendar;

public class EAppEarnCoinActivity extends Activity implements View.OnClickListener
{

   public EAppDailogTitleView             coinsTitle;
   public RelativeLayout          watchLayout;
   public RelativeLayout          historyLayout;
   public ImageButton             watchButton;
   public ImageButton             spinButton;
   public ImageButton             historyButton;

   /**
    * Built in onCreate. Nothing in this class hands it to an ad, so whoever shows the video must
    * pick it up from this public field.
    */
   public OnUserEarnedRewardListener rewardListener;
   public SharedPreferences          prefs;
   public AdManager                  adManager;
   /**
    * Owns the coin total, the reward preferences and their editor; every count and limit on this
    * screen is read or written through it.
    */
   public RewardManager              coinManager;

   @Override
   public void onClick(final View v)
   {
      // Each layout row and its button share a case, so tapping either does the same thing.
      switch (v.getId())
      {
         case R.id.historyLayout:
         case R.id.history:
            this.coinManager.showDailyRewardDialog(this);
            break;
         case R.id.watch:
         case R.id.watchLayout:
            // The default limit is 2 videos per day. For example, with 2 watched and a limit of 2,
            // 2 < 2 is false and the limit dialog is shown instead.
            if (this.coinManager.prefs.getInt("WatchRewardPerDay", 0) < this.coinManager.prefs
                  .getInt("watchvideoperday", 2))
            {
               final Dialog mGiftDialog = new Dialog(this);
               mGiftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               mGiftDialog.getWindow().setBackgroundDrawable(
                     new ColorDrawable(this.getResources().getColor(R.color.black_trans10)));
               final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
               final int width = displayMetrics.widthPixels;
               final int height = displayMetrics.heightPixels;
               // These parameters size the gift dialog to the full display width and height.
               final WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
               wlp.width = width;
               wlp.height = height;

               mGiftDialog.setCancelable(true);
               final View create = this.getLayoutInflater().inflate(R.layout.dialog_watch_video_reward, null, false);

               final ImageButton watcBtn = (ImageButton) create.findViewById(R.id.watchAgain);

               final ImageButton closeBtn = (ImageButton) create.findViewById(R.id.closebutton);

               final EAppDailogTitleView infoText = (EAppDailogTitleView) create.findViewById(R.id.info);
               infoText.setTypeface(Typeface.createFromAsset(this.getAssets(), "reward.ttf"));
               infoText.setText("Watch Reward video to" + "\n" + "\n" + "           get "
                     + this.coinManager.getRewardVideoCoins() + " coins");

               mGiftDialog.setContentView(create);
               // The close area and the close button get separate listener classes.
               create.findViewById(R.id.closeArea).setOnClickListener(new DismissDialogClickListener(this, mGiftDialog));

               watcBtn.setOnClickListener(new RewardVideoClickListener(this, mGiftDialog));
               closeBtn.setOnClickListener(new CloseDialogClickListener(this, mGiftDialog));

               mGiftDialog.getWindow().setAttributes(wlp);
               mGiftDialog.show();
            }

            else
            {
               this.coinManager.showTitledDialog(this, "Sorry! You Have Reach " + "\n" + "Daily Reward Video Limit!",
                     "You can watch " + this.coinManager.prefs.getInt("watchvideoperday", 2) + " reward" + " \n"
                           + "video everyday!");
            }
            break;

         case R.id.relityCheck:

            final Intent intent = new Intent(this.getApplicationContext(), EAppSpinCoinActivity.class);
            // Request code 2002 is matched in onActivityResult to refresh the balance on return.
            this.startActivityForResult(intent, 2002);
            break;
      }

   }

   @Override
   public void onCreate(final Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

      if (Build.VERSION.SDK_INT == 26)
      {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }
      else
      {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      this.coinManager = new RewardManager(this.getApplicationContext());

      this.adManager = new AdManager(this.getApplicationContext());
      this.setContentView(R.layout.activity_earn_coin);

      final EAppDailogTitleView title = (EAppDailogTitleView) this.findViewById(R.id.titleBar);
      title.setTypeface(Typeface.createFromAsset(this.getAssets(), "reward.ttf"));
      final ImageView coinImage = (ImageView) this.findViewById(R.id.coinImage);
      Glide.with(EAppEarnCoinActivity.this).load(R.drawable.coinslib).into(coinImage);

      this.prefs = PrefsHelper.getPrefs(this.getApplicationContext());
      // The check compares only the day of month. The default 0 never equals a real day (1–31), so
      // the first run always resets. A visit on the 5th followed by the next visit on the 5th of a
      // later month does not reset the counter.
      final int date2 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
      // a new day resets the daily reward video counter
      if (date2 != this.coinManager.prefs.getInt("RewardDayOfMonth", 0))
      {
         this.coinManager.editor.putInt("WatchRewardPerDay", 0);
         this.coinManager.editor.commit();
         this.coinManager.editor.putInt("RewardDayOfMonth", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
         this.coinManager.editor.commit();
      }

      this.coinsTitle = (EAppDailogTitleView) this.findViewById(R.id.coins);
      this.watchLayout = (RelativeLayout) this.findViewById(R.id.watchLayout);
      this.watchButton = (ImageButton) this.findViewById(R.id.watch);

      this.spinButton = (ImageButton) this.findViewById(R.id.relityCheck);

      this.historyLayout = (RelativeLayout) this.findViewById(R.id.historyLayout);
      this.historyButton = (ImageButton) this.findViewById(R.id.history);

      this.coinsTitle.setTypeface(Typeface.createFromAsset(this.getAssets(), "reward.ttf"));
      // The full sentence appears only here; later refreshes write the bare number.
      this.coinsTitle.setText("You Have " + this.coinManager.getCoins() + " Coins!");

      this.watchLayout.setOnClickListener(this);
      this.watchButton.setOnClickListener(this);
      this.spinButton.setOnClickListener(this);
      this.historyLayout.setOnClickListener(this);
      this.historyButton.setOnClickListener(this);

      this.rewardListener = new OnUserEarnedRewardListener()
      {

         @Override
         public void onUserEarnedReward(final RewardItem reward)
         {

            // Credits getRewardVideoCoins, updates the balance, then increments and commits the
            // daily counter checked in onClick.
            EAppEarnCoinActivity.this.coinManager.addCoins(EAppEarnCoinActivity.this.coinManager.getRewardVideoCoins());

            EAppEarnCoinActivity.this.coinsTitle.setText("" + EAppEarnCoinActivity.this.coinManager.getCoins());
            EAppEarnCoinActivity.this.coinManager.editor.putInt("WatchRewardPerDay",
                  EAppEarnCoinActivity.this.coinManager.prefs.getInt("WatchRewardPerDay", 0) + 1);
            EAppEarnCoinActivity.this.coinManager.editor.commit();
            EAppEarnCoinActivity.this.coinManager.showCoinsDialog(EAppEarnCoinActivity.this, "" + EAppEarnCoinActivity.this.coinManager.getRewardVideoCoins());
         }
      };

   }

   @Override
   public void attachBaseContext(final Context newBase)
   {
      super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
   }

   @Override
   public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
   {

      super.onActivityResult(requestCode, resultCode, data);
      // Only a RESULT_OK return refreshes here; onWindowFocusChanged refreshes the balance again
      // anyway.
      if (resultCode == RESULT_OK)
      {
         switch (requestCode)
         {
            case 2002:
               EAppEarnCoinActivity.this.coinsTitle.setText("" + EAppEarnCoinActivity.this.coinManager.getCoins());
               break;

            default:
               break;
         }
      }

   }

   @Override
   public void onWindowFocusChanged(final boolean hasFocus)
   {
      super.onWindowFocusChanged(hasFocus);
      // Any failure while refreshing is ignored, and the title keeps its previous text.
      try
      {
         if (this.coinsTitle != null)
         {
            this.coinsTitle.setText("" + this.coinManager.getCoins());
         }
      } catch (final Exception e)
      {

      }
   }
}
