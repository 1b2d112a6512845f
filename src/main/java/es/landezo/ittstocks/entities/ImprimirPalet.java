/*
 * Pallet entry for a printing list, with an SSCC, a username and a selection flag. equals and
 * hashCode use only sscc, so toggling seleccionado or changing username does not change how the
 * entry is found in a list or a hash set.
 */
package es.landezo.ittstocks.entities;

public class ImprimirPalet {
    private String sscc="";
    private String username="";
    private boolean seleccionado=false;

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImprimirPalet)) return false;
        ImprimirPalet that = (ImprimirPalet) o;
        // sscc starts as an empty string, but after setSscc(null) this call, and hashCode, would
        // throw NullPointerException.
        return sscc.equals(that.sscc);
    }

    @Override
    public int hashCode() {
        return sscc.hashCode();
    }
}
