/*
 * Fetches an HTML page for the current user and lists every link in it, each entry holding the
 * link target and text. When the page has no links, an info text is shown in place of the list.
 */
package com.tl.okyanusiletisim.veli.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.base.session.SessionManager
import com.tl.okyanusiletisim.core.api.ApiRequests
import com.tl.okyanusiletisim.core.models.MyKeyValuePair
import com.tl.okyanusiletisim.databinding.FragmentFtkBinding
import com.tl.okyanusiletisim.veli.adapters.FTKAdapter
import org.jsoup.Jsoup

class FTKFragment : BaseFragment<FragmentFtkBinding>() {
    private val rv_ftk by lazy { binding.rvFtk }
    private val tv_info_ftk by lazy { binding.tvFtkInfo }

    private val title = "FTK"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires SessionManager.currentUser to be set, because the `!!` throws otherwise. A null
        // reply leaves the screen unchanged.
        ApiRequests.getFtk(SessionManager.currentUser!!.tcKimlikNo, baseActivity, { html ->
            if (html == null) return@getFtk
            val list = ArrayList<MyKeyValuePair<String>>()

            // Every link in the returned HTML becomes a list entry
            val doc = Jsoup.parse(html)
            // Only anchors that carry an href attribute are matched, so anchors without a target
            // are skipped.
            val links = doc.select("a[href]")

            // The info text is hidden, not removed, when there are links, so its space in the
            // layout is kept.
            if (links != null && !links.isEmpty())
                tv_info_ftk.visibility = View.INVISIBLE
            else
                tv_info_ftk.visibility = View.VISIBLE

            links?.forEach {
                var href = it.attr("href")
                val text = it.text()

                // The raw href is stored, so relative links stay relative.
                list.add(MyKeyValuePair<String>(id = href, name = text))
            }

            rv_ftk.setHasFixedSize(true)
            rv_ftk.layoutManager = LinearLayoutManager(this.baseActivity)
            // Each reply builds a new adapter with its own list.
            rv_ftk.adapter = FTKAdapter(list)
        })
    }



    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentFtkBinding {
        return FragmentFtkBinding.inflate(layoutInflater)
    }

    override fun getTitle(): String {
        return title
    }
}
