/*
 * Catalog collection read from JSON. Missing fields become an empty string or 0. Its paid or total
 * video count is computed on demand from the product manager.
 */
package br.com.belvizo.balboa.models.entities;

import org.json.JSONObject;

import br.com.belvizo.balboa.models.managers.ZUProductManager;

/**
 * A collection of videos of one language, sold as a bundle.
 */
public class ZUCollection {
    private final String collectionID;
    private final String name;
    private final int order;
    private final String language;

    public ZUCollection(JSONObject json) {
        // optString and optInt never throw here. An absent key gives "" or 0, so the collection is
        // still created.
        collectionID = json.optString("id");
        name = json.optString("name");
        order = json.optInt("order");
        language = json.optString("language");
    }

    public String getCollectionID() {
        return collectionID;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getLanguage() {
        return language;
    }

    public int getTotalProducts(boolean withFree) {
        // Counts products whose collection is this very object, as linked by the product manager.
        // For example, 5 videos with 1 free give 4 when withFree is false and 5 when it is true.
        return (int) ZUProductManager.getInstance().productsWithCollection(this).stream()
                .filter(product -> withFree || !product.isFree()).count();
    }
}
