package es.landezo.Mensajeria.schenker;

import es.landezo.Mensajeria.Persona;

/**
 * Addressee of a Schenker shipment; its telephone travels in the shipment (tel_destinatario).
 */
public class Destinatario extends Persona {

}
