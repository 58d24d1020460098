/*
 * Turns a server icon code such as "01d" into a local drawable resource id by comparing it with
 * each known code in turn.
 */
package com.pelvedor.weatherforecaster.ads;

import com.pelvedor.weatherforecaster.R;

public class WeatherIconMapper {


    /**
     * Following are the icons published and mapped~
     *
     * @param serverSideImageName which will be ONLY images names found on the server side
     * @return resource id that we locally implemented, or 0 for an unknown name~
     */
    public static int getWeatherIcon(String serverSideImageName) {
        // 0 remains the result for any code not listed; no valid resource id is 0, so a caller can
        // test for 0 to spot an unknown code.
        int iconResourceOnTheCLientSide = 0;
        // A null argument throws NullPointerException here, because equals is called on it.
        // Matching is exact and case-sensitive, so "01D" gives 0. Codes ending in "d" and "n"
        // select day and night drawables where both exist, while 03, 04, 09 and 13 share one
        // drawable for both suffixes.
        if (serverSideImageName.equals("01d"))
            iconResourceOnTheCLientSide = R.drawable.wic_clearsky_day;
        else if (serverSideImageName.equals("01n"))
            iconResourceOnTheCLientSide = R.drawable.wic_clearsky_night;
        else if (serverSideImageName.equals("02d"))
            iconResourceOnTheCLientSide = R.drawable.wic_few_cloud_day;
        else if (serverSideImageName.equals("02n"))
            iconResourceOnTheCLientSide = R.drawable.wic_few_cloud_night;
        else if (serverSideImageName.equals("03d") || serverSideImageName.equals("03n"))
            iconResourceOnTheCLientSide = R.drawable.wic_scattered_clouds;
        else if (serverSideImageName.equals("04d") || serverSideImageName.equals("04n"))
            iconResourceOnTheCLientSide = R.drawable.wic_brokenclouds;
        else if (serverSideImageName.equals("09d") || serverSideImageName.equals("09n"))
            iconResourceOnTheCLientSide = R.drawable.wic_shower_rain;
        else if (serverSideImageName.equals("10d"))
            iconResourceOnTheCLientSide = R.drawable.wic_rain_day;
        else if (serverSideImageName.equals("10n"))
            iconResourceOnTheCLientSide = R.drawable.wic_rain_night;
        else if (serverSideImageName.equals("11d"))
            iconResourceOnTheCLientSide = R.drawable.wic_thunderstorm_day;
        else if (serverSideImageName.equals("11n"))
            iconResourceOnTheCLientSide = R.drawable.wic_thunderstorm_night;
        else if (serverSideImageName.equals("13d") || serverSideImageName.equals("13n"))
            iconResourceOnTheCLientSide = R.drawable.wic_snow;
        else if (serverSideImageName.equals("50d"))
            iconResourceOnTheCLientSide = R.drawable.wic_mist_day;
        else if (serverSideImageName.equals("50n"))
            iconResourceOnTheCLientSide = R.drawable.wic_mist_night;
        return iconResourceOnTheCLientSide;
    }
}
