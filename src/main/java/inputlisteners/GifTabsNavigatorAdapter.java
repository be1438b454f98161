/*
 * Supplies the MagicIndicator common navigator with one centred text title for each string in
 * tabs, plus a line indicator under the selected one. Tapping a title sets the input view's pager
 * to the same index, so the titles and the pager's pages must match in order and count.
 */
package inputlisteners;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

/**
 * Tab titles of the GIF panel, one per GIF category name; tapping a title moves the pager to it.
 */
public class GifTabsNavigatorAdapter extends CommonNavigatorAdapter {
    public final EMyAppInputView inputView;
    public final List<String> tabs;

    public GifTabsNavigatorAdapter(EMyAppInputView inputView, List<String> tabs) {
        this.inputView = inputView;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // A null list gives no titles rather than an exception, and getTitleView is only asked for
        // indices below this count.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        TextView textView = new TextView(context);
        textView.setText(tabs.get(index));
        textView.setGravity(Gravity.CENTER);
        titleView.setContentView(textView);
        // 10 dp of horizontal padding turned into pixels for this display, so about 30 px at
        // density 3.
        int padding = UIUtil.dip2px(context, 10.0);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputView.getPager().setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the line as wide as the selected title's content rather than the
        // whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1.0));
        return indicator;
    }
}
