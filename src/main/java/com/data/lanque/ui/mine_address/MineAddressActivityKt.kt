package com.data.lanque.ui.mine_address

/**
 * Intent extra key. When true, tapping an address sends it back to the caller.
 */
const val IS_FROM_PAY = "is_from_pay"
