package com.zalrinex.bookreader.core.user.personage;

import com.zalrinex.bookreader.bean.PersonageBean;
import com.zalrinex.bookreader.bean.UploadImageBean;

/** Told by {@link PersonagePresenter} how a request ended; override what is needed. */
public abstract class PersonageCallback {

    public void onPersonageLoaded(PersonageBean bean) {
    }

    public void onLoadFailed() {
    }

    public void onSaveSucceeded() {
    }

    public void onSaveFailed() {
    }

    public void onImageUploaded(UploadImageBean bean) {
    }

    public void onUploadFailed() {
    }
}
