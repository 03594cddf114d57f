/*
 * Watches the touches on a RecyclerView and reports taps and horizontal flings to an
 * OnFlingListener. Each intercepted event goes to a GestureDetector. Its callbacks report a lifted
 * single tap as onItemTapped and a long, fast and mostly horizontal fling as onItemFling with its
 * direction.
 */
package kr.velriza.rider.app.ui.fragment;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kr.velriza.lib.app.utils.ULog;

public class RecyclerFlingListener implements RecyclerView.OnItemTouchListener {
	private GestureDetector mGestureDetector;
	private OnFlingListener mListener;
	/**
	 * Thresholds are in the event coordinate units used by MotionEvent (pixels). A fling must
	 * travel more than 120 horizontally, drift at most 250 vertically and exceed 200 horizontal
	 * velocity.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	public RecyclerFlingListener(Context context, RecyclerView recyclerView, OnFlingListener listener) {
		mListener = listener;
		mGestureDetector =
				new GestureDetector(context, new GestureDetector.OnGestureListener() {

					@Override
					public boolean onDown(MotionEvent e) {
						ULog.d("Beksung", "onDown");
						return false;
					}

					@Override
					public void onShowPress(MotionEvent e) {
						ULog.d("Beksung", "onShowPress");
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						ULog.d("Beksung", "onSingleTapUp");

						if (mListener != null) {
							mListener.onItemTapped();
						}
						return false;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
					                        float distanceY) {
						ULog.d("Beksung", "onScroll");
						return false;
					}

					@Override
					public void onLongPress(MotionEvent e) {
						ULog.d("Beksung", "onLongPress");
					}

					// Example: a start x of 400, an end x of 250 and a velocityX of -800 give a
					// difference of 150 > 120 and |-800| > 200, so onItemFling(true) is reported.
					// A 300 vertical drift rejects the fling first.
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					                       float velocityY) {
						ULog.d("Beksung", "onFling");
						// Any exception thrown while reading the two events falls through to
						// returning false, so no fling is reported.
						try {
							if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
								return false;

							// right to left swipe
							if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE &&
									Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
								if (mListener != null) {
									mListener.onItemFling(true);
								}
								return true;
							} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE &&
									Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
								if (mListener != null) {
									mListener.onItemFling(false);
								}
								return true;
							}
						} catch (Exception e) {
						}
						return false;

					}
				});
	}

	/**
	 * Returns true only when the detector handled the event as a fling, which claims the event
	 * from the RecyclerView. Taps return false, so the items still get their own clicks.
	 */
	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
		recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
		return mGestureDetector.onTouchEvent(motionEvent);
	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

	public interface OnFlingListener {
		/**
		 * toLeft is true for a right-to-left swipe and false for left-to-right.
		 */
		void onItemFling(boolean toLeft);

		void onItemTapped();
	}
}
