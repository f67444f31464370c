/*
 * Lets a teacher turn a smart-board code into a screen unlock password, either typed in or scanned
 * as a QR code. bindUi wires the toolbar, the text field, the submit button and the QR button, and
 * registers the result launcher during onCreate. A scanned value comes back through the launcher
 * and is checked for six parseable characters, then goes to checkCode, just as a typed code does.
 * checkCode asks the server for the password when a connection is reported, and otherwise derives
 * one locally from an MD5 hash; it then shows the password and finishes the activity. Camera
 * access goes through a permission request whose result re-checks the grant and falls back to an
 * app-settings dialog.
 */
package com.tl.okyanusiletisim.ogretmen.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quavatra.techlib.api.InternetChecker
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.base.BaseActivity
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.ActivitySmartBoardBinding
import com.tl.okyanusiletisim.qrcode.QrScanActivity
import com.tl.okyanusiletisim.utils.hasPermissions
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SmartBoardActivity: BaseActivity<ActivitySmartBoardBinding>() {
    /**
     * Created in onCreate and shut down both in onDestroy and when the toolbar's navigation button
     * closes the screen.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Stays null until listenForActivityResult runs; startCamera launches through a safe call, so
     * a launch before registration does nothing.
     */
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    private val toolbar by lazy { binding.mToolbar.toolbar }

    /**
     * Matched in onRequestPermissionsResult to tell the camera request apart from any other
     * permission result.
     */
    val CAMERA_PERMISSION_REQUEST_CODE = 222

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivitySmartBoardBinding =
        ActivitySmartBoardBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
        bindUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    private fun bindUi() = with(binding){
        toolbar.title = "Akıllı Tahta"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            cameraExecutor.shutdown()
            finish()
        }

        imgBtnQr.setOnClickListener {
            checkCameraPermission()
        }

        btnKod.setOnClickListener {
            checkCode(etKod.text.toString())
        }

        etKod.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // Enables the button for six or more characters; unlike the QR path, a typed
                    // code is not checked for digits or an exact length before checkCode.
                    btnKod.isEnabled = s.length > 5
                } else {
                    btnKod.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Registration happens here, inside onCreate, because activity result launchers must be
        // registered before the activity is started.
        listenForActivityResult()
    }

    private fun listenForActivityResult(){
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val scanResult = result.data?.getStringExtra("scanResult")
                scanResult?.let {
                    // To pass, a value must both parse and have length 6. "123456" gives 123456,
                    // while "12345" parses but fails the length check, and "12a456" throws and
                    // becomes null, so both of those reach the error dialog. The original string
                    // it, not the parsed number, is what checkCode receives.
                    val numberCode = try {
                        it.toInt()
                    } catch (ex: Exception){
                        null
                    }.takeIf { _ -> it.length == 6 }
                    if (numberCode != null){
                        checkCode(it)
                    }else{
                        ApplicationUtils.ShowDialog(
                            this,
                            "Hata",
                            "Geçersiz Karekod!",
                            "Tamam"
                        )
                    }
                }
            }
        }
    }

    // Offline lock code: first 4 hex digits of MD5(kod + "meTE"), read as a base-16 number
    private fun convertTahtaKodToInt(kod: String): Int {
        var input = "$kod" + "meTE"
        val digest = MessageDigest.getInstance("MD5")
        // Encoding as UTF-8 fixes the hash input, so the same code and suffix give the same hash
        // on every device.
        val byteHash = digest.digest(input.toByteArray(Charsets.UTF_8))
        val md5Hex = byteHash.joinToString("") { byte ->
            String.format("%02X", byte)
        }
        // The hex string has two uppercase digits per byte, so the first four digits cover the
        // first two bytes and the result lies in 0 to 65535; a prefix such as "1A2F" would give
        // 6703.
        return md5Hex.take(4).toInt(16)
    }


    private fun checkCode(kod: String){
        // The connection result picks the path: online asks the server, while offline computes the
        // password locally without confirming the code anywhere.
        InternetChecker.isConnected {
            if (it){
                ApiRequests.tahtaOturumKaydet(kod, this@SmartBoardActivity) { okCode ->
                    if (okCode != null && okCode != 0) {
                        AppUtils.showDialog(
                            this,
                            "Başarılı",
                            "Ekran kilit şifresi: $okCode",
                            false,
                            "Tamam"
                        ) {
                            // finish is passed as the dialog's callback rather than called
                            // directly, so the activity stays open until that callback runs.
                            finish()
                        }
                    } else {
                        ApplicationUtils.ShowDialog(
                            this,
                            "Hata",
                            "Kilit açma işlemi başarısız",
                            "Tamam"
                        )
                    }
                }
            }else{
                val kilitAcmaKodu = convertTahtaKodToInt(kod)
                AppUtils.showDialog(
                    this,
                    "Başarılı",
                    "Ekran kilit şifresi: $kilitAcmaKodu",
                    false,
                    "Tamam"
                ) {
                    finish()
                }
            }
        }
    }
    private fun startCamera(){
        val intent = Intent(this, QrScanActivity::class.java)
        resultLauncher?.launch(intent)
    }

    private fun checkCameraPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        if (!hasPermissions(permissions)) {
            try {
                // If the request throws IllegalArgumentException, the catch goes straight to
                // checking the current grant, which either opens the scanner or shows the settings
                // dialog.
                requestPermissions(
                    permissions,
                    CAMERA_PERMISSION_REQUEST_CODE
                )
            } catch (ex: IllegalArgumentException) {
                checkIfCameraPermissionIsGranted()
            }
        } else {
            // When the permission is already granted, the scanner opens without asking.
            startCamera()
        }
    }

    private fun checkIfCameraPermissionIsGranted(){
        val isCameraPermissionEnabled =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
        if (isCameraPermissionEnabled) {
            startCamera()
        } else {
            // The dialog cannot be cancelled by back or by touches outside it, so its single
            // button, which opens this app's details page in system settings, is its only action.
            val goToSettingsAlertDialog = MaterialAlertDialogBuilder(this)
                .setTitle("İzin Gerekli")
                .setMessage("Qr kodu okuyabilmek için kamera izni gerekiyor!")
                .setPositiveButton("Tamam") { dialog, which ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }.setCancelable(false)
                .create()
            goToSettingsAlertDialog.setCanceledOnTouchOutside(false)
            goToSettingsAlertDialog.show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code is ignored here; for the camera request the grant is read again
        // through checkSelfPermission rather than taken from grantResults.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            checkIfCameraPermissionIsGranted()
        }
    }
}
