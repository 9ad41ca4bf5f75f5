package cima.pe.com.cimapersonal;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import cima.pe.com.cimapersonal.activity.activity.LoginActivity;
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.beans.Persona;

import com.orm.SugarRecord;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SessionTest extends AppTest {
    @Test
    public void loginOpensMenuWithPermittedItems() throws Exception {
        user(null, 100, 103);
        MenuPrincipal menu = login();
        Menu items = ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu();
        assertTrue(items.findItem(R.id.Item_Directorio).isVisible());
        assertFalse(items.findItem(R.id.Item_Asistencia).isVisible());
        assertEquals(1, SugarRecord.count(Persona.class));
    }
}
