/*
 * Carries one solicitud record in any of four shapes. Each constructor fills a different subset of
 * the twenty-three fields and leaves the rest at null or 0. The class is Serializable but not a
 * SugarRecord, so it can go through Java serialization but is not stored by Sugar ORM. Values are
 * plain Strings and ints held as given, and the setters can fill in any field the chosen
 * constructor skipped. Readers must know which constructor built an instance, because a getter for
 * an unset field returns null or 0 rather than failing.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class Solicitudes implements Serializable {
    private int idsolicitud;
    private String alumno;
    private String cambio;
    private String motivo;
    private String fechasolicitud;
    private String alias;
    /**
     * idusuario is a String, not an int. Along with motivo, it is filled by both the first and the
     * fourth constructor.
     */
    private String idusuario;
    private String gradosec;
    private String descripcion;
    private String estadosolicitud;
    private int idestadosolicitud;
    private int bimeste;
    private String fecharespuesta;
    private String asignatura;
    private String docente;
    private String indicador;
    private String tipo;
    private String abrev;
    private String idnota;
    private String notaactual;
    private String notacambiar;
    private String cargahoraria;
    private String idevaasig;

    /**
     * This is the only constructor that sets idsolicitud; the others leave it 0. cambio comes last
     * in the argument list though it is assigned second, so new Solicitudes(5, a, m, f, al, u, c)
     * stores 5 in idsolicitud and c in cambio. Because its first argument is an int, a call made
     * that way resolves to this overload rather than the fourth, which takes seven Strings.
     */
    public Solicitudes(int idsolicitud, String alumno, String motivo, String fechasolicitud, String alias, String idusuario, String cambio) {
        this.idsolicitud = idsolicitud;
        this.alumno = alumno;
        this.cambio = cambio;
        this.motivo = motivo;
        this.fechasolicitud = fechasolicitud;
        this.alias = alias;
        this.idusuario = idusuario;
    }

    /**
     * Shares its first eight parameters with the next constructor, and Java picks between the two
     * by argument count: eleven here against fifteen. In this form bimeste is the ninth argument,
     * followed by fecharespuesta and asignatura. docente, indicador, tipo, alias and abrev stay
     * null.
     */
    public Solicitudes(String alumno, String gradosec, String descripcion, String cambio, String motivo, String estadosolicitud, int idestadosolicitud, String fechasolicitud, int bimeste, String fecharespuesta, String asignatura) {
        this.alumno = alumno;
        this.gradosec = gradosec;
        this.descripcion = descripcion;
        this.cambio = cambio;
        this.motivo = motivo;
        this.estadosolicitud = estadosolicitud;
        this.idestadosolicitud = idestadosolicitud;
        this.fechasolicitud = fechasolicitud;
        this.bimeste = bimeste;
        this.fecharespuesta = fecharespuesta;
        this.asignatura = asignatura;
    }

    /**
     * Takes fifteen arguments. After the shared eight come asignatura, docente, indicador and
     * tipo, then the int bimeste, then alias and abrev. fecharespuesta is not set here and stays
     * null, as do idsolicitud and idnota through idevaasig.
     */
    public Solicitudes(String alumno, String gradosec, String descripcion, String cambio, String motivo, String estadosolicitud, int idestadosolicitud, String fechasolicitud, String asignatura, String docente, String indicador, String tipo, int bimeste, String alias, String abrev) {
        this.alumno = alumno;
        this.gradosec = gradosec;
        this.descripcion = descripcion;
        this.cambio = cambio;
        this.motivo = motivo;
        this.estadosolicitud = estadosolicitud;
        this.idestadosolicitud = idestadosolicitud;
        this.fechasolicitud = fechasolicitud;
        this.asignatura = asignatura;
        this.docente = docente;
        this.indicador = indicador;
        this.tipo = tipo;
        this.bimeste = bimeste;
        this.alias = alias;
        this.abrev = abrev;
    }

    /**
     * Fills only idnota, notaactual, notacambiar, cargahoraria, idevaasig, idusuario and motivo,
     * leaving alumno, idsolicitud and the rest unset. motivo is the last argument though it is
     * assigned first. All seven parameters are Strings, so an argument placed in the wrong slot
     * compiles and lands in another field.
     */
    public Solicitudes(String idnota, String notaactual, String notacambiar, String cargahoraria, String idevaasig, String idusuario, String motivo) {
        this.motivo = motivo;
        this.idnota = idnota;
        this.notaactual = notaactual;
        this.notacambiar = notacambiar;
        this.cargahoraria = cargahoraria;
        this.idevaasig = idevaasig;
        this.idusuario = idusuario;
    }

    public String getAbrev() {
        return abrev;
    }

    public String getAlias() {
        return alias;
    }

    public String getAlumno() {
        return alumno;
    }

    public String getAsignatura() {
        return asignatura;
    }

    /**
     * bimeste is an int, so an instance built without it reads 0.
     */
    public int getBimeste() {
        return bimeste;
    }

    public String getCambio() {
        return cambio;
    }

    public String getCargahoraria() {
        return cargahoraria;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getDocente() {
        return docente;
    }

    public String getEstadosolicitud() {
        return estadosolicitud;
    }

    public String getFecharespuesta() {
        return fecharespuesta;
    }

    public String getFechasolicitud() {
        return fechasolicitud;
    }

    public String getGradosec() {
        return gradosec;
    }

    public int getIdestadosolicitud() {
        return idestadosolicitud;
    }

    public String getIdevaasig() {
        return idevaasig;
    }

    public String getIdnota() {
        return idnota;
    }

    public int getIdsolicitud() {
        return idsolicitud;
    }

    public String getIdusuario() {
        return idusuario;
    }

    public String getIndicador() {
        return indicador;
    }

    public String getMotivo() {
        return motivo;
    }

    public String getNotaactual() {
        return notaactual;
    }

    public String getNotacambiar() {
        return notacambiar;
    }

    public String getTipo() {
        return tipo;
    }

    public void setAbrev(String abrev) {
        this.abrev = abrev;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAlumno(String alumno) {
        this.alumno = alumno;
    }

    public void setAsignatura(String asignatura) {
        this.asignatura = asignatura;
    }

    public void setBimeste(int bimeste) {
        this.bimeste = bimeste;
    }

    public void setCambio(String cambio) {
        this.cambio = cambio;
    }

    public void setCargahoraria(String cargahoraria) {
        this.cargahoraria = cargahoraria;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDocente(String docente) {
        this.docente = docente;
    }

    public void setEstadosolicitud(String estadosolicitud) {
        this.estadosolicitud = estadosolicitud;
    }

    public void setFecharespuesta(String fecharespuesta) {
        this.fecharespuesta = fecharespuesta;
    }

    public void setFechasolicitud(String fechasolicitud) {
        this.fechasolicitud = fechasolicitud;
    }

    public void setGradosec(String gradosec) {
        this.gradosec = gradosec;
    }

    public void setIdestadosolicitud(int idestadosolicitud) {
        this.idestadosolicitud = idestadosolicitud;
    }

    public void setIdevaasig(String idevaasig) {
        this.idevaasig = idevaasig;
    }

    public void setIdnota(String idnota) {
        this.idnota = idnota;
    }

    public void setIdsolicitud(int idsolicitud) {
        this.idsolicitud = idsolicitud;
    }

    public void setIdusuario(String idusuario) {
        this.idusuario = idusuario;
    }

    public void setIndicador(String indicador) {
        this.indicador = indicador;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public void setNotaactual(String notaactual) {
        this.notaactual = notaactual;
    }

    public void setNotacambiar(String notacambiar) {
        this.notacambiar = notacambiar;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
