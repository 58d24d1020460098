/*
 * Lets the user pick a place through the Places autocomplete fragment and saves it as a Location
 * row. The selection listener copies the place into a new Location, inserts it through UserDao on
 * the calling thread and finishes, which returns to the screen that started it. AddLocation then
 * reloads its list in onResume. An autocomplete error is only logged, and the screen stays open.
 */
package com.pelvedor.weatherforecaster.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.pelvedor.weatherforecaster.R;
import com.pelvedor.weatherforecaster.callbacks.OnResultListener;
import com.pelvedor.weatherforecaster.db.AppDatabase;
import com.pelvedor.weatherforecaster.model.Location;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;

import org.json.JSONObject;

public class SearchLocation extends AppCompatActivity implements OnResultListener {

    int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);

        // The cast and the listener call assume the layout declares this fragment under
        // place_autocomplete_fragment; otherwise findFragmentById returns null and
        // setOnPlaceSelectedListener throws.
        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {

            @Override
            public void onError(Status status) {
                Log.i("", "An error occurred: " + status);
            }


            @Override
            public void onPlaceSelected(Place place) {
                Log.i("", "Place: " + place.getName());

                // Fields come from the selected place: the name from place.getName(), coordinates
                // from place.getLatLng(), and place.getAddress() as the description, which is
                // stored in the locale column.
                Location location = new Location();
                location.setName(place.getName().toString());
                location.setLatitude(place.getLatLng().latitude);
                location.setLongitude(place.getLatLng().longitude);
                location.setDescription(place.getAddress());


                // The insert runs on the UI thread, as AppDatabase allows. If the Location's id is
                // still 0, SQLite assigns the next id.
                AppDatabase.getInstance(getApplicationContext()).userDao().insert(location);
                finish();
            }
        });

    }

    @Override
    public void onResult(int request, JSONObject data) {

    }

    @Override
    public void onError(int error) {

    }
}
