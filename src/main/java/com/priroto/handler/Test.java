/*
 * Sends one hand-made Joystick message to a fixed server on port 3333, using the same socket setup
 * and SocketUtil.send path as JoystickHandlerCallback.
 */
package com.priroto.handler;

import com.priroto.common.SocketUtil;
import com.priroto.common.model.Joystick;

import java.io.OutputStream;
import java.net.Socket;

public class Test {

    private Socket socket;
    private OutputStream writer;

    public Test() {
        initConnection();
    }

    private void initConnection() {
        try {
            socket = createSocket("joystick-server.example", 3333);
            writer = SocketUtil.getOutputStream(socket);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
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
            // Unlike JoystickHandlerCallback.send, a failure here is only printed and no reconnect
            // follows.
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        Test t = new Test();
        Joystick j = new Joystick();
        // Only this field is set, so identity stays null and the other numbers stay 0.
        j.setIsLongPressed(1);
        t.send(j);
    }
}
