package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Documento de origen de una entrada: serie, número y fecha, como {@link Documento}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentoOrigen")
public class DocumentoOrigen extends Documento {

}
