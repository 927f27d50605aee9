/*
 * inflate builds activity_main with no parent, casts its root to ConstraintLayout and finds
 * nav_view and fab inside it. An id that is missing gives null, which fails at once here because
 * the constructor's properties are non-null.
 */
package com.yx.luping.databinding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.yx.luping.R

/** View binding of layout/activity_main. */
class ActivityMainBinding(val root: ConstraintLayout, val navView: BottomNavigationView, val fab: ExtendedFloatingActionButton) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false) as ConstraintLayout
            return ActivityMainBinding(root, root.findViewById(R.id.nav_view), root.findViewById(R.id.fab))
        }
    }
}
