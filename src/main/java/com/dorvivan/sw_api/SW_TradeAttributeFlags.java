/*
 * Typesafe enum with a single constant, SWTA_Synthesised, given the explicit code 1; swigToEnum
 * maps a code to it and toString returns its name.
 */
package com.dorvivan.sw_api;

public final class SW_TradeAttributeFlags {
  public final static SW_TradeAttributeFlags SWTA_Synthesised = new SW_TradeAttributeFlags("SWTA_Synthesised", 1);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static SW_TradeAttributeFlags swigToEnum(int swigValue) {
    // With one entry, code 1 fails the length test and is found by the scan, while code 0 passes
    // the range test but slot 0 holds code 1, so it falls through.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Any code other than exactly 1 ends here, including 0 and 3.
    throw new IllegalArgumentException("No enum " + SW_TradeAttributeFlags.class + " with value " + swigValue);
  }

  private SW_TradeAttributeFlags(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private SW_TradeAttributeFlags(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SW_TradeAttributeFlags(String swigName, SW_TradeAttributeFlags swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static SW_TradeAttributeFlags[] swigValues = { SWTA_Synthesised };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
