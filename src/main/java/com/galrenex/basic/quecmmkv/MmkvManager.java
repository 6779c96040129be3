/*
 * Process-wide wrapper around one MMKV key-value store. getInstance creates the single instance on
 * first use under a class lock. init must run before anything else, because put, get, remove and
 * contains all go through the mmkv field and throw NullPointerException while it is still null.
 * put and get pick the MMKV encode or decode overload from the runtime type of the value or the
 * default.
 */
package com.galrenex.basic.quecmmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MmkvManager {

    private static final String USER_SP_NAME = "quec_user_module_sp";
    private static final String DEVICE_SP_NAME = "quec_device_module_sp";
    /**
     * Null until init runs; each call to init replaces it with the default store.
     */
    private MMKV mmkv;
    private static MmkvManager instance = null;

    //对外提供实例
    public static MmkvManager getInstance() {
        //双重锁定，粒度小
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (MmkvManager.class) {
                if (instance == null) {
                    instance = new MmkvManager();
                }
            }
        }
        return instance;
    }

    //私有化构造器
    private MmkvManager() {
    }

    //初次进行SP向MK迁移
    private void migrate(Context context, String spName) {
        //声明SP，判断是否需要升级
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (sp != null && !sp.getAll().isEmpty()) {
            mmkv.importFromSharedPreferences(sp);
        }
    }

    /**
     * 初始化MK存储
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // MMKV.initialize has to come before defaultMMKV. It returns the storage root directory,
        // which is printed to standard output.
        String rootDir = MMKV.initialize(context);
        System.out.println("mmkv root: " + rootDir);
        mmkv = MMKV.defaultMMKV();
    }

    /**
     * 存储数据
     * @param key   参数名
     * @param value 参数值
     */
    @SuppressWarnings("unchecked")
    public <T> void put(String key, T value) {
        // The checks run in this order and the first match wins. A Set is stored through the
        // string-set overload with an unchecked cast, whatever its element type.
        if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (int) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (boolean) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (float) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (long) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (double) value);
        } else if (value instanceof Set) {
            mmkv.encode(key, (Set<String>) value);
        } else if (value instanceof Parcelable) {
            mmkv.encode(key, (Parcelable) value);
        } else {
            // Any other type is stored as text: null becomes the empty string and other objects
            // become their toString value, so reading them back needs a String or null default.
            mmkv.encode(key, value == null ? "" : value.toString());
        }
    }

    /**
     * 获取数据
     *
     * @param key     参数名
     * @param defObjc 默认值
     * @param <T>     数据类型
     * @return 数据
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T get(String key, T defObjc) {

        // The type of the default picks the decoder, so the default must match the stored type. A
        // null default reads as a String.
        if (defObjc instanceof String || null == defObjc) {
            return (T) mmkv.decodeString(key, (String) defObjc);
        } else if (defObjc instanceof Integer) {
            // For example, put("count", 5) stores through the int overload, and get("count", 0)
            // returns 5 boxed as an Integer.
            return (T) (Integer) mmkv.decodeInt(key, (int) defObjc);
        } else if (defObjc instanceof Boolean) {
            return (T) (Boolean) mmkv.decodeBool(key, (boolean) defObjc);
        } else if (defObjc instanceof Float) {
            return (T) (Float) mmkv.decodeFloat(key, (float) defObjc);
        } else if (defObjc instanceof Long) {
            return (T) (Long) mmkv.decodeLong(key, (long) defObjc);
        } else if (defObjc instanceof Double) {
            return (T) (Double) mmkv.decodeDouble(key, (double) defObjc);
        } else if (defObjc instanceof Set) {
            return (T) mmkv.decodeStringSet(key, (Set<String>) defObjc);
        } else if (defObjc instanceof Parcelable) {
            // The default only supplies the class to decode into; this code does not return it as
            // the fallback.
            return (T) mmkv.decodeParcelable(key, ((Parcelable) defObjc).getClass());
        }
        // A default of any other type, such as a Short or a List, returns null without reading the
        // store.
        return null;
    }

    public void remove(String key) {
        mmkv.remove(key);
    }

    public boolean contains(String key) {
        return mmkv.contains(key);
    }
}
