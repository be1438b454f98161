/*
 * Handles a tap on an emoticon by typing it through LatinIME.instance.onTextInput. If the string
 * is not yet in the stored "recent" list, it is first appended and saved, and the keyboard's
 * recent page is rebuilt. The rebuild reloads the list into EmoticonData.tabLists, puts a copy
 * into a new three-column RecentEmojiAdapter in mode 1, and swaps that page into the input view's
 * pager.
 */
package app.fenmenex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import emoticondata.EmoticonData;
import app.util2.AppUtils;

import java.util.ArrayList;

public class RecentEmojiClickListener implements View.OnClickListener {
    public final RecentEmojiAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        ArrayList<String> tmpList = new ArrayList<>();
        tmpList = AppUtils.loadStringList(adapter.prefs, "recent");
        // A string already in the list is only typed; the list is neither reordered nor saved
        // again.
        if (!tmpList.contains(adapter.items.get(position).toString())) {
            tmpList.add(adapter.items.get(position).toString());
            AppUtils.saveStringList(tmpList, "recent", adapter.prefsEditor);
            EMyAppInputView inputView = adapter.inputView;
            // Reloaded from EMyAppInputView.prefs, not adapter.prefs, after the save above.
            ArrayList<String> recentList = AppUtils.loadStringList(EMyAppInputView.prefs, "recent");
            // Index 1 in both EmoticonData.tabLists and the pager's pages holds the recent page.
            // These slots must stay in step.
            EmoticonData.tabLists.remove(1);
            EmoticonData.tabLists.add(1, recentList);

            // The new page's adapter gets its own copy, so later changes to tabLists do not alter
            // its items.
            ArrayList<String> tmp = new ArrayList<String>();
            for (int i = 0; i < EmoticonData.tabLists.get(1).size(); i++)
                tmp.add(EmoticonData.tabLists.get(1).get(i));
            RelativeLayout recentView = (RelativeLayout) LayoutInflater.from(EMyAppInputView.appContext).inflate(R.layout.my_emoji_recent_list, null);
            RecyclerView recentRecyclerView = (RecyclerView) recentView.findViewById(R.id.EEmojiR_Recycler);
            RecentEmojiAdapter recentAdapter = new RecentEmojiAdapter(inputView, EMyAppInputView.appContext, tmp, 1);
            recentRecyclerView.setLayoutManager(new GridLayoutManager(EMyAppInputView.appContext, 3));
            recentRecyclerView.setAdapter(recentAdapter);

            // Detach the adapter while the recent page is replaced
            ViewPagerAdapter viewPagerAdapter = inputView.getPagerAdapter();
            ViewPager viewPage = inputView.getPager();
            viewPage.setAdapter(null);
            viewPagerAdapter.views.remove(1);
            viewPage.setAdapter(viewPagerAdapter);
            // The new page goes into slot 1 only after the adapter is reattached, and
            // notifyDataSetChanged then makes the pager pick it up.
            viewPagerAdapter.views.add(1, recentView);
            viewPagerAdapter.notifyDataSetChanged();
            // Returns the pager to the page the input view reports as current after the swap.
            viewPage.setCurrentItem(inputView.getCurrentPage());
        }
        // Runs on every tap, whether the string was new to the recent list or not.
        com.android.inputmethod.latin.LatinIME.instance.onTextInput(adapter.items.get(position));

    }

    public RecentEmojiClickListener(RecentEmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }


}
