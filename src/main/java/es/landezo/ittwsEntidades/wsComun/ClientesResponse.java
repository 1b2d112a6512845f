package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * El mismo tipo que {@link es.landezo.ittwsEntidades.wsAlmacen.ClientesResponse}: un solo cuerpo
 * sirve a los dos paquetes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientesResponse")
public class ClientesResponse extends es.landezo.ittwsEntidades.wsAlmacen.ClientesResponse {

}
