/*
 * Serializable bag of light state: power, brightness, temperature, mode, red, green, blue, effect,
 * speed, version and flag as single bytes, plus an int delay. Each field is reached only through
 * its own getter and setter, and no value is range-checked.
 */
package com.welsanex.absorbDomeLight.light.model;

import java.io.Serializable;

public class LightParams implements Serializable {
    private byte version;
    private byte flag;
    private byte power;
    /**
     * Java bytes are signed, so a stored 0xc8 reads back as -56; callers wanting 0 to 255 need to
     * mask the getter's result with 0xff.
     */
    private byte brightness;
    private byte temperature;
    private byte mode;
    private byte red;
    private byte green;
    private byte blue;
    private byte effect;
    private byte speed;
    /**
     * The only int field, so unlike the others it is not limited to a byte's range.
     */
    private int delay;

    public void setDelay( int delay ) {
        this.delay = delay;
    }

    public byte getPower() {
        return power;
    }

    public byte getBrightness() {
        return brightness;
    }

    public byte getFlag() {
        return flag;
    }

    public int getDelay() {
        return delay;
    }

    public void setMode( byte mode ) {
        this.mode = mode;
    }

    public byte getMode() {
        return mode;
    }

    public void setTemperature( byte temperature ) {
        this.temperature = temperature;
    }

    public byte getTemperature() {
        return temperature;
    }

    public void setBlue( byte blue ) {
        this.blue = blue;
    }

    public void setGreen( byte green ) {
        this.green = green;
    }

    public byte getGreen() {
        return green;
    }

    public byte getRed() {
        return red;
    }

    public void setPower( byte power ) {
        this.power = power;
    }

    public void setBrightness( byte brightness ) {
        this.brightness = brightness;
    }

    public void setFlag( byte flag ) {
        this.flag = flag;
    }

    public void setVersion( byte version ) {
        this.version = version;
    }

    public byte getVersion() {
        return version;
    }

    public void setEffect( byte effect ) {
        this.effect = effect;
    }

    public byte getEffect() {
        return effect;
    }

    public void setSpeed( byte speed ) {
        this.speed = speed;
    }

    public byte getSpeed() {
        return speed;
    }

    public byte getBlue() {
        return blue;
    }

    public void setRed( byte red ) {
        this.red = red;
    }
}
