package com.draronex.push.initializer;

import com.draronex.push.PushContextHolder;
import com.draronex.push.utils.Logger;

/** Makes sure the device's parameters (and with them its token) are there before the start. */
public class Initializer implements IInitializer {

    @Override
    public void initialize() {
        Logger.info("device params " + PushContextHolder.getDeviceParams());
    }
}
