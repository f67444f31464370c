package com.tl.okyanusiletisim.core.viewmodel

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.utils.FileDownloadEvent
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for asynchronously downloading a file from the specified file URL
 */
class DownloadViewModel: CoroutineViewModel() {

    // target folder path inside the public Movies directory
    private val filePath = Environment.DIRECTORY_MOVIES.plus("/VIU")
    /**
     * Resolved once at construction. On API 29 and higher it only names the path reported on success.
     */
    private val downloadsDirectory = Environment.getExternalStoragePublicDirectory(filePath).absolutePath

    /**
     * Checks if provided [fileUrl] is not blank. If it is not, continues downloading the file.
     * Otherwise, it returns a failure response.
     */
    fun downloadFile(context: Context, fileUrl: String): LiveData<FileDownloadEvent> {
        // A new LiveData on every call, so each download reports only to its own observer.
        val data = MutableLiveData<FileDownloadEvent>()

        if (fileUrl.isBlank()) {
            // value is set directly, so this method must be called on the main thread.
            data.value = FileDownloadEvent.Failure(R.string.bad_download_url_provided)
        } else {
            proceedFileDownload(context, fileUrl, data)
        }
        return data
    }

    /**
     * Handles file download with exception catching.
     */
    private fun proceedFileDownload(context: Context, fileUrl: String, data: MutableLiveData<FileDownloadEvent>) {

        // Blocking network and file I/O runs on IO. Any exception is turned into a Failure
        // event.
        launch(Dispatchers.IO) {
            try {
                performFileDownload(context, fileUrl, data)
            } catch (e: Exception) {
                // postValue because this runs off the main thread.
                data.postValue(FileDownloadEvent.Failure(R.string.error_downloading_file))
            }
        }
    }

    /**
     * Handling of file downloading. On API 29 and higher the file is written through MediaStore,
     * on lower versions it is written directly to the target folder.
     * Notifying activity is done via [MutableLiveData] callbacks.
     */
    @Throws(IOException::class)
    private fun performFileDownload(context: Context, fileUrl: String, data: MutableLiveData<FileDownloadEvent>) {
        val fileName = fileName(fileUrl)
        var outputStream: OutputStream? = null
        var uri: Uri? = null

        // handle the output stream depending on the Android version of the device
        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val file = File(downloadsDirectory, fileName)

            val contentValues = contentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.RELATIVE_PATH, filePath)
                put(MediaStore.Video.Media.IS_PENDING, true)
            }

            // If insert returns null, outputStream stays null and the writes below are skipped.
            uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)

            uri?.let {
                outputStream = context.contentResolver.openOutputStream(it)
            }
            file
        } else {
            val parent = File(downloadsDirectory)
            // Creates the folder so FileOutputStream does not fail on a missing parent.
            if (!parent.exists()) parent.mkdirs()

            File(parent, fileName).also { file ->
                outputStream = FileOutputStream(file)
            }
        }

        // contentLength is an Int and is -1 when the server sends no length; progress then stays 0.
        val (entireFileSize, inputStream) = with(URL(fileUrl).openConnection() as HttpURLConnection) {
            Pair(contentLength, BufferedInputStream(inputStream))
        }

        var downloadedBytes: Long = 0
        val buffer = ByteArray(4096)
        // Starting at 0 makes the first pass write nothing and only do the first read.
        var count = 0

        // copy chunks while data is left and the scope has not been cancelled, reporting progress after each read
        while (count != -1 && isActive) {
            // Counts the bytes from the previous read. The final -1 ends the loop before it is
            // added.
            downloadedBytes += count

            outputStream?.write(buffer, 0, count)
            count = inputStream.read(buffer, 0, buffer.size)

            // Float division avoids truncating to 0, e.g. 2048 of 8192 bytes gives 25.
            val downloadProgress = if (entireFileSize > 0) ((downloadedBytes.toFloat() / entireFileSize) * 100f).toInt() else 0
            data.postValue(FileDownloadEvent.Progress(downloadProgress))
        }

        outputStream?.close()
        inputStream.close()
        // the finished file is published: a pending one stays hidden from other apps
        uri?.let { context.contentResolver.update(it, ContentValues().apply { put(MediaStore.Video.Media.IS_PENDING, false) }, null, null) }

        data.postValue(FileDownloadEvent.Success(file.path))
    }

    /**
     * Extracts file name from the specified [url]
     */
    private fun fileName(url: String): String {
        // For "a/b/clip" this gives "clip.mp4". With no slash, index -1 + 1 = 0 keeps the whole
        // string.
        return url
            .substring(url.lastIndexOf("/") + 1, url.length)
            .plus(".mp4")
    }

    private fun contentValues(): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        // MediaStore stores DATE_ADDED in seconds but DATE_TAKEN in milliseconds.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
        return values
    }
}
