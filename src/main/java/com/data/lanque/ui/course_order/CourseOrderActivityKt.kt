package com.data.lanque.ui.course_order

/**
 * Intent extra key for the OrderData read in CourseOrderActivity.
 */
const val ORDER_DATA = "order_data"
