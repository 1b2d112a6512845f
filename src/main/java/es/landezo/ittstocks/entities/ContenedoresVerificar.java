/*
 * Holds one container code and its checked flag. Equality and hash use only the code, so a list or
 * set finds an entry from a probe with the same SSCC, whatever its flag.
 */
package es.landezo.ittstocks.entities;

/**
 * Container to be checked by reading its SSCC. Two entries are equal when their SSCCs are.
 */
public class ContenedoresVerificar {

    private String sscc = "";
    private boolean verificado;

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
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContenedoresVerificar)) {
            return false;
        }
        String otro = ((ContenedoresVerificar) o).sscc;
        // Compares case-sensitively and treats two null codes as equal, matching hashCode, which
        // gives 0 for null.
        return sscc != null ? sscc.equals(otro) : otro == null;
    }

    @Override
    public int hashCode() {
        return sscc != null ? sscc.hashCode() : 0;
    }
}
