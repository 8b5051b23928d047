/*
 * JUnit tests of match handling and of the XML and CSV utility calls in SWAPILinkModule. matching
 * creates match deals through the match helper, then suggests, pushes, pulls, compares, withdraws,
 * cancels and deletes matches, checking states as SW_DealState swigValue integers. xmlTools and
 * csvTools need only a session handle and check the exact strings the utilities return, including
 * escaping, surrogate pairs and custom delimiters.
 */
package com.dorvivan.sw_api;

import static com.dorvivan.sw_api.SW_DealState.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MatchToolsTest extends Sessions {

  /**
   * Submits a match deal against counterparty B with the extra SWDML content, fails the test
   * unless the status is success, and returns the new dvh.
   */
  private static String match(int h, String tradeId, String extra) {
    String[] dvh = new String[1];
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitNewMatchDeal(h, swdml(tradeId, extra), "B", "", "", dvh));
    return dvh[0];
  }

  @Test
  public void matching() {
    int h = login(user("mt"));
    // unique gives both deals the same u1 to u3 fields, so they differ only in trade id and rate.
    String t1 = user("T"), t2 = user("T"), t3 = user("T"), unique = "<u1>a</u1><u2>b</u2><u3>c</u3>";
    String[] ret = new String[1];
    match(h, t1, unique + "<rate>1</rate>");
    String other = match(h, t2, unique + "<rate>2</rate>");
    // A deal cannot be suggested as its own match. The returned id names the suggestion for the
    // push, pull and withdraw calls.
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_DealSuggestMatch(h, t1, t1, ret));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealSuggestMatch(h, t1, t2, ret));
    String id = ret[0];
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealGetMatchInfo(h, t1, ret));
    assertTrue(ret[0].matches("<MatchInfo><Match id=\"" + id + "\" dvh=\"\\d+:1:0:0\" otherDvh=\"" + other + "\"/></MatchInfo>"));
    SWAPILinkModule.SW_GetMatchInfo(h, ret);
    assertTrue(ret[0].contains("<Match id=\"" + id + "\""));

    // Push puts the other deal into PendingMatchWithMe, and pull leaves t1 awaiting its own
    // action.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_MatchPush(h, id, ret));
    assertEquals(SWDS_PendingMatchWithMe.swigValue(), state(h, t2));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_MatchPull(h, id, ret));
    assertEquals(SWDS_AwaitingMyAction.swigValue(), state(h, t1));

    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealCompareClosestMatch(h, t1, ret));
    // The closest match is t2, now at minor version 1, with 2 differences: trade id and rate.
    assertEquals("<ClosestMatch dvh=\"" + other.replace(":1:0:", ":1:1:") + "\" differences=\"2\"/>", ret[0]);
    // After t2's rate is updated to 1, the comparison reports only tradeId and fee. A field
    // missing from the deal appears with an empty deal value.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_MatchUpdate(h, t2, "", "", swdml(t2, unique + "<rate>1</rate>"), ret));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealCompare(h, t1, swdml(t2, unique + "<rate>1</rate><fee>5</fee>"), ret));
    assertTrue(ret[0].matches("<Compare dvh=\"\\d+:1:2:0\" differences=\"2\"><Difference field=\"tradeId\" deal=\"" + t1
        + "\" other=\"" + t2 + "\"/><Difference field=\"fee\" deal=\"\" other=\"5\"/></Compare>"));
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_DealCompare(h, t1, "", ret));
    // 130 distinct fields compared against identical SWDML give zero differences.
    StringBuilder many = new StringBuilder();
    for (int i = 0; i < 130; i++) many.append("<f" + i + ">" + i + "</f" + i + ">");
    String t4 = user("T"), long4 = match(h, t4, many.toString());
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealCompare(h, t4, swdml(t4, many.toString()), ret));
    assertEquals("<Compare dvh=\"" + long4 + "\" differences=\"0\"/>", ret[0]);

    // The withdrawn suggestion disappears from match info, and withdrawing it again gives
    // SWERR_UnknownID.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_DealWithdrawSuggestMatch(h, t1, id, ret));
    assertEquals(SWERR_UnknownID, SWAPILinkModule.SW_DealWithdrawSuggestMatch(h, t1, id, ret));
    SWAPILinkModule.SW_GetMatchInfo(h, ret);
    assertFalse(ret[0].contains("<Match id=\"" + id + "\""));

    // The Ex form with argument 1 returns t1 to an unsent draft. The plain form then ends it as
    // TerminatedByMatch with contract state Cancelled-Match.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitMatchCancellationEx(h, t1, "", "", "", "", 1, ret));
    assertEquals(SWDS_UnsentDeal.swigValue(), state(h, t1));
    assertEquals(SWERR_Success, SWAPILinkModule.SW_SubmitMatchCancellation(h, t1, "", "", "", "", ret));
    SWAPILinkModule.SW_DealGetSWML(h, t1, "", ret);
    assertTrue(ret[0].contains("state=\"TerminatedByMatch\" contractState=\"Cancelled-Match\""));
    // Delete and match update apply only to match deals: t2 becomes Withdrawn, while the direct
    // deal t3 refuses both.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_MatchDelete(h, t2, ret));
    assertEquals(SWDS_Withdrawn.swigValue(), state(h, t2));
    direct(h, t3, "B");
    assertEquals(SWERR_ActionUnavailable, SWAPILinkModule.SW_MatchDelete(h, t3, ret));
    assertEquals(SWERR_ActionUnavailable, SWAPILinkModule.SW_MatchUpdate(h, t3, "", "", swdml(t3, ""), ret));
  }

  @Test
  public void xmlTools() {
    int h = login(user("xml"));
    String[] ret = new String[1];
    assertEquals(SWERR_Success, SWAPILinkModule.SW_ValidateXML(h, "<a><b/></a>", ret));
    // On invalid XML the parser's message comes back in ret[0], here for the unclosed b inside a.
    assertEquals(SWERR_InvalidXML, SWAPILinkModule.SW_ValidateXML(h, "<a><b></a>", ret));
    assertEquals("Premature end of data in tag a line 1", ret[0]);

    // The stylesheet outputs text joining its transformer_id parameter with /a/b. The fourth
    // argument of SW_TransformXML arrives as that parameter, and the apostrophe in it's comes
    // through unchanged.
    String xslt = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
        + "<xsl:output method=\"text\"/><xsl:param name=\"transformer_id\"/>"
        + "<xsl:template match=\"/\"><xsl:value-of select=\"concat($transformer_id, ':', /a/b)\"/></xsl:template></xsl:stylesheet>";
    assertEquals(SWERR_Success, SWAPILinkModule.SW_TransformXML(h, "<a><b>hello</b></a>", xslt, "it's", ret));
    assertEquals("it's:hello", ret[0]);
    // Input that is not a stylesheet and a truncated stylesheet both give SWERR_InvalidXML.
    assertEquals(SWERR_InvalidXML, SWAPILinkModule.SW_TransformXML(h, "<a/>", "<notxslt/>", "", ret));
    assertEquals(SWERR_InvalidXML, SWAPILinkModule.SW_TransformXML(h, "<a/>", "<xsl:stylesheet", "", ret));

    // The sender and counterparty ids are appended as swSenderPartyId and swCounterpartyId, with &
    // escaped as &amp;.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetLongFromShortSWDMLEx(h, "<SWDML><tradeId>1</tradeId></SWDML>", "A&B", "C", ret));
    assertEquals("<SWDML><tradeId>1</tradeId><swSenderPartyId>A&amp;B</swSenderPartyId>"
        + "<swCounterpartyId>C</swCounterpartyId></SWDML>", ret[0]);
    // The surrogate pair and the numeric character reference &#x1F600; come out as the same
    // character, and a supplementary character in the sender id is kept whole.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_GetLongFromShortSWDMLEx(h, "<SWDML><n>\uD83D\uDE00&#x1F600;</n></SWDML>", "\uD83D\uDE00", "C", ret));
    assertEquals("<SWDML><n>\uD83D\uDE00\uD83D\uDE00</n><swSenderPartyId>\uD83D\uDE00</swSenderPartyId>"
        + "<swCounterpartyId>C</swCounterpartyId></SWDML>", ret[0]);
  }

  @Test
  public void csvTools() {
    int h = login(user("csv"));
    String[] ret = new String[1];
    String csv = "tradeId,rate\nT1,2\nT2,3\n";
    // Each data row becomes a Deal element with one child per header column, and sender and
    // counterparty become attributes. The header 1st is refused because an XML element name cannot
    // start with a digit.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_CSVToXML(h, csv, "A", "B", "", "", ret));
    assertEquals("<CSVDeals sender=\"A\" counterparty=\"B\"><Deal><tradeId>T1</tradeId><rate>2</rate></Deal>"
        + "<Deal><tradeId>T2</tradeId><rate>3</rate></Deal></CSVDeals>", ret[0]);
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_CSVToXML(h, "1st,rate\nT1,2", "A", "B", "", "", ret));

    // Values come back one per line, each followed by a newline. A column that is missing, or a
    // null column name, gives SWERR_BadParameter.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_CSVGetColumn(h, "tradeId;rate\nT1;2\nT2;3", "rate", ";", "", ret));
    assertEquals("2\n3\n", ret[0]);
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_CSVGetColumn(h, csv, "fee", "", "", ret));
    assertEquals(SWERR_BadParameter, SWAPILinkModule.SW_CSVGetColumn(h, csv, null, ",", "", ret));

    // Setting an existing column overwrites it in every row, and a new column is appended to the
    // header and to each row. The output ends with a newline even when the input had none, and the
    // two-character delimiter :: works.
    assertEquals(SWERR_Success, SWAPILinkModule.SW_CSVSetColumn(h, csv, "rate", "4", "", "", ret));
    assertEquals("tradeId,rate\nT1,4\nT2,4\n", ret[0]);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_CSVSetColumn(h, csv, "fee", "1", "", "", ret));
    assertEquals("tradeId,rate,fee\nT1,2,1\nT2,3,1\n", ret[0]);
    assertEquals(SWERR_Success, SWAPILinkModule.SW_CSVSetColumn(h, "a::b\n1::2", "b", "3", "::", "", ret));
    assertEquals("a::b\n1::3\n", ret[0]);
  }
}
