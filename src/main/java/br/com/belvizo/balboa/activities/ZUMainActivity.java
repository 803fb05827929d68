/*
 * Home screen. On its first creation it opens onboarding once, remembered by a flag in the
 * activity's own preferences. Tab clicks set the active collection and ask the subclass to reload
 * tiles. Restore first activates the ids the store reports, then walks the view tree to unlock
 * tiles that are now bought. The remaining handlers open the video player, shop, promo, playlist
 * and options screens by class name.
 */
package br.com.belvizo.balboa.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.com.belvizo.balboa.addons.videoplayer.ZUPlaylistManager;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.balboa.support.ui.ZUProductView;

/**
 * Home screen: collection tabs, tiles, and the ways to the other screens.
 */
public abstract class ZUMainActivity extends ZUActivity {
    /**
     * Key in this activity's private preferences. Once it is true, onboarding is not opened again.
     */
    private static final String ONBOARD_SHOWN = "onboard_shown";

    /** The active collection, 1-based; 0 until one is chosen. */
    protected int activeCollection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        if (!preferences.getBoolean(ONBOARD_SHOWN, false)) {
            // The flag is saved before onboarding starts, so leaving onboarding early still counts
            // as shown.
            preferences.edit().putBoolean(ONBOARD_SHOWN, true).apply();
            startActivity(appIntent(this, "OnBoardActivity"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so an overriding shop opener
        // sees each resume.
        openShopOnResume();
    }

    /** Hook for a shop to open when the screen comes back. */
    public void openShopOnResume() {
    }

    public abstract void loadCollection();

    protected abstract void openFragment(Fragment nextFragment, String viewTag, boolean mainLayout);

    public void openVideo(ZUProduct product) {
        ZUPlaylistManager.getInstance().play(this, product);
    }

    protected void openShop(ZUProduct product) {
        // The id travels under ZUPromoActivity's extra key, which the shop's onCreate reads to
        // pick the product and its promo.
        startActivity(appIntent(this, "ShopActivity").putExtra(ZUPromoActivity.EXTRA_PRODUCT_ID, product.getProductID()));
    }

    public void openPromoModal() {
        openPromoActivity();
    }

    public void openPromoActivity() {
        startActivity(appIntent(this, "PromoActivity"));
    }

    /** The tabs carry their collection number as their tag; the clicked one becomes the only selected. */
    public void onClickCollection(View v) {
        // The tag must parse as a decimal integer. Tab "2" makes collection 2 active, and a
        // non-numeric or null tag makes parseInt throw.
        activeCollection = Integer.parseInt(String.valueOf(v.getTag()));
        ViewGroup tabs = (ViewGroup) v.getParent();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Siblings without a tag, such as dividers in the same row, are left untouched. Only
            // the tagged tabs are selected or deselected.
            if (tab.getTag() != null) {
                tab.setSelected(tab == v);
            }
        }
        loadCollection();
    }

    /** Activates what the store reports paid, and unlocks the tiles on screen now bought. */
    public void onClickRestore(View view) {
        // Purchases are activated before the walk, so isPurchased inside restoreTiles already sees
        // the restored ids.
        ZUProductManager.getInstance().restorePurchases();
        restoreTiles(getWindow().getDecorView());
    }

    /**
     * Depth-first walk from the window's root. A ZUProductView is handled as a leaf, and its
     * children are not searched. Other ViewGroups are searched child by child.
     */
    private void restoreTiles(View view) {
        if (view instanceof ZUProductView) {
            ZUProductView tile = (ZUProductView) view;
            if (tile.getProduct().isPurchased()) {
                tile.onRestore();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                restoreTiles(group.getChildAt(i));
            }
        }
    }

    public void onClickPlaylist(View view) {
        startActivity(appIntent(this, "PlaylistActivity"));
    }

    public void onClickOptions(View view) {
        startActivity(appIntent(this, "OptionsActivity"));
    }
}
