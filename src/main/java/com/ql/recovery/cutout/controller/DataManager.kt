/*
 * Serves as the app's one data entry point. It builds fixed menu, filter and benefit lists from
 * local resources, starts a background thread for each request handled by an action object,
 * compresses images, and sends images and videos to WeChat. The list methods fill a new list on
 * every call and pass it to the result lambda before returning; getIDPhotoBeautyList instead
 * returns its list. The request methods wrap their arguments in an action, start a new thread for
 * it and return at once. Upload-style methods first ask for an OSS token and pass the action as
 * that token's handler. String type keys tie the methods together: keys from getMattingList and
 * getToolsList are switched on in getTitle and getPicsList, and keys from getFilterList in
 * getGPUImageFilter, so a key renamed in one place must be renamed in the others. The class has no
 * fields of its own; shared state lives in Config and MMKV, and the single instance comes from
 * get().
 */
package com.ql.recovery.cutout.controller

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.Image
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.nanchen.compresshelper.CompressHelper
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.AccountStatus
import com.ql.recovery.cutout.bean.BaseParam
import com.ql.recovery.cutout.bean.Cate
import com.ql.recovery.cutout.bean.Categories
import com.ql.recovery.cutout.bean.CategoriesD
import com.ql.recovery.cutout.bean.CategoriesDetail
import com.ql.recovery.cutout.bean.Category
import com.ql.recovery.cutout.bean.Clothes
import com.ql.recovery.cutout.bean.CustomerService
import com.ql.recovery.cutout.bean.EnhanceParam
import com.ql.recovery.cutout.bean.Feedback
import com.ql.recovery.cutout.bean.HomePagePic
import com.ql.recovery.cutout.bean.Notification
import com.ql.recovery.cutout.bean.Order
import com.ql.recovery.cutout.bean.OrderParam
import com.ql.recovery.cutout.bean.OssParam
import com.ql.recovery.cutout.bean.PicResource
import com.ql.recovery.cutout.bean.Resource
import com.ql.recovery.cutout.bean.Server
import com.ql.recovery.cutout.bean.ServerPrice
import com.ql.recovery.cutout.bean.Token
import com.ql.recovery.cutout.bean.Usage
import com.ql.recovery.cutout.bean.UserInfo
import com.ql.recovery.cutout.bean.VLog
import com.ql.recovery.cutout.callback.FileCallback
import com.ql.recovery.cutout.config.Config
import com.ql.recovery.cutout.utils.FileUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mmkv.MMKV

import java.io.File

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter

/**
 * DataManager 数据控制层
 */
class DataManager private constructor() {
    /**
     * 获取Picture路径
     *
     * @param activity
     * @return String picture路径
     */
    fun getPicturePath(activity: Activity): String {
        // getExternalFilesDir returns null when shared storage is unavailable, and then "" is
        // returned. The path has no trailing separator, unlike getCachePath, so a caller must add
        // one before appending a file name: ".../picture" + "/a.jpg".
        return activity.getExternalFilesDir("picture")?.absolutePath ?: ""
    }

    /**
     * 获取cache路径
     *
     * @param activity
     * @return String cache路径
     */
    fun getCachePath(activity: Activity): String {
        // The separator is appended here, so callers join names directly, e.g. ".../cache/" +
        // "a.jpg". A null externalCacheDir yields "". compress uses this value as its output
        // directory.
        return activity.externalCacheDir?.let { it.absolutePath + File.separator } ?: ""
    }

    /**
     * @param activity
     * @param image 获取相机图片
     * @param orientation 相机方向
     * @param callback 文件回调
     */
    fun addNewFile(activity: Activity, image: Image, orientation: Float, callback: FileCallback) {
        // Returns before any file is written. The camera Image, the orientation and the callback
        // go to AddNewFileAction on a new thread, and the outcome arrives only through callback.
        Thread(AddNewFileAction(activity, orientation, image, callback)).start()
    }

    /**
     * The list order is the on-screen order. The type values are the keys callers branch on; name
     * is the label shown.
     */
    fun getFunDynamicList(result: (ArrayList<Resource>) -> Unit) {
        val dataList = ArrayList<Resource>()
        dataList.add(Resource(type = "hand_matting", icon = R.drawable.kt_icon_sdkt, name = "手动抠图"))
        dataList.add(Resource(type = "change_background", icon = R.drawable.kt_icon_ghbj, name = "更换背景"))
        dataList.add(Resource(type = "add_matting", icon = R.drawable.kt_icon_tjkt, name = "添加抠图"))
        dataList.add(Resource(type = "filter", icon = R.drawable.kt_icon_lj, name = "滤镜"))
        dataList.add(Resource(type = "beauty", icon = R.drawable.kt_icon_my, name = "美颜"))
        dataList.add(Resource(type = "hand_fix", icon = R.drawable.kt_icon_rgxt, name = "人工修图"))
        result(dataList)
    }

    /**
     * Holds a single spec. Adding a size means adding a Resource whose type keeps the
     * "width*height px" form.
     */
    fun getCommonIDPhotoSpecList(result: (ArrayList<Resource>) -> Unit) {
        val dataList = ArrayList<Resource>()
        // The type spells out the size as "width*height px", e.g. 250×323 pixels for the one-inch
        // photo.
        dataList.add(Resource(type = "250*323px", icon = R.drawable.kt_icon_sdkt, name = "一寸"))
        result(dataList)
    }

