/*
 * Keeps the user's custom keyboard theme slots and which slot is selected, and stores both in
 * shared preferences through PrefsHelper. The constructor reads the saved selection index first
 * and then deserializes the slot list once. Each slot gets a description built from its preview
 * image under /themes/custom/<index>/. The colour, transparency and LED effect getters read the
 * selected slot when the index is inside the list, and fall back to a default otherwise. Slot
 * edits stay in memory until saveSlots writes the list back, and notifyListeners sends the current
 * descriptions to every registered listener.
 */
package app.customtheme;

import android.content.Context;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Log;

import app.settings.ObjectSerializer;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom.EMyAppCustomInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom.EMyAppCustomSlot;

import app.quarorex.PrefsHelper;
import util.DefaultColors;
import app.files.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CustomThemeManager
{
    /**
     * getInstance throws IllegalStateException while this is null, and no code in this class
     * assigns it.
     */
    public static CustomThemeManager instance;
    
    public List<EMyAppCustomSlot> slots;
    public int selectedIndex;
    
    /**
     * Being a HashSet, a listener registered twice is still notified only once per notifyListeners
     * call.
     */
    public Set<Listener> listeners;
    
    public Context context;
    
    public CustomThemeManager(Context context)
    {
        listeners = new HashSet<>();
        selectedIndex = -1;
        
        this.context = context;
        // The index is read before loadSlots runs, so it is never checked against the slot count
        // here; the getters below do their own bounds check instead.
        selectedIndex = readSelectedIndex();
        
        loadSlots();
    }
    
    public static CustomThemeManager getInstance()
    {
        if (instance == null)
            throw new IllegalStateException();
        return instance;
    }
    
    /**
     * Lazy: the stored JSON is deserialized only on the first call, and later calls return the
     * same list even if the preference changes. A missing value, or one that does not deserialize
     * to a LinkedList, gives an empty ArrayList.
     */
    public List<EMyAppCustomSlot> loadSlots()
    {
        if (slots == null)
        {
            String jsonSlots = PrefsHelper.getPrefs(context).getString(context.getResources().getString(R.string.slots_key), null);
            List<EMyAppCustomSlot> collection = new ArrayList<>();
            
            if (jsonSlots != null)
            {
                Object jsonObject = ObjectSerializer.deserialize(jsonSlots);
                if (jsonObject instanceof LinkedList)
                    collection = (LinkedList<EMyAppCustomSlot>) jsonObject;
            }
            
            slots = collection;
            
            // Descriptions are built from the list position, so each slot's preview path matches
            // where it sits; for example, the third slot gets /themes/custom/2/preview.jpg.
            for (int i = 0; i < slots.size(); ++i)
                slots.get(i).description = createInstalledDescription(i);
        }
    
        return slots;
    }
    
    public final void saveSlots()
    {
        if (slots != null)
        {
            // The list is copied into a LinkedList because loadSlots accepts only a LinkedList
            // when reading the value back.
            LinkedList<EMyAppCustomSlot> ll = new LinkedList<>(slots);
            PrefsHelper.getPrefs(context).edit().putString(context.getResources().getString(R.string.slots_key),  ObjectSerializer.serialize(ll)).apply();
        }
    }
    
    public final int readSelectedIndex()
    {
        // Returns 0 when the key has never been written.
        return PrefsHelper.getPrefs(context).getInt(context.getResources().getString(R.string.selected_slot_key), 0);
    }
    
    public void selectSlot(int index)
    {
        // Any out-of-range index, and any index at all when the list is empty, becomes 0. For
        // example, selectSlot(5) with three slots stores 0.
        if (index < 0 || index >= slots.size())
            index = 0;
        
        selectedIndex = index;
        
        PrefsHelper.getPrefs(context).edit().putInt(context.getResources().getString(R.string.selected_slot_key), selectedIndex).apply();
    }
    
    public String getPreviewPath(int index)
    {
        return "/themes/custom/" + index + "/preview.jpg";
    }
    
    public void notifyListeners()
    {
        // Each listener receives its own freshly built list from getInstalledDescriptions.
        for (Listener listener : listeners)
            listener.onInstalledThemesChanged(getInstalledDescriptions());
    }
    
    public final EMyAppCustomInstalledThemeDescription createInstalledDescription(int index)
    {
        File file = FileHelper.getFile(getPreviewPath(index));
        Log.d("TAG", "file is oke, adding to installed theme");
        return new EMyAppCustomInstalledThemeDescription(Uri.fromFile(file), context.getString(R.string.ic_tab_custom), index);
    }

    public String getBackgroundImagePath()
    {
        int index = selectedIndex;
        StringBuilder imagePath = new StringBuilder();
        // A non-empty gif_bg_path on the selected slot wins. Otherwise the path is built from the
        // index, so index 1 gives /themes/custom/1/custom_theme_image.png.
        if(slots != null && slots.size() >= 1 && !slots.get(index).gif_bg_path.equals(""))
        {
            imagePath.append(slots.get(index).gif_bg_path);
        }
        else
        {
            imagePath.append("/themes/custom/");
            imagePath.append(index);
            imagePath.append("/custom_theme_image.png");
        }
        return imagePath.toString();
    }
    
    public interface Listener
    {
        void onInstalledThemesChanged(List<EMyAppInstalledThemeDescription> list);
    }

    public EMyAppCustomSlot getCurrentSlot() {
        // Returns null when the selected index is negative or past the end of the list.
        return (selectedIndex >= 0 && selectedIndex < slots.size()) ? slots.get(selectedIndex) : null;
    }

    public ArrayList<Integer> getRgbColors()
    {
        if (selectedIndex >= 0 && selectedIndex < slots.size())
            return slots.get(selectedIndex).al_rbg_colors;
        // Falls back to the default palette when no valid slot is selected.
        return DefaultColors.getDefaultColors(context);
    }

    public int getTransparency()
    {
        return (selectedIndex >= 0 && selectedIndex < slots.size()) ? slots.get(selectedIndex).transparency : 0;
    }

    public int getTopTransparency()
    {
        return (selectedIndex >= 0 && selectedIndex < slots.size()) ? slots.get(selectedIndex).top_transparancy : 0;
    }
    public int getSelectedIndex()
    {
        // Prefs are re-read only while the index still holds the -1 marker.
        if (selectedIndex == -1)
            selectedIndex = readSelectedIndex();
        return selectedIndex;
    }
    
    public List<EMyAppInstalledThemeDescription> getInstalledDescriptions()
    {
        // One entry per slot, in list order, taken from the description set in loadSlots.
        List<EMyAppInstalledThemeDescription> mheEntryWrappers = new ArrayList<EMyAppInstalledThemeDescription>();

        for (EMyAppCustomSlot slot : slots)
            mheEntryWrappers.add(slot.description);

        return mheEntryWrappers;
    }

    public EMyAppCustomSlot getSlot(int index)
    {
        return (selectedIndex >= 0 && selectedIndex < slots.size()) ? slots.get(index) : null;
    }

    public int getLedEffectSpeed()
    {
        return (selectedIndex >= 0 && selectedIndex < slots.size()) ? slots.get(selectedIndex).led_effect_speed : 0;
    }

    public int getLedEffectType()
    {
        return (selectedIndex >= 0 && selectedIndex < slots.size()) ? slots.get(selectedIndex).led_effect_type : 0;
    }

    public int getLedEffectAngle()
    {
        return (selectedIndex >= 0 && selectedIndex < slots.size()) ? slots.get(selectedIndex).led_effect_angle : 0;
    }

    public Shader.TileMode getLedEffectMode()
    {
        // MIRROR is the fallback tile mode when no valid slot is selected.
        return (selectedIndex >= 0 && selectedIndex < slots.size()) ? slots.get(selectedIndex).led_effect_mode : Shader.TileMode.MIRROR;
    }

    public int getLedEffectColorRange()
    {
        return (selectedIndex >= 0 && selectedIndex < slots.size()) ? slots.get(selectedIndex).led_effect_color_range : 0;
    }
}
