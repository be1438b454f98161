/*
 * Holds the views of one language row, found once by id so adapters can bind them without repeated
 * lookups, and gives the name text a font loaded from the app's assets.
 */
package app.languages.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class LanguageViewHolder extends RecyclerView.ViewHolder {
	public TextView nameText;
	public ImageView checkIcon;
	public ImageView actionIcon;
	public RelativeLayout container;

	public LanguageViewHolder(Context context, View itemView) {
		super(itemView);
		nameText = (TextView) itemView.findViewById(R.id.nameText);
		checkIcon = (ImageView) itemView.findViewById(R.id.check);
		actionIcon = (ImageView) itemView.findViewById(R.id.delete);
		container = (RelativeLayout) itemView.findViewById(R.id.container);
		// A new Typeface is created from the asset for every holder.
		nameText.setTypeface(Typeface.createFromAsset(context.getAssets(), "comic.ttf"));
	}
}
