/*
 * Shows a scrollable, built-in list of fault codes, and tapping a code opens a dialog with the
 * category and description stored at the same index. onCreate reads display settings from
 * DatabaseHelper into static fields and fills two parallel lists. onCreateView then builds the
 * table from those lists, so it depends on onCreate having run first. Each row's view id carries
 * its list index, which the click listener recovers to find the description. onDestroy closes the
 * helper that the listener also uses to format the dialog.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

/**
 * List of fault codes; tapping a code shows its category and description.
 */

public class FaultCodeFragment extends Fragment {

	/**
	 * Static, so every instance shares these three values and the most recent onCreate overwrites
	 * them; this one is the fill color applied to the outer table background in onCreateView.
	 */
	private static int backgroundColor;
	/**
	 * Text size for every code label, passed to setTextSize(float), which reads it as scaled
	 * pixels (sp).
	 */
	private static int textSize;
	/**
	 * Value 1 selects the bordered background drawable tinted with backgroundColor; any other
	 * value paints a plain background color.
	 */
	private static int backgroundStyle;
	/**
	 * Parallel raw lists: codes.get(i) and descriptions.get(i) belong together, and both hold 85
	 * entries, indices 0 to 84. Adding or removing a fault means changing both lists at the same
	 * index, and the raw type is why every read casts to String.
	 */
	private final ArrayList codes = new ArrayList();
	private final ArrayList descriptions = new ArrayList();
	private DatabaseHelper store;
	public CoordinatorLayout root;
	public Context context;

