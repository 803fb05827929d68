/*
 * List adapter over the given products. The subclass builds the rows. Each row's delete listener
 * removes the product's file through ZUDownloadManager, removes the product from the list and
 * refreshes the view.
 */
package br.com.belvizo.balboa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;

/**
 * Rows of downloaded videos; a row's delete removes the file and the row.
 */
public abstract class ZUDeleteContentAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    private final ArrayList<ZUProduct> content;

    public ZUDeleteContentAdapter(Context context, ArrayList<ZUProduct> content) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The given list is kept as is, so deletes also remove items from the caller's list.
        this.content = content;
    }

    @Override
    public int getCount() {
        return content.size();
    }

    @Override
    public Object getItem(int position) {
        return content.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift for the rows after a deleted one.
        return position;
    }

    protected View.OnClickListener deleteContentListener(final ZUProduct product) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is deleted first, then the product is removed from the list by object
                // equality, then the view is notified so the count and rows match the shortened
                // list.
                ZUDownloadManager.getInstance().deleteProduct(product);
                content.remove(product);
                notifyDataSetChanged();
            }
        };
    }
}
