/*
 * Shows the privacy policy in a WebView. With a network it loads the address from the policyURL
 * string resource; without one it loads a copy bundled in the app's assets and shows a toast
 * asking the user to connect. A progress dialog is shown before either load and is dismissed when
 * the page finishes or when loadUrl throws. Load errors appear as a short toast.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import app.util2.AppUtils;

public class EAppPrivacyPolicyActivity extends Activity {
    public ProgressDialog loadingDialog;
    public WebView webView;

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to this
        // activity's views.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity instead of moving back through WebView history.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception exception) {
        }
        setContentView(R.layout.diy_privacy_policy_main_activity);
        this.loadingDialog = new ProgressDialog((Context)this, R.style.AppTheme_Dark_Dialog);
        this.loadingDialog.setMessage("Please wait...");
        // The back key or a tap outside can close the dialog before the page has finished loading.
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(true);
        this.webView = (WebView)findViewById(R.id.privacyPolicy_webview);
        // JavaScript is enabled so scripts in the loaded policy page can run.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView param1WebView, String param1String) {
                // Closes the loading dialog once a page load ends, whether the page came from the
                // network or from assets.
                loadingDialog.dismiss();
                super.onPageFinished(param1WebView, param1String);
            }

            @Override
            public void onReceivedError(WebView param1WebView, int param1Int, String param1String1, String param1String2) {
                // Shows the error description passed by WebView as a short toast; the dialog is
                // left as it is here.
                Toast.makeText((Activity)EAppPrivacyPolicyActivity.this, param1String1, Toast.LENGTH_SHORT).show();
            }
        });
        if (AppUtils.isNetworkConnected((Context)this)) {
            this.loadingDialog.show();
            try {
                this.webView.loadUrl(getResources().getString(R.string.policyURL));
            } catch (Exception exception) {
                this.loadingDialog.dismiss();
            }
        } else {
            this.loadingDialog.show();
            try {
                this.webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception exception) {
                this.loadingDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_SHORT).show();
        }
    }
}
