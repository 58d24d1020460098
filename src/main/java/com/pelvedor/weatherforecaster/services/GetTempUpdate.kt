/*
 * Keeps an ongoing notification showing the current temperature and weather description for the
 * saved location. onStartCommand stores the application context and starts a Handler loop that
 * calls requestWeather once per second after a five-second delay. requestWeather builds a
 * current-weather URL in the chosen units and passes it to NetworkRequests with this service as
 * listener. onResult then posts or replaces the notification, or cancels it when notifications are
 * off. onDestroy stops the loop and removes the notification.
 */
package com.pelvedor.weatherforecaster.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.pelvedor.weatherforecaster.R
import com.pelvedor.weatherforecaster.activities.MainActivity
import com.pelvedor.weatherforecaster.ads.ApiConstants
import com.pelvedor.weatherforecaster.ads.WeatherIconMapper
import com.pelvedor.weatherforecaster.callbacks.OnResultListener
import com.pelvedor.weatherforecaster.model.OpenWeatherInstance
import com.pelvedor.weatherforecaster.network.NetworkRequests
import com.pelvedor.weatherforecaster.preferences.AppPreferences
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.json.JSONObject
import kotlin.math.roundToInt

class GetTempUpdate : Service(), OnResultListener {
    /**
     * onResult acts only on replies tagged with this id.
     */
    private var weatherRequestId = 10001
    /**
     * Each result is posted under this same id, so it replaces the previous notification.
     */
    private var notificationId = 2323
    private lateinit var context: Context
    private val handler = Handler()
    private var cityName = ""
    lateinit var openWeather: OpenWeatherInstance
    lateinit var notificationManager: NotificationManager
    lateinit var notification: Notification
    lateinit var notificationBuilder: NotificationCompat.Builder

    private fun requestWeather() {
        val location = AppPreferences.loadLocation(context)
        // An empty saved name counts as no location, so no request is made and the last
        // notification stays as it is.
        if (location.name != "") {
            cityName = location.name
            val url: String
            // The two branches differ only in the units query, which sets the units the reported
            // temperature comes back in.
            if (AppPreferences.isCelsius(context)) {
                url =
                    "${ApiConstants.getBaseUrl()}${ApiConstants.getCurrentWeatherQuery()}lon=${location.longitude}&lat=${location.latitude}${ApiConstants.getMetricUnitsQuery()}"
            } else {
                url =
                    "${ApiConstants.getBaseUrl()}${ApiConstants.getCurrentWeatherQuery()}lon=${location.longitude}&lat=${location.latitude}${ApiConstants
                        .getImperialUnitsQuery()}"
            }
            NetworkRequests.requestWeather(context, url, weatherRequestId, this)

        }
    }


    override fun onError(requestId: Int) {
    }

    override fun onResult(requestId: Int, response: JSONObject) {
        if (requestId == weatherRequestId) {
            if (AppPreferences.isNotificationsEnabled(context)) {
                Log.d("Response::::", response.toString())
                // The org.json reply is turned into text and parsed again so Gson can map it onto
                // OpenWeatherInstance; reading weather[0] requires at least one weather entry.
                val openWeatherJson = JsonParser().parse(response.toString())
                openWeather = Gson().fromJson(openWeatherJson, OpenWeatherInstance::class.java)
                // The title joins the saved city name with the rounded temperature, for example
                // "Oslo" and 3.6 give "Oslo : 4".
                notificationBuilder = NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(cityName + " : " + openWeather.main.temp.roundToInt())
                        .setContentText(openWeather.weather[0].description)
                var intent = Intent(this, MainActivity::class.java)
                var pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent)
                notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notification =
                        notificationBuilder.setSmallIcon(WeatherIconMapper.getWeatherIcon(openWeather.weather[0].icon)).build()
                // Ongoing and no-clear flags keep the user from swiping or clearing the
                // notification.
                notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_NO_CLEAR
                notification.icon = WeatherIconMapper.getWeatherIcon(openWeather.weather[0].icon)
                notificationManager.notify(notificationId, notification)
            } else {
                // The manager is assigned only once a notification has been posted, so this check
                // avoids touching an uninitialized lateinit field.
                if (::notificationManager.isInitialized) {
                    notificationManager.cancel(notificationId)
                }
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        Log.i("ContentValues", "Service onBind")
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The polling loop ends with the service.
        handler.removeCallbacksAndMessages(null)
        if (::notificationManager.isInitialized) {
            notificationManager.cancel(notificationId)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("ContentValues", "Service onStartCommand $startId")
        context = applicationContext
        // A repeated start replaces the running loop rather than adding a second one.
        handler.removeCallbacksAndMessages(null)
        // After an initial delay, requests the weather and reschedules itself every second
        handler.postDelayed(object : Runnable {
            override fun run() {
                requestWeather()
                // The next run is scheduled as soon as the request is sent, not when its reply
                // arrives, so requests go out every second.
                handler.postDelayed(this, 1000)
            }
        }, 5 * 1000)
        // START_STICKY asks the system to recreate the service if it is killed, which runs
        // onStartCommand again and restarts the loop.
        return Service.START_STICKY
    }
}
