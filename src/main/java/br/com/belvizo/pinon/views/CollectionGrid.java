/*
 * Lays out each product tile in one horizontal row at a fixed size.
 */
package br.com.belvizo.pinon.views;

import android.content.Context;
import android.widget.LinearLayout;

import br.com.belvizo.balboa.support.ui.ZUProductView;

import java.util.ArrayList;

/**
 * The tiles of one collection side by side; the scale multiplies the tile size.
 */
public class CollectionGrid extends LinearLayout {
    private static final int TILE_WIDTH_DP = 180;
    private static final int TILE_HEIGHT_DP = 135;

    public CollectionGrid(Context context, ArrayList<ZUProductView> products, double scale) {
        super(context);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        for (ZUProductView product : products) {
            // Dips become pixels, then scaled and truncated: density 2 and scale 0.75 give 270 by
            // 202 pixels, since 202.5 is cut down.
            addView(product, new LayoutParams((int) (TILE_WIDTH_DP * density * scale), (int) (TILE_HEIGHT_DP * density * scale)));
        }
    }
}
