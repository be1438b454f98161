/*
 * Holds character tables for the built-in fancy fonts and a cache that maps each font's display
 * name to a map from a letter or digit code to its replacement string. initFonts loads that cache
 * from the "hm_fancy" preference and, only when it is empty, fills fontSets with the ten tables,
 * builds one map per table through buildCharMap and saves the result back as JSON. getFontMap
 * returns one font's map, reloading the cache from the preference first if it is empty.
 */
package app.emoji.fonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.quarorex.PrefsHelper;
import app.util2.AppUtils;

@SuppressLint("UseSparseArrays")
public class FontTables {
    /**
     * Tables are read by position: entries 0–25 replace 'a'–'z', 26–51 replace 'A'–'Z', and for
     * this table and the next only, 52–61 replace '0'–'9', so these two hold 62 entries and the
     * rest 52; reordering or shortening an array shifts every later character.
     */
    public static String[] circledChars = {"\u24d0", "\u24d1", "\u24d2", "\u24d3", "\u24d4", "\u24d5", "\u24d6", "\u24d7", "\u24d8", "\u24d9", "\u24da", "\u24db", "\u24dc", "\u24dd", "\u24de", "\u24df", "\u24e0", "\u24e1", "\u24e2", "\u24e3", "\u24e4", "\u24e5", "\u24e6", "\u24e7", "\u24e8", "\u24e9", "\u24b6", "\u24b7", "\u24b8", "\u24b9", "\u24ba", "\u24bb", "\u24bc", "\u24bd", "\u24be", "\u24bf", "\u24c0", "\u24c1", "\u24c2", "\u24c3", "\u24c4", "\u24c5", "\u24c6", "\u24c7", "\u24c8", "\u24c9", "\u24ca", "\u24cb", "\u24cc", "\u24cd", "\u24ce", "\u24cf", "\u24ea", "\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467", "\u2468"};
    /**
     * Its upper-case half repeats the lower-case escapes, as in every table here except
     * circledChars, boldChars and greekChars, so those fonts drop letter case.
     */
    public static String[] fullwidthChars = {"\uff41", "\uff42", "\uff43", "\uff44", "\uff45", "\uff46", "\uff47", "\uff48", "\uff49", "\uff4a", "\uff4b", "\uff4c", "\uff4d", "\uff4e", "\uff4f", "\uff50", "\uff51", "\uff52", "\uff53", "\uff54", "\uff55", "\uff56", "\uff57", "\uff58", "\uff59", "\uff5a", "\uff41", "\uff42", "\uff43", "\uff44", "\uff45", "\uff46", "\uff47", "\uff48", "\uff49", "\uff4a", "\uff4b", "\uff4c", "\uff4d", "\uff4e", "\uff4f", "\uff50", "\uff51", "\uff52", "\uff53", "\uff54", "\uff55", "\uff56", "\uff57", "\uff58", "\uff59", "\uff5a", "\uff10", "\uff11", "\uff12", "\uff13", "\uff14", "\uff15", "\uff16", "\uff17", "\uff18", "\uff19"};
    /**
     * The trailing comma adds no element; the array still has 52 entries.
     */
    public static String[] boldChars = {"\u03b1", "\u0432", "\u00a2", "\u2202", "\u0454", "\u04fb", "g", "\u043d", "\u03b9", "\u05e0", "\u043a", "\u2113", "\u043c", "\u0438", "\u03c3", "\u03c1", "q", "\u044f", "\u0455", "\u0442", "\u03c5", "\u03bd", "\u03c9", "\u03c7", "\u0443", "z", "\u03b1", "\u0412", "\u00a2", "\u2202", "\u0404", "\u04fa", "G", "\u041d", "\u0399", "\u029d", "\u041a", "\u2113", "\u041c", "\u0418", "\u03c3", "\u03c1", "q", "\u042f", "\u0405", "\u0422", "\u03c5", "\u03bd", "\u03c9", "\u03a7", "\u0423", "Z",};
    /**
     * Several entries are surrogate pairs, two Java chars for one symbol; since map values are
     * Strings, a replacement can be longer than the character it replaces.
     */
    public static String[] emojiChars = {"\uD83C\uDD70", "\uD83C\uDD71", "\uD83C\uDF49", "\uD83D\uDC4C", "\uD83D\uDCE7", "\uD83C\uDF8F", "❡", "♓", "\uD83D\uDCCD", "\uD83C\uDFB7", "\uD83C\uDF8B", "\uD83D\uDC62", "♏", "♌", "⭕", "\uD83C\uDD7F", "\uD83C\uDF73", "®", "⚡", "\uD83C\uDF34", "⛎", "♈", "\uD83D\uDC50", "❌", "\uD83C\uDF31", "\uD83C\uDF43", "\uD83C\uDD70", "\uD83C\uDD71", "\uD83C\uDF49", "\uD83D\uDC4C", "\uD83D\uDCE7", "\uD83C\uDF8F", "❡", "♓", "\uD83D\uDCCD", "\uD83C\uDFB7", "\uD83C\uDF8B", "\uD83D\uDC62", "♏", "♌", "⭕", "\uD83C\uDD7F", "\uD83C\uDF73", "®", "⚡", "\uD83C\uDF34", "⛎", "♈", "\uD83D\uDC50", "❌", "\uD83C\uDF31", "\uD83C\uDF43"};
    public static String[] greekChars = {"\u0394", "\u03b2", "\u03c2", "\u2202", "\u03a3", "\u0492", "\u0262", "\u043d", "\u03ca", "\u0458", "\u03ba", "\u0142", "\u046b", "\u03b7", "\u03a9", "\u048f", "\u03c6", "\u0393", "\u03b4", "\u03c4", "\u03cb", "\u2207", "\u0428", "\u03c7", "\u03a8", "Z", "\u0394", "\u03b2", "\u03c2", "\u2202", "\u03a3", "\u0492", "\u0262", "\u0397", "\u03aa", "\u0408", "\u039a", "\u0141", "\u046b", "\u0438", "\u03a9", "\u048f", "\u03c6", "\u0393", "\u0218", "\u03a4", "\u03c5", "\u2207", "\u0428", "\u04fe", "\u03a8", "\u046f"};
    public static String[] mixedChars = {"\u03b1", "\u0432", "c", "d", "e", "\u0493", "g", "\u043d", "\u03b9", "j", "\u0138", "l", "\u043c", "n", "o", "p", "q", "r", "\u0455", "\u0442", "\u03c5", "v", "\u03c9", "\u0445", "y", "z", "\u03b1", "\u0432", "c", "d", "e", "\u0493", "g", "\u043d", "\u03b9", "j", "\u0138", "l", "\u043c", "n", "o", "p", "q", "r", "\u0455", "\u0442", "\u03c5", "v", "\u03c9", "\u0445", "y", "z"};
    public static String[] strikeChars = {"\u0105", "\u10ea", "\u0188", "\u0256", "\u025b", "\u0284", "\u0260", "\u0267", "\u0131", "\u029d", "\u0199", "\u0196", "\u0271", "\u014b", "\u01a1", "\u2118", "\u0566", "\u0f5e", "\u0282", "\u026c", "\u0173", "\u06f7", "\u1ff3", "\u04b3", "\u10e7", "\u0291", "\u0105", "\u10ea", "\u0188", "\u0256", "\u025b", "\u0284", "\u0260", "\u0267", "\u0131", "\u029d", "\u0199", "\u0196", "\u0271", "\u014b", "\u01a1", "\u2118", "\u0566", "\u0f5e", "\u0282", "\u026c", "\u0173", "\u06f7", "\u1ff3", "\u04b3", "\u10e7", "\u0291"};
    public static String[] parenthesizedChars = {"\u249c", "\u249d", "\u249e", "\u249f", "\u24a0", "\u24a1", "\u24a2", "\u24a3", "\u24a4", "\u24a5", "\u24a6", "\u24a7", "\u24a8", "\u24a9", "\u24aa", "\u24ab", "\u24ac", "\u24ad", "\u24ae", "\u24af", "\u24b0", "\u24b1", "\u24b2", "\u24b3", "\u24b4", "\u24b5", "\u249c", "\u249d", "\u249e", "\u249f", "\u24a0", "\u24a1", "\u24a2", "\u24a3", "\u24a4", "\u24a5", "\u24a6", "\u24a7", "\u24a8", "\u24a9", "\u24aa", "\u24ab", "\u24ac", "\u24ad", "\u24ae", "\u24af", "\u24b0", "\u24b1", "\u24b2", "\u24b3", "\u24b4", "\u24b5"};
    public static String[] upsideDownChars = {"\u0250", "q", "\u0254", "p", "\u0259", "\u025f", "\u0411", "\u0265", "\u0131", "\u027e", "\u029e", "l", "\u026f", "u", "o", "d", "b", "\u0279", "s", "\u0287", "n", "\u028c", "\u028d", "x", "\u028e", "z", "\u0250", "q", "\u0254", "p", "\u0259", "\u025f", "\u0411", "\u0265", "\u0131", "\u027e", "\u029e", "l", "\u026f", "u", "o", "d", "b", "\u0279", "s", "\u0287", "n", "\u028c", "\u028d", "x", "\u028e", "z"};
    public static String[] runicChars = {"\u0466", "\u266d", "\u00a2", "\u2202", "\u212e", "\u0192", "\u210a", "\u210c", "\u0457", "\u029d", "\u043a", "\u2113", "\u043c", "\u03b7", "\u25ce", "\u2118", "\u24e0", "\u0491", "\ufe69", "\u2020", "\u028a", "\u1e7d", "\u1e98", "\u04fd", "\u00a5", "\u1e95", "\u0466", "\u266d", "\u00a2", "\u2202", "\u212e", "\u0192", "\u210a", "\u210c", "\u0457", "\u029d", "\u043a", "\u2113", "\u043c", "\u03b7", "\u25ce", "\u2118", "\u24e0", "\u0491", "\ufe69", "\u2020", "\u028a", "\u1e7d", "\u1e98", "\u04fd", "\u00a5", "\u1e95"};
    /**
     * Filled by initFonts only when the saved cache is empty; buildCharMap's f argument indexes
     * this list, so the add order fixes which table each index means.
     */
    public static ArrayList<String[]> fontSets = new ArrayList<>();
    /**
     * Display names of the built-in fonts, in table order; each is written in its own font.
     */
    public static final String[] fontNames = {
            "\u24d2\u24d8\u24e1\u24d2\u24db\u24d4\u24e2 \u24d5\u24de\u24dd\u24e3",
            "\uFF55-\uFF4C\uFF49\uFF47\uFF48\uFF54 \uFF46\uFF4F\uFF4E\uFF54",
            "\u2113\u03C3\u03BD\u0454\u2113\u0443 \u0192\u03C3\u03B7\u0442",
            "\uD83D\uDCE7\u264F\u2B55\uD83C\uDFB7\uD83D\uDCCD \uD83C\uDF8F\u2B55\u264C\uD83C\uDF34",
            "\u0492R\u0394IGHT H\u03A9US\u03A3 \u0492\u03A9\u03A0T",
            "co\u043Cpac\u0442 \u0493on\u0442",
            "\u0282\u0449\u03B3\u03B3\u03B3\u0131\u03B9\u03B9 \u0284\u01A1\u014B\u026C",
            "\u249D\u24AD\u249C\u24AE\u24AE \u24A1\u24AA\u24A9\u24AF",
            "nds\u0131p\u0259 po\u028Du \u025Fou\u0287",
            "\u1E98\u212E\u0457\u0491\u2202 \u0192\u25CE\u03B7\u2020"};
    /**
     * Display name to a map from character code to replacement string; a LinkedHashMap keeps
     * insertion order, so the built-in fonts iterate in table order, and initFonts and getFontMap
     * replace this object with the one loaded from preferences.
     */
    public static LinkedHashMap<String, HashMap<Integer, String>> cachedFonts = new LinkedHashMap<String, HashMap<Integer, String>>();

