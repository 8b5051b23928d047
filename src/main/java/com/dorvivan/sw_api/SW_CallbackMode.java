/*
 * Typesafe enum with two callback modes, SWCM_Synchronous coded 0 and SWCM_Asynchronous coded 1,
 * numbered in declaration order through swigNext. swigToEnum maps a code back to its constant, and
 * toString returns the constant's name.
 */
package com.dorvivan.sw_api;

public final class SW_CallbackMode {
  public final static SW_CallbackMode SWCM_Synchronous = new SW_CallbackMode("SWCM_Synchronous");
  public final static SW_CallbackMode SWCM_Asynchronous = new SW_CallbackMode("SWCM_Asynchronous");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static SW_CallbackMode swigToEnum(int swigValue) {
    // Both codes equal their array index, so 0 and 1 always take this fast path; any other code
    // falls to the scan, finds nothing and throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + SW_CallbackMode.class + " with value " + swigValue);
  }

  private SW_CallbackMode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets an explicit code and makes the next name-only constant continue from it.
   */
  private SW_CallbackMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SW_CallbackMode(String swigName, SW_CallbackMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static SW_CallbackMode[] swigValues = { SWCM_Synchronous, SWCM_Asynchronous };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
