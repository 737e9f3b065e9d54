/*
 * Stand-in for the linuxjoy library (no registry serves it): reads a joystick device file, such
 * as /dev/input/js0, as the Linux joystick API writes it.
 */
package org.bbi.linuxjoy;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LinuxJoystick {

    private DataInputStream in;
    private volatile boolean deviceOpen;
    private LinuxJoystickEventCallback callback;
    private Thread pollingThread;

    /**
     * Opens the device for reading. The kernel tells the button and axis counts itself, so they
     * are not needed here. When the device can't be opened, it does not count as open.
     */
    public LinuxJoystick(String path, int buttons, int axes) {
        try {
            in = new DataInputStream(new FileInputStream(path));
            deviceOpen = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCallback(LinuxJoystickEventCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts a daemon thread that reads 8-byte js_event records (u32 time in ms, s16 value, u8
     * type, u8 number, little-endian) and calls the callback for each. Records flagged init are
     * the device's starting state and are skipped. The reads block until a record comes, so the
     * interval is not needed. At end of file or on an error the device no longer counts as open.
     */
    public void startPollingThread(int interval) {
        pollingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] record = new byte[8];
                try {
                    while (deviceOpen) {
                        in.readFully(record);
                        ByteBuffer b = ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN);
                        int time = b.getInt();
                        short value = b.getShort();
                        int type = b.get() & 0xff;
                        if ((type & LinuxJoystickEvent.TYPE_INIT) == 0 && callback != null) {
                            callback.callback(LinuxJoystick.this,
                                    new LinuxJoystickEvent(time, value, type, b.get() & 0xff));
                        }
                    }
                } catch (IOException e) {
                    // end of file or a read error: the device is gone
                }
                deviceOpen = false;
            }
        });
        pollingThread.setDaemon(true);
        pollingThread.start();
    }

    public boolean isDeviceOpen() {
        return deviceOpen;
    }

    public void stopPollingThread() {
        deviceOpen = false;
        if (pollingThread != null) {
            pollingThread.interrupt();
        }
    }

    public void close() throws IOException {
        deviceOpen = false;
        if (in != null) {
            in.close();
        }
    }
}
