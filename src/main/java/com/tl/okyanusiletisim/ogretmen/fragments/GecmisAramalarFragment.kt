/*
 * Shows a read-only list of past calls. Once the view exists, the RecyclerView is wired to a
 * Groupie adapter and ApiRequests.kimAramisListe is called. Its callback replaces the adapter
 * contents with one GecmisAramaItem per AramaVeli. Each item fills three text views from its
 * record and colours the status line by the call result.
 */
package com.tl.okyanusiletisim.ogretmen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.core.IListItemClickListener
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.AramaVeli
import com.tl.okyanusiletisim.databinding.FragmentGecmisaramalarBinding
import com.tl.okyanusiletisim.model.VeliTelefon
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class GecmisAramalarFragment : BaseFragment<FragmentGecmisaramalarBinding>() {

    companion object {
        private val TAG = "VIU_AramaFragment"
    }

    /**
     * The fragment owns the adapter, so if the view is recreated the same adapter is reattached
     * and refilled.
     */
    val gecmisAramaAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter<GroupieViewHolder>()
    private val title = "Geçmiş Aramalar"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvGecmisaramalar.setHasFixedSize(true)
        binding.rvGecmisaramalar.layoutManager =
            LinearLayoutManager(baseActivity?.applicationContext)
        binding.rvGecmisaramalar.adapter = gecmisAramaAdapter
        ApiRequests.kimAramisListe(baseActivity) {
            // The callback can arrive after the fragment has lost its activity, and then the
            // result is dropped.
            if (baseActivity == null) return@kimAramisListe
            // A null result leaves whatever rows are already shown.
            it?.let {
                // Clearing first makes each response replace the list instead of appending to it.
                gecmisAramaAdapter.clear()
                it.forEach {
                    // Items are display-only; clicks do nothing
                    gecmisAramaAdapter.add(GecmisAramaItem(it, object : IListItemClickListener<VeliTelefon> {
                        override fun OnListItemClicked(listItem: VeliTelefon) {
                        }
                    }))
                }
            }

        }
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentGecmisaramalarBinding {
        return FragmentGecmisaramalarBinding.inflate(layoutInflater)
    }

    override fun getTitle(): String {
        return title
    }


    class GecmisAramaItem(
        val aramaVeli: AramaVeli,
        val listItemClickListener: IListItemClickListener<VeliTelefon>
    ) : Item() {
        override fun bind(viewHolder: GroupieViewHolder, position: Int) {
            val context = viewHolder.root.context;
            viewHolder.root.findViewById<TextView>(R.id.tv_arayanadsoyad).text =
                aramaVeli.aRAYANADSOYAD;
            // For example, aRANANADSOYAD "A", kimIcinAdSoyad "B" and status "C" give "A - B / C",
            // and null fields print as "null".
            viewHolder.root.findViewById<TextView>(R.id.tv_durumtext).text =
                "${aramaVeli.aRANANADSOYAD} - ${aramaVeli.kimIcinAdSoyad} / ${aramaVeli.aRAMADURUM}"
            viewHolder.root.findViewById<TextView>(R.id.tv_gecmisarama_tarih).text =
                "${aramaVeli.tARIH} ${aramaVeli.sAAT}"
            // This is an exact, case-sensitive match, so any other status, null included, falls to
            // red.
            if (aramaVeli.aRAMADURUM == "Görüşüldü") {
                viewHolder.root.findViewById<TextView>(R.id.tv_durumtext).setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.material_green_400,
                        null
                    )
                );
            } else {
                // Both branches set a colour because rows are reused, so a red row must not keep
                // an earlier green.
                viewHolder.root.findViewById<TextView>(R.id.tv_durumtext).setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.material_red_400,
                        null
                    )
                );
            }

        }


        /**
         * This layout must contain the three TextView ids used in bind.
         */
        override fun getLayout(): Int = R.layout.listitem_aramagecmis;

    }
}
