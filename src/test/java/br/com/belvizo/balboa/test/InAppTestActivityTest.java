/*
 * Drives the in-app test screen: its list starts with the five catalog products, switches to
 * collections and promos, and a purchase through the item dialog recolors that row.
 */
package br.com.belvizo.balboa.test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.models.entities.ZUPromo;
import br.com.belvizo.balboa.models.managers.ZUPromoManager;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InAppTestActivityTest {
    private static final int GREEN = 0xFF00FF00;
    private static final int RED = 0xFFFF0000;

    /**
     * Reads a row's background color; the background must be a ColorDrawable or the cast throws.
     */
    private static int color(ListView list, int row) {
        return ((ColorDrawable) list.getChildAt(row).getBackground()).getColor();
    }

    /**
     * Runs pending main-looper work such as adapter updates, then measures and lays the list out
     * in a 1000 by 4000 box so every row gets a child view.
     */
    private static void relayout(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    @Test
    public void listsTheCatalogAndATestPurchaseTurnsItsRowGreen() {
        InAppTestActivity activity = Robolectric.buildActivity(InAppTestActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        relayout(list);
        assertEquals(5, list.getChildCount());
        for (int row = 0; row < 5; row++) {
            assertEquals(RED, color(list, row));
        }

        activity.onClickColecoes(null);
        relayout(list);
        assertEquals(3, list.getChildCount());

        activity.onClickPromos(null);
        relayout(list);
        assertEquals(3, list.getChildCount());
        assertEquals("br.com.belvizo.pinon.es.paquete2015", ((TextView) list.getChildAt(2).findViewById(R.id.productID)).getText().toString());

        // Clicking the row opens a dialog; choosing its first item makes the test purchase.
        list.performItemClick(list.getChildAt(2), 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        relayout(list);
        assertEquals(GREEN, color(list, 2));
        assertEquals(RED, color(list, 0));

        Map<String, ZUPromo> legacy = ZUPromoManager.getInstance().getLegacyObjects();
        legacy.put("br.com.belvizo.pinon.es.todos", ZUPromoManager.getInstance().getObjects().get("br.com.belvizo.pinon.es.todos"));
        activity.onClickPromos(null);
        relayout(list);
        legacy.remove("br.com.belvizo.pinon.es.todos");
        assertEquals(3, list.getChildCount());
    }
}
