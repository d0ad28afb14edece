/*
 * Shrinks an avatar image file and writes the result to the app cache directory.
 * compressImageToMax reads upload config from DartsApi and reads the image bounds without decoding
 * pixels. It then picks a power-of-two sample size, decodes, and scales to the target. Finally it
 * re-encodes at falling quality until the file fits the size limit. Absent config values fall back
 * to a 1080 px longest edge, RGB_565, JPEG, quality 100 and a 2097152-byte limit.
 */
package com.yy.mobile.plugin.dreamerhome.utils

import audit.AuditConfigProvider
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.util.AppContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.max

/**
 * 头像图片工具类
 * 提供头像图片压缩功能
 */
object AvatarImageUtils {

    /**
     * 计算合适的压缩比例
     */
    private fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        LogInjectManager.info(
            "Inject_AvatarImageUtils",
            arrayOf<Any?>("calculateInSampleSize", width, height, reqWidth, reqHeight)
        )
        var inSampleSize = 1

        // Example: a 4000x3000 image with a 1080x810 request halves to 2000x1500. At 1, both
        // halves still reach the request, so the size doubles to 2; then 1000 < 1080 stops the
        // loop, giving 2. Images already within the request keep 1.
        if (width > reqWidth || height > reqHeight) {
            val halfWidth = width / 2
            val halfHeight = height / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * 压缩图片到最大尺寸
     * 
     * 功能：
     * 1. 从云控读取最长边配置（avatarMaxWidthHeight）
     * 2. 按比例缩放图片，使最长边不超过配置的最大尺寸
     * 3. 保持原始宽高比，只按比例缩放
     * 4. 如果图片尺寸已小于最大尺寸，则只压缩质量，不缩放尺寸
     * 
     * @param imagePath 原始图片路径
     * @return 压缩后的图片路径，失败返回null
     */
    fun compressImageToMax(imagePath: String?): String? {
        LogInjectManager.info("Inject_AvatarImageUtils", arrayOf<Any?>("compressImageToMax", imagePath))
        // 从云控获取上传配置
        val config =
            DartsApi.getDartsNullable(AuditConfigProvider::class.java)
                ?.avatarUploadConfig
        // 检查开关
        if (config?.isAvatarEnable == false) {
            return imagePath
        }
        
        // 1. 检查文件是否存在
        if (imagePath.isNullOrEmpty()) {
            return null
        }
        
        val file = File(imagePath)
        if (!file.exists()) {
            return null
        }
        
        // 2. 读取图片原始尺寸（不加载到内存）
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(imagePath, options)
        val originalWidth = options.outWidth
        val originalHeight = options.outHeight
        
        if (originalWidth <= 0 || originalHeight <= 0) {
            return null
        }
        
        // 3. 获取配置参数
        val maxEdge = config?.avatarMaxWidthHeight ?: 1080
        val currentMaxEdge = max(originalWidth, originalHeight)
        
        // 4. 计算缩放比例（始终计算）
        val scale = maxEdge.toFloat() / currentMaxEdge.toFloat()
        val targetWidth = (originalWidth * scale).toInt()
        val targetHeight = (originalHeight * scale).toInt()
        
        // 5. 计算合适的压缩比例（根据配置的像素格式）
        val pixelFormat = config?.avatarPixelFormat
        val bitmapConfig = when (pixelFormat) {
            "ARGB_8888" -> Bitmap.Config.ARGB_8888
            "ARGB_4444" -> Bitmap.Config.ARGB_4444
            else -> Bitmap.Config.RGB_565 // 默认使用RGB_565
        }
        val decodeOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inSampleSize = calculateInSampleSize(
                originalWidth,
                originalHeight,
                targetWidth,
                targetHeight
            )
            inPreferredConfig = bitmapConfig
        }
        
        // 6. 按比例加载并缩放图片
        var bitmap = BitmapFactory.decodeFile(imagePath, decodeOptions) ?: return null
        
        // 7. 按比例缩放到目标尺寸（如果需要）
        if (bitmap.width > targetWidth || bitmap.height > targetHeight) {
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
            if (scaledBitmap != bitmap) {
                bitmap.recycle()
            }
            bitmap = scaledBitmap
        }
        
        // 8. 保存压缩后的图片
        val cacheDir = AppContext.getInstance().getCacheDir()
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // 根据配置的压缩格式决定文件扩展名和压缩格式
        val compressFormat = config?.avatarCompressFormat ?: "jpeg"
        val isPng = compressFormat == "png"

        // 如果使用 PNG，文件扩展名改为 .png
        val compressedFile = if (isPng) {
            File(cacheDir, "avatar_${System.currentTimeMillis()}.png")
        } else {
            File(cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
        }

        // 循环压缩，直到文件大小不超过限制
        var quality = ((config?.avatarCompressQuality ?: 1f) * 100).toInt()
        var fos: FileOutputStream?
        val maxSize = config?.avatarMaxSize ?: 2097152L
        while (quality >= 30) {
            fos = null
            try {
                // Each pass starts from an empty file, replacing the previous attempt.
                fos = compressedFile.delete().let { FileOutputStream(compressedFile) }
                val compressFormatType = if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                bitmap.compress(compressFormatType, quality, fos)
                fos.flush()

                // 检查文件大小
                if (compressedFile.length() <= maxSize) {
                    break
                }
                quality -= 10
            } catch (e: IOException) {
                // An IO failure removes the partial file, frees the bitmap and returns null; any
                // other throwable frees the bitmap before propagating.
                e.printStackTrace()
                compressedFile.delete()
                bitmap.recycle()
                return null
            } catch (e: Throwable) {
                bitmap.recycle()
                throw e
            } finally {
                // runCatching keeps a close error from masking the result or the exception already
                // in flight.
                fos?.runCatching<FileOutputStream, Unit> { close() }
            }
        }

        // 释放内存
        bitmap.recycle()

        return compressedFile.absolutePath
    }
}
