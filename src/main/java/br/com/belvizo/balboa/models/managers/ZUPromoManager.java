/*
 * Reads the catalog's "promos" and "legacyPromos" arrays once, when getInstance first builds the
 * single instance, into two maps keyed by promo id; the getters hand out those maps and
 * promoWithLanguage searches the current one.
 */
package br.com.belvizo.balboa.models.managers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import br.com.belvizo.balboa.models.entities.ZUPromo;

/**
 * The catalog's language bundles, current and legacy, by id.
 */
public class ZUPromoManager {
    private static ZUPromoManager instance;

    private final Map<String, ZUPromo> promos;
    private final Map<String, ZUPromo> legacyPromos;

    /**
     * Synchronized so concurrent first calls build only one instance and read the catalog once.
     */
    public static synchronized ZUPromoManager getInstance() {
        if (instance == null) {
            instance = new ZUPromoManager();
        }
        return instance;
    }

    private ZUPromoManager() {
        JSONObject catalog = ZUProductManager.catalog();
        promos = read(catalog, "promos");
        legacyPromos = read(catalog, "legacyPromos");
    }

    /**
     * Keeps catalog order; a repeated id replaces the earlier promo but keeps its first position
     * in the map.
     */
    private static Map<String, ZUPromo> read(JSONObject catalog, String key) {
        Map<String, ZUPromo> result = new LinkedHashMap<>();
        JSONArray json = catalog.optJSONArray(key);
        for (int i = 0; i < json.length(); i++) {
            ZUPromo promo = new ZUPromo(json.optJSONObject(i));
            result.put(promo.getPromoID(), promo);
        }
        return result;
    }

    /**
     * Returns the live map, not a copy, so a caller's change shows in every later read.
     */
    public Map<String, ZUPromo> getObjects() {
        return promos;
    }

    public Map<String, ZUPromo> getLegacyObjects() {
        return legacyPromos;
    }

    /**
     * First promo in catalog order whose language matches exactly; null when none does.
     */
    public ZUPromo promoWithLanguage(String language) {
        for (ZUPromo promo : promos.values()) {
            if (promo.getLanguage().equals(language)) {
                return promo;
            }
        }
        return null;
    }
}
