package es.landezo.ittstocks.entities;

/**
 * One row of the versions dialog: a title and the version shown beside it.
 */
public class Version {

    /**
     * Both texts start empty, so a row shows blank until they are set.
     */
    private String titulo = "";
    private String version = "";

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
