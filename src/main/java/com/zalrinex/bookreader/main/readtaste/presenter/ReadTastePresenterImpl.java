/*
 * Connects the read-taste screen to the taste manager service through one registered listener.
 * Loaded taste data is pushed to the view, and its pre-checked classes are counted into the button
 * text, a stored preference and the checked list. submit sends the ids of the checked classes. A
 * loaded recommendation opens a dialog, and results less than a second after the last shown one
 * are ignored. detach unregisters the listener and drops the view.
 */
package com.zalrinex.bookreader.main.readtaste.presenter;

import android.preference.PreferenceManager;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.StatsReporter;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteBean;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteRequestBean;
import com.zalrinex.bookreader.bean.readtaste.ReadTasteRespBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.config.intf.IConfigManager;
import com.zalrinex.bookreader.core.taste.intf.ITasteManager;
import com.zalrinex.bookreader.core.taste.listener.ITasteListener;
import com.zalrinex.bookreader.main.readtaste.ReadTasterDialog;
import com.zalrinex.bookreader.main.readtaste.ReadTasteView;
import com.zalrinex.bookreader.util.CollectionUtil;
import com.zalrinex.bookreader.util.ui.ProgressFormatter;

import java.util.ArrayList;
import java.util.List;

public class ReadTastePresenterImpl implements ReadTastePresenter {
    private ITasteManager tasteManager;
    private List<ReadTasteBean.Classes> checkedClasses = new ArrayList<>();
    private ReadTasteView view;
    /**
     * Time of the last shown recommendation dialog; starting at 0 lets the first result through.
     */
    private long lastDialogTime;

    public ReadTastePresenterImpl(ReadTasteView view) {
        this.view = view;
        tasteManager = CoreContext.getServices().getService(ITasteManager.class);
        // callback is a field initializer, and all initializers run before the constructor body,
        // so it is non-null here even though it is declared further down.
        tasteManager.addListener(callback);
    }

    @Override
    public void load() {
        tasteManager.requestTasteData();
    }

    @Override
    public void submit() {
        if (tasteManager == null) {
            return;
        }
        // Nothing is sent or reported when no class is checked.
        if (CollectionUtil.isEmpty(checkedClasses)) {
            return;
        }

        List<String> classes = new ArrayList<>();
        for (ReadTasteBean.Classes aClass : checkedClasses) {
            // Example: checked classes with ids 3 and 7 are sent as types ["3", "7"] and reported
            // the same way.
            classes.add(String.valueOf(aClass.getClassid()));
        }

        ReadTasteRequestBean bean = new ReadTasteRequestBean();
        bean.setTypes(classes);
        tasteManager.submitTaste(bean);

        StatsReporter.reportTasteSubmit(classes);
    }

    @Override
    public void setCheckedClasses(List<ReadTasteBean.Classes> checkedClasses) {
        // Keeps the caller's list itself, so the caller's later changes and the appends made by
        // countChecked land in one shared list.
        this.checkedClasses = checkedClasses;
    }

    @Override
    public void detach() {
        this.view = null;
        if (tasteManager != null) {
            tasteManager.removeListener(callback);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    private ITasteListener callback = new ITasteListener() {
        @Override
        public void onTasteLoadFailed() {

        }

        @Override
        public void onRecommendLoadFailed() {

        }

        @Override
        public void onRecommendLoaded(ReadTasteRespBean bean) {
            // ignore repeated results arriving within one second
            if (System.currentTimeMillis() - lastDialogTime < 1000) {
                return;
            }
            // Example: with lastDialogTime at t, a result at t+400 ms is dropped and one at t+1200
            // ms shows a new dialog.
            lastDialogTime = System.currentTimeMillis();
            ReadTasterDialog dialog = new ReadTasterDialog(view.getBaseActivity(), bean);
            dialog.showDialog(false, false);
        }

        @Override
        public void onTasteLoaded(ReadTasteBean bean) {
            // The data is shown before counting, because countChecked also adds each checked class
            // to the view.
            view.showTasteData(bean);
            showCheckedCount(bean);
        }

        @Override
        public void onClose(int from) {
            StatsReporter.reportTasteClose();

            view.close();
            // Only a close with source 1 tells the config manager; any other value just reports
            // and closes the view.
            if (from == 1) {
                IConfigManager configManager = CoreContext.getServices().getService(IConfigManager.class);
                configManager.onTasteClosed();
            }
        }
    };

    private void showCheckedCount(ReadTasteBean bean) {

        int checked = countChecked(bean, 0);
        // The count fills the format placeholder of the confirm_taste string resource.
        String showText = String.format(ProgressFormatter.getString(R.string.confirm_taste), checked);
        view.setButtonText(showText);
    }

    /**
     * Walks every class of every group, counting those with ischeck 1 on top of checkedCount and
     * appending each to checkedClasses and the view. Example: groups with one and two checked
     * classes return 3 from a start of 0.
     */
    private int countChecked(ReadTasteBean bean, int checkedCount) {

        if (bean != null) {
            if (!CollectionUtil.isEmpty(bean.getData())) {
                for (ReadTasteBean.TasteData data : bean.getData()) {
                    for (ReadTasteBean.Classes aClass : data.getClasses()) {
                        if (aClass.getIscheck() == 1) {
                            checkedCount++;
                            checkedClasses.add(aClass);
                            view.addClass(aClass);
                        }
                    }
                }
            }
            // The count is saved under "tasteCheckedCount" in both branches; a null bean saves the
            // starting count unchanged.
            PreferenceManager.getDefaultSharedPreferences(CoreContext.appContext).edit().putInt("tasteCheckedCount", checkedCount).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(CoreContext.appContext).edit().putInt("tasteCheckedCount", checkedCount).apply();
        }

        return checkedCount;
    }
}
