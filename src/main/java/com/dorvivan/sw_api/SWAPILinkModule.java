/*
 * Exposes a static facade in which every public method forwards its arguments, in the same order,
 * to the SWAPILink method of the same name and returns that call's result as is. Only
 * SW_SetCallbackMode, SW_DealerDealStateStr and SW_DealStateStr change an argument: each passes an
 * enum's swigValue() in place of the enum. The class keeps no fields and validates nothing, so any
 * order of calls, such as initialising and connecting before deal calls, is left to SWAPILink.
 * Output arrays, such as the int[] given to SW_Connect and SW_Login or the many String[] results,
 * are passed by reference, so anything SWAPILink stores in them is visible to the caller after
 * return. Constants come from the implemented SWAPILinkModuleConstants interface.
 */
package com.dorvivan.sw_api;

/**
 * Every member is static and no instance state exists, so nothing here needs an object.
 * Implementing SWAPILinkModuleConstants lets this class and its subclasses use that interface's
 * constants without qualification.
 */
public class SWAPILinkModule implements SWAPILinkModuleConstants {

  //***********************************************************************************************
  //                                    SW_SDK_LIFECYCLE_FUNCS
  //***********************************************************************************************
  public static int SW_Initialise(String config, int whichversion) {
    // Takes no conversation id, unlike most methods below; config and whichversion reach SWAPILink
    // untouched.
    return SWAPILink.SW_Initialise(config, whichversion);
  }

  /**
   * SWRV_conversationID is an int[] here but a plain int in the methods after it, so this is where
   * a caller's array is handed to SWAPILink. The int return value is SWAPILink's result, not that
   * array. eventCallback is typed Object, so any object compiles and no callback interface is
   * checked at this layer.
   */
  public static int SW_Connect(String configIni, int porthandle, Object eventCallback, int[] SWRV_conversationID) {
    return SWAPILink.SW_Connect(configIni, porthandle, eventCallback, SWRV_conversationID);
  }

  /**
   * Takes the conversation id as a plain int. Nothing here tracks whether that id was connected or
   * already disconnected, so a repeated call reaches SWAPILink again.
   */
  public static int SW_Disconnect(int SWRV_conversationID){
    return SWAPILink.SW_Disconnect(SWRV_conversationID);
  }

  public static int SW_SetApplicationInfo(int SWRV_conversationID, String SWRV_app){
    return SWAPILink.SW_SetApplicationInfo(SWRV_conversationID, SWRV_app);
  }

  /**
   * Same shape as SW_LoginOnBehalf minus SWRV_partyID. userId and password are both Strings, so
   * swapping them still compiles. SW_Logout later takes an int under the same name as this int[]
   * argument.
   */
  public static int SW_Login(int SWRV_conversationID, String SWRV_userId, String SWRV_password, int[] SWRV_sessionID){
    return SWAPILink.SW_Login(SWRV_conversationID, SWRV_userId, SWRV_password, SWRV_sessionID);
  }

  /**
   * SWRV_partyID sits between userId and password, so moving a call from SW_Login to this method
   * needs the extra String inserted in that position, not appended.
   */
  public static int SW_LoginOnBehalf(int SWRV_conversationID, String SWRV_userId, String SWRV_partyID, String SWRV_password, int[] SWRV_sessionID){
    return SWAPILink.SW_LoginOnBehalf(SWRV_conversationID, SWRV_userId, SWRV_partyID, SWRV_password, SWRV_sessionID);
  }

  /**
   * Takes an int named SWRV_sessionID rather than a conversation id. No other method here takes a
   * plain int under that name.
   */
  public static int SW_Logout(int SWRV_sessionID){
    return SWAPILink.SW_Logout(SWRV_sessionID);
  }

  /**
   * name and value go to SWAPILink unchanged. A null name is not caught here, and an int value of
   * any sign is accepted.
   */
  public static int SW_SetCapability(int SWRV_conversationID, String name, int value){
    return SWAPILink.SW_SetCapability(SWRV_conversationID, name, value);
  }

  public static int SW_GetCapabilities(int SWRV_conversationID, String[] CapabilitiesXML){
    return SWAPILink.SW_GetCapabilities(SWRV_conversationID, CapabilitiesXML);
  }

  /**
   * Takes the conversation id plus userID, not a session id. The three Strings are positional, so
   * oldPassword and newPassword swapped would still compile.
   */
  public static int SW_ChangePassword(int SWRV_conversationID, String userID, String oldPassword, String newPassword){
    return SWAPILink.SW_ChangePassword(SWRV_conversationID, userID, oldPassword, newPassword);
  }

  /**
   * mode.swigValue() is evaluated before SWAPILink is reached, so a null mode throws
   * NullPointerException in this wrapper instead of being passed on.
   */
  public static int SW_SetCallbackMode(SW_CallbackMode mode){
    return SWAPILink.SW_SetCallbackMode(mode.swigValue());
  }

  /**
   * Registers with no conversation id, unlike the deal and batch registrations below, which each
   * take one as their first argument.
   */
  public static int SW_RegisterSessionStateCallback(Object callback){
    return SWAPILink.SW_RegisterSessionStateCallback(callback);
  }

  /**
   * SW_RegisterDealNotifyExCallback has the identical signature, so choosing between them only
   * changes which SWAPILink method receives the callback. Both accept any Object.
   */
  public static int SW_RegisterDealNotifyCallback(int SWRV_conversationID, Object callback){
    return SWAPILink.SW_RegisterDealNotifyCallback(SWRV_conversationID, callback);
  }

