/*
 * Binds installed keyboard themes to grid items and sends taps on each item to one of three flows.
 * A tap on the whole item opens a preview sheet, or a not-installed dialog for apk themes whose
 * package is missing. A tap on the icon deletes or uninstalls the theme, and a tap on the badge
 * shares its thumbnail. The sheet's first action applies the theme through ThemeManager and moves
 * the overlay marker through setSelectedHolder; its second action opens the DIY editor.
 * Full-screen ads follow the "ThemeClickFull" preference: showThemePreview preloads the networks
 * that mode uses, and showThemeAd, called after sheet actions, schedules one ad and advances
 * rotation state in the same preferences.
 */
package app.theme2;

import app.ads.AdManager;
import app.base.SetupGuardActivity;
import app.quarorex.DialogConfirmListener;
import app.quarorex.DismissListener;
import app.theme.holder.InstalledThemeViewHolder;
import app.theme.holder.ThemeViewHolder;
import app.theme.ThemeDiffCallback;
import app.theme.picker.ActionClickListener;
import app.themes.GifShareTask;
import app.list.diff.DiffListAdapter;
import app.ui.LayoutInflaterUtils;
import app.util.AnimUtils;
import app.util.PackageUtils;
import app.util2.AppUtils;
import app.quarorex.PrefsHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public class ThemeAdapter extends DiffListAdapter<EMyAppInstalledThemeDescription> {
    /**
     * Holder whose overlay currently marks the applied theme, or null when none is marked;
     * setSelectedHolder changes it and hides the old overlay first.
     */
    public InstalledThemeViewHolder selectedHolder = null;

    public Activity activity;
    public AdManager adHelper;
    /**
     * Ad mode and rotation keys are read from here; the click handlers write font, sound and
     * external flags through fresh editors of this same file.
     */
    public SharedPreferences prefs;
    /**
     * One editor is created in the constructor and reused by showThemeAd, so its pending writes
     * collect until that method commits them.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Reads "ThemeClickFull" and schedules one full-screen ad. "admob", "fb" and "adx" pick the
     * same network on every call and write nothing. "ad-adx" and "both" alternate on the boolean
     * "ThemeClickFullAds1": true, which is also the default, picks the first network and stores
     * false, so the next call picks the second. Any other mode, including the "none" default,
     * returns before anything is saved.
     */
    public static void showThemeAd(final ThemeAdapter themeAdapter) {
        if (themeAdapter.prefs.getString("ThemeClickFull", "none").equals("admob")) {
            themeAdapter.adHelper.scheduleAdmobShow();
        } else if (themeAdapter.prefs.getString("ThemeClickFull", "none").equals("fb")) {
            themeAdapter.adHelper.scheduleFacebookShow();
        } else if (themeAdapter.prefs.getString("ThemeClickFull", "none").equals("adx")) {
            themeAdapter.adHelper.scheduleAdxShow();
        } else {
            if (themeAdapter.prefs.getString("ThemeClickFull", "none").equals("ad-adx")) {
                // Example in "ad-adx": with the flag absent it reads as true, so the first call
                // shows "admob" and stores false, and the second shows "adx" and stores true
                // again.
                if (AdManager.rotationFlag(themeAdapter.prefs, "ThemeClickFullAds1", true)) {
                    themeAdapter.prefsEditor.putBoolean("ThemeClickFullAds1", false);
                    themeAdapter.adHelper.scheduleAdmobShow();
                } else {
                    themeAdapter.prefsEditor.putBoolean("ThemeClickFullAds1", true);
                    themeAdapter.adHelper.scheduleAdxShow();
                }
            } else if (themeAdapter.prefs.getString("ThemeClickFull", "none").equals("both")) {
                if (AdManager.rotationFlag(themeAdapter.prefs, "ThemeClickFullAds1", true)) {
                    themeAdapter.prefsEditor.putBoolean("ThemeClickFullAds1", false);
                    themeAdapter.adHelper.scheduleAdmobShow();
                } else {
                    themeAdapter.prefsEditor.putBoolean("ThemeClickFullAds1", true);
                    themeAdapter.adHelper.scheduleFacebookShow();
                }
            } else if (themeAdapter.prefs.getString("ThemeClickFull", "none").equals("tripple")) {
                // "tripple" keeps "ThemeClickFullAds1" as a string and rotates admob -> adx -> fb
                // -> admob. A stored string outside those three schedules nothing; a boolean left
                // by an alternating mode starts the rotation at admob.
                String rotation = AdManager.rotationTurn(themeAdapter.prefs, "ThemeClickFullAds1", "admob");
                if (rotation.equals("admob")) {
                    themeAdapter.prefsEditor.putString("ThemeClickFullAds1", "adx");
                    themeAdapter.adHelper.scheduleAdmobShow();
                } else if (rotation.equals("adx")) {
                    themeAdapter.prefsEditor.putString("ThemeClickFullAds1", "fb");
                    themeAdapter.adHelper.scheduleAdxShow();
                } else if (rotation.equals("fb")) {
                    themeAdapter.prefsEditor.putString("ThemeClickFullAds1", "admob");
                    themeAdapter.adHelper.scheduleFacebookShow();
                }
            } else {
                // Unrecognised modes schedule nothing and save nothing.
                return;
            }
            // Reached only by the three rotating modes; it saves the next turn so the following
            // click continues the rotation.
            themeAdapter.prefsEditor.commit();
            themeAdapter.prefsEditor.apply();
        }
    }

    /**
     * The preferences and the shared editor come from the file PrefsHelper names for this
     * activity, and the AdManager is bound to that same activity.
     */
    public ThemeAdapter(@NonNull SetupGuardActivity activity, @NonNull List<EMyAppInstalledThemeDescription> data) {
        super(activity, data);

        this.activity = activity;

        prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        adHelper = new AdManager(this.activity);
    }

    /**
     * Bottom sheet for an apk theme whose package is absent. Because cancelable is false, the user
     * must pick Install (ThemeDialogClickListener for this description), Delete
     * (ActionClickListener) or Cancel. If building or showing the sheet throws, a toast appears
     * instead.
     */
    public static void showNotInstalledDialog(final ThemeAdapter themeAdapter, @NonNull final EMyAppInstalledThemeDescription description) {
        try {
            CFAlertDialog.Builder builder = new CFAlertDialog.Builder(themeAdapter.context);
            CFAlertDialog.DialogParams config = builder.params;
            config.dialogStyle = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
            config.title = "Apk Not Installed.";
            config.message = "This Apk Does not Installed on Your Device.";
            config.cancelable = false;
            builder.addButton("Install", -1, -16711936, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ThemeDialogClickListener(themeAdapter, description, 0));
            builder.addButton("Delete", -1, -65536, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ActionClickListener(description));
            builder.addButton("Cancel", -1, -16776961, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DismissListener.DISMISS_SECONDARY);
            builder.show();
        } catch (Exception e) {
            Toast.makeText(themeAdapter.context.getApplicationContext(), "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the preview image, preloads ads for the current mode, wires the three sheet actions
     * and opens the sheet. For "default" themes the thumbnail URI string is passed unchanged and
     * isdefault is true. Other themes use ThemePreview.webp beside the thumbnail file and fall
     * back to the thumbnail path when that file does not exist. For example, /x/t/thumb.png gives
     * /x/t/ThemePreview.webp.
     */
    public void showThemePreview(@NonNull final InstalledThemeViewHolder holder, @NonNull final EMyAppInstalledThemeDescription description) {
        String img_uri = "";
        boolean isdefault = false;
        if (holder.installedTheme.from.equals("default")) {
            img_uri = "" + holder.installedTheme.getThumbnailUri();
            isdefault = true;
        } else {
            String themepreview_uri = holder.installedTheme.getThumbnailUri().getPath();
            img_uri = new File(themepreview_uri).getParent() + "/ThemePreview.webp";
            if (!new File(img_uri).exists()) {
                img_uri = holder.installedTheme.getThumbnailUri().getPath();
            }
        }
        // Preloads every network that showThemeAd can pick in the current mode, so the ad is ready
        // when an action fires; unknown modes preload nothing.
        if (this.prefs.getString("ThemeClickFull", "none").equals("admob")) {
            this.adHelper.preloadAdmobFull(this.activity, this.activity);
        } else if (this.prefs.getString("ThemeClickFull", "none").equals("fb")) {
            this.adHelper.preloadFacebookFull(this.activity, this.activity);
        } else if (this.prefs.getString("ThemeClickFull", "none").equals("adx")) {
            this.adHelper.preloadAdxFull(this.activity, this.activity);
        } else if (this.prefs.getString("ThemeClickFull", "none").equals("ad-adx")) {
            this.adHelper.preloadAdmobFull(this.activity, this.activity);
            this.adHelper.preloadAdxFull(this.activity, this.activity);
        } else if (this.prefs.getString("ThemeClickFull", "none").equals("both")) {
            this.adHelper.preloadAdmobFull(this.activity, this.activity);
            this.adHelper.preloadFacebookFull(this.activity, this.activity);
        } else if (this.prefs.getString("ThemeClickFull", "none").equals("tripple")) {
            this.adHelper.preloadAdmobFull(this.activity, this.activity);
            this.adHelper.preloadAdxFull(this.activity, this.activity);
            this.adHelper.preloadFacebookFull(this.activity, this.activity);
        }

        GifShareTask dialog = new GifShareTask(this.activity, img_uri, "", isdefault, false);
        EMyAppInstalledThemeDescription installedTheme = holder.installedTheme;
        String name = installedTheme.name;
        // sharedFlag is static and shared by every sheet. It is set here, before the listeners
        // exist, so they read the state as of opening.
        GifShareTask.sharedFlag = isCurrentTheme(holder.installedTheme);
        dialog.firstListener = new GifShareTask.FirstActionListener() {
            @Override
            public void onFirstAction(GifShareTask dialog) {
                // Checks first against the snapshot taken when the sheet opened; the live check
                // below still catches a theme that became current after that.
                if (GifShareTask.sharedFlag) {
                    Toast.makeText(ThemeAdapter.this.activity, "Already Applied...!", Toast.LENGTH_SHORT).show();
                    ThemeAdapter.showThemeAd(ThemeAdapter.this);
                    return;
                }
                ThemeAdapter themeAdapter = ThemeAdapter.this;
                InstalledThemeViewHolder viewHolder = holder;
                if (themeAdapter.isCurrentTheme(viewHolder.installedTheme)) {
                    Activity context = themeAdapter.context;
                    AnimUtils.showSnackbar(context, context.getString(R.string.message_already_applied));
                    ThemeAdapter.showThemeAd(ThemeAdapter.this);
                    return;
                }
                // ThemeManager callbacks run before the apply attempt. Only a successful apply
                // moves the overlay marker to this holder, but the list is refreshed and an ad is
                // scheduled either way.
                ThemeManager.getInstance().runCallbacks();
                if (ThemeManager.getInstance().applyTheme(viewHolder.installedTheme)) {
                    themeAdapter.setSelectedHolder(viewHolder);
                    ImageView imageView = viewHolder.overlayImage;
                    // The reveal grows from the overlay's centre; for example, a 200x120 image
                    // reveals from (100, 60).
                    AnimUtils.revealView(imageView, null, true, imageView.getWidth() / 2, imageView.getHeight() / 2, -1L);
                    imageView.setVisibility(View.VISIBLE);
                }
                // A full rebind lets onBindViewHolder reset every overlay from isCurrentTheme,
                // which covers holders other than the selected one.
                themeAdapter.notifyDataSetChanged();
                ThemeAdapter.showThemeAd(ThemeAdapter.this);
            }
        };
        dialog.secondListener = new GifShareTask.SecondActionListener() {
            @Override
            public void onSecondAction(GifShareTask dialog) {
                // Opens the DIY editor in edit mode for this theme. The extras carry the
                // description itself and mark its source as "sdcard", whatever the theme's own
                // from value is.
                Intent i = new Intent(ThemeAdapter.this.context, EAppDiyActivity.class);
                i.putExtra("thmeEdit", true);
                i.putExtra("fromTheme", "sdcard");
                i.putExtra("theme_desc", holder.installedTheme);
                ThemeAdapter.this.context.startActivity(i);
                ThemeAdapter.showThemeAd(ThemeAdapter.this);
            }

        };
        dialog.thirdListener = new GifShareTask.ThirdActionListener() {
            @Override
            public void onThirdAction(GifShareTask dialog) {
                // The third action schedules an ad only when "ShowBannerOnKeyboard" is true, and
                // that key defaults to false.
                if (ThemeAdapter.this.prefs.getBoolean("ShowBannerOnKeyboard", false)) {
                    ThemeAdapter.showThemeAd(ThemeAdapter.this);
                }
            }
        };
        boolean isCurrent = isCurrentTheme(holder.installedTheme);
        InstalledThemeSource.getInstance();
        // Callers reach this method only inside an instanceof EAppInstalledThemeDescription check,
        // so the cast holds for them; path is the theme folder that resources.json is read from.
        String themePath = ((EAppInstalledThemeDescription) description).path;
        boolean is_edit_available = true;
        // editing stays enabled when resources.json is missing, unreadable or has no "isRgbEditable"
        try {
            String json;
            try {
                InputStream is = new FileInputStream(new File(themePath, "resources.json"));
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                json = null;
            }
            JSONObject resources = json != null ? new JSONObject(json) : null;
            is_edit_available = resources.getBoolean("isRgbEditable");
        } catch (Exception e) {
        }
        // The sheet gets a fresh current-theme state, while the listeners read the static snapshot
        // taken above.
        dialog.showActionDialog(isCurrent, is_edit_available);
    }

    @Override // DiffListAdapter
    public DiffUtil.Callback computeDiff(@NonNull List<EMyAppInstalledThemeDescription> list, @NonNull List<EMyAppInstalledThemeDescription> data) {
        return new ThemeDiffCallback(list, data);
    }

    @Override // DiffListAdapter
    public void setItems(@NonNull List<EMyAppInstalledThemeDescription> data) {
        InstalledThemeViewHolder installedThemeViewHolder = selectedHolder;
        if (installedThemeViewHolder != null && !isCurrentTheme(installedThemeViewHolder.installedTheme)) {
            setSelectedHolder(null);
        }
        super.setItems(data);
    }

    /**
     * Compares by equals against ThemeManager's current description and returns false whenever no
     * theme is current.
     */
    public final boolean isCurrentTheme(EMyAppInstalledThemeDescription description) {
        EMyAppInstalledThemeDescription currentDescription = ThemeManager.getInstance().getCurrentDescription();
        return currentDescription != null && currentDescription.equals(description);
    }

    @SuppressLint({"WrongConstant"})
    public void setSelectedHolder(InstalledThemeViewHolder holder) {
        ThemeViewHolder lastHolder = selectedHolder;
        if (lastHolder != null) {
            lastHolder.overlayImage.setVisibility(View.INVISIBLE);
        }
        selectedHolder = holder;
        if (holder != null) {
            holder.overlayImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InstalledThemeViewHolder) {
            final InstalledThemeViewHolder holder = (InstalledThemeViewHolder) viewHolder;
            final EMyAppInstalledThemeDescription theme = this.items.get(position);
            // Storing the bound theme on the holder lets the sheet listeners, the icon check and
            // setItems read whichever theme the recycled view now shows.
            holder.installedTheme = theme;
            theme.getThumbnailUri();
            holder.layout.setVisibility(View.VISIBLE);
            final String thumbPath = holder.installedTheme.getThumbnailUri().getPath();
            // DiySmallPreview.gif is looked up in the thumbnail's folder: for /x/t/thumb.png, the
            // prefix up to and including the last slash gives /x/t/DiySmallPreview.gif. A path
            // without a slash gives lastIndexOf -1, an empty prefix and a bare file name.
            final File f = new File(thumbPath.substring(0, thumbPath.lastIndexOf("/") + 1) + "DiySmallPreview.gif");
            // Glide loads the gif in both branches; only the visibility differs, so a missing file
            // leaves the view hidden.
            if (f.exists()) {
                holder.selectedImage.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this.context).load(f.getAbsoluteFile()).placeholder(new ColorDrawable(this.context.getResources().getColor(R.color.nile_blue)))).into(holder.selectedImage);
            } else {
                holder.selectedImage.setVisibility(View.INVISIBLE);
                ((RequestBuilder) Glide.with(this.context).load(f.getAbsoluteFile()).placeholder(new ColorDrawable(this.context.getResources().getColor(R.color.nile_blue)))).into(holder.selectedImage);
            }
            ((RequestBuilder) Glide.with(this.context).load(theme.getThumbnailUri()).placeholder(new ColorDrawable(this.context.getResources().getColor(R.color.nile_blue)))).into(holder.previewImage);
            // The overlay is reset on every bind because holders are recycled; without this, a
            // reused view could keep another theme's marker.
            holder.overlayImage.setVisibility(this.isCurrentTheme(theme) ? View.VISIBLE : View.INVISIBLE);
            // Only "sdcard" themes show the delete icon, and "default" and "assets" hide it. Any
            // other source leaves both views as the recycled holder had them.
            if (theme.from.equals("sdcard")) {
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.badgeImage.setVisibility(View.VISIBLE);
            } else if (theme.from.equals("default") || theme.from.equals("assets")) {
                holder.iconImage.setVisibility(View.GONE);
                holder.badgeImage.setVisibility(View.VISIBLE);
            }

            holder.titleText.setText(theme.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on "diy_simple" or "assets" themes reset the font and sound choices to
                    // "Default", and every tap clears the three external flags. These writes
                    // happen before the preview opens, so they stay even if the user then cancels.
                    if (theme.from.equals("diy_simple")
                            || theme.from.equals("assets")) {
                        ThemeAdapter.this.prefs.edit().putString("curr_font", "Default").commit();
                        ThemeAdapter.this.prefs.edit().putString("fontfrom", "Default").commit();
                        ThemeAdapter.this.prefs.edit().putString("curr_sound", "Default").commit();
                        ThemeAdapter.this.prefs.edit().putString("soundfrom", "Default").commit();
                    }
                    ThemeAdapter.this.prefs.edit().putBoolean("isFontExternal", false).commit();
                    ThemeAdapter.this.prefs.edit().putBoolean("isSoundExternal", false).commit();
                    ThemeAdapter.this.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();
                    // Descriptions of other types do nothing on tap. Non-apk themes go straight to
                    // the preview; apk themes do so only when their package name is non-empty and
                    // installed, and otherwise get the not-installed dialog.
                    if (theme instanceof EAppInstalledThemeDescription) {
                        String packageName = ((EAppInstalledThemeDescription) theme).packageName;
                        String resType = ((EAppInstalledThemeDescription) theme).resType;
                        if (resType == null || !resType.equals("apk")) {
                            ThemeAdapter.this.showThemePreview(holder, theme);
                        } else if (packageName == null
                                || packageName.equals("")
                                || !PackageUtils.isPackageInstalled(ThemeAdapter.this.context.getApplicationContext(), packageName)) {
                            ThemeAdapter.showNotInstalledDialog(ThemeAdapter.this, theme);
                        } else {
                            ThemeAdapter.this.showThemePreview(holder, theme);
                        }
                    }
                }
            });
            holder.iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current theme cannot be deleted or uninstalled; a snackbar explains this
                    // instead.
                    if (ThemeAdapter.this.isCurrentTheme(holder.installedTheme)) {
                        Activity context = ThemeAdapter.this.context;
                        AnimUtils.showSnackbar(context, context.getString(R.string.cannot_delete_theme));
                        return;
                    }
                    if (theme instanceof EAppInstalledThemeDescription) {
                        String packageName = ((EAppInstalledThemeDescription) theme).packageName;
                        String resType = ((EAppInstalledThemeDescription) theme).resType;
                        // Non-apk themes are stored as folders, and confirming with Yes hands this
                        // theme to ThemeDialogClickListener.
                        if (resType == null || !resType.equals("apk")) {
                            ThemeAdapter themeAdapter = ThemeAdapter.this;
                            try {
                                CFAlertDialog.DialogParams params = new CFAlertDialog.DialogParams();
                                params.context = themeAdapter.context;
                                params.dialogStyle = CFAlertDialog.CFAlertStyle.ALERT;
                                params.title = "Delete Theme";
                                params.message = themeAdapter.context.getResources().getString(2132017269);
                                params.buttons.add(new CFAlertDialog.CFAlertActionButton(params.context, "Yes", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ThemeDialogClickListener(themeAdapter, theme, 1)));
                                params.buttons.add(new CFAlertDialog.CFAlertActionButton(params.context, "No", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DismissClickListener.INSTANCE));
                                CFAlertDialog dialog;
                                if (params.theme == 0) {
                                    dialog = new CFAlertDialog(params.context);
                                } else {
                                    dialog = new CFAlertDialog(params.context, params.theme);
                                }
                                dialog.setOnDismissListener(null);
                                dialog.params = params;
                                dialog.show();
                            } catch (Exception e) {
                                // delete right away when the confirmation dialog cannot be shown
                                AppUtils.deleteRecursive(new File(((EAppInstalledThemeDescription) theme).path));
                                // Removes the theme from disk, then from ThemeManager, then from
                                // this list before the refresh, so the grid stops showing the
                                // deleted item.
                                ThemeManager.getInstance().removeTheme(theme);
                                themeAdapter.items.remove(theme);
                                themeAdapter.notifyDataSetChanged();
                            }
                        } else if (packageName == null || packageName.equals("") || !PackageUtils.isPackageInstalled(ThemeAdapter.this.context.getApplicationContext(), packageName)) {
                            ThemeAdapter.showNotInstalledDialog(ThemeAdapter.this, theme);
                        } else {
                            ThemeAdapter themeAdapter = ThemeAdapter.this;
                            try {
                                CFAlertDialog.DialogParams params = new CFAlertDialog.DialogParams();
                                params.context = themeAdapter.context;
                                params.dialogStyle = CFAlertDialog.CFAlertStyle.ALERT;
                                params.title = "Uninstall Theme";
                                params.message = themeAdapter.context.getResources().getString(2132017693);
                                // Installed apk themes are removed by uninstalling their package,
                                // and Delete hands the package name to DialogConfirmListener.
                                params.buttons.add(new CFAlertDialog.CFAlertActionButton(params.context, "Delete", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogConfirmListener(themeAdapter, packageName)));
                                params.buttons.add(new CFAlertDialog.CFAlertActionButton(params.context, "Cancel", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DismissClickListener.INSTANCE));
                                CFAlertDialog dialog;
                                if (params.theme == 0) {
                                    dialog = new CFAlertDialog(params.context);
                                } else {
                                    dialog = new CFAlertDialog(params.context, params.theme);
                                }
                                dialog.setOnDismissListener(null);
                                dialog.params = params;
                                dialog.show();
                            } catch (Exception e) {
                                // fall back to the system uninstall screen
                                try {
                                    Intent intent = new Intent("android.intent.action.DELETE");
                                    intent.setData(Uri.parse("package:" + packageName));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Any failure to start the uninstall screen is swallowed, so
                                    // the item stays as it was.
                                    themeAdapter.context.startActivity(intent);
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                }
            });
            holder.badgeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the thumbnail. The theme's own package is passed only when it has a
                    // package name and "isSharable" is true; otherwise this app's package is used.
                    // isdefault is passed through only for descriptions with a package name, and
                    // the rest get false.
                    if (theme instanceof EAppInstalledThemeDescription) {
                        boolean isdefault = theme.from.equals("default");
                        String packageName = ((EAppInstalledThemeDescription) theme).packageName;
                        if (packageName == null || packageName.equals("")) {
                            new AppUtils.ShareImageTask(ThemeAdapter.this.context, theme.getThumbnailUri().getPath(), ThemeAdapter.this.context.getPackageName(), false).execute(new Void[0]);
                        } else if (ThemeAdapter.this.prefs.getBoolean("isSharable", false)) {
                            new AppUtils.ShareImageTask(ThemeAdapter.this.context, theme.getThumbnailUri().getPath(), packageName, isdefault).execute(new Void[0]);
                        } else {
                            new AppUtils.ShareImageTask(ThemeAdapter.this.context, theme.getThumbnailUri().getPath(), ThemeAdapter.this.context.getPackageName(), isdefault).execute(new Void[0]);
                        }
                    } else {
                        new AppUtils.ShareImageTask(ThemeAdapter.this.context, theme.getThumbnailUri().getPath(), ThemeAdapter.this.context.getPackageName(), false).execute(new Void[0]);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every view type gets an InstalledThemeViewHolder, so the instanceof check in
        // onBindViewHolder passes for each holder made here.
        return new InstalledThemeViewHolder(this.context, LayoutInflaterUtils.inflate2(parent, R.layout.item_grid_installed_theme, parent, false));
    }
}
