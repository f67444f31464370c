package com.tl.okyanusiletisim.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
        viewModel = ViewModelProvider(this)[MessageListViewModel::class.java]
        binding.rcvwMessages.layoutManager = LinearLayoutManager(context)
        binding.refreshLayout.setOnRefreshListener { viewModel.getMessages(requireContext()) }
        binding.btnSendTopluMesaj.setOnClickListener {
            startActivity(Intent(baseActivity, VeliyeNotEkleDialogActivity::class.java))
        }
        viewModel.filteredMessages.observe(viewLifecycleOwner) { list ->
            binding.refreshLayout.isRefreshing = false
            binding.lblNotFound.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.rcvwMessages.adapter = MessageAdapter(list ?: emptyList())
        }
        viewModel.getMessages(requireContext())
    }

    /** Opens the thread the way the teacher/parent note screens do; names come whole, so soyad stays empty. */
    private fun openDialog(m: MessageItem) {
        val author = ChatPerson(m.kimTcKimlikNo, m.kimTcKimlikNo, m.kim, "", null)
        val contact = ChatPerson(m.kimeTcKimlikNo, m.kimeTcKimlikNo, m.kime, "", null)
        val kimIcin = ChatPerson(m.kimIcinTcKimlikNo, m.kimIcinTcKimlikNo, m.kimIcin, "", null)
        val dialog = Dialog("1", contact.toString(), "Default-None", arrayListOf(contact), Message("1", contact, m.sonMesaj, null, null),
            m.okunmayanmesajsayisi, null, m.kimeTcKimlikNo, kimIcin, author, contact, "", "", 0)
        val authority = SessionManager.getSelectedUserType(requireContext())?.idKullanicitipi ?: UserType.OGRETMEN
        startActivity(Intent(baseActivity, DefaultMessagesActivity::class.java).putExtra("Dialog", dialog).putExtra("Authority", authority))
    }

    private inner class MessageAdapter(private val items: List<MessageItem>) : RecyclerView.Adapter<MessageAdapter.Holder>() {
        inner class Holder(val row: ItemMessageListBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemMessageListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val m = items[position]
            with(holder.row) {
                lblKim.text = "${m.kim} → ${m.kime}"
                lblKimIcin.text = m.kimIcin
                lblAciklama.text = m.aciklama
                lblSonMesaj.text = m.sonMesaj
                lblTarih.text = m.sonMesajTarih
                frmBadge.visibility = if (m.okunmayanmesajsayisi > 0) View.VISIBLE else View.GONE
                lblBadgeCount.text = m.okunmayanmesajsayisi.toString()
                root.setOnClickListener { openDialog(m) }
            }
        }
    }
}
