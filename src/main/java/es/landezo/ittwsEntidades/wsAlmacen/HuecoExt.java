package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Hueco con todos sus datos (artículos, palets, contenedores...), como lo devuelven las consultas
 * de hueco ampliadas: el mismo cuerpo que {@link Hueco}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HuecoExt")
public class HuecoExt extends Hueco {

}
