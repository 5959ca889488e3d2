/*
 * Main tabbed screen that hosts four fragments under a bottom bar whose labels, icons and fragment
 * classes come from parallel arrays indexed by tab position. The overrides of BaseFragmentActivity
 * feed that tab host: putFragments supplies the classes, getBottomItemView builds each item,
 * checkAllBottomItem restyles it and onItemClick records the chosen index. On creation it
 * registers the app with WeChat and listens for WeChat's refresh broadcast until onDestroy. It
 * also installs Config.noticeHandler, which clears stored login data on error code 20100 and shows
 * server messages. Leaving the app needs two back presses within two seconds and sends the user to
 * the home screen.
 */
package com.ql.recovery.cutout.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.utils.ToastUtil
import com.ql.recovery.cutout.view.base.BaseFragment
import com.ql.recovery.cutout.view.base.BaseFragmentActivity
import com.ql.recovery.cutout.view.fragment.FFix
import com.ql.recovery.cutout.view.fragment.FFun
import com.ql.recovery.cutout.view.fragment.FHome
import com.ql.recovery.cutout.view.fragment.FMine
import com.tencent.mmkv.MMKV

class MainActivity : BaseFragmentActivity(), View.OnClickListener {

    companion object{
        private const val FRAGMENT_HOME = 0
        private const val DEFAULT_INDEX: Int = 0

        /**
         * Index i of the text, checked-icon, unchecked-icon and fragment arrays all describe tab
         * i, so all four arrays must keep the same length and order.
         */
        val BOTTOM_TEXT_ARRAY: Array<String> = arrayOf("首页", "换背景", "付费修图", "我的")
        val BOTTOM_ICON_CHECKED: Array<Int> = arrayOf(R.drawable.in_bat_sy_c, R.drawable.in_bat_hbj_c, R.drawable.in_bat_ffxt_c, R.drawable.in_bat_my_c)
        val BOTTOM_ICON_UNCHECKED: Array<Int> = arrayOf(R.drawable.in_bat_sy_n, R.drawable.in_bat_hbj_n, R.drawable.in_bat_ffxt_n, R.drawable.in_bat_my_n)

        val FRAGMENT_CLASS_ARRAY: Array<Class<out BaseFragment>> = arrayOf(FHome::class.java, FFun::class.java, FFix::class.java, FMine::class.java)

        /**
         * Signed ARGB color ints for the selected and unselected label text, applied in
         * checkAllBottomItem.
         */
        const val BOTTOM_CHECKED_COLOR: Int = -13441557
        const val BOTTOM_UNCHECKED_COLOR: Int = -4144960
    }
    /**
     * Updated by onItemClick; starts at the first tab.
     */
    private var mCheckedFragmentID = DEFAULT_INDEX

    // 连续按两次退出
    private var mLastClick: Long = 0

    private var wxReceiver: BroadcastReceiver? = null

