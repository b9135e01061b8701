package com.nornedex.driver.usb.otg.usbotgchecker;

/**
 * Holds a single binding id, _all, fixed at 0.
 */
public class BR {
  public static final int _all = 0;
}
