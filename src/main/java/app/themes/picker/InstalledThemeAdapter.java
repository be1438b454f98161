/*
 * Backs a grid of custom keyboard theme slots. Each item is bound at the same index as its
 * CustomThemeManager slot, and one extra cell follows the items. Deleted slots show a placeholder
 * that opens the editor through selectSlot and EditorLaunchTask. Live slots show a Picasso
 * thumbnail, a check mark on the current slot, and share and delete buttons. Tapping a live slot
 * opens a GifShareTask sheet whose callbacks either apply the slot, moving the check mark tracked
 * in selectedView, or open the editor.
 */
package app.themes.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom.EMyAppCustomSlot;
import com.squareup.picasso.Picasso;

import app.base.SetupGuardActivity;
import app.customtheme.CustomThemeEditor;
import app.customtheme.CustomThemeManager;
import app.list.diff.DiffListAdapter;
import app.themes.GifShareTask;
import app.ui.LayoutInflaterUtils;
import app.util.AnimUtils;
import app.util2.AppUtils;
import app.quarorex.PrefsHelper;

import java.util.List;

public class InstalledThemeAdapter extends DiffListAdapter<EMyAppInstalledThemeDescription> {
    /**
     * Check icon of the row last bound or applied as current. ApplyCallback hides it before
     * showing the new one, so only one check mark is visible without a rebind.
     */
    public View selectedView;
    public SetupGuardActivity host;

    public InstalledThemeAdapter(SetupGuardActivity setupGuardActivity, List<EMyAppInstalledThemeDescription> list) {
        super(setupGuardActivity, list);
        this.host = setupGuardActivity;
    }

