/*
 * Reacts to the background import task on the import screen. It turns progress values into the
 * on-screen counter and progress bar. When the task ends, it picks a record total and a dialog
 * from the import mode held in the owning ImportaInterface's fields. The dialog buttons, the
 * cancel actions and the branches without a dialog all call finishImport, which releases the
 * shared task and the database and moves on to the calendar screen. The owner's static importTask,
 * useNetwork, comboiosFilter and backupPath fields are read here, so they must be set before the
 * task reports.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

class ImportListener implements CallbackTask.Callback {
    /**
     * The activity this listener reports into; all the state it reads and changes lives there.
     */
    final ImportaInterface owner;

    ImportListener(ImportaInterface owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(Object[] progress)  {
        // The task publishes Integer arrays, so this cast holds; only the first element is used.
        updateProgress((Integer[]) progress);
    }

    @Override
    public void onResult(Object result) {
        handleResult((Void) result);
    }

    /**
     * Clearing the static task lets the next onResume of ImportaInterface start a fresh import
     * instead of reattaching to this finished one. The database is closed before the calendar
     * screen starts and the import activity finishes.
     */
    void finishImport() {
        if (owner.importTask != null) {
            owner.importTask.detach();
            owner.importTask = null;
        }
        owner.progressBar = null;
        owner.database.close();
        Intent cal = new Intent(owner.context, Calendario.class);
        owner.startActivity(cal);
        owner.finish();
    }
    void showSummaryDialog(boolean comboios, String message) {
        AlertDialog.Builder  alertbox;
        alertbox = new AlertDialog.Builder(owner.context);
        // A colon anywhere in the summary text selects the manager icon; otherwise the refresh
        // icon is used.
        alertbox.setIcon(message.contains(":") ? R.drawable.manager : R.drawable.refresh);
        if (comboios) {
            alertbox.setTitle("Comboios alterados");
        } else {
            alertbox.setTitle(message.equals("") ? "Escalas alteradas" : "Resumo das actualizações");
        }
        // Train mode shows the changed trains, an empty summary shows the changed schedules, and
        // otherwise the summary itself is shown, with a second button below that leads to the
        // changed schedules.
        alertbox.setMessage(comboios ? owner.database.getComboiosAlterados() : message.equals("") ? owner.database.getEscalasAlteradas() : message);

        // Leaving the dialog with back and pressing Fechar both end in finishImport, as do the
        // same actions on the second dialog.
        alertbox.setOnCancelListener(dialog -> finishImport());

        alertbox.setPositiveButton("Fechar",
                (dialog, which) -> finishImport());;

        if (!comboios && ! message.equals("")) {
            alertbox.setNegativeButton("Ver alterações",
                    (dialog, which) -> {
                        AlertDialog.Builder  alertbox2;
                        alertbox2 = new AlertDialog.Builder(owner.context);
                        alertbox2.setIcon(R.drawable.refresh);
                        alertbox2.setTitle("Escalas alteradas");
                        alertbox2.setMessage(owner.database.getEscalasAlteradas());

                        alertbox2.setOnCancelListener(dialog1 -> finishImport());

                        alertbox2.setPositiveButton("Fechar",
                                (dialog12, which1) -> finishImport());;

                        alertbox2.show();
                    });
        }

        // Exceptions from show are ignored, and in that case no button of this dialog can reach
        // finishImport.
        try {
            alertbox.show();
        } catch (Throwable ignored) {}
    }
    public void handleResult(Void result) {
        int total;
        // The total depends on the mode. A full import (no backup path, no train filter) sums the
        // four schedule and train tables. A train filter counts only broken trains. A backup
        // restore counts fixed and resource records.
        if (owner.backupPath.equals("") && owner.comboiosFilter.equals("")) {
            total = owner.database.countEscalasM() + owner.database.countEscalasN() + owner.database.countEscalasO(0) + owner.database.countComboios(0);
        } else if (!owner.comboiosFilter.equals("")) {
            total = owner.database.countComboiosQuebrados();
        } else {
            total = owner.database.countFixos() + owner.database.countRecursos();
        }
        String cVerNew = owner.getResources().getString(R.string.appVersion);
        String cVerOld = owner.database.getSetting(owner.context, "configVersao");
        String msg = "Total de " + total + " registos na base de dados";
        CoordinatorLayout fLayout = owner.findViewById(R.id.importClCont);
        owner.database.showSnackbar(fLayout, msg);
        msg = "";
        if (owner.backupPath.equals("") && owner.comboiosFilter.equals("")) {
            // cVerOld was read before this save, so the empty-version check below still sees the
            // old value. When the app version changed over the network, the version is only
            // recorded and msg stays empty, so the summary dialog falls back to the changed
            // schedules.
            if (! cVerNew.equals(cVerOld) && owner.useNetwork) {
                owner.database.saveSetting(owner.context, "configVersao", cVerNew);
            } else {
                msg = owner.database.getUpdateSummary(owner.context);
                if (owner.useNetwork) owner.database.finishUpdate();
            }
        }
        if (! owner.comboiosFilter.equals("")) {
            owner.database.saveSetting(owner.context, "configComboios", owner.comboiosFilter);
        }
        // An empty version means a first import or a failed one
        if (cVerOld.equals("")) {
            owner.database.saveSetting(owner.context, "configVersao", cVerNew);
            if (! owner.comboiosFilter.equals("")) {
                owner.database.saveSetting(owner.context, "configComboios", "");
            }
            if (owner.useNetwork) {
                AlertDialog.Builder  alertbox;
                alertbox = new AlertDialog.Builder(owner.context);
                alertbox.setIcon(R.drawable.manager);
                alertbox.setTitle (R.string.txtCopyright);
                alertbox.setMessage(owner.database.fromHtml("Parece ter ocorrido um erro na transferência !<br>" +
                        "Por favor verifique a ligação à internet e repita a operação..."));
                alertbox.setPositiveButton("Fechar",
                        (dialog, which) -> finishImport());

                alertbox.setOnCancelListener(dialog -> finishImport());

                try {
                    alertbox.show();
                } catch (Throwable ignored) {
                }
                return;
            } else {
                finishImport();
                return;
            }
        }
        // Only imports without a backup path show a summary; a backup restore goes straight to the
        // calendar.
        if (owner.backupPath.equals("")) {
            showSummaryDialog(!owner.comboiosFilter.equals(""), msg);
        } else {
            finishImport();
        }
    }
    public void updateProgress(Integer... progress) {

        // Example: progress 50 with totalRecords 200 shows "Registos de XML lidos: 50 (25 %)".
        // When totalRecords is 0, the percentage and the bar update are skipped, which also keeps
        // the division from dividing by zero.
        String message = (owner.brokenTrains ? "Comboios quebrados: " : "Registos de XML lidos: ") + progress[0];
        if (owner.totalRecords > 0) {
            message += " (" + (progress[0] * 100 / owner.totalRecords) + " %)";
            owner.progressBar.setProgress(progress[0]);
        }

        owner.messageView.setText(message);
    }
}
