@file:JvmName("MallDetailActivityKt")

package com.data.lanque.ui.mall_detail

/**
 * Intent extra key for the goods id string that MallDetailActivity reads.
 */
const val GOODS_ID = "goods_id"
