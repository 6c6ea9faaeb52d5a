/*
 * Lists stored autos, edits them, and builds a two-page landscape PDF for one of them to send by
 * email. showAutos builds the whole screen from db.getCitations and is called again after every
 * add, edit or delete. Tapping a row's first line opens showProcessDialog, which saves the profile
 * values and calls generatePdf. generatePdf stores the auto id in the autoId field and hands the
 * file to db.openDocument with request code 10. onActivityResult then rebuilds the same file path
 * from that field and offers it through an email chooser.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

public class Autos extends AppCompatActivity {

	/**
	 * Context used for every view, dialog and setting call; it is simply this activity.
	 */
	public Context contexto = this;

	/**
	 * These display settings are loaded from db.getSettings in onCreate before showAutos runs,
	 * which reads them. Being static, they are shared by every instance of the activity.
	 */
	static int cardStyle;
	static int tdiMode;

    static int nLis_textSize;

    static int nCor_bgColor;

    static int showWhenLocked;

    /**
     * Created in onCreate and closed in onDestroy; every read and write of autos and settings goes
     * through it.
     */
    private DatabaseHelper db;
    /**
     * Last auto a PDF was generated for. generatePdf sets it and onActivityResult reads it to find
     * the file again. It is also kept in the saved instance state, so the value survives
     * recreation while the viewer is open.
     */
    public int autoId;

    /**
     * Root view rebuilt by each showAutos call; the snackbars in generatePdf and onActivityResult
     * are attached to it.
     */
    CoordinatorLayout coordinatorLayout;

    /**
     * Builds the whole content view from scratch: a toolbar above a scrolling table, with a
     * floating add button. Each auto gets three table rows. Because setContentView replaces
     * everything, calling this again is how the list refreshes after a change.
     */
    private void showAutos()
    {
        Cursor c = null;

        c = db.getCitations();

        // This local shadows the autoId field. It only feeds the view ids, so the field keeps the
        // value generatePdf last set.
        int autoId = 0;

        TableLayout t = new TableLayout(contexto);

        LinearLayout mainLayout = new LinearLayout(contexto);

        ScrollView scrollview = new ScrollView(contexto);

        t.setStretchAllColumns(true);
        t.setShrinkAllColumns(true);

        // Weight 1 lets the scroll view take all the height left under the toolbar inside the
        // vertical mainLayout.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1);
        TableLayout.LayoutParams layoutRow = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        layoutRow.setMargins(0, 0, 0, 0);
        FrameLayout.LayoutParams lpScrollView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The table sits on this colour. With cardStyle 1 the 10-pixel scroll view padding shows
        // it as a frame around the table.
        mainLayout.setBackgroundResource(R.color.corLinhaTexto);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // With cardStyle 1 the table gets the rainbow drawable, recoloured to nCor. The cast
        // needs that drawable to be a GradientDrawable. Other values use a flat colour.
        if (cardStyle == 1)
        {
            t.setBackgroundResource(R.drawable.rainbow);

            GradientDrawable drawable = (GradientDrawable) t.getBackground();
            drawable.setColor(nCor_bgColor);

            scrollview.setPadding(10, 10, 10, 10);
        }
        else
        {
            t.setBackgroundColor(nCor_bgColor);
        }

		// Column 0 of each cursor row is the auto's id, column 11 is the text of the upper row and
		// column 36 is the text of the lower clickable row.
		for (int i = 0; i< c.getCount(); i++)
		{
			c.moveToPosition(i);

			autoId = c.getInt(0);

			TextView tv1 = new TextView(contexto);
			TextView tv2 = new TextView(contexto);
			TextView tv3 = new TextView(contexto);

			tv1.setTextColor(ContextCompat.getColor(contexto, R.color.corTexto));

			tv1.setPadding(10, 10, 10, 0);
			tv1.setGravity(Gravity.LEFT);
			tv1.setTextSize(nLis_textSize);
			// The auto id is carried in the view id with an offset of 100. For auto 7, tv1 gets id
			// 107, and the click handlers subtract 100 to get 7 back.
			tv1.setId(autoId + 100);

			tv1.setText(c.getString(36));
			// Tapping opens an edit dialog filled from db.getAuto and writes every field back with
			// db.updateAuto on "Gravar".
			tv1.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The orientation is locked while the dialog is open. Each way out (Gravar,
					// Cancelar, back or outside touch) sets SCREEN_ORIENTATION_SENSOR again.
					db.lockOrientation(Autos.this);

					int id = v.getId();

					// db.getAuto returns the full record whose columns 0 to 35 are read below in a
					// fixed order. That order must match the parameter order of db.updateAuto in
					// the Gravar handler.
					Cursor c = db.getAuto(id - 100);

					c.moveToFirst();

					String nome = "";
					String estadoCivil = "";
					String dataNascimento = "";
					String telefone = "";
					String bi = "";
					String morada = "";
					String filhoDe = "";
					String eDe = "";
					String naturalidade = "";
					String titulo = "";
					String data = "";
					String comboio = "";
					String km = "";
					String linha = "";
					String local = "";
					String comarca = "";
					String freguesia = "";
					String concelho = "";
					String marca = "";
					String cor = "";
					String matricula = "";
					String carta = "";
					String companhia = "";
					String apolice = "";
					String entidade = "";
					String nome1 = "";
					String morada1 = "";
					String bi1 = "";
					String estadoCivil1 = "";
					String telefone1 = "";
					String nome2 = "";
					String morada2 = "";
					String bi2 = "";
					String estadoCivil2 = "";
					String notas = "";
					String inemContactado = "";
					String recusouInem = "";
					String recusouHospital = "";
					String hospital = "";
					String autoridades = "";
					String especifique = "";
					String telefone2 = "";
					String descricao = "";

					// Column 34 (notas) packs seven extra values into one string. The parsing just
					// below unpacks them.
					nome = c.getString(0);
					estadoCivil = c.getString(1);
					dataNascimento = c.getString(2);
					telefone = c.getString(3);
					bi = c.getString(4);
					morada = c.getString(5);
					filhoDe = c.getString(6);
					eDe = c.getString(7);
					naturalidade = c.getString(8);
					titulo = c.getString(9);
					data = c.getString(10);
					comboio = c.getString(11);
					km = c.getString(12);
					linha = c.getString(13);
					local = c.getString(14);
					comarca = c.getString(15);
					freguesia = c.getString(16);
					concelho = c.getString(17);
					marca = c.getString(18);
					cor = c.getString(19);
					matricula = c.getString(20);
					carta = c.getString(21);
					companhia = c.getString(22);
					apolice = c.getString(23);
					entidade = c.getString(24);
					nome1 = c.getString(25);
					morada1 = c.getString(26);
					bi1 = c.getString(27);
					estadoCivil1 = c.getString(28);
					telefone1 = c.getString(29);
					nome2 = c.getString(30);
					morada2 = c.getString(31);
					bi2 = c.getString(32);
					estadoCivil2 = c.getString(33);
					notas = c.getString(34);
					descricao = c.getString(35);

					c.close();

					// As notas guardam o telefone2 na primeira linha e os restantes campos nas seguintes
					int linhas = 0;

					for (String linha1 : notas.split("\n"))
					{
						linhas++;

						if (linhas == 2)
						{
							inemContactado = linha1;
						}
						if (linhas == 3)
						{
							recusouInem = linha1;
						}
						if (linhas == 4)
						{
							recusouHospital = linha1;
						}
						if (linhas == 5)
						{
							hospital = linha1;
						}
						if (linhas == 6)
						{
							autoridades = linha1;
						}
						if (linhas == 7)
						{
							especifique = linha1;
						}
					}

					// telefone2 is the text before the first newline, or the whole string when
					// there is none.
					int endOfLineIndex = notas.indexOf("\n");
					telefone2 = notas;

					if (endOfLineIndex >= 0)
					{
						telefone2 = notas.substring(0, endOfLineIndex);
					}

					// A record whose description still equals the placeholder text opens with an
					// empty box, so the hint shows instead. Saving then stores whatever is typed.
					if (descricao.equals("Novo auto..."))
					{
						descricao = "";
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(Autos.this.contexto);
					builder.setIcon(R.drawable.ic_auto);
					builder.setTitle("Editar auto");

					LinearLayout mainLayout = new LinearLayout(Autos.this.contexto);
					mainLayout.setOrientation(LinearLayout.VERTICAL);

					// One MarginLayoutParams object is reused for every field, so all fields get
					// the same margins.
					ViewGroup.MarginLayoutParams paramsInput = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					paramsInput.setMargins(14, 30, 14, 10);

					final EditText eTnome = new EditText(Autos.this.contexto);
					eTnome.setText(nome);
					eTnome.setBackgroundResource(R.drawable.custom_edittext);
					eTnome.setPadding(0, 10, 0, 10);
					eTnome.setHint("Nome...");

					final EditText eTmarcado = new EditText(Autos.this.contexto);
					eTmarcado.setText(estadoCivil);
					eTmarcado.setBackgroundResource(R.drawable.custom_edittext);
					eTmarcado.setPadding(0, 10, 0, 10);
					eTmarcado.setHint("Estado civil...");

					final EditText eTdataNasc = new EditText(Autos.this.contexto);
					eTdataNasc.setText(dataNascimento);
					eTdataNasc.setBackgroundResource(R.drawable.custom_edittext);
					eTdataNasc.setPadding(0, 10, 0, 10);
					eTdataNasc.setHint("D.Nascimento...");

					final EditText eTtelef1 = new EditText(Autos.this.contexto);
					eTtelef1.setText(telefone);
					eTtelef1.setBackgroundResource(R.drawable.custom_edittext);
					eTtelef1.setPadding(0, 10, 0, 10);
					eTtelef1.setHint("Telefone...");

					final EditText eTbi = new EditText(Autos.this.contexto);
					eTbi.setText(bi);
					eTbi.setBackgroundResource(R.drawable.custom_edittext);
					eTbi.setPadding(0, 10, 0, 10);
					eTbi.setHint("BI...");

					final EditText eTmorada = new EditText(Autos.this.contexto);
					eTmorada.setText(morada);
					eTmorada.setBackgroundResource(R.drawable.custom_edittext);
					eTmorada.setPadding(0, 10, 0, 10);
					eTmorada.setHint("Morada...");

					final EditText eTfilhoDe = new EditText(Autos.this.contexto);
					eTfilhoDe.setText(filhoDe);
					eTfilhoDe.setBackgroundResource(R.drawable.custom_edittext);
					eTfilhoDe.setPadding(0, 10, 0, 10);
					eTfilhoDe.setHint("Filho de...");

					final EditText eTeDe = new EditText(Autos.this.contexto);
					eTeDe.setText(eDe);
					eTeDe.setBackgroundResource(R.drawable.custom_edittext);
					eTeDe.setPadding(0, 10, 0, 10);
					eTeDe.setHint("E de...");

					final EditText eTnaturalidade = new EditText(Autos.this.contexto);
					eTnaturalidade.setText(naturalidade);
					eTnaturalidade.setBackgroundResource(R.drawable.custom_edittext);
					eTnaturalidade.setPadding(0, 10, 0, 10);
					eTnaturalidade.setHint("Naturalidade...");

					final EditText eTtitulo = new EditText(Autos.this.contexto);
					eTtitulo.setText(titulo);
					eTtitulo.setBackgroundResource(R.drawable.custom_edittext);
					eTtitulo.setPadding(0, 10, 0, 10);
					eTtitulo.setHint("Título...");

					final EditText eTdata = new EditText(Autos.this.contexto);
					eTdata.setText(data);
					// Gives the date field a date keyboard. The text is still stored as typed.
					eTdata.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
					eTdata.setBackgroundResource(R.drawable.custom_edittext);
					eTdata.setPadding(0, 10, 0, 10);
					eTdata.setHint("Data...");

					final EditText eTcomboio = new EditText(Autos.this.contexto);
					eTcomboio.setText(comboio);
					eTcomboio.setBackgroundResource(R.drawable.custom_edittext);
					eTcomboio.setPadding(0, 10, 0, 10);
					eTcomboio.setHint("Comboio...");

					final EditText eTkm = new EditText(Autos.this.contexto);
					eTkm.setText(km);
					eTkm.setBackgroundResource(R.drawable.custom_edittext);
					eTkm.setPadding(0, 10, 0, 10);
					eTkm.setHint("KM...");

					final EditText eTlinha = new EditText(Autos.this.contexto);
					eTlinha.setText(linha);
					eTlinha.setBackgroundResource(R.drawable.custom_edittext);
					eTlinha.setPadding(0, 10, 0, 10);
					eTlinha.setHint("Linha...");

					final EditText eTlocal = new EditText(Autos.this.contexto);
					eTlocal.setText(local);
					eTlocal.setBackgroundResource(R.drawable.custom_edittext);
					eTlocal.setPadding(0, 10, 0, 10);
					eTlocal.setHint("Local...");

					final EditText eTcomarca = new EditText(Autos.this.contexto);
					eTcomarca.setText(comarca);
					eTcomarca.setBackgroundResource(R.drawable.custom_edittext);
					eTcomarca.setPadding(0, 10, 0, 10);
					eTcomarca.setHint("Comarca...");

					final EditText eTfreguesia = new EditText(Autos.this.contexto);
					eTfreguesia.setText(freguesia);
					eTfreguesia.setBackgroundResource(R.drawable.custom_edittext);
					eTfreguesia.setPadding(0, 10, 0, 10);
					eTfreguesia.setHint("Freguesia...");

					final EditText eTconcelho = new EditText(Autos.this.contexto);
					eTconcelho.setText(concelho);
					eTconcelho.setBackgroundResource(R.drawable.custom_edittext);
					eTconcelho.setPadding(0, 10, 0, 10);
					eTconcelho.setHint("Concelho...");

					final EditText eTmarca = new EditText(Autos.this.contexto);
					eTmarca.setText(marca);
					eTmarca.setBackgroundResource(R.drawable.custom_edittext);
					eTmarca.setPadding(0, 10, 0, 10);
					eTmarca.setHint("Marca...");

					final EditText eTcor = new EditText(Autos.this.contexto);
					eTcor.setText(cor);
					eTcor.setBackgroundResource(R.drawable.custom_edittext);
					eTcor.setPadding(0, 10, 0, 10);
					eTcor.setHint("Cor...");

					final EditText eTmatricula = new EditText(Autos.this.contexto);
					eTmatricula.setText(matricula);
					eTmatricula.setBackgroundResource(R.drawable.custom_edittext);
					eTmatricula.setPadding(0, 10, 0, 10);
					eTmatricula.setHint("Matrícula...");

					final EditText eTcarta = new EditText(Autos.this.contexto);
					eTcarta.setText(carta);
					eTcarta.setBackgroundResource(R.drawable.custom_edittext);
					eTcarta.setPadding(0, 10, 0, 10);
					eTcarta.setHint("Carta...");

					final EditText eTcompanhia = new EditText(Autos.this.contexto);
					eTcompanhia.setText(companhia);
					eTcompanhia.setBackgroundResource(R.drawable.custom_edittext);
					eTcompanhia.setPadding(0, 10, 0, 10);
					eTcompanhia.setHint("Companhia...");

					final EditText eTapolice = new EditText(Autos.this.contexto);
					eTapolice.setText(apolice);
					eTapolice.setBackgroundResource(R.drawable.custom_edittext);
					eTapolice.setPadding(0, 10, 0, 10);
					eTapolice.setHint("Apólice...");

					final EditText eTentidade = new EditText(Autos.this.contexto);
					eTentidade.setText(entidade);
					eTentidade.setBackgroundResource(R.drawable.custom_edittext);
					eTentidade.setPadding(0, 10, 0, 10);
					eTentidade.setHint("Entidade...");

					final EditText eTnome1 = new EditText(Autos.this.contexto);
					eTnome1.setText(nome1);
					eTnome1.setBackgroundResource(R.drawable.custom_edittext);
					eTnome1.setPadding(0, 10, 0, 10);
					eTnome1.setHint("Nome1...");

					final EditText eTmorada1 = new EditText(Autos.this.contexto);
					eTmorada1.setText(morada1);
					eTmorada1.setBackgroundResource(R.drawable.custom_edittext);
					eTmorada1.setPadding(0, 10, 0, 10);
					eTmorada1.setHint("Morada1...");

					final EditText eTbi1 = new EditText(Autos.this.contexto);
					eTbi1.setText(bi1);
					eTbi1.setBackgroundResource(R.drawable.custom_edittext);
					eTbi1.setPadding(0, 10, 0, 10);
					eTbi1.setHint("BI1...");

					final EditText eTestadoCivil1 = new EditText(Autos.this.contexto);
					eTestadoCivil1.setText(estadoCivil1);
					eTestadoCivil1.setBackgroundResource(R.drawable.custom_edittext);
					eTestadoCivil1.setPadding(0, 10, 0, 10);
					eTestadoCivil1.setHint("Estado1...");

					final EditText eTtelefone1 = new EditText(Autos.this.contexto);
					eTtelefone1.setText(telefone1);
					eTtelefone1.setBackgroundResource(R.drawable.custom_edittext);
					eTtelefone1.setPadding(0, 10, 0, 10);
					eTtelefone1.setHint("Telefone1...");

					final EditText eTnome2 = new EditText(Autos.this.contexto);
					eTnome2.setText(nome2);
					eTnome2.setBackgroundResource(R.drawable.custom_edittext);
					eTnome2.setPadding(0, 10, 0, 10);
					eTnome2.setHint("Nome2...");

					final EditText eTmorada2 = new EditText(Autos.this.contexto);
					eTmorada2.setText(morada2);
					eTmorada2.setBackgroundResource(R.drawable.custom_edittext);
					eTmorada2.setPadding(0, 10, 0, 10);
					eTmorada2.setHint("Morada2...");

					final EditText eTbi2 = new EditText(Autos.this.contexto);
					eTbi2.setText(bi2);
					eTbi2.setBackgroundResource(R.drawable.custom_edittext);
					eTbi2.setPadding(0, 10, 0, 10);
					eTbi2.setHint("BI2...");

					final EditText eTestadoCivil2 = new EditText(Autos.this.contexto);
					eTestadoCivil2.setText(estadoCivil2);
					eTestadoCivil2.setBackgroundResource(R.drawable.custom_edittext);
					eTestadoCivil2.setPadding(0, 10, 0, 10);
					eTestadoCivil2.setHint("Estado2...");

					final EditText eTtelefone2 = new EditText(Autos.this.contexto);
					eTtelefone2.setText(telefone2);
					eTtelefone2.setBackgroundResource(R.drawable.custom_edittext);
					eTtelefone2.setPadding(0, 10, 0, 10);
					eTtelefone2.setHint("Telefone2...");

					final EditText eTdescricao = new EditText(Autos.this.contexto);
					eTdescricao.setText(descricao);
					eTdescricao.setBackgroundResource(R.drawable.custom_edittext);
					eTdescricao.setPadding(0, 10, 0, 10);
					eTdescricao.setHint("Descrição...");

					final EditText eTinemContactado = new EditText(Autos.this.contexto);
					eTinemContactado.setText(inemContactado);
					eTinemContactado.setBackgroundResource(R.drawable.custom_edittext);
					eTinemContactado.setPadding(0, 10, 0, 10);
					eTinemContactado.setHint("INEM Contactado");

					final EditText eTrecusouInem = new EditText(Autos.this.contexto);
					eTrecusouInem.setText(recusouInem);
					eTrecusouInem.setBackgroundResource(R.drawable.custom_edittext);
					eTrecusouInem.setPadding(0, 10, 0, 10);
					eTrecusouInem.setHint("Recusou INEM");

					final EditText eTrecusouHospital = new EditText(Autos.this.contexto);
					eTrecusouHospital.setText(recusouHospital);
					eTrecusouHospital.setBackgroundResource(R.drawable.custom_edittext);
					eTrecusouHospital.setPadding(0, 10, 0, 10);
					eTrecusouHospital.setHint("Recusou hospital");

					final EditText eThospital = new EditText(Autos.this.contexto);
					eThospital.setText(hospital);
					eThospital.setBackgroundResource(R.drawable.custom_edittext);
					eThospital.setPadding(0, 10, 0, 10);
					eThospital.setHint("Hospital...");

					final EditText eTautoridades = new EditText(Autos.this.contexto);
					eTautoridades.setText(autoridades);
					eTautoridades.setBackgroundResource(R.drawable.custom_edittext);
					eTautoridades.setPadding(0, 10, 0, 10);
					eTautoridades.setHint("Autoridades presentes");

					final EditText eTespecifique = new EditText(Autos.this.contexto);
					eTespecifique.setText(especifique);
					eTespecifique.setBackgroundResource(R.drawable.custom_edittext);
					eTespecifique.setPadding(0, 10, 0, 10);
					eTespecifique.setHint("Especifique");

					// The dialog shows the fields in this order, which differs from the column
					// order. The extra notas fields come just before the description.
					mainLayout.addView(eTnome, paramsInput);
					mainLayout.addView(eTmarcado, paramsInput);

					mainLayout.addView(eTdataNasc, paramsInput);
					mainLayout.addView(eTtelef1, paramsInput);

					mainLayout.addView(eTbi, paramsInput);
					mainLayout.addView(eTmorada, paramsInput);
					mainLayout.addView(eTfilhoDe, paramsInput);
					mainLayout.addView(eTeDe, paramsInput);
					mainLayout.addView(eTnaturalidade, paramsInput);

					mainLayout.addView(eTtitulo, paramsInput);
					mainLayout.addView(eTdata, paramsInput);
					mainLayout.addView(eTcomboio, paramsInput);
					mainLayout.addView(eTkm, paramsInput);
					mainLayout.addView(eTlinha, paramsInput);

					mainLayout.addView(eTlocal, paramsInput);
					mainLayout.addView(eTcomarca, paramsInput);
					mainLayout.addView(eTfreguesia, paramsInput);
					mainLayout.addView(eTconcelho, paramsInput);

					mainLayout.addView(eTmarca, paramsInput);
					mainLayout.addView(eTcor, paramsInput);
					mainLayout.addView(eTmatricula, paramsInput);

					mainLayout.addView(eTcarta, paramsInput);
					mainLayout.addView(eTcompanhia, paramsInput);
					mainLayout.addView(eTapolice, paramsInput);
					mainLayout.addView(eTentidade, paramsInput);

					mainLayout.addView(eTnome1, paramsInput);
					mainLayout.addView(eTmorada1, paramsInput);
					mainLayout.addView(eTbi1, paramsInput);
					mainLayout.addView(eTestadoCivil1, paramsInput);
					mainLayout.addView(eTtelefone1, paramsInput);

					mainLayout.addView(eTnome2, paramsInput);
					mainLayout.addView(eTmorada2, paramsInput);
					mainLayout.addView(eTbi2, paramsInput);
					mainLayout.addView(eTestadoCivil2, paramsInput);
					mainLayout.addView(eTtelefone2, paramsInput);

					mainLayout.addView(eTinemContactado, paramsInput);
					mainLayout.addView(eTrecusouInem, paramsInput);
					mainLayout.addView(eTrecusouHospital, paramsInput);

					mainLayout.addView(eThospital, paramsInput);
					mainLayout.addView(eTautoridades, paramsInput);

					mainLayout.addView(eTespecifique, paramsInput);

					mainLayout.addView(eTdescricao, paramsInput);

					// The dialog wraps the long list of fields in a scroll view so that all of
					// them can be reached on small screens.
					ScrollView scrollView = new ScrollView(Autos.this.contexto);
					scrollView.addView(mainLayout);

					builder.setView(scrollView);

					// The dialog's field references are final, so this handler reads their current
					// text when it is pressed.
					builder.setPositiveButton("Gravar", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// Repacks the seven extra fields in the same order that the split
							// above reads them. A newline typed inside one of these fields would
							// move every later value down one line on the next read.
							final String notas = eTtelefone2.getText().toString()
								+ "\n" + eTinemContactado.getText().toString()
								+ "\n" + eTrecusouInem.getText().toString()
								+ "\n" + eTrecusouHospital.getText().toString()
								+ "\n" + eThospital.getText().toString()
								+ "\n" + eTautoridades.getText().toString()
								+ "\n" + eTespecifique.getText().toString();

							// id here is the view id captured from the enclosing onClick, so id -
							// 100 is the auto being edited.
							db.updateAuto(id - 100, eTnome.getText().toString(),
								eTmarcado.getText().toString(),
								eTdataNasc.getText().toString(),
								eTtelef1.getText().toString(),
								eTbi.getText().toString(),
								eTmorada.getText().toString(),
								eTfilhoDe.getText().toString(),
								eTeDe.getText().toString(),
								eTnaturalidade.getText().toString(),
								eTtitulo.getText().toString(),
								eTdata.getText().toString(),
								eTcomboio.getText().toString(),
								eTkm.getText().toString(),
								eTlinha.getText().toString(),
								eTlocal.getText().toString(),
								eTcomarca.getText().toString(),
								eTfreguesia.getText().toString(),
								eTconcelho.getText().toString(),
								eTmarca.getText().toString(),
								eTcor.getText().toString(),
								eTmatricula.getText().toString(),
								eTcarta.getText().toString(),
								eTcompanhia.getText().toString(),
								eTapolice.getText().toString(),
								eTentidade.getText().toString(),
								eTnome1.getText().toString(),
								eTmorada1.getText().toString(),
								eTbi1.getText().toString(),
								eTestadoCivil1.getText().toString(),
								eTtelefone1.getText().toString(),
								eTnome2.getText().toString(),
								eTmorada2.getText().toString(),
								eTbi2.getText().toString(),
								eTestadoCivil2.getText().toString(),
								notas, eTdescricao.getText().toString());

							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

							// Rebuilds the list so the edited row text shows at once.
							showAutos();
						}
					});

					// Both ways of closing without saving only restore sensor orientation; nothing
					// is written.
					builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which) { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); }
					});

					builder.setOnCancelListener(new DialogInterface.OnCancelListener()
					{
						public void onCancel(DialogInterface dialogInterface) { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); }
					});

					// SHOW_FORCED brings up the keyboard together with the dialog. Any failure is
					// ignored, because the dialog works without it.
					try { ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); }
					catch (Throwable error) { }

					builder.show();
				}
			});

			// A long press asks for confirmation, then deletes the auto and rebuilds the list. It
			// returns true so a normal click is not fired as well.
			tv1.setOnLongClickListener(new View.OnLongClickListener()
			{
				public boolean onLongClick(View v)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(Autos.this.contexto);
					builder.setIcon(R.drawable.ic_delete);
					builder.setTitle(R.string.autos);
					builder.setMessage("Eliminar auto ?");
					builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// v is the tv1 that was long-pressed, so subtracting 100 from its id
							// gives the auto id.
							int id = v.getId();

							db.deleteAuto(id - 100);

							showAutos();
						}
					});

					builder.setNegativeButton("Cancelar", null);
					builder.show();

					return true;
				}
			});


			// The upper row of each auto opens the PDF flow, as the help text describes.
			tv2.setTextColor(ContextCompat.getColor(contexto, R.color.corInfoText));

			tv2.setPadding(10, 0, 10, 0);
			tv2.setTypeface(null, Typeface.NORMAL);
			tv2.setGravity(Gravity.LEFT);
			tv2.setTextSize(nLis_textSize);

			tv2.setText(c.getString(11));
			// This offset is 10100, unlike the 100 on tv1, so each auto's two rows get different
			// ids. For auto 7 this row is 10107 and the handler passes 7 on.
			tv2.setId(10100 + autoId);
			tv2.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					int id = v.getId();

					showProcessDialog(id - 10100);
				}
			});

			// A one-pixel row painted in the line colour separates one auto from the next.
			tv3.setBackgroundResource(R.color.corLinhaTexto);
			tv3.setHeight(1);
			tv3.setPadding(0, 0, 0, 0);

			// Rows are added as tv2 then tv1, so the column 11 text is shown above the editable
			// row.
			t.addView(tv2, layoutRow);
			t.addView(tv1, layoutRow);

			t.addView(tv3, layoutRow);
		}
		
		// With no autos, a centred message and one divider are shown so the table is not blank.
		if (c.getCount() == 0)
		{
			TextView tv1 = new TextView(this);
			TextView tv3 = new TextView(this);

			tv1.setTextColor(ContextCompat.getColor(contexto, R.color.corTexto));

			tv1.setPadding(10, 10, 10, 10);
			tv1.setGravity(Gravity.CENTER);
			tv1.setTextSize(nLis_textSize);

			tv1.setText("Não há autos criados");

			tv3.setBackgroundResource(R.color.corLinhaTexto);
			tv3.setHeight(1);
			tv3.setPadding(0, 0, 0, 0);

			t.addView(tv1, layoutRow);

			t.addView(tv3, layoutRow);
		}
		
		// The cursor is closed only after the loop, because the listeners read ids from their
		// views, not from the cursor.
		c.close();

		// A new Toolbar is made and set as the action bar on every rebuild; the home arrow it
		// enables is handled in onOptionsItemSelected.
		Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.corToolbar);

		toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		toolbar.setTitle(R.string.app_name);

		StringBuilder sb = new StringBuilder();
		sb.append(getResources().getString(R.string.autos));
		// The TDi tag is added to the subtitle only when the stored nTdi equals db.getTdiCode.
		sb.append(tdiMode == db.getTdiCode(contexto) ? " GT <font color=" + db.getColorHex(contexto, R.color.corGT_TDi) + ">TDi</font>" : "");
		toolbar.setSubtitle(db.fromHtml(sb.toString()));

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mainLayout.addView(toolbar);
		scrollview.addView(t, lpScrollView);

		mainLayout.addView(scrollview, layout);

        // The FAB and the content share a CoordinatorLayout, so the button floats at the bottom
        // centre over the scrolling list.
        coordinatorLayout = new CoordinatorLayout(this);
		
		CoordinatorLayout.LayoutParams clParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
		CoordinatorLayout.LayoutParams fbParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
		
		fbParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		fbParams.setMargins(30, 30, 30, 30);

		FloatingActionButton fabAdicionar = new FloatingActionButton(this);
		fabAdicionar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add));
		// Adds a new record through db.addAuto and rebuilds, so the new auto appears in the list.
		fabAdicionar.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					db.addAuto();

					showAutos();
				}
			});


		coordinatorLayout.addView(mainLayout, clParams);
		coordinatorLayout.addView(fabAdicionar, fbParams);
		
		// With fitsSystemWindows the layout is inset for the status and navigation bars, so the
		// toolbar is not drawn under them.
		coordinatorLayout.setFitsSystemWindows(true);
		setContentView(coordinatorLayout);
		
    }

	/**
	 * Writes one string at an absolute point in PDF space, where the origin is the bottom-left
	 * corner. saveState and restoreState keep the font change from reaching later drawing on cb.
	 */
	private void drawText(String str, float posX, float posY, PdfContentByte cb, BaseFont bf)
	{
		cb.saveState();
		cb.beginText();
		cb.moveText(posX, posY);
		// Every form value is drawn at 8 points. Values are not wrapped, so long text runs past
		// its box on the form.
		cb.setFontAndSize(bf, 8.0F);
		cb.showText(str);
		cb.endText();
		cb.restoreState();
	}

	private void ensureDirectory(boolean created)
	{
	}

	/**
	 * Fills a two-page PDF for one auto from its stored row and the given profile values, writes
	 * it as auto_<id>.pdf, then passes it to openDocument.
	 */
	@SuppressWarnings("deprecation")
	void generatePdf(String nome, String matricula, String categoria, String codigo, String estadoCivil, int autoId)
	{
		// All values start as "", so any that are not set below are drawn as empty text.
		String nomeA = "";
		String estadoCivilA = "";
		String dataNascimentoA = "";
		String telefoneA = "";
		String biA = "";
		String moradaA = "";
		String filhoDeA = "";
		String eDeA = "";
		String naturalidadeA = "";
		String tituloA = "";
		String dataA = "";
		String comboioA = "";
		String kmA = "";
		String linhaA = "";
		String localA = "";
		String comarcaA = "";
		String freguesiaA = "";
		String concelhoA = "";
		String marcaA = "";
		String corA = "";
		String matriculaA = "";
		String cartaA = "";
		String companhiaA = "";
		String apoliceA = "";
		String entidadeA = "";
		String nome1 = "";
		String morada1 = "";
		String bi1 = "";
		String estadoCivil1 = "";
		String telefone1 = "";
		String nome2 = "";
		String morada2 = "";
		String bi2 = "";
		String estadoCivil2 = "";
		String notas = "";
		String inemContactado = "";
		String recusouInem = "";
		String recusouHospital = "";
		String hospital = "";
		String autoridades = "";
		String especifique = "";
		String telefone2 = "";
		String descricao = "";

		try
		{
			// Reads the same 36 columns, in the same order, as the edit dialog. If the record
			// cannot be read or unpacked, a snackbar shows and no PDF is made.
			Cursor c = db.getAuto(autoId);

			c.moveToFirst();

			nomeA = c.getString(0);
			estadoCivilA = c.getString(1);
			dataNascimentoA = c.getString(2);
			telefoneA = c.getString(3);
			biA = c.getString(4);
			moradaA = c.getString(5);
			filhoDeA = c.getString(6);
			eDeA = c.getString(7);
			naturalidadeA = c.getString(8);
			tituloA = c.getString(9);
			dataA = c.getString(10);
			comboioA = c.getString(11);
			kmA = c.getString(12);
			linhaA = c.getString(13);
			localA = c.getString(14);
			comarcaA = c.getString(15);
			freguesiaA = c.getString(16);
			concelhoA = c.getString(17);
			marcaA = c.getString(18);
			corA = c.getString(19);
			matriculaA = c.getString(20);
			cartaA = c.getString(21);
			companhiaA = c.getString(22);
			apoliceA = c.getString(23);
			entidadeA = c.getString(24);
			nome1 = c.getString(25);
			morada1 = c.getString(26);
			bi1 = c.getString(27);
			estadoCivil1 = c.getString(28);
			telefone1 = c.getString(29);
			nome2 = c.getString(30);
			morada2 = c.getString(31);
			bi2 = c.getString(32);
			estadoCivil2 = c.getString(33);
			notas = c.getString(34);
			descricao = c.getString(35);

			c.close();

			int linhas = 0;

			for (String linha : notas.split("\n"))
			{
				linhas++;

				if (linhas == 2)
				{
					inemContactado = linha;
				}
				if (linhas == 3)
				{
					recusouInem = linha;
				}
				if (linhas == 4)
				{
					recusouHospital = linha;
				}
				if (linhas == 5)
				{
					hospital = linha;
				}
				if (linhas == 6)
				{
					autoridades = linha;
				}
				if (linhas == 7)
				{
					especifique = linha;
				}
			}

			int endOfLineIndex = notas.indexOf("\n");
			telefone2 = notas;

			if (endOfLineIndex >= 0)
			{
				telefone2 = notas.substring(0, endOfLineIndex);
			}
		}
		catch (Throwable error) { db.showSnackbar(coordinatorLayout, "Erro interno"); return; }

		// The external app directory is preferred. getExternalFilesDir returns null when shared
		// storage is not available, and then the internal files directory is used.
		File external = getExternalFilesDir("");
		String dirPath = external != null ? external.getAbsolutePath() : getFilesDir().getAbsolutePath();
		File file = null;
		boolean exportSaved = false;

		// The directory is treated as usable only if canWrite succeeds on it. Otherwise the
		// internal files directory is used. onActivityResult repeats this choice by checking where
		// the file exists.
		try
		{
			file = new File(dirPath);
			ensureDirectory(file.mkdirs());

			if (file.canWrite())
			{
				exportSaved = true;
			}
		} catch (Throwable error) { }

		if (!exportSaved)
		{
			dirPath = contexto.getFilesDir().getAbsolutePath();
		}

		java.io.OutputStream outputStream = null;
		try
		{
			// A5 in portrait is 420 by 595 points. Rotated, the page is 595 wide and 420 high,
			// which gives the landscape layout all the coordinates below assume.
			Rectangle pageSize = PageSize.A5;
			Document document = new Document(pageSize.rotate());

			// Using the unrotated sizes, imageWidth is 420 - 20 = 400, pageHeight is 595 and
			// imageHeight is 595 - 20 = 575.
			int imageWidth = (int) pageSize.getWidth() - 20;
			int pageHeight = (int) pageSize.getHeight();
			int imageHeight = pageHeight - 20;

			String filePath = dirPath + "/auto_" + autoId + ".pdf";

			outputStream = db.openOutputStream(filePath);
			// The writer is attached before document.open, as iText requires, and its direct
			// content is what drawText writes on.
			PdfWriter writer = PdfWriter.getInstance(document, outputStream);
			document.open();

			PdfContentByte cb = writer.getDirectContent();
			// Windows-1252 encoding covers the accented letters of Portuguese text such as
			// "Apólice" and "Matrícula".
			BaseFont bf = BaseFont.createFont("Helvetica", "WINDOWS-1252", true);

			// Imagem de fundo da primeira página
			Bitmap bitmap = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_auto1, null)).getBitmap();
			// The drawable's bitmap is re-encoded as PNG bytes, because iText's Image.getInstance
			// reads image file bytes, not Android Bitmap objects.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			// Content placed "under" is drawn beneath the text on cb, so the background form never
			// covers the filled-in values.
			PdfContentByte cbUnder = writer.getDirectContentUnder();
			Image image = Image.getInstance(stream.toByteArray());
			float width = imageWidth;
			// The image ends up 575 points wide and 400 high, placed at (10, 10). That leaves a
			// 10-point margin on every side of the 595 by 420 landscape page.
			image.scaleAbsoluteHeight(width);
			float height = imageHeight;
			image.scaleAbsoluteWidth(height);
			image.setAbsolutePosition(10.0F, 10.0F);
			cbUnder.addImage(image);

			// The first group of values comes from the profile passed in by showProcessDialog. The
			// rest come from the auto record.
			drawText(estadoCivil, 376.0F, 333.5F, cb, bf);

			drawText(nome, 40.0F, 300.0F, cb, bf);
			drawText(matricula, 215.0F, 300.0F, cb, bf);
			drawText(categoria, 315.0F, 300.0F, cb, bf);
			drawText(codigo, 415.0F, 300.0F, cb, bf);

			// The rows of page 1 step down about 17 points, for example from 266.5 to 249.5,
			// matching the lines of the background form.
			drawText(nomeA, 120.0F, 266.5F, cb, bf);
			drawText(estadoCivilA, 120.0F, 249.5F, cb, bf);
			drawText(dataNascimentoA, 315.0F, 249.5F, cb, bf);
			drawText(telefoneA, 415.0F, 249.5F, cb, bf);
			drawText(biA, 120.0F, 232.5F, cb, bf);
			drawText(moradaA, 215.0F, 232.5F, cb, bf);
			drawText(filhoDeA, 120.0F, 215.5F, cb, bf);
			drawText(eDeA, 120.0F, 198.5F, cb, bf);
			drawText(naturalidadeA, 120.0F, 181.5F, cb, bf);
			drawText(tituloA, 120.0F, 164.5F, cb, bf);

			drawText(dataA, 120.0F, 126.0F, cb, bf);
			drawText(comboioA, 275.0F, 126.0F, cb, bf);
			drawText(kmA, 450.0F, 126.0F, cb, bf);
			drawText(linhaA, 120.0F, 109.0F, cb, bf);
			drawText(localA, 275.0F, 109.0F, cb, bf);
			drawText(comarcaA, 120.0F, 92.0F, cb, bf);
			drawText(freguesiaA, 275.0F, 92.0F, cb, bf);
			drawText(concelhoA, 415.0F, 92.0F, cb, bf);

			drawText(marcaA, 120.0F, 53.5F, cb, bf);
			drawText(corA, 275.0F, 53.5F, cb, bf);
			drawText(matriculaA, 415.0F, 53.5F, cb, bf);
			drawText(cartaA, 120.0F, 36.5F, cb, bf);
			drawText(companhiaA, 310.0F, 36.5F, cb, bf);
			drawText(apoliceA, 120.0F, 19.5F, cb, bf);
			drawText(entidadeA, 375.0F, 19.5F, cb, bf);

			// PAGINA 2
			document.newPage();

			// Once newPage has run, the shared cb draws on page 2, and the under layer gets the
			// second background image with the same size and position.
			Bitmap bitmap2 = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_auto2, null)).getBitmap();
			ByteArrayOutputStream stream2 = new ByteArrayOutputStream();

			bitmap2.compress(Bitmap.CompressFormat.PNG, 100, stream2);
			PdfContentByte cbUnder2 = writer.getDirectContentUnder();
			Image image2 = Image.getInstance(stream2.toByteArray());
			image2.scaleAbsoluteHeight(width);
			image2.scaleAbsoluteWidth(height);
			image2.setAbsolutePosition(10.0F, 10.0F);
			cbUnder2.addImage(image2);

			// Page 2 carries the two other people's details. telefone2 comes from the first line
			// of notas, not from its own column.
			drawText(nome1, 133.0F, 319.0F, cb, bf);
			drawText(morada1, 133.0F, 302.0F, cb, bf);
			drawText(bi1, 133.0F, 286.0F, cb, bf);
			drawText(estadoCivil1, 320.0F, 286.0F, cb, bf);
			drawText(telefone1, 490.0F, 286.0F, cb, bf);

			drawText(nome2, 133.0F, 253.5F, cb, bf);
			drawText(morada2, 133.0F, 236.5F, cb, bf);
			drawText(bi2, 133.0F, 220.5F, cb, bf);
			drawText(estadoCivil2, 320.0F, 220.5F, cb, bf);
			drawText(telefone2, 490.0F, 220.5F, cb, bf);

			drawText(inemContactado, 234.0F, 188.5F, cb, bf);
			drawText(recusouInem, 490.0F, 188.5F, cb, bf);
			drawText(recusouHospital, 234.0F, 172.5F, cb, bf);
			drawText(hospital, 470.0F, 172.5F, cb, bf);
			drawText(autoridades, 310.0F, 150.5F, cb, bf);
			drawText(especifique, 420.0F, 150.5F, cb, bf);

			// TEXTO
			Font font = FontFactory.getFont("Helvetica", 11.3F);
			// setSimpleColumn takes the corners in any order, so the description fills the box
			// from x 40 to 565 and y 50 to 130.
			Rectangle columnRect = new Rectangle(pageHeight - 30, 130.0F, 40.0F, 50.0F);
			Paragraph paragraph = new Paragraph(new Chunk(descricao, font));
			// Alignment 3 is iText's ALIGN_JUSTIFIED. The description is set at 11.3 points and,
			// unlike the drawText values, wraps inside the column.
			paragraph.setAlignment(3);

			ColumnText column = new ColumnText(cb);
			column.setSimpleColumn(columnRect.getLeft(), columnRect.getBottom(), columnRect.getRight(), columnRect.getTop());
			column.addElement(paragraph);
			// go() lays out as much of the paragraph as fits in the box. Text that does not fit is
			// not carried to another page.
			column.go();

			// The profile name and matrícula are repeated at the foot of page 2.
			drawText(nome, 310.0F, 23.0F, cb, bf);
			drawText(matricula, 490.0F, 23.0F, cb, bf);

			// Closing the document writes the PDF to the stream, so the file is complete before
			// openDocument is called.
			document.close();

			// Stored in the field so onActivityResult, reached with the request code 10 given to
			// openDocument, can rebuild the file name.
			Autos.this.autoId = autoId;

			// Request code 10 is what onActivityResult checks before building the email.
			db.openDocument(filePath, 10, Autos.this, coordinatorLayout);
		}
		catch (Throwable error)
		{
			db.showSnackbar(coordinatorLayout, "Erro ao criar documento !" + "<br>" + error.getMessage());
			if (outputStream != null)
			{
				try { outputStream.close(); }
				catch (Throwable ignored) { }
			}
		}
	}

	/**
	 * Runs when the activity started by openDocument returns. It offers the email step for request
	 * code 10 whatever resultCode comes back.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		// Request code 10 is the value given to openDocument in generatePdf.
		if (requestCode == 10)
		{
			// These are the values showProcessDialog saved just before generatePdf ran.
			String user = db.getSetting(contexto, "nome");
			String sendEmail = db.getSetting(contexto, "email");

			// Rebuilds the path generatePdf wrote to. It uses the external files directory if the
			// file exists there, otherwise the internal files directory. The name auto_<id>.pdf
			// and this fallback must match generatePdf, and autoId here is the field set just
			// before openDocument.
			File external = getExternalFilesDir("");
			String filePath = (external != null ? external.getAbsolutePath() : contexto.getFilesDir().getAbsolutePath()) + "/auto_" + autoId + ".pdf";

			File file = new File(filePath);

			if (!file.exists())
			{
				filePath = contexto.getFilesDir().getAbsolutePath() + "/auto_" + autoId + ".pdf";
			}

			// The authority string must match the FileProvider authority declared for this app, or
			// getUriForFile throws. The content URI lets the email app read a file in private
			// storage.
			Uri uri = FileProvider.getUriForFile(Autos.this.contexto, "com.cp.escalas.files", new File(filePath));

			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

			// The message/rfc822 type makes the chooser list apps that handle email.
			emailIntent.setType("message/rfc822");
			String sendTo = sendEmail;

			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{sendTo});
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Auto");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Segue em anexo o auto nº " + autoId + "\n" + "\n" + "Cumprimentos," + "\n" + "\n" + user);

			// This flag grants the receiving app temporary read access to the attachment URI.
			emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			// EMAIL

			try
			{
				final Intent chooserIntent = Intent.createChooser(emailIntent, "Enviar por email");
				// From API 24 the flag is also set on the chooser intent, so the permission
				// carries through the chooser to the app picked.
				if (Build.VERSION.SDK_INT >= 24) { chooserIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); }

				startActivity(chooserIntent);
			}
			catch (Throwable error) { db.showSnackbar(coordinatorLayout, "Erro ao enviar ficheiro"); }
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The settings must be in place before showAutos runs, because it reads the static style
		// fields.
		super.onCreate(savedInstanceState);

		db = new DatabaseHelper(this);

		ContentValues values = db.getSettings(contexto);

		// nEdi chooses the card style, nCor the table background colour, nTdi the value compared
		// for the TDi subtitle, and nLis the list text size.
		cardStyle = values.getAsInteger("nEdi");

		showWhenLocked = values.getAsInteger("nBlo");
		nCor_bgColor = values.getAsInteger("nCor");

		tdiMode = values.getAsInteger("nTdi");
		nLis_textSize = values.getAsInteger("nLis");

		// With nBlo set to 1, the window can be shown over the lock screen.
		if (showWhenLocked == 1) { getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); }

		// Restoring autoId lets onActivityResult find the right file if the activity was recreated
		// while the viewer was open.
		if (savedInstanceState != null) { autoId = savedInstanceState.getInt("autoId", autoId); }

		showAutos();
	}

	/**
	 * Saves autoId so onCreate can restore it after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putInt("autoId", autoId);
	}

	/**
	 * Adds one menu item with id 1 for help. setShowAsAction(1) is SHOW_AS_ACTION_IF_ROOM, so it
	 * shows as an icon when the toolbar has space.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean return_ = super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, R.string.ajuda);
		menu.findItem(1).setIcon(R.drawable.ic_help);
		menu.findItem(1).setShowAsAction(1);

		return return_;
	}
	
	/**
	 * The helper is closed before super.onDestroy, once this activity no longer uses it.
	 */
	@Override
    public void onDestroy()
	{
		db.close();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// android.R.id.home is the up arrow that showAutos enables; it closes this screen.
			case android.R.id.home: finish(); break;
			case 1: showHelp(); break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows short usage notes in a dialog. The text goes through db.fromHtml so it can hold
	 * markup.
	 */
	public void showHelp()
	{
		StringBuilder sb = new StringBuilder("");
		sb.append("Gestão de autos. Toque normal no pedido para editar, toque longo no pedido para apagar, toque na data para gerar PDF e enviar por email...");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_help);
		builder.setTitle(R.string.ajuda);
		builder.setMessage(db.fromHtml(sb.toString()));
		builder.setPositiveButton("Fechar", null);
		builder.show();
	}

	/**
	 * Shows the user's profile for checking before the PDF is made. This autoId parameter shadows
	 * the field and is the id taken from the tapped row.
	 */
	@SuppressWarnings("deprecation")
	void showProcessDialog(int autoId)
	{
		// Each field starts from the last saved setting, so the profile only needs typing once.
		String nome = db.getSetting(contexto, "nome");
		String matricula = db.getSetting(contexto, "matricula");
		String categoria = db.getSetting(contexto, "categoria");
		String codigo = db.getSetting(contexto, "codigo");
		String email = db.getSetting(contexto, "email");
		String estadoCivil = db.getSetting(contexto, "estadoCivil");

		AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
		builder.setIcon(R.drawable.ic_people);
		builder.setTitle(R.string.perfil);

		LinearLayout mainLayout = new LinearLayout(contexto);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		ViewGroup.MarginLayoutParams paramsInput = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsInput.setMargins(14, 30, 14, 10);

		final EditText eTnome = new EditText(contexto);
		eTnome.setText(nome);
		eTnome.setBackgroundResource(R.drawable.custom_edittext);
		eTnome.setPadding(0, 10, 0, 10);
		eTnome.setHint("Nome...");

		final EditText eTmatricula = new EditText(contexto);
		eTmatricula.setText(matricula);
		eTmatricula.setBackgroundResource(R.drawable.custom_edittext);
		eTmatricula.setPadding(0, 10, 0, 10);
		eTmatricula.setHint("Nº matrícula...");

		final EditText eTcategoria = new EditText(contexto);
		eTcategoria.setText(categoria);
		eTcategoria.setBackgroundResource(R.drawable.custom_edittext);
		eTcategoria.setPadding(0, 10, 0, 10);
		eTcategoria.setHint("Categoria...");

		final EditText eTcodigo = new EditText(contexto);
		eTcodigo.setText(codigo);
		eTcodigo.setBackgroundResource(R.drawable.custom_edittext);
		eTcodigo.setPadding(0, 10, 0, 10);
		eTcodigo.setHint("C.Trabalho...");

		final EditText eTemail = new EditText(contexto);
		eTemail.setText(email);
		eTemail.setBackgroundResource(R.drawable.custom_edittext);
		eTemail.setPadding(0, 10, 0, 10);
		eTemail.setHint("Email de envio...");

		final EditText eTmarcado = new EditText(contexto);
		eTmarcado.setText(estadoCivil);
		eTmarcado.setBackgroundResource(R.drawable.custom_edittext);
		eTmarcado.setPadding(0, 10, 0, 10);
		eTmarcado.setHint("Estado civil");

		// The "estado civil" field is placed first, to match the first value drawn on the PDF's
		// page 1.
		mainLayout.addView(eTmarcado, paramsInput);
		mainLayout.addView(eTnome, paramsInput);
		mainLayout.addView(eTmatricula, paramsInput);
		mainLayout.addView(eTcategoria, paramsInput);
		mainLayout.addView(eTcodigo, paramsInput);
		mainLayout.addView(eTemail, paramsInput);

		ScrollView scrollview = new ScrollView(contexto);
		scrollview.addView(mainLayout);

		builder.setView(scrollview);

		// "Processar" saves the edited profile first and then builds the PDF. So the email address
		// and name that onActivityResult reads are the ones just entered.
		builder.setPositiveButton("Processar", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dlg, int sumthin)
				{
					final String nome = eTnome.getText().toString();
					final String matricula = eTmatricula.getText().toString();
					final String categoria = eTcategoria.getText().toString();
					final String codigo = eTcodigo.getText().toString();
					final String email = eTemail.getText().toString();
					final String estadoCivil = eTmarcado.getText().toString();

					db.saveSetting(contexto, "nome", nome);
					db.saveSetting(contexto, "matricula", matricula);
					db.saveSetting(contexto, "categoria", categoria);
					db.saveSetting(contexto, "codigo", codigo);
					db.saveSetting(contexto, "email", email);
					db.saveSetting(contexto, "estadoCivil", estadoCivil);

					// Passes the edited values directly, so the PDF does not read the settings
					// back.
					generatePdf(nome, matricula, categoria, codigo, estadoCivil, autoId);
				}
			});

		// Cancelling saves nothing and makes no PDF.
		builder.setNegativeButton("Cancelar", null);
		builder.show();
	}
}
