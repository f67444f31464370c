// Stand-in for esafirm android-image-picker v3 (com.esafirm.imagepicker.features): the config DSL
// builds a plain system picking Intent (ACTION_GET_CONTENT for images and/or videos), and
// ImagePicker.getImages turns its result (data / clipData URIs) into files with a path.
package com.esafirm.imagepicker.features

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import com.esafirm.imagepicker.model.Image
import java.io.File

class ImagePickerSavePath(val path: String, val isRelative: Boolean = true)

class ImagePickerConfig {
    var language: String? = null
    var includeVideo: Boolean = false
    var isOnlyVideo: Boolean = false
    var folderTitle: String? = null
    var imageTitle: String? = null
    var doneButtonText: String? = null
    var limit: Int = Int.MAX_VALUE
    var savePath: ImagePickerSavePath = ImagePickerSavePath("Camera", true)
}

fun ImagePickerConfig(builder: ImagePickerConfig.() -> Unit): ImagePickerConfig = ImagePickerConfig().apply(builder)

fun createImagePickerIntent(context: Context, config: ImagePickerConfig): Intent {
    ImagePicker.context = context.applicationContext
    val types = when {
        config.isOnlyVideo -> arrayOf("video/*")
        config.includeVideo -> arrayOf("image/*", "video/*")
        else -> arrayOf("image/*")
    }
    return Intent(Intent.ACTION_GET_CONTENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType(if (types.size == 1) types[0] else "*/*")
        .putExtra(Intent.EXTRA_MIME_TYPES, types)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.limit > 1)
}

object ImagePicker {
    @SuppressLint("StaticFieldLeak")
    internal var context: Context? = null

    /** The picked files, or null when the result holds none that can be read. */
    fun getImages(intent: Intent?): List<Image>? {
        if (intent == null) return null
        val clip = intent.clipData
        val uris = if (clip != null) (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri } else listOfNotNull(intent.data)
        return uris.mapNotNull { toImage(it) }.ifEmpty { null }
    }

    /** file: URIs are used as they are; content: URIs are copied into the cache directory. */
    private fun toImage(uri: Uri): Image? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path?.let { Image(0, File(it).name, it) }
        val ctx = context ?: return null
        return try {
            val name = ctx.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "picked"
            val file = File(ctx.cacheDir, "${System.currentTimeMillis()}_" + File(name).name)
            ctx.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
            Image(0, file.name, file.path)
        } catch (e: Exception) {
            null
        }
    }
}
