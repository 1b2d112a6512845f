/*
 * Pairs a container SSCC with a verified flag. equals and hashCode use only sscc, so two instances
 * with the same SSCC but different verificado count as the same entry in contains, indexOf or a
 * HashSet.
 */
package es.landezo.ittstocks.entities;

import java.util.Objects;

public class ContenedoresPickingInverso {
    private String sscc = "";
    private boolean verificado = false;

    public String getSscc() {
        return sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public boolean isVerificado() {
        return verificado;
    }

    public void setVerificado(boolean verificado) {
        this.verificado = verificado;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContenedoresPickingInverso)) return false;
        ContenedoresPickingInverso that = (ContenedoresPickingInverso) o;
        // Objects.equals lets a null sscc on both sides compare equal instead of throwing.
        return Objects.equals(sscc, that.sscc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sscc);
    }
}
