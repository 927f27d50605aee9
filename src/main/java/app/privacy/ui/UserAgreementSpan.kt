/*
 * Clickable span that opens PrivacyDialog.userAgreementUrl in the article browser, using the
 * dialog's own context.
 */
package app.privacy.ui

import android.text.style.ClickableSpan
import android.view.View
import com.yx.luping.ui.activity.ArticleBrowserActivity

class UserAgreementSpan(val dialog: PrivacyDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        ArticleBrowserActivity.ArticleStarter.start(dialog.context, PrivacyDialog.userAgreementUrl, "用户协议")
    }
}