    /**
     * One LayoutParams object is given to every bottom item. Zero width with weight 1.0 makes the
     * items share the bar width equally, so four items each take a quarter.
     */
    private val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.a_home)
        super.onCreate(savedInstanceState)
        // 注册微信
        regToWx()
        initHandler()

        setStatusBarLight()
    }

    override fun setLayout(): Int {
        return R.layout.a_home
    }

    override fun initView() {

    }

    override fun initData() {

    }

    private fun initHandler(){
        // Global handler on the main looper, so code outside this activity can report server
        // errors to the UI by sending what 4096 with a Bundle holding code and message.
        Config.noticeHandler = object : Handler(Looper.getMainLooper()){

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 4096){
                    val data = msg.data
                    if (data != null){
                        val errCode = data.getInt("code")
                        val errMessage = data.getString("message")
                            // Code 20100 removes the three stored login keys and, if
                            // Config.mSecondHandler is set, sends it what 4096. The message toast
                            // below runs for every code, not only 20100.
                            if (errCode == 20100){
                                // 清除登录信息
                                val mmkv = MMKV.defaultMMKV()
                                if (mmkv != null){
                                    mmkv.remove("user_info")
                                    mmkv.remove("client_token")
                                    mmkv.remove("login_time")
                                    if (Config.mSecondHandler != null){
                                        Config.mSecondHandler.sendEmptyMessage(4096)
                                    }
                                }
                            }
                        if (errMessage != null){
                            ToastUtil.showShort(applicationContext, errMessage)
                        }
                    }
                }
            }
        }
    }

    override fun putFragments(): Array<Class<out BaseFragment>> {
        return FRAGMENT_CLASS_ARRAY
    }

    override fun getFLid(): Int = R.id.fl_home_body

    override fun getBottomLayout(): LinearLayout? = findViewById(R.id.ll_home_bottom)

    override fun onItemClick(item: View, index: Int) {
        mCheckedFragmentID = index
    }

    override fun getBottomItemView(index: Int): View {
        val v = getBottomLayoutInflater().inflate(R.layout.l_home_bottom, null)
        // The item is inflated with a null parent, so its layout params are set here from the
        // shared params.
        v.findViewById<LinearLayout>(R.id.home_page_bottom_layout).layoutParams = params
        v.findViewById<ImageView>(R.id.home_page_bottom_image).setImageResource(BOTTOM_ICON_UNCHECKED[index])
        v.findViewById<TextView>(R.id.home_page_bottom_btn_name).setText(BOTTOM_TEXT_ARRAY[index])
        return v
    }

    /**
     * Called per item, with isChecked telling whether it is the selected one. position indexes the
     * icon arrays, and a null item skips both updates.
     */
    override fun checkAllBottomItem(item: View?, position: Int, isChecked: Boolean) {
        item?.findViewById<ImageView>(R.id.home_page_bottom_image)?.setImageResource(
            if(isChecked) BOTTOM_ICON_CHECKED[position] else BOTTOM_ICON_UNCHECKED[position])
        item?.findViewById<TextView>(R.id.home_page_bottom_btn_name)?.setTextColor(
            if(isChecked) BOTTOM_CHECKED_COLOR else BOTTOM_UNCHECKED_COLOR)
    }

    override fun setTabSel(item: View?, index: Int) {
        super.setTabSel(item, index)
    }

    fun changeFragment(index: Int){
        // Looks up the bottom item by child index; an index outside the bar gives a null item,
        // which setTabSel receives as is.
        setTabSel(getBottomLayout()?.getChildAt(index), index)
    }

    override fun onBackPressed() {
        // mLastClick starts at 0, so the first press always toasts. Example: a press at t and
        // another at t+1500 ms gives 1500 < 2000, which goes to the home screen. A second press at
        // t+2500 only toasts again and restarts the window. The activity is not finished, only
        // moved behind the launcher.
        if (System.currentTimeMillis() - mLastClick < 2000) {
            val intent = Intent(Intent.ACTION_MAIN) //系统桌面的隐式意图
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } else {
            Toast.makeText(this@MainActivity, "再按一下后退键退出程序", Toast.LENGTH_SHORT).show()
            mLastClick = System.currentTimeMillis()
        }
    }



    override fun onClick(v: View?) {
        when(v?.id){

            else ->{

            }
        }
    }

    private fun regToWx(){
        // The IWXAPI instance App created through WXAPIFactory and stored in Config.api
        val api = Config.api
        // 将应用的appId注册到微信
        api.registerApp(Config.TENCENT_APP_ID)
        // Registers the app ID again whenever WeChat broadcasts ACTION_REFRESH_WXAPP, until
        // onDestroy unregisters it.
        wxReceiver = object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                api.registerApp(Config.TENCENT_APP_ID)
            }
        }
        // The filter matches only the WeChat refresh action string; the receiver stays registered
        // until onDestroy.
        registerReceiver(wxReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    override fun onDestroy() {
        super.onDestroy()
        wxReceiver?.let { unregisterReceiver(it) }
    }
}
