/*
 * Handles a tap on a sticker pack's download icon. When the device is online, it asks for write
 * access to external storage and passes the outcome to a StickerPermissionCallback tied to this
 * listener. Offline, it only shows a toast.
 */
package app.fenmenex;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.util2.AppUtils;

public class StickerClickListener implements View.OnClickListener
{
    public final ThemeGridAdapter adapter;
    /**
     * This is the pack's price label, captured when the preview sheet was built. The callback
     * reads it to choose between a direct download and the coin dialog.
     */
    public final String priceTag;
    public StickerClickListener(ThemeGridAdapter adapter, String priceTag)
    {
        this.adapter=adapter;
        this.priceTag=priceTag;
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view)
    {
        if(AppUtils.isNetworkConnected(adapter.activity))
        {
            try
            {
              PermissionRequester.requestPermissions(0,adapter.activity,new StickerPermissionCallback(this),
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});


            } catch (Exception e)
            {
                Toast.makeText(adapter.activity,"Try Again",Toast.LENGTH_SHORT).show();
            }
        }
        else
            Toast.makeText(adapter.activity,"No Internet Connection",Toast.LENGTH_SHORT).show();
    }
}
