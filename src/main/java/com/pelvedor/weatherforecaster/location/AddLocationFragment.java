/*
 * Fragment page with a tappable area that opens AddLocation. onCreateView inflates the page, keeps
 * the application context, wires the click and appends "00" to the list from
 * MainActivity.Companion.getCityTitles(). That append runs on each view creation, so a recreated
 * view adds another entry. onDestroyView clears viewCache when it is set.
 */
package com.pelvedor.weatherforecaster.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvedor.weatherforecaster.activities.AddLocation;
import com.pelvedor.weatherforecaster.activities.MainActivity;

import java.util.HashMap;

@SuppressLint("ValidFragment")
public final class AddLocationFragment extends Fragment {

    private HashMap viewCache;
    public Context context;
    public FrameLayout addLocationLayout;
    public View mView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate( com.pelvedor.weatherforecaster.R.layout.fragment_add_new_location, container, false );

        // getActivity() must be non-null here, which holds while the fragment is attached during
        // onCreateView.
        this.context = getActivity().getApplicationContext();

        addLocationLayout = mView.findViewById( com.pelvedor.weatherforecaster.R.id.add_location);

        addLocationLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View it)
            {

                Intent intent = new Intent(getActivity(), AddLocation.class);

                startActivity(intent);
            }
        });

        MainActivity.Companion.getCityTitles().add("00");

        return mView;
    }


    public void clearViewCache() {

        if (viewCache != null)
            viewCache.clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
    }

    /**
     * Clears the cache only after super.onDestroyView() has run.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        clearViewCache();
    }
}
