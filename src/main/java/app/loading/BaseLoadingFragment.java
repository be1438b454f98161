package app.loading;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A page that is laid out in its container like any fragment, or shown on its own as a dialog.
 * Shown as a dialog, it takes the subclass's dialog theme and message as its title.
 */
public abstract class BaseLoadingFragment extends DialogFragment {

    public abstract int getDialogTheme();

    public abstract String getMessage();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), getDialogTheme());
        dialog.setTitle(getMessage());
        dialog.setCancelable(isCancelable());
        return dialog;
    }
}
