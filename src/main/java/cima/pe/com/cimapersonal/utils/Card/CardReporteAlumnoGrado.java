/*
 * Shows a list of report cards in a RecyclerView, with one card per GradoReporte. Each card has a
 * heading, a total and up to eighteen "seccion: subtotal" lines. The constructor stores the list,
 * and RecyclerView then asks getItemCount for the number of cards. It calls onCreateViewHolder to
 * inflate the card layout and look up its views once into a CompletarCeroViewHolder, and
 * onBindViewHolder to fill that holder for a given position. Binding first makes all six row
 * containers visible, then writes as many section text views as the card has entries and hides the
 * containers it does not need, so a card with no entries or more than eighteen shows only its
 * heading and total.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.GradoReporte;
import cima.pe.com.cimapersonal.beans.itemGrado;

import java.util.List;

/**
 * Adapter with a single view type, the card layout inflated in onCreateViewHolder; adapter
 * positions map one to one to indices of reporteGradoList, so the list order is the on-screen
 * order.
 */
public class CardReporteAlumnoGrado extends RecyclerView.Adapter<CardReporteAlumnoGrado.CompletarCeroViewHolder>{

    /**
     * Backing list, held by reference exactly as passed to the constructor with no copy made here,
     * so getItemCount and onBindViewHolder read whatever it contains at the moment they run; a
     * caller that adds, removes or replaces entries must notify the adapter, or the RecyclerView
     * keeps showing stale cards or can request a position that no longer exists.
     */
    private List<GradoReporte> reporteGradoList;
    private Activity activity;
    private int tipo;

    /**
     * Only stores its three arguments; nothing is validated, so a null list is accepted here and
     * fails later, on the first getItemCount call.
     */
    public CardReporteAlumnoGrado(List<GradoReporte> reporteGradoList, Activity activity, int tipo) {
        this.reporteGradoList = reporteGradoList;
        this.activity = activity;
        this.tipo = tipo;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The card count is the list size, so an empty list gives an empty RecyclerView and a null
        // list throws NullPointerException here.
        return reporteGradoList.size();
    }

    /**
     * Fills a fresh or recycled holder for position i. Because RecyclerView reuses one holder for
     * many different cards while scrolling, every visibility this method depends on is set again
     * on each call instead of being assumed from the inflated layout or from an earlier bind.
     */
    @Override
    public void onBindViewHolder(CompletarCeroViewHolder viewHolder, int i) {
        // RecyclerView passes i in the range 0 to getItemCount()-1, so get stays in range as long
        // as the list is not changed between the count and the bind without a notification.
        GradoReporte gradoReporte = reporteGradoList.get(i);

        // Heading and total are written for every card before the entry count is examined, so they
        // still show on cards whose section rows are all hidden by the default branch.
        viewHolder.tvGrado.setText(gradoReporte.getGrado());
        viewHolder.tvTotal.setText(gradoReporte.getTotal());

        // Each element becomes one "seccion: subtotal" line, taken in list order; a null list here
        // makes the switch below throw NullPointerException, while an empty list falls through to
        // default.
        List<itemGrado> gradoList = gradoReporte.getItemGrados();

        // Resets all six containers to visible before the switch hides some of them. Without this
        // reset, a holder that last showed a one-entry card, with containers B to F gone, would
        // keep those rows hidden when rebound to a card with, for example, ten entries, and the
        // branches for sixteen to eighteen entries, which hide nothing, would inherit whatever the
        // previous bind left.
        viewHolder.llCearA.setVisibility(View.VISIBLE);
        viewHolder.llCearB.setVisibility(View.VISIBLE);
        viewHolder.llCearC.setVisibility(View.VISIBLE);
        viewHolder.llCearD.setVisibility(View.VISIBLE);
        viewHolder.llCearE.setVisibility(View.VISIBLE);
        viewHolder.llCearF.setVisibility(View.VISIBLE);

        // Branch n writes entries 0 to n-1, in order, into tvA onward and leaves the first
        // ceil(n/3) containers visible, starting from A. For example, n=8 writes tvA to tvH and
        // hides D, E and F, leaving A, B and C, since ceil(8/3)=3. Text views past n are not
        // written by that branch.
        switch (gradoList.size()){
            // One entry: only tvA is written, and container A alone stays visible.
            case 1:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.llCearB.setVisibility(View.GONE);
                viewHolder.llCearC.setVisibility(View.GONE);
                viewHolder.llCearD.setVisibility(View.GONE);
                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Two entries: tvA and tvB are written; as with one entry, only container A stays
            // visible.
            case 2:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());

                viewHolder.llCearB.setVisibility(View.GONE);
                viewHolder.llCearC.setVisibility(View.GONE);
                viewHolder.llCearD.setVisibility(View.GONE);
                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Three entries fill tvA to tvC, the last count that still needs only container A.
            case 3:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());

