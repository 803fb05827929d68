/*
 * Supplies the base delete-content screen with its layout, its list view and an adapter over the
 * products ZUProductManager reports as downloaded.
 */
package br.com.belvizo.pinon;

import android.widget.ListView;

import br.com.belvizo.balboa.activities.ZUDeleteContentActivity;
import br.com.belvizo.balboa.adapters.ZUDeleteContentAdapter;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.pinon.adapters.DeleteListAdapter;

public class DeleteActivity extends ZUDeleteContentActivity {

    protected ListView getListView() {
        ListView listView = findViewById(R.id.del_listview);
        // When the adapter has no rows, the list hides and the no-content view is shown instead.
        listView.setEmptyView(findViewById(R.id.del_no_content));
        return listView;
    }

    protected ZUDeleteContentAdapter getAdapter() {
        return new DeleteListAdapter(this, ZUProductManager.getInstance().downloadedProducts());
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_delete;
    }
}
