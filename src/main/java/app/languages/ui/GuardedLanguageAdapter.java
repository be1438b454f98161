/*
 * RecyclerView adapter for selected languages that guards deactivation. A tap on a row or its tick
 * icon is refused with a toast when the entry is English (QWERTY) or the only selected language;
 * otherwise the language is toggled, saved in LanguageManager, the list re-sorted and the host
 * activity reloaded. If the toggled language was current, or the current one has locale en_US, the
 * first selected language becomes current and the keyboard service is told.
 */
package app.languages.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.main.KeyboardService;
import app.language.LanguageManager;
import app.ui.LayoutInflaterUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.languageapp.EAppLanguageActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;

import java.util.Collections;
import java.util.List;

public class GuardedLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Activity activity;
	public List<EMyAppLanguage> languages;
	public Toast toast;

	public GuardedLanguageAdapter(Activity act, List<EMyAppLanguage> languages) {
		this.activity = act;
		this.languages = languages;

		Collections.sort(languages);
	}

	/**
	 * A new toast is made only when there is no earlier one, it has no view, or its view is not on
	 * screen, so repeated taps do not stack toasts.
	 */
	public void showToast(Context context, int msg) {
		if (toast == null || toast.getView() == null || !toast.getView().isShown()) {
			toast = Toast.makeText(context, context.getString(msg), Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	public int getItemCount() {

		if (languages == null) {
			return 0;
		}

		return languages.size();
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		if (holder instanceof LanguageViewHolder) {
			final LanguageViewHolder view = (LanguageViewHolder) holder;
			final EMyAppLanguage appLanguage = languages.get(position);

			// Name text is set only for selected entries, and the check mark is shown on every
			// row.
			if (appLanguage.isSelected())
				view.nameText.setText(appLanguage.getName());
			view.checkIcon.setVisibility(View.VISIBLE);

			view.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (appLanguage.getName().equals("English (QWERTY)")) {
						view.checkIcon.setVisibility(View.VISIBLE);
						showToast(activity, R.string.toast_error_english_cannot_be_deactivated);
					} else if (LanguageManager.getInstance().getSelectedLanguages().size() != 1) {
						appLanguage.toggleSelected();
						LanguageManager languageManager = LanguageManager.getInstance();
						languageManager.setLanguageSelected(appLanguage, appLanguage.isSelected());
						Collections.sort(languages);
						((EAppLanguageActivity) activity).loadLanguages();

						// When the toggled language was current, the first entry of the updated
						// selection becomes current; exceptions from this switch or the
						// notification are ignored.
						if (languageManager.getCurrentLanguage().equals(appLanguage)) {
							try {
								languageManager.setCurrentLanguage(languageManager.getSelectedLanguages().get(0));
								KeyboardService.instance.onLanguageChanged();
							} catch (Exception e) {

							}
						} else if (languageManager.getCurrentLanguage().getLocale().equals("en_US")) {
							// Reached only when the current language is a different one with
							// locale en_US; here the service is notified only if an instance
							// exists.
							languageManager.setCurrentLanguage(languageManager.getSelectedLanguages().get(0));
							if (KeyboardService.instance != null) {
								KeyboardService.instance.onLanguageChanged();
							}
						}
					} else {
						view.checkIcon.setVisibility(View.VISIBLE);
						showToast(activity, R.string.toast_error_last_remaining_language);
					}
				}
			});

			// The tick icon applies the same guards and steps as the row click.
			view.actionIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (appLanguage.getName().equals("English (QWERTY)")) {
						view.checkIcon.setVisibility(View.VISIBLE);
						showToast(activity, R.string.toast_error_english_cannot_be_deactivated);
					} else if (LanguageManager.getInstance().getSelectedLanguages().size() != 1) {
						appLanguage.toggleSelected();
						LanguageManager languageManager = LanguageManager.getInstance();
						languageManager.setLanguageSelected(appLanguage, appLanguage.isSelected());
						Collections.sort(languages);
						((EAppLanguageActivity) activity).loadLanguages();

						if (languageManager.getCurrentLanguage().equals(appLanguage)) {
							try {
								languageManager.setCurrentLanguage(languageManager.getSelectedLanguages().get(0));
								KeyboardService.instance.onLanguageChanged();
							} catch (Exception e) {

							}
						} else if (languageManager.getCurrentLanguage().getLocale().equals("en_US")) {
							languageManager.setCurrentLanguage(languageManager.getSelectedLanguages().get(0));
							if (KeyboardService.instance != null) {
								KeyboardService.instance.onLanguageChanged();
							}
						}
					} else {
						view.checkIcon.setVisibility(View.VISIBLE);
						showToast(activity, R.string.toast_error_last_remaining_language);
					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LanguageViewHolder theview = new LanguageViewHolder(parent.getContext(), LayoutInflaterUtils.inflate2(parent, R.layout.language_item_view, parent, false));
		theview.actionIcon.setImageResource(R.drawable.tick_final);
		theview.container.setBackgroundResource(R.drawable.item_bg);
		// Rows get a tick icon, a plain item background and the suggestion text colour from
		// resources.
		theview.nameText.setTextColor(parent.getContext().getResources().getColor(R.color.keyboard_suggestions_color));

		return theview;
	}
}
