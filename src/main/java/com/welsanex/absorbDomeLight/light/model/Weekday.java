/*
 * Serializable picker entry for one day of the week, shown by its name and carrying a selected
 * flag. getAll builds a new list of seven days starting with Sunday, so index 0 is Sunday and 6 is
 * Saturday, the same day numbering i that Timing's cycleBits week mask uses.
 */
package com.welsanex.absorbDomeLight.light.model;

import com.welsanex.absorbDomeLight.light.widget.pickview.PickerView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Weekday class for scheduling
 */
public class Weekday implements PickerView.PickerItem, Serializable {
    private String name;
    private boolean selected;

    public Weekday( String name ) {
        this.name = name;
    }

    public static ArrayList<Weekday> getAll() {
        ArrayList<Weekday> days = new ArrayList<>();
        days.add(new Weekday("Sunday"));
        days.add(new Weekday("Monday"));
        days.add(new Weekday("Tuesday"));
        days.add(new Weekday("Wednesday"));
        days.add(new Weekday("Thursday"));
        days.add(new Weekday("Friday"));
        days.add(new Weekday("Saturday"));
        return days;
    }

    public void setSelected( boolean selected ) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getText() {
        return name;
    }
}
