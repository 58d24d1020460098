/*
 * Shows one row per WeatherItem of a location's hourly forecast: temperature, humidity, pressure,
 * cloud cover, wind speed with a compass label, a weather icon and a time in the location's own
 * zone. The unit labels follow AppPreferences, which is read on every bind. The caller supplies
 * three AdView instances, and each goes into one fixed row. Each row item's loaded flag is set by
 * the ad listener and stops a repeat request for that slot. While attached, rows are kept out of
 * the recycle pool, and they are released on detach.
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
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvedor.weatherforecaster.R
import com.pelvedor.weatherforecaster.ads.ApiConstants
import com.pelvedor.weatherforecaster.model.Location
import com.pelvedor.weatherforecaster.model.WeatherItem
import com.pelvedor.weatherforecaster.preferences.AppPreferences
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.math.roundToInt

class HourlyAdapter(
        private val  adViewOne: AdView,
        private val  adViewTwo: AdView,
        private val  adViewThree: AdView,
        private val forecasts: ArrayList<WeatherItem>,
        private val  city: Location,
        private val context:Context
) : RecyclerView.Adapter<HourlyAdapter.HourlyViewHolder>() {

    /**
     * Picks a 32-point compass label from sectors of about 11.25 degrees each. when takes the
     * first range that matches, so 5.63 gives North, and 45.0 falls in 39.38..50.62 and gives
     * Northeast. A value outside every range, such as a negative angle or one above 360, returns
     * the initial empty string.
     */
    private fun getWindDirection(degrees: Float): String {
        var direction = ""

        when (degrees.toDouble()) {
            in 354.37..360.0, in 0.0..5.63 -> direction = "North"
            in 5.63..16.87 -> direction = "North by east"
            in 16.88..28.12 -> direction = "North-northeast"
            in 28.13..39.37 -> direction = "Northeast by north"
            in 39.38..50.62 -> direction = "Northeast"
            in 50.63..61.87 -> direction = "Northeast by east"
            in 61.88..73.12 -> direction = "East-northeast"
            in 73.13..84.37 -> direction = "East by north"
            in 84.38..95.62 -> direction = "East"
            in 95.63..106.87 -> direction = "East by south"
            in 106.88..118.12 -> direction = "East-southeast"
            in 118.13..129.37 -> direction = "Southeast by east"
            in 129.38..140.62 -> direction = "Southeast"
            in 140.63..151.87 -> direction = "Southeast by south"
            in 151.88..163.12 -> direction = "South-southeast"
            in 163.13..174.37 -> direction = "South by east"
            in 174.38..185.62 -> direction = "South"
            in 185.63..196.87 -> direction = "South by west"
            in 196.88..208.12 -> direction = "South-southwest"
            in 208.13..219.37 -> direction = "Southwest by south"
            in 219.38..230.62 -> direction = "Southwest"
            in 230.63..241.87 -> direction = "Southwest by west"
            in 241.88..253.12 -> direction = "West-southwest"
            in 253.13..264.37 -> direction = "West by south"
            in 264.38..275.62 -> direction = "West"
            in 275.63..286.87 -> direction = "West by north"
            in 286.88..298.12 -> direction = "West-northwest"
            in 298.13..309.37 -> direction = "Northwest by west"
            in 309.38..320.62 -> direction = "Northwest"
            in 320.63..331.87 -> direction = "Northwest by north"
            in 331.88..343.12 -> direction = "North-northwest"
            in 343.13..354.37 -> direction = "North by west"
        }

        return direction
    }

    /**
     * Unlike the daily list, this mapping has separate night images for clear sky, few clouds,
     * rain, thunderstorm and mist. The other codes share one image, and an unknown code gives 0.
     */
    fun iconToDrawable(icon:String): Int {

        return when(icon){

            "01d"-> R.drawable.wic_clearsky_day
            "01n"-> R.drawable.wic_clearsky_night
            "02d"-> R.drawable.wic_few_cloud_day
            "02n"-> R.drawable.wic_few_cloud_night
            "03d","03n"->R.drawable.wic_scattered_clouds
            "04d","04n"-> R.drawable.wic_brokenclouds
            "09d","09n"-> R.drawable.wic_shower_rain
            "10d"-> R.drawable.wic_rain_day
            "10n"-> R.drawable.wic_rain_night
            "11d"-> R.drawable.wic_thunderstorm_day
            "11n"-> R.drawable.wic_thunderstorm_night
            "13d","13n"-> R.drawable.wic_snow
            "50d"-> R.drawable.wic_mist_day
            "50n"-> R.drawable.wic_mist_night
            else -> 0

        }



    }



    override fun getItemCount() = forecasts.size

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int): HourlyViewHolder = HourlyViewHolder(parent)

    override fun onBindViewHolder(holder: HourlyViewHolder, position: Int) = holder.bind(position)


    /**
     * Pairs with onViewDetachedFromWindow below: the holder stays non-recyclable from here until
     * that runs.
     */
    override fun onViewAttachedToWindow(holder: HourlyViewHolder) {
        holder.setIsRecyclable(false)
        super.onViewAttachedToWindow(holder)
    }

    /**
     * Making the holder recyclable again here lets RecyclerView reuse it once its row has left the
     * screen.
     */
    override fun onViewDetachedFromWindow(holder: HourlyViewHolder) {
        holder.setIsRecyclable(true)
        super.onViewDetachedFromWindow(holder)
    }

    inner class HourlyViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_hourly_detail_list, parent, false)
    ) {


        private val temperatureView: TextView = itemView.findViewById(R.id.temperature_textView)
        private val dateTimeView: TextView = itemView.findViewById(R.id.date_time_text_view)
        private val unitView: TextView = itemView.findViewById(R.id.unit_textView)
        private val iconView: ImageView = itemView.findViewById(R.id.weather_image)
        private val humidityView: TextView = itemView.findViewById(R.id.humidity_textView)
        private val pressureView: TextView = itemView.findViewById(R.id.pressure_textView)
        private val cloudsView: TextView = itemView.findViewById(R.id.clouds_textView)
        private val windView: TextView = itemView.findViewById(R.id.wind_textView)
        /**
         * The ad branches of bind fill this container; it is shown on the three ad rows and hidden
         * on all others.
         */
        val bannerContainer:LinearLayout = itemView.findViewById(R.id.banner_container)



        fun bind(pos: Int) {

            // The preference is read on each bind, so rows follow its current value whenever they
            // are next bound. It chooses both the wind unit label and the temperature unit label.
            val isMetric = AppPreferences.isCelsius(context)

            cloudsView.text = "${forecasts[pos].clouds.all}% "
            humidityView.text = "${forecasts[pos].main.humidity}% "
            // Values are shown as received, with trailing spaces; nothing is converted here. The
            // wind label follows the unit preference: m/s for metric, mph for imperial.
            pressureView.text = "${forecasts[pos].main.pressure}mbar "
            windView.text = "${forecasts[pos].wind.speed} ${if (isMetric) "m/s" else "mph"},  ${getWindDirection(forecasts[pos].wind.degrees)}  "
            // The temperature is rounded to the nearest whole degree with ties going upward, so
            // 18.5 shows as 19.
            temperatureView.text = forecasts[pos].main.temp.roundToInt().toString()


            // dt is in seconds since the epoch. Multiplying by 1000L gives milliseconds as a Long,
            // so 3600 becomes 3600000. The Calendar steps carry that instant over unchanged, and
            // only the formatter's zone, taken from city.timeZone, decides the local time shown.
            // An ID that TimeZone does not recognise yields GMT.
            val dtValue = forecasts[pos].dt
            val dt = Date(dtValue * 1000L)
            val cal = Calendar.getInstance()
            cal.time = dt
            val calDate = GregorianCalendar(TimeZone.getTimeZone(city.timeZone))
            calDate.timeInMillis = cal.timeInMillis
            // 12-hour clock with an AM/PM marker and the full month name, in the city's zone.
            val dateFormat = SimpleDateFormat("hh:mm a  dd MMMM yyyy")
            dateFormat.timeZone = calDate.timeZone

            dateTimeView.text = dateFormat.format(calDate.time)

            // Only the icon of the first weather entry is used, so the list must hold at least one
            // entry.
            iconView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, iconToDrawable(forecasts[pos].weather[0].icon), null))


            unitView.text = if(isMetric ) "C" else "F"

            // This runs on every bind, whether or not the row is an ad row, and each ad branch
            // repeats it before making its request.
            AdSettings.addTestDevice(ApiConstants.getTrackingId())

        // Banner ads are placed at positions 9, 18 and 25
        if (pos==9) {
            Log.e("Pos", pos.toString())

            // VISIBLE is set before the loaded check, so a rebound row whose ad has already loaded
            // still shows its container. Every position outside the three slots sets GONE instead,
            // which also hides a banner left inside a recycled holder.
            bannerContainer.visibility = View.VISIBLE
            // isLoaded is set only inside the listener's onAdLoaded callback. Once it is true, this
            // slot keeps its container visible and skips both the listener and another ad request.
            if(forecasts[pos].loaded) return

            AdSettings.addTestDevice(ApiConstants.getTrackingId())

            // A new listener is set on each bind of this slot. onAdLoaded sets the flag on the
            // item at the captured pos. Errors are ignored, so a failed load leaves the flag false
            // and the next bind of this row requests again.
            adViewOne.setAdListener(object : AdListener {
                override fun onAdClicked(ad: Ad?) {
                }

                override fun onError(ad: Ad?, error: AdError?) {
                }

                override fun onAdLoaded(ad: Ad?) {
                    forecasts[pos].loaded=true
                }

                override fun onLoggingImpression(ad: Ad?) {
                }


            })

            // This row's container is emptied first, so it holds at most adViewOne.
            if (bannerContainer.childCount>0) {
                bannerContainer.removeAllViews()

            }
            bannerContainer.addView(adViewOne)
            adViewOne.loadAd()
        }else if(pos==18){
            Log.e("Pos", pos.toString())
            bannerContainer.visibility = View.VISIBLE
            // This slot follows the same steps as the first one, using adViewTwo: show the
            // container, stop if this item's ad has already loaded, and otherwise set the
            // listener, empty the container, attach the view and load.
            if(forecasts[pos].loaded) return

            AdSettings.addTestDevice(ApiConstants.getTrackingId())

            adViewTwo.setAdListener(object : AdListener {
                override fun onAdClicked(ad: Ad?) {
                }

                override fun onError(ad: Ad?, error: AdError?) {
                }

                override fun onAdLoaded(ad: Ad?) {
                    forecasts[pos].loaded=true
                }

                override fun onLoggingImpression(ad: Ad?) {
                }


            })
            if (bannerContainer.childCount>0) {
                bannerContainer.removeAllViews()
            }
            bannerContainer.addView(adViewTwo)
            adViewTwo.loadAd()
        }else if(pos==25){
            Log.e("Pos", pos.toString())
            bannerContainer.visibility = View.VISIBLE
            // The third slot is identical to the others except that it uses adViewThree.
            if(forecasts[pos].loaded) return

            AdSettings.addTestDevice(ApiConstants.getTrackingId())

            adViewThree.setAdListener(object : AdListener {
                override fun onAdClicked(ad: Ad?) {
                }

                override fun onError(ad: Ad?, error: AdError?) {
                }

                override fun onAdLoaded(ad: Ad?) {
                    forecasts[pos].loaded=true
                }

                override fun onLoggingImpression(ad: Ad?) {
                }


            })
            if (bannerContainer.childCount>0) {
               bannerContainer.removeAllViews()
            }
            bannerContainer.addView(adViewThree)
            adViewThree.loadAd()

        }else  bannerContainer.visibility= View.GONE


        }



     }
}
