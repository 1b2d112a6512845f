package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Grupo de tipologías: un par código y nombre, como {@link Tabla}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TipologiaGrupo", namespace = "http://xml.netbeans.org/schema/comun")
public class TipologiaGrupo extends Tabla {

}
