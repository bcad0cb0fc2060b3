package com.zalrinex.bookreader.core.user.personage;

import com.zalrinex.bookreader.bean.PersonageBean;

/** Loads and saves the signed-in user's personal info, and uploads an avatar image. */
public interface PersonagePresenter {

    void registerCallback(PersonageCallback callback);

    void unregisterCallback(PersonageCallback callback);

    void loadPersonage();

    void savePersonage(PersonageBean bean);

    /** Uploads the image file at path. */
    void uploadImage(String path);
}
