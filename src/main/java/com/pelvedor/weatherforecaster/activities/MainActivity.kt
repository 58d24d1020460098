/*
 * Hosts a swipeable pager with one weather page per saved location plus a final add-location page,
 * along with a side drawer, a unit switch and banner and interstitial ads. onCreate wires up the
 * switch, drawer, navigation fragment, ads and the optional update service once. onResume reloads
 * locations from the database and rebuilds the pager, titles and background each time the screen
 * returns. The page index in currentPage, the loaded userModels and the shared iconMap, keyed by
 * location name, together choose the background image. Interstitial display runs through
 * adHandler, whose pending posts onDestroy drops.
 */
package com.pelvedor.weatherforecaster.activities

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.pelvedor.weatherforecaster.R
import com.pelvedor.weatherforecaster.ads.ApiConstants
import com.pelvedor.weatherforecaster.ads.IntentKeys
import com.pelvedor.weatherforecaster.adapter.FragmentListAdapter
import com.pelvedor.weatherforecaster.base.BaseActivity
import com.pelvedor.weatherforecaster.db.AppDatabase
import com.pelvedor.weatherforecaster.location.AddLocationFragment
import com.pelvedor.weatherforecaster.location.LocationWeatherFragment
import com.pelvedor.weatherforecaster.location.NavigationFragment
import com.pelvedor.weatherforecaster.model.Location
import com.pelvedor.weatherforecaster.preferences.AppPreferences
import com.pelvedor.weatherforecaster.services.GetTempUpdate
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import me.relex.circleindicator.CircleIndicator

class MainActivity : BaseActivity() {
    /**
     * Filled from the database in each onResume; members that read it, such as
     * updateBackgroundImage, throw an UninitializedPropertyAccessException if they run before the
     * first resume.
     */
    lateinit var userModels: List<Location>
    /**
     * Parallel to fragments: index i holds the title for fragment i, with the add-location title
     * always last.
     */
    private val titles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()
    private var mInterstitialAd: InterstitialAd?=null
    /**
     * Index of the pager page on screen; reset to 0 on each resume and updated by the page-change
     * listener.
     */
    private var currentPage = 0
    /**
     * Holds the interstitial's pending show, which onDestroy cancels.
     */
    private val adHandler = Handler(Looper.getMainLooper())

    companion object {
        // Shared by all instances through the companion; onResume resets it to exactly one empty
        // string per saved location, so three locations give three empty entries.
        val cityTitles = ArrayList<String>()
        // Maps a location name to an icon code; this class only reads it, and a name with no entry
        // becomes the text "null" through toString, which getIconResource turns into 0.
        val iconMap = HashMap<String, String>()


    }



    /**
     * Scans the services the system reports as running and matches on the fully qualified class
     * name, so onCreate starts the update service only when no running entry matches.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
    /**
     * Waits 60000 ms on adHandler, then shows the interstitial only if it finished loading and has
     * not been invalidated; if the activity is destroyed first, onDestroy removes the post.
     */
    private fun scheduleInterstitialAd() {
        adHandler.postDelayed({
            mInterstitialAd?.let { ad ->
                if (ad.isAdLoaded()) {
                    if (!ad.isAdInvalidated()) {
                        ad.show()
                    }
                }
            }
        }, 60000)
    }

    /**
     * Picks the background for the current page: the code "00" forces the add-location image, dark
     * mode forces the dark image, and otherwise the icon stored in iconMap for the location at
     * currentPage is used. Callers must pass "00" while currentPage is the add-location page,
     * because that index lies one past the end of userModels.
     */
    fun updateBackgroundImage(rid: String) {
        if (rid == "00") {
            findViewById<ImageView>(R.id.main_bg_image).setImageResource(R.drawable.background_add_new_location)
        } else if (AppPreferences.isDarkMode(this@MainActivity)) {
            findViewById<ImageView>(R.id.main_bg_image).setImageResource(R.drawable.lights_on_a_dark_background)
        } else {
            findViewById<ImageView>(R.id.main_bg_image).setImageResource(
                getIconResource(
                    iconMap[userModels[currentPage].name].toString()
                )
            )
        }
    }

