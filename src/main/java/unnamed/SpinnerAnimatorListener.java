/*
 * Animator callbacks for a SpinnerDrawable. The rotation count is reset at start. On each repeat
 * the listener completes the cycle's transformation, saves the current start, end and rotation as
 * the base for the next cycle, and advances the color. If the drawable is finishing, the animator
 * is restarted with a 1332 ms duration; otherwise the rotation count goes up by one.
 */
package unnamed;

import android.animation.Animator;

public final class SpinnerAnimatorListener implements Animator.AnimatorListener {

    public final SpinnerDrawable owner;
    public final SpinnerDrawable.State state;

    public SpinnerAnimatorListener(SpinnerDrawable owner, SpinnerDrawable.State state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.rotationCount = 0.0F;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        SpinnerDrawable owner = this.owner;
        SpinnerDrawable.State state = this.state;

        // The transformation is applied at fraction 1.0 first, so the current values saved below
        // are the end-of-cycle ones.
        owner.applyTransformation(1.0F, state, true);
        state.savedStart = state.currentStart;
        state.savedEnd = state.currentEnd;
        state.savedRotation = state.currentRotation;
        // The color index wraps, so with 4 colors index 3 moves to 0.
        state.setColorIndex((state.colorIndex + 1) % state.colors.length);

        // The finishing flag is cleared before the restart, so only one repeat restarts the
        // animator.
        if (owner.finishing) {
            owner.finishing = false;
            animator.cancel();
            animator.setDuration(1332L);
            animator.start();
            if (state.restartPending) {
                state.restartPending = false;
                return;
            }
        } else {
            owner.rotationCount = owner.rotationCount + 1.0F;
        }
    }
}
