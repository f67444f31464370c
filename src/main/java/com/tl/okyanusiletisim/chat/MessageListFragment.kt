/*
 * Shows message threads from MessageListViewModel in a RecyclerView and opens
 * DefaultMessagesActivity for a tapped thread. onViewCreated wires the view model,
 * pull-to-refresh, search and the bulk-send button, then starts the first load. Each
 * filteredMessages emission stops the spinner and rebuilds the adapter. The search box feeds
 * filterMessages, and a row tap calls openDialog. openDialog turns the MessageItem into a Dialog,
 * choosing author and contact by the current user's TC number.
 */
package com.tl.okyanusiletisim.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.base.session.UserType
import com.tl.okyanusiletisim.core.chat.DefaultMessagesActivity
import com.tl.okyanusiletisim.core.chat.Dialog
import com.tl.okyanusiletisim.core.chat.Message
import com.tl.okyanusiletisim.core.models.ChatPerson
import com.tl.okyanusiletisim.core.models.MessageItem
import com.tl.okyanusiletisim.databinding.FragmentMessageListBinding
import com.tl.okyanusiletisim.databinding.ItemMessageListBinding
import com.tl.okyanusiletisim.ogretmen.activities.VeliyeNotEkleDialogActivity

/**
 * Menu 033: every thread the selected role may see, newest first; pull to refresh, tap to open.
 */
class MessageListFragment : BaseFragment<FragmentMessageListBinding>() {

    private lateinit var viewModel: MessageListViewModel

    override fun getTitle() = "Mesajlar"

    override fun inflateLayout(layoutInflater: LayoutInflater) = FragmentMessageListBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so it outlives view recreation; getMessages still runs again
        // below each time.
        viewModel = ViewModelProvider(this)[MessageListViewModel::class.java]
        binding.rcvwMessages.layoutManager = LinearLayoutManager(context)
        binding.refreshLayout.setOnRefreshListener { viewModel.getMessages(requireContext()) }
        binding.btnSendTopluMesaj.setOnClickListener {
            startActivity(Intent(baseActivity, VeliyeNotEkleDialogActivity::class.java))
        }
        // Observed with viewLifecycleOwner, so the observer stops at onDestroyView, when binding
        // becomes null.
        viewModel.filteredMessages.observe(viewLifecycleOwner) { list ->
            binding.refreshLayout.isRefreshing = false
            binding.lblNotFound.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            // A null list shows the not-found label with an empty adapter; a new adapter is built
            // on each emission rather than updated.
            binding.rcvwMessages.adapter = MessageAdapter(list ?: emptyList())
        }
        // Runs on every view creation, including a return from the back stack.
        viewModel.getMessages(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called for the fragment.
        setHasOptionsMenu(true)
    }

    /** The toolbar's search, as on the note list: 3+ characters search the senders and students, fewer show all. */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Returns early when the menu has no search item.
        val searchItem = menu.findItem(R.id.action_search) ?: return
        searchItem.isVisible = true
        (searchItem.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Every text change refilters; null or empty text is passed to filterMessages as it
            // is.
            override fun onQueryTextChange(newText: String?): Boolean { viewModel.filterMessages(newText, true); return true }
            // Submit is consumed without further action, since each change has already filtered.
            override fun onQueryTextSubmit(query: String?) = true
        })
    }

    /**
     * Opens the thread the way the teacher/parent note screens do; names come whole, so soyad stays empty.
     * The contact is the thread's other party, whoever wrote last; in others' threads, the last note's recipient.
     */
    private fun openDialog(item: MessageItem) {
        // kimTcKimlikNo fills both of the first two fields, and the name goes whole into the
        // third.
        val kim = ChatPerson(item.kimTcKimlikNo, item.kimTcKimlikNo, item.kim, "", null)
        val kime = ChatPerson(item.kimeTcKimlikNo, item.kimeTcKimlikNo, item.kime, "", null)
        // Example: when the current user is kime, kime becomes the author and kim the contact;
        // otherwise kim is the author and kime the contact.
        val replying = item.kimeTcKimlikNo == SessionManager.currentUser?.tcKimlikNo
        val author = if (replying) kime else kim
        val contact = if (replying) kim else kime
        val kimIcin = ChatPerson(item.kimIcinTcKimlikNo, item.kimIcinTcKimlikNo, item.kimIcin, "", null)
        // contact.toString() is the second argument, so ChatPerson's toString decides that text;
        // the unread count comes from okunmayanmesajsayisi.
        val dialog = Dialog("1", contact.toString(), "Default-None", arrayListOf(contact), Message("1", contact, item.sonMesaj, null, null),
            item.okunmayanmesajsayisi, null, contact.tcNo, kimIcin, author, contact, "", "", 0)
        // Falls back to UserType.OGRETMEN when no role is selected.
        val authority = SessionManager.getSelectedUserType(requireContext())?.idKullanicitipi ?: UserType.OGRETMEN
        startActivity(Intent(baseActivity, DefaultMessagesActivity::class.java).putExtra("Dialog", dialog).putExtra("Authority", authority))
    }

    private inner class MessageAdapter(private val items: List<MessageItem>) : RecyclerView.Adapter<MessageAdapter.Holder>() {
        inner class Holder(val row: ItemMessageListBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemMessageListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            with(holder.row) {
                lblKim.text = "${item.kim} → ${item.kime}"
                lblKimIcin.text = item.kimIcin
                lblAciklama.text = item.aciklama
                lblSonMesaj.text = item.sonMesaj
                lblTarih.text = item.sonMesajTarih
                // The badge hides at zero or below, but the count text is set either way.
                frmBadge.visibility = if (item.okunmayanmesajsayisi > 0) View.VISIBLE else View.GONE
                lblBadgeCount.text = item.okunmayanmesajsayisi.toString()
                // The listener captures this row's item; rebinding a recycled holder replaces it.
                root.setOnClickListener { openDialog(item) }
            }
        }
    }
}
