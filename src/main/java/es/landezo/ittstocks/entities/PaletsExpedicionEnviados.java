/*
 * Records one SSCC together with a verified flag, starting from an empty string and false.
 * Equality and hashing use sscc alone, so two instances with the same code are equal whatever
 * their verificado state, and a hash set keeps only one of them.
 */
package es.landezo.ittstocks.entities;

import java.util.Objects;

public class PaletsExpedicionEnviados {
    private String sscc;
    private boolean verificado;

    public PaletsExpedicionEnviados() {
        sscc = "";
        verificado = false;
    }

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
        if (!(o instanceof PaletsExpedicionEnviados)) return false;
        PaletsExpedicionEnviados that = (PaletsExpedicionEnviados) o;
        // Objects.equals also treats two null sscc values as equal, and Objects.hash accepts null,
        // so a null set through setSscc throws neither here nor in hashCode.
        return Objects.equals(sscc, that.sscc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sscc);
    }
}
