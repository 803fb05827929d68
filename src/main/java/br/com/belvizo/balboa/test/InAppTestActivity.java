/*
 * Builds a test screen that lists in-app products, collections or promos and lets the tester
 * simulate a purchase on any row. The field listType picks the source (0 products, 1 collections,
 * 2 promos). The three onClick handlers set it and refresh the adapter, which then re-reads its
 * count and items from ZUProductManager or ZUPromoManager. Tapping a row opens a two-option
 * dialog. Its first option activates the row's ID through the product manager and refreshes the
 * list, so the row turns from red to green once the purchase check reports it bought.
 */
package br.com.belvizo.balboa.test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.ZUApplication;
import br.com.belvizo.balboa.activities.ZUActivity;
import br.com.belvizo.balboa.models.entities.ZUCollection;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.entities.ZUPromo;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.balboa.models.managers.ZUPromoManager;
import br.com.belvizo.balboa.support.ZUFinder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class InAppTestActivity extends ZUActivity {
    private ListView listView;
    /**
     * 0 means products, 1 collections and 2 promos. Any other value makes the adapter report zero
     * rows and the lookup helpers return empty strings.
     */
    private int listType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        listView = (ListView) ZUFinder.findViewById(this, R.id.listView);
        listView.setAdapter(new TestAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Index 0 of this array maps to testPurchase and index 1 to testDownload in the
                // handler below, so reordering the labels swaps the actions.
                final CharSequence[] items = {"Testar Compra", "Testar Download"};
                AlertDialog.Builder builder = new AlertDialog.Builder(InAppTestActivity.this);
                builder.setTitle("Escolha:");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int option) {
                        if (option == 0) {
                            // position is captured as final from the row click. The dialog
                            // callback therefore resolves the tapped row's ID under whatever
                            // listType is current when the option is chosen.
                            testPurchase(getProductIDWithPosition(position));
                        }
                        if (option == 1) {
                            testDownload(getProductIDWithPosition(position));
                        }
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Casts the adapter item to the entity class that matches listType, so listType must not
     * change between the adapter serving items and this call. Products and collections use
     * getName, and promos use getTitle.
     */
    public String getTitleWithPosition(int position) {
        String title = "";
        switch (listType) {
            case 0:
                ZUProduct product = (ZUProduct) listView.getAdapter().getItem(position);
                title = product.getName();
                break;

            case 1:
                ZUCollection collection = (ZUCollection) listView.getAdapter().getItem(position);
                title = collection.getName();
                break;

            case 2:
                ZUPromo promo = (ZUPromo) listView.getAdapter().getItem(position);
                title = promo.getTitle();
                break;
        }

        return title;
    }

    /**
     * Resolves the row's ID the same way as getProductIDWithPosition and asks ZUProductManager
     * whether it was purchased. Collection and promo IDs go through that same product check.
     */
    public boolean isItemCompradoWithPosition(int position) {
        String productID = "";

        switch (listType) {
            case 0:
                ZUProduct product = (ZUProduct) listView.getAdapter().getItem(position);
                productID = product.getProductID();

                break;

            case 1:
                ZUCollection collection = (ZUCollection) listView.getAdapter().getItem(position);
                productID = collection.getCollectionID();

                break;

            case 2:
                ZUPromo promo = (ZUPromo) listView.getAdapter().getItem(position);
                productID = promo.getPromoID();

                break;
        }

        return ZUProductManager.getInstance().checkPurchaseWithProductID(productID);
    }

    public String getProductIDWithPosition(int position) {
        String productID = "";

        switch (listType) {
            case 0:
                ZUProduct product = (ZUProduct) listView.getAdapter().getItem(position);
                productID = product.getProductID();

                break;

            case 1:
                ZUCollection collection = (ZUCollection) listView.getAdapter().getItem(position);
                productID = collection.getCollectionID();

                break;

            case 2:
                ZUPromo promo = (ZUPromo) listView.getAdapter().getItem(position);
                productID = promo.getPromoID();

                break;
        }

        return productID;
    }

    protected int getLayoutResourceId() {
        return R.layout.inapptest_activity;
    }

    /**
     * Reads listType on every call instead of holding its own data, so notifyDataSetChanged after
     * changing listType is enough to switch the list contents.
     */
    private class TestAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            switch (listType) {
                case 0:
                    return ZUProductManager.getInstance().totalProductsWithFreeProducts(true);

                case 1:
                    return ZUProductManager.getInstance().getCollections().size();

                case 2:
                    // Merges current and legacy promos into one insertion-ordered map. A legacy
                    // entry whose key already exists replaces the value but keeps the earlier
                    // position. For example, objects {a, b} and legacy {b, c} give 3 rows in the
                    // order a, b, c.
                    LinkedHashMap promos = new LinkedHashMap<>();
                    promos.putAll(ZUPromoManager.getInstance().getObjects());
                    promos.putAll(ZUPromoManager.getInstance().getLegacyObjects());
                    return promos.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {

            switch (listType) {
                case 0:
                    return ZUProductManager.getInstance().getObjects().get(position);

                case 1:
                    return ZUProductManager.getInstance().getCollections().get(position);

                case 2:
                    // Rebuilt with the same merge as getCount on every call, so position indexes
                    // the same ordering. getView reaches this three times per row through the
                    // lookup helpers.
                    LinkedHashMap promos = new LinkedHashMap<>();
                    promos.putAll(ZUPromoManager.getInstance().getObjects());
                    promos.putAll(ZUPromoManager.getInstance().getLegacyObjects());
                    return new ArrayList<>(promos.values()).get(position);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(ZUApplication.getContext());
                convertView = inflater.inflate(R.layout.inapptest_list_item, null);
            }

            TextView title = convertView.findViewById(R.id.title);
            title.setText(getTitleWithPosition(position));

            TextView productID = convertView.findViewById(R.id.productID);
            productID.setText(getProductIDWithPosition(position));

            // Both branches set all three colors because a recycled row still carries the colors
            // of the row it showed before.
            if (isItemCompradoWithPosition(position)) {
                convertView.setBackgroundColor(Color.GREEN);
                title.setTextColor(Color.BLACK);
                productID.setTextColor(Color.BLACK);
            }
            else {
                convertView.setBackgroundColor(Color.RED);
                title.setTextColor(Color.WHITE);
                productID.setTextColor(Color.WHITE);
            }

            return convertView;
        }

    }

    private void testPurchase(String produto) {
        // After activation, notifyDataSetChanged redraws the rows so the purchase check in getView
        // can turn this one green.
        ZUProductManager.getInstance().activateProductWithID(produto, false);

        ((TestAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    private void testDownload(String produto) {
        ((TestAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The three onClick handlers differ only in the listType they set (0, 1 or 2). Each then
     * notifies the adapter, so row count, titles and colors are rebuilt from the new source.
     */
    public void onClickInApps(View view) {
        listType = 0;
        TestAdapter adapter = (TestAdapter) listView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    public void onClickColecoes(View view) {
        listType = 1;
        TestAdapter adapter = (TestAdapter) listView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    public void onClickPromos(View view) {
        listType = 2;
        TestAdapter adapter = (TestAdapter) listView.getAdapter();
        adapter.notifyDataSetChanged();
    }
}
