/*
 * Declares the Java side of a native library as a flat table of static native methods with no Java
 * bodies, so all behaviour lives in the loaded library. Most calls take an int handle first, pass
 * text such as XML, CSV or identifiers as String, and return an int. Because Java passes strings
 * and primitives by value, any further result can only come back through an array the caller
 * creates before the call and reads after it. A few methods return a String directly instead. The
 * last group reads single fields of a native record through a raw address held in a long, with the
 * owning Java object passed alongside. No state is kept on the Java side, and nothing here checks
 * call order or argument values.
 */
package com.dorvivan.sw_api;

/**
 * Every method here is native, so the Java side only fixes names and argument types. The JVM binds
 * each one to an exported C symbol built from the package, class and method name, with each
 * underscore escaped as "_1". For example, SW_Initialise must resolve to
 * Java_com_dorvivan_sw_1api_SWAPILink_SW_1Initialise. Renaming the package, the class or any
 * method breaks that binding, and the break shows only as an UnsatisfiedLinkError on the first
 * call, not at compile time. The same error follows any call made before the library defining
 * these symbols is loaded.
 */
public class SWAPILink {

  /**
   * Each method name is declared exactly once, which lets the JVM bind by the short symbol form.
   * Adding a second native method with the same name makes that form ambiguous, and the library
   * would then have to export the longer form that also encodes the argument types.
   */
  public final static native int SW_Initialise(String jarg1, int jarg2);
  /**
   * Only an int status is returned, so any other number the connection yields can come back only
   * through the int array. The Object parameter is not type-checked by the compiler: any object
   * compiles, and a mismatch with what the native side expects can only show up at run time.
   */
  public final static native int SW_Connect(String jarg1, int jarg2, Object jarg3, int[] jarg4);
  public final static native int SW_Disconnect(int jarg1);
  public final static native int SW_SetApplicationInfo(int jarg1, String jarg2);
  /**
   * Login and LoginOnBehalf share this shape: strings in, a status out, and an int array as the
   * only channel for a returned number.
   */
  public final static native int SW_Login(int jarg1, String jarg2, String jarg3, int[] jarg4);
  public final static native int SW_LoginOnBehalf(int jarg1, String jarg2, String jarg3, String jarg4, int[] jarg5);
  public final static native int SW_Logout(int jarg1);
  public final static native int SW_SetCapability(int jarg1, String jarg2, int jarg3);
  /**
   * Java strings are immutable, so the capabilities text can come back only as a new String stored
   * into an element of this array. A null array, or an empty one, leaves no slot to receive it.
   */
  public final static native int SW_GetCapabilities(int jarg1, String[] jarg2);
  public final static native int SW_ChangePassword(int jarg1, String jarg2, String jarg3, String jarg4);

  /**
   * Callback registration takes plain Object, so the compiler accepts any object; which methods
   * that object must provide is settled entirely by the native side.
   */
  public final static native int SW_SetCallbackMode(int jarg1);
  public final static native int SW_RegisterSessionStateCallback(Object cb);
  public final static native int SW_RegisterDealNotifyCallback(int lh, Object cb);
  public final static native int SW_RegisterDealNotifyExCallback(int lh, Object cb);
  public final static native int SW_RegisterBatchCallback(int lh, Object cb);
  public final static native int SW_Poll(int lh, int stamp);

  /**
   * Error text comes in two shapes: GetErrorDescription returns a status and writes the text into
   * desc, while ErrorStr returns the String itself, which a native method is free to return as
   * null.
   */
  public final static native int SW_GetErrorDescription(int errCode, String[] desc);
  public final static native String SW_ErrorStr(int errCode);
  /**
   * The last-error details follow the same pairing: the Ex form reports a status and fills the
   * array, and the plain form returns the text directly.
   */
  public final static native int SW_GetLastErrorSpecificsEx(String[] desc);
  public final static native String SW_GetLastErrorSpecifics();

  public final static native int SW_GetAddressList(int jarg1, String jarg2, String[] jarg3);
  public final static native int SW_GetMyUserInfo(int jarg1, String[] ret);
  /**
   * Any String argument may be null from Java's side, since nothing here rejects it. Whether null
   * is acceptable for dealType or query rests with the native code.
   */
  public final static native int SW_GetStaticData(int sessionHandle, String dealType, String query, String[] res);

  public final static native String SW_DealerDealStateStr(int state);

