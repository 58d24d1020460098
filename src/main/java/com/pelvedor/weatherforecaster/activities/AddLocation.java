/*
 * Lists the saved locations and lets the user open the search screen to add one. onCreate binds
 * the back arrow to the normal back action and the add button to SearchLocation. onResume reloads
 * every row from the database and attaches a fresh CityAdapter, so a location saved on the search
 * screen shows as soon as this screen resumes.
 */
package com.pelvedor.weatherforecaster.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvedor.weatherforecaster.R;
import com.pelvedor.weatherforecaster.adapter.CityAdapter;
import com.pelvedor.weatherforecaster.base.BaseActivity;
import com.pelvedor.weatherforecaster.db.AppDatabase;
import com.pelvedor.weatherforecaster.model.Location;

import java.util.ArrayList;

public class AddLocation extends BaseActivity {

    ImageView backButton;
    LinearLayout addLocationButton;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_location);

        backButton = findViewById(R.id.arrow_back);
        addLocationButton = findViewById(R.id.add_location);
        recyclerView = findViewById(R.id.recycle_view);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        addLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddLocation.this, SearchLocation.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The read blocks the UI thread, which AppDatabase permits through allowMainThreadQueries.
        // The cast holds because UserDaoImpl.getAll builds an ArrayList, and an empty table gives
        // an empty list.
        ArrayList<Location> locationList = (ArrayList<Location>) AppDatabase.getInstance(this).userDao().getAll();

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        // A new adapter is built on each resume rather than updating the old one, so the list
        // always matches the table at that moment.
        CityAdapter adapter = new CityAdapter(locationList,this);
        recyclerView.setAdapter(adapter);
    }
}
