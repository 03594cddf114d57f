/*
 * ViewPager whose page-change animation length can be scaled. At construction it uses reflection
 * to swap the pager's private scroller for a ScrollerCustomDuration. That scroller multiplies
 * every startScroll duration by the factor set through setScrollDurationFactor. It also overrides
 * canScroll so that drags over pages are not handed to child views.
 */
package kr.velriza.rider.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class SlowViewPager extends ViewPager {
	private ScrollerCustomDuration  mScroller = null;
	public SlowViewPager(Context context) {
		super(context);
		postInitViewPager();
	}
		
	public SlowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		postInitViewPager();
	}
	 
	// ViewPager 내부 Scroller를 리플렉션으로 교체
	private void postInitViewPager() {
	    // ViewPager's own static interpolator is reused, so only the duration changes. If either
	    // private field can't be found, the exception is swallowed: the stock scroller stays in
	    // place and mScroller stays null.
	    try {
	        Class<?> viewpager = ViewPager.class;
	        Field scroller = viewpager.getDeclaredField("mScroller");
	        scroller.setAccessible(true);
	        
	        Field interpolator = viewpager.getDeclaredField("sInterpolator");
	        interpolator.setAccessible(true);
	 
	        mScroller = new ScrollerCustomDuration(getContext(),(Interpolator)interpolator.get(null));
	        scroller.set(this, mScroller);
	    } catch (Exception e) {
	  
	    }
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Asks the touched view's parent not to intercept this gesture, and returning false tells
		// ViewPager that no child can scroll by dx, so horizontal drags always go to paging.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		return false;
	}

	public class ScrollerCustomDuration extends Scroller {
		 
	    /**
	     * A factor of 1 leaves ViewPager's computed duration unchanged.
	     */
	    private double mScrollFactor = 1;
	    public ScrollerCustomDuration(Context context) {
	        super(context);
	    }
	 
	    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
	        super(context, interpolator);
	    }
	 
	    public ScrollerCustomDuration(Context context, Interpolator interpolator,boolean flywheel) {
	        super(context, interpolator, flywheel);
	    }
	 	 
	    /**
	     * Set the factor by which the duration will change
	     */
	    public void setScrollDurationFactor(double scrollFactor) {
	        mScrollFactor = scrollFactor;
	    }
	 
	    @Override
	    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
	        // e.g. a duration of 250 with factor 2 becomes 500, and with factor 0.5 becomes 125;
	        // the int cast truncates any fraction.
	        super.startScroll(startX, startY, dx, dy,  (int) (duration * mScrollFactor));
	    }
	 
	}
	 
	public void setScrollDurationFactor(double scrollFactor) {
	    // Works only if the reflection in postInitViewPager succeeded, because otherwise mScroller
	    // is null.
	    mScroller.setScrollDurationFactor(scrollFactor);
	}
}
