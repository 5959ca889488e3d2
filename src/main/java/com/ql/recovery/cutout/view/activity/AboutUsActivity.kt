/*
 * Shows an about screen. setLayout names the layout, initView binds the views and makes the back
 * arrow close the screen, and initData fills in the title and the app's version name, looked up
 * through AppUtil for this app's own package.
 */
package com.ql.recovery.cutout.view.activity

import android.widget.ImageView
import android.widget.TextView
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.utils.AppUtil
import com.ql.recovery.cutout.view.base.BaseActivity

class AboutUsActivity : BaseActivity() {
    private lateinit var back: ImageView
    private lateinit var title: TextView
    private lateinit var versionInfo: TextView
    private lateinit var email: TextView

    override fun setLayout(): Int {
        return R.layout.a_about_us
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        title = findViewById(R.id.title_name)
        versionInfo = findViewById(R.id.version)
        email = findViewById(R.id.email)
        back.setOnClickListener { finish() }
    }

    override fun initData() {
        title.text = getString(R.string.setting_about_us)
        // The version name is appended after a fixed label string, not a string resource, so this
        // label stays the same in every locale.
        versionInfo.text = "版本号："+AppUtil.getPackageVersionName(this,packageName)
    }
}
