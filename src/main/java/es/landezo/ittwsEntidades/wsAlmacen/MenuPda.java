/*
 * Holds one PDA menu entry as a JAXB-bound XML element: a number, a description, activation and
 * page values, and a nested list of SubMenuPda entries, all read and written through plain getters
 * and setters.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MenuPda", propOrder = { "menu",
		"descripcion", "activado", "paginas", "subMenuPda" })
public class MenuPda {

	// The unsignedInt fields are held in a long because values up to 4294967295 overflow an int.
	@XmlElement(name = "Menu")
	@XmlSchemaType(name = "unsignedInt")
	protected long menu;

	@XmlElement(name = "Descripcion", required = true)
	protected String descripcion;

	@XmlElement(name = "Activado")
	@XmlSchemaType(name = "unsignedInt")
	protected long activado;

	@XmlElement(name = "Paginas")
	@XmlSchemaType(name = "unsignedInt")
	protected long paginas;

	@XmlElement(name = "SubMenuPda", required = true)
	protected List<SubMenuPda> subMenuPda;

	public long getMenu() {
		return menu;
	}

	public void setMenu(long value) {
		this.menu = value;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String value) {
		this.descripcion = value;
	}

	public long getActivado() {
		return activado;
	}

	public void setActivado(long value) {
		this.activado = value;
	}

	public long getPaginas() {
		return paginas;
	}

	public void setPaginas(long value) {
		this.paginas = value;
	}

	// Creates and keeps an empty list on the first call when none was unmarshalled; with no
	// setter, callers add entries to this live list.
	public List<SubMenuPda> getSubMenuPda() {
		if (subMenuPda == null) {
			subMenuPda = new ArrayList<SubMenuPda>();
		}
		return this.subMenuPda;
	}

}
