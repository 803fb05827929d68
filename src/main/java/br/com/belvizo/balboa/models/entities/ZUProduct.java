/*
 * One catalog video read from JSON, linked to its collection object. Its ownership is computed on
 * each call from SharedPreferences ids: its own, its collection's, or a current or legacy promo of
 * its language. Whether it is downloaded depends on the file existing in app storage.
 */
package br.com.belvizo.balboa.models.entities;

import org.json.JSONObject;

import br.com.belvizo.balboa.models.managers.ZUDownloadManager;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.balboa.models.managers.ZUPromoManager;

/**
 * One video of the catalog.
 */
public class ZUProduct {
    private final String productID;
    private final String name;
    private final String assets;
    private final String language;
    private final boolean free;
    /**
     * Set by the product manager to the first collection with a matching id, or null when none
     * matches.
     */
    public ZUCollection collection;

    public ZUProduct(JSONObject json, ZUCollection collection) {
        // Absent keys give "" for strings and false for free.
        productID = json.optString("id");
        name = json.optString("name");
        assets = json.optString("assets");
        language = json.optString("language");
        free = json.optBoolean("free");
        this.collection = collection;
    }

    public String getProductID() {
        return productID;
    }

    public String getName() {
        return name;
    }

    public String getAssets() {
        return assets;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isFree() {
        return free;
    }

    public ZUCollection getCollection() {
        return collection;
    }

    /** The bundle of all videos of this video's language. */
    public ZUPromo getPromo() {
        return ZUPromoManager.getInstance().promoWithLanguage(language);
    }

    /** Free, or bought alone, with its collection, or with a current or legacy promo of its language. */
    public boolean isPurchased() {
        ZUProductManager manager = ZUProductManager.getInstance();
        // The checks stop at the first hit. A free video needs no lookup, and an owned collection
        // id unlocks every video linked to it.
        if (free || manager.checkPurchaseWithProductID(productID)
                || manager.checkPurchaseWithProductID(collection.getCollectionID())) {
            return true;
        }
        ZUPromo promo = getPromo();
        if (promo != null && manager.checkPurchaseWithProductID(promo.getPromoID())) {
            return true;
        }
        // Legacy promos of the same language also count, so ids bought under older bundles still
        // unlock the video.
        for (ZUPromo legacy : ZUPromoManager.getInstance().getLegacyObjects().values()) {
            if (legacy.getLanguage().equals(language) && manager.checkPurchaseWithProductID(legacy.getPromoID())) {
                return true;
            }
        }
        return false;
    }

    public boolean isDownloaded() {
        // Only the final .mp4 counts. The download manager writes to a .part file and renames it
        // when complete, so a running download is not seen as downloaded.
        return ZUDownloadManager.getInstance().fileForProduct(this).exists();
    }
}
