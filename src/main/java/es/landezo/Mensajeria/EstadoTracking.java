/*
 * Translates shipment status codes from several external tracking feeds into one internal numeric
 * state plus a display text, held together in an EstadoTracking object. Each static estado* method
 * builds a fresh instance, switches on the incoming code and fills both fields, so callers share
 * no state between calls. Some methods take String codes and others int codes; String matching is
 * exact, so "07" and "7" are different keys. Unmatched codes always end as INCIDENCIA, but the
 * fallback text and the way the miss is detected differ per method. textoEstado gives a fixed
 * label from an internal id alone, ignoring any text a mapper set.
 */
package es.landezo.Mensajeria;

/**
 * Mutable pair of an internal state id and a text, plus the static mapping factories. A freshly
 * constructed instance has id 0, which equals EN_PREPARACION, and a null text until a setter runs.
 */
public class EstadoTracking {
    /**
     * Internal state ids. The values are not contiguous: 0 to 7 form one run, then ENTREGADO is 10
     * and INCIDENCIA is 20. Code that stores or compares these ids must not treat 8, 9 or 11 to 19
     * as states; textoEstado returns its fallback label for them.
     */
    public static final int EN_PREPARACION = 0;
    public static final int REGISTRADO = 1;
    public static final int PREPARADO = 2;
    public static final int RECOGIDO_MENSAJERIA = 3;
    public static final int EN_TRANSITO = 4;
    public static final int EN_REPARTO = 5;
    public static final int ENTREGADO_OFICINA_RECOGIDA = 6;
    public static final int DEVOLUCION_CENTRAL = 7;
    public static final int ENTREGADO = 10;
    /**
     * Every mapper in this class also uses INCIDENCIA for codes it does not recognise, so an
     * INCIDENCIA id alone does not separate a reported delivery problem from an unknown code; only
     * the text does.
     */
    public static final int INCIDENCIA = 20;

    /**
     * Normally one of the constants above. The setter stores any int as given, and textoEstado
     * then returns "Estado incorrecto" for anything outside the ten constants.
     */
    private int idEstado;
    /**
     * Stays null on a new instance. estadoMRW and estadoCorreosExpress rely on that null after
     * their switch to detect that no case matched.
     */
    private String textoEstado;

