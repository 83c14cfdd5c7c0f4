package com.data.lanque.ui.course_order

/**
 * Payment request and result codes use different values, 20001 and 20002.
 */
const val PAY_REQUEST_CODE = 20001

const val PAY_RESULT_CODE = 20002

const val PAY_ADDRESS = "pay_address"
