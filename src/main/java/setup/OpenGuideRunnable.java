/*
 * Runnable that starts the guide activity with guide type 100, while OpenGuideClickListener uses
 * 200 for the same extra.
 */
package setup;

import android.content.Intent;

import com.ixlefen.keyboard.cuteemojikeyboard.main.bannerapp.EGuideActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSimpleSetupActivity;

public class OpenGuideRunnable implements Runnable {
   public final EAppSimpleSetupActivity activity;

   public OpenGuideRunnable( EAppSimpleSetupActivity activity ) { this.activity = activity; }

   @Override
   public void run() {
      Intent intent = new Intent( activity, EGuideActivity.class );
      intent.putExtra( "guide_type", 100 );
      activity.startActivity( intent );
   }
}
