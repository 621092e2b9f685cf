/*
 * Stand-in for the dS2824 relay module, a device that is not here. It listens on this machine's
 * loopback only: UDP 30303 answers a module scan with its name, and TCP 17123 takes the AES
 * encrypted commands that DS2824Connection sends. Start it with: java stubs/DS2824StandIn.java
 * Lines on standard input set its values: "analogue N VALUE" and "counter N COUNT CAPTURE".
 */
package DS2824Test;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DS2824StandIn {

    //Same secret key as DS2824Connection
    private static final String KEY = "This MUST be 32 characters long.";
    private static final String USAGE = "usage: analogue N VALUE | counter N COUNT CAPTURE (N from 1 to 8)";
    private static DS2824StandIn running;

    private final SecureRandom random = new SecureRandom();
    private final boolean[] relays = new boolean[24];
    private final int[] analogue = new int[8];
    private final int[][] counters = new int[8][2];
    private final byte[] nonce = new byte[4];

    //Starts the module once for this process and returns it
    public static synchronized DS2824StandIn start() throws IOException {
        if (running == null) {
            DatagramSocket scan = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 30303));
            ServerSocket server = new ServerSocket(17123, 50, InetAddress.getLoopbackAddress());
            DS2824StandIn module = new DS2824StandIn();
            module.random.nextBytes(module.nonce);
            new Thread(() -> module.answerScans(scan)).start();
            new Thread(() -> module.acceptConnections(server)).start();
            running = module;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        DS2824StandIn module = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("analogue") && words.length == 3) {
                    module.setAnalogue(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                } else if (words[0].equals("counter") && words.length == 4) {
                    module.setCounter(Integer.parseInt(words[1]), Integer.parseUnsignedInt(words[2]), Integer.parseUnsignedInt(words[3]));
                } else {
                    System.out.println(USAGE);
                }
            } catch (RuntimeException e) {
                System.out.println(USAGE);
            }
        }
    }

    public synchronized void setAnalogue(int input, int value) {
        analogue[input - 1] = value;
    }

    public synchronized void setCounter(int counter, int count, int capture) {
        counters[counter - 1][0] = count;
        counters[counter - 1][1] = capture;
    }

    public synchronized boolean isRelayOn(int relay) {
        return relays[relay - 1];
    }

    private void answerScans(DatagramSocket socket) {
        byte[] name = "dS2824".getBytes(StandardCharsets.US_ASCII);
        try {
            while (true) {
                DatagramPacket request = new DatagramPacket(new byte[512], 512);
                socket.receive(request);
                socket.send(new DatagramPacket(name, name.length, request.getSocketAddress()));
            }
        } catch (IOException e) {
            System.out.println("scan socket closed: " + e.getMessage());
        }
    }

    private void acceptConnections(ServerSocket server) {
        try {
            while (true) {
                Socket client = server.accept();
                new Thread(() -> serve(client)).start();
            }
        } catch (IOException e) {
            System.out.println("command socket closed: " + e.getMessage());
        }
    }

    //Each command is a 16-byte IV and its ciphertext, each reply a fresh IV and one block
    private void serve(Socket client) {
        try (client) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                byte[] iv = new byte[16];
                in.readFully(iv);
                byte[] block = new byte[16];
                in.readFully(block);
                // The first block holds the command and its padding. Only set-relay (0x31) fills
                // the block, so its padding takes a second one, which is skipped.
                byte[] command = cipher(Cipher.DECRYPT_MODE, "AES/CBC/NoPadding", iv).doFinal(block);
                if (command[0] == 0x31) {
                    in.readFully(block);
                }
                byte[] reply = answer(command);
                byte[] reply_iv = new byte[16];
                random.nextBytes(reply_iv);
                byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, "AES/CBC/NoPadding", reply_iv).doFinal(reply);
                byte[] packet = Arrays.copyOf(reply_iv, 32);
                System.arraycopy(encrypted, 0, packet, 16, 16);
                out.write(packet);
            }
        } catch (IOException | GeneralSecurityException e) {
            // The client closed the connection or sent what does not decrypt with the key.
        }
    }

    private static Cipher cipher(int mode, String transformation, byte[] iv) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance(transformation);
        aes.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return aes;
    }

    private synchronized byte[] answer(byte[] command) {
        byte[] reply = new byte[16];
        // Big-endian, as the module sends its values.
        ByteBuffer values = ByteBuffer.wrap(reply);
        switch (command[0]) {
            case 0x30:
                System.arraycopy(nonce, 0, reply, 12, 4);
                break;
            case 0x33:
                reply[0] = (byte) (relays[command[1] - 1] ? 1 : 0);
                // Byte 4 holds relays 1 to 8, byte 3 relays 9 to 16, byte 2 relays 17 to 24.
                for (int relay = 0; relay < 24; relay++) {
                    if (relays[relay]) {
                        reply[4 - relay / 8] |= 1 << (relay % 8);
                    }
                }
                break;
            case 0x31:
                if (Arrays.equals(nonce, Arrays.copyOfRange(command, 12, 16))) {
                    relays[command[1] - 1] = command[2] != 0;
                    System.out.println("relay " + command[1] + (command[2] != 0 ? " on" : " off"));
                    random.nextBytes(nonce);
                } else {
                    System.out.println("nonce refused");
                }
                System.arraycopy(nonce, 0, reply, 12, 4);
                break;
            case 0x35:
                for (int value : analogue) {
                    values.putShort((short) value);
                }
                break;
            case 0x36:
                values.putInt(counters[command[1] - 1][0]).putInt(counters[command[1] - 1][1]);
                break;
        }
        return reply;
    }
}
