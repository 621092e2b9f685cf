package DS2824Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client for a dS2824 over TCP, where every command and reply is AES encrypted with a key shared
 * with the device.
 */
public class DS2824Connection {

    //Secret key that must match the key on the dS2824.
    //Please read the documnentation for restrictions
    // on the secr and for modifying the keys coontained inside the device.
    private static final String KEY = "This MUST be 32 characters long.";
    
    private Socket ds_socket;
    private DataInputStream input;
    private DataOutputStream output;
    //Does nothing until a listener registers, so a failed connect only leaves connected false
    private NotificationInterface notify = message -> { };
    /**
     * Nonce from the device. Bytes 12 to 15 of status and relay replies replace it, and setRelay
     * sends it back in its own bytes 12 to 15.
     */
    private byte[] n_once = new byte[4];
    /**
     * Only the two-argument constructor sets this, and send and receive do nothing while it is
     * false.
     */
    boolean connected = false;

    public DS2824Connection() {
    }

    public DS2824Connection(String ip_address, int port) {
        connected = connect(ip_address, port);
    }

    //public interface allowing tasks, services etc to receive nw error messages
    public void registerForNotifications(NotificationInterface iface) {
        notify = iface;
    }

    //Opens the socket and its streams, returns true on success
    private boolean connect(String ip, int port) {
        //get a TCP socket
        try {
            ds_socket = new Socket(ip, port);
            // Each read blocks for at most 1000 ms and then throws an IOException, which receive
            // reports.
            ds_socket.setSoTimeout(1000);
        } catch (java.io.IOException e) {
            notify.networkError("Error connecting");
            return false;
        }
        //Setup input reader
        try {
            input = new DataInputStream(ds_socket.getInputStream());
        } catch (java.io.IOException e) {
            notify.networkError("Error connecting");
            return false;
        }

        //Setup output writer
        try {

            output = new DataOutputStream(ds_socket.getOutputStream());
        } catch (java.io.IOException e) {
            notify.networkError("Error connecting");
            return false;
        }

        return true;
    }

    public void close() {
        // Nothing is open when the connection never succeeded or is already closed.
        if (!connected) {
            return;
        }
        // Cleared first so that later sends and receives become no-ops.
        connected = false;

        try {
            output.close();
            input.close();

            ds_socket.close();

        } catch (java.io.IOException e) {
            notify.networkError("Error closing connection");
        }
    }

