/*
 * Adapter over a caller-supplied list of playable products, one row per item with its thumbnail
 * and name on alternating background colors; the list is kept by reference, not copied.
 */
package br.com.belvizo.pinon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.pinon.R;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<ZUProduct> playable;
	
	
	public PlaylistAdapter(Context context, ArrayList<ZUProduct> playable) {
		this.context = context;
		this.playable = playable;
	}

	@Override
	public int getCount() {
		// The list must be non-null, and positions index it directly.
		return playable.size();
	}

	@Override
	public Object getItem(int position) {
		return playable.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZUProduct product = (ZUProduct)getItem(position);
		
		// A new row is inflated on every call and convertView is not used; attaching to parent is
		// off because the list view adds the row itself.
		convertView = LayoutInflater.from(context).inflate(R.layout.row_playlist, parent, false);
		
		((ImageView) convertView.findViewById(R.id.pl_thumb)).setImageResource(context.getResources().getIdentifier(
				"pl_th_" + product.getAssets(), "drawable", context.getPackageName()));
		((TextView) convertView.findViewById(R.id.pl_title)).setText(product.getName());
		
		// Both branches set a color, so the parity pattern holds for every row, e.g. position 3
		// gets pl_row_bg_2.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.color.pl_row_bg_1);
		} else {
			convertView.setBackgroundResource(R.color.pl_row_bg_2);
		}
		
		return convertView;
	}

}
