/*
 * Classifies and decodes strings read by a handheld scanner in a warehouse app. Prefix and length
 * tests sort a read into location (hueco), admission, station, UT, cart, task or GS1-128 barcode,
 * and analizaCodigoBarras splits GS1-128 data into a TEAN128 holding barcode, article code, lot,
 * expiry, quantities and serial code. The reading helpers call that parser and reduce its result
 * to one string or a match flag; several of them play an error sound and show a message through
 * Comun and Pantallas when the parse returns null. Behaviour depends on static state in Comun:
 * modeloId picks the field separator and NUL stripping, and cliente picks how locations are
 * normalised.
 */
package es.landezo.ittstocks.entities;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.landezo.ittstocks.R;
import es.landezo.ittwsEntidades.wsAlmacen.AdmisionLinea;
import es.landezo.ittwsEntidades.wsAlmacen.Articulo;
import es.landezo.ittwsEntidades.wsAlmacen.ConversionUnidad;
import es.landezo.ittwsEntidades.wsAlmacen.ExpedicionLinea;

import java.util.Calendar;
import java.util.GregorianCalendar;

import lr.utiles.Matematicas;

/**
 * Every helper is static except calculaDigitoControlEAN13, which needs an instance although it
 * reads no instance state.
 */
public class CodigoBarras {

    /**
     * Any read of 15 or more characters counts as GS1-128 whatever its content, so a long plain
     * code also passes; shorter reads need the "]C1" or "]c1" prefix. A null argument throws
     * NullPointerException, as in the other tests here.
     */
    public static boolean esEan128(String cadena) {
        return (cadena.startsWith("]C1") || cadena.startsWith("]c1") || cadena.length() >= 15);
    }

    /**
     * Only the first letter is checked, so the single character "U" already counts as a location.
     */
    public static boolean esHueco(String cadena) {
        return (cadena.startsWith("U") || cadena.startsWith("u"));
    }

    /**
     * Accepts "AD" or "ad" only; mixed case such as "Ad" is not an admission.
     */
    public static boolean esAdmision(String cadena) {
        return (cadena.startsWith("AD") || cadena.startsWith("ad"));
    }

    /**
     * Needs the prefix and a total length of exactly 7, e.g. "EST1234"; the last four characters
     * are not checked.
     */
    public static boolean esEstacion(String cadena) {
        return ((cadena.startsWith("EST") || cadena.startsWith("est")) && cadena.length() == 7);
    }

