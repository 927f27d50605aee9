package databinding

import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of layout/fragment_more_tools (the more tools tab). */
class FragmentMoreToolsBinding(
    val root: ConstraintLayout,
    val flAd: FrameLayout,
    val llScanImage: RelativeLayout,
    val llMoreOther: RelativeLayout,
    val llSelectPic: RelativeLayout,
    val llToolbarContainer: RelativeLayout
)
