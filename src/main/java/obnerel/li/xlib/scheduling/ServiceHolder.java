/*
 * Holds a Store obtained from ObjectFactory and an empty pending list, both created in the
 * constructor; ready and connected start false.
 */
package obnerel.li.xlib.scheduling;

import java.util.ArrayList;
import java.util.List;

import obnerel.li.ObjectFactory;
import obnerel.li.xlib.callback.Service;
import obnerel.li.xlib.callback.Store;

public class ServiceHolder implements Service {
  // ***************************************
  // Fields
  // ***************************************
  private Store service = null;

  private boolean ready = false;
  private boolean connected = false;

  private List<Object> pending = null;

  // ***************************************
  // Constructor
  // ***************************************
  public ServiceHolder() {
    initService();
  }

  private void initService() {
    // The factory result is cast, so an object of another type throws ClassCastException here.
    this.service = (Store) ObjectFactory.getInstance().create(Store.class);
    this.pending = new ArrayList<Object>();
  }
}
