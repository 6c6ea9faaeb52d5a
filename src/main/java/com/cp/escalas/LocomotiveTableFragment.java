/*
 * Shows the stations of one railway line as a tappable list under a locomotive picker and a line
 * picker, and reports the lowest load and coupling figures over a tapped stretch. onCreateView
 * calls buildTable, which fills rowCursor from the loader chosen by viewModel.lineIndex, then
 * makes one clickable name per cursor row. Two taps store start and end positions in the view
 * model. The click handler then scans the inclusive span, picks the ascending or descending
 * columns by tap order, folds the result into running minima and shows a dialog. Each state change
 * ends in refresh, which rebuilds the view from the view-model values.
 */
package com.cp.escalas;

import android.view.Gravity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import androidx.core.content.ContextCompat;

/**
 * Keeps every value that must survive a redraw in viewModel rather than in fields of its own,
 * because refresh discards the view again and again while the fragment object lives on. Work is
 * split by lifecycle: onCreate prepares the helper, view model and style values once per instance,
 * onCreateView rebuilds the cursor and all views on each attach, and onDestroy closes the helper.
 */
public class LocomotiveTableFragment extends Fragment {

    /**
     * Points at this fragment so refresh can pass the same instance to detach and then to attach;
     * both calls must name the same object for the reattach to bring the view back.
     */
    private final Fragment fragment = this;
    /**
     * Filled from getContext in onCreate and reused for every view, adapter, colour lookup and
     * dialog built later. Detach and attach do not run onCreate again, so the value set there
     * stays in place across each refresh.
     */
    public Context context;
    /**
     * Created in onCreate and closed in onDestroy. Between those points it supplies the three
     * style settings, the spinner item lists, the HTML conversion for the dialog text and the
     * snackbar for an invalid tap, so none of those calls may run after onDestroy.
     */
    private DatabaseHelper settings;
    /**
     * Fields used here: locomotiveIndex is the locomotive position and lineIndex the line position.
     * startRow and endRow are the first and second tapped rows, where -1 means none and
     * -2 an invalid pair. minLoad and minCouplings are the running minimum load and couplings.
     */
    private DateRangeViewModel viewModel;

    /**
     * Holds the station rows of the line currently shown. buildTable swaps in a new cursor on each
     * call, so its rows always match the name views made in the same onCreateView pass. A cursor
     * position equals a view id minus routeId, and the click handler moves the cursor freely while
     * it scans a span.
     */
    private MatrixCursor rowCursor;
    /**
     * Made anew in every onCreateView and returned as the fragment view. It is a CoordinatorLayout
     * and is the view handed to showSnackbar when an invalid pair is reported.
     */
    public CoordinatorLayout rootLayout;

    /**
     * Order matters here. Position i is lineIndex i, which buildTable maps to one load method
     * and the dialog uses as the line name. There are 51 entries, positions 0 to 50; inserting or
     * removing one shifts every later mapping.
     */
    private final String[] lineNames = {"L Minho", "C S.Gemil", "R Braga", "L Leixões", "L Douro", "L Norte", "L Guimarães", "L B Alta", "R Alfarelos",
            "L Oeste", "R Tomar", "L B Baixa", "L Leste", "L Sintra", "L Cintura", "R do Pego", "L Cascais", "L V Novas", "L Alentejo", "L Sul",
            "L Sines", "L Évora", "R Sines", "L Algarve", "C Poceirão", "R Petrogal - Asfaltos", "C Funcheira", "C Ermidas", "R EDP / Cinzas",
            "R Terminal XXI", "C Verride", "C Agualva", "C Águas Moura", "C Bombel", "C Xabregas", "C Sete Rios", "R Louriçal", "L Matinha",
            "V Alcácer", "C Norte do Setil", "R Neves Corvo", "T. Merc Tadim", "R Siderurgia Nacional", "R T Merc Fundão", "Plataforma Cacia",
            "T Merc Bobadela", "R Porto Aveiro", "R de Cáceres", "R Portucel - Ródão", "R Martingança - Maceira", "R Sado Sapec e Portucel"};

    /**
     * Index i is locomotiveIndex i, which reads column i + 1 ascending and column i + 6 descending. A
     * fifth entry would need new columns in every row and would move the coupling columns 5 and
     * 10.
     */
    private final String[] locomotiveNames = {"1400", "1900", "4700/5600", "5000/6000"};

    /**
     * Static, so one value is shared by every instance of this class and the last onCreate to run
     * decides it. A value of 1 selects the rounded background drawable; any other value paints a
     * flat colour.
     */
    private static int styleMode;
    /**
     * Colour integer for the outer table, used either as the fill of the rounded drawable or as a
     * plain background.
     */
    private static int backgroundColor;
    /**
     * Passed to setTextSize on each station name; the float overload of that method reads the
     * number as scaled pixels.
     */
    private static int textSize;

    /**
     * Offset added to a cursor position to form each name view id and subtracted again in the
     * click handler. Position 4 gets id 104, and a tap on it yields 104 minus 100, which is 4.
     * Both sides read this field, so they stay in step if it changes.
     */
    private final int routeId = 100;

