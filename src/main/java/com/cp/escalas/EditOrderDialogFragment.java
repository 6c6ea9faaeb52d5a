/*
 * Shows a dialog with four text boxes (date, request, grounds, delivery notes) for editing one
 * stored order, and saves the edits back. newInstance puts the row id in the arguments.
 * onCreateDialog subtracts 100 from it to get the database id, then fills the boxes inside a
 * ScrollView from the database on first creation, or from the texts kept by onSaveInstanceState
 * after recreation. Saving calls helper.updateRow with that id and broadcasts "RefrescaLista" so
 * the list reloads; cancelling leaves the row unchanged.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class EditOrderDialogFragment extends DialogFragment {

	private EditText et1;
	private EditText et2;
	private EditText et3;
	private EditText et4;
 
	/**
	 * Static, so every instance shares them; they only carry the loaded values into the text boxes
	 * during onCreateDialog.
	 */
	static String savedDate;
	static String savedOrder;
	static String savedReason;
	static String savedNotes;

	public static EditOrderDialogFragment newInstance(int rowId) {

		Bundle args = new Bundle();
		args.putInt ("id", rowId);
		EditOrderDialogFragment dialog = new EditOrderDialogFragment();
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * Reads the boxes built in onCreateDialog, so it relies on that method having run; keys et1 to
	 * et4 are the ones read back on recreation.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("et1", et1.getText().toString());
		savedInstanceState.putString("et2", et2.getText().toString());
		savedInstanceState.putString("et3", et3.getText().toString());
		savedInstanceState.putString("et4", et4.getText().toString());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Recebe o rowid da row a atualizar, que tem de ser renumerado
		final int rowId = getArguments().getInt("id", 0);

		// Contexto da atividade
		final Context c = getActivity();
		
		// Abre a base de dados
		final DatabaseHelper helper = new DatabaseHelper(c);

		// On first creation the row comes from rowId - 100, so an argument of 105 loads order 5.
		// Columns 0 to 3 of the first row are read as date, request, grounds and notes.
		if (savedInstanceState == null) {
			// A primeira vez obtém o conteúdo da row pelo rowid
			Cursor row = helper.getOrder(rowId - 100);
			row.moveToFirst();
			savedDate = row.getString(0);
			savedOrder = row.getString(1);
			savedReason = row.getString(2);
			savedNotes = row.getString(3);
			row.close();
		}
		else {
			savedDate = savedInstanceState.getString("et1");
			savedOrder = savedInstanceState.getString("et2");
			savedReason = savedInstanceState.getString("et3");
			savedNotes = savedInstanceState.getString("et4");
		}
		
		// The placeholder text is cleared so the box starts empty and shows its hint instead.
		if (savedOrder.equals("Novo pedido..."))
			savedOrder = "";

		// Cria uma LinearLayout para acomodar quatro caixas de texto
		int leftRightMargin = 14;
		int topBottomMargin = 30;
		LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        		ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 14 left and right, 30 above and 10 below each box.
        layoutParams.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, 10);

		// Primeira caixa de entrada - data
		et1 = new EditText(c);
		et1.setText(savedDate);
		et1.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
		et1.setBackgroundResource(R.drawable.edit_text);
		et1.setPadding(0, 10, 0, 10);
		et1.setHint("Data...");
		
		// Segunda caixa de entrada - pedido e texto
		et2 = new EditText(c);
		et2.setText(savedOrder);
		et2.setBackgroundResource(R.drawable.edit_text);
		et2.setPadding(0, 10, 0, 10);
		et2.setHint("Pedido...");

		// Terceira caixa de entrada - fundamentos e texto
		et3 = new EditText(c);
		et3.setText(savedReason);
		et3.setBackgroundResource(R.drawable.edit_text);
		et3.setPadding(0, 10, 0, 10);
		et3.setHint("Fundamentos...");

		// Quarta caixa de entrada - notes e texto
		et4 = new EditText(c);
		et4.setText(savedNotes);
		et4.setBackgroundResource(R.drawable.edit_text);
		et4.setPadding(0, 10, 0, 10);
		et4.setHint("Obs da entrega...");

		layout.addView(et1, layoutParams);
		layout.addView(et2, layoutParams);
		layout.addView(et3, layoutParams);
		layout.addView(et4, layoutParams);

		// The ScrollView keeps all four boxes reachable when the dialog is shorter than the
		// layout.
		final ScrollView _scroll = new ScrollView(c);
		_scroll.addView(layout);

		// Chama o Builder
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
		builder.setIcon(R.drawable.application_icon);
		builder.setTitle("Editar pedido");
		builder.setView(_scroll);
		// Gravar as alterações
		builder.setPositiveButton("Gravar", (dialog, which) -> {
			String date = et1.getText().toString();
			// Writes to the same id the row was read from, rowId - 100. It passes the current text
			// of all four boxes, including a date the user left unchanged.
			helper.updateRow(rowId - 100, date, et2.getText().toString(), et3.getText().toString(), et4.getText().toString());

			// Envia mensagem para atualizar a lista
			LocalBroadcastManager.getInstance(c).sendBroadcast(new Intent ("RefrescaLista"));
		});
		// Fecha o diálogo sem gravar
		builder.setNegativeButton("Cancelar", null);
		// Any error from toggling the soft keyboard is ignored, so the dialog is still returned.
		try {
			// Alterna o teclado
			((InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} catch (Throwable localThrowable) {
		}

		return builder.create();
	}
}
