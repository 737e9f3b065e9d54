/*
 * Stand-in for a joystick device: writes Linux js_event records to the path given as its argument
 * (a FIFO made with mkfifo /dev/input/js0). Each line of standard input, "down N" or "up N", gives
 * one button record. At the end of its input it closes the file, as an unplugged joystick.
 */
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class JoystickDevice {

    public static void main(String[] args) throws Exception {
        long start = System.currentTimeMillis();
        // The Linux joystick driver first sends init-flagged (0x80) records of every button's and
        // axis's state on open; this stub never writes them.
        OutputStream out = new FileOutputStream(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (words.length != 2 || !(words[0].equals("down") || words[0].equals("up"))) {
                System.out.println("Type down N or up N");
                continue;
            }
            // struct js_event: u32 time in ms, s16 value, u8 type (0x01 button), u8 number
            ByteBuffer record = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            record.putInt((int) (System.currentTimeMillis() - start));
            record.putShort((short) (words[0].equals("down") ? 1 : 0));
            record.put((byte) 0x01).put((byte) Integer.parseInt(words[1]));
            out.write(record.array());
            out.flush();
        }
        out.close();
    }
}