    /**
     * Rows for lineIndex 18 (L Alentejo): 33 rows at positions 0 to 32, so the name ids run from
     * 100 to 132. From Casa Branca at position 21 to Beja at 28 the v3 cell is 0, so an ascending
     * span with locomotive index 2 that touches those rows reports a load of 0. Ascending from 0
     * to 8 with locomotive 0 reads v1 as 610 eight times and then 950, a load of 610, and v5 as
     * 1870 and then 2810, couplings 1870.
     */
    private void loadGroup01() {
        rowCursor.addRow(new String[]{"Barreiro", "610", "1360", "1500", "1800", "1870", "770", "1670", "1870", "2170", "2310"});
        rowCursor.addRow(new String[]{"S2Barreiro", "610", "1360", "1500", "1800", "1870", "770", "1670", "1870", "2170", "2310"});
        rowCursor.addRow(new String[]{"Barreiro-A", "610", "1360", "1500", "1800", "1870", "770", "1670", "1870", "2170", "2310"});
        rowCursor.addRow(new String[]{"Lavradio", "610", "1360", "1500", "1800", "1870", "770", "1670", "1870", "2170", "2310"});
        rowCursor.addRow(new String[]{"Baixa da Banheira", "610", "1360", "1500", "1800", "1870", "770", "1670", "1870", "2170", "2310"});
        rowCursor.addRow(new String[]{"Alhos Vedros", "610", "1360", "1500", "1800", "1870", "770", "1670", "1870", "2170", "2310"});
        rowCursor.addRow(new String[]{"Moita", "610", "1360", "1500", "1800", "1870", "770", "1670", "1870", "2170", "2310"});
        rowCursor.addRow(new String[]{"Penteado", "610", "1360", "1500", "1800", "1870", "770", "1670", "1870", "2170", "2310"});
        rowCursor.addRow(new String[]{"Pinhal Novo", "950", "2060", "2290", "2810", "2810", "770", "1670", "1870", "2170", "2310"});
        rowCursor.addRow(new String[]{"Bifurcação do Poceirão - Descendent", "950", "2060", "2290", "2810", "2810", "700", "1600", "1710", "2130", "2130"});
        rowCursor.addRow(new String[]{"Bifurcação do Poceirão - Ascendente", "950", "2060", "2290", "2810", "2810", "700", "1600", "1710", "2130", "2130"});
        rowCursor.addRow(new String[]{"Poceirão", "740", "1610", "1800", "2230", "2230", "700", "1600", "1710", "2130", "2130"});
        rowCursor.addRow(new String[]{"Fernando Pó", "740", "1610", "1800", "2230", "2230", "850", "1850", "2060", "2540", "2540"});
        rowCursor.addRow(new String[]{"Fonte", "740", "1610", "1800", "2230", "2230", "850", "1850", "2060", "2540", "2540"});
        rowCursor.addRow(new String[]{"Pegões", "740", "1610", "1800", "2230", "2230", "850", "1850", "2060", "2540", "2540"});
        rowCursor.addRow(new String[]{"São João das Craveiras", "740", "1610", "1800", "2230", "2230", "850", "1850", "2060", "2540", "2540"});
        rowCursor.addRow(new String[]{"Bombel", "650", "1440", "1600", "1980", "1990", "850", "1850", "2060", "2540", "2540"});
        rowCursor.addRow(new String[]{"Vendas Novas", "650", "1430", "1600", "1990", "1990", "1940", "3000", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Cabrela", "650", "1430", "1600", "1990", "1990", "620", "1360", "1520", "1880", "1900"});
        rowCursor.addRow(new String[]{"Torre da Gadanha", "650", "1430", "1600", "1990", "1990", "620", "1360", "1520", "1880", "1900"});
        rowCursor.addRow(new String[]{"Escoural", "650", "1430", "1600", "1990", "1990", "620", "1360", "1520", "1880", "1900"});
        rowCursor.addRow(new String[]{"Casa Branca", "500", "1090", "0", "1510", "1600", "620", "1360", "1520", "1880", "1900"});
        rowCursor.addRow(new String[]{"Alcáçovas", "500", "1090", "0", "1510", "1600", "580", "1280", "0", "1470", "1780"});
        rowCursor.addRow(new String[]{"Viana", "500", "1090", "0", "1510", "1600", "580", "1280", "0", "1470", "1780"});
        rowCursor.addRow(new String[]{"Vila Nova da Baronia", "500", "1090", "0", "1510", "1600", "580", "1280", "0", "1470", "1780"});
        rowCursor.addRow(new String[]{"Alvito", "500", "1090", "0", "1510", "1600", "580", "1280", "0", "1470", "1780"});
        rowCursor.addRow(new String[]{"Cuba", "500", "1090", "0", "1510", "1600", "580", "1280", "0", "1470", "1780"});
        rowCursor.addRow(new String[]{"Ramal Beja - Quimigal", "500", "1090", "0", "1510", "1600", "580", "1280", "0", "1470", "1780"});
        rowCursor.addRow(new String[]{"Beja", "440", "970", "0", "0", "1470", "580", "1280", "0", "1470", "1780"});
        rowCursor.addRow(new String[]{"Ourique", "510", "1110", "1250", "1520", "1600", "450", "980", "1120", "0", "1490"});
        rowCursor.addRow(new String[]{"Panóias", "510", "1110", "1250", "1520", "1600", "450", "980", "1120", "1360", "1490"});
        rowCursor.addRow(new String[]{"Bifurcação da Funcheira - Alentejo", "510", "1110", "1250", "1520", "1600", "450", "980", "1120", "1360", "1490"});
        rowCursor.addRow(new String[]{"Funcheira", "510", "1110", "1250", "1520", "1600", "450", "980", "1120", "1360", "1490"});
    }

    /**
     * Rows for lineIndex 1 (C S.Gemil): four rows with the same numbers, so any pair of distinct
     * taps gives one answer per direction. With locomotive 0 an ascending span reports 440 and
     * couplings 1480, and a descending span reads v6 and v10 and reports 1280 and 3000.
     */
    private void loadGroup02() {
        rowCursor.addRow(new String[]{"Ermesinde", "440", "980", "1110", "1340", "1480", "1280", "2770", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Ermesinde-B", "440", "980", "1110", "1340", "1480", "1280", "2770", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Lidador", "440", "980", "1110", "1340", "1480", "1280", "2770", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"São Gemil", "440", "980", "1110", "1340", "1480", "1280", "2770", "3000", "3000", "3000"});
    }

    /**
     * Rows for lineIndex 19 (L Sul): 58 rows with no 0 or blank cell, so a span here never drops
     * to 0 through the parse. Ascending from Coina at position 9 to Pinhal Novo at 12 with
     * locomotive 0 reads v1 as 580, 1050, 1050, 790, giving 580, and v5 as 1790, 3000, 3000, 2370,
     * giving couplings of 1790.
     */
    private void loadGroup03() {
        rowCursor.addRow(new String[]{"Agulha junto à Ponte Santana", "400", "870", "990", "1180", "1270", "400", "890", "1010", "1290", "1290"});
        rowCursor.addRow(new String[]{"Alvito-A", "400", "870", "990", "1180", "1270", "400", "890", "1010", "1290", "1290"});
        rowCursor.addRow(new String[]{"Ponte 25 de Abril", "400", "870", "990", "1180", "1270", "400", "890", "1010", "1290", "1290"});
        rowCursor.addRow(new String[]{"Pragal", "400", "870", "990", "1180", "1270", "400", "890", "1010", "1290", "1290"});
        rowCursor.addRow(new String[]{"Corroios", "400", "870", "990", "1180", "1270", "400", "890", "1010", "1290", "1290"});
        rowCursor.addRow(new String[]{"Foros de Amora", "400", "870", "990", "1180", "1270", "400", "890", "1010", "1290", "1290"});
        rowCursor.addRow(new String[]{"Fogueteiro", "400", "870", "990", "1180", "1270", "400", "890", "1010", "1290", "1290"});
        rowCursor.addRow(new String[]{"Complexo de Coina", "400", "870", "990", "1180", "1270", "400", "890", "1010", "1290", "1290"});
        rowCursor.addRow(new String[]{"PK 0 Ramal Siderurgia Nacional", "400", "870", "990", "1180", "1270", "400", "890", "1010", "1290", "1290"});
        rowCursor.addRow(new String[]{"Coina", "580", "1270", "1430", "1600", "1790", "400", "890", "1010", "1290", "1290"});
        rowCursor.addRow(new String[]{"Penalva", "1050", "2280", "2530", "3000", "3000", "510", "1120", "1260", "1570", "1600"});
        rowCursor.addRow(new String[]{"Ramal Auto Europa", "1050", "2280", "2530", "3000", "3000", "750", "1640", "1830", "2260", "2260"});
        rowCursor.addRow(new String[]{"Pinhal Novo", "790", "1720", "1920", "2370", "2370", "750", "1640", "1830", "2260", "2260"});
        rowCursor.addRow(new String[]{"Venda do Alcaide", "790", "1720", "1920", "2370", "2370", "620", "1360", "1530", "1810", "1910"});
        rowCursor.addRow(new String[]{"Palmela", "790", "1720", "1920", "2370", "2370", "620", "1360", "1530", "1810", "1910"});
        rowCursor.addRow(new String[]{"Palmela-A", "790", "1720", "1920", "2370", "2370", "620", "1360", "1530", "1810", "1910"});
        rowCursor.addRow(new String[]{"Setúbal", "1850", "3000", "3000", "3000", "3000", "620", "1360", "1530", "1810", "1910"});
        rowCursor.addRow(new String[]{"Praça do Quebedo", "1850", "3000", "3000", "3000", "3000", "530", "1160", "1310", "1350", "1640"});
        rowCursor.addRow(new String[]{"Setúbal-Mar", "590", "1290", "1450", "1500", "1820", "530", "1160", "1310", "1350", "1640"});
        rowCursor.addRow(new String[]{"Cachofarra", "590", "1290", "1450", "1500", "1820", "790", "1720", "1920", "2360", "2360"});
        rowCursor.addRow(new String[]{"Praias-Sado", "530", "1150", "1300", "1540", "1630", "790", "1720", "1920", "2360", "2360"});
        rowCursor.addRow(new String[]{"Praias-Sado-A", "530", "1150", "1300", "1540", "1630", "690", "1500", "1620", "1950", "2010"});
        rowCursor.addRow(new String[]{"Vale da Rosa", "530", "1150", "1300", "1540", "1630", "690", "1500", "1620", "1950", "2010"});
        rowCursor.addRow(new String[]{"Mourisca-Sado", "530", "1150", "1300", "1540", "1630", "690", "1500", "1620", "1950", "2010"});
        rowCursor.addRow(new String[]{"Águas de Moura", "680", "1480", "1660", "1940", "2060", "690", "1500", "1620", "1950", "2010"});
        rowCursor.addRow(new String[]{"SB17-Bif.Águas de Moura Sul", "680", "1480", "1660", "1940", "2060", "790", "1720", "1920", "2370", "2370"});
        rowCursor.addRow(new String[]{"Bifurcação de Águas Moura - Sul", "680", "1480", "1660", "1940", "2060", "790", "1720", "1920", "2370", "2370"});
        rowCursor.addRow(new String[]{"Pinheiro", "520", "1140", "1280", "1580", "1620", "790", "1720", "1920", "2370", "2370"});
        rowCursor.addRow(new String[]{"Inicio Variante Alcácer", "520", "1140", "1280", "1580", "1620", "440", "1400", "1100", "1400", "1400"});
        rowCursor.addRow(new String[]{"Monte Novo-Palma", "520", "1140", "1280", "1580", "1620", "440", "1400", "1100", "1400", "1400"});
        rowCursor.addRow(new String[]{"Alcácer do Sal", "510", "1120", "1260", "1260", "1600", "440", "1400", "1100", "1400", "1400"});
        rowCursor.addRow(new String[]{"Vale de Guizo", "510", "1120", "1260", "1260", "1600", "670", "1460", "1630", "1860", "2030"});
        rowCursor.addRow(new String[]{"Somincor", "630", "1380", "1550", "1930", "1930", "670", "1460", "1630", "1860", "2030"});
        rowCursor.addRow(new String[]{"Extremo Variante Alcácer", "630", "1380", "1550", "1930", "1930", "660", "1440", "1610", "1950", "2000"});
        rowCursor.addRow(new String[]{"Grândola Norte", "630", "1380", "1550", "1930", "1930", "660", "1440", "1610", "1950", "2000"});
        rowCursor.addRow(new String[]{"Grândola", "570", "1240", "1400", "1750", "1750", "660", "1440", "1610", "1950", "2000"});
        rowCursor.addRow(new String[]{"Canal-Caveira", "570", "1240", "1400", "1750", "1750", "570", "1240", "1400", "1750", "1750"});
        rowCursor.addRow(new String[]{"Azinheira dos Barros", "570", "1240", "1400", "1750", "1750", "570", "1240", "1400", "1750", "1750"});
        rowCursor.addRow(new String[]{"Lousal", "570", "1240", "1400", "1750", "1750", "570", "1240", "1400", "1750", "1750"});
        rowCursor.addRow(new String[]{"Ermidas - Sado", "570", "1250", "1410", "1610", "1760", "570", "1240", "1400", "1750", "1750"});
        rowCursor.addRow(new String[]{"S6 - Ermidas Sado", "570", "1250", "1410", "1610", "1760", "510", "1130", "1270", "1460", "1600"});
        rowCursor.addRow(new String[]{"S13 - Ermidas Sado", "570", "1250", "1410", "1610", "1760", "510", "1130", "1270", "1460", "1600"});
        rowCursor.addRow(new String[]{"Bifurcação de Ermidas - Sul", "570", "1250", "1410", "1610", "1760", "510", "1130", "1270", "1460", "1600"});
        rowCursor.addRow(new String[]{"Alvalade", "570", "1250", "1410", "1610", "1760", "510", "1130", "1270", "1460", "1600"});
        rowCursor.addRow(new String[]{"S3 - Bif. de Torre Vã", "570", "1250", "1410", "1610", "1760", "510", "1130", "1270", "1460", "1600"});
        rowCursor.addRow(new String[]{"Bifurcação de Torre Vã", "570", "1250", "1410", "1610", "1760", "510", "1130", "1270", "1460", "1600"});
        rowCursor.addRow(new String[]{"Montenegro", "570", "1250", "1410", "1610", "1760", "510", "1130", "1270", "1460", "1600"});
        rowCursor.addRow(new String[]{"Bifurcação da Funcheira - Sul", "570", "1250", "1410", "1610", "1760", "510", "1130", "1270", "1460", "1600"});
        rowCursor.addRow(new String[]{"Funcheira", "380", "850", "970", "1063", "1280", "510", "1130", "1270", "1460", "1600"});
        rowCursor.addRow(new String[]{"Garvão", "380", "850", "970", "1063", "1280", "380", "830", "950", "1080", "1290"});
        rowCursor.addRow(new String[]{"Amoreiras-Odemira", "380", "850", "970", "1063", "1280", "380", "830", "950", "1080", "1290"});
        rowCursor.addRow(new String[]{"Vale de Isca", "380", "850", "970", "1063", "1280", "380", "830", "950", "1080", "1290"});
        rowCursor.addRow(new String[]{"Luzianes", "380", "850", "970", "1063", "1280", "380", "830", "950", "1080", "1290"});
        rowCursor.addRow(new String[]{"Santa Clara-Sabóia", "380", "850", "970", "1063", "1280", "380", "830", "950", "1080", "1290"});
        rowCursor.addRow(new String[]{"Pereiras", "380", "850", "970", "1063", "1280", "380", "830", "950", "1080", "1290"});
        rowCursor.addRow(new String[]{"São Marcos", "430", "950", "1080", "1190", "1370", "380", "830", "950", "1080", "1290"});
        rowCursor.addRow(new String[]{"Messines-Alte", "430", "950", "1080", "1190", "1370", "420", "930", "1060", "1140", "1350"});
        rowCursor.addRow(new String[]{"Tunes", "430", "950", "1080", "1190", "1370", "420", "930", "1060", "1140", "1350"});
    }

    /**
     * Rows for lineIndex 20 (L Sines): ten rows. Tapping the last row first and then the first
     * gives a descending span over all ten. With locomotive 1 it reads v7 as 1320 for the first
     * three rows and 860 for the rest, giving 860, and v10 as 1850 and then 1320, giving couplings
     * of 1320.
     */
    private void loadGroup04() {
        rowCursor.addRow(new String[]{"Ermidas - Sado", "440", "970", "1110", "1270", "1480", "600", "1320", "1480", "1780", "1850"});
        rowCursor.addRow(new String[]{"Bifurcação de Ermidas - Sines", "440", "970", "1110", "1270", "1480", "600", "1320", "1480", "1780", "1850"});
        rowCursor.addRow(new String[]{"São Bartolomeu da Serra", "420", "910", "1040", "1290", "1390", "600", "1320", "1480", "1780", "1850"});
        rowCursor.addRow(new String[]{"Santiago do Cacém Mercadorias", "420", "910", "1040", "1290", "1390", "390", "860", "1040", "1190", "1320"});
        rowCursor.addRow(new String[]{"Bifurcação de Sines", "420", "910", "1040", "1290", "1390", "390", "860", "1040", "1190", "1320"});
        rowCursor.addRow(new String[]{"Raquete", "420", "910", "1040", "1290", "1390", "390", "860", "1040", "1190", "1320"});
        rowCursor.addRow(new String[]{"Ramal Petrogal - Asfaltos Inserção", "420", "910", "1040", "1290", "1390", "390", "860", "1040", "1190", "1320"});
        rowCursor.addRow(new String[]{"Ramal EDP - Cinzas", "420", "910", "1040", "1290", "1390", "390", "860", "1040", "1190", "1320"});
        rowCursor.addRow(new String[]{"Ramal Terminal XXI", "420", "910", "1040", "1290", "1390", "390", "860", "1040", "1190", "1320"});
        rowCursor.addRow(new String[]{"Porto de Sines", "420", "910", "1040", "1290", "1390", "390", "860", "1040", "1190", "1320"});
    }

    /**
     * Rows for lineIndex 21 (L Évora): four rows. v3 is 0 at Évora and Estremoz, and v4, v8 and v9
     * are also 0 at Estremoz. Ascending from 0 to 2 with locomotive 2 reads v3 as 1530, 1730, 0,
     * so the load is 0, and v5 as 1910, 2140, 1420, so couplings are 1420. Descending from 3 to 1
     * with locomotive 0 reads v6 as 1940, 1940, 430 and v10 as 3000, 3000, 1420, giving 430 and
     * 1420.
     */
    private void loadGroup05() {
        rowCursor.addRow(new String[]{"Casa Branca", "650", "1420", "1530", "1910", "1910", "610", "1340", "1440", "1800", "1800"});
        rowCursor.addRow(new String[]{"Monte das Flores", "710", "1560", "1730", "2140", "2140", "1940", "3000", "3000", "1800", "3000"});
        rowCursor.addRow(new String[]{"Évora", "430", "930", "0", "2140", "1420", "1940", "3000", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Estremoz", "430", "930", "0", "0", "1420", "430", "950", "0", "0", "1420"});
    }

    /**
     * Rows for lineIndex 22 (R Sines): three identical rows with 0 in v4 and v9. Locomotive index
     * 3 gets a load of 0 in both directions, while couplings stay 1390 ascending and 1320
     * descending. Locomotive 0 gives 420 ascending and 390 descending.
     */
    private void loadGroup06() {
        rowCursor.addRow(new String[]{"Bifurcação de Sines", "420", "910", "1040", "0", "1390", "390", "860", "1040", "0", "1320"});
        rowCursor.addRow(new String[]{"Metalsines", "420", "910", "1040", "0", "1390", "390", "860", "1040", "0", "1320"});
        rowCursor.addRow(new String[]{"Petroquimica", "420", "910", "1040", "0", "1390", "390", "860", "1040", "0", "1320"});
    }

    /**
     * Rows for lineIndex 23 (L Algarve): 39 rows. The v2, v3, v7 and v8 cells hold 0 on many rows
     * near the start, and v3 and v8 hold 0 again on the last rows from Faro or Bom João on, so
     * spans that reach them give 0 for locomotive index 1 or 2. Ascending from Tunes at position
     * 11 to Loulé at 16 with locomotive 0 reads v1 as 470 five times and then 480, and v5 as 1520
     * and then 1570, giving 470 and 1520.
     */
    private void loadGroup07() {
        rowCursor.addRow(new String[]{"Lagos", "430", "0", "0", "1110", "1420", "380", "0", "0", "1160", "1270"});
        rowCursor.addRow(new String[]{"Meia Praia", "430", "0", "0", "1110", "1420", "380", "0", "0", "1160", "1270"});
        rowCursor.addRow(new String[]{"Mexilhoeira Grande", "430", "0", "0", "1110", "1420", "380", "0", "0", "1160", "1270"});
        rowCursor.addRow(new String[]{"Alvor", "430", "0", "0", "1110", "1420", "380", "0", "0", "1160", "1270"});
        rowCursor.addRow(new String[]{"Portimão", "430", "0", "0", "1110", "1420", "380", "0", "0", "1160", "1270"});
        rowCursor.addRow(new String[]{"Ferragudo", "430", "0", "0", "1110", "1420", "380", "0", "0", "1160", "1270"});
        rowCursor.addRow(new String[]{"Estômbar-Lagoa", "430", "0", "0", "1110", "1420", "380", "0", "0", "1160", "1270"});
        rowCursor.addRow(new String[]{"Silves", "510", "1120", "0", "1420", "1600", "380", "0", "0", "1160", "1270"});
        rowCursor.addRow(new String[]{"Poço Barreto", "510", "1120", "0", "1420", "1600", "480", "1060", "0", "1420", "1570"});
        rowCursor.addRow(new String[]{"Alcantarilha", "510", "1120", "0", "1420", "1600", "480", "1060", "0", "1420", "1570"});
        rowCursor.addRow(new String[]{"Algoz", "510", "1120", "0", "1420", "1600", "480", "1060", "0", "1420", "1570"});
        rowCursor.addRow(new String[]{"Tunes", "470", "1040", "1170", "1380", "1520", "480", "1060", "0", "1420", "1570"});
        rowCursor.addRow(new String[]{"Albufeira", "470", "1040", "1170", "1380", "1520", "460", "1010", "1140", "1120", "1520"});
        rowCursor.addRow(new String[]{"Patã", "470", "1040", "1170", "1380", "1520", "460", "1010", "1140", "1120", "1520"});
        rowCursor.addRow(new String[]{"Boliqueime", "470", "1040", "1170", "1380", "1520", "460", "1010", "1140", "1120", "1520"});
        rowCursor.addRow(new String[]{"Vale de Judeu", "470", "1040", "1170", "1380", "1520", "460", "1010", "1140", "1120", "1520"});
        rowCursor.addRow(new String[]{"Loulé", "480", "1050", "1190", "1430", "1570", "460", "1010", "1140", "1120", "1520"});
        rowCursor.addRow(new String[]{"Almancil", "480", "1050", "1190", "1430", "1570", "430", "950", "1080", "1290", "1440"});
        rowCursor.addRow(new String[]{"Parque das Cidades", "480", "1050", "1190", "1430", "1570", "430", "950", "1080", "1290", "1440"});
        rowCursor.addRow(new String[]{"Ramal Provimi", "480", "1050", "1190", "1430", "1570", "430", "950", "1080", "1290", "1440"});
        rowCursor.addRow(new String[]{"Faro", "500", "1100", "0", "1290", "1600", "430", "950", "1080", "1290", "1440"});
        rowCursor.addRow(new String[]{"Bom João", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Olhão", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Marim", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Bias", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Fuseta-A", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Fuseta", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Livramento", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Luz", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Tavira", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Porta Nova", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Conceição", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Santa Rita", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Nora", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Cacela", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Aroeira", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Castro Marim", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Monte Gordo", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
        rowCursor.addRow(new String[]{"Vila Real de Santo António", "500", "1100", "0", "1290", "1600", "530", "1170", "0", "1530", "1660"});
    }

    /**
     * Rows for lineIndex 24 (C Poceirão): eleven rows with identical numbers. The v4 and v9 cells
     * are empty strings, which Integer.parseInt rejects with a NumberFormatException, and the
     * catch turns that into 0, so locomotive index 3 always reports a load of 0 here. Locomotive 0
     * gives 680 with couplings 2060 ascending, and 790 with 2370 descending.
     */
    private void loadGroup08() {
        rowCursor.addRow(new String[]{"Bifurcação do Poceirão - Descendent", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"SB12-Bifurcação Poceirão", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"SB9-Concordância Poceirão", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"Bifurcação de Agualva", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"SB8-Concordância Poceirão", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"Bifurcação de Águas Moura - Norte", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"SB13- Bifurcação Águas Moura Norte", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"SB19BifÁguasMouraNorte", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"SB6BifÁguasMoura", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"SB15-Bifurcação Águas Moura Sul", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"Bifurcação de Águas Moura - Sul", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
    }

    /**
     * Rows for lineIndex 25: three identical rows with 0 in v4 and v9. Any span gives 420 and 1390
     * ascending or 390 and 1320 descending for locomotive 0, and a load of 0 for locomotive index
     * 3.
     */
    private void loadGroup09() {
        rowCursor.addRow(new String[]{"Ramal Petrogal - Asfaltos Inserção", "420", "910", "1040", "0", "1390", "390", "860", "1040", "0", "1320"});
        rowCursor.addRow(new String[]{"Petrogal Asfaltos", "420", "910", "1040", "0", "1390", "390", "860", "1040", "0", "1320"});
        rowCursor.addRow(new String[]{"Ramal Petrogal RamalAsfaltos Agulha", "420", "910", "1040", "0", "1390", "390", "860", "1040", "0", "1320"});
    }

    /**
     * Rows for lineIndex 26 (C Funcheira): two identical rows whose empty v4 and v9 cells the
     * catch turns into 0. Tapping one and then the other with locomotive 1 gives 1100 with
     * couplings 1600 ascending, or 960 with 1440 descending.
     */
    private void loadGroup10() {
        rowCursor.addRow(new String[]{"Bifurcação da Funcheira - Sul", "500", "1100", "1240", "", "1600", "440", "960", "1090", "", "1440"});
        rowCursor.addRow(new String[]{"Bifurcação da Funcheira - Alentejo", "500", "1100", "1240", "", "1600", "440", "960", "1090", "", "1440"});
    }

    /**
     * Rows for lineIndex 27 (C Ermidas): four identical rows with empty v4 and v9 cells. With
     * locomotive 2 an ascending span gives 1410 with couplings 1760, and a descending one gives
     * 1090 with 1440.
     */
    private void loadGroup11() {
        rowCursor.addRow(new String[]{"Bifurcação de Ermidas - Sines", "570", "1250", "1410", "", "1760", "440", "960", "1090", "", "1440"});
        rowCursor.addRow(new String[]{"S17 - Ermidas Sado", "570", "1250", "1410", "", "1760", "440", "960", "1090", "", "1440"});
        rowCursor.addRow(new String[]{"S15 - Ermidas Sado", "570", "1250", "1410", "", "1760", "440", "960", "1090", "", "1440"});
        rowCursor.addRow(new String[]{"Bifurcação de Ermidas - Sul", "570", "1250", "1410", "", "1760", "440", "960", "1090", "", "1440"});
    }

    /**
     * Rows for lineIndex 28: two identical rows, empty in v4 and v9, with 420 and 1390 ascending
     * and 390 and 1320 descending for locomotive 0.
     */
    private void loadGroup12() {
        rowCursor.addRow(new String[]{"Ramal EDP - Cinzas", "420", "910", "1040", "", "1390", "390", "860", "1040", "", "1320"});
        rowCursor.addRow(new String[]{"EDP / Cinzas", "420", "910", "1040", "", "1390", "390", "860", "1040", "", "1320"});
    }

    /**
     * Rows for lineIndex 2 (R Braga): ten rows. Ascending from Nine at position 0 to Braga at 9
     * with locomotive 0 reads v1 as 480 throughout and v5 as 1570 five times and then 1560, giving
     * 480 and 1560. The reverse tap order reads v6 as 560 six times and then 450, and v10 as 1670
     * and then 1480, giving 450 and 1480.
     */
    private void loadGroup13() {
        rowCursor.addRow(new String[]{"Nine", "480", "1080", "1220", "1500", "1570", "560", "1230", "1390", "1670", "1670"});
        rowCursor.addRow(new String[]{"Couto de Cambeses", "480", "1080", "1220", "1500", "1570", "560", "1230", "1390", "1670", "1670"});
        rowCursor.addRow(new String[]{"Arentim", "480", "1080", "1220", "1500", "1570", "560", "1230", "1390", "1670", "1670"});
        rowCursor.addRow(new String[]{"Ruílhe", "480", "1080", "1220", "1500", "1570", "560", "1230", "1390", "1670", "1670"});
        rowCursor.addRow(new String[]{"Tadim", "480", "1080", "1220", "1500", "1570", "560", "1230", "1390", "1670", "1670"});
        rowCursor.addRow(new String[]{"Terminal de Mercadorias de Tadim(i)", "480", "1070", "1210", "1490", "1560", "560", "1230", "1390", "1670", "1670"});
        rowCursor.addRow(new String[]{"Aveleda", "480", "1070", "1210", "1490", "1560", "450", "980", "1110", "1360", "1480"});
        rowCursor.addRow(new String[]{"Mazagão", "480", "1070", "1210", "1490", "1560", "450", "980", "1110", "1360", "1480"});
        rowCursor.addRow(new String[]{"Ferreiros", "480", "1070", "1210", "1490", "1560", "450", "980", "1110", "1360", "1480"});
        rowCursor.addRow(new String[]{"Braga", "480", "1070", "1210", "1490", "1560", "450", "980", "1110", "1360", "1480"});
    }

    /**
     * Rows for lineIndex 29 (R Terminal XXI): two identical rows, empty in v4 and v9, with the
     * same figures as the lineIndex 28 group.
     */
    private void loadGroup14() {
        rowCursor.addRow(new String[]{"Ramal Terminal XXI", "420", "910", "1040", "", "1390", "390", "860", "1040", "", "1320"});
        rowCursor.addRow(new String[]{"Terminal XXI", "420", "910", "1040", "", "1390", "390", "860", "1040", "", "1320"});
    }

    /**
     * Rows for lineIndex 30 (C Verride): two identical rows, empty in v4 and v9. Locomotive 0
     * gives 880 with couplings 2620 ascending, and 540 with 1680 descending.
     */
    private void loadGroup15() {
        rowCursor.addRow(new String[]{"Bifurcação de Verride", "880", "1910", "2130", "", "2620", "540", "1190", "1340", "", "1680"});
        rowCursor.addRow(new String[]{"Amieira", "880", "1910", "2130", "", "2620", "540", "1190", "1340", "", "1680"});
    }

    /**
     * Rows for lineIndex 31 (C Agualva): three rows whose descending figures differ at position 0.
     * Tapping 2 and then 0 is descending and reads v6 as 530, 790, 790 and v10 as 1640, 2370,
     * 2370, giving 530 and 1640, while tapping 2 and then 1 leaves 790 and 2370. Ascending spans
     * give 680 and 2060 with locomotive 0.
     */
    private void loadGroup16() {
        rowCursor.addRow(new String[]{"Poceirão", "680", "1480", "1660", "", "2060", "530", "1150", "1300", "", "1640"});
        rowCursor.addRow(new String[]{"SB11BifAgualva", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
        rowCursor.addRow(new String[]{"Bifurcação de Agualva", "680", "1480", "1660", "", "2060", "790", "1720", "1920", "", "2370"});
    }

    /**
     * Rows for lineIndex 32 (C Águas Moura): two identical rows, empty in v4 and v9, giving 530
     * and 1640 ascending and 690 and 2090 descending with locomotive 0.
     */
    private void loadGroup17() {
        rowCursor.addRow(new String[]{"Águas de Moura", "530", "1150", "1300", "", "1640", "690", "1500", "1680", "", "2090"});
        rowCursor.addRow(new String[]{"Bifurcação de Águas Moura - Norte", "530", "1150", "1300", "", "1640", "690", "1500", "1680", "", "2090"});
    }

    /**
     * Rows for lineIndex 33 (C Bombel): three identical rows, empty in v4 and v9, giving 490 and
     * 1600 ascending and 740 and 2230 descending with locomotive 0.
     */
    private void loadGroup18() {
        rowCursor.addRow(new String[]{"Vidigal", "490", "1070", "1220", "", "1600", "740", "1610", "1800", "", "2230"});
        rowCursor.addRow(new String[]{"PK de Início Concordância de Bombel", "490", "1070", "1220", "", "1600", "740", "1610", "1800", "", "2230"});
        rowCursor.addRow(new String[]{"Bombel", "490", "1070", "1220", "", "1600", "740", "1610", "1800", "", "2230"});
    }

    /**
     * Rows for lineIndex 34 (C Xabregas): four identical rows with every cell filled. Locomotive
     * index 3 reads v4 ascending, 1150 with couplings 1150, and v9 descending, 1240 with couplings
     * 1350.
     */
    private void loadGroup19() {
        rowCursor.addRow(new String[]{"Bifurcação de Chelas", "330", "730", "840", "1150", "1150", "420", "920", "1040", "1240", "1350"});
        rowCursor.addRow(new String[]{"S6 - Chelas", "330", "730", "840", "1150", "1150", "420", "920", "1040", "1240", "1350"});
        rowCursor.addRow(new String[]{"S2 - Bifurcação de Xabregas", "330", "730", "840", "1150", "1150", "420", "920", "1040", "1240", "1350"});
        rowCursor.addRow(new String[]{"Bifurcação de Xabregas", "330", "730", "840", "1150", "1150", "420", "920", "1040", "1240", "1350"});
    }

    /**
     * Rows for lineIndex 35 (C Sete Rios): two identical rows, giving 400 and 1350 ascending and
     * 440 and 1410 descending with locomotive 0.
     */
    private void loadGroup20() {
        rowCursor.addRow(new String[]{"Sete Rios", "400", "880", "1000", "1350", "1350", "440", "980", "1110", "1410", "1410"});
        rowCursor.addRow(new String[]{"Benfica", "400", "880", "1000", "1350", "1350", "440", "980", "1110", "1410", "1410"});
    }

    /**
     * Rows for lineIndex 36 (R Louriçal): six rows. The last two carry 0 in v2 to v4 and in v7 to
     * v9, so for locomotive indices 1 to 3 a span that reaches position 4 or 5 reports 0.
     * Ascending from 0 to 5 with locomotive 0 reads v1 as 490 four times and then 830 twice, and
     * v5 as 1530 and then 2480, giving 490 and 1530.
     */
    private void loadGroup21() {
        rowCursor.addRow(new String[]{"Louriçal", "490", "1070", "1210", "1530", "1530", "510", "1120", "1270", "1350", "1600"});
        rowCursor.addRow(new String[]{"Agulha Ramal Celbi / Ramal Soporcel", "490", "1070", "1210", "1530", "1530", "510", "1120", "1270", "1350", "1600"});
        rowCursor.addRow(new String[]{"Celbi", "490", "1070", "1210", "1530", "1530", "510", "1120", "1270", "1350", "1600"});
        rowCursor.addRow(new String[]{"Soporcel", "490", "1070", "1210", "1530", "1530", "510", "1120", "1270", "1350", "1600"});
        rowCursor.addRow(new String[]{"Pampilhosa", "830", "0", "0", "0", "2480", "830", "0", "0", "0", "2480"});
        rowCursor.addRow(new String[]{"Ramal Pampilhosa-Valouro", "830", "0", "0", "0", "2480", "830", "0", "0", "0", "2480"});
    }

    /**
     * Rows for lineIndex 37 (L Matinha): two identical rows with 0 in v4 and v9, giving 650 and
     * 1980 ascending and 690 and 1760 descending with locomotive 0.
     */
    private void loadGroup22() {
        rowCursor.addRow(new String[]{"Lisboa Santa Apolónia", "650", "1440", "1600", "0", "1980", "690", "1310", "1480", "0", "1760"});
        rowCursor.addRow(new String[]{"Lisboa Matinha", "650", "1440", "1600", "0", "1980", "690", "1310", "1480", "0", "1760"});
    }

    /**
     * Rows for lineIndex 38 (V Alcácer): four identical rows whose ascending and descending halves
     * match, so locomotive 0 gives 580 with couplings 1790 whichever row is tapped first.
     */
    private void loadGroup23() {
        rowCursor.addRow(new String[]{"Inicio Variante Alcácer", "580", "1270", "1430", "1790", "1790", "580", "1270", "1430", "1790", "1790"});
        rowCursor.addRow(new String[]{"S2-Pinheiro", "580", "1270", "1430", "1790", "1790", "580", "1270", "1430", "1790", "1790"});
        rowCursor.addRow(new String[]{"S1-GrândolaN", "580", "1270", "1430", "1790", "1790", "580", "1270", "1430", "1790", "1790"});
        rowCursor.addRow(new String[]{"Extremo Variante Alcácer", "580", "1270", "1430", "1790", "1790", "580", "1270", "1430", "1790", "1790"});
    }

    /**
     * Rows for lineIndex 3 (L Leixões): seven rows. Ascending from 0 to 6 with locomotive 0 reads
     * v1 as 400 and then 1310 six times, and v5 as 1310 and then 3000, giving 400 and 1310.
     * Descending over the same rows reads v6 as 1650, 1650 and then 450 five times, and v10 as
     * 3000, 3000 and then 1490, giving 450 and 1490.
     */
    private void loadGroup24() {
        rowCursor.addRow(new String[]{"Contumil", "400", "890", "1080", "1400", "1310", "1650", "3000", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"São Gemil", "1310", "2850", "3000", "3000", "3000", "1650", "3000", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"São Mamede de Infesta", "1310", "2850", "3000", "3000", "3000", "450", "990", "1120", "1360", "1490"});
        rowCursor.addRow(new String[]{"Leça do Balio", "1310", "2850", "3000", "3000", "3000", "450", "990", "1120", "1360", "1490"});
        rowCursor.addRow(new String[]{"Ramal Leça do Balio Petroquimica", "1310", "2850", "3000", "3000", "3000", "450", "990", "1120", "1360", "1490"});
        rowCursor.addRow(new String[]{"Guifões", "1310", "2850", "3000", "3000", "3000", "450", "990", "1120", "1360", "1490"});
        rowCursor.addRow(new String[]{"Leixões", "1310", "2850", "3000", "3000", "3000", "450", "990", "1120", "1360", "1490"});
    }

    /**
     * Rows for lineIndex 39 (C Norte do Setil): three identical rows, giving 540 and 1670
     * ascending and 470 and 1560 descending with locomotive 0.
     */
    private void loadGroup25() {
        rowCursor.addRow(new String[]{"Bifurcação Norte do Setil", "540", "1180", "1330", "1470", "1670", "470", "1040", "1220", "1370", "1560"});
        rowCursor.addRow(new String[]{"S23-Setil", "540", "1180", "1330", "1470", "1670", "470", "1040", "1220", "1370", "1560"});
        rowCursor.addRow(new String[]{"Bifurcação do Setil - Vendas Novas", "540", "1180", "1330", "1470", "1670", "470", "1040", "1220", "1370", "1560"});
    }

    /**
     * Rows for lineIndex 40 (R Neves Corvo): three rows with 0 in v3 and v8, so locomotive index 2
     * always reports 0 here. Ascending from 0 to 2 with locomotive 0 reads v1 as 570, 650, 650 and
     * v5 as 1750, 1970, 1970, giving 570 and 1750. Descending from 2 to 0 with locomotive 3 reads
     * v9 as 1840, 1840, 1230 and v10 as 1840, 1380, 1380, giving 1230 and 1380.
     */
    private void loadGroup26() {
        rowCursor.addRow(new String[]{"Ourique", "570", "1240", "0", "1650", "1750", "600", "1310", "0", "1840", "1840"});
        rowCursor.addRow(new String[]{"Desvio de Picotas", "650", "1410", "0", "1970", "1970", "410", "900", "0", "1840", "1380"});
        rowCursor.addRow(new String[]{"Minas de Neves Corvo", "650", "1410", "0", "1970", "1970", "410", "900", "0", "1230", "1380"});
    }

    /**
     * Rows for lineIndex 41 (T. Merc Tadim): three identical rows with 0 in v4 and v9, giving 480
     * and 1570 ascending and 560 and 1670 descending with locomotive 0.
     */
    private void loadGroup27() {
        rowCursor.addRow(new String[]{"Terminal de Mercadorias de Tadim(i)", "480", "1080", "1220", "0", "1570", "560", "1230", "1390", "0", "1670"});
        rowCursor.addRow(new String[]{"Terminal de Mercadorias de Tadim", "480", "1080", "1220", "0", "1570", "560", "1230", "1390", "0", "1670"});
        rowCursor.addRow(new String[]{"Terminal Mercadorias Tadim (Extrem)", "480", "1080", "1220", "0", "1570", "560", "1230", "1390", "0", "1670"});
    }

    /**
     * Rows for lineIndex 42: four identical rows, giving 970 and 2860 ascending and 540 and 1670
     * descending with locomotive 0.
     */
    private void loadGroup28() {
        rowCursor.addRow(new String[]{"Coina", "970", "2100", "2340", "2790", "2860", "540", "1180", "1330", "1670", "1670"});
        rowCursor.addRow(new String[]{"Siderurgia Nacional início", "970", "2100", "2340", "2790", "2860", "540", "1180", "1330", "1670", "1670"});
        rowCursor.addRow(new String[]{"Triagem Siderurgia Nacional", "970", "2100", "2340", "2790", "2860", "540", "1180", "1330", "1670", "1670"});
        rowCursor.addRow(new String[]{"Siderurgia Nacional Extremo", "970", "2100", "2340", "2790", "2860", "540", "1180", "1330", "1670", "1670"});
    }

    /**
     * Rows for lineIndex 43 (R T Merc Fundão): two rows that differ only in v9, 1170 against 1770.
     * A descending span with locomotive 3 takes the smaller value, 1170, with couplings 1290, and
     * an ascending span with locomotive 0 gives 390 and 1300.
     */
    private void loadGroup29() {
        rowCursor.addRow(new String[]{"Inserção Ramal Termin Mercad Fundão", "390", "860", "980", "1180", "1300", "390", "860", "980", "1170", "1290"});
        rowCursor.addRow(new String[]{"Terminal Mercadorias Fundão", "390", "860", "980", "1180", "1300", "390", "860", "980", "1770", "1290"});
    }

    /**
     * Rows for lineIndex 44 (Plataforma Cacia): six identical rows with 0 in v3, v4, v8 and v9, so
     * only locomotive indices 0 and 1 get a non-zero load. Locomotive 1 gives 1310 and 2290
     * ascending, and 1300 and 1820 descending.
     */
    private void loadGroup30() {
        rowCursor.addRow(new String[]{"Plataforma Cacia Inserção Aveiro", "760", "1310", "0", "0", "2290", "590", "1300", "0", "0", "1820"});
        rowCursor.addRow(new String[]{"PK 0 Ramal Porto Aveiro", "760", "1310", "0", "0", "2290", "590", "1300", "0", "0", "1820"});
        rowCursor.addRow(new String[]{"PK 275.162", "760", "1310", "0", "0", "2290", "590", "1300", "0", "0", "1820"});
        rowCursor.addRow(new String[]{"Plataforma Cacia", "760", "1310", "0", "0", "2290", "590", "1300", "0", "0", "1820"});
        rowCursor.addRow(new String[]{"PK 275.600-Plataforma Cacia", "760", "1310", "0", "0", "2290", "590", "1300", "0", "0", "1820"});
        rowCursor.addRow(new String[]{"Plataforma Cacia Inserção Cacia", "760", "1310", "0", "0", "2290", "590", "1300", "0", "0", "1820"});
    }

    /**
     * Rows for lineIndex 45 (T Merc Bobadela): three rows whose ascending figures drop at position
     * 2. Ascending from 0 to 2 with locomotive 0 reads v1 as 920, 920, 500 and v5 as 2660, 2660,
     * 1600, giving 500 and 1600, while from 0 to 1 the result stays 920 and 2660. Descending spans
     * give 870 and 2590, and v4 and v9 are 0.
     */
    private void loadGroup31() {
        rowCursor.addRow(new String[]{"Inserção Bobadela Sul", "920", "1950", "2170", "0", "2660", "870", "1900", "2110", "0", "2590"});
        rowCursor.addRow(new String[]{"Terminal Mercadorias de Bobadela", "920", "1950", "2170", "0", "2660", "870", "1900", "2110", "0", "2590"});
        rowCursor.addRow(new String[]{"Inserção Bobadela Norte", "500", "1100", "1260", "0", "1600", "870", "1900", "2110", "0", "2590"});
    }

    /**
     * Rows for lineIndex 46 (R Porto Aveiro): two identical rows, giving 760 and 2290 ascending
     * and 590 and 1820 descending with locomotive 0.
     */
    private void loadGroup32() {
        rowCursor.addRow(new String[]{"Plataforma Cacia", "760", "1660", "1820", "2240", "2290", "590", "1300", "1420", "1770", "1820"});
        rowCursor.addRow(new String[]{"Porto de Aveiro (Inicio)", "760", "1660", "1820", "2240", "2290", "590", "1300", "1420", "1770", "1820"});
    }

    /**
     * Rows for lineIndex 47 (R de Cáceres): five identical rows whose load and coupling cells hold
     * 1, except v4 and v9, which hold 0. Any span gives a load of 1, or 0 for locomotive index 3,
     * with couplings of 1. The running minima only move down, so one such segment holds minLoad
     * and minCouplings at that level until they are reset.
     */
    private void loadGroup33() {
        rowCursor.addRow(new String[]{"Torre das Vargens", "1", "1", "1", "0", "1", "1", "1", "1", "0", "1"});
        rowCursor.addRow(new String[]{"Vale do Peso", "1", "1", "1", "0", "1", "1", "1", "1", "0", "1"});
        rowCursor.addRow(new String[]{"Castelo de Vide", "1", "1", "1", "0", "1", "1", "1", "1", "0", "1"});
        rowCursor.addRow(new String[]{"Marvão", "1", "1", "1", "0", "1", "1", "1", "1", "0", "1"});
        rowCursor.addRow(new String[]{"Valencia", "1", "1", "1", "0", "1", "1", "1", "1", "0", "1"});
    }

    /**
     * Rows for lineIndex 48: two identical rows with 0 in v4 and v9, giving 1050 and 3000
     * ascending and 480 and 1570 descending with locomotive 0.
     */
    private void loadGroup34() {
        rowCursor.addRow(new String[]{"Ródão", "1050", "2280", "2530", "0", "3000", "480", "1050", "1190", "0", "1570"});
        rowCursor.addRow(new String[]{"Portucel", "1050", "2280", "2530", "0", "3000", "480", "1050", "1190", "0", "1570"});
    }

    /**
     * Rows for lineIndex 4 (L Douro): 55 rows. The v3 cell is 0 from Caíde at position 19 and the
     * v8 cell from Oliveira at 20, both to the end of the group, so locomotive index 2 reports 0
     * for any span that touches those rows. Ascending from 0 to 5 with locomotive 0 reads v1 as
     * 440 five times and then 450, and v5 as 1470 and then 1500, giving 440 and 1470.
     */
    private void loadGroup35() {
        rowCursor.addRow(new String[]{"Ermesinde", "440", "970", "1100", "1240", "1470", "490", "1070", "1210", "1380", "1600"});
        rowCursor.addRow(new String[]{"Ermesinde A", "440", "970", "1100", "1240", "1470", "490", "1070", "1210", "1380", "1600"});
        rowCursor.addRow(new String[]{"Cabêda", "440", "970", "1100", "1240", "1470", "490", "1070", "1210", "1380", "1600"});
        rowCursor.addRow(new String[]{"Suzão", "440", "970", "1100", "1240", "1470", "490", "1070", "1210", "1380", "1600"});
        rowCursor.addRow(new String[]{"Valongo", "440", "970", "1100", "1240", "1470", "490", "1070", "1210", "1380", "1600"});
        rowCursor.addRow(new String[]{"São Martinho do Campo", "450", "990", "1130", "1290", "1500", "490", "1070", "1210", "1380", "1600"});
        rowCursor.addRow(new String[]{"Terminal S. Martinho do Campo", "450", "990", "1130", "1290", "1500", "450", "990", "1120", "1310", "1490"});
        rowCursor.addRow(new String[]{"Terronhas", "450", "990", "1130", "1290", "1500", "450", "990", "1120", "1310", "1490"});
        rowCursor.addRow(new String[]{"Trancoso", "450", "990", "1130", "1290", "1500", "450", "990", "1120", "1310", "1490"});
        rowCursor.addRow(new String[]{"Recarei - Sobreira", "450", "990", "1130", "1290", "1500", "450", "990", "1120", "1310", "1490"});
        rowCursor.addRow(new String[]{"Parada", "450", "990", "1130", "1290", "1500", "450", "990", "1120", "1310", "1490"});
        rowCursor.addRow(new String[]{"Cête", "450", "990", "1130", "1290", "1500", "450", "990", "1120", "1310", "1490"});
        rowCursor.addRow(new String[]{"Irivo", "440", "970", "1100", "1290", "1470", "450", "990", "1120", "1310", "1490"});
        rowCursor.addRow(new String[]{"Irivo Mercadorias", "440", "970", "1100", "1290", "1470", "560", "1240", "1380", "1620", "1730"});
        rowCursor.addRow(new String[]{"Oleiros", "440", "970", "1100", "1290", "1470", "560", "1240", "1380", "1620", "1730"});
        rowCursor.addRow(new String[]{"Paredes", "440", "970", "1100", "1290", "1470", "560", "1240", "1380", "1620", "1730"});
        rowCursor.addRow(new String[]{"Penafiel", "440", "970", "1100", "1290", "1470", "560", "1240", "1380", "1620", "1730"});
        rowCursor.addRow(new String[]{"Bustelo", "440", "970", "1100", "1290", "1470", "560", "1240", "1380", "1620", "1730"});
        rowCursor.addRow(new String[]{"Meinedo", "440", "970", "1100", "1290", "1470", "560", "1240", "1380", "1620", "1730"});
        rowCursor.addRow(new String[]{"Caíde", "1940", "3000", "0", "3000", "3000", "560", "1240", "1380", "1620", "1730"});
        rowCursor.addRow(new String[]{"Oliveira", "1940", "3000", "0", "3000", "3000", "450", "980", "0", "1300", "3000"});
        rowCursor.addRow(new String[]{"Vila Meã", "1940", "3000", "0", "3000", "3000", "450", "980", "0", "1300", "3000"});
        rowCursor.addRow(new String[]{"Recesinhos", "1940", "3000", "0", "3000", "3000", "450", "980", "0", "1300", "3000"});
        rowCursor.addRow(new String[]{"Livração", "460", "1000", "0", "1340", "1510", "450", "980", "0", "1300", "3000"});
        rowCursor.addRow(new String[]{"Marco de Canaveses", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Juncal", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Pala", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Mosteirô", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Portuzelo", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Aregos", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Mirão", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Ermida", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Porto Rei", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Barqueiros", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Rede", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Caldas de Moledo", "460", "1000", "0", "1340", "1510", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Godim", "1010", "2180", "0", "2520", "2960", "430", "940", "0", "1180", "1510"});
        rowCursor.addRow(new String[]{"Régua", "940", "2040", "0", "2680", "2770", "1400", "3000", "0", "2960", "3000"});
        rowCursor.addRow(new String[]{"Bifurcação do Corgo", "940", "2040", "0", "2680", "2770", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"Bagaúste", "940", "2040", "0", "2680", "2770", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"Covelinhas", "940", "2040", "0", "2680", "2770", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"Gouvinhas", "940", "2040", "0", "2680", "2770", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"Ferrão", "940", "2040", "0", "2680", "2770", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"Chanceleiros", "940", "2040", "0", "2680", "2770", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"Pinhão", "940", "2040", "0", "2680", "2770", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"Cotas", "940", "2040", "0", "2680", "2770", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"Castedo", "940", "2040", "0", "2680", "2770", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"São Mamede do Tua", "940", "2040", "0", "2680", "2770", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"Tua", "470", "1040", "0", "1390", "1560", "810", "1760", "0", "2360", "2770"});
        rowCursor.addRow(new String[]{"Alegria", "470", "1040", "0", "1390", "1560", "460", "1010", "0", "1390", "1560"});
        rowCursor.addRow(new String[]{"Ferradosa", "470", "1040", "0", "1390", "1560", "460", "1010", "0", "1390", "1560"});
        rowCursor.addRow(new String[]{"Vargelas", "470", "1040", "0", "1390", "1560", "460", "1010", "0", "1390", "1560"});
        rowCursor.addRow(new String[]{"Vesúvio", "470", "1040", "0", "1390", "1560", "460", "1010", "0", "1390", "1560"});
        rowCursor.addRow(new String[]{"Freixo do Numão", "470", "1040", "0", "1390", "1560", "460", "1010", "0", "1390", "1560"});
        rowCursor.addRow(new String[]{"Pocinho", "470", "1040", "0", "1390", "1560", "460", "1010", "0", "1390", "1560"});
    }

    /**
     * Rows for lineIndex 49: two identical rows with 0 in v3, v4, v8 and v9, giving 560 and 1730
     * ascending and 1200 and 3000 descending with locomotive 0.
     */
    private void loadGroup36() {
        rowCursor.addRow(new String[]{"Martingança", "560", "1230", "0", "0", "1730", "1200", "2600", "0", "0", "3000"});
        rowCursor.addRow(new String[]{"Maceira", "560", "1230", "0", "0", "1730", "1200", "2600", "0", "0", "3000"});
    }

    /**
     * Rows for lineIndex 50: two identical rows with the same zero pattern as the lineIndex 49
     * group, giving 830 and 1490 ascending and 930 and 2760 descending with locomotive 0.
     */
    private void loadGroup37() {
        rowCursor.addRow(new String[]{"Praias-Sado", "830", "1810", "0", "0", "1490", "930", "2030", "0", "0", "2760"});
        rowCursor.addRow(new String[]{"Portucel", "830", "1810", "0", "0", "1490", "930", "2030", "0", "0", "2760"});
    }

    /**
     * Rows for lineIndex 5 (L Norte): 117 rows, the longest group, so the name ids run from 100 to
     * 216. Every cell holds a non-zero number. Ascending from 0 to 8 with locomotive 0 reads v1 as
     * 650 eight times and then 920, and v5 as 1980 and then 2660, giving 650 and 1980.
     */
    private void loadGroup48() {
        rowCursor.addRow(new String[]{"Lisboa Santa Apolónia", "650", "1440", "1600", "1980", "1980", "760", "1650", "1800", "2280", "2280"});
        rowCursor.addRow(new String[]{"Bifurcação de Xabregas", "650", "1440", "1600", "1980", "1980", "760", "1650", "1800", "2280", "2280"});
        rowCursor.addRow(new String[]{"Braço de Prata", "650", "1440", "1600", "1980", "1980", "760", "1650", "1800", "2280", "2280"});
        rowCursor.addRow(new String[]{"Lisboa Oriente", "650", "1440", "1600", "1980", "1980", "760", "1650", "1800", "2280", "2280"});
        rowCursor.addRow(new String[]{"Moscavide", "650", "1440", "1600", "1980", "1980", "760", "1650", "1800", "2280", "2280"});
        rowCursor.addRow(new String[]{"Sacavém", "650", "1440", "1600", "1980", "1980", "760", "1650", "1800", "2280", "2280"});
        rowCursor.addRow(new String[]{"S3-Bobadela Sul", "650", "1440", "1600", "1980", "1980", "760", "1650", "1800", "2280", "2280"});
        rowCursor.addRow(new String[]{"Inserção Bobadela Sul", "650", "1440", "1600", "1980", "1980", "760", "1650", "1800", "2280", "2280"});
        rowCursor.addRow(new String[]{"RTM BOBADELA", "920", "1950", "2170", "2660", "2660", "760", "1650", "1800", "2280", "2280"});
        rowCursor.addRow(new String[]{"Inserção Bobadela Norte", "920", "1950", "2170", "2660", "2660", "870", "1900", "2110", "2590", "2590"});
        rowCursor.addRow(new String[]{"Santa Iria", "920", "1950", "2170", "2660", "2660", "870", "1900", "2110", "2590", "2590"});
        rowCursor.addRow(new String[]{"Póvoa", "920", "1950", "2170", "2660", "2660", "870", "1900", "2110", "2590", "2590"});
        rowCursor.addRow(new String[]{"Alverca", "1050", "2280", "2530", "2260", "3000", "870", "1900", "2110", "2590", "2590"});
        rowCursor.addRow(new String[]{"S2Alverca", "1050", "2280", "2530", "2260", "3000", "1050", "2280", "2530", "1440", "3000"});
        rowCursor.addRow(new String[]{"Alhandra Cimpor", "1050", "2280", "2530", "2260", "3000", "1050", "2280", "2530", "1440", "3000"});
        rowCursor.addRow(new String[]{"Alhandra", "820", "1710", "1910", "2260", "2360", "1050", "2280", "2530", "1440", "3000"});
        rowCursor.addRow(new String[]{"Quinta das Torres", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Vila Franca de Xira", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Castanheira do Ribatejo", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Terminal da Castanheira", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Carregado", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Carregado Norte", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Vila Nova da Rainha", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Espadanal da Azambuja", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Ramal Azambuza", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"S7 Azambuja", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Azambuja", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Virtudes", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Reguengo - Vale da Pedra - Pontével", "820", "1710", "1910", "2260", "2360", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Setil", "700", "1520", "1700", "2060", "2110", "590", "1310", "1480", "1440", "1770"});
        rowCursor.addRow(new String[]{"Bifurcação Norte do Setil", "700", "1520", "1700", "2060", "2110", "730", "1600", "1780", "2200", "2200"});
        rowCursor.addRow(new String[]{"Santana - Cartaxo", "700", "1520", "1700", "2060", "2110", "730", "1600", "1780", "2200", "2200"});
        rowCursor.addRow(new String[]{"Santana Cartaxo Resguardo", "700", "1520", "1700", "2060", "2110", "730", "1600", "1780", "2200", "2200"});
        rowCursor.addRow(new String[]{"S2 - Santana Cartaxo Resguardo", "700", "1520", "1700", "2060", "2110", "730", "1600", "1780", "2200", "2200"});
        rowCursor.addRow(new String[]{"Vale de Santarém", "700", "1520", "1700", "2060", "2110", "730", "1600", "1780", "2200", "2200"});
        rowCursor.addRow(new String[]{"Santarém", "670", "1450", "1600", "1920", "1950", "730", "1600", "1780", "2200", "2200"});
        rowCursor.addRow(new String[]{"Vale de Figueira", "670", "1450", "1600", "1920", "1950", "630", "1380", "1550", "1850", "1850"});
        rowCursor.addRow(new String[]{"Mato de Miranda", "670", "1450", "1600", "1920", "1950", "630", "1380", "1550", "1850", "1850"});
        rowCursor.addRow(new String[]{"Riachos - Torres Novas - Golegã", "1130", "2450", "2720", "1920", "3000", "630", "1380", "1550", "1850", "1850"});
        rowCursor.addRow(new String[]{"Terminal MSC", "1130", "2450", "2720", "1920", "3000", "1940", "3000", "3000", "1950", "3000"});
        rowCursor.addRow(new String[]{"Terminal MSC inserção", "1130", "2450", "2720", "1920", "3000", "1940", "3000", "3000", "1950", "3000"});
        rowCursor.addRow(new String[]{"Entroncamento", "530", "1150", "1300", "1640", "1640", "1940", "3000", "3000", "1950", "3000"});
        rowCursor.addRow(new String[]{"S1 Lamarosa", "530", "1150", "1300", "1640", "1640", "540", "1180", "1330", "1470", "1670"});
        rowCursor.addRow(new String[]{"Lamarosa", "530", "1150", "1300", "1640", "1640", "540", "1180", "1330", "1470", "1670"});
        rowCursor.addRow(new String[]{"Paialvo", "530", "1150", "1300", "1640", "1640", "540", "1180", "1330", "1470", "1670"});
        rowCursor.addRow(new String[]{"Fungalvaz Resguardo", "530", "1150", "1300", "1640", "1640", "540", "1180", "1330", "1470", "1670"});
        rowCursor.addRow(new String[]{"2I/2II - Fungalvaz Resguardo", "530", "1150", "1300", "1640", "1640", "540", "1180", "1330", "1470", "1670"});
        rowCursor.addRow(new String[]{"Fungalvaz", "530", "1150", "1300", "1640", "1640", "540", "1180", "1330", "1470", "1670"});
        rowCursor.addRow(new String[]{"Chão de Maçãs - Fátima", "490", "1110", "1260", "1360", "1590", "540", "1180", "1330", "1470", "1670"});
        rowCursor.addRow(new String[]{"Seiça-Ourém", "490", "1110", "1260", "1360", "1590", "440", "960", "1100", "1310", "1400"});
        rowCursor.addRow(new String[]{"Caxarias", "460", "1030", "1140", "1390", "1500", "440", "960", "1100", "1310", "1400"});
        rowCursor.addRow(new String[]{"Albergaria dos Doze", "1620", "3000", "3000", "3000", "3000", "470", "1040", "1170", "1390", "1540"});
        rowCursor.addRow(new String[]{"Litém", "1620", "3000", "3000", "3000", "3000", "440", "980", "1110", "1370", "1480"});
        rowCursor.addRow(new String[]{"Vermoil", "1620", "3000", "3000", "3000", "3000", "440", "980", "1110", "1370", "1480"});
        rowCursor.addRow(new String[]{"Pombal Resguardo", "1620", "3000", "3000", "3000", "3000", "440", "980", "1110", "1370", "1480"});
        rowCursor.addRow(new String[]{"Pombal", "610", "1330", "1490", "1860", "1860", "440", "980", "1110", "1370", "1480"});
        rowCursor.addRow(new String[]{"Pelariga", "610", "1330", "1490", "1860", "1860", "530", "1160", "1310", "1650", "1650"});
        rowCursor.addRow(new String[]{"Simões", "610", "1330", "1490", "1860", "1860", "530", "1160", "1310", "1650", "1650"});
        rowCursor.addRow(new String[]{"Soure", "610", "1330", "1490", "1860", "1860", "530", "1160", "1310", "1650", "1650"});
        rowCursor.addRow(new String[]{"Vila Nova de Anços", "610", "1330", "1490", "1860", "1860", "530", "1160", "1310", "1650", "1650"});
        rowCursor.addRow(new String[]{"Alfarelos", "650", "1430", "1600", "1990", "1990", "530", "1160", "1310", "1650", "1650"});
        rowCursor.addRow(new String[]{"Formoselha - Santo Varão", "650", "1430", "1600", "1990", "1990", "680", "1510", "1650", "1780", "2050"});
        rowCursor.addRow(new String[]{"Pereira", "650", "1430", "1600", "1990", "1990", "680", "1510", "1650", "1780", "2050"});
        rowCursor.addRow(new String[]{"Amial", "650", "1430", "1600", "1990", "1990", "680", "1510", "1650", "1780", "2050"});
        rowCursor.addRow(new String[]{"Vila Pouca do Campo", "650", "1430", "1600", "1990", "1990", "680", "1510", "1650", "1780", "2050"});
        rowCursor.addRow(new String[]{"Taveiro", "650", "1430", "1600", "1990", "1990", "680", "1510", "1650", "1780", "2050"});
        rowCursor.addRow(new String[]{"Casais", "650", "1430", "1600", "1990", "1990", "680", "1510", "1650", "1780", "2050"});
        rowCursor.addRow(new String[]{"Espadaneira", "650", "1430", "1600", "1990", "1990", "680", "1510", "1650", "1780", "2050"});
        rowCursor.addRow(new String[]{"Bencanta", "650", "1430", "1600", "1990", "1990", "680", "1510", "1650", "1780", "2050"});
        rowCursor.addRow(new String[]{"S1-Coimbra B", "650", "1430", "1600", "1990", "1990", "680", "1510", "1650", "1780", "2050"});
        rowCursor.addRow(new String[]{"Coimbra-B", "840", "1830", "2040", "2020", "2510", "680", "1510", "1650", "1780", "2050"});
        rowCursor.addRow(new String[]{"Adémia", "840", "1830", "2040", "2020", "2510", "800", "1730", "1930", "2380", "2380"});
        rowCursor.addRow(new String[]{"Vilela - Fornos", "840", "1830", "2040", "2020", "2510", "800", "1730", "1930", "2380", "2380"});
        rowCursor.addRow(new String[]{"Souselas", "530", "1160", "1310", "1530", "1640", "800", "1730", "1930", "2380", "2380"});
        rowCursor.addRow(new String[]{"S1-Pampilhosa", "530", "1160", "1310", "1530", "1640", "700", "1530", "1700", "2010", "2110"});
        rowCursor.addRow(new String[]{"Pampilhosa", "600", "1300", "1480", "1760", "1830", "700", "1530", "1700", "2010", "2110"});
        rowCursor.addRow(new String[]{"Mealhada", "600", "1300", "1480", "1760", "1830", "520", "1150", "1310", "1540", "1610"});
        rowCursor.addRow(new String[]{"Mealhada Norte", "600", "1300", "1480", "1760", "1830", "520", "1150", "1310", "1540", "1610"});
        rowCursor.addRow(new String[]{"Aguim", "600", "1300", "1480", "1760", "1830", "520", "1150", "1310", "1540", "1610"});
        rowCursor.addRow(new String[]{"Curia", "600", "1300", "1480", "1760", "1830", "520", "1150", "1310", "1540", "1610"});
        rowCursor.addRow(new String[]{"Mogofores", "600", "1300", "1480", "1760", "1830", "520", "1150", "1310", "1540", "1610"});
        rowCursor.addRow(new String[]{"Paraimo-Sangalhos", "600", "1300", "1480", "1760", "1830", "520", "1150", "1310", "1540", "1610"});
        rowCursor.addRow(new String[]{"Oliveira do Bairro", "600", "1300", "1480", "1760", "1830", "520", "1150", "1310", "1540", "1610"});
        rowCursor.addRow(new String[]{"Oiã", "600", "1300", "1480", "1760", "1830", "520", "1150", "1310", "1540", "1610"});
        rowCursor.addRow(new String[]{"Quintans", "600", "1300", "1480", "1760", "1830", "520", "1150", "1310", "1540", "1610"});
        rowCursor.addRow(new String[]{"Aveiro", "1010", "2200", "2450", "1980", "2990", "520", "1150", "1310", "1540", "1610"});
        rowCursor.addRow(new String[]{"Plataforma Cacia Inserção Aveiro", "1010", "2200", "2450", "1980", "2990", "640", "1400", "1570", "1810", "1870"});
        rowCursor.addRow(new String[]{"Plataforma Cacia Inserção Cacia", "1010", "2200", "2450", "1980", "2990", "640", "1400", "1570", "1810", "1870"});
        rowCursor.addRow(new String[]{"Cacia", "1010", "2200", "2450", "1980", "2990", "640", "1400", "1570", "1810", "1870"});
        rowCursor.addRow(new String[]{"Cacia Portucel", "1010", "2200", "2450", "1980", "2990", "640", "1400", "1570", "1810", "1870"});
        rowCursor.addRow(new String[]{"Canelas", "1010", "2200", "2450", "1980", "2990", "640", "1400", "1570", "1810", "1870"});
        rowCursor.addRow(new String[]{"Salreu", "1010", "2200", "2450", "1980", "2990", "640", "1400", "1570", "1810", "1870"});
        rowCursor.addRow(new String[]{"Estarreja", "500", "1090", "1240", "1250", "1570", "640", "1400", "1570", "1810", "1870"});
        rowCursor.addRow(new String[]{"S17 - Estarreja", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Estarreja Amoniaco", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Avanca", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"S1-Válega", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Válega", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Ovar", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"S2-Ovar", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Carvalheira - Maceda", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Cortegaça", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Esmoriz", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Paramos", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Silvalde", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Espinho", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Granja", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Aguda", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Miramar", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Francelos", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Valadares", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Madalena", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Coimbrões", "500", "1090", "1240", "1250", "1570", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"Gaia", "1160", "2520", "2790", "3000", "3000", "480", "1060", "1200", "1330", "1560"});
        rowCursor.addRow(new String[]{"S2-Gaia", "1160", "2520", "2790", "3000", "3000", "650", "1430", "1600", "1990", "1990"});
        rowCursor.addRow(new String[]{"General Torres", "1160", "2520", "2790", "3000", "3000", "650", "1430", "1600", "1990", "1990"});
        rowCursor.addRow(new String[]{"Porto Campanhã", "1160", "2520", "2790", "3000", "3000", "650", "1430", "1600", "1990", "1990"});
    }

    /**
     * Rows for lineIndex 6 (L Guimarães): twelve identical rows with 0 in v4 and v9, giving 420
     * and 1330 ascending and 390 and 1300 descending with locomotive 0.
     */
    private void loadGroup49() {
        rowCursor.addRow(new String[]{"Lousado", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Santo Tirso", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Caniços", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Vila das Aves", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Giesteira", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Lordelo", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Cuca", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Pereirinhas", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Vizela", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Nespereira", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Covas", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
        rowCursor.addRow(new String[]{"Guimarães", "420", "910", "1030", "0", "1330", "390", "890", "1010", "0", "1300"});
    }

    /**
     * Rows for lineIndex 7 (L B Alta): 56 rows. Only the last three carry 0 in v3, and only the
     * last two carry 0 in v8. Ascending from 0 to 11 with locomotive 0 reads v1 as 420 eleven
     * times and then 400 at Mortágua, and v5 as 1400 and then 1340, giving 400 and 1340.
     */
    private void loadGroup50() {
        rowCursor.addRow(new String[]{"Pampilhosa", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"Bifurcação de Pampilhosa", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"S6 - Pampilhosa", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"Quinta do Valongo - Vacariça", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"Pego", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"SB1 - Luso", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"Bifurcação do Luso", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"Luso Buçaco", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"Trezói", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"Soito", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"Monte dos Lobos", "420", "940", "1080", "1330", "1400", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"Mortágua", "400", "883", "1000", "1310", "1340", "430", "950", "1080", "1400", "1440"});
        rowCursor.addRow(new String[]{"Santa Comba Dão", "440", "990", "1130", "1340", "1450", "460", "1010", "1150", "1480", "1480"});
        rowCursor.addRow(new String[]{"Castelejo", "440", "990", "1130", "1340", "1450", "1440", "3000", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Papízios", "440", "990", "1130", "1340", "1450", "1440", "3000", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Carregal do Sal", "610", "1360", "1530", "1830", "1830", "1440", "3000", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Oliveirinha Cabanas", "590", "1330", "1500", "1810", "1810", "1630", "3000", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Fiais da Telha", "590", "1330", "1500", "1810", "1810", "1000", "2160", "2400", "2320", "2940"});
        rowCursor.addRow(new String[]{"Lapa do Lobo", "590", "1330", "1500", "1810", "1810", "1000", "2160", "2400", "2320", "2940"});
        rowCursor.addRow(new String[]{"Canas Felgueiras", "490", "1070", "1210", "1370", "1600", "1000", "2160", "2400", "2320", "2940"});
        rowCursor.addRow(new String[]{"Urgeiriça", "490", "1070", "1210", "1370", "1600", "1310", "2710", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Folhadal", "490", "1070", "1210", "1370", "1600", "1310", "2710", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Nelas", "540", "1190", "1340", "1680", "1680", "1310", "2710", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Ramal Nelas-Madibéria", "540", "1190", "1340", "1680", "1680", "580", "1280", "1440", "1750", "1800"});
        rowCursor.addRow(new String[]{"Moimenta Alcafache", "540", "1190", "1340", "1680", "1680", "580", "1280", "1440", "1750", "1800"});
        rowCursor.addRow(new String[]{"Ramal Mangualde-SIAF", "540", "1190", "1340", "1680", "1680", "580", "1280", "1440", "1750", "1800"});
        rowCursor.addRow(new String[]{"Mangualde", "450", "1020", "1160", "1500", "1500", "580", "1280", "1440", "1750", "1800"});
        rowCursor.addRow(new String[]{"Contenças", "540", "1190", "1340", "1680", "1680", "440", "1000", "1130", "1390", "1480"});
        rowCursor.addRow(new String[]{"Abrunhosa", "540", "1190", "1340", "1680", "1680", "420", "930", "1060", "1310", "1410"});
        rowCursor.addRow(new String[]{"Gouveia", "1080", "2350", "2600", "3000", "3000", "420", "930", "1060", "1310", "1410"});
        rowCursor.addRow(new String[]{"Fornos de Algodres", "490", "1070", "1210", "1570", "1570", "570", "1300", "1460", "1760", "1760"});
        rowCursor.addRow(new String[]{"Muxagata", "490", "1070", "1210", "1570", "1570", "500", "1100", "1250", "1590", "1590"});
        rowCursor.addRow(new String[]{"Vila Boa do Mondego", "490", "1070", "1210", "1570", "1570", "500", "1100", "1250", "1590", "1590"});
        rowCursor.addRow(new String[]{"Celorico da Beira", "450", "980", "1120", "1420", "1490", "500", "1100", "1250", "1590", "1590"});
        rowCursor.addRow(new String[]{"Baraçal", "450", "980", "1120", "1420", "1490", "840", "1750", "1950", "2400", "2400"});
        rowCursor.addRow(new String[]{"Maçal do Chão", "450", "980", "1120", "1420", "1490", "840", "1750", "1950", "2400", "2400"});
        rowCursor.addRow(new String[]{"Vila Franca das Naves", "490", "1070", "1210", "1510", "1600", "840", "1750", "1950", "2400", "2400"});
        rowCursor.addRow(new String[]{"Cerejo", "490", "1070", "1210", "1510", "1600", "710", "1550", "1660", "2060", "2060"});
        rowCursor.addRow(new String[]{"Pinhel", "480", "1050", "1180", "1490", "1550", "710", "1550", "1660", "2060", "2060"});
        rowCursor.addRow(new String[]{"Trajinha", "480", "1050", "1180", "1490", "1550", "850", "1760", "1960", "2420", "2420"});
        rowCursor.addRow(new String[]{"Sobral", "480", "1050", "1180", "1490", "1550", "850", "1760", "1960", "2420", "2420"});
        rowCursor.addRow(new String[]{"Guarda", "940", "2040", "2270", "2640", "2780", "850", "1760", "1960", "2420", "2420"});
        rowCursor.addRow(new String[]{"Gata", "940", "2040", "2270", "2640", "2780", "490", "1080", "1220", "1530", "1560"});
        rowCursor.addRow(new String[]{"Vila Garcia", "940", "2040", "2270", "2640", "2780", "490", "1080", "1220", "1530", "1560"});
        rowCursor.addRow(new String[]{"Vila Fernando", "940", "2040", "2270", "2640", "2780", "490", "1080", "1220", "1530", "1560"});
        rowCursor.addRow(new String[]{"Rochoso", "940", "2040", "2270", "2640", "2780", "490", "1080", "1220", "1530", "1560"});
        rowCursor.addRow(new String[]{"Cerdeira", "420", "930", "1060", "1310", "1410", "490", "1080", "1220", "1530", "1560"});
        rowCursor.addRow(new String[]{"Miuzela", "420", "930", "1060", "1310", "1410", "460", "1020", "1150", "1420", "1530"});
        rowCursor.addRow(new String[]{"Noémi", "420", "930", "1060", "1310", "1410", "460", "1020", "1150", "1420", "1530"});
        rowCursor.addRow(new String[]{"Castelo Mendo", "420", "930", "1060", "1310", "1410", "460", "1020", "1150", "1420", "1530"});
        rowCursor.addRow(new String[]{"Malhada Sorda", "420", "930", "1060", "1310", "1410", "460", "1020", "1150", "1420", "1530"});
        rowCursor.addRow(new String[]{"Freineda", "420", "930", "1060", "1310", "1410", "460", "1020", "1150", "1420", "1530"});
        rowCursor.addRow(new String[]{"Aldeia", "420", "930", "1060", "1310", "1410", "460", "1020", "1150", "1420", "1530"});
        rowCursor.addRow(new String[]{"Vilar Formoso", "1140", "2470", "0", "2500", "3000", "460", "1020", "1150", "1420", "1530"});
        rowCursor.addRow(new String[]{"Vilar Formoso Fronteira", "1140", "2470", "0", "2500", "3000", "1140", "2470", "0", "2500", "3000"});
        rowCursor.addRow(new String[]{"Fuentes Onoro", "1140", "2470", "0", "2500", "3000", "1140", "2470", "0", "2500", "3000"});
    }

    /**
     * Rows for lineIndex 8 (R Alfarelos): seven identical rows, giving 860 and 2560 ascending and
     * 550 and 1690 descending with locomotive 0.
     */
    private void loadGroup51() {
        rowCursor.addRow(new String[]{"Alfarelos", "860", "1870", "2080", "2020", "2560", "550", "1200", "1350", "1660", "1690"});
        rowCursor.addRow(new String[]{"Montemor", "860", "1870", "2080", "2020", "2560", "550", "1200", "1350", "1660", "1690"});
        rowCursor.addRow(new String[]{"Marujal", "860", "1870", "2080", "2020", "2560", "550", "1200", "1350", "1660", "1690"});
        rowCursor.addRow(new String[]{"Verride", "860", "1870", "2080", "2020", "2560", "550", "1200", "1350", "1660", "1690"});
        rowCursor.addRow(new String[]{"Reveles", "860", "1870", "2080", "2020", "2560", "550", "1200", "1350", "1660", "1690"});
        rowCursor.addRow(new String[]{"Bifurcação de Verride", "860", "1870", "2080", "2020", "2560", "550", "1200", "1350", "1660", "1690"});
        rowCursor.addRow(new String[]{"Bifurcação de Lares", "860", "1870", "2080", "2020", "2560", "550", "1200", "1350", "1660", "1690"});
    }

    /**
     * Replaces rowCursor with a fresh eleven-column cursor and lets one loader append the rows for
     * viewModel.lineIndex. Each array a loader appends must hold exactly eleven strings, matching
     * the column list, because MatrixCursor.addRow rejects any other length. Nothing is kept from
     * the previous cursor, so row positions only mean something for the table built here.
     */
    private void buildTable() {

        // Each row: station name, ascending load per locomotive (v1-v4) and couplings (v5),
        // then descending load per locomotive (v6-v9) and couplings (v10)
        rowCursor = new MatrixCursor(new String[]{"nome", "v1", "v2", "v3", "v4", "v5", "v6", "v7", "v8", "v9", "v10"});

        // The indices 0 to 50 each call one loader, and the chain has no else, so at most one test
        // matches. The loader numbers do not follow the index order, so this list, not the method
        // names, decides which rows each line shows. An index outside 0 to 50 appends nothing and
        // leaves only the two spinner rows on screen.
        if (viewModel.lineIndex == 0) loadGroup38();
        if (viewModel.lineIndex == 1) loadGroup02();
        if (viewModel.lineIndex == 2) loadGroup13();
        if (viewModel.lineIndex == 3) loadGroup24();
        if (viewModel.lineIndex == 4) loadGroup35();
        if (viewModel.lineIndex == 5) loadGroup48();
        if (viewModel.lineIndex == 6) loadGroup49();
        if (viewModel.lineIndex == 7) loadGroup50();
        if (viewModel.lineIndex == 8) loadGroup51();
        if (viewModel.lineIndex == 9) loadGroup39();
        if (viewModel.lineIndex == 10) loadGroup40();
        if (viewModel.lineIndex == 11) loadGroup41();
        if (viewModel.lineIndex == 12) loadGroup42();
        if (viewModel.lineIndex == 13) loadGroup43();
        if (viewModel.lineIndex == 14) loadGroup44();
        if (viewModel.lineIndex == 15) loadGroup45();
        if (viewModel.lineIndex == 16) loadGroup46();
        if (viewModel.lineIndex == 17) loadGroup47();
        if (viewModel.lineIndex == 18) loadGroup01();
        if (viewModel.lineIndex == 19) loadGroup03();
        if (viewModel.lineIndex == 20) loadGroup04();
        if (viewModel.lineIndex == 21) loadGroup05();
        if (viewModel.lineIndex == 22) loadGroup06();
        if (viewModel.lineIndex == 23) loadGroup07();
        if (viewModel.lineIndex == 24) loadGroup08();
        if (viewModel.lineIndex == 25) loadGroup09();
        if (viewModel.lineIndex == 26) loadGroup10();
        if (viewModel.lineIndex == 27) loadGroup11();
        if (viewModel.lineIndex == 28) loadGroup12();
        if (viewModel.lineIndex == 29) loadGroup14();
        if (viewModel.lineIndex == 30) loadGroup15();
        if (viewModel.lineIndex == 31) loadGroup16();
        if (viewModel.lineIndex == 32) loadGroup17();
        if (viewModel.lineIndex == 33) loadGroup18();
        if (viewModel.lineIndex == 34) loadGroup19();
        if (viewModel.lineIndex == 35) loadGroup20();
        if (viewModel.lineIndex == 36) loadGroup21();
        if (viewModel.lineIndex == 37) loadGroup22();
        if (viewModel.lineIndex == 38) loadGroup23();
        if (viewModel.lineIndex == 39) loadGroup25();
        if (viewModel.lineIndex == 40) loadGroup26();
        if (viewModel.lineIndex == 41) loadGroup27();
        if (viewModel.lineIndex == 42) loadGroup28();
        if (viewModel.lineIndex == 43) loadGroup29();
        if (viewModel.lineIndex == 44) loadGroup30();
        if (viewModel.lineIndex == 45) loadGroup31();
        if (viewModel.lineIndex == 46) loadGroup32();
        if (viewModel.lineIndex == 47) loadGroup33();
        if (viewModel.lineIndex == 48) loadGroup34();
        if (viewModel.lineIndex == 49) loadGroup36();
        if (viewModel.lineIndex == 50) loadGroup37();
    }


    /**
     * Rows for lineIndex 0 (L Minho): 68 rows. The v3 cell is 0 from Nine at position 33 and the
     * v8 cell from Carreira at 34, both to the end. Ascending from 0 to 2 with locomotive 1 reads
     * v2 as 1200, 1200, 1080 and v5 as 1690, 1690, 1600, giving 1080 and 1600.
     */
    private void loadGroup38() {
        rowCursor.addRow(new String[]{"Porto São Bento", "550", "1200", "1360", "1610", "1690", "930", "2030", "2260", "2640", "2760"});
        rowCursor.addRow(new String[]{"Porto Campanhã", "550", "1200", "1360", "1490", "1690", "930", "2030", "2260", "2640", "2760"});
        rowCursor.addRow(new String[]{"S4 - Porto Campanhã", "490", "1080", "1220", "1490", "1600", "1940", "3000", "3000", "2120", "3000"});
        rowCursor.addRow(new String[]{"S2-Porto Campanha", "490", "1080", "1220", "1490", "1600", "1940", "3000", "3000", "2120", "3000"});
        rowCursor.addRow(new String[]{"Contumil", "490", "1080", "1220", "1450", "1600", "1940", "3000", "3000", "2120", "3000"});
        rowCursor.addRow(new String[]{"S2-Contumil", "490", "1080", "1220", "1450", "1600", "490", "1080", "1220", "1350", "1600"});
        rowCursor.addRow(new String[]{"Rio Tinto", "490", "1080", "1220", "1450", "1600", "490", "1080", "1220", "1350", "1600"});
        rowCursor.addRow(new String[]{"Águas Santas", "490", "1080", "1220", "1450", "1600", "490", "1080", "1220", "1350", "1600"});
        rowCursor.addRow(new String[]{"Palmilheira", "490", "1080", "1220", "1450", "1600", "490", "1080", "1220", "1350", "1600"});
        rowCursor.addRow(new String[]{"S1 - ERMESINDE", "490", "1080", "1220", "1450", "1600", "490", "1080", "1220", "1350", "1600"});
        rowCursor.addRow(new String[]{"Ermesinde", "490", "1080", "1220", "1450", "1600", "490", "1080", "1220", "1350", "1600"});
        rowCursor.addRow(new String[]{"Travagem", "490", "1080", "1220", "1450", "1600", "490", "1080", "1220", "1350", "1600"});
        rowCursor.addRow(new String[]{"Ramal Leandro Cimpor", "570", "1240", "1400", "1730", "1750", "490", "1080", "1220", "1350", "1600"});
        rowCursor.addRow(new String[]{"Leandro", "570", "1240", "1400", "1730", "1750", "680", "1480", "1650", "1940", "2050"});
        rowCursor.addRow(new String[]{"Ramal Leandro Siderurgia", "570", "1240", "1400", "1730", "1750", "680", "1480", "1650", "1940", "2050"});
        rowCursor.addRow(new String[]{"Ramal Ucanorte", "570", "1240", "1400", "1730", "1750", "680", "1480", "1650", "1940", "2050"});
        rowCursor.addRow(new String[]{"São Frutuoso", "570", "1240", "1400", "1730", "1750", "680", "1480", "1650", "1940", "2050"});
        rowCursor.addRow(new String[]{"São Romão - A", "570", "1240", "1400", "1730", "1750", "680", "1480", "1650", "1940", "2050"});
        rowCursor.addRow(new String[]{"São Romão", "490", "1060", "1200", "1470", "1590", "680", "1480", "1650", "1940", "2050"});
        rowCursor.addRow(new String[]{"Portela", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"S1-Sra Dores", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"Senhora das Dores", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"Ramal Colpor", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"Trofa", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"Bifurcação de Lousado", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"S22 - Lousado", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"Lousado", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"Ramal Lousoareias", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"Esmeriz", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"Barrimau", "490", "1060", "1200", "1470", "1590", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"Famalicão", "480", "1040", "1180", "1450", "1570", "480", "1050", "1180", "1360", "1560"});
        rowCursor.addRow(new String[]{"Mouquim", "480", "1040", "1180", "1450", "1570", "490", "1080", "1220", "1540", "1600"});
        rowCursor.addRow(new String[]{"Louro", "480", "1040", "1180", "1450", "1570", "490", "1080", "1220", "1540", "1600"});
        rowCursor.addRow(new String[]{"Nine", "570", "1250", "0", "1470", "1750", "490", "1080", "1220", "1540", "1600"});
        rowCursor.addRow(new String[]{"Carreira", "570", "1250", "0", "1470", "1750", "460", "1010", "0", "1290", "1530"});
        rowCursor.addRow(new String[]{"Midões", "570", "1250", "0", "1470", "1750", "460", "1010", "0", "1290", "1530"});
        rowCursor.addRow(new String[]{"Barcelos", "450", "990", "0", "1290", "1500", "460", "1010", "0", "1290", "1530"});
        rowCursor.addRow(new String[]{"Silva", "450", "990", "0", "1290", "1500", "460", "1000", "0", "1290", "1510"});
        rowCursor.addRow(new String[]{"Carapeços", "450", "990", "0", "1290", "1500", "460", "1000", "0", "1290", "1510"});
        rowCursor.addRow(new String[]{"Tamel", "450", "990", "0", "1290", "1500", "460", "1000", "0", "1290", "1510"});
        rowCursor.addRow(new String[]{"Durrães", "450", "990", "0", "1290", "1500", "460", "1000", "0", "1290", "1510"});
        rowCursor.addRow(new String[]{"Barroselas", "450", "990", "0", "1290", "1500", "460", "1000", "0", "1290", "1510"});
        rowCursor.addRow(new String[]{"Senhora das Neves", "450", "990", "0", "1290", "1500", "460", "1000", "0", "1290", "1510"});
        rowCursor.addRow(new String[]{"Alvarães", "450", "990", "0", "1290", "1500", "460", "1000", "0", "1290", "1510"});
        rowCursor.addRow(new String[]{"Darque", "470", "1020", "0", "1350", "1540", "460", "1000", "0", "1290", "1510"});
        rowCursor.addRow(new String[]{"Areia - Darque", "470", "1020", "0", "1350", "1540", "520", "1140", "0", "1450", "1620"});
        rowCursor.addRow(new String[]{"Viana do Castelo", "440", "960", "0", "1210", "1450", "520", "1140", "0", "1450", "1620"});
        rowCursor.addRow(new String[]{"Areosa", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Carreço", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Afife", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Gelfa", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Âncora Praia", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Âncora", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Moledo do Minho", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Senhora da Agonia", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Caminha", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Seixas", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Lanhelas", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Esqueiro", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Gondarém", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Santa Marinha", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Vila Nova da Cerveira", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Breia", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Carvalha", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"São Pedro da Torre", "440", "960", "0", "1210", "1450", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Valença", "510", "1130", "0", "1480", "1600", "560", "1190", "0", "1560", "1680"});
        rowCursor.addRow(new String[]{"Valença Fronteira", "510", "1130", "0", "1480", "1600", "440", "970", "0", "1450", "1460"});
        rowCursor.addRow(new String[]{"TUY", "510", "1130", "0", "1480", "1600", "440", "970", "0", "1450", "1460"});
    }

    /**
     * Rows for lineIndex 9 (L Oeste): 54 rows. The v3 cell is 0 from Mira Sintra - Meleças at
     * position 2 to Carriço at 42, and v8 from position 3 to 43, so locomotive index 2 reports 0
     * for most spans. Ascending from 0 to 2 with locomotive 0 reads v1 as 410, 410, 370 and v5 as
     * 1310, 1310, 1270, giving 370 and 1270.
     */
    private void loadGroup39() {
        rowCursor.addRow(new String[]{"Agualva-Cacém", "410", "900", "1020", "1150", "1310", "1160", "2410", "2670", "2950", "3000"});
        rowCursor.addRow(new String[]{"Bifurcação de Meleças - Ascendente", "410", "900", "1020", "1150", "1310", "1160", "2410", "2670", "2950", "3000"});
        rowCursor.addRow(new String[]{"Mira Sintra - Meleças", "370", "820", "0", "1120", "1270", "1160", "2410", "2670", "2950", "3000"});
        rowCursor.addRow(new String[]{"Telhal", "370", "820", "0", "1120", "1270", "430", "950", "0", "1240", "1440"});
        rowCursor.addRow(new String[]{"Sabugo", "370", "820", "0", "1120", "1270", "430", "950", "0", "1240", "1440"});
        rowCursor.addRow(new String[]{"Pedra Furada", "370", "820", "0", "1120", "1270", "430", "950", "0", "1240", "1440"});
        rowCursor.addRow(new String[]{"Mafra", "370", "820", "0", "1120", "1270", "430", "950", "0", "1240", "1440"});
        rowCursor.addRow(new String[]{"Alcainça-Moinhos", "370", "820", "0", "1120", "1270", "430", "950", "0", "1240", "1440"});
        rowCursor.addRow(new String[]{"Malveira", "440", "960", "0", "1190", "1430", "430", "950", "0", "1240", "1440"});
        rowCursor.addRow(new String[]{"Jerumelo", "440", "960", "0", "1190", "1430", "400", "880", "0", "1210", "1350"});
        rowCursor.addRow(new String[]{"Sapataria", "440", "960", "0", "1190", "1430", "400", "880", "0", "1210", "1350"});
        rowCursor.addRow(new String[]{"Pero Negro", "860", "1870", "0", "2320", "2560", "400", "880", "0", "1210", "1350"});
        rowCursor.addRow(new String[]{"Zibreira", "860", "1870", "0", "2320", "2560", "440", "970", "0", "1200", "1470"});
        rowCursor.addRow(new String[]{"Feliteira", "860", "1870", "0", "2320", "2560", "440", "970", "0", "1200", "1470"});
        rowCursor.addRow(new String[]{"Dois Portos", "910", "1970", "0", "1780", "2690", "440", "970", "0", "1200", "1470"});
        rowCursor.addRow(new String[]{"Runa", "910", "1970", "0", "1780", "2690", "520", "1130", "0", "1410", "1610"});
        rowCursor.addRow(new String[]{"Torres Vedras", "430", "940", "0", "1210", "1420", "520", "1130", "0", "1410", "1610"});
        rowCursor.addRow(new String[]{"Ramalhal", "440", "970", "0", "1290", "1470", "480", "1050", "0", "1430", "1510"});
        rowCursor.addRow(new String[]{"Outeiro", "1860", "3000", "0", "3000", "3000", "550", "1210", "0", "1590", "1710"});
        rowCursor.addRow(new String[]{"Camarão", "1860", "3000", "0", "3000", "3000", "470", "1030", "0", "1390", "1530"});
        rowCursor.addRow(new String[]{"Bombarral", "450", "990", "0", "1260", "1450", "470", "1030", "0", "1390", "1530"});
        rowCursor.addRow(new String[]{"Paúl", "450", "990", "0", "1260", "1450", "450", "980", "0", "1210", "1480"});
        rowCursor.addRow(new String[]{"São Mamede", "450", "990", "0", "1260", "1450", "450", "980", "0", "1210", "1480"});
        rowCursor.addRow(new String[]{"Dagorda - Peniche", "450", "990", "0", "1260", "1450", "450", "980", "0", "1210", "1480"});
        rowCursor.addRow(new String[]{"Óbidos", "450", "990", "0", "1260", "1450", "450", "980", "0", "1210", "1480"});
        rowCursor.addRow(new String[]{"Caldas da Rainha", "520", "1140", "0", "1510", "1620", "450", "980", "0", "1210", "1480"});
        rowCursor.addRow(new String[]{"Campo-Serra", "520", "1140", "0", "1510", "1620", "490", "1070", "0", "1420", "1600"});
        rowCursor.addRow(new String[]{"Bouro", "520", "1140", "0", "1510", "1620", "490", "1070", "0", "1420", "1600"});
        rowCursor.addRow(new String[]{"Salir do Porto", "520", "1140", "0", "1510", "1620", "490", "1070", "0", "1420", "1600"});
        rowCursor.addRow(new String[]{"São Martinho do Porto", "600", "1310", "0", "1810", "1840", "490", "1070", "0", "1420", "1600"});
        rowCursor.addRow(new String[]{"Famalicão da Nazaré", "600", "1310", "0", "1810", "1840", "560", "1220", "0", "1590", "1730"});
        rowCursor.addRow(new String[]{"Cela", "600", "1310", "0", "1810", "1840", "560", "1220", "0", "1590", "1730"});
        rowCursor.addRow(new String[]{"Valado", "470", "1020", "0", "1330", "1530", "560", "1220", "0", "1590", "1730"});
        rowCursor.addRow(new String[]{"Fanhais", "470", "1020", "0", "1330", "1530", "1310", "2830", "0", "3000", "3000"});
        rowCursor.addRow(new String[]{"Pataias", "440", "960", "0", "1240", "1450", "1310", "2830", "0", "3000", "3000"});
        rowCursor.addRow(new String[]{"Martingança", "1580", "3000", "0", "3000", "3000", "1940", "3000", "0", "3000", "3000"});
        rowCursor.addRow(new String[]{"Marinha Grande", "510", "1110", "0", "1440", "1600", "570", "1250", "0", "1640", "1760"});
        rowCursor.addRow(new String[]{"Leiria", "780", "1690", "0", "1960", "2330", "450", "990", "0", "1180", "1500"});
        rowCursor.addRow(new String[]{"Regueira de Pontes", "780", "1690", "0", "1960", "2330", "680", "1530", "0", "1960", "2070"});
        rowCursor.addRow(new String[]{"Monte Real", "450", "990", "0", "1290", "1500", "680", "1530", "0", "1960", "2070"});
        rowCursor.addRow(new String[]{"Monte Redondo", "450", "990", "0", "1290", "1500", "510", "1120", "0", "1470", "1600"});
        rowCursor.addRow(new String[]{"Guia", "450", "990", "0", "1290", "1500", "510", "1120", "0", "1470", "1600"});
        rowCursor.addRow(new String[]{"Carriço", "450", "990", "0", "1290", "1500", "510", "1120", "0", "1470", "1600"});
        rowCursor.addRow(new String[]{"Louriçal", "730", "1600", "1770", "2080", "2200", "510", "1120", "0", "1470", "1600"});
        rowCursor.addRow(new String[]{"Ribeira de Seiça", "730", "1600", "1770", "2080", "2200", "440", "970", "1100", "1290", "1470"});
        rowCursor.addRow(new String[]{"Telhada", "730", "1600", "1770", "2080", "2200", "440", "970", "1100", "1290", "1470"});
        rowCursor.addRow(new String[]{"Bicanho", "730", "1600", "1770", "2080", "2200", "440", "970", "1100", "1290", "1470"});
        rowCursor.addRow(new String[]{"Banhos de Amieira", "730", "1600", "1770", "2080", "2200", "440", "970", "1100", "1290", "1470"});
        rowCursor.addRow(new String[]{"Amieira", "890", "1940", "2160", "2020", "2650", "440", "970", "1100", "1290", "1470"});
        rowCursor.addRow(new String[]{"Bifurcação de Lares", "890", "1940", "2160", "2020", "2650", "870", "1890", "2100", "2420", "2580"});
        rowCursor.addRow(new String[]{"Lares", "890", "1940", "2160", "2020", "2650", "870", "1890", "2100", "2420", "2580"});
        rowCursor.addRow(new String[]{"Fontela", "890", "1940", "2160", "2020", "2650", "870", "1890", "2100", "2420", "2580"});
        rowCursor.addRow(new String[]{"Fontela-A", "890", "1940", "2160", "2020", "2650", "870", "1890", "2100", "2420", "2580"});
        rowCursor.addRow(new String[]{"Figueira da Foz", "890", "1940", "2160", "2020", "2650", "870", "1890", "2100", "2420", "2580"});
    }

    /**
     * Rows for lineIndex 10 (R Tomar): eight identical rows, giving 470 and 1500 ascending and 450
     * and 1490 descending with locomotive 0.
     */
    private void loadGroup40() {
        rowCursor.addRow(new String[]{"Lamarosa", "470", "1030", "1160", "1450", "1500", "450", "980", "1110", "1410", "1490"});
        rowCursor.addRow(new String[]{"Soudos-Vila Nova", "470", "1030", "1160", "1450", "1500", "450", "980", "1110", "1410", "1490"});
        rowCursor.addRow(new String[]{"Lamarosa - Cimpor", "470", "1030", "1160", "1450", "1500", "450", "980", "1110", "1410", "1490"});
        rowCursor.addRow(new String[]{"Carrascal-Delongo", "470", "1030", "1160", "1450", "1500", "450", "980", "1110", "1410", "1490"});
        rowCursor.addRow(new String[]{"Curvaceiras", "470", "1030", "1160", "1450", "1500", "450", "980", "1110", "1410", "1490"});
        rowCursor.addRow(new String[]{"Santa Cita", "470", "1030", "1160", "1450", "1500", "450", "980", "1110", "1410", "1490"});
        rowCursor.addRow(new String[]{"Carvalhos de Figueiredo", "470", "1030", "1160", "1450", "1500", "450", "980", "1110", "1410", "1490"});
        rowCursor.addRow(new String[]{"Tomar", "470", "1030", "1160", "1450", "1500", "450", "980", "1110", "1410", "1490"});
    }

    /**
     * Rows for lineIndex 11 (L B Baixa): 45 rows. The v3 cell is 0 on the last ten rows and v8 on
     * the last nine. Ascending from Almourol at position 5 to Abrantes at 9 with locomotive 0
     * reads v1 as 620, 980, 740, 1450, 700 and v5 as 1910, 2880, 2220, 3000, 2110, giving 620 and
     * 1910. The reverse order reads v6 as 580, 580, 860, 1010, 700 and v10 as 1780, 1780, 2560,
     * 2990, 2120, giving 580 and 1780.
     */
    private void loadGroup41() {
        rowCursor.addRow(new String[]{"Entroncamento", "620", "1370", "1540", "1910", "1910", "580", "1270", "1430", "1670", "1780"});
        rowCursor.addRow(new String[]{"S16-Entroncamento", "620", "1370", "1540", "1910", "1910", "580", "1270", "1430", "1670", "1780"});
        rowCursor.addRow(new String[]{"Moita Norte", "620", "1370", "1540", "1910", "1910", "580", "1270", "1430", "1670", "1780"});
        rowCursor.addRow(new String[]{"Barquinha", "620", "1370", "1540", "1910", "1910", "580", "1270", "1430", "1670", "1780"});
        rowCursor.addRow(new String[]{"Tancos", "620", "1370", "1540", "1910", "1910", "580", "1270", "1430", "1670", "1780"});
        rowCursor.addRow(new String[]{"Almourol", "620", "1370", "1540", "1910", "1910", "580", "1270", "1430", "1670", "1780"});
        rowCursor.addRow(new String[]{"Praia do Ribatejo", "980", "2120", "2360", "2740", "2880", "580", "1270", "1430", "1670", "1780"});
        rowCursor.addRow(new String[]{"Santa Margarida", "740", "1610", "1800", "2220", "2220", "860", "1870", "2080", "2420", "2560"});
        rowCursor.addRow(new String[]{"Tramagal", "1450", "3000", "3000", "3000", "3000", "1010", "2200", "2440", "2990", "2990"});
        rowCursor.addRow(new String[]{"Abrantes", "700", "1570", "1700", "1770", "2110", "700", "1540", "1710", "2120", "2120"});
        rowCursor.addRow(new String[]{"Alferrarede", "760", "1650", "1840", "2180", "2280", "1510", "3000", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Mouriscas", "760", "1650", "1840", "2180", "2280", "640", "1390", "1570", "1850", "1940"});
        rowCursor.addRow(new String[]{"Mouriscas-A", "560", "1230", "1390", "1530", "1740", "640", "1390", "1570", "1850", "1940"});
        rowCursor.addRow(new String[]{"Alvega-Ortiga", "560", "1230", "1390", "1530", "1740", "580", "1260", "1420", "1540", "1780"});
        rowCursor.addRow(new String[]{"Barragem de Belver", "560", "1230", "1390", "1530", "1740", "580", "1260", "1420", "1540", "1780"});
        rowCursor.addRow(new String[]{"Belver", "560", "1230", "1390", "1530", "1740", "580", "1260", "1420", "1540", "1780"});
        rowCursor.addRow(new String[]{"Barca da Amieira-Envendos", "860", "1870", "2090", "2440", "2560", "580", "1260", "1420", "1540", "1780"});
        rowCursor.addRow(new String[]{"Fratel", "390", "850", "970", "1070", "1310", "1400", "3000", "3000", "3000", "3000"});
        rowCursor.addRow(new String[]{"Ródão", "360", "790", "900", "980", "1220", "510", "1120", "1270", "1360", "1600"});
        rowCursor.addRow(new String[]{"Tojeirinha", "360", "790", "900", "980", "1220", "1280", "2770", "3000", "2900", "3000"});
        rowCursor.addRow(new String[]{"Sarnadas", "380", "840", "960", "1040", "1280", "1280", "2770", "3000", "2900", "3000"});
        rowCursor.addRow(new String[]{"Retaxo", "380", "840", "960", "1040", "1280", "400", "880", "1000", "1070", "1340"});
        rowCursor.addRow(new String[]{"Benquerenças", "380", "840", "960", "1040", "1280", "400", "880", "1000", "1070", "1340"});
        rowCursor.addRow(new String[]{"Ramal Sarnadas Patrimart", "380", "840", "960", "1040", "1280", "400", "880", "1000", "1070", "1340"});
        rowCursor.addRow(new String[]{"Castelo Branco", "830", "1810", "2020", "2150", "2490", "400", "880", "1000", "1070", "1340"});
        rowCursor.addRow(new String[]{"Alcains", "420", "930", "1060", "1190", "1400", "440", "970", "1110", "1050", "1480"});
        rowCursor.addRow(new String[]{"Lardosa", "380", "840", "970", "1110", "1300", "530", "1160", "1310", "1610", "1650"});
        rowCursor.addRow(new String[]{"Soalheira", "380", "840", "970", "1110", "1300", "720", "1600", "1760", "1850", "2180"});
        rowCursor.addRow(new String[]{"Castelo Novo", "390", "870", "990", "1160", "1300", "720", "1600", "1760", "1850", "2180"});
        rowCursor.addRow(new String[]{"Alpedrinha", "390", "870", "990", "1160", "1300", "400", "870", "990", "1200", "1290"});
        rowCursor.addRow(new String[]{"Vale de Prazeres", "390", "870", "990", "1160", "1300", "400", "870", "990", "1200", "1290"});
        rowCursor.addRow(new String[]{"Fatela-Penamacor", "390", "870", "990", "1160", "1300", "400", "870", "990", "1200", "1290"});
        rowCursor.addRow(new String[]{"Alcaide", "390", "870", "990", "1160", "1300", "400", "870", "990", "1200", "1290"});
        rowCursor.addRow(new String[]{"Donas", "390", "870", "990", "1160", "1300", "400", "870", "990", "1200", "1290"});
        rowCursor.addRow(new String[]{"Fundão", "390", "870", "990", "1160", "1300", "400", "870", "990", "1200", "1290"});
        rowCursor.addRow(new String[]{"Inserção Ramal Termin Mercad Fundão", "390", "860", "0", "1180", "1300", "400", "870", "990", "1200", "1290"});
        rowCursor.addRow(new String[]{"Alcaria", "390", "860", "0", "1180", "1300", "390", "860", "0", "1170", "1290"});
        rowCursor.addRow(new String[]{"Tortosendo", "390", "860", "0", "1180", "1300", "390", "860", "0", "1170", "1290"});
        rowCursor.addRow(new String[]{"Covilhã", "390", "860", "0", "1180", "1300", "390", "860", "0", "1170", "1290"});
        rowCursor.addRow(new String[]{"Caria", "390", "860", "0", "1180", "1300", "390", "860", "0", "1170", "1290"});
        rowCursor.addRow(new String[]{"Belmonte-Manteigas", "390", "860", "0", "1180", "1300", "390", "860", "0", "1170", "1290"});
        rowCursor.addRow(new String[]{"Maçainhas", "390", "860", "0", "1180", "1300", "390", "860", "0", "1170", "1290"});
        rowCursor.addRow(new String[]{"Benespera", "390", "860", "0", "1180", "1300", "390", "860", "0", "1170", "1290"});
        rowCursor.addRow(new String[]{"Sabugal", "390", "860", "0", "1180", "1300", "390", "860", "0", "1170", "1290"});
        rowCursor.addRow(new String[]{"Guarda", "390", "860", "0", "1180", "1300", "390", "860", "0", "1170", "1290"});
    }

    /**
     * Rows for lineIndex 12 (L Leste): 16 rows, every one with 0 in v3 and v8, so locomotive index
     * 2 always reports 0 on this line. Ascending from 0 to 2 with locomotive 0 reads v1 as 460,
     * 460, 500 and v5 as 1530, 1530, 1570, giving 460 and 1530.
     */
    private void loadGroup42() {
        rowCursor.addRow(new String[]{"Abrantes", "460", "1010", "0", "1410", "1530", "480", "1050", "0", "1410", "1580"});
        rowCursor.addRow(new String[]{"Bemposta", "460", "1010", "0", "1410", "1530", "480", "1050", "0", "1410", "1580"});
        rowCursor.addRow(new String[]{"Ponte de Sôr", "500", "1100", "0", "1570", "1570", "480", "1050", "0", "1410", "1580"});
        rowCursor.addRow(new String[]{"Fazenda", "500", "1100", "0", "1570", "1570", "650", "1420", "0", "2090", "1970"});
        rowCursor.addRow(new String[]{"Torre das Vargens", "460", "1020", "0", "1410", "1530", "650", "1420", "0", "2090", "1970"});
        rowCursor.addRow(new String[]{"Chança", "460", "1020", "0", "1410", "1530", "470", "1030", "0", "1410", "1480"});
        rowCursor.addRow(new String[]{"Mata", "460", "1020", "0", "1410", "1530", "470", "1030", "0", "1410", "1480"});
        rowCursor.addRow(new String[]{"Crato", "460", "1020", "0", "1410", "1530", "470", "1030", "0", "1410", "1480"});
        rowCursor.addRow(new String[]{"Portalegre", "450", "1000", "0", "1410", "1500", "470", "1030", "0", "1410", "1480"});
        rowCursor.addRow(new String[]{"Assumar", "450", "1000", "0", "1410", "1500", "450", "1000", "0", "1410", "1500"});
        rowCursor.addRow(new String[]{"Arronches", "450", "1000", "0", "1410", "1500", "450", "1000", "0", "1410", "1500"});
        rowCursor.addRow(new String[]{"Santa Eulália", "450", "1000", "0", "1410", "1500", "450", "1000", "0", "1410", "1500"});
        rowCursor.addRow(new String[]{"Santa Eulália-A", "450", "1000", "0", "1410", "1500", "450", "1000", "0", "1410", "1500"});
        rowCursor.addRow(new String[]{"Elvas", "540", "1190", "0", "1670", "1690", "450", "1000", "0", "1410", "1500"});
        rowCursor.addRow(new String[]{"Elvas-Fronteira", "540", "1190", "0", "1670", "1690", "460", "1010", "0", "1490", "1510"});
        rowCursor.addRow(new String[]{"Badajoz", "540", "1190", "0", "1670", "1690", "460", "1010", "0", "1490", "1510"});
    }

    /**
     * Rows for lineIndex 13 (L Sintra): 20 rows. Ascending from 0 to 1 with locomotive 0 reads v1
     * as 640, 390 and v5 as 1910, 1300, giving 390 and 1300. Tapping 5 and then 0 is descending
     * and reads v6 as 1940 five times and then 450, and v10 as 3000 five times and then 1500,
     * giving 450 and 1500.
     */
    private void loadGroup43() {
        rowCursor.addRow(new String[]{"Lisboa Rossio", "640", "1420", "1600", "1630", "1910", "1940", "3000", "3000", "2970", "3000"});
        rowCursor.addRow(new String[]{"Campolide", "390", "880", "1000", "1120", "1300", "1940", "3000", "3000", "2970", "3000"});
        rowCursor.addRow(new String[]{"Intersecção Sintra-Cintura", "390", "880", "1000", "1120", "1300", "1940", "3000", "3000", "1230", "3000"});
        rowCursor.addRow(new String[]{"QUILOMETRO 4 LINHA DE SINTRA", "390", "880", "1000", "1120", "1300", "1940", "3000", "3000", "1230", "3000"});
        rowCursor.addRow(new String[]{"Benfica", "400", "890", "1010", "1190", "1360", "1940", "3000", "3000", "1230", "3000"});
        rowCursor.addRow(new String[]{"Santa Cruz - Damaia", "400", "890", "1010", "1190", "1360", "450", "990", "1130", "1350", "1500"});
        rowCursor.addRow(new String[]{"Ramal Amadora - Sorefame", "400", "890", "1010", "1190", "1360", "450", "990", "1130", "1350", "1500"});
        rowCursor.addRow(new String[]{"Reboleira", "400", "890", "1010", "1190", "1360", "450", "990", "1130", "1350", "1500"});
        rowCursor.addRow(new String[]{"Amadora", "400", "890", "1010", "1190", "1360", "450", "990", "1130", "1350", "1500"});
        rowCursor.addRow(new String[]{"Queluz-Belas", "400", "890", "1010", "1190", "1360", "450", "990", "1130", "1350", "1500"});
        rowCursor.addRow(new String[]{"Monte Abraão", "400", "890", "1010", "1190", "1360", "450", "990", "1130", "1350", "1500"});
        rowCursor.addRow(new String[]{"Massamá-Barcarena", "400", "890", "1010", "1190", "1360", "450", "990", "1130", "1350", "1500"});
        rowCursor.addRow(new String[]{"Agualva-Cacém", "360", "800", "910", "1040", "1220", "450", "990", "1130", "1350", "1500"});
        rowCursor.addRow(new String[]{"Bifurcação de Meleças - Descendente", "360", "800", "910", "1040", "1220", "510", "1110", "1260", "1600", "1600"});
        rowCursor.addRow(new String[]{"Rio de Mouro", "360", "800", "910", "1040", "1220", "510", "1110", "1260", "1600", "1600"});
        rowCursor.addRow(new String[]{"Mercês", "360", "800", "910", "1040", "1220", "510", "1110", "1260", "1600", "1600"});
        rowCursor.addRow(new String[]{"Algueirão-Mem Martins", "360", "800", "910", "1040", "1220", "510", "1110", "1260", "1600", "1600"});
        rowCursor.addRow(new String[]{"Algueirão-Parque", "360", "800", "910", "1040", "1220", "510", "1110", "1260", "1600", "1600"});
        rowCursor.addRow(new String[]{"Portela de Sintra", "360", "800", "910", "1040", "1220", "510", "1110", "1260", "1600", "1600"});
        rowCursor.addRow(new String[]{"Sintra", "360", "800", "910", "1040", "1220", "510", "1110", "1260", "1600", "1600"});
    }

    /**
     * Rows for lineIndex 14 (L Cintura): 20 rows, and only the last one has 0, in v3 and v8.
     * Ascending from position 11 to Sete Rios at 12 with locomotive 0 reads v1 as 400, 1730 and v5
     * as 1340, 3000, giving 400 and 1340.
     */
    private void loadGroup44() {
        rowCursor.addRow(new String[]{"Braço de Prata", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"Marvila", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"Chelas", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"Bifurcação de Chelas", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"S25-Chelas", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"S16RomaAreeiro", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"Terminal Técnico Chelas", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"S24 - Roma Areeiro", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"Roma-Areeiro", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"Entrecampos", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"Entrecampos-Poente", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"S22 - Entrecampos", "400", "870", "990", "1160", "1340", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"Sete Rios", "1730", "3000", "3000", "3000", "3000", "470", "1030", "1170", "1240", "1480"});
        rowCursor.addRow(new String[]{"Intersecção Sintra-Cintura", "1730", "3000", "3000", "3000", "3000", "400", "880", "1010", "980", "1340"});
        rowCursor.addRow(new String[]{"S8 - Campolide", "1730", "3000", "3000", "3000", "3000", "400", "880", "1010", "980", "1340"});
        rowCursor.addRow(new String[]{"Campolide A", "1730", "3000", "3000", "3000", "3000", "400", "880", "1010", "980", "1340"});
        rowCursor.addRow(new String[]{"Agulha junto à Ponte Santana", "1730", "3000", "3000", "3000", "3000", "400", "880", "1010", "980", "1340"});
        rowCursor.addRow(new String[]{"S22 - Campolide", "1730", "3000", "3000", "3000", "3000", "400", "880", "1010", "980", "1340"});
        rowCursor.addRow(new String[]{"Alcântara-Terra", "1730", "3000", "3000", "3000", "3000", "400", "880", "1010", "980", "1340"});
        rowCursor.addRow(new String[]{"Alcântara-Mar", "1600", "3000", "0", "3000", "3000", "820", "1790", "0", "1330", "2450"});
    }

    /**
     * Rows for lineIndex 15 (R do Pego): two identical rows, giving 520 and 1630 ascending and 550
     * and 1710 descending with locomotive 0.
     */
    private void loadGroup45() {
        rowCursor.addRow(new String[]{"Mouriscas-A", "520", "1150", "1290", "1630", "1630", "550", "1210", "1360", "1360", "1710"});
        rowCursor.addRow(new String[]{"Central do Pego", "520", "1150", "1290", "1630", "1630", "550", "1210", "1360", "1360", "1710"});
    }

    /**
     * Rows for lineIndex 16 (L Cascais): 17 identical rows with 0 in v3, v4, v8 and v9. Locomotive
     * 1 gives 1160 and 1650 ascending and 1150 and 1640 descending, while locomotive indices 2 and
     * 3 give 0.
     */
    private void loadGroup46() {
        rowCursor.addRow(new String[]{"Cais do Sodré", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Santos", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Alcântara-Mar", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Belém", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Algés", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Cruz Quebrada", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Caxias", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Paço de Arcos", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Santo Amaro", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Oeiras", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Carcavelos", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Parede", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"São Pedro do Estoril", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"São João do Estoril", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Estoril", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Monte Estoril", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
        rowCursor.addRow(new String[]{"Cascais", "530", "1160", "0", "0", "1650", "530", "1150", "0", "0", "1640"});
    }

    /**
     * Rows for lineIndex 17 (L V Novas): 16 rows. Ascending from 0 to 7 with locomotive 0 reads v1
     * as 540 seven times and then 640, and v5 as 1670 and then 1950, giving 540 and 1670. Tapping
     * 15 and then 14 is descending and reads v6 as 520, 1940 and v10 as 1630, 3000, giving 520 and
     * 1630.
     */
    private void loadGroup47() {
        rowCursor.addRow(new String[]{"Setil", "540", "1180", "1330", "1470", "1670", "500", "1100", "1240", "1370", "1600"});
        rowCursor.addRow(new String[]{"Bifurcação do Setil - Vendas Novas", "540", "1180", "1330", "1470", "1670", "500", "1100", "1240", "1370", "1600"});
        rowCursor.addRow(new String[]{"Morgado", "540", "1180", "1330", "1470", "1670", "500", "1100", "1240", "1370", "1600"});
        rowCursor.addRow(new String[]{"Muge", "540", "1180", "1330", "1470", "1670", "500", "1100", "1240", "1370", "1600"});
        rowCursor.addRow(new String[]{"Marinhais", "540", "1180", "1330", "1470", "1670", "500", "1100", "1240", "1370", "1600"});
        rowCursor.addRow(new String[]{"Desvio Km 19,5", "540", "1180", "1330", "1470", "1670", "500", "1100", "1240", "1370", "1600"});
        rowCursor.addRow(new String[]{"Agolada", "540", "1180", "1330", "1470", "1670", "500", "1100", "1240", "1370", "1600"});
        rowCursor.addRow(new String[]{"Coruche", "640", "1400", "1570", "1950", "1950", "500", "1100", "1240", "1370", "1600"});
        rowCursor.addRow(new String[]{"Quinta Grande", "640", "1400", "1570", "1950", "1950", "730", "1600", "1770", "1650", "2190"});
        rowCursor.addRow(new String[]{"Ramal Quinta Grande - DAI", "490", "1070", "1220", "1420", "1600", "730", "1600", "1770", "1650", "2190"});
        rowCursor.addRow(new String[]{"Salgueirinha", "490", "1070", "1220", "1420", "1600", "520", "1150", "1300", "1400", "1630"});
        rowCursor.addRow(new String[]{"São Torcato", "490", "1070", "1220", "1420", "1600", "520", "1150", "1300", "1400", "1630"});
        rowCursor.addRow(new String[]{"Lavre", "490", "1070", "1220", "1420", "1600", "520", "1150", "1300", "1400", "1630"});
        rowCursor.addRow(new String[]{"Canha", "490", "1070", "1220", "1420", "1600", "520", "1150", "1300", "1400", "1630"});
        rowCursor.addRow(new String[]{"Vidigal", "520", "1140", "1280", "1450", "1620", "520", "1150", "1300", "1400", "1630"});
        rowCursor.addRow(new String[]{"Vendas Novas", "520", "1140", "1280", "1450", "1620", "1940", "3000", "3000", "3000", "3000"});
    }

    /**
     * Runs once for this fragment instance. The detach and attach in refresh skip it and only
     * rebuild the view, so the helper, the view model and the style values set here carry across
     * every redraw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base call is required; Fragment checks that it ran.
        super.onCreate(savedInstanceState);
        // Captured here, after the fragment has been attached to its host, and kept for every
        // later build.
        context = getContext();
        // Opened once per instance and closed again in onDestroy.
        settings = new DatabaseHelper(context);
        // ViewModelProvider(this) scopes the model to this fragment, so the same
        // DateRangeViewModel comes back after the view is torn down and rebuilt, and no value is
        // lost between redraws.
        viewModel = new ViewModelProvider(this).get(DateRangeViewModel.class);

        // Read once per onCreate into the static style fields. getAsInteger returns an Integer,
        // and assigning it to an int unboxes it, so a key that is absent or not numeric yields
        // null and throws NullPointerException here.
        ContentValues attrib = settings.getSettings(context);
        styleMode = attrib.getAsInteger("nEdi");
        backgroundColor = attrib.getAsInteger("nCor");
        textSize = attrib.getAsInteger("nLis");

    }

    /**
     * Builds the whole screen from scratch on every call. The cursor comes first because the name
     * rows are made from it, followed by the two spinner rows, one name and one spacer per
     * station, the styled outer table, the scroll view and the root. A pending invalid-pair mark
     * is reported only at the end, once rootLayout exists for the snackbar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cursor is rebuilt from the current lineIndex on every onCreateView, so a change of
        // line shows up only once the view is created again.
        buildTable();

        // Holds the two spinner rows followed by alternating name views and spacers; the scroll
        // view wraps it further down.
        TableLayout tableLayout = new TableLayout(context);
        ScrollView scrollView = new ScrollView(context);

        // Stretching and shrinking every column makes the label and the spinner in each spinner
        // row share the width instead of sizing to their content.
        tableLayout.setStretchAllColumns(true);
        tableLayout.setShrinkAllColumns(true);
        // Shared by the spinner rows, the name views and the spacers: full width, with height
        // wrapped to the content.
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Layout for the label and spinner cells inside a TableRow.
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Layout for the LinearLayout placed inside the scroll view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Zero margins on the shared params keep the rows touching, so only the one-pixel spacers
        // separate the names.
        tableLayoutParams.setMargins(0, 0, 0, 0);
        // Spinner positions must line up with locomotiveNames, because the chosen position is used
        // directly as locomotiveIndex.
        ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, settings.buildSpinnerItems(locomotiveNames, viewModel.locomotiveIndex, context));
        // The closed spinner uses simple_list_item_1, and the open list uses the dropdown item
        // layout.
        spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        TextView textViewLabel1 = new TextView(context);
        Spinner spinner1 = new Spinner(context);
        spinner1.setPrompt("Locomotiva");
        spinner1.setAdapter(spinnerArrayAdapter1);
        // Restores the locomotive kept in the view model, which outlives each rebuilt view. The
        // position becomes locomotiveIndex and picks the load columns.
        spinner1.setSelection(viewModel.locomotiveIndex);
        // Android reports the initial selection to this listener after layout, with the position
        // already stored in locomotiveIndex. The inequality test turns that call into a no-op, so
        // the view is not rebuilt in a loop.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new locomotive clears any pending tap and resets both running minima, because
                // minima gathered from other load columns would mix into the figures for this one.
                if (position != viewModel.locomotiveIndex) {
                    viewModel.locomotiveIndex = position;
                    viewModel.startRow = -1;
                    viewModel.endRow = -1;
                    // 10000 lies above every cell in the group tables, so the first segment after
                    // a reset always replaces it.
                    viewModel.minLoad=10000;
                    viewModel.minCouplings=10000;
                    // Redraws with the new locomotive, and the next tap reads the columns that
                    // follow from locomotiveIndex.
                    refresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        textViewLabel1.setText("Locomotiva");
        // Labels share the cinzento_normal colour with the unselected station names.
        textViewLabel1.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
        // Spinner positions must line up with lineNames, because the chosen position is used
        // directly as lineIndex and as the index for the dialog title.
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, settings.buildSpinnerItems(lineNames, viewModel.lineIndex, context));
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        TextView textViewLabel2 = new TextView(context);
        Spinner spinner2 = new Spinner(context);
        spinner2.setPrompt("Linha");
        spinner2.setAdapter(spinnerArrayAdapter2);
        // Restores the line kept in the view model. The position becomes lineIndex and picks the
        // group in buildTable.
        spinner2.setSelection(viewModel.lineIndex);
        // Registered after setSelection, as with the locomotive spinner, so the initial callback
        // carries the stored lineIndex and the guard inside skips it.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This uses the same guard as the locomotive spinner. A new line clears a pending
                // first tap, because its row index belongs to the old table. It keeps minLoad and
                // minCouplings, so segments on several lines combine into one running minimum.
                if (position != viewModel.lineIndex) {
                    // Stored before refresh so buildTable reads the new position when the view is
                    // rebuilt.
                    viewModel.lineIndex = position;
                    viewModel.startRow = -1;
                    viewModel.endRow = -1;
                    // Redraws so buildTable reloads the rows for the new line.
                    refresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        textViewLabel2.setText("Linha");
        textViewLabel2.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
        // The two spinner rows go in first, so they stay at the top above every station name.
        TableRow tableRow1 = new TableRow(context);
        tableRow1.addView(textViewLabel1, tableRowParams);
        tableRow1.addView(spinner1, tableRowParams);
        tableLayout.addView(tableRow1, tableLayoutParams);
        TableRow tableRow2 = new TableRow(context);
        tableRow2.addView(textViewLabel2, tableRowParams);
        tableRow2.addView(spinner2, tableRowParams);
        tableLayout.addView(tableRow2, tableLayoutParams);
        // One name per cursor row, built in cursor order, so the loop counter i is both the cursor
        // position and the offset in the view id.
        for (int i = 0; i < rowCursor.getCount(); i++) {
            // The cursor must sit on row i before getString(0) can read the station name.
            rowCursor.moveToPosition(i);
            // Each pass makes a fresh name view and a fresh spacer, and neither is reused across
            // rows.
            TextView textViewName = new TextView(context);
            TextView spacerView = new TextView(context);
            // Every name starts in cinzento_normal and only a tap darkens it, so after a redraw
            // all names show as unselected.
            textViewName.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            textViewName.setPadding(10, 10, 10, 10);
            textViewName.setGravity(Gravity.LEFT);
            // The id is the only link from a tapped view back to its cursor row.
            textViewName.setId(routeId + i);
            textViewName.setTextSize(textSize);
            textViewName.setText(rowCursor.getString(0));
            // First tap marks the start row, second tap the end row; tapping the same row twice is invalid
            textViewName.setOnClickListener(v -> {
                // The handler reads the id of the tapped view instead of capturing i, so it needs
                // no state of its own for each row.
                int selectedId = v.getId();
                // Only -1 counts as having no start. onCreateView turns a -2 back into -1 when it
                // rebuilds the view.
                if (viewModel.startRow == -1) {
                    // Example: tapping the sixth name, id 105, stores start position 5. The darker
                    // colour is the only visible sign of the pending start.
                    viewModel.startRow = selectedId - routeId;
                    ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro));
                } else {
                    // On the second tap, endRow holds the end row, and startRow still
                    // holds the start.
                    viewModel.endRow = selectedId - routeId;
                    // Tapping the same name twice gives an empty span. Both positions become -2,
                    // and refresh rebuilds the view, where the mark is cleared and the
                    // invalid-selection snackbar is shown.
                    if (viewModel.startRow == viewModel.endRow) {
                        // -2 differs from the -1 idle value so onCreateView can tell a rejected
                        // pair from no selection.
                        viewModel.startRow = -2;
                        viewModel.endRow = -2;
                        refresh();
                    } else {
                        ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro));
                        // Both minima start at 10000, which any cell undercuts, and the span
                        // always has at least two rows because equal positions were sent away
                        // above. cargaGlobal ends up holding the couplings minimum, and
                        // engatesSomados stays 0 unless the ascending branch runs.
                        int cargaMinima = 10000, cargaGlobal = 10000, engatesSomados = 0;
                        // Direction follows tap order: a start higher in the list than the end
                        // takes the ascending columns, and any other order takes the descending
                        // ones.
                        if (viewModel.startRow < viewModel.endRow) {
                            // Marks the direction for the dialog label.
                            engatesSomados = 1;
                            // Both ends are included, so tapping positions 2 and 5 scans 2, 3, 4
                            // and 5.
                            for (int j = viewModel.startRow; j <= viewModel.endRow; j++) {
                                rowCursor.moveToPosition(j);
                                int carga, engates;
                                try {
                                    // Column locomotiveIndex + 1 is the ascending load for the chosen
                                    // locomotive, so index 0 reads v1 and index 3 reads v4. A cell
                                    // that is blank or not a number lands in the catch and counts
                                    // as 0, and one such row makes the whole segment 0. Worked
                                    // example at line position 0 with locomotive 0: tapping cursor
                                    // row 1 and then row 4 reads v1 as 550, 490, 490, 490, giving
                                    // a load of 490.
                                    carga = Integer.parseInt(rowCursor.getString(viewModel.locomotiveIndex + 1));
                                } catch (Throwable e) {
                                    carga = 0;
                                }
                                // Ascending couplings come from column 5, v5, for every
                                // locomotive, and take their minimum alongside the load.
                                engates = Integer.parseInt(rowCursor.getString(5));
                                // A row with a smaller figure lowers the result, so the lowest row
                                // in the span sets it.
                                cargaMinima = Math.min(carga, cargaMinima);
                                cargaGlobal = Math.min(engates, cargaGlobal);
                            }
                        }
                        else {
                            // The loop runs from the smaller position, endRow here, up to
                            // startRow, so the same rows are read whichever way the taps went;
                            // only the columns differ.
                            for (int j = viewModel.endRow; j <= viewModel.startRow; j++) {
                                rowCursor.moveToPosition(j);
                                int carga, engates;
                                try {
                                    // locomotiveIndex + 6 maps locomotives 0 to 3 onto v6 to v9. Worked
                                    // example at line position 0: tapping row 4 and then row 1
                                    // with locomotive 0 reads v6 as 930, 1940, 1940, 1940, giving
                                    // a load of 930. It reads v10 as 2760, 3000, 3000, 3000,
                                    // giving couplings of 2760.
                                    carga = Integer.parseInt(rowCursor.getString(viewModel.locomotiveIndex + 6));
                                } catch (Throwable e) {
                                    carga = 0;
                                }
                                // Descending couplings come from column 10, v10, for every
                                // locomotive.
                                engates = Integer.parseInt(rowCursor.getString(10));
                                cargaMinima = Math.min(carga, cargaMinima);
                                cargaGlobal = Math.min(engates, cargaGlobal);
                            }
                        }
                        // minLoad and minCouplings keep the minimum over every segment since the last
                        // reset, and this includes segments on different lines. Changing the line
                        // keeps them; changing the locomotive or pressing Reiniciar resets them.
                        // Example: a segment of 490/1600 followed by one of 930/2760 leaves the
                        // running values at 490/1600.
                        if (cargaMinima<viewModel.minLoad) viewModel.minLoad=cargaMinima;
                        if (cargaGlobal<viewModel.minCouplings) viewModel.minCouplings=cargaGlobal;
                        // The selection is cleared before the dialog opens, so the next tap starts
                        // a new span whichever button is pressed.
                        viewModel.startRow = -1;
                        viewModel.endRow = -1;
                        // Built on the fragment's context, the dialog shows both the figures for
                        // this span and the running minima, which already include it.
                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
                        alertDialog1.setIcon(R.drawable.refresh);
                        alertDialog1.setTitle("Tabela de carga de locomotivas");
                        // lineNames[lineIndex] stays in range here. Station rows, and so this
                        // handler, exist only for offsets 0 to 50, and those are exactly the
                        // positions buildTable maps. The label says Asc when engatesSomados is 1
                        // and Desc otherwise.
                        alertDialog1.setMessage(settings.fromHtml("Linha: " + lineNames[viewModel.lineIndex] + " " + (engatesSomados == 1 ? "Asc" : "Desc") + "<br>Carga: "+ cargaMinima + "<br>Engates: " + cargaGlobal + "<br><br>Carga global: " + viewModel.minLoad + "<br>Engates global: " + viewModel.minCouplings));
                        // Reiniciar resets both running minima to 10000 before redrawing, so the
                        // next segment starts a new total, and the line and locomotive stay as
                        // they are.
                        alertDialog1.setPositiveButton("Reiniciar", (dialog, which) -> {
                            viewModel.minLoad=10000;viewModel.minCouplings=10000;refresh();
                        });
                        // Prosseguir only redraws. That restores the normal colour on the tapped
                        // names and keeps the running minima for the next segment.
                        alertDialog1.setNegativeButton("Prosseguir", (dialog, which) -> refresh());
                        // If the dialog is dismissed without either button, no refresh runs and
                        // the two tapped names keep the darker colour, although the selection is
                        // already cleared.
                        alertDialog1.show();
                    }

                }

            });
            // A plain view added to a TableLayout outside any TableRow is laid out as a single row
            // spanning all columns, so each name takes the full width.
            tableLayout.addView(textViewName, tableLayoutParams);
            // A one-pixel view with the branco background under each name draws the divider line.
            spacerView.setBackgroundResource(R.color.branco);
            spacerView.setHeight(1);
            spacerView.setPadding(0, 0, 0, 0);
            tableLayout.addView(spacerView, tableLayoutParams);
        }
        // The outer table carries the background chosen in settings, while the inner table keeps
        // its own layout.
        TableLayout outerTableLayout = new TableLayout(context);
        TableLayout.LayoutParams outerTableLayoutParams = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The cast works only if opt_arredondada inflates to a GradientDrawable. It is then
        // recoloured with backgroundColor so the rounded shape takes the chosen colour.
        if (styleMode == 1) {
            outerTableLayout.setBackgroundResource(R.drawable.opt_arredondada);
            ((GradientDrawable) outerTableLayout.getBackground()).setColor(backgroundColor);
        } else outerTableLayout.setBackgroundColor(backgroundColor);
        // The inner table fills the outer one, so the background lies behind every row.
        outerTableLayout.addView(tableLayout, outerTableLayoutParams);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Puts 10 pixels of padding around the coloured table inside the scroll view.
        linearLayout.setPadding(10, 10, 10, 10);
        linearLayout.addView(outerTableLayout, linearLayoutParams);
        scrollView.addView(linearLayout, layoutParams);
        // A CoordinatorLayout root gives the snackbar a parent to attach to.
        rootLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams fragmentLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The scroll view fills the root, so long groups such as the 117-row one scroll, and the
        // spinner rows scroll away with the names.
        rootLayout.addView(scrollView, fragmentLayoutParams);

        // Consumes the invalid-pair mark left by a double tap. It resets both positions to -1 so
        // the next tap starts afresh, then shows the snackbar on the new root.
        if (viewModel.startRow==-2) {
            viewModel.startRow=-1;
            viewModel.endRow=-1;
            settings.showSnackbar(rootLayout, "Selecção inválida !");
        }
        return rootLayout;
    }

    /**
     * Runs when the fragment itself is destroyed, not on the detach in refresh, so the helper
     * stays open across redraws.
     */
    @Override
    public void onDestroy() {
        // Closing here ends every use of settings; nothing after this point touches it.
        settings.close();
        super.onDestroy();
    }

    /**
     * Any failure, such as no attached activity or no view with id livepager, is swallowed. A
     * failed call leaves the current view and the view-model state as they are.
     */
    private void refresh() {
        // Makes onCreateView run again: detaching tears the current view down, and attaching
        // builds a new one from the view-model state.
        try {
            // A committed transaction takes no second commit: the attach gets its own.
            androidx.fragment.app.FragmentTransaction fragmentManager = getParentFragmentManager().beginTransaction();
            // commitNowAllowingStateLoss runs the detach at once, so it has finished before the
            // attach transaction is queued, and it goes ahead even after the state has been saved.
            fragmentManager.detach(fragment).commitNowAllowingStateLoss();
            // The attach goes through commitAllowingStateLoss, so it runs on a later pass of the
            // main thread rather than inside this call.
            getParentFragmentManager().beginTransaction().attach(fragment).commitAllowingStateLoss();
            // The hosting activity, Convel, gives its ViewPager2 the id livepager.
            ViewPager2 viewPager2 = getActivity().findViewById(R.id.livepager);
            // Tells the pager adapter that the item at position 6 has changed.
            viewPager2.getAdapter().notifyItemChanged(6);
        }
        catch (Throwable ignored) {}
    }
}
