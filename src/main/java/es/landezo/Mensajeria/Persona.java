/*
 * Holds the identity, contact and address fields of one party as plain strings, with getters and
 * setters and no validation. The empty Remitente and Destinatario subclasses reuse it unchanged.
 */
package es.landezo.Mensajeria;

/**
 * Sender or addressee of a shipment; fields stay null until set.
 */
public class Persona {
	/**
	 * Tax identifier of the party. Like every field here, it is kept exactly as set, with no
	 * trimming or format check.
	 */
	private String cif;
	private String nombre;
	private String personaContacto;
	private String email;
	/**
	 * Postal code is kept as a String, so leading zeros are preserved.
	 */
	private String cp;
	private String direccion;
	private String poblacion;
	private String provincia;
	/**
	 * Country is free text; nothing here ties it to a list of codes.
	 */
	private String pais;
	private String telefono;

	public String getCif() {
		return cif;
	}

	public void setCif(String cif) {
		this.cif = cif;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getPersonaContacto() {
		return personaContacto;
	}

	public void setPersonaContacto(String personaContacto) {
		this.personaContacto = personaContacto;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getPoblacion() {
		return poblacion;
	}

	public void setPoblacion(String poblacion) {
		this.poblacion = poblacion;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getPais() {
		return pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}
}
