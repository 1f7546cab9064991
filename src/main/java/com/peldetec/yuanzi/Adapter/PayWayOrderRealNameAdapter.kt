/*
 * Reuses PayWayOrderAdapter's binding and gives every row's checkbox the blue checkbox drawable.
 * While nothing is checked, it preselects the first bound row whose flag is 1.
 */
package com.peldetec.yuanzi.Adapter

import android.content.Context

import androidx.core.content.ContextCompat

import com.peldetec.yuanzi.R

class PayWayOrderRealNameAdapter(context: Context) : PayWayOrderAdapter(context) {

    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int) {
        val payTypeBean = list[position]
        // checkPosition is set before super runs, so the parent's binding already sees the new
        // value.
        if (payTypeBean.flag == 1 && checkPosition == -1) {
            checkPosition = position
        }
        super.onBindDataViewHolder(holder, position)
        holder?.cb?.let {
            it.buttonDrawable =
                ContextCompat.getDrawable(context, R.drawable.blue_checkbox_style)
        }
    }
}
