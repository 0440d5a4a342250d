/*
 * Keeps the edit screen that created it, and on onAdClosed passes it to EditActivity's static
 * reselectImageAfterAd.
 */
package unnamed;

import com.alberio.editor.carphotoframe.carphotoeditor.activity.EditActivity;

/**
 * The interstitial ad's listener on the edit screen: when the ad closes, the screen goes back.
 */
public class InterstitialAdListener {
    public final EditActivity editActivity;

    public InterstitialAdListener(EditActivity editActivity) {
        this.editActivity = editActivity;
    }

    public void onAdClosed() {
        EditActivity.reselectImageAfterAd(editActivity);
    }
}
