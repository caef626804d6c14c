package com.quatania.callforward.support;

import java.util.Arrays;
import java.util.List;

/**
 * The French day names in week order, as schedules store them.
 */
public class DayNames {

    /**
     * Monday first: index 0 is Lundi, 6 is Dimanche. The list is fixed-size; add and remove throw.
     */
    public static final List<String> DAYS = Arrays.asList("Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi", "Dimanche");
}
