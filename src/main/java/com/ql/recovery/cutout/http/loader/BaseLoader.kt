/*
 * Builds the app's requests to its backend and returns the Retrofit Observables for them without
 * subscribing, so sending, threading and error handling are up to the caller. Each method fetches
 * BaseService again from RetrofitServiceManager.get(). Each method either passes plain values
 * straight through as call arguments or puts them in a small map or bean, turns that into JSON
 * with GsonUtils and wraps it in a UTF-8 JSON RequestBody. Most calls also send
 * Config.CLIENT_TOKEN, read at the moment the method runs, so a token must be in place before
 * those requests are built. The two login methods send no token and return a Token, as do the
 * product, log, customer service, picture, category, hot-word, clothes, spec and price calls.
 */
package com.ql.recovery.cutout.http.loader

import android.content.Context
import android.os.Build
import android.util.ArrayMap
import com.ql.recovery.cutout.bean.AccountStatus
import com.ql.recovery.cutout.bean.BaseParam
import com.ql.recovery.cutout.bean.Cate
import com.ql.recovery.cutout.bean.Categories
import com.ql.recovery.cutout.bean.CategoriesD
import com.ql.recovery.cutout.bean.CategoriesDetail
import com.ql.recovery.cutout.bean.Clothes
import com.ql.recovery.cutout.bean.CustomerService
import com.ql.recovery.cutout.bean.EnhanceParam
import com.ql.recovery.cutout.bean.Feedback
import com.ql.recovery.cutout.bean.HomePagePic
import com.ql.recovery.cutout.bean.Notification
import com.ql.recovery.cutout.bean.Order
import com.ql.recovery.cutout.bean.OrderParam
import com.ql.recovery.cutout.bean.OssParam
import com.ql.recovery.cutout.bean.Server
import com.ql.recovery.cutout.bean.ServerPrice
import com.ql.recovery.cutout.bean.Token
import com.ql.recovery.cutout.bean.Usage
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.bean.VLog
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.controller.RetrofitServiceManager
import com.ql.recovery.cutout.http.request.BaseService
import com.ql.recovery.cutout.http.response.Response
import com.ql.recovery.cutout.utils.DeviceUtil
import com.ql.recovery.cutout.utils.GsonUtils
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Has no fields of its own. Every call reads the service, the token and, for the login calls, MMKV
 * anew, so a token or service swapped in later is picked up by the next request built.
 */
object BaseLoader {

    //游客方式登录
    fun visitAuth(context: Context): Observable<Response<Token>> {
        // These device values are fixed for the device, so repeated login calls report the same
        // brand, model and OS.
        val brand = android.os.Build.BRAND //制造商
        val model = android.os.Build.MODEL // 手机型号
        val os = Build.VERSION.RELEASE

        // The device id is created once and kept under the MMKV key "uuid", so later logins reuse
        // it. If defaultMMKV() yields null, nothing is read or stored and a fresh id is taken from
        // DeviceUtil on every call.
        val mmkv = MMKV.defaultMMKV()
        var uuid = mmkv?.decodeString("uuid")
        if (uuid == null) {
            uuid = DeviceUtil.getUUID(context)
            mmkv?.encode("uuid", uuid)
        }

        // Values are typed Any? so the channel id and strings can share one map. Key order does
        // not matter, since the result is a JSON object.
        val params: MutableMap<String, Any?> = ArrayMap()
        params["brand"] = brand
        params["channel"] = Config.CHANNEL_ID
        params["device_id"] = uuid
        params["device_mode"] = model
        // The OS field is prefixed with the platform name, e.g. a RELEASE of "13" is sent as
        // "Android 13".
        params["os"] = "Android $os"
        val gson = GsonUtils.toJson(params)
        // The media type carries charset=utf-8, so OkHttp encodes the JSON string as UTF-8,
        // including any non-ASCII brand or model text.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)

        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // Only the Observable is returned. No request is made here until a caller subscribes to
        // it.
        return baseService.visitAuth(body)
    }

