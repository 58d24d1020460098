package com.pelvedor.weatherforecaster.base;

import android.support.v4.app.Fragment;

/**
 * Adds no behaviour of its own over the support Fragment.
 */
public class BaseFragment extends Fragment {
}
