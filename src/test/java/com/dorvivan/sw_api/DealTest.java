/*
 * JUnit tests of the deal lifecycle through SWAPILinkModule. They cover each kind of new-deal
 * submission and its starting state, bad-input refusals, a brokered deal worked by broker and
 * dealer sessions, the state an action requires, post-trade events, reading versions and SWML,
 * notification callbacks and reference data. States are compared as SW_DealState swigValue
 * integers through the inherited state helper. Each action returns the new dvh,
 * id:major:minor:side, in a one-element array, so its ending shows the version step, for example
 * :2:0:0 after a new major version. Listener turns every deal-notify getter into one string, so a
 * whole notification can be compared at once.
 */
package com.dorvivan.sw_api;

import static com.dorvivan.sw_api.SW_DealState.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

public class DealTest extends Sessions {

  /** Records what the deal-notify getters read, and the event callbacks. */
  public static class Listener {
    final List<String> seen = new ArrayList<>();

    public void dealNotify(SW_DealNotifyData d) {
      seen.add(d.getLh() + " " + d.getBrokerId() + " " + d.getDealId() + " " + d.getMajorVer() + "." + d.getMinorVer()
          + "." + d.getPrivateVer() + " side " + d.getSide() + " [" + d.getPrevDVH() + "] " + d.getDvh() + " "
          + d.getNewState() + " " + d.getNewStateStr() + " " + d.getContractState() + " " + d.getProductType()
          + " " + d.getTradeAttrFlags() + " " + (d.getClientData() != null));
    }

    /**
     * Records the handle it receives; in dealNotifications that is the link handle, fired when a
     * deal arrives.
     */
    public void event(int handle) {
      seen.add("event " + handle);
    }
  }

  private static String id(String dvh) {
    return dvh.substring(0, dvh.indexOf(':'));
  }

