package com.tl.okyanusiletisim

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.messages.MessageInput
import com.tl.okyanusiletisim.core.chat.DefaultMessagesActivity
import com.tl.okyanusiletisim.ogretmen.activities.VeliyeNotEkleDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import com.squareup.picasso.PicassoProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MessagesTest : AppTest() {
    @Before fun picasso() { Robolectric.setupContentProvider(PicassoProvider::class.java) } // as app start creates the library's provider

    private fun notes() = store.getAsJsonArray("mesajlar").map { it.asJsonObject }

    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(0, 0); rv.layout(0, 0, 720, 4000); idle()
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** Types a note into the conversation's input and presses send, as the user does. */
    private fun send(chat: DefaultMessagesActivity, text: String) {
        val input = chat.findViewById<MessageInput>(R.id.input)
        val parts = (0 until input.childCount).map { input.getChildAt(it) }
        parts.filterIsInstance<EditText>().first().setText(text)
        parts.filterIsInstance<ImageButton>().last().performClick()
    }

    private fun openChat(main: android.app.Activity, list: Int, row: (List<String>) -> Boolean): DefaultMessagesActivity {
        val rv = main.findViewById<RecyclerView>(list)
        waitFor("threads") { (rv.adapter?.itemCount ?: 0) >= 2 }
        rows(rv).first { row(texts(it)) }.performClick(); idle()
        return next(main, DefaultMessagesActivity::class.java)
    }

    @Test fun teacherSeesThreadsByClassAndOpensConversation() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "004")
        val rv = main.findViewById<RecyclerView>(R.id.dialogsList_veliyenot)
        waitFor("threads") { (rv.adapter?.itemCount ?: 0) >= 2 }
        val all = rows(rv).map { texts(it) }
        assertEquals(listOf("2-A Sınıfı"), all[0])
        assertTrue(all[1].containsAll(listOf("Mehmet Demir", "-> Can Demir", "1", "Teşekkürler hocam, yarın getirecek.")))
        assertTrue(all[2].containsAll(listOf("Zeynep Arslan", "-> Ela Arslan")))
        assertEquals(listOf("6-B Sınıfı"), all[3])
        val chat = openChat(main, R.id.dialogsList_veliyenot) { it.contains("Teşekkürler hocam, yarın getirecek.") && !it.any { t -> t.contains("Sınıfı") } }
        waitFor("messages") { screenTexts(chat).containsAll(listOf("Merhaba, Can bugün ödevini getirmedi.", "Teşekkürler hocam, yarın getirecek.")) }
        assertTrue(notes()[1]["OKUNDU"].asBoolean) // the parent's note is read now
    }

    @Test fun parentOpensTeacherThreadAndAnswers() {
        val main = login("22222222220", "veli")
        openMenu(main, "008")
        val chat = openChat(main, R.id.dialogsList) { it.contains("Teşekkürler hocam, yarın getirecek.") }
        waitFor("messages") { screenTexts(chat).contains("Merhaba, Can bugün ödevini getirmedi.") }
        send(chat, "Ödevini de getirecek.")
        waitFor("sent") { notes().size == 4 }
        assertEquals(listOf("22222222220", "11111111110", "50000000010", "Ödevini de getirecek."), listOf("KIM", "KIME", "KIMICIN", "AD").map { notes().last()[it].asString })
        waitFor("shown") { screenTexts(chat).contains("Ödevini de getirecek.") }
    }

    @Test fun conversationSendsDeletesAndShowsAllMessages() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "004")
        val chat = openChat(main, R.id.dialogsList_veliyenot) { it.contains("Teşekkürler hocam, yarın getirecek.") && !it.any { t -> t.contains("Sınıfı") } }
        waitFor("messages") { screenTexts(chat).contains("Teşekkürler hocam, yarın getirecek.") }
        send(chat, "Yarın görüşelim.")
        send(chat, "Saat 10 uygun mu?")
        waitFor("sent") { notes().size == 5 && screenTexts(chat).contains("Saat 10 uygun mu?") }
        assertEquals(listOf("Yarın görüşelim.", "Saat 10 uygun mu?"), notes().takeLast(2).map { it["AD"].asString })
        val list = chat.findViewById<RecyclerView>(R.id.messagesList)
        rows(list).first { texts(it).contains("Yarın görüşelim.") }.performLongClick(); idle()
        shadowOf(chat).clickMenuItem(R.id.action_delete); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("deleted") { notes()[3].has("SILINDI") && !screenTexts(chat).contains("Yarın görüşelim.") }
        assertTrue(screenTexts(chat).contains("Saat 10 uygun mu?"))
        shadowOf(chat).clickMenuItem(R.id.action_showallmessages); idle()
        waitFor("all") { screenTexts(chat).contains("Merhaba, Can bugün ödevini getirmedi.") }
    }

    @Test fun sortedMessageListShowsTheRolesThreads() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "033")
        val rv = main.findViewById<RecyclerView>(R.id.rcvw_messages)
        waitFor("list") { (rv.adapter?.itemCount ?: 0) >= 1 }
        assertTrue(rows(rv).single().let { texts(it) }.containsAll(listOf("1", "Mehmet Demir → Ayşe Yılmaz", "Can Demir", "Teşekkürler hocam, yarın getirecek.")))
    }

    @Test fun bulkNoteToClassesReachesEachParent() {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "004")
        main.findViewById<View>(R.id.btnTopluMesaj_veliyenot).performClick()
        val bulk = next(main, VeliyeNotEkleDialogActivity::class.java)
        val send = bulk.findViewById<View>(R.id.btnGonder_toplumesaj)
        fun dialogText() = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        send.performClick(); idle()
        assertTrue(dialogText().contains("Lütfen geçerli bir mesaj girin."))
        bulk.findViewById<EditText>(R.id.et_notcontent_toplumesaj).setText("Yarın veli toplantısı var.")
        send.performClick(); idle()
        assertTrue(dialogText().contains("Lütfen sınıf veya öğrenci seçimi yapın."))
        val rv = bulk.findViewById<RecyclerView>(R.id.rv_siniflar_toplumesaj)
        waitFor("classes") { (rv.adapter?.itemCount ?: 0) >= 2 }
        rows(rv).forEach { it.findViewById<CheckBox>(R.id.cbSelect_customitem).performClick() }
        send.performClick()
        waitFor("sent") { notes().size == 6 }
        val sent = notes().drop(3).map { listOf(it["KIME"].asString, it["KIMICIN"].asString, it["AD"].asString) }.sortedBy { it[1] }
        assertEquals(listOf(listOf("22222222220", "50000000010"), listOf("22222222220", "50000000020"), listOf("22222222238", "50000000030")), sent.map { it.take(2) })
        waitFor("confirmation") { dialogText().contains("Not Gönderildi") }
        val parent = login("22222222220", "veli")
        openMenu(parent, "008")
        waitFor("parent threads") { screenTexts(parent).count { it == "Yarın veli toplantısı var." } == 2 }
    }
}