    public static void initFonts(Context context) {
        cachedFonts = AppUtils.loadNestedMap(context, "hm_fancy");
        // A non-empty saved map is used as it is, so the tables are rebuilt only when nothing was
        // stored under "hm_fancy".
        if (cachedFonts.size() == 0) {
            // Clearing first keeps indexes 0–9 pointing at the ten tables even if this branch runs
            // more than once.
            fontSets.clear();
            fontSets.add(circledChars);
            fontSets.add(fullwidthChars);
            fontSets.add(boldChars);
            fontSets.add(emojiChars);
            fontSets.add(greekChars);
            fontSets.add(mixedChars);
            fontSets.add(strikeChars);
            fontSets.add(parenthesizedChars);
            fontSets.add(upsideDownChars);
            fontSets.add(runicChars);

            // Each key is a display name and each buildCharMap index matches the add order above;
            // changing one without the other pairs a name with the wrong table.
            cachedFonts.put("\u24d2\u24d8\u24e1\u24d2\u24db\u24d4\u24e2 \u24d5\u24de\u24dd\u24e3", buildCharMap(0));           //CIRCLED_CHARS
            cachedFonts.put("\uFF55-\uFF4C\uFF49\uFF47\uFF48\uFF54 \uFF46\uFF4F\uFF4E\uFF54", buildCharMap(1));         //FULLWIDTH_CHARS
            cachedFonts.put("\u2113\u03C3\u03BD\u0454\u2113\u0443 \u0192\u03C3\u03B7\u0442", buildCharMap(2));          //BOLD_CHARS
            cachedFonts.put("\uD83D\uDCE7\u264F\u2B55\uD83C\uDFB7\uD83D\uDCCD \uD83C\uDF8F\u2B55\u264C\uD83C\uDF34", buildCharMap(3));   //EMOJI_CHARS
            cachedFonts.put("\u0492R\u0394IGHT H\u03A9US\u03A3 \u0492\u03A9\u03A0T", buildCharMap(4));           //GREEK_CHARS
            cachedFonts.put("co\u043Cpac\u0442 \u0493on\u0442", buildCharMap(5));                  //MIXED_CHARS
            cachedFonts.put("\u0282\u0449\u03B3\u03B3\u03B3\u0131\u03B9\u03B9 \u0284\u01A1\u014B\u026C", buildCharMap(6));            //STRIKE_CHARS
            cachedFonts.put("\u249D\u24AD\u249C\u24AE\u24AE \u24A1\u24AA\u24A9\u24AF", buildCharMap(7));  //PARENTHESIZED_CHARS
            cachedFonts.put("nds\u0131p\u0259 po\u028Du \u025Fou\u0287", buildCharMap(8));      //UPSIDE_DOWN_CHARS
            cachedFonts.put("\u1E98\u212E\u0457\u0491\u2202 \u0192\u25CE\u03B7\u2020", buildCharMap(9));          //RUNIC_CHARS

            // Gson writes the Integer keys as JSON names such as "97"; the string is stored under
            // the same "hm_fancy" key that initFonts and getFontMap load from.
            String html_data = new Gson().toJson(cachedFonts);
            PrefsHelper.putString2(context, "hm_fancy", html_data);
        }
    }

