/*
 * Shows one row per DailyWeather with its rounded maximum and minimum temperatures, a short
 * weekday name and a weather icon. onCreateViewHolder inflates layout_daily_list. bind reads the
 * forecast at the given position each time, turning its timestamp string into a weekday and its
 * icon code into a drawable through iconToDrawable.
 */
package com.pelvedor.weatherforecaster.adapter

import android.content.Context
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelvedor.weatherforecaster.R
import com.pelvedor.weatherforecaster.model.DailyWeather
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlin.math.roundToInt

class DailyAdapter(
        private val forecasts: ArrayList<DailyWeather>,
       private val context:Context
) : RecyclerView.Adapter<DailyAdapter.DailyViewHolder>() {



    /**
     * Maps an icon code to a drawable resource id. Here the d and n variants of each code share
     * one image, and any code not listed gives 0.
     */
    private fun iconToDrawable(icon:String): Int {

        return when(icon){

            "01d","01n"-> R.drawable.wic_clearsky_day
            "02d","02n"-> R.drawable.wic_few_cloud_day
            "03d","03n"->R.drawable.wic_scattered_clouds
            "04d","04n"-> R.drawable.wic_brokenclouds
            "09d","09n"-> R.drawable.wic_shower_rain
            "10d","10n"-> R.drawable.wic_rain_day
            "11d","11n"-> R.drawable.wic_thunderstorm_day
            "13d","13n"-> R.drawable.wic_snow
            "50d","50n"-> R.drawable.wic_mist_day
            else -> 0

        }



    }



    override fun getItemCount() = forecasts.size

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int): DailyViewHolder = DailyViewHolder(parent)

    override fun onBindViewHolder(holder: DailyViewHolder, position: Int) = holder.bind(position)

    inner class DailyViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_daily_list, parent, false)
    ) {

        private val maxTempView: TextView = itemView.findViewById(R.id.max_temp)
        private val minTempView: TextView = itemView.findViewById(R.id.min_temp)
        private val dayView: TextView = itemView.findViewById(R.id.day)
        private val iconView: ImageView = itemView.findViewById(R.id.weather_image)

        fun bind(pos: Int) {

            // roundToInt rounds to the nearest whole number with ties going upward, so 21.5 shows
            // as 22 and -2.5 as -2.
            maxTempView.text = forecasts[pos].dailyMax.roundToInt().toString()
            minTempView.text = forecasts[pos].dailyMin.roundToInt().toString()


            // The same formatter first parses the stored text, then applyPattern switches it to
            // EE, which formats the short weekday name in the default locale. If parsing fails,
            // the error is logged and the day label keeps whatever text it already had.
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                val date = sourceFormat.parse(forecasts[pos].day)
                sourceFormat.applyPattern("EE")
                val formattedDay = sourceFormat.format(date)


                dayView.text = formattedDay

            } catch (pe: ParseException) {
                Log.e("ERROR",pe.toString())
            }

            iconView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, iconToDrawable(forecasts[pos].icon), null))

        }

        }


}
