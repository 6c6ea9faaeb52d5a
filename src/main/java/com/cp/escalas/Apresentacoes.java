/*
 * Builds a three-tab screen, Definição, Elaboração and Conclusão, whose pages are
 * ScheduleFragment, ScheduleFragment2 and AlarmFragment shown in a horizontal ViewPager2. onCreate
 * reads the lock-screen and TDi settings, builds the toolbar, then wires the pager to
 * SectionsAdapter and ties the tabs to it with TabLayoutMediator. The help menu and up navigation
 * follow the same pattern as the other screens.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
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

public class Apresentacoes extends AppCompatActivity
{
    public Context context = this;

    private DatabaseHelper database;

    public CoordinatorLayout root;

    /**
     * Copied from settings in onCreate. blockScreen = 1 lets the screen show over the lock screen,
     * and tdiMode decides the subtitle suffix.
     */
    static int blockScreen, tdiMode;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(this);

        ContentValues preferencesValues = database.getSettings(context);

        blockScreen = preferencesValues.getAsInteger("nBlo");
        tdiMode = preferencesValues.getAsInteger("nTdi");

        if(blockScreen == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        Toolbar myToolbar = new Toolbar(this);
        myToolbar.setBackgroundResource(R.color.gray);
        myToolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        myToolbar.setTitle(R.string.main_menu42);
        // The orange TDi marker is added only when tdiMode matches the database's TDi code.
        myToolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.main_menu15) + (tdiMode == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context,R.color.Laranja) + ">TDi</font>" : "")));

        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout principalLayout = new LinearLayout(this);
        principalLayout.setBackgroundResource(R.color.branco);
        principalLayout.setOrientation(LinearLayout.VERTICAL);
        principalLayout.addView(myToolbar);

        TabLayout tabs = new TabLayout(context);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.setTabTextColors(ContextCompat.getColor(context, R.color.tab_texto), ContextCompat.getColor(context, R.color.botao_opcao));
        tabs.setBackgroundColor(ContextCompat.getColor(context, R.color.branco));
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.fundo_selecionado));

        ViewPager2 viewPager = new ViewPager2(context);
        // A fixed resource id gives the pager the same identity each time the activity is
        // recreated.
        viewPager.setId(R.id.viewPager2);
        SectionsAdapter sectionsAdapter = new SectionsAdapter(getSupportFragmentManager(), getLifecycle());
        ScheduleFragment fragment1 = new ScheduleFragment();
        ScheduleFragment2 fragment2 = new ScheduleFragment2();
        AlarmFragment fragment3 = new AlarmFragment();
        // The order of these calls sets page order, which must line up with tabNames below.
        sectionsAdapter.addFragment(fragment1);
        sectionsAdapter.addFragment(fragment2);
        sectionsAdapter.addFragment(fragment3);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(sectionsAdapter);

        String[] tabNames = {"Definição", "Elaboração", "Conclusão"};
        // The title is read from tabNames by page position, so the adapter must hold exactly as
        // many pages as there are names, three here.
        new TabLayoutMediator(tabs, viewPager, (tab, position) -> tab.setText(tabNames[position])).attach();

        LinearLayout.LayoutParams routeParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        principalLayout.addView(tabs);
        principalLayout.addView(viewPager, routeParameters);

        root = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams rootParameters = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);

        root.addView(principalLayout, rootParameters);
        root.setFitsSystemWindows(true);

        setContentView(root);
    }

    /**
     * Holds fragments created up front. createFragment builds a new instance of the class stored
     * at that position.
     */
    private static class SectionsAdapter extends FragmentStateAdapter
    {
        /**
         * Only the class of each stored fragment is used when pages are created.
         */
        private final ArrayList fragments = new ArrayList<>();

        /**
         * Kept so createFragment can reach its FragmentFactory.
         */
        private final FragmentManager fragmentManager;

        public SectionsAdapter(FragmentManager fragmentManager, Lifecycle lifecycle)
        {
            super(fragmentManager, lifecycle);
            this.fragmentManager = fragmentManager;
        }

        public void addFragment(Fragment fragment)
        {
            fragments.add(fragment);
        }

        @Override
        public int getItemCount()
        {
            // Page count equals the number of fragments passed to addFragment.
            return fragments.size();
        }

        @Override
        public Fragment createFragment(int position)
        {
            Fragment fragment = (Fragment) fragments.get(position);
            // The factory builds by class name, which needs a public no-argument constructor.
            // Arguments or fields set on the stored instance are not passed to the page.
            return fragmentManager.getFragmentFactory().instantiate(fragment.getClass().getClassLoader(), fragment.getClass().getName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean result = super.onCreateOptionsMenu(menu);

        menu.add(0, 1, 0, R.string.options_menu);

        menu.findItem(1).setIcon(R.drawable.ic_help);
        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the help icon goes in the toolbar when
        // space allows.
        menu.findItem(1).setShowAsAction(1);

        return result;
    }

    @Override
    public void onDestroy()
    {
        // Releases the helper opened in onCreate before the activity is torn down.
        database.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch(id)
        {
            case android.R.id.home:
                finish();
                break;

            case 1:
                showHelp();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showHelp()
    {
        String text = "";

        // The br tags become line breaks once the text is passed through fromHtml.
        text += "Definição:<br>Selecção do dia e escalas a controlar<br><br>Elaboração<br>Alteração dos serviços do pessoal afecto a cada uma das escalas afectas ao DT/DR, tocando no nome...<br><br>Conclusão<br>Apresentação ordenada do pessoal das várias escalas, pela hora de apresentação e ligar/desligar alarmes...<br>";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_help);
        builder.setTitle(R.string.options_menu);
        builder.setMessage(database.fromHtml(text));
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }
}
