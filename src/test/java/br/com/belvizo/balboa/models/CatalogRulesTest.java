/*
 * Checks purchase rules on the catalog: which activations unlock which products, and how free
 * products enter the totals.
 */
package br.com.belvizo.balboa.models;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUProductManager;

@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {
    private static final String IDS = "br.com.belvizo.pinon.";

    private final ZUProductManager manager = ZUProductManager.getInstance();

    private ZUProduct product(String id) {
        return manager.getProductWithID(IDS + id);
    }

    @Test
    public void aProductIsBoughtWhenFreeOrByItsOwnItsCollectionsOrItsLanguagesBundles() {
        // es.aquesi counts as bought with nothing activated.
        assertTrue(product("es.aquesi").isPurchased());
        // Each case: the id activated, a product that it unlocks, one of another language that stays locked.
        String[][] cases = {{"es.cancion", "es.cancion"}, {"es.coleccion2", "es.baile"},
                {"es.todos", "es.cuento"}, {"es.paquete2015", "es.cancion"}};
        for (String[] unlock : cases) {
            // Wipes the purchases preferences so each case starts with nothing bought; without it
            // the assertFalse would fail from the second case on.
            RuntimeEnvironment.getApplication().getSharedPreferences("purchases", 0).edit().clear().commit();
            assertFalse(unlock[0], product(unlock[1]).isPurchased());
            manager.activateProductWithID(IDS + unlock[0], false);
            assertTrue(unlock[0], product(unlock[1]).isPurchased());
            // Activations stay within their language: no Spanish id unlocks en.song.
            assertFalse(unlock[0], product("en.song").isPurchased());
        }
    }

    @Test
    public void totalsCountFreeProductsOnlyWhenAsked() {
        // Five with free products and four without means exactly one free product enters the
        // count.
        assertEquals(5, manager.totalProductsWithFreeProducts(true));
        assertEquals(4, manager.totalProductsWithFreeProducts(false));
    }
}
