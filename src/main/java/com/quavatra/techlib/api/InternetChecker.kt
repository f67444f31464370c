/*
 * Tests connectivity by opening a TCP socket to a probe host with a 1500 ms timeout on an RxJava
 * io thread. It then delivers true or false to the listener on the Android main thread. Any
 * exception during the attempt, including a timeout, counts as offline.
 */
package com.quavatra.techlib.api

import android.util.Log
import androidx.annotation.Keep
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

@Keep object InternetChecker {
    fun isConnected(responseListener: (Boolean) -> Unit) {
        Observable.fromCallable {
            try {
                val sock = Socket()
                val probe = URI(RequestMgr.applyBase("http://www.google.com:80"))
                // URI.getPort returns -1 when the address names no port, so 80 is used in that
                // case.
                val sockaddress = InetSocketAddress(probe.host, if (probe.port > 0) probe.port else 80)
                sock.connect(sockaddress, 1500)
                sock.close()
                true }
            catch (ex: Exception) {
                Log.e("TL_InternetChecker","isConnected() ex:", ex)
                false } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { connected -> responseListener.invoke(connected) } }
}
