/*
 * Builds the app's storage paths as strings once, when the object is first accessed, so the base
 * app instance must exist by then. Most paths sit under the app's internal files directory, and
 * the external image path is the shared DCIM directory.
 */
package com.galrenex.basic.common.constant

import android.os.Environment
import com.galrenex.basic.common.base.QuecBaseApp
import java.io.File

object QuecAppFileDir {

    /**
     * 沙盒内部APP根目录存储路径
     */
    val APP_BASE_CACHE_PAHT = QuecBaseApp.getInstance().filesDir?.path

    /**
     * Joined with File.separator and ending in a slash, like the other paths, so a file name can
     * be appended directly.
     */
    val IMAGE_PATH = APP_BASE_CACHE_PAHT + File.separator + "images/"


    /**
     * 系统照片目录
     */
    private val SYSTEM_IMAGE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)?.absolutePath + File.separator

    /**
     * 外部公共图片目录
     */
    val EXTERNAL_IMAGE_PATH = SYSTEM_IMAGE_PATH

    /**
     * 下载缓存录
     */
    val DOWNLOAD_CACHE_PATH = "$APP_BASE_CACHE_PAHT/file/"

    /**
     * 面板下载文件缓存路径
     */
    val PANEL_DOWNLOAD_CACHE_PATH = "$APP_BASE_CACHE_PAHT/panel/"

    /**
     * 面板语言文件缓存路径
     */
    val PANEL_LANGUAGE_CACHE_PATH = "$APP_BASE_CACHE_PAHT/panel-language/"

    /**
     * 日志缓存路径
     */
    val LOG_CACHE_PATH = "$APP_BASE_CACHE_PAHT/log/"
}
