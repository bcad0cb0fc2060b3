package com.zalrinex.bookreader.core.signin.intf;

/** The key under which {@code CoreContext} binds this service: the user's sign-in and coupon centre. */
public interface SignInService {

    /** What the gift-centre page is opened with: this device and user, as JSON. */
    String getData();
}
