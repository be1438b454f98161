/*
 * Handles the callbacks of an asynchronous HTTP request whose body is one '@'-separated line of
 * settings, and turns that line into ad unit ids, show flags, package names and reward settings
 * kept for the launcher splash activity. The handler holds no state of its own beyond the activity
 * passed to its constructor, so that activity's prefsEditor, prefs, rewardManager and
 * splashAdManager must be ready before a response arrives. A failed request, or any exception
 * thrown while handling a successful one, skips the parse and calls showSplashAd followed by
 * showAppOpenAd. A parse that runs to the end commits the editor first, and only then reads values
 * back to set up ads.
 */
package app.settings;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.LauncherSplashActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.quarorex.PrefsHelper;

/**
 * Subclass of the loopj AsyncHttpResponseHandler, so the library calls exactly one of onSuccess or
 * onFailure for a request. Both paths end with the same two activity calls in the same order.
 */
public class ConfigResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Every write and every splash call in this handler goes through this activity's prefsEditor,
     * prefs, rewardManager and splashAdManager.
     */
    public final LauncherSplashActivity activity;

    /**
     * Only keeps the reference it is given. A handler built with a null activity would fail as
     * soon as either callback touched it.
     */
    public ConfigResponseHandler(LauncherSplashActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure of any kind, whatever the status code, headers, body or throwable, writes nothing
     * and reads nothing. Values stored by an earlier successful response stay as they were, and
     * the splash moves on at once.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // The static showSplashAd comes before the instance showAppOpenAd. This is the same order
        // used at the end of onSuccess and in its catch block, so all three exits continue the
        // splash the same way.
        LauncherSplashActivity.showSplashAd(activity);
        activity.showAppOpenAd();
    }

    /**
     * Parses the body into preferences and rewardManager, commits, reapplies the AdMob app id, starts
     * the enabled preloads, then continues the splash.
     */
    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {

        // One try covers the decode, the parse, the commit, the app id update and the preload
        // calls. An exception from any of these steps goes to the catch, which still continues the
        // splash.
        try {
            // The String constructor decodes with the platform default charset. A null body throws
            // NullPointerException here, before any field is written, and the catch then handles
            // it.
            String response = new String(bytes);
            // Field n of the response lands in fullString[n], so adding, removing or reordering a
            // field on the server shifts every later key. The limit of -1 keeps trailing empty
            // strings. If the response has fewer than 157 fields, the array is shorter than 157
            // and an index read throws into the catch below.
            String[] fullString = response.split("@", -1);

            // Pattern for most text fields: the trimmed field is stored when non-empty; otherwise
            // a fallback is written. Here the fallback is the literal "none" rather than a
            // resource. For example, a body starting " abc @..." stores "abc" under isSplash,
            // while one starting " @..." stores "none".
            if (!fullString[0].trim().equals(""))
            {
                activity.prefsEditor.putString("isSplash", fullString[0].trim());
            }
            else
            {
                activity.prefsEditor.putString("isSplash", "none");
            }
            // An empty field 1 stores the AdMob app id bundled in resources. After the commit,
            // this AAppId value is the one read back and handed to updateAdmobAppId, so the server
            // can override the bundled id.
            if (!fullString[1].trim().equals(""))
            {
                activity.prefsEditor.putString("AAppId", fullString[1].trim());
            }
            else
            {
                activity.prefsEditor.putString("AAppId", activity.getResources().getString(R.string.adMobAppID));
            }
            // Fields 2 to 5 follow the field 1 pattern, each falling back to its own bundled
            // string resource. The server can leave any of them empty and still get a usable id
            // stored.
            if (!fullString[2].trim().equals(""))
            {
                activity.prefsEditor.putString("ABanner", fullString[2].trim());
            }
            else
            {
                activity.prefsEditor.putString("ABanner", activity.getResources().getString(R.string.startBannerId));
            }
            if (!fullString[3].trim().equals(""))
            {
                activity.prefsEditor.putString("AFull", fullString[3].trim());
            }
            else
            {
                activity.prefsEditor.putString("AFull", activity.getResources().getString(R.string.startInterstitialId));
            }
            if (!fullString[4].trim().equals(""))
            {
                activity.prefsEditor.putString("ANative", fullString[4].trim());
            }
            else
            {
                activity.prefsEditor.putString("ANative", activity.getResources().getString(R.string.nativeId));
            }
            if (!fullString[5].trim().equals(""))
            {
                activity.prefsEditor.putString("AReward", fullString[5].trim());
            }
            else
            {
                activity.prefsEditor.putString("AReward", activity.getResources().getString(R.string.keyboardRewardedId));
            }
            // Boolean fields use Boolean.parseBoolean. It returns true only for "true" in any
            // letter case and false for any other text, such as "1" or "yes", so it never throws.
            // For field 6, an empty value also writes false explicitly, which resets any value
            // stored earlier.
            if (!fullString[6].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isABannerShow", Boolean.parseBoolean(fullString[6].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isABannerShow", false);
            }
            if (!fullString[7].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isAFullShow", Boolean.parseBoolean(fullString[7].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isAFullShow", false);
            }
            // Fields 6 to 9 form a block of four show flags that line up with the four AdMob ids
            // in fields 2 to 5. In each, an empty field means false, not "keep the old value".
            if (!fullString[8].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isANativeShow", Boolean.parseBoolean(fullString[8].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isANativeShow", false);
            }
            if (!fullString[9].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isARewardShow", Boolean.parseBoolean(fullString[9].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isARewardShow", false);
            }
            // Fields 10 to 13 repeat the fields 2 to 5 pattern with their own resource fallbacks.
            // Fields 14 to 17 then repeat the fields 6 to 9 show flags, each reset to false when
            // empty.
            if (!fullString[10].trim().equals(""))
            {
                activity.prefsEditor.putString("FBanner", fullString[10].trim());
            }
            else
            {
                activity.prefsEditor.putString("FBanner", activity.getResources().getString(R.string.fbBannerId));
            }
            if (!fullString[11].trim().equals(""))
            {
                activity.prefsEditor.putString("FFull", fullString[11].trim());
            }
            else
            {
                activity.prefsEditor.putString("FFull", activity.getResources().getString(R.string.fbInterstitialId));
            }
            if (!fullString[12].trim().equals(""))
            {
                activity.prefsEditor.putString("FNative", fullString[12].trim());
            }
            else
            {
                activity.prefsEditor.putString("FNative", activity.getResources().getString(R.string.fbNativeId));
            }
            if (!fullString[13].trim().equals(""))
            {
                activity.prefsEditor.putString("FReward", fullString[13].trim());
            }
            else
            {
                activity.prefsEditor.putString("FReward", activity.getResources().getString(R.string.fbRewardId));
            }
            if (!fullString[14].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isFBannerShow", Boolean.parseBoolean(fullString[14].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isFBannerShow", false);
            }
            if (!fullString[15].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isFFullShow", Boolean.parseBoolean(fullString[15].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isFFullShow", false);
            }
            if (!fullString[16].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isFNativeShow", Boolean.parseBoolean(fullString[16].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isFNativeShow", false);
            }
            if (!fullString[17].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isFRewardShow", Boolean.parseBoolean(fullString[17].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isFRewardShow", false);
            }
            // Package name fields 18 to 22 fall back to activity.getPackageName(). An empty field
            // therefore stores this app's own package rather than "none".
            if (!fullString[18].trim().equals(""))
            {
                activity.prefsEditor.putString("CurrPkg", fullString[18].trim());
            }
            else
            {
                activity.prefsEditor.putString("CurrPkg", activity.getPackageName());
            }
            if (!fullString[19].trim().equals(""))
            {
                activity.prefsEditor.putString("InPkg1", fullString[19].trim());
            }
            else
            {
                activity.prefsEditor.putString("InPkg1", activity.getPackageName());
            }
            if (!fullString[20].trim().equals(""))
            {
                activity.prefsEditor.putString("InPkg2", fullString[20].trim());
            }
            else
            {
                activity.prefsEditor.putString("InPkg2", activity.getPackageName());
            }
            if (!fullString[21].trim().equals(""))
            {
                activity.prefsEditor.putString("InPkg3", fullString[21].trim());
            }
            else
            {
                activity.prefsEditor.putString("InPkg3", activity.getPackageName());
            }
            if (!fullString[22].trim().equals(""))
            {
                activity.prefsEditor.putString("InPkg4", fullString[22].trim());
            }
            else
            {
                activity.prefsEditor.putString("InPkg4", activity.getPackageName());
            }
            // From field 23 on, many text fields fall back to "none". An empty field overwrites an
            // older stored value with "none" instead of leaving it in place.
            if (!fullString[23].trim().equals(""))
            {
                activity.prefsEditor.putString("ThemeReward", fullString[23].trim());
            }
            else
            {
                activity.prefsEditor.putString("ThemeReward", "none");
            }
            if (!fullString[24].trim().equals(""))
            {
                activity.prefsEditor.putString("ThemeNative", fullString[24].trim());
            }
            else
            {
                activity.prefsEditor.putString("ThemeNative", "none");
            }
            if (!fullString[25].trim().equals(""))
            {
                activity.prefsEditor.putString("StickerReward", fullString[25].trim());
            }
            else
            {
                activity.prefsEditor.putString("StickerReward", "none");
            }
            if (!fullString[26].trim().equals(""))
            {
                activity.prefsEditor.putString("StickerNative", fullString[26].trim());
            }
            else
            {
                activity.prefsEditor.putString("StickerNative", "none");
            }
            // Field 27 returns to a resource fallback, and field 28 is its boolean show flag,
            // reset to false when empty, like the earlier flag blocks.
            if (!fullString[27].trim().equals(""))
            {
                activity.prefsEditor.putString("FBNativeBanner", fullString[27].trim());
            }
            else
            {
                activity.prefsEditor.putString("FBNativeBanner", activity.getResources().getString(R.string.fbNativeBannerId));
            }
            if (!fullString[28].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isFBNativeBannerShow", Boolean.parseBoolean(fullString[28].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isFBNativeBannerShow", false);
            }
            // Fields 29 to 35 are plain text fields with the "none" fallback. Their order must
            // match the server's field order, as for every index.
            if (!fullString[29].trim().equals(""))
            {
                activity.prefsEditor.putString("GifReward", fullString[29].trim());
            }
            else
            {
                activity.prefsEditor.putString("GifReward", "none");
            }
            if (!fullString[30].trim().equals(""))
            {
                activity.prefsEditor.putString("GifNative", fullString[30].trim());
            }
            else
            {
                activity.prefsEditor.putString("GifNative", "none");
            }
            if (!fullString[31].trim().equals(""))
            {
                activity.prefsEditor.putString("ArtReward", fullString[31].trim());
            }
            else
            {
                activity.prefsEditor.putString("ArtReward", "none");
            }
            if (!fullString[32].trim().equals(""))
            {
                activity.prefsEditor.putString("ArtNative", fullString[32].trim());
            }
            else
            {
                activity.prefsEditor.putString("ArtNative", "none");
            }
            if (!fullString[33].trim().equals(""))
            {
                activity.prefsEditor.putString("BackNative", fullString[33].trim());
            }
            else
            {
                activity.prefsEditor.putString("BackNative", "none");
            }
            if (!fullString[34].trim().equals(""))
            {
                activity.prefsEditor.putString("KTestNative", fullString[34].trim());
            }
            else
            {
                activity.prefsEditor.putString("KTestNative", "none");
            }
            if (!fullString[35].trim().equals(""))
            {
                activity.prefsEditor.putString("KPreviewNative", fullString[35].trim());
            }
            else
            {
                activity.prefsEditor.putString("KPreviewNative", "none");
            }
            if (!fullString[36].trim().equals("")) {
                // The integer fields go to rewardManager, not to the preferences editor. An empty
                // field leaves the current value untouched. Non-numeric or out-of-range text
                // throws and stops the rest of the parse.
                activity.rewardManager.initializeCoins(Integer.parseInt(fullString[36].trim()));
            }
            if (!fullString[37].trim().equals("")) {
                // Integer.parseInt accepts an optional sign and digits only, after the trim. For
                // example, " 3 " gives 3, but "3.5" or "three" throws NumberFormatException. When
                // that happens the remaining fields are skipped and the editor's pending writes
                // from this response are not committed by this method.
                activity.rewardManager.setSpinLimitPerDay(Integer.parseInt(fullString[37].trim()));
            }
            if (!fullString[38].trim().equals("")) {
                // Field 38 feeds the same kind of int setter as field 37. An empty field makes no
                // call at all, so rewardManager keeps whatever value it had before.
                activity.rewardManager.setWatchVideoPerDay(Integer.parseInt(fullString[38].trim()));
            }
            if (!fullString[39].trim().equals("")) {
                // Field 39 takes the integer path as well. A number outside the int range, such as
                // 3000000000, also throws NumberFormatException and ends the parse here.
                activity.rewardManager.setRewardVideoCoins(Integer.parseInt(fullString[39].trim()));
            }

            if (!fullString[40].trim().equals("")) {
                // For this rewardManager boolean, an empty field makes no call, unlike the
                // prefsEditor booleans of fields 6 to 9, which reset to false. Any non-empty text
                // other than "true" passes false.
                activity.rewardManager.setCoinConcept(Boolean.parseBoolean(fullString[40].trim()));
            }
            if (!fullString[41].trim().equals("")) {
                // Text fields for rewardManager are trimmed, and they are passed on only when
                // non-empty.
                activity.rewardManager.setDailyRewards(fullString[41].trim());
            }
            if (!fullString[42].trim().equals("")) {
                // Fields 42 and 44 are booleans and field 43 is text. They follow the field 40 and
                // 41 rules respectively: no call when empty, trimmed text otherwise.
                activity.rewardManager.setRemoveAdsBtnShow(Boolean.parseBoolean(fullString[42].trim()));
            }
            if (!fullString[43].trim().equals("")) {
                activity.rewardManager.setRewardDays(fullString[43].trim());
            }
            if (!fullString[44].trim().equals("")) {
                activity.rewardManager.setGift(Boolean.parseBoolean(fullString[44].trim()));
            }

            // Fields 45 and 46 go back to prefsEditor with the "none" fallback.
            if (!fullString[45].trim().equals(""))
            {
                activity.prefsEditor.putString("isThemeSetStart", fullString[45].trim());
            }
            else
            {
                activity.prefsEditor.putString("isThemeSetStart", "none");
            }
            if (!fullString[46].trim().equals(""))
            {
                activity.prefsEditor.putString("isThemeSetStartNative", fullString[46].trim());
            }
            else
            {
                activity.prefsEditor.putString("isThemeSetStartNative", "none");
            }

            // This boolean has no else branch. An empty field 47 leaves whatever
            // isPaidThemeShowFull value was stored before, or leaves the key absent if none was.
            // The same keep-old rule holds for every later boolean written only inside an if.
            if (!fullString[47].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isPaidThemeShowFull", Boolean.parseBoolean(fullString[47].trim()));
            }


            // Fields 48 to 68 are a run of text fields that all fall back to "none". Each key is
            // written from exactly one index, 48 through 68 in order.
            if (!fullString[48].trim().equals("")) {
                activity.prefsEditor.putString("CategoryBanner", fullString[48].trim());
            } else {
                activity.prefsEditor.putString("CategoryBanner", "none");
            }
            if (!fullString[49].trim().equals("")) {
                activity.prefsEditor.putString("SearchNativeBanner", fullString[49].trim());
            } else {
                activity.prefsEditor.putString("SearchNativeBanner", "none");
            }
            if (!fullString[50].trim().equals("")) {
                activity.prefsEditor.putString("LangBanner", fullString[50].trim());
            } else {
                activity.prefsEditor.putString("LangBanner", "none");
            }
            if (!fullString[51].trim().equals("")) {
                activity.prefsEditor.putString("FontFull", fullString[51].trim());
            } else {
                activity.prefsEditor.putString("FontFull", "none");
            }
            if (!fullString[52].trim().equals("")) {
                activity.prefsEditor.putString("WallBanner", fullString[52].trim());
            } else {
                activity.prefsEditor.putString("WallBanner", "none");
            }
            if (!fullString[53].trim().equals("")) {
                activity.prefsEditor.putString("WallFull", fullString[53].trim());
            } else {
                activity.prefsEditor.putString("WallFull", "none");
            }
            if (!fullString[54].trim().equals("")) {
                // Preference keys are plain strings, so a key beginning with a digit, such as
                // "3dBanner", is stored like any other.
                activity.prefsEditor.putString("3dBanner", fullString[54].trim());
            } else {
                activity.prefsEditor.putString("3dBanner", "none");
            }
            if (!fullString[55].trim().equals("")) {
                activity.prefsEditor.putString("3dFull", fullString[55].trim());
            } else {
                activity.prefsEditor.putString("3dFull", "none");
            }
            if (!fullString[56].trim().equals("")) {
                activity.prefsEditor.putString("TranlatorBanner", fullString[56].trim());
            } else {
                activity.prefsEditor.putString("TranlatorBanner", "none");
            }
            if (!fullString[57].trim().equals("")) {
                activity.prefsEditor.putString("TranlatorFull", fullString[57].trim());
            } else {
                activity.prefsEditor.putString("TranlatorFull", "none");
            }
            if (!fullString[58].trim().equals("")) {
                activity.prefsEditor.putString("GifBanner", fullString[58].trim());
            } else {
                activity.prefsEditor.putString("GifBanner", "none");
            }
            if (!fullString[59].trim().equals("")) {
                activity.prefsEditor.putString("SettingBanner", fullString[59].trim());
            } else {
                activity.prefsEditor.putString("SettingBanner", "none");
            }
            if (!fullString[60].trim().equals("")) {
                activity.prefsEditor.putString("SettingFull", fullString[60].trim());
            } else {
                activity.prefsEditor.putString("SettingFull", "none");
            }

            if (!fullString[61].trim().equals("")) {
                activity.prefsEditor.putString("SoundBanner", fullString[61].trim());
            } else {
                activity.prefsEditor.putString("SoundBanner", "none");
            }
            if (!fullString[62].trim().equals("")) {
                activity.prefsEditor.putString("SoundFull", fullString[62].trim());
            } else {
                activity.prefsEditor.putString("SoundFull", "none");
            }
            if (!fullString[63].trim().equals("")) {
                activity.prefsEditor.putString("EffectBanner", fullString[63].trim());
            } else {
                activity.prefsEditor.putString("EffectBanner", "none");
            }
            if (!fullString[64].trim().equals("")) {
                activity.prefsEditor.putString("EffectFull", fullString[64].trim());
            } else {
                activity.prefsEditor.putString("EffectFull", "none");
            }
            if (!fullString[65].trim().equals("")) {
                activity.prefsEditor.putString("AnimationBanner", fullString[65].trim());
            } else {
                activity.prefsEditor.putString("AnimationBanner", "none");
            }
            if (!fullString[66].trim().equals("")) {
                activity.prefsEditor.putString("AnimationFull", fullString[66].trim());
            } else {
                activity.prefsEditor.putString("AnimationFull", "none");
            }
            if (!fullString[67].trim().equals("")) {
                activity.prefsEditor.putString("FallingBanner", fullString[67].trim());
            } else {
                activity.prefsEditor.putString("FallingBanner", "none");
            }
            if (!fullString[68].trim().equals("")) {
                activity.prefsEditor.putString("FallingFull", fullString[68].trim());
            } else {
                activity.prefsEditor.putString("FallingFull", "none");
            }





            // Indices continue at 69 straight after 68. The blank lines above skip no position in
            // the split array.
            if (!fullString[69].trim().equals("")) {
                activity.prefsEditor.putBoolean("isSettingClickFullAds", Boolean.parseBoolean(fullString[69].trim()));
            }

            // Fields 70 to 73 are text fields with the "none" fallback, interleaved with the
            // keep-old booleans at 69 and 74.
            if (!fullString[70].trim().equals(""))
            {
                activity.prefsEditor.putString("FancyThemeBackNative", fullString[70].trim());
            }
            else
            {
                activity.prefsEditor.putString("FancyThemeBackNative", "none");
            }

            if (!fullString[71].trim().equals(""))
            {
                activity.prefsEditor.putString("FancyThemeFull", fullString[71].trim());
            }
            else
            {
                activity.prefsEditor.putString("FancyThemeFull", "none");
            }

            if (!fullString[72].trim().equals(""))
            {
                activity.prefsEditor.putString("SimpleThemeBackNative", fullString[72].trim());
            }
            else
            {
                activity.prefsEditor.putString("SimpleThemeBackNative", "none");
            }

            if (!fullString[73].trim().equals(""))
            {
                activity.prefsEditor.putString("SimpleThemeFull", fullString[73].trim());
            }
            else
            {
                activity.prefsEditor.putString("SimpleThemeFull", "none");
            }



            if (!fullString[74].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("SetActFbItSelf", Boolean.parseBoolean(fullString[74].trim()));
            }


            // Fields 75 to 90 are all text fields with the "none" fallback. None of them can
            // throw, so only a missing index could stop the parse in this stretch.
            if (!fullString[75].trim().equals(""))
            {
                activity.prefsEditor.putString("SimpleBgFull", fullString[75].trim());
            }
            else
            {
                activity.prefsEditor.putString("SimpleBgFull", "none");
            }

            if (!fullString[76].trim().equals(""))
            {
                activity.prefsEditor.putString("AnimatedBgFull", fullString[76].trim());
            }
            else
            {
                activity.prefsEditor.putString("AnimatedBgFull", "none");
            }


            if (!fullString[77].trim().equals(""))
            {
                activity.prefsEditor.putString("FancyFontBanner", fullString[77].trim());
            }
            else
            {
                activity.prefsEditor.putString("FancyFontBanner", "none");
            }

            if (!fullString[78].trim().equals(""))
            {
                activity.prefsEditor.putString("FancyFontFull", fullString[78].trim());
            }
            else
            {
                activity.prefsEditor.putString("FancyFontFull", "none");
            }
            if (!fullString[79].trim().equals(""))
            {
                activity.prefsEditor.putString("isCopyDataFull", fullString[79].trim());
            }
            else
            {
                activity.prefsEditor.putString("isCopyDataFull", "none");
            }
            if (!fullString[80].trim().equals(""))
            {
                activity.prefsEditor.putString("isShowFullOnGift", fullString[80].trim());
            }
            else
            {
                activity.prefsEditor.putString("isShowFullOnGift", "none");
            }

            if (!fullString[81].trim().equals(""))
            {
                activity.prefsEditor.putString("BatteryBoostFull", fullString[81].trim());
            }
            else
            {
                activity.prefsEditor.putString("BatteryBoostFull", "none");
            }
            if (!fullString[82].trim().equals(""))
            {
                activity.prefsEditor.putString("RamBoostFull", fullString[82].trim());
            }
            else
            {
                activity.prefsEditor.putString("RamBoostFull", "none");
            }

            if (!fullString[83].trim().equals(""))
            {
                activity.prefsEditor.putString("CpuCoolFull", fullString[83].trim());
            }
            else
            {
                activity.prefsEditor.putString("CpuCoolFull", "none");
            }

            if (!fullString[84].trim().equals(""))
            {
                activity.prefsEditor.putString("SpecialNative", fullString[84].trim());
            }
            else
            {
                activity.prefsEditor.putString("SpecialNative", "none");
            }
            if (!fullString[85].trim().equals(""))
            {
                activity.prefsEditor.putString("TrendingNative", fullString[85].trim());
            }
            else
            {
                activity.prefsEditor.putString("TrendingNative", "none");
            }
            if (!fullString[86].trim().equals(""))
            {
                activity.prefsEditor.putString("NewNative", fullString[86].trim());
            }
            else
            {
                activity.prefsEditor.putString("NewNative", "none");
            }
            if (!fullString[87].trim().equals(""))
            {
                activity.prefsEditor.putString("AnimatedNatvie", fullString[87].trim());
            }
            else
            {
                activity.prefsEditor.putString("AnimatedNatvie", "none");
            }

            if (!fullString[88].trim().equals("")) {
                activity.prefsEditor.putString("StickerActNative", fullString[88].trim());
            } else {
                activity.prefsEditor.putString("StickerActNative", "none");
            }
            if (!fullString[89].trim().equals(""))
            {
                activity.prefsEditor.putString("GifActNative", fullString[89].trim());
            }
            else
            {
                activity.prefsEditor.putString("GifActNative", "none");
            }

            if (!fullString[90].trim().equals(""))
            {
                activity.prefsEditor.putString("FenmeNexActNative", fullString[90].trim());
            }
            else
            {
                activity.prefsEditor.putString("FenmeNexActNative", "none");
            }

            // Fields 91, 93 and 94 are keep-old booleans: an empty field writes nothing. They sit
            // between text fields 92, 95 and 96, which use the "none" fallback.
            if (!fullString[91].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isFailLoad", Boolean.parseBoolean(fullString[91].trim()));
            }

            if (!fullString[92].trim().equals("")) {
                activity.prefsEditor.putString("CatFragNative", fullString[92].trim());
            } else {
                activity.prefsEditor.putString("CatFragNative", "none");
            }

            if (!fullString[93].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isSharable", Boolean.parseBoolean(fullString[93].trim()));
            }

            if (!fullString[94].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isSettingBackFull", Boolean.parseBoolean(fullString[94].trim()));
            }

            if (!fullString[95].trim().equals("")) {
                activity.prefsEditor.putString("EmojiActNative", fullString[95].trim());
            } else {
                activity.prefsEditor.putString("EmojiActNative", "none");
            }

            if (!fullString[96].trim().equals("")) {
                activity.prefsEditor.putString("EmojiActFull", fullString[96].trim());
            } else {
                activity.prefsEditor.putString("EmojiActFull", "none");
            }


            // Fields 97 to 99 decide which interstitial preloads start after the commit. Each is
            // keep-old, so an empty field lets an earlier stored value, or the getBoolean default
            // below, decide.
            if (!fullString[97].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isFbPreLoad", Boolean.parseBoolean(fullString[97].trim()));
            }

            if (!fullString[98].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isAdmobPreLoad", Boolean.parseBoolean(fullString[98].trim()));
            }

            if (!fullString[99].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isAdxmobPreLoad", Boolean.parseBoolean(fullString[99].trim()));
            }
            // Fields 100 to 102 test trimmed length instead of equals(""), which gives the same
            // result. Empty fields fall back to bundled string resources.
            if(fullString[100].trim().length() > 0)
            {
                activity.prefsEditor.putString("AXBanner", fullString[100].trim());
            }
            else
            {
                activity.prefsEditor.putString("AXBanner", activity.getResources().getString(R.string.fullInterstitial));
            }

            if(fullString[101].trim().length() > 0)
            {
                activity.prefsEditor.putString("AXFull", fullString[101].trim());
            }
            else
            {
                activity.prefsEditor.putString("AXFull", activity.getResources().getString(R.string.intBack));
            }

            if(fullString[102].trim().length() > 0)
            {
                activity.prefsEditor.putString("AXNat", fullString[102].trim());
            }
            else
            {
                activity.prefsEditor.putString("AXNat", activity.getResources().getString(R.string.nativeId1));
            }

            // Fields 103 to 106 test length without trimming, so a field of only spaces takes the
            // first branch. There parseBoolean of the trimmed empty text gives false, the same
            // value the else branch writes. For example, "  " stores false on either path.
            if(fullString[103].length() > 0)
            {
                activity.prefsEditor.putBoolean("isAXBannerShow", Boolean.parseBoolean(fullString[103].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isAXBannerShow", false);
            }
            if(fullString[104].length() > 0)
            {
                activity.prefsEditor.putBoolean("isAXFullShow", Boolean.parseBoolean(fullString[104].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isAXFullShow", false);
            }
            if(fullString[105].length() > 0)
            {
                activity.prefsEditor.putBoolean("isAXNatShow", Boolean.parseBoolean(fullString[105].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isAXNatShow", false);
            }

            if(fullString[106].length() > 0)
            {
                activity.prefsEditor.putBoolean("isAOpenShow", Boolean.parseBoolean(fullString[106].trim()));
            }
            else
            {
                activity.prefsEditor.putBoolean("isAOpenShow", false);
            }

            // Field 107 follows the trimmed-length pattern of fields 100 to 102, with its own
            // resource fallback.
            if(fullString[107].trim().length() > 0)
            {
                activity.prefsEditor.putString("AOpen", fullString[107].trim());
            }
            else
            {
                activity.prefsEditor.putString("AOpen", activity.getResources().getString(R.string.appOpenStartId));
            }

            // Fields 108 to 114 mix "none"-fallback text fields with keep-old booleans. Field 114
            // instead falls back to this app's package name, like fields 18 to 22.
            if (!fullString[108].trim().equals(""))
            {
                activity.prefsEditor.putString("ThemeClickFull", fullString[108].trim());
            }
            else
            {
                activity.prefsEditor.putString("ThemeClickFull", "none");
            }

            if (!fullString[109].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isLoadOnResumeAppOpen", Boolean.parseBoolean(fullString[109].trim()));
            }

            if (!fullString[110].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("ShowBannerOnKeyboard", Boolean.parseBoolean(fullString[110].trim()));
            }

            if (!fullString[111].trim().equals(""))
            {
                activity.prefsEditor.putString("FunctionClickFull", fullString[111].trim());
            }
            else
            {
                activity.prefsEditor.putString("FunctionClickFull", "none");
            }

            if (!fullString[112].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isRemoveAdsOptionIsOn", Boolean.parseBoolean(fullString[112].trim()));
            }

            if (!fullString[113].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("ForceUpdate", Boolean.parseBoolean(fullString[113].trim()));
            }

            if (!fullString[114].trim().equals(""))
            {
                activity.prefsEditor.putString("UpdatePkg", fullString[114].trim());
            }
            else
            {
                activity.prefsEditor.putString("UpdatePkg", activity.getPackageName());
            }



            // Indices 115 to 129 are never read, yet they must still be present so that this
            // position stays field 130. An empty field stores 2. Non-numeric text throws
            // NumberFormatException and ends the parse, as for the rewardManager integers.
            if (!fullString[130].trim().equals(""))
            {
                activity.prefsEditor.putInt("ClickCount", Integer.parseInt(fullString[130].trim()));
            }
            else
            {
                activity.prefsEditor.putInt("ClickCount", 2);
            }

            // Fields 131 to 148 again alternate between keep-old booleans and "none"-fallback text
            // fields. Each native unit id sits just before its show flag, for example 141 before
            // 142 and 145 before 146.
            if (!fullString[131].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("ShowAdsOnDrawerClick", Boolean.parseBoolean(fullString[131].trim()));
            }

            if (!fullString[132].trim().equals(""))
            {
                activity.prefsEditor.putString("TabFull", fullString[132].trim());
            }
            else
            {
                activity.prefsEditor.putString("TabFull", "none");
            }

            if (!fullString[133].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("withHandler", Boolean.parseBoolean(fullString[133].trim()));
            }

            if (!fullString[134].trim().equals(""))
            {
                activity.prefsEditor.putString("ExtraThemeClickFull", fullString[134].trim());
            }
            else
            {
                activity.prefsEditor.putString("ExtraThemeClickFull", "none");
            }

            if (!fullString[135].trim().equals(""))
            {
                activity.prefsEditor.putString("ExtraFullAds", fullString[135].trim());
            }
            else
            {
                activity.prefsEditor.putString("ExtraFullAds", "none");
            }
            if (!fullString[136].trim().equals(""))
            {
                activity.prefsEditor.putString("ExtraCategoryFullads", fullString[136].trim());
            }
            else
            {
                activity.prefsEditor.putString("ExtraCategoryFullads", "none");
            }

            if (!fullString[137].trim().equals(""))
            {
                activity.prefsEditor.putString("PermissionFull", fullString[137].trim());
            }
            else
            {
                activity.prefsEditor.putString("PermissionFull", "none");
            }
            if (!fullString[138].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("ClickDialogShowFull", Boolean.parseBoolean(fullString[138].trim()));
            }
            if (!fullString[139].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("ShowAdsinIntro", Boolean.parseBoolean(fullString[139].trim()));
            }
            if (!fullString[140].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isShowCopy", Boolean.parseBoolean(fullString[140].trim()));
            }

            if (!fullString[141].trim().equals(""))
            {
                activity.prefsEditor.putString("AdSmallNative", fullString[141].trim());
            }
            else
            {
                activity.prefsEditor.putString("AdSmallNative", "none");
            }
            if (!fullString[142].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isShowAdSmallNative", Boolean.parseBoolean(fullString[142].trim()));
            }
            if (!fullString[143].trim().equals(""))
            {
                activity.prefsEditor.putString("AdMediumNative", fullString[143].trim());
            }
            else
            {
                activity.prefsEditor.putString("AdMediumNative", "none");
            }
            if (!fullString[144].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isShowAdMediumNative", Boolean.parseBoolean(fullString[144].trim()));
            }





            if (!fullString[145].trim().equals(""))
            {
                activity.prefsEditor.putString("AdxSmallNative", fullString[145].trim());
            }
            else
            {
                activity.prefsEditor.putString("AdxSmallNative", "none");
            }
            if (!fullString[146].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isShowAdxSmallNative", Boolean.parseBoolean(fullString[146].trim()));
            }
            if (!fullString[147].trim().equals(""))
            {
                activity.prefsEditor.putString("AdxMediumNative", fullString[147].trim());
            }
            else
            {
                activity.prefsEditor.putString("AdxMediumNative", "none");
            }
            if (!fullString[148].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isShowAdxMediumNative", Boolean.parseBoolean(fullString[148].trim()));
            }



            // Indices 149 to 153 are skipped in the same way as 115 to 129. They must exist only
            // to keep positions 154 to 156 in place.
            if (!fullString[154].trim().equals(""))
            {

                // This flag goes through PrefsHelper under a key taken from string
                // resources, not through prefsEditor like the other fields.
                PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.suggestion_first_key_word), Boolean.parseBoolean(fullString[154].trim()));
            }

            // Field 155 is another keep-old boolean stored through prefsEditor like the rest.
            if (!fullString[155].trim().equals(""))
            {
                activity.prefsEditor.putBoolean("isShowAppOpenInSplash", Boolean.parseBoolean(fullString[155].trim()));
            }






          // This is the highest position read, so the response needs at least 157 fields.
          if (!fullString[156].trim().equals(""))
                activity.prefsEditor.putBoolean("showViewPager",Boolean.parseBoolean(fullString[156].trim()));
            // The commit runs only after every field has been parsed without an exception. A
            // response that fails partway through is never committed here, though any
            // rewardManager or PrefsHelper calls already made have taken effect.
            activity.prefsEditor.commit();
            activity.prefsEditor.apply();

            // Reads AAppId back through activity.prefs after the commit. After a full parse it is
            // either field 1 or the bundled id, and the default given here applies only when the
            // key is absent.
            LauncherSplashActivity.updateAdmobAppId(activity,activity.prefs.getString("AAppId",activity.getResources().getString(R.string.adMobAppID)));

            // The getBoolean defaults differ: Facebook defaults to false, AdMob and Adx to true.
            // For example, on a first run with fields 97 to 99 all empty, only the AdMob and Adx
            // interstitial loads start.
            if (activity.prefs.getBoolean("isFbPreLoad",false))
            {
                // Each preload gets the application context rather than the activity.
                activity.splashAdManager.loadFacebookInterstitial(activity.getApplicationContext());
            }

            // Reads the stored AdMob preload flag, which is true when the key was never stored.
            if (activity.prefs.getBoolean("isAdmobPreLoad",true))
            {
                activity.splashAdManager.loadAdmobInterstitial(activity.getApplicationContext());
            }
            // The Adx preload is decided independently of the other two. Any combination of the
            // three loads can start, including all or none.
            if (activity.prefs.getBoolean("isAdxmobPreLoad",true))
            {
                activity.splashAdManager.loadAdxInterstitial(activity.getApplicationContext());
            }

            // The splash continues right after the preload calls return, in the same order as the
            // failure path: showSplashAd, then showAppOpenAd.
            LauncherSplashActivity.showSplashAd(activity);
            activity.showAppOpenAd();

        } catch (Exception e) {
            // Reached on any exception in the try, for example ArrayIndexOutOfBoundsException from
            // a response with too few fields, or NumberFormatException from an integer field.
            // Queued edits are not committed by this method, and the splash continues as in
            // onFailure.
            LauncherSplashActivity.showSplashAd(activity);
            activity.showAppOpenAd();
        }
    }
}