    /**
     * True for six characters whose first one is a digit from 1 to 5, e.g. "3ABCDE"; the other
     * five are not checked. A non-digit first character makes parseInt throw, which is caught and
     * yields false.
     */
    public static boolean esUT(String cadena) {
        boolean sw = false;
        try {
            if (cadena.length() == 6) {
                int valor = Integer.parseInt(String.valueOf(cadena.charAt(0)));
                if (valor >= 1 && valor <= 5) {
                    sw = true;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sw;
    }

    /**
     * Adds the "U" prefix that getHuecoStandard strips, so a stored location can be turned back
     * into the form esHueco recognises.
     */
    public static String addLetraHueco(String custCode) {
        return "U" + custCode;
    }

    /**
     * A "C" or "c" followed by at most 15 characters; "C" alone qualifies because its remainder
     * has length 0.
     */
    public static boolean esCarro(String codigo) {
        boolean encontrado = false;
        if (codigo.startsWith("C") || codigo.startsWith("c"))
            encontrado = codigo.substring(1).length() <= 15;

        return encontrado;
    }

    /**
     * An "F" or "f" followed by exactly 8 characters, so the whole read is 9 long.
     */
    public static boolean esTarea(String codigo) {
        boolean encontrado = false;
        if (codigo.startsWith("F") || codigo.startsWith("f"))
            encontrado = !(codigo.substring(1).length() != 8);

        return encontrado;
    }

    /**
     * Trims, lets the client-specific rewrite run, then always drops the first character, even
     * when the read had no "U". "U12345" gives "12345", but "X1" gives "1". A read that is empty
     * after trimming makes substring(1) throw.
     */
    public static String getHuecoStandard(String codigoBarras) {
        String hueco = codigoBarras.trim();

        if (esHueco(hueco)) {
            // Only the "MPAPEL" client changes the read; for any other value of Comun.cliente the
            // trimmed read goes straight to the final substring.
            switch (Comun.cliente) {
                case "MPAPEL":
                    hueco = getHuecoStandardMPapel(hueco);
                    break;
            }
        }
        return hueco.substring(1);
    }

    /**
     * Rewrites only 8-character reads. The letter in position 1 becomes a two-digit warehouse
     * number, "010" follows, then positions 2 to the end and a final "A". The "U" is put back so
     * the caller's substring(1) removes it. Example: "UB123456" gives 'B', which becomes "02", so
     * the result is "U02010123456A" and the caller returns "02010123456A".
     */
    private static String getHuecoStandardMPapel(String codigoBarras) {
        if (codigoBarras != null && codigoBarras.length() == 8) {
            String hueco = transformaAlmacenInverso(String.valueOf(codigoBarras.charAt(1))) + "010";
            hueco += codigoBarras.substring(2, 4) + codigoBarras.substring(4) + "A";
            codigoBarras = "U" + hueco.trim();
        }
        return codigoBarras;
    }

    /**
     * Walks each separated piece of the read and consumes GS1 application identifiers from its
     * front, filling a TEAN128 that starts with a placeholder barcode, empty lot and expiry and
     * zero quantities. Variable-length fields (10, 21, 30, 37) take the rest of their piece. Any
     * piece that leaves fewer than 2 characters, or any fixed field too short for its substring,
     * makes the whole result null. bPasaDeAnalizar is not read.
     */
    public static TEAN128 analizaCodigoBarras(String cadena, boolean bPasaDeAnalizar) {
        String sAux;
        TEAN128 elEan = new TEAN128();
        // separador de campos (GS)
        String separador = String.valueOf((char) 29);
        String tParcial;
        // The placeholder barcode stays in the result when no 01 or 02 identifier appears in the
        // read.
        String tSinCodigoBarrasArticulo = "#sinCodigo#";
        String cod1;
        String res;
        short iL1;
        elEan.setCodigoBarras(tSinCodigoBarrasArticulo);

        elEan.setLote("");
        elEan.setFechaCaducidad("");

        elEan.setUnidades(0);
        elEan.setKilos(0);
        elEan.setCajas(0);
        // On the ControlEAN models fields arrive split by NUL rather than GS, so the separator
        // must change before splitting.
        if (Comun.modeloId == ModeloPDA.CONTROLEAN_VERTICAL || Comun.modeloId == ModeloPDA.CONTROLEAN_HORIZONTAL) {
            separador = String.valueOf((char) 0);
        }
        // Removes the symbology identifier so the first piece starts directly with an application
        // identifier.
        if (cadena.startsWith("]C1") || cadena.startsWith("]c1")) {
            cadena = cadena.substring(3);
        }
        // Carriage returns are dropped before splitting so that a trailing one does not end up
        // inside the last variable-length field, such as a lot.
        cadena = cadena.replaceAll(String.valueOf((char) 13), "");
        // split takes a regular expression, but GS (29) and NUL (0) are not special characters in
        // one. Two separators in a row give an empty piece, which the while loop skips.
        String[] campos = cadena.split(separador);

        for (iL1 = 0; iL1 < campos.length; iL1++) {
            cod1 = campos[iL1];
            cod1 = cod1.replaceAll(separador, "");

            res = cod1;
            // Each case cuts its identifier and data off the front of res, and the loop repeats
            // until the piece is used up.
            while (res.length() > 0) {
                // identificador de aplicacion entre parentesis: (xx)
                if (res.charAt(0) == '(') {
                    // Only a closing bracket at the third position is removed, so "(10)ABC"
                    // becomes "10ABC"; a three- or four-digit identifier keeps its ")".
                    res = res.substring(1);
                    if (res.length() > 3 && res.charAt(2) == ')')
                        res = res.substring(0, 2) + res.substring(3);
                }
                // Fewer than 2 characters cannot hold an identifier, so the whole read is rejected
                // rather than partly used.
                if (res.length() < 2)
                    return null;
                // Example keys: "3103001250" gives "31", "4101234..." gives "410", "8001..." gives
                // "8001". The regular expression needs at least one character after the prefix, so
                // a bare "25" falls back to the two-character key "25" and reaches default.
                try {
                    // Identifiers starting with 8 have four digits; with 25 or 40 to 42, three
                    switch (res.startsWith("8") ? res.substring(0, Math.min(4, res.length()))
                            : res.matches("(25|4[0-2]).+") ? res.substring(0, 3) : res.substring(0, 2)) {
                        // The 18 data characters after "00" become the serial code that
                        // leerContenedor and esContenedor return, so the 20-character reads they
                        // require are exactly "00" plus this field.
                        case "00":
                            elEan.setCodigoSeriado(res.substring(2, 20));
                            res = res.substring(20, res.length());
                            break;
                        // A 14-character GTIN at positions 2 to 16 replaces the placeholder
                        // barcode; 02 is stored in the same field.
                        case "01":
                            elEan.setCodigoBarras(res.substring(2, 16));
                            res = res.substring(16, res.length());
                            break;
                        case "02":
                            elEan.setCodigoBarras(res.substring(2, 16));
                            res = res.substring(16, res.length());
                            break;
                        // The lot has no fixed length, so it takes everything left in the piece;
                        // any identifier after it in the same piece becomes part of the lot.
                        case "10":
                            if (res.length() > 2) {
                                elEan.setLote(res.substring(2, res.length()));
                            } else {
                                elEan.setLote("");
                            }
                            res = "";
                            break;
                        // Identifier plus six date digits, so 8 characters are skipped without
                        // storing anything; 11 below does the same.
                        case "13":
                            res = res.substring(8, res.length());
                            break;
                        case "11":
                            res = res.substring(8, res.length());
                            break;
                        // YYMMDD becomes "DD/MM/20YY", e.g. "15251231" gives "31/12/2025". Day
                        // "00" is replaced by the last day of the month: "15240200" gives
                        // "29/02/2024".
                        case "15":
                            sAux = res.substring(6, 8);
                            String auxFecha = res.substring(4, 6);
                            String auxFecha2 = "20" + res.substring(2, 4);
                            // dia 00: ultimo dia del mes
                            if (sAux.equals("00")) {
                                Calendar calendario = Calendar.getInstance();
                                calendario.set(Calendar.YEAR, Integer.parseInt(auxFecha2));
                                calendario.set(Calendar.MONTH, Integer.parseInt(auxFecha) - 1);
                                // The day is set to 1 before asking for the maximum because the
                                // calendar starts at today. A 31st combined with February would
                                // roll the lenient calendar into March and return March's length.
                                calendario.set(Calendar.DAY_OF_MONTH, 1);
                                int maximoDias = calendario.getActualMaximum(Calendar.DAY_OF_MONTH);
                                sAux = String.valueOf(maximoDias);
                            }
                            tParcial = sAux + "/" + auxFecha + "/" + auxFecha2;

                            elEan.setFechaCaducidad(tParcial);
                            res = res.substring(8, res.length());
                            break;
                        // Same date rules as 15 via GregorianCalendar. Both identifiers write the
                        // same expiry field, so whichever appears later in the read wins.
                        case "17":
                            sAux = res.substring(6, 8);
                            auxFecha = res.substring(4, 6);
                            auxFecha2 = "20" + res.substring(2, 4);
                            // dia 00: ultimo dia del mes
                            if (sAux.equals("00")) {
                                GregorianCalendar gc = new GregorianCalendar();
                                gc.set(Integer.parseInt(auxFecha2), (Integer.parseInt(auxFecha) - 1), 1);
                                sAux = Integer.toString(gc.getActualMaximum(Calendar.DAY_OF_MONTH));
                            }
                            tParcial = sAux + "/" + auxFecha + "/" + auxFecha2;

                            elEan.setFechaCaducidad(tParcial);
                            res = res.substring(8, res.length());
                            break;
                        case "20":
                            res = res.substring(4, res.length());
                            break;
                        // The serial number takes the rest of the piece and is discarded.
                        case "21":
                            res = "";
                            break;
                        // For variable-length fields elimina skips up to the separator or up to a
                        // maximum length that includes the identifier.
                        case "22":
                            res = elimina(res, 31, separador);
                            break;
                        case "23":
                            res = elimina(res, 22, separador);
                            break;
                        case "24":
                            // 240 se descarta; en el resto se toma el codigo de articulo
                            if (res.startsWith("240")) {
                                res = elimina(res, 33, separador);
                            } else {
                                // Everything after the three-character identifier up to the end of
                                // the piece becomes the article code, e.g. "2411234" gives "1234".
                                elEan.setCodigoArticulo(res.substring(3));
                                res = elimina(res, 33, separador);
                            }
                            break;
                        case "250":
                            res = elimina(res, 33, separador);
                            break;
                        // The count takes the rest of the piece; text that is not a number leaves
                        // 0 units instead of rejecting the read.
                        case "30":
                            try {
                                elEan.setUnidades(Double.parseDouble(res.substring(2)));
                            } catch (NumberFormatException e) {
                                elEan.setUnidades(0.0);
                            }
                            res = "";
                            break;
                        case "31":
                            // el cuarto digito indica el numero de decimales
                            sAux = res.substring(4, 10);
                            switch (res.charAt(3)) {
                                case '1':
                                    sAux = sAux.substring(0, sAux.length() - 1) + "." + sAux.substring(sAux.length() - 1);
                                    break;
                                case '2':
                                    sAux = sAux.substring(0, sAux.length() - 2) + "." + sAux.substring(sAux.length() - 2);
                                    break;
                                case '3':
                                    sAux = sAux.substring(0, sAux.length() - 3) + "." + sAux.substring(sAux.length() - 3);
                                    break;
                                case '4':
                                    sAux = sAux.substring(0, sAux.length() - 4) + "." + sAux.substring(sAux.length() - 4);
                                    break;
                                case '5':
                                    sAux = sAux.substring(0, sAux.length() - 5) + "." + sAux.substring(sAux.length() - 5);
                                    break;
                                default:
                                    break;
                            }
                            // Non-numeric digits raise NumberFormatException, which this catch
                            // does not take. It reaches the outer handler, so the whole read
                            // yields null.
                            res = res.substring(10, res.length());
                            try {
                                elEan.setKilos(Double.parseDouble(sAux));
                            } catch (ClassCastException e) {
                                elEan.setKilos(0.0);
                            }
                            break;
                        case "32":
                            res = elimina(res, 10, separador);
                            break;
                        case "33":
                            res = elimina(res, 10, separador);
                            break;
                        case "34":
                            res = elimina(res, 10, separador);
                            break;
                        case "35":
                            res = elimina(res, 10, separador);
                            break;
                        case "36":
                            res = elimina(res, 10, separador);
                            break;
                        // Boxes take the rest of the piece. As with 31, a non-numeric value ends
                        // in the outer handler and a null result.
                        case "37":
                            try {
                                elEan.setCajas(Double.parseDouble(res.substring(2)));
                            } catch (ClassCastException e) {
                                elEan.setCajas(0.0);
                            }
                            res = "";
                            break;
                        case "400":
                            res = elimina(res, 33, separador);
                            break;
                        case "401":
                            res = elimina(res, 33, separador);
                            break;
                        // Fixed length: three identifier digits plus 17 data characters.
                        case "402":
                            res = res.substring(20, res.length());
                            break;
                        case "403":
                            res = elimina(res, 33, separador);
                            break;
                        // 410 to 414 carry 13-digit location numbers, so identifier plus data is
                        // 16 characters.
                        case "410":
                            res = res.substring(16, res.length());
                            break;
                        case "411":
                            res = res.substring(16, res.length());
                            break;
                        case "412":
                            res = res.substring(16, res.length());
                            break;
                        case "413":
                            res = res.substring(16, res.length());
                            break;
                        case "414":
                            res = res.substring(16, res.length());
                            break;

                        case "420":
                            res = elimina(res, 23, separador);
                            break;
                        case "421":
                            res = elimina(res, 15, separador);
                            break;
                        // Three identifier digits plus a three-digit country code.
                        case "422":
                            res = res.substring(6, res.length());
                            break;
                        // Four identifier digits plus 14 data digits; the other 8xxx cases
                        // likewise skip identifier plus fixed data.
                        case "8001":
                            res = res.substring(18, res.length());
                            break;
                        case "8002":
                            res = elimina(res, 24, separador);
                            break;
                        case "8003":
                            res = elimina(res, 34, separador);
                            break;
                        case "8004":
                            res = elimina(res, 34, separador);
                            break;
                        case "8005":
                            res = res.substring(10, res.length());
                            break;
                        case "8006":
                            res = res.substring(22, res.length());
                            break;
                        case "8018":
                            res = res.substring(22, res.length());
                            break;

                        case "8100":
                            res = res.substring(10, res.length());
                            break;

                        case "8101":
                            res = res.substring(14, res.length());
                            break;

                        case "8102":
                            res = res.substring(6, res.length());
                            break;

                        // The company-internal identifiers 90 to 99 are skipped as variable fields
                        // of at most 32 characters.
                        case "90":
                            res = elimina(res, 32, separador);
                            break;
                        case "91":
                            res = elimina(res, 32, separador);
                            break;
                        case "92":
                            res = elimina(res, 32, separador);
                            break;
                        case "93":
                            res = elimina(res, 32, separador);
                            break;
                        case "94":
                            res = elimina(res, 32, separador);
                            break;
                        case "95":
                            res = elimina(res, 32, separador);
                            break;
                        case "96":
                            res = elimina(res, 32, separador);
                            break;
                        case "97":
                            res = elimina(res, 32, separador);
                            break;
                        case "98":
                            res = elimina(res, 32, separador);
                            break;
                        case "99":
                            res = elimina(res, 32, separador);
                            break;
                        // An unknown identifier is not rejected: one character is dropped and the
                        // loop tries again from the next position.
                        default:
                            res = res.substring(1, res.length());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

        }
        return elEan;
    }

    /**
     * Parses any input, without an esEan128 check. It prefers the barcode from 01 or 02, then the
     * article code from 24x, and otherwise returns the input unchanged. When parsing fails it
     * returns "" after the error sound and message.
     */
    public static String getCodigoBarrasArticuloEAN128(AppCompatActivity activity, String cadena) {
        TEAN128 elEAN = analizaCodigoBarras(cadena, true);
        if (elEAN != null) {
            if (elEAN.tieneCodigoBarras()) {
                cadena = elEAN.getCodigoBarras();
            } else {
                if (!elEAN.getCodigoArticulo().isEmpty()) {
                    cadena = elEAN.getCodigoArticulo();
                }
            }
        } else {
            cadena = "";
            Comun.sonidoError(activity);
            Pantallas.goMostrarMensajeError(activity,
                    activity.getString(R.string.codigo_barras_incorrecto));
        }
        return cadena;
    }

    /**
     * Reads that are not GS1-128 only lose control characters via Comun. A failed parse keeps the
     * raw read and shows a Toast, unlike getCodigoBarrasArticuloEAN128, which blanks it.
     */
    public static String desglosaCodigobarras(String cadenaCodigoBarras, Context context) {
        String codigoBarras;
        if (esEan128(cadenaCodigoBarras)) {
            TEAN128 elEAN = analizaCodigoBarras(cadenaCodigoBarras, true);
            if (elEAN == null) {
                codigoBarras = cadenaCodigoBarras;
                Toast.makeText(context.getApplicationContext(), R.string.codigo_barras_incorrecto, Toast.LENGTH_LONG).show();
            } else if (elEAN.tieneCodigoBarras()) {
                codigoBarras = elEAN.getCodigoBarras();
            } else if (!elEAN.getCodigoArticulo().isEmpty()) {
                codigoBarras = elEAN.getCodigoArticulo();
            } else {
                codigoBarras = cadenaCodigoBarras;
            }
        } else {
            codigoBarras = Comun.eliminaCaracteresControl(cadenaCodigoBarras);
        }

        return codigoBarras;
    }

    /**
     * Needs exactly 12 digits, otherwise "". Example "400638133393": odd positions 4+0+3+1+3+9=20,
     * even positions (0+6+8+3+3+3)*3=69, sum 89, so (10-9)%10 gives "1". The outer %10 turns a sum
     * ending in 0 into digit 0 instead of 10. A non-digit makes parseInt throw to the caller.
     */
    public String calculaDigitoControlEAN13(String code) {
        int longitud = code.length();
        if (longitud == 12) {
            int suma = 0;
            for (int i = longitud; i >= 1; i--) {
                String digito = code.substring(i - 1, i);
                int num = Integer.parseInt(digito);
                // las posiciones pares pesan 3
                if ((i + 1) % 2 != 0) {
                    num *= 3;
                }
                suma += num;
            }
            return Integer.toString((10 - suma % 10) % 10);
        }
        return "";
    }


    /**
     * Skips one variable field from the front of cadena. If a separator appears before the limit,
     * the text after it is kept; otherwise the limit's worth of characters is dropped, or all of
     * it when shorter. Example: "22ABC" with limit 31 and no separator gives "".
     */
    private static String elimina(String cadena, int posicionCaracterControl, String separador) {
        String res;
        int p = cadena.indexOf(separador);
        if (p != -1 && p < posicionCaracterControl) {
            res = cadena.substring(p + 1, cadena.length());
        } else {
            int posActual = cadena.length() < posicionCaracterControl ? cadena.length() : posicionCaracterControl;
            res = cadena.substring(posActual, cadena.length());
        }
        return res;
    }

    /**
     * Fills each missing field of eanOrigen from eanDestino and returns eanOrigen itself, changed
     * in place; eanDestino is not modified. A zero number or empty string counts as missing, and
     * the barcode is also replaced when tieneCodigoBarras is false.
     */
    public static TEAN128 mezclaEAN(TEAN128 eanOrigen, TEAN128 eanDestino) {

        if (eanOrigen.getCajas() == 0)
            eanOrigen.setCajas(eanDestino.getCajas());

        if (eanOrigen.getCodigoArticulo().equals(""))
            eanOrigen.setCodigoArticulo(eanDestino.getCodigoArticulo());

        if (eanOrigen.getCodigoBarras().equals("") || !eanOrigen.tieneCodigoBarras())
            eanOrigen.setCodigoBarras(eanDestino.getCodigoBarras());

        if (eanOrigen.getEAN13().equals(""))
            eanOrigen.setEAN13(eanDestino.getEAN13());

        if (eanOrigen.getFechaCaducidad().equals(""))
            eanOrigen.setFechaCaducidad(eanDestino.getFechaCaducidad());

        if (eanOrigen.getKilos() == 0)
            eanOrigen.setKilos(eanDestino.getKilos());

        if (eanOrigen.getLote().equals(""))
            eanOrigen.setLote(eanDestino.getLote());

        if (eanOrigen.getUnidades() == 0)
            eanOrigen.setUnidades(eanDestino.getUnidades());
        return eanOrigen;
    }

    /**
     * Only 14-character codes starting with "0" convert, by dropping that zero: "08412345678905"
     * gives "8412345678905". Anything else gives "", so callers test isEmpty before trusting a
     * match. Digits are not checked.
     */
    public static String dun14ToEan13(String codigoEanDun14) {
        String resultado = "";
        if (codigoEanDun14.length() == 14) {
            if (codigoEanDun14.startsWith("0")) {
                resultado = codigoEanDun14.substring(1);
            }
        }
        return resultado;
    }

    /**
     * Picks the quantity matching the article's unit type; other types, or a null argument, leave
     * 0. The result goes through Matematicas.redondea(valor, 3).
     */
    public static double seleccionaValoresEan(TEAN128 unEAN128, Articulo articulo) {
        double valorEan = 0;
        if ((articulo != null) && (unEAN128 != null)) {
            // tipo de unidad: 0 y 4 unidades, 2 cajas, 3 kilos
            switch ((int) articulo.getTipoUnidad()) {
                case 0:
                    valorEan = unEAN128.getUnidades();
                    break;
                case 2:
                    valorEan = unEAN128.getCajas();
                    break;
                case 3:
                    valorEan = unEAN128.getKilos();
                    break;
                case 4:
                    valorEan = unEAN128.getUnidades();
                    break;
            }

            // When the direct quantity is zero, conversions are tried in list order and the first
            // non-zero result wins. Operation "/" multiplies the read quantity by the factor and
            // any other operation divides: with "/", factor 12 and 3 boxes, the result is 36.
            if ((valorEan == 0) && (articulo.getConversionUnidades() != null)) {
                for (ConversionUnidad unaConversion : articulo.getConversionUnidades()) {
                    switch ((int) unaConversion.getTipoUnidad()) {
                        case 0:
                            if (unaConversion.getOperacion().equals("/"))
                                valorEan = unEAN128.getUnidades() * unaConversion.getConversion();
                            else
                                valorEan = unEAN128.getUnidades() / unaConversion.getConversion();
                            break;
                        case 2:
                            if (unaConversion.getOperacion().equals("/"))
                                valorEan = unEAN128.getCajas() * unaConversion.getConversion();
                            else
                                valorEan = unEAN128.getCajas() / unaConversion.getConversion();
                            break;
                        case 3:
                            if (unaConversion.getOperacion().equals("/"))
                                valorEan = unEAN128.getKilos() * unaConversion.getConversion();
                            else
                                valorEan = unEAN128.getKilos() / unaConversion.getConversion();
                            break;
                        case 4:
                            if (unaConversion.getOperacion().equals("/"))
                                valorEan = unEAN128.getUnidades() * unaConversion.getConversion();
                            else
                                valorEan = unEAN128.getUnidades() / unaConversion.getConversion();
                            break;
                    }

                    if (valorEan != 0)
                        break;
                }
            }
        }

        return Matematicas.redondea(valorEan, 3);
    }

    /**
     * Only the ControlEAN models are handled. NULs are removed from locations, admissions, tasks
     * and non-GS1 reads, but GS1-128 reads keep them because analizaCodigoBarras splits on NUL for
     * these models. On any other model the result is "".
     */
    public static String eliminaCaracteresRarosScanner(String custCode) {
        switch (Comun.modeloId) {
            case ModeloPDA.CONTROLEAN_VERTICAL:
                custCode = CodigoBarras.esHueco(custCode) || CodigoBarras.esAdmision(custCode) ||!CodigoBarras.esEan128(custCode) || CodigoBarras.esTarea(custCode) ? custCode.replaceAll("\0", "") : custCode;
                break;
            case ModeloPDA.CONTROLEAN_HORIZONTAL:
                custCode = CodigoBarras.esHueco(custCode) || CodigoBarras.esAdmision(custCode) ||!CodigoBarras.esEan128(custCode) || CodigoBarras.esTarea(custCode) ? custCode.replaceAll("\0", "") : custCode;
                break;
            default: custCode = ""; break;
        }
        return custCode;
    }

    /**
     * Returns the serial code from identifier 00, or "" with an error sound and the "read a
     * container" message when the parse is null or has no serial.
     */
    public static String leerContenedor(Activity actividad, TEAN128 EAN128) {
        String mensajeError = "";
        String valor = "";
        if (EAN128 == null || EAN128.getCodigoSeriado().isEmpty()) {
            mensajeError = actividad.getResources().getString(R.string.lea_contenedor);
        } else {
            valor = EAN128.getCodigoSeriado();
        }
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(actividad);
            Pantallas.goMostrarMensajeError(actividad, mensajeError);
        }
        return valor;
    }
    

    /**
     * Requires a GS1-128 read of exactly 20 characters, i.e. "00" plus 18 digits. A failed parse
     * shows the bad-barcode message. A parse that isMatricula rejects returns "" without any
     * message.
     */
    public static String leerContenedor(Activity actividad, String nuevaMatricula) {
        String mensajeError = "";
        String valor = "";
        if (esEan128(nuevaMatricula) && nuevaMatricula.length() == 20) {
            TEAN128 EAN128 = analizaCodigoBarras(nuevaMatricula, true);
            if (EAN128 != null) {
                if (EAN128.isMatricula()) {
                    valor = EAN128.getCodigoSeriado();
                }
            } else {
                mensajeError = actividad.getResources().getString(R.string.codigo_barras_incorrecto);
            }
        } else {
            mensajeError = actividad.getResources().getString(R.string.lea_contenedor);
        }
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(actividad);
            Pantallas.goMostrarMensajeError(actividad, mensajeError);
        }
        return valor;
    }

    /**
     * Same checks as leerContenedor without sound or message, so it can be used to test a read
     * quietly; "" means not a container.
     */
    public static String esContenedor(String nuevaMatricula) {
        String valor;
        if (esEan128(nuevaMatricula) && nuevaMatricula.length() == 20) {
            TEAN128 EAN128 = analizaCodigoBarras(nuevaMatricula, true);
            if (EAN128 != null) {
                if (EAN128.isMatricula())
                    valor = EAN128.getCodigoSeriado();
                else {
                    valor = "";
                }
            } else {
                valor = "";
            }
        } else {
            valor = "";
        }
        return valor;
    }

    /**
     * Only parses when the flag is set and the read is GS1-128; otherwise the read comes back
     * unchanged. A failed parse returns "" after the error; a parse with neither barcode nor
     * article code also returns the read unchanged.
     */
    public static String leerArticuloEan128(Activity actividad, String custCode, boolean bIdentificadorResponsabilidades) {
        String mensajeError = "";
        if (bIdentificadorResponsabilidades && CodigoBarras.esEan128(custCode)) {
            TEAN128 aux = CodigoBarras.analizaCodigoBarras(custCode, true);
            if (aux == null) {
                mensajeError = actividad.getResources().getString(R.string.codigo_barras_incorrecto);
            } else {
                if (aux.tieneCodigoBarras()) {
                    custCode = aux.getCodigoBarras();
                } else {
                    if (!aux.getCodigoArticulo().isEmpty())
                        custCode = aux.getCodigoArticulo();
                }
            }
        }
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(actividad);
            Pantallas.goMostrarMensajeError(actividad, mensajeError);
            custCode = "";
        }
        return custCode;
    }

    /**
     * Returns the lot or "". A read that is not GS1-128 gives "" without any message, so an empty
     * result does not by itself mean an error was shown.
     */
    public static String leerLoteEan128(Activity actividad, String custCode) {
        String mensajeError = "";
        String valor = "";
        if (CodigoBarras.esEan128(custCode)) {
            TEAN128 aux = CodigoBarras.analizaCodigoBarras(custCode, true);
            if (aux == null) {
                mensajeError = actividad.getResources().getString(R.string.codigo_barras_incorrecto);
            } else {
                if (aux.getLote() != null && !aux.getLote().isEmpty()) {
                    valor = aux.getLote();
                }
            }
        }
        if (!mensajeError.isEmpty()) {
            Comun.sonidoError(actividad);
            Pantallas.goMostrarMensajeError(actividad, mensajeError);
        }
        return valor;
    }

	

    /**
     * Match order: article code, then barcode, then the DUN14-derived EAN13 against the barcode,
     * then each associated barcode against the read or the EAN13. All comparisons ignore case. A
     * null line gives false, and a failed parse shows a message without the error sound and
     * returns false.
     */
    public static boolean compararArticulo(Activity actividad,String CodigoLeido, ExpedicionLinea elArticuloDestino) {
        boolean encontrado = false;
        if (elArticuloDestino != null) {
            boolean esEAN = CodigoBarras.esEan128(CodigoLeido);
            if (esEAN) {
                TEAN128 aux = CodigoBarras.analizaCodigoBarras(CodigoLeido, true);
                if (aux == null) {
                    String mensajeError = actividad.getResources().getString(R.string.codigo_barras_incorrecto);
                    Pantallas.goMostrarMensajeError(actividad, mensajeError);
                    return false;
                } else {
                    if (aux.tieneCodigoBarras()) {
                        CodigoLeido = aux.getCodigoBarras();
                    } else {
                        if (!aux.getCodigoArticulo().isEmpty())
                            CodigoLeido = aux.getCodigoArticulo();
                    }
                }
            }
            if (elArticuloDestino.getArticulo().getCodigo().equalsIgnoreCase(CodigoLeido)) {
                encontrado = true;
            } else {
                // Derived once, before the comparisons, so every later branch can test both the
                // raw read and its EAN13 form.
                String ean13 = CodigoBarras.dun14ToEan13(CodigoLeido);
                if (CodigoLeido.equalsIgnoreCase(elArticuloDestino.getArticulo().getCodigoBarras())) {
                    encontrado = true;
                } else {
                    // The isEmpty guard stops a read that is not in DUN14 form from matching an
                    // article whose barcode is empty.
                    if (ean13.equalsIgnoreCase(elArticuloDestino.getArticulo().getCodigoBarras()) && !ean13.isEmpty()) {
                        encontrado = true;
                    } else {
                        if (elArticuloDestino.getArticulo().getCodigoBarrasAsociado() != null) {
                            for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras unCodigoBarras : elArticuloDestino.getArticulo().getCodigoBarrasAsociado()) {
                                if (unCodigoBarras.getCodigo().equalsIgnoreCase(CodigoLeido) ||
                                        (unCodigoBarras.getCodigo().equalsIgnoreCase(ean13) && !ean13.isEmpty())) {
                                    encontrado = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return encontrado;
    }

	

    /**
     * Same matching sequence as the ExpedicionLinea overload, applied to the article of an
     * admission line.
     */
    public static boolean compararArticulo(Activity actividad, String CodigoLeido, AdmisionLinea elArticuloDestino) {
        boolean encontrado = false;
        if (elArticuloDestino != null) {
            boolean esEAN = CodigoBarras.esEan128(CodigoLeido);
            if (esEAN) {
                TEAN128 aux = CodigoBarras.analizaCodigoBarras(CodigoLeido, true);
                if (aux == null) {
                    String mensajeError = actividad.getResources().getString(R.string.codigo_barras_incorrecto);
                    Pantallas.goMostrarMensajeError(actividad, mensajeError);
                    return false;
                } else {
                    if (aux.tieneCodigoBarras()) {
                        CodigoLeido = aux.getCodigoBarras();
                    } else {
                        if (!aux.getCodigoArticulo().isEmpty())
                            CodigoLeido = aux.getCodigoArticulo();
                    }
                }
            }
            if (elArticuloDestino.getArticulo().getCodigo().equalsIgnoreCase(CodigoLeido)) {
                encontrado = true;
            } else {
                String ean13 = CodigoBarras.dun14ToEan13(CodigoLeido);
                if (CodigoLeido.equalsIgnoreCase(elArticuloDestino.getArticulo().getCodigoBarras())) {
                    encontrado = true;
                } else {
                    if (ean13.equalsIgnoreCase(elArticuloDestino.getArticulo().getCodigoBarras()) && !ean13.isEmpty()) {
                        encontrado = true;
                    } else {
                        if (elArticuloDestino.getArticulo().getCodigoBarrasAsociado() != null) {
                            for (es.landezo.ittwsEntidades.wsAlmacen.CodigoBarras unCodigoBarras : elArticuloDestino.getArticulo().getCodigoBarrasAsociado()) {
                                if (unCodigoBarras.getCodigo().equalsIgnoreCase(CodigoLeido) ||
                                        (unCodigoBarras.getCodigo().equalsIgnoreCase(ean13) && !ean13.isEmpty())) {
                                    encontrado = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return encontrado;
    }
    

    /**
     * Keeps only printable ASCII 32 to 126, so GS, NUL, CR and non-ASCII letters such as 'ñ'
     * disappear: "]C1" + GS + "01" gives "]C101". That also removes the separator
     * analizaCodigoBarras splits on.
     */
    public static String eliminaCaracteresRaros(String codBar) {
        int i;
        String res = "";
        char c;

        for (i = 0; i < codBar.length(); i++) {
            c = codBar.charAt(i);
            if (c >= 32 && c < 127) {
                res = res + c;
            }
        }
        return res;
    }
    

    /**
     * "zz" in any case passes through unchanged. A number becomes the character 64 positions on,
     * so "1" gives "A" and "2" gives "B". Non-numeric input gives null, and so does "-1", because
     * it equals the value used to mark a failed parse.
     */
    public static String transformaAlmacen(String almacen) {
        if (almacen.equalsIgnoreCase("zz")) {
            return almacen;
        }
        int almacenInt = -1;
        try {
            almacenInt = Integer.parseInt(almacen);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (almacenInt != -1) {
            almacenInt += 64;
            return "" + (char) almacenInt;
        } else {
            return null;
        }
    }


    /**
     * Inverse of transformaAlmacen for a single character: 'B' gives 66-64=2, padded to "02", and
     * 'Z' gives "26". Null or longer input is returned unchanged.
     */
    private static String transformaAlmacenInverso(String almacen) {
        if (almacen != null && almacen.length() == 1) {
            int codigo = almacen.charAt(0);
            codigo -= 64;
            almacen = String.valueOf(codigo);
            if (almacen.length() == 1) {
                almacen = "0"+almacen;
            }
        }
        return almacen;
    }

    /**
     * Compares the suffix with case: "SSSS" gives "SS", "PPPP" gives "PP", and any other ending,
     * including lowercase, gives "MM".
     */
    public static String getHuecoEspecial(String hueco) {
        if (hueco.endsWith("SSSS")) {
            return "SS";
        } else if (hueco.endsWith("PPPP")) {
            return "PP";
        } else {
            return "MM";
        }
    }
}
