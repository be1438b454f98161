/*
 * Stub lifecycle and slide listener. Adding a lifecycle listener immediately calls its onStart,
 * while removal, slide events and the constructor argument do nothing.
 */
package app.view;

import android.view.View;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import slide.SlideListener;

public class ViewListener implements Lifecycle, SlideListener {

    public ViewListener(int i) {
    }

    @Override
    public void removeListener(LifecycleListener animation) {

    }

    @Override
    public void addListener(LifecycleListener animation) {
        animation.onStart();
    }


    @Override
    public void onSlide(View bottomPanel, float slideOffset) {

    }
}
