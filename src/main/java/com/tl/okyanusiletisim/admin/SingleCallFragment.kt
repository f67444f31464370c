/*
 * Shows one person to call and lets the user pick which of their own phone numbers to call from,
 * filling the base fragment's callManager. The person travels as JSON in the fragment arguments,
 * is decoded lazily and copied into callManager in onViewCreated. onActivityCreated runs after
 * that, so it can show the name already stored there. Meanwhile the user's phone list is fetched
 * into the spinner, each selection writes fromPhone, and tapping the start area calls
 * TelefonSecimDialogGöster.
 */
package com.tl.okyanusiletisim.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.google.gson.Gson
import com.quavatra.techlib.utils.AppUtils
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.PhoneCallBaseFragment
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.core.utils.UserByFilter
import com.tl.okyanusiletisim.databinding.FragmentSingleCallBinding
import com.tl.okyanusiletisim.model.KullaniciTelefon

/**
 * The person to call is passed in as a JSON argument and copied into callManager once the view exists.
 */
class SingleCallFragment() :
    PhoneCallBaseFragment<FragmentSingleCallBinding>() {
    /**
     * The framework keeps arguments when it recreates the fragment through the no-argument
     * constructor, so storing the person there rather than in a field lets it survive recreation.
     */
    constructor(callPerson: UserByFilter) : this() { arguments = Bundle().apply { putString("callPerson", Gson().toJson(callPerson)) } }
    /**
     * Decoded once, on first use in onViewCreated; requireArguments throws if the fragment was
     * built with the no-argument constructor and no arguments were set.
     */
    private val callPerson by lazy { Gson().fromJson(requireArguments().getString("callPerson"), UserByFilter::class.java) }
    private val TAG = "VIU_SingleCallFragment"

    private val title: String = "Arama"

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentSingleCallBinding {
        return FragmentSingleCallBinding.inflate(layoutInflater)
    }

    override fun getTitle(): String {
        return title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AppUtils.writeLog(TAG, "->onActivityCreated()")

        // Relies on onViewCreated having already set toName; if callManager is null the text is
        // set to null.
        binding.txtPersonName.text = callManager?.toName

        binding.llStartCall.setOnClickListener {
            TelefonSecimDialogGöster()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is asynchronous, so the callManager fields below are filled before its
        // response arrives.
        GetKullaniciTelefon()
        callManager?.toPhone = callPerson.phone
        callManager?.toName = callPerson.toString()
        callManager?.toTcNo = callPerson.tcNo
        callManager?.subePhone = callPerson.subePhone
    }

    fun GetKullaniciTelefon() {
        ApiRequests.personelTelefonListele(baseActivity) { response ->
            run {
                // Without a phone list or a host activity, warn the user instead
                response?.let {
                    activity?.let {
                        val dataAdapter = ArrayAdapter<KullaniciTelefon>(
                            it,
                            R.layout.listitem_spinner_arama, response
                        )
                        binding.spinnerKullaniciTelefonArama.adapter = dataAdapter
                        // The spinner also reports its initial position through this listener once
                        // laid out, so fromPhone gets the first number without a tap.
                        binding.spinnerKullaniciTelefonArama.onItemSelectedListener =
                            object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>, view: View,
                                    position: Int, id: Long
                                ) {
                                    val telefon = parent.getItemAtPosition(position) as KullaniciTelefon
                                    callManager?.fromPhone = telefon.telefon
                                }

                                override fun onNothingSelected(parent: AdapterView<*>) {
                                }
                            }
                    }
                } ?: baseActivity?.let {
                    // A non-null but empty list never reaches this warning; it just leaves the
                    // spinner empty.
                    ApplicationUtils.AlertDialog(
                        it,
                        "Uyarı",
                        "Kullanıcınıza ait telefon numarası bulunmamaktadır.",
                        "Tamam"
                    ).show()
                }
            }
        }
    }

}
