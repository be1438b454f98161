/*
 * For a tapped theme row, builds a GifShareTask sheet from the theme's DiyBg.jpg and an optional
 * DiyPreview.gif, wires three action listeners, reads isRgbEditable from resources.json, and shows
 * the sheet. The first action applies the theme through ThemeManager, clears three
 * external-resource flags, and moves the selected markers from adapter.selectedHolder to this row.
 * The second opens EAppDiyActivity in edit mode for this theme. The static GifShareTask.sharedFlag
 * records at click time whether the theme was already active, and the first action reads it later.
 */
package app.quarorex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONObject;

import app.themes.GifShareTask;
import app.util.AnimUtils;

// Opens the preview sheet for an installed theme with apply / edit actions
public class ThemeItemClickListener implements View.OnClickListener {

    public final ThemeListAdapter adapter;
    public final ThemeListAdapter.ThemeViewHolder holder;
    public final EMyAppInstalledThemeDescription theme;

    public ThemeItemClickListener(ThemeListAdapter adapter,
                                  ThemeListAdapter.ThemeViewHolder holder,
                                  EMyAppInstalledThemeDescription theme) {
        this.adapter = adapter;
        this.holder = holder;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        // holder.theme must be an EAppInstalledThemeDescription, or this cast throws.
        String installedThemePath = ((EAppInstalledThemeDescription) holder.theme).path + "/DiyBg.jpg";
        String themeName = theme.getThumbnailUri().getPath();
        // The GIF sits beside the thumbnail: "/t/blue/thumb.png" gives "/t/blue/DiyPreview.gif";
        // with no slash, lastIndexOf is -1 and the path becomes the bare "DiyPreview.gif".
        File gifFile = new File(themeName.substring(0, themeName.lastIndexOf("/") + 1) + "DiyPreview.gif");
        boolean gifExists = gifFile.exists();
        // A missing GIF passes an empty path, and gifExists false tells the sheet so.
        String gifPath = gifExists ? gifFile.getPath() : "";

        GifShareTask themePreviewSheet = new GifShareTask(
            adapter.activity, installedThemePath, gifPath, false, gifExists);

        String selectedThemeName = holder.theme.name;
        // Static, so it holds the value from the most recently opened sheet when any first action
        // runs.
        GifShareTask.sharedFlag = adapter.isActiveTheme(holder.theme);

        themePreviewSheet.firstListener = new GifShareTask.FirstActionListener() {
            @Override
            public void onFirstAction(GifShareTask sheet) {
                // A theme already active when the sheet opened only shows a toast.
                if (GifShareTask.sharedFlag) {
                    Toast.makeText(adapter.activity, "Already Applied...!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each flag is written with its own synchronous commit before the theme changes.
                adapter.preferences.edit().putBoolean("isFontExternal", false).commit();
                adapter.preferences.edit().putBoolean("isSoundExternal", false).commit();
                adapter.preferences.edit().putBoolean("isSwipeColorExternal", false).commit();
                // Checked again live; if the theme became active since the click, a snackbar shows
                // instead of applying it.
                if (adapter.isActiveTheme(holder.theme)) {
                    Activity activity = adapter.activity;
                    AnimUtils.showSnackbar(activity, activity.getString(2132017687));
                } else {
                    // The current theme is reset before applyTheme; the row markers move only if
                    // applyTheme returns true.
                    ThemeManager.getInstance().resetCurrentTheme();
                    if (ThemeManager.getInstance().applyTheme(holder.theme)) {
                        ThemeListAdapter.ThemeViewHolder previous = adapter.selectedHolder;
                        if (previous != null) {
                            // INVISIBLE, so the previous row keeps its layout space.
                            previous.previewContainer.setVisibility(View.INVISIBLE);
                            previous.selectedIcon.setVisibility(View.INVISIBLE);
                        }
                        adapter.selectedHolder = holder;
                        holder.previewContainer.setVisibility(View.VISIBLE);
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                        holder.previewContainer.setVisibility(View.VISIBLE);
                        ImageView checkImage = holder.selectedIcon;
                        // Reveals the check icon from its centre, at half its width and height.
                        AnimUtils.revealView(checkImage, null, true, checkImage.getWidth() / 2, checkImage.getHeight() / 2, -1L);
                        checkImage.setVisibility(View.VISIBLE);
                    }
                    // Runs whether or not applyTheme succeeded, redrawing every row.
                    adapter.notifyDataSetChanged();
                }
            }
        };

        themePreviewSheet.secondListener = new GifShareTask.SecondActionListener() {
            @Override
            public void onSecondAction(GifShareTask sheet) {
                Intent intent = new Intent(adapter.activity, EAppDiyActivity.class);
                // Extras mark edit mode, an sdcard source, and carry the theme itself under
                // theme_desc.
                intent.putExtra("thmeEdit", true);
                intent.putExtra("fromTheme", "sdcard");
                intent.putExtra("theme_desc", holder.theme);
                adapter.activity.startActivity(intent);
            }
        };

        themePreviewSheet.thirdListener = new GifShareTask.ThirdActionListener() {
            @Override
            public void onThirdAction(GifShareTask sheet) {
            }
        };

        boolean isApplied = adapter.isActiveTheme(holder.theme);
        boolean isEditable = true;
        InstalledThemeSource.getInstance();
        // Read from theme, while the paths above use holder.theme.
        String themePath = ((EAppInstalledThemeDescription) theme).path;
        try {
            String jsonString = null;
            try {
                InputStream inputStream = new FileInputStream(new File(themePath, "resources.json"));
                // The buffer is sized by available() and decoded as UTF-8 text before parsing.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                jsonString = new String(buffer, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If reading failed, jsonObject is null and getBoolean throws a NullPointerException;
            // the outer catch leaves isEditable at true, as it does for a missing key.
            JSONObject jsonObject = jsonString != null ? new JSONObject(jsonString) : null;
            isEditable = jsonObject.getBoolean("isRgbEditable");
        } catch (Exception e) {
            // a missing or invalid resources.json leaves the theme editable
        }
        // isApplied was computed at click time, before any action in the sheet ran.
        themePreviewSheet.showActionDialog(isApplied, isEditable);
    }
}
