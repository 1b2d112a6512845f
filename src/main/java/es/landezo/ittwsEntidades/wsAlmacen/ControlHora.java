/*
 * Holds one row of four time strings tied to two Tabla references, bound to XML under the
 * namespace given in its XmlType. Each field is written under a capitalised element name, such as
 * Tienda or HoraEntradaM, rather than its Java name.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ControlHora", namespace = "http://xml.netbeans.org/schema/comun", propOrder = {
        "tienda",
        "dependiente",
        "horaEntradaM",
        "horaSalidaM",
        "horaEntradaT",
        "horaSalidaT"
})
public class ControlHora {

    // Tienda and Dependiente hold the Tabla references exactly as passed in; this class neither
    // copies nor checks them.
    @XmlElement(name = "Tienda", required = true)
    protected Tabla tienda;
    @XmlElement(name = "Dependiente", required = true)
    protected Tabla dependiente;
    // All four times are plain strings with no format or ordering check. An entry later than its
    // matching exit is stored as given, and it is left to the calling code to catch.
    @XmlElement(name = "HoraEntradaM", required = true)
    protected String horaEntradaM;
    @XmlElement(name = "HoraSalidaM", required = true)
    protected String horaSalidaM;
    @XmlElement(name = "HoraEntradaT", required = true)
    protected String horaEntradaT;
    @XmlElement(name = "HoraSalidaT", required = true)
    protected String horaSalidaT;


    public Tabla getTienda() {
        return tienda;
    }


    public void setTienda(Tabla value) {
        this.tienda = value;
    }


    public Tabla getDependiente() {
        return dependiente;
    }


    public void setDependiente(Tabla value) {
        this.dependiente = value;
    }


    public String getHoraEntradaM() {
        return horaEntradaM;
    }

    public void setHoraEntradaM(String value) {
        this.horaEntradaM = value;
    }


    public String getHoraSalidaM() {
        return horaSalidaM;
    }

    public void setHoraSalidaM(String value) {
        this.horaSalidaM = value;
    }


    public String getHoraEntradaT() {
        return horaEntradaT;
    }

    public void setHoraEntradaT(String value) {
        this.horaEntradaT = value;
    }


    public String getHoraSalidaT() {
        return horaSalidaT;
    }

    public void setHoraSalidaT(String value) {
        this.horaSalidaT = value;
    }

}
