/*
 * Holds the views of one theme tile, looked up once by id in the constructor, and sizes the
 * thumbnail container from the screen width stored in preferences.
 */
package app.themes.picker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tenor.android.core.util.AbstractUIUtils;

import app.base.SetupGuardActivity;
import app.quarorex.PrefsHelper;

public class ThemeViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public FrameLayout backgroundFrame;
    public ImageView placeholderIcon;
    public ImageView checkIcon;
    public TextView titleText;
    public RelativeLayout overlayLayout;
    public RelativeLayout thumbnailContainer;
    public LinearLayout footerLayout;
    public ImageView deleteButton;
    public ImageView shareButton;

    public ThemeViewHolder(SetupGuardActivity activity, View view) {
        super(view);
        this.thumbnailContainer = (RelativeLayout) view.findViewById(2131428899);
        this.backgroundFrame = (FrameLayout) view.findViewById(2131428017);
        this.overlayLayout = (RelativeLayout) view.findViewById(2131428410);
        this.thumbnail = (ImageView) view.findViewById(2131428138);
        this.placeholderIcon = (ImageView) view.findViewById(2131428215);
        this.titleText = (TextView) view.findViewById(2131429207);
        this.checkIcon = (ImageView) view.findViewById(2131428137);
        this.footerLayout = (LinearLayout) view.findViewById(2131428467);
        this.shareButton = (ImageView) view.findViewById(2131428119);
        this.deleteButton = (ImageView) view.findViewById(2131428139);
        // The tile is half the stored screen width wide and 50 dp less than that tall. With no
        // stored value, 720 is used, giving 360 pixels wide and 360 minus the pixel size of 50 dp
        // high. The size is set once here, so a later change to the stored width only affects
        // holders created after it.
        int screenWidth = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720);
        int halfWidth = screenWidth / 2;
        // Fresh RelativeLayout params replace those from the layout file, so any margins or rules
        // it gave the container are dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(halfWidth, halfWidth - AbstractUIUtils.dpToPx(activity, 50));
        this.thumbnailContainer.setLayoutParams(layoutParams);
    }
}