  public static int SW_RegisterDealNotifyExCallback(int SWRV_conversationID, Object callback){
    return SWAPILink.SW_RegisterDealNotifyExCallback(SWRV_conversationID, callback);
  }


  public static int SW_RegisterBatchCallback(int SWRV_conversationID, Object callback){
    return SWAPILink.SW_RegisterBatchCallback(SWRV_conversationID, callback);
  }

  /**
   * timeout is forwarded without range checking.
   */
  public static int SW_Poll(int SWRV_conversationID, int timeout){
    return SWAPILink.SW_Poll(SWRV_conversationID, timeout);
  }

  /**
   * Error text is available in two forms: this one reports through a String[] and returns an int,
   * while SW_ErrorStr returns the text directly. Neither takes a conversation id.
   */
  public static int SW_GetErrorDescription(int errnum, String[] SWRV_errmsg){
    return SWAPILink.SW_GetErrorDescription(errnum, SWRV_errmsg);
  }

  /**
   * errorcode is an int, the same type the int-returning methods here yield. The String result is
   * SWAPILink's value passed back unchanged.
   */
  public static String SW_ErrorStr(int SWRV_errorcode){
    return SWAPILink.SW_ErrorStr(SWRV_errorcode);
  }

  /**
   * Same pairing as SW_GetErrorDescription and SW_ErrorStr: the Ex form hands errStr to SWAPILink
   * and returns an int, while the plain form below returns a String. Neither takes an argument
   * naming a conversation or an error.
   */
  public static int SW_GetLastErrorSpecificsEx(String[] errStr){
    return SWAPILink.SW_GetLastErrorSpecificsEx(errStr);
  }
  
  public static String SW_GetLastErrorSpecifics(){
     return SWAPILink.SW_GetLastErrorSpecifics();
  }

  public static int SW_GetAddressList(int SWRV_conversationID, String party, String[] opAddrs){
    return SWAPILink.SW_GetAddressList(SWRV_conversationID, party, opAddrs);
  }

  public static int SW_GetMyUserInfo(int SWRV_conversationID, String[] retVal){
    return SWAPILink.SW_GetMyUserInfo(SWRV_conversationID, retVal);
  }

  /**
   * dataType and name are both Strings in that order, so reversing them compiles but sends
   * different values to SWAPILink.
   */
  public static int SW_GetStaticData(int SWRV_conversationID, String dataType, String name, String[] data){
    return SWAPILink.SW_GetStaticData(SWRV_conversationID, dataType, name, data);
  }

  /**
   * Like SW_DealStateStr, this converts the enum with swigValue() first, so a null state throws
   * NullPointerException here. The two methods take different enum types, SW_DealerDealState and
   * SW_DealState.
   */
  public static String SW_DealerDealStateStr(SW_DealerDealState state){
    return SWAPILink.SW_DealerDealStateStr(state.swigValue());
  }

  /**
   * swapstreamID is a long, so a value such as 5000000000, above the int maximum of 2147483647, is
   * accepted here without a cast. It is forwarded as the same long variable.
   */
  public static int SW_GetBrokerIDfromDorviVanID(int SWRV_conversationID, long swapstreamID, String[] out_string){
    return SWAPILink.SW_GetBrokerIDfromDorviVanID(SWRV_conversationID, swapstreamID, out_string);
  }

  public static int SW_BrokeredDealGetInfo(int SWRV_conversationID, String dealID, String[] dealInfo){
    return SWAPILink.SW_BrokeredDealGetInfo(SWRV_conversationID, dealID, dealInfo);
  }

  public static int SW_GetBrokerClearingStatus(int SWRV_conversationID, String brokerId, String[] clearingStatus){
    return SWAPILink.SW_GetBrokerClearingStatus(SWRV_conversationID, brokerId, clearingStatus);
  }

  /**
   * dealId and version are passed as plain ints with no range check here.
   */
  public static int SW_BrokeredDealGetXML(int SWRV_conversationID, String SWML_dealId, int dealId, int version, String[] SWDML){
    // Both the String SWML_dealId and the int dealId are forwarded. Nothing here checks that they
    // name the same deal.
    return SWAPILink.SW_BrokeredDealGetXML(SWRV_conversationID, SWML_dealId, dealId, version, SWDML);
  }

  /**
   * Adds recipientBrokerId after version compared with SW_BrokeredDealGetXML. The next two methods
   * take the same six inputs with the same types and differ only in which SWAPILink method is
   * called.
   */
  public static int SW_BrokeredDealGetRecipientXML(int SWRV_conversationID, String SWML_dealId, int dealId, int version, String recipientBrokerId, String[] recipientXML){
    return SWAPILink.SW_BrokeredDealGetRecipientXML(SWRV_conversationID, SWML_dealId, dealId, version, recipientBrokerId, recipientXML);
  }

  public static int SW_BrokeredDealGetPickupIdentityByRecipient(int SWRV_conversationID, String SWML_dealId, int dealId, int version, String recipientBrokerId, String[] pickupIdentity){
    return SWAPILink.SW_BrokeredDealGetPickupIdentityByRecipient( SWRV_conversationID, SWML_dealId, dealId, version, recipientBrokerId, pickupIdentity);
  }

  public static int SW_BrokeredDealGetRejectReasonByRecipient(int SWRV_conversationID, String SWML_dealId, int dealId, int version, String recipientBrokerId, String[] rejectReason){
    return SWAPILink.SW_BrokeredDealGetRejectReasonByRecipient(SWRV_conversationID, SWML_dealId, dealId, version, recipientBrokerId,rejectReason);
  }

