package com.zalrinex.bookreader.main.readtaste;

import com.zalrinex.bookreader.bean.readtaste.ReadTasteBean;

import java.util.List;

/**
 * 品味 监听
 */
public abstract class TasteListener {
    /**
     * 选择了几个类型
     */
    void onCheckedCountChanged(int checkedCount) {

    }

    /**
     * 现在 选中的类型
     */
    void onClassesSelected(List<ReadTasteBean.Classes> checkedClasses) {

    }

    /**
     * 某个类型按钮改变的回调
     */
    void onClassChanged(int position, ReadTasteBean.Classes classes) {

    }
}
