/*
 * Shows seven reference pages in swipeable tabs and converts a whole brake-weight percentage into
 * a braking deceleration from a fixed table. onCreate reads the lock-screen and TDi settings and
 * fills the two parallel lookup lists. It then builds the toolbar, the TabLayout and a ViewPager2,
 * whose tab titles are matched to pages by position. Menu item 1 opens the percentage dialog,
 * which looks the typed text up in percentValues and shows the matching brakeValues entry in a
 * snackbar. Menu item 2 shows the help text.
 */
package com.cp.escalas;

import android.view.Gravity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class Convel extends AppCompatActivity
{

    private DatabaseHelper db;
    public Context context = this;
    /**
     * Parallel lists: the entry at index i in brakeValues belongs to the percentage at index i
     * here.
     */
    ArrayList <String> percentValues = new ArrayList();
	ArrayList <String> brakeValues = new ArrayList();
    public CoordinatorLayout root;
    public TabLayout tabLayout;
    /**
     * Static, so each onCreate overwrites them for every instance.
     */
    static int blockSetting, tdiSetting;

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        db = new DatabaseHelper(this);

        ContentValues p = db.getSettings(context);
        blockSetting = p.getAsInteger("nBlo");
        tdiSetting = p.getAsInteger("nTdi");
		// Instance lists filled once per screen, before any dialog can read them.
		loadBrakeTable();
        
        // A value of 1 lets this screen show over the lock screen.
        if (blockSetting == 1)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        Toolbar mToolbar = new Toolbar(this);
        mToolbar.setBackgroundResource(R.color.Sdarker);
        LinearLayout.LayoutParams paramstb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mToolbar.setLayoutParams(paramstb);
        mToolbar.setTitle(R.string.cocn);
        // Adds a green "TDi" tag only when the stored setting equals the code db.getTdiCode
        // returns.
        mToolbar.setSubtitle(db.fromHtml(getResources().getString(R.string.appName) + (tdiSetting == db.getTdiCode(context) ? " GT <font color=" + db.getColorHex(context, R.color.Sgreent) + ">TDi</font>": "")));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		LinearLayout parent = new LinearLayout(this);
        parent.setBackgroundResource(R.color.Sfoco);
        parent.setOrientation(LinearLayout.VERTICAL);

        parent.addView(mToolbar);

        tabLayout = new TabLayout(context);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.Tunsel), ContextCompat.getColor(context, R.color.foreground));
		tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.Sfoco));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.Stabs));
        ViewPager2 pager = new ViewPager2(context);
        pager.setId(R.id.livepager);

        // Uses the activity's fragment manager and lifecycle, so the pages follow this screen's
        // lifecycle.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), getLifecycle());
        // The order of these seven adds fixes the page positions that tabTitles below must follow.
        adapter.addFragment(new FaultCodeFragment());
        adapter.addFragment(new CodeListFragment());
        adapter.addFragment(new RouteListFragment());
        adapter.addFragment(new LinesFragment());
        adapter.addFragment(new SettingsFragment());
        adapter.addFragment(new TabelaFragment());
		adapter.addFragment(new LocomotiveTableFragment());
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        pager.setAdapter(adapter);

        // One title per page, indexed by position; a page added without a title here would make
        // the lookup throw.
        String[] tabTitles = new String[]{"Códigos", "2300", "3500", "C/G", "Simplex", "Dados", "Carga"};
        
        // Attaching links tab selection and swiping in both directions.
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(tabTitles[position])).attach();

        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		parent.addView(tabLayout);
        parent.addView(pager, pagerParams);

        root = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);

        root.addView(parent, clp);
        root.setFitsSystemWindows(true);
        setContentView(root);
	}


	@Override 
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		// Items are found again by their ids, 2 for help and 1 for the conversion;
		// onOptionsItemSelected uses the same ids.
		menu.add(0, 2, 0, R.string.action_legenda);
		menu.add(0, 1, 0, R.string.convel_item2);
		menu.findItem(1).setIcon(R.drawable.ic_action_trcons);
		menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.findItem(2).setIcon(R.drawable.ic_action_help);
		menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return result;
	}


	@Override
    public void onDestroy()
    {
        db.close();
        super.onDestroy();
    }

    public void showAboutDialog()
    {

        String texto = "";
        texto = texto + "Códigos do sistema CONVEL, Missões das 2300 e 3500, Canais-grupo, Frequências de rádio SIMPLEX,"
		+ " Tabelas de carga das locomotivas (Seleccione 2 pontos, a ordem indicará o sentido A ou D...) e conversão de % pf em aceleração de frenagem...";
        AlertDialog.Builder inputtxt = new AlertDialog.Builder(this);
        inputtxt.setIcon(R.drawable.ic_action_help);
        inputtxt.setTitle(R.string.action_legenda);
        inputtxt.setMessage(db.fromHtml(texto));
        inputtxt.setPositiveButton("Fechar", null);
        inputtxt.show();
    }

 
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
        {
			case 1:
			{
				showPercentDialog();
				break;
			}
			case 2:
			{
				showAboutDialog();
				break;
			}
			case android.R.id.home:
			{
				finish();  
                break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	public void showPercentDialog()
	{

        final EditText etPercent;
		AlertDialog.Builder inputtxt = new AlertDialog.Builder(context);
		inputtxt.setIcon(R.drawable.ic_action_trcons);
		inputtxt.setTitle(R.string.convel_item2);
		etPercent = new EditText(context);
		// Numeric input keeps the text to digits, but the lookup is an exact string match, so
		// "046" finds nothing while "46" does.
		etPercent.setInputType(InputType.TYPE_CLASS_NUMBER);
		etPercent.setText("");
		etPercent.setBackgroundResource(R.drawable.campoform);
		etPercent.setPadding(0, 10, 0, 10);
		etPercent.setGravity(Gravity.CENTER);
		etPercent.setHint("% Peso-freio");
		LinearLayout secondary = new LinearLayout(context);
		secondary.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		inputParams.setMargins(14, 30, 14, 10);

		secondary.addView(etPercent, inputParams);
		inputtxt.setView(secondary);
		inputtxt.setPositiveButton("Processar", (dialog, which) ->
			{
				// Mostra a aceleração correspondente ao valor do campo
				String gotit = etPercent.getText().toString();
				// Shown for any text not in the table, such as "45", "101" or an empty field.
				String g = "O valor deverá estar compreendido entre 46 e 100...";
       			for (String t : percentValues)
				{
					if (t.equals(gotit))
					{
						// The index of the matched percentage selects the value from the parallel
						// list, e.g. "50" gives "0.44".
						int i = percentValues.indexOf(t);
						g = brakeValues.get(i);
						break;
					}
				}
				// Shown as a snackbar on the root layout rather than in a new dialog.
				db.showSnackbar(root, g);
			}); 
		inputtxt.setNegativeButton("Cancelar", null);
		inputtxt.show();
	}

	public void loadBrakeTable()
	{
		// One entry for each whole percentage from 46 to 100, 55 pairs in all, kept in ascending
		// order.
		percentValues.add("46");
		brakeValues.add("0.41");
		percentValues.add("47");
		brakeValues.add("0.42");
		percentValues.add("48");
		brakeValues.add("0.43");		
		percentValues.add("49");
		brakeValues.add("0.43");
		percentValues.add("50");
		brakeValues.add("0.44");
		percentValues.add("51");
		brakeValues.add("0.45");
		percentValues.add("52");
		brakeValues.add("0.45");
		percentValues.add("53");
		brakeValues.add("0.46");
		percentValues.add("54");
		brakeValues.add("0.47");
		percentValues.add("55");
		brakeValues.add("0.47");
		percentValues.add("56");
		brakeValues.add("0.48");
		percentValues.add("57");
		brakeValues.add("0.49");
		percentValues.add("58");
		brakeValues.add("0.49");
		percentValues.add("59");
		brakeValues.add("0.50");
		percentValues.add("60");
		brakeValues.add("0.51");
		percentValues.add("61");
		brakeValues.add("0.51");
		percentValues.add("62");
		brakeValues.add("0.52");
		percentValues.add("63");
		brakeValues.add("0.53");
		percentValues.add("64");
		brakeValues.add("0.54");
		percentValues.add("65");
		brakeValues.add("0.54");
		percentValues.add("66");
		brakeValues.add("0.55");
		percentValues.add("67");
		brakeValues.add("0.56");
		percentValues.add("68");
		brakeValues.add("0.56");
		percentValues.add("69");
		brakeValues.add("0.57");
		percentValues.add("70");
		brakeValues.add("0.58");
		percentValues.add("71");
		brakeValues.add("0.58");
		percentValues.add("72");
		brakeValues.add("0.59");	
		percentValues.add("73");
		brakeValues.add("0.60");
		percentValues.add("74");
		brakeValues.add("0.60");
		percentValues.add("75");
		brakeValues.add("0.61");
		percentValues.add("76");
		brakeValues.add("0.62");
		percentValues.add("77");
		brakeValues.add("0.62");
		percentValues.add("78");
		brakeValues.add("0.63");
		percentValues.add("79");
		brakeValues.add("0.64");
		percentValues.add("80");
		brakeValues.add("0.64");
		percentValues.add("81");
		brakeValues.add("0.65");
		percentValues.add("82");
		brakeValues.add("0.66");
		percentValues.add("83");
		brakeValues.add("0.66");
		percentValues.add("84");
		brakeValues.add("0.67");
		percentValues.add("85");
		brakeValues.add("0.68");
		percentValues.add("86");
		brakeValues.add("0.68");
		percentValues.add("87");
		brakeValues.add("0.69");
		percentValues.add("88");
		brakeValues.add("0.70");
		percentValues.add("89");
		brakeValues.add("0.71");
		percentValues.add("90");
		brakeValues.add("0.71");
		percentValues.add("91");
		brakeValues.add("0.72");	
		percentValues.add("92");
		brakeValues.add("0.73");
		percentValues.add("93");
		brakeValues.add("0.73");
		percentValues.add("94");
		brakeValues.add("0.74");
		percentValues.add("95");
		brakeValues.add("0.75");
		percentValues.add("96");
		brakeValues.add("0.75");
		percentValues.add("97");
		brakeValues.add("0.76");
		percentValues.add("98");
		brakeValues.add("0.77");
		percentValues.add("99");
		brakeValues.add("0.77");
		percentValues.add("100");
		brakeValues.add("0.78");
	}

	/**
	 * Holds the fragment instances built in onCreate and builds a new instance of the class at a
	 * page position.
	 */
	private static class TabPagerAdapter extends FragmentStateAdapter
	{

		/**
		 * Holds templates only: createFragment builds a new instance of each page's class, so the
		 * objects added here are never displayed.
		 */
		private final ArrayList<Fragment> fragments = new ArrayList<>();

		/**
		 * Kept so that createFragment can reach the manager's FragmentFactory.
		 */
		private final FragmentManager fm;

		public TabPagerAdapter(FragmentManager fm, Lifecycle lifecycle)
		{
			super(fm, lifecycle);
			this.fm = fm;
		}

		public void addFragment(Fragment fragment)
		{
			fragments.add(fragment);
		}

		@Override
		public Fragment createFragment(int position)
		{
			// The factory creates pages through the class's public no-argument constructor, so
			// each page class needs one; anything set on the template instance is not carried
			// over.
			return fm.getFragmentFactory().instantiate(fragments.get(position).getClass().getClassLoader(), fragments.get(position).getClass().getName());
		}

		@Override
		public int getItemCount()
		{
			// The page count equals the number of addFragment calls, seven as set up in onCreate.
			return fragments.size();
		}
	}
}
