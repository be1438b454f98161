/*
 * Animation listener that, when an animation ends, starts the activity's slide-out animation on
 * the current view.
 */
package setup;

import android.view.animation.Animation;

import app.grid.AnimationListenerAdapter;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSetupActivity;

public class ViewAnimationEndListener extends AnimationListenerAdapter {
   public final EAppSetupActivity activity;

   public ViewAnimationEndListener( EAppSetupActivity activity ) { this.activity = activity; }

   @Override
   public void onAnimationEnd( Animation animation ) {
      // Skipped when currentView is null, so there is no view to animate.
      if( activity.currentView != null ) activity.currentView.startAnimation( activity.slideOutAnimation );
   }
}
