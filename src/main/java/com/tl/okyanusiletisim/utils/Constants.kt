/*
 * Holds shared request codes, a Turkish-language image picker configuration and a dialog for users
 * who denied permissions. The dialog can send them to this app's system settings page.
 */
package com.tl.okyanusiletisim.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerSavePath

object Constants {
    const val REQUEST_CAMERA: Int = 1001
    const val RC_IMAGE_PICKER: Int = 1918


    /**
     * Videos are always listed alongside images because includeVideo is true; passing true narrows
     * the picker to videos only. At most 10 items can be picked, and captures are saved under the
     * external storage root.
     */
    fun defaultImagePickerConfig(onlyVideo : Boolean = false) = ImagePickerConfig {
        language = "tr"
        includeVideo = true
        isOnlyVideo = onlyVideo
        folderTitle = "Klasör"
        imageTitle = "Seçmek için dokunun"
        doneButtonText = "Tamam"
        limit = 10
        savePath = ImagePickerSavePath(Environment.getExternalStorageDirectory().path, false)
    }

    fun showPermissionsRequireDialog(context : Activity) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Erişim iznini reddettiniz.")
        builder.setMessage("Devam edebilmek için izinleri onaylamanız gerekiyor.")

        // The "package" scheme Uri carrying this app's package name makes the settings intent open
        // this app's own details page, where denied permissions can be granted again.
        builder.setPositiveButton("Ayarlara git") { _, _ ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", context.packageName, null)
            intent.setData(uri)
            context.startActivity(intent)
        }
        // The empty listener means the button only dismisses the dialog.
        builder.setNegativeButton("Vazgeç") { _, _ -> }
        builder.create().show()

    }
}
