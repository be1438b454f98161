/*
 * Pairs a category name with its theme list; CategoryAdapter and CategoryClickListener read both
 * fields directly.
 */
package app.background2;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.models.EAppBackgroundThemeModel;

import java.util.ArrayList;
import java.util.List;

public class ThemeCategory {

    public String name;
    public List<EAppBackgroundThemeModel> themes = new ArrayList<>();

}
