/*
 * Serializable scene holding a name, the lights it applies to, color, brightness, temperature,
 * scene mode and a list of Timing clocks; it also serves as a row in a multi-type list adapter. A
 * null or empty name makes it a header row and any other name an item row. The nested Timing class
 * keeps one clock's time as hour and minute strings, along with repeat, week and enable settings,
 * and a start and end time.
 */
package com.welsanex.absorbDomeLight.light.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class LightScene implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    /**
     * Public and non-final, and also returned by LightDevice.getItemType(), so changing either value changes
     * row types for both classes.
     */
    public static int TYPE_HEADER = 2;
    public static int TYPE_ITEM = 3;

    /**
     * Besides naming the scene, decides its row type in getItemType.
     */
    private String name;
    /**
     * Stays null until setLights is called; getLights returns this same list object, so edits
     * through it change the scene.
     */
    private ArrayList<LightDevice> devices;
    private int color;
    private int brightness;
    private int temperature;
    private int sceneMode;
    /**
     * Stays null until setClockTemList is called; that setter and getClockTemList share the list
     * object rather than copying it.
     */
    private ArrayList<Timing> timers;

    public LightScene() {
    }

    public void setClockTemList( ArrayList<Timing> timers ) {
        this.timers = timers;
    }

    public void setColor( int color ) {
        this.color = color;
    }

    public void setSceneMode( int sceneMode ) {
        this.sceneMode = sceneMode;
    }

    public void setTemperature( int temperature ) {
        this.temperature = temperature;
    }

    public ArrayList<LightDevice> getLights() {
        return devices;
    }

    public int getSceneMode() {
        return sceneMode;
    }

    public String getName() {
        return name;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setBrightness( int brightness ) {
        this.brightness = brightness;
    }

    public void setLights( ArrayList<LightDevice> devices ) {
        this.devices = devices;
    }

    public ArrayList<Timing> getClockTemList() {
        return timers;
    }

    public int getColor() {
        return color;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public int getBrightness() {
        return brightness;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a freshly constructed scene, whose
     * name is null, is a header.
     */
    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(this.name)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Timing class for scene timing
     */
    public static class Timing implements Serializable {
        /**
         * Hour and minute are kept as strings and never parsed or checked here, so any text is
         * accepted.
         */
        private String hour;
        private String minute;
        private String remark;
        /**
         * Plain ints with no range limits enforced by the setters.
         */
        private int duration;
        private int volume;
        private byte repeatType;
        /**
         * Kept apart from cycleBits; nothing here keeps the two in step.
         */
        private byte weekDays;
        private String label;
        private boolean enabled;
        /**
         * Week mask (bit 6-i for day i, Sunday is i = 0) of a weekly clock, or the day of month of
         * a clock that runs once.
         */
        private int cycleBits;
        /**
         * Alarm id of this clock on the room's lights.
         */
        private int index;
        /**
         * Start and end are free-form strings, stored and returned unchanged.
         */
        private String startTime;
        private String endTime;

        public void setMinute( String minute ) {
            this.minute = minute;
        }

        public void setRemark( String remark ) {
            this.remark = remark;
        }

        public void setDuration( int duration ) {
            this.duration = duration;
        }

        public void setVolume( int volume ) {
            this.volume = volume;
        }

        public String getMinute() {
            return minute;
        }

        /**
         * With the week mask, Sunday (i = 0) is bit 6, value 0x40, and Saturday (i = 6) is bit 0,
         * value 0x01, so Sunday plus Saturday gives 0x41.
         */
        public int getCycleBits() {
            return cycleBits;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex( int index ) {
            this.index = index;
        }

        public String getHour() {
            return hour;
        }

        public String getLabel() {
            return label;
        }

        public int getDuration() {
            return duration;
        }

        public int getVolume() {
            return volume;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setHour( String hour ) {
            this.hour = hour;
        }

        public String getRemark() {
            return remark;
        }

        public void setLabel( String label ) {
            this.label = label;
        }

        public void setEndTime( String endTime ) {
            this.endTime = endTime;
        }

        public void setStartTime( String startTime ) {
            this.startTime = startTime;
        }

        public byte getWeekDays() {
            return weekDays;
        }

        public void setCycleBits( int cycleBits ) {
            this.cycleBits = cycleBits;
        }

        public byte getRepeatType() {
            return repeatType;
        }

        public void setEnabled( boolean enabled ) {
            this.enabled = enabled;
        }

        public void setRepeatType( byte repeatType ) {
            this.repeatType = repeatType;
        }

        public void setWeekDays( byte weekDays ) {
            this.weekDays = weekDays;
        }
    }
}
