/*
 * Saves bitmaps and copies image content into three kinds of storage: the app's internal
 * directory, its private external directory, and the shared MediaStore image collection. Internal
 * and private saves write a File with FileOutputStream and hand back a FileProvider content URI
 * built with the "<package>.fileprovider" authority. Public saves first insert a MediaStore row,
 * then stream bytes into the URI that insert returns, and delete that row if the copy fails.
 * Before Android Q each public entry gets an absolute DATA path, a created parent directory and a
 * media-scanner broadcast. From Q on, RELATIVE_PATH with IS_PENDING set to 0 is used instead.
 */
package com.sysalor.common.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.IntRange
import androidx.core.content.FileProvider
import androidx.core.content.contentValuesOf
import com.sysalor.common.extensions.exists
import com.sysalor.common.extensions.isValid
import app.logging.Logs
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Tag set on Logs.forest before each log call in Uri.log.
 */
const val TAG = "Image"

/**
 * Maps a format to the extension used in generated file names: PNG gives "png", JPEG gives "jpeg",
 * and every other format, including any WEBP variant, gives "webp".
 */
private fun Bitmap.CompressFormat.imageExtension(): String = when (this) {
    Bitmap.CompressFormat.PNG -> "png"
    Bitmap.CompressFormat.JPEG -> "jpeg"
    else -> "webp"
}

/**
 * 拷贝文件
 * @param srcUri 原文件uri
 * @param dstUri 目标文件uri
 */
fun copyFile(context: Context, srcUri: Uri, dstUri: Uri): Boolean {
    val contentResolver = context.contentResolver
    // Both streams come from the ContentResolver, so any scheme it can open works here; the output
    // side is opened in "w" mode and the result is whatever FileUtil.writeFile reports.
    return FileUtil.writeFile(
            contentResolver.openInputStream(srcUri),
            contentResolver.openOutputStream(dstUri, "w")
    )
}

/**
 * 拷贝文件到内部沙盒目录中
 * @param uri 原文件的uri
 * @param mineType 拷贝到沙盒中后的文件扩展名
 */
fun copyFileToInternalDirectory(context: Context, uri: Uri, dir: String, mineType: String): Uri? {
    var destUri: Uri? = null
    // The name is the current time in milliseconds plus the given extension, so "jpg" yields
    // "<millis>.jpg" inside the internal directory resolved for dir.
    val internalFilePath = EnvironmentUtil.getInternalStorageDirectory(context, dir)?.absolutePath +
            File.separator +
            System.currentTimeMillis() + "." + mineType
    // Creates the target's parent directories first, since FileOutputStream cannot create a file
    // in a folder that does not exist yet.
    File(internalFilePath).parentFile?.mkdirs()
    val srcFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
    val result = FileUtil.writeFile(
            FileInputStream(srcFileDescriptor?.fileDescriptor),
            FileOutputStream(File(internalFilePath))
    )
    // The descriptor is closed only after writeFile has finished with the stream wrapped around
    // it.
    srcFileDescriptor?.close()
    if (result) {
        // FileProvider.getUriForFile needs the file to lie under a path declared for this
        // authority, and it throws otherwise; a URI is produced only after a successful copy.
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(internalFilePath))?.apply {
            log(context)
            destUri = this
        }
    }
    return destUri
}


/**
 * 将Uri对应的图片拷贝到公共目录
 * @param context
 * @param imageUri 图片的uri地址
 * @param directory 公共目录名字，例如：Environment.DIRECTORY_DCIM
 * @param mineType 图片类型
 * @return 返回公共目录下的图片uri地址
 */
