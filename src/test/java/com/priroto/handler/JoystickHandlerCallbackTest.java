/*
 * Runs JoystickHandlerCallback against a local ServerSocket, whose ephemeral port each test writes
 * into Util.config. parse unwraps each frame the callback sends into a Joystick. The first test
 * feeds LinuxJoystick a file of js_event records; the second has the server drop the connection
 * and expects the callback to connect again.
 */
package com.priroto.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.io.FileUtils;
import org.bbi.linuxjoy.LinuxJoystick;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.gson.JsonParser;
import com.priroto.common.GSonFactory;
import com.priroto.common.SocketUtil;
import com.priroto.common.model.Joystick;

public class JoystickHandlerCallbackTest {

    private ServerSocket server;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port; the 5 s timeout makes accept fail instead of hanging when the
        // callback never connects.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(5000);
        // Must be in place before a JoystickHandlerCallback is made: the second test accepts its
        // connection before any send.
        Util.config.put("server_ip", "127.0.0.1");
        Util.config.put("server_port", String.valueOf(server.getLocalPort()));
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The Joystick inside a frame that SocketUtil.send wrote. */
    private static Joystick parse(String frame) {
        String json = JsonParser.parseString(frame.substring(1)).getAsJsonObject().get("gson").getAsString();
        return GSonFactory.getGson().fromJson(json, Joystick.class);
    }

    /** A js_event record: time in ms, value, type 0x01 (button), number. */
    private static void button(ByteBuffer b, int time, int value, int number) {
        b.putInt(time).putShort((short) value).put((byte) 0x01).put((byte) number);
    }

    @Test
    public void releasesFromDeviceReachServerWithPressTimeAndLongPressFlag() throws Exception {
        ByteBuffer records = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        // Button 3 is held 3500 ms (1000 to 4500) and button 4 for 1000 ms (5000 to 6000). The
        // asserts expect the first flagged long (0) and the second not (-1), each stamped with its
        // press time.
        button(records, 1000, 1, 3);
        button(records, 4500, 0, 3);
        button(records, 5000, 1, 4);
        button(records, 6000, 0, 4);
        File device = new File("target/js-events");
        FileUtils.writeByteArrayToFile(device, records.array());

        LinuxJoystick ljs = new LinuxJoystick(device.getPath(), 10, 0);
        // The identity's trailing newline must be gone by the time the server reads it.
        ljs.setCallback(new JoystickHandlerCallback("02:fc:00:00:00:01@stub-js0\n"));
        ljs.startPollingThread(100);
        InputStream in = server.accept().getInputStream();

        Joystick longPress = parse(SocketUtil.read(in));
        assertEquals("02:fc:00:00:00:01@stub-js0", longPress.getIdentity());
        assertEquals(3, longPress.getButtonNum());
        assertEquals(1000, longPress.getTimestamp());
        assertEquals(0, longPress.getIsLongPressed());
        Joystick shortPress = parse(SocketUtil.read(in));
        assertEquals(4, shortPress.getButtonNum());
        assertEquals(5000, shortPress.getTimestamp());
        assertEquals(-1, shortPress.getIsLongPressed());
    }

    @Test
    public void sendAfterServerClosedConnectionReconnects() throws Exception {
        JoystickHandlerCallback callback = new JoystickHandlerCallback("id");
        // Closing at once leaves the callback holding a connection the server has dropped.
        server.accept().close();
        server.setSoTimeout(100);
        Joystick js = new Joystick();
        js.setButtonNum(7);
        Socket again = null;
        // a send that fails reconnects; that event is lost
        for (int i = 0; i < 50 && again == null; i++) {
            // At most 50 tries, each waiting 100 ms for a reconnect, about 5 s in all.
            callback.send(js);
            try {
                again = server.accept();
            } catch (SocketTimeoutException e) {
                // the connection still looked open: send again
            }
        }
        assertNotNull(again);
        callback.send(js);
        assertEquals(7, parse(SocketUtil.read(again.getInputStream())).getButtonNum());
    }
}
