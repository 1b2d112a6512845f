package es.landezo.ittstocks.entities;

/**
 * A container (SSCC) found in a location being counted, and whether it has been counted. Two
 * entries are equal when their SSCCs are, ignoring case, as the inventory screen compares them.
 */
public class PaletsInventario {

    private String sscc = "";
    private boolean contado;

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public boolean isContado() {
        return contado;
    }

    public void setContado(boolean contado) {
        this.contado = contado;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PaletsInventario)) {
            return false;
        }
        String otro = ((PaletsInventario) o).sscc;
        return sscc != null ? sscc.equalsIgnoreCase(otro) : otro == null;
    }

    /**
     * Upper-casing before hashing gives SSCCs that are equal ignoring case the same hash. equals
     * and hashCode must keep the same case rule. A null SSCC equals only null.
     */
    @Override
    public int hashCode() {
        return sscc != null ? sscc.toUpperCase().hashCode() : 0;
    }
}
