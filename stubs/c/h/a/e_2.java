// Stand-in for SearchableSpinner (com.toptoche.searchablespinner 1.3.1, not served), shrunk name: a Spinner that on touch opens a dialog listing its items with a search box.
package c.h.a;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class e_2 extends Spinner implements View.OnTouchListener {

    /**
     * Left null, the dialog opens with no title, whereas the library's dialog falls back to a
     * default title of its own.
     */
    private String title;
    private String positiveButton = "Cerrar";

    public e_2(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public e_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The dialog is a plain AlertDialog built on each tap, not the library's dialog fragment,
        // so a recreated activity does not bring it back.
        if (event.getAction() == MotionEvent.ACTION_UP && getAdapter() != null) {
            final List<Object> items = new ArrayList<>();
            for (int i = 0; i < getAdapter().getCount(); i++) {
                items.add(getAdapter().getItem(i));
            }
            final ArrayAdapter<Object> list = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(items));
            EditText search = new EditText(getContext());
            search.setHint("Buscar");
            ListView listView = new ListView(getContext());
            listView.setAdapter(list);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(search);
            layout.addView(listView);
            final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(title).setView(layout)
                    .setPositiveButton(positiveButton, null).show();
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    list.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            listView.setOnItemClickListener((parent, view, position, id) -> {
                setSelection(items.indexOf(list.getItem(position)));
                dialog.dismiss();
            });
        }
        return true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }
}
