/* Stand-in for the iFlytek MSC speech SDK (not served): it recognises nothing by itself; a test hands its listeners a result. */
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
    public enum RESOURCE_TYPE { assets, res, path }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return "fo|" + (type == RESOURCE_TYPE.assets ? "file:///android_asset/" : "") + path;
    }
}
