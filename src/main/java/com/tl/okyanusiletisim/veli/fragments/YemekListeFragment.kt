/*
 * Shows the daily menu web page in a WebView. The URL is built from a fixed base plus today's
 * date, then passed through RequestMgr.applyBase. A progress dialog stays up from page start to
 * page finish, and load errors are only logged. Back presses step through the WebView's history
 * before reaching the activity.
 */
package com.tl.okyanusiletisim.veli.fragments

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.databinding.FragmentYemeklisteBinding

class YemekListeFragment: BaseFragment<FragmentYemeklisteBinding>() {

    private val TAG = "VIU_YemekListeFragment"
    /**
     * The current date is appended to this in onViewCreated.
     */
    private val Url = "https://www.school.example/yemek-listeleri-app/1/"

    private val title = "Yemek Liste"

    private var mWebViewClient: CustomWebViewClient? = null

    /**
     * Created anew in each onViewCreated, shown and hidden by CustomWebViewClient, and dismissed
     * in onDestroyView.
     */
    var mProgressDialog: ProgressDialog? = null

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {

        super.onViewCreated(rootView, savedInstanceState)
        mProgressDialog = ProgressDialog(baseActivity)
        mProgressDialog!!.setMessage("Yükleniyor...")

        // setup webview
        val year = com.prolificinteractive.materialcalendarview.CalendarDay.today().year
        val month = com.prolificinteractive.materialcalendarview.CalendarDay.today().month
        val day = com.prolificinteractive.materialcalendarview.CalendarDay.today().day
        // The fields are joined with hyphens and no zero padding, so a single-digit day or month
        // stays one digit: day 5 gives "5", not "05".
        val dateString = year.toString() + "-" + month.toString() + "-" + day.toString()
        val urlQuestion = com.quavatra.techlib.api.RequestMgr.applyBase(Url + dateString)
        mWebViewClient = CustomWebViewClient()

        // All settings are applied before the client is set and the URL is loaded, so the first
        // page already uses them.
        binding.webviewYemekliste.settings.builtInZoomControls = true
        binding.webviewYemekliste.settings.setSupportZoom(true)
        binding.webviewYemekliste.getSettings()
            .setJavaScriptCanOpenWindowsAutomatically(true)
        binding.webviewYemekliste.getSettings().setAllowFileAccess(true)
        binding.webviewYemekliste.getSettings().setDomStorageEnabled(true)
        binding.webviewYemekliste.getSettings().setJavaScriptEnabled(true)
        binding.webviewYemekliste.setWebViewClient(mWebViewClient!!)
        binding.webviewYemekliste.loadUrl(urlQuestion)
    }

    /**
     * As an inner class it reads the fragment's mProgressDialog and TAG directly.
     */
    private inner class CustomWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The showing check stops a second page start, such as a redirect, from calling show
            // again on an already open dialog.
            if (mProgressDialog != null)
                if (!mProgressDialog!!.isShowing)
                    mProgressDialog!!.show()

        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (mProgressDialog != null)
                if (mProgressDialog!!.isShowing)
                    mProgressDialog!!.dismiss()
        }

        /**
         * Older callback that reports a numeric code and a description. After the default handling
         * it only writes a log entry.
         */
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            AppUtils.writeEx(
                TAG,
                "CustomWebViewClient onReceivedError() ex: $description, failingUrl: $failingUrl",
                null
            )
        }


        /**
         * Newer callback that takes request and error objects. The error is logged through its
         * string form.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            AppUtils.writeEx(TAG, "CustomWebViewClient onReceivedError() ex: $error", null)
        }
    }




    fun onBackPressed() {
        // Returns to earlier pages inside the WebView first. The activity handles the back press
        // only when the WebView has no history left.
        if (binding.webviewYemekliste.canGoBack())
            binding.webviewYemekliste.goBack()
        else
            baseActivity?.onBackPressed()
    }

    // onViewCreated makes a new dialog when the view comes back
    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView whose onPageFinished would hide the dialog goes away with the view, so the
        // dialog is closed here.
        mProgressDialog?.dismiss()
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentYemeklisteBinding {
        return FragmentYemeklisteBinding.inflate(layoutInflater)
    }

    override fun getTitle(): String {
        return title
    }
}
