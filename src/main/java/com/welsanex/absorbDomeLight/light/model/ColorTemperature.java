package com.welsanex.absorbDomeLight.light.model;

import com.welsanex.absorbDomeLight.light.widget.pickview.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Color temperature model class
 */
public class ColorTemperature implements PickerView.PickerItem {
    /**
     * Label shown by the picker via getText.
     */
    private String name;
    private byte code;

    public ColorTemperature( String name, byte code ) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String getText() {
        return name;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns a new list each call, in ascending Kelvin order. Light type 0x07 gets eight entries,
     * 2200K to 5000K, codes 0x35 to 0x3c; 0x06 gets six, 2700K to 5000K, codes 0x2f to 0x34; any
     * other value gets six, 2200K to 4000K, codes 0x29 to 0x2e.
     */
    public static List<ColorTemperature> getTemperatureList( int lightType ) {
        List<ColorTemperature> list = new ArrayList<>();
        // Codes rise by one per step and the three ranges never overlap.
        switch (lightType) {
            case 0x07:
                list.add(new ColorTemperature("2200K", ( byte ) 0x35));
                list.add(new ColorTemperature("2500K", ( byte ) 0x36));
                list.add(new ColorTemperature("2700K", ( byte ) 0x37));
                list.add(new ColorTemperature("3000K", ( byte ) 0x38));
                list.add(new ColorTemperature("3500K", ( byte ) 0x39));
                list.add(new ColorTemperature("4000K", ( byte ) 0x3a));
                list.add(new ColorTemperature("4500K", ( byte ) 0x3b));
                list.add(new ColorTemperature("5000K", ( byte ) 0x3c));
                break;
            case 0x06:
                list.add(new ColorTemperature("2700K", ( byte ) 0x2f));
                list.add(new ColorTemperature("3000K", ( byte ) 0x30));
                list.add(new ColorTemperature("3500K", ( byte ) 0x31));
                list.add(new ColorTemperature("4000K", ( byte ) 0x32));
                list.add(new ColorTemperature("4500K", ( byte ) 0x33));
                list.add(new ColorTemperature("5000K", ( byte ) 0x34));
                break;
            default:
                list.add(new ColorTemperature("2200K", ( byte ) 0x29));
                list.add(new ColorTemperature("2500K", ( byte ) 0x2a));
                list.add(new ColorTemperature("2700K", ( byte ) 0x2b));
                list.add(new ColorTemperature("3000K", ( byte ) 0x2c));
                list.add(new ColorTemperature("3500K", ( byte ) 0x2d));
                list.add(new ColorTemperature("4000K", ( byte ) 0x2e));
        }
        return list;
    }
}
