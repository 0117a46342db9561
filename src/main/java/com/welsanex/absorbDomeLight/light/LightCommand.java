package com.welsanex.absorbDomeLight.light;

/**
 * Parameters of a scan for new lights: those advertising the mesh name ip or outOfMeshName, for
 * timeout seconds; in scan mode the scan stops at the first light found.
 */
public class LightCommand {
    private String ip;
    private String outOfMeshName;
    private int timeout;
    private boolean scanMode;

    public static LightCommand create() {
        return new LightCommand();
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOutOfMeshName(String outOfMeshName) {
        this.outOfMeshName = outOfMeshName;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setScanMode(boolean scanMode) {
        this.scanMode = scanMode;
    }

    public String getIp() {
        return ip;
    }

    public String getOutOfMeshName() {
        return outOfMeshName;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isScanMode() {
        return scanMode;
    }
}
