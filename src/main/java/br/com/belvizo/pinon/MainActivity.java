/*
 * Shows the home screen: two collection tabs, a playlist button and a horizontally scrolling grid
 * of the products in the active collection. onCreate settles the language and the active
 * collection, highlights the matching tab and gives the tabs and playlist button a press effect.
 * onResume then rebuilds the grid through loadCollection each time the activity returns to the
 * front. Product taps go to the inherited video and promo actions. The shop and promo overrides
 * set isComingBackFromShop before delegating.
 */
package br.com.belvizo.pinon;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.belvizo.balboa.ZUApplication;
import br.com.belvizo.balboa.activities.ZUMainActivity;
import br.com.belvizo.balboa.models.entities.ZUCollection;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUConfigManager;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.balboa.support.ui.ZUProductView;
import br.com.belvizo.pinon.views.CollectionGrid;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ZUMainActivity {
    public static boolean isComingBackFromShop = true;

    private TextView col1;
    private TextView col2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language is read from ZUConfigManager only when none is stored yet, so a language
        // already set is kept.
        if (ZUApplication.mLanguage == null) {
            ZUApplication.mLanguage = ZUConfigManager.getInstance().getCurrentLanguage();
        }

        // activeCollection is 1-based, since loadCollection subtracts one, so 0 means unset. It
        // becomes the number of collections, which selects the last one: with three collections it
        // becomes 3 and loadCollection reads index 2.
        if (activeCollection == 0) {
            int numberOfCollections = ZUProductManager.getInstance().collectionsWithLanguage(ZUApplication.mLanguage).size();
            activeCollection = numberOfCollections;
        }

        col1 = findViewById(R.id.hm_col1);
        col2 = findViewById(R.id.hm_col2);

        // Any active collection other than 1 highlights the second tab. With three collections,
        // the third therefore also shows as tab two.
        if (activeCollection != 1) {
            col2.setSelected(true);
            col2.setTextColor(getResources().getColor(R.color.redish));
        }
        else {
            col1.setSelected(true);
            col1.setTextColor(getResources().getColor(R.color.redish));

        }

        // Five density-independent pixels in pixels, for example 10 px at density 2.0. The cast
        // drops any fraction.
        final int padding = (int) (getResources().getDisplayMetrics().density * 5);

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                int rightPadding = v.getPaddingRight();

                // guarda as coordenadas do view para ver dos eventos de mexido no dedo
                Rect area = new Rect();
                v.getHitRect(area);
                float x = e.getX() + area.left;
                float y = e.getY() + area.top;

                // Selected tabs get no press effect, so the highlighted tab keeps its look.
                if (!v.isSelected()) {
                    switch(e.getAction()){
                        case MotionEvent.ACTION_CANCEL:
                            v.setPadding(0, 0, rightPadding, 0);
                            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // The hit rect is in the parent's coordinates and the event in the
                            // view's own, so adding area.left and area.top lets a finger sliding
                            // off the view release the pressed look.
                            if (!area.contains((int)x, (int)y)) {
                                v.setPadding(0, 0, rightPadding, 0);
                                ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            v.setPadding(0, 0, rightPadding, 0);
                            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                            break;

                        case MotionEvent.ACTION_DOWN:
                            // Pressing pushes the text down by padding at the top and dims it. The
                            // other cases restore top padding 0 while keeping the right padding
                            // read on entry.
                            v.setPadding(0, padding, rightPadding, 0);
                            ((TextView) v).setTextColor(getResources().getColor(R.color.whiteoff));
                            break;

                    }
                }

                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        };

        col1.setOnTouchListener(touchListener);
        col2.setOnTouchListener(touchListener);
        findViewById(R.id.hm_playlist).setOnTouchListener(touchListener);
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    public void openShopOnResume() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCollection();
    }

    public void loadCollection() {
        List<ZUCollection> collections = ZUProductManager.getInstance().collectionsWithLanguage(ZUApplication.mLanguage);
        // activeCollection must lie between 1 and the number of collections in the current
        // language.
        List<ZUProduct> collectionProducts = ZUProductManager.getInstance().productsWithCollection(collections.get(activeCollection - 1));

        HorizontalScrollView hScrollView = findViewById(R.id.hm_horizontal_scroll);
        hScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        // A HorizontalScrollView accepts only one direct child, so the previous grid must be
        // removed before the new one is added.
        hScrollView.removeAllViews();

        ArrayList<ZUProductView> products = new ArrayList<ZUProductView>();
        for (ZUProduct product : collectionProducts) {
            ProductView productView = new ProductView(this, product);
            ZUProductView.OnProductClickListener listener = new ZUProductView.OnProductClickListener() {
                @Override
                public void openVideoWithProduct(ZUProduct product) {
                    openVideo(product);
                }

                @Override
                public void openShopWithProduct(ZUProduct product) {
                    // A shop request from a product opens the promo modal rather than openShop
                    // with that product.
                    openPromoModal();
                }
            };
            productView.onProductClickListener = listener;
            products.add(productView);
        }

        if (getResources().getBoolean(R.bool.is_large_tablet))
            hScrollView.addView(new CollectionGrid(this, products, 2.0));
        else
            hScrollView.addView(new CollectionGrid(this, products, 1.0));
    }

    @Override
    public void onClickCollection(View v) {
        super.onClickCollection(v);

        // pra garantir que só um tab está ativo por vez, desativa outros é checa qual foi clicado
        col1.setTextColor(getResources().getColor(R.color.white));
        // The tapped view is cast to TextView below, so this handler must only be wired to text
        // tabs.
        col2.setTextColor(getResources().getColor(R.color.white));

        ((TextView) v).setTextColor(getResources().getColor(R.color.redish));
    }

    protected void openShop(ZUProduct product) {
        // Each shop or promo path sets this static flag to true before delegating to the base
        // class.
        isComingBackFromShop = true;
        super.openShop(product);
    }

    public void openPromoModal() {
        isComingBackFromShop = true;
        super.openPromoModal();
    }

    @Override
    public void openPromoActivity() {
        isComingBackFromShop = true;
        super.openPromoActivity();
    }

    @Override
    public void onClickRestore(View view) {
        super.onClickRestore(view);
    }

    @Override
    protected void openFragment(Fragment nextFragment, String viewTag, boolean mainLayout) {

    }

}
