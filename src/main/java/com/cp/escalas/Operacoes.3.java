package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public class Operacoes extends AppCompatActivity
{
    private final Context context = this;
    private OperacoesViewModel state;
    private DatabaseHelper dbHelper;	// Database Helper
    /**
     * These fields are static, so they outlive this instance and each onCreate overwrites them.
     */
    private static int selectedMode;
    private static int ediSetting;
    private static int backgroundColor;
    private static int lisSetting;
    
    // Opcoes dos Menus (ActionBar)
    private static final int MENU_HELP = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Instantiate Helpers and ViewModel
        dbHelper = new DatabaseHelper(context); state = new ViewModelProvider(this).get(OperacoesViewModel.class);
        
        // Preenche os extras de Configuracao a partir da Base de dados
		ContentValues cv = dbHelper.readSettings(context);
        // getAsInteger returns null when a key is missing or not convertible, and unboxing that
        // null into int throws a NullPointerException, so each of these settings must be present.
        selectedMode = cv.getAsInteger("nTdi");
        ediSetting = cv.getAsInteger("nEdi");
        int block = cv.getAsInteger("nBlo");
        backgroundColor = cv.getAsInteger("nCor");
        lisSetting = cv.getAsInteger("nLis");
        
        // Shows the activity over the lock screen
        if (block == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Preenche o layout
        fillOperations();

        // Contrói o Layout
        buildLayout();
        
        // Exit confirmation dialog on back-press
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            	// The callback is registered as enabled, so back presses never close the activity
            	// directly and always ask for confirmation.
            	@Override
                public void handleOnBackPressed() {
                    showExitDialog();
                }
        	});
    }

    /**
     * Cria o Menu de Opções
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean retValue = super.onCreateOptionsMenu(menu);
        // The item is added with id MENU_HELP so the findItem calls below can look it up.
        menu.add(0, MENU_HELP, 0, R.string.action_about);
        menu.findItem(MENU_HELP).setIcon(R.drawable.action_about);
        menu.findItem(MENU_HELP).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return retValue;
    }
    
	/**
	 * Close the Database helper
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}
	
    
    /**
     * Handle Menu Click Events
     */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_HELP:
				showHelpDialog();
				break;
			case android.R.id.home:	// ToolBar Back Button pressed (must call showExitDialog explicitly)
				showExitDialog();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

    /**
     * Dialogo de Ajuda
     */
    public void showHelpDialog() {
    	String helpMessage =
    	"Operações a efectuar. Seleccionando a unidade e o tipo de serviço, "
    	+"enumera as operações a realizar, permitindo ainda marcar as que "
    	+"forem sendo realizadas. Serve apenas para referência no momento "
    	+"já que as operações marcadas não são guardadas...";

    	AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setIcon(R.drawable.action_about);
		adb.setTitle(R.string.action_about);
		adb.setMessage(dbHelper.formatText(helpMessage));
		adb.setPositiveButton("Fechar", null);
		adb.show();
    }

    /**
     * Confirma a saída da aplicação
     */
    void showExitDialog() {
    	AlertDialog.Builder adb = new AlertDialog.Builder(this);
    	adb.setIcon(R.drawable.action_exit);
    	adb.setTitle(R.string.action_exit);
    	adb.setMessage("Deseja sair ?");
    	// Only "Sim" finishes the activity; "Não" just dismisses the dialog.
    	adb.setPositiveButton("Sim", (dialog, which) -> finish());
    	adb.setNegativeButton("Não", null);
    	adb.show();
    }

}
