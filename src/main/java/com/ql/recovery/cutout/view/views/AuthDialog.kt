package com.ql.recovery.cutout.view.views

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.WindowManager
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.callback.Callback
import com.ql.recovery.cutout.databinding.DServiceAuthBinding
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.view.activity.AgreementActivity

/**
 * Asks for consent before the storage and phone-state permissions are requested. Agree reports
 * onSuccess, refuse onCancel; both close the dialog first. Back press and outside taps do not
 * close it.
 */
class AuthDialog(private val activity: Activity, private val callback: Callback) :
    Dialog(activity, R.style.app_dialog) {
    private lateinit var binding: DServiceAuthBinding

    init {
        initVew()
    }

    private fun initVew() {
        binding = DServiceAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)

        // Both links open the agreement screen.
        binding.userAgreement.setOnClickListener {
            activity.startActivity(Intent(activity, AgreementActivity::class.java))
        }
        binding.privacyAgreement.setOnClickListener {
            activity.startActivity(Intent(activity, AgreementActivity::class.java))
        }
        binding.serviceAgree.setOnClickListener {
            cancel()
            callback.onSuccess()
        }
        binding.serviceRefuse.setOnClickListener {
            cancel()
            callback.onCancel()
        }
    }

    override fun show() {
        val screenWidth = AppUtil.getScreenWidth(activity)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        // 80 % of the screen width, e.g. 1080 px gives 864 px.
        lp.width = screenWidth * 8 / 10
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        super.show()
    }
}
