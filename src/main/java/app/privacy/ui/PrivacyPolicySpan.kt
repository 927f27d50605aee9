/*
 * Clickable span that opens PrivacyDialog.privacyUrl in the article browser through the dialog's
 * host context, and does nothing if that context is null.
 */
package app.privacy.ui

import android.text.style.ClickableSpan
import android.view.View
import com.yx.luping.ui.activity.ArticleBrowserActivity

class PrivacyPolicySpan(val dialog: PrivacyDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        dialog.hostContext?.let { ctx ->
            ArticleBrowserActivity.ArticleStarter.start(ctx, PrivacyDialog.privacyUrl, "隐私政策")
        }
    }
}
