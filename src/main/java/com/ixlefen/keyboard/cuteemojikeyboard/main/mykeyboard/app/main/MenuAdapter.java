/*
 * Drives the drawer menu list. Each distinct MenuListItem subclass becomes one RecyclerView view
 * type, and the first instance of that subclass is kept as the prototype that creates holders for
 * that type. Rows forward taps through MenuViewHolder to handleItemClick. That method keeps one
 * row highlighted, then uses the listener, which must be the main activity, to close the drawer
 * and launch the screen or action tied to the tapped position. The switch is keyed by position, so
 * the order of the list passed to the constructor decides which row opens what.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;
import app.util2.PathConfig;

import com.ixlefen.keyboard.cuteemojikeyboard.main.aboutapp.EAppAboutUsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.animationapp.EAppAnimationListActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.effectsapp.EAppEffectListActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.fallingapp.EAppFallingListActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EPurchaseCoinActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppEmojiOnlineActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.soundsapp.EAppSoundListActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.tutorialapp.EAppHelpActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the drawer menu. Each concrete MenuListItem class gets its own view type.
 */
public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; these indices are the ones matched by the switch in handleItemClick.
     */
    public List<MenuListItem> items;
    /**
     * Maps a view type to the first item of that class, used only as a factory in
     * onCreateViewHolder.
     */
    public SparseArray<MenuListItem> itemsByType;
    /**
     * Filled once in the constructor, so any item later placed in items must be of a class already
     * present there, or getItemViewType has no type for it.
     */
    public Map<Class<? extends MenuListItem>, Integer> typeByClass;

    /**
     * When set, this must be an EAppMainActivity because handleItemClick casts it; while it is
     * null, taps only move the selection.
     */
    public MenuActionListener listener;

    public MenuAdapter(List<MenuListItem> items) {
        this.items = items;
        typeByClass = new HashMap<>();
        itemsByType = new SparseArray<>();

        // Types are numbered by first appearance: for rows [Header, Entry, Entry, Spacer, Entry]
        // the classes get 0, 1 and 2, and itemsByType keeps the first Header, Entry and Spacer.
        int type = 0;
        for (MenuListItem item : items) {
            if (!typeByClass.containsKey(item.getClass())) {
                typeByClass.put(item.getClass(), type);
                itemsByType.put(type, item);
                type++;
            }
        }
    }

    /**
     * Handles a row tap in three steps: skip stale or spacer positions, move the selection mark,
     * then act on the position through the main activity.
     */
    public void handleItemClick(int position) {
        // getAdapterPosition gives NO_POSITION for a row being removed or not yet laid out, and
        // that is not a valid index into items.
        if (position == RecyclerView.NO_POSITION) return;
        MenuListItem item = items.get(position);
        // Spacer rows are never selected and trigger nothing.
        if (item instanceof SpacerListItem) return;

        // Clears the first selected row it finds and redraws it, which keeps a single highlighted
        // row as long as selection only changes here.
        for (int i = 0; i < items.size(); i++) {
            MenuListItem m = items.get(i);
            if (m.selected) {
                m.selected = false;
                notifyItemChanged(i);
                break;
            }
        }

        // The tapped row is marked even when its action later only shows a toast or does nothing.
        item.selected = true;
        notifyItemChanged(position);

        if (listener != null) {
            // Throws ClassCastException if the listener is of any other type.
            EAppMainActivity main = (EAppMainActivity) listener;
            // The drawer closes and selectedPosition is stored for every position, including ones
            // with no case below.
            main.slidingRootNav.closeMenu();
            main.selectedPosition = position;
            if (position != -1) {
                Intent i = null;
                // Cases that open a screen assign i and break to the shared startActivity below.
                // Cases that act on their own return early, and so does any position without a
                // case, such as 0, 10 or 15.
                switch (position) {
                    case 1:
                        i = new Intent(main, EAppDiyActivity.class);
                        i.putExtra("thmeEdit", false);
                        i.putExtra("ifFromKbd", false);
                        break;

                    case 2:
                        i = new Intent(main, EAppSoundListActivity.class);
                        i.putExtra("ifFromKbd", false);
                        break;

                    case 3:
                        i = new Intent(main, EAppEffectListActivity.class);
                        i.putExtra("ifFromKbd", false);
                        break;

                    case 4:
                        i = new Intent(main, EAppAnimationListActivity.class);
                        i.putExtra("ifFromKbd", false);
                        break;

                    case 5:
                        i = new Intent(main, EAppFallingListActivity.class);
                        i.putExtra("ifFromKbd", false);
                        break;

                    case 6:
                        i = new Intent(main, EAppEmojiOnlineActivity.class);
                        break;

                    case 7:
                        i = new Intent(main, EAppSettingsActivity.class);
                        break;
                    case 8:
                        // The purchase screen opens only when the billing manager reports that a
                        // purchase can be made; otherwise one of two toasts is shown and nothing
                        // is launched.
                        if (main.billingManager.isPurchaseAvailable()) {
                            i = new Intent(main.getApplicationContext(),EPurchaseCoinActivity.class);

                        } else {
                            // isSubscribed becomes 1 or 0, and that value alone picks which toast
                            // appears.
                            int daysLeft =main.billingManager.isSubscribed() ? 1 : 0;
                            if (daysLeft!=0)
                            {
                                Toast.makeText(main.getApplicationContext(), "You Already Subscribed Our App Features!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            else {
                                Toast.makeText(main.getApplicationContext(), "Sorry! this conecpt under maintence!", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        break;


                    case 9:
                        // The update check runs through AppUtils with the activity's updateConfig;
                        // no screen is started here.
                        AppUtils.checkForUpdate(main, main.updateConfig);
                        return;

                    case 11:
                        AppUtils.shareApp(main);
                        return;

                    case 12:
                        // Opens the store listing for this app's own package name.
                        AppUtils.openMarket(main, main.getPackageName());
                        return;

                    case 13:
                        i = new Intent(main.getApplicationContext(), EAppAboutUsActivity.class);
                        break;

                    case 14:
                        i = new Intent(main.getApplicationContext(), EAppHelpActivity.class);
                        break;
                    case 16:
                        try {
                            // getApplicationInfo throws when the Facebook app package is absent,
                            // which lands in the outer catch. An installed but disabled app falls
                            // through to the inner web attempt. Both paths open the same web page,
                            // and a toast appears only when no activity accepts the view intent.
                            if (main.getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                                String basePath = PathConfig.mainPath;
                                Uri uri = Uri.parse("fb://page/100000000000000");
                                main.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                return;
                            }
                            try {
                                String basePath = PathConfig.mainPath;
                                Uri uri = Uri.parse("https://www.facebook.com/examplepage");
                                main.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            } catch (Exception e) {
                                Toast.makeText(main.getApplicationContext(), "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            try {
                                String basePath = PathConfig.mainPath;
                                Uri uri = Uri.parse("https://www.facebook.com/examplepage");
                                main.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            } catch (Exception e2) {
                                Toast.makeText(main.getApplicationContext(), "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                            }
                        }

                        return;

                    case 17:
                        // Only ActivityNotFoundException is caught here; any other exception from
                        // startActivity propagates.
                        try {

                            String basePath = PathConfig.mainPath;
                            Uri insta = Uri.parse("https://www.instagram.com/exampleprofile/");
                            main.startActivity(new Intent(Intent.ACTION_VIEW, insta));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(main.getApplicationContext(), "No application can handle this request. Please install a web browser", Toast.LENGTH_LONG).show();
                        }

                        return;

                    default:
                        return;
                }

                // i is non-null here, because every case that breaks assigns it first, and case 8
                // returns whenever it does not assign it.
                main.startActivity(i);
            }
        }
    }

    /**
     * Each item binds its own holder. The cast holds because holders are only created through a
     * prototype of the same class in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@SuppressWarnings("rawtypes") RecyclerView.ViewHolder holder, int position) {
        //noinspection unchecked
        items.get(position).bindViewHolder((MenuViewHolder) holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        // The prototype for this type builds the holder. The adapter back-reference is set here
        // because MenuViewHolder.onClick relies on it.
        MenuListItem item = itemsByType.get(viewType);
        MenuViewHolder holder = item.createViewHolder(parent);
        holder.adapter = this;
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        //noinspection ConstantConditions
        return typeByClass.get(items.get(position).getClass());
    }

    /**
     * Base holder that makes the whole row clickable and reports taps to the adapter assigned in
     * onCreateViewHolder.
     */
    public abstract static class MenuViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public MenuAdapter adapter;

        public MenuViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the current adapter position, so taps after insertions or removals still map to
            // the right item; a NO_POSITION result is ignored by handleItemClick.
            adapter.handleItemClick(getAdapterPosition());
        }

    }

    /**
     * Declares no methods; handleItemClick only checks it for null and casts it to the main
     * activity.
     */
    public interface MenuActionListener {

    }

}
