/*
 * A teacher composes a note for parents as text, images, video or a document and sends it to
 * chosen classes or to chosen students' parents. Loading starts in onCreate: branches fill the
 * spinner, and picking a branch loads that branch's classes into a Groupie list whose rows either
 * check a class into selectedSinifList or open a student picker that fills the shared companion
 * list selectedOgrenciList. Class and student picks are kept mutually exclusive by the row
 * handlers. Media and document pickers are launched from a placeholder image and return through
 * onActivityResult, which fills selectedItems. The send button validates input, then SendBilgiNot
 * posts a JSON payload for text or uploads selectedItems with a TopluMesajGonderRequest for the
 * other modes.
 */
package com.tl.okyanusiletisim.ogretmen.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.features.createImagePickerIntent
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseActivity
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.Sinif
import com.tl.okyanusiletisim.core.models.Sube
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.ActivitydialogYeninotVeliyenotBinding
import com.tl.okyanusiletisim.model.SinifList
import com.tl.okyanusiletisim.model.TopluMesajGonderRequest
import com.tl.okyanusiletisim.model.TopluMesajOgrenci
import com.tl.okyanusiletisim.model.TopluMesajOgrenciElement
import com.tl.okyanusiletisim.ogretmen.activities.TopluMesajOgrenciSecimAcitivty.Companion.selectedOgrenciList
import com.tl.okyanusiletisim.utils.Constants
import com.tl.okyanusiletisim.utils.hasPermissions
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import droidninja.filepicker.FilePickerBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The screen's view binding comes from inflateLayout, and every method here reaches views through
 * binding.
 */
class VeliyeNotEkleDialogActivity : BaseActivity<ActivitydialogYeninotVeliyenotBinding>() {

    companion object {
        /**
         * Log tag used by AppUtils.writeLog when the class list is requested.
         */
        private const val TAG = "VIU_VeliyeNotEkleDialogActivity"
    }

    // RecyclerView için adapter
    val sinifAdapter = GroupAdapter<GroupieViewHolder>()

    // Sınıf listesi
    var sinifList = ArrayList<Sinif>()
    /**
     * Classes whose checkbox is ticked, matched by idSinif so a class is never added twice; it is
     * emptied whenever the branch or class list reloads, so changing branch drops earlier class
     * picks.
     */
    var selectedSinifList = ArrayList<Sinif>()

    /**
     * Drives three things: which picker the placeholder opens, which branch SendBilgiNot takes,
     * and the last field sent in TopluMesajGonderRequest; it starts as 1 so text mode applies
     * before any mode button is pressed.
     */
    var selectedIslem = 1 // metin: 1 , resim: 2 , video: 3 , pdf: 4

    /**
     * Files to upload in modes 2–4; filled by onActivityResult, emptied by every mode button, by
     * addDefaultImage and after a finished upload, and never read on the text path.
     */
    var selectedItems = ArrayList<File>()

    /**
     * Empty until the spinner reports a selection; then it is sent to sinifGetir and passed to the
     * student picker as "idSube".
     */
    var selectedSubeID = ""

