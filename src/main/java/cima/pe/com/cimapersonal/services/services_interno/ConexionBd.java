/*
 * Wraps the app's local SQLite store, reached through the Sugar ORM, in one class of lookup,
 * listing, update and delete methods for students, staff, roles, attendance, mock exams and their
 * scores. Most reads go through SugarRecord.findWithQuery with ? placeholders or through
 * Select/Condition builders. Grouped aggregates run as raw cursors on the SugarDb handle, and some
 * of them rebuild small cache tables such as Especilidad, CicloAcademico and Aulas. The Constantes
 * instance built from the Activity is shared by the lookups to check result lists and, at login,
 * to transform the password. Most methods catch any exception, print it and return null, false or
 * an empty list instead of throwing. Paged listings treat -1 as no limit and any other n as rows
 * 20·n to 20·n+19, and two methods return WHERE fragments in that style instead of running them.
 */
package cima.pe.com.cimapersonal.services.services_interno;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orm.SugarDb;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.AlumnoPregunta;
import cima.pe.com.cimapersonal.beans.AlumnoRespuesta;
import cima.pe.com.cimapersonal.beans.Alumnosinasistencia;
import cima.pe.com.cimapersonal.beans.Anecdotario;
import cima.pe.com.cimapersonal.beans.AreaSeccion;
import cima.pe.com.cimapersonal.beans.Asignatura;
import cima.pe.com.cimapersonal.beans.AsistenaGrado;
import cima.pe.com.cimapersonal.beans.Asistencia;
import cima.pe.com.cimapersonal.beans.Asistenciasql;
import cima.pe.com.cimapersonal.beans.Aulas;
import cima.pe.com.cimapersonal.beans.CicloAcademico;
import cima.pe.com.cimapersonal.beans.Docente;
import cima.pe.com.cimapersonal.beans.Especilidad;
import cima.pe.com.cimapersonal.beans.Evento;
import cima.pe.com.cimapersonal.beans.Familia;
import cima.pe.com.cimapersonal.beans.Gradoseccion;
import cima.pe.com.cimapersonal.beans.GuardarNotas;
import cima.pe.com.cimapersonal.beans.Modalidad;
import cima.pe.com.cimapersonal.beans.Notificaciones;
import cima.pe.com.cimapersonal.beans.Permiso;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.beans.Primerospuestos;
import cima.pe.com.cimapersonal.beans.Puntaje;
import cima.pe.com.cimapersonal.beans.Puntajeporarea;
import cima.pe.com.cimapersonal.beans.Puntajespecialidad;
import cima.pe.com.cimapersonal.beans.Roles;
import cima.pe.com.cimapersonal.beans.Simulacro;
import cima.pe.com.cimapersonal.beans.SimulacroEfectividad;
import cima.pe.com.cimapersonal.beans.Simulacroalumno;
import cima.pe.com.cimapersonal.beans.Tema;
import cima.pe.com.cimapersonal.beans.Tipoalumno;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConexionBd
{
    private String TAG = "ConexionBD";
    private Activity activity;
    private final Constantes constantes;

    /**
     * SQL expression that joins nombre and apellido with a space and turns the uppercase accented
     * vowels Á, É, Í, Ó and Ú into plain ones, so a LIKE against it matches a stored 'Á' with a
     * typed 'A'. Lowercase accented letters are left as they are, and SQLite's LIKE ignores case
     * only for ASCII letters. The docente variant below applies the same replacements to the
     * single nombredocente column used by the Personal searches.
     */
    private String filtroNombre_alumno="REPLACE(REPLACE(REPLACE(REPLACE(REPLACE((nombre||' '|| apellido),'Á','A'), 'É','E'),'Í','I'),'Ó','O'),'Ú','U')";
    private String filtroNombre_docente="REPLACE(REPLACE(REPLACE(REPLACE(REPLACE((nombredocente),'Á','A'), 'É','E'),'Í','I'),'Ó','O'),'Ú','U')";

    /**
     * Same accent folding as filtroNombre_alumno but with idalum appended after the name, so one
     * search term can hit either a name part or the student code, e.g. a term of '1024' matches a
     * row whose idalum is 1024. filtro_docente folds the docente column of the Docente table and
     * is used only by ListarDocentes.
     */
    private String filtroNombre_alumno1="REPLACE(REPLACE(REPLACE(REPLACE(REPLACE((nombre||' '|| apellido||' '||idalum),'Á','A'), 'É','E'),'Í','I'),'Ó','O'),'Ú','U')";
    private String filtro_docente="REPLACE(REPLACE(REPLACE(REPLACE(REPLACE((docente),'Á','A'), 'É','E'),'Í','I'),'Ó','O'),'Ú','U')";

    public ConexionBd(Activity activity)
    {
        this.activity = activity;
        // Built once per connection from the same Activity and kept for the VerificarLista and MD5
        // calls made by the lookup and login methods.
        constantes = new Constantes(activity);
    }
    public Constantes getConstantes()
    {
        return constantes;
    }

    private void CrachFirebase(Exception e, String nombreArchivo)
    {
    }

    // Texto para usar dentro de un literal SQL entre comillas simples
    private String textoSql(String texto)
    {
        // String.valueOf turns a null argument into the text "null" instead of throwing, and every
        // single quote is doubled so the value stays inside its surrounding quotes, e.g. AULA 'B'
        // becomes AULA ''B''. Only the fragment builders SetenciaPersonal and SentenciaAlumno use
        // it; the query methods mostly bind user text as ? arguments instead.
        return String.valueOf(texto).replace("'", "''");
    }
    /**
     * The new grade text is bound as the only ? argument while the numeric idasignaturaalumno is
     * concatenated, so every GUARDAR_NOTAS row for that id gets the same grade. The UPDATE is sent
     * through findWithQuery, its returned list is ignored, and a failure is only printed.
     */
    public void ModificarNota(GuardarNotas notas)
    {
        try
        {
            String nota = notas.getNota();
            int idasignaturaalumno = notas.getIdasignaturaalumno();
            SugarRecord.findWithQuery(GuardarNotas.class, "Update GUARDAR_NOTAS set nota=? where idasignaturaalumno=" + idasignaturaalumno, nota);
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
    }

    /**
     * Writes areaEvaluacion into the areevaluacion column of every GUARDAR_NOTAS row whose
     * cargahoraria matches; both numbers are inserted as quoted literals, e.g. cargaHoraria 12 and
     * areaEvaluacion 3 give set areevaluacion='3' where cargahoraria='12'.
     */
    public void ModificarNota(int cargaHoraria, int areaEvaluacion)
    {
        try
        {
            String areaEvaluacionTxt = String.valueOf(areaEvaluacion);
            String cargaHorariaTxt = String.valueOf(cargaHoraria);
            SugarRecord.findWithQuery(GuardarNotas.class, "Update GUARDAR_NOTAS set areevaluacion='"+ areaEvaluacionTxt + "' where cargahoraria='"+ cargaHorariaTxt + "';");
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
    }

    /**
     * Sets the grade on every GUARDAR_NOTAS row with the given idareaevaluacion, binding the nota
     * text as a ? argument; unlike the first overload it keys on the evaluation area instead of
     * idasignaturaalumno.
     */
    public void ModificarNota(String nota, int idAreaEvaluacion)
    {
        try
        {
            SugarRecord.findWithQuery(GuardarNotas.class, "Update GUARDAR_NOTAS set nota=? where idareaevaluacion=" + idAreaEvaluacion, nota);
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
    }

    /**
     * Returns the Familia rows linked to one student through idalum, or null if the query throws.
     */
    public List<Familia> ListarPadresFamilia(int idAlum)
    {

        List<Familia> lista=null ;
        try
        {
            lista = SugarRecord.findWithQuery(Familia.class, "SELECT * FROM  Familia WHERE idalum="+idAlum);
        }
        catch (Exception query)
        {

            query.printStackTrace();
            CrachFirebase(query, "ListarPadresFamilia");
        }
        return lista;
    }

    /**
     * Picks one of eight statements over Personal by opcion: 1, 5 and 7 keep staff having a
     * tiporol 1 role whose grupo, descripcion or rolprincipal starts with valor, 2, 6 and 8 add
     * the accent-folded name search on top, 3 lists everyone ordered by fechames then fechadia,
     * and 4 searches by name alone. Arguments are appended in the same order as the ? marks they
     * fill.
     */
    public List<Personal> ListarPersonal1(String valor, int opcion, String nombre, int limite, int posicion)
    {
        String Sentencia="";
        List<Personal> lista=null ;
        try
        {
            List<String> argumentos = new ArrayList<String>();
            if (opcion == 1)
            {
                // With limite -1 the statement just ends; otherwise limite is a page number turned
                // into a 20-row offset, e.g. limite 2 gives " limit 40,20;", which is rows 41 to
                // 60.
                Sentencia="select * from Personal where  idusuario in (select idusuario from Roles where grupo like ? and tiporol=1) "+(limite==-1?";":" limit "+(limite * 20) + ",20;");
                argumentos.add(valor+"%");
            }
            else if (opcion == 2)
            {
                Sentencia="select * from Personal where  idusuario in (select idusuario from Roles where grupo like ? and tiporol=1) and "+filtroNombre_docente+"  like ? " + (limite==-1?";":" limit "+(limite * 20) + ",20;");
                argumentos.add(valor+"%");
                argumentos.add("%"+nombre+"%");
            }
            else if (opcion == 3)
                Sentencia="select * from Personal order by fechames,fechadia";
            else if (opcion == 4)
            {
                // Option 4 reads -1 differently from the other options: instead of returning every
                // match it returns the first 20, the same rows as page 0.
                Sentencia="select * from Personal where "+filtroNombre_docente+"  like ? "+(limite==-1?" limit 20;":" limit "+(limite * 20) + ",20;");
                argumentos.add("%"+nombre+"%");
            }
            else if (opcion == 5)
            {
                Sentencia="select * from Personal where  idusuario in (select idusuario from Roles where descripcion like ? and tiporol=1) "+ (limite==-1?";":" limit "+(limite * 20) + ",20;");
                argumentos.add(valor+"%");
            }
            else if (opcion == 6)
            {
                Sentencia="select * from Personal where  idusuario in (select idusuario from Roles where descripcion like ? and tiporol=1) and "+filtroNombre_docente+"  like ? "+ (limite==-1?";":" limit "+(limite * 20) + ",20;");
                argumentos.add(valor+"%");
                argumentos.add("%"+nombre+"%");
            }
            else if (opcion == 7)
            {
                Sentencia="select * from Personal where  idusuario in (select idusuario from Roles where rolprincipal like ? and tiporol=1) " +(limite==-1?";":" limit "+(limite * 20) + ",20;");
                argumentos.add(valor+"%");
            }
            else if (opcion == 8)
            {
                Sentencia="select * from Personal where  idusuario in (select idusuario from Roles where rolprincipal like ? and tiporol=1) and "+filtroNombre_docente+"  like ? "+ (limite==-1?";":" limit "+(limite * 20) + ",20;");
                argumentos.add(valor+"%");
                argumentos.add("%"+nombre+"%");
            }
            lista = SugarRecord.findWithQuery(Personal.class, Sentencia, argumentos.toArray(new String[0]));

        }
        catch (Exception query)
        {

            query.printStackTrace();
            CrachFirebase(query, "ListarPersonal1");
        }
        return lista;
    }

    // Fragmento de la condicion WHERE para listar personal
    public String SetenciaPersonal(String valor, int opcion, String nombre, int limite, int posicion)
    {
        // Builds the role and name filters of ListarPersonal1 as a WHERE fragment without the
        // leading "where", with the values quoted inline through textoSql. Options 1 and 2 both
        // filter on grupo, 3 on descripcion and every other value on rolprincipal. Each variant
        // always carries the name filter, so an empty nombre gives like '%%', which matches any
        // non-null name. The fragment already ends with ";" or the limit clause, so nothing can
        // follow it.
        String Sentencia;
        if (opcion == 1)
            Sentencia="  idusuario in (select idusuario from Roles where grupo like '"+textoSql(valor)+"%' and tiporol=1)  and "+filtroNombre_docente+"  like '%"+textoSql(nombre)+"%' "+(limite==-1?";":" limit "+(limite * 20) + ",20;");
        else if (opcion == 2)
            Sentencia="  idusuario in (select idusuario from Roles where grupo like '"+textoSql(valor)+"%' and tiporol=1) and "+filtroNombre_docente+"like '%"+textoSql(nombre)+"%' "+(limite==-1?";":" limit "+(limite * 20) + ",20;");
        else if (opcion == 3)
            Sentencia="  idusuario in (select idusuario from Roles where descripcion like '"+textoSql(valor)+"%' and tiporol=1) and "+filtroNombre_docente+"like '%"+textoSql(nombre)+"%' "+(limite==-1?";":" limit "+(limite * 20) + ",20;");
        else
            Sentencia="  idusuario in (select idusuario from Roles where rolprincipal like '"+textoSql(valor)+"%' and tiporol=1) and "+filtroNombre_docente+"like '%"+textoSql(nombre)+"%' "+(limite==-1?";":" limit "+(limite * 20) + ",20;");
        return Sentencia;
    }


    public List<Personal> ListarPersonalCumple(String fecha)
    {

        // fecha must split on '-' into at least three parts: part 1 is compared with fechames and
        // part 2 with fechadia, so a year-month-day string selects everyone sharing that month and
        // day whatever the year. A null fecha throws here, outside the try, while too few parts
        // throw inside it and the method returns null.
        String partes[] = fecha.split("-");
        List<Personal> lista=null ;
        try
        {
            lista = Select.from(Personal.class).where(
                    Condition.prop("fechames").eq(partes[1]),
                    Condition.prop("fechadia").eq(partes[2])).list();
        }
        catch (Exception query)
        {

            query.printStackTrace();
        }
        return lista;
    }

    public void AsistenciaCero()
    {
        try
        {
            // Sets asistio to 1 on every ASISTENA_GRADO row, with no WHERE clause, so the whole
            // table is reset in one statement.
            SugarRecord.findWithQuery(AsistenaGrado.class, "Update  ASISTENA_GRADO set asistio=1");
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }

    }



    public List<Simulacro> ListarSimulacro(Tipoalumno tipoalumno)
    {
        List<Simulacro> lista=null ;
        try
        {
            // The simulacro's indicador column is matched against the period id of the given
            // Tipoalumno, the same key listarSimulacros takes from a CicloAcademico.
            int indicador = tipoalumno.getIdnombcicloperiodo();
            lista = SugarRecord.findWithQuery(Simulacro.class, "select * FROM Simulacro where indicador="+indicador+"");
        }
        catch (Exception query)
        {

            query.printStackTrace();
            CrachFirebase(query, "ListarSimulacro");
        }
        return lista;
    }

    public List<Simulacroalumno> ListarSimulacro_Alumno(Simulacro simulacro,String valor, int pos, int opcion)
    {
        List<Simulacroalumno> lista=null ;
        try
        {
            int idsimulacro = simulacro.getIdsimulacro();
            int idcicloacademico = simulacro.getIndicador();
            // Keeps the students of one simulacro in its cycle whose "apellido nombre" contains
            // valor; opcion 0 keeps database order and any other value sorts by that full name,
            // and pos -1 returns all rows while pos n returns rows 20·n to 20·n+19.
            lista = SugarRecord.findWithQuery(Simulacroalumno.class, "select * FROM Simulacroalumno where idsimulacro="+idsimulacro+" and idcicloacademico="+idcicloacademico+" and apellido|| ' '||nombre like ?"+(opcion==0?"   ":"   order by apellido|| ' '||nombre asc")+(pos==-1?";":" limit "+(pos*20)+",20;"), "%"+valor+"%");
        }
        catch (Exception query)
        {

            query.printStackTrace();
            CrachFirebase(query, "ListarSimulacro_Alumno");
        }
        return lista;
    }

    /**
     * num chooses the extra filter: 0 adds none, values below 100 (negatives included) are matched
     * against idarea, and 100 or more against seccion; e.g. num 5 keeps idarea 5 and num 101 keeps
     * seccion 101. The student name is always matched as a %valor% substring, and a failure
     * returns null.
     */
    public List<AlumnoRespuesta> AlumnoRespuesta(Simulacro simulacro,Asignatura asignatura, String valor,int num)
    {
        List<AlumnoRespuesta> lista=null ;
        try
        {
            if(num==0)
            {
                int idsimulacro = simulacro.getIdsimulacro();
                int idasignatura = asignatura.getIdasignatura();
                lista = SugarRecord.findWithQuery(AlumnoRespuesta.class, "Select  *from ALUMNO_RESPUESTA where idsimulacro="+ idsimulacro +" and idasignatura="+ idasignatura +" and alumno like ?", "%"+valor+"%");
            }
            else if (num<100)
            {
                int idsimulacro = simulacro.getIdsimulacro();
                int idasignatura = asignatura.getIdasignatura();
                lista = SugarRecord.findWithQuery(AlumnoRespuesta.class, "Select  *from ALUMNO_RESPUESTA where idsimulacro="+ idsimulacro +" and idasignatura="+ idasignatura +" and alumno like ? and idarea="+num, "%"+valor+"%");
            }
            else
            {
                int idsimulacro = simulacro.getIdsimulacro();
                int idasignatura = asignatura.getIdasignatura();
                lista = SugarRecord.findWithQuery(AlumnoRespuesta.class, "Select  *from ALUMNO_RESPUESTA where idsimulacro=" + idsimulacro + " and idasignatura="+ idasignatura +" and alumno like ? and seccion="+num, "%"+valor+"%");
            }
        }
        catch (Exception query)
        {

            query.printStackTrace();
        }
        return lista;
    }

    /**
     * area and idAsignatura choose the source: both 0 aggregates the whole SIMULACRO_EFECTIVIDAD
     * table per tema through a raw cursor, a positive area, subject or both reads stored rows
     * filtered on idarea, idasignatura or the pair, and any negative value matches no branch and
     * returns the initial empty list. The Context is needed only for the raw aggregate.
     */
    public List<SimulacroEfectividad> SimulacroEfectividad(Simulacro simulacro,Context context, int area, int idAsignatura)
    {
        List<SimulacroEfectividad> lista=new ArrayList();
        try
        {
            SugarDb implementacion = new SugarDb(context);
            if(area==0 && idAsignatura==0)
            {
                SQLiteDatabase db = implementacion.getDB();
                // promedio nets a quarter point per wrong answer: (sum(bc) − 0.25·sum(mc))·100 /
                // sum(total), rounded to 3 places, e.g. bc 8, mc 4, total 20 gives (8 − 1)·100/20
                // = 35.0. bc, mc and nc become percentages of total the same way (40, 20 and 40
                // here), and rows are sorted by the third column, promedio, highest first.
                Cursor c = db.rawQuery("" +
                        "select idtema, tema, round(((round(sum(bc),2)-(round(sum(mc),2)*0.25))*100)/sum(total),3)  promedio, idsimulacro, round((sum(bc)*100)/sum(total),2) bc, round((sum(mc)*100)/sum(total),2) mc, round((sum(nc)*100)/sum(total) ,2)nc ,sum(total) total, sum(cantpreguntas) ,asignatura, simulacro,idasignatura " +
                        " from SIMULACRO_EFECTIVIDAD " +
                        " group by idtema,tema,idsimulacro,asignatura, simulacro, idasignatura order by 3 desc", null);
                if (c.moveToFirst())
                {
                    do {
                        // Two constructor slots are filled with a literal 0 instead of a cursor
                        // value.
                        lista.add(new SimulacroEfectividad(
                                c.getInt(c.getColumnIndex("IDSIMULACRO")),
                                c.getInt(c.getColumnIndex("IDTEMA")),
                                c.getString(c.getColumnIndex("TEMA")),
                                c.getDouble(c.getColumnIndex("promedio")),
                                c.getDouble(c.getColumnIndex("bc")),
                                c.getDouble(c.getColumnIndex("mc")),
                                c.getDouble(c.getColumnIndex("nc")),
                                c.getInt(c.getColumnIndex("total")),0,
                                c.getString(c.getColumnIndex("ASIGNATURA")),
                                c.getString(c.getColumnIndex("SIMULACRO")),
                                c.getInt(c.getColumnIndex("IDASIGNATURA")),
                                0));
                    } while (c.moveToNext());
                }
                c.close();
            }
            else if(area>0 && idAsignatura==0)
            {
                lista = Select.from(SimulacroEfectividad.class).where(Condition.prop("idarea").eq(area)).list();
            }
            else if(area==0 && idAsignatura>0)
            {
                lista = Select.from(SimulacroEfectividad.class).where(Condition.prop("idasignatura").eq(idAsignatura)).list();
            }
            else if(area>0 && idAsignatura>0)
            {
                lista = Select.from(SimulacroEfectividad.class).where(Condition.prop("idarea").eq(area), Condition.prop("idasignatura").eq(idAsignatura)).list();
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    public List<Primerospuestos>  ListarPrimerosPuesto(String elegidoperiodo)
    {

        List<Primerospuestos> lista=null ;
        try
        {
            // First-place rows whose cicloacademico equals the given period text exactly, bound as
            // a ? argument.
            lista = SugarRecord.findWithQuery(Primerospuestos.class, "select * FROM Primerospuestos where cicloacademico=?", elegidoperiodo);
        }
        catch (Exception query)
        {

            query.printStackTrace();
            CrachFirebase(query, "ListarPrimerosPuesto");
        }
        return lista;
    }

    /**
     * Builds area labels: slot 0 is "TODAS LAS AREAS" and only area names of at least three
     * characters follow. For example areas "A", "CIENCIAS" and "LETRAS" give an array of 4, n ends
     * at 3, and the result is the header plus the two longer names. Returns null when the query
     * throws before the array is made.
     */
    public String[] ListarNombreArea(Simulacro simulacro)
    {
        List<AreaSeccion> lista=null ;
        String area[]=null;
        try
        {
            lista = Select.from(AreaSeccion.class).where(Condition.prop("idsimulacro").eq(simulacro.getIdsimulacro())).list();
            if (lista != null)
            {
                area = new String[lista.size() + 1];
                area[0] = "TODAS LAS AREAS";
                int n = 1;
                for (int i = 0; i < lista.size(); i++)
                {
                    if (lista.get(i).getArea().length() >= 3)
                    {
                        area[n++] = lista.get(i).getArea();
                    }
                }
                // Trims the slots left unused by skipped short names; without it the array would
                // end in nulls.
                area = Arrays.copyOf(area, n);
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();

        }
        return area;
    }

    public String[] ListarNombreAsignatura(Simulacro simulacro)
    {
        List<Asignatura> lista=null ;
        String asignaturas[]=null;
        try
        {
            lista = Select.from(Asignatura.class).where(Condition.prop("idsimulacro").eq(simulacro.getIdsimulacro())).list();
            if (lista != null)
            {
                asignaturas = new String[lista.size() + 1];
                asignaturas[0] = "TODOS LOS CURSOS";
                for (int i = 0; i < lista.size(); i++)
                {
                    asignaturas[(i + 1)] = lista.get(i).getAsignatura();
                }
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();

        }
        return asignaturas;
    }

    /**
     * Groups tema rows by question number, key, subject, topic and date and keeps the highest
     * porcentaje of each group; the grouped values go into Tema with empty strings and zeros in
     * the slots the query does not supply. A failure returns an empty list rather than null.
     */
    public List<Tema> listarTema(Context context)
    {
        List<Tema> lista=new ArrayList();
        try
        {
            SugarDb implementacion = new SugarDb(context);
            SQLiteDatabase db = implementacion.getDB();
            String query;

            query = "select numeropregunta, clave, asignatura, idasignatura, asignatura, idtema,fecha, max(porcentaje) porcentaje from tema group by numeropregunta, clave, asignatura, idasignatura, asignatura, idtema, fecha";
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst())
            {
                do {
                    lista.add(new Tema(
                            c.getInt(c.getColumnIndex("NUMEROPREGUNTA")),
                            c.getString(c.getColumnIndex("CLAVE")),
                            "",0,0,
                            c.getString(c.getColumnIndex("ASIGNATURA")),
                            c.getInt(c.getColumnIndex("IDASIGNATURA")),
                            c.getDouble(c.getColumnIndex("porcentaje")),
                            c.getInt(c.getColumnIndex("IDTEMA")),
                            c.getString(c.getColumnIndex("FECHA")),
                            ""));
                } while (c.moveToNext());
            }
            c.close();
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }
    public List<Puntajespecialidad> ListarPuntajeEspecilidad()
    {
        List<Puntajespecialidad> lista=null;
        try
        {
            lista = SugarRecord.findWithQuery(Puntajespecialidad.class, "select * FROM Puntajespecialidad ");
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "Puntajespecialidad");
        }
        return lista;
    }

    /**
     * Loads the per-area breakdown of one simulacro result: the Puntaje's idsimulacroalumno is
     * matched against the idalumnosimulacro column, and rows come sorted by descripcion.
     */
    public List<Puntajeporarea> ListarPuntajeArea(Puntaje puntaje)
    {
        List<Puntajeporarea> lista=null;
        try
        {
            int idsimulacroalumno = puntaje.getIdsimulacroalumno();
            lista = SugarRecord.findWithQuery(Puntajeporarea.class, "select * FROM Puntajeporarea where idalumnosimulacro="+idsimulacroalumno+" order by descripcion asc ");
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarNotificacionesTotales");
        }
        return lista;
    }

    /**
     * Scores of one student restricted to that student's own academic cycle, sorted by the first
     * table column ascending.
     */
    public List<Puntaje> ListarPuntajeGraficos(Alumno alumno)
    {
        List<Puntaje> lista=null;
        try
        {
            int idalum = alumno.getIdalum();
            int idcicloacademico = alumno.getIdcicloacademicoannoelectivo();
            lista = SugarRecord.findWithQuery(Puntaje.class, "SELECT * FROM Puntaje where IDALUMNO="+idalum+" and idcicloacademico="+idcicloacademico+"  ORDER BY 1 asc");
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarPuntajeGraficos");
        }
        return lista;
    }

    /**
     * Returns the first Puntaje of the student whose descripcion contains the given text; with
     * several matches the first row SQLite returns wins. Null when VerificarLista rejects the list
     * or the query throws.
     */
    public Puntaje BuscarPuntaje(String descripcion, int idAlumno)
    {
        Puntaje puntaje=null;
        try
        {
            List<Puntaje> lista = SugarRecord.findWithQuery(Puntaje.class, "Select * from puntaje where descripcion LIKE ? and idalumno="+idAlumno, "%"+descripcion+"%");
            if (constantes.VerificarLista(lista))
            {
                puntaje = lista.get(0);
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "BuscarPuntaje");
        }
        return puntaje;
    }

    /**
     * The plain password is replaced by constantes.MD5(clave) before the lookup, so the pass
     * column must hold values in that same form; login and the transformed value are bound as ?
     * arguments and at most one row is read. Null means no match, a list VerificarLista rejects,
     * or a failure.
     */
    public Persona Logearse(String user, String clave)
    {
        Persona persona=null;
        try
        {
            clave = constantes.MD5(clave);
            List<Persona> lista = SugarRecord.findWithQuery(Persona.class, "SELECT * FROM Persona where login=? and pass=?  limit 1", user, clave);
            if (constantes.VerificarLista(lista))
            {
                persona = lista.get(0);
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "Logearse");
        }
        return persona;
    }

    /**
     * Clears the local tables chosen by valor from 1 to 21; any other value does nothing. cuenta
     * is used as a filter only by cases 2, 7, 8, 9 and 13. Some cases overlap: 6 and 21 both empty
     * Personal, 20 empties Permiso as case 1 also does, and 13 repeats the Tipoalumno half of case
     * 7.
     */
    public void EleminarDatos(int valor, String cuenta)
    {
        try
        {
            Persona persona=null;
            switch (valor)
            {
                case 1:
                {
                    SugarRecord.findWithQuery(Persona.class, "DELETE FROM Persona");
                    SugarRecord.findWithQuery(Permiso.class, "DELETE FROM Permiso");
                    // Only tiporol 0 roles are cleared here; tiporol 1 roles stay, and those are
                    // the roles the Personal listings select staff through.
                    SugarRecord.findWithQuery(Roles.class, "DELETE FROM Roles where tiporol=0");
                    SugarRecord.findWithQuery(Gradoseccion.class, "DELETE FROM Gradoseccion");

                    break;
                }
                case 2: // "null" borra la asistencia de los demas usuarios; si no, la de la cuenta indicada
                {
                    // Needs a row with estadoinicio=1: when UltimoIngreso returns null, the "null"
                    // branch throws NullPointerException, which is caught and printed, so nothing
                    // is deleted. A null cuenta also throws on compareTo and ends the same way.
                    persona = UltimoIngreso() ;
                    if (cuenta.compareTo("null") == 0)
                        SugarRecord.findWithQuery(Asistencia.class, "DELETE FROM ASISTENCIA WHERE idalumno!="+persona.getIdusuario());
                    else
                        SugarRecord.findWithQuery(Asistencia.class, "DELETE FROM ASISTENCIA WHERE idalumno=?", cuenta);
                    break;
                }
                case 3:
                {
                    SugarRecord.findWithQuery(Anecdotario.class, "DELETE FROM Anecdotario ");
                    break;
                }
                case 4:
                {
                    SugarRecord.findWithQuery(Familia.class, "DELETE FROM Familia");
                    break;
                }
                case 5:
                {
                    SugarRecord.findWithQuery(Puntaje.class, "DELETE FROM Puntaje");
                    SugarRecord.findWithQuery(Puntajeporarea.class, "DELETE FROM Puntajeporarea");
                    break;
                }
                case 6:
                {
                    SugarRecord.findWithQuery(Personal.class, "DELETE FROM Personal");
                    break;
                }
                case 7:
                {
                    // Removes both the students and the Tipoalumno rows of the tipoalum value
                    // passed in cuenta, bound as a text argument.
                    SugarRecord.findWithQuery(Alumno.class, "DELETE FROM Alumno where tipoalum=?", cuenta);
                    SugarRecord.findWithQuery(Tipoalumno.class, "DELETE FROM Tipoalumno where tipoalum=?", cuenta);
                    break;
                }
                case 8:
                {
                    SugarRecord.findWithQuery(Alumnosinasistencia.class, "DELETE FROM Alumnosinasistencia where idgradoseccion=?", cuenta);
                    break;
                }
                case 9:
                {
                    SugarRecord.findWithQuery(Primerospuestos.class, "DELETE FROM Primerospuestos where cicloacademico=?", cuenta);
                    break;
                }
                case 10:
                {
                    SugarRecord.findWithQuery(Puntajespecialidad.class, "DELETE FROM Puntajespecialidad ");
                    break;
                }
                case 11:
                {
                    SugarRecord.findWithQuery(Simulacro.class, "DELETE FROM Simulacro ");
                    SugarRecord.deleteAll(Modalidad.class);
                    break;
                }
                case 12:
                {
                    SugarRecord.findWithQuery(Simulacroalumno.class, "DELETE FROM Simulacroalumno ");
                    break;
                }
                case 13:
                {
                    SugarRecord.findWithQuery(Tipoalumno.class, "DELETE FROM Tipoalumno where tipoalum=?", cuenta);
                    break;
                }
                case 14:
                {
                    SugarRecord.deleteAll(AreaSeccion.class);
                    SugarRecord.deleteAll(Asignatura.class);
                    break;
                }
                case 15:
                {
                    SugarRecord.deleteAll(AlumnoRespuesta.class);
                    break;
                }
                case 16:
                {
                    SugarRecord.deleteAll(SimulacroEfectividad.class);
                    break;
                }
                case 17:
                {
                    SugarRecord.deleteAll(Tema.class);
                    break;
                }
                case 18:
                {
                    SugarRecord.deleteAll(AlumnoPregunta.class);
                    break;
                }
                case 19://borrar evento
                {
                    SugarRecord.deleteAll(Evento.class);
                    break;
                }
                case 20:// borrar permisos
                {
                    SugarRecord.deleteAll(Permiso.class);
                    break;
                }
                case 21:
                {
                    SugarRecord.deleteAll(Personal.class);
                    break;
                }
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarNotificacionesTotales");
        }
    }

    //ANECDOTARIO*******************
    public List<Anecdotario> ListarAnecdotario(Alumno persona, String bimestre)
    {
        // bimestre "0" means every term; any other text is bound and must equal bimestre exactly.
        // The student is matched through idcliente and rows come with the highest idanecdotario
        // first. A null bimestre throws on compareTo and the method returns null.
        List<Anecdotario> lista=null;
        try
        {

            int id = persona.getIdalum();
            if (bimestre.compareTo("0")==0)
                lista = SugarRecord.findWithQuery(Anecdotario.class, "select * from Anecdotario where idcliente="+id+" order by idanecdotario desc ");
            else
                lista = SugarRecord.findWithQuery(Anecdotario.class, "select * from Anecdotario where idcliente="+id+" and bimestre=? "+" order by idanecdotario desc ", bimestre);
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarNotificacionesTotales");
        }
        return lista;
    }

    //NOTIFICACIONES************
    public List<Notificaciones> ListarNotificacionesTotales(Persona persona)
    {
        // Notifications are keyed by the idalum column but filled with the Persona's idusuario;
        // rows of every estado are returned, newest fecha first.
        List<Notificaciones> lista=null;
        try
        {
            int id = persona.getIdusuario();
            lista = SugarRecord.findWithQuery(Notificaciones.class, "select * FROM Notificaciones where idalum ="+id+"  order by fecha desc  ");
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarNotificacionesTotales");
        }
        return lista;
    }

    public List<Notificaciones> ListarNotificaciones(Persona persona)
    {
        List<Notificaciones> lista=null;
        try
        {
            int id = persona.getIdusuario();

            // Same key and order as ListarNotificacionesTotales but only rows with estado 1.
            lista = SugarRecord.findWithQuery(Notificaciones.class, "select * FROM Notificaciones where idalum ="+id+" and  estado =1 order by fecha desc  ");
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarNotificaciones");
        }
        return lista;
    }

    //MODALIDAD************
    public List<Modalidad> listarModalidad(int simulacro)
    {
        // The int is matched against indicador, the same period key the Simulacro rows use.
        List<Modalidad> listar=null;
        try
        {
            listar = Select.from(Modalidad.class).where(Condition.prop("indicador").eq(simulacro)).list();
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return listar;
    }

    // Guarda la modalidad si todavia no existe
    public void BuscarModalidad(Modalidad modalidad)
    {
        // The duplicate check uses the pair idmodalidad plus indicador, so one modalidad may be
        // stored once per period; if the lookup throws, nothing is saved.
        try
        {
            List<Modalidad> lista = Select.from(Modalidad.class).where(
                    Condition.prop("idmodalidad").eq(modalidad.getIdmodalidad()),
                    Condition.prop("indicador").eq(modalidad.getIndicador())).list();
            if (!constantes.VerificarLista(lista))
            {
                modalidad.save();
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "Buscar Aula");
        }
    }

    //SIMULACROS**********************
    public List<Simulacro> listarSimulacros(CicloAcademico simulacro)
    {
        List<Simulacro> listar=null;
        try
        {
            listar = Select.from(Simulacro.class).where(
                    Condition.prop("indicador").eq(simulacro.getIdnombcicloperiodo())).list();
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return listar;
    }

    /**
     * Derives modalidades from the simulacro table instead of the Modalidad table: one entry per
     * distinct idmodalidad, modalidad and indicador for the period, highest idmodalidad first,
     * built in memory without saving.
     */
    public List<Modalidad> listarModalidad(Context context, int indicador)
    {
        List<Modalidad> lista=new ArrayList();
        try
        {
            SugarDb implementacion = new SugarDb(context);
            SQLiteDatabase db = implementacion.getDB();
            String query = "select idmodalidad, modalidad, indicador  " +
                    "from simulacro " +
                    "where indicador= "+indicador+" group by idmodalidad, modalidad, indicador order by idmodalidad desc";
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst())
            {
                do {
                    lista.add(
                            new Modalidad(
                                    c.getInt(c.getColumnIndex("IDMODALIDAD")),
                                    c.getString(c.getColumnIndex("MODALIDAD")),
                                    c.getInt(c.getColumnIndex("INDICADOR"))
                            )
                    );
                } while (c.moveToNext());
            }
            c.close();
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    //ASISTENCIA***********
    public List<Asistencia> ListarAsistencia(Persona persona, String fecha)
    {
        // The Persona's idusuario is matched against idalumno, and the date text must equal fecha
        // exactly.
        List<Asistencia> lista=null;
        try
        {
            int id = persona.getIdusuario();
            lista = SugarRecord.findWithQuery(Asistencia.class, "select * from Asistencia where idalumno="+id+" and fecha=?", fecha);
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    /**
     * Every attendance row of one student, with the id bound as text.
     */
    public List<Asistencia> ListarAsistencia(String idAlumno)
    {
        String Sentencia = "select * from Asistencia where idalumno=?;";
        List<Asistencia> lista=null;
        try
        {
            lista = SugarRecord.findWithQuery(Asistencia.class, Sentencia, idAlumno);
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarAsistencia");
        }
        return lista;
    }

    /**
     * Same as the Persona overload but with both the student id and the date bound as text
     * arguments.
     */
    public List<Asistencia> ListarAsistencia(String idAlumno, String fecha)
    {
        List<Asistencia> lista=null;
        try
        {
            lista = SugarRecord.findWithQuery(Asistencia.class, "select * from Asistencia where idalumno=? and fecha=?", idAlumno, fecha);
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    //ALUMNOS***********
    public List<Asistenciasql> ListarAsistenciaAlum()
    {
        List<Asistenciasql> lista=null;
        try
        {
            lista = SugarRecord.findWithQuery(Asistenciasql.class, "SELECT * FROM  Asistenciasql;");
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarAsistenciaAlum");
        }
        return lista;
    }

    /**
     * Every variant filters on the student type, concatenated as a number; opciones 1, 2, 4 to 7
     * and 9 cap the result at 20 rows, 3 returns at most one idalum match and 8 returns every
     * student of the type. 2 and 5 search the accent-folded name and 9 the name plus code, 4 and 5
     * match grado and seccion written together plus a period substring, and 6 and 7 match
     * tipoespecialidad exactly.
     */
    public List<Alumno> ListarAlumnos(int tipo, int opcion, String valor, String nombre, String periodo)
    {
        String Sentencia="";
        List<Alumno> lista=null;
        try
        {
            List<String> argumentos = new ArrayList<String>();
            if (opcion == 1)
                Sentencia="select * from Alumno where tipoalum ="+tipo+" limit 20;";
            else if (opcion == 2)
            {
                Sentencia="select * from Alumno where tipoalum ="+tipo+"  and "+filtroNombre_alumno+"  like ? limit 20;";
                argumentos.add("%"+valor+"%");
            }
            else if (opcion == 3)
            {
                Sentencia="select * from Alumno where tipoalum ="+tipo+" and idalum= ?  limit 1";
                argumentos.add(valor);
            }
            else if (opcion == 4)
            {
                // Grado and seccion are compared joined, e.g. grado '5' and seccion 'B' become
                // '5B', so valor '5B' keeps that class while '5' keeps every section of grade 5.
                Sentencia="select * from Alumno where tipoalum ="+tipo+" and (nombespecialidadgrado||seccion) like ? and nombcicloperiodo like ?  ORDER BY nombespecialidadgrado limit 20;";
                argumentos.add("%"+valor+"%");
                argumentos.add("%"+periodo+"%");
            }
            else if (opcion == 5)
            {
                Sentencia="select * from Alumno where tipoalum ="+tipo+" and (nombespecialidadgrado||seccion) like ? and nombcicloperiodo like ? and "+filtroNombre_alumno+" like ?  ORDER BY nombespecialidadgrado limit 20;";
                argumentos.add("%"+valor+"%");
                argumentos.add("%"+periodo+"%");
                argumentos.add("%"+nombre+"%");
            }
            else if (opcion == 6)
            {
                Sentencia="select * from Alumno where tipoalum ="+tipo+" and tipoespecialidad =? order by  apellido limit 20";
                argumentos.add(valor);
            }
            else if (opcion == 7)
            {
                Sentencia="select * from Alumno where tipoalum ="+tipo+" and tipoespecialidad =? and "+filtroNombre_alumno+"  like ? order by  apellido limit 20;";
                argumentos.add(valor);
                argumentos.add("%"+nombre+"%");
            }
            else if (opcion == 8)
                Sentencia="select * from Alumno where tipoalum ="+tipo;
            else if (opcion == 9)
            {
                Sentencia="select * from Alumno where tipoalum ="+tipo+"  and "+filtroNombre_alumno1+"  like ? limit 20;";
                argumentos.add("%"+valor+"%");
            }
            lista = SugarRecord.findWithQuery(Alumno.class, Sentencia, argumentos.toArray(new String[0]));
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarAlumnos");
        }
        return lista;
    }

    public List<Alumno> ListarAlumnos1(int tipo, int numero, String nombre, String filtro, String dato, int inicio)
    {
        String Sentencia="";
        List<Alumno> lista=null;
        try
        {
            List<String> argumentos = new ArrayList<String>();
            if (tipo == 1)
            {
                // dato is bound as given, without added wildcards, so it matches the whole period
                // name unless it carries % itself; e.g. nombre "AB", filtro "1" and inicio 0 give
                // "... like ? and nombcicloperiodo like ? limit 0,20;" with arguments "%AB%" and
                // dato.
                Sentencia="select * from Alumno where tipoalum ="+numero+""+((nombre.length()>0) ?" and "+filtroNombre_alumno+" like ? ":"")+ ((filtro.compareTo("0")==0)?"":" and nombcicloperiodo like ?")+(inicio==-1?";":" limit "+(inicio*20)+",20;");
                if (nombre.length()>0)
                    argumentos.add("%"+nombre+"%");
                if (filtro.compareTo("0")!=0)
                    argumentos.add(dato);
            }
            else if (tipo == 2)
            {
                // For tipo 2 the period filter is always present and wraps dato in % on both
                // sides, while filtro becomes the grado-plus-seccion substring; results are
                // ordered by grado name before paging.
                Sentencia="select * from Alumno where tipoalum ="+numero+""+((nombre.length()>0)? " and "+filtroNombre_alumno+" like ? ":"")+((filtro.compareTo("Todos")==0)?"":" and (nombespecialidadgrado||seccion) like ?")+
                                  " and nombcicloperiodo like ?  ORDER BY nombespecialidadgrado "+(inicio==-1?";":" limit "+(inicio*20)+",20;");
                if (nombre.length()>0)
                    argumentos.add("%"+nombre+"%");
                if (filtro.compareTo("Todos")!=0)
                    argumentos.add("%"+filtro+"%");
                argumentos.add("%"+dato+"%");
            }
            else if (tipo == 3)
            {
                Sentencia="select * from Alumno where tipoalum ="+numero+""+((nombre.length()>0)? " and "+filtroNombre_alumno+" like ? ":"") +   ((filtro.compareTo("0")==0)?"":" and nombespecialidadgrado like ?")+(inicio==-1?";":" limit "+(inicio*20)+",20;");
                if (nombre.length()>0)
                    argumentos.add("%"+nombre+"%");
                if (filtro.compareTo("0")!=0)
                    argumentos.add(dato);
            }
            else if (tipo == 4) // en este caso numero indica el turno
            {
                // tipo 4 always uses tipoalum 1 and reads numero as the turno; a filtro other than
                // "0" adds both the aula match on dato and turno = numero, and "0" drops both.
                Sentencia="select * from Alumno where tipoalum =1"+((nombre.length()>0)?" and "+filtroNombre_alumno+" like ? ":"")+((filtro.compareTo("0")==0 )?"":" and aula like ?")+(filtro.compareTo("0")==0?"":" and turno = "+ numero)+(inicio==-1?";":" limit "+(inicio*20)+",20;");
                if (nombre.length()>0)
                    argumentos.add("%"+nombre+"%");
                if (filtro.compareTo("0")!=0)
                    argumentos.add(dato);
            }
            lista = SugarRecord.findWithQuery(Alumno.class, Sentencia, argumentos.toArray(new String[0]));
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    // Fragmento de la condicion WHERE para listar alumnos
    public String SentenciaAlumno(int tipo, int numero, String nombre, String filtro, String dato, int inicio, int opcion)
    {
        // Fragment form of the ListarAlumnos1 filters with values quoted inline. For tipo 1,
        // opcion 1 filters the period, 2 the grado and 3 aula plus turno with tipoalum fixed at 1,
        // and any other opcion returns an empty string. Every other tipo takes the tipo 2 shape.
        // Unlike ListarAlumnos1, dato is matched here as a prefix, dato followed by %.
        String Sentencia="";
        if (tipo == 1)
        {
            if (opcion == 1)
                Sentencia=" tipoalum ="+numero+((nombre.length()>0)?" and "+filtroNombre_alumno+" like '%"+textoSql(nombre)+"%' ":"")+((filtro.compareTo("0")==0)?"":" and nombcicloperiodo like '"+textoSql(dato)+"%'")+(inicio==-1?";":" limit "+(inicio*20)+",20;");
            else if (opcion == 2)
                Sentencia=" tipoalum ="+numero+((nombre.length()>0)?" and "+filtroNombre_alumno+" like '%"+textoSql(nombre)+"%' ":"")+((filtro.compareTo("0")==0)?"":" and nombespecialidadgrado like '"+textoSql(dato)+"%'")+(inicio==-1?";":" limit "+(inicio*20)+",20;");
            else if (opcion == 3)
                Sentencia=" tipoalum =1"+((nombre.length()>0)?" and "+filtroNombre_alumno+" like '%"+textoSql(nombre)+"%' ":"")+((filtro.compareTo("0")==0)?"":" and aula like '"+textoSql(dato)+"%'")+(filtro.compareTo("0")==0?"":" and turno = "+numero)+(inicio==-1?";":" limit "+(inicio*20)+",20;");
            return Sentencia;
        }
        return " tipoalum ="+numero+((nombre.length()>0)?" and "+filtroNombre_alumno+" like '%"+textoSql(nombre)+"%' ":"")+((filtro.compareTo("Todos")==0)?"":" and (nombespecialidadgrado||seccion) like '%"+textoSql(filtro)+"%'")+
                " and nombcicloperiodo like '"+textoSql(dato)+"%'  ORDER BY nombespecialidadgrado "+(inicio==-1?";":" limit "+(inicio*20)+",20;");
    }

    // TODAS SUS SECCIONES Y ALUMNOS SIN ASISTENCIA

    public List<Alumnosinasistencia> Alumnosinasistencia(String idGradoSeccion)
    {
        List<Alumnosinasistencia> lista=null;
        try
        {
            // Students without attendance for one grado-seccion id, bound as text.
            lista = SugarRecord.findWithQuery(Alumnosinasistencia.class, "select * FROM Alumnosinasistencia where idgradoseccion=?", idGradoSeccion);
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    public List<Gradoseccion> ListarGradosec(int idSeccion)
    {
        List<Gradoseccion> lista=null;
        try
        {
            // The parameter is compared with idusuario, so the result is every Gradoseccion row of
            // that user id.
            lista = SugarRecord.findWithQuery(Gradoseccion.class, "select * FROM Gradoseccion where  idusuario="+idSeccion+";");
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    /**
     * First Gradoseccion of the Persona's idusuario, or null when there is none or the query
     * throws.
     */
    public Gradoseccion BuscarGrado(Persona persona)
    {
        Gradoseccion gradoseccion=null;
        try
        {
            int idusuario = persona.getIdusuario();
            List<Gradoseccion> lista = SugarRecord.findWithQuery(Gradoseccion.class, "select * from  Gradoseccion where idusuario="+idusuario+"  limit 1");
            if (constantes.VerificarLista(lista))
            {
                gradoseccion = lista.get(0);
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return gradoseccion;
    }

    /**
     * valor 1 keeps rows whose period name contains periodo, sorted by Gradocarrera; 2 returns
     * every row of the type and adicional value sorted by period id; 3 uses the same filter but
     * selects only the idnombcicloperiodo column. tipoAlum and var are concatenated as numbers.
     */
    public List<Tipoalumno> ListarTipoAlumno(int tipoAlum, String periodo, int valor, int var)
    {
        String Sentencia="";
        List<Tipoalumno> lista=null ;
        try
        {
            List<String> argumentos = new ArrayList<String>();
            if (valor == 1)
            {
                Sentencia="Select * from Tipoalumno where periodonombciclo like ? and tipoalum="+tipoAlum+" and adicional="+var+" order by Gradocarrera asc";
                argumentos.add("%"+periodo+"%");
            }
            else if (valor == 2)
                Sentencia="Select * from Tipoalumno where  tipoalum="+tipoAlum+" and adicional="+var+" order by idnombcicloperiodo  asc ";
            else if (valor == 3)
                Sentencia="Select idnombcicloperiodo from Tipoalumno where  tipoalum="+tipoAlum+" and adicional="+var+" order by idnombcicloperiodo  asc ";
            lista = SugarRecord.findWithQuery(Tipoalumno.class, Sentencia, argumentos.toArray(new String[0]));
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarTipoAlumno");
        }
        return lista;
    }

    public List<Especilidad> LisEspecilidad()
    {
        List<Especilidad> lista=null;
        Select.from(Especilidad.class).list();
        try
        {
            // Especilidad rows sorted by name, the table that Especialidad and EspecialidadCiclo
            // rebuild.
            lista = SugarRecord.findWithQuery(Especilidad.class, "SELECT * FROM  Especilidad order by nombespecilidad");
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarNotificacionesTotales");
        }
        return lista;
    }

    /**
     * Exact match on id, name and the tipoalumno column; the first row or null.
     */
    public Especilidad BuscarEspecilidad(int idespecilidad, String nombEspecilida, int tipoalum)
    {
        Especilidad espe=null;
        try
        {
            // Verificamos que no exista otra Especilidad en la bd
            List<Especilidad> lista = SugarRecord.findWithQuery(Especilidad.class, "select * from  Especilidad where idespecilidad="+idespecilidad+" and nombespecilidad=? and tipoalumno="+tipoalum+" limit 1;", nombEspecilida);
            if (constantes.VerificarLista(lista))
            {
                espe= lista.get(0);
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarNotificacionesTotales");
        }
        return espe;
    }

    /**
     * Groups tipoalum 1 students by specialty id and name and turns each group into a saved
     * Especilidad. The table is cleared only after the cursor shows at least one group, so an
     * empty result keeps the earlier rows and returns an empty list; otherwise the table ends up
     * holding the new groups, saved one by one.
     */
    public List<Especilidad> Especialidad(Context context)
    {
        List<Especilidad> lista=new ArrayList();
        try
        {
            SugarDb implementacion = new SugarDb(context);
            String query = "select idespecialidadgradoseccion,nombespecialidadgrado, tipoalum, count(tipoalum) from Alumno " +
                    "where tipoalum=1 group by idespecialidadgradoseccion,nombespecialidadgrado, tipoalum order by nombespecialidadgrado";
            SQLiteDatabase db = implementacion.getDB();
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst())
            {
                // Clearing here, inside the moveToFirst check, is what keeps the old rows when the
                // query finds nothing.
                SugarRecord.deleteAll(Especilidad.class);
                do {
                    Especilidad e = new Especilidad(
                            c.getInt(c.getColumnIndex("IDESPECIALIDADGRADOSECCION")),
                            c.getString(c.getColumnIndex("NOMBESPECIALIDADGRADO")),
                            c.getInt(c.getColumnIndex("TIPOALUM")));
                    e.save();
                    lista.add(e);
                } while (c.moveToNext());
            }
            c.close();
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    /**
     * Same rebuild as Especialidad but counting only students of the given
     * idcicloacademicoannoelectivo, so a call replaces the stored specialties of every period with
     * those of one period.
     */
    public List<Especilidad> EspecialidadCiclo(Context context, int idperido)
    {
        List<Especilidad> lista=new ArrayList();
        try
        {
            SugarDb implementacion = new SugarDb(context);
            String query = "select idespecialidadgradoseccion,nombespecialidadgrado, tipoalum, count(tipoalum)    " +
                    "from Alumno where tipoalum=1  and idcicloacademicoannoelectivo="+idperido+" group by idespecialidadgradoseccion,nombespecialidadgrado, tipoalum order by nombespecialidadgrado";
            SQLiteDatabase db = implementacion.getDB();
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst())
            {
                SugarRecord.deleteAll(Especilidad.class);
                do {
                    Especilidad e = new Especilidad(
                            c.getInt(c.getColumnIndex("IDESPECIALIDADGRADOSECCION")),
                            c.getString(c.getColumnIndex("NOMBESPECIALIDADGRADO")),
                            c.getInt(c.getColumnIndex("TIPOALUM")));
                    e.save();
                    lista.add(e);
                } while (c.moveToNext());
            }
            c.close();
        }
        catch (Exception query)
        {

            query.printStackTrace();
        }
        return lista;
    }

    /**
     * Lists the grade-section groups of tipoalum 2 students in alum's cycle whose grado name
     * contains alum's. Each label joins grado, seccion and the second space-separated word of
     * nombcicloperiodo, e.g. "QUINTO", "B" and "PERIODO UNO" give "QUINTO B UNO". Results are not
     * saved. A period name without a space makes partes[1] throw, and the groups gathered so far
     * are returned.
     */
    public List<Especilidad> EspecialidadColegio(Context context,Alumno alum)
    {
        List<Especilidad> lista=new ArrayList();
        try
        {
            SugarDb implementacion = new SugarDb(context);
            String query = "select idespecialidadgradoseccion,nombcicloperiodo,nombespecialidadgrado,seccion, " +
                    "tipoalum, count(tipoalum) from Alumno " +
                    "where tipoalum=2 and seccion not like'%?%' and idcicloacademicoannoelectivo= "+alum.getIdcicloacademicoannoelectivo()+" and nombespecialidadgrado like ? " +
                    " group by idespecialidadgradoseccion,nombcicloperiodo,nombespecialidadgrado,seccion, tipoalum";
            SQLiteDatabase db = implementacion.getDB();
            Cursor c = db.rawQuery(query, new String[]{"%"+alum.getNombespecialidadgrado()+"%"});
            try
            {
            if (c.moveToFirst())
            {
                do {
                    String partes[]=c.getString(c.getColumnIndex("NOMBCICLOPERIODO")).split(" ");
                    Especilidad e = new Especilidad(
                            c.getInt(c.getColumnIndex("IDESPECIALIDADGRADOSECCION")),
                            c.getString(c.getColumnIndex("NOMBESPECIALIDADGRADO"))+" "+c.getString(c.getColumnIndex("SECCION"))+" "+partes[1],
                            c.getInt(c.getColumnIndex("TIPOALUM")));
                    lista.add(e);
                } while (c.moveToNext());
            }
            }
            finally
            {
                // finally closes the cursor even when building a label throws.
                c.close();
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    /**
     * elegido 0 groups every student by cycle, 1 only tipoalum 1 and any other value only tipoalum
     * 2; as in Especialidad, the CicloAcademico table is replaced only when at least one group
     * comes back.
     */
    public List<CicloAcademico> Ciclo(Context context, int elegido)
    {
        List<CicloAcademico> lista=new ArrayList();
        try
        {
            List<CicloAcademico> ciclo = new ArrayList();
            SugarDb implementacion = new SugarDb(context);
            String query;
            query = elegido==0 ? "select idcicloacademicoannoelectivo, nombcicloperiodo,tipoalum, count(tipoalum) from " +
                    "Alumno group by idcicloacademicoannoelectivo, nombcicloperiodo,tipoalum " :
                    elegido==1 ? "select idcicloacademicoannoelectivo, nombcicloperiodo,tipoalum, count(tipoalum) from " +
                    "Alumno where tipoalum=1 group by idcicloacademicoannoelectivo, nombcicloperiodo,tipoalum " :
                    "select idcicloacademicoannoelectivo, nombcicloperiodo,tipoalum, count(tipoalum) from " +
                            "Alumno where tipoalum=2 group by idcicloacademicoannoelectivo, nombcicloperiodo,tipoalum ";
            SQLiteDatabase db = implementacion.getDB();
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst())
            {
                SugarRecord.deleteAll(CicloAcademico.class);
                do {
                    CicloAcademico aulas = new CicloAcademico(
                            c.getInt(c.getColumnIndex("IDCICLOACADEMICOANNOELECTIVO")),
                            c.getString(c.getColumnIndex("NOMBCICLOPERIODO")),
                            c.getInt(c.getColumnIndex("TIPOALUM")));
                    aulas.save();
                    lista.add(aulas);
                } while (c.moveToNext());
            }
            c.close();
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    // Guarda el ciclo si todavia no existe
    public void BuscarCiclo(CicloAcademico academico)
    {
        // Existence is checked on idnombcicloperiodo alone; a failed lookup saves nothing.
        try
        {
            List<CicloAcademico> lista = Select.from(CicloAcademico.class).where(
                    Condition.prop("idnombcicloperiodo").eq(academico.getIdnombcicloperiodo())).list();
            if (!constantes.VerificarLista(lista))
            {
                academico.save();
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "Buscar Ciclo");
        }
    }

    /**
     * Groups students into aula and turno pairs with the turno description, from every type for
     * elegido 0 and only tipoalum 1 otherwise, and replaces the Aulas table when at least one
     * group exists.
     */
    public List<Aulas> Aulas(Context context, int elegido)
    {
        List<Aulas> lista=new ArrayList();
        try
        {
            SugarDb implementacion = new SugarDb(context);
            String query = elegido==0 ? "select tipoalum,aula, turno,turnodesc, count(tipoalum) from Alumno  group by tipoalum,aula, turno,turnodesc " :
                    "select tipoalum,aula, turno,turnodesc, count(tipoalum) from Alumno where tipoalum=1 group by tipoalum,aula, turno,turnodesc ";
            SQLiteDatabase db = implementacion.getDB();
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst())
            {
                SugarRecord.deleteAll(Aulas.class);
                do {
                    Aulas aulas = new Aulas(
                            c.getInt(c.getColumnIndex("TIPOALUM")),
                            c.getString(c.getColumnIndex("AULA")),
                            c.getInt(c.getColumnIndex("TURNO")),
                            c.getString(c.getColumnIndex("TURNODESC")));
                    aulas.save();
                    lista.add(aulas);
                } while (c.moveToNext());
            }
            c.close();
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return lista;
    }

    // Guarda el aula si todavia no existe
    public void BuscarAula(Aulas aulas)
    {
        // Existence is keyed on aula plus idturno, so one aula may be stored once per turno.
        try
        {
            List<Aulas> lista = Select.from(Aulas.class).where(
                    Condition.prop("aula").eq(aulas.getAula()),
                    Condition.prop("idturno").eq(aulas.getIdturno())).list();
            if (!constantes.VerificarLista(lista))
            {
                aulas.save();
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "Buscar Aula");
        }
    }

    /**
     * Matches both the student code and the cycle id; returns the first match or null.
     */
    public Alumno BuscarAlumno(int codigo, int cicloAcademico)
    {
        Alumno alumno=null;
        try
        {
            List<Alumno> listalumno=SugarRecord.findWithQuery(Alumno.class , "select * from  Alumno where idalum="+codigo +" and  idcicloacademicoannoelectivo="+cicloAcademico);
            if(constantes.VerificarLista(listalumno))
                alumno=listalumno.get(0);
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "BuscarTipoAlumno");
        }
        return alumno;
    }

    /**
     * Exact text match on period name and gradocarrera plus the numeric type; the arguments are
     * bound in statement order, periodonombciclo first.
     */
    public Tipoalumno BuscarTipoAlumno(String gradoCarrera, String periodonombciclo, int tipoalum)
    {
        Tipoalumno tipoalumno=null;
        try
        {
            List<Tipoalumno> listalumno=SugarRecord.findWithQuery(Tipoalumno.class , "select * from  Tipoalumno where periodonombciclo=? and gradocarrera=? and tipoalum="+tipoalum, periodonombciclo, gradoCarrera);
            if(constantes.VerificarLista(listalumno))
                tipoalumno=listalumno.get(0);
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "BuscarTipoAlumno");
        }
        return tipoalumno;
    }

    /**
     * LIKE with a bare number and no wildcards acts as a text equality on the id: 12 matches "12"
     * but not "120".
     */
    public Tipoalumno BuscarTipoAlumno(int idnombciclo)
    {
        Tipoalumno tipoalumno=null;
        try
        {
            List<Tipoalumno> listalumno=SugarRecord.findWithQuery(Tipoalumno.class , "select * from TIPOALUMNO where idnombcicloperiodo like "+idnombciclo+" limit 1");
            if(constantes.VerificarLista(listalumno))
                tipoalumno=listalumno.get(0);
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarNotificacionesTotales");
        }
        return tipoalumno;
    }

    /**
     * The caller's text is bound unchanged, so it matches the whole period name unless it carries
     * % or _ itself.
     */
    public Tipoalumno BuscarTipoAlumno(String PERIODONOMBCICLO)
    {
        Tipoalumno tipoalumno=null;
        try
        {
            List<Tipoalumno> listalumno=SugarRecord.findWithQuery(Tipoalumno.class , "select * from TIPOALUMNO where PERIODONOMBCICLO like ? limit 1", PERIODONOMBCICLO);
            if(constantes.VerificarLista(listalumno))
                tipoalumno=listalumno.get(0);
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarNotificacionesTotales");
        }
        return tipoalumno;
    }

    /**
     * Returns the first Persona marked estadoinicio=1; with no ORDER BY, which of several marked
     * rows comes first is up to SQLite. Null when none is marked or the query throws.
     */
    public Persona UltimoIngreso()
    {
        Persona persona=null;
        try
        {
            List<Persona> listapersona=SugarRecord.findWithQuery(Persona.class , "select * from Persona where estadoinicio=1");
            if (listapersona != null && listapersona.size()>0)
            {
                persona=listapersona.get(0);
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "UltimoIngreso");
        }
        return persona;
    }

    //PERSONAL ADMINISTRATIVO
    public Personal BuscarPeronal(int idusuario)
    {
        // First Personal row of the user id, or null.
        Personal personal=null;
        try
        {
            List<Personal> lista=SugarRecord.findWithQuery(Personal.class , "select * from  Personal where idusuario="+idusuario+"  limit 1");
            if(constantes.VerificarLista(lista))
                personal=lista.get(0);
        }
        catch (Exception query)
        {
            query.printStackTrace();
        }
        return personal;
    }

    /**
     * Searches Docente by the accent-folded docente column containing nombre, sorted by docente;
     * an empty nombre gives '%%' and lists every docente with a non-null name.
     */
    public List<Docente> ListarDocentes(String nombre)
    {
        List<Docente> lista=null;
        try
        {
            String filtro_docente = this.filtro_docente;
            lista = SugarRecord.findWithQuery(Docente.class, "select * from Docente where "+filtro_docente+" like ?  order by docente", "%"+nombre+"%");
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "Listado de Docente");
        }
        return lista;
    }

    //ROLES
    public List<Roles> ListarRoles(int idusuario, int tiporol)
    {
        // All roles of one user and tiporol, sorted by grupo.
        List<Roles> lista=null;
        try
        {
            lista = SugarRecord.findWithQuery(Roles.class, "select * FROM Roles where  idusuario="+idusuario+" and tiporol= "+tiporol+"  order by grupo");
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "Listar Roles");
        }
        return lista;
    }

    public List<Roles> ListarRoles(int idusuario, int tiporol, String rolPrincipal)
    {
        List<Roles> lista=null;
        try
        {
            String Sentencia="select * FROM Roles where  idusuario="+idusuario+" and tiporol= "+tiporol+" and grupo='"+rolPrincipal+"'  order by grupo";
            // The filter uses Select conditions on idusuario, tiporol and an exact rolprincipal.
            lista = Select.from(Roles.class).where(
                    Condition.prop("idusuario").eq(idusuario),
                    Condition.prop("tiporol").eq(tiporol),
                    Condition.prop("rolprincipal").eq(rolPrincipal)).list();
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "Listar Roles");
        }
        return lista;
    }

    /**
     * idRolPrincipal 3 adds each distinct descripcion starting with "DOCENTE DE" under rol 3, and
     * 2 adds every distinct descripcion of rol 2, each as a Roles with the description and the rol
     * id.
     */
    public List<Roles> ListarRoles(Context context, int idRolPrincipal)
    {
        List<Roles> lista=new ArrayList();
        lista.add(new Roles("TODOS", "0"));
        try
        {
            SugarDb implementacion = new SugarDb(context);
            String query = idRolPrincipal==3 ? "Select idrolprincipal, descripcion, count(idrolprincipal) from Roles  where idrolprincipal=3 and descripcion like'DOCENTE DE%' group by idrolprincipal, descripcion " :
                    idRolPrincipal==2 ? "Select idrolprincipal, descripcion, count(idrolprincipal) from Roles  where idrolprincipal=2 group by idrolprincipal, descripcion " : "";
            SQLiteDatabase db = implementacion.getDB();
            Cursor c = db.rawQuery(query, null);
            if (c.moveToFirst())
            {
                do {
                    lista.add(new Roles(
                            c.getString(c.getColumnIndex("DESCRIPCION")),
                            c.getString(c.getColumnIndex("IDROLPRINCIPAL"))));
                } while (c.moveToNext());
            }
            c.close();
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "Listar Roles");
        }
        return lista;
    }

    //PERMISO DOCENCIA
    public boolean BuscarPermiso(String acceso, int idusuario)
    {
        // True only when a Permiso row exists for that acceso id and user and its getPermiso() is
        // true; no row, a row with permiso false, or a failure all give false.
        boolean permiso=false;
        try
        {
            List<Permiso> listapermiso=SugarRecord.findWithQuery(Permiso.class , "select * from  Permiso where idacceso =? and idusuario="+idusuario+" limit 1", acceso);
            if(constantes.VerificarLista(listapermiso))
            {
                Permiso per=listapermiso.get(0);
                if(per.getPermiso())
                {
                    permiso = true;
                }
            }
        }
        catch (Exception query)
        {
            query.printStackTrace();
            CrachFirebase(query, "ListarNotificacionesTotales");
        }
        return permiso;
    }
}
