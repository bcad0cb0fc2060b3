package com.zalrinex.bookreader.core.wallet.impl;

import com.zalrinex.bookreader.core.wallet.intf.WalletService;

/** What {@code CoreContext} binds to {@link WalletService}. */
public class WalletServiceImpl implements WalletService {
}
