/*
 * Defines the status codes 1 to 7 and derives one of them from the estado, autorizado and
 * verificado values of a DatosExpedicion.
 */
package es.landezo.ittstocks.entities;

import es.landezo.ittwsEntidades.wsAlmacen.DatosExpedicion;

public class TipoEstado {
    public final static int INCOMPLETO              = 1;
    public final static int SIN_VERIFICAR           = 2;
    public final static int VERIFICADO              = 3;
    public final static int AUTORIZADO              = 4;
    public final static int PENDIENTE_EXPEDICION    = 5;
    public final static int ALMACENAJE_EXTERNO      = 6;
    public final static int ANULADO                 = 7;

    /**
     * autorizado 2 always yields ANULADO. Any other case with estado outside 1 and 4 gives
     * INCOMPLETO. For example, estado 4 with verificado 0 and autorizado 0 gives SIN_VERIFICAR,
     * and estado 1 with autorizado 1 gives AUTORIZADO.
     */
    public static int tipoEstadoHuecoSalida(DatosExpedicion expedicion) {
        if (expedicion != null) {
            if (expedicion.getEstado() == 1 || expedicion.getEstado() == 4 || expedicion.getAutorizado() == 2) {
                if (expedicion.getEstado() == 4 && (expedicion.getVerificado() != 1 && expedicion.getAutorizado() != 2))
                    return SIN_VERIFICAR;
                else if (expedicion.getEstado() == 1 && expedicion.getAutorizado() == 0)
                    return VERIFICADO;
                else if (expedicion.getEstado() == 1 && expedicion.getAutorizado() == 1)
                    return AUTORIZADO;
                else if (expedicion.getAutorizado() == 3)
                    return PENDIENTE_EXPEDICION;
                else if (expedicion.getAutorizado() == 4)
                    return ALMACENAJE_EXTERNO;
                else if (expedicion.getAutorizado() == 2)
                    return ANULADO;
            } else
                return INCOMPLETO;
        }
        // Reached for a null expedicion and for combinations no branch covers, such as estado 4
        // with verificado 1 and autorizado 0.
        return -1;
    }
}