    @Override
    public int getItemCount() {
        // The extra count adds a trailing cell at position items.size().
        return super.getItemCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type uses the same layout. The holder sizes its thumbnail area itself.
        return new ThemeViewHolder(this.host, LayoutInflaterUtils.inflate2(viewGroup, 2131624153, viewGroup, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ThemeViewHolder) {
            ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
            // items.size() is the trailing cell, handled at the end of this method. Every other
            // position indexes both items and the slot list.
            if (position != this.items.size()) {
                EMyAppInstalledThemeDescription eMyAppInstalledThemeDescription = this.items.get(position);
                CustomThemeEditor.getInstance();
                // Uses the adapter position as the slot index. A deleted slot is drawn as a
                // placeholder and returns early, so none of the live-slot wiring below applies to
                // it.
                if (CustomThemeManager.getInstance().getSlot(position).isDeleted()) {
                    themeViewHolder.placeholderIcon.setVisibility(View.VISIBLE);
                    themeViewHolder.backgroundFrame.setBackgroundColor(this.host.getColor(2131099749));
                    themeViewHolder.placeholderIcon.setImageResource(2131231914);
                    themeViewHolder.checkIcon.setVisibility(View.INVISIBLE);
                    themeViewHolder.thumbnail.setVisibility(View.INVISIBLE);
                    themeViewHolder.titleText.setVisibility(View.INVISIBLE);
                    themeViewHolder.footerLayout.setVisibility(View.INVISIBLE);
                    themeViewHolder.overlayLayout.setVisibility(View.INVISIBLE);
                    themeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at tap time rather than at bind time, so it
                            // follows the row if the row has moved since binding.
                            int adapterPosition = themeViewHolder.getAdapterPosition();
                            CustomThemeEditor.getInstance().selectSlot(adapterPosition, new EditorLaunchTask(InstalledThemeAdapter.this));
                        }
                    });
                    return;
                }
                themeViewHolder.thumbnail.setVisibility(View.VISIBLE);
                if (!(eMyAppInstalledThemeDescription == null || eMyAppInstalledThemeDescription.getThumbnailUri() == null)) {
                    // Evict every cached bitmap of this URI so the thumbnail is reloaded.
                    Picasso.get().invalidate(eMyAppInstalledThemeDescription.getThumbnailUri());
                    Picasso.get().load(eMyAppInstalledThemeDescription.getThumbnailUri()).into(themeViewHolder.thumbnail, null);
                }
                themeViewHolder.titleText.setVisibility(View.INVISIBLE);
                themeViewHolder.backgroundFrame.setBackgroundColor(0);
                themeViewHolder.placeholderIcon.setVisibility(View.GONE);
                // Check visibility and selectedView both come from isCurrentSlot at bind time, so
                // after a rebind selectedView points at the current slot's icon.
                themeViewHolder.checkIcon.setVisibility(CustomThemeEditor.getInstance().isCurrentSlot(position) ? View.VISIBLE : View.INVISIBLE);
                themeViewHolder.checkIcon.setImageResource(2131231861);
                themeViewHolder.checkIcon.setBackgroundColor(this.context.getColor(2131100478));
                if (CustomThemeEditor.getInstance().isCurrentSlot(position)) {
                    this.selectedView = themeViewHolder.checkIcon;
                }
                // The listener gets the bind-time position for the sheet's applied state, while
                // its callbacks reread the holder's adapter position.
                themeViewHolder.itemView.setOnClickListener(new ThemeClickListener(this, eMyAppInstalledThemeDescription, position, themeViewHolder));
                themeViewHolder.footerLayout.setVisibility(View.VISIBLE);
                themeViewHolder.overlayLayout.setVisibility(View.VISIBLE);
                themeViewHolder.shareButton.setVisibility(View.VISIBLE);
                themeViewHolder.deleteButton.setVisibility(View.VISIBLE);
                themeViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (eMyAppInstalledThemeDescription == null || eMyAppInstalledThemeDescription.getThumbnailUri() == null) {
                            return;
                        }
                        // Shares the thumbnail file by path through AppUtils.ShareImageTask,
                        // started with execute and no arguments.
                        new AppUtils.ShareImageTask(InstalledThemeAdapter.this.context, eMyAppInstalledThemeDescription.getThumbnailUri().getPath(), InstalledThemeAdapter.this.context.getPackageName(), false).execute(new Void[0]);
                    }
                });
                themeViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int adapterPosition = themeViewHolder.getAdapterPosition();
                        // The current slot cannot be deleted; that case only shows a snackbar.
                        // Otherwise the slot's theme is removed and the list saved before the scan
                        // below, so the scan sees the removal.
                        if (!CustomThemeEditor.getInstance().isCurrentSlot(adapterPosition)) {
                            CustomThemeEditor.getInstance();
                            CustomThemeManager customThemeManager = CustomThemeManager.getInstance();
                            customThemeManager.slots.get(adapterPosition).removeTheme();
                            customThemeManager.saveSlots();
                            // allDeleted stays true only when every slot reports isDeleted,
                            // including the one just cleared. An empty slot list also leaves it
                            // true.
                            boolean allDeleted = true;
                            for (EMyAppCustomSlot slot : customThemeManager.slots) {
                                if (!slot.isDeleted()) {
                                    allDeleted = false;
                                    break;
                                }
                            }
                            // When no live slot remains, or the cleared slot was the manager's
                            // selected index, the theme ThemeManager finds under id 999999999 is
                            // deleted too.
                            if (allDeleted || customThemeManager.getSelectedIndex() == adapterPosition) {
                                ThemeManager themeManager = ThemeManager.getInstance();
                                themeManager.deleteTheme(themeManager.findThemeById(999999999));
                            }
                            // The refresh goes through CustomThemeManager's listeners. This
                            // handler does not notify the adapter directly.
                            CustomThemeManager.getInstance().notifyListeners();
                            return;
                        }
                        Activity activity = InstalledThemeAdapter.this.context;
                        AnimUtils.showSnackbar(activity, activity.getString(2132017688));
                    }
                });
                return;
            }
            // Trailing cell: everything except the background is hidden. Its empty click listener
            // replaces any listener left over from an earlier binding of this recycled holder.
            themeViewHolder.thumbnail.setVisibility(View.INVISIBLE);
            themeViewHolder.placeholderIcon.setVisibility(View.GONE);
            themeViewHolder.backgroundFrame.setBackgroundColor(0);
            themeViewHolder.placeholderIcon.setImageResource(2131231914);
            themeViewHolder.checkIcon.setVisibility(View.GONE);
            themeViewHolder.titleText.setVisibility(View.INVISIBLE);
            themeViewHolder.footerLayout.setVisibility(View.INVISIBLE);
            themeViewHolder.overlayLayout.setVisibility(View.INVISIBLE);
            themeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public androidx.recyclerview.widget.DiffUtil.Callback computeDiff(List<EMyAppInstalledThemeDescription> oldList, List<EMyAppInstalledThemeDescription> newList) {
        return null;
    }

    /**
     * Per-row click handler. It opens a GifShareTask sheet for the slot whose first action applies
     * the slot and whose second opens the editor.
     */
    private class ThemeClickListener implements View.OnClickListener {
        private final InstalledThemeAdapter adapter;
        private final EMyAppInstalledThemeDescription description;
        private final int position;
        private final ThemeViewHolder holder;

        private ThemeClickListener(InstalledThemeAdapter installedThemeAdapter, EMyAppInstalledThemeDescription eMyAppInstalledThemeDescription, int position, ThemeViewHolder themeViewHolder) {
            this.adapter = installedThemeAdapter;
            this.description = eMyAppInstalledThemeDescription;
            this.position = position;
            this.holder = themeViewHolder;
        }

        @Override
        public void onClick(View view) {
            // A theme without a preview file still gets its sheet; no preview is loaded for it.
            String previewPath = this.description == null || this.description.getThumbnailUri() == null
                    ? null : this.description.getThumbnailUri().getPath();
            GifShareTask themePreviewSheet = new GifShareTask(this.adapter.context, previewPath, "", false, false);
            // sharedFlag is a static field on GifShareTask, set from this slot before the
            // sheet is shown.
            GifShareTask.sharedFlag = CustomThemeEditor.getInstance().isCurrentSlot(this.position);
            themePreviewSheet.firstListener = new ApplyCallback();
            themePreviewSheet.secondListener = new DeleteCallback();
            // The third action gets an empty listener, so it does nothing here.
            themePreviewSheet.thirdListener = new GifShareTask.ThirdActionListener() {
                @Override
                public void onThirdAction(GifShareTask sheet) {
                }
            };
            // The first argument is the same current-slot test stored in sharedFlag.
            themePreviewSheet.showActionDialog(CustomThemeEditor.getInstance().isCurrentSlot(this.position), true);
        }

        public class ApplyCallback implements GifShareTask.FirstActionListener {
            private ApplyCallback() {
            }

            @Override
            public void onFirstAction(GifShareTask themePreviewSheet) {
                // sharedFlag says whether this slot was current when the sheet opened. Because the
                // field is static, a sheet opened later overwrites it.
                if (GifShareTask.sharedFlag) {
                    Toast.makeText(ThemeClickListener.this.adapter.context, "Already Applied...!", Toast.LENGTH_SHORT).show();
                } else {
                    PrefsHelper.putBoolean2(ThemeClickListener.this.adapter.context, "isFontExternal", false);
                    PrefsHelper.putBoolean2(ThemeClickListener.this.adapter.context, "isSoundExternal", false);
                    PrefsHelper.putBoolean2(ThemeClickListener.this.adapter.context, "isSwipeColorExternal", false);
                    InstalledThemeAdapter installedThemeAdapter = ThemeClickListener.this.adapter;
                    // The position is read and checked again at tap time, so a slot that became
                    // current after the sheet opened gets the snackbar instead of a second apply.
                    int adapterPosition = ThemeClickListener.this.holder.getAdapterPosition();
                    View checkIcon = ThemeClickListener.this.holder.checkIcon;
                    if (CustomThemeEditor.getInstance().isCurrentSlot(adapterPosition)) {
                        Activity activity = installedThemeAdapter.context;
                        AnimUtils.showSnackbar(activity, activity.getString(2132017687));
                    } else {
                        PrefsHelper.putBoolean2(installedThemeAdapter.context, "isFontExternal", false);
                        PrefsHelper.putBoolean2(installedThemeAdapter.context, "isSoundExternal", false);
                        PrefsHelper.putBoolean2(installedThemeAdapter.context, "isSwipeColorExternal", false);
                        // applySlot runs before the check mark moves. The previous icon is hidden,
                        // and the new one is revealed from its centre by AnimUtils.revealView and
                        // left visible.
                        CustomThemeEditor.getInstance().applySlot(adapterPosition);
                        View previousView = installedThemeAdapter.selectedView;
                        if (previousView != null) {
                            previousView.setVisibility(View.INVISIBLE);
                        }
                        installedThemeAdapter.selectedView = checkIcon;
                        AnimUtils.revealView(checkIcon, null, true, checkIcon.getWidth() / 2, checkIcon.getHeight() / 2, -1L);
                        checkIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        public class DeleteCallback implements GifShareTask.SecondActionListener {
            private DeleteCallback() {
            }

            @Override
            public void onSecondAction(GifShareTask themePreviewSheet) {
                // The second action opens the editor for this slot, the same path a tap on a
                // deleted slot takes.
                int adapterPosition = ThemeClickListener.this.holder.getAdapterPosition();
                CustomThemeEditor.getInstance().selectSlot(adapterPosition, new EditorLaunchTask(ThemeClickListener.this.adapter));
            }
        }
    }
}
