package es.landezo.ittstocks.entities;

/**
 * Destination container chosen for an order during expedition. Two entries are equal when they
 * belong to the same order.
 */
public class ContenedorPedido {

    private long idPedido;
    private String matricula = "";

    public long getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(long idPedido) {
        this.idPedido = idPedido;
    }

    public String getMatricula() {
        return matricula;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    /**
     * Only idPedido counts, so an order finds its entry whatever the container. hashCode must keep
     * using this same field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContenedorPedido)) {
            return false;
        }
        return idPedido == ((ContenedorPedido) o).idPedido;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(idPedido);
    }
}
