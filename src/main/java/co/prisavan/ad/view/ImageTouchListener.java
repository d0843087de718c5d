/*
 * Gives a pressed ImageView visual feedback: on touch down its drawable is multiplied with gray,
 * and on touch up the filter is cleared.
 */
package co.prisavan.ad.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class ImageTouchListener implements android.view.View.OnTouchListener {

	final InterstitialView outer;

	ImageTouchListener(InterstitialView view) {
		outer = view;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		ImageView imageView = (ImageView) view;
		Drawable drawable = imageView.getDrawable();

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			drawable.clearColorFilter();
			break;
		case MotionEvent.ACTION_DOWN:
			drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's click listener still fires.
		return false;
	}
}
