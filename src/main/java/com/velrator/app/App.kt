/*
 * Sets up process-wide services as the application starts and gives Coil an image loader that can
 * decode animated GIFs.
 */
package com.velrator.app

import android.app.Application
import android.os.Build
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galrenex.app.blesdk.utils.QuecBleServiceManager
import com.tencent.bugly.crashreport.CrashReport
import com.velrator.app.manager.AccountManager
import com.velrator.app.util.StorageUtil

class App : Application(), ImageLoaderFactory {
    override fun onCreate() {
        super.onCreate()
        // These run in onCreate before any activity is created, so the BLE service, storage and
        // account singletons are set up before any screen touches them.
        QuecBleServiceManager.getInstance().init(this)
        StorageUtil.init(applicationContext)
        AccountManager.init()
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    /**
     * Coil calls this factory to build its shared loader; ImageDecoderDecoder needs API 28 (P) or
     * later, and older devices fall back to GifDecoder.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(applicationContext)
            .components  {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
    }
}
