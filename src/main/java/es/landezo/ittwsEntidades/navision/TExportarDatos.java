/*
 * Bundles the inputs of an export request: idCentro, usuario and password strings, two fichero
 * strings, a client identification string, an order-type id and an informar integer. String fields
 * start empty and integers start at 0, idCentro through Java's default rather than an initializer.
 * An unset field therefore reads as empty or 0 and cannot be told apart from one explicitly set to
 * those values.
 */
package es.landezo.ittwsEntidades.navision;

public class TExportarDatos
{
    private int idCentro;
    private String usuario = "";
    private String password = "";
    private String fichero = "";
    private String identificacion_cliente = "";
    private int idTipoPedido= 0;
    private int informar = 0;
    private String fichero2 = "";
    
    
    public int getIdTipoPedido() {
        return idTipoPedido;
    }

    public void setIdTipoPedido(int idTipoPedido) {
        this.idTipoPedido = idTipoPedido;
    }


    public String getIdentificacion_cliente() {
        return identificacion_cliente;
    }

    public void setIdentificacion_cliente(String identificacion_cliente) {
        this.identificacion_cliente = identificacion_cliente;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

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

    public String getFichero2() {
        return fichero2;
    }

    public void setFichero2(String fichero2) {
        this.fichero2 = fichero2;
    }
    
    
    
}
