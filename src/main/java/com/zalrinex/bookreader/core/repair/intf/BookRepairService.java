package com.zalrinex.bookreader.core.repair.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface BookRepairService {
}
