/*
 * Lists attendance records as card rows, each showing a date, the word Geldi or Gelmedi taken from
 * the record's isGeldi flag, and a time range. The constructor stores the list once.
 * onBindViewHolder reads the record at the given position and writes three text views, and
 * getItemCount limits positions to the list size.
 */
package com.tl.okyanusiletisim.veli.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.models.Yoklama
import java.text.ParseException
import java.text.SimpleDateFormat

class YoklamaDurumAdapter : RecyclerView.Adapter<YoklamaDurumAdapter.YoklamaDurumViewHolder>{


    private val yoklamaList: List<Yoklama>

    class YoklamaDurumViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var tvDate: TextView = itemView.findViewById(R.id.tv_date_yoklamadurum)
        var tvSaat: TextView = itemView.findViewById(R.id.tv_saat_yoklamadurum)
        var tvNotContent: TextView = itemView.findViewById(R.id.tv_notcontent_yoklamadurum)

    }

    constructor(yoklamaList: List<Yoklama>) {
        this.yoklamaList = yoklamaList
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

     override fun onCreateViewHolder( viewGroup: ViewGroup,  i: Int): YoklamaDurumViewHolder {
        val view = (LayoutInflater.from(viewGroup.context)).inflate(R.layout.cardview_yoklamadurum, viewGroup, false)
        return YoklamaDurumViewHolder(view)
    }

     override fun onBindViewHolder(yoklamadurumViewHolder: YoklamaDurumViewHolder,  i: Int) {
        // New formatters are made on each bind. The stored yyyy-MM-dd text is parsed by the first
        // one and shown in dd.MM.yyyy form by the second.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val displayFormat = SimpleDateFormat("dd.MM.yyyy")
         try {
             val date = sdf.parse(yoklamaList[i].date)

             val data = displayFormat.format(date)
             yoklamadurumViewHolder.tvDate.text = data
         } catch (e: ParseException) {
             e.printStackTrace()
         }


        yoklamadurumViewHolder.tvNotContent.text =
            if (yoklamaList[i].isGeldi) {
                "Geldi"
            } else {
                "Gelmedi"
            }

        // The start and end times are joined by a slash inside parentheses, so 09:00 and 09:40
        // show as (09:00/09:40).
        yoklamadurumViewHolder.tvSaat.text = "("+yoklamaList[i].basSaat +"/"+yoklamaList[i].bitSaat+")"
    }

     override fun getItemCount(): Int {
        return yoklamaList.size
    }

    companion object {
        private const val TAG = "VIU_YoklamaDurumAdapter"
    }
}
