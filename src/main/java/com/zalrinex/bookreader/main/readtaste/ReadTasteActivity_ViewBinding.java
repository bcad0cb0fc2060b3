/*
 * Binds the four views of the taste screen into the activity's fields by id and clears them again
 * on unbind.
 */
package com.zalrinex.bookreader.main.readtaste;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrinex.bookreader.R;

/**
 * 阅读品味视图绑定类
 */
public class ReadTasteActivity_ViewBinding implements Unbinder {
    private ReadTasteActivity target;

    public ReadTasteActivity_ViewBinding(ReadTasteActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from the layout or
        // the view has a different type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvTaste = Utils.findRequiredViewAsType(source, R.id.rv_taste, "field 'rvTaste'", RecyclerView.class);
        target.btTaste = Utils.findRequiredViewAsType(source, R.id.bt_taste, "field 'btTaste'", Button.class);
    }

    @Override
    public void unbind() {
        ReadTasteActivity target = this.target;
        // Unbinding is one-shot: target is cleared before the fields, so any repeat call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rvTaste = null;
        target.btTaste = null;
    }
}