  /**
   * firstDealId and lastDealId are forwarded without checks, so zero or negative values reach
   * SWAPILink as given.
   */
  public static int SW_GetEndedDealInfo(int SWRV_conversationID, int firstDealId, int lastDealId, String[] DealInfo){
    // For example, firstDealId 10 and lastDealId 5 arrive as 10 and 5. The wrapper neither swaps
    // nor rejects a reversed range.
    return SWAPILink.SW_GetEndedDealInfo(SWRV_conversationID, firstDealId, lastDealId, DealInfo);
  }

  /**
   * Takes one String where SW_GetEndedDealInfo takes two int ids. The output array is passed the
   * same way.
   */
  public static int SW_GetEndedDealInfoEx(int SWRV_conversationID, String SWRV_specific, String [] DealInfo){
    return SWAPILink.SW_GetEndedDealInfoEx(SWRV_conversationID, SWRV_specific, DealInfo);
  }

  public static int SW_DealTerminate(int SWRV_conversationID, String dealId, String[] statusReason){
    return SWAPILink.SW_DealTerminate(SWRV_conversationID, dealId, statusReason);
  }

  /**
   * Five Strings precede the output array. tradeId and comment are adjacent Strings, so their
   * order is kept only by position.
   */
  public static int SW_SubmitNewBackloadAndNovateDeal(int SWRV_conversationID, String SWML_deal, String dealerBrokerId, String tradeId, String comment, String[] returningNewSWMLdeal){
    return SWAPILink.SW_SubmitNewBackloadAndNovateDeal(SWRV_conversationID, SWML_deal, dealerBrokerId, tradeId, comment, returningNewSWMLdeal);
  }

  /**
   * SW_ReSubmitNewBrokeredDealEx shares this exact signature, so the two can be swapped at a call
   * site without a compile error.
   */
  public static int SW_SubmitNewBrokeredDealEx(int SWRV_conversationID, String swmlDeal, String comment, String[] returningSWMLDeal){
    return SWAPILink.SW_SubmitNewBrokeredDealEx(SWRV_conversationID, swmlDeal, comment, returningSWMLDeal);
  }
  
  /**
   * Same shape as SW_SubmitNewDirectDealEx and the submit methods between them: one id, four
   * Strings and an output String[]. Here the middle two are named to and cc rather than prime and
   * recipients.
   */
  public static int SW_SubmitNewDirectDeal(int SWRV_conversationID, String SWML_Deal, String to, String cc, String comment, String[] returningSWMLdeal){
    return SWAPILink.SW_SubmitNewDirectDeal(SWRV_conversationID, SWML_Deal, to, cc, comment, returningSWMLdeal);
  }

  static public int SW_ReSubmitNewBrokeredDealEx(int SWRV_conversationID, String SWML_deal, String comment, String[] returningSWML){
    return SWAPILink.SW_ReSubmitNewBrokeredDealEx(SWRV_conversationID, SWML_deal, comment, returningSWML);
  }

  /**
   * SW_SubmitNewPrimeBrokerDeal through SW_SubmitNewDirectDealEx share this parameter list
   * exactly, so only the method name decides which SWAPILink submission runs.
   */
  static public int SW_SubmitNewPrimeBrokerDeal(int SWRV_conversationID, String SWML_deal, String prime, String recipients, String comment, String[] returningSWML){
    return SWAPILink.SW_SubmitNewPrimeBrokerDeal(SWRV_conversationID, SWML_deal, prime, recipients, comment, returningSWML);
  }

  static public int SW_SubmitDraftNewDeal(int SWRV_conversationID, String SWML_deal, String prime, String recipients, String comment, String[] returningSWML){
    return SWAPILink.SW_SubmitDraftNewDeal(SWRV_conversationID, SWML_deal, prime, recipients, comment, returningSWML);
  }

  static public int SW_SubmitDraftNewPrimeBrokerDeal(int SWRV_conversationID, String SWML_deal, String prime, String recipients, String comment, 
                                              String[] returningSWML){
    return SWAPILink.SW_SubmitDraftNewPrimeBrokerDeal(SWRV_conversationID, SWML_deal, prime, recipients, comment, returningSWML);
  }

  static public int SW_SubmitBackloadDeal(int SWRV_conversationID, String SWML_deal, String prime, String recipients, String comment, String[] returningSWML){
    return SWAPILink.SW_SubmitBackloadDeal(SWRV_conversationID, SWML_deal, prime, recipients, comment, returningSWML);
  }
  
  static public int SW_SubmitNewMatchDeal(int SWRV_conversationID, String SWML_deal, String prime, String recipients, String comment, String[] returningSWML){
    return SWAPILink.SW_SubmitNewMatchDeal(SWRV_conversationID, SWML_deal, prime, recipients, comment, returningSWML);
  }

  static public int SW_SubmitNewDirectDealEx(int SWRV_conversationID, String SWML_deal, String prime, String recipients, String comment, String[] returningSWML){
    return SWAPILink.SW_SubmitNewDirectDealEx(SWRV_conversationID, SWML_deal, prime, recipients, comment, returningSWML);
  }