    /**
     * Maps an icon code to a drawable, with each numeric code having a day variant ending in "d"
     * and a night variant ending in "n"; for example "10n" gives w_rain_night. Any other string,
     * including "null" from a missing iconMap entry, returns 0, which Android never assigns as a
     * resource id.
     */
    fun getIconResource(iconCode: String): Int {
        return when (iconCode) {
            "01d" -> R.drawable.w_clear_sky_day
            "01n" -> R.drawable.w_clear_sky_night
            "02d" -> R.drawable.w_few_cloud_day
            "02n" -> R.drawable.w_few_cloud_night
            "03d" -> R.drawable.w_scattered_clouds_day
            "03n" -> R.drawable.w_scattered_clouds_night
            "04d" -> R.drawable.w_broken_clouds_day
            "04n" -> R.drawable.w_broken_clouds_night
            "09d" -> R.drawable.w_shower_rain_day
            "09n" -> R.drawable.w_shower_rain_night
            "10d" -> R.drawable.w_rain_day
            "10n" -> R.drawable.w_rain_night
            "11d" -> R.drawable.w_thunderstorm_day
            "11n" -> R.drawable.w_thunderstorm_night
            "13d" -> R.drawable.w_snow_day
            "13n" -> R.drawable.w_snow_night
            "50d" -> R.drawable.w_mist_day
            "50n" -> R.drawable.w_mist_night
            else -> 0
        }
    }


    /**
     * Creates a fresh interstitial for the placement from ApiConstants and attaches a listener
     * whose only action is to schedule the show once loading succeeds, then starts the load.
     * Errors and all other events are ignored, so a failed load never shows anything.
     */
    fun loadInterstitialAd() {
        val uniquePlacementId = ApiConstants.getFacebookPostIdOne()
        mInterstitialAd = InterstitialAd(this, uniquePlacementId)

        mInterstitialAd?.setAdListener(object : InterstitialAdListener {
            override fun onAdClicked(ad: Ad) {
            }

            override fun onError(ad: Ad, error: AdError) {

            }

            override fun onAdLoaded(ad: Ad) {

                scheduleInterstitialAd()

            }

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onInterstitialDismissed(ad: Ad) {
            }
        })

        // Add Test Device for Debugging
        AdSettings.addTestDevice("AppConfig.FB_TEST_DEVICE_ID")

        // Load the interstitial ad
        mInterstitialAd?.loadAd()
    }




