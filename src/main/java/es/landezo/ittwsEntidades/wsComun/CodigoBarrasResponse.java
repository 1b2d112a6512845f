package es.landezo.ittwsEntidades.wsComun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * El mismo tipo que {@link es.landezo.ittwsEntidades.wsAlmacen.CodigoBarrasResponse}: un solo
 * cuerpo sirve a los dos paquetes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodigoBarrasResponse")
public class CodigoBarrasResponse extends es.landezo.ittwsEntidades.wsAlmacen.CodigoBarrasResponse {

}
