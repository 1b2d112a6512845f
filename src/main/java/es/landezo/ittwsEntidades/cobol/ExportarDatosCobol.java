/*
 * Bundles the inputs for one export request: user and password, a file name, a client
 * identification string and three integer options (order type, an inform flag and a centre id).
 * Every field starts as an empty string or 0 and is returned exactly as stored, so a caller that
 * sets nothing passes empty credentials and zero ids along.
 */
package es.landezo.ittwsEntidades.cobol;

public class ExportarDatosCobol{
    private String usuario = "";
    private String password = "";
    private String fichero = "";
    private String identificacion_cliente = "";
    private int idTipoPedido = 0;
    /**
     * Held as an int rather than a boolean, so any integer is accepted; 0 is the value used when
     * the caller never sets it.
     */
    private int informar = 0;
    private int idCentro = 0;

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    /**
     * Returns the stored password string as is, with no masking or encoding applied here.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFichero() {
        return fichero;
    }

    public void setFichero(String fichero) {
        this.fichero = fichero;
    }

    public String getIdentificacion_cliente() {
        return identificacion_cliente;
    }

    public void setIdentificacion_cliente(String identificacion_cliente) {
        this.identificacion_cliente = identificacion_cliente;
    }

    public int getIdTipoPedido() {
        return idTipoPedido;
    }

    public void setIdTipoPedido(int idTipoPedido) {
        this.idTipoPedido = idTipoPedido;
    }

    public int getInformar() {
        return informar;
    }

    public void setInformar(int informar) {
        this.informar = informar;
    }

    public int getIdCentro() {
        return idCentro;
    }

    public void setIdCentro(int idCentro) {
        this.idCentro = idCentro;
    }
    
    
}