  /**
   * The second argument is a signed 64-bit Java long, so an identifier above Long.MAX_VALUE cannot
   * be passed as is.
   */
  public final static native int SW_GetBrokerIDfromDorviVanID(int jarg1, long jarg2, String[] jarg3);
  public final static native int SW_BrokeredDealGetInfo(int sessionHandle, String pUtid, String[] ret);
  public final static native int SW_GetBrokerClearingStatus(int lh, String broker_id, String[] clearing_status_str);
  /**
   * dealid and version are 32-bit ints here, while deal ids elsewhere, for example in
   * SW_DealGetVersionHandle and SW_DealNotifyData_dealId_get, are longs. Passing a long id here
   * needs an explicit narrowing cast, which silently drops the high 32 bits: 4294967297L becomes
   * 1.
   */
  public final static native int SW_BrokeredDealGetXML(int sessionHandle, String pUtid, int dealid, int version, String[] ret);
  public final static native int SW_BrokeredDealGetRecipientXML(int sessionHandle, String pUtid, int dealid, int version, String recipient_broker_id, String[] ret);
  public final static native int SW_BrokeredDealGetPickupIdentityByRecipient(int sessionHandle, String pUtid, int dealid, int version, String recipient_broker_id, String[] ret);
  public final static native int SW_BrokeredDealGetRejectReasonByRecipient(int sessionHandle, String pUtid, int dealid, int version, String recipient_broker_id, String[] ret);
  public final static native int SW_GetEndedDealInfo(int sessionHandle, int first, int last, String[] ret_p);
  public final static native int SW_GetEndedDealInfoEx(int sessionHandle, String pQuery, String[] ret_p);
  public final static native int SW_DealTerminate(int lh, String jarg2, String[] ret);

  /**
   * The submit methods differ mainly in how many broker-id strings they take and in what order.
   * All of those parameters are String, so swapping two of them compiles without complaint, and
   * argument order has to be checked against the native contract.
   */
  public final static native int SW_SubmitNewBackloadAndNovateDeal(int sessionHandle, String pSWDML, String dlr_br, String pUtid, String pComment, String[] ret);
  public final static native int SW_SubmitNewBrokeredDealEx(int sessionHandle, String pSWDML, String pComment, String[] ret);
  public final static native int SW_ReSubmitNewBrokeredDealEx(int sessionHandle, String pSWDML, String pComment, String[] ret);
  public final static native int SW_SubmitNewDirectDeal(int sessionHandle, String pSWDML, String broker_id, String broker_id1, String pComment, String[] ret);
  public final static native int SW_SubmitNewPrimeBrokerDeal(int sessionHandle, String pSWDML, String broker_id, String broker_id1, String pComment, String[] ret);
  public final static native int SW_SubmitDraftNewDeal(int sessionHandle, String pSWDML, String broker_id, String broker_id1, String pComment, String[] ret);
  public final static native int SW_SubmitDraftNewPrimeBrokerDeal(int sessionHandle, String pSWDML, String broker_id, String broker_id1, String pComment, String[] ret);

  public final static native int SW_SubmitBackloadDeal(int sessionHandle, String pSWDML, String broker_id, String dlr_br, String pComment, String[] ret);
  public final static native int SW_SubmitNewMatchDeal(int sessionHandle, String pSWDML, String broker_id, String dlr_br, String pComment, String[] ret);
  public final static native int SW_SubmitNewDirectDealEx(int sessionHandle, String pSWDML, String broker_id, String broker_id1, String pComment, String[] ret);

  /**
   * The Ex and Draft cancellation forms add an int flag that the plain form lacks. Being an int
   * rather than a boolean, it passes any value through, not only 0 or 1.
   */
  public final static native int SW_SubmitCancellationEx(int sessionHandle, String jarg2, String broker_id, String broker_id1, String jarg5, String windowsOverride, int ackIfClosed, String[] ret);
  public final static native int SW_SubmitCancellation(int sessionHandle, String jarg2, String broker_id, String broker_id1, String jarg5, String windowsOverride, String[] ret);
  public final static native int SW_SubmitDraftCancellation(int sessionHandle, String jarg2, String broker_id, String broker_id1, String jarg5, String windowsOverride, int ackIfClosed, String[] ret);

  /**
   * drafts is likewise a bare int flag, present only on the Ex form of match cancellation.
   */
  public final static native int SW_SubmitMatchCancellationEx(int sessionHandle, String jarg2, String broker_id, String broker_id1, String from, String windowsOverride, int drafts, String[] ret);
  public final static native int SW_SubmitMatchCancellation(int sessionHandle, String jarg2, String broker_id, String broker_id1, String from, String windowsOverride, String[] ret);
  public final static native int SW_SubmitNettingInstruction(int sessionHandle, String tag, String[] result);
  public final static native int SW_SubmitPostTradeEvent(int sessionHandle, String jarg2, String broker_id, String broker_id1, String from, String pET, String[] ret);