fun copyImageToPublicDirectory(
    context: Context,
    imageUri: Uri,
    directory: String? = MY_WORKS,
    mineType: String = "png"
): Uri? {
    var destUri: Uri? = null
    // The requested type is normalised by FileUtil.checkImageMineType, and the result feeds the
    // display name, the title and the "image/..." MIME type alike.
    val destMineType = FileUtil.checkImageMineType(mineType)
    val currentTimeMillis = System.currentTimeMillis()
    // DATE_ADDED and DATE_MODIFIED are stored in seconds, so 1,700,000,000,123 ms becomes
    // 1,700,000,000.
    val timeSeconds = currentTimeMillis / 1000
    val displayName = "collage_maker_$currentTimeMillis.${destMineType}"
    val finalMineType = "image/$destMineType"
    val title = "collage_maker_$currentTimeMillis.${destMineType}"
    val values = contentValuesOf(
            MediaStore.MediaColumns.DISPLAY_NAME to displayName,
            MediaStore.MediaColumns.MIME_TYPE to finalMineType,// 文件类型
            MediaStore.Images.Media.TITLE to title,
            MediaStore.Images.Media.DATE_ADDED to timeSeconds,
            MediaStore.Images.Media.DATE_MODIFIED to timeSeconds
    )

    // Width, height and size are copied from the source only when ImageMediaStoreUtil can read its
    // info; otherwise the row is inserted without them.
    ImageMediaStoreUtil.getImageUriInfo(context, imageUri)?.apply {
        values.put(MediaStore.Images.Media.WIDTH, width)
        values.put(MediaStore.Images.Media.HEIGHT, height)
        values.put(MediaStore.MediaColumns.SIZE, size) // 文件大小
    }

    // From Q on, the directory is a relative path inside shared storage, and IS_PENDING 0 makes
    // the row visible at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.DATE_TAKEN, currentTimeMillis)
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
    } else {
        // Before Q the row carries an absolute path: the external storage root, then directory,
        // then the generated name.
        @Suppress("DEPRECATION")
        values.put(
                MediaStore.MediaColumns.DATA,
                "${Environment.getExternalStorageDirectory()}${File.separator}$directory${File.separator}collage_maker_${currentTimeMillis}.${destMineType}"
        )
        // Reads back the DATA value just stored so that its parent folder exists before the
        // provider writes the file.
        File(values.get(MediaStore.MediaColumns.DATA).toString()).parentFile?.mkdirs()
    }

    // 插入图片信息
    runCatching {
        // Any exception from here on is swallowed by runCatching, leaving destUri null.
        val destCopyUri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        val copied = FileUtil.writeFile(context.contentResolver.openInputStream(imageUri), destCopyUri?.let {
            context.contentResolver.openOutputStream(
                it
            )
        })
        // A failed copy removes the row it inserted, so no empty gallery entry remains; the return
        // leaves the whole function with null.
        if (!copied) {
            destCopyUri?.let { deleteFile(context, it) }
            return null
        }

        // Before Q the scanner broadcast asks the system to index the new image.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destCopyUri))
        }
        destUri = destCopyUri
    }

    return destUri
}


/**
 * 在公共目录中创建一个图片条目，默认目录：DCIM/ChatJoy/MyWorks
 * @param context
 * @param fileName 文件名称
 */
fun createExternalPublicDirectory(
    context: Context,
    fileName: String = "collage_maker_${System.currentTimeMillis()}.png",
    dir: String = MY_WORKS,
): Uri? {
    // Takes the text after the last dot as the type, so "a.b.jpg" gives "jpg", and a name with no
    // dot passes through whole.
    val destMineType = FileUtil.checkImageMineType(fileName.split(".").last())
    val timeSeconds = System.currentTimeMillis() / 1000
    val finalMineType = "image/$destMineType"

    val values = contentValuesOf(
            MediaStore.MediaColumns.DISPLAY_NAME to fileName,
            MediaStore.MediaColumns.MIME_TYPE to finalMineType,// 文件类型
            MediaStore.Images.Media.DATE_ADDED to timeSeconds,
            MediaStore.Images.Media.DATE_MODIFIED to timeSeconds
    )

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        // Only the row is created here; the caller must write the image bytes into the returned
        // URI.
        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
    } else {
        @Suppress("DEPRECATION")
        values.put(
                MediaStore.MediaColumns.DATA,
                EnvironmentUtil.getExternalStoragePublicDirectory(context, dir)?.absolutePath + File.separator + fileName
        )
        // Creates the parent of the stored DATA path so that a later write into the returned URI
        // has a folder to land in.
        File(values.get(MediaStore.MediaColumns.DATA).toString()).parentFile?.mkdirs()
    }

    // May return null when the insert fails; no bytes are written by this function.
    return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)


}

/**
 * 保存图片到外部存储目录
 * @param context
 * @param dir 目录名称
 * @param bitmap 待保存的位图
 * @param compressFormat 图片格式
 * @param quality 质量
 */
