/*
 * Holds one line of a survey: a question id, two ordering numbers, the group and question texts,
 * and the answer with its remarks, each with a plain getter and setter. The longs start at 0 and
 * the strings at "", so unset fields read as zero or empty rather than null.
 */
package es.landezo.ittwsEntidades.Encuestas;

public class EncuestaLinea {


    private long   idCalidadPregunta = 0;
    /**
     * orden_grupo and orden_pregunta are only stored; nothing here sorts by them or checks them,
     * so ordering lines by group and then by question is left to the code that builds or reads the
     * list.
     */
    private long   orden_grupo       = 0;
    private long   orden_pregunta    = 0;
    private String grupo             = "";
    private String pregunta          = "";
    private String respuesta         = "";
    private String observaciones     = "";

    public long getIdCalidadPregunta() {
        return idCalidadPregunta;
    }

    public void setIdCalidadPregunta(long idCalidadPregunta) {
        this.idCalidadPregunta = idCalidadPregunta;
    }

    public long getOrden_grupo() {
        return orden_grupo;
    }

    public void setOrden_grupo(long orden_grupo) {
        this.orden_grupo = orden_grupo;
    }

    public long getOrden_pregunta() {
        return orden_pregunta;
    }

    public void setOrden_pregunta(long orden_pregunta) {
        this.orden_pregunta = orden_pregunta;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getPregunta() {
        return pregunta;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public String getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }


}
