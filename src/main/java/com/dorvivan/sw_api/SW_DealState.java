/*
 * Typesafe enum of deal states, each constant pairing its name with an int code; swigToEnum
 * converts a code to its constant and toString returns the name. SWDS_Err is built with the
 * explicit code -1, which also sets the shared counter swigNext to 0, so the 38 constants after it
 * are numbered 0 through 37 in declaration order. Inserting, removing or reordering any constant
 * after SWDS_Err shifts the codes of all constants below it.
 */
package com.dorvivan.sw_api;

public final class SW_DealState {
  /**
   * Explicit constructor: code -1, and swigNext becomes 0 for the next constant.
   */
  public final static SW_DealState SWDS_Err = new SW_DealState("SWDS_Err", -1);
  /**
   * First name-only constant, code 0; each following line adds one.
   */
  public final static SW_DealState SWDS_PendingBrokeredDeal = new SW_DealState("SWDS_PendingBrokeredDeal");
  public final static SW_DealState SWDS_PendingDirectDeal = new SW_DealState("SWDS_PendingDirectDeal");
  public final static SW_DealState SWDS_BrokeredPickedUp = new SW_DealState("SWDS_BrokeredPickedUp");
  public final static SW_DealState SWDS_AwaitingCptyAccept = new SW_DealState("SWDS_AwaitingCptyAccept");
  public final static SW_DealState SWDS_AwaitingCptyAction = new SW_DealState("SWDS_AwaitingCptyAction");
  public final static SW_DealState SWDS_AwaitingCptyActionRef = new SW_DealState("SWDS_AwaitingCptyActionRef");
  public final static SW_DealState SWDS_AwaitingMyAction = new SW_DealState("SWDS_AwaitingMyAction");
  public final static SW_DealState SWDS_AwaitingMyActionRef = new SW_DealState("SWDS_AwaitingMyActionRef");
  public final static SW_DealState SWDS_AffirmedDeal = new SW_DealState("SWDS_AffirmedDeal");
  public final static SW_DealState SWDS_AwaitingBrokerAction = new SW_DealState("SWDS_AwaitingBrokerAction");
  public final static SW_DealState SWDS_AwaitingAcknowledgement = new SW_DealState("SWDS_AwaitingAcknowledgement");
  public final static SW_DealState SWDS_Terminated = new SW_DealState("SWDS_Terminated");
  public final static SW_DealState SWDS_Transferred = new SW_DealState("SWDS_Transferred");
  public final static SW_DealState SWDS_Released = new SW_DealState("SWDS_Released");
  public final static SW_DealState SWDS_PendingDirectDealWithMe = new SW_DealState("SWDS_PendingDirectDealWithMe");
  public final static SW_DealState SWDS_PendingDirectDealWithCpty = new SW_DealState("SWDS_PendingDirectDealWithCpty");
  public final static SW_DealState SWDS_PendingDirectDealWithCptyPulled = new SW_DealState("SWDS_PendingDirectDealWithCptyPulled");
  public final static SW_DealState SWDS_UnsentDeal = new SW_DealState("SWDS_UnsentDeal");
  public final static SW_DealState SWDS_IncomingTransfer = new SW_DealState("SWDS_IncomingTransfer");
  public final static SW_DealState SWDS_PrimeBrokerAgreed = new SW_DealState("SWDS_PrimeBrokerAgreed");
  public final static SW_DealState SWDS_PrimeBrokerAccepted = new SW_DealState("SWDS_PrimeBrokerAccepted");
  public final static SW_DealState SWDS_PrimeBrokerRevisionPending = new SW_DealState("SWDS_PrimeBrokerRevisionPending");
  public final static SW_DealState SWDS_PrimeBrokerAgreementPending = new SW_DealState("SWDS_PrimeBrokerAgreementPending");
  public final static SW_DealState SWDS_ContinueWithNoPrimeBroker = new SW_DealState("SWDS_ContinueWithNoPrimeBroker");
  public final static SW_DealState SWDS_NovationFeeAgreedWithCounterparty = new SW_DealState("SWDS_NovationFeeAgreedWithCounterparty");
  public final static SW_DealState SWDS_NovationFeeAgreementPending = new SW_DealState("SWDS_NovationFeeAgreementPending");
  public final static SW_DealState SWDS_IncomingRemainingAgreementPending = new SW_DealState("SWDS_IncomingRemainingAgreementPending");
  public final static SW_DealState SWDS_PendingMatchWithCpty = new SW_DealState("SWDS_PendingMatchWithCpty");
  public final static SW_DealState SWDS_PendingMatchWithMe = new SW_DealState("SWDS_PendingMatchWithMe");
  public final static SW_DealState SWDS_TerminatedByMatch = new SW_DealState("SWDS_TerminatedByMatch");
  public final static SW_DealState SWDS_Unsent = new SW_DealState("SWDS_Unsent");
  public final static SW_DealState SWDS_Active = new SW_DealState("SWDS_Active");
  public final static SW_DealState SWDS_Withdrawn = new SW_DealState("SWDS_Withdrawn");
  public final static SW_DealState SWDS_Accepted = new SW_DealState("SWDS_Accepted");
  public final static SW_DealState SWDS_ObsoleteVersion = new SW_DealState("SWDS_ObsoleteVersion");
  public final static SW_DealState SWDS_DealUpdated = new SW_DealState("SWDS_DealUpdated");
  public final static SW_DealState SWDS_MatchInfo = new SW_DealState("SWDS_MatchInfo");
  /**
   * Last constant, code 37; a code of 38 or above has no match.
   */
  public final static SW_DealState SWDS_ReportInfo = new SW_DealState("SWDS_ReportInfo");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static SW_DealState swigToEnum(int swigValue) {
    // Because SWDS_Err occupies index 0 with code -1, array slot i always holds code i-1, so this
    // check never succeeds and every lookup falls to the scan below.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Linear scan in array order: code 0 is found at index 1 (SWDS_PendingBrokeredDeal), and -1,
    // which the fast path's range test skips, is found at index 0.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached for any code outside -1 to 37, for example 38 or -2.
    throw new IllegalArgumentException("No enum " + SW_DealState.class + " with value " + swigValue);
  }

