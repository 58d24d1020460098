/*
 * Shows saved Location entries by name, one row each, with a delete control on every row. The
 * delete control removes the entry from the database through AppDatabase's userDao and from the
 * in-memory list.
 */
package com.pelvedor.weatherforecaster.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelvedor.weatherforecaster.R
import com.pelvedor.weatherforecaster.db.AppDatabase
import com.pelvedor.weatherforecaster.model.Location

class CityAdapter(private val cities: ArrayList<Location>,
                  private val context:Context)
  :  RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    override fun getItemCount() = cities.size

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int): CityViewHolder = CityViewHolder(parent)

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) = holder.bind(position)

    inner class CityViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_city_list, parent, false)
    ) {
        private val cityNameView: TextView = itemView.findViewById(R.id.city_name)
        private val deleteButton: ImageView = itemView.findViewById(R.id.delete_button)


        fun bind(position: Int) {
            // The listener is replaced on each bind, so a click acts on the position the row was
            // last bound to. The database row is deleted first, then the list entry.
            // notifyDataSetChanged then rebinds every row, so the rows after it pick up their
            // shifted positions.
            deleteButton.setOnClickListener {

                AppDatabase.getInstance(context).userDao().delete(cities[position])
                cities.removeAt(position)
                notifyDataSetChanged()

            }

            cityNameView.text = cities[position].name
        }

    }

}
