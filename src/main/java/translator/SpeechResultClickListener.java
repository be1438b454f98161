package translator;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.translatorapp.EAppTranslatorActivity;

/**
 * Chooser of recognition candidates: the tapped candidate is translated, the dialog closes and an
 * ad is scheduled, as for a single candidate.
 */
public final class SpeechResultClickListener implements AdapterView.OnItemClickListener {
    public final EAppTranslatorActivity activity;
    public final ListView listView;
    public final Dialog dialog;

    public SpeechResultClickListener(EAppTranslatorActivity activity, ListView listView, Dialog dialog) {
        this.activity = activity;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.spokenText = (String) listView.getItemAtPosition(position);
        dialog.dismiss();
        activity.translateText(activity.spokenText);
        EAppTranslatorActivity.showAd(activity);
    }
}