    /**
     * Matching is exact and case-sensitive. Any key without a branch, for example "multiple" or
     * "smear", gives "", so a new segment or tool type needs a branch here before it can show a
     * title.
     */
    fun getTitle(type: String?): String {
        return when (type) {
            "BodySegment" -> "人体分割"
            "BodySegmentHD" -> "人体高清分割"
            "HeadSegment" -> "头像分割"
            "FaceParseSegment" -> "五官分割"
            "HairSegment" -> "头发分割"
            "FaceSegment" -> "面部分割"
            "GenericSegment" -> "通用分割"
            "LogoSegment" -> "LOGO分割"
            "SkySegment" -> "天空分割"
            "FoodSegment" -> "食品分割"
            "ShopSegment" -> "商品分割"
            "AnimalSegment" -> "动物分割"
            "CarSegment" -> "车辆分割"
            "FurnitureSegment" -> "家具分割"
            "ClothesSegment" -> "服饰分割"
            "SkinSegment" -> "皮肤分割"
            "GenericSegmentHD" -> "通用高清分割"
            "resize" -> "无损放大"
            "compress" -> "图片压缩"
            "format_trans" -> "格式转换"
            "definition" -> "增强清晰度"
            else -> ""
        }

    }

    /**
     * The result is delivered on the caller's thread before this method returns. "video_matting"
     * and any unknown type both give an empty list.
     */
    fun getMattingList(type: String, result: (ArrayList<Resource>) -> Unit) {
        val dataList = ArrayList<Resource>()
        when (type) {
            "common_matting" -> {
                // Each type here is a segment type string that getTitle and getPicsList also switch
                // on. Renaming one means updating those when branches too.
                dataList.add(Resource(type = "GenericSegment", icon = R.drawable.in_icon_fg, name = "通用分割"))
                dataList.add(Resource(type = "LogoSegment", icon = R.drawable.in_icon_logofg, name = "logo分割"))
                dataList.add(Resource(type = "SkySegment", icon = R.drawable.in_icon_tkfg, name = "天空分割"))
                dataList.add(Resource(type = "FoodSegment", icon = R.drawable.in_icon_spfg, name = "食品分割"))
                dataList.add(Resource(type = "ShopSegment", icon = R.drawable.in_icon_cpsfg, name = "商品分割"))
                dataList.add(Resource(type = "AnimalSegment", icon = R.drawable.in_icon_dwfg, name = "动物分割"))
                dataList.add(Resource(type = "CarSegment", icon = R.drawable.in_icon_clfg, name = "车辆分割"))
                // "multiple" is not a segment type. Neither getTitle nor getPicsList has a branch
                // for it, so they give "" and an empty list for this entry.
                dataList.add(Resource(type = "multiple", icon = R.drawable.in_icon_plkt, name = "批量抠图"))
                dataList.add(Resource(type = "FurnitureSegment", icon = R.drawable.in_icon_jjfg, name = "家具分割"))
                dataList.add(Resource(type = "ClothesSegment", icon = R.drawable.in_icon_fsfg, name = "服饰分割"))
            }

            "body_matting" -> {
                // Unlike the common list, every body type here also has a getTitle branch and a
                // getPicsList branch.
                dataList.add(Resource(type = "BodySegment", icon = R.drawable.in_icon_rtfg, name = "人体分割"))
                dataList.add(Resource(type = "HeadSegment", icon = R.drawable.in_icon_txfg, name = "头像分割"))
                dataList.add(Resource(type = "FaceSegment", icon = R.drawable.in_icon_mbfg, name = "面部分割"))
                dataList.add(Resource(type = "HairSegment", icon = R.drawable.in_icon_tffg, name = "头发分割"))
                dataList.add(Resource(type = "FaceParseSegment", icon = R.drawable.in_icon_wgfg, name = "五官分割"))
                dataList.add(Resource(type = "SkinSegment", icon = R.drawable.in_icon_pffg, name = "皮肤分割"))
            }

            "video_matting" -> {

            }

            "smear" -> {
                // The "smear" key has a matching getPicsList entry but no getTitle branch.
                dataList.add(Resource(type = "smear", icon = R.drawable.in_icon_bzcc, name = "图像标志擦除"))
            }

            "hd_matting" -> {
                // Only the body HD type is listed here. GenericSegmentHD has a title and a preview
                // in getTitle and getPicsList, but no menu entry in any list in this class.
                dataList.add(Resource(type = "BodySegmentHD", icon = R.drawable.in_icon_rtgqfg, name = "人体高清分割"))
            }
        }
        result(dataList)
    }

    /**
     * The types double as keys in getTitle and getPicsList ("definition", "compress", "watermark",
     * "id_photo").
     */
    fun getToolsList(result: (ArrayList<Resource>) -> Unit) {
        val dataList = ArrayList<Resource>()
        dataList.add(Resource(type = "id_photo", icon = R.drawable.in_gj_dwfg, name = "证件照"))
        dataList.add(Resource(type = "definition", icon = R.drawable.in_gj_rxqxxf, name = "人像清晰增强"))
        dataList.add(Resource(type = "watermark", icon = R.drawable.in_gj_yysy, name = "隐形水印"))
        dataList.add(Resource(type = "compress", icon = R.drawable.in_gj_gggs, name = "压缩/放大"))
        result(dataList)
    }

