/*
 * Runs the revenue screen: a toolbar, four swipeable tabs and an options menu, all built in code
 * and wrapped in a CoordinatorLayout. That layout, rootLayout, also anchors snackbars. Settings
 * are read and written through DatabaseHelper, which onCreate opens and onDestroy closes, so every
 * other method relies on it being open. When a launched activity returns, onActivityResult treats
 * the request code as the ten-day period number. It finds the matching m275 PDF and offers it for
 * sending by email. The menu lets the user read help text or edit the two stored import values
 * "receita" and "epvc".
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.util.ArrayList;

public class Receita extends AppCompatActivity
{
	public Context context = Receita.this;
	private DatabaseHelper database;
	public TabLayout tabLayout;
	public CoordinatorLayout rootLayout;

	/**
	 * Fragments are created up front, and createFragment builds a new instance of the class at each
	 * position. Adding order sets tab order and must match tabTitles.
	 */
	private static class TabPagerAdapter extends FragmentStateAdapter
	{
		/**
		 * A raw list, so createFragment casts each element back to Fragment. Its size is the page
		 * count.
		 */
		private final ArrayList fragments = new ArrayList<>();
		
		/**
		 * Kept so that createFragment can reach this manager's FragmentFactory.
		 */
		private final FragmentManager fm;
		
		public TabPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
		    super(fm, lifecycle);
		    this.fm = fm;
		}
		
		public void addFragment(Fragment fragment) {
		    fragments.add(fragment);
		}
		
		@Override
		public int getItemCount() {
		    return fragments.size();
		}
		
		@NonNull
		@Override
		public Fragment createFragment(int position) {
		    Fragment fragment = (Fragment) fragments.get(position);
		    // The stored instance serves only for its class, so anything set on it is not carried
		    // into the page. With the default factory each fragment class needs a public
		    // no-argument constructor.
		    return fm.getFragmentFactory().instantiate(fragment.getClass().getClassLoader(), fragment.getClass().getName());
		}
	}

	@Override
	public void onActivityResult(int sequencia, int resultcode, Intent data)
	{
		// The email is built whatever resultcode and data hold. The request code is reused as the
		// period number, so a request code of 2 attaches m275_2.pdf and the text reads "2ª
		// dezena".
		super.onActivityResult(sequencia, resultcode, data);
		ContentValues cv = database.getSettings(context);
		int ano = cv.getAsInteger("nAno");
		int mes = cv.getAsInteger("nMes");
		String nome = database.getSetting(context, "nome");
		String email = database.getSetting(context, "email");
		File external = getExternalFilesDir("");
		// The external app files directory is tried first. If it is unavailable, the path falls
		// back to the internal files directory.
		String filePath = (external != null ? external.getAbsolutePath() : context.getFilesDir().getAbsolutePath()) + "/m275_" + sequencia + ".pdf";
		File file = new File(filePath);
		// If the file is not in the external directory, the internal one is used. No check is made
		// that the internal file exists either.
		if (!file.exists())
			filePath = context.getFilesDir().getAbsolutePath() + "/m275_" + sequencia + ".pdf";
		// The authority must match a FileProvider declared for this app covering the chosen
		// directory. Otherwise getUriForFile throws before the try block is reached.
		Uri uri = FileProvider.getUriForFile(context, "com.cp.escalas.files", new File(filePath));
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Modelo 275");
		// nMes is stored zero-based, so a stored 4 prints as month 5.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Segue em anexo o Modelo 275 relativo à " + sequencia + "ª dezena de " + (mes + 1) + "/" + ano + "\n\nCumprimentos,\n\n" + nome);
		emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try
		{
			Intent chooserIntent = Intent.createChooser(emailIntent, "Enviar por email");
			// The read grant is also set on the chooser, so the app picked from it can open the
			// attachment URI.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				chooserIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(chooserIntent);
		}
		catch (Throwable t)
		{
			// Any failure to start the chooser, such as no app handling the intent, ends in a
			// snackbar on rootLayout instead of a crash.
			database.showSnackbar(rootLayout, "Erro ao enviar ficheiro");
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		database = new DatabaseHelper(this);
		ContentValues cv = database.getSettings(context);
		// Both settings are unboxed to int, so a missing key would throw a NullPointerException
		// here.
		int bloq = cv.getAsInteger("nBlo");
		int tdi = cv.getAsInteger("nTdi");
		// Only the value 1 lets this screen show over the lock screen.
		if (bloq == 1)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		//Toolbar
		Toolbar mToolbar = new Toolbar(this);
		mToolbar.setBackgroundResource(R.color.vermelho);
		mToolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mToolbar.setTitle(R.string.receita_titulo);
		// The yellow "GT TDi" suffix appears only when the stored nTdi equals the code
		// DatabaseHelper reports. The subtitle string goes through fromHtml so the font tag
		// renders.
		mToolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.receita_sutitulo) + ((tdi == database.getTdiCode(context)) ? " GT <font color=" + database.getColorHex(context, R.color.amarelo) + ">TDi</font>" : "")));

		setSupportActionBar(mToolbar);
		// Pressing the up arrow reaches onOptionsItemSelected as android.R.id.home, which finishes
		// the activity.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		//Toolbar - fim
		LinearLayout llViews = new LinearLayout(this);
		llViews.setBackgroundResource(R.color.azulEscuro);
		llViews.setOrientation(LinearLayout.VERTICAL);
		llViews.addView(mToolbar);

		//abas
		tabLayout = new TabLayout(context);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.azul), ContextCompat.getColor(context, R.color.cinza));
		tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.azulEscuro));
		tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.verdelho));
		/**
		 * Add tabs in ViewPager called tas
		 */

		ViewPager2 tas = new ViewPager2(context);
		// Gives the pager a fixed id so the view hierarchy can save and restore its state across
		// recreation.
		tas.setId(R.id.container);

		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), getLifecycle());
		adapter.addFragment(new DayReportFragment());
		adapter.addFragment(new MonthSummaryFragment());
		adapter.addFragment(new ScaleFragment());
      adapter.addFragment(new EscalasFragment());
		((ViewPager2) tas).setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
		((ViewPager2) tas).setAdapter(adapter);
		
		// The mediator indexes this array by page position, so it needs at least as many entries
		// as fragments were added; a fifth page would throw ArrayIndexOutOfBoundsException.
		final String[] tabTitles = new String[]{"Introdução", "Detalhe", "Validações", "Totais"};
		TabLayoutMediator mediator = new TabLayoutMediator(
		    tabLayout, (ViewPager2) tas, (tab, position) -> tab.setText(tabTitles[position]));
		// Attaching builds one tab per adapter item and keeps tab selection and pager swipes in
		// sync.
		mediator.attach();

		LinearLayout.LayoutParams lilayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		llViews.addView(tabLayout);
		// The pager is added with MATCH_PARENT so it fills the space left below the toolbar and
		// tabs.
		llViews.addView(tas, lilayoutParams3);
		rootLayout = new CoordinatorLayout(context);
		CoordinatorLayout.LayoutParams rootParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
		rootLayout.addView(llViews, rootParams);
		rootLayout.setFitsSystemWindows(true);
		setContentView(rootLayout);
		database.setupActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean retValue = super.onCreateOptionsMenu(menu);
		// Item ids 1 and 2 are the ids matched in onOptionsItemSelected; changing them here needs
		// the same change there.
		menu.add(0, 1, 0, R.string.receita_menu_ajuda);
		menu.add(0, 2, 0, R.string.importar);
		menu.findItem(1).setIcon(R.drawable.ic_regras);
		menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.findItem(2).setIcon(R.drawable.icon_filetransferproto);
		menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return retValue;
	}

	@Override
	public void onDestroy()
	{
		// Closed before super, so fragments torn down during destruction should not expect the
		// database to still be open.
		database.close();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 1:
				showHelpDialog();
				break;
			case 2:
				showEditDialog();
				break;
			case android.R.id.home:
				finish();
				break;
		}
		// Every item, handled or not, is also passed to the superclass, and its result is
		// returned.
		return super.onOptionsItemSelected(item);
	}

	public void showHelpDialog()
	{
		String mensagem = "Gestão da receita: Introdução diária, Detalhes mensais e Totais..."
				+ " Na introdução: + para adicionar entrega de receita, toque no local de entrega (lado esquerdo) para editar e toque longo para eliminar;"
				+ " nos totais: toque numa dezenal para imprimir o modelo 275..."
				+ " Os números à vista do periodo anterior podem ser introduzidos numa qualquer data anterior a esse periodo, na rúbrica correspondente (21-090 ou 21-396)...";
		AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
		dialogo.setIcon(R.drawable.ic_regras);
		dialogo.setTitle(R.string.receita_menu_ajuda);
		// Rendered as HTML, so any markup in the text would be interpreted rather than shown.
		dialogo.setMessage(database.fromHtml("" + mensagem));
		dialogo.setPositiveButton("Fechar", null);
		dialogo.show();
	}

	public void showEditDialog()
	{
		// The current values prefill the two fields, so reopening the dialog shows what was last
		// saved.
		String valorEntidade = database.getSetting(context, "receita");
		String valorCodigo = database.getSetting(context, "epvc");
		AlertDialog.Builder dialogo = new AlertDialog.Builder(context);
		dialogo.setIcon(R.drawable.ic_importar);
		dialogo.setTitle(R.string.opcoes_importar);
		final EditText editTextEntidade = new EditText(context);
		editTextEntidade.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		editTextEntidade.setText(valorEntidade);
		editTextEntidade.setBackgroundResource(R.drawable.caixa_editar);
		editTextEntidade.setPadding(0, 10, 0, 10);
		editTextEntidade.setGravity(Gravity.CENTER);
		editTextEntidade.setHint("Local");
		final EditText editTextCodigo = new EditText(context);
		editTextCodigo.setInputType(InputType.TYPE_CLASS_TEXT);
		editTextCodigo.setText(valorCodigo);
		editTextCodigo.setBackgroundResource(R.drawable.caixa_editar);
		editTextCodigo.setPadding(0, 10, 0, 10);
		editTextCodigo.setGravity(Gravity.CENTER);
		editTextCodigo.setHint("EPVC");
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(14, 30, 14, 10);
		ll.addView(editTextEntidade, params);
		// Both fields share one LayoutParams object, so they get identical width and margins.
		ll.addView(editTextCodigo, params);
		dialogo.setView(ll);
		dialogo.setPositiveButton("Processar", (dialog, which) -> {
			String entidade = editTextEntidade.getText().toString();
			String codigo = editTextCodigo.getText().toString();
			// Both values are saved exactly as typed, including empty strings. Cancel closes the
			// dialog without saving.
			database.saveSetting(context, "receita", entidade);
			database.saveSetting(context, "epvc", codigo);
		});
		dialogo.setNegativeButton("Cancelar", null);
		dialogo.show();
	}
}
