package com.pelvedor.weatherforecaster.base;

import android.support.v4.app.Fragment;

/**
 * Tells the page through onVisibleChanged when the pager shows or hides it, which the pager
 * adapter signals through setUserVisibleHint.
 */
public class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibleChanged(isVisibleToUser);
    }

    public void onVisibleChanged(boolean isVisible) {
    }
}
