package es.landezo.Mensajeria.schenker;

import es.landezo.Mensajeria.Persona;

/**
 * Sender of a Schenker shipment; its telephone travels in the shipment (tel_remitente).
 */
public class Remitente extends Persona {

}
