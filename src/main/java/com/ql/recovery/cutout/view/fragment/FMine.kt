/*
 * Builds the user's profile tab: it inflates the layout, caches its views, wires the click
 * handlers and fills a vertical list of function entries. Login state is a UserInfo parcelable
 * stored under "user_info" in the default MMKV instance, and a missing value means logged out.
 * Several actions check this first and send a logged-out user to LoginActivity. When logged in,
 * getUserInfo shows the avatar, name and ID, then DataManager and PayManager callbacks adjust the
 * membership rows and the point count. Every view field is assigned in initView, so getUserInfo
 * must not run before it.
 */
package com.ql.recovery.cutout.view.fragment

import android.graphics.BitmapFactory
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.adapter.DataAdapter
import com.ql.recovery.cutout.bean.Resource
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.callback.DialogCallback
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.controller.DataManager
import com.ql.recovery.cutout.controller.PayManager
import com.ql.recovery.cutout.databinding.ItemFunctionBinding
import com.ql.recovery.cutout.view.activity.AgreementActivity
import com.ql.recovery.cutout.view.activity.FeedbackActivity
import com.ql.recovery.cutout.view.activity.HistoryActivity
import com.ql.recovery.cutout.view.activity.LoginActivity
import com.ql.recovery.cutout.view.activity.NotificationActivity
import com.ql.recovery.cutout.view.activity.PayActivity
import com.ql.recovery.cutout.view.activity.SettingActivity
import com.ql.recovery.cutout.view.base.BaseFragment
import com.ql.recovery.cutout.view.views.ShareDialog
import com.tencent.mmkv.MMKV

class FMine : BaseFragment() {
    /**
     * All view references are lateinit and assigned only in initView, so reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var proPoint: TextView
    private lateinit var memberType: TextView
    private lateinit var common: TextView
    private lateinit var title: TextView
    private lateinit var functionList: RecyclerView
    private lateinit var notification: FrameLayout
    private lateinit var noticeCount: TextView
    private lateinit var openMember: Button
    private lateinit var avatar: ImageView
    private lateinit var openMemberLayout: LinearLayout
    private lateinit var memberTypeLayout: LinearLayout
    private lateinit var benifitsLayout: LinearLayout
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with attachToRoot false because the returned view is handed back
        // to the fragment machinery to attach.
        val contentView: View = inflater.inflate(R.layout.a_mine, container, false)
        notification = contentView.findViewById(R.id.fl_notice)
        noticeCount = contentView.findViewById(R.id.tv_notice)
        title = contentView.findViewById(R.id.tv_mine_nick)
        common = contentView.findViewById(R.id.tv_mine_common)
        functionList = contentView.findViewById(R.id.function)
        openMember = contentView.findViewById(R.id.btn_open_member)
        avatar = contentView.findViewById(R.id.avatar)
        openMemberLayout = contentView.findViewById(R.id.ll_open_member)
        memberTypeLayout = contentView.findViewById(R.id.ll_member_type)
        proPoint = contentView.findViewById(R.id.tv_pro_point)
        memberType = contentView.findViewById(R.id.tv_member_type)

        benifitsLayout = contentView.findViewById(R.id.ll_member_benifits)

        notification.setOnClickListener { openNotificationPage() }
        title.setOnClickListener { checkLogin() }
        openMember.setOnClickListener { openPayPage() }
        // The function list is built here, after functionList is assigned, so it is rebuilt each
        // time the view is created.
        loadFunction()
        return contentView
    }

    override fun initData() {
        getUserInfo()
    }

    /**
     * Refreshing re-reads the stored user from MMKV, so a login or logout elsewhere shows up once
     * this is called.
     */
    override fun refreshUserInfo() {
        getUserInfo()
    }

    override fun click(v: View) {
    }

