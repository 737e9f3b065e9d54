/*
 * Watches up to four Linux joystick devices and keeps a polling LinuxJoystick for each one that is
 * plugged in. The constructor scans the devices and then enters start, an endless loop, so it
 * never returns and main blocks in it. Each device gets an identity made of the MAC address, "@",
 * and its udev ID_PATH value, and that identity goes to a JoystickHandlerCallback that sends its
 * button events. Every five seconds start drops devices that are no longer open, and it rescans
 * only when none remain or a close failed.
 */
package com.priroto.handler;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.bbi.linuxjoy.LinuxJoystick;

public class JoystickHandler{

    /**
     * The query for one device, whose path fills in %s. The text after "=" in its output becomes
     * that device's identity suffix.
     */
    private String checkJoyStickDevCommand = "/bin/udevadm info --name=%s | grep ID_PATH=";
    /**
     * Devices are numbered 0 to joyStickNum - 1, so with 4 the scan tries /dev/input/js0 through
     * /dev/input/js3.
     */
    private String joyStickBasePath = "/dev/input/js";
    private int joyStickNum = 4;
    private int joyStickButtonNum = 10;
    private int joyStickAxesNum = 0;
    private Map<String, LinuxJoystick> joyStickMap = null;
    private int sleepInterval = 5;
    
    public JoystickHandler() {
        if(joyStickMap == null) {
            joyStickMap = new HashMap<String, LinuxJoystick>();
        }
        
        initJoyStick();
        
        start();
    }
    
    private void initJoyStick() {
        // Clearing first means each scan rebuilds the map only from the devices present now.
        joyStickMap.clear();
        String mac = Util.getMacAddress();
        for (int i = 0; i < joyStickNum; i++) {
            File f = new File(joyStickBasePath + i);
            if (f.exists() && !joyStickMap.containsKey(f.getAbsolutePath())) {
                // get joystick device path
                String joyStickDevPath = Util.getOutputFromCommand(String.format(checkJoyStickDevCommand, f.getAbsolutePath())).toString().split("=")[1];
                LinuxJoystick ljs = new LinuxJoystick(f.getAbsolutePath(), joyStickButtonNum, joyStickAxesNum);

                // construct its identity
                String identity = mac + "@" + joyStickDevPath;
                JoystickHandlerCallback callback = new JoystickHandlerCallback(identity);
                ljs.setCallback(callback);
                ljs.startPollingThread(100);
                joyStickMap.put(f.getAbsolutePath(), ljs);
            }
        }
    }

    private void start() {
        boolean needToReInit = false;
        
        while (true) {
            try {
                // An interrupted sleep is only printed, and the check then runs at once.
                TimeUnit.SECONDS.sleep(sleepInterval);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (joyStickMap.size() != 0 && !needToReInit) {
                Set<String> keySet = joyStickMap.keySet();
                Iterator<String> it = keySet.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    LinuxJoystick l = joyStickMap.get(key);
                    if (!l.isDeviceOpen()) {
                        System.out.println(String.format("Joystick %s has been disconnected.", key));
                        it.remove();
                        try {
                            l.stopPollingThread();
                            l.close();
                        } catch (Throwable e) {
                            // The next round goes to the rescan branch instead of checking
                            // devices.
                            needToReInit = true;
                        }
                    }
                }
            } else {
                initJoyStick();
                needToReInit = false;
            }
        }
    }

    public static void main(String[] args) {
        // server_ip and server_port, read by each JoystickHandlerCallback
        Util.config.putAll(Util.getConfig(Util.readFile(new File("config.properties"))));
        new JoystickHandler();
    }
}