  public final static native int SW_SubmitExit(int sessionHandle, String jarg2, String broker_id, String broker_id1, String jarg5, String pRC, String[] ret);
  public final static native int SW_SubmitDraftAmendment(int sessionHandle, String jarg2, String broker_id, String broker_id1, String jarg5, String pSWDML, String[] ret);

  public final static native int SW_SubmitUnderlying(int sessionHandle, String jarg2, String broker_id, String broker_id1, String jarg5, String pSWDML, String[] ret);
  public final static native int SW_SubmitPrimeBrokerAmendment(int sessionHandle, String jarg2, String broker_id, String broker_id1, String jarg5, String pSWDML, String[] ret);

  /**
   * Novation, amendment and underlying submissions all take six strings followed by the result
   * array. Position alone keeps a new SWDML document from landing in a broker-id slot.
   */
  public final static native int SW_SubmitNovation(int sessionHandle, String jarg2, String party_broker_id, String counterparty_broker_id, String message, String new_swdml, String[] ret);
  public final static native int SW_SubmitDraftNovation(int sessionHandle, String jarg2, String party_broker_id, String counterparty_broker_id, String message, String new_swdml, String[] ret);

  public final static native int SW_DealAmendDraft(int sessionHandle, String swx_ref, String sender_broker_id, String recipient_br, String pComment, String pSWDML, String[] ret);
  public final static native int SW_DealAmendDraftPrimeBroker(int sessionHandle, String swx_ref, String sender_broker_id, String recipient_br, String pComment, String pSWDML, String[] ret);

  public final static native int SW_DealDispute(int sessionHandle, String jarg2, String jarg3, String[] ret);
  public final static native int SW_DealSendChatMessage(int sessionHandle, String jarg2, String jarg3, String[] ret);
  public final static native int SW_DealPickup(int sessionHandle, String jarg2, String jarg3, String[] ret);
  public final static native int SW_DealAccept(int sessionHandle, String jarg2, String jarg3, String[] ret);
  public final static native int SW_DealAcceptAffirm(int sessionHandle, String jarg2, String jarg3, String[] ret);

  public final static native int SW_DealRelease(int sessionHandle, String jarg2, String jarg3, String[] ret);
  public final static native int SW_DealRejectDK(int sessionHandle, String jarg2, String jarg3, String[] ret);
  public final static native int SW_DealRequestRevision(int sessionHandle, String jarg2, String jarg3, String[] ret);
  public final static native int SW_DealReject(int sessionHandle, String jarg2, String jarg3, String[] ret);
  public final static native int SW_DealTransfer(int sessionHandle, String jarg2, String jarg3, String jarg4, String jarg5, String[] ret);

  /**
   * These actions take only the handle, one reference string and the result array, with no broker
   * ids or comment.
   */
  public final static native int SW_DealWithdraw(int sessionHandle, String jarg2, String[] ret);
  public final static native int SW_DealAcknowledge(int sessionHandle, String jarg2, String[] ret);
  public final static native int SW_DealPull(int sessionHandle, String jarg2, String[] ret);
  public final static native int SW_DealContinueWithNoPrimeBroker(int sessionHandle, String pSWX, String[] ret);
  public final static native int SW_DealDeleteDraft(int sessionHandle, String jarg2, String[] ret);
  public final static native int SW_MatchDelete(int sessionHandle, String jarg2, String[] ret);

  /**
   * The state-to-text methods, SW_DealStateStr and SW_DealerDealStateStr, take the state int
   * unchecked, so an out-of-range value reaches native code as is, and the returned String may be
   * null.
   */
  public final static native String SW_DealStateStr(int jarg1);

  public final static native int SW_QueryDefaultMisMatch(int sessionHandle, String pCSV, String[] ret);
  public final static native int SW_DealGetSWML(int lh, String pSWX, String lang, String[] res);
  public final static native int SW_DealGetSWDML(int lh, String pSWX, String lang, String[] res);
  public final static native int SW_DealGetUnderlyingDealSWDML(int lh, String pSWX, String lang, String[] res);
  public final static native int SW_GetSWDMLfromSWML(int lh, String jarg2, String[] jarg3);

