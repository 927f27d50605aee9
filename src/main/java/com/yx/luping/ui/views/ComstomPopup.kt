package com.yx.luping.ui.views

import android.content.Context
import razerdp.basepopup.BasePopupWindow

/** The app's popup window (BasePopup); its content is set by ItemPopupMenu. */
class ComstomPopup(context: Context) : BasePopupWindow(context)
