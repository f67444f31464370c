/*
 * Tests the note features for the teacher and parent accounts: the thread lists on codes 004 and
 * 008, the sorted list on 033, DefaultMessagesActivity conversations, bulk notes through
 * VeliyeNotEkleDialogActivity, and the media viewers. Each test acts through the views and then
 * reads the store's mesajlar array, where a note carries KIM (sender), KIME (recipient), KIMICIN
 * (student), AD (text), ID_MEDYATUR (type) and GUID, and a delete adds SILINDI. The array starts
 * with three notes, so a size of 4 means one new note and 6 means three. Uploaded files are
 * fetched back from the local server's /viu/ path and compared byte for byte.
 */
package com.tl.okyanusiletisim

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.messages.MessageInput
import com.tl.okyanusiletisim.core.chat.DefaultMessagesActivity
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.ogretmen.activities.VeliyeNotEkleDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import com.squareup.picasso.PicassoProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import android.widget.LinearLayout
import com.tl.okyanusiletisim.ogretmen.activities.TopluMesajOgrenciSecimAcitivty
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.gson.JsonParser
import com.tl.okyanusiletisim.core.VideoViewerActivity
import com.tl.okyanusiletisim.core.mediaViewer.PhotoViewerActivity
import java.io.File
import java.net.URL

class MessagesTest : AppTest() {
    @Before fun picasso() { Robolectric.setupContentProvider(PicassoProvider::class.java) } // as app start creates the library's provider