  public final static native int SW_GetLongFromShortSWDMLEx(int sessionHandle, String pShortSWDML, String senderBrokerId, String counterpartyId, String[] ret);
  /**
   * The separator and config arguments are Strings rather than char, so the Java side does not
   * reject a multi-character separator.
   */
  public final static native int SW_CSVToXML(int sessionHandle, String pCSV, String senderBrokerId, String counterpartyId, String pFilterName, String pParserName, String[] ret);
  public final static native int SW_CSVGetColumn(int sessionHandle, String pCSV, String pColumnName, String pSeparator, String pConfig, String[] ret);
  public final static native int SW_CSVSetColumn(int sessionHandle, String pCSV, String pColumnName, String pValue, String pSeparator, String pConfig, String[] ret);

  /**
   * dealId is a long while majorVer, minorVer and version are ints. The handle comes back as text
   * in dvh, the same String type that the dvh parameters of SW_DealGetDealState and
   * SW_DealGetIDVersionsAndSide take.
   */
  public final static native int SW_DealGetVersionHandle(int sessionHandle, long dealId, int majorVer, int minorVer, int version, String[] dvh);
  public final static native int SW_DealGetAllVersionHandles(int sessionHandle, long dealId, int majorVer, int minorVer, String[] ret);
  /**
   * A native method returns one value, so four separate arrays carry four results. Each array
   * needs at least one element for the native side to write into, for example new long[1] and
   * three new int[1], created before the call.
   */
  public final static native int SW_DealGetIDVersionsAndSide(int sessionHandle, String dvh, long[] dealId, int[] majorVer, int[] minorVer, int[] side);
  public final static native int SW_DealGetMySide(int sessionHandle, long dealId, int majorVer, int[] side);
  public final static native int SW_DealGetDealState(int sessionHandle, String dvh, int[] state);
  public final static native int SW_GetActiveDealInfo(int lh, String[] ret);

  public final static native int SW_GetParticipants(int lh, String dvh, String[] ret);
  public final static native int SW_GetLegalEntities(int lh, String dvh, String[] ret);
  public final static native int SW_GetMyInterestGroups(int sessionHandle, String[] ret);
  public final static native int SW_SetMyInterestGroups(int sessionHandle, String listStr);
  public final static native int SW_GetMyBooks(int sessionHandle, String[] ret);

  public final static native int SW_DealAffirm(int sessionHandle, String dealId, String broker_id, String broker_id1, String message, String[] ret);
  public final static native int SW_MatchUpdate(int sessionHandle, String jarg2, String sender_broker_id, String recipient_br, String jarg5, String[] ret);
  /**
   * This method has no array argument, so its int return is the whole outcome; SW_BatchAck and
   * SW_SetMyInterestGroups share that shape.
   */
  public final static native int SW_SubmitValuationReport(int sessionHandle, String jarg2);
  public final static native int SW_RequestValuationReport(int sessionHandle, int jarg2, String[] ret);
  public final static native int SW_DealGetPrivateBookingState(int sessionHandle, long jarg2, int jarg3, int jarg4, String[] ret);
  public final static native int SW_DealGetXML(int sessionHandle, String pUtid, String data_type, String pCorrelationTag, String[] ret);

  public final static native int SW_DealUpdate(int sessionHandle, String pSWX, String pSWDML, String[] ret);
  public final static native int SW_DealCheckEligibility(int sessionHandle, String pSWX, String pSWDML, String[] ret);
  public final static native int SW_BatchGetOutstanding(int lh, String subtype, String[] ret);
  public final static native int SW_BatchGetDetails(int lh, int batch_id, String[] ret);
  public final static native int SW_BatchAck(int session_handle, int batch_id);
  public final static native int SW_BatchUpdate(int session_handle, String data, String[] result);

  public final static native int SW_DealSinkGetSWML(int sessionHandle, String pUtid, long sinkId, int majorVer, int minorVer, String[] ret);
  public final static native int SW_DealSinkDVHGetSWML(int sessionHandle, String pUtid, String pDVH, String[] ret);
  /**
   * This is the only method that takes both a result array and a callback object, giving it two
   * channels for returning data; the compiler checks the type of neither.
   */
  public final static native int SW_QueryDeals(int sessionHandle, String pQuery, String[] pXML, Object cb);
  public final static native int SW_ExtractGetColumns(int sessionHandle, String[] ret);

