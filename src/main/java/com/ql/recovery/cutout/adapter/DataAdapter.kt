package com.ql.recovery.cutout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * One layout for every item. Built only through Builder; the constructor is private.
 */
class DataAdapter<T> private constructor() : RecyclerView.Adapter<DataAdapter<T>.MyViewHolder>() {

    private var mLayoutId: Int ?= null
    private var mDataList: List<T>?=null
    private var addBindView:((itemView: View, item: T) -> Unit)? = null
    private var addBindView2:((itemView:View, item:T, position:Int)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(mLayoutId!!, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Runs both callbacks when both are set. The item is looked up by position each time, so
        // changes to the list given to setData show after a notify call.
        addBindView?.invoke(holder.itemView, mDataList!![position])
        addBindView2?.invoke(holder.itemView, mDataList!![position], position)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Every setter changes one shared adapter, so create() returns the same instance each call.
     */
    class Builder<B> {
        private var adapter: DataAdapter<B>

        constructor(){
            adapter = DataAdapter()
        }

        /**
         * The list is kept, not copied.
         */
        fun setData(lists: List<B>):Builder<B>{
            adapter.mDataList = lists
            return this
        }

        fun setLayoutId(layoutId: Int):Builder<B>{
            adapter.mLayoutId = layoutId
            return this
        }

        fun addBindView(itemBind:(itemView:View, item:B)->Unit):Builder<B>{
            adapter.addBindView = itemBind
            return this
        }

        fun addBindView(itemBind:(itemView:View, item:B, position: Int)->Unit):Builder<B>{
            adapter.addBindView2 = itemBind
            return this
        }

        fun create(): DataAdapter<B>{
            return adapter
        }

    }

}