  /**
   * The Ex variant differs from SW_SubmitCancellation only by the extra int before the output
   * array. The same holds for the Match pair below.
   */
  static public int SW_SubmitCancellationEx(int SWRV_conversationID, String SWML_dealID, String PrimeBroker, String recipients, String comment, String cancellationFeeXML, int ackIfClosed, String[] returningSWDML){
    return SWAPILink.SW_SubmitCancellationEx(SWRV_conversationID, SWML_dealID, PrimeBroker, recipients, comment, cancellationFeeXML, ackIfClosed, returningSWDML);
  }

  /**
   * Takes the same leading values as the Ex form but without ackIfClosed. cancellationFeeXML is
   * the last String before the output array.
   */
  public static int SW_SubmitCancellation(int SWRV_conversationID, String SWML_dealID, String PrimeBroker, String recipients, String comment, String cancellationFeeXML, String[] returningSWML){
    return SWAPILink.SW_SubmitCancellation(SWRV_conversationID, SWML_dealID, PrimeBroker, recipients, comment, cancellationFeeXML, returningSWML);
  }

  /**
   * The signature matches SW_SubmitCancellationEx exactly, including the int ackIfClosed, so
   * replacing one with the other compiles silently. Only the SWAPILink target changes.
   */
  static public int SW_SubmitDraftCancellation(int SWRV_conversationID, String SWML_dealID, String PrimeBroker, String recipients, String comment, String cancellationFeeXML, int ackIfClosed, String[] returningSWDML){
    return SWAPILink.SW_SubmitDraftCancellation(SWRV_conversationID, SWML_dealID, PrimeBroker, recipients, comment, cancellationFeeXML, ackIfClosed, returningSWDML);
  }

  /**
   * Forwards drafts in the same position that SW_SubmitCancellationEx uses for ackIfClosed.
   */
  static public int SW_SubmitMatchCancellationEx(int SWRV_conversationID, String SWML_dealID, String PrimeBroker, String recipients, String comment, String cancellationFeeXML,  int drafts, String[] returningSWDML){
    return SWAPILink.SW_SubmitMatchCancellationEx(SWRV_conversationID, SWML_dealID, PrimeBroker, recipients, comment, cancellationFeeXML, drafts, returningSWDML);
  }

  static public int SW_SubmitMatchCancellation(int SWRV_conversationID, String SWML_dealID, String PrimeBroker, String recipients, String comment, String cancellationFeeXML, String[] returningSWDML){
    return SWAPILink.SW_SubmitMatchCancellation(SWRV_conversationID, SWML_dealID, PrimeBroker, recipients, comment, cancellationFeeXML, returningSWDML);
  }

  /**
   * netInstructions is the only input besides the conversation id, and netId is the output array.
   */
  static public int SW_SubmitNettingInstruction(int SWRV_conversationID, String netInstructions, String[] netId){
    return SWAPILink.SW_SubmitNettingInstruction(SWRV_conversationID, netInstructions, netId);
  }

  /**
   * This method, the cancellations above, and the exit, amendment, underlying, novation and
   * amend-draft methods below all take one int, five Strings and a String[]. The compiler cannot
   * catch an argument placed in the wrong String position among them.
   */
  static public int SW_SubmitPostTradeEvent(int SWRV_conversationID, String SWML_dealID, String PrimeBroker, String recipients, String comment, String eventXML, String[] returningSWML){
    return SWAPILink.SW_SubmitPostTradeEvent(SWRV_conversationID, SWML_dealID, PrimeBroker, recipients, comment, eventXML, returningSWML);
  }

  public static int SW_SubmitExit(int SWRV_conversationID, String SWML_dealID, String PrimeBroker, String recipients, String comment, String exerciseXML, String[] returningSWML){
    return SWAPILink.SW_SubmitExit(SWRV_conversationID, SWML_dealID, PrimeBroker, recipients, comment, exerciseXML, returningSWML);
  }

  /**
   * Here the fourth String is cover and the fifth the replacement SWML_deal, whereas
   * SW_SubmitUnderlying puts comment fourth. Both are plain Strings, so only position tells them
   * apart.
   */
  public static int SW_SubmitDraftAmendment(int SWRV_conversationID, String SWML_dealID, String PrimeBroker, String recipients, String cover, String SWML_deal, String[] returningSWML){
    return SWAPILink.SW_SubmitDraftAmendment(SWRV_conversationID, SWML_dealID, PrimeBroker, recipients, cover, SWML_deal, returningSWML);
  }

  public static int SW_SubmitUnderlying(int SWRV_conversationID, String DealID, String PrimeBroker, String recipients, String comment, String SWML_deal, String[] returningSWML){
    return SWAPILink.SW_SubmitUnderlying(SWRV_conversationID, DealID, PrimeBroker, recipients, comment, SWML_deal, returningSWML);
  }

  public static int SW_SubmitPrimeBrokerAmendment(int SWRV_conversationID, String SWML_dealID, String PrimeBroker, String recipients, String cover, String SWML_deal, String[] returningSWML){
    return SWAPILink.SW_SubmitPrimeBrokerAmendment(SWRV_conversationID, SWML_dealID, PrimeBroker, recipients, cover, SWML_deal, returningSWML);
  }

  /**
   * The novation pair share one signature. originator and newParty are adjacent Strings, so
   * reversing them compiles.
   */
  public static int SW_SubmitNovation(int SWRV_conversationID, String OriginalTradeId, String originator, String newParty, String cover, String newTrade, String[] returningSWML){
    return SWAPILink.SW_SubmitNovation(SWRV_conversationID, OriginalTradeId, originator, newParty, cover, newTrade, returningSWML);
  }