    //微信方式登录
    fun wechatAuth(context: Context, code: String): Observable<Response<Token>> {
        val brand = android.os.Build.BRAND //制造商
        val model = android.os.Build.MODEL // 手机型号
        val os = Build.VERSION.RELEASE

        // Uses the same "uuid" key as visitAuth, so a guest login and a WeChat login from one
        // install report the same device_id.
        val mmkv = MMKV.defaultMMKV()
        var uuid = mmkv?.decodeString("uuid")
        if (uuid == null) {
            uuid = DeviceUtil.getUUID(context)
            mmkv?.encode("uuid", uuid)
        }

        val params: MutableMap<String, Any?> = ArrayMap()
        params["brand"] = brand
        params["channel"] = Config.CHANNEL_ID
        params["device_id"] = uuid
        // The only field that differs from the guest body. The code passed in is sent as given,
        // with no check for empty text.
        params["code"] = code
        params["device_mode"] = model
        params["os"] = "Android $os"
        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)

        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.wechatAuth(body)
    }

    fun getUserInfo(): Observable<Response<UserInfo>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // The token goes in as a call argument rather than in a body. This is the pattern for
        // every body-less authenticated call below.
        return baseService.getUserInfo(Config.CLIENT_TOKEN)

    }

    fun feedback(feedback: Feedback): Observable<Response<Boolean>> {
        // The whole Feedback bean is serialized, so its JSON keys come from the bean's fields as
        // GsonUtils maps them, not from keys chosen here.
        val params = GsonUtils.toJson(feedback)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.feedback(Config.CLIENT_TOKEN, body)
    }

    //获取订单
    fun getTrades(): Observable<Response<List<Order>>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.getTrades(Config.CLIENT_TOKEN)

    }

    fun getUsages(): Observable<Response<List<Usage>>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.getUsages(Config.CLIENT_TOKEN)
    }

    fun getAccountStatus(): Observable<Response<AccountStatus>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.getStatus(Config.CLIENT_TOKEN)
    }

    //上报使用记录
    fun usagePost(name: String): Observable<Response<Boolean>> {
        val params: MutableMap<String, Any?> = ArrayMap()
        params["name"] = name
        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)

        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.usage(Config.CLIENT_TOKEN, body)
    }

    //创建订单
    fun createOrder(producId: Int): Observable<Response<OrderParam>> {
        val params: MutableMap<String, Any?> = ArrayMap()
        // The id is put in as a number, e.g. 3 is sent as {"product_id":3}. The returned
        // OrderParam is what the payment calls below need.
        params["product_id"] = producId
        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)

        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.createOrder(Config.CLIENT_TOKEN, body)
    }

    fun aliPay(orderSn: String): Observable<Response<String>> {
        val params: MutableMap<String, Any?> = ArrayMap()
        // Builds the same {"order_no": ...} body as aliPaySign. The two differ only in which
        // BaseService endpoint receives it.
        params["order_no"] = orderSn
        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)

        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.aliPay(Config.CLIENT_TOKEN, body)
    }

    fun aliPaySign(orderSn: String): Observable<Response<String>> {
        val params: MutableMap<String, Any?> = ArrayMap()
        params["order_no"] = orderSn
        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)

        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.aliPaySign(Config.CLIENT_TOKEN, body)
    }

    fun getPayStatus(orderSn: String): Observable<Response<Boolean>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // The order number is passed as a plain argument, not a JSON body. This is unlike aliPay
        // and aliPaySign, which take the same value.
        return baseService.getPayStatus(Config.CLIENT_TOKEN, orderSn)

    }

    fun getProductList(platform: Int): Observable<Response<List<Server>>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // Sends no token, so the product list can be loaded before any login.
        return baseService.getProductList(platform)

    }

    fun addLog(log: VLog): Observable<Response<Boolean>> {
        // Sends no token, so logs can be posted before login. The VLog bean is serialized as a
        // whole.
        val params = GsonUtils.toJson(log)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.addLog(body)

    }

    fun getOssToken(): Observable<Response<OssParam>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.getOSSToken(Config.CLIENT_TOKEN)

    }

    //获取客服列表
    fun getCustomerServiceList(): Observable<Response<List<CustomerService>>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // Sends no token and no parameters.
        return baseService.getCustomerServiceList()
    }

    //获取首页图片列表
    fun getHomePagePicList(
        page: Int,
        size: Int
    ): Observable<Response<BaseParam<HomePagePic>>> {
        // page and size are passed through unchanged. Whether paging starts at 0 or 1 is left to
        // the server.
        return RetrofitServiceManager.get().getBaseService()
            .getHomePagePicList(page, size, )
    }

    //获取分类下的图片列表
    fun getCategoryList(
        id: String,
        page: Int,
        size: Int
    ): Observable<Response<BaseParam<HomePagePic>>> {
        // The category id stays a String here and goes to the service with the paging values, with
        // no token.
        return RetrofitServiceManager.get().getBaseService()
            .getCategoryList(id, page, size)
    }

    //获取分类列表
    fun getCategory(): Observable<Response<List<Cate>>> {
        return RetrofitServiceManager.get().getBaseService().getCategory()
    }

    //抠图
    fun segment(imageUrl: String, segmentType: String): Observable<Response<List<String>>> {
        // A HashMap is used here instead of ArrayMap. Either gives the same JSON object, e.g.
        // {"image_url":"...","segment_type":"..."}.
        val params = HashMap<String, Any?>()
        params["image_url"] = imageUrl
        params["segment_type"] = segmentType

        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // The result is a list of strings, one per item the server returns for the segmentation.
        return baseService.segment(Config.CLIENT_TOKEN, body)
    }

    //照片增强
    fun imageEnhance(param: EnhanceParam): Observable<Response<String>> {
        // The whole EnhanceParam bean becomes the body. The result comes back as a single String.
        val params = GsonUtils.toJson(param)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.imageEnhance(Config.CLIENT_TOKEN, body)
    }

    //照片增强查询
    fun getEnhanceResult(taskId: String): Observable<Response<String>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // The task id is passed as a plain argument, not a JSON body.
        return baseService.getEnhanceResult(Config.CLIENT_TOKEN, taskId)

    }

    //图片水印
    fun addPicWatermark(imageUrl: String, logoUrl: String): Observable<Response<String>> {
        // Sends both URLs in one body, {"image_url":...,"logo_url":...}. The text variant below
        // differs only in its second key.
        val params = HashMap<String, Any?>()
        params["image_url"] = imageUrl

        params["logo_url"] = logoUrl

        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.addPicWatermark(Config.CLIENT_TOKEN, body)
    }

    //文字水印
    fun addTextWatermark(imageUrl: String, text: String): Observable<Response<String>> {
        // Same shape as the picture watermark body, with "text" in place of "logo_url".
        val params = HashMap<String, Any?>()
        params["image_url"] = imageUrl

        params["text"] = text

        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.addTextWatermark(Config.CLIENT_TOKEN, body)
    }

    //图片水印查询
    fun getPicWatermark(imageUrl: String): Observable<Response<String>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // The image URL is passed as a plain argument, not as JSON. Any encoding of it is left to
        // the BaseService declaration.
        return baseService.getPicWatermark(Config.CLIENT_TOKEN, imageUrl)
    }

    //文字水印查询
    fun getTextWatermark(imageUrl: String): Observable<Response<String>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.getTextWatermark(Config.CLIENT_TOKEN, imageUrl)
    }

    fun removeImageSign(imageUrl: String): Observable<Response<String>> {
        val params = HashMap<String, Any?>()
        // The body holds only the image URL.
        params["image_url"] = imageUrl

        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.removeImageSign(Config.CLIENT_TOKEN, body)
    }

    //超清显示
    fun superResolution(imageUrl: String): Observable<Response<String>> {
        val params = HashMap<String, Any?>()
        // Same single-key body as removeImageSign, sent to the superResolution endpoint.
        params["image_url"] = imageUrl

        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.superResolution(Config.CLIENT_TOKEN, body)
    }

    fun pointRelease(actionType: String) : Observable<Response<Boolean>> {
        val params = HashMap<String, Any?>()
        // The action type string is sent as given under "action_type". The Boolean reply is
        // returned unchanged.
        params["action_type"] = actionType

        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.pointRelease(Config.CLIENT_TOKEN, body)
    }

    //删除账号
    fun accountDelete() : Observable<Response<Boolean>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // Needs only the token. The account is chosen by the token, since no id is sent.
        return baseService.accountDelete(Config.CLIENT_TOKEN)
    }

    //热词列表
    fun getHotWordList() : Observable<Response<List<Categories>>> {
        // Sends no token, so hot words are available without login.
        return RetrofitServiceManager.get().getBaseService().getHotWordList()
    }

    //按名称搜索证件照规格
    fun getSearchCategoriesSpecList(specName: String) : Observable<Response<List<CategoriesD>>> {
        // The search name is passed as given, with no trimming or empty check.
        return RetrofitServiceManager.get().getBaseService().getCategoriesListByName(specName)
    }

    //获取服装类型列表
    fun getClothesList() : Observable<Response<List<Categories>>> {
        return RetrofitServiceManager.get().getBaseService().getClothesList()
    }

    //获取服装列表
    fun getClothesDetailList(cothesId: Int,page:Int, size: Int) : Observable<Response<BaseParam<Clothes>>> {
        // The clothes type id and paging values pass through unchanged, and no token is sent.
        return RetrofitServiceManager.get().getBaseService().getClothesDetailList(cothesId, page, size)
    }

    //获取证件照列表
    fun getCategoriesSpecList(page:Int, size: Int) : Observable<Response<BaseParam<CategoriesD>>> {
        // This two-argument call is the paged overload of getCategoriesSpecList.
        return RetrofitServiceManager.get().getBaseService().getCategoriesSpecList(page, size)
    }

    //获取证件照详情
    fun getCategoriesSpec(
        categoryId: Int,
    ) : Observable<Response<CategoriesDetail>> {
        // Calls the one-argument overload of getCategoriesSpecList, which returns a single
        // CategoriesDetail instead of a page.
        return RetrofitServiceManager.get().getBaseService().getCategoriesSpecList(categoryId)
    }

    //制作证件照
    fun makeIDPhoto(
        clothesId : Int?,
        fileNames: List<String>
    ): Observable<Response<List<String>>> {
        val params = HashMap<String, Any?>()
        // clothesId may be null. Whether a null key is written to the JSON depends on how
        // GsonUtils is set up.
        params["clothes_id"] = clothesId

        // The list becomes a JSON array under the singular key "filename", e.g.
        // listOf("a.jpg","b.jpg") gives "filename":["a.jpg","b.jpg"].
        params["filename"] = fileNames

        val gson = GsonUtils.toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson)
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        return baseService.makeIDPhoto(Config.CLIENT_TOKEN, body)
    }

    //获取服务价格
    fun getServerPrice(): Observable<Response<ServerPrice>>{
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // Sends no token, so prices can be shown before login.
        return baseService.getServerPrice()
    }

    //用户交互消息列表
    fun getMessages(
        page: Int,
        size: Int
    ): Observable<Response<BaseParam<Notification>>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // The token and the paging values are all passed as plain arguments.
        return baseService.getMessages(Config.CLIENT_TOKEN, page, size)
    }

    //未读消息数量
    fun getUnreadMessagesCount(): Observable<Response<Int>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // The count comes back as an Int inside the Response wrapper, with no local caching.
        return baseService.getUnReadMessagesCount(Config.CLIENT_TOKEN)

    }

    fun aliPayUnregister(): Observable<Response<Boolean>> {
        val baseService: BaseService = RetrofitServiceManager.get().getBaseService()
        // Needs only the token, like accountDelete, and returns the server's Boolean as is.
        return baseService.aliPayUnregister(Config.CLIENT_TOKEN)
    }
}
