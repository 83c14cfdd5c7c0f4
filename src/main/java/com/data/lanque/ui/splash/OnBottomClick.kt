/*
 * Callbacks for the agree and refuse buttons of the privacy dialog.
 */
package com.data.lanque.ui.splash

interface OnBottomClick {
     fun onAgreeClick()
     fun onRefuseClick()
}
