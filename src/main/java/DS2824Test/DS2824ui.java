/*
 * Desktop window that lists relay modules, connects to the one the user picks, and shows and
 * drives its 24 relays, 8 analogue inputs and 8 counter/capture pairs. Opening the module
 * drop-down refills it from NetworkUDPScan. Closing the drop-down on a real entry stops any
 * earlier poll, closes the earlier connection and opens a DS2824Connection to the host and port
 * taken from the entry. While connected, a Swing timer polls the module every 300 ms and repaints
 * the relay button colours and the input, counter and capture labels; clicking a relay button
 * reads that relay's state and sends the opposite value. The frame also receives network error
 * callbacks, which stop polling, close the connection, show the message and end the program, and
 * start-up is refused when the Java runtime caps AES keys below 256 bits.
 */
package DS2824Test;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * At most one connection and one poll timer are live at a time, and both are replaced together
 * when another module is picked. The button listener and the Swing timer both run on the event
 * dispatch thread, so a relay click and a poll tick never interleave.
 */
public class DS2824ui extends javax.swing.JFrame implements NotificationInterface {

    /**
     * Created once in the constructor and asked for a fresh module list each time the drop-down
     * opens, rather than once at start-up.
     */
    private NetworkUDPScan n_manager;
    /**
     * Connection to the module picked last; null until the first pick and replaced by each later
     * pick. It can hold an instance whose connect failed, which is why the button listener tests
     * both null and connected.
     */
    private DS2824Connection module_connection;
    /**
     * The "host:port" text cut from the chosen drop-down entry; its only use is as input to the
     * host and port split.
     */
    private String ip_string;
    /**
     * Poll timer for the current module; null until the first successful connection, stopped
     * before each new connection and on a network error.
     */
    private Timer timer1;
    /**
     * Button background for a relay whose polled bit is set, a light red (226, 172, 163).
     */
    Color on;
    /**
     * Button background for a relay whose polled bit is clear, a light blue (163, 187, 226).
     */
    Color off;
    /**
     * One listener shared by all 24 relay buttons. It finds the relay number by comparing the
     * event source with each button by identity, then toggles that relay on the module.
     */
    ActionListener button_action = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Nothing is sent before the first module pick, when no connection object exists yet.
            if (module_connection != null) {
                // Stays 0 if the event source matches none of the 24 buttons.
                byte relay = 0;
                // Example: a click on the button captioned "Relay 7" sets relay to 7, the number
                // later passed to both the state read and the set call.
                if (e.getSource() == buttonRelay1) {
                    relay = 1;
                } else if (e.getSource() == buttonRelay2) {
                    relay = 2;
                } else if (e.getSource() == buttonRelay3) {
                    relay = 3;
                } else if (e.getSource() == buttonRelay4) {
                    relay = 4;
                } else if (e.getSource() == buttonRelay5) {
                    relay = 5;
                } else if (e.getSource() == buttonRelay6) {
                    relay = 6;
                } else if (e.getSource() == buttonRelay7) {
                    relay = 7;
                } else if (e.getSource() == buttonRelay8) {
                    relay = 8;
                } else if (e.getSource() == buttonRelay9) {
                    relay = 9;
                } else if (e.getSource() == buttonRelay10) {
                    relay = 10;
                } else if (e.getSource() == buttonRelay11) {
                    relay = 11;
                } else if (e.getSource() == buttonRelay12) {
                    relay = 12;
                } else if (e.getSource() == buttonRelay13) {
                    relay = 13;
                } else if (e.getSource() == buttonRelay14) {
                    relay = 14;
                } else if (e.getSource() == buttonRelay15) {
                    relay = 15;
                } else if (e.getSource() == buttonRelay16) {
                    relay = 16;
                } else if (e.getSource() == buttonRelay17) {
                    relay = 17;
                } else if (e.getSource() == buttonRelay18) {
                    relay = 18;
                } else if (e.getSource() == buttonRelay19) {
                    relay = 19;
                } else if (e.getSource() == buttonRelay20) {
                    relay = 20;
                } else if (e.getSource() == buttonRelay21) {
                    relay = 21;
                } else if (e.getSource() == buttonRelay22) {
                    relay = 22;
                } else if (e.getSource() == buttonRelay23) {
                    relay = 23;

                } else if (e.getSource() == buttonRelay24) {
                    relay = 24;

                }
                // A failed connect leaves module_connection non-null but not connected; the click
                // is then ignored.
                if (module_connection.connected) {
                    // The state is read from the module at click time rather than taken from the
                    // last poll, so the toggle follows the module's current value even though the
                    // colour on screen can be up to one poll interval old.
                    byte[] state = module_connection.getRelayStates(relay);

                    // Only bit 0 of the first returned byte decides the toggle: if it is set the
                    // relay is sent 0, otherwise 1. Example: state[0] = 0x01 sends (relay, 0);
                    // state[0] = 0x00 or 0x02 sends (relay, 1). The button colour is not changed
                    // here; the next timer tick repaints it.
                    if ((state[0] & 0x01) == 1) {
                        module_connection.setRelay(relay, (byte) 0);
                    } else {
                        module_connection.setRelay(relay, (byte) 1);
                    }
                }

            }
        }

    };

    /**
     * Creates new form DS2824ui
     */
    public DS2824ui() {
        // Must run first, because it creates every button and label; the addActionListener calls
        // below would throw NullPointerException on fields that are still null.
        initComponents();
        // Kept for the life of the window; the drop-down open handler reuses it on every open.
        n_manager = new NetworkUDPScan();
        // Each relay button gets the same shared listener, which tells the buttons apart by event
        // source.
        buttonRelay1.addActionListener(button_action);
        buttonRelay2.addActionListener(button_action);
        buttonRelay3.addActionListener(button_action);
        buttonRelay4.addActionListener(button_action);
        buttonRelay5.addActionListener(button_action);
        buttonRelay6.addActionListener(button_action);
        buttonRelay7.addActionListener(button_action);
        buttonRelay8.addActionListener(button_action);
        buttonRelay9.addActionListener(button_action);
        buttonRelay10.addActionListener(button_action);
        buttonRelay11.addActionListener(button_action);
        buttonRelay12.addActionListener(button_action);
        buttonRelay13.addActionListener(button_action);
        buttonRelay14.addActionListener(button_action);
        buttonRelay15.addActionListener(button_action);
        buttonRelay16.addActionListener(button_action);
        buttonRelay17.addActionListener(button_action);
        buttonRelay18.addActionListener(button_action);
        buttonRelay19.addActionListener(button_action);
        buttonRelay20.addActionListener(button_action);
        buttonRelay21.addActionListener(button_action);
        buttonRelay22.addActionListener(button_action);
        buttonRelay23.addActionListener(button_action);
        buttonRelay24.addActionListener(button_action);
        long len;
        try{
            
      // Cipher.getMaxAllowedKeyLength returns the largest key size in bits that the installed
      // policy permits for this transformation, and Integer.MAX_VALUE when no limit applies.
      len= Cipher.getMaxAllowedKeyLength("AES/CBC/PKCS5Padding");
            
            
            // Any value under 256 means AES-256 keys would be refused. Example: a limited policy
            // that reports 128 takes this branch, while an unlimited one that reports
            // Integer.MAX_VALUE passes.
            if (len < 256) {
                // The message dialog is modal, so the exit below waits until the user dismisses
                // it; the frame has not been made visible at this point.
                JOptionPane.showMessageDialog(this,"Java unlimited cryptography policy is not installed, can not send encrypted messages to module. Please see readme file that ships with this software for details");
                // Ends the JVM during construction, so main never gets to show the frame.
                System.exit(0);
            
            }
        }
        catch(NoSuchAlgorithmException e1)
        {
        
        }
        
      
        // The colours are assigned last, but nothing reads them until a module pick creates the
        // timer, which can only happen after construction has finished and the window is up.
        on = new Color(226, 172, 163);
        off = new Color(163, 187, 226);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Generated form setup: it creates the 24 relay buttons, 8 analogue labels, 8 counter
        // labels, 8 capture labels, the separator and the module drop-down, gives them their
        // start-up texts and places them with a GroupLayout, in that order.
        modules_combobox = new javax.swing.JComboBox<>();
        buttonRelay1 = new javax.swing.JButton();
        buttonRelay2 = new javax.swing.JButton();
        buttonRelay3 = new javax.swing.JButton();
        buttonRelay4 = new javax.swing.JButton();
        buttonRelay5 = new javax.swing.JButton();
        buttonRelay6 = new javax.swing.JButton();
        buttonRelay7 = new javax.swing.JButton();
        buttonRelay8 = new javax.swing.JButton();
        buttonRelay9 = new javax.swing.JButton();
        buttonRelay10 = new javax.swing.JButton();
        buttonRelay11 = new javax.swing.JButton();
        buttonRelay12 = new javax.swing.JButton();
        buttonRelay13 = new javax.swing.JButton();
        buttonRelay14 = new javax.swing.JButton();
        buttonRelay15 = new javax.swing.JButton();
        buttonRelay16 = new javax.swing.JButton();
        buttonRelay17 = new javax.swing.JButton();
        buttonRelay18 = new javax.swing.JButton();
        buttonRelay19 = new javax.swing.JButton();
        buttonRelay20 = new javax.swing.JButton();
        buttonRelay21 = new javax.swing.JButton();
        buttonRelay22 = new javax.swing.JButton();
        buttonRelay23 = new javax.swing.JButton();
        buttonRelay24 = new javax.swing.JButton();
        labelInput1 = new javax.swing.JLabel();
        labelInput2 = new javax.swing.JLabel();
        labelInput3 = new javax.swing.JLabel();
        labelInput4 = new javax.swing.JLabel();
        labelInput5 = new javax.swing.JLabel();
        labelInput6 = new javax.swing.JLabel();
        labelInput7 = new javax.swing.JLabel();
        labelInput8 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        labelCounter1 = new javax.swing.JLabel();
        labelCounter2 = new javax.swing.JLabel();
        labelCounter3 = new javax.swing.JLabel();
        labelCounter4 = new javax.swing.JLabel();
        labelCounter5 = new javax.swing.JLabel();
        labelCounter6 = new javax.swing.JLabel();
        labelCounter7 = new javax.swing.JLabel();
        labelCounter8 = new javax.swing.JLabel();
        labelCapture1 = new javax.swing.JLabel();
        labelCapture2 = new javax.swing.JLabel();
        labelCapture3 = new javax.swing.JLabel();
        labelCapture4 = new javax.swing.JLabel();
        labelCapture5 = new javax.swing.JLabel();
        labelCapture6 = new javax.swing.JLabel();
        labelCapture7 = new javax.swing.JLabel();
        labelCapture8 = new javax.swing.JLabel();

        // Closing the window ends the whole program, not just this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // The single placeholder entry sits at index 0. The close handler treats index 0 as "no
        // module chosen", and the open handler puts the placeholder back first after each refill.
        modules_combobox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Select Module"}));
        // Opening the list refills it from the scanner, and closing it acts on the selection. The
        // cancel callback can stay empty because JComboBox also fires the will-become-invisible
        // event when the list is dismissed, so the close handler sees that case too.
        modules_combobox.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                modules_comboboxPopupMenuWillBecomeVisible(evt);
            }

            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                modules_comboboxPopupMenuWillBecomeInvisible(evt);
            }

            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
        });

        // Start-up captions; the poll never changes button text, only the background colour.
        buttonRelay1.setText("Relay 1");

        buttonRelay2.setText("Relay 2");

        buttonRelay3.setText("Relay 3");

        buttonRelay4.setText("Relay 4");

        buttonRelay5.setText("Relay 5");

        buttonRelay6.setText("Relay 6");

        buttonRelay7.setText("Relay 7");

        buttonRelay8.setText("Relay 8");

        buttonRelay9.setText("Relay 9");

        buttonRelay10.setText("Relay 10");

        buttonRelay11.setText("Relay 11");

        buttonRelay12.setText("Relay 12");

        buttonRelay13.setText("Relay 13");

        buttonRelay14.setText("Relay 14");

        buttonRelay15.setText("Relay 15");

        buttonRelay16.setText("Relay 16");

        buttonRelay17.setText("Relay 17");

        buttonRelay18.setText("Relay 18");

        buttonRelay19.setText("Relay 19");

        buttonRelay20.setText("Relay 20");

        buttonRelay21.setText("Relay 21");

        buttonRelay22.setText("Relay 22");

        buttonRelay23.setText("Relay 23");

        buttonRelay24.setText("Relay 24");

        // Start-up captions, shown until the first poll overwrites each label with a prefix plus
        // the latest value.
        labelInput1.setText("Analogue 1 : ");

        labelInput2.setText("Analogue 2 :");

        labelInput3.setText("Analogue 3 :");

        labelInput4.setText("Analogue 4 :");

        labelInput5.setText("Analogue 5 :");

        labelInput6.setText("Analogue 6 : ");

        labelInput7.setText("Analogue 7 :");

        labelInput8.setText("Analogue 8: ");

        // Counter and capture labels pair up by number: the poll fills labelCounterN and
        // labelCaptureN from the same getCounterTimer(N) result.
        labelCounter1.setText("Counter 1 :");

        labelCounter2.setText("Counter 2 : ");

        labelCounter3.setText("Counter 3 : ");

        labelCounter4.setText("counter 4 : ");

        labelCounter5.setText("Counter 5 : ");

        labelCounter6.setText("Counter 6 : ");

        labelCounter7.setText("Counter 7 : ");

        labelCounter8.setText("Counter 8 : ");

        labelCapture1.setText("Capture 1 : ");

        labelCapture2.setText("Capture 2 : ");

        labelCapture3.setText("Capture 3 : ");

        labelCapture4.setText("Capture 4 : ");

        labelCapture5.setText("Capture 5 : ");

        labelCapture6.setText("Capture 6 : ");

        labelCapture7.setText("Capture 7 : ");

        labelCapture8.setText("Capture 8 : ");

        // GroupLayout needs every component in both a horizontal and a vertical group; a component
        // left out of either makes layout fail at run time.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal arrangement: four side-by-side columns of relay buttons (1–6, 7–12, 13–18 and
        // 19–24), each with two analogue labels (1 and 5, 2 and 6, 3 and 7, 4 and 8). The
        // drop-down spans the first two columns, the separator runs the full width, and below it
        // one column of counter labels sits beside one column of capture labels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(modules_combobox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                    .addComponent(buttonRelay1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addComponent(buttonRelay2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addComponent(buttonRelay3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addComponent(buttonRelay4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addComponent(buttonRelay5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .addComponent(buttonRelay6, javax.swing.GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE))
                                                .addComponent(labelInput1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                                            .addComponent(labelInput5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                            .addComponent(buttonRelay7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(buttonRelay8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(buttonRelay9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(buttonRelay10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(buttonRelay11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(buttonRelay12, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(labelInput2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(labelInput6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(buttonRelay18, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(buttonRelay17, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(buttonRelay14, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(buttonRelay13, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(buttonRelay16, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(buttonRelay15, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(labelInput3, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(labelInput7, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                            .addComponent(buttonRelay23, javax.swing.GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE)
                                            .addComponent(buttonRelay20, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(buttonRelay22, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(buttonRelay21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(buttonRelay19, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .addComponent(buttonRelay24, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addComponent(labelInput4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(labelInput8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 131, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(labelCounter2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                                    .addComponent(labelCounter1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCounter3, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCounter4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCounter5, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCounter6, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCounter7, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCounter8, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(labelCapture1, javax.swing.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                                    .addComponent(labelCapture2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCapture3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCapture4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCapture5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCapture6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCapture7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(labelCapture8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical arrangement: the drop-down 16 pixels from the top, the relay columns and their
        // analogue labels under it, a 10-pixel-high separator, then eight rows, each holding
        // counter N and capture N on a shared baseline. Within a column the first button and the
        // run of later buttons sit in parallel branches, and the run starts after a fixed 35-pixel
        // gap so it clears the first button.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(buttonRelay19)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(35, 35, 35)
                                .addComponent(buttonRelay20)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(buttonRelay21)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(buttonRelay22)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(buttonRelay23)))
                        .addGap(85, 85, 85))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addComponent(modules_combobox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(buttonRelay13)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(35, 35, 35)
                                        .addComponent(buttonRelay14)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay15)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay16)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay17)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                            .addComponent(buttonRelay18)
                                            .addComponent(buttonRelay24))))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(labelInput3)
                                    .addComponent(labelInput4))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(labelInput7)
                                    .addComponent(labelInput8)))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                            .addComponent(buttonRelay1)
                                            .addComponent(buttonRelay7))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay2)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay3)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay4)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay5)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay6))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(35, 35, 35)
                                        .addComponent(buttonRelay8)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay9)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay10)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay11)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(buttonRelay12)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(labelInput1)
                                    .addComponent(labelInput2))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(labelInput5)
                                    .addComponent(labelInput6))))
                        .addGap(6, 6, 6)))
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelCounter1)
                    .addComponent(labelCapture1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelCounter2)
                    .addComponent(labelCapture2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelCounter3)
                    .addComponent(labelCapture3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelCounter4)
                    .addComponent(labelCapture4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelCounter5)
                    .addComponent(labelCapture5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelCounter6)
                    .addComponent(labelCapture6))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelCounter7)
                    .addComponent(labelCapture7))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelCounter8)
                    .addComponent(labelCapture8))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred size of the layout just built, before main makes it
        // visible.
        pack();
    }// </editor-fold>                        

    /**
     * Runs when the drop-down list closes. For a real module entry it ends the previous poll and
     * connection, opens a new connection to the host and port in the entry and, only if that
     * succeeds, registers for error callbacks and starts a fresh 300 ms poll.
     */
    private void modules_comboboxPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        // Index 0 is the placeholder. Reopening the list refills it and selects the placeholder
        // again, so dismissing the list without a pick lands here and leaves the current
        // connection and poll running.
        if (modules_combobox.getSelectedIndex() == 0) {
            return;
        }
        // The poll and connection of a module chosen before end here, before the next one opens.
        if (timer1 != null) {
            // The timer is null on the first pick, or when no earlier connect succeeded.
            timer1.stop();
        }
        if (module_connection != null) {
            module_connection.close();
        }
        // The address is the text after the last space in the entry. Example: an entry "Module
        // host-a:17123" yields "host-a:17123". An entry with no space yields the whole string,
        // because lastIndexOf returns -1 and the +1 makes the start 0.
        ip_string = modules_combobox.getSelectedItem().toString().substring(modules_combobox.getSelectedItem().toString().lastIndexOf(" ") + 1);
        // The host is everything before the last colon and the port everything after it. Example:
        // "host-a:17123" gives host "host-a" and port 17123. Text with no colon makes substring(0,
        // -1) throw StringIndexOutOfBoundsException, and a non-numeric port makes Integer.valueOf
        // throw NumberFormatException.
        module_connection = new DS2824Connection(ip_string.substring(0, ip_string.lastIndexOf(":")),
                Integer.valueOf(ip_string.substring(ip_string.lastIndexOf(":") + 1)));
        // On a failed connect nothing is registered or started. The old poll is already stopped,
        // so the window stays idle and relay clicks are ignored until another pick succeeds.
        if (module_connection.connected) {

            // Registers this frame so the connection can report failures through networkError,
            // which stops this poll and exits.
            module_connection.registerForNotifications(this);
            // Called once per new connection, before polling begins; its return value is not used
            // here.
            module_connection.getStatus();
            // A javax.swing.Timer repeats by default and fires on the event thread, so each tick
            // can update the buttons and labels directly. Each tick makes ten calls on the
            // connection: one relay state read, one input read and eight counter reads.
            timer1 = new Timer(300, e -> {
                // Relay number 1 is passed, but the tick reads bytes 2 to 4 of the result as one
                // mask covering all 24 relays, so the array must hold at least five bytes.
                byte[] states = module_connection.getRelayStates((byte) 1);
                // Byte 4 carries relays 1–8, byte 3 relays 9–16 and byte 2 relays 17–24, with bit
                // k (mask 1 << k) giving relay base + k. Example: states[4] = 0x05 marks relays 1
                // and 3 on and 2 and 4–8 off; states[2] = 0x80 marks relay 24 on.
                if ((states[4] & 0x01) > 0) {

                    buttonRelay1.setBackground(on);
                } else {
                    buttonRelay1.setBackground(off);
                }
                // Testing > 0 for mask 0x01 and != 0 for the other masks gives the same result,
                // because a one-bit positive mask leaves only 0 or the mask value.
                if ((states[4] & 0x02) != 0) {
                    buttonRelay2.setBackground(on);
                } else {
                    buttonRelay2.setBackground(off);
                }
                if ((states[4] & 0x04) != 0) {
                    buttonRelay3.setBackground(on);
                } else {
                    buttonRelay3.setBackground(off);
                }
                if ((states[4] & 0x08) != 0) {
                    buttonRelay4.setBackground(on);
                } else {
                    buttonRelay4.setBackground(off);
                }
                if ((states[4] & 0x10) != 0) {
                    buttonRelay5.setBackground(on);
                } else {
                    buttonRelay5.setBackground(off);
                }
                if ((states[4] & 0x20) != 0) {
                    buttonRelay6.setBackground(on);
                } else {
                    buttonRelay6.setBackground(off);
                }
                if ((states[4] & 0x40) != 0) {
                    buttonRelay7.setBackground(on);
                } else {
                    buttonRelay7.setBackground(off);
                }
                // The byte is promoted to int with sign extension, so a byte of 0x80 becomes
                // 0xFFFFFF80; masking with 0x80 still leaves 0x80, so the top bit is detected
                // correctly.
                if ((states[4] & 0x80) != 0) {
                    buttonRelay8.setBackground(on);
                } else {
                    buttonRelay8.setBackground(off);
                }
                // Second group: states[3] bit 0 is relay 9, up to bit 7 for relay 16.
                if ((states[3] & 0x01) > 0) {
                    buttonRelay9.setBackground(on);
                } else {
                    buttonRelay9.setBackground(off);
                }
                if ((states[3] & 0x02) != 0) {
                    buttonRelay10.setBackground(on);
                } else {
                    buttonRelay10.setBackground(off);
                }
                if ((states[3] & 0x04) != 0) {
                    buttonRelay11.setBackground(on);
                } else {
                    buttonRelay11.setBackground(off);
                }
                if ((states[3] & 0x08) != 0) {
                    buttonRelay12.setBackground(on);
                } else {
                    buttonRelay12.setBackground(off);
                }
                if ((states[3] & 0x10) != 0) {
                    buttonRelay13.setBackground(on);
                } else {
                    buttonRelay13.setBackground(off);
                }
                if ((states[3] & 0x20) != 0) {
                    buttonRelay14.setBackground(on);
                } else {
                    buttonRelay14.setBackground(off);
                }
                if ((states[3] & 0x40) != 0) {
                    buttonRelay15.setBackground(on);
                } else {
                    buttonRelay15.setBackground(off);
                }
                if ((states[3] & 0x80) != 0) {
                    buttonRelay16.setBackground(on);
                } else {
                    buttonRelay16.setBackground(off);
                }
                // Last group: states[2] bit 0 is relay 17, up to bit 7 for relay 24.
                if ((states[2] & 0x01) > 0) {
                    buttonRelay17.setBackground(on);
                } else {
                    buttonRelay17.setBackground(off);
                }
                if ((states[2] & 0x02) != 0) {
                    buttonRelay18.setBackground(on);
                } else {
                    buttonRelay18.setBackground(off);
                }
                if ((states[2] & 0x04) != 0) {
                    buttonRelay19.setBackground(on);
                } else {
                    buttonRelay19.setBackground(off);
                }
                if ((states[2] & 0x08) != 0) {
                    buttonRelay20.setBackground(on);
                } else {
                    buttonRelay20.setBackground(off);
                }
                if ((states[2] & 0x10) != 0) {
                    buttonRelay21.setBackground(on);
                } else {
                    buttonRelay21.setBackground(off);
                }
                if ((states[2] & 0x20) != 0) {
                    buttonRelay22.setBackground(on);
                } else {
                    buttonRelay22.setBackground(off);
                }
                if ((states[2] & 0x40) != 0) {
                    buttonRelay23.setBackground(on);
                } else {
                    buttonRelay23.setBackground(off);
                }
                if ((states[2] & 0x80) != 0) {
                    buttonRelay24.setBackground(on);
                } else {
                    buttonRelay24.setBackground(off);
                }
                // Values are shown as returned. The array must hold at least eight entries, one
                // for each analogue label in order.
                int analogue[] = module_connection.getInputs();
                labelInput1.setText("Analogue 1 : " + String.valueOf(analogue[0]));
                labelInput2.setText("Analogue 2 : " + String.valueOf(analogue[1]));
                labelInput3.setText("Analogue 3 : " + String.valueOf(analogue[2]));
                labelInput4.setText("Analogue 4 : " + String.valueOf(analogue[3]));
                labelInput5.setText("Analogue 5 : " + String.valueOf(analogue[4]));
                labelInput6.setText("Analogue 6 : " + String.valueOf(analogue[5]));
                labelInput7.setText("Analogue 7 : " + String.valueOf(analogue[6]));
                labelInput8.setText("Analogue 8 : " + String.valueOf(analogue[7]));
                // Each getCounterTimer(n) result is read as [counter, capture] for input n, so
                // index 0 feeds labelCounterN and index 1 feeds labelCaptureN.
                int counter[];

                // Inputs are numbered from 1, not 0; n runs from 1 to 8 in step with the label
                // numbers.
                counter = module_connection.getCounterTimer((byte) 1);
                labelCounter1.setText("Counter 1 : " + String.valueOf(counter[0]));
                labelCapture1.setText("Capture 1 : " + String.valueOf(counter[1]));

                counter = module_connection.getCounterTimer((byte) 2);
                labelCounter2.setText("Counter 2 : " + String.valueOf(counter[0]));
                labelCapture2.setText("Capture 2 : " + String.valueOf(counter[1]));

                counter = module_connection.getCounterTimer((byte) 3);
                labelCounter3.setText("Counter 3 : " + String.valueOf(counter[0]));
                labelCapture3.setText("Capture 3 : " + String.valueOf(counter[1]));

                counter = module_connection.getCounterTimer((byte) 4);
                labelCounter4.setText("Counter 4 : " + String.valueOf(counter[0]));
                labelCapture4.setText("Capture 4 : " + String.valueOf(counter[1]));

                counter = module_connection.getCounterTimer((byte) 5);
                labelCounter5.setText("Counter 5 : " + String.valueOf(counter[0]));
                labelCapture5.setText("Capture 5 : " + String.valueOf(counter[1]));

                counter = module_connection.getCounterTimer((byte) 6);
                labelCounter6.setText("Counter 6 : " + String.valueOf(counter[0]));
                labelCapture6.setText("Capture 6 : " + String.valueOf(counter[1]));

                counter = module_connection.getCounterTimer((byte) 7);
                labelCounter7.setText("Counter 7 : " + String.valueOf(counter[0]));
                labelCapture7.setText("Capture 7 : " + String.valueOf(counter[1]));

                counter = module_connection.getCounterTimer((byte) 8);
                labelCounter8.setText("Counter 8 : " + String.valueOf(counter[0]));
                labelCapture8.setText("Capture 8 : " + String.valueOf(counter[1]));

            });
            // The first tick comes only after the 300 ms delay, so until then the colours and
            // labels still show the previous module's values, or the start-up captions.
            timer1.start();
        }

    }

    /**
     * Runs just before the list opens and rebuilds the entries from whatever getModuleList returns
     * at that moment. The call runs on the event thread, so the window does not repaint until it
     * returns.
     */
    private void modules_comboboxPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        // Clearing the model also drops the selection. Adding the placeholder to the empty model
        // then selects it, so index 0 is selected when the list appears.
        modules_combobox.removeAllItems();
        // Must be added first to keep the placeholder at index 0, the index the close handler
        // ignores.
        modules_combobox.addItem("Select Module");
        ArrayList<String> mods = n_manager.getModuleList();
        // Entries are added in list order; each must end with "host:port" after its last space, or
        // be just "host:port", for the close handler's parsing. An empty list leaves only the
        // placeholder.
        mods.forEach((str) -> {
            modules_combobox.addItem(str);
        });

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Nimbus is used when it is installed; otherwise the loop finds no match and the
            // default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Failures to switch the look and feel are only logged at SEVERE, and the window is
            // still created with whatever look and feel is active.
            java.util.logging.Logger.getLogger(DS2824ui.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(DS2824ui.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(DS2824ui.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(DS2824ui.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // The frame is built and shown on the event dispatch thread, as Swing requires; the
            // constructor's policy check can end the JVM before the frame becomes visible.
            public void run() {
                new DS2824ui().setVisible(true);
            }
        });
    }

    /**
     * Callback from the connection registered in the close handler. It stops polling and closes
     * the connection on the calling thread, then queues a dialog that shows the error text and
     * ends the program once the dialog is dismissed.
     */
    @Override
    public void networkError(String error) {
        // Stopping the timer first means no further ticks call into the connection that is about
        // to be closed.
        if (timer1 != null) {
            timer1.stop();
        }
        module_connection.close();
        // The dialog goes through invokeLater so that it runs on the event thread, whichever
        // thread delivered the error.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // With no custom options, showOptionDialog shows a single default button and
                // blocks until the dialog is closed; the error string is the message and "Test" is
                // the title.
                JOptionPane.showOptionDialog(null, error, "Test",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                        null, null, null);
                // Every way of closing the dialog reaches this exit, so the user cannot switch to
                // another module after an error.
                System.exit(0);
            }
        });
    }

    // Variables declaration
    private javax.swing.JButton buttonRelay1;
    /**
     * The relay buttons are both controls and indicators: a click toggles the relay through the
     * shared listener, and the poll sets each background to the on or off colour.
     */
    private javax.swing.JButton buttonRelay10;
    private javax.swing.JButton buttonRelay11;
    private javax.swing.JButton buttonRelay12;
    private javax.swing.JButton buttonRelay13;
    private javax.swing.JButton buttonRelay14;
    private javax.swing.JButton buttonRelay15;
    private javax.swing.JButton buttonRelay16;
    private javax.swing.JButton buttonRelay17;
    private javax.swing.JButton buttonRelay18;
    private javax.swing.JButton buttonRelay19;
    private javax.swing.JButton buttonRelay2;
    private javax.swing.JButton buttonRelay20;
    private javax.swing.JButton buttonRelay21;
    private javax.swing.JButton buttonRelay22;
    private javax.swing.JButton buttonRelay23;
    private javax.swing.JButton buttonRelay24;
    private javax.swing.JButton buttonRelay3;
    private javax.swing.JButton buttonRelay4;
    private javax.swing.JButton buttonRelay5;
    private javax.swing.JButton buttonRelay6;
    private javax.swing.JButton buttonRelay7;
    private javax.swing.JButton buttonRelay8;
    private javax.swing.JButton buttonRelay9;
    /**
     * Separates the relay and analogue area from the counter and capture rows.
     */
    private javax.swing.JSeparator jSeparator1;
    /**
     * The capture labels show index 1 of getCounterTimer(N) for N = 1 to 8.
     */
    private javax.swing.JLabel labelCapture1;
    private javax.swing.JLabel labelCapture2;
    private javax.swing.JLabel labelCapture3;
    private javax.swing.JLabel labelCapture4;
    private javax.swing.JLabel labelCapture5;
    private javax.swing.JLabel labelCapture6;
    private javax.swing.JLabel labelCapture7;
    private javax.swing.JLabel labelCapture8;
    /**
     * The counter labels show index 0 of the same getCounterTimer(N) result.
     */
    private javax.swing.JLabel labelCounter1;
    private javax.swing.JLabel labelCounter2;
    private javax.swing.JLabel labelCounter3;
    private javax.swing.JLabel labelCounter4;
    private javax.swing.JLabel labelCounter5;
    private javax.swing.JLabel labelCounter6;
    private javax.swing.JLabel labelCounter7;
    private javax.swing.JLabel labelCounter8;
    /**
     * The analogue labels show entries 0 to 7 of getInputs, in order.
     */
    private javax.swing.JLabel labelInput1;
    private javax.swing.JLabel labelInput2;
    private javax.swing.JLabel labelInput3;
    private javax.swing.JLabel labelInput4;
    private javax.swing.JLabel labelInput5;
    private javax.swing.JLabel labelInput6;
    private javax.swing.JLabel labelInput7;
    private javax.swing.JLabel labelInput8;
    /**
     * Index 0 always holds the placeholder, and the module entries from the scanner follow it.
     */
    private javax.swing.JComboBox<String> modules_combobox;
    // End of variables declaration
}