  public static int SW_SubmitDraftNovation(int SWRV_conversationID, String OriginalTradeId, String originator, String newParty, String cover, String newTrade, String[] returningSWML){
    return SWAPILink.SW_SubmitDraftNovation(SWRV_conversationID, OriginalTradeId, originator, newParty, cover, newTrade, returningSWML);
  }

  /**
   * Takes sender and recipient where the submit methods take PrimeBroker and recipients. The
   * PrimeBroker variant below has the same signature.
   */
  public static int SW_DealAmendDraft(int SWRV_conversationID, String SWML_dealID, String sender, String recipient, String cover, String replacementTrade, String[] returningSWML){
    return SWAPILink.SW_DealAmendDraft(SWRV_conversationID, SWML_dealID, sender, recipient, cover, replacementTrade, returningSWML);
  }

  public static int SW_DealAmendDraftPrimeBroker(int SWRV_conversationID,  String SWML_dealID, String sender, String recipient, String cover, String replacementTrade, String[] returningSWML){
    return SWAPILink.SW_DealAmendDraftPrimeBroker(SWRV_conversationID,  SWML_dealID, sender, recipient, cover, replacementTrade, returningSWML);
  }

  /**
   * SW_DealSendChatMessage has the same signature, including a parameter named reason, so the two
   * differ only in the SWAPILink method reached.
   */
  public static int SW_DealDispute(int SWRV_conversationID, String SWML_dealId, String reason, String[] tag){
    return SWAPILink.SW_DealDispute(SWRV_conversationID, SWML_dealId, reason, tag);
  }

  public static int SW_DealSendChatMessage(int SWRV_conversationID, String SWML_dealId, String reason, String[] tag){
    return SWAPILink.SW_DealSendChatMessage(SWRV_conversationID, SWML_dealId, reason, tag);
  }

  /**
   * SW_DealPickup through SW_DealReject all take the conversation id, a deal id, a comment and a
   * statusReason array, in this order.
   */
  public static int SW_DealPickup(int SWRV_conversationID, String SWML_DealID, String comment, String[] statusReason){
    return SWAPILink.SW_DealPickup(SWRV_conversationID, SWML_DealID, comment, statusReason);
  }

  public static int SW_DealAccept(int SWRV_conversationID, String SWML_DealID, String comment, String[] statusReason){
    return SWAPILink.SW_DealAccept(SWRV_conversationID, SWML_DealID, comment, statusReason);
  }

  public static int SW_DealAcceptAffirm(int SWRV_conversationID, String SWML_DealID, String comment, String[] statusReason){
    return SWAPILink.SW_DealAcceptAffirm(SWRV_conversationID, SWML_DealID, comment, statusReason);
  }

  public static int SW_DealRelease(int SWRV_conversationID, String SWML_DealID, String comment, String[] statusReason){
    return SWAPILink.SW_DealRelease(SWRV_conversationID, SWML_DealID, comment, statusReason);
  }

  public static int SW_DealRejectDK(int SWRV_conversationID, String SWML_DealID, String comment, String[] statusReason){
    return SWAPILink.SW_DealRejectDK(SWRV_conversationID, SWML_DealID, comment, statusReason);
  }

  public static int SW_DealRequestRevision(int SWRV_conversationID, String SWML_DealID, String comment, String[] statusReason){
    return SWAPILink.SW_DealRequestRevision(SWRV_conversationID, SWML_DealID, comment, statusReason);
  }

  public static int SW_DealReject(int SWRV_conversationID, String SWML_DealID, String comment, String[] statusReason){
    return SWAPILink.SW_DealReject(SWRV_conversationID, SWML_DealID, comment, statusReason);
  }

  /**
   * version is a String here, whereas SW_BrokeredDealGetXML takes an int version and
   * SW_DealGetReportingStatus a long one. A caller must convert the value to the type each method
   * expects.
   */
  public static int SW_DealTransfer(int SWRV_conversationID, String SWML_DealID, String version, String toID, String cc, String[] statusReason){
    return SWAPILink.SW_DealTransfer(SWRV_conversationID, SWML_DealID, version, toID, cc, statusReason);
  }

  /**
   * SW_DealWithdraw through SW_MatchDelete take no comment, only the deal id and the statusReason
   * array.
   */
  public static int SW_DealWithdraw(int SWRV_conversationID, String SWML_DealID, String[] statusReason){
    return SWAPILink.SW_DealWithdraw(SWRV_conversationID, SWML_DealID, statusReason);
  }

  public static int SW_DealAcknowledge(int SWRV_conversationID, String SWML_DealID, String[] statusReason){
    return SWAPILink.SW_DealAcknowledge(SWRV_conversationID, SWML_DealID, statusReason);
  }

  public static int SW_DealPull(int SWRV_conversationID, String SWML_DealID, String[] statusReason){
    return SWAPILink.SW_DealPull(SWRV_conversationID, SWML_DealID, statusReason);
  }

  public static int SW_DealContinueWithNoPrimeBroker(int SWRV_conversationID, String SWML_DealID, String[] statusReason){
    return SWAPILink.SW_DealContinueWithNoPrimeBroker(SWRV_conversationID, SWML_DealID, statusReason);
  }

  public static int SW_DealDeleteDraft(int SWRV_conversationID, String SWML_DealID, String[] statusReason){
    return SWAPILink.SW_DealDeleteDraft(SWRV_conversationID, SWML_DealID, statusReason);
  }

  public static int SW_MatchDelete(int SWRV_conversationID, String SWML_DealID, String[] statusReason){
    return SWAPILink.SW_MatchDelete(SWRV_conversationID, SWML_DealID, statusReason);
  }
  