    fun getFuncList(type: String, result: (ArrayList<Resource>) -> Unit) {
        val dataList = ArrayList<Resource>()
        // Here type holds the subtitle text shown under each benefit, not a lookup key. Any type
        // other than "member" or "pro" gives an empty list.
        when (type) {
            "member" -> {
                dataList.add(Resource(type = "畅享抠图多乐趣", icon = R.drawable.hy_ktgn, name = "抠图功能"))
                dataList.add(Resource(type = "享受双倍优惠", icon = R.drawable.hy_pro, name = "Pro卡充值送"))
                dataList.add(Resource(type = "畅享抠图乐趣", icon = R.drawable.hy_bxcs, name = "不限次数"))
                dataList.add(Resource(type = "没有广告更舒心", icon = R.drawable.hy_rxqxxf, name = "去除广告"))
            }

            "pro" -> {
                dataList.add(Resource(type = "海量尺寸任意选", icon = R.drawable.hy_zjz, name = "证件照"))
                dataList.add(Resource(type = "效果隐藏更可靠", icon = R.drawable.hy_yxsy, name = "隐形水印"))
                dataList.add(Resource(type = "多种格式随心换", icon = R.drawable.hy_gggs, name = "更改格式"))
                dataList.add(Resource(type = "旧照重现新生机", icon = R.drawable.hy_ccgg, name = "人像清晰增强"))
            }
        }
        result(dataList)
    }

    /**
     * Each PicResource pairs an unselected icon (icon_before) with its selected-state icon
     * (icon_after).
     */
    fun getBeautyList(result: (ArrayList<PicResource>) -> Unit) {
        // Holds one entry. Further beauty options go here as extra PicResource items.
        val dataList = ArrayList<PicResource>()
        dataList.add(
            PicResource(
                type = "bright",
                icon_before = R.drawable.icon_beauty_autobeauty_meib,
                icon_after = R.drawable.icon_beauty_autobeauty_meib_c,
                name = "美白",
            )
        )
        result(dataList)
    }

    /**
     * Titles come from string resources, which is why an Activity is required. from_src stores a
     * drawable resource id, and from_url is empty because every icon is local.
     */
    fun getIDPhotoBeautyList(activity: Activity): List<Category> {
        // Unlike its callback-based siblings, this returns the list directly. All four entries
        // share type "beauty", so callers can only tell them apart by position or by from_src.
        val dataList = ArrayList<Category>()
        dataList.add(
            Category(
                name = activity.getString(R.string.edit_none),
                type = "beauty",
                from_src = R.drawable.zjz_my_yt,
                from_url = ""
            )
        )
        dataList.add(
            Category(
                name = activity.getString(R.string.edit_beauty_2),
                type = "beauty",
                from_src = R.drawable.zjz_my_mp,
                from_url = ""
            )
        )
        dataList.add(
            Category(
                name = activity.getString(R.string.edit_beauty_3),
                type = "beauty",
                from_src = R.drawable.zjz_my_mb,
                from_url = ""
            )
        )
        dataList.add(
            Category(
                name = activity.getString(R.string.edit_beauty_4),
                type = "beauty",
                from_src = R.drawable.zjz_my_sl,
                from_url = ""
            )
        )
        return dataList
    }

    /**
     * Here type is the display name of the service and name is its short description. The two
     * drawables are its before and after images.
     */
    fun getHandFixList(result: (ArrayList<PicResource>) -> Unit) {
        // The list order is the display order. The before and after drawables of one entry are
        // meant to be shown as a pair.
        val dataList = ArrayList<PicResource>()
        dataList.add(
            PicResource(
                type = "证件照精修",
                icon_before = R.drawable.rgxt_dbq_zjz,
                icon_after = R.drawable.rgxt_dbh_zzj,
                name = "底色更换、服装替换",
            )
        )
        dataList.add(
            PicResource(
                type = "写真照精修",
                icon_before = R.drawable.rgxt_dbq_xzz,
                icon_after = R.drawable.rgxt_db_xzz,
                name = "皮肤美化、液化瘦身",
            )
        )
        dataList.add(
            PicResource(
                type = "老照片修复",
                icon_before = R.drawable.rgxt_dbq_lzp,
                icon_after = R.drawable.rgxt_dbh_lzp,
                name = "照片翻身、清晰度提升",
            )
        )
        dataList.add(
            PicResource(
                type = "破损照片修复",
                icon_before = R.drawable.rgxt_dbq_pszp,
                icon_after = R.drawable.rgxt_dbh_pszp,
                name = "划痕修补、清晰度提升",
            )
        )
        dataList.add(
            PicResource(
                type = "去除水印",
                icon_before = R.drawable.qcsy_dbq_qcsy,
                icon_after = R.drawable.qcsy_dbh_qcsy,
                name = "无痕去水印、便捷保真",
            )
        )
        dataList.add(
            PicResource(
                type = "创意P图",
                icon_before = R.drawable.rgxt_dbq_qcsy,
                icon_after = R.drawable.rgxt_dbh_qcsy,
                name = "趣味P图，快来试试",
            )
        )
        result(dataList)
    }

