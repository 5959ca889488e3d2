/*
 * Binds one row of the three-level editing menu and wires its click. invoke runs three passes.
 * First it fills the row from its Category by itemData.type. Then it restyles the row from the
 * activity's current selection by the menu type. Finally it installs a click handler that updates
 * that selection, starts image work on ImageActivity and calls notifyDataSetChanged, so every row
 * passes through the first two passes again. All selection state lives on the activity:
 * currentBeautyType, the clothes fields, currentColor, specId and the two bitmaps.
 */
package com.ql.recovery.cutout.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.braviro.FairLevel
import com.ql.recovery.cutout.R
import com.ql.recovery.cutout.bean.Category
import com.ql.recovery.cutout.databinding.ItemEditItemsBackgroundBinding
import com.ql.recovery.cutout.databinding.ItemEditItemsBeautyBinding
import com.ql.recovery.cutout.databinding.ItemEditItemsClothesBinding
import com.ql.recovery.cutout.utils.ArithmeticUtil

import kotlin.text.isBlank

/**
 * 绑定三级菜单适配器
 * @param width reycycleView适配器子View的宽(用于动态设置子视图的宽度)
 * @param itemData 适配器当前行的数据
 * @param layoutPosition 当前行的位置（用于判断item不同的类型，对应的不同的操作）
 * @param type 当前菜单的类型：美颜/服饰/背景
 */
