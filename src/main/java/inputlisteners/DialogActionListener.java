package inputlisteners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

/**
 * Positive button of the voice dialogs: action 0 opens the store page of the Google app, which
 * brings speech recognition; action 1 opens this app's settings to grant the microphone.
 */
public class DialogActionListener implements DialogInterface.OnClickListener {
    public final EMyAppInputView inputView;
    public final int action;

    public DialogActionListener(EMyAppInputView inputView, int action) {
        this.inputView = inputView;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        if (action == 0) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", inputView.getContext().getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            inputView.getContext().startActivity(intent);
        } catch (RuntimeException ignored) {
            // no activity handles the intent
        }
        dialog.dismiss();
    }
}