    /**
     * Reads the stored user and switches the header between the logged-out and logged-in layouts;
     * in the logged-in case the membership rows and point text change only inside the callbacks.
     */
    private fun getUserInfo() {
        // 用户信息
        val userInfo = MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java)
        // The logged-out branch resets every text, visibility and the avatar explicitly, because
        // the same views may still show a previous logged-in state.
        if (userInfo == null) {
            title.text = "点击登录"
            common.text = "登录获得更多权益"
            openMember.text = "立即开通"
            memberType.text = "普通用户"
            common.visibility = View.VISIBLE
            openMemberLayout.visibility = View.VISIBLE
            benifitsLayout.visibility = View.VISIBLE
            proPoint.visibility = View.GONE
            memberTypeLayout.visibility = View.GONE
            avatar.setImageResource(R.drawable.my_tx)
        } else {
            // Glide is bound to this fragment, and CircleCrop turns the avatar image into a
            // circle.
            Glide.with(this).load(userInfo.avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(avatar)
            // Config.USER_NAME is a shared global, so every later reader of it sees this nickname.
            Config.USER_NAME = userInfo.nickname
            title.text = Config.USER_NAME
            common.text = "ID：" + userInfo.id
            DataManager.get().getAccountStatus {
                // A null status is treated as having no membership: only the open-member row stays
                // visible and the label reads as an ordinary user.
                if (it == null) {
                    openMemberLayout.visibility = View.VISIBLE
                    benifitsLayout.visibility = View.GONE
                    memberTypeLayout.visibility = View.GONE
                    openMember.text = "立即开通"
                    memberType.text = "普通用户"
                } else {
                    openMemberLayout.visibility = View.GONE
                    benifitsLayout.visibility = View.GONE
                    memberTypeLayout.visibility = View.VISIBLE
                    openMember.text = "查看更多"
                    // The type maps to a label: 1 is monthly, 2 is quarterly, and 3 or 4 are
                    // yearly. Any other value, for example 5, falls to the generic other-member
                    // label.
                    when(it.type) {
                        //1：月度会员 2：季度会员 3：年度会员
                        1-> memberType.text = "月度会员"
                        2-> memberType.text = "季度会员"
                        3,4 -> memberType.text = "年度会员"
                        else-> memberType.text = "其它会员"
                    }
                }
            }
            // The point callback only makes proPoint visible; it is hidden again only by the
            // logged-out branch above.
            PayManager.get().getPoint(requireActivity()){
                proPoint.visibility = View.VISIBLE
                proPoint.text = "Pro点：$it" + "点"
            }
        }
    }

