/*
 * RecyclerView adapter for a language list where tapping a row or its delete icon toggles that
 * language. Each tap toggles the language object, records the new state in the shared
 * LanguageManager, re-sorts the list, asks the hosting EAppLanguageActivity to reload, then makes
 * the language current and tells the running keyboard service.
 */
package app.languages.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.main.KeyboardService;
import app.language.LanguageManager;
import app.ui.LayoutInflaterUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.languageapp.EAppLanguageActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;

import java.util.Collections;
import java.util.List;

public class AppLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Activity activity;
	public List<EMyAppLanguage> languages;

	public AppLanguageAdapter(Activity act, List<EMyAppLanguage> languages) {
		this.activity = act;
		this.languages = languages;

		// Sorts the caller's list in place, so the caller sees the new order; the element type
		// must be comparable.
		Collections.sort(languages);
	}

	@Override
	public int getItemCount() {

		if (languages == null) {
			return 0;
		}

		return languages.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		if (holder instanceof LanguageViewHolder) {
			final LanguageViewHolder view = (LanguageViewHolder) holder;
			final EMyAppLanguage appLanguage = languages.get(position);

			// The name is set only for entries that are not selected, and the check mark is hidden
			// on every row.
			if (!appLanguage.isSelected())
				view.nameText.setText(appLanguage.getName());
			view.checkIcon.setVisibility(View.GONE);

			view.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					appLanguage.toggleSelected();
					LanguageManager languageManager = LanguageManager.getInstance();
					// The activity cast requires this adapter to be hosted by
					// EAppLanguageActivity; otherwise the click throws after the selection has
					// already been saved.
					languageManager.setLanguageSelected(appLanguage, appLanguage.isSelected());
					Collections.sort(languages);
					((EAppLanguageActivity) activity).loadLanguages();
					// Any exception from switching the language or notifying the keyboard service
					// is caught and dropped, so the toggle and reload above stay in effect.
					try {

						languageManager.setCurrentLanguage(appLanguage);
						KeyboardService.instance.onLanguageChanged();
					} catch (Exception e) {

					}
				}
			});

			// The delete icon repeats the row click step for step.
			view.actionIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					appLanguage.toggleSelected();
					LanguageManager languageManager = LanguageManager.getInstance();
					languageManager.setLanguageSelected(appLanguage, appLanguage.isSelected());
					Collections.sort(languages);
					((EAppLanguageActivity) activity).loadLanguages();
					try {

						languageManager.setCurrentLanguage(appLanguage);
						KeyboardService.instance.onLanguageChanged();
					} catch (Exception e) {

					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LanguageViewHolder theview = new LanguageViewHolder(parent.getContext(), LayoutInflaterUtils.inflate2(parent, R.layout.language_item_view, parent, false));
		theview.actionIcon.setImageResource(R.drawable.delete_icon);
		theview.container.setBackgroundResource(R.drawable.item_bg_rounded);

		return theview;
	}
}
