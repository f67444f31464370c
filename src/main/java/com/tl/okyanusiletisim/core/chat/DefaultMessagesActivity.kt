/*
 * Shows one conversation thread in chatkit's message list and input, and sends text and file
 * attachments to the server through ApiRequests. onCreate reads the thread identity (authorSelf,
 * contactUser, kimIcin, kime, kimeTcKimlikNo, kulTip) from intent extras, wires the input and
 * toolbar, then calls FillMesajlar, which fetches messages and builds a new MessagesListAdapter on
 * every call. Typed text goes through onSubmit to bilgiNotEkle. Attachments go through
 * onAddAttachments, then a picker, then onActivityResult, a confirmation dialog and uploadFiles.
 * Each result is prepended to the current adapter on the UI thread. Selecting messages toggles the
 * copy and delete menu items, and deleting calls mesajSil once per selected id and then reloads
 * the list.
 */
package com.tl.okyanusiletisim.core.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.features.createImagePickerIntent
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.stfalcon.chatkit.utils.DateFormatter
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseActivity
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.VideoViewerActivity
import com.tl.okyanusiletisim.core.api.ApiConstants
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.mediaViewer.PhotoViewerActivity
import com.tl.okyanusiletisim.core.models.ChatPerson
import com.tl.okyanusiletisim.core.models.Not
import com.tl.okyanusiletisim.core.models.NotContact
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.ActivityDefaultMessagesBinding
import com.tl.okyanusiletisim.utils.Constants
import com.tl.okyanusiletisim.utils.hasPermissions
import droidninja.filepicker.FilePickerBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The activity passes itself to chatkit as input, typing, attachment, selection and load-more
 * listener, and as the date-header formatter, so every callback from the list and the input field
 * lands in this class.
 */