  @Test
  public void submitNewDeals() {
    String a = user("sub"), t = user("T");
    int h = login(a);
    String[] dvh = new String[1], xml = new String[1];
    // A brokered deal starts at major 1, minor 0, side 0. Resubmitting the same trade id raises
    // the major version to 2, and resubmitting an unknown trade id gives SWERR_UnknownDeal.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitNewBrokeredDealEx(h, swdml(t + "b", ""), "", dvh));
    assertTrue(dvh[0].matches("\\d+:1:0:0"));
    assertEquals(SWDS_PendingBrokeredDeal.swigValue(), state(h, dvh[0]));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_ReSubmitNewBrokeredDealEx(h, swdml(t + "b", "<x/>"), "", dvh));
    assertTrue(dvh[0].endsWith(":2:0:0"));
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_ReSubmitNewBrokeredDealEx(h, swdml(t + "none", ""), "", dvh));

    // Suffixes b, p, m and so on give each submission its own trade id derived from t.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitNewPrimeBrokerDeal(h, swdml(t + "p", ""), "PB", "", "", dvh));
    SWAPILinkModule.SW_DealGetSWML(h, dvh[0], "", xml);
    assertTrue(xml[0].contains("state=\"PrimeBrokerAgreementPending\" contractState=\"New-PrimeBrokered\""));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitNewMatchDeal(h, swdml(t + "m", ""), "B", "", "", dvh));
    SWAPILinkModule.SW_DealGetSWML(h, dvh[0], "", xml);
    assertTrue(xml[0].contains("state=\"PendingMatchWithCpty\" contractState=\"New-Match\""));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitDraftNewDeal(h, swdml(t + "d", ""), "", "", "", dvh));
    assertEquals(SWDS_UnsentDeal.swigValue(), state(h, dvh[0]));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitBackloadDeal(h, swdml(t + "k", ""), "B", "", "", dvh));
    assertEquals(SWDS_AwaitingCptyAccept.swigValue(), state(h, dvh[0]));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitNewBackloadAndNovateDeal(h, swdml(t + "n", ""), "B", t + "u", "", dvh));
    assertEquals(SWDS_NovationFeeAgreementPending.swigValue(), state(h, dvh[0]));
    assertEquals(SWDS_PendingDirectDealWithCpty.swigValue(), state(h, direct(h, t + "x", "B")));
  }

  @Test
  public void submissionsRefuseBadInput() {
    int h = login(user("bad"));
    String t = user("T"), taken = user("T");
    String[] dvh = new String[1];
    direct(h, taken, "B");
    // Truncated XML gives SWERR_InvalidXML, an empty string gives SWERR_BadParameter, and no
    // recipient gives SWERR_NoRecipients.
    assertEquals(SWERR_InvalidXML, SWAPILinkModule.SW_SubmitNewDirectDeal(h, "<SWDML>", "B", "", "", dvh));
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_SubmitNewDirectDeal(h, "", "B", "", "", dvh));
    assertEquals(SWERR_NoRecipients, SWAPILinkModule.SW_SubmitNewDirectDealEx(h, swdml(t, ""), "", null, "", dvh));
    // taken already exists as a direct deal, so backloading it, or naming it as the trade to
    // novate, is refused.
    assertEquals(SWERR_BackloadedTradeAlreadyExists, SWAPILinkModule.SW_SubmitBackloadDeal(h, swdml(taken, ""), "B", "", "", dvh));
    assertEquals(SWERR_BackloadedTradeAlreadyExists, SWAPILinkModule.SW_SubmitNewBackloadAndNovateDeal(h, swdml(t, ""), "B", taken, "", dvh));
  }

  @Test
  public void workABrokeredDeal() {
    String broker = user("brk"), dealer = user("dlr"), t = user("T");
    int b = login(broker), d = login(dealer);
    String[] dvh = new String[1], xml = new String[1];
    SWAPILinkModule.SW_SubmitNewBrokeredDealEx(b, swdml(t, "<swSendForClearing>true</swSendForClearing>"), "", dvh);
    // first keeps the dvh from before pickup. Once pickup creates a newer version, acting on first
    // gives SWERR_HandleNotLatest, while the trade id still reaches the deal.
    String first = dvh[0];
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealPickup(d, t, "mine", dvh));
    // The dealer's view moves to minor version 1 on side 1.
    assertTrue(dvh[0].endsWith(":1:1:1"));
    assertEquals(SWERR_HandleNotLatest, SWAPILinkModule.SW_DealAccept(d, first, "", dvh));
    assertEquals(SWERR_ActionUnavailable, SWAPILinkModule.SW_DealPickup(d, t, "again", dvh));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealAccept(d, t, "", dvh));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealDispute(d, t, "wrong rate", dvh));
    // The dispute reason and the chat text are stored on the deal, and the broker reads them back
    // by XML type. After the chat, the dealer's dvh shows minor version 3.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealGetXML(b, t, SW_XMLTYPE_DISPUTE_XML, "", xml));
    assertEquals("wrong rate", xml[0]);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealSendChatMessage(d, t, "call me", dvh));
    assertTrue(dvh[0].endsWith(":1:3:1"));
    SWAPILinkModule.SW_DealGetXML(b, t, SW_XMLTYPE_MESSAGE_TEXT, "", xml);
    assertEquals("call me", xml[0]);
    // The broker's update sends the deal back to awaiting the counterparty, and the dealer's
    // affirm then completes it.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealUpdate(b, t, swdml(t, "<rate>2</rate>"), dvh));
    assertEquals(SWDS_AwaitingCptyAction.swigValue(), state(b, t));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealAffirm(d, t, "", "", "ok", dvh));
    assertEquals(SWDS_AffirmedDeal.swigValue(), state(b, t));
    // Transfer refuses the broker's own id and an empty recipient. After the transfer to Other,
    // release gives SWERR_ActionUnavailable.
    assertEquals(SWERR_DealTransferToSelf, SWAPILinkModule.SW_DealTransfer(b, t, "", broker, "", dvh));
    assertEquals(SWERR_NoRecipients, SWAPILinkModule.SW_DealTransfer(b, t, "", "", "", dvh));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealTransfer(b, t, "", "Other", "", dvh));
    assertEquals(SWERR_ActionUnavailable, SWAPILinkModule.SW_DealRelease(b, t, "", dvh));
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_DealTerminate(b, "no-such-trade", dvh));
  }

  @Test
  public void actionsNeedTheirState() {
    int h = login(user("st"));
    String t = user("T");
    String[] dvh = new String[1];
    direct(h, t, "B");
    // A fresh direct deal refuses the prime-broker, acknowledge and draft-delete actions. Pull,
    // reject and withdraw then succeed in turn, and accept is refused after the withdrawal.
    assertEquals(SWERR_ActionUnavailable, SWAPILinkModule.SW_DealContinueWithNoPrimeBroker(h, t, dvh));
    assertEquals(SWERR_ActionUnavailable, SWAPILinkModule.SW_DealAcknowledge(h, t, dvh));
    assertEquals(SWERR_ActionUnavailable, SWAPILinkModule.SW_DealDeleteDraft(h, t, dvh));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealPull(h, t, dvh));
    assertEquals(SWDS_PendingDirectDealWithCptyPulled.swigValue(), state(h, t));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealReject(h, t, "no", dvh));
    // The rejected pulled deal reads AwaitingBrokerAction, the same state a dealer's rejection
    // leaves on a brokered deal.
    assertEquals(SWDS_AwaitingBrokerAction.swigValue(), state(h, t));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealWithdraw(h, t, dvh));
    assertEquals(SWERR_ActionUnavailable, SWAPILinkModule.SW_DealAccept(h, t, "", dvh));
  }

  @Test
  public void postTradeEvents() {
    int h = login(user("pt"));
    String t = user("T"), n = user("T");
    String[] dvh = new String[1], xml = new String[1];
    direct(h, t, "B");
    // A well-formed cancellation creates major version 2 with contract state Cancelled, awaiting
    // acknowledgement, and stores the fee for SW_DealGetXML. Acknowledging it terminates the deal.
    assertEquals(SWERR_InvalidXML, SWAPILinkModule.SW_SubmitCancellation(h, t, "", "", "", "<fee>", dvh));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitCancellation(h, t, "", "", "cancel", "<fee>10</fee>", dvh));
    assertTrue(dvh[0].endsWith(":2:0:0"));
    SWAPILinkModule.SW_DealGetSWML(h, t, "", xml);
    assertTrue(xml[0].contains("state=\"AwaitingAcknowledgement\" contractState=\"Cancelled\""));
    SWAPILinkModule.SW_DealGetXML(h, t, SW_XMLTYPE_CANCELLATION_FEE_XML, "", xml);
    assertEquals("<fee>10</fee>", xml[0]);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealAcknowledge(h, t, dvh));
    assertEquals(SWDS_Terminated.swigValue(), state(h, t));

    direct(h, n, "B");
    // An exit stores its exercise XML the same way. An underlying submission needs non-empty XML
    // and gives SWERR_BadParameter on an empty string.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitExit(h, n, "", "", "", "<exercise/>", dvh));
    SWAPILinkModule.SW_DealGetXML(h, n, SW_XMLTYPE_EXERCISE_XML, "", xml);
    assertEquals("<exercise/>", xml[0]);
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_SubmitUnderlying(h, n, "", "", "", "", dvh));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitUnderlying(h, n, "", "", "", "<under/>", dvh));
    SWAPILinkModule.SW_DealGetUnderlyingDealSWDML(h, n, "", xml);
    assertEquals("<under/>", xml[0]);
    // Amending a draft is refused before SW_SubmitDraftNovation and succeeds after it. The
    // novation is the fourth major version, because the exit and the underlying submissions came
    // between.
    assertEquals(SWERR_ActionUnavailable, SWAPILinkModule.SW_DealAmendDraft(h, n, "", "", "", swdml(n, ""), dvh));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitDraftNovation(h, n, "A", "NEWCPTY", "", swdml(n, "<novated/>"), dvh));
    assertTrue(dvh[0].endsWith(":4:0:0"));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealAmendDraft(h, n, "", "", "", swdml(n, "<amended/>"), dvh));
    // The recipients keep the original counterparty B and add NEWCPTY from the novation. The
    // amended draft is unsent, has contract state Amended and carries the new SWDML.
    SWAPILinkModule.SW_DealGetXML(h, n, SW_XMLTYPE_RECIPIENT_XML, "", xml);
    assertEquals("<Recipients><Recipient id=\"B\"/><Recipient id=\"NEWCPTY\"/></Recipients>", xml[0]);
    SWAPILinkModule.SW_DealGetSWML(h, n, "", xml);
    assertTrue(xml[0].contains("state=\"UnsentDeal\" contractState=\"Amended\""));
    assertTrue(xml[0].contains("<amended/>"));
  }

  @Test
  public void readADeal() {
    String a = user("rd");
    // Calls through other see the deal's handles on side 1, while h's own side reads 0.
    int h = login(a), other = login(user("rd"));
    String t = user("T");
    String dvh = direct(h, t, "B"), id = id(dvh);
    String[] ret = new String[1];
    long[] dealId = new long[1];
    int[] major = new int[1], minor = new int[1], side = new int[1];
    SWAPILinkModule.SW_DealAccept(h, t, "", ret);
    // The lookup takes deal id, major, minor and side: 1 and 0 give the original handle, and major
    // 3 does not exist.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealGetVersionHandle(h, Long.parseLong(id), 1, 0, SWS_MYSIDE, ret));
    assertEquals(dvh, ret[0]);
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_DealGetVersionHandle(h, Long.parseLong(id), 3, 0, SWS_MYSIDE, ret));
    // Passing -1 for both major and minor lists every version, joined by commas: the original 1:0
    // and the accepted 1:1.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealGetAllVersionHandles(other, Long.parseLong(id), -1, -1, ret));
    assertEquals(id + ":1:0:1," + id + ":1:1:1", ret[0]);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealGetIDVersionsAndSide(other, t, dealId, major, minor, side));
    assertArrayEquals(new long[] {Long.parseLong(id), 1, 1, 1}, new long[] {dealId[0], major[0], minor[0], side[0]});
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealGetMySide(h, Long.parseLong(id), 1, side));
    assertEquals(0, side[0]);

    // Here the deal is named by SWX followed by its deal id, which resolves, unlike the other
    // prefixes these tests try. SWML_4_2 wraps the stored SWDML in an SWML element whose
    // attributes describe the current version and state.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealGetSWML(h, "SWX" + id, SWML_4_2, ret));
    assertEquals("<SWML version=\"4.2\" dealId=\"" + id + "\" dvh=\"" + id + ":1:1:0\" majorVer=\"1\" minorVer=\"1\" side=\"0\""
        + " state=\"Accepted\" contractState=\"New\" tradeId=\"" + t + "\" productType=\"InterestRateSwap\">"
        + swdml(t, "") + "</SWML>", ret[0]);
    // ret[0] is evaluated as the SWML argument before the call writes the SWDML back into it, so
    // reusing ret is sound.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetSWDMLfromSWML(h, ret[0], ret));
    assertEquals(swdml(t, ""), ret[0]);
    // A version string outside the supported set gives SWERR_UnsupportedXmlVersion, and so does
    // SWML_2_0 for SWDML. A deal without an underlying gives SWERR_InvalidDeal, and an unknown XML
    // type gives SWERR_BadParameter.
    assertEquals(SWERR_UnsupportedXmlVersion, SWAPILinkModule.SW_DealGetSWML(h, t, "4.8", ret));
    assertEquals(SWERR_UnsupportedXmlVersion, SWAPILinkModule.SW_DealGetSWDML(h, t, SWML_2_0, ret));
    assertEquals(SWERR_InvalidDeal, SWAPILinkModule.SW_DealGetUnderlyingDealSWDML(h, t, "", ret));
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_DealGetXML(h, t, "Other", "", ret));
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_DealGetDealState(h, "999999", side));
  }

  @Test
  public void dealNotifications() {
    // a logs in through the helper. b's session is built by hand so that its link carries listener
    // as the event target and its session can get the deal-notify registration.
    String a = user("nt"), b = user("nt");
    int[] link = new int[1], session = new int[1];
    Listener listener = new Listener();
    int ha = login(a);
    SWAPILinkModule.SW_Connect("", 0, listener, link);
    SWAPILinkModule.SW_Login(link[0], b, "pw", session);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_RegisterDealNotifyCallback(session[0], listener));
    String t = user("T"), dvh = direct(ha, t, b), id = id(dvh);
    // Sending the deal to b fires the link event, but dealNotify only runs on SW_Poll. A second
    // poll with nothing queued gives SWERR_Timeout.
    assertEquals(List.of("event " + link[0]), listener.seen);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_Poll(session[0], 0));
    // The fields follow Listener's order: link handle, b, deal id, version 1.0.0, side 1, an empty
    // previous dvh, the dvh, the state enum name and its text, contract state, product type, flags
    // 0 and client data present.
    assertEquals(link[0] + " " + b + " " + id + " 1.0.0 side 1 [] " + id + ":1:0:1 SWDS_PendingDirectDealWithCpty"
        + " PendingDirectDealWithCpty New InterestRateSwap 0 true", listener.seen.get(1));
    assertEquals(SWERR_Timeout, SWAPILinkModule.SW_Poll(session[0], 0));

    // In asynchronous mode the affirm notification arrives with no poll, and the next poll times
    // out. The finally block restores synchronous mode even if the affirm throws, so later tests
    // are not affected.
    SWAPILinkModule.SW_SetCallbackMode(SW_CallbackMode.SWCM_Asynchronous);
    try {
      listener.seen.clear();
      SWAPILinkModule.SW_DealAffirm(ha, t, "", "", "", new String[1]);
    } finally {
      SWAPILinkModule.SW_SetCallbackMode(SW_CallbackMode.SWCM_Synchronous);
    }
    // The previous dvh is now the 1:0 handle, and the new handle has minor version 1.
    assertEquals(List.of(link[0] + " " + b + " " + id + " 1.1.0 side 1 [" + id + ":1:0:1] " + id + ":1:1:1 SWDS_AffirmedDeal"
        + " AffirmedDeal New InterestRateSwap 0 true"), listener.seen);
    assertEquals(SWERR_Timeout, SWAPILinkModule.SW_Poll(session[0], 0));

    listener.seen.clear();
    // With the plain registration cleared and the Ex callback registered, the same dealNotify
    // method receives the backload notification, whose flags read 1.
    SWAPILinkModule.SW_SubmitBackloadDeal(ha, swdml(user("T"), ""), b, "", "", new String[1]);
    SWAPILinkModule.SW_RegisterDealNotifyCallback(session[0], null);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_RegisterDealNotifyExCallback(session[0], listener));
    SWAPILinkModule.SW_Poll(session[0], 0);
    assertTrue(listener.seen.get(1).endsWith(" 1 true"));
  }

  @Test
  public void dealReferenceData() {
    String a = user("pty"), t = user("T");
    int h = login(a);
    String[] ret = new String[1];
    String dvh = direct(h, t, "CPTY");
    // Novating with a as both parties adds a as a second recipient and sets trading book BOOK1,
    // which SW_GetMyBooks lists later.
    SWAPILinkModule.SW_SubmitNovation(h, t, a, a, "", swdml(t, "<swTradingBookId>BOOK1</swTradingBookId>"), ret);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetParticipants(h, t, ret));
    // The numeric ids are not known in advance, so the first two are taken from the participant
    // XML and used to build the exact expected string.
    Matcher ids = Pattern.compile("dorviVanId=\"(\\d+)\"").matcher(ret[0]);
    ids.find();
    String mine = ids.group(1);
    ids.find();
    String cpty = ids.group(1);
    assertEquals("<Participants><Participant id=\"" + a + "\" role=\"Submitter\" dorviVanId=\"" + mine + "\"/>"
        + "<Participant id=\"CPTY\" role=\"Recipient\" dorviVanId=\"" + cpty + "\"/>"
        + "<Participant id=\"" + a + "\" role=\"Recipient\" dorviVanId=\"" + mine + "\"/></Participants>", ret[0]);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetLegalEntities(h, dvh, ret));
    assertEquals(2, ret[0].split("<LegalEntity ").length - 1);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetBrokerIDfromDorviVanID(h, Long.parseLong(cpty), ret));
    assertEquals("CPTY", ret[0]);
    // Id 0 matches no participant and gives SWERR_UnknownParticipant.
    assertEquals(SWERR_UnknownParticipant, SWAPILinkModule.SW_GetBrokerIDfromDorviVanID(h, 0, ret));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetMyBooks(h, ret));
    assertEquals("<Books><Book id=\"BOOK1\"/></Books>", ret[0]);
  }
}
