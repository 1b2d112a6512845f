/*
 * Carries three request values: an id, an int selector and a free-text string. The class is
 * neither Serializable nor annotated, and no setter checks or converts its input.
 */
package es.landezo.ittwsEntidades.wsAlmacen;

public class EnvioParams {
    protected long idEnvio;
    protected int consulta;
    protected String dato;

    public long getIdEnvio() {
        return idEnvio;
    }

    public void setIdEnvio(long idEnvio) {
        this.idEnvio = idEnvio;
    }

    public int getConsulta() {
        return consulta;
    }

    public void setConsulta(int consulta) {
        this.consulta = consulta;
    }

    public String getDato() {
        return dato;
    }

    public void setDato(String dato) {
        this.dato = dato;
    }
}