fun saveImageToExternalDirectory(
    context: Context,
    dir: String,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Uri? {
    // The image goes to the app's private external directory, named by a time stamp and the
    // imageExtension of the format.
    val outputFile =
        EnvironmentUtil.getExternalStoragePrivateDirectory(context, dir)?.absolutePath +
        File.separator +
        "collage_maker_${System.currentTimeMillis()}.${compressFormat.imageExtension()}"
    File(outputFile).parentFile?.mkdirs()
    var destUri: Uri? = null
    // The stream is opened before the try, so a failure to open it propagates to the caller
    // instead of yielding null.
    val fileOutputStream = FileOutputStream(File(outputFile))
    try {
        bitmap.compress(compressFormat, quality, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()
        // Reached only after compress, flush and close all succeed; a caught exception leaves
        // destUri null.
        destUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(outputFile))
    } catch (e: Exception) {
        e.printStackTrace()
        runCatching { fileOutputStream.close() }
    }
    return destUri
}

/**
 * @param context
 * @param dir DCIM
 * @param bitmap
 */
fun saveImageToExternalPublicDirectory(
    context: Context,
    dir: String = MY_WORKS,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    @IntRange(from = 0, to = 100) quality: Int = 100,
): Uri? {
    // The same fileName is reused below to rebuild the path for the scanner broadcast.
    val fileName = "collage_maker_${System.currentTimeMillis()}.${compressFormat.imageExtension()}"
    // Returns null straight away when no MediaStore row could be created.
    val destUri = createExternalPublicDirectory(
        context,
        fileName,
        dir
    ) ?: return null
    // Failures while opening, compressing or scanning delete the new entry and give null.
    return runCatching {
        // use closes the provider stream even when compress throws.
        context.contentResolver.openOutputStream(destUri).use { outputStream ->
            bitmap.compress(compressFormat, quality, outputStream)
            outputStream?.flush()
        }

        // The path rebuilt here matches the DATA value that createExternalPublicDirectory stored
        // for fileName.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val outputFile = EnvironmentUtil.getExternalStoragePublicDirectory(context, dir)?.absolutePath +
                    File.separator +
                    fileName
            context.sendBroadcast(
                    Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://$outputFile")
                    )
            )
        }

        destUri.log(context)
        // The value of the runCatching block; it reaches the caller only when every step above
        // succeeded.
        destUri
    }
        .getOrElse {
            // The delete is itself wrapped so that a second failure cannot escape while cleaning
            // up.
            runCatching { deleteFile(context, destUri) }
            null
        }
}

/**
 * 保存图片到内部存储目录
 */
fun saveImageToInternalDirectory(
    context: Context,
    bitmap: Bitmap
): Uri? {
    // Fixed choices: the DCIM/tempEdit subfolder of internal storage, PNG and quality 100.
    return saveImageToInternalDirectory(
            context,
            Environment.DIRECTORY_DCIM + File.separator + "tempEdit",
            bitmap,
            Bitmap.CompressFormat.PNG,
            100
    )
}

fun saveImageToInternalDirectory(
    context: Context,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
): Uri? {
    // Same folder and quality as above, with only the format left to the caller.
    return saveImageToInternalDirectory(
            context,
            Environment.DIRECTORY_DCIM + File.separator + "tempEdit",
            bitmap,
            compressFormat,
            100
    )
}

fun saveImageToInternalFile(
    context: Context,
    fileName: String,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Uri? {
    // fileName is used as a full path; only the file itself is created, not its parent folders.
    val outputFile = File(fileName)
    if (!outputFile.exists()) {
        outputFile.createNewFile()
    }
    // As in the other savers, the stream is opened outside runCatching, so failures to open it
    // propagate.
    val fileOutputStream = FileOutputStream(outputFile)
    return runCatching {
        bitmap.compress(compressFormat, quality, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()

        // The return inside the inline runCatching lambda exits the function directly with the
        // FileProvider URI.
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", outputFile)?.apply {
            log(context)
        }
    }
            .getOrElse {
                // Any failure in compress, flush, close or getUriForFile ends up here and gives
                // null.
                it.printStackTrace()
                runCatching { fileOutputStream.close() }
                return null
            }
}

fun saveImageToInternalPath(
    context: Context,
    dir: String,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): String? {
    // Uses compressFormat.name as the extension, so PNG gives "aiChat_<millis>.PNG" rather than
    // the lowercase imageExtension form.
    val outputFile =
        EnvironmentUtil.getInternalStorageDirectory(context, dir)?.absolutePath +
        File.separator +
        "aiChat_${System.currentTimeMillis()}.${compressFormat.name}"
    File(outputFile).parentFile?.mkdirs()
    val fileOutputStream = FileOutputStream(File(outputFile))
    return runCatching {
        bitmap.compress(compressFormat, quality, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()
        // Returns the absolute path string, not a content URI.
        return outputFile
    }
            .getOrElse {
                it.printStackTrace()
                runCatching { fileOutputStream.close() }
                return null
            }
}

/**
 * 保存到sd公共目录
 *
 * @param context
 * @param bitmap
 * @param imageUri 需要保存的uri
 */
fun saveImageToExternalPublicDirectory(
    context: Context,
    bitmap: Bitmap,
    imageUri: Uri,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100
): Boolean {
    // Writes into a URI the caller already owns; unlike the other public saver, nothing here
    // catches exceptions.
    context.contentResolver.openOutputStream(imageUri).use { outputStream ->
        bitmap.compress(compressFormat, quality, outputStream)
        outputStream?.flush()
    }

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        context.sendBroadcast(
                Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://${FileUtil.toPath(context, imageUri)}")
                )
        )
    }

    imageUri.log(context)
    // The result comes from exists(imageUri, context) after writing, not from the return value of
    // compress.
    return exists(imageUri, context)
}

