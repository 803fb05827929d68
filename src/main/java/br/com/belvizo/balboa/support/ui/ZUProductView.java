/*
 * Base for product tiles: the constructor inflates the subclass's layout into the frame and
 * registers the tile with the download manager, the click listener routes by the product's state,
 * and the download hooks do nothing until a subclass overrides them.
 */
package br.com.belvizo.balboa.support.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;

/**
 * A product's tile. It takes its product's download callbacks from the moment it is built.
 */
public abstract class ZUProductView extends FrameLayout {
    protected ZUProduct product;
    public OnProductClickListener onProductClickListener;

    public interface OnProductClickListener {
        void openVideoWithProduct(ZUProduct product);

        void openShopWithProduct(ZUProduct product);
    }

    public ZUProductView(Context context, ZUProduct product) {
        super(context);
        this.product = product;
        // Called from the superclass constructor, so a subclass's own fields are not yet set; the
        // override should return a constant layout id.
        LayoutInflater.from(context).inflate(getLayoutResourceId(), this, true);
        ZUDownloadManager.getInstance().setListener(product, this);
    }

    protected abstract int getLayoutResourceId();

    public ZUProduct getProduct() {
        return product;
    }

    /** Ready: plays it; bought but not on disk: downloads it; not bought: the shop. */
    public View.OnClickListener onClickProductView() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!product.isPurchased()) {
                    // The listener must be assigned before the first click, or this throws.
                    onProductClickListener.openShopWithProduct(product);
                } else if (product.isDownloaded()) {
                    onProductClickListener.openVideoWithProduct(product);
                } else {
                    ZUDownloadManager.getInstance().downloadProduct(product);
                }
            }
        };
    }

    /**
     * Empty defaults that a subclass overrides to show download state.
     */
    public void onDownloadStarted() {
    }

    public void onDownloadFinished() {
    }

    public void onDownloadFailed() {
    }

    public void onProgress(long downloadedBytes, long totalBytes) {
    }

    public void onRestore() {
    }
}
