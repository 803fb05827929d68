/*
 * Options screen handlers. Restore activates the ids the store reports and shows their count.
 * Delete and help open other screens by class name. Share sends plain text naming the app, and
 * review opens the package's market page.
 */
package br.com.belvizo.balboa.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import br.com.belvizo.balboa.R;
import br.com.belvizo.balboa.models.managers.ZUProductManager;

/**
 * Options: restore, delete, help, share and review.
 */
public abstract class ZUOptionsActivity extends ZUActivity {

    protected abstract String getAppName();

    public void onClickRestore(View view) {
        // The count is the number of ids the store returned, including ids that were already
        // active here.
        int restored = ZUProductManager.getInstance().restorePurchases();
        Toast.makeText(this, getString(R.string.restored_count, restored), Toast.LENGTH_SHORT).show();
    }

    public void onClickDelete(View view) {
        startActivity(appIntent(this, "DeleteActivity"));
    }

    public void onClickHelp(View view) {
        startActivity(appIntent(this, "OnBoardActivity"));
    }

    public void onClickShare(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The share text resource is formatted with the subclass's app name as its argument.
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, getAppName()));
        startActivity(share);
    }

    public void onClickReview(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }
}
