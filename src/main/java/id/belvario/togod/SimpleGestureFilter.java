package id.belvario.togod;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Watches an activity's touches with a GestureDetector: a horizontal fling from right to left is
 * swipe 3 (next song), from left to right swipe 4 (previous song), and a double tap is passed on
 * too. The events are only watched, never consumed.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

    public interface SimpleGestureListener {
        void onSwipe(int direction);
        void onDoubleTap();
    }

    private GestureDetector detector;
    private SimpleGestureListener listener;

    public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
        this.detector = new GestureDetector(context, this);
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float dx = e2.getX() - e1.getX();
        if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
            listener.onSwipe(dx < 0 ? 3 : 4);
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        return false;
    }
}
