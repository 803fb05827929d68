package br.com.belvizo.balboa.activities;

import android.os.Bundle;
import android.widget.ListView;

import br.com.belvizo.balboa.adapters.ZUDeleteContentAdapter;

/**
 * Delete screen: the list of downloaded videos that the subclass gives.
 */
public abstract class ZUDeleteContentActivity extends ZUActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getListView().setAdapter(getAdapter());
    }

    protected abstract ListView getListView();

    protected abstract ZUDeleteContentAdapter getAdapter();
}
