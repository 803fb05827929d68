/*
 * Offer screen pricing a single video, optionally a collection, and a language bundle. Started
 * with a product id, it uses that product and its language's promo. Otherwise it uses the promo of
 * the current language. productsID decides which ids are priced and in which positions.
 * loadProducts reads their micro prices from AppStore, formats them and signals the subclass.
 * Purchases go through AppStore and are activated locally on success.
 */
package br.com.belvizo.balboa.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import appstore.AppStore;
import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.ZUApplication;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.entities.ZUPromo;
import br.com.belvizo.balboa.models.managers.ZUConfigManager;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.balboa.models.managers.ZUPromoManager;

/**
 * Offer of the language bundle, with its store price and discount. Started with a product's id,
 * the offers are that product's.
 */
public abstract class ZUPromoActivity extends ZUActivity {
    /**
     * Extra key also used by ZUMainActivity.openShop to pass the chosen product.
     */
    public static final String EXTRA_PRODUCT_ID = "productID";

    protected ZUProduct mProduct;
    protected ZUPromo mPromo;
    protected String priceSingle;
    protected String priceBundle;
    protected String priceLanguageBundle;

    /**
     * Raw store prices in micros (millionths of the currency unit). They are kept for the discount
     * sums, while the price strings are only for display.
     */
    private long singleMicros;
    private long bundleMicros;
    private long languageBundleMicros;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String productID = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        // With an id, the product and its language's promo are used. Without one, mProduct stays
        // null and only the promo is set.
        if (productID != null) {
            mProduct = ZUProductManager.getInstance().getProductWithID(productID);
            mPromo = mProduct.getPromo();
        } else {
            // The language chosen at start takes priority. The configured resource language is the
            // fallback when none was set.
            String language = ZUApplication.mLanguage != null ? ZUApplication.mLanguage : ZUConfigManager.getInstance().getCurrentLanguage();
            mPromo = ZUPromoManager.getInstance().promoWithLanguage(language);
        }
        loadProducts();
    }

    /** The ids to price: a single video first, the language bundle last. */
    protected ArrayList<String> productsID() {
        ArrayList<String> productsID = new ArrayList<>();
        // Only the first paid product of the promo's language is taken, in catalog order. It
        // stands as the unit price for one video.
        for (ZUProduct product : ZUProductManager.getInstance().productsWithLanguage(mPromo.getLanguage())) {
            if (!product.isFree()) {
                productsID.add(product.getProductID());
                break;
            }
        }
        // The promo id is always last. If the language has no paid product, the list is just the
        // promo id, and the single and bundle prices below both come from it.
        productsID.add(mPromo.getPromoID());
        return productsID;
    }

    protected abstract void didFinishLoadingProducts();

    private void loadProducts() {
        ArrayList<String> productsID = productsID();
        Map<String, Long> micros = AppStore.getInstance().queryPriceMicros(productsID);
        singleMicros = micros.get(productsID.get(0));
        // Position 0 is the single price and the last position is the language bundle. With this
        // class's list of one or two ids, no collection price is read.
        languageBundleMicros = micros.get(productsID.get(productsID.size() - 1));
        priceSingle = format(singleMicros);
        priceLanguageBundle = format(languageBundleMicros);
        // Only a list of three or more ids, as the shop subclass gives (product, collection,
        // bundle), has a collection price at index 1.
        if (productsID.size() > 2) {
            bundleMicros = micros.get(productsID.get(1));
            priceBundle = format(bundleMicros);
        }
        didFinishLoadingProducts();
    }

    private static String format(long micros) {
        // Micros are divided by a million and formatted as Brazilian Portuguese currency. For
        // example, 1,990,000 micros becomes 1.99 before formatting.
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(micros / 1e6);
    }

    /** The whole percent that a bundle saves against buying its videos one by one. */
    static int discount(long bundleMicros, long singleMicros, int videos) {
        // Example: bundle 9,990,000, single 1,990,000, 10 videos gives 100 - 100 × 9.99 / 19.9 =
        // 49.8, which rounds to 50. A zero divisor gives infinity or NaN in double arithmetic, not
        // an exception.
        return (int) Math.round(100 - 100.0 * bundleMicros / (singleMicros * videos));
    }

    protected int discountForCollection() {
        // The collection is compared against its paid videos only, since free ones are not
        // counted.
        return discount(bundleMicros, singleMicros, mProduct.getCollection().getTotalProducts(false));
    }

    protected int discountForLanguageBundle() {
        return discount(languageBundleMicros, singleMicros, mPromo.getTotalProducts());
    }

    /** Paid: the id is activated and the screen closes; otherwise a short message. */
    private void buy(String productID) {
        if (AppStore.getInstance().purchase(productID)) {
            // The bought id is marked active locally with restored set to false, then the screen
            // closes.
            ZUProductManager.getInstance().activateProductWithID(productID, false);
            finish();
        } else {
            Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickBuySingle(View view) {
        buy(mProduct.getProductID());
    }

    public void onClickBuyCollection(View view) {
        buy(mProduct.getCollection().getCollectionID());
    }

    public void onClickBuyLanguageBundle(View view) {
        buy(mPromo.getPromoID());
    }
}
