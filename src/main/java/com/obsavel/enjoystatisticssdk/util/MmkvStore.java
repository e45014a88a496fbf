/*
 * Keeps the SDK's persistent key-value state in one MMKV instance whose id includes the server
 * version. init must run first: until it succeeds, mmkvStore stays null and every accessor
 * silently does nothing or returns its default (false, 0, an empty string or an empty list). init
 * loads MMKV's native library through ReLinker and opens the store. It then moves any
 * SharedPreferences file of the same name into the store, unless an import flag is already set.
 * The remaining methods pair setters and getters on fixed keys, some suffixed with a
 * caller-supplied value.
 */
package com.obsavel.enjoystatisticssdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;

import java.util.ArrayList;
import java.util.List;

import data.keys.RoomKeys;

/**
 * 
 * 统计SDK使用mmkv存储,key-value存储
 *
 */
public final class MmkvStore {

    private static MMKV mmkvStore;
    private static String mmkvId = "";
    /**
     * Passed as the mode argument of MMKV.mmkvWithID.
     */
    private static int mmkvMode = 1;


    public static void init(Context context, int serverVersion) {
        //初始化 mmkv，并指定相关的库
        mmkvId = "enjoy_statistics" + String.valueOf(serverVersion);
        try {
            MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    Logger2.logDebug("重新加载库：" + libName);
                    // Native libraries are loaded through ReLinker rather than the default
                    // System.loadLibrary.
                    ReLinker.loadLibrary(context, libName);
                }
            }, com.tencent.mmkv.MMKVLogLevel.LevelDebug);

        } catch (Exception e) {
            Logger2.logDebug("mmkv相关库加载失败：" + mmkvId);
            // On failure the store is left as it was, so the accessors keep returning their
            // defaults.
            return;
        }
        mmkvStore = MMKV.mmkvWithID(mmkvId, mmkvMode);

        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("mmkv初始化完成：" + MMKV.getRootDir());
        }

        //把sharpreference中的数据导入到mmkv中，并清除sharpreference中的数据
        if (mmkvStore != null) {
            String mmkvStoreTag = mmkvStore.mmapID();

            //先判断是否导入过
            boolean mmkvIsImported = mmkvStore.decodeBool("imported_data_" + mmkvStoreTag, false);
            if (mmkvIsImported) {
                Logger2.logDebug("sp中的数据已经导入过了");
                return;
            }

            //获取sharpreference，并在完成后，清除其中的数据
            SharedPreferences originSp = context.getSharedPreferences(mmkvStoreTag, Context.MODE_PRIVATE);
            if (originSp != null) {
                mmkvStore.importFromSharedPreferences(originSp);
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("导入后的键值对条数：" + mmkvStore.count() + "  占用空间大小：" + mmkvStore.totalSize());
                }

                //清理sp中的数据
                Logger2.logDebug("清理sp中的数据");
                // commit clears the file synchronously, so any later import from it finds no
                // entries.
                originSp.edit().clear().commit();
            }
        }
    }


    public static void markUuidCreated() {
        if(mmkvStore == null) {
            return;
        }
        String key = "is_create_uuid";
        mmkvStore.encode(key, true);
    }

    /**
     * 保存设备是否注册成功的标记
     */
    public static void markDeviceRegistered() {
        if(mmkvStore == null) {
            return;
        }
        String key = "device_register_success";
        mmkvStore.encode(key, true);
    }

    /**
     * 是否注册成功的   true：是   false：否
     * @return
     */
    public static boolean isDeviceRegistered() {
        if(mmkvStore == null) {
            return false;
        }
        String key = "device_register_success";
        return mmkvStore.decodeBool(key, false);
    }


    /**
     * The whole list is stored as one JSON string under "event_datas", replacing the previous
     * list.
     */
    public static void saveEventDatas(List<EnjoyStaInternal.EventData> eventDatas) {
        if(mmkvStore == null) {
            return;
        }
        String jsonString = GsonHelper.toJson(eventDatas);
        String key = "event_datas";
        mmkvStore.encode(key, jsonString);
    }


    public static void clearEventDatas() {
        if(mmkvStore == null) {
            return;
        }
        String key = "event_datas";
        // Writes an empty string instead of removing the key.
        mmkvStore.encode(key, "");
    }


    public static List<EnjoyStaInternal.EventData> getEventDatas() {
        if(mmkvStore == null) {
            return new ArrayList<>();
        }
        // Reads the key held in RoomKeys.eventDataListKey. A missing or empty value becomes an
        // empty list through GsonHelper.fromJsonList.
        String key = RoomKeys.eventDataListKey;
        String jsonString = mmkvStore.decodeString(key, "");
        List<EnjoyStaInternal.EventData> eventDatas = GsonHelper.fromJsonList(jsonString, EnjoyStaInternal.EventData.class);
        return eventDatas;
    }


    public static void saveAppDuration(long duration) {
        if(mmkvStore == null) {
            return;
        }
        String key = "app_duration";
        mmkvStore.encode(key, duration);
    }


    public static long getAppDuration() {
        if(mmkvStore == null) {
            return 0L;
        } else {
            String key = "app_duration";
            // Returns 0 when nothing was saved.
            return mmkvStore.decodeLong(key, 0L);
        }
    }


    public static boolean hasGpInstallReferrer() {
        if(mmkvStore == null) {
            return false;
        }
        String key = "gp_install_referrer";
        return mmkvStore.decodeBool(key, false);
    }


    public static void markGpInstallReferrer() {
        if(mmkvStore == null) {
            return;
        }
        String key = "gp_install_referrer";
        mmkvStore.encode(key, true);
    }


    public static String getInstallReferrer() {
        if(mmkvStore == null) {
            return "";
        }
        String key = "get_install_referrer";
    	// Reads "get_install_referrer", a different key from the "gp_install_referrer" flag above.
    	return mmkvStore.decodeString(key, "");
    }


    public static void saveDeviceAndroidId(String deviceAndroidId) {
        if(mmkvStore == null) {
            return;
        }
        String key = "device_android_id";
        mmkvStore.encode(key, deviceAndroidId);
    }


    public static String getDeviceAndroidId() {
        if(mmkvStore == null) {
            return "";
        }
        String key = "device_android_id";
        return mmkvStore.decodeString(key, "");
    }


    public static boolean isGpHistoryUploaded(String installAppSign) {
        if(mmkvStore == null) {
            return false;
        }
        String baseKey = "gp_history_upload_";
        // Each installAppSign gets its own flag: "gp_history_upload_" followed by the sign.
        return mmkvStore.decodeBool(baseKey + installAppSign, false);
    }


    public static void markGpHistoryUploaded(String installAppSign) {
        if(mmkvStore == null) {
            return;
        }
        String baseKey = "gp_history_upload_";
        mmkvStore.encode(baseKey + installAppSign, true);
    }


    public static void saveDeviceUuid(String serverVersion, String deviceUUID) {
        if(mmkvStore == null) {
            return;
        }
        // Server version 3 writes "device_uuid_3", so ids saved under different server versions
        // coexist and getDeviceUuidFor can read an older one.
        String key = "device_uuid_" + serverVersion;
        mmkvStore.encode(key, deviceUUID);
    }


    public static String getDeviceUuidFor(String serverVersionOfOldApp) {
        if(mmkvStore == null) {
            return "";
        }
        String key = "device_uuid_" + serverVersionOfOldApp;
        return mmkvStore.decodeString(key, "");
    }

    public static String getDeviceUuid() {
        if(mmkvStore == null) {
            return "";
        }
        // Reads the unsuffixed "device_uuid" key, which is separate from the version-suffixed keys
        // written by saveDeviceUuid.
        String key = "device_uuid";
        return mmkvStore.decodeString(key, "");
    }
}