  /**
   * The argument is an SW_DealState enum, while SW_DealGetDealState yields its state through an
   * int[]. That int has to be mapped to the enum before it can be passed here. A null argument
   * throws NullPointerException at swigValue().
   */
  public static String SW_DealStateStr(SW_DealState SWRV_dealstate){
    return SWAPILink.SW_DealStateStr(SWRV_dealstate.swigValue());
  }

  public static int SW_QueryDefaultMisMatch(int SWRV_conversationID, String CSVdata, String[] isDifferent){
    return SWAPILink.SW_QueryDefaultMisMatch(SWRV_conversationID, CSVdata, isDifferent);
  }

  /**
   * SW_DealGetSWDML shares this signature, so the method name alone selects which SWAPILink method
   * runs.
   */
  public static int SW_DealGetSWML(int SWRV_conversationID, String SWRV_dealID, String version, String[] retval){
     return SWAPILink.SW_DealGetSWML(SWRV_conversationID, SWRV_dealID, version, retval);
  }

  public static int SW_DealGetSWDML(int SWRV_conversationID, String SWRV_dealID, String version, String[] retval){
    return SWAPILink.SW_DealGetSWDML(SWRV_conversationID, SWRV_dealID, version, retval);
  }

  public static int SW_DealGetUnderlyingDealSWDML(int SWRV_conversationID, String deal, String version, String[] underlyingDeal){
    return SWAPILink.SW_DealGetUnderlyingDealSWDML(SWRV_conversationID, deal, version, underlyingDeal);
  }

  public static int SW_GetSWDMLfromSWML(int SWRV_conversationID, String SWML, String[] SWDML){
    return SWAPILink.SW_GetSWDMLfromSWML(SWRV_conversationID, SWML, SWDML);
  }

  /**
   * senderBrokerId and counterpartyId follow the input String here, in the same order SW_CSVToXML
   * takes them.
   */
  public static int SW_GetLongFromShortSWDMLEx(int SWRV_conversationID, String ShortSWDML, String senderBrokerId, String counterpartyId, String[] detailedSWDML){
    return SWAPILink.SW_GetLongFromShortSWDMLEx(SWRV_conversationID, ShortSWDML, senderBrokerId, counterpartyId, detailedSWDML);
  }

  /**
   * filterName and parserName are the last two inputs. All six inputs after the id are Strings, so
   * their order is enforced only by position.
   */
  public static int SW_CSVToXML(int SWRV_conversationID, String CSVdata, String senderBrokerId, String counterpartyId, String filterName, String parserName, String[] outputXML){
    return SWAPILink.SW_CSVToXML(SWRV_conversationID, CSVdata, senderBrokerId, counterpartyId, filterName, parserName, outputXML);
  }
  
  public static int SW_CSVGetColumn(int SWRV_conversationID, String inputCSV, String columnName, String separator, String config, String[] outputColumn){
    return SWAPILink.SW_CSVGetColumn(SWRV_conversationID, inputCSV, columnName, separator, config, outputColumn);
  }

  /**
   * Compared with SW_CSVGetColumn, value is inserted between columnName and separator. Moving a
   * call from get to set needs value in that slot, or separator and config shift by one.
   */
  public static int SW_CSVSetColumn(int SWRV_conversationID, String inputCSV, String columnName, String value, String separator, String config, String[] outputCSV){
    return SWAPILink.SW_CSVSetColumn(SWRV_conversationID, inputCSV, columnName, value, separator, config, outputCSV);
  }

  /**
   * dealId stays a long through the call. minorVer and side are forwarded as given.
   */
  public static int SW_DealGetVersionHandle(int SWRV_conversationID, long dealId, int majorVer, int minorVer, int side, String[] dvh){
    return SWAPILink.SW_DealGetVersionHandle(SWRV_conversationID, dealId, majorVer, minorVer, side, dvh);
  }

  static public int SW_DealGetAllVersionHandles(int SWRV_conversationID, long dealId, int majorVer, int minorVer,  String[] handles){
    // Takes the same leading inputs as SW_DealGetVersionHandle minus side. The handles go into one
    // String array instead of a single dvh.
    return SWAPILink.SW_DealGetAllVersionHandles(SWRV_conversationID, dealId, majorVer, minorVer,  handles);
  }

  /**
   * All four arrays are separate references. Each is passed through so SWAPILink can set the
   * deal id, versions and side independently. None is allocated or checked here.
   */
  public static int SW_DealGetIDVersionsAndSide(int SWRV_conversationID, String dvh, long[] dealId, int[] majorVer, int[] minorVer, int[] side){
    // The output arrays mirror the inputs of SW_DealGetVersionHandle: a long dealId and int
    // majorVer, minorVer and side. Values taken from them already have the types that method
    // expects.
    return SWAPILink.SW_DealGetIDVersionsAndSide(SWRV_conversationID, dvh, dealId, majorVer, minorVer, side);
  }

  public static int SW_DealGetMySide(int SWRV_conversationID, long dealId, int majorVer, int[] side){
    // Yields side through an int[]. side is an int input to SW_DealGetVersionHandle and
    // SW_DealGetPrivateBookingState.
    return SWAPILink.SW_DealGetMySide(SWRV_conversationID, dealId, majorVer, side);
  }

