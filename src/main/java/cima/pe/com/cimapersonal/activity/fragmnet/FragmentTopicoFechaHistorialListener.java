/*
 * Date picker callback of FragmentTopico: writes the chosen day into that fragment's history date
 * field and asks it to list the history for that day.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FragmentTopicoFechaHistorialListener implements DatePickerDialog.OnDateSetListener {

    final FragmentTopico topico;

    FragmentTopicoFechaHistorialListener(FragmentTopico fragmentTopico){
        this.topico = fragmentTopico;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        // The picker's month is zero-based, hence the +1; month index 0 and day 5 become "01" and
        // "05".
        String date = i + "/" + String.format("%02d", (i1 + 1)) + "/" + String.format("%02d", i2);
        topico.etFechaHistorial.setText(date);

        topico.wsListarHistorialFecha(date);
    }
}