class DefaultMessagesActivity : BaseActivity<ActivityDefaultMessagesBinding>(),
    MessageInput.InputListener,
    MessageInput.AttachmentsListener,
    MessageInput.TypingListener,
    MessagesListAdapter.SelectionListener,
    MessagesListAdapter.OnLoadMoreListener,
    DateFormatter.Formatter {

    //region Parameters
    private var menu: Menu? = null
    /**
     * Holds the last selection count that the adapter reported through onSelectionChanged.
     */
    private var selectionCount: Int = 0
    private lateinit var imageLoader: ImageLoader
    /**
     * Stays null until the first mesajDetay callback, and each FillMesajlar replaces it with a
     * fresh adapter. Every use goes through ?., so messages added before the first load do not
     * reach any list.
     */
    var messagesAdapter: MessagesListAdapter<Message>? = null
    /**
     * Used as the sender of every locally created outgoing message. The lateinit fields below
     * throw if they are read before onCreate assigns them.
     */
    lateinit var authorSelf: ChatPerson
    private lateinit var contactUser: ChatPerson
    /**
     * kimIcin.tcNo and kime identify the thread in mesajDetay and uploadFiles, and kimIcin.tcNo is
     * also the first field of the recipient in onSubmit.
     */
    lateinit var kimIcin: ChatPerson
    lateinit var kime: String
    private lateinit var kimeTcKimlikNo: String
    /**
     * Read from the "Authority" extra and passed unchanged to bilgiNotEkle and mesajDetay.
     */
    private var kulTip: Int = 0

    /**
     * From API 33 (TIRAMISU) on, media access needs the separate READ_MEDIA_* permissions. Older
     * versions use READ_EXTERNAL_STORAGE. CAMERA is in both sets, and the same array drives both
     * the check in onAddAttachments and the launcher result.
     */
    val storagePermissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

    /**
     * Registered in a property initializer so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires. Example: grants {CAMERA=true,
     * READ_EXTERNAL_STORAGE=false} sets anyDenied and shows the dialog. The chooser is not
     * reopened, so the user has to tap attach again.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants: Map<String, Boolean> ->
            var anyDenied = false
            // The dialog shows when any listed permission was not granted.
            storagePermissions.forEach {
                // A permission missing from the map gives null, which also counts as not granted.
                if (grants[it] != true)
                    anyDenied = true
            }
            if (anyDenied) {
                Constants.showPermissionsRequireDialog(this@DefaultMessagesActivity)
            }
        }
    //endregion

    //region Methods

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityDefaultMessagesBinding {
        return ActivityDefaultMessagesBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtils.writeLog(TAG, "->onCreate()")

        // chatkit calls this loader for avatars and image messages. A null or empty url, or the
        // literal "Default-None", shows the bundled default picture; anything else is loaded with
        // Glide. It must be set before FillMesajlar builds an adapter, which is why it comes
        // first.
        imageLoader = ImageLoader { imageView, url,/* payload */_ ->

            if (url.isNullOrEmpty() || url == "Default-None") {
                imageView?.setImageResource(R.drawable.default_user_image)
            } else {
                Glide.with(imageView.context).load(url).into(imageView)
            }
        }

        // Kimden kime olduğunu çektiğimiz bölüm burası
        val dialog = intent.getSerializableExtra("Dialog") as Dialog
        // The caller must put a Dialog under "Dialog" and an Int under "Authority". The non-null
        // casts throw if either extra is absent or has another type.
        kulTip = intent.getSerializableExtra("Authority") as Int

        // These fields must be filled before FillMesajlar, onSubmit or an upload runs, because all
        // of them read these values.
        authorSelf = dialog.MessageAuthor
        contactUser = dialog.MessageContact
        kimIcin = dialog.kimIcinChatUser
        kime = dialog.kime
        kimeTcKimlikNo = dialog.MessageContact.tcNo

        // initToolbar installs the support action bar, and onCreateOptionsMenu runs only after
        // that, so menu is still unset during onCreate.
        initInput()
        initToolbar()

        menu?.findItem(R.id.action_showallmessages)?.isVisible = true

        // The first load passes "20"; the show-all menu action reloads with "0" instead.
        FillMesajlar("20")
    }

    /**
     * Only handles results from the older requestPermissions path under Constants.REQUEST_CAMERA;
     * results from requestPermissionLauncher go to its own callback. Only the first grant result
     * is inspected.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Constants.REQUEST_CAMERA && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder(this).apply {
                setTitle("Erişim iznini reddettiniz.")
                setMessage("Devam edebilmek için izinleri onaylamanız gerekiyor.")
                // The only button opens this app's system settings page so the user can grant the
                // permission there. Back or tapping outside just dismisses the dialog.
                setPositiveButton("Onayla") { _, _ ->
                    Intent().also { intent ->
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI to pick which
                        // app's page to open.
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                }
                create().show()
            }
        }
    }

    /**
     * When any permission in storagePermissions is missing, the method only asks for it and
     * returns without showing the chooser. Index 0 opens the media picker, and every other index
     * takes the document path.
     */
    override fun onAddAttachments() {
        if (!hasPermissions(storagePermissions)) {
            requestPermissionLauncher.launch(storagePermissions)
            return
        }

        MaterialDialog(this).listItems(
            items = listOf("Medya", "Döküman")
        ) { dialog, index, text ->
            when (index) {
                0 -> {
                    val intent =
                        createImagePickerIntent(
                            this@DefaultMessagesActivity,
                            Constants.defaultImagePickerConfig()
                        )
                    // The result comes back in onActivityResult under RC_IMAGE_PICKER and is
                    // treated as media.
                    startActivityForResult(intent, Constants.RC_IMAGE_PICKER)
                }
                else -> {
                    // On Oreo and newer, the system chooser from getFileChooserIntent returns
                    // content URIs under request code 4. Older versions use FilePickerBuilder,
                    // limited to pdf, under request code 5, with results in "SELECTED_DOCS".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val fileChooserIntent = ApplicationUtils.getFileChooserIntent()
                        startActivityForResult(fileChooserIntent, 4)
                    } else {
                        FilePickerBuilder.instance
                            .enableDocSupport(false)
                            .addFileSupport("Döküman", arrayOf("pdf"))
                            .setActivityTheme(R.style.LibAppTheme)
                            .pickFile(this@DefaultMessagesActivity, 5)
                    }
                }
            }
        }.show()
    }

    /**
     * Cancelled or empty picks do nothing. Otherwise the method gathers Files and a media type,
     * asks for confirmation, uploads, and prepends one message per uploaded item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && data != null) {
            // Stays null only when the image picker returns no list. In that case files is empty
            // and the method returns before uploading, so the string "null" never reaches
            // uploadFiles.
            var idMediaTur: Int? = null

            val files = ArrayList<File>()

            // Request codes: 1918 is the media picker (type 3; images are sent as 2). Every other code is treated
            // as a document (type 4): 4 is the system file chooser, and anything else is read as
            // FilePickerBuilder's "SELECTED_DOCS" list.
            if (requestCode == Constants.RC_IMAGE_PICKER) {
                // A null list shows the alert below and leaves files empty, which stops the flow
                // at the empty check further down.
                val selImgs = ImagePicker.getImages(data)
                if (selImgs != null) {
                    selImgs.forEach {
                        files.add(File(it.path))
                    }
                    idMediaTur = 3
                } else {
                    ApplicationUtils.AlertDialog(
                        this@DefaultMessagesActivity,
                        "Hata",
                        "Seçilen medya kullanılamamaktadır.",
                        "Tamam"
                    ).show()
                }
            } else {
                // tür 4 olarak ayarladık
                idMediaTur = 4

                if (requestCode == 4) {
                    // clipData is set when several documents are chosen; a single choice comes
                    // back in data.data instead.
                    if (data.clipData != null) {
                        for (i in 0 until data.clipData!!.itemCount) {
                            val fileUri = data.clipData!!.getItemAt(i).uri
                            if (fileUri != null) {
                                // Keeps read access to the URI beyond this result.
                                // ApplicationUtils.getFile then turns the URI into a File for the
                                // upload.
                                contentResolver?.takePersistableUriPermission(
                                    fileUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )

                                files.add(ApplicationUtils.getFile(this, fileUri))
                            }
                        }
                    } else {
                        val fileUri = data.data
                        if (fileUri != null) {
                            contentResolver?.takePersistableUriPermission(
                                fileUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )

                            files.add(ApplicationUtils.getFile(this, fileUri))
                        }
                    }
                } else {
                    // Each Uri from FilePickerBuilder is turned into a path; Uris with no path are
                    // skipped.
                    val selectedDocs = data.getParcelableArrayListExtra<Uri>("SELECTED_DOCS")

                    if (selectedDocs != null) {
                        selectedDocs.forEach {
                            val fileUri = ApplicationUtils.getRealPathFromUri(this, it)
                            if (fileUri != null) {
                                files.add(File(fileUri))
                            }
                        }
                    }
                }

                // Only the document branch shows its error here. The media branch already showed
                // its own alert, so the check below returns quietly for both.
                if (files.isEmpty()) {
                    AppUtils.showDialog(
                        this,
                        "Hata",
                        "Seçilen dosya kullanılamamaktadır.",
                        false,
                        "Tamam"
                    )
                }
            }

            if (files.isEmpty()) {
                return
            }

            // Nothing is uploaded unless the user confirms; a negative result simply drops the
            // selected files.
            AppUtils.showDialog(
                this,
                "Uyarı",
                "Dosya gönderilecektir devam etmek istiyor musunuz?",
                true,
                "Tamam"
            ) { result ->
                if (result) {
                    // The media type goes as a string, for example "4" for documents. Each
                    // returned item carries its own id, media type and guid.
                    ApiRequests.uploadFiles(files, kime, kimIcin.tcNo, idMediaTur.toString(), null, this@DefaultMessagesActivity) { sonuc ->
                        if (sonuc != null) {
                            sonuc.forEach {

                                // Starts with empty text and SENT status; the attachment is added
                                // below from the returned guid.
                                val message = Message(
                                    it.id_bilginot,
                                    authorSelf,
                                    "",
                                    Calendar.getInstance().time,
                                    MESSAGE_STATUS.SENT
                                )

                                // Copying the server's media type lets the click listener in
                                // initAdapter choose the photo or video viewer.
                                message.idMedyaTur = it.idMedyaTur
                                // For documents the link URI_AWS_BASE + guid becomes the message
                                // text. For media the same link is set as the image.
                                if (idMediaTur == 4) {

                                    val url = ApiConstants.URI_AWS_BASE + it.guid

                                    message.setText(url)
                                } else if (idMediaTur == 2 || idMediaTur == 3) {
                                    val url = ApiConstants.URI_AWS_BASE + it.guid

                                    message.setImage(Message.Image(url))
                                }

                                // The upload callback's thread is not fixed here; runOnUiThread
                                // posts the adapter change to the main thread, or runs it at once
                                // if already there.
                                runOnUiThread {
                                    messagesAdapter?.addToStart(message, true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The note is built with id "-1", the current time as Date.toString(), and one recipient
     * (kimIcin.tcNo, kimeTcKimlikNo). Returning true right away tells chatkit the input was
     * accepted before the server replies.
     */
    override fun onSubmit(input: CharSequence): Boolean {

        val alicilar = ArrayList<NotContact>()
        alicilar.add(NotContact(kimIcin.tcNo, kimeTcKimlikNo))

        ApiRequests.bilgiNotEkle(
            Not("-1", input.toString(), Calendar.getInstance().time.toString(), null, null, alicilar, null),
            kulTip,
            this@DefaultMessagesActivity
        ) { ret ->
            val message: Message
            // A null reply still shows the text, with id "-404" and NOTSENT status. Otherwise the
            // server's notID and returned content are used.
            if (ret == null)
            {
                message = Message("-404",authorSelf,  input.toString(), Calendar.getInstance().time, MESSAGE_STATUS.NOTSENT)
            } else {
                message = Message(ret.notID,authorSelf, ret.content, Calendar.getInstance().time, MESSAGE_STATUS.SENT)
            }
            runOnUiThread {
                messagesAdapter?.addToStart(message, true)
            }
        }
        return true
    }

    override fun onBackPressed() {
        finishWithAnim()
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
    }
    //endregion

    //region Menu Actions
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Stored so onSelectionChanged and the show-all action can change item visibility later.
        // The call with 0 hides copy and delete until something is selected.
        this.menu = menu
        menuInflater.inflate(R.menu.chat_actions_menu, menu)
        onSelectionChanged(0)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_copy -> {
                // The formatter below turns each selected message into one line; the final true
                // asks chatkit to clear the selection after copying.
                messagesAdapter?.copySelectedMessagesText(
                    this@DefaultMessagesActivity, getMessageStringFormatter(), true
                )
            }
            R.id.action_delete -> Message_Delete()
            android.R.id.home -> onBackPressed()
            // Reloads with "0" and hides the item so the full reload is offered only once per
            // screen.
            R.id.action_showallmessages -> {
                FillMesajlar("0")
                menu?.findItem(R.id.action_showallmessages)?.isVisible = false

            }
        }
        // Every branch ends here, so the item is also passed to the superclass handler.
        return super.onOptionsItemSelected(item)
    }
    //endregion

    //region <OverRided Methods>
    private fun Message_Delete() {
        // Asks for confirmation first; nothing is deleted when the user picks the negative button.
        ApplicationUtils.AlertDialog(
            this,
            "Bilgi", " Notu silmek istediğinizden emin misiniz ?",
            ""
        )
            .setNegativeButton("Vazgeç") { dialog, which -> dialog.dismiss() }
            .setPositiveButton("Evet") { dialog, which ->
                messagesAdapter?.let {
                    if (it.selectedMessages != null) {
                        // Each selected message's id is sent to the server in its own request. On
                        // the first success deleteSelectedMessages removes every selected message
                        // from the adapter. The list is then reloaded with "20" after each request,
                        // whether or not the delete succeeded.
                        for (selected in it.selectedMessages) if (selected?.id != null) {

                            // Requires a stored user type; the !! throws when SessionManager has
                            // none.
                            val role = SessionManager.getSelectedUserType(this)!!

                            // Kullanıcı tipi 5 veli mesajı olarak siliniyor
                            if (role.idKullanicitipi == UserType.VELI)
                                // The label sent with the id depends on the role: VELI uses
                                // "VeliMesaj", and every other role uses "OgretmenMesaj".
                                ApiRequests.mesajSil(selected.id!!,"VeliMesaj",this) { ret ->
                                    if (ret != null && ret)
                                        messagesAdapter?.deleteSelectedMessages()
                                    else
                                        AppUtils.showDialog(
                                                this@DefaultMessagesActivity,
                                                "Hata",
                                                "Mesaj silinirken beklenmedik bir hata oluştu!",
                                                true,
                                        "Tamam"
                                    )
                                    // FillMesajlar builds a new adapter, so the list is replaced
                                    // by what the server returns.
                                    FillMesajlar("20")
                                }
                            else
                                ApiRequests.mesajSil(selected.id!!,"OgretmenMesaj",this) { ret ->
                                    if (ret != null && ret)
                                        messagesAdapter?.deleteSelectedMessages()
                                    else
                                        AppUtils.showDialog(
                                                this@DefaultMessagesActivity,
                                                "Hata",
                                                "Mesaj silinirken beklenmedik bir hata oluştu!",
                                                true,
                                        "Tamam"
                                    )
                                    FillMesajlar("20")
                                }
                        }
                    }
                }
            }
            .show()
    }


    /**
     * chatkit calls this pair as typing starts and stops; here they only write verbose log lines.
     */
    override fun onStartTyping() {
        Log.v("Typing listener", "Yazıyor..")
    }

    override fun onStopTyping() {
        Log.v("Typing listener", "stop typing")
    }

    /**
     * Example: a count of 0 hides copy and delete, and 2 shows both. Before the menu exists, the
     * ?. calls do nothing.
     */
    override fun onSelectionChanged(count: Int) {
        this.selectionCount = count
        menu?.findItem(R.id.action_delete)?.isVisible = count > 0
        menu?.findItem(R.id.action_copy)?.isVisible = count > 0
    }

    /**
     * Date headers read "Bugün" for today and "Dün" for yesterday. Other dates use chatkit's
     * day-month-year template.
     */
    override fun format(date: Date?): String {
        return if (DateFormatter.isToday(date)) {
            "Bugün"
        } else if (DateFormatter.isYesterday(date)) {
            "Dün"
        } else {
            DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR)
        }
    }
    //endregion

    //region Helpers
    private fun getMessageStringFormatter(): MessagesListAdapter.Formatter<Message> {
        // Each copied line has the form "name: text (date)". A missing date becomes "-" and null
        // text becomes "[attachment]", e.g. "A: hi (Mar 5, Tue at 14:30)" in an English locale.
        return MessagesListAdapter.Formatter { message ->
            val createdAt =
                if (message.createdAt != null) SimpleDateFormat(
                    "MMM d, EEE 'at' HH:mm",
                    Locale.getDefault()
                ).format(
                    message.createdAt!!
                ) else "-"
            val text = if (message.text != null) message.text else "[attachment]"
            String.format(
                Locale.getDefault(),
                "%s: %s (%s)", message.user.name, text, createdAt
            )
        }
    }

    /**
     * A null reply leaves the current adapter in place. Otherwise the whole list, the holder
     * configuration and the adapter are rebuilt from the reply, so locally prepended messages are
     * replaced by the server's state.
     */
    fun FillMesajlar(count: String) {
        val messageList = ArrayList<Message>()
        ApiRequests.mesajDetay(kime, kimIcin.tcNo, count,kulTip, this@DefaultMessagesActivity) { ret ->
            if (ret == null) return@mesajDetay
            ret.forEach {

                // Messages the server marks as okundu show READED; all others show SENT.
                val mesajDurum = if (it.mesaj.okundu) MESSAGE_STATUS.READED else MESSAGE_STATUS.SENT

                // kye_tarih must be in dd.MM.yyyy form and kye_saat in HH:mm form for the joined
                // string to match the pattern.
                val tarih = ApplicationUtils.getDateAsValue2(it.mesaj.kye_tarih + " " + it.mesaj.kye_saat, "dd.MM.yyyy HH:mm")

                // The sender is the first entry of kim, so kim must not be empty or first()
                // throws.
                val message = Message(
                    it.mesaj_id,
                    it.kim.first(),
                    it.mesaj.icerik,
                    tarih,
                    mesajDurum
                )

                val url = ApiConstants.URI_AWS_BASE + it.mesaj.guid

                // Types 2 and 3 show the guid link as an image, and type 4 replaces the text with
                // the link. Any other type keeps the original icerik.
                when(it.mesaj.idMedyaTur.toInt()) {
                    2 -> {
                        message.setImage(Message.Image(url))
                    }
                    3 -> {
                        message.setImage(Message.Image(url))
                    }
                    4 -> {
                        message.setText(url)
                    }
                }

                message.idMedyaTur = it.mesaj.idMedyaTur
                messageList.add(message)
            }

            // Custom holders cover outgoing text, outgoing image and incoming text; incoming image
            // messages keep chatkit's default holder.
            val holdersConfig = MessagesListAdapter.HoldersConfig()
            holdersConfig.setOutcoming(
                CustomOutComingTextMessageViewHolder::class.java,
                R.layout.item_custom_outcoming_message
            )

            holdersConfig.setOutcomingImageHolder(
                CustomOutComingImageMessageViewHolder::class.java,
                R.layout.item_outcoming_image_message
            )

            holdersConfig.setIncomingTextHolder(
                CustomInComingTextMessageViewHolder::class.java,
                R.layout.item_incoming_text_message
            )
            // chatkit compares this sender id with each message's user id to choose the outgoing
            // or incoming holder.
            messagesAdapter =
                MessagesListAdapter(SessionManager.currentUser?.tcKimlikNo, holdersConfig, imageLoader)

            // The true argument makes chatkit reverse the list before appending it.
            messagesAdapter?.addToEnd(messageList, true)

            initAdapter()
        }

    }

    /**
     * Selection reports go to onSelectionChanged, date headers go to format, and load-more
     * requests go to onLoadMore. setAdapter comes last so the list receives the fully configured
     * adapter.
     */
    private fun initAdapter() {
        messagesAdapter?.let {
            it.enableSelectionMode(this)
            it.setLoadMoreListener(this)
            it.setDateHeadersFormatter(this)
            it.setOnMessageViewClickListener { view, message ->
                if (message.imageUrl.isNullOrEmpty()) return@setOnMessageViewClickListener
                when (message.idMedyaTur) {
                    2 -> {
                        startActivity(
                                Intent(this, PhotoViewerActivity::class.java)
                                .putExtra("IMAGE_URL", message.imageUrl)
                        )
                    }
                    3 -> {
                        startActivity(
                                Intent(this, VideoViewerActivity::class.java)
                                .putExtra("VIDEO_URL", message.imageUrl)
                        )
                    }
                }
            }

            it.registerViewClickListener(R.id.messageUserAvatar) { pView, _ ->
            }
            binding.messagesList.setAdapter(it)
        }
    }

    /**
     * Routes submit, typing and attachment events from the input bar to this activity.
     */
    private fun initInput() {
        binding.input.setInputListener(this)
        binding.input.setTypingListener(this)
        binding.input.setAttachmentsListener(this)
    }

    private fun initToolbar() {
        binding.tbMessages.toolbar.title = contactUser.toString()
        binding.tbMessages.toolbar.subtitle = "Öğrenci: $kimIcin"

        // After the toolbar becomes the action bar, the up arrow arrives as android.R.id.home and
        // is sent to onBackPressed.
        setSupportActionBar(binding.tbMessages.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    //endregion

    //region Companion
    companion object {
        private const val TOTAL_MESSAGES_COUNT = 100
        /**
         * Used as the tag for AppUtils.writeLog in onCreate.
         */
        private const val TAG = "VIU_MessagingActivity"

        fun open(context: Context) {
            context.startActivity(Intent(context, DefaultMessagesActivity::class.java))
        }
    }
    //endregion

}
