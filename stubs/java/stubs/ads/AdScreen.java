// Stand-in part shared by the ad SDK stand-ins (Google Mobile Ads, Meta Audience Network): which ad units serve, and
// the screen of a full-screen ad, the SDKs' own activity: a plain screen saying "Ad" until the user closes it.
package stubs.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdScreen extends Activity {
    private static final List<Runnable[]> ads = new ArrayList<>();
    private Runnable closed;

    /** An id of AdMob's form (ca-app-pub-publisher/unit) or Audience Network's (app_placement) serves ads. */
    public static boolean serves(String unitId) {
        return unitId != null && unitId.matches("ca-app-pub-\\d+/\\d+|\\d+_\\d+");
    }

    /** What an ad shows here, its one asset: the word "Ad". */
    public static TextView creative(Context context) {
        TextView text = new TextView(context);
        text.setText("Ad");
        return text;
    }

    /** Runs the answer to a request later, on the main looper, as the SDKs answer. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Opens the ad's screen from context: shown runs once it is up, closed once the user closes it. */
    public static void show(Context context, Runnable shown, Runnable closed) {
        ads.add(new Runnable[] {shown, closed});
        Intent intent = new Intent(context, AdScreen.class).putExtra("ad", ads.size() - 1);
        context.startActivity(context instanceof Activity ? intent : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        Runnable[] ad = ads.get(getIntent().getIntExtra("ad", 0));
        closed = ad[1];
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> onBackPressed());
        layout.addView(creative(this));
        layout.addView(close);
        setContentView(layout);
        ad[0].run();
    }

    @Override
    public void onBackPressed() {
        finish();
        closed.run();
    }
}
