/*
 * A settings row made only from XML, since its one constructor takes an AttributeSet. It inflates
 * a row layout into itself and fills its leading icon, name and trailing icon from MySettingButton
 * attributes. The setters can replace these afterwards.
 */
package com.zalrinex.bookreader.main.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.bookreader.R;

public class MyCustomView extends LinearLayout{
    private ImageView ivBackIcon;
    private ImageView ivIcon;
    private TextView tvName;
    Context context;
    int iconResId;
    int backIconResId;
    String name;

    public MyCustomView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context=context;

        // getResourceId falls back to 0 when an attribute is absent, and later steps read 0 as
        // "not set".
        TypedArray t=context.obtainStyledAttributes(attrs, R.styleable.MySettingButton);
        // MySettingButton 的属性下标：1 图标，0 返回图标，2 名称
        iconResId=t.getResourceId(1,0);
        backIconResId=t.getResourceId(0,0);
        name=t.getString(2);
        // The TypedArray is recycled only after all three values have been copied into fields.
        t.recycle();
        initViews();

    }

    private void initViews() {
        // Passing this as the root attaches the inflated children straight to this LinearLayout,
        // so the lookups below search this view.
        View view=LayoutInflater.from(context).inflate(R.layout.view_my_setting_custom_linearlayout,this);

        ivIcon=(ImageView) view.findViewById(R.id.iv_view_my_setting_custom_linearlayout_icon);
        tvName=(TextView)view.findViewById(R.id.tv_view_mysetting_custom_linearlayout_name);
        ivBackIcon=(ImageView)view.findViewById(R.id.iv_view_my_setting_custom_linearlayout_back_icon);
        // A resource id of 0 skips the call, which keeps whatever background the row layout
        // defines.
        if(iconResId!=0){
            ivIcon.setBackgroundResource(iconResId);
        }
        if(backIconResId!=0){
            ivBackIcon.setBackgroundResource(backIconResId);
        }
        // A null or empty name keeps the layout's own text.
        if(!TextUtils.isEmpty(name)){
            tvName.setText(name);
        }

    }
    /**
     * This sets the background, not the image source, the same way initViews does.
     */
    public void setIcon(int id){
        ivIcon.setBackgroundResource(id);
    }
    public void setBackIcon(int id){
        ivBackIcon.setBackgroundResource(id);
    }

    public ImageView getBackIcon() {
        return ivBackIcon;
    }

    public void setTextName(String name){

        tvName.setText(name);
    }
}
