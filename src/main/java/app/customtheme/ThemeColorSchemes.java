/*
 * Loads colour presets for the custom theme editor from the asset custom_theme_color_schemes.json
 * and caches them in static lists. Each of the four loaders reads the whole asset and parses the
 * top-level "white" and "black" font colours. It then reads either the "backgrounds" array or the
 * "keys" array. The loader puts a placeholder entry holding 0x0457 and zeros first, then one item
 * per array element. After a successful read, later calls return the cached list without touching
 * the asset, while a failed read caches nothing, so the next call tries again. getThemeVariants
 * builds a fixed table of eighteen ItemState entries the same lazy way.
 */
package app.customtheme;

import android.content.Context;
import android.graphics.Color;

import app.colors.BackgroundColorScheme;
import app.items.PairedSixFieldItem;
import app.items.SingleValueItem;
import app.items.SixFieldItem;
import app.picker.ItemState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeColorSchemes {
    
    public static List<BackgroundColorScheme> backgroundSchemes;
    public static List<SingleValueItem> keyColorSchemes;
    /**
     * Despite the names, loadKeyColorSchemes fills baseKeyColors and loadBaseKeyColors fills
     * keyColorSchemes.
     */
    public static List<SixFieldItem> baseKeyColors;
    public static List<PairedSixFieldItem> keyColorSchemesAlt;
    public static List<ItemState> themeVariants;
    
    /**
     * Returns null if the asset cannot be opened or fully read. A JSONException partway through
     * the array stops parsing, but the entries added so far stay cached and are returned.
     */
    public static List<BackgroundColorScheme> loadBackgroundSchemes(Context context) {
        if (backgroundSchemes != null)
            return backgroundSchemes;
        
        String json = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("custom_theme_color_schemes.json");
            // available() is taken as the whole asset size; if read returns fewer bytes, the
            // method returns null before caching anything.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            if (inputStream.read(buffer) != size)
                return null;
            
            // The bytes are decoded with the platform default charset.
            json = new String(buffer);
            
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // json stays null only when an IOException occurred, and nothing has been cached yet.
        if (json == null)
            return null;
        
        // 19 is only the initial capacity; the list grows to fit however many backgrounds the
        // asset holds.
        backgroundSchemes = new ArrayList<>(19);
        // Placeholder at position 0, so the parsed schemes start at position 1.
        backgroundSchemes.add(new BackgroundColorScheme("", 0x0457, 0, 0, 0, 0, 0));
        
        try {
            JSONObject colorObj = new JSONObject(json);
            int white = Color.parseColor(colorObj.getString("white"));
            int black = Color.parseColor(colorObj.getString("black"));
            JSONArray backgroundsObj = colorObj.getJSONArray("backgrounds");
            for (int i = 0; i < backgroundsObj.length(); i++) {
                JSONObject obj = backgroundsObj.getJSONObject(i);
                // light and lightFont are optional in backgrounds and fall back to the dark
                // values. An entry that gives only dark "#202020" therefore gets the same colour
                // for light.
                String light = obj.optString("light", obj.getString("dark"));
                String lightFont = obj.optString("lightFont", obj.getString("darkFont"));
                
                // A font field equal to exactly "white" maps to the parsed white colour; any other
                // value maps to black.
                backgroundSchemes.add(new BackgroundColorScheme(
                        obj.getString("name"),
                        Color.parseColor(obj.getString("base")),
                        Color.parseColor(light),
                        Color.parseColor(obj.getString("dark")),
                        "white".equals(obj.getString("baseFont")) ? white : black,
                        "white".equals(lightFont) ? white : black,
                        "white".equals(obj.getString("darkFont")) ? white : black
                ));
            }
        } catch (JSONException e) {
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
            // which this handler does not catch.
            e.printStackTrace();
        }
        
        return backgroundSchemes;
    }
    
    /**
     * Reads only the "base" colour of each "keys" entry and stores each one as a single-value
     * item.
     */
    public static List<SingleValueItem> loadBaseKeyColors(Context context) {
        if (keyColorSchemes != null)
            return keyColorSchemes;
        
        String json = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("custom_theme_color_schemes.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            if (inputStream.read(buffer) != size)
                return null;
            
            json = new String(buffer);
            
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        if (json == null)
            return null;
        
        keyColorSchemes = new ArrayList<>(19);
        keyColorSchemes.add(new SingleValueItem(0x0457));
        
        try {
            JSONObject colorObj = new JSONObject(json);
            // A missing "white" or "black" entry throws JSONException here, before any key is
            // added, leaving only the placeholder cached.
            Color.parseColor(colorObj.getString("white"));
            Color.parseColor(colorObj.getString("black"));
            JSONArray backgroundsObj = colorObj.getJSONArray("keys");
            for (int i = 0; i < backgroundsObj.length(); i++) {
                JSONObject obj = backgroundsObj.getJSONObject(i);
    
                keyColorSchemes.add(new SingleValueItem(
                        Color.parseColor(obj.getString("base"))
                     ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return keyColorSchemes;
    }
    
    /**
     * Builds full six-colour key entries from "keys". Unlike backgrounds, light and lightFont are
     * required, so an entry without them ends parsing at that point.
     */
    public static List<SixFieldItem> loadKeyColorSchemes(Context context) {
        if (baseKeyColors != null)
            return baseKeyColors;
        
        String json = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("custom_theme_color_schemes.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            if (inputStream.read(buffer) != size)
                return null;
            
            json = new String(buffer);
            
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        if (json == null)
            return null;
        
        baseKeyColors = new ArrayList<>(19);
        // Placeholder first, as in the other loaders, so positions in this list line up with the
        // other key-based list from loadBaseKeyColors.
        baseKeyColors.add(new SixFieldItem(0x0457, 0, 0, 0, 0, 0));
    
        try {
            JSONObject colorObj = new JSONObject(json);
            int white = Color.parseColor(colorObj.getString("white"));
            int black = Color.parseColor(colorObj.getString("black"));
            JSONArray backgroundsObj = colorObj.getJSONArray("keys");
            for (int i = 0; i < backgroundsObj.length(); i++) {
                JSONObject obj = backgroundsObj.getJSONObject(i);
            
                baseKeyColors.add(new SixFieldItem(
                        Color.parseColor(obj.getString("base")),
                        Color.parseColor(obj.getString("light")),
                        Color.parseColor(obj.getString("dark")),
                        "white".equals(obj.getString("baseFont")) ? white : black,
                        "white".equals(obj.getString("lightFont")) ? white : black,
                        "white".equals(obj.getString("darkFont")) ? white : black
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return baseKeyColors;
    }
    
    /**
     * Same parsing as loadKeyColorSchemes but into PairedSixFieldItem with its own cache, so its
     * first call reads and parses the asset again.
     */
    public static List<PairedSixFieldItem> loadKeyColorSchemesAlt(Context context) {
        if (keyColorSchemesAlt != null)
            return keyColorSchemesAlt;
        
        String json = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("custom_theme_color_schemes.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            if (inputStream.read(buffer) != size)
                return null;
            
            json = new String(buffer);
            
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        if (json == null)
            return null;
        
        keyColorSchemesAlt = new ArrayList<>(19);
        keyColorSchemesAlt.add(new PairedSixFieldItem(0x0457, 0, 0, 0, 0, 0));
        
        try {
            JSONObject colorObj = new JSONObject(json);
            int white = Color.parseColor(colorObj.getString("white"));
            int black = Color.parseColor(colorObj.getString("black"));
            JSONArray backgroundsObj = colorObj.getJSONArray("keys");
            for (int i = 0; i < backgroundsObj.length(); i++) {
                JSONObject obj = backgroundsObj.getJSONObject(i);
                
                keyColorSchemesAlt.add(new PairedSixFieldItem(
                        Color.parseColor(obj.getString("base")),
                        Color.parseColor(obj.getString("light")),
                        Color.parseColor(obj.getString("dark")),
                        "white".equals(obj.getString("baseFont")) ? white : black,
                        "white".equals(obj.getString("lightFont")) ? white : black,
                        "white".equals(obj.getString("darkFont")) ? white : black
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return keyColorSchemesAlt;
    }
    
    /**
     * Built once and then reused. The table has three groups of six. The first group has the
     * second flag false and the last flag true, alternating the first flag over values 0, 1 and 2.
     * The second group has both first flags true, with the last flag false then true for each
     * value. The third group repeats that pattern with the first flag false.
     */
    public static List<ItemState> getThemeVariants() {
        if (themeVariants != null)
            return themeVariants;
        
        themeVariants = new ArrayList<>();
        
        themeVariants.add(new ItemState(true, false, 0, true));
        themeVariants.add(new ItemState(false, false, 0, true));
        themeVariants.add(new ItemState(true, false, 1, true));
        themeVariants.add(new ItemState(false, false, 1, true));
        themeVariants.add(new ItemState(true, false, 2, true));
        themeVariants.add(new ItemState(false, false, 2, true));
    
        themeVariants.add(new ItemState(true, true, 0, false));
        themeVariants.add(new ItemState(true, true, 0, true));
        themeVariants.add(new ItemState(true, true, 1, false));
        themeVariants.add(new ItemState(true, true, 1, true));
        themeVariants.add(new ItemState(true, true, 2, false));
        themeVariants.add(new ItemState(true, true, 2, true));
        
        themeVariants.add(new ItemState(false, true, 0, false));
        themeVariants.add(new ItemState(false, true, 0, true));
        themeVariants.add(new ItemState(false, true, 1, false));
        themeVariants.add(new ItemState(false, true, 1, true));
        themeVariants.add(new ItemState(false, true, 2, false));
        themeVariants.add(new ItemState(false, true, 2, true));
        
        return themeVariants;
    }
}
