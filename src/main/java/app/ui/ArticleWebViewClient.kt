/*
 * Hooks page-load completion for the article browser activity and runs the default handling first.
 * The title check treats both a null and an empty title as empty.
 */
package app.ui

import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yx.luping.ui.activity.ArticleBrowserActivity

class ArticleWebViewClient(private val activity: ArticleBrowserActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        if (TextUtils.isEmpty(view.title)) {
            activity.javaClass
        }
    }
}