    /**
     * The types must match getGPUImageFilter's keys exactly, including case ("Swirl",
     * "SmoothToon", "CGA"). "original" has no filter there and maps to null.
     */
    fun getFilterList(result: (ArrayList<Resource>) -> Unit) {
        // Every entry uses the same icon, so the name is the only visible difference between
        // options.
        val dataList = ArrayList<Resource>()
        dataList.add(Resource(type = "original", icon = R.drawable.bhbg_m_cs, name = "原图"))
        dataList.add(Resource(type = "saturation", icon = R.drawable.bhbg_m_cs, name = "高饱和"))
        dataList.add(Resource(type = "contrast", icon = R.drawable.bhbg_m_cs, name = "高对比度"))
        dataList.add(Resource(type = "brightness", icon = R.drawable.bhbg_m_cs, name = "明亮"))
        dataList.add(Resource(type = "levels", icon = R.drawable.bhbg_m_cs, name = "色阶"))
        dataList.add(Resource(type = "exposure", icon = R.drawable.bhbg_m_cs, name = "曝光"))
        dataList.add(Resource(type = "sepia", icon = R.drawable.bhbg_m_cs, name = "棕黑色"))
        dataList.add(Resource(type = "gray", icon = R.drawable.bhbg_m_cs, name = "灰"))
        dataList.add(Resource(type = "color_invert", icon = R.drawable.bhbg_m_cs, name = "反向"))
        dataList.add(Resource(type = "sketch", icon = R.drawable.bhbg_m_cs, name = "素描"))
        dataList.add(Resource(type = "emboss", icon = R.drawable.bhbg_m_cs, name = "浮雕"))
        dataList.add(Resource(type = "gaussian", icon = R.drawable.bhbg_m_cs, name = "高斯模糊"))
        dataList.add(Resource(type = "sharpen", icon = R.drawable.bhbg_m_cs, name = "锐化"))
        dataList.add(Resource(type = "cartoon", icon = R.drawable.bhbg_m_cs, name = "卡通"))
        dataList.add(Resource(type = "pixel", icon = R.drawable.bhbg_m_cs, name = "像素化"))
        dataList.add(Resource(type = "Swirl", icon = R.drawable.bhbg_m_cs, name = "漩涡"))
        dataList.add(Resource(type = "SmoothToon", icon = R.drawable.bhbg_m_cs, name = "卡通2"))
        dataList.add(Resource(type = "CGA", icon = R.drawable.bhbg_m_cs, name = "阴影"))
        result(dataList)
    }

    /**
     * Every call builds a new filter with library default parameters, except saturation, which is
     * raised to 1.5. null means no filter, which happens for "original" and for any unrecognised
     * type.
     */
    fun getGPUImageFilter(type: String): GPUImageFilter? {
        // Each call creates a new instance, so two callers never share one filter object or its
        // parameters.
        return when (type) {
            "exposure" -> GPUImageExposureFilter()
            "gaussian" -> GPUImageGaussianBlurFilter()
            "emboss" -> GPUImageEmbossFilter()
            "levels" -> GPUImageLevelsFilter()
            "sketch" -> GPUImageSketchFilter()
            "sharpen" -> GPUImageSharpenFilter()
            "cartoon" -> GPUImageToonFilter()
            "pixel" -> GPUImagePixelationFilter()
            "Swirl" -> GPUImageSwirlFilter()
            "SmoothToon" -> GPUImageSmoothToonFilter()
            "CGA" -> GPUImageCGAColorspaceFilter()
            "contrast" -> GPUImageContrastFilter()
            "saturation" -> GPUImageSaturationFilter(1.5f)
            "brightness" -> GPUImageBrightnessFilter()
            "gray" -> GPUImageGrayscaleFilter()
            "sepia" -> GPUImageSepiaToneFilter()
            "color_invert" -> GPUImageColorInvertFilter()
            else -> null
        }
    }

    /**
     * Builds 19 entries. Index 0 holds a drawable id and indices 1 to 18 hold color resource ids,
     * all in the same first constructor argument. A consumer can tell a picture from a plain color
     * only by position.
     */
    fun getChildColorList(result: (ArrayList<HomePagePic>) -> Unit) {
        val dataList = ArrayList<HomePagePic>()
        // This entry is a drawable, not a color, so it must not be resolved as a color resource.
        dataList.add(HomePagePic(R.drawable.bhbg_cs, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_01, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_02, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_03, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_04, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_05, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_06, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_07, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_08, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_09, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_10, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_11, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_12, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_13, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_14, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_15, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_16, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_17, 0, 0, ""))
        dataList.add(HomePagePic(R.color.background_item_18, 0, 0, ""))
        result(dataList)

    }

