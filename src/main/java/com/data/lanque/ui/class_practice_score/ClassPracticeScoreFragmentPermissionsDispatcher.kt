/*
 * Runs picture and video capture on the fragment only after its camera and storage permissions are
 * granted. Each WithPermissionCheck call either invokes the fragment method at once or asks for
 * all three permissions under its own request code. The fragment must pass its
 * onRequestPermissionsResult on to the extension here, which repeats the original call once every
 * permission is granted.
 */
@file:JvmName("ClassPracticeScoreFragmentPermissionsDispatcher")

package com.data.lanque.ui.class_practice_score

import android.Manifest

import permissions.dispatcher.PermissionUtils

private val PERMISSION_GETPICTURE = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private const val REQUEST_GETPICTURE = 0

private val PERMISSION_GETVIDEODATA = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private const val REQUEST_GETVIDEODATA = 1

fun ClassPracticeScoreFragment.getPictureWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETPICTURE)) {
        getPicture()
    } else {
        // Fragment.requestPermissions sends the result to the fragment's own
        // onRequestPermissionsResult, so the fragment has to do that passing on.
        requestPermissions(
            PERMISSION_GETPICTURE, REQUEST_GETPICTURE
        )
    }
}

fun ClassPracticeScoreFragment.getVideoDataWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_GETVIDEODATA)) {
        getVideoData()
    } else {
        requestPermissions(
            PERMISSION_GETVIDEODATA, REQUEST_GETVIDEODATA
        )
    }
}

/**
 * A denial, or a request code other than 0 or 1, does nothing here: no callback and no rationale.
 */
fun ClassPracticeScoreFragment.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_GETPICTURE -> {

            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getPicture()
            }
        }
        REQUEST_GETVIDEODATA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                getVideoData()
            }
        }
    }
}
