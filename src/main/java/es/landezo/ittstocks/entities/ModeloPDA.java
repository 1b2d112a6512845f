/*
 * Assigns the int codes 0 to 9 to PDA models. Two static checks group the vertical and horizontal
 * variants of CONTROLEAN and of BTSERIAL.
 */
package es.landezo.ittstocks.entities;

public class ModeloPDA {
    public static final int GENERICA = 0;
    public static final int HONEYWELL = 1;
    public static final int ZEBRA = 2;
    public static final int BTSERIAL_VERTICAL = 3;
    public static final int BTSERIAL_HORIZONTAL = 4;
    public static final int CONTROLEAN_VERTICAL = 5;
    public static final int CONTROLEAN_HORIZONTAL = 6;
    public static final int IDATA = 7;
    public static final int SEUIC = 8;
    public static final int HONEYWELL_WEARABLE = 9;

    /**
     * Returns true only for 5 or 6; any other int, including codes outside 0 to 9, gives false.
     */
    public static boolean isControlEAN(int pda){
        return (pda == CONTROLEAN_VERTICAL || pda == CONTROLEAN_HORIZONTAL);
    }

    public static boolean isBTSerial(int pda){
        return (pda == BTSERIAL_VERTICAL || pda == BTSERIAL_HORIZONTAL);
    }

}
