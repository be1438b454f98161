/*
 * A DiffUtil callback that compares two lists of installed theme descriptions position by
 * position. Items count as the same entry when their ids match, and as unchanged when their
 * timestamps match. A null on either side makes both answers false, so DiffUtil never pairs that
 * position with another item.
 */
package app.theme;

import androidx.recyclerview.widget.DiffUtil;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;

import java.util.List;

public class ThemeDiffCallback extends DiffUtil.Callback {

    /**
     * Both lists are held by reference, so changing either one while DiffUtil runs changes its
     * result.
     */
    public final List<EMyAppInstalledThemeDescription> oldList;
    public final List<EMyAppInstalledThemeDescription> newList;

    public ThemeDiffCallback(List<EMyAppInstalledThemeDescription> oldList, List<EMyAppInstalledThemeDescription> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        EMyAppInstalledThemeDescription oldItem = this.oldList.get(oldPosition);
        EMyAppInstalledThemeDescription newItem = this.newList.get(newPosition);
        // Only reached for pairs that areItemsTheSame accepted; for example, the same id with
        // timestamps 100 and 200 returns false, which yields a change notification for that row.
        return oldItem != null && newItem != null && oldItem.timestamp == newItem.timestamp;
    }

    /**
     * Same null rule as areContentsTheSame, but compares ids instead of timestamps.
     */
    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        EMyAppInstalledThemeDescription oldItem = this.oldList.get(oldPosition);
        EMyAppInstalledThemeDescription newItem = this.newList.get(newPosition);
        // Ids are compared with ==, so matching ids let DiffUtil treat the two positions as one
        // moved or kept entry.
        return oldItem != null && newItem != null && oldItem.id == newItem.id;
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }
}
