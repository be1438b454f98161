/*
 * When a pack download starts, preloads ads for the adapter, except in coin mode for a paid pack
 * while the paid-theme ad preference is off.
 */
package app.fenmenex;

import app.data.StartListener;

import app.reward.RewardManager;

public class ThemeUnlockCallback implements StartListener {

        public final EmojiPackAdapter owner;
        public final String themeName;

        public ThemeUnlockCallback(EmojiPackAdapter owner, String themeName) {
            this.owner = owner;
            this.themeName = themeName;
        }

        @Override
        public void onStart() {
            // Traced: in coin mode with a free name, ads preload. With a paid name and the
            // preference false, nothing happens. Outside coin mode, ads always preload.
            if (this.owner.coinManager.isCoinConcept()) {
                // Paid packs only get ads when the paid-theme flag is on
                if (RewardManager.isFreeText(this.themeName) || (this.owner
                    .prefs
                    .getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(this.themeName))) {
                    EmojiPackAdapter.preloadAds(this.owner);
                }
            } else if (!this.owner.coinManager.isCoinConcept()) {
                EmojiPackAdapter.preloadAds(this.owner);
            }
        }
}
