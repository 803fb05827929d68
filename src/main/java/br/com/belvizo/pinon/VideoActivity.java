/*
 * Gives the video screen a product's hm_th_ thumbnail drawable ID, found by name from its assets
 * string.
 */
package br.com.belvizo.pinon;

import br.com.belvizo.balboa.activities.ZUVideoActivity;
import br.com.belvizo.balboa.models.entities.ZUProduct;

public class VideoActivity extends ZUVideoActivity {

	@Override
	public int getImageResource(ZUProduct product) {
		return getResources().getIdentifier("hm_th_" + product.getAssets(), "drawable", getPackageName());
	}
}