  public static int SW_DealGetDealState(int SWRV_conversationID, String dvh, int[] state){
    // The deal is named by the dvh String here, where SW_DealGetMySide uses dealId and majorVer
    // instead.
    return SWAPILink.SW_DealGetDealState(SWRV_conversationID, dvh, state);
  }

  public static int SW_GetActiveDealInfo(int SWRV_conversationID, String[] ActiveDeals){
    return SWAPILink.SW_GetActiveDealInfo(SWRV_conversationID, ActiveDeals);
  }
 
  public static int SW_GetParticipants(int SWRV_conversationID, String dvh, String[] participantsXML){
    return SWAPILink.SW_GetParticipants(SWRV_conversationID, dvh, participantsXML);
  }	
  
  public static int SW_GetLegalEntities(int SWRV_conversationID, String dvh, String[] entities){
    return SWAPILink.SW_GetLegalEntities(SWRV_conversationID, dvh, entities); 
  }

  public static int SW_GetMyInterestGroups(int SWRV_conversationID, String[] interestgroups){
    return SWAPILink.SW_GetMyInterestGroups(SWRV_conversationID, interestgroups); 
  }
  
  /**
   * Takes a single String, while SW_GetMyInterestGroups fills a String[]. Nothing here converts
   * between the two forms.
   */
  public static int SW_SetMyInterestGroups(int SWRV_conversationID, String igroups){
    return SWAPILink.SW_SetMyInterestGroups(SWRV_conversationID, igroups); 
  }

  public static int SW_GetMyBooks(int SWRV_conversationID, String[] books){
    return SWAPILink.SW_GetMyBooks(SWRV_conversationID, books); 
  }
  
  /**
   * toID and cc come before comment, matching the to and cc order of SW_SubmitNewDirectDeal.
   */
  public static int SW_DealAffirm(int SWRV_conversationID, String SWML_dealID, String toID, String cc, String comment, String[] affirmed){
    return SWAPILink.SW_DealAffirm(SWRV_conversationID, SWML_dealID, toID, cc, comment, affirmed); 
  }
  
  public static int SW_MatchUpdate(int SWRV_conversationID, String SWML_dealID, String sender, String recipient, String SWML_deal, String[] results){
    return SWAPILink.SW_MatchUpdate(SWRV_conversationID, SWML_dealID, sender, recipient, SWML_deal, results);
  }
  
  public static int SW_SubmitValuationReport(int SWRV_conversationID, String status){
    return SWAPILink.SW_SubmitValuationReport(SWRV_conversationID, status);
  }
  
  /**
   * count is forwarded as given; no value is enforced here.
   */
  public static int SW_RequestValuationReport(int SWRV_conversationID, int count, String[] results){
    return SWAPILink.SW_RequestValuationReport(SWRV_conversationID, count, results);
  }

  /**
   * dealId is a long and majorVer is an int; both are forwarded without conversion.
   */
  public static int SW_DealGetPrivateBookingState(int SWRV_conversationID, long dealId, int majorVer, int side, String [] data){
    return SWAPILink.SW_DealGetPrivateBookingState(SWRV_conversationID, dealId, majorVer, side, data);
  }

  /**
   * The deal is named by the unique_deal_id String, not by the long dealId the version-handle
   * methods use.
   */
  public static int SW_DealGetXML(int SWRV_conversationID, String unique_deal_id, String dataType, String correlationTag, String[] SWML){
    return SWAPILink.SW_DealGetXML(SWRV_conversationID, unique_deal_id, dataType, correlationTag, SWML);
  }

  /**
   * SW_DealCheckEligibility has the same signature, so swapping the two compiles.
   */
  public static int SW_DealUpdate(int SWRV_conversationID, String SWML_dealID, String SWML, String[] status){
    return SWAPILink.SW_DealUpdate(SWRV_conversationID, SWML_dealID, SWML, status);
  }

  public static int SW_DealCheckEligibility(int SWRV_conversationID, String SWML_dealID, String SWML, String[] results){
    return SWAPILink.SW_DealCheckEligibility(SWRV_conversationID, SWML_dealID, SWML, results);
  }

  public static int SW_BatchGetOutstanding(int SWRV_conversationID, String notused, String[] retval){
    return SWAPILink.SW_BatchGetOutstanding(SWRV_conversationID, notused, retval);
  }

  public static int SW_BatchGetDetails(int SWRV_conversationID, int batchId, String[] retval){
    return SWAPILink.SW_BatchGetDetails(SWRV_conversationID, batchId, retval);
  }

  /**
   * batchId is an int in both SW_BatchGetDetails and SW_BatchAck and is forwarded without a check.
   * This call has no output array, so its int return is its only result.
   */
  public static int SW_BatchAck(int SWRV_conversationID, int batchId){
    return SWAPILink.SW_BatchAck(SWRV_conversationID, batchId);
  }

  public static int SW_BatchUpdate(int SWRV_conversationID, String batchSWML, String[] retval){
    return SWAPILink.SW_BatchUpdate(SWRV_conversationID, batchSWML, retval);
  }
  
  /**
   * minorVer is forwarded as an int without checks.
   */
  public static int SW_DealSinkGetSWML(int SWRV_conversationID, String UserInfoID, long dealId, int majorVer, int minorVer, String[] SWML){
    return SWAPILink.SW_DealSinkGetSWML(SWRV_conversationID, UserInfoID, dealId, majorVer, minorVer, SWML);
  }
  
