/*
 * Lets the user swipe contentView sideways to dismiss it, while copying events in a top strip to
 * the child with id details. dispatchTouchEvent decides at each down whether the gesture started
 * in that strip. If it did, the gesture is tracked for velocity, contentView moves and fades
 * horizontally, and vertical drags are passed to swipeListener; otherwise events go to normal
 * dispatch. On release, a long drag or a fast horizontal fling slides contentView out, collapses
 * its height, calls dismissListener and restores the view. Subclasses must set contentView,
 * dismissListener, the slop and fling limits and animDuration before touches arrive.
 */
package com.evberia.lite.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evberia.lite.R;

public class SwipeDismissLayout extends LinearLayout {
	private final Rect tempRect = new Rect();
	int maxFlingVelocity;
	/**
	 * Height in pixels, from the top of this layout, of the strip where a down starts swipe
	 * tracking: 96 * 3 = 288.
	 */
	private int edgeHeight = 96 * 3;
	/**
	 * Stays true from a down outside the strip until its up or cancel, so the gesture keeps
	 * bypassing swipe handling even if it enters the strip.
	 */
	boolean outsideTouch;
	int minFlingVelocity;
	/**
	 * Stays true from a down in the strip until its up or cancel, so the rest of the gesture stays
	 * in swipe handling wherever it moves.
	 */
	boolean touching;
	/**
	 * touchSlop, signed in the drag direction, is subtracted from the translation so the content
	 * moves from the point where the swipe was recognised, with no jump by the slop.
	 */
	private int swipeSlop;
	long animDuration;
	private VelocityTracker velocityTracker;
	Object extra;
	/**
	 * Starts at 1 so that the first event reads the width. A value below 2 counts as not yet
	 * measured, so a width of 0 read before layout is read again on the next event.
	 */
	private int contentWidth = 1;
	private boolean verticalScroll;
	public SwipeListener swipeListener;
	DismissListener dismissListener;
	private boolean swiping;
	int touchSlop;
	private float translationX;
	private float downRawX, downRawY;
	View contentView;
	/**
	 * The details child is looked up on first use; if none exists this stays null and forwarding
	 * is skipped.
	 */
	private View touchTarget = null;

	public SwipeDismissLayout(Context context) {
		super(context, null);
	}

	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		boolean handled = true;
		boolean toRight;
		//dispatch to details
		if ((!outsideTouch && motionEvent.getY() > 0 && motionEvent.getY() <= edgeHeight) || touching) {
			// Until the gesture is known to be a horizontal swipe or a vertical drag, each event
			// is also copied to the details child, shifted into its coordinates. The copy is
			// recycled after use and the original keeps this layout's coordinates.
			if (!swiping && !verticalScroll) {
				if (null == touchTarget) {
					touchTarget = findViewById(R.id.details);
				}

				if (null != touchTarget) {
					final MotionEvent motionEventCopy = MotionEvent.obtain(motionEvent);
					motionEventCopy.offsetLocation(-touchTarget.getLeft(), -touchTarget.getTop());
					touchTarget.dispatchTouchEvent(motionEventCopy);
					motionEventCopy.recycle();
				}
			}

			motionEvent.offsetLocation(translationX, 0);
			if (contentWidth < 2) {
				contentWidth = contentView.getWidth();
			}

			switch (motionEvent.getActionMasked()) {
				case MotionEvent.ACTION_DOWN: {
					// The down's raw position is the origin for every later delta, and the new
					// VelocityTracker is what the move, up and cancel branches check.
					touching = true;
					downRawX = motionEvent.getRawX();
					downRawY = motionEvent.getRawY();
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(motionEvent);

					if (swipeListener != null) {
						swipeListener.onSwipeStart();
						setAlpha(0.9f);
					}
					return true;
				}

				case MotionEvent.ACTION_CANCEL: {
					// A tracked cancel springs contentView back and resets all gesture state.
					touching = false;
					if (null != velocityTracker) {
						contentView.animate()
								.translationX(0)
								.alpha(1)
								.setDuration(animDuration)
								.setListener(null);
						velocityTracker.recycle();
						velocityTracker = null;
						translationX = 0;
						downRawX = 0;
						downRawY = 0;
						swiping = false;
						verticalScroll = false;
						setAlpha(1f);
					}

					break;
				}

				case MotionEvent.ACTION_UP: {
					touching = false;
					if (null != velocityTracker) {
						final float deltaX = motionEvent.getRawX() - downRawX;

						velocityTracker.addMovement(motionEvent);
						// Units of 1000 give pixels per second, the same units as the fling
						// limits.
						velocityTracker.computeCurrentVelocity(1000);

						final float xVelocity = velocityTracker.getXVelocity();
						final float absXVelocity = Math.abs(xVelocity);
						final float absYVelocity = Math.abs(velocityTracker.getYVelocity());
						final boolean dismiss;

						// A drag past three quarters of the width dismisses in its own direction.
						// With a 400 px width the integer maths gives 300, so a 301 px drag
						// dismisses.
						if (Math.abs(deltaX) > contentWidth * 3 / 4 &&  swiping) {
							//dismiss
							dismiss = true;
							toRight = deltaX > 0;
						} else {
							//fling
							if (minFlingVelocity <= absXVelocity
									&& absXVelocity <= maxFlingVelocity
									&& absYVelocity < absXVelocity
									&& absYVelocity < absXVelocity && swiping) {
								// A fling must be within the speed limits, more horizontal than
								// vertical, and in the same direction as the net drag; a drag
								// right followed by a fling left springs back instead.
								dismiss = (xVelocity < 0) == (deltaX < 0);
								toRight = velocityTracker.getXVelocity() > 0;
							} else {
								dismiss = false;
								toRight = false;
							}
						}

						if (dismiss) {
							contentView.animate()
									.translationX(toRight ? contentWidth : -contentWidth)
									.alpha(0)
									.setDuration(animDuration)
									.setListener(new Animator.AnimatorListener() {
										@Override
										public void onAnimationStart(Animator animator) {

										}

										@Override
										public void onAnimationEnd(Animator animator) {
											// collapse the height, then notify and restore the content
											final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
											// After the slide, the height animates down to 1 px so
											// the space closes. The listener then runs, and alpha,
											// translation and the original height are put back.
											final int originalHeight = contentView.getHeight();
											ValueAnimator valueAnimator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animDuration);

											valueAnimator.addListener(new AnimatorListenerAdapter() {
												@Override
												public void onAnimationEnd(Animator animator) {
													// This runs before the restore, so a view the
													// listener hides stays hidden after it regains its
													// height.
													dismissListener.onDismiss();
													contentView.setAlpha(1);
													contentView.setTranslationX(0);
													layoutParams.height = originalHeight;
													contentView.setLayoutParams(layoutParams);
												}
											});

											valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
												@Override
												public void onAnimationUpdate(ValueAnimator valueAnimator) {
													layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
													contentView.setLayoutParams(layoutParams);
												}
											});
											valueAnimator.start();
										}

										@Override
										public void onAnimationCancel(Animator animator) {

										}

										@Override
										public void onAnimationRepeat(Animator animator) {

										}
									});
						} else {
							if (swiping) {
								//cancel
								contentView.animate()
										.translationX(0)
										.alpha(1)
										.setDuration(animDuration)
										.setListener(null);
							}
						}

						// Gesture state is reset after every tracked up, whether or not it
						// dismissed.
						velocityTracker.recycle();
						velocityTracker = null;
						translationX = 0;
						downRawX = 0;
						downRawY = 0;
						swiping = false;
						verticalScroll = false;
						setAlpha(1f);
					}