    /** Native graphics aborts the JVM when its JNI class table is first filled off the test thread (player, compression): fill it here. */
    @Before fun nativeWarmUp() { android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888).run {
        // A 2×2 bitmap is enough: copying its pixels, compressing it to JPEG in the cache file
        // x.jpg and decoding that file each run once here, on the test thread.
        copyPixelsToBuffer(java.nio.ByteBuffer.allocate(16))
        android.graphics.BitmapFactory.decodeFile(File(app.cacheDir, "x.jpg").apply { outputStream().use { o -> compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, o) } }.path)
    } }

    /**
     * Reads the store again on every call, so waits see the notes the app adds; indexes follow
     * insertion order, so notes()[3] is the first note a test adds.
     */
    private fun notes() = store.getAsJsonArray("mesajlar").map { it.asJsonObject }

    private fun rows(rv: RecyclerView): List<View> {
        // Layout on a 720×4000 area makes the RecyclerView create its child views, and idle() runs
        // whatever the layout posted before the children are read.
        rv.measure(0, 0); rv.layout(0, 0, 720, 4000); idle()
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** Types a note into the conversation's input and presses send, as the user does. */
    private fun send(chat: DefaultMessagesActivity, text: String) {
        val input = chat.findViewById<MessageInput>(R.id.input)
        val parts = (0 until input.childCount).map { input.getChildAt(it) }
        // Only the first EditText among MessageInput's children receives the text, and the last
        // ImageButton is the one pressed.
        parts.filterIsInstance<EditText>().first().setText(text)
        parts.filterIsInstance<ImageButton>().last().performClick()
    }

    private fun openChat(main: android.app.Activity, list: Int, row: (List<String>) -> Boolean): DefaultMessagesActivity {
        val rv = main.findViewById<RecyclerView>(list)
        // At least two items must be bound before a row is looked for, because the first rows can
        // be class headers.
        waitFor("threads") { (rv.adapter?.itemCount ?: 0) >= 2 }
        // The first laid-out row whose texts satisfy row is clicked, and next returns the
        // DefaultMessagesActivity that click started.
        rows(rv).first { row(texts(it)) }.performClick(); idle()
        return next(main, DefaultMessagesActivity::class.java)
    }

    @Test fun teacherSeesThreadsByClassAndOpensConversation() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "004")
        val rv = main.findViewById<RecyclerView>(R.id.dialogsList_veliyenot)
        waitFor("threads") { (rv.adapter?.itemCount ?: 0) >= 2 }
        // Headers and threads share one list: all[0] and all[3] are the two class headers, and the
        // threads between them belong to the first class.
        val all = rows(rv).map { texts(it) }
        assertEquals(listOf("2-A Sınıfı"), all[0])
        assertTrue(all[1].containsAll(listOf("Mehmet Demir", "-> Can Demir", "1", "Teşekkürler hocam, yarın getirecek.")))
        assertTrue(all[2].containsAll(listOf("Zeynep Arslan", "-> Ela Arslan")))
        assertEquals(listOf("6-B Sınıfı"), all[3])
        val chat = openChat(main, R.id.dialogsList_veliyenot) { it.contains("Teşekkürler hocam, yarın getirecek.") && !it.any { t -> t.contains("Sınıfı") } }
        waitFor("messages") { screenTexts(chat).containsAll(listOf("Merhaba, Can bugün ödevini getirmedi.", "Teşekkürler hocam, yarın getirecek.")) }
        // Opening the conversation changes the stored OKUNDU of notes()[1], the note sent by the
        // parent.
        assertTrue(notes()[1]["OKUNDU"].asBoolean) // the parent's note is read now
    }

    @Test fun teacherThreadCarriesOnlyItsOwnParent() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "004")
        val chat = openChat(main, R.id.dialogsList_veliyenot) { it.contains("Teşekkürler hocam, yarın getirecek.") && !it.any { t -> t.contains("Sınıfı") } }
        // The Dialog extra handed to the conversation must list only the opened thread's parent,
        // not the class's other parents.
        assertEquals(listOf("Mehmet Demir"), (chat.intent.getSerializableExtra("Dialog") as com.tl.okyanusiletisim.core.chat.Dialog).users.map { "$it" })
    }

    @Test fun parentOpensTeacherThreadAndAnswers() {
        val main = login("22222222220", "veli")
        openMenu(main, "008")
        val chat = openChat(main, R.id.dialogsList) { it.contains("Teşekkürler hocam, yarın getirecek.") }
        waitFor("messages") { screenTexts(chat).contains("Merhaba, Can bugün ödevini getirmedi.") }
        send(chat, "Ödevini de getirecek.")
        waitFor("sent") { notes().size == 4 }
        // The reply, the first new note, is stored with the parent as KIM, the teacher as KIME and
        // the child as KIMICIN.
        assertEquals(listOf("22222222220", "11111111110", "50000000010", "Ödevini de getirecek."), listOf("KIM", "KIME", "KIMICIN", "AD").map { notes().last()[it].asString })
        waitFor("shown") { screenTexts(chat).contains("Ödevini de getirecek.") }
    }

    @Test fun conversationSendsDeletesAndShowsAllMessages() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "004")
        val chat = openChat(main, R.id.dialogsList_veliyenot) { it.contains("Teşekkürler hocam, yarın getirecek.") && !it.any { t -> t.contains("Sınıfı") } }
        waitFor("messages") { screenTexts(chat).contains("Teşekkürler hocam, yarın getirecek.") }
        send(chat, "Yarın görüşelim.")
        // Waiting for the first note before sending the second fixes their order in the store,
        // which the takeLast(2) check relies on.
        waitFor("first sent") { notes().size == 4 }
        send(chat, "Saat 10 uygun mu?")
        waitFor("sent") { notes().size == 5 && screenTexts(chat).contains("Saat 10 uygun mu?") }
        assertEquals(listOf("Yarın görüşelim.", "Saat 10 uygun mu?"), notes().takeLast(2).map { it["AD"].asString })
        val list = chat.findViewById<RecyclerView>(R.id.messagesList)
        rows(list).first { texts(it).contains("Yarın görüşelim.") }.performLongClick(); idle()
        // A long click selects the row, action_delete asks for confirmation, and the positive
        // answer must set SILINDI on notes()[3] and drop it from the view while the other new note
        // stays.
        shadowOf(chat).clickMenuItem(R.id.action_delete); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("deleted") { notes()[3].has("SILINDI") && !screenTexts(chat).contains("Yarın görüşelim.") }
        assertTrue(screenTexts(chat).contains("Saat 10 uygun mu?"))
        // action_showallmessages must then show the first stored note again.
        shadowOf(chat).clickMenuItem(R.id.action_showallmessages); idle()
        waitFor("all") { screenTexts(chat).contains("Merhaba, Can bugün ödevini getirmedi.") }
    }

    @Test fun severalSelectedMessagesAreEachDeletedAtTheServer() {
        val chat = teacherChat()
        send(chat, "Yarın görüşelim.")
        waitFor("sent") { notes().size == 4 && screenTexts(chat).contains("Yarın görüşelim.") }
        val list = chat.findViewById<RecyclerView>(R.id.messagesList)
        rows(list).first { texts(it).contains("Yarın görüşelim.") }.performLongClick()
        // The long click starts a selection and the plain click adds a second row, so one
        // confirmed delete must reach both notes()[3] and notes()[0].
        rows(list).first { texts(it).contains("Merhaba, Can bugün ödevini getirmedi.") }.performClick(); idle()
        shadowOf(chat).clickMenuItem(R.id.action_delete); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("both deleted") { notes()[0].has("SILINDI") && notes()[3].has("SILINDI") && !screenTexts(chat).contains("Yarın görüşelim.") }
    }

    @Test fun grantingTheAttachPermissionsShowsNoRefusalDialog() {
        val chat = teacherChat()
        // Child 0 of MessageInput is clicked as the attach button; ShadowDialog is reset after it,
        // so any dialog seen later comes from the permission answer.
        chat.findViewById<MessageInput>(R.id.input).getChildAt(0).performClick(); idle()
        ShadowDialog.reset()
        answerPermissionRequest(chat, true)
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test fun sortedMessageListShowsSearchesAndOpensTheRolesThreads() {
        store.getAsJsonArray("mesajlar").add(JsonParser.parseString(
            """{"ID_BILGINOT":"4","AD":"Ela yarın gelmeyecek.","KIM":"22222222238","KIME":"11111111110","KIMICIN":"50000000030","TARIH":"@0","SAAT":"08:00","OKUNDU":false,"ID_MEDYATUR":"1","GUID":""}"""
                .replace("@0", java.time.LocalDate.now().toString())))
        val main = login("11111111110", "ogretmen")
        openMenu(main, "033")
        val rv = main.findViewById<RecyclerView>(R.id.rcvw_messages)
        // Without the added note this list has one row (see sortedMessageListReloadsOnPull), so
        // two rows means it forms a conversation of its own.
        waitFor("list") { (rv.adapter?.itemCount ?: 0) == 2 }
        assertTrue(rows(rv)[1].let { texts(it) }.containsAll(listOf("1", "Mehmet Demir → Ayşe Yılmaz", "Can Demir", "Teşekkürler hocam, yarın getirecek.")))
        // the toolbar's search: three characters narrow by sender, fewer show all
        val search = main.binding.mToolbar.toolbar.menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("meh", false); idle()
        // Only the text holding "→" is compared from each remaining row.
        assertEquals(listOf("Mehmet Demir → Ayşe Yılmaz"), rows(rv).map { texts(it).first { t -> "→" in t } })
        search.setQuery("me", false); idle()
        assertEquals(2, rows(rv).size)
        // the last note came from the parent: the conversation is with the parent, and a reply goes to them
        rows(rv).first { texts(it).contains("Mehmet Demir → Ayşe Yılmaz") }.performClick(); idle()
        val chat = next(main, DefaultMessagesActivity::class.java)
        waitFor("messages") { screenTexts(chat).contains("Merhaba, Can bugün ödevini getirmedi.") }
        send(chat, "Rica ederim.")
        waitFor("sent") { notes().size == 5 }
        // The reply goes out with the teacher as KIM and the parent and child of the opened row as
        // KIME and KIMICIN.
        assertEquals(listOf("11111111110", "22222222220", "50000000010"), listOf("KIM", "KIME", "KIMICIN").map { notes().last()[it].asString })
    }

    @Test fun bulkNoteToClassesReachesEachParent() {
        val bulk = openBulk()
        val send = bulk.findViewById<View>(R.id.btnGonder_toplumesaj)
        // Reads every text in the latest dialog's decor view, so both title and message can be
        // matched.
        fun dialogText() = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        send.performClick(); idle()
        // An empty text is refused first, and only then, with text filled in, a missing class or
        // student choice.
        assertTrue(dialogText().contains("Lütfen geçerli bir mesaj girin."))
        bulk.findViewById<EditText>(R.id.et_notcontent_toplumesaj).setText("Yarın veli toplantısı var.")
        send.performClick(); idle()
        assertTrue(dialogText().contains("Lütfen sınıf veya öğrenci seçimi yapın."))
        val rv = bulk.findViewById<RecyclerView>(R.id.rv_siniflar_toplumesaj)
        waitFor("classes") { (rv.adapter?.itemCount ?: 0) >= 2 }
        // Ticking every class row sends one note per parent-student pair: three notes, so the
        // store grows from 3 to 6.
        rows(rv).forEach { it.findViewById<CheckBox>(R.id.cbSelect_customitem).performClick() }
        send.performClick()
        waitFor("sent") { notes().size == 6 }
        // Sorting by KIMICIN gives a fixed order to compare with, whatever order the sends landed
        // in.
        val sent = notes().drop(3).map { listOf(it["KIME"].asString, it["KIMICIN"].asString, it["AD"].asString) }.sortedBy { it[1] }
        assertEquals(listOf(listOf("22222222220", "50000000010"), listOf("22222222220", "50000000020"), listOf("22222222238", "50000000030")), sent.map { it.take(2) })
        waitFor("confirmation") { dialogText().contains("Not Gönderildi") }
        val parent = login("22222222220", "veli")
        openMenu(parent, "008")
        // The parent has two children among the recipients, so the bulk text must appear in two of
        // their threads.
        waitFor("parent threads") { screenTexts(parent).count { it == "Yarın veli toplantısı var." } == 2 }
    }

    /** The teacher's bulk note screen, opened by its button on 004. */
    private fun openBulk(): VeliyeNotEkleDialogActivity {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "004")
        main.findViewById<View>(R.id.btnTopluMesaj_veliyenot).performClick()
        return next(main, VeliyeNotEkleDialogActivity::class.java)
    }

    /** Taps class 2-A, ticks the students whose row texts [which] accepts and confirms the picker. */
    private fun pickStudentsOf2A(bulk: VeliyeNotEkleDialogActivity, which: (List<String>) -> Boolean) {
        val rv = bulk.findViewById<RecyclerView>(R.id.rv_siniflar_toplumesaj)
        waitFor("classes") { (rv.adapter?.itemCount ?: 0) >= 2 }
        rows(rv).first { texts(it).any { t -> t.contains("2-A") } }.performClick(); idle()
        // Tapping the class opens TopluMesajOgrenciSecimAcitivty with its students; confirming
        // with item_confirm must finish it.
        val pick = next(bulk, TopluMesajOgrenciSecimAcitivty::class.java)
        val students = pick.findViewById<RecyclerView>(R.id.custom_list)
        waitFor("students") { (students.adapter?.itemCount ?: 0) >= 2 }
        rows(students).filter { which(texts(it)) }.forEach { it.findViewById<CheckBox>(R.id.selectCb).performClick() }
        shadowOf(pick).clickMenuItem(R.id.item_confirm)
        assertTrue(pick.isFinishing)
    }

    private fun teacherChat(): DefaultMessagesActivity {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "004")
        // The thread is found by its student line, which has no class header text.
        val chat = openChat(main, R.id.dialogsList_veliyenot) { it.contains("-> Can Demir") }
        waitFor("messages") { screenTexts(chat).contains("Teşekkürler hocam, yarın getirecek.") }
        return chat
    }

    /** Attach → "Medya"/"Döküman" → the picker returns [files] (none: an unusable pick) → the send question is confirmed. */
    private fun attach(chat: DefaultMessagesActivity, choice: String, vararg files: File) {
        val before = notes().size
        chat.findViewById<MessageInput>(R.id.input).getChildAt(0).performClick(); idle()
        rows((ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()).first { texts(it) == listOf(choice) }.performClick(); idle()
        val picker = shadowOf(chat).nextStartedActivityForResult
        // A single file comes back as the result's data URI; several come back as clipData,
        // created with the first item and extended with the rest; with no files the intent carries
        // neither.
        val result = if (files.size == 1) Intent().setData(Uri.fromFile(files[0])) else Intent().apply {
            files.map { android.content.ClipData.Item(Uri.fromFile(it)) }.forEach { item ->
                clipData?.addItem(item) ?: run { clipData = android.content.ClipData("media", arrayOf("*/*"), item) } } }
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, result); idle()
        // An empty pick shows no send question, so the helper stops right after delivering the
        // result.
        if (files.isEmpty()) return
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(ask.window!!.decorView).contains("Dosya gönderilecektir devam etmek istiyor musunuz?"))
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Each file becomes one note, so the store must grow by files.size.
        waitFor("upload of ${files.map { it.name }}") { notes().size == before + files.size }
    }

    /**
     * Reports which drawable resource built the right-hand compound drawable (index 2) of
     * messageTime, so the read state is compared as a resource id.
     */
    private fun tick(row: View) = shadowOf(row.findViewById<TextView>(R.id.messageTime).compoundDrawables[2]).createdFromResId

    @Test fun conversationSendsVideoAndPdfCopiesAndShowsReadTicks() {
        val chat = teacherChat()
        // The storage permissions are granted in advance so the attach choice goes straight to the
        // picker.
        shadowOf(chat.application).grantPermissions(*chat.storagePermissions)
        val video = File(app.cacheDir, "film.mp4").apply { writeBytes(ByteArray(20000) { it.toByte() }) }
        val pdf = File(app.cacheDir, "belge.pdf").apply { writeText("%PDF-1.4 ödev listesi") }
        attach(chat, "Medya", video); attach(chat, "Döküman", pdf)
        val sent = notes().takeLast(2)
        // The video and the PDF are stored with types 3 and 4, each addressed to the thread's
        // parent and student.
        assertEquals(listOf("3", "4"), sent.map { it["ID_MEDYATUR"].asString })
        assertTrue(sent.all { it["KIME"].asString == "22222222220" && it["KIMICIN"].asString == "50000000010" })
        val guid = sent.map { it["GUID"].asString }
        waitFor("shown") { screenTexts(chat).any { it.endsWith(guid[1]) } }
        val base = screenTexts(chat).first { it.endsWith(guid[1]) }.removeSuffix(guid[1]) // the document shows its display URL
        // The text shown for the PDF ends in its GUID; cutting that off gives the base URL, which
        // serves both uploads, so each is compared with its source file.
        assertTrue(pdf.readBytes().contentEquals(URL(base + guid[1]).readBytes()))
        assertTrue(video.readBytes().contentEquals(URL(base + guid[0]).readBytes()))
        val list = chat.findViewById<RecyclerView>(R.id.messagesList)
        // The video's row has an image view and the PDF's row shows text, so exactly one row has
        // one.
        assertEquals(1, rows(list).count { it.findViewById<View>(R.id.image) != null })
        // read ticks follow OKUNDU: the parent read the first note, the new ones are only sent
        assertEquals(R.drawable.blue_tick, tick(rows(list).first { texts(it).contains("Merhaba, Can bugün ödevini getirmedi.") }))
        assertEquals(R.drawable.gray_tick, tick(rows(list).first { texts(it).any { t -> t.endsWith(guid[1]) } }))
        rows(list).first { texts(it).contains("Teşekkürler hocam, yarın getirecek.") }.performLongClick(); idle()
        // action_copy puts the selected note on the clipboard; the check only looks for ": text
        // (", since the copy holds more around it.
        shadowOf(chat).clickMenuItem(R.id.action_copy); idle()
        val clip = (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains(": Teşekkürler hocam, yarın getirecek. ("))
    }

    @Test fun mediaMessagesOpenTheirViewers() {
        // Only RESIM-1 is on the server at first; VIDEO-1 is added later, before the download
        // test.
        put("RESIM-1", byteArrayOf(1, 2, 3))
        // Two teacher notes dated today are added: types 2 and 3 give ids 92 and 93, times 09:02
        // and 09:03, and the GUIDs RESIM-1 and VIDEO-1.
        for ((tur, g) in listOf("2" to "RESIM-1", "3" to "VIDEO-1")) store.getAsJsonArray("mesajlar").add(JsonParser.parseString(
            """{"ID_BILGINOT":"9$tur","AD":"Dosya","KIM":"11111111110","KIME":"22222222220","KIMICIN":"50000000010","TARIH":"@0","SAAT":"09:0$tur","OKUNDU":false,"ID_MEDYATUR":"$tur","GUID":"$g"}""".replace("@0", java.time.LocalDate.now().toString())))
        val chat = teacherChat()
        val list = chat.findViewById<RecyclerView>(R.id.messagesList)
        waitFor("media") { rows(list).count { it.findViewById<View>(R.id.image) != null } == 2 }
        // Each media row is clicked in turn and the started intent is taken right after it, so
        // each row maps to the viewer it opened.
        val opened = rows(list).filter { it.findViewById<View>(R.id.image) != null }.map { it.performClick(); idle(); shadowOf(chat).nextStartedActivity }
        val photo = opened.single { it.component!!.className == PhotoViewerActivity::class.java.name }
        val photoUrl = photo.getStringExtra("IMAGE_URL")!!
        assertTrue(photoUrl, photoUrl.endsWith("/viu/RESIM-1"))
        val video = opened.single { it.component!!.className == VideoViewerActivity::class.java.name }
        assertTrue(video.getStringExtra("VIDEO_URL")!!.endsWith("/viu/VIDEO-1"))
        // the viewer's download: a missing video reports failure and offers the button again
        val bad = Robolectric.buildActivity(VideoViewerActivity::class.java, Intent(video).putExtra("VIDEO_URL", video.getStringExtra("VIDEO_URL") + "-YOK")).setup().get()
        bad.findViewById<View>(R.id.btn_download).performClick()
        waitFor("failure") { ShadowToast.getTextOfLatestToast() == "Dosya indirilirken bir hata oluştu." }
        assertEquals(View.VISIBLE, bad.findViewById<View>(R.id.btn_download).visibility)
        // a stored one is saved to Movies/VIU and published there
        val bytes = ByteArray(9000) { it.toByte() }.also { put("VIDEO-1", it) }
        Robolectric.buildActivity(VideoViewerActivity::class.java, video).setup().get().findViewById<View>(R.id.btn_download).performClick()
        waitFor("success") { ShadowToast.getTextOfLatestToast() == "Video indirildi" }
        // The MediaStore row is found by the display name VIDEO-1.mp4; is_pending 0 means the
        // insert was completed, and relative_path without its trailing slash must be Movies/VIU.
        val saved = app.contentResolver.query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_id", "is_pending", "relative_path"), "_display_name=?", arrayOf("VIDEO-1.mp4"), null)!!.use { c ->
            assertTrue(c.moveToFirst()); assertEquals(listOf("0", "Movies/VIU"), listOf(c.getString(1), c.getString(2).trimEnd('/')))
            // The row's id gives the content URI whose bytes are compared with those stored on the
            // server.
            android.content.ContentUris.withAppendedId(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getLong(0)) }
        assertTrue(bytes.contentEquals(app.contentResolver.openInputStream(saved)!!.readBytes()))
    }

    @Test fun conversationSendsCompressedImageAndVideoPickedTogether() {
        val chat = teacherChat()
        shadowOf(chat.application).grantPermissions(*chat.storagePermissions)
        // attach with no files delivers an empty result, so the message check below reads the
        // dialog that result shows.
        attach(chat, "Medya") // a pick with nothing usable says so and sends nothing
        assertEquals("Seçilen medya kullanılamamaktadır.", ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString())
        // An 800×600 PNG and a small video are picked together and must be sent as two notes.
        val png = File(app.cacheDir, "resim.png").also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) }
        val video = File(app.cacheDir, "klip.mp4").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        attach(chat, "Medya", png, video)
        assertEquals(listOf("2", "3"), notes().takeLast(2).map { it["ID_MEDYATUR"].asString }) // each file with its own type
        // Per the type order checked above, the second-to-last note is the image.
        val sent = notes()[notes().size - 2]
        // The ImageCompressor folder must hold exactly one file, and the server's copy must match
        // it, so the compressed image is what was uploaded.
        val compressed = File(app.externalCacheDir ?: app.cacheDir, "ImageCompressor").listFiles()!!.single()
        assertTrue(compressed.readBytes().contentEquals(URL("http://127.0.0.1:${server.port()}/viu/" + sent["GUID"].asString).readBytes()))
        val list = chat.findViewById<RecyclerView>(R.id.messagesList)
        waitFor("image and video shown") { rows(list).count { it.findViewById<View>(R.id.image) != null } == 2 }
    }

    @Test fun teacherSearchesNotesFromThreeCharacters() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "004")
        val rv = main.findViewById<RecyclerView>(R.id.dialogsList_veliyenot)
        // At least four rows, two class headers and their threads, must be bound before searching.
        waitFor("threads") { (rv.adapter?.itemCount ?: 0) >= 4 }
        val search = main.binding.mToolbar.toolbar.menu.findItem(R.id.action_search).actionView as SearchView
        val all = rows(rv).size
        search.setQuery("ze", false); idle()
        // Two characters leave the list as it was; three narrow it to the single matching parent.
        assertEquals(all, rows(rv).size)
        search.setQuery("zey", false); idle()
        assertTrue(rows(rv).map { texts(it) }.toString(), rows(rv).single().let { texts(it) }.contains("Zeynep Arslan"))
    }

    @Test fun sortedMessageListReloadsOnPull() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "033")
        val rv = main.findViewById<RecyclerView>(R.id.rcvw_messages)
        waitFor("list") { (rv.adapter?.itemCount ?: 0) == 1 }
        // The second stored note's text is changed in the store after the first load, so only a
        // reload can show it.
        store.getAsJsonArray("mesajlar")[1].asJsonObject.addProperty("AD", "Kitabını da getirecek.")
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refresh.isRefreshing = true
        // No swipe gesture is made: the listener is read by reflection from SwipeRefreshLayout's
        // private mListener and called directly, after isRefreshing is set true so that clearing
        // it can only be done by the app.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        waitFor("reloaded") { screenTexts(main).contains("Kitabını da getirecek.") }
        assertTrue(!refresh.isRefreshing)
    }

    @Test fun bulkTextToSingleStudentsReachesEachOfTheirParents() {
        // A second parent is added for the student ending in 030, so one student has two parents.
        store.getAsJsonArray("kullanicilar").add(JsonParser.parseString("""{"TCKIMLIKNO":"22222222246","SIFRE":"veli3","AD":"Ali","SOYAD":"Arslan","TIPLER":[5],"COCUKLAR":["50000000030"]}"""))
        val bulk = openBulk()
        pickStudentsOf2A(bulk) { true }
        bulk.findViewById<EditText>(R.id.et_notcontent_toplumesaj).setText("Karne günü saat 10'da.")
        bulk.findViewById<View>(R.id.btnGonder_toplumesaj).performClick()
        waitFor("sent") { notes().size == 6 }
        // Picking every student of 2-A must send one note per parent-student pair, three in all (3
        // to 6), compared as a set.
        assertEquals(setOf(listOf("22222222220", "50000000010"), listOf("22222222238", "50000000030"), listOf("22222222246", "50000000030")),
            notes().drop(3).map { listOf(it["KIME"].asString, it["KIMICIN"].asString) }.toSet())
        assertTrue(notes().drop(3).all { it["AD"].asString == "Karne günü saat 10'da." })
    }

    @Test fun bulkNoteMediaTileShowsTheSettingsDialogOnlyWhenAPermissionIsDenied() {
        val bulk = openBulk()
        // btn_islemGoruntu brings up ll_images, whose first child asks for the permissions.
        bulk.findViewById<View>(R.id.btn_islemGoruntu).performClick(); idle()
        fun answer(granted: Boolean) {
            bulk.findViewById<LinearLayout>(R.id.ll_images).getChildAt(0).performClick(); idle()
            answerPermissionRequest(bulk, granted)
        }
        answer(false)
        // A denial shows the settings message; after the reset a grant must show no dialog at all.
        assertEquals("Devam edebilmek için izinleri onaylamanız gerekiyor.", message(ShadowDialog.getLatestDialog()))
        ShadowDialog.reset()
        answer(true)
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test fun bulkPdfToASingleStudentReachesTheParent() {
        val bulk = openBulk()
        shadowOf(bulk.application).grantPermissions(*bulk.storagePermissions)
        pickStudentsOf2A(bulk) { it.contains("Can Demir") }
        // Only one student is picked, so each PDF becomes exactly one note.
        bulk.findViewById<View>(R.id.btn_islemPDF).performClick(); idle()
        val send = bulk.findViewById<View>(R.id.btnGonder_toplumesaj)
        fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
        send.performClick(); idle()
        // Sending before any document is picked is refused with a dialog.
        assertTrue(texts(dialog().window!!.decorView).contains("Döküman seçmeniz gerekmektedir"))
        // Two documents picked in one answer come back in clipData; each must keep its own bytes.
        val pdfs = listOf("toplanti", "gezi").map { File(app.cacheDir, "$it.pdf").apply { writeText("%PDF-1.4 $it") } }
        val clip = ClipData.newRawUri("", Uri.fromFile(pdfs[0])).apply { addItem(ClipData.Item(Uri.fromFile(pdfs[1]))) }
        bulk.findViewById<LinearLayout>(R.id.ll_images).getChildAt(0).performClick(); idle()
        // Both files come back in one result as clipData, which the screen must read item by item.
        shadowOf(bulk).receiveResult(shadowOf(bulk).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().apply { clipData = clip }); idle()
        // The file names are shown joined by ", " in the order of clipData.
        assertEquals("toplanti.pdf, gezi.pdf", bulk.findViewById<TextView>(R.id.tv_mesaj_pdfname).text.toString())
        send.performClick(); idle()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Two notes (3 to 5) and the screen closing show that the send finished.
        waitFor("sent") { notes().size == 5 && bulk.isFinishing }
        val sent = notes().takeLast(2)
        sent.forEach { note -> assertEquals(listOf("22222222220", "50000000010", "4"), listOf("KIME", "KIMICIN", "ID_MEDYATUR").map { note[it].asString }) }
        // The contents are compared as sets, so the order of the two uploads does not matter.
        assertEquals(pdfs.map { it.readText() }.toSet(), sent.map { URL("http://127.0.0.1:${server.port()}/viu/" + it["GUID"].asString).readText() }.toSet())
        // The copies made in a row, as the loop over clipData makes them, must not share a file.
        repeat(20) { assertEquals(pdfs.map { it.readText() }, pdfs.map { ApplicationUtils.getFile(bulk, Uri.fromFile(it)) }.map { it.readText() }) }
    }
}