  /**
   * Takes one DVH String where SW_DealSinkGetSWML takes a long dealId and two int versions.
   * UserInfoID stays the first String in both.
   */
  public static int SW_DealSinkDVHGetSWML(int SWRV_conversationID, String UserInfoID, String DVH, String[] SWML){
    return SWAPILink.SW_DealSinkDVHGetSWML(SWRV_conversationID, UserInfoID, DVH, SWML);
  }
  
  /**
   * apiProgressCallback comes after the output array and is typed Object, so any object, or null,
   * compiles. What SWAPILink does with null is not decided here.
   */
  public static int SW_QueryDeals(int SWRV_conversationID, String query, String[] dealhandles, Object apiProgressCallback){
    return SWAPILink.SW_QueryDeals(SWRV_conversationID, query, dealhandles, apiProgressCallback);
  }


  public static int SW_ExtractGetColumns(int SWRV_conversationID, String[] columns){
    return SWAPILink.SW_ExtractGetColumns(SWRV_conversationID, columns);
  }


  /**
   * version is a long here and in SW_DealSetReportingStatus, unlike the int or String versions
   * elsewhere. The set form takes statusXML in the slot where this one takes UniqueDealID.
   */
  public static int SW_DealGetReportingStatus(int SWRV_conversationID, String UniqueDealID, long version, String[] status){
   return SWAPILink.SW_DealGetReportingStatus(SWRV_conversationID, UniqueDealID, version, status);
  }

  public static int SW_DealSetReportingStatus(int SWRV_conversationID, String statusXML, long version, String[] status){
    return SWAPILink.SW_DealSetReportingStatus(SWRV_conversationID, statusXML, version, status);
  }
   
  
  public static int SW_DealAllowDeClearingEx(int SWRV_conversationID, String SWML_dealId, String[] status){
    return SWAPILink.SW_DealAllowDeClearingEx(SWRV_conversationID, SWML_dealId, status);
  }
  
  /**
   * Neither library-version call takes a conversation id, so this layer does not require
   * SW_Initialise or SW_Connect before them.
   */
  public static int SW_GetLibraryVersion(){
    return SWAPILink.SW_GetLibraryVersion();
  }
  
  public static int SW_GetLibraryVersionEx(String[] version){
    return SWAPILink.SW_GetLibraryVersionEx(version);
  }
  
  public static int SW_ValidateXML(int SWRV_conversationID, String xmlString, String[] errorMessage){
    return SWAPILink.SW_ValidateXML(SWRV_conversationID, xmlString, errorMessage);
  }
  
  public static int SW_TransformXML(int SWRV_conversationID, String SourceXML, String SourceXSL, String transformerId, String[] outputXML){
    return SWAPILink.SW_TransformXML(SWRV_conversationID, SourceXML, SourceXSL, transformerId, outputXML);
  }
  
  public static int SW_SendTelemetry(int SWRV_conversationID, String telemetryXML, String[] error){
    return SWAPILink.SW_SendTelemetry(SWRV_conversationID, telemetryXML, error);
  }

  public static int SW_DealTransferAffirm(int SWRV_conversationID, String SWRV_dealID, String[] result){
    return SWAPILink.SW_DealTransferAffirm(SWRV_conversationID, SWRV_dealID, result);
  }
  
  /**
   * The matching methods from here on name their first argument SWRV_handle rather than
   * SWRV_conversationID. It is still an int in the same first position.
   */
  public static int SW_DealCompare(int SWRV_handle, String dham, String swmlB, String[] dhamMatch ){
    return SWAPILink.SW_DealCompare(SWRV_handle, dham, swmlB, dhamMatch);
  }

  public static int SW_DealCompareClosestMatch(int SWRV_handle, String dham, String[] cp ){
    return SWAPILink.SW_DealCompareClosestMatch(SWRV_handle, dham, cp);
  }

  public static int SW_DealGetMatchInfo(int SWRV_handle, String dham, String[] match){
    return SWAPILink.SW_DealGetMatchInfo(SWRV_handle, dham, match);
  }

  public static int SW_GetMatchInfo(int SWRV_handle, String[] retVal){
    return SWAPILink.SW_GetMatchInfo(SWRV_handle, retVal);
  }

  /**
   * DHAM and otherDHAM are both Strings, so reversing them compiles. The result goes to status.
   */
  public static int SW_DealSuggestMatch(int SWRV_handle, String DHAM, String otherDHAM, String[] status){
    return SWAPILink.SW_DealSuggestMatch(SWRV_handle, DHAM, otherDHAM, status);
  }

  /**
   * matchId is forwarded as given, between DHAM and the output array.
   */
  public static int SW_DealWithdrawSuggestMatch(int SWRV_handle, String DHAM, String matchId, String[] status){
    return SWAPILink.SW_DealWithdrawSuggestMatch(SWRV_handle, DHAM, matchId, status);
  }

  /**
   * SW_MatchPush and SW_MatchPull share this signature and take only a matchId, with no DHAM.
   */
  public static int SW_MatchPush(int SWRV_handle, String matchId, String[] status){
    return SWAPILink.SW_MatchPush(SWRV_handle, matchId, status);
  }

  public static int SW_MatchPull(int SWRV_handle, String matchId, String[] status){
    return SWAPILink.SW_MatchPull(SWRV_handle, matchId, status);
  }

  /**
   * The order is deal, brokerId, comment and then the output array. Swapping the String arguments
   * would still compile.
   */
  public static int SW_GateCheckDispute(int SWRV_handle, String deal, String brokerId, String comment, String[] result ){
    return SWAPILink.SW_GateCheckDispute(SWRV_handle, deal, brokerId, comment, result);
  }

}
