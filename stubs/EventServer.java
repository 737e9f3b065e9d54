/*
 * Stand-in for the event server that the handler sends to: listens on the port given as its
 * argument (3333 when none), accepts any number of connections and prints each frame's payload on
 * a line of its own.
 */
import com.priroto.common.SocketUtil;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class EventServer {

    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 3333);
        System.out.println("Listening on port " + server.getLocalPort());
        while (true) {
            final Socket socket = server.accept();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream is = SocketUtil.getInputStream(socket);
                        String message;
                        // until the peer closes
                        while ((message = SocketUtil.read(is)) != null) {
                            System.out.println(message.replaceFirst("^\u0002", ""));
                        }
                        socket.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
