/*
 * Gates the picker behind camera and storage permissions. If all of them are held, the picker
 * opens at once. Otherwise they are requested with a fixed code, and the result handler opens the
 * picker only when that code comes back with verified grants.
 */
@file:JvmName("EditUserFragmentPermissionsDispatcher")

package com.data.lanque.ui.edit_user

import android.Manifest

import permissions.dispatcher.PermissionUtils

private const val REQUEST_GETPICTURE = 2


private val PERMISSION_GETPICTURE = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun EditUserFragment.getPictureWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETPICTURE)) {
        getPicture()
    } else {
        requestPermissions(PERMISSION_GETPICTURE, REQUEST_GETPICTURE)
    }
}


fun EditUserFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Results for other request codes are ignored.
    when (requestCode) {
        REQUEST_GETPICTURE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getPicture()
            }
        }
    }
}
