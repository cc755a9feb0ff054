/*
 * Intent extra keys for car, record and re-edit data, plus the camera and storage permissions
 * requested together.
 */
package com.gartatra.dealer.ui.workspace.applyforcar

import android.Manifest

const val EXTRA_CAR_INFO = "carInfo"
const val EXTRA_RECORD_INFO = "recordInfo"
const val EXTRA_REEDIT_INFO = "reedit"
val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