    //send AES encrypted command to the dS2824
    //note one must send the n_once sent by the controller or the 
    //controller will not process the message.
    private void sendEncryptedMessage(byte[] command) {
        if (connected) {
            try {

                //AES key bytes from the secret key string
                byte[] key_bytes = KEY.getBytes("UTF-8");

                //Setup key and vector
                SecretKey key = new SecretKeySpec(key_bytes, "AES");
                // A fresh random 16-byte IV for each message goes in front of the ciphertext, so
                // the device can decrypt it.
                byte[] iv = new byte[16];
                SecureRandom prng = new SecureRandom();
                prng.nextBytes(iv);

                // The padding rounds up to whole 16-byte blocks. A 1-byte command encrypts to 16
                // bytes, and the 16-byte setRelay command to 32 bytes.
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));

                byte[] encrypted = aes.doFinal(command);

                //create single buffer for transmission - 
                byte[] packet = new byte[iv.length + encrypted.length];

                //concat the iv and message
                System.arraycopy(iv, 0, packet, 0, iv.length);
                System.arraycopy(encrypted, 0, packet, iv.length, encrypted.length);

                // The IV and ciphertext go out in a single write.
                output.write(packet, 0, packet.length);

            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException | IOException ex) {
                notify.networkError("Encryption error check that AES key is correct");
            }
        }
    }

    /**
     * Expects a 32-byte packet holding a 16-byte IV and one 16-byte encrypted block, and returns
     * that block decrypted. With no full reply, or on a crypto error, it returns 16 zero bytes.
     */
    private byte[] receiveAndDecryptMessage() {
        //AES key bytes from the secret key string
        try {

            byte[] key_bytes = KEY.getBytes("UTF-8");

            //Setup key and vector
            SecretKey key = new SecretKeySpec(key_bytes, "AES");
            byte[] packet = receive();
            if (packet == null) {
                return new byte[16];
            }

            //Extract the iv fro the returned packet
            byte[] iv = new byte[16];
            System.arraycopy(packet, 0, iv, 0, iv.length);

            byte[] data = new byte[16];
            System.arraycopy(packet, iv.length, data, 0, data.length);

            // No padding, because the reply is exactly one block.
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

            return aes.doFinal(data);

        } catch (java.io.UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException ex) {
            notify.networkError("Encryption error check that AES key is correct");
        }
        return new byte[16];
    }

    private byte[] receive() {
        if (connected) {
            int bytes_read = 0;
            byte[] data = new byte[32];
            //Attempt to read all 32 bytes which should be returned
            while (bytes_read < 32) {
                try {

                    // A read may return fewer bytes than asked, so the offset moves on until all
                    // 32 arrive. It returns -1 once the device has closed the connection.
                    int count = input.read(data, bytes_read, 32 - bytes_read);
                    if (count < 0) {
                        throw new java.io.EOFException();
                    }
                    bytes_read += count;
                } catch (java.io.IOException ex) {
                    //Timeouts likely if not in AES mode
                    notify.networkError("Read timeout, check dS2824 is in AES Binary mode");
                    return null;
                } catch (ArrayIndexOutOfBoundsException ex) {
                    //Caused by an invalid read offset
                    notify.networkError("Read timeout, check dS2824 is in AES Binary mode");
                    return null;
                }
            }
            return data;
        } else {
            return null;
        }
    }

    //Requests the status, the reply also carries the next n_once value
    public byte[] getStatus() {
        // Status command 0x30.
        sendEncryptedMessage(new byte[]{(byte) 0x30});
        byte[] packet = receiveAndDecryptMessage();

        //Update the n_once value to the next packet value
        System.arraycopy(packet, 12, n_once, 0, 4);

        byte[] data = new byte[8];
        // Only the first 8 bytes of the 16-byte reply are returned.
        System.arraycopy(packet, 0, data, 0, 8);

        return data;
    }

    public byte[] getRelayStates(byte relay) {
        sendEncryptedMessage(new byte[]{(byte) 0x33, relay});
        byte[] data = receiveAndDecryptMessage();

        //Extract the relay states
        byte[] relay_states = new byte[5];
        System.arraycopy(data, 0, relay_states, 0, 5);

        return relay_states;
    }

    //Set the relay state to either open or closed, this is determined
    //by the state byte
    public void setRelay(byte relay_number, byte state) {
        // 16-byte layout: command 0x31, relay, state, nine zero bytes, then the 4 nonce bytes at
        // offsets 12 to 15.
        sendEncryptedMessage(new byte[]{(byte) 0x31, relay_number, state,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, n_once[0], n_once[1], n_once[2], n_once[3]});
        byte[] data = receiveAndDecryptMessage();

        //Extract new n_once value
        System.arraycopy(data, 12, n_once, 0, 4);
    }

    //Returns the analogue input data as an array of 8 16-bit values
    public int[] getInputs() {
        sendEncryptedMessage(new byte[]{(byte) 0x35});
        byte[] data = receiveAndDecryptMessage();

        //convert big-endian input data to 16-bit values
        int[] values = new int[8];
        // The mask stops sign extension. Bytes 0x01, 0x2C give 300, and 0x80 counts as 128, not
        // -128.
        values[0] = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
        values[1] = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
        values[2] = ((data[4] & 0xff) << 8) | (data[5] & 0xff);
        values[3] = ((data[6] & 0xff) << 8) | (data[7] & 0xff);
        values[4] = ((data[8] & 0xff) << 8) | (data[9] & 0xff);
        values[5] = ((data[10] & 0xff) << 8) | (data[11] & 0xff);
        values[6] = ((data[12] & 0xff) << 8) | (data[13] & 0xff);
        values[7] = ((data[14] & 0xff) << 8) | (data[15] & 0xff);
        return values;
    }

    public int[] getCounterTimer(byte counter) {
        int[] values = new int[2];
        sendEncryptedMessage(new byte[]{(byte) 0x36, counter});
        byte[] data = receiveAndDecryptMessage();
        // Two big-endian 32-bit values. Bytes 00 00 01 00 give 256, and a top bit of 1 gives a
        // negative int.
        values[0] = ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
        values[1] = ((data[4] & 0xff) << 24) | ((data[5] & 0xff) << 16) | ((data[6] & 0xff) << 8) | (data[7] & 0xff);
        return values;
    }
}
