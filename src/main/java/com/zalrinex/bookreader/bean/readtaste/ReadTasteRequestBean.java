package com.zalrinex.bookreader.bean.readtaste;

import java.util.List;

/** The reading taste sent: the ids of the classes chosen. */
public class ReadTasteRequestBean {
    private List<String> types;

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
