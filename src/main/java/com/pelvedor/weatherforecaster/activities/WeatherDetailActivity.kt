/*
 * Shows a scrolling list of forecast entries for one location, with banner ads placed at fixed
 * rows. onCreate reads a serialized Forecast and Location from the intent extras, binds the views
 * and puts the location name in the title. It then flags three list entries as ad rows and hands
 * the list, the location and three banner AdViews to HourlyAdapter. The back button just finishes
 * the activity.
 */
package com.pelvedor.weatherforecaster.activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.pelvedor.weatherforecaster.R
import com.pelvedor.weatherforecaster.ads.ApiConstants
import com.pelvedor.weatherforecaster.adapter.HourlyAdapter
import com.pelvedor.weatherforecaster.model.Forecast
import com.pelvedor.weatherforecaster.model.Location
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

class WeatherDetailActivity : AppCompatActivity() {

    lateinit var titleView: TextView
    lateinit var backButton: ImageView
    lateinit var bgImage: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var forecast: Forecast
    lateinit var city: Location

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather_detail)
        // Both extras must be present: a missing bundle throws at !!, and a missing key or a value
        // of another type fails the cast, so callers must put "forecast" and "city" as
        // Serializable.
        forecast = intent.extras!!.getSerializable("forecast") as Forecast
        city = getIntent().extras!!.getSerializable("city") as Location
        titleView = findViewById(R.id.main_title_text_view)
        backButton = findViewById(R.id.back_button)
        bgImage = findViewById(R.id.main_bg_image)
        recyclerView = findViewById(R.id.recycle_view)
        titleView.apply {
            text = city.name
        }
        backButton.setOnClickListener {
            finish()
        }
        recyclerView.apply {
            // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
            // change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@WeatherDetailActivity, LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()

            // Rows at these positions show an ad
            forecast.list.get(9).setHaveAds(true)
            // With index 9 above, these flags need forecast.list to hold at least 26 entries, or
            // get() throws IndexOutOfBoundsException. They are set before the adapter is built, so
            // it sees them from the first bind.
            forecast.list.get(18).setHaveAds(true)
            forecast.list.get(25).setHaveAds(true)
            // One separate AdView is made for each flagged row, all with the same placement id and
            // a 50dp banner height.
            adapter = HourlyAdapter(
                AdView(this@WeatherDetailActivity, ApiConstants.getFacebookPostIdTwo(), AdSize.BANNER_HEIGHT_50),
                AdView(this@WeatherDetailActivity, ApiConstants.getFacebookPostIdTwo(), AdSize.BANNER_HEIGHT_50),
                AdView(this@WeatherDetailActivity, ApiConstants.getFacebookPostIdTwo(), AdSize.BANNER_HEIGHT_50),
                forecast.list,
                city,
                this@WeatherDetailActivity
            )
        }
    }
}
