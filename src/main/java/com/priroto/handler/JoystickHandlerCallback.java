/*
 * Turns button events from one joystick into Joystick messages, sent over a socket that each
 * instance opens in its constructor. Only a release produces a message, carrying the time of the
 * last press and whether the button was held longer than longPressDelay. A failed send closes the
 * socket and opens a new one, and the failed message is not sent again.
 */
package com.priroto.handler;

import com.priroto.common.SocketUtil;
import com.priroto.common.model.Joystick;

import java.io.OutputStream;
import java.net.Socket;

import org.bbi.linuxjoy.LinuxJoystick;
import org.bbi.linuxjoy.LinuxJoystickEvent;
import org.bbi.linuxjoy.LinuxJoystickEventCallback;

public class JoystickHandlerCallback implements LinuxJoystickEventCallback {

    private String identity;
    private int buttonDownTimestamp = 0;
    private int buttonUpTimestamp = 0;
    private int longPressDelay = 3000;
    private int isButtonLongPress = -1;

    private Socket socket;
    private OutputStream writer;
    
    public JoystickHandlerCallback(String identity) {
        // The identity ends with command output, so its line breaks are removed.
        this.identity = identity.replace("\n", "");
        initConnection();
    }
    
    @Override
    public void callback(LinuxJoystick j, LinuxJoystickEvent ev) {
        Joystick js  = new Joystick();
        js.setIdentity(identity);

        if (ev.isButtonDown() != -1) {
            buttonDownTimestamp = ev.getTimestamp();
        }

        if (ev.isButtonUp() != -1) {
            buttonUpTimestamp = ev.getTimestamp();
            // A press at 1000 released at 4500 gives a gap of 3500, more than 3000, so 0; a
            // release at 3900 gives 2900, so -1, and a gap of exactly 3000 also gives -1. One down
            // timestamp is shared by all buttons.
            isButtonLongPress = (buttonUpTimestamp - buttonDownTimestamp) > longPressDelay ? 0
                    : -1;
            js.setIsLongPressed(isButtonLongPress);
            js.setTimestamp(buttonDownTimestamp);
            js.setButtonNum(ev.isButtonUp());
            
            if (ev.isButtonUp() != -1) {
                send(js);
            }
        }
    }

    private Socket createSocket(String serverIp, int serverPort) throws Throwable {
        Socket socket = new Socket(serverIp, serverPort);
        socket.setKeepAlive(true);
        socket.setSoLinger(true, 300);

        return socket;
    }

    public void send(Joystick js) {
        try {
            SocketUtil.send(js, writer);
        } catch (Throwable e) {
            e.printStackTrace();
            disconnect();
            reconnect();
        }
    }

    private void reconnect() {
        initConnection();
    }

    private void disconnect() {
        try {
            if (writer != null) {
                writer.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (Throwable e) {
            reconnect();
        }
    }

    private void initConnection() {
        try {
            // A missing or non-numeric server_port throws NumberFormatException. Any failure
            // leaves socket and writer unchanged, so the next send fails and takes the reconnect
            // path.
            socket = createSocket(Util.config.get("server_ip"), Integer.parseInt(Util.config.get("server_port")));
            writer = SocketUtil.getOutputStream(socket);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
