/*
 * Language bundle read from JSON. Its size is the number of paid catalog videos of its language.
 */
package br.com.belvizo.balboa.models.entities;

import org.json.JSONObject;

import br.com.belvizo.balboa.models.managers.ZUProductManager;

/**
 * The bundle of all videos of one language.
 */
public class ZUPromo {
    private final String promoID;
    private final String title;
    private final String language;

    public ZUPromo(JSONObject json) {
        promoID = json.optString("id");
        title = json.optString("title");
        language = json.optString("language");
    }

    public String getPromoID() {
        return promoID;
    }

    public String getTitle() {
        return title;
    }

    public String getLanguage() {
        return language;
    }

    /** The paid videos that the bundle sells. */
    public int getTotalProducts() {
        // Counts paid videos of the language across all collections. This is the videos value used
        // for the language bundle discount.
        return (int) ZUProductManager.getInstance().productsWithLanguage(language).stream()
                .filter(product -> !product.isFree()).count();
    }
}
