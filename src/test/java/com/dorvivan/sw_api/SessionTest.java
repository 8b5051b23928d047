/*
 * Drives the native link module through its static wrapper and checks each returned error code
 * against constants inherited from Sessions. The areas covered are version checks, connecting and
 * disconnecting, logins and passwords, capabilities, error texts, session-state callbacks, state
 * names and reference data. Results come back through one-element arrays that the calls fill. The
 * callback test registers a process-wide recorder and must unregister it afterwards, or later
 * connects in other tests would append to it.
 */
package com.dorvivan.sw_api;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * Extending Sessions brings its constants and helpers into scope and runs its static block, which
 * loads and initialises the library before any test here runs.
 */
public class SessionTest extends Sessions {

  /** Records the session-state callbacks as "handle:state". */
  public static class Recorder {
    final List<String> calls = new ArrayList<>();

    /**
     * A plain Object is refused at registration while a Recorder is accepted, and this public
     * method is the difference between the two.
     */
    public void sessionState(int handle, int state) {
      calls.add(handle + ":" + state);
    }
  }

  @Test
  public void libraryVersion() {
    String[] version = new String[1];
    assertEquals(SW_API_VER, SWAPILinkModule.SW_GetLibraryVersion());
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetLibraryVersionEx(version));
    assertEquals("5.00", version[0]);
  }

  @Test
  public void initialiseConnectAndDisconnect() {
    int[] link = new int[1];
    // A version one above the library's is refused; the valid initialisation has already run in
    // Sessions.
    assertEquals(SWERR_SoftwareMismatch, SWAPILinkModule.SW_Initialise("", SW_API_VER + 1));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_Connect("", 0, null, link));
    assertTrue(link[0] > 0);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SetApplicationInfo(link[0], "Booker"));
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_SetApplicationInfo(link[0], ""));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_Disconnect(link[0]));
    // A second disconnect of the same handle fails, so handles are not reusable once closed.
    assertEquals(SWERR_InvalidHandle, SWAPILinkModule.SW_Disconnect(link[0]));
    // 987654 is a handle this code never received, so it is rejected.
    assertEquals(SWERR_InvalidHandle, SWAPILinkModule.SW_SetCapability(987654, "Batch", 1));
  }

  @Test
  public void loginLogoutAndPasswords() {
    String user = user("ann");
    int[] link = new int[1], session = new int[1];
    SWAPILinkModule.SW_Connect("", 0, null, link);
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_Login(link[0], "", "pw", session));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_Login(link[0], user, "pw", session));
    // The session gets its own handle, yet logging out through the link handle at the next steps
    // ends that session too.
    assertNotEquals(link[0], session[0]);
    assertEquals(SWERR_AlreadyLoggedIn, SWAPILinkModule.SW_Login(session[0], user, "pw", new int[1]));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_Logout(link[0]));
    assertEquals(SWERR_NotLoggedIn, SWAPILinkModule.SW_Logout(session[0]));
    assertEquals(SWERR_WrongUsernameOrPassword, SWAPILinkModule.SW_Login(link[0], user, "other", session));
    assertEquals(SWERR_WrongUsernameOrPassword, SWAPILinkModule.SW_ChangePassword(link[0], user, "other", "new"));
    // Reusing the current password as the new one is rejected.
    assertEquals(SWERR_PasswordInvalid, SWAPILinkModule.SW_ChangePassword(link[0], user, "pw", "pw"));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_ChangePassword(link[0], user, "pw", "new"));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_Login(link[0], user, "new", session));
  }

  @Test
  public void loginOnBehalfTakesTheParty() {
    int[] link = new int[1], session = new int[1];
    String[] info = new String[1];
    String user = user("bob");
    SWAPILinkModule.SW_Connect("", 0, null, link);
    SWAPILinkModule.SW_SetApplicationInfo(link[0], "Booker");
    assertEquals(SWERR_Success, SWAPILinkModule.SW_LoginOnBehalf(link[0], user, "BANKB", "pw", session));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetMyUserInfo(session[0], info));
    // The application name set on the link at connect time carries into the session's user info,
    // next to the on-behalf party.
    assertEquals("<UserInfo userId=\"" + user + "\" party=\"BANKB\" application=\"Booker\"/>", info[0]);
  }

  @Test
  public void capabilitiesKeepTheirOrder() {
    int h = login(user("cap"));
    String[] xml = new String[1];
    SWAPILinkModule.SW_SetCapability(h, "Match", 1);
    SWAPILinkModule.SW_SetCapability(h, "Batch", 0);
    SWAPILinkModule.SW_SetCapability(h, "Match", 2);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetCapabilities(h, xml));
    // Setting Match again replaces its value in place, so Match stays first with value 2 and Batch
    // keeps second place.
    assertEquals("<Capabilities><Capability name=\"Match\" value=\"2\"/><Capability name=\"Batch\" value=\"0\"/></Capabilities>", xml[0]);
  }

  @Test
  public void errorTexts() {
    String[] desc = new String[1];
    assertEquals("Invalid handle", SWAPILinkModule.SW_ErrorStr(SWERR_InvalidHandle));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetErrorDescription(SWERR_NotLoggedIn, desc));
    assertEquals("Current user is not logged in", desc[0]);
    assertEquals("Unknown error code 12345", SWAPILinkModule.SW_ErrorStr(12345));
    // For an unknown code the description is still filled, but the call reports BadParameter.
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_GetErrorDescription(12345, desc));
    assertEquals("Unknown error code 12345", desc[0]);

    // The return is ignored; the call with a never-issued handle only serves to leave last-error
    // specifics that name that handle.
    SWAPILinkModule.SW_GetMyUserInfo(424242, desc);
    assertTrue(SWAPILinkModule.SW_GetLastErrorSpecifics().contains("424242"));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetLastErrorSpecificsEx(desc));
    assertTrue(desc[0].contains("424242"));
  }

  @Test
  public void sessionStateCallbacksAndPolling() {
    Recorder recorder = new Recorder();
    int[] link = new int[1], session = new int[1];
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_RegisterSessionStateCallback(new Object()));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_RegisterSessionStateCallback(recorder));
    try {
      SWAPILinkModule.SW_Connect("", 0, null, link);
      SWAPILinkModule.SW_Login(link[0], user("sam"), "pw", session);
      SWAPILinkModule.SW_Logout(session[0]);
      SWAPILinkModule.SW_Disconnect(link[0]);
    } finally {
      // Unregistering in finally keeps the recorder from collecting callbacks for later tests even
      // if a call above throws.
      SWAPILinkModule.SW_RegisterSessionStateCallback(null);
    }
    // The link reports Connected and then LostConnection on disconnect, while the session reports
    // Success on login and then UserLoggedOut.
    assertEquals(List.of(link[0] + ":" + SWERR_Connected, session[0] + ":" + SWERR_Success,
        session[0] + ":" + SWERR_UserLoggedOut, link[0] + ":" + SWERR_LostConnection), recorder.calls);

    int h = login(user("pol"));
    // The same Recorder is refused as a deal-notify callback and as a connect callback.
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_RegisterDealNotifyCallback(h, recorder));
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_Connect("", 0, recorder, link));
    // Polling a fresh session with a zero timeout returns Timeout.
    assertEquals(SWERR_Timeout, SWAPILinkModule.SW_Poll(h, 0));
  }

  @Test
  public void stateNames() {
    assertEquals("AffirmedDeal", SWAPILinkModule.SW_DealStateStr(SW_DealState.SWDS_AffirmedDeal));
    assertEquals("ReportInfo", SWAPILinkModule.SW_DealStateStr(SW_DealState.SWDS_ReportInfo));
    assertEquals("RequestedRevision", SWAPILinkModule.SW_DealerDealStateStr(SW_DealerDealState.SWDDS_RequestedRevision));
    // The lookup on SWAPILink itself returns null for 38 rather than a name.
    assertNull(SWAPILink.SW_DealStateStr(38));
  }

  @Test
  public void referenceData() {
    // Each user call bumps the shared counter, so a and b get different numbers after "ref".
    String a = user("ref"), b = user("ref");
    int h = login(a);
    login(b);
    String[] xml = new String[1];
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetAddressList(h, b, xml));
    // b appears because it was logged in at the previous steps, and a plain login gives it a party
    // equal to its user id.
    assertEquals("<AddressList><Address userId=\"" + b + "\" party=\"" + b + "\"/></AddressList>", xml[0]);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SetMyInterestGroups(h, "rates,credit"));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetMyInterestGroups(h, xml));
    // The comma-separated names become elements in the order given.
    assertEquals("<InterestGroups><InterestGroup name=\"rates\"/><InterestGroup name=\"credit\"/></InterestGroups>", xml[0]);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetStaticData(h, SW_SD_CATEGORY_XML_VERSIONS, SW_SD_TYPE_SWDML_VERSIONS, xml));
    assertTrue(xml[0].startsWith("<StaticData category=\"XMLVERSIONS\" type=\"SWDML\"><Value>3.0</Value>"));
    assertTrue(xml[0].endsWith("<Value>5.11</Value></StaticData>"));
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_GetStaticData(h, SW_SD_CATEGORY_CURRENCIES, SW_SD_TYPE_CURRENCIES, xml));

    int[] link = new int[1];
    SWAPILinkModule.SW_Connect("", 0, null, link);
    // A connected link that never logged in is refused with NotLoggedIn.
    assertEquals(SWERR_NotLoggedIn, SWAPILinkModule.SW_GetMyUserInfo(link[0], xml));
  }
}
