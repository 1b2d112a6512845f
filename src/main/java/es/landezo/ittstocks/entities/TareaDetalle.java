/*
 * Defines two int constants, 16 and 17, used as fixed codes.
 */
package es.landezo.ittstocks.entities;

public class TareaDetalle {
    public static final int ENTRO_VERIFICAR_PEDIDO_SALIDA = 16;
    public static final int SALIR_VERIFICAR_PEDIDO_SALIDA = 17;
}
