/*
 * Each constant pairs the text that PermissionNotifyPop shows with the permissions it explains.
 * The banner is skipped only when all of them are already granted.
 */
package com.evsatro.pop

import android.Manifest

/** What a permission is asked for, with the permissions it covers. */
enum class PermissionNotifyType(val title: String, val content: String, vararg val permissions: String) {
    LOCATION(
        "位置权限使用说明", "用于接单、到店、离店和送达时获取您的位置，校验配送范围并上报配送轨迹",
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    ),
    CAMERA("相机权限使用说明", "用于拍摄取货、送达等配送凭证照片", Manifest.permission.CAMERA),
    STORAGE("存储权限使用说明", "用于选择和保存配送凭证、头像等图片", Manifest.permission.READ_EXTERNAL_STORAGE),
    /**
     * Covers both camera and storage, so its banner still shows while either one is missing.
     */
    CAMERA_STORAGE(
        "相机和存储权限使用说明", "用于拍摄和选择配送凭证、头像等图片",
        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
    )
}