    public int getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }

    public String getTextoEstado() {
        return textoEstado;
    }

    public void setTextoEstado(String textoEstado) {
        this.textoEstado = textoEstado;
    }


    /**
     * Maps a string code to a new instance by exact match. Every case sets a non-null text, so a
     * text still null after the switch means no case matched. A null codigo makes the string
     * switch throw NullPointerException before any mapping happens. Many codes share one id, so
     * callers that need the specific event must read the text rather than the id.
     */
    public static EstadoTracking estadoMRW(String codigo)
    {
        // Starts with id 0 and a null text; that null is what the check after the switch tests.
        EstadoTracking estado = new EstadoTracking();

        // There is no default branch; the null check after the switch plays that role. Any new
        // case must therefore set a text, or the fallback will overwrite its id with INCIDENCIA
        // and report it as unrecognised.
        switch (codigo)
        {
            // "0" and "00" are distinct keys: "0" gives EN_PREPARACION with "En Preparacion",
            // while "00" further down gives ENTREGADO with "Entregado".
            case "0":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("En Preparacion");
                break;
            case "3":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Enviado");
                break;
            // Codes with a leading zero match only in that exact form; a feed sending "7" instead
            // of "07" would miss this case and end in the unrecognised branch.
            case "07":
                estado.setIdEstado(EN_REPARTO);

                estado.setTextoEstado("Pendiente recoger en destino");
                break;
            // "11" and "17" share EN_REPARTO with "16"; only their texts tell rerouting and pickup
            // apart from being out for delivery.
            case "11":
                estado.setIdEstado(EN_REPARTO);

                estado.setTextoEstado("Reexpedido");
                break;
            // "33" through "79" all take EN_PREPARACION, so routing, platform and pickup-point
            // steps are indistinguishable by id and differ only in text.
            case "33":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Concertada proxima entrega");
                break;
            case "57":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Salida de FQ origen a plataforma");
                break;
            case "59":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Llegada a FQ destino desde Plataforma");
                break;
            case "13":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Recibido Franquicia Destino");
                break;
            case "14":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Retenido en franquicia por orden cliente");
                break;
            case "16"://	= En Reparto
                estado.setIdEstado(EN_REPARTO);

                estado.setTextoEstado("En reparto");
                break;
            case "17":
                estado.setIdEstado(EN_REPARTO);

                estado.setTextoEstado("Recogido");
                break;
            case "19"://	= Pendiente de Entregar
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("En cola de espera para entregar");
                break;
            case "20":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Paquete con entrada en tienda");
                break;
            case "70":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Pendiente de recoger en Point");

                break;
            case "72":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Recogido en plataforma");
                break;
            case "73"://	= Proceso de entrega Envio reabierto para entregar
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Envio reabierto para entregar");
                break;
            case "76":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Retirado de Point");
                break;
            case "79":
                estado.setIdEstado(EN_PREPARACION);

                estado.setTextoEstado("Paso por plataforma");
                break;
            // "95" and "96" both give INCIDENCIA; the id here does not follow the wording of the
            // text.
            case "95":
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Robado");
                break;
            case "96":
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Entregado");
                break;
            // "00" is the only code in this method that yields ENTREGADO.
            case "00":
                estado.setIdEstado(ENTREGADO);

                estado.setTextoEstado("Entregado");
                break;
            // From here to the end of the switch every case maps to INCIDENCIA, so these fourteen
            // codes differ only in their text.
            case "01"://	= Destinatario Ausente
                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("Destinatario Ausente");
                break;
            case "02"://	= Destinatario Desconocido
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Destinatario desconocido");
                break;
            case "03"://	= Direccion incompleta
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Direccion incompleta");
                break;
            case "04"://	= Direccion Incorrecta
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Direccion incorrecta");
                break;
            case "05"://	= Destinatario No Acepta Envio
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("No acepta el envio");
                break;
            case "06"://	= Destinatario No Acepta Reembolso
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("No acepta el Reembolso");
                break;
            case "08"://	= Devuelto A Remitente
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Devuelto a Remitente");
                break;
            case "09"://	= Destinatario Aplaza Entrega
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Destinatario Aplaza la Entrega");
                break;
            case "15"://	= PT Entrega devuelve expedicion incompleta
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Expedicion Incompleta");
                break;
            case "18"://	= Retorno no preparado
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Retorno no preparado");
                break;
            case "31"://	= Envio rechazado por embalaje dañado (GRS)
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Envio rechazado por embalaje dañado");
                break;
            case "35"://	= Entrega Aplazada Incidencia de entrega
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Entrega aplazada pdte.de cobro o de cita previa");
                break;
            case "90"://	= Franquicia Origen Errónea
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("Fallo Puente (albaran no indica franq. correcta)");
                break;
            case "91"://	= Franquicia anterior no recibido
                estado.setIdEstado(INCIDENCIA);

                estado.setTextoEstado("No Recibido");
                break;
        }

        // Fallback for an unmatched code: the id is forced to INCIDENCIA, overriding the
        // EN_PREPARACION left from construction. Example: codigo "7" matches no case, since only
        // "07" exists, so the result is INCIDENCIA with "Estado no reconocido".
        if (estado.getTextoEstado()==null)
        {
            estado.setIdEstado(INCIDENCIA);
            estado.setTextoEstado("Estado no reconocido");
        }

        return estado;
    }


    /**
     * Maps an int code to a new instance. The id is preset to REGISTRADO before the switch, so
     * cases that set only a text inherit it: codigo 18 yields REGISTRADO with "TRANSFERIDO
     * PROVEEDOR". As in estadoMRW, a miss is detected by the text staying null rather than by a
     * default branch.
     */
    public static EstadoTracking estadoCorreosExpress(int codigo)
    {
        EstadoTracking estado = new EstadoTracking();

        // Every text-only case below returns this preset as its id. Without it those cases would
        // return 0, EN_PREPARACION, from the field default.
        estado.setIdEstado(REGISTRADO);

        switch (codigo)
        {
            // Case 1 sets REGISTRADO explicitly, the same value as the preset, so its result
            // matches what a text-only case would give.
            case 1://					SIN RECEPCION.

                estado.setIdEstado(REGISTRADO);
                estado.setTextoEstado("SIN RECEPCION");
                break;
            case 2://					EN ARRASTRE.

                estado.setIdEstado(EN_PREPARACION);
                estado.setTextoEstado("EN ARRASTRE");
                break;
            case 3://					TRAMO ORIGEN.

                estado.setIdEstado(EN_PREPARACION);
                estado.setTextoEstado("TRAMO ORIGEN");
                break;
            case 4://					TRANSITO.

                estado.setIdEstado(EN_PREPARACION);
                estado.setTextoEstado("TRANSITO");
                break;
            case 5://					MAL TRANSITADO.

                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("MAL TRANSITADO");
                break;
            case 6://					DELEGACION DESTINO.

                estado.setIdEstado(EN_PREPARACION);
                estado.setTextoEstado("DELEGACION DESTINO");
                break;
            case 7://					TRAMO DESTINO.

                estado.setIdEstado(EN_PREPARACION);
                estado.setTextoEstado("TRAMO DESTINO");
                break;
            case 8://					REPARTO.

                estado.setIdEstado(EN_REPARTO);
                estado.setTextoEstado("REPARTO");
                break;
            case 9://					REPARTO FALLIDO.

                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("REPARTO FALLIDO");
                break;
            // From 10 to 40, cases that set only a text keep REGISTRADO. In that range only 12
            // (ENTREGADO) and 13, 16, 17 and 19 (INCIDENCIA) change the id.
            case 10://					ALMACEN ESTACIONADO.

                estado.setTextoEstado("ALMACEN ESTACIONADO");
                break;
            case 11://					NUEVO REPARTO.

                estado.setTextoEstado("NUEVO REPARTO");
                break;
            case 12://					ENTREGADO.

                estado.setIdEstado(ENTREGADO);
                estado.setTextoEstado("ENTREGADO");
                break;
            case 13://					NO LOCALIZADO.

                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("NO LOCALIZADO");
                break;
            case 14://					REEXPEDIDO.

                estado.setTextoEstado("REEXPEDIDO");
                break;
            case 15://					ALM. REGULADOR.

                estado.setTextoEstado("ALM. REGULADOR");
                break;
            case 16://					DESTRUIDO.

                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("DESTRUIDO");
                break;
            case 17://					DEVUELTO.

                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("DEVUELTO");
                break;
            case 18://					TRANSFERIDO PROVEEDOR.

                estado.setTextoEstado("TRANSFERIDO PROVEEDOR");
                break;
            case 19://					ANULADO.

                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("ANULADO");
                break;
            // Codes 20 to 33 carry a "PROVEEDOR/" prefix in their text and all keep the REGISTRADO
            // id, so the text is the only thing distinguishing them from code 1 or from each
            // other.
            case 20://					PROVEEDOR/TRANSITO.

                estado.setTextoEstado("PROVEEDOR/TRANSITO");
                break;
            case 21://					PROVEEDOR/DELEGACION.

                estado.setTextoEstado("PROVEEDOR/DELEGACION");
                break;
            case 22://					PROVEEDOR/ESTACIONADO.

                estado.setTextoEstado("PROVEEDOR/ESTACIONADO");
                break;
            case 23://					PROVEEDOR/EN REPARTO.

                estado.setTextoEstado("PROVEEDOR/EN REPARTO");
                break;
            case 24://					PROVEEDOR/SIN RECEPCION.

                estado.setTextoEstado("PROVEEDOR/SIN RECEPCION");
                break;
            case 25://					PROVEEDOR/ARRASTRE.

                estado.setTextoEstado("PROVEEDOR/ARRASTRE");
                break;
            case 26://					PROVEEDOR/MAL TRANSITADO.

                estado.setTextoEstado("PROVEEDOR/MAL TRANSITADO");
                break;
            case 27://					PROVEEDOR/DELEGACION ORIGEN.

                estado.setTextoEstado("PROVEEDOR/DELEGACION ORIGEN");
                break;
            case 28://					PROVEEDOR/DELEGACION DESTINO.

                estado.setTextoEstado("PROVEEDOR/DELEGACION DESTINO");
                break;
            case 29://					PROVEEDOR/REPARTO FALLIDO.

                estado.setTextoEstado("PROVEEDOR/REPARTO FALLIDO");
                break;
            case 30://					PROVEEDOR/NUEVO REPARTO.

                estado.setTextoEstado("PROVEEDOR/NUEVO REPARTO");
                break;
            case 31://					PROVEEDOR/NO LOCALIZADO.

                estado.setTextoEstado("PROVEEDOR/NO LOCALIZADO");
                break;
            case 32://					PROVEEDOR/INFORMADA DEVOLUCION.

                estado.setTextoEstado("PROVEEDOR/INFORMADA DEVOLUCION");
                break;
            case 33://					PROVEEDOR/CESION ALM. ADUANA.

                estado.setTextoEstado("PROVEEDOR/CESION ALM. ADUANA");
                break;
            // 34 and 35 name a delivery in their text yet return REGISTRADO, not ENTREGADO. Code
            // that checks only the id for ENTREGADO will not treat them as delivered.
            case 34://					ENTREGADO/PROVEEDOR.

                estado.setTextoEstado("ENTREGADO/PROVEEDOR");
                break;

            case 35://					ENTREGADO EN PUNTO CONCERTADO.

                estado.setTextoEstado("ENTREGADO EN PUNTO CONCERTADO");
                break;

            case 36://					RECEPCIONADO EN OFICINA.

                estado.setTextoEstado("RECEPCIONADO EN OFICINA");
                break;
            case 37://					PARALIZADO.

                estado.setTextoEstado("PARALIZADO");
                break;
            case 38://					DEPOSITADO EN OFICINA.

                estado.setTextoEstado("DEPOSITADO EN OFICINA");
                break;
            case 39://					DISPONIBLE EN OFICINA.

                estado.setTextoEstado("DISPONIBLE EN OFICINA");
                break;
            case 40://					DEVUELTO EN OFICINA.

                estado.setTextoEstado("DEVUELTO EN OFICINA");
                break;
        }

        // Cases cover 1 to 40 without gaps, so this is reached only for 0, negatives and values
        // above 40. For example, codigo 41 leaves the text null, so the result is INCIDENCIA with
        // the upper-case "ESTADO NO RECONOCIDO". estadoMRW and estadoEnvialia use mixed case for
        // the same meaning.
        if (estado.getTextoEstado()==null)
        {
            estado.setIdEstado(INCIDENCIA);
            estado.setTextoEstado("ESTADO NO RECONOCIDO");
        }

        return estado;
    }


    /**
     * Maps an int code to a new instance, using a default branch instead of a null check, so every
     * input returns a set id and text. Codes 7 and 13 have no case; like negatives or values above
     * 16, they land in the default as INCIDENCIA.
     */
    public static EstadoTracking estadoEnvialia(int codigo)
    {
        EstadoTracking estado = new EstadoTracking();

        switch (codigo)
        {
            // Code 0 is the only one here mapped to REGISTRADO.
            case 0: //* Documentado
                estado.setIdEstado(REGISTRADO);
                estado.setTextoEstado("Documentado");
                break;

            case 1: //* En Transito
                estado.setIdEstado(EN_TRANSITO);
                estado.setTextoEstado("En Transito");
                break;

            case 2: //* En Reparto
                estado.setIdEstado(EN_REPARTO);
                estado.setTextoEstado("En Reparto");
                break;

            case 3: //* Incidencia
                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("Incidencia");
                break;

            case 4: //* Entregado
                estado.setIdEstado(ENTREGADO);
                estado.setTextoEstado("Entregado");
                break;

            // The only mapping in this class that produces DEVOLUCION_CENTRAL.
            case 5: //* Devuelto
                estado.setIdEstado(DEVOLUCION_CENTRAL);
                estado.setTextoEstado("Devuelto");
                break;

            // Codes 1, 6, 10, 11, 12, 14, 15 and 16 all share EN_TRANSITO, so rerouting, pending
            // redelivery and similar events differ only in text.
            case 6: //* Recanalizado
                estado.setIdEstado(EN_TRANSITO);
                estado.setTextoEstado("Recanalizado");
                break;

            case 8: //* Destruido
                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("Destruido");
                break;

            case 9: //* Falta Definitiva En La Delegacion
                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("Falta definitiva en la delegacion");
                break;

            case 10: //* Pendiente de nuevo reparto
                estado.setIdEstado(EN_TRANSITO);
                estado.setTextoEstado("Pendiente de nuevo reparto");
                break;

            case 11: //* En CS Destino
                estado.setIdEstado(EN_TRANSITO);
                estado.setTextoEstado("En CS Destino");
                break;

            case 12: //* Recogeran En Delegacion
                estado.setIdEstado(EN_TRANSITO);
                estado.setTextoEstado("Recogeran en delegacion");
                break;

            // A partial delivery is EN_TRANSITO here, not ENTREGADO, so by id the shipment still
            // counts as on its way.
            case 14: //* Entrega Parcial
                estado.setIdEstado(EN_TRANSITO);
                estado.setTextoEstado("Entrega parcial");
                break;

            case 15: //* En Transito 72H
                estado.setIdEstado(EN_TRANSITO);
                estado.setTextoEstado("En transito 72H");
                break;

            case 16: //* Pendiente de emision
                estado.setIdEstado(EN_TRANSITO);
                estado.setTextoEstado("Pendiente de emision");
                break;

            // Example: codigo 7 reaches this branch and returns INCIDENCIA with "Estado no
            // reconocido".
            default:
                estado.setIdEstado(INCIDENCIA);
                estado.setTextoEstado("Estado no reconocido");
        }

        return estado;
    }

    /**
     * Maps an upper-case event name to a new instance by exact, case-sensitive match, so
     * "delivered" in lower case would not hit the DELIVERED case. Unlike the other mappers, the
     * default keeps the raw input as the text: an unlisted name X comes back as INCIDENCIA with
     * text X. A null argument throws NullPointerException at the switch.
     */
    public static EstadoTracking estadoDHL(String estadoDHL)
    {
        EstadoTracking estado = new EstadoTracking();

        switch (estadoDHL)
        {
            // Only this event maps to REGISTRADO in this method. Here each case calls the text
            // setter first, and the order does not matter because the two setters touch separate
            // fields.
            case "PRENOTIFICATION_RECEIVED":
                estado.setTextoEstado("PRENOTIFICACION RECIBIDA");
                estado.setIdEstado(EstadoTracking.REGISTRADO);
                break;

            // Sorting, departure, loading and arrival events all map to EN_REPARTO, the same id
            // used for IN_DELIVERY, so hub steps and out-for-delivery differ only in text.
            case "PARCEL_SORTED_AT_HUB":
                estado.setTextoEstado("CLASIFICADO EN CENTRAL");
                estado.setIdEstado(EstadoTracking.EN_REPARTO);
                break;

            case "DEPART_FACILITY":
                estado.setTextoEstado("EN ESTACION DE SALIDA");
                estado.setIdEstado(EstadoTracking.EN_REPARTO);
                break;

            case "LOAD_VEHICLE":
                estado.setTextoEstado("CARGA EN VEHICULO");
                estado.setIdEstado(EstadoTracking.EN_REPARTO);
                break;

            case "IN_DELIVERY":
                estado.setTextoEstado("EN REPARTO");
                estado.setIdEstado(EstadoTracking.EN_REPARTO);
                break;

            case "ARRIVED_AT_DELIVERY_FACILITY":
                estado.setTextoEstado("EN ESTACION DE ENTREGA");
                estado.setIdEstado(EstadoTracking.EN_REPARTO);
                break;

            case "DELIVERED":
                estado.setTextoEstado("ENTREGADO");
                estado.setIdEstado(EstadoTracking.ENTREGADO);
                break;

            // Delivery to an access point uses ENTREGADO_OFICINA_RECOGIDA rather than ENTREGADO,
            // which keeps it apart from a home delivery by id.
            case "DELIVERED_AT_ACCESSPOINT":
                estado.setTextoEstado("ENTREGADO EN PUNTO DE ENTREGA");
                estado.setIdEstado(EstadoTracking.ENTREGADO_OFICINA_RECOGIDA);
                break;

            case "NOT_HOME":
                estado.setTextoEstado("AUSENTE");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "BAD_ADDRESS":
                estado.setTextoEstado("DIRECCION INCORRECTA");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "FORCE_MAJEURE":
                estado.setTextoEstado("FUERZA MAYOR");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            // No text of its own: the incoming name is stored untranslated, so callers display
            // exactly what the feed sent.
            default:
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                estado.setTextoEstado(estadoDHL);
        }

        return estado;
    }

    /**
     * Maps a string code to a new instance. Several case labels are stacked so they fall through
     * to one shared body, and the default appends the code to the text, e.g. an unlisted code X
     * gives "Estado no reconocido X" with INCIDENCIA. A null argument throws NullPointerException
     * at the switch, as in the other string mappers.
     */
    public static EstadoTracking estadoSeur(String codigoEstado)
    {
        EstadoTracking estado = new EstadoTracking();

        switch (codigoEstado)
        {
            // "0" is the only code in this method that yields EN_PREPARACION.
            case "0": //* En Preparacion
                estado.setIdEstado(EstadoTracking.EN_PREPARACION);
                estado.setTextoEstado("En Preparacion");
                break;

            // Five labels share this body, and all give ENTREGADO with the same text; another
            // delivered code only needs one more label here.
            case "S-W999": //* Entregado
            case "L-L010": //* EXPEDICION ENTREGADA
            case "L-L001": //* EXPEDICION ENTREGADA
            case "L-L003": //* EXPEDICION ENTREGADA
            case "L-M009": //* EXPEDICION ENTREGADA
                estado.setIdEstado(EstadoTracking.ENTREGADO);
                estado.setTextoEstado("Entregado");
                break;

            case "L-L020": //* EXPEDICION ENTREGADA VECINO
                estado.setIdEstado(EstadoTracking.ENTREGADO);
                estado.setTextoEstado("Entregado al vecino");
                break;

            case "L-L030": //* EXPEDICION ENTREGADA LOCKER
                estado.setIdEstado(EstadoTracking.ENTREGADO);
                estado.setTextoEstado("ENTREGADO EN LOCKER");
                break;

            // Four labels fall through to one EN_REPARTO result with the same text.
            case "L-C001": //* ENTREGA EN PROGRESO ASIGNADO EN RUTA
            case "L-C002": //* ENTREGA EN PROGRESO ANULAR ENTREGA CONFIRMADA
            case "L-C003": //* ENTREGA EN PROGRESO
            case "L-C006": //* DEVOLUCION DE RECOGIDA INCORRECTA EN CURSO A DESTINO
                estado.setTextoEstado("EN REPARTO");
                estado.setIdEstado(EstadoTracking.EN_REPARTO);
                break;

            // L-I511 also returns EN_REPARTO, though its text says the shipment has not yet
            // reached its destination.
            case "L-I511": //* PENDIENTE DE SALIDA DE CS ORIGEN
                estado.setTextoEstado("Tu envío está pendiente de llegar a destino");
                estado.setIdEstado(EstadoTracking.EN_REPARTO);
                break;

            // L-I530 is the only code in this method mapped to ENTREGADO_OFICINA_RECOGIDA.
            case "L-I530": //* PENDIENTE DERECHO DE AGENCIA
                estado.setTextoEstado("Tu envío está listo para recoger");
                estado.setIdEstado(EstadoTracking.ENTREGADO_OFICINA_RECOGIDA);
                break;

            // These four codes are the only place in the class that produces RECOGIDO_MENSAJERIA.
            case "L-I558": //* BULTO CON MOVIMIENTO EN CS SIN TRANSITO DESDE HACE +12H
                estado.setTextoEstado("PENDIENTE DE REPARTO");
                estado.setIdEstado(EstadoTracking.RECOGIDO_MENSAJERIA);
                break;

            case "L-I547": //* PLANIFICADO PARA REPARTO EN FECHA INDICADA
                estado.setTextoEstado("Tu envío será entregado en la fecha concertada");
                estado.setIdEstado(EstadoTracking.RECOGIDO_MENSAJERIA);
                break;

            case "L-I567": //* SELECCIONADO NUEVO REPARTO EN FECHA FUTURA
                estado.setTextoEstado("Planificado para reparto en fecha indicada");
                estado.setIdEstado(EstadoTracking.RECOGIDO_MENSAJERIA);
                break;

            case "L-I569": //* PENDIENTE DE RECOGIDA EN PUNTO CONCERTADO
                estado.setTextoEstado("PENDIENTE EN PUNTO");
                estado.setIdEstado(EstadoTracking.RECOGIDO_MENSAJERIA);
                break;

            // From here most codes map to INCIDENCIA; the text set for each often differs in
            // wording from the label comment beside its code, and only the text reaches the
            // result.
            case "L-K510": //* DOCUMENTACION RECTIFICADA DESTINO
                estado.setTextoEstado("DOCUMENTACION RECTIFICADA. DESTINO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I510": //* INCIDENCIA EN DESTINO FALTAN BULTOS
                estado.setTextoEstado("FALTAN BULTOS");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-K512": //* DOCUMENTACION RECTIFICADA PESO
                estado.setTextoEstado("DOCUMENTACION RECTIFICADA. PESO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-K513": //* DOCUMENTACION RECTIFICADA VOLUMEN
                estado.setTextoEstado("DOCUMENTACION RECTIFICADA. VOLUMEN");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-K524": //* DOCUMENTACION RECTIFICADA DOMICILIO
                estado.setTextoEstado("DOCUMENTACION RECTIFICADA. DOMICILIO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-K583": //* DOCUMENTACION RECTIFICADA POBLACION DESTINO
                estado.setTextoEstado("DOCUMENTACION RECTIFICADA. POBLACION DESTINO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            // Partial delivery and incomplete delivery both map to INCIDENCIA here, whereas
            // estadoEnvialia puts its partial delivery under EN_TRANSITO.
            case "L-I516": //* ENTREGA PARCIAL CONCERTADA MANUALMENTE
                estado.setTextoEstado("EXPEDICION PARCIAL EN REPARTO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I519": //* EXPEDICION ENTREGADA INCOMPLETA
                estado.setTextoEstado("EXPEDICION ENTREGADA INCOMPLETA");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I520": //* INCIDENCIA REPARTO DESTINATARIO DESCONOCIDO
                estado.setTextoEstado("Destinatario desconocido en domicilio de entrega");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I521": //* INCIDENCIA REPARTO DIRECCION INCOMPLETA O ERRONEA
                estado.setTextoEstado("La dirección de entrega esta incompleta o errónea");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I522": //* INCIDENCIA REPARTO DESTINATARIO AUSENTE 2º REPARTO
                estado.setTextoEstado("Destinatario ausente en nuevo intento de entrega");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I523": //* INCIDENCIA REPARTO DESTINATARIO AUSENTE
                estado.setTextoEstado("Destinatario ausente en el intento de entrega");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I524": //* INCIDENCIA REPARTO CAMBIO DE DOMICILIO
                estado.setTextoEstado("CAMBIO DE DOMICILIO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I526": //* INCIDENCIA REPARTO NO PODEMOS ACCEDER AL DOMICILIO
                estado.setTextoEstado("No podemos acceder al domicilio del destinatario");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I527": //* INCIDENCIA REPARTO NO CONTESTAN TELEFONO
                estado.setTextoEstado("NO CONTESTAN AL TELEFONO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I529": //* INCIDENCIA CERRADO DEFINITIVAMENTE
                estado.setTextoEstado("CERRADO DEFINITIVAMENTE");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I532": //* INCIDENCIA REPARTO FALTA PERSONA DE CONTACTO
                estado.setTextoEstado("FALTA PERSONA DE CONTACTO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I535": //* INCIDENCIA SEGUIMIENTO SEUR ENVIO NO CONTROLADO EN GESTION POR SEUR
                estado.setTextoEstado("ENVIO NO CONTROLADO, EN GESTION POR SEUR");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I537": //* INCIDENCIA REPARTO EXPEDICION DETERIORADA
                estado.setTextoEstado("EXPEDICION DETERIORADA");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I540": //* INCIDENCIA REPARTO PTE ACORDAR FECHA DE REPARTO
                estado.setTextoEstado("Pendiente acordar nueva fecha de entrega");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I541": //* INCIDENCIA REPARTO SIN EFECTIVO A LA ENTREGA
                estado.setTextoEstado("SIN EFECTIVO A LA ENTREGA, NUEVO REPARTO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I542": //* INCIDENCIA REPARTO ENVIO RECHAZADO POR DESTINATARIO
                estado.setTextoEstado("El envío ha sido rechazado por el destinatario");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I549": //* INCIDENCIA REPARTO PTE ENTREGA CC/GS
                estado.setTextoEstado("PENDIENTE ENTREGA CC/GS");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I550": //* INCIDENCIA REPARTO NO ACEPTAN POR ROTURA
                estado.setTextoEstado("NO ACEPTAN POR ROTURA");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I551": //* INCIDENCIA REPARTO NO ACEPTAN PAGO DE PORTES
                estado.setTextoEstado("NO ACEPTAN PAGO DE PORTES");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I552": //* INCIDENCIA REPARTO NO ACEPTAN REEMBOLSO
                estado.setTextoEstado("NO ACEPTAN REEMBOLSO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I560": //* INCIDENCIA REPARTO NO TIENE PREPARADO CAMBIO
                estado.setTextoEstado("NO TIENE PREPARADO CAMBIO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I561": //* INCIDENCIA REPARTO EN GESTION
                estado.setTextoEstado("INCIDENCIA EN GESTION POR SEUR");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I853": //* INCIDENCIA REPARTO EMBALAJE INSUFICIENTE
                estado.setTextoEstado("EMBALAJE INSUFICIENTE");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-I866": //* INCIDENCIA REPARTO MATERIAL RESTRINGIDO
                estado.setTextoEstado("MATERIAL RESTRINGIDO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            case "L-L091": //* ENVIO EXTRAVIADO
                estado.setTextoEstado("EXTRAVIADO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            // A returned shipment is INCIDENCIA here; estadoEnvialia uses DEVOLUCION_CENTRAL for
            // its return code.
            case "L-L300": //* ENVIO DEVUELTO
                estado.setTextoEstado("ENVIO DEVUELTO");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;
            case "L-L301": //* HEMOS ACTUALIZADO LA DIRECCION DE DESTINO
                estado.setTextoEstado("Hemos actualizado la dirección de destino");
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                break;

            // L-I578 for a locker is INCIDENCIA, while L-I574 and L-I576 for a pickup point are
            // EN_TRANSITO, so reception at a locker and at a point differ by id.
            case "L-I578": //* EXPEDICION RECIBIDA EN LOCKER
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                estado.setTextoEstado("RECEPCIONADO EN LOCKER");
                break;

            case "L-I574": //* EXPEDICION RECIBIDA EN PUNTO RECOGIDA
                estado.setIdEstado(EstadoTracking.EN_TRANSITO);
                estado.setTextoEstado("RECEPCIONADO EN PUNTO");
                break;

            case "L-I576": //* EXPEDICION DEPOSITADA EN PUNTO RECOGIDA
                estado.setIdEstado(EstadoTracking.EN_TRANSITO);
                estado.setTextoEstado("DEPOSITADO REPARTIDOR PUNTO");
                break;

            case "L-M999": //* ENTREGA RELACION A VERIFICAR
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
                estado.setTextoEstado("ENTREGA RELACION A VERIFICAR");
                break;

            // Keeps the unmatched code visible in the text: codigo "X" returns INCIDENCIA with
            // "Estado no reconocido X".
            default:
                estado.setTextoEstado("Estado no reconocido "+codigoEstado);
                estado.setIdEstado(EstadoTracking.INCIDENCIA);
        }

        return estado;
    }


    /**
     * Returns a fixed Spanish label for an internal id, independent of any text a mapper set.
     * textoEstado(e.getIdEstado()) can therefore differ from e.getTextoEstado(): for
     * estadoDHL("NOT_HOME") the first is "Incidencia en la Entrega" and the second "AUSENTE". The
     * constants can be case labels because they are static final compile-time constants.
     */
    public static String textoEstado(int idEstado)
    {
        switch(idEstado)
        {
            case EstadoTracking.EN_PREPARACION:
                return "En Preparacion";
            case EstadoTracking.REGISTRADO:
                return "Registrado";
            case EstadoTracking.PREPARADO:
                return "Preparado";
            case EstadoTracking.RECOGIDO_MENSAJERIA:
                return "Recogido Mensajeria";
            case EstadoTracking.EN_TRANSITO:
                return "En Transito";
            case EstadoTracking.EN_REPARTO:
                return "En Reparto";
            case EstadoTracking.ENTREGADO_OFICINA_RECOGIDA:
                return "Entregado en Oficina de Recogida";
            case EstadoTracking.DEVOLUCION_CENTRAL:
                return "Devolución a central";
            case EstadoTracking.ENTREGADO:
                return "Entregado";
            case EstadoTracking.INCIDENCIA:
                return "Incidencia en la Entrega";
        }

        // Reached only for ids outside the ten constants, such as 8, 15 or a negative. Each case
        // returns directly, so no case falls through into this line.
        return "Estado incorrecto";
    }
}