  private SW_DealState(String swigName) {
    this.swigName = swigName;
    // Uses the counter before incrementing it; the counter's own initializer to 0 runs only after
    // every constant and the array exist, so it doesn't disturb the numbering.
    this.swigValue = swigNext++;
  }

  /**
   * Sets an explicit code and moves the counter just past it, so name-only constants declared next
   * continue from there.
   */
  private SW_DealState(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Reuses another constant's code and likewise continues numbering right after it.
   */
  private SW_DealState(String swigName, SW_DealState swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Array order matches declaration order and feeds both the index check and the scan; a new
   * constant must be added here too, or swigToEnum will never return it.
   */
  private static SW_DealState[] swigValues = { SWDS_Err, SWDS_PendingBrokeredDeal, SWDS_PendingDirectDeal, SWDS_BrokeredPickedUp, SWDS_AwaitingCptyAccept, SWDS_AwaitingCptyAction, SWDS_AwaitingCptyActionRef, SWDS_AwaitingMyAction, SWDS_AwaitingMyActionRef, SWDS_AffirmedDeal, SWDS_AwaitingBrokerAction, SWDS_AwaitingAcknowledgement, SWDS_Terminated, SWDS_Transferred, SWDS_Released, SWDS_PendingDirectDealWithMe, SWDS_PendingDirectDealWithCpty, SWDS_PendingDirectDealWithCptyPulled, SWDS_UnsentDeal, SWDS_IncomingTransfer, SWDS_PrimeBrokerAgreed, SWDS_PrimeBrokerAccepted, SWDS_PrimeBrokerRevisionPending, SWDS_PrimeBrokerAgreementPending, SWDS_ContinueWithNoPrimeBroker, SWDS_NovationFeeAgreedWithCounterparty, SWDS_NovationFeeAgreementPending, SWDS_IncomingRemainingAgreementPending, SWDS_PendingMatchWithCpty, SWDS_PendingMatchWithMe, SWDS_TerminatedByMatch, SWDS_Unsent, SWDS_Active, SWDS_Withdrawn, SWDS_Accepted, SWDS_ObsoleteVersion, SWDS_DealUpdated, SWDS_MatchInfo, SWDS_ReportInfo };
  /**
   * Evaluated after the constants, so this reset to 0 has no effect on their codes.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
