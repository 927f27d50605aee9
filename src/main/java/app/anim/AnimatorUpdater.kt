/*
 * One update listener serves three animations chosen by kind. 0 fades a FadeTarget's view through
 * alpha, and 1 hands the animator to MediaCropVideoFragment.updateFrameRotation. Any other value
 * scales a TextView vertically.
 */
package app.anim

import android.animation.ValueAnimator
import android.widget.TextView
import com.huawei.hms.videoeditor.ui.mediacrop.fragment.MediaCropVideoFragment

class AnimatorUpdater(
    private val kind: Int,
    private val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            // The animated value must be a Float, as ofFloat produces, or the cast throws.
            0 -> {
                val view = (target as FadeTarget).view
                view.alpha = animator.animatedValue as Float
            }
            1 -> MediaCropVideoFragment.updateFrameRotation(target as MediaCropVideoFragment, animator)
            else -> {
                val view = target as TextView
                view.scaleY = animator.animatedValue as Float
            }
        }
    }
}
