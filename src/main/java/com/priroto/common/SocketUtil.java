/*
 * Frames text for a socket between an STX (char 2) and an ETX (char 3), and reads such frames
 * back. send turns a Joystick into JSON, nests that JSON inside a Request, serializes the Request,
 * and hands the text to write. write frames it with createRequest and writes its UTF-8 bytes. read
 * is the receiving side and collects bytes until an ETX arrives.
 */
package com.priroto.common;

import com.priroto.common.model.Joystick;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

public class SocketUtil {

    public static String read(InputStream is) {
        try {
            // Reading one byte at a time decodes each byte on its own, so the ETX is seen the
            // moment it arrives; only the ETX is checked, so a leading STX stays in the returned
            // text.
            final int bufLen = 1;
            byte[] buf = new byte[bufLen];
            String message = "";
            String messageInByte = "";
            String etx = new String(Character.toChars(3));
            while (true) {
                int readBytes = is.read(buf);
                // end of stream: the peer closed the socket
                if (readBytes == -1) {
                    return null;
                }
                messageInByte = new String(buf, 0, readBytes, "UTF-8");
                if (messageInByte.equals(etx)) {
                    return message;
                } else {
                    message += messageInByte;
                }
            }
        } catch (IOException e) {
            System.out.println("Socket close: " + e.getMessage());
            return null;
        }
    }
    
    public static void write(String message, OutputStream writer) throws UnsupportedEncodingException, IOException {
        writer.flush();
        String request = createRequest(message);
        writer.write(request.getBytes("UTF-8"));
        writer.flush();
    }
    
    public static void send(Joystick j, OutputStream os) throws UnsupportedEncodingException, IOException {
        Request request = new Request();
        request.setGson(GSonFactory.getGson().toJson(j));
        String json = GSonFactory.getGson().toJson(request);
        SocketUtil.write(json, os);
    }

    /**
     * For example, "{}" becomes four characters: STX, "{", "}", ETX.
     */
    public static String createRequest(String param) {
        String stx = new String(Character.toChars(2));
        String etx = new String(Character.toChars(3));
        return stx + param + etx;
    }

    public static OutputStream getOutputStream(Socket socket) throws Throwable {
        return socket.getOutputStream();
    }

    public static InputStream getInputStream(Socket socket) throws Throwable {
        return socket.getInputStream();
    }
}
