/*
 * Tests the code under the screens. RequestMgr's request encoding and main-thread delivery are
 * checked against a local echo server. Also covered are the upCatcher store, ApiRequests' error
 * check and list parsing, two response callbacks, and SessionManager's user-type and logout rules.
 */
package com.tl.okyanusiletisim

import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quavatra.techlib.api.RequestMgr
import com.sun.net.httpserver.HttpServer
import com.tl.okyanusiletisim.base.BaseApplication
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.StudentOfParent
import com.tl.okyanusiletisim.base.session.User
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.api.CallPostJsonRespJsonFromStringCallback
import com.tl.okyanusiletisim.core.api.OgrenciYoklamaListeSaatlikCallback
import com.tl.okyanusiletisim.core.models.Not
import com.tl.okyanusiletisim.core.models.Yoklama
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress

class CoreRulesTest : AppTest() {

    /** Answers each request with what it received: method, content type, query and body. */
    private fun echoServer() = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val seen = JsonObject().apply {
                addProperty("m", ex.requestMethod); addProperty("ct", ex.requestHeaders.getFirst("Content-Type"))
                addProperty("q", ex.requestURI.rawQuery); addProperty("b", ex.requestBody.readBytes().toString(Charsets.UTF_8))
            }
            // Paths ending in "fail" answer 500, and all others answer 200.
            val code = if (ex.requestURI.path.endsWith("fail")) 500 else 200
            // Paths ending in "arr" get the echo wrapped in a one-element array, for callers that
            // expect an array.
            val out = (if (ex.requestURI.path.endsWith("arr")) JsonArray().apply { add(seen) } else seen).toString().toByteArray()
            // The content length is sent before the body is written.
            ex.sendResponseHeaders(code, out.size.toLong()); ex.responseBody.use { it.write(out) }
        }
        start()
    }

    @Test fun requestMgrRoundTripsOnMainThreadAndFailureGivesNull() {
        val echo = echoServer()
        try {
            // Sends the app's requests to the echo server. The asserts below read echo replies,
            // even though the URLs name another host.
            System.setProperty("api.base", "http://127.0.0.1:${echo.address.port}")
            val got = mutableMapOf<String, Any?>()
            val onMain = mutableListOf<Boolean>()
            // Stores each result by key, together with whether it arrived on the main looper.
            fun <T> keep(k: String): (T) -> Unit = { got[k] = it; onMain += Looper.myLooper() == Looper.getMainLooper() }
            // The form body encodes the space as "+", giving TCKIMLIKNO=1+2.
            RequestMgr.postParamRespJson("https://school.example/Api/form", hashMapOf("TCKIMLIKNO" to "1 2", "ID" to 34), keep("form"))
            RequestMgr.postJsonRespJArray("https://school.example/Api/arr", JsonParser.parseString("{\"ID\":\"34\"}").asJsonObject, keep("json"))
            // The parameters are appended to the URL's query, and the "&" inside a value is
            // escaped: a=1&OTURUM=x%26y.
            RequestMgr.getJson("https://school.example/Api/get?a=1", hashMapOf("OTURUM" to "x&y"), keep("get"))
            // The 500 answer gives the callback null.
            RequestMgr.postParamRespJson("https://school.example/Api/fail", hashMapOf(), keep("fail"))
            // An echoed object cannot be read as a boolean, so the callback gets null.
            RequestMgr.postJsonRespBool("https://school.example/Api/bool", JsonObject(), keep("unparsable"))
            // All five callbacks must run on the main thread.
            waitFor("5 answers") { onMain.size == 5 }
            assertEquals(List(5) { true }, onMain)
            val form = got["form"] as JsonObject
            assertEquals("POST", form["m"].asString)
            assertTrue(form["ct"].asString.startsWith("application/x-www-form-urlencoded"))
            assertEquals(setOf("TCKIMLIKNO=1+2", "ID=34"), form["b"].asString.split("&").toSet())
            val json = (got["json"] as JsonArray)[0].asJsonObject
            assertTrue(json["ct"].asString.startsWith("application/json"))
            assertEquals("{\"ID\":\"34\"}", json["b"].asString)
            val get = got["get"] as JsonObject
            assertEquals("GET", get["m"].asString)
            assertEquals("a=1&OTURUM=x%26y", get["q"].asString)
            // containsKey separates a callback that got null from one that never ran.
            assertTrue(got.containsKey("fail") && got["fail"] == null)
            assertTrue(got.containsKey("unparsable") && got["unparsable"] == null)
        } finally { echo.stop(0) }
    }

    @Test fun upCatcherRoundTrips() {
        val up = BaseApplication.upCatcher
        // Objects are stored and read back as equal values.
        up.putObject("o", StudentOfParent("Can", "50000000010", "Kaya"))
        assertEquals(StudentOfParent("Can", "50000000010", "Kaya"), up.getObject("o", StudentOfParent::class.java))
        up.putString("s", "değer"); up.putBool("b", true)
        assertEquals("değer", up.getString("s", null))
        assertTrue(up.getBool("b", false))
        up.remove("o")
        // After remove, reading the object gives null.
        assertNull(up.getObject("o", StudentOfParent::class.java))
        up.putString("bad", "{not json")
        // Text that is not valid JSON gives null rather than an object.
        assertNull(up.getObject("bad", User::class.java))
        // A missing key returns the given default.
        assertEquals("yok", up.getString("missing", "yok"))
    }

    @Test fun checkErrorAndGetObjectListBranches() {
        fun j(s: String) = JsonParser.parseString(s).asJsonObject
        // A null answer and a non-empty HATA both count as errors. An empty, null or absent HATA
        // does not.
        assertTrue(ApiRequests.checkError(null))
        assertTrue(ApiRequests.checkError(j("{\"HATA\":\"Oturum yok\"}")))
        assertFalse(ApiRequests.checkError(j("{\"HATA\":\"\"}")))
        assertFalse(ApiRequests.checkError(j("{\"HATA\":null}")))
        assertFalse(ApiRequests.checkError(j("{\"L\":[]}")))
        val cls = Array<StudentOfParent>::class.java
        // getObjectList gives null for a null answer, a missing key or a non-array value, and -1
        // for an empty array.
        assertNull(ApiRequests.getObjectList(null, "L", cls, null, null))
        assertEquals(-1, ApiRequests.getObjectList(j("{\"L\":[]}"), "L", cls, null, null))
        assertNull(ApiRequests.getObjectList(j("{}"), "L", cls, null, null))
        assertNull(ApiRequests.getObjectList(j("{\"L\":\"x\"}"), "L", cls, null, null))
        // A filled array is parsed into typed objects in order.
        val list = ApiRequests.getObjectList(j("{\"L\":[{\"AD\":\"Can\",\"TCKIMLIKNO\":\"5\",\"SOYAD\":\"K\"},{\"AD\":\"Ece\",\"TCKIMLIKNO\":\"6\",\"SOYAD\":\"K\"}]}"), "L", cls, null, null) as Array<*>
        assertEquals(listOf("Can", "Ece"), list.map { (it as StudentOfParent).ad })
    }

    @Test fun answersWithoutBodyOrEntriesAndNotesWithoutDateAreHandled() {
        val got = mutableListOf<Pair<JsonObject?, String?>>()
        // Both a null body and a malformed body reach the callback as a pair of nulls.
        CallPostJsonRespJsonFromStringCallback(null) { got += it }.apply { invoke(null); invoke("{bozuk") }
        assertEquals(List(2) { Pair<JsonObject?, String?>(null, null) }, got)
        var yoklama: Array<Yoklama>? = null
        val kisi = "\"TCKIMLIKNO\":\"5\",\"AD\":\"Can\",\"SOYAD\":\"K\",\"ID_SINIF\":1,\"ACIKLAMA\":\"\""
        // The first day has no students, and the second has a student with no entries. Only the
        // third day's single entry is kept.
        OgrenciYoklamaListeSaatlikCallback(null, null) { yoklama = it }.invoke(JsonParser.parseString("""{"Yoklama":[
            {"TARIH":"2024-01-02","KULLANICILIST":[]}, {"TARIH":"2024-01-03","KULLANICILIST":[{$kisi,"YOKLAMALIST":[]}]},
            {"TARIH":"2024-01-04","KULLANICILIST":[{$kisi,"YOKLAMALIST":[{"ID_YOKLAMA":7,"DERSSAAT":1,"BASSAAT":"08:30","BITSAAT":"09:10","GELDI":false}]}]}]}""").asJsonObject)
        // The entry carries its id as text and the date of its day.
        assertEquals(listOf("7" to "2024-01-04"), yoklama!!.map { it.iD to it.date })
        // A note without a date reports the current time, within a minute.
        assertTrue(Math.abs(Not("1", "Not").getDateAsValue().time - System.currentTimeMillis()) < 60000) // no date: now
    }

    /**
     * Logs in through the real API and waits until the callback delivers the user.
     */
    private fun serverLogin(tc: String, pw: String): User {
        var u: User? = null
        ApiRequests.loginWithPassword(tc, pw, "dev-1", "", null) { u = it }
        waitFor("login $tc") { u != null }
        return u!!
    }

    @Test fun sessionUserTypeAndLogoutRules() {
        val admin = serverLogin("33333333330", "yonetici")
        SessionManager.currentUser = admin
        // A fresh current user starts with type id 1.
        assertEquals(1, SessionManager.selectedUserType!!.idKullanicitipi)
        SessionManager.selectedUserType = admin.userType!![1]
        // Choosing one of the user's own types keeps it.
        assertEquals(53, SessionManager.selectedUserType!!.idKullanicitipi)
        SessionManager.selectedUserType = admin.userType!![1].copy(idKullanicitipi = 3)
        // A type the user does not have falls back to id 1.
        assertEquals(1, SessionManager.selectedUserType!!.idKullanicitipi)

        // while impersonating, logout clears the demo user only and sends no LogOut
        val teacher = serverLogin("11111111110", "ogretmen")
        // The admin is the main user, and the teacher is shown as the current user.
        SessionManager.mainUser = admin; SessionManager.currentUser = teacher
        SessionManager.logoutUser(); idle()
        assertNull(SessionManager.currentUser)
        // The teacher's server session remains, so no LogOut was sent.
        assertTrue(sessions().containsKey(teacher.oturum))
        // changeUsers returns to the main user once and clears it. A second call has no main user
        // left and gives false.
        assertTrue(SessionManager.changeUsers())
        assertEquals("33333333330", SessionManager.currentUser!!.tcKimlikNo)
        assertNull(SessionManager.mainUser)
        assertFalse(SessionManager.changeUsers())

        // updating to the main user's own account forgets the main user
        SessionManager.mainUser = admin; SessionManager.updateUser(admin)
        assertNull(SessionManager.mainUser)

        // a normal logout ends the server session
        SessionManager.logoutUser()
        // A plain logout removes the session on the server, once the LogOut request has arrived.
        waitFor("LogOut") { !sessions().containsKey(admin.oturum) }
        assertNull(SessionManager.currentUser)
    }
}
