/*
 * Picker entries for how often a schedule repeats, each shown by its label and carrying a selected
 * flag. getAllModes builds a new list of four modes in fixed order: every day, working day, once,
 * then customize.
 */
package com.welsanex.absorbDomeLight.light.model;

import com.welsanex.absorbDomeLight.light.widget.pickview.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Repeat mode class for scheduling
 */
public class RepeatMode implements PickerView.PickerItem {
    private String label;
    private boolean selected;
    /**
     * ONCE and REPEAT are public and non-final; as signed Java bytes 0x82 and 0x92 read back as
     * -126 and -110.
     */
    public static byte ONCE = ( byte ) 0x82;
    public static byte REPEAT = ( byte ) 0x92;

    public RepeatMode( String label, byte repeatType ) {
        this.label = label;
    }

    public static List<RepeatMode> getAllModes() {
        List<RepeatMode> modes = new ArrayList<>();
        modes.add(new RepeatMode("Every Day", REPEAT));
        modes.add(new RepeatMode("Working Day", REPEAT));
        modes.add(new RepeatMode("Set it Only Once", ONCE));
        modes.add(new RepeatMode("Customize", REPEAT));
        return modes;
    }

    public void setSelected( boolean selected ) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getText() {
        return label;
    }
}