                viewHolder.llCearB.setVisibility(View.GONE);
                viewHolder.llCearC.setVisibility(View.GONE);
                viewHolder.llCearD.setVisibility(View.GONE);
                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Four entries need a second container, so only C to F are hidden and B keeps the
            // visibility set by the reset above.
            case 4:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());

                viewHolder.llCearC.setVisibility(View.GONE);
                viewHolder.llCearD.setVisibility(View.GONE);
                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Five entries use the same visibility as four: A and B are visible, C to F hidden.
            case 5:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());

                viewHolder.llCearC.setVisibility(View.GONE);
                viewHolder.llCearD.setVisibility(View.GONE);
                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Six entries, the last count with two visible containers; C to F are hidden.
            case 6:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());

                viewHolder.llCearC.setVisibility(View.GONE);
                viewHolder.llCearD.setVisibility(View.GONE);
                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Seven entries open a third container: A, B and C are visible, D to F hidden.
            case 7:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());

                viewHolder.llCearD.setVisibility(View.GONE);
                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Eight entries, with the same three visible containers as seven.
            case 8:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());

                viewHolder.llCearD.setVisibility(View.GONE);
                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Nine entries, the last count with three visible containers.
            case 9:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());
                viewHolder.tvI.setText(gradoList.get(8).getSeccion()+": "+gradoList.get(8).getSubtotal());

                viewHolder.llCearD.setVisibility(View.GONE);
                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Ten entries open a fourth container: A to D are visible, E and F hidden.
            case 10:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());
                viewHolder.tvI.setText(gradoList.get(8).getSeccion()+": "+gradoList.get(8).getSubtotal());
                viewHolder.tvJ.setText(gradoList.get(9).getSeccion()+": "+gradoList.get(9).getSubtotal());

                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Eleven entries, with the same visibility as ten: only E and F are hidden.
            case 11:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());
                viewHolder.tvI.setText(gradoList.get(8).getSeccion()+": "+gradoList.get(8).getSubtotal());
                viewHolder.tvJ.setText(gradoList.get(9).getSeccion()+": "+gradoList.get(9).getSubtotal());
                viewHolder.tvK.setText(gradoList.get(10).getSeccion()+": "+gradoList.get(10).getSubtotal());

                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Twelve entries, the last count with four visible containers.
            case 12:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());
                viewHolder.tvI.setText(gradoList.get(8).getSeccion()+": "+gradoList.get(8).getSubtotal());
                viewHolder.tvJ.setText(gradoList.get(9).getSeccion()+": "+gradoList.get(9).getSubtotal());
                viewHolder.tvK.setText(gradoList.get(10).getSeccion()+": "+gradoList.get(10).getSubtotal());
                viewHolder.tvL.setText(gradoList.get(11).getSeccion()+": "+gradoList.get(11).getSubtotal());

                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Thirteen entries open a fifth container, so only F is hidden.
            case 13:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());
                viewHolder.tvI.setText(gradoList.get(8).getSeccion()+": "+gradoList.get(8).getSubtotal());
                viewHolder.tvJ.setText(gradoList.get(9).getSeccion()+": "+gradoList.get(9).getSubtotal());
                viewHolder.tvK.setText(gradoList.get(10).getSeccion()+": "+gradoList.get(10).getSubtotal());
                viewHolder.tvL.setText(gradoList.get(11).getSeccion()+": "+gradoList.get(11).getSubtotal());
                viewHolder.tvM.setText(gradoList.get(12).getSeccion()+": "+gradoList.get(12).getSubtotal());

                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Fourteen entries, with the same visibility as thirteen: only F is hidden.
            case 14:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());
                viewHolder.tvI.setText(gradoList.get(8).getSeccion()+": "+gradoList.get(8).getSubtotal());
                viewHolder.tvJ.setText(gradoList.get(9).getSeccion()+": "+gradoList.get(9).getSubtotal());
                viewHolder.tvK.setText(gradoList.get(10).getSeccion()+": "+gradoList.get(10).getSubtotal());
                viewHolder.tvL.setText(gradoList.get(11).getSeccion()+": "+gradoList.get(11).getSubtotal());
                viewHolder.tvM.setText(gradoList.get(12).getSeccion()+": "+gradoList.get(12).getSubtotal());
                viewHolder.tvN.setText(gradoList.get(13).getSeccion()+": "+gradoList.get(13).getSubtotal());

                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // Fifteen entries, the last count that hides F.
            case 15:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());
                viewHolder.tvI.setText(gradoList.get(8).getSeccion()+": "+gradoList.get(8).getSubtotal());
                viewHolder.tvJ.setText(gradoList.get(9).getSeccion()+": "+gradoList.get(9).getSubtotal());
                viewHolder.tvK.setText(gradoList.get(10).getSeccion()+": "+gradoList.get(10).getSubtotal());
                viewHolder.tvL.setText(gradoList.get(11).getSeccion()+": "+gradoList.get(11).getSubtotal());
                viewHolder.tvM.setText(gradoList.get(12).getSeccion()+": "+gradoList.get(12).getSubtotal());
                viewHolder.tvN.setText(gradoList.get(13).getSeccion()+": "+gradoList.get(13).getSubtotal());
                viewHolder.tvO.setText(gradoList.get(14).getSeccion()+": "+gradoList.get(14).getSubtotal());

                viewHolder.llCearF.setVisibility(View.GONE);
                break;
            // From sixteen entries on, all six containers stay visible, so this branch and the two
            // after it hide nothing and depend entirely on the reset before the switch.
            case 16:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());
                viewHolder.tvI.setText(gradoList.get(8).getSeccion()+": "+gradoList.get(8).getSubtotal());
                viewHolder.tvJ.setText(gradoList.get(9).getSeccion()+": "+gradoList.get(9).getSubtotal());
                viewHolder.tvK.setText(gradoList.get(10).getSeccion()+": "+gradoList.get(10).getSubtotal());
                viewHolder.tvL.setText(gradoList.get(11).getSeccion()+": "+gradoList.get(11).getSubtotal());
                viewHolder.tvM.setText(gradoList.get(12).getSeccion()+": "+gradoList.get(12).getSubtotal());
                viewHolder.tvN.setText(gradoList.get(13).getSeccion()+": "+gradoList.get(13).getSubtotal());
                viewHolder.tvO.setText(gradoList.get(14).getSeccion()+": "+gradoList.get(14).getSubtotal());
                viewHolder.tvP.setText(gradoList.get(15).getSeccion()+": "+gradoList.get(15).getSubtotal());
                break;
            // Seventeen entries: tvA to tvQ are written and every container is visible.
            case 17:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());
                viewHolder.tvI.setText(gradoList.get(8).getSeccion()+": "+gradoList.get(8).getSubtotal());
                viewHolder.tvJ.setText(gradoList.get(9).getSeccion()+": "+gradoList.get(9).getSubtotal());
                viewHolder.tvK.setText(gradoList.get(10).getSeccion()+": "+gradoList.get(10).getSubtotal());
                viewHolder.tvL.setText(gradoList.get(11).getSeccion()+": "+gradoList.get(11).getSubtotal());
                viewHolder.tvM.setText(gradoList.get(12).getSeccion()+": "+gradoList.get(12).getSubtotal());
                viewHolder.tvN.setText(gradoList.get(13).getSeccion()+": "+gradoList.get(13).getSubtotal());
                viewHolder.tvO.setText(gradoList.get(14).getSeccion()+": "+gradoList.get(14).getSubtotal());
                viewHolder.tvP.setText(gradoList.get(15).getSeccion()+": "+gradoList.get(15).getSubtotal());
                viewHolder.tvQ.setText(gradoList.get(16).getSeccion()+": "+gradoList.get(16).getSubtotal());
                break;
            // Eighteen entries fill every section text view, tvA to tvR; this is the largest count
            // the card can display.
            case 18:
                viewHolder.tvA.setText(gradoList.get(0).getSeccion()+": "+gradoList.get(0).getSubtotal());
                viewHolder.tvB.setText(gradoList.get(1).getSeccion()+": "+gradoList.get(1).getSubtotal());
                viewHolder.tvC.setText(gradoList.get(2).getSeccion()+": "+gradoList.get(2).getSubtotal());
                viewHolder.tvD.setText(gradoList.get(3).getSeccion()+": "+gradoList.get(3).getSubtotal());
                viewHolder.tvE.setText(gradoList.get(4).getSeccion()+": "+gradoList.get(4).getSubtotal());
                viewHolder.tvF.setText(gradoList.get(5).getSeccion()+": "+gradoList.get(5).getSubtotal());
                viewHolder.tvG.setText(gradoList.get(6).getSeccion()+": "+gradoList.get(6).getSubtotal());
                viewHolder.tvH.setText(gradoList.get(7).getSeccion()+": "+gradoList.get(7).getSubtotal());
                viewHolder.tvI.setText(gradoList.get(8).getSeccion()+": "+gradoList.get(8).getSubtotal());
                viewHolder.tvJ.setText(gradoList.get(9).getSeccion()+": "+gradoList.get(9).getSubtotal());
                viewHolder.tvK.setText(gradoList.get(10).getSeccion()+": "+gradoList.get(10).getSubtotal());
                viewHolder.tvL.setText(gradoList.get(11).getSeccion()+": "+gradoList.get(11).getSubtotal());
                viewHolder.tvM.setText(gradoList.get(12).getSeccion()+": "+gradoList.get(12).getSubtotal());
                viewHolder.tvN.setText(gradoList.get(13).getSeccion()+": "+gradoList.get(13).getSubtotal());
                viewHolder.tvO.setText(gradoList.get(14).getSeccion()+": "+gradoList.get(14).getSubtotal());
                viewHolder.tvP.setText(gradoList.get(15).getSeccion()+": "+gradoList.get(15).getSubtotal());
                viewHolder.tvQ.setText(gradoList.get(16).getSeccion()+": "+gradoList.get(16).getSubtotal());
                viewHolder.tvR.setText(gradoList.get(17).getSeccion()+": "+gradoList.get(17).getSubtotal());

                break;
            // Reached for zero entries and for any count above eighteen. All six containers are
            // hidden and no section text is written, so a card with nineteen entries shows none of
            // them rather than the first eighteen, and only the heading and total remain.
            default:
                viewHolder.llCearA.setVisibility(View.GONE);
                viewHolder.llCearB.setVisibility(View.GONE);
                viewHolder.llCearC.setVisibility(View.GONE);
                viewHolder.llCearD.setVisibility(View.GONE);
                viewHolder.llCearE.setVisibility(View.GONE);
                viewHolder.llCearF.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Called by RecyclerView only when no recycled holder is available; the view type i is ignored
     * because every card uses the same layout.
     */
    @Override
    public CompletarCeroViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false lets the layout's root take layout
        // parameters suited to the RecyclerView while leaving the actual adding of the view to
        // RecyclerView; attaching here would make RecyclerView's own add fail, because the view
        // would already have a parent.
        View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.itemcard_grado_reporte, viewGroup, false);
        // All view lookups happen once, inside the holder's constructor, so later binds of this
        // holder only set text and visibility.
        return new CompletarCeroViewHolder(rootView);
    }

    /**
     * Holds the card's views, looked up once at creation so that binding does not search the view
     * tree on every scroll. As a non-static inner class, each holder keeps a reference to the
     * adapter that created it.
     */
    class CompletarCeroViewHolder extends RecyclerView.ViewHolder {
        /**
         * Heading, total and eighteen section text views; tvA to tvR receive entries 0 to 17 in
         * that order.
         */
        private TextView tvGrado,tvTotal,
                tvA,tvB,tvC,tvD,tvE,tvF,tvG,tvH,tvI,tvJ,
                tvK,tvL,tvM,tvN,tvO,tvP,tvQ,tvR;

        private LinearLayout llAnio;
        /**
         * The six row containers whose visibility onBindViewHolder sets from the entry count, with
         * one more container shown for each further three entries.
         */
        private LinearLayout llCearA,llCearB,llCearC,llCearD,llCearE,llCearF;
        private LinearLayout llCearr;

        /**
         * Each lookup expects the id to exist in itemcard_grado_reporte with the cast type. A
         * missing id makes findViewById return null, and the failure only surfaces later as a
         * NullPointerException in onBindViewHolder; a view of another type fails immediately with
         * ClassCastException.
         */
        CompletarCeroViewHolder(View view){
            super(view);
            // tvA to tvR must stay in this letter order, because onBindViewHolder writes entry k
            // into the k-th letter.
            tvA= (TextView) view.findViewById(R.id.tvA);
            tvB= (TextView) view.findViewById(R.id.tvB);
            tvC= (TextView) view.findViewById(R.id.tvC);
            tvD= (TextView) view.findViewById(R.id.tvD);
            tvE= (TextView) view.findViewById(R.id.tvE);
            tvF= (TextView) view.findViewById(R.id.tvF);
            tvG= (TextView) view.findViewById(R.id.tvG);
            tvH= (TextView) view.findViewById(R.id.tvH);
            tvI= (TextView) view.findViewById(R.id.tvI);
            tvJ= (TextView) view.findViewById(R.id.tvJ);
            tvK= (TextView) view.findViewById(R.id.tvK);
            tvL= (TextView) view.findViewById(R.id.tvL);
            tvM= (TextView) view.findViewById(R.id.tvM);
            tvN= (TextView) view.findViewById(R.id.tvN);
            tvO= (TextView) view.findViewById(R.id.tvO);
            tvP= (TextView) view.findViewById(R.id.tvP);
            tvQ= (TextView) view.findViewById(R.id.tvQ);
            tvR= (TextView) view.findViewById(R.id.tvR);

            // Heading and total views, written on every bind whatever the entry count.
            tvGrado= (TextView) view.findViewById(R.id.tvGrado);
            tvTotal= (TextView) view.findViewById(R.id.tvTotal);

            llAnio= (LinearLayout) view.findViewById(R.id.llAnio);

            // The first two container ids are spelled llCeara and llCearb in lower case, while the
            // other four use upper case, so renaming any of them in the layout means updating the
            // matching reference here.
            llCearA= (LinearLayout) view.findViewById(R.id.llCeara);
            llCearB= (LinearLayout) view.findViewById(R.id.llCearb);
            llCearC= (LinearLayout) view.findViewById(R.id.llCearC);
            llCearD= (LinearLayout) view.findViewById(R.id.llCearD);
            llCearE= (LinearLayout) view.findViewById(R.id.llCearE);
            llCearF= (LinearLayout) view.findViewById(R.id.llCearF);

        }
    }
}
