/*
 * Holds one button release as it is sent to the server: the sender's identity, the time the button
 * went down, which button was released, and a long-press flag.
 */
package com.priroto.common.model;

public class Joystick {

    private String identity;

    private int timestamp;

    private int buttonNum;

    /**
     * The callback sets 0 for a long press and -1 for a short one.
     */
    private int isLongPressed;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getButtonNum() {
        return buttonNum;
    }

    public void setButtonNum(int buttonNum) {
        this.buttonNum = buttonNum;
    }

    public int getIsLongPressed() {
        return isLongPressed;
    }

    public void setIsLongPressed(int isLongPressed) {
        this.isLongPressed = isLongPressed;
    }
}
