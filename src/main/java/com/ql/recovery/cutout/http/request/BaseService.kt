/*
 * Declares the app's HTTP API as a Retrofit interface, and Retrofit generates the implementation.
 * Each method maps one endpoint path, relative to the configured base URL, to a call that returns
 * an RxJava Observable of the shared Response envelope. Image processing, order, payment, message
 * and user methods take an Authorization header string from the caller. The auth, log, clothes,
 * spec, product, price, customer service and background endpoints send no header. Paged listings
 * pass page and size as query values and get their items back wrapped in BaseParam.
 */
package com.ql.recovery.cutout.http.request

import com.ql.recovery.cutout.bean.AccountStatus
import com.ql.recovery.cutout.bean.BaseParam
import com.ql.recovery.cutout.bean.Cate
import com.ql.recovery.cutout.bean.Categories
import com.ql.recovery.cutout.bean.CategoriesD
import com.ql.recovery.cutout.bean.CategoriesDetail
import com.ql.recovery.cutout.bean.Clothes
import com.ql.recovery.cutout.bean.CustomerService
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
import com.ql.recovery.cutout.bean.WechatPayParam
import com.ql.recovery.cutout.http.response.Response
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Calling a method sends nothing. The request runs only when the returned Observable is
 * subscribed, and each new subscription sends the call again. Return types built on Observable
 * need an RxJava call adapter on the Retrofit instance.
 */
interface BaseService {

    @POST("auth/visitor")
    fun visitAuth(@Body args: RequestBody?):Observable<Response<Token>>

    @POST("auth/login/wechat")
    fun wechatAuth(@Body args: RequestBody?):Observable<Response<Token>>

    @POST("log/add")
    fun addLog(@Body args: RequestBody?):Observable<Response<Boolean>>