    /**
     * Walks table f in order, mapping each character code to the next entry. For f = 0, 'a' (97)
     * gets circledChars[0], 'z' (122) gets [25], 'A' (65) gets [26], 'Z' gets [51], '0' (48) gets
     * [52] and '9' (57) gets [61]; for f from 2 to 9 no digits are added, so a digit lookup
     * returns null.
     */
    public static HashMap<Integer, String> buildCharMap(int f) {
        HashMap<Integer, String> hm = new HashMap<Integer, String>();
        int count = 0;
        try {
            if (fontSets != null) {
                // If fontSets has no entry f, as before initFonts fills it, get throws, the catch
                // logs it and an empty map is returned; an array shorter than the loops expect
                // leaves a partial map.
                String[] curArray = fontSets.get(f);
                for (int i = 'a'; i <= 'z'; i++) {
                    hm.put(i, curArray[count++]);
                }
                for (int i = 'A'; i <= 'Z'; i++) {
                    hm.put(i, curArray[count++]);
                }
                if (f == 0 || f == 1) {
                    for (int i = '0'; i <= '9'; i++) {
                        hm.put(i, curArray[count++]);
                    }
                }
            }
        } catch (Exception e) {
            Log.v("Exception :", e.getMessage());
        }

        return hm;
    }

    /**
     * Returns null when no font of that name is cached; an empty cache is first reloaded from
     * "hm_fancy".
     */
    public static HashMap<Integer, String> getFontMap(Context context, String font_name) {
        if (cachedFonts.size() == 0) {
            cachedFonts = AppUtils.loadNestedMap(context, "hm_fancy");
        }
        return cachedFonts.get(font_name);
    }
}
