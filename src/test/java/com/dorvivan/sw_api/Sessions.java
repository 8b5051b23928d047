package com.dorvivan.sw_api;

import static org.junit.Assert.assertEquals;

/** Loads the native library once, initialises it, and opens logged-in links for the tests. */
class Sessions implements SWAPILinkModuleConstants {
  static {
    System.loadLibrary("SWAPILink");
    assertEquals(SWERR_Success, SWAPILinkModule.SW_Initialise("", SW_API_VER));
  }

  private static int next;

  /** A user name that no other test uses, since users live as long as the library. */
  static String user(String name) {
    return name + (++next);
  }

  /** Connects a new link, logs the user in with password "pw" and returns the session handle. */
  static int login(String user) {
    int[] link = new int[1], session = new int[1];
    assertEquals(SWERR_Success, SWAPILinkModule.SW_Connect("", 0, null, link));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_Login(link[0], user, "pw", session));
    return session[0];
  }

  /** A small SWDML with a trade id that no other test uses, and the given extra elements. */
  static String swdml(String tradeId, String extra) {
    return "<SWDML><tradeId>" + tradeId + "</tradeId><productType>InterestRateSwap</productType>" + extra + "</SWDML>";
  }

  /** Submits a direct deal to the party and returns its DVH. */
  static String direct(int h, String tradeId, String party) {
    String[] dvh = new String[1];
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitNewDirectDeal(h, swdml(tradeId, ""), party, "", "new", dvh));
    return dvh[0];
  }

  static int state(int h, String ref) {
    int[] state = new int[1];
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealGetDealState(h, ref, state));
    return state[0];
  }
}
