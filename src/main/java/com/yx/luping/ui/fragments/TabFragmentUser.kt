/*
 * Drives the user tab. createRootView binds the five required views using the same ordered
 * null-check chain as the recording tab, and initViews sets the title and version text and
 * attaches click listener objects to the four menu rows. onMenuClick dispatches by view ID: two
 * rows open pages in ArticleBrowserActivity, one builds a contact dialog with a copy button, and
 * one opens AboutActivity.
 */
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
import com.yx.luping.R
import databinding.UserBinding
import app.dialog.CustomDialog
import androidx.viewbinding.ViewBindings
import utils.DimensionUtils
import utils.IntentUtil

class TabFragmentUser : BaseFragment2(){
    private lateinit var binding: UserBinding

    /**
     * id always holds the child currently being looked up, so the throw below names the first
     * missing view; for example, a missing ll_menu_privacy gives its resource name.
     */
    override fun createRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_user, container, false)
        // 逐个查找必需的子视图，缺少时抛出异常
        var id = R.id.ll_menu_about
        val llMenuAbout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_menu_about)
        if (llMenuAbout != null) {
            id = R.id.ll_menu_agreement
            val llMenuAgreement = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_menu_agreement)
            if (llMenuAgreement != null) {
                id = R.id.ll_menu_contact_us
                val llMenuContactUs = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_menu_contact_us)
                if (llMenuContactUs != null) {
                    id = R.id.ll_menu_privacy
                    val llMenuPrivacy = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_menu_privacy)
                    if (llMenuPrivacy != null) {
                        id = R.id.tv_version
                        val tvVersion = ViewBindings.findChildViewById<TextView>(view, R.id.tv_version)
                        if (tvVersion != null) {
                            // The layout root must be a LinearLayout, otherwise this cast throws
                            // ClassCastException.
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
        // rootView comes from the base class; if it is null here, initViews fails immediately
        // instead of failing later on title_bar.
        val root = rootView
        if (root == null) {
            throw NullPointerException("mRootView is empty")
        }
        val titleBar = root.findViewById<View>(R.id.title_bar)!!

        titleBar.findViewById<AppCompatTextView>(R.id.tv_bar_title).text = "个人中心"


        getBinding().tvVersion.text = "1.0.1"

        // Each row gets a listener object built with this fragment and an integer code; two
        // listener classes split the four rows.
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
     * A null view or an ID outside the four menu rows falls through the when and does nothing.
     */
    fun onMenuClick(view: View?) {
        when (view?.id) {
            R.id.ll_menu_privacy -> {
                // Opens the in-app article browser with a page address and the title shown for it.
                ArticleBrowserActivity.start(
                    context2, "https://www.site.example/luping/privacy.html", "隐私政策")
            }
            R.id.ll_menu_agreement -> {
                ArticleBrowserActivity.start(
                    context2, "https://www.site.example/luping/agreement.html", "用户协议")
            }
            R.id.ll_menu_contact_us -> {
                val popBuilder = CustomDialog(context2)
                popBuilder.setSize(
                    DimensionUtils.dp2px(context2, 300f)
                )
                popBuilder.setHeadImage(R.mipmap.ic_contact_head)

                // Only the top margin changes, to 130dp; the other three are copied from the
                // current params. This assumes ll_head's params are LinearLayout.LayoutParams,
                // otherwise the casts throw.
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
                // This getColor overload is deprecated from API 23 but still returns the resource
                // color.
                val color = context2.resources.getColor(R.color.contact_btn_zone)

                popBuilder.ll_btnZone.visibility = View.VISIBLE
                popBuilder.ll_btnZone.setBackgroundColor(color)

                val mCopyEmailAction = CopyEmailClick(this)
                popBuilder.showPosButton()
                // Replaces any earlier click listener on btn_pos: the copy action runs first with
                // the clicked view, then the dialog is dismissed.
                popBuilder.btn_pos.setOnClickListener {
                    mCopyEmailAction(it)
                    popBuilder.dismiss()
                }

                popBuilder.show()
            }
            R.id.ll_menu_about -> {
                // Starts AboutActivity with no extras.
                IntentUtil.startActivity(
                    hostActivity, AboutActivity::class.java, null)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
