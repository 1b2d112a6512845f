/*
 * Wraps a single long numBascula, 0 until set.
 */
package es.landezo.ittwsEntidades.params;

public class Peso {
    private long numBascula = 0;

    public long getNumBascula() {
        return numBascula;
    }

    public void setNumBascula(long numBascula) {
        this.numBascula = numBascula;
    }
}
