/*
 * Caches JSON strings as files in a folder under the app's files directory, keeping in MMKV only
 * the path of the current file for each key. Keys start with "home" and join the user, family,
 * room, device or business ids with underscores, so each save method and its get partner must
 * build the same key. Saving deletes the file previously recorded for the key, records the new
 * path, then writes the text. Reading loads the recorded path and returns its contents as UTF-8,
 * or null if no path is stored or the read fails.
 */
package com.galrenex.basic.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galrenex.basic.quecmmkv.MmkvManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class QuecCacheDataUtils {

    /**
     * Name of the folder under Context.getFilesDir() that holds every cache file.
     */
    private static final String CACHE_NAME="quec_stl_data_cache";
    private static final String HOME="home";


    /**
     * 获取用户设备列表缓存
     * @param userId
     * @return
     */
    public static String getUserDeviceListCacheData(String userId) {
        // For example, user "42" gives the key "home_42". This has the same form as the device
        // model key, so a device id equal to a user id maps to the same entry.
        String tempKey = HOME+"_"+userId;
        String value = MmkvManager.getInstance().get(tempKey,"");
        if (!TextUtils.isEmpty(value)){
            File file = new File(value);
            // Yields null when the recorded file no longer exists, because getStringJsonData
            // returns null on any exception.
            return getStringJsonData(file);
        }
        return null;
    }

    /**
     * 缓存用户设备列表缓存
     * @param context
     * @param userId
     * @param jsonStr
     */
    public static void saveUserDeviceListData(Context context,String userId,String jsonStr){
        String tempKey = HOME+"_"+userId;
        String oldPath = MmkvManager.getInstance().get(tempKey,"");
        // Removing the previous file keeps at most one cache file per key in the folder.
        if (!TextUtils.isEmpty(oldPath))   {
            File file = new File(oldPath);
            if (file.exists()) {
                file.delete();
            }
        }

        File dir = new File(context.getFilesDir(),CACHE_NAME);
        if (!dir.exists()){
            // mkdir creates only this last folder level, which is enough because the files
            // directory itself already exists.
            dir.mkdir();
        }
        // The file name is the key and the current time in milliseconds, e.g.
        // home_42_1700000000000.txt, so two keys saved in one millisecond keep two files. The path is
        // stored before writing, so a failed write leaves the key pointing to a missing or partial
        // file.
        File file = new File(dir, tempKey+"_"+System.currentTimeMillis()+".txt");
        String path = file.getAbsolutePath();
        MmkvManager.getInstance().put(tempKey,path);
        // FileOutputStream replaces any existing content of the file.
        saveJsonString(file,jsonStr);

    }

    /**
     * 缓存家庭设备列表缓存
     * @param context
     * @param userId
     * @param familyId
     * @param jsonStr
     */
    public static void saveFamilyDeviceListData(Context context,String userId, String familyId,String jsonStr){
        // For example, user "42" and family "7" give "home_42_7".
        String tempKey = HOME+"_"+userId+"_"+familyId;
        String oldPath = MmkvManager.getInstance().get(tempKey,"");
        if (!TextUtils.isEmpty(oldPath))   {
            File file = new File(oldPath);
            if (file.exists()) {
                file.delete();
            }
        }

        File dir = new File(context.getFilesDir(),CACHE_NAME);
        if (!dir.exists()){
            dir.mkdir();
        }
        File file = new File(dir, tempKey+"_"+System.currentTimeMillis()+".txt");
        String path = file.getAbsolutePath();
        MmkvManager.getInstance().put(tempKey,path);
        saveJsonString(file,jsonStr);

    }

    /**
     * 获取家庭设备列表缓存
     * @param familyId
     * @return
     */
    public static String getFamilyDeviceListCacheData(String userId, String familyId) {
        // Must match the key built in saveFamilyDeviceListData, or the stored path is not found.
        String tempKey = HOME+"_"+userId+"_"+familyId;
        String value = MmkvManager.getInstance().get(tempKey,"");
        if (!TextUtils.isEmpty(value)){
            File file = new File(value);
            return getStringJsonData(file);
        }
        return null;
    }
    
    /**
     * 获取设备房间列表缓存
     * @param familyId
     * @param roomId
     * @return
     */
    public static String getUserRoomListCacheData(String userId, String familyId,String roomId) {
        // For example, user "42", family "7" and room "3" give "home_42_7_3".
        String tempKey = HOME+"_"+userId+"_"+familyId+"_"+roomId;
        String value = MmkvManager.getInstance().get(tempKey,"");
        if (!TextUtils.isEmpty(value)){
            File file = new File(value);
            return getStringJsonData(file);
        }
        return null;
    }

    /**
     * 缓存设备房间列表缓存
     * @param context
     * @param userId
     * @param familyId
     * @param roomId
     * @param jsonStr
     */
    public static void saveUserRoomListData(Context context, String userId, String familyId, String roomId, String jsonStr) {
        String tempKey = HOME+"_"+userId+"_"+familyId+"_"+roomId;
        String oldPath = MmkvManager.getInstance().get(tempKey,"");
        if (!TextUtils.isEmpty(oldPath))   {
            File file = new File(oldPath);
            if (file.exists()) {
                file.delete();
            }
        }

        File dir = new File(context.getFilesDir(),CACHE_NAME);
        if (!dir.exists()){
            dir.mkdir();
        }
        File file = new File(dir, tempKey+"_"+System.currentTimeMillis()+".txt");
        String path = file.getAbsolutePath();
        MmkvManager.getInstance().put(tempKey,path);
        saveJsonString(file,jsonStr);

    }

    /**
     * 设备数据模型缓存
     * @param context
     * @param deviceId
     * @param jsonStr
     */
    public static void saveDeviceTSLData(Context context, String deviceId, String jsonStr) {
        // Same "home_" plus id form as the user device-list key.
        String tempKey = HOME+"_"+deviceId;
        String oldPath = MmkvManager.getInstance().get(tempKey,"");
        if (!TextUtils.isEmpty(oldPath))   {
            File file = new File(oldPath);
            if (file.exists()) {
                file.delete();
            }
        }

        File dir = new File(context.getFilesDir(),CACHE_NAME);
        if (!dir.exists()){
            dir.mkdir();
        }
        File file = new File(dir, tempKey+"_"+System.currentTimeMillis()+".txt");
        String path = file.getAbsolutePath();
        MmkvManager.getInstance().put(tempKey,path);
        saveJsonString(file,jsonStr);

    }

    /**
     * 获取设备数据模型缓存
     * @param deviceId
     * @return
     */
    public static String getDeviceTSLCacheData(String deviceId) {
        String tempKey = HOME+"_"+deviceId;
        String value = MmkvManager.getInstance().get(tempKey,"");
        if (!TextUtils.isEmpty(value)){
            File file = new File(value);
            return getStringJsonData(file);
        }
        return null;
    }

    /**
     * 缓存设备业务扩展信息
     * @param context
     * @param userId
     * @param familyId
     * @param roomId
     * @param thirdCategoryId
     * @param businessId
     * @param jsonStr
     */
    public static void saveDeviceBusinessAttributes(Context context, String userId,String familyId,String roomId, String thirdCategoryId, String businessId,String jsonStr){
        String tempKey="";
        // The long key is used only when both ids are non-empty. Otherwise it falls back to the
        // room form, which is the same key saveUserRoomListData and getUserRoomListCacheData use,
        // so the two share one cache entry.
        if (!TextUtils.isEmpty(thirdCategoryId) && !TextUtils.isEmpty(businessId)) {
            tempKey = HOME+"_"+userId+"_"+familyId+"_"+roomId+"_"+thirdCategoryId+"_"+businessId;
        }else {
            tempKey = HOME+"_"+userId+"_"+familyId+"_"+roomId;
        }

        String oldPath = MmkvManager.getInstance().get(tempKey,"");
        if (!TextUtils.isEmpty(oldPath))   {
            File file = new File(oldPath);
            if (file.exists()) {
                file.delete();
            }
        }

        File dir = new File(context.getFilesDir(),CACHE_NAME);
        if (!dir.exists()){
            dir.mkdir();
        }
        File file = new File(dir, tempKey+"_"+System.currentTimeMillis()+".txt");
        String path = file.getAbsolutePath();
        MmkvManager.getInstance().put(tempKey,path);
        saveJsonString(file,jsonStr);

    }

    /**
     * 获取设备业务扩展信息
     * @param userId
     * @param familyId
     * @param roomId
     * @param thirdCategoryId
     * @param businessId
     * @return
     */
    public static String getDeviceBusinessAttributes(String userId, String familyId, String roomId,String thirdCategoryId,String businessId) {
        String tempKey="";
        // Must choose the key the same way as the save method for the same arguments to find the
        // stored file.
        if (!TextUtils.isEmpty(thirdCategoryId) && !TextUtils.isEmpty(businessId)) {
            tempKey = HOME+"_"+userId+"_"+familyId+"_"+roomId+"_"+thirdCategoryId+"_"+businessId;
        }else {
            tempKey = HOME+"_"+userId+"_"+familyId+"_"+roomId;
        }
        String value = MmkvManager.getInstance().get(tempKey,"");
        if (!TextUtils.isEmpty(value)){
            File file = new File(value);
            return getStringJsonData(file);
        }
        return null;
    }

    /**
     * getBytes() uses the platform default charset, which on Android is UTF-8 and so matches the
     * UTF-8 decoding in getStringJsonData.
     */
    public static void saveJsonString(File file,String jsonStr){
        try {
            // 创建文件输出流对象
            FileOutputStream fos = new FileOutputStream(file);
            // 创建缓冲区
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // 将json字符窜写入到文件中
            bos.write(jsonStr.getBytes());
            // 刷新缓冲区
            bos.flush();
            // 关闭文件流
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Reads the whole file into memory. Any exception, including a missing file, prints a stack
     * trace and returns null.
     */
    public static String getStringJsonData(File file){
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i;
            // Copies one byte per read; the buffered stream keeps this from becoming one file
            // access per byte, and -1 marks the end of the file.
            while ((i = bufferedInputStream.read()) != -1) {
                baos.write(i);
            }
            bufferedInputStream.close();
            byte[] bytes = baos.toByteArray();
            baos.close();
            return new String(bytes, StandardCharsets.UTF_8);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }


}
