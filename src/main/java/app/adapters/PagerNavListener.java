/*
 * Maps each chip navigation bar item to a page index of the theme fragment's ViewPager and
 * switches the pager to that page. Any item id not listed leaves the pager unchanged.
 */
package app.adapters;

import androidx.viewpager.widget.ViewPager;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

public class PagerNavListener implements ChipNavigationBar.OnItemSelectedListener {
    public final KeyboardThemeFragment host;

    public PagerNavListener(KeyboardThemeFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int i_id) {
        ViewPager pager;
        int item;
        // Page order does not follow the order of the cases. Suggestion maps to 5, feature keys to
        // 3 and quick access keys to 4. For example, selecting ec_keyboard_size shows page 7.
        switch (i_id) {
            case R.id.ec_normal_keys:
                // host.pager is read when an item is selected, so a pager assigned to the fragment
                // after this listener was built is still the one used.
                pager = host.pager;
                item = 0;
                break;
            case R.id.ec_function_keys:
                pager = host.pager;
                item = 1;
                break;
            case R.id.ec_backgrounds:
                pager = host.pager;
                item = 2;
                break;
            case R.id.ec_suggestion:
                pager = host.pager;
                item = 5;
                break;
            case R.id.ec_feature_keys:
                pager = host.pager;
                item = 3;
                break;
            case R.id.ec_quick_access_keys:
                pager = host.pager;
                item = 4;
                break;
            case R.id.ec_quickkeytheme:
                pager = host.pager;
                item = 6;
                break;
            case R.id.ec_keyboard_size:
                pager = host.pager;
                item = 7;
                break;
            default:
                // Unknown ids return before the pager is read.
                return;
        }
        pager.setCurrentItem(item);
    }
}
