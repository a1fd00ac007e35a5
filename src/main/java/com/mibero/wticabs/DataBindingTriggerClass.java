/*
 * Declares an empty class with no fields or methods.
 */
package com.mibero.wticabs;

public class DataBindingTriggerClass {}
