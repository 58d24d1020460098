/*
 * Shows hourly forecast entries in a RecyclerView, one row per WeatherItem, with the rounded
 * temperature, an icon chosen by WeatherIconMapper and the time in the location's own time zone.
 * onCreateViewHolder and onBindViewHolder pass the work to createHourlyViewHolder and bindHolder,
 * which inflate the row layout and fill it.
 */
package com.pelvedor.weatherforecaster.adapter

import android.content.Context
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelvedor.weatherforecaster.R
import com.pelvedor.weatherforecaster.ads.WeatherIconMapper
import com.pelvedor.weatherforecaster.model.Location
import com.pelvedor.weatherforecaster.model.WeatherItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.math.roundToInt

class HourlyAdapter2(
    private val items: ArrayList<WeatherItem>,
    private val city:Location,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return createHourlyViewHolder(parent,viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createHourlyViewHolder is the only source of holders, and
        // viewType is never used to build any other kind.
        bindHolder(holder as HourlyViewHolder,position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the three row views once per inflated row, so a recycled row is rebound without
     * searching the view tree again.
     */
    inner class HourlyViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){

        val temperatureView=itemView.findViewById<TextView>(R.id.temperature_textView)
        val timeView=itemView.findViewById<TextView>(R.id.time_textView)
        val weatherImageView=itemView.findViewById<ImageView>(R.id.weather_image)

    }

    fun bindHolder(
        holder: HourlyViewHolder,
        position: Int
    ) {

        // roundToInt rounds to the nearest whole number, so 21.6 is shown as "22", with no unit
        // symbol appended.
        holder.temperatureView.text=items[position].main.temp.roundToInt().toString()

        // Only the icon code of the item's first weather entry chooses the row image.
        holder.weatherImageView.setImageDrawable(

            ResourcesCompat.getDrawable(context.resources,
                WeatherIconMapper.getWeatherIcon(items[position].weather[0].icon),null))


        // Reformat the item's timestamp, given in UTC, as a 12-hour clock time in the city's zone
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        try {

            val date = dateFormat.parse(items[position].dtTxt)

            // The same formatter is reused for output; in an English locale 14:30:00 UTC shows as
            // 02:30 PM in a city at GMT.
            dateFormat.applyPattern("hh:mm a")
            // For an unknown zone ID, TimeZone.getTimeZone returns GMT, and the time is then shown
            // in GMT.
            dateFormat.timeZone = TimeZone.getTimeZone(city.timeZone)
            holder.timeView.text=dateFormat.format(date)
        } catch (e: ParseException) {
            // On a parse failure the error is only logged, and timeView keeps whatever text it
            // already held.
            Log.e("ERROR",e.toString())

        }

    }

    fun createHourlyViewHolder(parent: ViewGroup, viewType: Int):HourlyViewHolder {
        return HourlyViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_hourly_list_item, parent, false))
    }



}