    /**
     * Moves the pager back to page 0, which is the first saved location or, when none exist, the
     * add-location page, and closes the drawer so that page is visible.
     */
    fun showFirstPage(){

        findViewById<ViewPager>(R.id.view_pager).currentItem=0

        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)

    }



    /**
     * Sends a broadcast within this app's process with the action from IntentKeys and the extra
     * "unitChanged" set to true; only receivers registered with LocalBroadcastManager for that
     * action get it.
     */
    fun broadcastUnitChange() {
        val intent = Intent(IntentKeys.updateUnitAction)
        intent.putExtra("unitChanged", true)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }


    /**
     * An open drawer consumes the back press; the activity's normal back handling runs only when
     * the drawer is closed.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START)) {
            // Close the drawer
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
        } else {
            // Handle the back press event normally
            super.onBackPressed()
        }
    }



    /**
     * Removing every callback on adHandler keeps a pending interstitial show from running after
     * the activity is gone.
     */
    override fun onDestroy() {
        adHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
      // The layout must be set before any findViewById call below, or those lookups would find no
      // views.
      setContentView(R.layout.activity_main)

        loadInterstitialAd()

        // The saved unit is applied before the listener is attached, so restoring the switch state
        // neither writes the preference back nor sends a broadcast.
        findViewById<Switch>(R.id.unit_switch).isChecked = AppPreferences.isCelsius(this@MainActivity)
        // Each toggle stores the new unit, with checked meaning Celsius, and then notifies
        // receivers through broadcastUnitChange.
        findViewById<Switch>(R.id.unit_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            AppPreferences.setCelsius(isChecked, this@MainActivity)
            broadcastUnitChange()
        }




        findViewById<ImageButton>(R.id.drawer_toggle).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
        }

        // The drawer's content is a NavigationFragment placed into the nav_view container.
        val navigationFragment = NavigationFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.nav_view, navigationFragment)
        transaction.commit()

        AdSettings.addTestDevice(ApiConstants.getTrackingId())
        // A banner 50 dp high for the second placement is added to banner_container and loaded;
        // its MainAdListener ignores every event.
        val adView = AdView(
            this@MainActivity,
            ApiConstants.getFacebookPostIdTwo(),
            AdSize.BANNER_HEIGHT_50
        )


        adView.setAdListener(MainAdListener())

        val adViewContainer = findViewById<LinearLayout>(R.id.banner_container)

        adViewContainer.addView(adView)

        adView.loadAd()


        // The update service is started only when notifications are enabled and no running
        // instance of GetTempUpdate is found.
        if (AppPreferences.isNotificationsEnabled(this@MainActivity)) {
            if (!isServiceRunning(GetTempUpdate::class.java)) {
                val serviceIntent = Intent(this@MainActivity, GetTempUpdate::class.java)
                startService(serviceIntent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The page lists are rebuilt from scratch on every resume so the pager matches the
        // database at that moment; clearing them first keeps pages from piling up across resumes.
        titles.clear()


        fragments.clear()


        // The database is read with a direct call, and userModels must be set here before anything
        // below indexes it.
        val userDao = AppDatabase.getInstance(this).userDao()
        userModels = userDao.getAll()

        cityTitles.clear()
        for (i in 0 until userModels.size) {
            cityTitles.add("")
        }



        // The first location, when one exists, is stored in preferences as the saved location.
        if (userModels.size > 0)
            AppPreferences.saveLocation(userModels[0], this@MainActivity)

        // Each location page receives its Location under "city" and its pager index under
        // "position"; putSerializable requires Location to be Serializable.
        for (i in 0 until userModels.size) {
            titles.add(userModels[i].name)
            val locationWeatherFragment = LocationWeatherFragment()
            val bundle = Bundle()
            bundle.putSerializable("city", userModels[i])
            bundle.putInt("position", i)
            locationWeatherFragment.arguments = bundle
            fragments.add(locationWeatherFragment)
        }

        // The add-location page always comes last, so there are userModels.size + 1 pages and
        // index userModels.size is that page; with two locations, pages 0 and 1 show weather and
        // page 2 adds a location.
        titles.add("Add Location")
        fragments.add(AddLocationFragment())
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val viewPagerAdapter = FragmentListAdapter(supportFragmentManager, fragments, titles)
        viewPager.adapter = viewPagerAdapter
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept alive.
        viewPager.offscreenPageLimit = 0
        findViewById<CircleIndicator>(R.id.indicator).setViewPager(findViewById(R.id.view_pager))
        // Reset because the new adapter starts at page 0; with no locations, titles[0] is "Add
        // Location".
        currentPage = 0

        val titleTextView = findViewById<TextView>(R.id.main_title_text_view)
        titleTextView.text = titles[currentPage]

        // Set rather than added, so each resume replaces the listener of the last one.
        findViewById<ViewPager>(R.id.view_pager)
            .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Keeps currentPage and the title in step with the pager and picks the background
                // the same way updateBackgroundImage does, testing the page index against
                // userModels.size instead of a code.
                override fun onPageSelected(position: Int) {
                    currentPage = position


                    findViewById<TextView>(R.id.main_title_text_view).text = titles[currentPage]
                    if (position == userModels.size) {
                        findViewById<ImageView>(R.id.main_bg_image).setImageResource(R.drawable.background_add_new_location)
                    } else if (AppPreferences.isDarkMode(this@MainActivity)) {
                        findViewById<ImageView>(R.id.main_bg_image).setImageResource(R.drawable.lights_on_a_dark_background)
                    } else {
                        if (position < iconMap.size || position < userModels.size) {
                            findViewById<ImageView>(R.id.main_bg_image).setImageResource(
                                getIconResource(
                                    iconMap[userModels[position].name].toString()
                                )
                            )
                        }
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })


        // After 3000 ms the background is set for the first location; an empty iconMap or no
        // location falls back to the add-location image.
        Handler().postDelayed({
            if (iconMap.size == 0 || userModels.isEmpty()) {
                findViewById<ImageView>(R.id.main_bg_image).setImageResource(R.drawable.background_add_new_location)
            } else if (AppPreferences.isDarkMode(this@MainActivity)) {
                findViewById<ImageView>(R.id.main_bg_image).setImageResource(R.drawable.lights_on_a_dark_background)
            } else {
                findViewById<ImageView>(R.id.main_bg_image).setImageResource(
                    getIconResource(
                        iconMap[userModels[0].name].toString()
                    )
                )
            }
        }, 3000)






        // The unit switch is shown only while at least one location is saved, and this is checked
        // again on every resume.
        if (userModels.size < 1) {
            findViewById<Switch>(R.id.unit_switch).visibility = View.GONE
        } else {
            findViewById<Switch>(R.id.unit_switch).visibility = View.VISIBLE
        }


    }
}
