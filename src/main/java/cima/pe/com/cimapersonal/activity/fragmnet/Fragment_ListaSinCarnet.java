/*
 * Shows a filter form for listing attendance, with three checkboxes that show or hide the
 * bimestre, date-range and student-code panels. Two date pickers write their picks back into text
 * views as zero-padded year-month-day strings, and those same strings seed the pickers the next
 * time they open. The filter button currently runs constantes.ValidarFecha on the end date and
 * logs the result together with both dates.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

public class Fragment_ListaSinCarnet extends Fragment implements View.OnClickListener {
    private LinearLayout LinearLayoutBimestre,LinearLayoutfecha,LinearLayoutcodigo;
    private Spinner SpinnerBimestre;
    private CheckBox CheckBoxBimestre,CheckBoxFecha,CheckBoxCodigoAlumno1;
    private EditText EditTextCodigo;
    private Constantes constantes;
    private ImageButton ImageButtonFechaFin,ImageButtonFechaInicio;
    private Button ButtonFiltro;
    private TextView TextViewFechaFin,TextViewFechaInicio;
    /**
     * Picker months are 0-based, so 1 is added; month index 2 and day 5 become "-03-05" after the
     * year, a format the click handler later splits on "-".
     */
    private final DatePickerDialog.OnDateSetListener fechainicio = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        String fecha=year+"-"+(monthOfYear+1 < 10 ? "0" + (monthOfYear+1) : monthOfYear+1)+
                "-"+(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        TextViewFechaInicio.setText(fecha);
        }
    };
    private final DatePickerDialog.OnDateSetListener fechafin = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String fecha=year+"-"+(monthOfYear+1 < 10 ? "0" + (monthOfYear+1) : monthOfYear+1)+
                    "-"+(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
            TextViewFechaFin.setText(fecha);
        }
    };
    private ConexionBd conexionBd;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.Button_Filtro:
                String fechafin1=TextViewFechaFin.getText().toString();
                // The result of ValidarFecha is only logged; nothing else reads it.
                int i=constantes.ValidarFecha(fechafin1);
                Log.e("json",TextViewFechaInicio.getText().toString());
                Log.e("json",fechafin1);
                Log.e("json",""+i);
                break;
            case R.id.ImageButton_FechaInicio:
            case R.id.TextView_FechaInicio:
                // The current text is parsed back into year, month and day to preselect the
                // picker; it must hold three dash-separated numbers, and 1 is subtracted because
                // the picker expects a 0-based month.
                String[] FechaInicial1  = TextViewFechaInicio.getText().toString().split("-");
                DatePickerDialog dpfinicio = new DatePickerDialog(getActivity(),fechainicio,Integer.parseInt(FechaInicial1[0]),Integer.parseInt(FechaInicial1[1])-1,Integer.parseInt(FechaInicial1[2]));
                dpfinicio.show();
                break;
            case R.id.ImageButton_FechaFin:
            case R.id.TextView_FechaFin:
                // Same parsing as the start date, applied to the end-date text.
                String[] FechaInicial2  = TextViewFechaFin.getText().toString().split("-");
                DatePickerDialog dpffin = new DatePickerDialog(getActivity(),fechafin,Integer.parseInt(FechaInicial2[0]),Integer.parseInt(FechaInicial2[1])-1,Integer.parseInt(FechaInicial2[2]));
                dpffin.show();
                break;
            case R.id.CheckBox_Bimestre:
                // Checking shows the bimestre panel and enables the code field; unchecking only
                // hides the panel.
                if (CheckBoxBimestre.isChecked()){
                    LinearLayoutBimestre.setVisibility(View.VISIBLE);
                    EditTextCodigo.setEnabled(true);
                }else{
                    LinearLayoutBimestre.setVisibility(View.GONE);
                }
                break;
            case R.id.CheckBox_Fecha:
                if (CheckBoxFecha.isChecked()){
                    LinearLayoutfecha.setVisibility(View.VISIBLE);
                }else{
                    LinearLayoutfecha.setVisibility(View.GONE);
                }
                break;
            case R.id.CheckBox_CodigoAlumno1:
                // Checking shows the code panel and enables its field; unchecking hides the panel
                // and leaves the field enabled.
                if (CheckBoxCodigoAlumno1.isChecked()){
                    LinearLayoutcodigo.setVisibility(View.VISIBLE);
                    EditTextCodigo.setEnabled(true);
                }else{
                    LinearLayoutcodigo.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBd = new ConexionBd(getActivity());
        // The shared Constantes comes from the ConexionBd, rather than being created separately.
        constantes= conexionBd.getConstantes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view           =inflater.inflate(R.layout.fragment_listarsincarnet, container, false);
        LinearLayoutBimestre=(LinearLayout) view.findViewById(R.id.LinearLayout_Bimestre);
        SpinnerBimestre     =(Spinner) view.findViewById(R.id.Spinner_Bimestre);
        CheckBoxBimestre    =(CheckBox) view.findViewById(R.id.CheckBox_Bimestre);
        LinearLayoutcodigo  =(LinearLayout) view.findViewById(R.id.LinearLayout_codigo);
        EditTextCodigo      =(EditText) view.findViewById(R.id.EditText_Codigo);
        CheckBoxCodigoAlumno1=(CheckBox) view.findViewById(R.id.CheckBox_CodigoAlumno1);
        LinearLayoutfecha       =(LinearLayout) view.findViewById(R.id.LinearLayout_fecha);
        ImageButtonFechaFin     =(ImageButton) view.findViewById(R.id.ImageButton_FechaFin);
        ImageButtonFechaInicio  =(ImageButton) view.findViewById(R.id.ImageButton_FechaInicio);
        ButtonFiltro            =(Button) view.findViewById(R.id.Button_Filtro);
        TextViewFechaFin        =(TextView) view.findViewById(R.id.TextView_FechaFin);
        TextViewFechaInicio     =(TextView) view.findViewById(R.id.TextView_FechaInicio);
        CheckBoxFecha           =(CheckBox) view.findViewById(R.id.CheckBox_Fecha);

        // Both dates start at constantes.FechaActual(), which the date pickers later parse, so it
        // has to produce the same dash-separated year-month-day layout.
        TextViewFechaFin.setText(constantes.FechaActual());
        TextViewFechaInicio.setText(constantes.FechaActual());

        TextViewFechaFin.setOnClickListener(this);
        TextViewFechaInicio.setOnClickListener(this);
        ButtonFiltro.setOnClickListener(this);
        ImageButtonFechaInicio.setOnClickListener(this);
        ImageButtonFechaFin.setOnClickListener(this);

        // The code and date panels start hidden even if their checkboxes start checked; the
        // bimestre panel keeps whatever visibility the layout gives it.
        LinearLayoutcodigo.setVisibility(View.GONE);
        LinearLayoutfecha.setVisibility(View.GONE);

        CheckBoxFecha.setOnClickListener(this);
        CheckBoxCodigoAlumno1.setOnClickListener(this);
        CheckBoxBimestre.setOnClickListener(this);
        return view;
    }
}