    /**
     * Tapping the nickname opens login when no user is stored; otherwise it just re-renders the
     * header.
     */
    private fun checkLogin() {
        val userInfo = MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java)
        if (userInfo == null) startActivity(
            Intent(
                requireActivity(),
                LoginActivity::class.java
            )
        ) else getUserInfo()
    }

    /**
     * Each Resource carries a type key, an icon and a label; the click handler dispatches on the
     * type key, not on the label, so the two must stay paired.
     */
    private fun loadFunction() {
        val items: MutableList<Resource> = ArrayList()
        items.add(Resource("purchase", R.drawable.my_czjl, getString(R.string.mine_website)))
        items.add(Resource("usage", R.drawable.my_czjl, getString(R.string.mine_usage)))
        items.add(Resource("feedback", R.drawable.my_yifk, getString(R.string.mine_privacy)))
        items.add(Resource("agreement_service", R.drawable.my_ysxy, getString(R.string.agreement_service)))
        items.add(Resource("agreement_privacy", R.drawable.my_fyxy, getString(R.string.agreement_privacy)))
        items.add(Resource("share", R.drawable.my_fxhy, getString(R.string.mine_share)))
        items.add(Resource("more_setting", R.drawable.my_sz, getString(R.string.mine_setting)))
        val adapter: DataAdapter<Resource> =
            DataAdapter.Builder<Resource>().setData(items).setLayoutId(R.layout.item_function)
                .addBindView { itemView: View, itemData: Resource ->
                    val binding: ItemFunctionBinding =
                        ItemFunctionBinding.bind(itemView)
                    Glide.with(requireActivity()).load(itemData.icon)
                        .into(binding.functionIcon)
                    binding.functionName.text = itemData.name
                    itemView.setOnClickListener {
                        // Types not matched here fall to the empty else branch, so adding an entry
                        // also needs a case here or the row does nothing.
                        when (itemData.type) {
                            "feedback" -> openFeedbackPage()
                            "purchase" -> openHistory("purchase")
                            "usage" -> openHistory("usage")
                            "share" -> share()
                            "more_setting" -> openSettingPage()
                            "agreement_privacy" -> openPrivacyAgreement()
                            "agreement_service" -> openUserAgreement()
                            else -> {}
                        }
                    }
                }
                .create()
        functionList.layoutManager = LinearLayoutManager(requireActivity())
        functionList.adapter = adapter
        adapter.notifyItemRangeChanged(0, items.size)
    }

    private fun openFeedbackPage() {
        val userInfo = MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java)
        // Feedback needs a stored user; FeedbackActivity starts only from the checkPermissions
        // callback, so it does not open if that callback never runs.
        if (userInfo == null) {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
        } else {
            checkPermissions {
                startActivity(
                    Intent(
                        requireActivity(),
                        FeedbackActivity::class.java
                    )
                )
            }
        }
    }


    /**
     * Opening the pay page follows the same login gate: no stored user leads to LoginActivity
     * instead of PayActivity.
     */
    private fun openPayPage() {
        val userInfo = MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java)
        if (userInfo == null) {
            startActivity(
                Intent(
                    requireActivity(),
                    LoginActivity::class.java
                )
            )
        } else {
            startActivity(
                Intent(
                    requireActivity(),
                    PayActivity::class.java
                )
            )
        }
    }
    /**
     * Both agreement entries open AgreementActivity and differ only in the "index" extra, 0 here
     * and 1 for the privacy agreement.
     */
    private fun openUserAgreement(){
        val intent = Intent(requireContext(), AgreementActivity::class.java)
        intent.putExtra("index", 0)
        startActivity(intent)
    }

    private fun openPrivacyAgreement(){

        val intent = Intent(requireContext(), AgreementActivity::class.java)
        intent.putExtra("index", 1)

        startActivity(intent)
    }

    /**
     * The type string from the list row ("purchase" or "usage") is passed unchanged as the "type"
     * extra, behind the same login gate.
     */
    private fun openHistory(type: String) {
        val userInfo = MMKV.defaultMMKV()?.decodeParcelable("user_info", UserInfo::class.java)
        if (userInfo == null) {
            startActivity(
                Intent(
                    requireActivity(),
                    LoginActivity::class.java
                )
            )
        } else {
            val intent: Intent = Intent(requireActivity(), HistoryActivity::class.java)
            intent.putExtra("type", type)
            startActivity(intent)
        }
    }

    /**
     * The dialog reports the chosen channel as a string; only the two known results trigger a
     * share, and any other result does nothing.
     */
    private fun share() {
        val callback: DialogCallback = object : DialogCallback {
        override fun onCancel() {
            }
        override fun onSuccess(result: String) {
                // The launcher icon is decoded on each successful choice and used as the shared
                // image for both channels.
                val image = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.ic_launcher
                )
                if ("wechat_share" == result) {
                    DataManager.get().shareToWX("这有一个好玩的图片分享给你", image)
                } else if ("whchat_pyq_share" == result) {
                    DataManager.get().shareToPyq("这有一个好玩的图片分享给你", image)
                }
            }
        }
        ShareDialog(requireActivity(), callback).show()
    }

    /**
     * Settings opens without any login check.
     */
    private fun openSettingPage() {
        startActivity(Intent(requireActivity(), SettingActivity::class.java))
    }

    /**
     * Notifications also open without a login check; noticeCount is looked up in initView but is
     * not updated in this class.
     */
    private fun openNotificationPage() {
        startActivity(Intent(requireActivity(), NotificationActivity::class.java))
    }
}
