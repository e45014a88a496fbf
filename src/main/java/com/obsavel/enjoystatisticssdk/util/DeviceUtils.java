/*
 * Creates, stores and reads back the device identifier. createDeviceUuid builds a date-coded id
 * through UniqueIdGenerator and passes it to persistDeviceUuid. That method records the id in
 * MmkvStore under the current server version and writes it to a text file on a background
 * executor. createDeviceUuid then publishes the id to CommonData and sets the created flag.
 * createUuidFromAndroidId separately derives a UUID from ANDROID_ID, while writeTextFile and
 * readTextFile handle the UTF-8 file, with hasPermission gating writes.
 */
package com.obsavel.enjoystatisticssdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.network.CommonData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 
 * 设备信息获取类
 *
 */
public final class DeviceUtils {

    /**
     * 保存设备ID，并异步写入 .videoshowsta/<包名>/<ServerVersion号>_data_id.txt
     * @param deviceId 设备ID
     * @return 传入的设备ID，为空时返回空字符串
     */
    public static String persistDeviceUuid(Context context, String deviceId) {
        if(TextUtils.isEmpty(deviceId)) {
            return "";
        }

        // Read once here and captured by the task, so the MMKV key and the file name use the same
        // server version even if it changes before the task runs.
        String serverVersionString = String.valueOf(EnjoyStaInternal.getInstance().getServerVersion());
        MmkvStore.saveDeviceUuid(serverVersionString, deviceId);
        final String localDeviceUUID = deviceId;

        // The write runs later on the shared executor. The id is returned without waiting, and a
        // failed write is not reported to the caller.
        ExecutorProvider.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // For server version 3 the file is <storage
                // root>/.videoshowsta/<package>/3_data_id.txt.
                String dir = ".videoshowsta/" + CommonData.getInstance().getPackageName();
                String filename = serverVersionString + "_data_id.txt";
                writeTextFile(context, localDeviceUUID, dir, filename);
            }
        });

        return deviceId;
    }

    public static String createUuidFromAndroidId(Context context) {
        String uuid = "";
        try {
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null or empty id, or the one fixed value compared here, falls through to a random
            // UUID below.
            if (!TextUtils.isEmpty(androidId) && (!"9774d56d682e549c".equals(androidId))) {
                // nameUUIDFromBytes yields an MD5-based type 3 UUID, so the same ANDROID_ID always
                // maps to the same uuid. getBytes uses the platform default charset.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                Logger2.logInfo("createUuid-uuid:" + uuid);
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
        }

        if (TextUtils.isEmpty(uuid)) {
            // Random fallback, so without a usable ANDROID_ID each call returns a different value,
            // and the value saved next overwrites the earlier one.
            uuid = UUID.randomUUID().toString();
        }

        MmkvStore.saveDeviceAndroidId(uuid);
        return uuid;
    }


    public static String getStorageDirectory(Context context) {
        // From Android 10 the app-specific external files directory is used. When that is
        // unavailable, or on older versions, the shared external storage root is used instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File filesDir = context.getExternalFilesDir(null);
            if(filesDir != null) {
                return filesDir.getAbsolutePath();
            }
        }

        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


    public static String createDeviceUuid(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Formatted as yyyy-MM-dd; UniqueIdGenerator strips the dashes before reading fixed digit
        // positions.
        String dateTime = sdf.format(new Date(System.currentTimeMillis()));

        String deviceUUID = UniqueIdGenerator.generateId(dateTime);
        // Persists first and only then publishes the id to CommonData and sets the created flag,
        // so the flag follows the call to saveDeviceUuid.
        persistDeviceUuid(context, deviceUUID);
        CommonData.getInstance().setDeviceUuid(deviceUUID);
        MmkvStore.markUuidCreated();
        return deviceUUID;
    }


    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }

        // On Android 10 and later any permission is reported as granted without asking the system.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }

        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


    public static boolean writeTextFile(Context context, String text, String dir, String filename) {
        boolean granted = DeviceUtils.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!granted) {
            return false;
        }

        OutputStreamWriter osw = null;
        FileOutputStream fos = null;
        String directory = getStorageDirectory(context);
        File baseDir = new File(directory + File.separator + dir);

        String path = null;
        if (!baseDir.exists()) {
            // The result of mkdirs is not checked. If it fails, createNewFile below fails too and
            // the method returns false.
            baseDir.mkdirs();
        }
        path = baseDir.getAbsolutePath() + File.separator + filename;
        File file = new File(path);

        String encoding = "utf-8";
        // A createNewFile failure is only printed. The exists check below then skips writing and
        // the method returns false.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (file.exists()) {
            try {
                // FileOutputStream truncates an existing file, so the file holds only the latest
                // text.
                fos = new FileOutputStream(file);
                osw = new OutputStreamWriter(fos, encoding);
                osw.write(text);
                osw.flush();
                osw.close();
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The writer may already have been closed in the try block; closing a closed
                // stream again has no effect.
                try {
                    if (osw != null) {
                        osw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Returns the whole file decoded as UTF-8, or an empty string when the file does not exist or
     * any exception occurs.
     */
    public static String readTextFile(String path, String filename) {
        try {
            File file = new File(path + File.separator + filename);
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug("file path:" + file.getPath());
            }
            if (file.exists()) {
                FileInputStream in = new FileInputStream(file);
                try {
                    byte[] bytes = new byte[in.available()];
                    in.read(bytes);
                    String data = new String(bytes, "UTF-8");
                    return data;
                } finally {
                    in.close();
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
