/*
 * Shows a list of message conversations, grouped under class header rows, and lets the user filter
 * it by name through a search action in the menu. onViewCreated builds the image loader and then
 * the list adapter. onResume reloads the conversations from the API each time, rebuilding
 * dialogList and refilling the adapter. The search listener filters dialogList in memory, so
 * searches always run on the most recently loaded rows.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.chat.CustomDialogViewHolder
import com.tl.okyanusiletisim.core.chat.DefaultMessagesActivity
import com.tl.okyanusiletisim.core.chat.Dialog
import com.tl.okyanusiletisim.core.chat.Message
import com.tl.okyanusiletisim.core.models.ChatPerson
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.FragmentVeliyenotBinding
import com.tl.okyanusiletisim.ogretmen.activities.VeliyeNotEkleDialogActivity

import java.util.Locale

class VeliyeNotFragment : BaseFragment<FragmentVeliyenotBinding>() {

    override fun getTitle() = "Veliye Not"

    companion object {
        private const val TAG = "VIU_VeliyeNotFragment"
    }

    val pList = ArrayList<ChatPerson>()
    /**
     * Full loaded list, header rows included; search filters from it and restores it when the
     * query gets short.
     */
    val dialogList = ArrayList<Dialog>()
    /**
     * Created in bindUi, so it stays null until the view exists; every use goes through ?.
     */
    var dialogsListAdapter: DialogsListAdapter<Dialog>? = null
    private var imageLoader: ImageLoader? = null
    private var searchView: SearchView? = null
    private var queryTextListener: SearchView.OnQueryTextListener? = null

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentVeliyenotBinding {
        return FragmentVeliyenotBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu runs, which is where the search listener is attached.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader must exist before bindUi, because bindUi hands it to the adapter constructor.
        initImageLoader()
        bindUi()
    }

    private fun bindUi() {
        binding.btnTopluMesajVeliyenot.setOnClickListener {
            startActivity(Intent(baseActivity, VeliyeNotEkleDialogActivity::class.java))
        }
        dialogsListAdapter = DialogsListAdapter(R.layout.chat_dialog, CustomDialogViewHolder::class.java, imageLoader)
    }

    private fun initImageLoader() {
        imageLoader = object : ImageLoader {
            override fun loadImage(imageView: ImageView?, url: String?, payload: Any?) {
                // Null, empty or the "Default-None" marker loads the bundled default image through
                // Glide; any other URL goes to Picasso.
                if (url.isNullOrEmpty() || url == "Default-None") {
                    Glide.with(this@VeliyeNotFragment).load(R.drawable.default_user_image).into(imageView!!)
                } else {
                    Picasso.get().load(url).into(imageView)
                }
            }
        }
    }

    private fun initDialogs() {
        binding.dialogsListVeliyenot.layoutManager = LinearLayoutManager(baseActivity)

        // The callback returns early when the fragment has no activity.
        ApiRequests.ogretmenMesajListe(baseActivity) { value ->
            val activity = baseActivity ?: return@ogretmenMesajListe
            // Clearing both lists first keeps repeated onResume calls from duplicating rows; the
            // adapter is reattached even when value is null, which leaves an empty list.
            dialogList.clear()
            dialogsListAdapter?.clear()
            binding.dialogsListVeliyenot.setAdapter(dialogsListAdapter)

            value ?: return@ogretmenMesajListe
            // Becomes the last Dialog argument as 1 or 0.
            val isVeli = SessionManager.getSelectedUserType(activity)?.idKullanicitipi == UserType.VELI
            // With no current user, no rows are added at all.
            val user = SessionManager.currentUser?.let {
                ChatPerson(it.tcKimlikNo, it.tcKimlikNo, it.ad, it.soyad, null)
            }
            // Holds the previous item's idSinif, so consecutive items of one class share a header.
            // For classes A, A, B the rows are header A, A, A, header B, B; for A, B, A a second
            // header A appears.
            var lastClassId = ""

            value.forEach { ml ->
                val chatPerson = ChatPerson((ml.kime[0]).tcNo, (ml.kime[0]).tcNo, (ml.kime[0]).ad, (ml.kime[0]).soyad, null)
                // Each row gets its own list of this item's kime entries.
                val pList = ArrayList(ml.kime)
                // Date and time are joined with a space and parsed as "dd.MM.yyyy HH:mm". The
                // first kime entry must exist, or indexing throws.
                val message = Message("1", (ml.kime[0]), ml.sonmesaj?.icerik, ApplicationUtils.getDateAsValue("${ml.sonmesaj?.kyeTarih} ${ml.sonmesaj?.kyeSaat}", "dd.MM.yyyy HH:mm"), null)

                val sinifStr: String? = ml.sinif?.sinifName
                // A class name containing "Yeni Mesajlar" takes ogrenciSinifAd as classInfo and
                // gets no suffix. Any other name gets the "Sınıfı" suffix, so "5-A" gives the
                // header title "5-A Sınıfı".
                val isClass = sinifStr?.contains("Yeni Mesajlar") ?: false

                val classInfo: String
                val classStr: String
                if (isClass) {
                    classInfo = ml.sinif?.ogrenciSinifAd ?: ""
                    classStr = ""
                } else {
                    classStr = "Sınıfı"
                    classInfo = ""
                }

                // ml.sinif must be non-null here, and so must idSinif when a header is written.
                val sinif = ml.sinif!!
                // A header row is added whenever the class changes
                if (lastClassId != sinif.idSinif) {
                    if (user != null) {
                        // A header row reuses this item's message and unread count; it differs
                        // from the item row only by the title in the seventh argument, where item
                        // rows pass null.
                        dialogList.add(Dialog("1", pList.last().toString(), "Default-None", pList, message, ml.okunmayanmesajsayisi.toInt(), "${sinif.sinifName} $classStr", ml.kime[0].tcNo, ml.kimicin[0], user, chatPerson, "", classInfo, if (isVeli) 1 else 0))
                    }
                    lastClassId = sinif.idSinif!!
                }

                if (user != null) {
                    dialogList.add(Dialog("1", pList.last().toString(), "Default-None", pList, message, ml.okunmayanmesajsayisi.toInt(), null, ml.kime[0].tcNo, ml.kimicin[0], user, chatPerson, "", classInfo, if (isVeli) 1 else 0))
                }
            }

            // Header rows are ordinary Dialog items, so clicking one opens the message screen just
            // like a normal row.
            dialogsListAdapter?.setOnDialogClickListener {
                activity.startActivity(Intent(activity, DefaultMessagesActivity::class.java).putExtra("Dialog", it).putExtra("Authority", UserType.OGRETMEN))
            }

            dialogsListAdapter?.addItems(dialogList)
        }
    }

    override fun onResume() {
        super.onResume()
        if (imageLoader == null) initImageLoader()
        activity?.invalidateOptionsMenu()
        // Reloading on every resume refreshes the list after returning from another screen, such
        // as the note activity.
        initDialogs()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val searchItem = menu.findItem(R.id.action_search)
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchItem.isVisible = true

        this.searchView = searchItem.actionView as SearchView

        searchView?.let { sv ->
            sv.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))

            queryTextListener = object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Filtering starts above two characters: "Ay" shows the full list, while "Ayş"
                    // filters it. Both sides are lowercased with the Turkish locale. A row matches
                    // on the contact's name or on kimIcinChatUser's name.
                    if (newText != null && newText.length > 2) {

                        println(dialogList.size)

                        val selectedDiaList = ArrayList<Dialog>()
                        dialogList.forEach {
                            val contactAdSoyad = it.MessageContact.ad + " " + it.MessageContact.soyad
                            if (contactAdSoyad.lowercase(Locale("tr")).contains(newText.lowercase(Locale("tr"))) || (it.kimIcinChatUser.ad + " " + it.kimIcinChatUser.soyad).lowercase(Locale("tr")).contains(newText.lowercase(Locale("tr")))) {
                                selectedDiaList.add(it)
                            }
                        }

                        // setItems replaces only the adapter contents; dialogList stays intact for
                        // restoring.
                        dialogsListAdapter?.setItems(selectedDiaList)

                    } else {
                        dialogsListAdapter?.setItems(dialogList)
                    }
                    return true
                }

                // Submitting only consumes the event; filtering already happens as the text
                // changes.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return true
                }
            }
            searchView?.setOnQueryTextListener(queryTextListener)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false for the search item leaves its default handling in place. Any other item
        // reattaches the query listener first.
        if (item.itemId == R.id.action_search) {
            return false
        }
        searchView?.setOnQueryTextListener(queryTextListener)
        return super.onOptionsItemSelected(item)
    }

}
