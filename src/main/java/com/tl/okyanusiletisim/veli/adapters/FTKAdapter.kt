/*
 * Shows each entry of a fixed list as a card row labelled with the entry's name. Tapping a row
 * passes the entry's id to the system as a URI in a view intent, so the id must hold something the
 * device can open. onCreateViewHolder inflates the row layout, onBindViewHolder fills it and sets
 * the click handler, and getItemCount reports the list size.
 */
package com.tl.okyanusiletisim.veli.adapters

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tl.okyanusiletisim.R
import com.tl.okyanusiletisim.core.models.MyKeyValuePair

class FTKAdapter(private val ftkList: List<MyKeyValuePair<*>>) : RecyclerView.Adapter<FTKAdapter.FTKViewHolder>() {

    class FTKViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var cv: ConstraintLayout = itemView.findViewById(R.id.cl_ftk)
        var txtTitle: TextView = itemView.findViewById(R.id.tv_itemName_ftk)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder( viewGroup: ViewGroup,  i: Int): FTKViewHolder {
        val view = (LayoutInflater.from(viewGroup.context)).inflate(R.layout.cardview_ftk_row, viewGroup, false)
        return FTKViewHolder(view)
    }



   override fun onBindViewHolder( ftkViewHolder: FTKViewHolder,  i: Int) {

       ftkViewHolder.txtTitle.text = ftkList[i].name
       // The listener is replaced on every bind, so a recycled row opens the id of the item it
       // currently shows.
       ftkViewHolder.cv.setOnClickListener(View.OnClickListener {
           val id : String= ftkList[i].id
           val viewIntent = Intent(Intent.ACTION_VIEW)
           viewIntent.data = Uri.parse(id)
           ftkViewHolder.itemView.context.startActivity(viewIntent)
       })

    }

    override fun getItemCount(): Int {
        System.out.println("size : "+ftkList.size)
        return ftkList.size
    }
}