/**
 * 保存图片到内部存储目录
 * @param context
 * @param dir 目录名称
 * @param bitmap
 */
fun saveImageToInternalDirectory(
    context: Context,
    dir: String,
    bitmap: Bitmap,
    compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100,
    fileName: String = "aiChat_${System.currentTimeMillis()}.${compressFormat.name}",
) :Uri?{
    // With the default fileName, the extension is compressFormat.name evaluated per call, e.g.
    // "aiChat_<millis>.PNG".
    val outputFile = EnvironmentUtil.getInternalStorageDirectory(context, dir)?.absolutePath +
            File.separator +
            fileName
    File(outputFile).parentFile?.mkdirs()
    val fileOutputStream = FileOutputStream(File(outputFile))
    return runCatching {
        bitmap.compress(compressFormat, quality, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()

        // The return leaves the function from inside runCatching; getOrElse is reached only after
        // an exception.
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(outputFile))
            ?.apply {
                log(context)
            }
    }
        .getOrElse {
            it.printStackTrace()
            runCatching { fileOutputStream.close() }
            return null
        }
}

fun saveImageToExternalPublicDirectory(
    context: Context,
    bitmap: Bitmap?
): Uri? {
    // A null bitmap yields null without touching MediaStore.
    if (bitmap == null) {
        return null
    }
    return runCatching {
        // Invalid bitmaps, as judged by isValid, are skipped; exceptions from the save become null
        // through getOrNull.
        if (bitmap.isValid()) {
            saveImageToExternalPublicDirectory(context, MY_WORKS, bitmap, quality = 100)
        } else {
            null
        }
    }
            .getOrNull()
}

fun copyImageToPublicDirectory(context: Context, path: String, directory: String? = MY_WORKS): Uri? {
    // Wraps the path as a file URI so the ContentResolver can read it; the MIME type falls back to
    // the "png" default whatever the source file is.
    return Uri.fromFile(File(path))?.let {
        copyImageToPublicDirectory(context, it, directory)
    }
}

fun copyImageToPublicDirectory(context: Context, imgPath: String?): Uri? {
    if (imgPath == null) {
        return null
    }
    // The raw extension goes straight into the MIME type without checkImageMineType, so
    // "photo.JPG" gives "image/JPG".
    val mineType = imgPath.split(".").last()

    val values = ContentValues()
    values.put(
            MediaStore.MediaColumns.DISPLAY_NAME,
            "collage_maker_${System.currentTimeMillis()}.${mineType}"
    )
    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/$mineType")// 文件类型
    // Each System.currentTimeMillis call is separate, so the display name, title and DATA path may
    // differ by a millisecond.
    values.put(MediaStore.Images.Media.TITLE, "collage_maker_${System.currentTimeMillis()}.${mineType}")
    // DATE_TAKEN is given the raw millisecond value, as MediaStore expects.
    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())

    // The target is always MY_WORKS here; this overload takes no directory argument.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, MY_WORKS)
    } else {
        values.put(
                MediaStore.MediaColumns.DATA,
                "${Environment.getExternalStorageDirectory()}${File.separator}$MY_WORKS${File.separator}collage_maker_${System.currentTimeMillis()}.${mineType}"
        )
        File(values.get(MediaStore.MediaColumns.DATA).toString()).parentFile?.mkdirs()
    }

    // 插入图片信息
    val destCopyUri =
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

    // FileInputStream is opened outside any try, so a missing imgPath throws to the caller.
    val copied = FileUtil.writeFile(FileInputStream(imgPath), destCopyUri?.let {
        context.contentResolver.openOutputStream(
                it
        )
    })
    // On failure the inserted row is deleted, as in the URI-based copy.
    if (!copied) {
        destCopyUri?.let { deleteFile(context, it) }
        return null
    }

    return destCopyUri
}

fun Uri.log(context: Context) {
    try {
        // The tag is set again before each log call, on both the success and the error path.
        Logs.forest.tag(TAG)
        Logs.forest.debugFormat(FileUtil.toPath(context, this))
    } catch (e: Exception) {
        Logs.forest.tag(TAG)
        Logs.forest.errorThrowable(e)
    }
}

/**
 * 删除指定uri的文件
 */
fun deleteFile(context: Context, fileUri: Uri): Boolean {
    // Passes no selection, so the whole URI target is deleted; the result is true only when
    // exactly one row went, and zero rows give false.
    val result = context.contentResolver.delete(fileUri, null, null)
    return result == 1
}

/**
 * Default folder for public saves: used as RELATIVE_PATH from Q on, and appended to the external
 * storage root before Q.
 */
const val MY_WORKS = "DCIM/ChatJoy/MyWorks"
