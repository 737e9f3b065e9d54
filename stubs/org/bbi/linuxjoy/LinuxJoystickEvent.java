/*
 * Stand-in for the linuxjoy library (no registry serves it): one record of the Linux joystick
 * API (struct js_event).
 */
package org.bbi.linuxjoy;

public class LinuxJoystickEvent {

    static final int TYPE_BUTTON = 0x01;
    static final int TYPE_INIT = 0x80;

    private final int timestamp;
    private final int value;
    private final int type;
    private final int number;

    LinuxJoystickEvent(int timestamp, int value, int type, int number) {
        this.timestamp = timestamp;
        this.value = value;
        this.type = type;
        this.number = number;
    }

    /**
     * The button number of a button press, else -1.
     */
    public int isButtonDown() {
        return type == TYPE_BUTTON && value != 0 ? number : -1;
    }

    /**
     * The button number of a button release, else -1.
     */
    public int isButtonUp() {
        return type == TYPE_BUTTON && value == 0 ? number : -1;
    }

    /**
     * The record's time in ms.
     */
    public int getTimestamp() {
        return timestamp;
    }
}
