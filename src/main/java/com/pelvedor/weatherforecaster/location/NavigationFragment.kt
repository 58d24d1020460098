/*
 * Builds the app's side menu and handles its actions. onCreateView inflates the layout, caches the
 * rows and the two switches, seeds the switches from AppPreferences and only then attaches the
 * listeners. The handlers open other screens or apps through intents, call back into the host
 * MainActivity for the home page and background changes, save the dark-mode and notification
 * settings, and start or stop the GetTempUpdate service. The fragment assumes it is attached to a
 * MainActivity.
 */
package com.pelvedor.weatherforecaster.location

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import com.pelvedor.weatherforecaster.R
import com.pelvedor.weatherforecaster.activities.AddLocation
import com.pelvedor.weatherforecaster.activities.MainActivity
import com.pelvedor.weatherforecaster.base.BaseFragment
import com.pelvedor.weatherforecaster.preferences.AppPreferences
import com.pelvedor.weatherforecaster.services.GetTempUpdate

class NavigationFragment : BaseFragment() {

    lateinit var appContext: Context

    private lateinit var view: View
    lateinit var darkBgSwitcher: Switch
    lateinit var notificationSwitch: Switch
    lateinit var manageLocation: LinearLayout
    lateinit var homeLayout: LinearLayout
    lateinit var shareLayout: LinearLayout
    lateinit var moreAppsLayout: LinearLayout
    lateinit var reportProblemLayout: LinearLayout
    lateinit var rateLayout: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view = inflater.inflate(R.layout.fragment_nav_view, container, false)
        // activity!! throws if the fragment is not attached; the application context kept here is
        // the one used later for preferences and for the service.
        appContext = activity!!.applicationContext
        getIds()
        // The switches are set before setupListeners runs, so this initial seeding does not
        // trigger the preference writes or the service start and stop below.
        darkBgSwitcher.isChecked = AppPreferences.isDarkMode(appContext)
        notificationSwitch.isChecked = AppPreferences.isNotificationsEnabled(appContext)
        setupListeners()
        return view
    }

    /**
     * Fills the lateinit view fields and must run after view is inflated; touching any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private fun getIds() {
        manageLocation = view.findViewById(R.id.manage_location)
        shareLayout  = view.findViewById(R.id.share_app)
        homeLayout = view.findViewById(R.id.home_layout)
        moreAppsLayout = view.findViewById(R.id.more_apps)
        darkBgSwitcher = view.findViewById(R.id.bg_switch)
        reportProblemLayout = view.findViewById(R.id.report_problem)
        notificationSwitch = view.findViewById(R.id.notification_switch)
        rateLayout = view.findViewById(R.id.rate_layout)
    }

    fun setupListeners() {
        manageLocation.setOnClickListener {

            val i = Intent(activity, AddLocation::class.java)
            startActivity(i)
        }
        rateLayout.setOnClickListener {
            // When the fragment is detached, context is null and the text "null" ends up in the
            // URI.
            val appPackageName: String? = context?.packageName
            // The market: scheme is tried first so an installed store app opens it; if no activity
            // handles it, ActivityNotFoundException falls back to the web page in a browser.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: android.content.ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
        shareLayout.setOnClickListener {
            var appPackageName: String? = context?.packageName
            // A plain-text ACTION_SEND carries the store page link; createChooser always shows the
            // picker instead of a remembered default app.
            var intent = Intent(Intent.ACTION_SEND)
            intent.setType("text/plain")
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + appPackageName
            )
            startActivity(Intent.createChooser(intent, "Share Weather Forcaster"))
        }
        reportProblemLayout.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the targets to email apps; the body is a
            // blank template of device fields for the user to fill in.
            var intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.fromParts(
                "mailto",
                "support@weather-app.example",
                null
            )
            intent.putExtra(Intent.EXTRA_SUBJECT, "Problem Report")
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "\n \n \n \n ------- Type Your Problem Above ------- \n \n Mobile Model: \n \n Manufacturer:  \n \n Operating System: \n \n Date:\n "
            )

            /* Send it off to the Activity-Chooser */
            startActivity(Intent.createChooser(intent, "Report Problem"))
        }
        moreAppsLayout.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")
                )
            )
        }
        // The cast throws ClassCastException if the host is not MainActivity; the background
        // switch below relies on the same cast.
        homeLayout.setOnClickListener {
            (activity as MainActivity).showFirstPage()
        }
        // The preference is saved first. When enabled, the background is forced to "dark"; when
        // disabled, the stored current background from AppPreferences is restored.
        darkBgSwitcher.setOnCheckedChangeListener { buttonView, isChecked ->
            AppPreferences.setDarkMode(isChecked, appContext)
            if (isChecked) {
                (activity as MainActivity).updateBackgroundImage("dark")
            } else {
                (activity as MainActivity).updateBackgroundImage(
                    AppPreferences.getCurrentBackground(appContext)
                )
            }
        }
        // The flag is saved, then GetTempUpdate is started when enabled or stopped when disabled,
        // both through the application context so the service does not depend on this fragment's
        // lifetime.
        notificationSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            AppPreferences.setNotificationsEnabled(isChecked, appContext)
            if(isChecked)
            {
                val serviceIntent = Intent(appContext, GetTempUpdate::class.java)

                appContext.startService(serviceIntent)
            } else {
                val serviceIntent = Intent(appContext, GetTempUpdate::class.java)

                appContext.stopService(serviceIntent)
            }
        }
    }

}
