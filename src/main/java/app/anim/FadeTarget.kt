package app.anim

import android.view.View

/** The view whose alpha AnimatorUpdater's kind 0 animates. */
class FadeTarget(val view: View)
