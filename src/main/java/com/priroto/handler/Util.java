/*
 * Gives the board a network identity and shell access. getMacAddress walks the network interfaces
 * and formats the first usable hardware address, and getOutputFromCommand runs a shell line and
 * collects its standard output. On an I/O failure, both print the stack trace and return their
 * empty result (null, or an empty builder) instead of throwing.
 */
package com.priroto.handler;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;

import org.apache.commons.io.IOUtils;

import com.priroto.common.CommonUtils;

/**
 * Board helpers. Util.config is CommonUtils.config, inherited.
 */
public class Util extends CommonUtils {

    /**
     * The hardware address of the first non-loopback network interface that has one, as
     * colon-separated hex pairs, or null when there is none.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (ni.isLoopback() || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02x prints a byte as two lowercase hex digits, unsigned, so -4 gives fc.
                    // The colon goes only between pairs, as in 02:fc:00:00:00:01.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs the command through /bin/sh, so a pipeline works, and returns its standard output with
     * the newlines kept.
     */
    public static StringBuilder getOutputFromCommand(String command) {
        StringBuilder output = new StringBuilder();
        try {
            Process p = new ProcessBuilder("/bin/sh", "-c", command)
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            // toString reads until the command closes its standard output, so the call blocks
            // until then. Error output goes straight to this JVM's standard error and never into
            // the result.
            output.append(IOUtils.toString(p.getInputStream(), "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return output;
    }
}