internal class ItemBinder(
    private val width: Int,
    private val activity: ImageActivity,
    private val type: String
) : ((View, Category, Int) -> Unit) {
    /**
     * The row kind comes from itemData.type and the selection and click behaviour from the
     * constructor's type, so the two are expected to agree for a menu.
     */
    @SuppressLint("SetTextI18n")
    override fun invoke(itemView: View, itemData: Category, layoutPosition: Int) {
        // 初始化样式和设置数据 start
        when (itemData.type) {
            "beauty" -> {
                val binding = ItemEditItemsBeautyBinding.bind(itemView)
                // 设置子item的宽度
                val layoutParams = itemView.layoutParams
                // Integer division sets the row width so five beauty items share the width: 1080
                // gives 216 px each.
                layoutParams.width = width / 5
                itemView.layoutParams = layoutParams
                binding.beautyTitle.text = itemData.name
                binding.src.setImageResource(itemData.from_src)
            }
            "clothes" -> {
                val binding = ItemEditItemsClothesBinding.bind(itemView)
                // 服饰
                val layoutParams = itemView.layoutParams
                // Six clothes items share the width: 1080 / 6 gives 180 px.
                layoutParams.width = width / 6
                itemView.layoutParams = layoutParams
                // 判断显示 无服饰 还是  具体的服饰图片
                if (itemData.from_url.isBlank()) {
                    binding.srcLayout.visibility = View.GONE
                    // 无服饰
                    binding.srcFrom.setImageResource(itemData.from_src)
                } else {
                    binding.clothesTitle.text = itemData.name
                    binding.srcLayout.visibility = View.VISIBLE
                    // 具体到正常服饰
                    Glide.with(activity).load(itemData.from_url).into(binding.srcFrom)
                }
            }
            "background" -> {
                val binding = ItemEditItemsBackgroundBinding.bind(itemView)
                // 背景色
                val layoutParams = itemView.layoutParams
                // Seven colors share the width: 1080 / 7 gives 154 px, and the remainder is
                // dropped.
                layoutParams.width = width / 7
                itemView.layoutParams = layoutParams
                // For background items, from_src holds a color as a decimal number. It is turned
                // into hex and prefixed with "#" to form a color string.
                val hexColor = ArithmeticUtil.decimalToHex(itemData.from_src)
                binding.backgroundTitle.text = itemData.name
                binding.srcCircle.drawCircle("#$hexColor")
            }
        }
        // 初始化样式和设置数据 end

        // 根据当前选中状态刷新样式 start
        when (type) {
            "beauty" -> {
                // This pass reads the activity's beauty type, not this row, so every bound row
                // repeats the same panel change. The slider types show the seek bar, hide the item
                // list and restore that type's stored level.
                when (activity.currentBeautyType) {
                    "facelift" -> {
                        activity.seekBarName.text = "瘦脸"
                        activity.seekBarLayout.visibility = View.VISIBLE
                        activity.itemRv.visibility = View.GONE
                        activity.seekBar.progress = activity.facelift
                    }
                    "original" -> {
                        // 恢复原图并重置美颜参数
                        activity.seekBarLayout.visibility = View.GONE
                        activity.itemRv.visibility = View.VISIBLE
                        activity.seekBar.progress = 0
                        activity.skinwhite = 0
                        activity.skinsoft = 0
                        activity.facelift = 0
                        activity.fairLevel = FairLevel()
                        // With no srcBitmap yet, desBitmap and the image stay as they were.
                        if (activity.srcBitmap != null) {
                            activity.desBitmap = activity.srcBitmap
                            activity.image.setImageBitmap(activity.srcBitmap)
                        }
                    }
                    "skinwhite" -> {
                        activity.seekBarName.text = "美白"
                        activity.seekBarLayout.visibility = View.VISIBLE
                        activity.itemRv.visibility = View.GONE
                        activity.seekBar.progress = activity.skinwhite
                    }
                    "skinsoft" -> {
                        activity.seekBarName.text = "磨皮"
                        activity.seekBarLayout.visibility = View.VISIBLE
                        activity.itemRv.visibility = View.GONE
                        activity.seekBar.progress = activity.skinsoft
                    }
                }
            }
            "clothes" -> {
                val binding = ItemEditItemsClothesBinding.bind(itemView)
                // 选中的服饰显示蓝色边框
                if (activity.clothesName == itemData.name) {
                    binding.flSrc.background = ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.shape_rectangle_blue,
                        null
                    )
                } else {
                    binding.flSrc.background = ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.shape_rectangle_white,
                        null
                    )
                }
            }
            "background" -> {
                val binding = ItemEditItemsBackgroundBinding.bind(itemView)
                // 选中的背景色显示选中背景
                if (activity.currentColor == itemData.from_src) {
                    binding.srcLayout.background = ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.color_bg,
                        null
                    )
                } else {
                    // A color resource loaded through getDrawable gives a transparent background,
                    // clearing a previous highlight on a reused view.
                    binding.srcLayout.background = ResourcesCompat.getDrawable(
                        activity.resources,
                        R.color.transparent,
                        null
                    )
                }
            }
        }
        // 根据当前选中状态刷新样式 end

        // 处理item点击事件 start
        itemView.setOnClickListener {
            when (type) {
                "beauty" -> {
                    // 首次先获取美颜参数,然后进行美颜的一系列初始化操作
                    if (activity.faceInfo == null) {
                        // While faceInfo is null the parameters are fetched for the source file
                        // and current specId, and both must be non-null. Once faceInfo exists,
                        // desBitmap is shown directly.
                        activity.getBeautyParam(
                            activity.imageResult!!.source_file,
                            activity.specId!!
                        ) {
                            // 默认显示原图
                            activity.image.setImageBitmap(activity.desBitmap)
                        }
                    } else {
                        // 默认显示原图
                        activity.image.setImageBitmap(activity.desBitmap)
                    }
                    // Position sets the beauty type: 0 original, 1 skinsoft, 2 skinwhite, 3
                    // facelift. Any other position keeps the previous type, so this order must
                    // match the beauty list.
                    when (layoutPosition) {
                        0 -> {
                            activity.currentBeautyType = "original"
                        }
                        1 -> {
                            activity.currentBeautyType = "skinsoft"
                        }
                        2 -> {
                            activity.currentBeautyType = "skinwhite"
                        }
                        3 -> {
                            activity.currentBeautyType = "facelift"
                        }
                    }
                    // Rebinding makes the style pass apply the new type, which shows the slider or
                    // resets to the original.
                    activity.mItemAdapter.notifyDataSetChanged()
                }
                "clothes" -> {
                    // 服饰
                    if (layoutPosition != 0) {
                        // 更换服饰参数获取到当前服饰的Id和name
                        activity.clothesId = activity.mList[layoutPosition].from_src
                        // The fields come from activity.mList by position, not from itemData, so
                        // mList must be the list this adapter shows.
                        activity.clothesName = activity.mList[layoutPosition].name
                        activity.clothesCode = activity.mList[layoutPosition].des
                        // Only a spec entry whose start_color equals currentColor triggers
                        // changeClothing, with its spec_id made current. With no match the clothes
                        // fields change but no new image is requested.
                        activity.spec!!.background_color.forEach {
                            // 判断的是当前顔色
                            if (it.start_color == activity.currentColor) {
                                activity.specId = it.spec_id
                                activity.changeClothing(
                                    activity.imageResult!!.source_file,
                                    it.spec_id,
                                    activity.clothesCode!!,
                                    false
                                )
                            }
                        }
                    } else {
                        // 移除衣服
                        activity.clothesId = null
                        activity.clothesName = null
                        activity.clothesCode = null
                        // 显示原图
                        activity.srcBitmap = activity.desBitmap
                        // Removing clothes copies desBitmap back into srcBitmap, undoing a shown
                        // clothing result.
                        activity.image.setImageBitmap(activity.srcBitmap)
                    }
                    // Rebinding moves the blue border to the new clothesName, or removes it after
                    // clothes are removed.
                    activity.mItemAdapter.notifyDataSetChanged()
                }
                "background" -> {
                    // 背景色
                    activity.currentColor = itemData.from_src
                    // currentColor is set before the rebind below so the highlight moves to this
                    // row.
                    activity.backgroundName = itemData.des
                    // 显示背景色
                    val hexColor = ArithmeticUtil.decimalToHex(itemData.from_src)
                    // The view background changes at once, before any server result arrives.
                    activity.image.setBackgroundColor(Color.parseColor("#$hexColor"))
                    activity.mItemAdapter.notifyDataSetChanged()
                    // Each spec entry with this color updates specId and requests a background
                    // change. With no matching entry only the view color changes.
                    activity.spec!!.background_color.forEach {
                        if (it.start_color == itemData.from_src) {
                            activity.specId = it.spec_id
                            activity.changeBackground(activity.imageResult!!.source_file, it.spec_id)
                        }
                    }
                }
            }
        }
        // 处理item点击事件 end
    }

}
