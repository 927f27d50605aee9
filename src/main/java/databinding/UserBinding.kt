package databinding

import android.widget.LinearLayout
import android.widget.TextView

/** View binding of layout/fragment_user (the "me" tab). */
class UserBinding(
    val root: LinearLayout,
    val llMenuAbout: LinearLayout,
    val llMenuAgreement: LinearLayout,
    val llMenuContactUs: LinearLayout,
    val llMenuPrivacy: LinearLayout,
    val tvVersion: TextView
)
