package com.welbevex.picblendeffect;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view within its parent; two fingers pinch its scale.
 */
public class StickerTouchListener implements View.OnTouchListener {
	private float lastX, lastY;
	private float startSpacing, startScale;
	private boolean pinching;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startSpacing = spacing(view, event);
			startScale = view.getScaleX();
			pinching = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pinching && event.getPointerCount() > 1) {
				if (startSpacing > 0) {
					float scale = startScale * spacing(view, event) / startSpacing;
					view.setScaleX(scale);
					view.setScaleY(scale);
				}
			} else if (!pinching) {
				view.setX(view.getX() + event.getRawX() - lastX);
				view.setY(view.getY() + event.getRawY() - lastY);
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A drag starts again only with a new first finger, so the sticker does not jump.
			pinching = false;
			break;
		}
		return true;
	}

	/**
	 * Distance between the first two fingers in the parent's scale. Touch points arrive in the
	 * view's own, scaled, coordinates.
	 */
	private static float spacing(View view, MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
	}
}
