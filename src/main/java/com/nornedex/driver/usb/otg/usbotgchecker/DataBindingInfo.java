package com.nornedex.driver.usb.otg.usbotgchecker;

/**
 * Empty class with no fields or methods to call.
 */
public class DataBindingInfo {
}
