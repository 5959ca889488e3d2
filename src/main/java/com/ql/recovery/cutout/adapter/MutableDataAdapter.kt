/*
 * Builds a RecyclerView adapter that shows a list in up to three layouts, with the layout picked
 * per item by a string type. The Builder fills the adapter's private fields, and create returns
 * that same instance. For each position, getItemViewType asks the type callback and stores the
 * answer in mType. onCreateViewHolder then reads mType to choose the layout, so it relies on
 * getItemViewType having run just before it. Binding passes each item's view and list element to
 * whichever bind callbacks were set.
 */
package com.ql.recovery.cutout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class MutableDataAdapter<T> private constructor() : RecyclerView.Adapter<MutableDataAdapter<T>.MyViewHolder>() {

    private var mLayoutId1: Int ?= null
    private var mLayoutId2: Int ?= null
    private var mLayoutId3: Int ?= null
    private var mDataList: List<T>?=null
    private var mType: String?=null
    private var mType1:String?=null
    private var mType2:String?=null
    private var mType3:String?=null
    private var addBindView:((itemView: View, item: T) -> Unit)? = null
    private var addBindView2:((itemView:View, item:T, position:Int)->Unit)? = null
    private var viewTypeOf:((position:Int)->String)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Layout 1 is inflated first and kept when mType equals none of the three bind types. For
        // example, with bind types "a", "b", "c", a callback answering "x" makes getItemViewType
        // return 0 and layout 1 is used, while "b" gives 2 and inflates layout 2.
        var view: View = LayoutInflater.from(parent.context).inflate(mLayoutId1?:return null!!, parent, false)
        when(mType){
            mType1-> view = LayoutInflater.from(parent.context).inflate(mLayoutId1?:return null!!, parent, false)
            mType2-> view = LayoutInflater.from(parent.context).inflate(mLayoutId2?:return null!!, parent, false)
            mType3-> view = LayoutInflater.from(parent.context).inflate(mLayoutId3?:return null!!, parent, false)
        }
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    // Remembers the item's type for onCreateViewHolder and reports 1, 2 or 3 for the first bind
    // type it equals (0 for none), so holders are recycled only for items of their own layout.
    override fun getItemViewType(position: Int): Int {
        mType = viewTypeOf?.invoke(position)
        return listOf(mType1, mType2, mType3).indexOf(mType) + 1
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // When both callbacks are set, both run: the two-argument one first, then the one with the
        // position. Each receives the element at the same position.
        addBindView?.invoke(holder.itemView, mDataList?.get(position)!!)
        addBindView2?.invoke(holder.itemView, mDataList?.get(position)!!, position)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class Builder<B> {
        private var adapter: MutableDataAdapter<B>

        constructor(){
            adapter = MutableDataAdapter()
        }

        fun setData(lists: List<B>):Builder<B>{
            adapter.mDataList = lists
            return this
        }

        /**
         * The third layout id is left as it was.
         */
        fun setLayoutId(layoutId1: Int, layoutId2: Int):Builder<B>{
            adapter.mLayoutId1 = layoutId1
            adapter.mLayoutId2 = layoutId2
            return this
        }

        fun setLayoutId(layoutId1: Int, layoutId2: Int, layoutId3:Int):Builder<B>{
            adapter.mLayoutId1 = layoutId1
            adapter.mLayoutId2 = layoutId2
            adapter.mLayoutId3 = layoutId3
            return this
        }

        fun setViewType(type:(position:Int) -> String):Builder<B> {
            adapter.viewTypeOf = type
            return this
        }

        fun addBindType(type1: String, type2:String, type3:String):Builder<B>{
            adapter.mType1 = type1
            adapter.mType2 = type2
            adapter.mType3 = type3
            return this
        }

        /**
         * Kotlin tells the two overloads apart by lambda arity. This one sets the two-argument
         * callback, and the next one sets the callback that also receives the position.
         */
        fun addBindView(itemBind:(itemView:View, item:B?)->Unit):Builder<B>{
            adapter.addBindView = itemBind
            return this
        }

        fun addBindView(itemBind:(itemView:View, item:B, position: Int)->Unit):Builder<B>{
            adapter.addBindView2 = itemBind
            return this
        }

        fun create(): MutableDataAdapter<B>{
            return adapter
        }

    }

}
