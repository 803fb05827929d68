/*
 * Checks the shop and promo screens: titles, store prices, discount texts, and that a purchase
 * activates and closes only once the store reports it paid.
 */
package br.com.belvizo.pinon;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import appstore.AppStore;
import br.com.belvizo.balboa.models.managers.ZUProductManager;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private static final String IDS = "br.com.belvizo.pinon.";

    /**
     * Turns non-breaking spaces into plain ones, so formatted texts such as prices compare with
     * ordinary strings.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    /** Unpaid: a message, nothing activated, the screen stays; paid: activated and closed. */
    private static void buy(Activity screen, int button, String id) {
        // No id paid, so the store answers not paid.
        AppStore.getInstance().setPaid();
        screen.findViewById(button).performClick();
        assertEquals("Compra não concluída", ShadowToast.getTextOfLatestToast());
        assertFalse(ZUProductManager.getInstance().checkPurchaseWithProductID(id) || screen.isFinishing());

        AppStore.getInstance().setPaid(id);
        screen.findViewById(button).performClick();
        assertTrue(ZUProductManager.getInstance().checkPurchaseWithProductID(id) && screen.isFinishing());
    }

    @Test
    public void shopShowsTheThreeOffersWithStorePricesAndDiscountsAndBuys() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the onboarding intent so the next one read is the shop's.
        Shadows.shadowOf(home).getNextStartedActivity();
        home.openShop(ZUProductManager.getInstance().getProductWithID(IDS + "es.baile"));
        // Builds the shop from the intent openShop started, so it opens on es.baile.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("El baile", text(shop, R.id.sh_single_title));
        // es.baile belongs to the second collection, which the middle offer sells.
        assertEquals("Coleção 2", text(shop, R.id.sh_col_title));
        assertEquals("R$ 2,99", text(shop, R.id.sh_single_button));
        assertEquals("R$ 4,99", text(shop, R.id.sh_col_bt));
        assertEquals("R$ 6,99", text(shop, R.id.sh_all_bt));
        // 4.99 for 2 x 2.99 saves 16.56%, 6.99 for 3 x 2.99 saves 22.07%: whole percents, rounded.
        assertEquals("2 vídeos com 17% de desconto", text(shop, R.id.sh_col_desc));
        assertEquals("3 vídeos com 22% de desconto", text(shop, R.id.sh_all_desc));

        buy(shop, R.id.sh_col_bt, IDS + "es.coleccion2");
    }

    @Test
    public void promoShowsTheLanguageBundleAndBuysIt() {
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        assertEquals("Todos os 3 vídeos em um só pacote", text(promo, R.id.pr_desc));
        // 6.99 against three videos at 2.99 is the same 22% as the shop's all-videos offer.
        assertEquals("22%", text(promo, R.id.pr_discount));
        assertEquals("R$ 6,99", text(promo, R.id.pr_bt));

        buy(promo, R.id.pr_bt, IDS + "es.todos");
    }
}
