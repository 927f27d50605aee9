package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.wang.avi.AVLoadingIndicatorView

/**
 * View binding of the record tab (layout fragment_screen_record): layoutRecording is the panel shown
 * while recording (stop button, time, indicator); ivStart is swapped with it.
 */
class FragmentScreenRecordBinding(
    val root: ConstraintLayout,
    val recordIndicator: AVLoadingIndicatorView,
    val flAd: FrameLayout,
    val ivStart: ImageView,
    val ivStop: ImageView,
    val layoutRecording: RelativeLayout,
    val switchFloatWin: Switch,
    val switchMic: Switch,
    val tvOrientation: TextView,
    val tvResolutionValue: TextView,
    val tvRecordTime: TextView,
    val viewOrientation: View,
    val viewResolution: View
)
