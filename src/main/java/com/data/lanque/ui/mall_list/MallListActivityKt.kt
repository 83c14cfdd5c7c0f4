package com.data.lanque.ui.mall_list

/**
 * Intent extra keys read by MallListActivity; senders must use these same constants.
 */
const val MALL_TITLE = "mall_title"

const val MALL_TICKET = "mall_ticket"
