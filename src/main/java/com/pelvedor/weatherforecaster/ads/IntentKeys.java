/*
 * Holds one shared, public and mutable intent action name, "updateUnit".
 */
package com.pelvedor.weatherforecaster.ads;

public class IntentKeys {

    public static String updateUnitAction = "updateUnit";
}
