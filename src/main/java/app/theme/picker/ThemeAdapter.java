/*
 * A RecyclerView adapter for the installed themes. Each cell shows a thumbnail loaded with Picasso
 * and a container that is visible only on the current theme. A tap goes to ThemeItemClickListener,
 * which may call selectTheme. selectTheme applies the theme through ThemeManager, moves the
 * visible marker to the tapped holder, and refreshes this adapter and the other theme adapters
 * through their static instance fields. The static instance field here is set by each constructor,
 * so it refers to the most recently built adapter.
 */
package app.theme.picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.LayoutInflaterUtils;
import app.util.AnimUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.quarorex.PrefsHelper;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter {
	/**
	 * Preferences file named by PrefsHelper; ThemeItemClickListener writes its reset flags through
	 * this field.
	 */
	public final SharedPreferences prefs;
	public List<EMyAppInstalledThemeDescription> themes;
	public Context context = null;
	/**
	 * The holder last marked by a successful selectTheme; it stays null until the first successful
	 * apply through this adapter.
	 */
	public ThemeViewHolder selectedHolder = null;

	public ThemeAdapter(Context context, List<EMyAppInstalledThemeDescription> themes) {
		this.context = context;
		this.themes = themes;
		this.prefs = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
		prefs.edit();
		instance = this;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
		EMyAppInstalledThemeDescription description = this.themes.get(position);
		holder.theme = description;
		// Badge and title are hidden on every bind because holders are recycled from other
		// positions.
		holder.badge.setVisibility(View.INVISIBLE);
		holder.titleText.setVisibility(View.INVISIBLE);
		RequestCreator creator = Picasso.get().load(description.getThumbnailUri());
		// A white placeholder fills the cell until Picasso finishes loading; a null callback means
		// load results are not reported.
		creator.placeholder(new ColorDrawable(this.context.getResources().getColor(R.color.white)));
		creator.into(holder.thumbnail, null);
		// Re-evaluated on every bind, so a recycled holder never keeps a stale selection marker.
		holder.container.setVisibility(isCurrentTheme(description) ?  View.VISIBLE :  View.INVISIBLE);
		viewHolder.itemView.setOnClickListener(new ThemeItemClickListener(this, description, holder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ThemeViewHolder(LayoutInflaterUtils.inflate2(parent, R.layout.single_theme_item, parent, false));
	}

	public void selectTheme(ThemeViewHolder holder) {
		// Tapping the theme that is already current only shows a toast; ThemeManager is not
		// touched.
		if (isCurrentTheme(holder.theme)) {
			Toast.makeText(this.context, this.context.getResources().getString(R.string.appPrefActiveTheme), Toast.LENGTH_SHORT).show();
			return;
		}
		ThemeManager.getInstance().runCallbacks();
		// The marker moves only when applyTheme reports success, but all the adapters below are
		// refreshed either way.
		if (ThemeManager.getInstance().applyTheme(holder.theme)) {
			if (selectedHolder != null) {
				selectedHolder.container.setVisibility(View.INVISIBLE);
			}
			selectedHolder = holder;
			selectedHolder.container.setVisibility(View.VISIBLE);
			RelativeLayout container = selectedHolder.container;
			// The reveal starts at the container's centre, e.g. a 200 by 100 container gives (100,
			// 50).
			AnimUtils.revealView(container, null, true, container.getWidth() / 2, container.getHeight() / 2, -1L);
			container.setVisibility(View.VISIBLE);
		}
		notifyDataSetChanged();
		try {
			// Either static instance may be null if that adapter was never built. The exception is
			// swallowed, and a failure on the first call skips the second.
			InstalledThemeAdapter.instance.notifyDataSetChanged();
			CustomSlotAdapter.instance.notifyDataSetChanged();
		} catch (Exception ignored) {

		}
	}

	public final boolean isCurrentTheme(EMyAppInstalledThemeDescription InstalledThemeDescription) {
		EMyAppInstalledThemeDescription currentDescription = ThemeManager.getInstance().getCurrentDescription();
		// When no theme is current, this returns false for every row, so no marker is shown.
		return currentDescription != null && currentDescription.equals(InstalledThemeDescription);
	}

	@Override
	public int getItemCount() {
		return this.themes.size();
	}

	public class ThemeViewHolder extends RecyclerView.ViewHolder {
		public ImageView badge;
		public RelativeLayout container;
		public ImageView thumbnail;
		public EMyAppInstalledThemeDescription theme = null;
		public TextView titleText;

		public ThemeViewHolder(View view) {
			super(view);
			thumbnail = (ImageView) view.findViewById(R.id.image);
			badge = (ImageView) view.findViewById(R.id.badge);
			container = (RelativeLayout) view.findViewById(R.id.container);
			titleText = (TextView) view.findViewById(R.id.title_text);
			CardView item = (CardView) view.findViewById(R.id.idBack);
		}
	}

	public static ThemeAdapter instance = null;

}
