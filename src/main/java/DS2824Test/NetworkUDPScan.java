package DS2824Test;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Finds dS2824 modules by a UDP broadcast on port 30303. Each module answers with its name.
 */
public class NetworkUDPScan {

    //Broadcast address, another one may be named by the system property ds2824.broadcast
    private static final String BROADCAST = System.getProperty("ds2824.broadcast", "255.255.255.255");
    private static final int SCAN_PORT = 30303;
    //TCP port the module takes commands on
    private static final int MODULE_PORT = 17123;

    //Returns one "name host:port" entry for each module that answered within a second
    public ArrayList<String> getModuleList() {
        ArrayList<String> modules = new ArrayList<>();
        // try-with-resources closes the socket on every exit, including the timeout that ends the
        // loop.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            // One second with no reply ends the scan, so a scan that gets replies lasts at least a
            // second after the last one.
            socket.setSoTimeout(1000);
            socket.send(new DatagramPacket(new byte[0], 0, InetAddress.getByName(BROADCAST), SCAN_PORT));
            // A reply longer than 512 bytes is cut to its first 512.
            byte[] buffer = new byte[512];
            // Replies are collected until none has come for one second, which ends the scan with
            // a SocketTimeoutException.
            while (true) {
                // Each round uses a fresh packet because receive shrinks a packet's length to the
                // reply it got, so reusing one would cut a later, longer reply.
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                String name = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.US_ASCII);
                modules.add(name.replaceAll("[\r\n]", " ").trim() + " " + reply.getAddress().getHostAddress() + ":" + MODULE_PORT);
            }
        } catch (IOException e) {
            //A socket error or the timeout ends the scan with the modules found so far
        }
        return modules;
    }
}
