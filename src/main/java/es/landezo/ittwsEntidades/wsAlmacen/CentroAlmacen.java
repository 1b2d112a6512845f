package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Centro de un almacén: un par código y nombre, como {@link Tabla}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CentroAlmacen")
public class CentroAlmacen extends Tabla {

}
