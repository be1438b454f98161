/*
 * Matches the other loading fragments in theme, the "Please Wait..." message and cancelability,
 * and differs only in which layout resource onCreateView inflates.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.loading.BaseLoadingFragment;

@SuppressLint("NewApi")
public class LoadingDialogFragmentThird extends BaseLoadingFragment {

    @Override
    public int getTheme() {
        return 2131100594;
    }

    @Override
    public int getDialogTheme() {
        return 2131100594;
    }

    @Override
    public String getMessage() {
        return "Please Wait...";
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because attachToRoot is
        // false; the caller adds it.
        return inflater.inflate(2131624067, container, false);
    }
}
