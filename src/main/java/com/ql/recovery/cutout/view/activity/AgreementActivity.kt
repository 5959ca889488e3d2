/*
 * Shows the user terms and the privacy policy in a WebView with two tabs, and can ask the user to
 * accept them. initData sets up the WebView and loads the starting page chosen by the "index"
 * extra. It then hides the agree/refuse bar and shows back if MMKV already holds service_agree.
 * Tab clicks swap the loaded URL and the tab highlight. Agree and refuse finish with result codes
 * for the caller.
 */
package com.ql.recovery.cutout.view.activity

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.view.base.BaseActivity
import com.tencent.mmkv.MMKV

class AgreementActivity : BaseActivity() {
    private lateinit var back: ImageView
    private lateinit var privacyTitle: TextView
    private lateinit var userTitle: TextView
    private lateinit var refuse: Button
    private lateinit var agree: Button
    private lateinit var webview: WebView
    private lateinit var bottomView: LinearLayout
    private val customerUrl = "https://app.example/termsOfUser"
    private val privacyUrl = "https://app.example/privacyPolicy"
    /**
     * Only read, for the service_agree flag; nothing in this screen writes it.
     */
    private var kv: MMKV? = MMKV.defaultMMKV()

    override fun setLayout(): Int {
        return R.layout.a_agreement
    }

    override fun initView() {
        back = findViewById(R.id.iv_back)
        back.setOnClickListener { finish() }
        privacyTitle = findViewById(R.id.privacy_agreement_title)
        userTitle = findViewById(R.id.user_agreement_title)
        refuse = findViewById(R.id.refuse)
        agree = findViewById(R.id.agree)
        webview = findViewById(R.id.webview)
        bottomView = findViewById(R.id.bottom_view)
        privacyTitle.setOnClickListener { loadPrivacyPage() }
        userTitle.setOnClickListener { loadUserPage() }
        refuse.setOnClickListener { refuse() }
        agree.setOnClickListener { agree() }
    }

    override fun initData() {
        initWebView()
        // The callers' "index" picks the first page: 0 the user terms, otherwise (and without
        // the extra) the privacy page.
        if (intent.getIntExtra("index", 1) == 0) loadUserPage() else webview.loadUrl(privacyUrl)
        checkAgreementPermission()
    }

    private fun initWebView() {
        // Keeps the page from navigating to any link inside it
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning true tells WebView the app handled the request, so the navigation is
                // cancelled instead of being followed.
                return true
            }
        }
    }

    private fun checkAgreementPermission() {
        // decodeBool gives false for a missing key, and isAgree is null only when kv is null; in
        // both cases the agree/refuse bar stays visible.
        val isAgree: Boolean? = kv?.decodeBool("service_agree")
        if (isAgree != null && isAgree) {
            back.visibility = View.VISIBLE
            bottomView.visibility = View.GONE
        }
    }

    private fun loadPrivacyPage() {
        webview.loadUrl(privacyUrl)
        // The selected tab gets the green rounded background and black text, and the other goes
        // transparent with white text; loadUserPage mirrors this.
        privacyTitle.setBackgroundResource(R.drawable.shape_corner_green)
        userTitle.setBackgroundResource(R.color.transparent)
        privacyTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.color_black, null))
        userTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.color_white, null))

    }

    private fun loadUserPage() {
        webview.loadUrl(customerUrl)
        privacyTitle.setBackgroundResource(R.color.transparent)
        userTitle.setBackgroundResource(R.drawable.shape_corner_green)
        privacyTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.color_white, null))
        userTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.color_black, null))
    }

    private fun refuse() {
        // Result code 2 marks refusal and agree uses 1; no data intent is attached to either.
        setResult(2)
        finish()
    }

    private fun agree() {
        setResult(1)
        finish()
    }
}