    /**
     * Segment results arrive as a list of strings, while enhance and super resolution each return
     * one string.
     */
    @POST("image/process/segment")
    fun segment(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<List<String>>>

    @POST("image/process/enhance")
    fun imageEnhance(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<String>>

    /**
     * This uses the same path as imageEnhance but with GET, and task_id is sent as a URL-encoded
     * query value.
     */
    @GET("image/process/enhance")
    fun getEnhanceResult(@Header("Authorization") token: String, @Query("task_id")task_id:String):Observable<Response<String>>

    @POST("image/process/superResolution")
    fun superResolution(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<String>>

    @GET("idPhoto/clothes/category")
    fun getClothesList():Observable<Response<List<Categories>>>

    /**
     * The id is put into the path segment and URL-encoded. Page and size go in the query, and the
     * result is one BaseParam page of Clothes.
     */
    @GET("idPhoto/clothes/category/{id}")
    fun getClothesDetailList(@Path("id")id:Int,@Query("page") page: Int,@Query("size") size: Int):Observable<Response<BaseParam<Clothes>>>

    @GET("idPhoto/spec/search/hots")
    fun getHotWordList():Observable<Response<List<Categories>>>

    /**
     * The name is overloaded. This version pages through all specs, and the version below takes an
     * id path segment and returns one CategoriesDetail.
     */
    @GET("idPhoto/specs")
    fun getCategoriesSpecList(@Query("page") page: Int,@Query("size") size: Int):Observable<Response<BaseParam<CategoriesD>>>

    @GET("idPhoto/spec/{id}")
    fun getCategoriesSpecList(@Path("id")id:Int):Observable<Response<CategoriesDetail>>

    @GET("idPhoto/spec/search")
    fun getCategoriesListByName(@Query("name")name:String):Observable<Response<List<CategoriesD>>>

    /**
     * The header name is lower case here, unlike the other methods. HTTP compares header names
     * case-insensitively, so it is sent the same way as Authorization.
     */
    @POST("idPhoto/make")
    fun makeIDPhoto(@Header("authorization") authorization: String, @Body args: RequestBody?):Observable<Response<List<String>>>

    @GET("product")
    fun getProductList(@Query("platform")platform:Int):Observable<Response<List<Server>>>

    @GET("product/pro/config")
    fun getServerPrice():Observable<Response<ServerPrice>>

    @GET("secret/oss/token")
    fun getOSSToken(@Header("Authorization") token: String):Observable<Response<OssParam>>

    @POST("order/create")
    fun createOrder(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<OrderParam>>

    @POST("order/pay/aliSign")
    fun aliPaySign(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<String>>

    @POST("order/pay/ali")
    fun aliPay(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<String>>

    @POST("order/pay/wechat")
    fun wechatPay(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<WechatPayParam>>

    /**
     * The Kotlin parameter is orderSn, but the query key sent is order_no.
     */
    @GET("order/pay/status")
    fun getPayStatus(@Header("Authorization") token: String, @Query("order_no")orderSn:String):Observable<Response<Boolean>>

    /**
     * The extract calls send the image location as the image_url query value, which Retrofit
     * URL-encodes. The add calls send their input in the request body.
     */
    @GET("image/process/blind/text/extract")
    fun getTextWatermark(@Header("Authorization") token: String, @Query("image_url")image_url:String):Observable<Response<String>>

    @POST("image/process/blind/text/add")
    fun addTextWatermark(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<String>>

    @GET("image/process/blind/pic/extract")
    fun getPicWatermark(@Header("Authorization") token: String, @Query("image_url")image_url:String):Observable<Response<String>>

    @POST("image/process/blind/pic/add")
    fun addPicWatermark(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<String>>

    /**
     * The DELETE on the user resource carries only the header and has no body.
     */
    @DELETE("user")
    fun accountDelete(@Header("Authorization") token: String):Observable<Response<Boolean>>

    @GET("user/usages")
    fun getUsages(@Header("Authorization") token: String):Observable<Response<List<Usage>>>

    @GET("user/trades")
    fun getTrades(@Header("Authorization") token: String):Observable<Response<List<Order>>>

    @GET("user/vip")
    fun getStatus(@Header("Authorization") token: String):Observable<Response<AccountStatus>>

    @GET("user")
    fun getUserInfo(@Header("Authorization") token: String):Observable<Response<UserInfo>>

    @GET("customerService/accounts")
    fun getCustomerServiceList():Observable<Response<List<CustomerService>>>

    /**
     * This uses the same page and size pattern as the public listings but also needs the
     * Authorization header.
     */
    @GET("message")
    fun getMessages(@Header("Authorization") token: String,@Query("page") page: Int,@Query("size") size: Int):Observable<Response<BaseParam<Notification>>>

    @GET("message/unreadCount")
    fun getUnReadMessagesCount(@Header("Authorization") token: String):Observable<Response<Int>>

    @GET("background/latest")
    fun getHomePagePicList(@Query("page") page: Int,@Query("size") size: Int):Observable<Response<BaseParam<HomePagePic>>>

    @GET("background/category")
    fun getCategory():Observable<Response<List<Cate>>>

    /**
     * Unlike getClothesDetailList, the id here is a String. It is still URL-encoded into the path
     * segment.
     */
    @GET("background/category/{id}")
    fun getCategoryList(@Path("id")id:String, @Query("page") page: Int,@Query("size") size: Int):Observable<Response<BaseParam<HomePagePic>>>

    @POST("user/usage")
    fun usage(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<Boolean>>

    @POST("image/process/removeImageWatermark")
    fun removeImageSign(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<String>>

    @POST("user/feedback")
    fun feedback(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<Boolean>>

    @POST("user/proReport")
    fun pointRelease(@Header("Authorization") token: String, @Body args: RequestBody?):Observable<Response<Boolean>>

    @POST("user/vip/unsign")
    fun aliPayUnregister(@Header("Authorization") token: String):Observable<Response<Boolean>>
}
