/*
 * Links one supplier code to that supplier's own reference for the article. Both values default to
 * empty strings and are stored as given.
 */
package importacion;

/**
 * The supplier's own reference for the article.
 */
public class ImpReferenciaProveedor {
    private String proveedor = "";
    private String referencia = "";

    public String getProveedor() {
        return proveedor;
    }

    public void setProveedor(String proveedor) {
        this.proveedor = proveedor;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }
}
