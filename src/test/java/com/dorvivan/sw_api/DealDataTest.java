/*
 * JUnit tests for the SWAPILinkModule calls that list and query deals, read brokered-deal details,
 * handle clearing, reporting, valuation, netting and telemetry, and process batch updates and
 * private data. Each test logs in, creates deals with fresh trade ids from the inherited user
 * helper, and drives them into the state it needs. It then checks the status codes and the exact
 * XML or CSV text returned through a one-element String array. Recorder collects progress and
 * batch callbacks as strings, so a test can assert how often they fired and with which values.
 */
package com.dorvivan.sw_api;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class DealDataTest extends Sessions {

  /** Records the progress and batch callbacks. */
  public static class Recorder {
    final List<String> calls = new ArrayList<>();

    public void progress(int done, int total) {
      calls.add(done + "/" + total);
    }

    public void batch(int handle, int batchId) {
      calls.add(handle + ":" + batchId);
    }
  }

  /**
   * Returns the deal id part of a deal version handle, which is everything before the first colon:
   * 42:1:1:0 gives 42. A string without a colon makes indexOf return -1, so substring throws
   * StringIndexOutOfBoundsException.
   */
  private static String id(String dvh) {
    return dvh.substring(0, dvh.indexOf(':'));
  }

  @Test
  public void listsAndQueries() {
    int h = login(user("lst"));
    String live = user("T"), ended = user("T");
    String[] ret = new String[1];
    // Both deals go to counterparty B. ended is then terminated, so it leaves the active list and
    // appears in the ended list.
    String liveId = id(direct(h, live, "B")), endedDvh = direct(h, ended, "B"), endedId = id(endedDvh);
    SWAPILinkModule.SW_DealTerminate(h, ended, ret);

    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetActiveDealInfo(h, ret));
    assertTrue(ret[0].contains("<Deal dealId=\"" + liveId + "\""));
    assertFalse(ret[0].contains("<Deal dealId=\"" + endedId + "\""));
    // The ended-deal lookup takes a deal id range, so the range n to n selects only the terminated
    // deal; its minorVer reads 1 after termination.
    int n = Integer.parseInt(endedId);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetEndedDealInfo(h, n, n, ret));
    assertEquals("<EndedDeals><Deal dealId=\"" + n + "\" dvh=\"" + n + ":1:1:0\" majorVer=\"1\" minorVer=\"1\" side=\"0\""
        + " state=\"Terminated\" contractState=\"New\" tradeId=\"" + ended + "\" productType=\"InterestRateSwap\"/></EndedDeals>", ret[0]);
    // A range that holds no deals still returns success, with an empty EndedDeals element.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetEndedDealInfo(h, n + 1000, n + 2000, ret));
    assertEquals("<EndedDeals/>", ret[0]);
    // SinkQuery filters by contract state and trade id. All matches the terminated deal; Amended
    // matches nothing, because the deal's contract state is New.
    String query = "<SinkQuery><ContractState>All</ContractState><tradeId>" + ended + "</tradeId></SinkQuery>";
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetEndedDealInfoEx(h, query, ret));
    assertEquals(1, ret[0].split("<Deal ").length - 1);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetEndedDealInfoEx(h, query.replace("All", "Amended"), ret));
    assertEquals("<EndedDeals/>", ret[0]);
    // The constant contains an ampersand, and a bare & makes XML ill-formed, so it is escaped as
    // &amp; before going into the query.
    SWAPILinkModule.SW_GetEndedDealInfoEx(h, query.replace("All", SWS_XMLTAG_CSTATE_EXPT_EX.replace("&", "&amp;")), ret);
    assertEquals(1, ret[0].split("<Deal ").length - 1);

    // The same query is pointed at the live trade. The progress callback fires once, with 1/1, for
    // the single matching row.
    Recorder progress = new Recorder();
    assertEquals(SWERR_Success, SWAPILinkModule.SW_QueryDeals(h, query.replace(ended, live), ret, progress));
    assertTrue(ret[0].startsWith("<SinkQueryRes><QueryRow dealId=\"" + liveId + "\""));
    assertEquals(List.of("1/1"), progress.calls);
    // A null callback is accepted. Malformed query text gives SWERR_InvalidXML, and an unmatched
    // trade id gives SWERR_UnknownDeal.
    assertEquals(SWERR_InvalidXML, SWAPILinkModule.SW_QueryDeals(h, "not a query", ret, null));
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_QueryDeals(h, query.replace(ended, "no-such-trade"), ret, null));
    // The column names come back as one comma-separated line, in the same order as the attributes
    // of each Deal element above.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_ExtractGetColumns(h, ret));
    assertEquals("dealId,dvh,majorVer,minorVer,side,state,contractState,tradeId,productType", ret[0]);

    // The header row names the columns and the next row is for the live trade. Only rate is
    // reported as differing; tradeId and productType agree with the stored deal.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_QueryDefaultMisMatch(h, "tradeId,productType,rate\n" + live + ",InterestRateSwap,3\n", ret));
    assertEquals("rate", ret[0]);
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_QueryDefaultMisMatch(h, "tradeId\nno-such-trade", ret));
    // A Q- prefix in front of a real deal id is not resolved to that deal. CSV without a tradeId
    // column gives SWERR_BadParameter.
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_QueryDefaultMisMatch(h, "tradeId\nQ-" + liveId, ret));
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_QueryDefaultMisMatch(h, "rate\n3", ret));
  }

  @Test
  public void brokeredDeals() {
    // The broker submits a brokered deal flagged for clearing, and the dealer picks it up and
    // rejects it. The broker's info calls then report the dealer's state and reject reason for
    // each recipient.
    String broker = user("brk"), dealer = user("dlr"), t = user("T");
    int b = login(broker), d = login(dealer);
    String[] ret = new String[1];
    SWAPILinkModule.SW_SubmitNewBrokeredDealEx(b, swdml(t, "<swSendForClearing>true</swSendForClearing>"), "", ret);
    // ret[0] now holds the new deal's dvh, so its leading part is the numeric deal id passed to
    // the XML getters below.
    int id = Integer.parseInt(id(ret[0]));
    SWAPILinkModule.SW_DealPickup(d, t, "", ret);
    SWAPILinkModule.SW_DealReject(d, t, "wrong notional", ret);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_BrokeredDealGetInfo(b, t, ret));
    assertTrue(ret[0].endsWith("state=\"AwaitingBrokerAction\" contractState=\"New\" tradeId=\"" + t
        + "\" productType=\"InterestRateSwap\" dealerState=\"Rejected\"/>"));
    // With the real deal id the submitted SWDML comes back unchanged, while id + 1 names no deal
    // and gives SWERR_UnknownDeal.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_BrokeredDealGetXML(b, t, id, 1, ret));
    assertEquals(swdml(t, "<swSendForClearing>true</swSendForClearing>"), ret[0]);
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_BrokeredDealGetXML(b, t, id + 1, 0, ret));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_BrokeredDealGetRecipientXML(b, t, id, 0, dealer, ret));
    assertEquals("<Recipient id=\"" + dealer + "\" dealerState=\"Rejected\"/>", ret[0]);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_BrokeredDealGetPickupIdentityByRecipient(b, t, 0, 0, dealer, ret));
    assertEquals(dealer, ret[0]);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_BrokeredDealGetRejectReasonByRecipient(b, t, 0, 0, dealer, ret));
    assertEquals("wrong notional", ret[0]);
    // A name that was never a recipient of the deal gives SWERR_UnknownRecipID rather than an
    // empty reason.
    assertEquals(SWERR_UnknownRecipID, SWAPILinkModule.SW_BrokeredDealGetRejectReasonByRecipient(b, t, 0, 0, "NOBODY", ret));

    // Clearing status is asked per dealer. Before the dealer accepts, the deal reads NotCleared;
    // after SW_DealAcceptAffirm it reads Cleared at dvh id:1:3:0.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetBrokerClearingStatus(b, dealer, ret));
    assertTrue(ret[0].contains("status=\"NotCleared\""));
    SWAPILinkModule.SW_DealAcceptAffirm(d, t, "", ret);
    SWAPILinkModule.SW_BrokeredDealGetRecipientXML(b, t, id, 0, dealer, ret);
    assertEquals("<Recipient id=\"" + dealer + "\" dealerState=\"Accepted\"/>", ret[0]);
    SWAPILinkModule.SW_GetBrokerClearingStatus(b, dealer, ret);
    assertEquals("<ClearingStatus><Deal dvh=\"" + id + ":1:3:0\" status=\"Cleared\"/></ClearingStatus>", ret[0]);
  }

  @Test
  public void clearingAndReporting() {
    int h = login(user("clr"));
    String t = user("T"), plain = user("T");
    String[] ret = new String[1], second = new String[1];
    // Only t carries swSendForClearing. plain is an ordinary direct deal, used later for the
    // netting and dispute checks.
    SWAPILinkModule.SW_SubmitNewDirectDeal(h, swdml(t, "<swSendForClearing>true</swSendForClearing>"), "B", "", "", ret);
    String plainId = id(direct(h, plain, "B"));
    // With empty SWDML the stored deal is checked and is eligible. Passing SWDML without the
    // clearing flag gives eligible false.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealCheckEligibility(h, t, "", ret));
    assertEquals("<Eligibility type=\"clearing\" eligible=\"true\"/>", ret[0]);
    SWAPILinkModule.SW_DealCheckEligibility(h, t, swdml(t, ""), ret);
    assertEquals("<Eligibility type=\"clearing\" eligible=\"false\"/>", ret[0]);
    // De-clearing is refused before affirmation, allowed once after it, and refused again on the
    // second try.
    assertEquals(SWERR_TradeIsNotCleared, SWAPILinkModule.SW_DealAllowDeClearingEx(h, t, ret));
    SWAPILinkModule.SW_DealAffirm(h, t, "", "", "", ret);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealAllowDeClearingEx(h, t, ret));
    assertEquals(SWERR_TradeIsNotCleared, SWAPILinkModule.SW_DealAllowDeClearingEx(h, t, ret));

    // Status is stored under the integer argument: set under 2 and read under 2, it returns the
    // same XML, while under 1 it gives SWERR_UnknownID.
    String status = "<ReportingStatus><tradeId>" + t + "</tradeId><state>Reported</state></ReportingStatus>";
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealSetReportingStatus(h, status, 2, ret));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealGetReportingStatus(h, t, 2, ret));
    assertEquals(status, ret[0]);
    assertEquals(SWERR_UnknownID, SWAPILinkModule.SW_DealGetReportingStatus(h, t, 1, ret));
    // A trade id made of an RPT- prefix and a real deal id does not resolve to that deal.
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_DealSetReportingStatus(h, status.replace(t, "RPT-" + plainId), 1, ret));

    // Two reports are submitted, and a request with 1 returns only the later one, Valuation 2.
    SWAPILinkModule.SW_SubmitValuationReport(h, "<Valuation>1</Valuation>");
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitValuationReport(h, "<Valuation>2</Valuation>"));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_RequestValuationReport(h, 1, ret));
    assertEquals("<ValuationReports><Valuation>2</Valuation></ValuationReports>", ret[0]);

    // Netting links both trades. The returned netting string then shows up in plain's private data
    // as swNettingString.
    String netting = "<Netting><tradeId>" + t + "</tradeId><tradeId>" + plain + "</tradeId></Netting>";
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitNettingInstruction(h, netting, ret));
    SWAPILinkModule.SW_DealGetXML(h, plain, SW_XMLTYPE_PRIVATE_DATA_XML, "", second);
    assertEquals("<swPrivateData><swNettingString>" + ret[0] + "</swNettingString></swPrivateData>", second[0]);
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_SubmitNettingInstruction(h, netting.replace(plain, "no-such-trade"), ret));
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_SubmitNettingInstruction(h, netting.replace(plain, "N-" + plainId), ret));
    // 130 copies of one trade id are accepted, and a numeric netting id comes back.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitNettingInstruction(h, "<Netting>" + ("<tradeId>" + t + "</tradeId>").repeat(130) + "</Netting>", ret));
    assertTrue(ret[0].matches("\\d+"));

    // A dispute is allowed against the deal's counterparty B and refused for C.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GateCheckDispute(h, plain, "B", "", ret));
    assertTrue(ret[0].endsWith("dispute=\"allowed\"/>"));
    SWAPILinkModule.SW_GateCheckDispute(h, plain, "C", "", ret);
    assertTrue(ret[0].endsWith("dispute=\"refused\"/>"));

    // Each telemetry send returns a number, and two consecutive sends differ by exactly one.
    SWAPILinkModule.SW_SendTelemetry(h, "<Telemetry/>", ret);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SendTelemetry(h, "<Telemetry/>", second));
    assertEquals(Integer.parseInt(ret[0]) + 1, Integer.parseInt(second[0]));
  }

  @Test
  public void batchesAndPrivateData() {
    // The session is built by hand rather than through login so that link[0] is known; the batch
    // callback reports the link handle, not the session handle.
    int[] link = new int[1], session = new int[1];
    Recorder recorder = new Recorder();
    SWAPILinkModule.SW_Connect("", 0, null, link);
    SWAPILinkModule.SW_Login(link[0], user("bat"), "pw", session);
    int h = session[0];
    assertEquals(SWERR_Success, SWAPILinkModule.SW_RegisterBatchCallback(h, recorder));
    String t = user("T");
    String[] ret = new String[1];
    String id = id(direct(h, t, "B"));
    // The batch has two updates. One sets swPrivateBookingState on the real trade and carries an
    // extra element; the other names a trade that does not exist.
    String update = "<Batch><SinkUpdate><tradeId>" + t + "</tradeId><swPrivateBookingState>Done</swPrivateBookingState>"
        + "<other>x</other></SinkUpdate><SinkUpdate><tradeId>no-such-trade</tradeId></SinkUpdate></Batch>";
    // The unknown trade does not fail the whole call; its own result attribute carries UnknownDeal
    // instead.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_BatchUpdate(h, update, ret));
    // The regex keeps only the digits of the leading batchId attribute, so a result starting with
    // batchId="7" gives 7.
    String batch = ret[0].replaceAll("^<BatchResult batchId=\"(\\d+)\".*", "$1");
    assertEquals("<BatchResult batchId=\"" + batch + "\"><Deal tradeId=\"" + t + "\" result=\"OK\"/>"
        + "<Deal tradeId=\"no-such-trade\" result=\"UnknownDeal\"/></BatchResult>", ret[0]);
    // Exactly one batch callback fired. Registering null afterwards clears it for the rest of the
    // test.
    assertEquals(List.of(link[0] + ":" + batch), recorder.calls);
    SWAPILinkModule.SW_RegisterBatchCallback(h, null);

    // Acknowledging a batch removes it from the outstanding list. Batch id 0 and the unused id
    // 999999 give SWERR_InvalidBatchID.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_BatchGetOutstanding(h, "", ret));
    assertTrue(ret[0].contains("<Batch id=\"" + batch + "\" deals=\"2\"/>"));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_BatchGetDetails(h, Integer.parseInt(batch), ret));
    assertTrue(ret[0].startsWith("<BatchResult batchId=\"" + batch + "\">"));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_BatchAck(h, Integer.parseInt(batch)));
    SWAPILinkModule.SW_BatchGetOutstanding(h, "", ret);
    assertFalse(ret[0].contains("<Batch id=\"" + batch + "\""));
    assertEquals(SWERR_InvalidBatchID, SWAPILinkModule.SW_BatchAck(h, 0));
    // Replacing the trade id with XYZ- plus the real id shows that a prefixed id is not resolved
    // to the deal.
    SWAPILinkModule.SW_BatchUpdate(h, update.replace(t, "XYZ-" + id).replace("Done", "Bad"), ret);
    assertTrue(ret[0].contains("<Deal tradeId=\"XYZ-" + id + "\" result=\"UnknownDeal\"/>"));
    assertEquals(SWERR_InvalidBatchID, SWAPILinkModule.SW_BatchGetDetails(h, 999999, ret));

    // The Done state written by the batch can be read by deal id, major version 1 and my side.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealGetPrivateBookingState(h, Long.parseLong(id), 1, SWS_MYSIDE, ret));
    assertEquals("Done", ret[0]);
    // Sink SWML adds swPrivateData after the SWDML. Major version 2 does not exist yet, so it
    // gives SWERR_UnknownDeal; the DVH form takes id:1:0:0 instead.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealSinkGetSWML(h, "sink", Long.parseLong(id), 1, 0, ret));
    assertTrue(ret[0].endsWith("</SWDML><swPrivateData><swPrivateBookingState>Done</swPrivateBookingState></swPrivateData></SWML>"));
    assertEquals(SWERR_UnknownDeal, SWAPILinkModule.SW_DealSinkGetSWML(h, "sink", Long.parseLong(id), 2, 0, ret));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealSinkDVHGetSWML(h, "sink", id + ":1:0:0", ret));
    assertTrue(ret[0].contains("<swPrivateData>"));
  }
}