    /**
     * Each listed type adds exactly one item, and any other type gives an empty list. Keys are
     * exact, so "Swirl"-style casing matters here as it does for filters.
     */
    fun getPicsList(type: String, result: (ArrayList<PicResource>) -> Unit) {
        val dataList = ArrayList<PicResource>()
        when (type) {
            "BodySegmentHD" -> {
                // BodySegmentHD and BodySegment further down reuse the same rtgq images; only the
                // description text differs.
                dataList.add(
                    PicResource(
                        type = "BodySegmentHD",
                        icon_before = R.drawable.rtgq_dbq_tc,
                        icon_after = R.drawable.rtgq_dbh_tc,
                        name = "支持10000*10000分辨率、最大支持10MB图片上传，适用于人、动物、食物、物品等抠图场景，输出png透明图"
                    )
                )
            }

            "LogoSegment" -> {
                dataList.add(
                    PicResource(
                        type = "LogoSegment",
                        icon_before = R.drawable.logofg_dbq_tc,
                        icon_after = R.drawable.logofg_dbh_tc,
                        name = "识别输入图像中的logo区域，对图像中的logo进行分割，输出png透明图"
                    )
                )
            }

            "SkinSegment" -> {
                dataList.add(
                    PicResource(
                        type = "SkinSegment",
                        icon_before = R.drawable.pffg_dbq_tc,
                        icon_after = R.drawable.pffg_dbh_tc,
                        name = "识别输入图像中的皮肤区域，并进行分离，输出png透明图"
                    )
                )
            }

            "definition" -> {
                dataList.add(
                    PicResource(
                        type = "definition",
                        icon_before = R.drawable.qxdzq_dbq_tc,
                        icon_after = R.drawable.qxdzq_dbh_tc,
                        name = "可对人脸进行细节增强，优化人脸图像质量"
                    )
                )
            }

            "ClothesSegment" -> {
                dataList.add(
                    PicResource(
                        type = "ClothesSegment",
                        icon_before = R.drawable.clothes_dbq_tc,
                        icon_after = R.drawable.clothes_dbh_tc,
                        name = "识别输入图像中的服饰区域，并进行分离，输出png透明图"
                    )
                )
            }

            "AnimalSegment" -> {
                dataList.add(
                    PicResource(
                        type = "AnimalSegment",
                        icon_before = R.drawable.dwfg_dbq_tc,
                        icon_after = R.drawable.dwfg_dbh_tc,
                        name = "识别输入图像中的动物轮廓，并进行分离，输出png透明图"
                    )
                )
            }

            "HeadSegment" -> {
                dataList.add(
                    PicResource(
                        type = "HeadSegment",
                        icon_before = R.drawable.txfg_dbq_tc,
                        icon_after = R.drawable.txfg_dbh_tc,
                        name = "识别输入图像中的头像区域，并进行分离，输出png透明图"
                    )
                )
            }
            "id_photo" -> {
                dataList.add(
                    PicResource(
                        type = "smear",
                        icon_before = R.drawable.rgxt_dbq_zjz,
                        icon_after = R.drawable.rgxt_dbh_zzj,
                        name = "足不出门利用智能AI技术一键生成标准化的证件照，用途及规格超过1000多种选择。"
                    )
                )

            }

            "FurnitureSegment" -> {
                dataList.add(
                    PicResource(
                        type = "FurnitureSegment",
                        icon_before = R.drawable.furniture_dbq_tc,
                        icon_after = R.drawable.furniture_dbh_tc,
                        name = "识别输入图像中的家具区域，并进行分离，输出png透明图"
                    )
                )
            }

            "watermark" -> {
                dataList.add(
                    PicResource(
                        type = "watermark",
                        icon_before = R.drawable.yysy_dbq_tc,
                        icon_after = R.drawable.yysy_dbh_tc,
                        name = "图像盲水印算法，可添加图像水印或文字水印，用于保护图像的版权及防止信息泄露"
                    )
                )
            }

            "smear" -> {
                dataList.add(
                    PicResource(
                        type = "smear",
                        icon_before = R.drawable.bzcc_dbq_tc,
                        icon_after = R.drawable.bzcc_dbh_tc,
                        name = "自动检测与擦除图像中的常见标志，可用于图像素材的再创作"
                    )
                )

            }

            "ShopSegment" -> {
                dataList.add(
                    PicResource(
                        type = "ShopSegment",
                        icon_before = R.drawable.goods_dbq_tc,
                        icon_after = R.drawable.goods_dbh_tc,
                        name = "识别输入图像中的商品区域，并进行分离，输出png透明图"
                    )
                )
            }

            "SkySegment" -> {
                dataList.add(
                    PicResource(
                        type = "SkySegment",
                        icon_before = R.drawable.sky_dbq_tc,
                        icon_after = R.drawable.sky_dbh_tc,
                        name = "识别输入图像中的天空区域，并进行分离，输出png透明图"
                    )
                )
            }

            "BodySegment" -> {
                // Shares its images with BodySegmentHD above. Changing those drawables changes
                // both previews.
                dataList.add(
                    PicResource(
                        type = "BodySegment",
                        icon_before = R.drawable.rtgq_dbq_tc,
                        icon_after = R.drawable.rtgq_dbh_tc,
                        name = "识别输入图像中的人体轮廓，并进行分离，输出png透明图"
                    )
                )
            }

            "FaceParseSegment" -> {
                dataList.add(
                    PicResource(
                        type = "FaceParseSegment",
                        icon_before = R.drawable.wgfg_dbq_tc,
                        icon_after = R.drawable.wgfg_dbh_tc,
                        name = "识别输入图像中的五官轮廓，对眼睛、鼻子、嘴进行像素级语义分割，人脸比较明显的图片输入效果会更好"
                    )
                )
            }

            "GenericSegmentHD" -> {
                // GenericSegmentHD and GenericSegment share the tygq images. Their texts differ in
                // the stated limit: 10000*10000 here, 2000*2000 for the standard type.
                dataList.add(
                    PicResource(
                        type = "GenericSegmentHD",
                        icon_before = R.drawable.tygq_dbq_tc,
                        icon_after = R.drawable.tygq_dbh_tc,
                        name = "支持10000*10000分辨率、最大支持10MB图片上传，适用于人、动物、食物、物品等抠图场景，输出png透明图"
                    )
                )
            }

            "CarSegment" -> {
                dataList.add(
                    PicResource(
                        type = "CarSegment",
                        icon_before = R.drawable.car_dbq_tc,
                        icon_after = R.drawable.car_dbh_tc,
                        name = "识别输入图像中的汽车轮廓，并进行分离，输出png透明图"
                    )
                )
            }

            "FoodSegment" -> {
                dataList.add(
                    PicResource(
                        type = "FoodSegment",
                        icon_before = R.drawable.spfg_dbq_tc,
                        icon_after = R.drawable.spfg_dbh_tc,
                        name = "识别输入图像中的食品区域，并进行分离，输出png透明图"
                    )
                )
            }

            "HairSegment" -> {
                dataList.add(
                    PicResource(
                        type = "HairSegment",
                        icon_before = R.drawable.tfgg_dbq_tc,
                        icon_after = R.drawable.tfgg_dbh_tc,
                        name = "识别输入图像中的头发轮廓，不含脖子、耳朵头发，并进行分离，输出png透明图。适用于单人及多人场景，人脸比较明显的图片效果会更好"
                    )
                )
            }

            "GenericSegment" -> {
                dataList.add(
                    PicResource(
                        type = "GenericSegment",
                        icon_before = R.drawable.tygq_dbq_tc,
                        icon_after = R.drawable.tygq_dbh_tc,
                        name = "支持2000*2000分辨率、最大支持10MB图片上传，适用于人、动物、食物、物品等抠图场景，输出png透明图"
                    )
                )
            }

            "FaceSegment" -> {
                dataList.add(

                    PicResource(
                        type = "FaceSegment",
                        icon_before = R.drawable.mbfg_dbq_tc,
                        icon_after = R.drawable.mbfg_dbh_tc,
                        name = "识别输入图像中的人脸区域，并进行分离，输出png透明图"
                    )
                )

            }
        }
        // Called synchronously, even when no branch matched and the list is empty.
        result(dataList)
    }

