/*
 * Shows the mall search screen by inflating its layout and adds no other behaviour.
 */
package com.peldetec.yuanzi.module.mall

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class MallSearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_search)
    }
}
