package com.yx.luping.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseFragment2
import app.tools.actions.CopyEmailClick
import app.tools.actions.UserActionClickListener
import app.tools.actions.UserItemClickListener
import com.yx.luping.ui.activity.AboutActivity
import com.yx.luping.ui.activity.ArticleBrowserActivity
import databinding.UserBinding
import app.dialog.CustomDialog
import logging.ErrorLogger
import utils.DimensionUtils
import utils.IntentUtil

/**
 * Profile tab: the version label plus four menu rows that open pages, a dialog or an activity.
 */
class TabFragmentUser : BaseFragment2(){
    private lateinit var binding: UserBinding

    /**
     * Same lookup pattern as the recording tab. `id` names the first missing child in the
     * exception, and the layout root must be a LinearLayout, otherwise the cast throws.
     */
    override fun createRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(2131493044, container, false)
        // 逐个查找必需的子视图，缺少时抛出异常
        var id = 2131296852
        val llMenuAbout = ErrorLogger.findChildViewById(2131296852, view) as LinearLayout?
        if (llMenuAbout != null) {
            id = 2131296853
            val llMenuAgreement = ErrorLogger.findChildViewById(2131296853, view) as LinearLayout?
            if (llMenuAgreement != null) {
                id = 2131296863
                val llMenuContactUs = ErrorLogger.findChildViewById(2131296863, view) as LinearLayout?
                if (llMenuContactUs != null) {
                    id = 2131296871
                    val llMenuPrivacy = ErrorLogger.findChildViewById(2131296871, view) as LinearLayout?
                    if (llMenuPrivacy != null) {
                        id = 2131297466
                        val tvVersion = ErrorLogger.findChildViewById(2131297466, view) as TextView?
                        if (tvVersion != null) {
                            binding = UserBinding(view as LinearLayout, llMenuAbout, llMenuAgreement,
                                llMenuContactUs, llMenuPrivacy, tvVersion)
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews(inflater: LayoutInflater) {
        context2
        // rootView is only available after createRootView, and initViews throws if it is null.
        val root = rootView
        if (root == null) {
            throw NullPointerException("mRootView is empty")
        }
        // The !! throws if the layout has no title bar.
        val titleBar = root.findViewById<View>(2131297111)!!

        titleBar.findViewById<AppCompatTextView>(2131296339).text = "个人中心"


        getBinding().tvVersion.text = "1.0.1"

        binding.llMenuAbout.setOnClickListener(UserItemClickListener(this, 0))

        binding.llMenuPrivacy.setOnClickListener(UserActionClickListener(this, 0))

        binding.llMenuAgreement.setOnClickListener(UserItemClickListener(this, 1))

        binding.llMenuContactUs.setOnClickListener(UserActionClickListener(this, 1))
    }

    override fun initData(inflater: LayoutInflater) {
    }

    fun getBinding(): UserBinding {
        return binding
    }

    /**
     * Dispatches on the clicked view's id. A null view or an unknown id does nothing.
     */
    fun onMenuClick(view: View?) {
        when (view?.id) {
            2131296871 -> {
                ArticleBrowserActivity.start(
                    context2, "https://www.site.example/luping/privacy.html", "隐私政策")
            }
            2131296853 -> {
                ArticleBrowserActivity.start(
                    context2, "https://www.site.example/luping/agreement.html", "用户协议")
            }
            // Contact dialog, 300dp wide.
            2131296863 -> {
                val popBuilder = CustomDialog(context2)
                popBuilder.setSize(
                    DimensionUtils.dp2px(context2, 300f)
                )
                popBuilder.setHeadImage(2131689472)

                // Only the top margin of the head area is changed, to 130dp. The other three are
                // read first so setMargins keeps them. The head's layout params must be
                // LinearLayout.LayoutParams, otherwise these casts throw.
                val topMargin = DimensionUtils.dp2px(context2, 130f)
                val leftMargin = (popBuilder.ll_head.layoutParams as LinearLayout.LayoutParams).leftMargin
                val rightMargin = (popBuilder.ll_head.layoutParams as LinearLayout.LayoutParams).rightMargin
                val bottomMargin = (popBuilder.ll_head.layoutParams as LinearLayout.LayoutParams).bottomMargin
                (popBuilder.ll_head.layoutParams as LinearLayout.LayoutParams)
                    .setMargins(leftMargin, topMargin, rightMargin, bottomMargin)

                popBuilder.ll_head.visibility = View.VISIBLE

                popBuilder.tv_title.setText("联系我们")
                popBuilder.txt_msg.setText("邮箱：contact@site.example")
                popBuilder.showPosButton()
                popBuilder.btn_pos.setText("复制")
                val color = context2.resources.getColor(2131100592)

                popBuilder.ll_btnZone.visibility = View.VISIBLE
                popBuilder.ll_btnZone.setBackgroundColor(color)

                val mCopyEmailAction = CopyEmailClick(this)
                popBuilder.showPosButton()
                popBuilder.btn_pos.setOnClickListener {
                    mCopyEmailAction(it)
                    popBuilder.dismiss()
                }

                popBuilder.show()
            }
            2131296852 -> {
                IntentUtil.startActivity(
                    hostActivity, AboutActivity::class.java, null)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
