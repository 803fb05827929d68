/*
 * Shop screen for one product, offering three purchases: the single item, its collection and the
 * whole promo. productsID lists their IDs in that order. setupInterface fills the title, thumbnail
 * and collection title on create, and didFinishLoadingProducts later writes descriptions and
 * prices and fades the three buy areas in.
 */
package br.com.belvizo.pinon;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belvizo.balboa.activities.ZUShopActivity;

import java.util.ArrayList;

public class ShopActivity extends ZUShopActivity {

	@Override
	protected ArrayList<String> productsID() {
		// Order is product, collection, promo, with each ID read from mProduct.
		ArrayList<String> productsID = new ArrayList<String>();
		productsID.add(mProduct.getProductID());
		productsID.add(mProduct.collection.getCollectionID());
		productsID.add(mProduct.getPromo().getPromoID());
		return productsID;
	}

	@Override
	protected void didFinishLoadingProducts() {
		((TextView)findViewById(R.id.sh_col_desc)).setText(getString(R.string.collection_desc, 
			mProduct.getCollection().getTotalProducts(false), discountForCollection()));
			((TextView)findViewById(R.id.sh_all_desc)).setText(getString(R.string.collection_desc,
			mProduct.getPromo().getTotalProducts(), discountForLanguageBundle()));
		
		TextView single_buy_button = findViewById(R.id.sh_single_button);
		single_buy_button.setText(priceSingle);
		((TextView) findViewById(R.id.sh_col_bt)).setText(priceBundle);
		((TextView) findViewById(R.id.sh_all_bt)).setText(priceLanguageBundle);

		// The three buy areas become fully opaque only after their prices are set.
		single_buy_button.animate().alpha(1f).start();
		findViewById(R.id.sh_col_container).animate().alpha(1f).start();
		findViewById(R.id.sh_all_container).animate().alpha(1f).start();
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_shop;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupInterface();
	}

	private void setupInterface() {
		((TextView) findViewById(R.id.sh_single_title)).setText(mProduct
				.getName());
		// Uses the pl_th_ drawable family; getIdentifier yields 0 when no drawable matches.
		int id = getResources().getIdentifier("pl_th_" + mProduct.getAssets(),
				"drawable", getPackageName());

		((ImageView) findViewById(R.id.sh_thumb)).setImageResource(id);

		((TextView) findViewById(R.id.sh_col_title)).setText(getString(
				R.string.collection_title, mProduct.getCollection().getOrder()));

	}
}
