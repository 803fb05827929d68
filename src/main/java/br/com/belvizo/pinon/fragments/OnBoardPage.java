/*
 * Onboarding pager pages: supplies three page layouts, the button that plays the intro video, and
 * the product it plays, found by a fixed ID. On the third page it also sets the text and gives the
 * play button a pressed look while touched, shifting its top padding and changing its text color.
 */
package br.com.belvizo.pinon.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.belvizo.balboa.fragments.ZUOnBoardPage;
import br.com.belvizo.balboa.models.entities.ZUProduct;
import br.com.belvizo.balboa.models.managers.ZUProductManager;
import br.com.belvizo.pinon.R;

import java.util.ArrayList;

public class OnBoardPage extends ZUOnBoardPage {

	@Override
	public View getPlayVideoButton() {
		return pageLayout.findViewById(R.id.ob_bt);
	}

	@Override
	public ZUProduct getProductToPlay() {
		return ZUProductManager.getInstance().getProductWithID("br.com.belvizo.pinon.es.aquesi");
	}

	@Override
	public ArrayList<Integer> getPagesLayouts() {

		final ArrayList<Integer> pages = new ArrayList<>();

		pages.add(R.layout.ob_page_1);
		pages.add(R.layout.ob_page_2);
		pages.add(R.layout.ob_page_3);

		return pages;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View base = super.onCreateView(inflater, container, savedInstanceState);
		
		// Page 2 is the third layout, ob_page_3, matching the ob_page3_txt string.
		if (page == 2) {
			((TextView)base.findViewById(R.id.ob_text)).setText(getString(R.string.ob_page3_txt));
			
			// 5 dp in pixels, e.g. density 2.0 gives 10 px.
			final int padding = (int)(5 * getResources().getDisplayMetrics().density);
			
			View.OnTouchListener listener = new View.OnTouchListener() {
			    public boolean onTouch(View v, MotionEvent ev) {
			    	int savedLeft = v.getPaddingLeft();
		            // Touch coordinates are relative to the view, while the hit rect is in the
		            // parent's coordinates, so r.left and r.top are added before comparing.
		            Rect r = new Rect();
		            v.getHitRect(r);
		            float x = ev.getX() + r.left;
		            float y = ev.getY() + r.top;

			        switch (ev.getAction()) { 
			            case MotionEvent.ACTION_DOWN: {
			            	// Only the top padding moves; right and bottom are set to 0 and left
			            	// keeps its current value.
			            	v.setPadding(savedLeft, padding, 0, 0);
			            	((TextView)v).setTextColor(getResources().getColor(R.color.whiteoff));
			                break; 
			            }
			            case MotionEvent.ACTION_CANCEL: {
			            	v.setPadding(savedLeft, 0, 0, 0);
			            	((TextView)v).setTextColor(getResources().getColor(R.color.white));
			                break; 
			            } 
			            case MotionEvent.ACTION_UP: {
			            	v.setPadding(savedLeft, 0, 0, 0);
			            	((TextView)v).setTextColor(getResources().getColor(R.color.white));
			                break; 
		            } 
	                case MotionEvent.ACTION_MOVE: {
	                	// Sliding the finger off the button's bounds restores the unpressed look
	                	// before the touch ends.
	                	if (!r.contains((int) x, (int) y)) {
	                		v.setPadding(savedLeft, 0, 0, 0);
			            	((TextView)v).setTextColor(getResources().getColor(R.color.white));
	                	} 
	                }
	            } 
			        // Returning false leaves the button's own click handling in effect.
			        return false;
			    }
			};
			
			getPlayVideoButton().setOnTouchListener(listener);
		}
		
		
		return base;
	}

}
