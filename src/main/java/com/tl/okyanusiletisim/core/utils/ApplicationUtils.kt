/*
 * Stateless helpers used across the app. They build a PDF picker intent and turn picked content
 * URIs into cache files, paths or display names. They also check for blank strings, build dialogs,
 * parse dates with fallbacks, look up packages, log long text in chunks and pick a colour by
 * substring. The object holds no fields, so calls can come in any order, and each URI helper
 * closes its cursor or stream when it is done.
 */
package com.tl.okyanusiletisim.core.utils

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import com.tl.okyanusiletisim.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object ApplicationUtils {
    /**
     * Opens the system document picker limited to PDFs. CATEGORY_OPENABLE restricts it to
     * documents that can be read as streams, and because multiple selection is allowed the chosen
     * URIs may come back as clip data rather than a single data URI.
     */
    fun getFileChooserIntent(): Intent {
        val mimeTypes = arrayOf("application/pdf")
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = mimeTypes[0]
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    /**
     * Copies the content behind the URI into a new file in the app cache and returns it; the copy
     * stays there until something deletes it.
     */
    fun getFile(context: Context?, documentUri: Uri): File {

        val inputStream: InputStream? =context?.contentResolver?.openInputStream(documentUri)
        var destinationFile = File("")

        // A new file of its own in the cache: the current time in milliseconds, a unique number
        // and ".pdf", whatever the source content is.
        destinationFile = File.createTempFile("${System.currentTimeMillis()}", ".pdf", context?.cacheDir)
        // use closes both streams when the block ends, even on an exception; each pass writes only
        // the bytes just read, and a read of -1 ends the copy.
        inputStream.use { input ->
            FileOutputStream(destinationFile).use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                var byteCount = -1
                while (true) {
                    val read = input?.read(buffer)
                    if (read != null) byteCount = read
                    if (read == -1) {
                        output.flush()
                        break
                    }
                    output.write(buffer, 0, byteCount)
                }
            }
        }

        return destinationFile;
    }

    /**
     * The document id must be numeric, since it is turned into a Long and appended to the public
     * downloads URI; the DATA column of the first row is returned.
     */
    fun getPDFPath(uri: Uri?, context: Context): String? {
        val id = DocumentsContract.getDocumentId(uri)
        val contentUri = ContentUris.withAppendedId(
            Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id)
        )
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(contentUri, projection, null, null, null)
        return cursor!!.use {
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            cursor.getString(column_index)
        }
    }

    /**
     * Returns true as soon as any argument is null or holds only characters at or below a space,
     * the set String.trim strips; no arguments gives false, so ("a", "  ") is true and ("a", " b
     * ") is false.
     */
    fun StringIsNullOrEmpty(vararg text: String?): Boolean {

        for (item in text) {
            item ?: return true
            val len = item.length
            var st = 0
            var left = false
            var stop = len - 1

            // trims characters <= ' ' from both ends
            while (st <= stop) {
                // For "  ab " st advances to 2, then stop drops from 4 to 3, giving "ab"; an empty
                // or all-blank string leaves st past stop and an empty substring.
                val ref = if (!left) st else stop
                val eq = item[ref] <= ' '

                if (!left) {
                    if (!eq) {
                        left = true
                    } else {
                        st++
                    }
                } else {
                    if (!eq) {
                        break
                    }
                    stop--
                }
            }

            val subStr = item.subSequence(st, stop + 1).toString()
            if (subStr == "")
                return true
        }
        return false
    }

    /**
     * Returns the DATA column of the first row, or null when the query yields no cursor; the
     * finally block closes the cursor on every path.
     */
    fun getRealPathFromUri(context: Context, contentUri: Uri) : String? {
        var cursor : Cursor? = null
        try{
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(contentUri, proj, null, null, null)
            val colIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor?.moveToFirst()
            return colIndex?.let { cursor!!.getString(it) }
        }finally {
            if (cursor != null){
                cursor.close()
            }
        }
    }

    fun getFileName(context: Context , file : Uri) : String? {
        var result : String? = null

        if(file.toString().startsWith("content://")){
            var cursor : Cursor?= null
            try{
                 cursor = context.contentResolver.query(file , null , null , null , null)
                if (cursor != null && cursor!!.moveToFirst()){
                    return cursor.getString(cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }finally {
                cursor?.close()
            }
        }else if(file.toString().startsWith("file://")){
            val path = file.path
            if(path != null){
                result = File(path).name
            }

        }

        return result
    }

    fun RemoveUsersFromFirebaseCM() {
    }

    /**
     * Returns the builder unshown so the caller can add more and call show(); a non-null text
     * labels the negative button, which dismisses the dialog.
     */
    fun AlertDialog(context : Context , title : String , message : String , positivetext : String?) : AlertDialog.Builder{
        var builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
        } else {
            AlertDialog.Builder(context)
        }
        builder.setTitle(title)
            .setMessage(message)

        if (positivetext != null){
            builder.setNegativeButton(positivetext, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        }


        return builder
    }

    /**
     * Parses with the given pattern or yyyy-MM-dd; text that does not match yields the current
     * moment instead of an exception, and the Calendar round trip keeps the same time.
     */
    fun getDateAsValue(date : String , patern : String?) : Date{
        val pat = if (patern != null) SimpleDateFormat(patern) else SimpleDateFormat("yyyy-MM-dd")
        val parsedDate = try {
            pat.parse(date)

        }catch (exception : ParseException){
            exception.printStackTrace()

            Calendar.getInstance().time
        }

        val cal = Calendar.getInstance()
        cal.time = parsedDate

        return cal.time
    }
    fun getDateAsValue2(date : String , patern : String?) : Date{
        // Same fallback as getDateAsValue, but the default pattern separates fields with dots.
        val pat = if (patern != null) SimpleDateFormat(patern) else SimpleDateFormat("yyyy.MM.dd")
        val parsedDate = try {
            pat.parse(date)

        }catch (exception : ParseException){
            exception.printStackTrace()

            Calendar.getInstance().time
        }

        val cal = Calendar.getInstance()
        cal.time = parsedDate

        return cal.time
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * becomes false.
     */
    fun isPackageInstalled(packagename: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packagename, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Logs under the tag LongInfo in 4000-character pieces, recursing on the rest, so a
     * 9000-character string gives pieces of 4000, 4000 and 1000.
     */
    fun longInfo(str: String){
        if (str.length > 4000) {
            Log.i("LongInfo", str.substring(0, 4000))
            longInfo(str.substring(4000))
        } else
            Log.i("LongInfo", str)
    }

    /**
     * Shows a one-button dialog only when the context is an Activity; other contexts do nothing.
     * Exceptions while building or showing are printed and dropped, and the empty listener leaves
     * the button to close the dialog.
     */
    fun ShowDialog(context: Context?, title : String, message : String, buttonText : String){
        if (context != null){
            try {
                if (context is Activity)
                    if (context != null){
                        val builder: AlertDialog.Builder
                        builder = AlertDialog.Builder(context)
                        builder.setTitle(title)
                            .setMessage(message)
                        builder.setPositiveButton(buttonText, DialogInterface.OnClickListener { dialog, which -> }).show()
                    }
            }catch (exception : Exception){
                exception.printStackTrace()
            }

        }
    }

    /**
     * Substrings are checked in a fixed order and the first match wins, so text holding both Havuz
     * Dersi and Oyuncak Günü gets the Havuz Dersi colour; anything else gets material_purple_300.
     */
    fun GetColorByEtkinlik(context: Context , str : String) : Int {
        if (str.contains("Kitap Okuma Etkinliği")){
            return ResourcesCompat.getColor(context.resources , R.color.EtkinlikKitapOkumaColor , null)
        }else if (str.contains("Havuz Dersi")){
            return ResourcesCompat.getColor(context.resources , R.color.EtkinlikHavuzDersi , null)
        }else if (str.contains("Oyuncak Günü")){
            return ResourcesCompat.getColor(context.resources , R.color.EtkinlikOyuncakGunu , null)
        }else if (str.contains("Serbest Kıyafet")){
            return ResourcesCompat.getColor(context.resources , R.color.EtkinlikSerbestKiyafet , null)
        }else{
            return ResourcesCompat.getColor(context.resources , R.color.material_purple_300 , null)
        }
    }

    /**
     * Unlike the overloads that take a pattern, this one has no fallback: a string not in
     * yyyy-MM-dd form leaves parsedDate null, and the !! below throws.
     */
    fun getDateAsValue(date : String) : Date{
        val pat = SimpleDateFormat("yyyy-MM-dd")
        val parsedDate = try {
            pat.parse(date)
        }catch (exception: ParseException){
            exception.printStackTrace()

            null
        }

        val cal = Calendar.getInstance()
        cal.time = parsedDate!!

        return cal.time
    }

}
