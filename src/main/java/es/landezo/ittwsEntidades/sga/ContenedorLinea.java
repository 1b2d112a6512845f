package es.landezo.ittwsEntidades.sga;

/**
 * A line of a container: article, lot, expiry date and quantity, as
 * {@link es.landezo.ittwsEntidades.navision.ContenedorExpedicionLinea}.
 */
public class ContenedorLinea extends es.landezo.ittwsEntidades.navision.ContenedorExpedicionLinea {
}
