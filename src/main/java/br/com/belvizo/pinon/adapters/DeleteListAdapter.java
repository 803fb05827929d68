/*
 * List rows for deleting content: each row shows a product's thumbnail and name, plus a delete
 * button wired to the superclass listener for that item.
 */
package br.com.belvizo.pinon.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.belvizo.balboa.adapters.ZUDeleteContentAdapter;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.pinon.R;

import java.util.ArrayList;

public class DeleteListAdapter extends ZUDeleteContentAdapter {

	public DeleteListAdapter(Context context, ArrayList<ZUProduct> content) {
		super(context, content);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZUProduct item = (ZUProduct)getItem(position);
		
		// Recycled rows are reused, so every field below is set again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_delete, null);
		}
		
		((ImageView) convertView.findViewById(R.id.del_thumb)).setImageResource(context.getResources().getIdentifier(
				"pl_th_" + item.getAssets(), "drawable", context.getPackageName()));
		((TextView) convertView.findViewById(R.id.del_title)).setText(item.getName());
		
		// The listener is replaced each time so a recycled row never acts on the item it showed
		// before.
		convertView.findViewById(R.id.del_button).setOnClickListener(deleteContentListener(item));
		
		// Even positions get pl_row_bg_1 and odd ones pl_row_bg_2, so rows 0, 1, 2 alternate 1, 2,
		// 1.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.color.pl_row_bg_1);
		} else {
			convertView.setBackgroundResource(R.color.pl_row_bg_2);
		}
		
		return convertView;
	}
}
