/*
 * Shows the weather page for one saved location by chaining network requests through onResult,
 * using a request code to tell the replies apart. The path runs: current weather, then a time zone
 * lookup only when the location has none stored, then the clock and the forecast request, and
 * last, on the forecast reply, showWeatherData fills every view. openWeatherInstance and forecast
 * are the state shared along this chain, and forecastLoaded and hasError record how it ended so
 * that onVisibleChanged can redraw. A unit-change broadcast restarts the whole chain, and any
 * failed request shows the error layout.
 */
package com.pelvedor.weatherforecaster.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvedor.weatherforecaster.R
import com.pelvedor.weatherforecaster.activities.MainActivity
import com.pelvedor.weatherforecaster.activities.WeatherDetailActivity
import com.pelvedor.weatherforecaster.ads.ApiConstants
import com.pelvedor.weatherforecaster.ads.IntentKeys
import com.pelvedor.weatherforecaster.ads.WeatherIconMapper
import com.pelvedor.weatherforecaster.adapter.DailyAdapter
import com.pelvedor.weatherforecaster.adapter.HourlyAdapter2
import com.pelvedor.weatherforecaster.base.BaseFragment
import com.pelvedor.weatherforecaster.callbacks.OnResultListener
import com.pelvedor.weatherforecaster.db.AppDatabase
import com.pelvedor.weatherforecaster.model.DailyWeather
import com.pelvedor.weatherforecaster.model.Forecast
import com.pelvedor.weatherforecaster.model.Location
import com.pelvedor.weatherforecaster.model.OpenWeatherInstance
import com.pelvedor.weatherforecaster.model.WeatherItem
import com.pelvedor.weatherforecaster.network.NetworkRequests
import com.pelvedor.weatherforecaster.preferences.AppPreferences
import com.pelvedor.weatherforecaster.views.TemperatureView
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * The fragment passes itself as the listener for every request it makes, so each reply comes back
 * to onResult or onError with the code it was sent with.
 */
