/*
 * Runnable holding an effect list activity. Running it jumps that activity's recyclerView straight
 * to position 0 without animating.
 */
package app.effects;

import com.ixlefen.keyboard.cuteemojikeyboard.main.effectsapp.EAppEffectListActivity;

public class ScrollToTopTask implements Runnable{

    public final EAppEffectListActivity activity;

    public ScrollToTopTask(EAppEffectListActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {

        activity.recyclerView.scrollToPosition(0);
    }
}
