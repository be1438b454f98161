/*
 * Keeps a coin balance, ad and gift flags, spin and video settings and a daily login streak in one
 * private SharedPreferences file, and shows full-screen custom dialogs around them. Every setter
 * writes through the one shared editor and commits at once, so values survive restarts.
 * getDailyCounter advances or resets the streak from today's date. showDailyRewardDialog uses that
 * streak to tick seven day images, and its claim button pays through addCoins, shows
 * showCoinsDialog and records the claimed streak value so a second claim that day only shows a
 * toast. The dialog methods need an Activity, because they inflate layouts and load the reward.ttf
 * asset font.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.R.id;
import com.ixlefen.keyboard.cuteemojikeyboard.R.layout;
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.EAppDailogTitleView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppEarnCoinActivity;

import app.quarorex.PrefsHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class RewardManager {
	/**
	 * Opened from the file named by PrefsHelper for the given context; every getter in this class
	 * reads through it.
	 */
	public SharedPreferences prefs;
	/**
	 * Single editor created once and reused by every write, so puts from any method of this
	 * instance share one pending batch until the next commit.
	 */
	public Editor editor;
	
	public RewardManager(Context context) 
	{
		prefs = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
		editor=prefs.edit();
	}
	
	/**
	 * True only for the exact spellings FREE, free and Free; forms such as fRee return false, and
	 * a null value throws NullPointerException from equals.
	 */
	public static boolean isFreeText(String value) {

		if (value.equals("FREE") || value.equals("free") || value.equals("Free")) {
			return true;
		} else {
			return false;
		}
	}
	
	
	public void  setRemoveAds(boolean value) 
	{
		// commit writes synchronously, so a later isRemoveAds sees the value at once; until the
		// first call isRemoveAds reports false.
		editor.putBoolean("isremoveads", value);
		editor.commit();
	}
	
	public boolean isRemoveAds() 
	{
		return prefs.getBoolean("isremoveads", false);
	}
	
	/**
	 * isCoinConcept defaults to true, so the coin feature counts as on until this stores false.
	 */
	public void setCoinConcept(boolean value){
		editor.putBoolean("isCoinConcept", value);
		editor.commit();
		
	}
	
public void  setRemoveAdsBtnShow(boolean value) 
	{
		editor.putBoolean("isRemoveAdsBtnShow", value);
		editor.commit();
	}
	
	
	public void  setAdRemoveStart(boolean value) 
	{
		editor.putBoolean("isAdRemoveStart", value);
		editor.commit();
	}
	
	public boolean isCoinConcept() 
	{
		return prefs.getBoolean("isCoinConcept", true);
	}
	
	public void  setGift(boolean value) 
	{
		editor.putBoolean("isGift", value);
		editor.commit();
	}	
	/**
	 * False until setGift has stored true.
	 */
	public boolean isGift() 
	{
		return prefs.getBoolean("isGift", false);
	}
	
	/**
	 * Read-modify-write on MyCoin: an unset balance starts from getCoins' default of 1000, so
	 * adding 50 on a fresh install stores 1050.
	 */
	public void addCoins(int amount)
	{
		int tempcoins=getCoins();
		tempcoins=tempcoins+amount;
		editor.putInt("MyCoin",tempcoins);
		editor.commit();
	}
	/**
	 * Clamps at zero instead of going negative, e.g. a balance of 30 minus 50 stores 0.
	 */
	public void deductCoins(int amount)
	{
		int tempcoins=getCoins();
		tempcoins=tempcoins-amount;
		if(tempcoins<0){
			tempcoins=0;
		}
		editor.putInt("MyCoin",tempcoins);
		editor.commit();
	}
	public int getCoins()
	{
		// 1000 is returned while MyCoin has never been written, and addCoins and deductCoins start
		// from that value too.
		int tempcoins=prefs.getInt("MyCoin", 1000);
		return tempcoins;
	}
	/**
	 * Writes amount only while isFirstCoinPut is still true, then clears that flag, so later calls
	 * leave the balance alone. A balance changed by addCoins before the first call is still
	 * overwritten by it, and the commit runs even when nothing was put.
	 */
	public void initializeCoins(int amount)
	{
		
		boolean isFirstCoinPut=  prefs.getBoolean("isFirstCoinPut", true);
		if(isFirstCoinPut)
		{
		
		editor.putInt("MyCoin",amount);
		editor.putBoolean("isFirstCoinPut", false);
		}
		editor.commit();
		
	}

	
	public void saveSpinDayOfMonth() 
	{
		 Calendar c = Calendar.getInstance();
		 // Holds the day of the month, 1 to 31, not a month; the same number recurs every month,
		 // so it alone cannot tell two months apart.
		 int month = c.get(Calendar.DAY_OF_MONTH);
		 editor.putInt("spindayofmonth", month);
		  editor.commit();
	}
	public int getSpinCountPerDay() 
	{
		
		// Reads SpinCountperDay, a key separate from spinlimitperday; 0 when unset.
		return prefs.getInt("SpinCountperDay", 0);
	}

	
	public void  setSpinLimitPerDay(int value) 
	{
		editor.putInt("spinlimitperday", value);
		  editor.commit();
	}
	
	public int getSpinLimitPerDay() 
	{
		// 2 when no limit has been stored.
		return prefs.getInt("spinlimitperday", 2);
	}
	
	
	
	
	public void  setWatchVideoPerDay(int value) 
	{
		editor.putInt("watchvideoperday", value);
		  editor.commit();
	}
	
	
	
	public void  setRewardVideoCoins(int value) 
	{
		editor.putInt("rewardvideocoins", value);
		  editor.commit();
	}

	
	public int getRewardVideoCoins() 
	{
		// 100 coins when unset.
		return prefs.getInt("rewardvideocoins", 100);
	}
	
	/**
	 * Expects exactly seven hyphen-separated integers, e.g. "50-75-100-150-200-300-500" stores
	 * day1=50 through day7=500, which the claim button reads. Fewer than seven parts throws
	 * ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException, both
	 * before the commit; parts after the seventh are ignored.
	 */
	public void  setDailyRewards(String str_day) 
	{
		String[] strrday = str_day.split("-");
		
		editor.putInt("day1", Integer.parseInt(strrday[0]));
		editor.putInt("day2", Integer.parseInt(strrday[1]));
		editor.putInt("day3", Integer.parseInt(strrday[2]));
		editor.putInt("day4", Integer.parseInt(strrday[3]));
		editor.putInt("day5", Integer.parseInt(strrday[4]));
		editor.putInt("day6", Integer.parseInt(strrday[5]));
		editor.putInt("day7", Integer.parseInt(strrday[6]));
		editor.commit();
	}
	
	
	
	
