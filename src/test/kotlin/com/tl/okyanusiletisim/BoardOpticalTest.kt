/*
 * Drives two camera-fed screens with synthetic images: the smart-board screen, which takes a
 * six-character code typed or read from a QR image and shows a lock code, and the optical
 * answer-sheet reader, fed a sheet drawn with OpenCV. A frame is supplied by pointing the
 * "camera.frame" system property at a temporary PNG before the reading screen is built, and
 * clearing it afterwards. The server address can be swapped through "api.base" to reach the
 * offline path. Each case is checked twice: in the dialog text on screen, and in the records
 * stored under "tahtaOturumlari" and "optikSonuclar".
 */
package com.tl.okyanusiletisim

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.tl.okyanusiletisim.ogretmen.activities.SmartBoardActivity
import com.tl.okyanusiletisim.omr.AnswerSheetCorners
import com.tl.okyanusiletisim.omr.OmrCheckActivity
import com.tl.okyanusiletisim.omr.ResultSheet
import com.tl.okyanusiletisim.qrcode.QrScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.net.ServerSocket
import java.security.MessageDigest
import java.time.Duration
import javax.imageio.ImageIO

class BoardOpticalTest : AppTest() {
    /**
     * Returns "" when no dialog is showing, so the "in" checks used as wait conditions just stay
     * false until a dialog appears.
     */
    fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView).joinToString(" ") } ?: ""
    /**
     * Moves the main looper clock forward 300 ms, which runs tasks posted with a delay, such as
     * the scanner's frame work.
     */
    fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    fun boardCodes() = store.getAsJsonArray("tahtaOturumlari").map { it.asJsonObject }

    /**
     * Logs in as the teacher, opens menu "032" and returns the SmartBoardActivity that the menu
     * started.
     */
    fun board(): SmartBoardActivity {
        val main = login("11111111110", "ogretmen")
        openMenu(main, "032")
        return next(main, SmartBoardActivity::class.java)
    }

    fun qrFile(text: String): File {
        // A 240×240 module matrix. True cells are painted black (0) and all other pixels white.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val img = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 240) for (y in 0 until 240) img.setRGB(x, y, if (m[x, y]) 0 else 0xFFFFFF)
        // The temporary file is removed when the JVM exits.
        return File.createTempFile("qrcode", ".png").also { ImageIO.write(img, "png", it); it.deleteOnExit() }
    }

    /** Taps the QR button, lets the scanner read [text] from the camera and hands its result back. */
    fun scan(board: SmartBoardActivity, text: String) {
        // Without the granted permission, the scanner would not open the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        board.findViewById<View>(R.id.imgBtn_qr).performClick()
        // Keeps the intent the board launched for a result, so the reply can be matched to that
        // request.
        val started = shadowOf(board).nextStartedActivityForResult
        // Set before the scanner is built, so its camera reads this image.
        System.setProperty("camera.frame", qrFile(text).path)
        val qr = Robolectric.buildActivity(QrScanActivity::class.java, started.intent).setup().get()
        // Each poll advances the clock 300 ms until the scanner finishes itself.
        waitFor("scan") { later(); qr.isFinishing }
        // Hands the scanner's result code and data to the board as if the system returned them.
        shadowOf(board).receiveResult(started.intent, shadowOf(qr).resultCode, shadowOf(qr).resultIntent)
        System.clearProperty("camera.frame")
    }

    @Test fun boardUnlocksOnlineWithTypedAndScannedCodes() {
        val board = board()
        // Six characters, which the board accepts.
        board.findViewById<EditText>(R.id.et_kod).setText("TB7K2Q")
        board.findViewById<View>(R.id.btn_kod).performClick()
        waitFor("code") { "Ekran kilit şifresi" in dialogText() }
        // The code typed is stored with the new record.
        assertEquals("TB7K2Q", boardCodes().last()["TAHTAKOD"].asString)
        // The lock code shown is the KOD the store assigned to that record.
        assertTrue(dialogText(), dialogText().contains("Ekran kilit şifresi: ${boardCodes().last()["KOD"].asInt}"))

        scan(board, "048291")
        // A second record confirms that the scanned code also went to the server.
        waitFor("scanned code") { boardCodes().size == 2 && "Ekran kilit şifresi" in dialogText() }
        val rec = boardCodes().last()
        assertEquals("048291", rec["TAHTAKOD"].asString)
        assertEquals("11111111110", rec["TC"].asString)
        assertTrue(dialogText(), dialogText().contains("Ekran kilit şifresi: ${rec["KOD"].asInt}"))
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(board.isFinishing)
    }

    @Test fun boardCodeNeedsSixCharactersBadQrIsRefusedAndOfflineGivesTheLocalCode() {
        val board = board()
        val kod = board.findViewById<EditText>(R.id.et_kod)
        val btn = board.findViewById<View>(R.id.btn_kod)
        // With five characters the button stays disabled. The sixth character enables it.
        kod.setText("TB7K2")
        assertFalse(btn.isEnabled)
        kod.setText("TB7K2Q")
        assertTrue(btn.isEnabled)

        // This scan contains letters, unlike the digits-only code accepted above, and is refused
        // with a message.
        scan(board, "12AB56")
        idle()
        assertTrue(dialogText(), dialogText().contains("Geçersiz Karekod!"))
        ShadowDialog.getLatestDialog().dismiss()

        // Binds a free port and closes it at once, so nothing is listening there and the
        // connection is refused.
        val closed = ServerSocket(0).use { it.localPort }
        // Every request now fails, which sends the board to its local code.
        System.setProperty("api.base", "http://127.0.0.1:$closed")
        btn.performClick()
        waitFor("local code") { "Ekran kilit şifresi" in dialogText() }
        // The expected local code is the MD5 of the typed code plus a fixed suffix, in upper-case
        // hex. Its first four hex digits are read as a base-16 number, which gives a value from 0
        // to 65535.
        val md5 = MessageDigest.getInstance("MD5").digest("TB7K2QmeTE".toByteArray()).joinToString("") { "%02X".format(it) }
        assertTrue(dialogText(), dialogText().contains("Ekran kilit şifresi: ${md5.take(4).toInt(16)}"))
        // No record is stored, because the server was never reached.
        assertEquals(0, boardCodes().size)
    }

    // ---- digital optical reading ----

    /** Draws a 960×720 camera frame of an answer sheet: 3 columns of 5 corner markers, the bubbles of the
     *  code's sheet geometry (as the warp maps them back into the frame), the test number and [marks] filled. */
    fun sheetFile(testNo: List<Int>, marks: Map<Int, List<Int>>): File {
        // Frame width and height.
        val w = 960.0; val h = 720.0
        // The left, right, top and bottom marker centres.
        val xL = 60.0; val xR = 900.0; val yT = 40.0; val yB = 680.0
        val img = Mat(h.toInt(), w.toInt(), CvType.CV_8UC3, Scalar(255.0, 255.0, 255.0))
        // Three marker columns, at x = 60, 60 + 840·320/720 ≈ 433.3, and 900. Five rows each, at y
        // = 40 + i·160, that is 40, 200, 360, 520 and 680. Every marker is a filled square 25 px
        // wide.
        for (x in listOf(xL, 60 + 840 * 320 / 720.0, xR)) for (i in 0..4) {
            val y = yT + i * (yB - yT) / 4
            Imgproc.rectangle(img, Point(x - 12.5, y - 12.5), Point(x + 12.5, y + 12.5), Scalar(0.0, 0.0, 0.0), -1)
        }
        // the sheet geometry in the straightened image, as the code lays it out
        val sheet = ResultSheet().apply { initAnswerSheetBlocks(AnswerSheetCorners(Point(0.0, 0.0), Point(w, 0.0), Point(w, h), Point(0.0, h))) }
        // Maps a straightened rectangle into the frame with the axes swapped: the rectangle's y
        // goes to frame x between xL and xR, and its x goes to frame y between yT and yB. For
        // example, r.y = 0 lands at x = 60 and r.y = 720 at x = 900. Filled bubbles are solid
        // black, empty ones a 1 px grey ring.
        fun bubble(r: Rect, filled: Boolean) {
            val x1 = xL + (xR - xL) * r.y / h; val x2 = xL + (xR - xL) * (r.y + r.height) / h
            val y1 = yT + (yB - yT) * r.x / w; val y2 = yT + (yB - yT) * (r.x + r.width) / w
            Imgproc.ellipse(img, Point((x1 + x2) / 2, (y1 + y2) / 2), Size((x2 - x1) / 2, (y2 - y1) / 2), 0.0, 0.0, 360.0,
                if (filled) Scalar(0.0, 0.0, 0.0) else Scalar(200.0, 200.0, 200.0), if (filled) -1 else 1)
        }
        // Each test-number digit is written in binary down its column's three rows, with row 0 as
        // the lowest bit. For example, 5 = 101 fills rows 0 and 2 and leaves row 1 empty, so a
        // digit can only be 0 to 7.
        for (column in 0..3) for (row in 0..2) bubble(sheet.getTestNoRectangle(column, row)!!, testNo[column] shr row and 1 == 1)
        // 25 questions of 5 options each. The keys of marks are 0-based question indices, and the
        // option indices run 0 to 4.
        for (q in 0..24) for (o in 0..4) bubble(sheet.getAnswerRectangle(q, o)!!, marks[q]?.contains(o) == true)
        return File.createTempFile("sheet", ".png").also { Imgcodecs.imwrite(it.path, img); it.deleteOnExit() }
    }

    @Test fun opticalReadingOfADrawnSheetIsMarkedAndScored() {
        // Loads the OpenCV native library before any Mat is made.
        nu.pattern.OpenCV.loadLocally()
        // key of test 1-0-5-3 is ABCDE repeated: q1 A, q2 B, q13 C, q25 E right; q3 D, q18 A wrong; q8 two marks
        val sheet = sheetFile(listOf(1, 0, 5, 3), mapOf(0 to listOf(0), 1 to listOf(1), 2 to listOf(3), 12 to listOf(2), 17 to listOf(0), 24 to listOf(4), 7 to listOf(1, 2)))
        // Adds class "1-Z", with no students, under the server's lock, so the server sees a whole
        // record.
        synchronized(server) { store.getAsJsonArray("siniflar").add(com.google.gson.JsonParser.parseString(
            """{"ID_SINIF":"9","AD":"1-Z","ID_SUBE":"1","ID_KADEME3":"1","DANISMAN":"11111111110"}""")) }
        val main = login("11111111110", "ogretmen")
        openMenu(main, "035")
        val root = main.supportFragmentManager.findFragmentById(R.id.container_body)!!.requireView()
        val school = root.findViewById<Spinner>(R.id.spr_school)
        val student = root.findViewById<Spinner>(R.id.spr_student)
        // Waits until the seeded classes and the added one are listed.
        waitFor("classes") { (school.adapter?.count ?: 0) >= 3 }
        // a class without students: nothing to choose, the screen says so
        school.setSelection((0 until school.adapter.count).first { "1-Z" in school.adapter.getItem(it).toString() })
        // The student spinner gets an adapter, but it holds nothing.
        waitFor("empty list") { student.adapter != null && student.adapter.count == 0 }
        root.findViewById<View>(R.id.btn_continue).performClick(); idle()
        assertTrue(dialogText(), dialogText().contains("Öğrenci seçiniz."))
        ShadowDialog.getLatestDialog().dismiss()
        school.setSelection((0 until school.adapter.count).first { "2-A" in school.adapter.getItem(it).toString() })
        waitFor("students") { (student.adapter?.count ?: 0) == 2 }
        // The second student of "2-A". Its id is compared with the saved result.
        student.setSelection(1); idle()
        val tc = (student.selectedItem as com.tl.okyanusiletisim.model.DoOgrenci).TCKIMLIKNO

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The drawn sheet becomes the camera frame for the reader that the continue button opens.
        System.setProperty("camera.frame", sheet.path)
        root.findViewById<View>(R.id.btn_continue).performClick()
        val omr = next(main, OmrCheckActivity::class.java)
        try {
            waitFor("result") { "Doğru" in dialogText() }
            // 4 right and 2 wrong, and the double-marked question 8 falls among the 19 blanks: 4 +
            // 2 + 19 = 25.
            assertTrue(dialogText(), dialogText().contains("Doğru: 4,\nYanlış:2,\nBoş:19"))
            // The newest stored optical result.
            val saved = store.getAsJsonArray("optikSonuclar").last().asJsonObject
            assertEquals(tc, saved["TCOGRENCI"].asString)
            assertEquals("1-0-5-3", saved["TESTNO"].asString)
            assertEquals(4, saved["DOGRU"].asInt); assertEquals(2, saved["YANLIS"].asInt)
            // Collects every ImageView under a view, depth first.
            fun images(v: View): List<ImageView> = if (v is ImageView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { images(g.getChildAt(it)) } } ?: emptyList()
            // The first ImageView in the result dialog that shows a bitmap is the marked sheet.
            val marked = images(ShadowDialog.getLatestDialog().window!!.decorView).firstNotNullOf { it.drawable as? BitmapDrawable }.bitmap
            val px = IntArray(marked.width * marked.height).also { marked.getPixels(it, 0, marked.width, 0, 0, marked.width, marked.height) }
            // Both colour counts use exact opaque pixels, pure green here and pure red below. More
            // than 100 of each means circles were drawn, not a stray pixel.
            assertTrue("green circles", px.count { it == 0xFF00FF00.toInt() } > 100)
            assertTrue("red circles", px.count { it == 0xFFFF0000.toInt() } > 100)
            // the loading dialog was shown during the request and is gone with the answer
            val loading = ShadowDialog.getShownDialogs().filter { it is android.app.ProgressDialog && shadowOf(it).message?.startsWith("Sorgulama") == true }
            assertTrue(loading.isNotEmpty() && loading.none { it.isShowing })
            // closing the result with back, not the button, also lets the camera read the next sheet
            ShadowDialog.getLatestDialog().cancel()
            // The same frame is read again, so a second result is saved.
            waitFor("next reading") { store.getAsJsonArray("optikSonuclar").size() == 2 }
        } finally {
            // Stops the camera view, and the finally block clears the frame property, even when an
            // assertion fails.
            omr.cameraBridgeViewBase?.disableView()
            System.clearProperty("camera.frame")
        }
    }
}
