/*
 * Animation listener that, once an animation ends, schedules the activity's slideCurrentRunnable
 * on its handler two seconds later.
 */
package setup;

import android.view.animation.Animation;

import app.grid.AnimationListenerAdapter;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSetupActivity;

public class PostDelayedAnimationListener extends AnimationListenerAdapter {
   public final EAppSetupActivity activity;

   public PostDelayedAnimationListener( EAppSetupActivity activity ) { this.activity = activity; }

   @Override
   public void onAnimationEnd( Animation animation ) {
      // Nothing is scheduled when no current view is set.
      if( activity.currentView != null ) activity.handler.postDelayed( activity.slideCurrentRunnable, 2000 );
   }
}
