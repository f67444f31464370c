/*
 * Fetches the signed-in parent's conversation list from the server and shows it in a chatkit
 * dialogs list. Conversations are grouped by the full name of the first person in their kimicin
 * list. Each group gets a header row, followed by one row for each of its conversations. Rows get
 * their pictures through an ImageLoader that uses Picasso, or falls back to a bundled default
 * image. The whole list is rebuilt on every onResume. Tapping any row opens
 * DefaultMessagesActivity with that row's Dialog.
 */
package com.tl.okyanusiletisim.veli.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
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
import com.tl.okyanusiletisim.core.models.MesajListe
import com.tl.okyanusiletisim.core.utils.ApplicationUtils
import com.tl.okyanusiletisim.databinding.FragmentOgretmenenotBinding

class OgretmeneNotFragment : BaseFragment<FragmentOgretmenenotBinding>() {

    private val title = "Ogretmene Not"

    /**
     * Created in onViewCreated, and again in onResume if it is still null. The adapter takes it
     * through getImageLoader when it is built, so it must exist before initDialogs runs.
     */
    private var imageLoader: ImageLoader? = null
    protected fun getImageLoader(): ImageLoader? {
        return imageLoader
    }
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initImageLoader()
    }

    override fun onResume() {
        super.onResume()
        // This guard ensures the adapter built in initDialogs never captures a null loader,
        // whatever order the lifecycle calls arrive in.
        if (imageLoader == null)
            initImageLoader()
        // Fetches and rebuilds the whole list on every resume, replacing the adapter each time.
        initDialogs()
    }


    private fun initImageLoader() {
        imageLoader =
            ImageLoader { view: ImageView?, url: String?, payload: Any? ->
                if (!url.isNullOrEmpty() && url != "Default-None") {
                    Picasso.get().load(url).into(view)
                } else {
                    view?.setImageResource(R.drawable.default_user_image)
                }
            }
    }

    private fun initDialogs() {
        // A null response ends the callback without touching the view, so any earlier adapter
        // stays in place.
        ApiRequests.veliMesajListe(baseActivity) { veliMesajListe: Array<MesajListe>? ->
            if (veliMesajListe == null) return@veliMesajListe
            baseActivity?.let { activity ->
                var isVeli = false
                if (SessionManager.getSelectedUserType(activity) != null) {
                    SessionManager.getSelectedUserType(activity)?.let {
                        if (it.idKullanicitipi == UserType.VELI)
                            isVeli = true
                    }
                }
                val dialogsListAdapter: DialogsListAdapter<Dialog> = DialogsListAdapter(
                    R.layout.chat_dialog,
                    CustomDialogViewHolder::class.java, getImageLoader()
                )
                // One flat list holding, for each group, its header row followed by that group's
                // conversation rows.
                val dialogs: MutableList<Dialog> = ArrayList()

                // The signed-in user, with the ID number filling both ID fields. When no user is
                // in session this is null, and no rows of either kind are added.
                val kimIcin: ChatPerson? =
                    SessionManager.currentUser?.run {
                        ChatPerson(tcKimlikNo, tcKimlikNo, ad, soyad, null)
                    }
                // mutableMapOf keeps insertion order, so groups appear in the order their first
                // conversation arrives. For example, entries for A B, C D and A B give group A B
                // with two items, then group C D.
                val dLogmap: MutableMap<String, MutableList<MesajListe>> =
                    mutableMapOf()
                veliMesajListe.toList().forEach { chatDlog ->
                    val name = chatDlog.kimicin[0].ad + " " +
                            chatDlog.kimicin[0].soyad
                    // if HashMap contains item, add the value
                    dLogmap.getOrPut(name) { mutableListOf() }.add(chatDlog)
                }

                for ((dialogName, dialogList) in dLogmap) {
                    // chat dlog headers
                    (kimIcin?.let {
                        // The header row puts the group name in the name field and in both name
                        // fields of each placeholder person. Its photo is the placeholder, so the
                        // default image shows. It has no users, no last message and zero unread.
                        Dialog( "1", dialogName, 
                            "Default-None",
                            ArrayList<ChatPerson>(),
                            null, 0, dialogName, dialogName, it,  ChatPerson ("", "", dialogName,dialogName,""), ChatPerson ("","",dialogName,dialogName,""), "", "", if (isVeli) 1 else 0)


                    })?.also {
                        dialogs.add(it)
                    }

                    //chat dlog list
                    dialogList.forEach { veliMesajListe ->
                        val users: ArrayList<ChatPerson> = ArrayList()

                        veliMesajListe.kime!!.forEach { user: ChatPerson ->
                            users.add(
                                user
                            )
                        }

                        // Joins kullaniciTip with commas and no trailing comma: [x, y, z] gives
                        // "x,y,z", and an empty list gives an empty string.
                        val kimicinuser = StringBuilder()
                        veliMesajListe.kullaniciTip.forEachIndexed {index,item->
                            kimicinuser.append(item)
                            if (index != veliMesajListe.kullaniciTip.size - 1)
                                kimicinuser.append(",")}
                        val dersler = StringBuilder()
                        // Joins dersler the same way, and the result is later wrapped in
                        // parentheses: [Mat, Fen] becomes "(Mat,Fen)", and an empty list becomes
                        // "()".
                        veliMesajListe.dersler.forEachIndexed {index,item->
                            dersler.append(item)
                            if (index != veliMesajListe.dersler.size - 1)
                                dersler.append(",")}

                        if (kimIcin != null) {
                            // Conversation row, titled with the last recipient's toString(). The
                            // last message's sender is the first recipient. Its time comes from
                            // kyeTarih and kyeSaat, joined by a space and parsed as dd.MM.yyyy
                            // HH:mm. It stays null when kyeSaat is null or empty.
                            Dialog(
                                "1",
                                users.last().toString(),
                                "Default-None",
                                users, Message(
                                    "1", veliMesajListe.kime!![0],
                                    veliMesajListe.sonmesaj?.icerik,
                                    veliMesajListe.sonmesaj?.kyeSaat?.takeIf { it.isNotEmpty() }
                                        ?.let {
                                            ApplicationUtils.getDateAsValue(
                                                veliMesajListe.sonmesaj?.kyeTarih + " " + veliMesajListe.sonmesaj?.kyeSaat,
                                                "dd.MM.yyyy HH:mm"
                                            )
                                        }, null
                                ), veliMesajListe.okunmayanmesajsayisi.toInt(),
                                null, veliMesajListe.kime!![0].tcNo,
                                veliMesajListe.kimicin[0],
                                kimIcin,
                                ChatPerson(
                                    veliMesajListe.kime!![0].tcNo,
                                    veliMesajListe.kime!![0].tcNo,
                                    veliMesajListe.kime!![0].ad,
                                    veliMesajListe.kime!![0].soyad,
                                    null
                                ),
                                kimicinuser.toString(), "("+dersler.toString()+")", if (isVeli) 1 else 0,
                            ).also {
                                dialogs.add(it)
                            }
                        }

                        // Runs once per conversation, each time handing the adapter the same
                        // growing list. After the final pass the adapter holds every row.
                        dialogsListAdapter.setItems(dialogs)
                        dialogsListAdapter.setOnDialogClickListener(object :
                            DialogsListAdapter.OnDialogClickListener<Dialog> {
                            override fun onDialogClick(dialog: Dialog) {
                                // Header rows open the chat screen too, carrying their own Dialog.
                                // Authority is always UserType.VELI.
                                baseActivity!!.startActivity(
                                    Intent(baseActivity, DefaultMessagesActivity::class.java).putExtra(
                                        "Dialog", dialog
                                    ).putExtra("Authority",UserType.VELI)
                                )
                            }
                        })
                    }
                }

                // This runs only inside the baseActivity block, so nothing is attached when the
                // activity is gone.
                binding.dialogsList.setAdapter(dialogsListAdapter)
            }
        }
    }


    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentOgretmenenotBinding {
        return FragmentOgretmenenotBinding.inflate(layoutInflater)
    }

    override fun getTitle(): String {
        return title
    }
}
