/*
 * Shows a consent dialog with a line of text holding two clickable spans, which open the privacy
 * policy and user agreement pages. The agree and disagree buttons report the choice through
 * Callback and then dismiss the dialog. The page URLs live in the companion and are read at click
 * time, so changing them affects later clicks.
 */
package app.privacy.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.yx.chatwithpet.ui.views.AlignTextView
import com.yx.luping.R

class PrivacyDialog @JvmOverloads constructor(
    ctx: Context
    
) : Dialog(ctx) {
    var callback: Callback? = null

    /**
     * 显示隐私内容的AlignTextView
     */
    private var messageView: AlignTextView? = null

    private var agreeView: TextView? = null

    private var linkView: TextView? = null

    val hostContext: Context? = ctx

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setContentView(R.layout.dialog_privacy_message)
        // Touching outside the dialog and pressing back do not close it, so the user has to pick
        // agree or disagree.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        messageView = window?.findViewById(R.id.dialog_privacy_message_view)
        linkView = window?.findViewById<TextView>(R.id.dialog_privacy_link_view)
        agreeView = window?.findViewById<TextView>(R.id.dialog_privacy_agree)

        var sb = SpannableStringBuilder()
        sb.append("你可阅读《隐私政策》与《用户协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")
        // The span offsets are character indices into the appended text and must move if the text
        // changes. Both link spans lie inside the 4 to 17 range that is recolored.
        sb.setSpan(PrivacyPolicySpan(this), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(UserAgreementSpan(this), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(ForegroundColorSpan(Color.parseColor("#ff1e80ff")), 4, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The fully transparent highlight hides the tap flash on the links. LinkMovementMethod is
        // what makes the clickable spans respond to taps.
        linkView?.setHighlightColor(Color.parseColor("#00000000"))
        linkView?.setMovementMethod(LinkMovementMethod.getInstance())
        linkView?.text = sb
        messageView?.text = "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n"
        // callback is read at click time, so it can be assigned after construction.
        window?.findViewById<TextView>(R.id.dialog_privacy_disagree)?.setOnClickListener {
            callback?.onDisagree()
            dismiss()
        }

        agreeView?.setOnClickListener {
            callback?.onAgree()
            dismiss()
        }
    }

    interface Callback {
        fun onAgree()
        fun onDisagree()
    }

    companion object {
        var privacyUrl = "https://www.site.example/app/privacy.html"

        var userAgreementUrl = "https://www.site.example/app/agreement.html"
    }
}
