/*
 * Binds one nearby user per row, showing the nickname, avatar, a gender icon, the distance text
 * and an optional introduction.
 */
package com.peldetec.yuanzi.Activity.near

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.Bean.near.NearUserInfo
import com.peldetec.yuanzi.R

class NearUserListAdapter : BaseQuickAdapter<NearUserInfo, BaseViewHolder>(R.layout.item_near_user) {

    override fun convert(helper: BaseViewHolder, item: NearUserInfo) {

        helper.setText(R.id.tv_near_name, item.nickname)
        Glide.with(context).load(item.userHead).into(helper.getView<ImageView>(R.id.iv_near_header))

        // The icon is first made visible again because holders are reused, and the else branch may
        // have hidden it on an earlier bind.
        helper.setVisible(R.id.iv_near_gender,true)
        // Gender 1 and gender 2 each pick their own icon. Any other value hides the icon, though
        // an image is still loaded into it.
        when(item.gender){
            1 -> Glide.with(context).load(ContextCompat.getDrawable(context, R.mipmap.ic_gender_nan)).into(helper.getView<ImageView>(R.id.iv_near_gender))
            2 -> Glide.with(context).load(ContextCompat.getDrawable(context, R.mipmap.ic_gender_nv)).into(helper.getView<ImageView>(R.id.iv_near_gender))
            else -> {
                helper.setVisible(R.id.iv_near_gender,false)
                Glide.with(context).load(ContextCompat.getDrawable(context, R.mipmap.ic_gender_nv)).into(helper.getView<ImageView>(R.id.iv_near_gender))
            }
        }

        helper.setText(R.id.tv_near_desc, item.distanceStr)

        // A null or empty introduce hides the sign line; otherwise the line is shown with that
        // text.
        if (item.introduce.isNullOrEmpty()) {
            helper.setVisible(R.id.tv_near_sign, false)
        } else {
            helper.setVisible(R.id.tv_near_sign, true)
            helper.setText(R.id.tv_near_sign, item.introduce)
        }
    }

}
