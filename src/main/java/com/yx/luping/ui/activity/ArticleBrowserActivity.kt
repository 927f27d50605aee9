/*
 * Shows a web page from the "url" extra under a title bar that shows the "title" extra, and
 * ArticleStarter.start builds the launching intent. An "isOutSource" flag chooses between enlarged
 * text and JavaScript, and ArticleWebViewClient handles the page.
 */
package com.yx.luping.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.yx.luping.R
import app.base.BaseActivity2 as BaseActivity
import util.TitleBarUtil
import app.ui.ArticleWebViewClient

class ArticleBrowserActivity : BaseActivity() {
    var pageTitle: String? = null
    /**
     * When true, JavaScript is enabled and the default text size is kept; when false, the text is
     * enlarged instead.
     */
    var outSource = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_firm_inner)
        TitleBarUtil.init(this)
        initView()
    }

    private fun initView() {
        pageTitle = intent.getStringExtra("title")
        val referUrl = intent.getStringExtra("url")
        val isShowAd = intent.getBooleanExtra("isShowAd", false)
        outSource = intent.getBooleanExtra("isOutSource", false)
        val webView: WebView = findViewById(R.id.jiSuWebView)
        val flSkip = findViewById<FrameLayout>(R.id.fl_skip)
        // A missing title is replaced with a blank one, so the title view never receives null.
        if (pageTitle == null) pageTitle = ""
        findViewById<View>(R.id.title_bar).findViewById<AppCompatTextView>(R.id.tv_bar_title).text = pageTitle
        findViewById<View>(R.id.title_bar).apply {
            findViewById<ImageView>(R.id.iv_bar_back).apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_back)
                setOnClickListener { finish() }
            }
        }
        // Pages are laid out at full width and can be zoomed. A textZoom of 250 draws text at 250%
        // of normal for in-app pages, and only external pages get JavaScript.
        val mWebSetting = webView.settings
        mWebSetting.useWideViewPort = true
        mWebSetting.loadWithOverviewMode = true
        mWebSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        ///设置字体缩放比例
        if (!outSource) mWebSetting.textZoom = 250 else mWebSetting.javaScriptEnabled = true
        ///启动缩放控件
        mWebSetting.setSupportZoom(true)
        ///设置内置的缩放控件，若该值false，则该WebView不可缩放
        mWebSetting.builtInZoomControls = true
        // With no url the view stays empty.
        referUrl?.let { webView.loadUrl(it) }

        webView.webViewClient = ArticleWebViewClient(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Both flags are passed as false, so pages opened this way get the 250% text and no
     * JavaScript.
     */
    companion object ArticleStarter {
        fun start(cxt: Context, url: String?, title: String?) {
            Intent(cxt, ArticleBrowserActivity::class.java).also {
                it.putExtra("url", url)
                it.putExtra("title", title)
                it.putExtra("isShowAd", false)
                it.putExtra("isOutSource", false)
                cxt.startActivity(it)
            }
        }
    }

}
