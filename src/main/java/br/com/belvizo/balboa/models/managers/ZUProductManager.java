/*
 * Catalog and purchase store. The first getInstance reads assets/catalog.json, builds collections,
 * then products linked to their collection by id. The query methods filter that product list in
 * catalog order and return new lists. Bought ids are kept as boolean keys in the "purchases"
 * SharedPreferences. Restore activates whatever AppStore reports.
 */
package br.com.belvizo.balboa.models.managers;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import appstore.AppStore;
import br.com.belvizo.balboa.ZUApplication;
import br.com.belvizo.balboa.models.entities.ZUCollection;
import br.com.belvizo.balboa.models.entities.ZUProduct;

/**
 * The catalog's videos and collections, and the ids bought, which are kept in SharedPreferences.
 */
public class ZUProductManager {
    private static final String CATALOG = "catalog.json";
    private static final String PURCHASES = "purchases";
    private static ZUProductManager instance;

    private final ArrayList<ZUProduct> products = new ArrayList<>();
    private final ArrayList<ZUCollection> collections = new ArrayList<>();

    public static synchronized ZUProductManager getInstance() {
        if (instance == null) {
            instance = new ZUProductManager();
        }
        return instance;
    }

    private ZUProductManager() {
        JSONObject catalog = catalog();
        // Collections are built before products so each product can be linked to its collection
        // object below.
        JSONArray collectionsJson = catalog.optJSONArray("collections");
        for (int i = 0; i < collectionsJson.length(); i++) {
            collections.add(new ZUCollection(collectionsJson.optJSONObject(i)));
        }
        JSONArray productsJson = catalog.optJSONArray("products");
        for (int i = 0; i < productsJson.length(); i++) {
            JSONObject product = productsJson.optJSONObject(i);
            String collectionID = product.optString("collection");
            // The first collection with the product's "collection" id is used. If none matches,
            // the product gets null as its collection.
            products.add(new ZUProduct(product, collections.stream()
                    .filter(collection -> collection.getCollectionID().equals(collectionID)).findFirst().orElse(null)));
        }
    }

    static JSONObject catalog() {
        try (InputStream in = ZUApplication.getContext().getAssets().open(CATALOG)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // A missing or malformed catalog becomes an IllegalStateException, so the first
            // getInstance call fails rather than leaving an empty manager.
            throw new IllegalStateException("Cannot read " + CATALOG, e);
        }
    }

    public ArrayList<ZUProduct> getObjects() {
        // This returns the manager's own list, not a copy.
        return products;
    }

    public ArrayList<ZUCollection> getCollections() {
        return collections;
    }

    public int totalProductsWithFreeProducts(boolean withFree) {
        return productsWhere(product -> withFree || !product.isFree()).size();
    }

    private ArrayList<ZUProduct> productsWhere(Predicate<ZUProduct> condition) {
        // A new list is built on each call, keeping catalog order, so callers can change it
        // without touching the catalog.
        ArrayList<ZUProduct> result = new ArrayList<>();
        for (ZUProduct product : products) {
            if (condition.test(product)) {
                result.add(product);
            }
        }
        return result;
    }

    /** The collections of a language, by their order. */
    public ArrayList<ZUCollection> collectionsWithLanguage(String language) {
        // Filters by exact language string and sorts ascending by order. The stream sort is
        // stable, so equal orders keep catalog order.
        return collections.stream().filter(collection -> collection.getLanguage().equals(language))
                .sorted(Comparator.comparingInt(ZUCollection::getOrder)).collect(Collectors.toCollection(ArrayList::new));
    }

    public ArrayList<ZUProduct> productsWithCollection(ZUCollection collection) {
        // Identity comparison, so only products linked to this very collection object match.
        return productsWhere(product -> product.collection == collection);
    }

    public ArrayList<ZUProduct> productsWithLanguage(String language) {
        return productsWhere(product -> product.getLanguage().equals(language));
    }

    public ZUProduct getProductWithID(String productID) {
        ArrayList<ZUProduct> found = productsWhere(product -> product.getProductID().equals(productID));
        // The first match in catalog order, or null if no product has the id.
        return found.isEmpty() ? null : found.get(0);
    }

    private SharedPreferences purchases() {
        // One preferences file whose keys are bought ids. An id never activated reads as false.
        return ZUApplication.getContext().getSharedPreferences(PURCHASES, Context.MODE_PRIVATE);
    }

    public boolean checkPurchaseWithProductID(String productID) {
        return purchases().getBoolean(productID, false);
    }

    /** Marks an id bought; restored tells that the store reported it again rather than sold it now. */
    public void activateProductWithID(String productID, boolean restored) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // checks right after see the id. The restored flag is not used in this body.
        purchases().edit().putBoolean(productID, true).apply();
    }

    /** Activates every id that the store reports paid; returns how many. */
    public int restorePurchases() {
        // The store's list is activated in full, whether or not an id was already active.
        ArrayList<String> paid = AppStore.getInstance().restorePurchases();
        for (String productID : paid) {
            activateProductWithID(productID, true);
        }
        // This is the size of the store's list, duplicates included, which the options screen
        // shows.
        return paid.size();
    }

    public ArrayList<ZUProduct> playableProducts() {
        // Each product is checked against both preferences and the file system, in catalog order.
        return productsWhere(product -> product.isPurchased() && product.isDownloaded());
    }

    public ArrayList<ZUProduct> playableProductsWithLanguage(String language) {
        return productsWhere(product -> product.getLanguage().equals(language) && product.isPurchased() && product.isDownloaded());
    }

    public ArrayList<ZUProduct> downloadedProducts() {
        return productsWhere(ZUProduct::isDownloaded);
    }
}
