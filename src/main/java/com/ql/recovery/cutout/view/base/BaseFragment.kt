/*
 * Provides the base for fragments. A fragment builds its view in initView and loads data in
 * initData. It then publishes a main-looper handler as Config.mSecondHandler, so a message with
 * what 4096 triggers refreshUserInfo. onClick forwards every click to the subclass's click.
 * checkPermissions requests storage and phone-state permissions, using MMKV keys to decide on a
 * consent dialog and to back off for a minute after a refusal. Coroutines use a main scope that is
 * cancelled in onDestroy.
 */
package com.ql.recovery.cutout.view.base

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.utils.LivePermissions
import com.ql.recovery.cutout.utils.PermissionResult
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.views.AuthDialog
import com.tencent.mmkv.MMKV
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment : Fragment(), CoroutineScope, View.OnClickListener {

    private var mContext: Context? = null

    private val scope: CoroutineScope = MainScope()

    private var mHandler: Handler? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDestroy() {
        // The fragment's coroutines end with it, and the shared handler no longer reaches it.
        scope.cancel()
        // The identity check leaves a newer fragment's handler registered if it already replaced
        // this one.
        if (Config.mSecondHandler === mHandler) Config.mSecondHandler = null
        super.onDestroy()
    }

    protected abstract fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    protected abstract fun initData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initHandler runs after initData, so refreshUserInfo can only be triggered once data
        // setup has run.
        val view = initView(inflater, container, savedInstanceState)
        initData()
        initHandler()
        return view
    }

    protected abstract fun click(v: View)

    override fun onClick(v: View) {
        click(v)
    }

    protected fun initHandler() {
        // Overwrites the shared handler each time a fragment creates its view. Only the most
        // recently created fragment reacts to message 4096, until it is destroyed.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only what == 4096 is acted on. Any other code gets just the default Handler
                // handling.
                if (msg.what == 4096) {
                    refreshUserInfo()
                }
            }
        }
        Config.mSecondHandler = mHandler
    }

    protected abstract fun refreshUserInfo()

    fun onActivityResume() {
    }


    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * 统一检查存储权限及电话状态权限
     */
    fun checkPermissions(method: () -> Unit) {
        //判断权限拒绝记录
        val mmkv = MMKV.defaultMMKV()
        // permission_deny holds the last refusal time in milliseconds, or 0 after a grant.
        // Example: refused at t and called at t + 30000, and 30000 < 60000, so the toast shows and
        // method is not run.
        val permissionDeny = mmkv?.decodeLong("permission_deny")
        if (permissionDeny != null && permissionDeny != 0L && System.currentTimeMillis() - permissionDeny < 60 * 1000) { //1分钟内有过拒绝权限记录的拦截,提示去应用设置页打开
            ToastUtil.showShort(activity, "请去系统设置开启应用读写权限")
            return
        }
        // dialogShowed is null only when mmkv is null, and then the request goes ahead directly. A
        // stored false shows AuthDialog. Accepting writes true, so later calls skip the dialog.
        // Cancelling writes false, so the dialog returns next time and method does not run.
        val dialogShowed = mmkv?.decodeBool("auth_dialog_show")
        if (dialogShowed != null && !dialogShowed){
            AuthDialog(requireActivity(), object : Callback {
                override fun onSuccess() {
                    mmkv.encode("auth_dialog_show", true)
                    requestPermission(method)
                }

                override fun onCancel() {
                    mmkv.encode("auth_dialog_show", false)
                }

            }).show()
        } else {
            requestPermission(method)
        }
    }

    internal fun requestPermission(method: () -> Unit) {
        val mmkv = MMKV.defaultMMKV()
        // One request covers write storage, read storage and phone state. The result is observed
        // with this fragment as lifecycle owner.
        LivePermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            )
            .observe(this, Observer { permissionResult ->
                run {
                    when (permissionResult) {
                        is PermissionResult.Grant -> {
                            // method runs before the refusal record is cleared, so a grant both
                            // performs the action and lifts the one-minute block.
                            method()
                            mmkv?.encode("permission_deny", 0L)
                        }
                        is PermissionResult.Rationale -> {
                            ToastUtil.showShort(this.context, "请打开必要的权限申请保证功能的正常使用")
                            val permissions = permissionResult.permissions
                            // Each pass overwrites the same key with the current time. After the
                            // loop the key holds one recent timestamp, however many permissions
                            // were refused.
                            for (i in permissions.indices) {
                                System.out.println("Rationale:" + permissions[i])
                                mmkv?.encode("permission_deny", System.currentTimeMillis())
                            }
                        }
                        is PermissionResult.Deny -> {
                            ToastUtil.showShort(this.context, "请打开必要的权限申请保证功能的正常使用")
                            val permissions = permissionResult.permissions
                            // As in the Rationale branch, this timestamp starts the one-minute
                            // block that checkPermissions checks.
                            for (i in permissions.indices) {
                                System.out.println("deny:" + permissions[i])
                                mmkv?.encode("permission_deny", System.currentTimeMillis())
                            }
                        }
                    }
                }
            })
    }
}
