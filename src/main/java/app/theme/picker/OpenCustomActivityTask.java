/*
 * Runnable that starts the custom theme activity from the adapter's context with the extra
 * isFromKbd set to true. NEW_TASK is added so the start also works when that context is not an
 * activity.
 */
package app.theme.picker;

import android.content.Intent;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

public class OpenCustomActivityTask implements Runnable {
    public final CustomSlotAdapter owner;

    public OpenCustomActivityTask(CustomSlotAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.context, EAppCustomActivity.class);
        intent.putExtra("isFromKbd", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }
}
