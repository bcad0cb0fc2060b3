package com.zalrinex.bookreader.core.wallet.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface WalletService {
}
