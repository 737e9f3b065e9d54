/*
 * Its one field, gson, becomes the JSON key that receivers read the Joystick text from.
 */
package com.priroto.common;

/**
 * The frame payload that SocketUtil.send serializes: it carries a Joystick's JSON as a string.
 */
public class Request {

    private String gson;

    public void setGson(String gson) {
        this.gson = gson;
    }
}