  public final static native int SW_DealGetReportingStatus(int sessionHandle, String pUtid, long exec_version, String[] ret_p);
  public final static native int SW_DealSetReportingStatus(int sessionHandle, String pXML, long exec_version, String[] ret_p);
  public final static native int SW_DealAllowDeClearingEx(int sessionHandle, String pUtid, String[] ret_p);

  /**
   * GetLibraryVersion returns the version as a bare int, while the Ex form returns a status and
   * writes the version as text into pVersion.
   */
  public final static native int SW_GetLibraryVersion();
  public final static native int SW_GetLibraryVersionEx(String[] pVersion);
  public final static native int SW_ValidateXML(int sessionHandle, String pXML, String[] ret);		
  public final static native int SW_TransformXML(int session, String XML, String xlst, String transformer_id, String[] ret);
  public final static native int SW_SendTelemetry(int session, String xml, String[] ret);

  public final static native int SW_DealTransferAffirm(int sessionHandle, String jarg2, String[] ret);
  public final static native int SW_DealCompare(int sessionHandle, String jarg2, String matches, String[] ret);
  public final static native int SW_DealCompareClosestMatch(int sessionHandle, String jarg2, String[] ret);
  public final static native int SW_DealGetMatchInfo(int sessionHandle, String jarg2, String[] ret);
  public final static native int SW_GetMatchInfo(int sessionHandle, String[] ret);

  public final static native int SW_DealSuggestMatch(int lh, String x, String match, String[] ret);
  public final static native int SW_DealWithdrawSuggestMatch(int lh, String x, String mId, String[] ret);
  public final static native int SW_MatchPush(int lh, String match, String[] ret);
  public final static native int SW_MatchPull(int lh, String match, String[] ret);

  public final static native int SW_GateCheckDispute(int sessionHandle, String pUtid, String dlr_br, String pComment, String[] ret);

	/**
	 * The DealNotifyData getters each read one field from a native record addressed by cPtr, a raw
	 * pointer carried in a Java long. The JVM cannot validate it, so a zero or freed address
	 * reaches native code unchanged. Passing obj as well keeps that Java object reachable until
	 * the native call returns, because a native method's arguments stay live as local references
	 * for the length of the call.
	 */
	public final static native int SW_DealNotifyData_lh_get(long cPtr, SW_DealNotifyData obj);

	/**
	 * clientData comes back as a long, wide enough to carry a 64-bit native value without
	 * truncation.
	 */
	public final static native long SW_DealNotifyData_clientData_get(long cPtr, SW_DealNotifyData obj);

	/**
	 * String fields may come back null, as the result of any native method returning String can.
	 */
	public final static native String SW_DealNotifyData_brokerId_get(long cPtr, SW_DealNotifyData obj);

	/**
	 * dealId is a long here, matching SW_DealGetVersionHandle and SW_DealGetMySide, but wider than
	 * the int dealid of the brokered-deal calls.
	 */
	public final static native long SW_DealNotifyData_dealId_get(long cPtr, SW_DealNotifyData obj);

	public final static native int SW_DealNotifyData_majorVer_get(long cPtr, SW_DealNotifyData obj);

	public final static native int SW_DealNotifyData_minorVer_get(long cPtr, SW_DealNotifyData obj);

	public final static native int SW_DealNotifyData_privateVer_get(long cPtr, SW_DealNotifyData obj);

	public final static native int SW_DealNotifyData_side_get(long cPtr, SW_DealNotifyData obj);

	public final static native String SW_DealNotifyData_prevDVH_get(long cPtr, SW_DealNotifyData obj);

	public final static native String SW_DealNotifyData_dvh_get(long cPtr, SW_DealNotifyData obj);

	/**
	 * newState and newStateStr give the state as a number and as text. The number has the int type
	 * that SW_DealStateStr accepts.
	 */
	public final static native int SW_DealNotifyData_newState_get(long cPtr, SW_DealNotifyData obj);

	public final static native String SW_DealNotifyData_newStateStr_get(long cPtr, SW_DealNotifyData obj);

	public final static native String SW_DealNotifyData_contractState_get(long cPtr, SW_DealNotifyData obj);

	public final static native String SW_DealNotifyData_productType_get(long cPtr, SW_DealNotifyData obj);

	/**
	 * tradeAttrFlags arrives as a signed long, so a flag in bit 63 reads as a negative number.
	 * Test bits with a mask such as (flags & (1L << n)) != 0 rather than by comparing with zero.
	 */
	public final static native long SW_DealNotifyData_tradeAttrFlags_get(long cPtr, SW_DealNotifyData obj);

}
