/*
 * Fills in the promo screen's discount, price and description text, and fades the discount block
 * and buy button in once product loading finishes.
 */
package br.com.belvizo.pinon;

import android.os.Bundle;
import android.widget.TextView;

import br.com.belvizo.balboa.activities.ZUPromoActivity;

public class PromoActivity extends ZUPromoActivity {

	@Override
	protected void didFinishLoadingProducts() {
		((TextView) findViewById(R.id.pr_discount)).setText(discountForLanguageBundle() + "%");
		TextView pr_buy_button = findViewById(R.id.pr_bt);
		pr_buy_button.setText(priceLanguageBundle);
		
		// Fades the discount block and buy button to full opacity only after their text is set.
		findViewById(R.id.pr_discount_container).animate().alpha(1f);
		pr_buy_button.animate().alpha(1f);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_promo;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		((TextView)findViewById(R.id.pr_desc)).setText( getString(R.string.promo_discount_desc, mPromo.getTotalProducts()));
	}

}
