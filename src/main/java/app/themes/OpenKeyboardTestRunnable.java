/*
 * Starts EAppKeyboardOpenTestActivity with the owner's theme name, its shareName as "theme_pkg"
 * and a thumbnail path built from the owner's fields.
 */
package app.themes;

import android.content.Intent;

import app.util2.PathConfig;
import com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp.EAppKeyboardOpenTestActivity;

public class OpenKeyboardTestRunnable implements Runnable {
    public final GifShareTask owner;

    public void run() {
        String tFolder = PathConfig.getThemePath();

        Intent intent = new Intent(this.owner.activity, EAppKeyboardOpenTestActivity.class);
        // The path is the theme folder, then "/name_id/preview", then the extension of imageUrl
        // from its last dot. For example, "Cute", "7" and ".../a.png" give
        // ".../Cute_7/preview.png". A URL with no dot makes substring throw.
        intent.putExtra("thumb_path", tFolder + ("/" + this.owner.themeName + "_" + this.owner.themeId + "/preview") + this.owner.imageUrl.substring(this.owner.imageUrl.lastIndexOf(".")));
        intent.putExtra("theme_name", this.owner.themeName);
        intent.putExtra("theme_pkg", this.owner.shareName);


        this.owner.activity.startActivity(intent);
    }

    public OpenKeyboardTestRunnable(GifShareTask themePreviewSheet) {
        this.owner = themePreviewSheet;
    }
}
