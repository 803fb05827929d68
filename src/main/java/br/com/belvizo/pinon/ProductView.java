/*
 * Builds one product tile: a thumbnail button with a title, a lock, a download marker and a
 * progress bar, whose visibility follows the product's purchase and download state. setupInterface
 * sets the starting state right after the superclass constructor runs. The overridden download
 * callbacks then switch the tile between a busy look and an idle look, and each calls its
 * superclass version first.
 */
package br.com.belvizo.pinon;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUDownloadManager;
import br.com.belvizo.balboa.support.ui.ZUProductView;

public class ProductView extends ZUProductView {
	
	private ImageButton thumb;
	private ImageView lock;
	private ImageView downloading;
	private ProgressBar progressBar;

	public ProductView(Context context, ZUProduct product) {
		super(context, product);
		
		setupInterface();
	}
	
	/**
	 * Views are looked up after super(context, product) returns, so the layout named by
	 * getLayoutResourceId must already be in the view by then; findViewById leaves a field null
	 * otherwise.
	 */
	private void setupInterface() {
		thumb = findViewById(R.id.hm_thumb);
		lock = findViewById(R.id.hm_lock);
		downloading = findViewById(R.id.hm_downloading);
		progressBar = findViewById(R.id.download_progressbar);
		
		final ImageView pressed = findViewById(R.id.hm_pressed);

		// Purchased products show the download marker only while not yet downloaded; unpurchased
		// ones show the lock and leave the marker as the layout has it.
		if (product.isPurchased()) {
			if (product.isDownloaded()) {
				downloading.setVisibility(View.INVISIBLE);
			} else {
				downloading.setVisibility(View.VISIBLE);
			}
		} else {
			lock.setVisibility(View.VISIBLE);
		}
		
		// The thumbnail is found by name, e.g. assets "x1" gives hm_th_x1; getIdentifier returns 0
		// when no such drawable exists, and getDrawable then throws.
		int resId = getResources().getIdentifier("hm_th_" + product.getAssets(), "drawable", getContext().getPackageName());
		thumb.setImageDrawable(getResources().getDrawable(resId));
		
		thumb.setOnClickListener(onClickProductView());
		
		thumb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
            		case MotionEvent.ACTION_DOWN: {
            			pressed.setVisibility(View.VISIBLE);
            			break;
            		}
            		case MotionEvent.ACTION_UP:
            		case MotionEvent.ACTION_CANCEL: {
            			pressed.setVisibility(View.INVISIBLE);
            			break;
            		}
                }
            	// Returning false lets the button's own touch handling, and so the click listener
            	// set above, still run.
            	return false;
            }
        });
		
		((TextView)findViewById(R.id.hm_title)).setText(product.getName());
		
		// A download already running when the tile is built gets the busy look at once.
		if (ZUDownloadManager.getInstance().isDownloadingProduct(product)) {
			onDownloadStarted();
		}
	}

	@Override
	public void onDownloadStarted() {
		super.onDownloadStarted();
		
		thumb.setClickable(false);
		thumb.setAlpha(0.5f);
		lock.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDownloadFinished() {
		super.onDownloadFinished();
		
		thumb.setClickable(true);
		thumb.setAlpha(1.0f);
		downloading.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		progressBar.setProgress(0);
	}

	@Override
	public void onDownloadFailed() {
		super.onDownloadFailed();
		
		thumb.setClickable(true);
		thumb.setAlpha(1.0f);
		progressBar.setVisibility(View.INVISIBLE);
		progressBar.setProgress(0);
		downloading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgress(long downloadedBytes, long totalBytes) {
		super.onProgress(downloadedBytes, totalBytes);
		
		thumb.setAlpha(1.0f);
		// The fraction is computed as a double, then scaled and truncated, e.g. 512 of 2048 bytes
		// gives 25.
		progressBar.setProgress((int)((downloadedBytes*1.0 / totalBytes) * 100));
	}

	@Override
	public void onRestore() {
		super.onRestore();
		
		thumb.setClickable(true);
		thumb.setAlpha(1.0f);
		if (!product.isDownloaded()) {
			downloading.setVisibility(View.VISIBLE);
		}
		lock.setVisibility(View.INVISIBLE);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.product_view;
	}

}
