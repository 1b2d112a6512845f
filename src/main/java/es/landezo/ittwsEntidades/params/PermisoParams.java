/*
 * Pairs a campo string, empty by default, with a tipoCampo int, 0 by default, through plain
 * getters and setters.
 */
package es.landezo.ittwsEntidades.params;

public class PermisoParams {
    private String campo = "";
    private int tipoCampo = 0;

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public int getTipoCampo() {
        return tipoCampo;
    }

    public void setTipoCampo(int tipoCampo) {
        this.tipoCampo = tipoCampo;
    }
}