					break;
				}

				case MotionEvent.ACTION_MOVE: {
					if (null != velocityTracker) {
						velocityTracker.addMovement(motionEvent);
						final float deltaX = motionEvent.getRawX() - downRawX;
						final float deltaY = motionEvent.getRawY() - downRawY;

						// A move counts as a swipe once the drag passes touchSlop and its vertical
						// part is under half of the horizontal part. With a slop of 16, dx 20 and
						// dy 9 qualify, but dy 10 does not.
						if (!verticalScroll
								&& Math.abs(deltaX) > touchSlop
								&& Math.abs(deltaY) < Math.abs(deltaX) / 2) {
							swiping = true;
							swipeSlop = (deltaX > 0 ? touchSlop : -touchSlop);
							if (null != contentView.getParent()) {
								// Stops ancestors from intercepting the gesture, then sends a
								// cancel to the content's own handler and to the details child so
								// neither acts on the down it already saw.
								contentView.getParent().requestDisallowInterceptTouchEvent(true);
								// cancel the content's own touch handling
								final MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
								cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
										motionEvent.getActionIndex()
												<< MotionEvent.ACTION_POINTER_INDEX_SHIFT);
								contentView.onTouchEvent(cancelEvent);
								// and the details child's, which got the down and the moves so far
								if (null != touchTarget) {
									touchTarget.dispatchTouchEvent(cancelEvent);
								}
								cancelEvent.recycle();
							} else {
								return false;
							}
						} else {
							// A mostly vertical drag past the slop becomes a vertical scroll. The
							// details child gets its cancel only on the first such move.
							if (Math.abs(deltaY) > touchSlop && Math.abs(deltaX) < Math.abs(deltaY) / 2) {
								// the details child got the down and the moves so far; cancel its
								// touch handling
								if (!verticalScroll && null != touchTarget) {
									final MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
									cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
									touchTarget.dispatchTouchEvent(cancelEvent);
									cancelEvent.recycle();
								}
								verticalScroll = true;
								setAlpha(0.9f);
							}
						}

						if (swiping) {
							verticalScroll = false;
							translationX = deltaX;
							// The content follows the finger minus the slop and fades at 1.2 times
							// the drag ratio, clamped to 0..1; a 200 px drag on a 400 px width
							// gives 1 - 0.6 = 0.4.
							contentView.setTranslationX(deltaX - swipeSlop);
							contentView.setAlpha(Math.max(0f, Math.min(1f,
									1f - 1.2f * Math.abs(deltaX) / contentWidth)));
							return true;
						} else {
							if (verticalScroll) {
								swiping = false;
								if (swipeListener != null) {
									// Vertical drags are not applied here; the listener gets the
									// vertical offset from the down.
									swipeListener.onSwipeMove(deltaY);
								}
								return true;
							}
						}
					}

					break;
				}

				default: {
					break;
				}
			}
			// Events in the strip that no case consumed return false.
			handled = false;
		} else {
			// getAction is compared unmasked, so pointer down and up events leave the flag
			// unchanged.
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				outsideTouch = true;
			} else if (motionEvent.getAction() == MotionEvent.ACTION_UP
					|| motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
				outsideTouch = false;
			}
			super.dispatchTouchEvent(motionEvent);
		}

		return handled;
	}

	/**
	 * Called after the slide and the height collapse finish, before the content is restored.
	 */
	public interface DismissListener {
		void onDismiss();
	}

	/**
	 * onSwipeStart fires on each tracked down, and onSwipeMove fires on each move of a vertical
	 * drag.
	 */
	public interface SwipeListener {
		void onSwipeStart();

		void onSwipeMove(float deltaY);
	}
}
