/*
 * Finds all views of a theme row once, by id, and sizes the row's container from the stored screen
 * width. The sizing rule matches the one in BackgroundThemeAdapter's holder: half the width wide,
 * and 50 dp less than that high.
 */
package app.theme.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.tenor.android.core.util.AbstractUIUtils;

import app.base.SetupGuardActivity;
import app.quarorex.PrefsHelper;

public class ThemeViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public LinearLayout layout;
    public ImageView previewImage;
    public ImageView selectedImage;
    public ImageView overlayImage;
    public View colorView;
    public TextView titleText;
    public ImageView iconImage;
    public ImageView badgeImage;

    public ThemeViewHolder(SetupGuardActivity activity, View itemView) {
        super(itemView);
        // The row layout must contain currentThemeContainer, since the constructor sets its layout
        // params below; the other views are only looked up.
        this.container = (RelativeLayout) itemView.findViewById(R.id.currentThemeContainer);
        this.layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        this.previewImage = (ImageView) itemView.findViewById(R.id.currentThemeImage);
        this.selectedImage = (ImageView) itemView.findViewById(R.id.currentThemeSelected);
        this.overlayImage = (ImageView) itemView.findViewById(R.id.currentThemeOverlay);
        this.colorView = itemView.findViewById(R.id.currentThemeColorImage);
        this.titleText = (TextView) itemView.findViewById(R.id.currentThemeTitle);
        this.iconImage = (ImageView) itemView.findViewById(R.id.currentThemeIcon);
        this.badgeImage = (ImageView) itemView.findViewById(R.id.currentThemeBadge);
        // Integer halving rounds down: a stored width of 1081 gives 540, and with none stored the
        // 720 default gives 360.
        int halfWidth = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720) / 2;
        // The height follows the width, so every row keeps the same shape on a given screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(halfWidth, halfWidth - AbstractUIUtils.dpToPx(activity, 50));
        this.container.setLayoutParams(layoutParams);
    }
}
