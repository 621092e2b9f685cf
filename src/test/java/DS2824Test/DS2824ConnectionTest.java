package DS2824Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DS2824ConnectionTest {

    @Test
    public void decodesUnsignedAnalogueAndThirtyTwoBitCounters() throws Exception {
        DS2824StandIn module = DS2824StandIn.start();
        // 0x8001 is 32769 unsigned but -32767 as a signed short; input 8 is the last of the eight
        // big-endian shorts, so index 7.
        module.setAnalogue(8, 0x8001);
        // 0x80000001 is negative as an int, so all 32 bits must arrive intact: count in element 0,
        // capture in element 1.
        module.setCounter(8, 0x80000001, 0x12345678);
        DS2824Connection connection = new DS2824Connection("127.0.0.1", 17123);

        assertEquals(0x8001, connection.getInputs()[7]);
        int[] counter = connection.getCounterTimer((byte) 8);
        assertEquals(0x80000001, counter[0]);
        assertEquals(0x12345678, counter[1]);
        connection.close();
    }

    @Test
    public void refusedConnectionLeavesItDisconnected() throws Exception {
        int port;
        // Port 0 takes any free port, and closing it at once leaves nothing listening there.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        assertFalse(new DS2824Connection("127.0.0.1", port).connected);
    }

    @Test
    public void droppedConnectionIsReported() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Reads the status command, then closes the connection without a reply.
            Thread peer = new Thread(() -> {
                try (Socket client = server.accept()) {
                    // 32 bytes is one IV plus one cipher block, the size of the status command.
                    new DataInputStream(client.getInputStream()).readFully(new byte[32]);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            peer.start();
            DS2824Connection connection = new DS2824Connection("127.0.0.1", server.getLocalPort());
            List<String> messages = new ArrayList<>();
            connection.registerForNotifications(messages::add);

            connection.getStatus();
            peer.join();
            assertEquals("Read timeout, check dS2824 is in AES Binary mode", messages.get(0));
        }
    }
}
