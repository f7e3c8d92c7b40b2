/*
 * Stand-in for the ad network's interstitial: a full-screen placeholder dialog that can load, be
 * shown, be dismissed by its Close button or fail while showing.
 */
package adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd {
    public interface Listener {
        void onDismissed();

        void onFailed();
    }

    private final String adUnitId;
    private Listener listener;
    private boolean loaded;
    private Dialog dialog;

    public InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShowing() {
        return dialog != null;
    }

    /**
     * Shows the loaded ad over the activity; false when none is loaded.
     */
    public boolean show(Activity activity) {
        if (!loaded || dialog != null)
            return false;
        loaded = false;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.rgb(255, 224, 130));
        TextView label = new TextView(activity);
        label.setText("Advertisement (" + adUnitId + ")");
        label.setTextColor(Color.rgb(62, 39, 35));
        label.setTextSize(22);
        content.addView(label);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dismiss());
        content.addView(close);

        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnCancelListener(d -> dismiss());
        dialog.show();
        return true;
    }

    /**
     * Closes the ad as its Close button does.
     */
    public void dismiss() {
        if (close() && listener != null)
            listener.onDismissed();
    }

    /**
     * Ends the showing ad with an error, as when its content cannot be played.
     */
    public void fail() {
        if (close() && listener != null)
            listener.onFailed();
    }

    private boolean close() {
        if (dialog == null)
            return false;
        Dialog shown = dialog;
        dialog = null;
        shown.setOnCancelListener((DialogInterface.OnCancelListener) null);
        shown.dismiss();
        return true;
    }
}
