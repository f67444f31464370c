/*
 * Binds a list of Beslenme entries to cards in a RecyclerView. Each card shows the entry's date,
 * its note and a label with a tinted icon chosen by beslenmeTur. The list given to the constructor
 * is only read, so the row count and the row contents both follow that list. Every bind sets all
 * four views, because RecyclerView reuses holders and any view left unset would still show a
 * previous entry's data.
 */
package com.tl.okyanusiletisim.veli.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.models.Beslenme

class BeslenmeDurumAdapter(private val beslenmeList: List<Beslenme>) :
    RecyclerView.Adapter<BeslenmeDurumAdapter.BeslenmeDurumViewHolder>() {

    /**
     * The four view lookups run once per inflated card, so binding a recycled card does no further
     * view-tree searches.
     */
    class BeslenmeDurumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvDate : TextView = itemView.findViewById(R.id.tv_date_beslenmedurum)
        var tvNotContent : TextView = itemView.findViewById(R.id.tv_notcontent_beslenmedurum)
        var tvBeslenmeDurum : TextView = itemView.findViewById(R.id.tv_beslenmedurumtext_veli)
        var imgBeslenmeDurum : ImageView = itemView.findViewById(R.id.imv_beslenmedurumimg)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BeslenmeDurumViewHolder {
        // attachToRoot must be false, because RecyclerView adds the returned view to the parent
        // itself; attaching it here as well would fail.
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.cardview_beslenme_veli,
            viewGroup,
            false
        )
        return BeslenmeDurumViewHolder(view)
    }

    override fun onBindViewHolder(
        beslenmedurumViewHolder: BeslenmeDurumViewHolder,
        position: Int
    ) {

        // The date string is shown exactly as stored, with no parsing or formatting.
        beslenmedurumViewHolder.tvDate.text = beslenmeList[position].date

        // The trim drops spaces and control characters at both ends, so a note that is null, empty
        // or whitespace-only, for example "  \n", shows the placeholder text instead.
        beslenmedurumViewHolder.tvNotContent.text = if (beslenmeList[position].beslenmeAciklama != null && beslenmeList[position].beslenmeAciklama!!.trim { it <= ' ' }.isEmpty().not()) {
            beslenmeList[position].beslenmeAciklama
        } else {
            "Herhangi bir not girilmemiş."
        }

        // beslenmeTur values 1 to 4 map onto a label, tint and icon; any other value clears them,
        // as a recycled row may hold another entry's.
        when(beslenmeList[position].beslenmeTur) {
            1 -> {
                beslenmedurumViewHolder.tvBeslenmeDurum.text = "Yedi"
                // setColorFilter with a colour replaces the icon's pixels with that colour, so
                // each case sets both the tint and the drawable together.
                beslenmedurumViewHolder.imgBeslenmeDurum.setColorFilter(ResourcesCompat.getColor(beslenmedurumViewHolder.itemView.resources, R.color.md_green_300, null))
                beslenmedurumViewHolder.imgBeslenmeDurum.setImageDrawable(beslenmedurumViewHolder.itemView.resources.getDrawable(R.drawable.baseline_sentiment_very_satisfied_white_48))
            }
            2 -> {
                beslenmedurumViewHolder.tvBeslenmeDurum.text = "Az Yedi"
                beslenmedurumViewHolder.imgBeslenmeDurum.setColorFilter(ResourcesCompat.getColor(beslenmedurumViewHolder.itemView.resources, R.color.md_orange_300, null))
                beslenmedurumViewHolder.imgBeslenmeDurum.setImageDrawable(beslenmedurumViewHolder.itemView.resources.getDrawable(R.drawable.baseline_sentiment_satisfied_white_48))
            }
            3 -> {
                beslenmedurumViewHolder.tvBeslenmeDurum.text = "Yemedi"
                beslenmedurumViewHolder.imgBeslenmeDurum.setColorFilter(ResourcesCompat.getColor(beslenmedurumViewHolder.itemView.resources, R.color.md_red_300, null))
                beslenmedurumViewHolder.imgBeslenmeDurum.setImageDrawable(beslenmedurumViewHolder.itemView.resources.getDrawable(R.drawable.baseline_sentiment_very_dissatisfied_white_48))
            }
            4 -> {
                beslenmedurumViewHolder.tvBeslenmeDurum.text = "Gelmedi"
                beslenmedurumViewHolder.imgBeslenmeDurum.setColorFilter(ResourcesCompat.getColor(beslenmedurumViewHolder.itemView.resources, R.color.dark_gray, null))
                // Case 4 reuses the same icon as case 2 and differs from it only in its dark gray
                // tint and its label.
                beslenmedurumViewHolder.imgBeslenmeDurum.setImageDrawable(beslenmedurumViewHolder.itemView.resources.getDrawable(R.drawable.baseline_sentiment_satisfied_white_48))
            }
            else -> {
                beslenmedurumViewHolder.tvBeslenmeDurum.text = ""
                // Clearing the filter and the drawable stops a reused card from keeping an earlier
                // entry's tinted icon.
                beslenmedurumViewHolder.imgBeslenmeDurum.clearColorFilter()
                beslenmedurumViewHolder.imgBeslenmeDurum.setImageDrawable(null)
            }
        }
    }

    /**
     * The count comes straight from the list's current size, so an empty list shows no cards.
     */
    override fun getItemCount(): Int {
        return beslenmeList.size
    }

    companion object {
        private const val TAG = "VIU_BeslenmeDurumAdapter"
    }

}