    /**
     * From API 33 (TIRAMISU) the per-media read permissions are requested instead of
     * READ_EXTERNAL_STORAGE; CAMERA is requested on every version. The same array is checked
     * before a picker opens and in the launcher result.
     */
    val storagePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
        )
    } else {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
    }

    // İzin isteme işlemcisi
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
            // Eğer kullanıcı izinleri reddederse, bir açıklama göster.
            val permissionDenied = storagePermissions.any {
                // Any listed permission the user did not grant shows the settings dialog.
                isGranted[it] != true
            }
            if (permissionDenied) {
                // Nothing else runs after a full grant, so the picker opens only when the
                // placeholder is tapped again.
                Constants.showPermissionsRequireDialog(this)
            }
        }


    /**
     * Called by BaseActivity to create the binding this activity uses.
     */
    override fun inflateLayout(layoutInflater: LayoutInflater): ActivitydialogYeninotVeliyenotBinding =
        ActivitydialogYeninotVeliyenotBinding.inflate(layoutInflater)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The list lives in TopluMesajOgrenciSecimAcitivty's companion, so it outlives that
        // screen; clearing here drops students left from an earlier visit.
        selectedOgrenciList.clear()

        // Ekranı ve bileşenleri başlat
        bindUi()
        // Listeners are attached before fetchSubeList so the spinner listener already exists when
        // the adapter arrives. A Spinner reports its first item as selected after an adapter is
        // set, so the first branch's classes load without user action.
        initListeners()

        // Also clears class state before the branch request.
        fetchSubeList()
    }

    private fun bindUi() {
        // The class rows are SinifItem instances added to this adapter by fetchSinifList.
        binding.rvSiniflarToplumesaj.adapter = sinifAdapter
        binding.rvSiniflarToplumesaj.layoutManager = LinearLayoutManager(this)
    }

    private fun initListeners() {
        // Text mode: only the message field shows, and any attached files are dropped.
        binding.btnIslemMesaj.setOnClickListener {
            selectedIslem = 1 // metin
            binding.etNotcontentToplumesaj.visibility = View.VISIBLE
            binding.svImages.visibility = View.INVISIBLE
            binding.tvMesajPdfname.visibility = View.INVISIBLE
            binding.tvMesajPdfname.text = ""
            selectedItems.clear()
        }

        // Image mode: the strip is reset to a single gallery placeholder that opens the image
        // picker.
        binding.btnIslemGoruntu.setOnClickListener {
            selectedIslem = 2 // Resim
            binding.etNotcontentToplumesaj.visibility = View.INVISIBLE
            binding.svImages.visibility = View.VISIBLE
            binding.tvMesajPdfname.visibility = View.INVISIBLE
            binding.tvMesajPdfname.text = ""
            addDefaultImage(false, true)
            selectedItems.clear()
        }

        // Video mode uses the same strip and placeholder as images; only the picker config
        // differs.
        binding.btnIslemVideo.setOnClickListener {
            selectedIslem = 3 // Video
            binding.etNotcontentToplumesaj.visibility = View.INVISIBLE
            binding.tvMesajPdfname.visibility = View.INVISIBLE
            binding.svImages.visibility = View.VISIBLE
            addDefaultImage(false, true)
            binding.tvMesajPdfname.text = ""
            selectedItems.clear()
        }

        // Document mode shows the file-name label, which onActivityResult fills, and a document
        // placeholder.
        binding.btnIslemPDF.setOnClickListener {
            selectedIslem = 4 // Döküman
            binding.etNotcontentToplumesaj.visibility = View.INVISIBLE
            binding.tvMesajPdfname.visibility = View.VISIBLE
            binding.svImages.visibility = View.VISIBLE
            addDefaultImage(true, true)
            binding.tvMesajPdfname.text = ""
            selectedItems.clear()
        }

        binding.btnGonderToplumesaj.setOnClickListener {

            val message = binding.etNotcontentToplumesaj.text.toString()

            // trim { it <= ' ' } strips spaces and control characters from both ends; e.g. "  hi "
            // becomes "hi", length 2, and is rejected. The length rule applies only in text mode,
            // so media modes may send an empty message.
            if (message.trim { it <= ' ' }.length < 3 && selectedIslem == 1) {
                ApplicationUtils.AlertDialog(
                    this@VeliyeNotEkleDialogActivity,
                    "Hata",
                    "Lütfen geçerli bir mesaj girin.",
                    "Tamam"
                ).show()
                return@setOnClickListener
            }

            // At least one class or one student must be chosen; SinifItem stops both from being
            // chosen at once.
            if (selectedSinifList.isEmpty() && selectedOgrenciList.isEmpty()) {
                ApplicationUtils.AlertDialog(
                    this@VeliyeNotEkleDialogActivity,
                    "Hata",
                    "Lütfen sınıf veya öğrenci seçimi yapın.",
                    "Tamam"
                ).show()
                return@setOnClickListener
            }

            SendBilgiNot(message)
        }

        binding.spinnerSubeToplumesaj.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // The spinner adapter is built from the list subeGetir returns, so each item
                    // is a Sube; idSube!! throws if that id is null.
                    val sube = adapterView.getItemAtPosition(position) as Sube
                    selectedSubeID = sube.idSube!!
                    // fetchSinifList clears selectedSinifList, so ticked classes from the previous
                    // branch are lost.
                    fetchSinifList()
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) = Unit
            }
    }

    /**
     * Handles picker results: Constants.RC_IMAGE_PICKER for images and video, 4 for the system
     * file chooser, and anything else (5 from FilePickerBuilder) for the older document picker.
     * Results that are not RESULT_OK or carry no data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                Constants.RC_IMAGE_PICKER -> {
                    // Each picked item is appended both to the strip after the placeholder and to
                    // selectedItems, so a second pick adds to the first rather than replacing it.
                    val selectedImages = ImagePicker.getImages(data)
                    if (selectedImages != null) {
                        selectedImages.forEach {
                            addNewImageToView(it.path)
                            selectedItems.add(File(it.path))
                        }
                    } else {
                        ApplicationUtils.AlertDialog(
                            this@VeliyeNotEkleDialogActivity,
                            "Hata",
                            "Seçilen medya kullanılamamaktadır.",
                            "Tamam"
                        ).show()
                    }
                }
                else -> {
                    // Dosya seçiminden gelen verileri işleme
                    val listPhotosPaths = ArrayList<File>()
                    val docUris = ArrayList<Uri>()

                    // Code 4 is the system chooser: clipData holds a multi-selection and data.data
                    // a single one. Each uri gets persistable read permission, is kept for its
                    // display name, and is turned into a File by ApplicationUtils.getFile.
                    if (requestCode == 4) {
                        if (data.clipData != null) {
                            for (i in 0 until data.clipData!!.itemCount) {
                                data.clipData!!.getItemAt(i).uri?.let { uri ->
                                    contentResolver?.takePersistableUriPermission(
                                        uri,
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    )
                                    docUris.add(uri)
                                    listPhotosPaths.add(ApplicationUtils.getFile(this, uri))
                                }
                            }
                        } else if (data.data != null) {
                            data.data?.let { uri ->
                                contentResolver?.takePersistableUriPermission(
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                                docUris.add(uri)
                                listPhotosPaths.add(ApplicationUtils.getFile(this, uri))
                            }
                        }
                    } else {
                        // The older picker returns uris under "SELECTED_DOCS"; each is resolved to
                        // a filesystem path, and uris whose path resolves to null are skipped.
                        val document =
                            data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")
                        document?.forEach { uri ->
                            val path = ApplicationUtils.getRealPathFromUri(this@VeliyeNotEkleDialogActivity, uri)
                            path?.let { listPhotosPaths.add(File(it)) }
                        }
                    }

                    // Seçilen dosyaları kontrol et
                    if (listPhotosPaths.isNotEmpty()) {
                        // Names come only from docUris, which only the code-4 branch fills. Two
                        // uris named a.pdf and b.pdf give "a.pdf, b.pdf". The label is replaced
                        // each time while selectedItems keeps growing.
                        var displayText = ""
                        for (uri in docUris) {
                            if (displayText.isNotEmpty()) displayText += ", "
                            displayText += ApplicationUtils.getFileName(this, uri)
                        }
                        for (file in listPhotosPaths) {
                            selectedItems.add(file)
                        }
                        binding.tvMesajPdfname.text = displayText
                    } else {
                        // Shown when no uri yielded a usable file.
                        AppUtils.showDialog(
                            this@VeliyeNotEkleDialogActivity,
                            "Hata",
                            "Seçilen dosya kullanılamamaktadır.",
                            false,
                            "Tamam"
                        )
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Resets class state, then asks for the branches for the "VeliyeNot" context. ArrayAdapter
     * shows each Sube through its toString, and a null result leaves the spinner as it was.
     */
    fun fetchSubeList() {
        sinifList.clear()
        selectedSinifList.clear()
        sinifAdapter.clear()

        ApiRequests.subeGetir("VeliyeNot", this) { it ->
            if (it != null) {
                val arrayAdapter = ArrayAdapter(
                    this,
                    com.tl.okyanusiletisim.R.layout.mylistitem,
                    it
                )
                binding.spinnerSubeToplumesaj.adapter = arrayAdapter
            }
        }
    }

    /**
     * Clears the class list and the class picks first, so rows from the previous branch never mix
     * with the new ones; a null response leaves the list empty.
     */
    fun fetchSinifList() {
        selectedSinifList.clear()
        sinifList.clear()
        sinifAdapter.clear()

        AppUtils.writeLog(TAG, "fetchSinifList() ->sinifGetir()")

        ApiRequests.sinifGetir(selectedSubeID, "0", "VeliyeNot", this) { it ->
            if (it != null) {
                // Each class becomes one SinifItem row, and notifyDataSetChanged then redraws the
                // list.
                sinifList.addAll(it)

                sinifList.forEach {
                    sinifAdapter.add(SinifItem(it))
                }

                sinifAdapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Builds two forms of the same send. jsonObject (session, TC number and SQLJSON with AD,
     * KULLANICILISTE and SINIFLISTE) is used only for text. model (a TopluMesajGonderRequest) goes
     * with the file upload in modes 2–4.
     */
    private fun SendBilgiNot(message: String) {
        // Gönderim işlemi başlatılıyor
        val sinifListRequest = SinifList(selectedSinifList.map { it.idSinif!! })

        val kullaniciListArray = JSONArray()
        val topluMesajOgrenciElementList = ArrayList<TopluMesajOgrenciElement>()

        val jsonObject: JSONObject = JSONObject()
        val sqlJson: JSONObject = JSONObject()
        try {
            jsonObject.put("OTURUM", SessionManager.currentUser?.oturum)
            jsonObject.put("TCKIMLIKNO", SessionManager.currentUser?.tcKimlikNo)
            val sinifListArray = JSONArray()

            // Classes go into SINIFLISTE only when no student was picked.
            if (selectedOgrenciList.isEmpty()) {
                selectedSinifList.forEach {
                    val sinifJson = JSONObject()
                    sinifJson.put("ID_SINIF", it.idSinif)
                    sinifListArray.put(sinifJson)
                }
            }

            // Students are expanded into KULLANICILISTE only when no class was picked.
            if (selectedSinifList.isEmpty()) {
                // One entry per parent of each student. A student with two parents gives two
                // KULLANICILISTE objects with the same TCKIMLIKNO_KIMICIN. The typed element list
                // skips students whose tckimlikno is null, while the JSON entry is added either
                // way.
                selectedOgrenciList.forEach { ogrenci ->
                    ogrenci.veli?.forEach { veli ->
                        val kullaniciJson = JSONObject()
                        kullaniciJson.put("TCKIMLIKNO_KIMICIN", ogrenci.tckimlikno)
                        kullaniciJson.put("TCKIMLIKNO_KIME", veli.tcKimlikNo)
                        val tckimlikno = ogrenci.tckimlikno
                        if (tckimlikno != null) {
                            val topluMesajOgrenciElement = TopluMesajOgrenciElement(
                                veli.tcKimlikNo,
                                tckimlikno
                            )
                            topluMesajOgrenciElementList.add(topluMesajOgrenciElement)
                        }
                        kullaniciListArray.put(kullaniciJson)
                    }

                }
            }

            sqlJson.put("AD", message)
            sqlJson.put("KULLANICILISTE", kullaniciListArray)
            sqlJson.put("SINIFLISTE", sinifListArray)
            jsonObject.put("SQLJSON", sqlJson)

        } catch (e: Exception) {
        }

        val topluMesajOgrenci = TopluMesajOgrenci(topluMesajOgrenciElementList)

        // Built for every mode; the !! on currentUser throws if no user is in the session.
        val model = TopluMesajGonderRequest(
            SessionManager.currentUser!!.oturum,
            SessionManager.currentUser!!.tcKimlikNo,
            message,
            sinifListRequest,
            topluMesajOgrenci,
            selectedIslem
        )

        // Text mode posts only the JSON. On success it shows the dialog, clears the field and the
        // shared student list, then finishes one second later so the dialog is seen. The return
        // keeps the media branches from running.
        if (selectedIslem == 1) {
            ApiRequests.veliyeBilgiNotEkle(jsonObject, this) { isTrue ->
                if (isTrue == true) {
                    // Toplu mesaj başarıyla gönderildi
                    ApplicationUtils.AlertDialog(
                        this@VeliyeNotEkleDialogActivity,
                        "Bilgi",
                        "Not Gönderildi",
                        "Tamam"
                    ).show()

                    // Mesaj metni temizleniyor
                    binding.etNotcontentToplumesaj.setText("")

                    selectedOgrenciList.clear()

                    // Kısa bir süre sonra Activity kapatılır
                    GlobalScope.launch(Dispatchers.IO) {
                        delay(1000) // 1 saniye bekler
                        runOnUiThread { finish() }  // Ana iş parçacığında activity'yi kapat
                    }

                } else {
                    // Toplu mesaj gönderimi başarısız oldu
                    ApplicationUtils.AlertDialog(
                        this@VeliyeNotEkleDialogActivity,
                        "Hata",
                        "Toplu Mesaj Kayıt Edilirken Beklenmedik Bir Hata Oluştu!",
                        "Tamam"
                    ).show()
                }
            }

            return
        }

        // Image mode needs at least one file and a confirmation. The upload callback then resets
        // the strip, clears the shared students and finishes.
        if (selectedIslem == 2) { // Resim
            if (selectedItems.isEmpty()) {
                AppUtils.showDialog(
                    this@VeliyeNotEkleDialogActivity,
                    "Uyarı",
                    "Medya seçmeniz gerekmektedir",
                    false,
                    "Tamam"
                )
                return
            }
            AppUtils.showDialog(
                this@VeliyeNotEkleDialogActivity, "Uyarı",
                "Medya gönderilecektir devam etmek istiyor musunuz?",
                true,
                "Tamam"
            ) {
                // Only a positive answer uploads; otherwise selections stay as they are.
                if (it) {
                    ApiRequests.uploadFiles(
                        selectedItems,
                        null,
                        null,
                        null,
                        model,
                        this@VeliyeNotEkleDialogActivity
                    ) {

                        //bitti artık
                        selectedItems.clear() // Seçilen resimleri temizle

                        addDefaultImage(false, true) // Görsel alanını sıfırlamak için

                        selectedOgrenciList.clear()

                        runOnUiThread { finish() }
                    }
                }
            }
        } else if (selectedIslem == 3) { // Video
            if (selectedItems.isEmpty()) {
                AppUtils.showDialog(
                    this@VeliyeNotEkleDialogActivity,
                    "Uyarı",
                    "Medya seçmeniz gerekmektedir",
                    false,
                    "Tamam"
                )
                return
            }
            AppUtils.showDialog(
                this@VeliyeNotEkleDialogActivity, "Uyarı",
                "Medya gönderilecektir devam etmek istiyor musunuz?",
                true,
                "Tamam"
            ) {
                if (it) {
                    ApiRequests.uploadFiles(
                        selectedItems,
                        null,
                        null,
                        null,
                        model,
                        this@VeliyeNotEkleDialogActivity
                    ) {

                        //bitti artık
                        selectedItems.clear() // Seçilen resimleri temizle

                        addDefaultImage(false, true) // Görsel alanını sıfırlamak için

                        selectedOgrenciList.clear()

                        runOnUiThread { finish() }
                    }
                }
            }
        } else if (selectedIslem == 4) { // Döküman
            if (selectedItems.isEmpty()) {
                AppUtils.showDialog(
                    this@VeliyeNotEkleDialogActivity,
                    "Uyarı",
                    "Döküman seçmeniz gerekmektedir",
                    false,
                    "Tamam"
                )
                return
            }

            AppUtils.showDialog(
                this@VeliyeNotEkleDialogActivity, "Uyarı",
                "Döküman gönderilecektir devam etmek istiyor musunuz?",
                true,
                "Tamam"
            ) {
                if (it) {

                    ApiRequests.uploadFiles(
                        selectedItems,
                        null,
                        null,
                        null,
                        model,
                        this@VeliyeNotEkleDialogActivity
                    ) {

                        //bitti artık
                        selectedItems.clear() // Seçilen resimleri temizle

                        addDefaultImage(false, true) // Görsel alanını sıfırlamak için

                        selectedOgrenciList.clear()

                        runOnUiThread { finish() }
                    }
                }
            }
        }
    }

    /**
     * Clears selectedItems, empties the strip and adds one clickable placeholder. With fitWidth
     * the width is the screen width minus 100 px, e.g. 1080 → 980 px; otherwise it is 200 px.
     * Height is always 200 px, and every caller here passes fitWidth = true.
     */
    fun addDefaultImage(isDocument: Boolean, fitWidth: Boolean) {
        selectedItems.clear() // Listeyi sıfırla

        // Posted before the placeholder is added; both blocks go through runOnUiThread in order,
        // so the strip is emptied first.
        runOnUiThread {
            binding.svImages.visibility = View.VISIBLE
            binding.llImages.removeAllViews()
        }

        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        // Ekran genişliğini al
        val displayMetrics = android.util.DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val width = when {
            fitWidth -> displayMetrics.widthPixels - 100 // Ekran genişliğine göre
            else -> 200 // Sabit genişlik
        }

        val height = 200 // Yükseklik sabit
        val layoutParams = LinearLayout.LayoutParams(width, height)
        imageView.layoutParams = layoutParams

        // Resim ya da doküman için varsayılan görünüm
        if (isDocument) {
            imageView.setImageResource(com.tl.okyanusiletisim.R.drawable.doc_icon) // Döküman simgesi
        } else {
            imageView.setImageResource(com.tl.okyanusiletisim.R.drawable.gallery_default) // Galeri simgesi
        }

        // Yeni dosya eklemek için tıklanabilir hale getir
        imageView.setOnClickListener {
            // No picker opens until every permission in storagePermissions is granted.
            if (!hasPermissions(storagePermissions)) {
                requestPermissionLauncher.launch(storagePermissions)
                return@setOnClickListener
            }

            // Mode 1 has no branch, so a tap does nothing in text mode.
            when (selectedIslem) {
                2 -> {
                    startActivityForResult(
                        createImagePickerIntent(
                            this,
                            Constants.defaultImagePickerConfig()
                        ), Constants.RC_IMAGE_PICKER
                    )
                }

                // Video uses the same request code as images, so onActivityResult handles both in
                // one branch.
                3 -> {
                    startActivityForResult(
                        createImagePickerIntent(
                            this,
                            Constants.defaultImagePickerConfig(true)
                        ), Constants.RC_IMAGE_PICKER
                    )
                }

                4 -> {
                    // From API 26 the system chooser is used with request code 4, which
                    // onActivityResult matches directly. Older devices use FilePickerBuilder
                    // limited to pdf with code 5, which falls into the else branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivityForResult(
                            ApplicationUtils.getFileChooserIntent(),
                            4
                        )
                    } else {
                        FilePickerBuilder.getInstance()
                            .enableDocSupport(false)
                            .addFileSupport("Döküman", arrayOf("pdf"))
                            .setActivityTheme(com.tl.okyanusiletisim.R.style.LibAppTheme)
                            .pickFile(this, 5)
                    }
                }
            }
        }

        // ImageView'i layout'a ekle
        runOnUiThread {
            // Added after the removeAllViews block, so the placeholder is the first child and
            // picked images follow it.
            binding.llImages.addView(imageView)
        }
    }


    /**
     * Appends one image after the placeholder, with a 20 px start margin and height matching the
     * strip; Glide loads it from the file path.
     */
    fun addNewImageToView(path: String) {
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ).apply {
            marginStart = 20
        }

        imageView.layoutParams = layoutParams
        Glide.with(this)
            .load(path)
            .into(imageView)

        runOnUiThread {
            binding.llImages.addView(imageView)
        }
    }


    /**
     * Row for one class: the checkbox picks the whole class, and a tap on the row opens
     * per-student selection for that class.
     */
    inner class SinifItem(val sinif: Sinif) : Item() {
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {

            viewHolder.itemView.findViewById<TextView>(R.id.tv_itemName_customitem).text =
                sinif.sinifName

            // The listener is attached before isChecked is restored below, so the restore can fire
            // it; the idSinif checks make that re-add or re-remove leave the list unchanged.
            viewHolder.itemView.findViewById<CheckBox>(R.id.cbSelect_customitem)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (selectedOgrenciList.isNotEmpty() && isChecked) {
                        ApplicationUtils.AlertDialog(
                            this@VeliyeNotEkleDialogActivity,
                            "Uyarı",
                            "Öğrenci seçimi yapılmışken sınıf seçimi yapamazsınız. Tüm öğrenciler temizlensin mi ?",
                            "Tamam"
                        ).setPositiveButton(
                            "Tümünü Kaldır"
                        ) { dialog, _ ->
                            selectedOgrenciList.clear()
                        }.setNegativeButton(
                            "Vazgeç"
                        ) { dialog, _ ->
                            buttonView.isChecked = false
                            // Unchecking above already took the class out of selectedSinifList
                            // through this same listener.
                            dialog.dismiss()
                        }.setCancelable(
                            false
                        ).show()
                    }

                    if (isChecked) {
                        if (!selectedSinifList.any { it.idSinif == sinif.idSinif }) {
                            selectedSinifList.add(sinif)
                        }
                    } else {
                        // Matches are collected first and removed afterwards, so the list is not
                        // changed while forEach walks it.
                        val list = ArrayList<Sinif>()
                        selectedSinifList.forEach {
                            if (it.idSinif == sinif.idSinif) {
                                list.add(it)
                            }
                        }
                        selectedSinifList.removeAll(list)
                    }
                }

            // The tick is restored from selectedSinifList because rows are rebound as they scroll.
            viewHolder.itemView.findViewById<CheckBox>(R.id.cbSelect_customitem).isChecked =
                selectedSinifList.any { it.idSinif == sinif.idSinif }

            viewHolder.itemView.setOnClickListener {
                // Students may come from only one class. The first student's numeric idSinif is
                // compared with this row's idSinif parsed by toInt; e.g. a student from 12 and a
                // row "15" is refused.
                if (selectedOgrenciList.isNotEmpty() && selectedOgrenciList[0].idSinif != sinif.idSinif!!.toInt()) {
                    ApplicationUtils.AlertDialog(
                        this@VeliyeNotEkleDialogActivity,
                        "Uyarı",
                        "Farklı sınıflara ait öğrenci seçimi yapamazsınız.",
                        "Tamam"
                    ).show()
                    return@setOnClickListener
                }

                // Students can be picked only while no class is checked. The picks come back
                // through the shared selectedOgrenciList, not through a result.
                if (selectedSinifList.isEmpty()) {
                    val intent = Intent(
                        this@VeliyeNotEkleDialogActivity,
                        TopluMesajOgrenciSecimAcitivty::class.java
                    )
                    // These extras tell the student picker which branch and class to list.
                    intent.putExtra("idSube", selectedSubeID)
                    intent.putExtra("idSinif", sinif.idSinif)
                    startActivity(intent)

                } else {
                    ApplicationUtils.AlertDialog(
                        this@VeliyeNotEkleDialogActivity,
                        "Uyarı",
                        "Sınıf seçimi yapılmışken öğrenci seçimi yapamazsınız.",
                        "Tamam"
                    ).show()
                }
            }
        }

        override fun getLayout(): Int {
            // This layout holds the name text and checkbox that bind looks up by id.
            return R.layout.cardview_selectable_row_description
        }
    }


}