class LocationWeatherFragment : BaseFragment(), OnResultListener {
    private lateinit var mView: View
    lateinit var userModel: Location
    private var position = 0
    /**
     * Set only by a current-weather reply. showWeatherData, onVisibleChanged and showDateAndClock
     * read it, and the chain calls them only after that reply has arrived.
     */
    lateinit var openWeatherInstance: OpenWeatherInstance
    /**
     * Set only by a forecast reply. The forecast is requested only after a current-weather reply,
     * so openWeatherInstance is set by the time showWeatherData reads both.
     */
    lateinit var forecast: Forecast
    private lateinit var mContext: Context
    /**
     * Becomes true once a forecast has been parsed and is never set back to false. From then on,
     * each time the page becomes visible, onVisibleChanged redraws everything from the stored
     * data.
     */
    private var forecastLoaded = false
    /**
     * The three request codes must stay distinct from each other, because onResult picks its
     * branch by comparing against them.
     */
    private var weatherRequestCode = 10
    private var forecastRequestCode = 11
    private var timeZoneRequestCode = 12
    /**
     * Set to true by onError and by a time zone reply whose status is not OK. onVisibleChanged
     * reads it to show the error layout again when no forecast has loaded.
     */
    private var hasError = false
    /**
     * Runs the clock loop; its callbacks are removed before each new loop and when the view goes.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only inflates the layout and reads the arguments. mContext comes from activity!!, so this
     * throws if the fragment is not attached to an activity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.location_fragment, container, false)
        mContext = activity!!
        // The fragment needs "city" as a serialized Location and an int "position" in its
        // arguments. Missing arguments throw here.
        userModel = arguments!!.getSerializable("city") as Location
        position = arguments!!.getInt("position")
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The error layout and the show-more button start hidden. showWeatherData reveals the
        // button and the failure paths reveal the error layout.
        mView.findViewById<LinearLayout>(R.id.error_message).visibility = View.GONE
        mView.findViewById<TextView>(R.id.show_more_button).visibility = View.GONE
        mView.findViewById<TemperatureView>(R.id.temperatureTextView).setTextSize(40F)
        // Starts the request chain. The loader screen stays up until showWeatherData, onError or a
        // failed time zone lookup hides it.
        loadCurrentWeather()
        // Registered after the first load starts and removed again in onDestroyView, so the two
        // calls must stay paired.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(unitChangeReceiver, IntentFilter(IntentKeys.updateUnitAction))
    }

    /**
     * Undoes what onViewCreated and showDateAndClock started, so a gone view gets no unit change
     * and no clock tick.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(unitChangeReceiver)
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Ignores any broadcast without the "unitChanged" extra. On a match, the whole chain runs
     * again, and the URLs pick up the new unit preference because loadCurrentWeather and
     * loadForecast read it at request time.
     */
    private val unitChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            if (intent.hasExtra("unitChanged")) {
                loadCurrentWeather()
            }
        }
    }

    /**
     * Maps a bearing in degrees to one of 32 compass points, each 11.25 degrees wide and centred
     * on a multiple of 11.25. Branches are tried in order and the first match wins, so 5.63 gives
     * "North" and not "North by east". For example, 45.0 falls in 39.38 to 50.62 and gives
     * "Northeast". A value outside 0 to 360 matches no branch and returns the empty string.
     */
    private fun windDirection(degrees: Float): String {
        var direction: String = ""

        if (degrees.toDouble() >= 354.37 && degrees.toDouble() <= 360.00 || degrees.toDouble() >= 0.00 && degrees.toDouble() <= 5.63) {
            direction = "North"
        } else if (degrees.toDouble() >= 5.63 && degrees.toDouble() <= 16.87) {
            direction = "North by east"
        } else if (degrees.toDouble() >= 16.88 && degrees.toDouble() <= 28.12) {
            direction = "North-northeast"
        } else if (degrees.toDouble() >= 28.13 && degrees.toDouble() <= 39.37) {
            direction = "Northeast by north"
        } else if (degrees.toDouble() >= 39.38 && degrees.toDouble() <= 50.62) {
            direction = "Northeast"
        } else if (degrees.toDouble() >= 50.63 && degrees.toDouble() <= 61.87) {
            direction = "Northeast by east"
        } else if (degrees.toDouble() >= 61.88 && degrees.toDouble() <= 73.12) {
            direction = "East-northeast"
        } else if (degrees.toDouble() >= 73.13 && degrees.toDouble() <= 84.37) {
            direction = "East by north"
        } else if (degrees.toDouble() >= 84.38 && degrees.toDouble() <= 95.62) {
            direction = "East"
        } else if (degrees.toDouble() >= 95.63 && degrees.toDouble() <= 106.87) {
            direction = "East by south"
        } else if (degrees.toDouble() >= 106.88 && degrees.toDouble() <= 118.12) {
            direction = "East-southeast"
        } else if (degrees.toDouble() >= 118.13 && degrees.toDouble() <= 129.37) {
            direction = "Southeast by east"
        } else if (degrees.toDouble() >= 129.38 && degrees.toDouble() <= 140.62) {
            direction = "Southeast"
        } else if (degrees.toDouble() >= 140.63 && degrees.toDouble() <= 151.87) {
            direction = "Southeast by south"
        } else if (degrees.toDouble() >= 151.88 && degrees.toDouble() <= 163.12) {
            direction = "South-southeast"
        } else if (degrees.toDouble() >= 163.13 && degrees.toDouble() <= 174.37) {
            direction = "South by east"
        } else if (degrees.toDouble() >= 174.38 && degrees.toDouble() <= 185.62) {
            direction = "South"
        } else if (degrees.toDouble() >= 185.63 && degrees.toDouble() <= 196.87) {
            direction = "South by west"
        } else if (degrees.toDouble() >= 196.88 && degrees.toDouble() <= 208.12) {
            direction = "South-southwest"
        } else if (degrees.toDouble() >= 208.13 && degrees.toDouble() <= 219.37) {
            direction = "Southwest by south"
        } else if (degrees.toDouble() >= 219.38 && degrees.toDouble() <= 230.62) {
            direction = "Southwest"
        } else if (degrees.toDouble() >= 230.63 && degrees.toDouble() <= 241.87) {
            direction = "Southwest by west"
        } else if (degrees.toDouble() >= 241.88 && degrees.toDouble() <= 253.12) {
            direction = "West-southwest"
        } else if (degrees.toDouble() >= 253.13 && degrees.toDouble() <= 264.37) {
            direction = "West by south"
        } else if (degrees.toDouble() >= 264.38 && degrees.toDouble() <= 275.62) {
            direction = "West"
        } else if (degrees.toDouble() >= 275.63 && degrees.toDouble() <= 286.87) {
            direction = "West by north"
        } else if (degrees.toDouble() >= 286.88 && degrees.toDouble() <= 298.12) {
            direction = "West-northwest"
        } else if (degrees.toDouble() >= 298.13 && degrees.toDouble() <= 309.37) {
            direction = "Northwest by west"
        } else if (degrees.toDouble() >= 309.38 && degrees.toDouble() <= 320.62) {
            direction = "Northwest"
        } else if (degrees.toDouble() >= 320.63 && degrees.toDouble() <= 331.87) {
            direction = "Northwest by north"
        } else if (degrees.toDouble() >= 331.88 && degrees.toDouble() <= 343.12) {
            direction = "North-northwest"
        } else if (degrees.toDouble() >= 343.13 && degrees.toDouble() <= 354.37) {
            direction = "North by west"
        }

        return direction
    }

    /**
     * Folds the forecast items, taken in list order, into one DailyWeather per calendar date,
     * keeping the lowest tempMin and highest tempMax seen that day. Each day's description and
     * icon come from its first item. For example, day A at 21:00 with min 10 and max 12, then day
     * B at 00:00 (8, 9) and at 03:00 (7, 11), gives two entries: A (10, 12) and B (7, 11). The
     * list must be non-empty and every item needs at least one weather entry, or the indexing
     * throws.
     */
    private fun groupDailyForecasts(list: ArrayList<WeatherItem>): ArrayList<DailyWeather> {

        val dailyForecast = ArrayList<DailyWeather>()

        // Seeded from item 0, so the first loop pass compares item 0 with itself and changes
        // nothing.
        var model = DailyWeather(list[0].main.tempMin, list[0].main.tempMax, 0F, list[0].dtTxt, list[0].weather[0].description, list[0].weather[0].icon)
        for (i in list.indices) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            try {
                // The minimum and maximum are updated before the date boundary check, so item i
                // always counts toward the day it belongs to.
                if (list[i].main.tempMax > model.dailyMax) {
                    model.dailyMax = list[i].main.tempMax
                }
                if (list[i].main.tempMin < model.dailyMin) {
                    model.dailyMin = list[i].main.tempMin
                }
                // The last item closes the final day and breaks out, which keeps the list[i + 1]
                // lookup below within range.
                if (i == list.size - 1) {
                    dailyForecast.add(model)
                    break
                }
                // Comparing parsed dates ignores the time part, so two items on the same date but
                // different hours count as one day. An unparseable dtTxt ends this iteration.
                if (simpleDateFormat.parse(list[i].dtTxt) != simpleDateFormat.parse(list[i + 1].dtTxt)) {
                    dailyForecast.add(model)
                    model = DailyWeather(list[i + 1].main.tempMin, list[i + 1].main.tempMax, 0F, list[i + 1].dtTxt, list[i + 1].weather[0].description, list[i + 1].weather[0].icon)
                }
            } catch (ex: ParseException) {
            }

        }

        return dailyForecast
    }

    /**
     * The reply returns with timeZoneRequestCode. onResult then reads its "status" and "zoneName"
     * fields.
     */
    private fun requestTimeZone(location: Location) {
        val url = ApiConstants.getTimezoneDbUrl() + "lat=${location.latitude}&lng=${location.longitude}"
        Log.d("TIMEZONE-URL", url)
        NetworkRequests.requestWeatherForActivity(mContext, activity, url, timeZoneRequestCode, this)
    }

    /**
     * The loader screen is shown at the start of every load, including reloads after a unit
     * change. The unit query is the only part of the URL that differs between metric and imperial.
     */
    private fun loadCurrentWeather() {
        mView.findViewById<LinearLayout>(R.id.loader_Screen).visibility = View.VISIBLE
        val isCelsius = AppPreferences.isCelsius(mContext)
        val url: String = if (isCelsius) {
            (ApiConstants.getBaseUrl() + ApiConstants.getCurrentWeatherQuery() + "lon=" + userModel.longitude + "&lat=" + userModel.latitude + ApiConstants.getMetricUnitsQuery())
        } else {
            (ApiConstants.getBaseUrl() + ApiConstants.getCurrentWeatherQuery() + "lon=" + userModel.longitude + "&lat=" + userModel.latitude + ApiConstants.getImperialUnitsQuery())
        }
        NetworkRequests.requestWeatherForActivity(mContext, activity, url, weatherRequestCode, this)

    }

    /**
     * Called only from onResult, once a time zone is known. The forecast URL differs from the
     * current-weather one only in its query path.
     */
    private fun loadForecast() {
        val isCelsius = AppPreferences.isCelsius(mContext)
        val url: String = if (isCelsius) {
            (ApiConstants.getBaseUrl() + ApiConstants.getForecastQuery() + "lon=" + userModel.longitude + "&lat=" + userModel.latitude + ApiConstants.getMetricUnitsQuery())
        } else {
            (ApiConstants.getBaseUrl() + ApiConstants.getForecastQuery() + "lon=" + userModel.longitude + "&lat=" + userModel.latitude + ApiConstants.getImperialUnitsQuery())
        }
        NetworkRequests.requestWeatherForActivity(mContext, activity, url, forecastRequestCode, this)
    }

    /**
     * Redraws every view from openWeatherInstance and forecast, and builds new hourly and daily
     * adapters on each call. It runs after each forecast reply and each time a loaded page becomes
     * visible. The loader screen covers the page while the views are filled, then gives way to the
     * main layout.
     */
    private fun showWeatherData() {

        mView.findViewById<LinearLayout>(R.id.loader_Screen).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.main_info_layout).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.error_message).visibility = View.GONE

        val isCelsius = AppPreferences.isCelsius(mContext)
        if (isCelsius) {
            mView.findViewById<TextView>(R.id.unit_textView).text = "C"
        } else {
            mView.findViewById<TextView>(R.id.unit_textView).text = "F"
        }
        mView.findViewById<TextView>(R.id.temperature_textView).text = openWeatherInstance.main.temp.roundToInt().toString()
        mView.findViewById<TextView>(R.id.weather_short_textView).text = openWeatherInstance.weather[0].description
        mView.findViewById<ImageView>(R.id.weather_image).setImageDrawable(
                ResourcesCompat.getDrawable(mContext.resources, WeatherIconMapper.getWeatherIcon(openWeatherInstance.weather[0].icon), null))
        mView.findViewById<ImageView>(R.id.weather_image_two).setImageDrawable(
                ResourcesCompat.getDrawable(mContext.resources, WeatherIconMapper.getWeatherIcon(openWeatherInstance.weather[0].icon), null))
        mView.findViewById<TextView>(R.id.clouds_textView).text = "${openWeatherInstance.clouds.all}%"
        mView.findViewById<TextView>(R.id.humidity_textView).text = "${openWeatherInstance.main.humidity}%"
        mView.findViewById<TextView>(R.id.pressure_textView).text = "${openWeatherInstance.main.pressure}hpa"
        val sunRiseDate = Date()
        // The service gives sunrise and sunset in Unix seconds, and Date expects milliseconds.
        sunRiseDate.time = openWeatherInstance.sys.sunrise * 1000L
        val sunSetDate = Date()
        sunSetDate.time = openWeatherInstance.sys.sunset * 1000L
        // This formatter uses the device's time zone. The two texts it sets are overwritten below
        // by formatTime in the location's zone, so only the later values are shown.
        val simpleDateFormat = SimpleDateFormat("hh:mm a")
        mView.findViewById<TextView>(R.id.sunrise_textView).text = simpleDateFormat.format(sunRiseDate)
        mView.findViewById<TextView>(R.id.sunset_testView).text = simpleDateFormat.format(sunSetDate)
        mView.findViewById<TextView>(R.id.lower_temp_textView).text = openWeatherInstance.main.tempMin.roundToInt().toString()
        mView.findViewById<TextView>(R.id.upper_tem_textView).text = openWeatherInstance.main.tempMax.roundToInt().toString()
        // The service gives the wind in m/s for metric units and in mph for imperial ones.
        mView.findViewById<TextView>(R.id.wind_info_textView).text = "${openWeatherInstance.wind.speed} ${if (isCelsius) "m/s" else "mph"},  ${windDirection(openWeatherInstance.wind.degrees)}  "

        // The rain text is set only when there is no rain object. Otherwise the view keeps
        // whatever text it already had.
        if (openWeatherInstance.rain == null) {
            mView.findViewById<TextView>(R.id.rain_info_textView).text = "0% probability"
        }
        // sunrise sunset

        mView.findViewById<TextView>(R.id.sunrise_textView).text = formatTime(openWeatherInstance.sys.sunrise)
        mView.findViewById<TextView>(R.id.sunset_testView).text = formatTime(openWeatherInstance.sys.sunset)


        //hourly forecast
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mView.findViewById<RecyclerView>(R.id.recycle_view_hourly).setHasFixedSize(true)
        mView.findViewById<RecyclerView>(R.id.recycle_view_hourly).layoutManager = linearLayoutManager
        mView.findViewById<RecyclerView>(R.id.recycle_view_hourly).itemAnimator = DefaultItemAnimator()
        // The hourly row takes the forecast items as they are. The daily row below groups the same
        // list by date.
        val hourlyForecast = forecast.list
        val hourlyAdapter = HourlyAdapter2(hourlyForecast, userModel, mContext)
        mView.findViewById<RecyclerView>(R.id.recycle_view_hourly).adapter = hourlyAdapter


        //daily forecast
        val dailyLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mView.findViewById<RecyclerView>(R.id.recycle_view_daily).setHasFixedSize(true)
        mView.findViewById<RecyclerView>(R.id.recycle_view_daily).layoutManager = dailyLayoutManager
        mView.findViewById<RecyclerView>(R.id.recycle_view_daily).itemAnimator = DefaultItemAnimator()
        val dailyForecast = groupDailyForecasts(forecast.list)
        val dailyAdapter = DailyAdapter(dailyForecast, mContext)
        mView.findViewById<RecyclerView>(R.id.recycle_view_daily).adapter = dailyAdapter
        mView.findViewById<TextView>(R.id.show_more_button).visibility = View.VISIBLE

        // The detail screen receives the whole forecast and the location as intent extras, not a
        // way to refetch them.
        mView.findViewById<TextView>(R.id.show_more_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(context, WeatherDetailActivity::class.java)
                intent.putExtra("forecast", forecast)
                intent.putExtra("city", userModel)
                mContext.startActivity(intent)
            }
        })

        mView.findViewById<LinearLayout>(R.id.loader_Screen).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.main_info_layout).visibility = View.VISIBLE

    }

    /**
     * Shows the date of the observation time, then starts a loop that redraws the city's local
     * time every second, with the first run after 10 ms. Each call replaces the loop that runs.
     */
    private fun showDateAndClock(zoneId: String) {

        // The handler is used only for the clock, so clearing all of its callbacks stops any loop
        // left running by an earlier call.
        handler.removeCallbacksAndMessages(null)

        // dt is in Unix seconds. The instant stays the same, and only the calendar that reads it
        // moves to the location's zone.
        val date = Date(openWeatherInstance.dt * 1000L)
        val cal = Calendar.getInstance()
        cal.time = date

        val dateCal = GregorianCalendar(TimeZone.getTimeZone(zoneId))
        dateCal.timeInMillis = cal.timeInMillis

        val dateFormat = SimpleDateFormat("dd MMMM yyyy")
        // Setting the zone on the formatter makes the shown date the location's date. An instant
        // late in the evening in a zone west of it can already be the next day in a zone further
        // east.
        dateFormat.timeZone = dateCal.timeZone
        val dateTime = dateFormat.format(dateCal.time)
        mView.findViewById<TextView>(R.id.date_day_text_view).text = dateTime

        // refreshes the clock of the location's time zone every second
        handler.postDelayed(object : Runnable {
            override fun run() {

                val timeCal = Calendar.getInstance()

                val zoneCal = GregorianCalendar(TimeZone.getTimeZone(zoneId))
                zoneCal.timeInMillis = timeCal.timeInMillis
                // Calendar.HOUR counts 0 to 11, so noon and midnight both show as "00". For
                // example, 13:05 shows "01:05" with "PM".
                val cHour = zoneCal.get(Calendar.HOUR)
                val cMinute = zoneCal.get(Calendar.MINUTE)
                val cAmStatus = zoneCal.get(Calendar.AM_PM)
                var hoursStr = if (cHour < 10) {
                    "0$cHour:"
                } else {
                    "$cHour:"
                }
                hoursStr += if (cMinute < 10) "0$cMinute" else cMinute.toString()
                mView.findViewById<TextView>(R.id.time_text).text = hoursStr
                if (cAmStatus == Calendar.AM) {
                    mView.findViewById<TextView>(R.id.am_pm_textView).text = "AM"
                } else {
                    mView.findViewById<TextView>(R.id.am_pm_textView).text = "PM"
                }
                // The runnable re-posts itself every second. Only the removal in onDestroyView or
                // the next showDateAndClock call stops it.
                handler.postDelayed(this, 1000)
            }
        }, 10)

    }

    /**
     * Turns Unix seconds into "hh:mm AM/PM" in the location's stored time zone, with Calendar.HOUR
     * giving 0 to 11. For example, timestamp 0 in zone "UTC" gives "00:00 AM". An unknown zone ID
     * makes TimeZone.getTimeZone fall back to GMT.
     */
    fun formatTime(timestamp: Long): String {
        val date = Date(timestamp * 1000)
        val cal = Calendar.getInstance()
        cal.time = date

        val dateCal = GregorianCalendar(TimeZone.getTimeZone(userModel.timeZone))
        dateCal.timeInMillis = cal.timeInMillis

        val cHour = dateCal.get(Calendar.HOUR)
        val cMinute = dateCal.get(Calendar.MINUTE)
        val cAmStatus = dateCal.get(Calendar.AM_PM)
        val mHour = if (cHour < 10) {
            "0$cHour:"
        } else {
            "$cHour:"
        }
        var timeStr = mHour
        timeStr += if (cMinute < 10) "0$cMinute" else cMinute.toString()
        if (cAmStatus == Calendar.AM) {
            timeStr += " AM"
        } else {
            timeStr += " PM"
        }
        return timeStr
    }

    /**
     * Advances the chain according to which request answered. Current weather and the time zone
     * reply both lead to showDateAndClock and loadForecast, while the forecast reply ends the
     * chain by drawing the page.
     */
    override fun onResult(requestCode: Int, responseJsonObject: JSONObject) {
        // Filled either from the stored zone in the weather branch or from the lookup reply in the
        // time zone branch, before the clock starts.
        var zoneId = ""
        if (requestCode == weatherRequestCode) {
            Log.d("Response::::", responseJsonObject.toString())
            val jsonString = responseJsonObject.toString()
            val element = JsonParser().parse(jsonString)
            openWeatherInstance = Gson().fromJson(element, OpenWeatherInstance::class.java)
            // MainActivity fills one entry per location on resume; each answer replaces its own. A
            // page left from before a resume may sit past a list that has since shrunk.
            if (position < MainActivity.cityTitles.size) MainActivity.cityTitles[position] = openWeatherInstance.weather[0].icon
            // Keyed by location name, so two locations with the same name share a single entry and
            // the last reply wins.
            MainActivity.iconMap[userModel.name] = openWeatherInstance.weather[0].icon
            // With no stored zone, the chain detours through the time zone lookup. The early
            // return makes the clock and the forecast wait for that reply.
            if (userModel.timeZone.isEmpty()) {
                requestTimeZone(userModel)
                return
            }
            zoneId = userModel.timeZone
        } else if (requestCode == forecastRequestCode) {
            Log.d(userModel.name, responseJsonObject.toString())
            val jsonString = responseJsonObject.toString()
            val element = JsonParser().parse(jsonString)
            forecast = Gson().fromJson(element, Forecast::class.java)
            Log.d("::::::::NAME::::::::", forecast.toString())
            forecastLoaded = true
            showWeatherData()
            return
        } else if (requestCode == timeZoneRequestCode) {
            Log.d("TIMEZONE", responseJsonObject.toString())
            // JSONObject.get returns the raw value, and the comparison with "OK" is an equality
            // check, so only a status string equal to "OK" passes.
            if (responseJsonObject.get("status") != "OK") {
                mView.findViewById<LinearLayout>(R.id.error_message).visibility = View.VISIBLE
                mView.findViewById<LinearLayout>(R.id.main_info_layout).visibility = View.GONE
                mView.findViewById<LinearLayout>(R.id.loader_Screen).visibility = View.GONE
                hasError = true
                return
            } else {
                // The zone is saved on the location and written to the database, so later loads of
                // this location skip the lookup.
                zoneId = responseJsonObject["zoneName"].toString()
                userModel.timeZone = zoneId
                AppDatabase.getInstance(mContext).userDao().update(userModel)
            }
        } else {
            // Replies with any other request code are ignored.
            return
        }
        // The clock starts before the forecast is requested. The forecast reply then fills in the
        // rest of the page.
        showDateAndClock(zoneId)
        loadForecast()
    }

    /**
     * Handles a failure the same way whatever request code failed, and the chain stops there.
     */
    override fun onError(requestCode: Int) {
        mView.findViewById<LinearLayout>(R.id.error_message).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.main_info_layout).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.loader_Screen).visibility = View.GONE
        hasError = true
    }

    /**
     * Runs only when the page becomes visible. With a forecast loaded, it saves this location's
     * icon as the current background and redraws. With an earlier failure, it shows the error
     * layout again. Otherwise it changes nothing, and whatever the running load last showed stays
     * visible.
     */
    override fun onVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            if (forecastLoaded) {
                val imgName = openWeatherInstance.weather[0].icon
                AppPreferences.saveCurrentBackground(imgName, mContext)
                showWeatherData()
            } else if (hasError) {
                mView.findViewById<LinearLayout>(R.id.error_message).visibility = View.VISIBLE
                mView.findViewById<LinearLayout>(R.id.main_info_layout).visibility = View.GONE
            }
        }
    }
}