    fun checkFileSize(activity: Activity, filePath: String) {
        if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(activity, "com.ql.recovery.cutout.fileprovider", File(filePath))
        } else {
            Uri.fromFile(File(filePath))
        }
    }

    fun getToken(activity: Activity, result: (Token) -> Unit) {
        // Like every action-backed method below, this starts a new thread per call and returns at
        // once. Nothing queues or limits calls, so two quick calls run in parallel and their
        // results may arrive in either order.
        Thread(GetTokenAction(activity, result)).start()
    }

    fun getWechatToken(activity: Activity, authCode: String, result: (Token) -> Unit) {
        // authCode is the code from the WeChat login flow; it is passed to the action as given.
        Thread(GetWechatTokenAction(activity, authCode, result)).start()
    }

    fun getUserInfo(result: (UserInfo) -> Unit) {
        Thread(GetUserInfoAction(result)).start()
    }

    fun getTrades(activity: Activity, result: (List<Order>) -> Unit) {
        Thread(GetTradesAction(result)).start()
    }

    fun getUsages(activity: Activity, result: (List<Usage>) -> Unit) {
        Thread(GetUsagesAction(result)).start()
    }

    fun getAccountStatus(result: (AccountStatus?) -> Unit) {
        // The token is loaded into Config once. Later calls find it already set and skip the MMKV
        // read.
        if (Config.CLIENT_TOKEN == "") {
            // If MMKV is unavailable or holds no "client_token", the method returns here. The
            // result is then never called and no thread starts, so callers must not wait for it.
            Config.CLIENT_TOKEN = MMKV.defaultMMKV()?.decodeString("client_token") ?: return
        }
        Thread(AccountStatusAction(result)).start()
    }

    fun createOrder(productId: Int, result: (OrderParam) -> Unit) {
        // productId is passed through unchecked. The OrderParam handed back is what the payment
        // methods are called with afterwards.
        Thread(CreateOrderAction(productId, result)).start()
    }

    fun alipay(activity: Activity, orderSn: String, result: (String) -> Unit) {
        // orderSn is the order number. alipay and alipaySign both take it and return a String
        // through result.
        Thread(AliPayAction(orderSn, result)).start()
    }

    fun alipaySign(activity: Activity, orderSn: String, result: (String) -> Unit) {
        Thread(AliPaySignAction(orderSn, result)).start()
    }

    fun getPayStatus(activity: Activity, orderSn: String, result: (Boolean) -> Unit) {
        // Returns a single Boolean, so a caller that wants to wait for payment must call this
        // again itself.
        Thread(GetPayStatusAction(orderSn, result)).start()
    }

    fun feedback(activity: Activity, feedback: Feedback, result: (Boolean) -> Unit) {
        Thread(FeedbackAction(feedback, result)).start()
    }

    fun usagePost(name: String, result: (Boolean) -> Unit) {
        // name is passed to the action as given and is not checked here.
        Thread(UsagePostAction(name, result)).start()
    }

    fun getCustomerServiceList(result: (List<CustomerService>) -> Unit) {
        Thread(CustomerServiceListAction(result)).start()
    }

    fun addLog(log: VLog, result: (Boolean) -> Unit) {
        Thread(AddLogAction(log, result)).start()
    }

    fun getProductList(activity: Activity, result: (List<Server>) -> Unit) {
        Thread(GetProductListAction(result)).start()
    }

    fun getOSSToken(result: (OssParam) -> Unit) {
        Thread(GetOssTokenAction(result)).start()
    }

    fun getHomePagePicList(page: Int, size: Int, result: (List<HomePagePic>) -> Unit) {
        // page and size go to the action unchanged, with no bounds check here.
        Thread(HomePagePicListAction(page, size, result)).start()
    }

    fun getCategory(result: (List<Cate>) -> Unit) {
        Thread(CategoryAction(result)).start()
    }

    fun getCategoryList(id: String, page: Int, size: Int, result: (List<HomePagePic>) -> Unit) {
        // id is a String here, while the spec and clothes methods below take an Int category id.
        Thread(CategoryListAction(id, page, size, result)).start()
    }

    fun segment(activity: Activity, filePath: String, segmentType: String, result: (List<String>?) -> Unit) {
        // The outer thread only calls getOSSToken, which starts its own thread and returns, so the
        // outer thread ends almost at once. SegmentUploadAction is the OssParam handler, so
        // segmentation can begin only after a token is delivered.
        Thread {
            getOSSToken(SegmentUploadAction(activity, filePath, segmentType, result))
        }.start()
    }

    fun imageEnhance(activity: Activity, param: EnhanceParam, result: (String) -> Unit) {
        Thread(ImageEnhanceAction(param, result)).start()
    }

    fun getImageEnhanceResult(activity: Activity, taskId: String, result: (String) -> Unit) {
        Thread(ImageEnhanceResultAction(taskId, result)).start()
    }

    fun addPicWatermark(activity: Activity, filePath: String, logoPath: String, result: (String?) -> Unit) {
        Thread {
            // Same token-first chain as segment: the watermark upload runs once getOSSToken hands
            // an OssParam to PicWatermarkUploadAction. logoPath names the image used as the
            // watermark.
            getOSSToken(PicWatermarkUploadAction(activity, filePath, logoPath, result))
        }.start()
    }

    fun addTextWatermark(activity: Activity, filePath: String, text: String, result: (String?) -> Unit) {
        Thread {
            // Same chain as addPicWatermark, with text as the watermark content instead of a logo
            // file.
            getOSSToken(TextWatermarkUploadAction(activity, filePath, text, result))
        }.start()
    }

    fun getPicWatermark(activity: Activity, filePath: String, result: (String?) -> Unit) {
        Thread {
            // Reads back the picture watermark from filePath through the same OSS token chain. The
            // result is nullable, so callers must handle null.
            getOSSToken(GetPicWatermarkUploadAction(activity, filePath, result))
        }.start()
    }

    fun getTextWatermark(activity: Activity, filePath: String, result: (String?) -> Unit) {
        Thread {
            // Text counterpart of getPicWatermark, with the same token-first order and nullable
            // result.
            getOSSToken(GetTextWatermarkUploadAction(activity, filePath, result))
        }.start()
    }

    fun removeImageSign(activity: Activity, filePath: String, result: (String?) -> Unit) {
        Thread {
            // Uses the same token-first chain for sign removal and passes a nullable String to
            // result.
            getOSSToken(RemoveImageSignUploadAction(activity, filePath, result))
        }.start()
    }

    fun superResolution(activity: Activity, filePath: String, result: (String?) -> Unit) {
        Thread {
            // Uses the same token-first chain; the result is nullable like the other upload
            // methods.
            getOSSToken(SuperResolutionUploadAction(activity, filePath, result))
        }.start()
    }

    fun pointRelease(activity: Activity, actionType: String, result: (Boolean) -> Unit) {
        // actionType is passed through unchanged and the outcome comes back as a Boolean.
        Thread(PointReleaseAction(actionType, result)).start()
    }

    fun accountDelete(activity: Activity, result: (Boolean) -> Unit) {
        Thread(AccountDeleteAction(result)).start()
    }

    fun getHotWordList(result: (List<Categories>) -> Unit) {
        Thread(HotWordListAction(result)).start()
    }

    fun getSearchList(key: String, result: (List<CategoriesD>) -> Unit) {
        Thread(GetSearchListAction(key, result)).start()
    }

    fun getCategoriesSpecList(page: Int, size: Int, result: (List<CategoriesD>) -> Unit) {
        Thread(CategoriesSpecListAction(page, size, result)).start()
    }

    fun getCategoriesSpec(categoryId: Int, result: (CategoriesDetail) -> Unit) {
        Thread(CategoriesSpecAction(categoryId, result)).start()
    }

    fun getClothesList(result: (List<Categories>) -> Unit) {
        Thread(ClothesListAction(result)).start()
    }

    fun getClothesDetailList(categoryId: Int, page: Int, size: Int, result: (BaseParam<Clothes>) -> Unit) {
        Thread(ClothesDetailListAction(categoryId, page, size, result)).start()
    }

    fun makeIDPhoto(clothesId: Int?, fileNames: List<String>, result: (List<String>) -> Unit) {
        // clothesId may be null and is forwarded as it is; fileNames is passed through as a list.
        Thread(MakeIdPhotoAction(clothesId, fileNames, result)).start()
    }

    fun getServerPrice(result: (ServerPrice) -> Unit) {
        Thread(GetServerPriceAction(result)).start()
    }

    fun getMessages(page: Int, size: Int, result: (List<Notification>?) -> Unit) {
        // The result list is nullable here, unlike most list methods, so callers must handle null.
        Thread(GetMessagesAction(page, size, result)).start()
    }

    fun getUnreadMessagesCount(result: (Int) -> Unit) {
        Thread(GetUnreadMessagesCountAction(result)).start()
    }

    fun alipayUnregister(result: (Boolean) -> Unit) {
        Thread(AliPayUnregisterAction(result)).start()
    }

    fun shareToWX(message: String, bitmap: Bitmap) {
        val imgObj = WXImageObject(bitmap)

        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        msg.description = message
        // Both sides are forced to 50, so the aspect ratio is not kept: a 1080×1920 image is
        // squashed into 50×50. filter = true smooths the downscale. The small size keeps thumbData
        // small, at about 50*50*4 = 10,000 bytes of pixels before encoding.
        val thumb = Bitmap.createScaledBitmap(bitmap, 50, 50, true)
        msg.thumbData = FileUtil.bitmapToByteArray(thumb)

        val req = SendMessageToWX.Req()
        // The transaction string comes back on the matching response, so a response handler can
        // tell image shares from video shares. The same literal is used for chat and Moments
        // shares, so the scene cannot be read from it.
        req.transaction = "img"
        req.message = msg
        // WXSceneSession sends to a chat. shareToPyq differs only in using WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession
        Config.api.sendReq(req)
    }

    fun shareVideoToWX(context: Context, message: String, url: String) {
        // Only a URL is set, so WeChat shares a link to the video rather than uploading video
        // data.
        val video = WXVideoObject()
        video.videoUrl = url

        val msg = WXMediaMessage(video)
        msg.title = message
        msg.description = message
        // No frame of the video is at hand, so the launcher icon is decoded as the thumbnail.
        msg.thumbData = FileUtil.bitmapToByteArray(BitmapFactory.decodeResource(context.resources,R.mipmap.ic_launcher))

        val req = SendMessageToWX.Req()
        req.transaction = "video"
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        Config.api.sendReq(req)
    }

    /**
     * Same as shareToWX except for the scene, so changes to thumbnail size or transaction should
     * be made in both.
     */
    fun shareToPyq(message: String, bitmap: Bitmap) {
        val imgObj = WXImageObject(bitmap)

        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        msg.description = message
        val thumb = Bitmap.createScaledBitmap(bitmap, 50, 50, true)
        msg.thumbData = FileUtil.bitmapToByteArray(thumb)

        val req = SendMessageToWX.Req()
        req.transaction = "img"
        req.message = msg
        // WXSceneTimeline posts to Moments instead of a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        Config.api.sendReq(req)
    }

    fun shareVideoToPyq(context: Context, message: String, url: String) {
        val video = WXVideoObject()
        video.videoUrl = url

        val msg = WXMediaMessage(video)
        msg.title = message
        msg.description = message
        // Uses the same launcher-icon thumbnail as shareVideoToWX.
        msg.thumbData = FileUtil.bitmapToByteArray(BitmapFactory.decodeResource(context.resources,R.mipmap.ic_launcher))

        val req = SendMessageToWX.Req()
        req.transaction = "video"
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        Config.api.sendReq(req)
    }

    fun openCustomerService() {
        // The customer-service list is fetched first. openCustomerServiceChat receives it as
        // the result handler.
        getCustomerServiceList(openCustomerServiceChat)
    }

    /**
     * Unlike most methods here, this compresses on the calling thread and invokes callback before
     * returning, so calling it from the main thread blocks the UI for the whole compression.
     */
    fun compress(activity: Activity, filePath: String, callback: FileCallback) {
        val file = File(filePath)
        // The output is capped at 1280 pixels on each side at JPEG quality 80; a 4000×3000 photo
        // comes out no wider or taller than 1280. The name is the current millisecond count, so
        // two compressions in the same millisecond get the same name. The output goes to
        // getCachePath.
        val compressedFile = CompressHelper.Builder(activity).setMaxWidth(1280f).setMaxHeight(1280f).setQuality(80)
            .setFileName(System.currentTimeMillis().toString()) // 设置你需要修改的文件名
            .setDestinationDirectoryPath(getCachePath(activity)).build().compressToFile(file)
        // Failure is reported only when no output file exists; the message text is what callers
        // show.
        if (compressedFile.exists()) {
            callback.onSuccess(compressedFile.absolutePath)
        } else {
            callback.onFailed("文件未找到")
        }
    }

    /**
     * The class holds no instance fields, so one shared instance is enough. The private
     * constructor makes get() the only way to obtain it.
     */
    companion object {
        @Volatile
        private var instance: DataManager? = null
        fun get(): DataManager {
            // Double-checked locking: the unsynchronized read skips locking once the instance
            // exists. @Volatile makes a fully constructed instance visible to other threads, and
            // the second check inside the lock stops two threads that both saw null from each
            // creating an instance.
            return instance ?: synchronized(DataManager::class) {
                instance ?: DataManager().also { instance = it }
            }
        }
    }
}
