/*
 * Stand-in for the secure element of a card (the one in the Logomotion microSD stand-in, lgm.MicroSdCard): a
 * GlobalPlatform card whose issuer security domain (ISD) is selected by default. It answers SELECT (an empty AID or
 * the ISD's: the ISD; an application it installed: that one; else 6A82), GET DATA of the ISD's card production life
 * cycle data (tag 9F7F) and card image number (tag 45), and, on the ISD, INSTALL [for install and make selectable],
 * which adds the application named in it (selectable from then on). A command to a selected application that has an
 * applet here (applets: by AID, such as the SAM applet, lgm.SamApplet) goes to the applet. Every other command: 6D00.
 */
package lgm;

import java.util.Arrays;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.UnaryOperator;

public final class SecureElement implements UnaryOperator<byte[]> {
    public static final String ISD = "A000000151000000";
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private static final byte[] OK = {(byte) 0x90, 0x00};

    private final byte[] cplc, cin;
    /** The AIDs (hex) of the applications installed, in order. */
    public final Set<String> applications = Collections.synchronizedSet(new LinkedHashSet<>());
    /** The applets that answer the commands to an installed application, by its AID (hex). */
    public final java.util.Map<String, UnaryOperator<byte[]>> applets = new java.util.concurrent.ConcurrentHashMap<>();
    private String selected = ISD;

    /** A card with this CPLC and CIN (hex). */
    public SecureElement(String cplc, String cin) {
        this.cplc = HEX.parseHex(cplc);
        this.cin = HEX.parseHex(cin);
    }

    @Override
    public synchronized byte[] apply(byte[] apdu) {
        int ins = apdu[1] & 0xFF;
        if (ins == 0xA4 && apdu[2] == 0x04) {
            String aid = apdu.length > 5 ? HEX.formatHex(apdu, 5, 5 + (apdu[4] & 0xFF)) : "";
            if (aid.isEmpty() || aid.equals(ISD) || applications.contains(aid)) {
                selected = aid.isEmpty() ? ISD : aid;
                return OK;
            }
            return new byte[] {0x6A, (byte) 0x82};
        }
        if (!selected.equals(ISD)) {
            UnaryOperator<byte[]> applet = applets.get(selected);
            return applet != null ? applet.apply(apdu) : new byte[] {0x6D, 0x00};
        }
        if (ins == 0xCA) {
            int tag = ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
            if (tag == 0x9F7F) return dataObject(new byte[] {(byte) 0x9F, 0x7F}, cplc);
            if (tag == 0x0045) return dataObject(new byte[] {0x45}, cin);
            return new byte[] {0x6A, (byte) 0x88};
        }
        if (ins == 0xE6 && apdu[2] == 0x0C) {
            int at = 5 + 1 + apdu[5]; // past the load file AID
            at += 1 + apdu[at]; // past the module AID
            applications.add(HEX.formatHex(apdu, at + 1, at + 1 + apdu[at]));
            return OK;
        }
        return new byte[] {0x6D, 0x00};
    }

    private static byte[] dataObject(byte[] tag, byte[] value) {
        byte[] answer = Arrays.copyOf(tag, tag.length + 1 + value.length + 2);
        answer[tag.length] = (byte) value.length;
        System.arraycopy(value, 0, answer, tag.length + 1, value.length);
        System.arraycopy(OK, 0, answer, answer.length - 2, 2);
        return answer;
    }
}