/**
 * Same seven-part hyphen format and the same exceptions as setDailyRewards, but the values land
 * under rday1 through rday7.
 */
public void  setRewardDays(String strrday) 
	{
		String[] strrseddayreward = strrday.split("-");
		
		editor.putInt("rday1", Integer.parseInt(strrseddayreward[0]));
		editor.putInt("rday2", Integer.parseInt(strrseddayreward[1]));
		editor.putInt("rday3", Integer.parseInt(strrseddayreward[2]));
		editor.putInt("rday4", Integer.parseInt(strrseddayreward[3]));
		editor.putInt("rday5", Integer.parseInt(strrseddayreward[4]));
		editor.putInt("rday6", Integer.parseInt(strrseddayreward[5]));
		editor.putInt("rday7", Integer.parseInt(strrseddayreward[6]));
		editor.commit();
	}
	
	
	
	/**
	 * Full-screen dialog with a caller-supplied title; the earn button opens EAppEarnCoinActivity
	 * and closes, while the buy and cancel buttons only close it.
	 */
	public void showEarnMoreCoinsDialog(final Activity activity,String title)
	{
		
		// custom dialog
		
				final Dialog dialog = new Dialog(activity);
				 // Must come before setContentView, because Android rejects window feature
				 // requests once content has been added.
				 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				
				// A transparent window background lets the inflated layout's own shape show
				// instead of the default dialog frame.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.dialog_transparent)));
				
				// grab the window of the dialog, and change the width
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;

				// Sized to the screen's pixel width and height so the dialog fills the display;
				// applied by setAttributes just before show.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.width = (int) width;
				lp.height = (int) height;

				dialog.setCancelable(true);
				// inflate dialog xml layout view
				
				LayoutInflater mInflater = activity.getLayoutInflater();
	            View content = mInflater.inflate(layout.ekeyboard_earn_more_coins_dialog, null, false);

				ImageButton imgbtn_EarnCoin,imgbtn_BuyCoin;
				
				imgbtn_EarnCoin = (ImageButton) content.findViewById(id.ibEarnCoins);
				imgbtn_BuyCoin = (ImageButton) content.findViewById(id.ibBuyCoins);
				EAppDailogTitleView EAppDailogTitleViewTitle = (EAppDailogTitleView) content.findViewById(id.tvEarnCoinsTitle);

				EAppDailogTitleViewTitle.setText(title);
				EAppDailogTitleViewTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "reward.ttf"));
				
				dialog.setContentView(content);
				
				content.findViewById(id.ib_cancel).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				
				
				imgbtn_EarnCoin.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The intent is built on the application context but started from the
						// activity, so the new screen opens in the activity's task without needing
						// a NEW_TASK flag.
						Intent intgetcoin = new Intent(activity.getApplicationContext(), EAppEarnCoinActivity.class);
						activity.startActivity(intgetcoin);
						dialog.dismiss();
					}
				});
				
				imgbtn_BuyCoin.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				
				
				

				
				
				dialog.getWindow().setAttributes(lp);
				dialog.show();
	}
	
	/**
	 * Same full-screen setup as showEarnMoreCoinsDialog, with title and message both in
	 * reward.ttf; ib_cancel, ib_ok and btn_cancel each only dismiss.
	 */
	public void showTitledDialog(final Activity activity,String title,String Message)
	{
		// custom dialog
		
				final Dialog dialog = new Dialog(activity);
				 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.dialog_transparent)));
				
				// grab the window of the dialog, and change the width
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.width = (int) width;
				lp.height = (int) height;

				dialog.setCancelable(true);
				// inflate dialog xml layout view

				LayoutInflater mInflater = activity.getLayoutInflater();
				View content = mInflater.inflate(layout.ekeyboard_cust_title_dialog, null, false);
				
				ImageButton imgbtn_Ok,imgbtn_Cancel;
				
				imgbtn_Ok = (ImageButton) content.findViewById(id.ib_ok);
				imgbtn_Cancel = (ImageButton) content.findViewById(id.btn_cancel);
				
				EAppDailogTitleView EAppDailogTitleViewTitle = (EAppDailogTitleView) content.findViewById(id.tvDialogTitle);
				EAppDailogTitleView EAppDailogTitleViewMessage = (EAppDailogTitleView) content.findViewById(id.tvDialogMessage);
				EAppDailogTitleViewMessage.setTypeface(Typeface.createFromAsset(activity.getAssets(), "reward.ttf"));
				EAppDailogTitleViewMessage.setText(Message);
				EAppDailogTitleViewTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "reward.ttf"));
				EAppDailogTitleViewTitle.setText(title);
				
				dialog.setContentView(content);
		
				
				content.findViewById(id.ib_cancel).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				
				
				imgbtn_Ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				
				imgbtn_Cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				

				dialog.getWindow().setAttributes(lp);
				dialog.show();
	}
	
	
	
	/**
	 * Returns the current streak length and stores date_key (day of year), saved_year and counter
	 * as a side effect.
	 */
	public int getDailyCounter()
	{
		Calendar calendar = Calendar.getInstance();
		  
	    int actualday  = calendar.get(Calendar.DAY_OF_YEAR);
	    int year       = calendar.get(Calendar.YEAR);
	  
	   
	   
	    // Defaulting saved_year to this year sends a first run into the same-year branch; with
	    // savedday 0 the counter becomes 1, by increment on the first day of the year or by reset
	    // on any other day.
	    int savedday   = prefs.getInt("date_key", 0);
	    int savedyear  = prefs.getInt("saved_year", year);
	    int counter    = prefs.getInt("counter", 0);

	    if( year == savedyear )
	    {
	        // A second call on the same day writes nothing and returns the stored counter, which
	        // is why showDailyRewardDialog can call this many times without moving the streak.
	        if( savedday != actualday )
	        {

	            // Yesterday's date continues the streak: saved day 45 and today 46 turn counter 3
	            // into 4.
	            if( savedday == actualday - 1 )
	            {
	            	counter++; editor.putInt("date_key", actualday);
	            	editor.putInt("saved_year", year);
	            	editor.putInt("counter", counter);
	            }
	            else
	            {
	            	// A gap of two or more days restarts at 1, and clearing tmpCounterDailyReward
	            	// stops a claim of 1 stored in the old streak from blocking the new streak's
	            	// first reward.
	            	counter=1; editor.putInt("date_key", actualday);
	            	editor.putInt("tmpCounterDailyReward", 0);
	            	editor.putInt("saved_year", year);
	            	editor.putInt("counter", counter);
	            }
	        }
	    }
	    else if( savedyear == year - 1 )
	    {
	        // the streak goes on only if the last saved day was the final day of the previous year
	        GregorianCalendar gregorianCalendar = new GregorianCalendar();
	        if( (gregorianCalendar.isLeapYear(savedyear) && savedday == 366) || (!gregorianCalendar.isLeapYear(savedyear) && savedday == 365) )
	        {
	        	counter++;editor.putInt("date_key", actualday); editor.putInt("saved_year", year); editor.putInt("counter", counter);
	        }
	        else
	        {
	        	counter=1;editor.putInt("date_key", actualday); editor.putInt("saved_year", year); editor.putInt("counter", counter);
	        	editor.putInt("tmpCounterDailyReward", 0);
	        }
	    }
	    else
	    {
	    
	    	// Reached when saved_year is neither this year nor last year, e.g. two or more years
	    	// back or a year after today, and restarts the streak.
	    	counter=1; editor.putInt("date_key", actualday);
	    	editor.putInt("tmpCounterDailyReward", 0);
        	editor.putInt("saved_year", year);
        	editor.putInt("counter", counter);

	    }
	  
	    // Save all to the preferences 
	   
	    editor.commit();
	   return counter; 
	}
	
	/**
	 * Full-screen board of seven day images with claim and cancel buttons; its first
	 * getDailyCounter call already updates the stored streak for today.
	 */
	public void showDailyRewardDialog(final Activity activity)
	{
		// custom dialog
		
				final Dialog dialog = new Dialog(activity);
				 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.dialog_transparent)));
				 
				// grab the window of the dialog, and change the width
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.width = (int) width;
				lp.height = (int) height;

				dialog.setCancelable(true);
				// inflate dialog xml layout view
				LayoutInflater mInflater = activity.getLayoutInflater();
				   View content = mInflater.inflate(layout.ekeyboard_daily_reward_dialog, null, false);
				
				EAppDailogTitleView EAppDailogTitleViewMessage = (EAppDailogTitleView) content.findViewById(id.tvRewardHint);
				EAppDailogTitleViewMessage.setTypeface(Typeface.createFromAsset(activity.getAssets(), "reward.ttf"));
				
				ImageButton ib_claim_reward = (ImageButton) content.findViewById(id.ib_claim_reward);
				ImageButton ib_daily_cancel = (ImageButton) content.findViewById(id.ib_daily_cancel);
				
				content.findViewById(id.ib_cancel).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				
				
				
				
				ImageView ivDay1 = (ImageView) content.findViewById(id.ivDay1);
				ImageView ivDay2 = (ImageView) content.findViewById(id.ivDay2);
				ImageView ivDay3 = (ImageView) content.findViewById(id.ivDay3);
				ImageView ivDay4 = (ImageView) content.findViewById(id.ivDay4);
				ImageView ivDay5 = (ImageView) content.findViewById(id.ivDay5);
				ImageView ivDay6 = (ImageView) content.findViewById(id.ivDay6);
				ImageView ivDay7 = (ImageView) content.findViewById(id.ivDay7);
				
				// past days get a tick, today is highlighted, coming days show their own image
				if(getDailyCounter()-1==0)
				{
					// counter-1 is the number of finished days: counter 3 ticks days 1 and 2 and
					// marks day 3 as today, and counter 8 or more falls to the last branch, which
					// ticks all seven.
					ivDay1.setImageResource(R.drawable.reward_today);
					ivDay2.setImageResource(R.drawable.daily_reward_day2);
					ivDay3.setImageResource(R.drawable.daily_reward_day3);
					ivDay4.setImageResource(R.drawable.daily_reward_day4);
					ivDay5.setImageResource(R.drawable.daily_reward_day5);
					ivDay6.setImageResource(R.drawable.daily_reward_day6);
					ivDay7.setImageResource(R.drawable.daily_reward_day7);
				}
				else if(getDailyCounter()-1==1)
				{
					ivDay1.setImageResource(R.drawable.reward_tick);
					ivDay2.setImageResource(R.drawable.reward_today);
					ivDay3.setImageResource(R.drawable.daily_reward_day3);
					ivDay4.setImageResource(R.drawable.daily_reward_day4);
					ivDay5.setImageResource(R.drawable.daily_reward_day5);
					ivDay6.setImageResource(R.drawable.daily_reward_day6);
					ivDay7.setImageResource(R.drawable.daily_reward_day7);
				}
				else if(getDailyCounter()-1==2)
				{
					ivDay1.setImageResource(R.drawable.reward_tick);
					ivDay2.setImageResource(R.drawable.reward_tick);
					ivDay3.setImageResource(R.drawable.reward_today);
					ivDay4.setImageResource(R.drawable.daily_reward_day4);
					ivDay5.setImageResource(R.drawable.daily_reward_day5);
					ivDay6.setImageResource(R.drawable.daily_reward_day6);
					ivDay7.setImageResource(R.drawable.daily_reward_day7);
				}
				else if(getDailyCounter()-1==3)
				{
					ivDay1.setImageResource(R.drawable.reward_tick);
					ivDay2.setImageResource(R.drawable.reward_tick);
					ivDay3.setImageResource(R.drawable.reward_tick);
					ivDay4.setImageResource(R.drawable.reward_today);
					ivDay5.setImageResource(R.drawable.daily_reward_day5);
					ivDay6.setImageResource(R.drawable.daily_reward_day6);
					ivDay7.setImageResource(R.drawable.daily_reward_day7);
				}
				else if(getDailyCounter()-1==4)
				{
					ivDay1.setImageResource(R.drawable.reward_tick);
					ivDay2.setImageResource(R.drawable.reward_tick);
					ivDay3.setImageResource(R.drawable.reward_tick);
					ivDay4.setImageResource(R.drawable.reward_tick);
					ivDay5.setImageResource(R.drawable.reward_today);
					ivDay6.setImageResource(R.drawable.daily_reward_day6);
					ivDay7.setImageResource(R.drawable.daily_reward_day7);
				}
				else if(getDailyCounter()-1==5)
				{
					ivDay1.setImageResource(R.drawable.reward_tick);
					ivDay2.setImageResource(R.drawable.reward_tick);
					ivDay3.setImageResource(R.drawable.reward_tick);
					ivDay4.setImageResource(R.drawable.reward_tick);
					ivDay5.setImageResource(R.drawable.reward_tick);
					ivDay6.setImageResource(R.drawable.reward_today);
					ivDay7.setImageResource(R.drawable.daily_reward_day7);
				}
				else if(getDailyCounter()-1==6)
				{
					ivDay1.setImageResource(R.drawable.reward_tick);
					ivDay2.setImageResource(R.drawable.reward_tick);
					ivDay3.setImageResource(R.drawable.reward_tick);
					ivDay4.setImageResource(R.drawable.reward_tick);
					ivDay5.setImageResource(R.drawable.reward_tick);
					ivDay6.setImageResource(R.drawable.reward_tick);
					ivDay7.setImageResource(R.drawable.reward_today);
				}
				else if(getDailyCounter()-1>=7)
				{
					ivDay1.setImageResource(R.drawable.reward_tick);
					ivDay2.setImageResource(R.drawable.reward_tick);
					ivDay3.setImageResource(R.drawable.reward_tick);
					ivDay4.setImageResource(R.drawable.reward_tick);
					ivDay5.setImageResource(R.drawable.reward_tick);
					ivDay6.setImageResource(R.drawable.reward_tick);
					ivDay7.setImageResource(R.drawable.reward_tick);
				}
				
				dialog.setContentView(content);
				
				// Once today's reward is claimed, today's highlighted image becomes a tick, e.g.
				// counter 3 with tmpCounterDailyReward 3 shows days 1 to 3 ticked; from 7 up every
				// day was already ticked above.
				if(getTmpCounterDailyReward()==getDailyCounter())
				{	
					if(getDailyCounter()==1)
						ivDay1.setImageResource(R.drawable.reward_tick);
					if(getDailyCounter()==2)
						ivDay2.setImageResource(R.drawable.reward_tick);
					if(getDailyCounter()==3)
						ivDay3.setImageResource(R.drawable.reward_tick);
					if(getDailyCounter()==4)
						ivDay4.setImageResource(R.drawable.reward_tick);
					if(getDailyCounter()==5)
						ivDay5.setImageResource(R.drawable.reward_tick);
					if(getDailyCounter()==6)
						ivDay6.setImageResource(R.drawable.reward_tick);
					if(getDailyCounter()>=7)
						ivDay7.setImageResource(R.drawable.reward_tick);
				}
				
			
				
				ib_claim_reward.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

						// Pays at most once per streak value: counter 3 with no stored day3 adds
						// 100 coins, shows "100 Coins" and stores 3, so another tap that day finds
						// the values equal and only shows the toast. Streaks of 7 or more keep
						// paying the day7 amount.
						if (getTmpCounterDailyReward() != getDailyCounter()) {
							int tempcoins = 0;
							int rewardval = 0;

							if (getDailyCounter() == 1) {
								tempcoins = prefs.getInt("day1", 50);
								addCoins(tempcoins);
								rewardval = tempcoins;
								showCoinsDialog(activity, rewardval + "");
							} else if (getDailyCounter() == 2) {
								tempcoins = prefs.getInt("day2", 75);
								addCoins(tempcoins);
								rewardval = tempcoins;
								showCoinsDialog(activity, rewardval + "");
							} else if (getDailyCounter() == 3) {
								tempcoins = prefs.getInt("day3", 100);
								addCoins(tempcoins);
								rewardval = tempcoins;
								showCoinsDialog(activity, rewardval + "");
							} else if (getDailyCounter() == 4) {
								tempcoins = prefs.getInt("day4", 150);
								addCoins(tempcoins);
								rewardval = tempcoins;
								showCoinsDialog(activity, rewardval + "");
							} else if (getDailyCounter() == 5) {
								tempcoins = prefs.getInt("day5", 200);
								addCoins(tempcoins);
								rewardval = tempcoins;
								showCoinsDialog(activity, rewardval + "");
							} else if (getDailyCounter() == 6) {
								tempcoins = prefs.getInt("day6", 300);
								addCoins(tempcoins);
								rewardval = tempcoins;
								showCoinsDialog(activity, rewardval + "");
							} else if (getDailyCounter() >= 7) {
								tempcoins = prefs.getInt("day7", 500);
								addCoins(tempcoins);
								rewardval = tempcoins;
								showCoinsDialog(activity, rewardval + "");
							}

							// Recording the streak value rather than a date reopens the claim the
							// next day, when the counter grows, or after a reset sets this key
							// back to 0.
							int counter = getDailyCounter();
							editor.putInt("tmpCounterDailyReward", counter);
							editor.commit();

						} else {
							Toast.makeText(activity.getApplicationContext(),
									"You Already Collect Your Daily Reward!", Toast.LENGTH_SHORT).show();
						}
						
						// Runs on both paths, so the board closes whether or not coins were paid.
						dialog.dismiss();
					}
				});
				
				ib_daily_cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				

				
				
				
				
				dialog.getWindow().setAttributes(lp);
				dialog.show();
	}
	
	
	
	/**
	 * Full-screen coins dialog; message gets " Coins" appended, so "100" shows "100 Coins", and
	 * ib_cancel, ib_ok and btn_cancel each only dismiss.
	 */
	public void showCoinsDialog(final Activity activity,String message)
	{
		// custom dialog
		
				final Dialog dialog = new Dialog(activity);
				 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.dialog_transparent)));
				
				// grab the window of the dialog, and change the width
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.width = (int) width;
				lp.height = (int) height;

				dialog.setCancelable(true);
				// inflate dialog xml layout view
				LayoutInflater mInflater = activity.getLayoutInflater();
				View content = mInflater.inflate(layout.ekeyboard_cust_cointext_dialog, null, false);
				
				content.findViewById(id.ib_cancel).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				
				ImageButton imgbtn_Ok,imgbtn_Cancel;
				
				imgbtn_Ok = (ImageButton) content.findViewById(id.ib_ok);
				imgbtn_Cancel = (ImageButton) content.findViewById(id.btn_cancel);
				EAppDailogTitleView EAppDailogTitleViewTitle = (EAppDailogTitleView) content.findViewById(id.tvCoinsTitle);
				EAppDailogTitleViewTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "reward.ttf"));
				
				EAppDailogTitleView EAppDailogTitleViewMessage = (EAppDailogTitleView) content.findViewById(id.tvCoinsMessage);
				EAppDailogTitleViewMessage.setTypeface(Typeface.createFromAsset(activity.getAssets(), "reward.ttf"));
				EAppDailogTitleViewMessage.setText(message+" Coins");
				
				dialog.setContentView(content);
				
				
				
				imgbtn_Ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				
				imgbtn_Cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				
				
				
				
				dialog.getWindow().setAttributes(lp);
				dialog.show();
	}
	
	
	
	/**
	 * Streak value of the last claimed daily reward. 0 means no reward has been claimed in the current streak, and
	 * getDailyCounter never returns 0 after its first call.
	 */
	public int getTmpCounterDailyReward()
	{
		int tempcountdr=0;
		
		// Set to the claimed streak value by the claim button and back to 0 by each streak reset
		// in getDailyCounter.
		tempcountdr=prefs.getInt("tmpCounterDailyReward", 0);
		return tempcountdr;
	}

}