	/**
	 * Fills the fault code list and the matching description list.
	 */
	private void loadFaults() {
		// Fault codes
		codes.add(0, "10");
		// Each explicit index equals the list's current size, so add(index, value) simply appends
		// in order; skipping an index would throw IndexOutOfBoundsException.
		codes.add(1, "11");
		codes.add(2, "12");
		codes.add(3, "20");
		codes.add(4, "21");
		codes.add(5, "30");
		codes.add(6, "40");
		codes.add(7, "41");
		codes.add(8, "50");
		codes.add(9, "51");
		codes.add(10, "60");
		codes.add(11, "61");
		// The "---" entry at index 12 is paired with the "Desconhecida" description and is shown
		// as a normal tappable row.
		codes.add(12, "---");
		codes.add(13, "70");
		codes.add(14, "71");
		codes.add(15, "72");
		codes.add(16, "80");
		codes.add(17, "90");
		codes.add(18, "91");
		codes.add(19, "92");
		codes.add(20, "93");
		codes.add(21, "94");
		codes.add(22, "95");
		codes.add(23, "100");
		codes.add(24, "110");
		codes.add(25, "111");
		codes.add(26, "112");
		codes.add(27, "113");
		codes.add(28, "120");
		codes.add(29, "121");
		codes.add(30, "122");
		codes.add(31, "123");
		codes.add(32, "124");
		codes.add(33, "125");
		codes.add(34, "130");
		codes.add(35, "131");
		codes.add(36, "140");
		codes.add(37, "141");
		codes.add(38, "170");
		codes.add(39, "171");
		codes.add(40, "180");
		codes.add(41, "181");
		codes.add(42, "190");
		codes.add(43, "191");
		codes.add(44, "192");
		codes.add(45, "200");
		codes.add(46, "201");
		codes.add(47, "210");
		codes.add(48, "230");
		codes.add(49, "231");
		codes.add(50, "240");
		codes.add(51, "270");
		codes.add(52, "280");
		codes.add(53, "290");
		codes.add(54, "291");
		codes.add(55, "300");
		codes.add(56, "310");
		codes.add(57, "311");
		codes.add(58, "312");
		codes.add(59, "313");
		codes.add(60, "314");
		codes.add(61, "320");
		codes.add(62, "330");
		codes.add(63, "350");
		codes.add(64, "370");
		codes.add(65, "371");
		codes.add(66, "380");
		codes.add(67, "390");
		codes.add(68, "391");
		codes.add(69, "392");
		codes.add(70, "400");
		codes.add(71, "401");
		codes.add(72, "402");
		codes.add(73, "403");
		codes.add(74, "404");
		codes.add(75, "405");
		codes.add(76, "406");
		codes.add(77, "410");
		codes.add(78, "420");
		codes.add(79, "421");
		codes.add(80, "422");
		codes.add(81, "423");
		codes.add(82, "424");
		codes.add(83, "440");
		codes.add(84, "441");

		// Descriptions (Responses)
		descriptions.add(0, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		// Every description is "Categoria X" followed by a newline and then the text. The listener
		// turns the newline into a blank line and rewrites a trailing " - Colocar sistema fora de
		// serviço" into red text, so new entries must keep that exact separator and suffix for the
		// highlight to apply.
		descriptions.add(1, "Categoria A\nFalha na receção de dados da baliza");
		descriptions.add(2, "Categoria A\nDescrição não disponível");
		descriptions.add(3, "Categoria A\nFalha na transmissão no teste");
		descriptions.add(4, "Categoria A\nFalha na transmissão no teste");
		descriptions.add(5, "Categoria A\nFalha na transmissão do teste");
		descriptions.add(6, "Categoria A\nFalha na receção de dados da baliza nos testes");
		descriptions.add(7, "Categoria A\nFalha na receção de dados da baliza nos testes");
		descriptions.add(8, "Categoria A\nFalha na medição de distância");
		descriptions.add(9, "Categoria A\nFalha na medição de distância");
		descriptions.add(10, "Categoria A\nRodado que possui o gerador taquimétrico passou bloqueado sobre "
				+ "duas ou mais balizas");
		descriptions.add(11, "Categoria A\nRodado que possui o gerador taquimétrico passou bloqueado sobre "
				+ "duas ou mais balizas");
		descriptions.add(12, "Categoria A\nDesconhecida");
		descriptions.add(13, "Categoria A\nFalha na receção de dados da baliza");
		descriptions.add(14, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(15, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(16, "Categoria A\nFalha na medição de distância e velocidade");
		descriptions.add(17, "Categoria A\nFalha na medição de distância e velocidade");
		descriptions.add(18, "Categoria A\nFalha na medição de distância e velocidade");
		descriptions.add(19, "Categoria A\nFalha na medição de distância e velocidade");
		descriptions.add(20, "Categoria A\nFalha na medição de distância e velocidade");
		descriptions.add(21, "Categoria A\nFalha na medição de distância e velocidade");
		descriptions.add(22, "Categoria A\nFalha na medição de distância e velocidade");
		descriptions.add(23, "Categoria A\nFalha indicada pelo sinal de teste do taquígrafo");
		descriptions.add(24, "Categoria A\nDados de velocidade não aceitáveis");
		descriptions.add(25, "Categoria A\nDados de velocidade não aceitáveis");
		descriptions.add(26, "Categoria A\nDados de velocidade não aceitáveis");
		descriptions.add(27, "Categoria A\nDados de velocidade não aceitáveis");
		descriptions.add(28, "Categoria A\nFalha na fase do taquímetro");
		descriptions.add(29, "Categoria A\nFalha na fase do taquímetro");
		descriptions.add(30, "Categoria A\nFalha na fase do taquímetro");
		descriptions.add(31, "Categoria A\nFalha na fase do taquímetro");
		descriptions.add(32, "Categoria A\nFalha na fase do taquímetro");
		descriptions.add(33, "Categoria A\nFalha na fase do taquímetro");
		descriptions.add(34, "Categoria A\nRodado que possui o gerador taquimétrico é bloqueado fora da "
				+ "influência das balizas");
		descriptions.add(35, "Categoria A\nRodado que possui o gerador taquimétrico é bloqueado fora da "
				+ "influência das balizas");
		descriptions.add(36, "Categoria A\nFalha no taquímetro ou na fase do taquímetro");
		descriptions.add(37, "Categoria A\nFalha no taquímetro ou na fase do taquímetro");
		descriptions.add(38, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(39, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(40, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(41, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(42, "Categoria A\nFalha nos dados do painel");
		descriptions.add(43, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(44, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(45, "Categoria A\nFalha nos dados dos comutadores rotativos");
		descriptions.add(46, "Categoria A\nFalha nos dados dos comutadores rotativos");
		descriptions.add(47, "Categoria A\nFalha nos dados dos comutadores rotativos");
		descriptions.add(48, "Categoria B\nFalha na placa de memória 'CPU-MEM' - Colocar sistema fora"
				+ " de serviço");
		descriptions.add(49, "Categoria B\nFalha na placa de memória 'CPU-MEM' - Colocar sistema fora"
				+ " de serviço");
		descriptions.add(50, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		// Only the final " - Colocar sistema fora de serviço" matches the replacement, so the
		// earlier " - " separators in this entry stay as plain text.
		descriptions.add(51, "Categoria B\nConfiguração incorreta do diâmetro dos rodados - "
				+ "Muito grave - Consultar OO GC-CF 01/2016 - Colocar sistema fora de serviço");
		descriptions.add(52, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(53, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(54, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(55, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(56, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(57, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(58, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(59, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(60, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(61, "Categoria B\nFalha na placa de memória - Colocar sistema fora de serviço");
		descriptions.add(62, "Categoria A\nFalha na placa de memória");
		descriptions.add(63, "Categoria A\nBotão introdução de dados carregado mais de 30 segundos");
		descriptions.add(64, "Categoria B\nFalha na memória do computador - Colocar sistema fora de serviço");
		descriptions.add(65, "Categoria B\nFalha na memória do computador - Colocar sistema fora de serviço");
		descriptions.add(66, "Categoria B\nFalha na memória do computador - Colocar sistema fora de serviço");
		descriptions.add(67, "Categoria B\nFalha na memória do computador - Colocar sistema fora de serviço");
		descriptions.add(68, "Categoria B\nFalha na memória do computador - Colocar sistema fora de serviço");
		descriptions.add(69, "Categoria B\nFalha na memória do computador - Colocar sistema fora de serviço");
		descriptions.add(70, "Categoria B\nFalha na placa de memória 'CPU-MEM' - Colocar sistema "
				+ "fora de serviço");
		descriptions.add(71, "Categoria A\nPressão do freio baixou");
		descriptions.add(72, "Categoria A\nPressão do freio baixou");
		descriptions.add(73, "Categoria A\nQueda de pressão insuficiente");
		descriptions.add(74, "Categoria B\nPressão na conduta de freio baixa lentamente - "
				+ "Colocar sistema fora de serviço");
		descriptions.add(75, "Categoria B\nPressão na conduta de freio baixa lentamente - "
				+ "Colocar sistema fora de serviço");
		descriptions.add(76, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(77, "Categoria A\nFalha na placa de memória 'CPU-MEM'");
		descriptions.add(78, "Categoria B\nFalha na comparação de diâmetro dos rodados - Colocar sistema"
				+ " fora de serviço");
		descriptions.add(79, "Categoria B\nFalha na comparação de diâmetro dos rodados - Colocar sistema"
				+ " fora de serviço");
		descriptions.add(80, "Categoria B\nFalha na comparação de diâmetro dos rodados - Colocar sistema"
				+ " fora de serviço");
		descriptions.add(81, "Categoria B\nFalha na comparação de diâmetro dos rodados - Colocar sistema"
				+ " fora de serviço");
		descriptions.add(82, "Categoria A\nA unidade motora atingiu uma velocidade de 10,5 km/h sem concluir "
				+ "inicialização do Sistema");
		descriptions.add(83, "Categoria A\nDetetada insuficiente retardação do freio");
		descriptions.add(84, "Categoria A\nDetetada insuficiente retardação do freio");
	}

	/**
	 * Runs before onCreateView, so it must leave the settings fields and both lists filled before
	 * any rows are built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The context is kept in a field because onCreateView and the click listeners build views
		// and dialogs with it later.
		context = getContext();

		// Instance
		store = new DatabaseHelper(context);

		// Display settings
		ContentValues results = store.getSettings(context);
		// Each settings key must be present with an integer value, because assigning the Integer
		// from getAsInteger to an int throws NullPointerException when it is null.
		backgroundStyle = results.getAsInteger("nEdi");
		backgroundColor = results.getAsInteger("nCor");
		textSize = results.getAsInteger("nLis");

		// Load fault list
		loadFaults();
	}

	/**
	 * Builds the view tree in code: CoordinatorLayout, then ScrollView, then a padded
	 * LinearLayout, then an outer TableLayout carrying the background, then the table of code
	 * rows, each followed by a 1-pixel separator. With backgroundStyle 1, the border drawable's
	 * background is cast to GradientDrawable before tinting it, so that drawable must be a shape
	 * drawable.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Components
		final TableLayout table = new TableLayout(context);
		// A ScrollView accepts only one direct child, which is why the tables are wrapped in a
		// single LinearLayout before being added to it.
		ScrollView scroll = new ScrollView(context);

		// Row properties
		final TableLayout.LayoutParams rowParams;

		// Label properties
		final TableRow.LayoutParams labelParams;

		// Scroll view properties
		FrameLayout.LayoutParams scrollParams;

		// Set components dimension
		table.setStretchAllColumns(true);
		// Stretching and shrinking all columns lets the single column fill the table width and
		// wrap long text instead of overflowing.
		table.setShrinkAllColumns(true);

		// Row
		rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
				TableLayout.LayoutParams.WRAP_CONTENT);

		// Label
		labelParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT);

		// Scroll view
		scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		// Row margins
		rowParams.setMargins(0, 0, 0, 0);

		// Fill table with data
		for (int c = 0; c < codes.size(); c++) {
			// Row component
			final TableRow row = new TableRow(context);

			// Separator component
			TextView separator = new TextView(context);

			// Fault text and code
			TextView faultText = new TextView(context);

			// Set text properties
			faultText.setTextColor(ContextCompat.getColor(context, R.color.black));
			// Padding values are in pixels, not density-independent units.
			faultText.setPadding(10, 10, 10, 10);
			faultText.setGravity(Gravity.CENTER);
			faultText.setTextSize(textSize);

			// Set properties
			faultText.setId(c + 100);
			// The id set just above stores the list index plus 100, and the listener subtracts 100
			// to read back the same index. For example, row c = 12 gets id 112 and resolves to
			// "---" and "Desconhecida".
			faultText.setText((CharSequence) codes.get(c));

			// One listener is created per row, but it relies only on the clicked view's id, so it
			// never captures the loop variable.
			faultText.setOnClickListener(v -> {
				// Get faults data; the out-of-service advice is highlighted in the error color
				String code = (String) codes.get(v.getId() - 100);
				// The order of the two replacements matters. The suffix is first rewritten with a
				// "\n" inside the font tag, and then every "\n" becomes "<br><br>". Index 48
				// therefore reads "Categoria B<br><br>Falha na placa de memória 'CPU-MEM'<font
				// color=...><br><br>Colocar sistema fora de serviço</font>", placing the red
				// advice in its own paragraph. Descriptions without the suffix only get the line
				// breaks.
				String desc = ((String) descriptions.get(v.getId() - 100)).replace(
						" - Colocar sistema fora de serviço",
						"<font color=" + store.getColorHex(context, Integer.valueOf(R.color.red))
								+ ">\nColocar sistema fora de serviço</font>").
						replace("\n",
								"<br><br>");

				// A new builder is made on each tap, so every dialog reflects the tapped row
				// alone.
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						context);

				// Set content
				dialog.setIcon(R.drawable.train_flat);
				dialog.setTitle("Código: " + code);
				// The HTML string is passed through store.fromHtml so the line breaks and the red
				// font tag are rendered in the message rather than shown as raw markup.
				dialog.setMessage(store.fromHtml(desc));
				// A button with a null listener still dismisses the dialog when pressed, which is
				// all "Fechar" needs to do.
				dialog.setPositiveButton("Fechar", null);

				// Show box
				dialog.show();
			});

			// Insert items into row
			row.addView(faultText, labelParams);

			// Add row components to table
			table.addView(row, rowParams);

			// Separator
			separator.setBackgroundResource(R.color.limeGreen);
			// Each separator is added as its own table child after its row, so the table holds 170
			// children: 85 code rows and 85 lime-green lines.
			separator.setHeight(1);
			separator.setPadding(0, 0, 0, 0);

			// Add separator to table
			table.addView(separator, rowParams);
		}

		// Table layout
		TableLayout outerLayout = new TableLayout(context);

		// Table layout properties
		TableLayout.LayoutParams outerParams =
				new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
						TableLayout.LayoutParams.MATCH_PARENT);

		// Check if background is enabled
		if (backgroundStyle == 1) {
			// Set background (edge)
			outerLayout.setBackgroundResource(R.drawable.border);

			// Background color
			((GradientDrawable) outerLayout.getBackground()).setColor(backgroundColor);
		} else {
			// Background color
			outerLayout.setBackgroundColor(backgroundColor);
		}

		// Add table
		outerLayout.addView(table, outerParams);

		// Linear layout
		LinearLayout linearLayout = new LinearLayout(context);

		// Linear layout properties
		LinearLayout.LayoutParams linearParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);

		// Set padding
		linearLayout.setPadding(10, 10, 10, 10);

		// Add table to linear layout
		linearLayout.addView(outerLayout, linearParams);

		// Add table inside scroll view
		scroll.addView(linearLayout, scrollParams);

		// Root layout
		root = new CoordinatorLayout(context);

		// Root view properties
		CoordinatorLayout.LayoutParams rootParams =
				new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
						CoordinatorLayout.LayoutParams.MATCH_PARENT);

		// Add view
		root.addView(scroll, rootParams);

		// The root is also stored in the public field, so other code holding this fragment can
		// reach the built layout after this returns.
		return root;
	}

	@Override
	public void onDestroy() {
		// The helper opened in onCreate is closed here, matching its lifetime to the fragment;
		// click listeners use store for colors and HTML, so they must not run after this point.
		store.close();
		super.onDestroy();
	}
}
