package com.dorvivan.sw_api;

/**
 *
 * Various useful public constants for SWAPI
 * 
*/
public interface  SWAPILinkModuleConstants
{

    /**
     * Interface fields are implicitly public, static and final, so any class implementing this
     * interface sees every name here unqualified. The value is the version times 100, so 500 reads
     * as 5.00 and 512 would read as 5.12. Only two decimal places fit, and two versions compare as
     * plain ints.
     */
    static final int  SW_API_VER = // version x.xx multipled by 100
        500;
    
    // Error Code: Success
    static final  int   SWERR_Success                                                    = 0;

    // Error Code: SWERR_Connected
    // For swLogon only:
    // Already Connected, but without your password having been submitted.
    static final  int   SWERR_Connected                                             = 3;

    // ----- Errors -------------------------------------------------------

    // Error Code: Deal is not currently known to SWPlus
    static final  int   SWERR_UnknownDeal                             = -80;

    // Error Code: Inconsistent dealIDs.
    // Relogging onto SWPlus may get you back in sync.
    static final  int   SWERR_InconsistentDealIDs                     = -104;

    // Error code: The clearing deal id is missing from the record.
    static final  int   SWERR_MissingClearingDealID                   = -105;

    // Error code: The deal is already registered for clearing
    static final  int   SWERR_AlreadyRegisteredForClearing        = -106;

    // Error Code: The deal has already been rejected for clearing
    static final  int   SWERR_AlreadyRejectedForClearing      = -107;

    // Error Code: The deal has already been de-cleared
    static final  int   SWERR_AlreadyDeCleared                        = -108;

    // Error Code: The deal is not eligible for clearing
    static final  int   SWERR_DealNotEligibleToClear                  = -115;

    // Error Code: The trade is not cleared
    static final  int   SWERR_TradeIsNotCleared                       = -116;

    // Error Code: Invalid side
    static final  int   SWERR_InvalidSide = -120;

    // Error code: Invalid private data version
    static final  int   SWERR_InvalidPrivateVersion = -121;

    // Error Code: Invalid XML
    static final  int   SWERR_InvalidXML                                  = -184;

    // Error Code: You don't have permission to set a batch ID
    static final  int   SWERR_NoUpdateBatchIDPermission               = -186;

    // Error Code: SWERR_InternalError
    // Internal error in SWPlus or the API
    static final  int   SWERR_InternalError                              = -300;

    // Error Code: SWERR_LostConnection
    // You have lost your connection to SWPlus
    static final  int   SWERR_LostConnection                          = -301;

    // Error Code: SWERR_UserLoggedOut
    // Your user has been logged out, so you will have to exit this executable and log into SWPlus again
    static final  int   SWERR_UserLoggedOut                = -306;

    // Error Code: invalid handle
    static final  int   SWERR_InvalidHandle                           = -350;

    // Error Code: Bad recipient
    // In Match/Backload Comms, this means that a recipient is not on the acceptable list.
    static final  int   SWERR_BadRecip1                               = -355;

    // Error Code: Bad direction
    // In Match/Backload Comms, the requested DIRN param is invalid (i.e. not implemented)
    static final  int   SWERR_BadDirection                            = -361;

    // Error Code: Bad recipient
    // For Match/Backload Comms, this means that a recipient is not on the acceptable list.
    static final  int   SWERR_BadRecip2                               = -356;

    // Error Code: Bad recipient/direction combination
    // For Match/Backload Comms, the requested combination is invalid, e.g. MatchRX with non-Match trades.
    static final  int   SWERR_BadRecipCombination                     = -357;

    // Error Code: The temporary file directory is invalid.
    static final  int   SWERR_TempDirFail                             = -400;

    // Error Code: Bad parameter
    static final  int   SWERR_BadParameter                            = -401;

    // Error Code: Recipient ID not what was expected.
    static final  int   SWERR_RecipIDMismatch                         = -403;

    // Error Code: vendor software error
    // The API software being used differs from the software used at the connectivity gateway 
    static final  int   SWERR_SoftwareMismatch                        = -500;

    // Error Code: Login attempt failed
    // As the executable has failed to produce a username and password combo that SWPlus recognises. 
    // To rectify this, please restore the username and password settings to those provided by SWPlus.
    static final  int   SWERR_WrongUsernameOrPassword                 = -502;

    // Error Code: the user is already logged in.
    static final  int   SWERR_AlreadyLoggedIn                         = -503;

    // Error Code: The password you are using has expired.
    static final  int   SWERR_PasswordExpired                         = -505;

    // Error Code: The location is not on the list of valid locations.
    static final  int   SWERR_InvalidLocation                             = -506;

    // Error Code: The limit for the number of users from your participant have been reached.
    static final  int   SWERR_LoginLimitReached                           = -507;

    // Error Code: The participant's account is locked or not yet active
    static final  int   SWERR_AccountLocked                               = -508;

    // Error Code: Timeout
    static final  int   SWERR_Timeout                        = -509;

    // Error Code: SWERR_UnknownID
    // The caller is trying to update an id that's
    // not on the table.
    static final  int   SWERR_UnknownID                               = -513;

    // Error Code: SWERR_DuplicateID
    // The caller is trying to add a row into a table
    // where the id is already there.
    static final  int   SWERR_DuplicateID                             = -514;

    // Error Code: SWERR_UnknownRecipID
    // The caller has put in a bad value for
    // the Recipient ID argument.
    static final  int   SWERR_UnknownRecipID                          = -516;

    // Error Code: Unknown contact or group
    static final  int   SWERR_UnknownUserOrGroup                      = -518;

    // Error Code: The LegalEntity does not exist.
    static final  int   SWERR_InvalidLegalEntity = -520;

    // Error Code: Duplicate contact or group
    static final  int   SWERR_DupUserOrGroup                          = -521;

    // Error Code: You cannot submit or resubmit a trade to this legalentity.
    static final  int   SWERR_SubmitResubmitFail                          = -522;

    // Error code: The counterparty associated with the Handle has changed.
    static final  int   SWERR_ChangedParticipant                      = -529;

    // Error Code: Invalid broker code.
    static final  int   SWERR_InvalidBrokerCode                           = -534;

    // Error Code: The Deal or recipid is not known to SWPlus
    static final  int   SWERR_UnknownDealOrRecipID                        = -535;

    // Error Code: You do not have permission to access the API using a legal entity other than your own
    static final  int   SWERR_NoLegalEntityPerm                       = -540;

    // Error Code: You are trying to assign a group addressee  with no members.
    static final  int   SWERR_EmptyGroup                          = -541;

    // Error Code: All of the Group's users are DeActivated.
    static final  int   SWERR_AllDeactivated                      = -542;

    // Error Code: You are trying to assign a group addressee with no description.
    static final  int   SWERR_NoDescription                           = -543;

    // Error Code: You are trying to submit a trade to a legal entity for which you do not have permission to submit
    static final  int   SWERR_CannotSubmitToLegalEntity                           = -544;

    // Error Code: Single sided participants
    static final  int   SWERR_SingleSidedParticipants                                 = -545;

    // Error Code: Recipients not permissioned for Submit.
    static final  int   SWERR_RecipientsNotPermissioned                     = -546;

    // Error Code: Broker has no permitted legal entity.
    static final  int   SWERR_BrokerHasNoPermittedLegalEntity                     = -547;

    // Error Code: Broker has too many permitted legal entities.
    static final  int   SWERR_BrokerHasTooManyPermittedLegalEntity                     = -548;

    // Error code: Current user is not logged in
    static final  int   SWERR_NotLoggedIn                                           = -549;

    // Error Code: Legal Entity is not active
    static final  int   SWERR_InactiveLegalEntity       = -551;

    // Error Code: Cannot initiate trade.
    static final  int   SWERR_CannotInitiateTrade   = -552;

    // Error Code: The participant is not active
    static final  int   SWERR_InactiveParticipant = -553;

    // Error Code: All of the participant's users are disabled.
    static final  int   SWERR_AllDisabled                      = -559;

    // Error Code: None are externally visible
    static final  int   SWERR_AllNotExternallyVisible                           = -560;

    // Error Code: Single sided trade not allowed.
    static final  int   SWERR_NoSingleSideTrade                           = -563;

    // Error Code: No trade book permission
    static final  int   SWERR_NoTradeBookPerm                           = -564;

    // Error Code: No Legal Entity permission on at least one of the sides of the trade
    static final  int   SWERR_NoTradeEntityPerm                           = -565;

    // Error Code: No Amend permission for the trade
    static final  int   SWERR_NoAmendPerm                           = -567;

    // Error Code: Permission Error
    static final  int   SWERR_PermissionError                           = -570;

    // Error Code: Terminate this trade is not permissioned
    static final  int   SWERR_CannotTerminate        = -571;

    // Error Code: You cannot submit to matching users.
    static final  int   SWERR_CannotSubmitToMatchingUsers           = -574;

    // Error Code: No recipients submitted when required
    static final  int   SWERR_NoRecipients           = -577;

    // Error Code: No Non-Standard Default required permission.
    static final  int   SWERR_NoNonStandardDefaultPerm                          = -578;

    // Error Code: Deal is not valid
    static final  int   SWERR_InvalidDeal                           = -579;

    // Error Code: User is not API permissioned.
    static final  int   SWERR_NotAPIPermissioned                           = -581;

    // Error Code: Password invalid.
    static final  int   SWERR_PasswordInvalid                           = -582;

    // Error Code: The recipient's role does not match the role required
    static final  int   SWERR_RecipientMismatch                           = -583;

    // Error Code: Recipient ID provided is not found in SWPlus
    static final  int   SWERR_RecipientIdNotFound                           = -584;

    // Error Code: You can't transfer a deal to yourself
    static final  int   SWERR_DealTransferToSelf                           = -585;

    // Error Code: User is not API permissioned for the data source.
    static final  int   SWERR_NotDataSourcePermissioned                           = -586;

    // Error Code: Operation failed.
    static final  int   SWERR_OperationFailed                           = -587;

    // Error Code: Submission ID not found in SWPlus.
    static final  int   SWERR_SubmissionIDNotValid     = -589;

    // Error Code: Pre-accepted accept/affirm
    static final  int   SWERR_PreAcceptedAcceptAffirm                = -590;

    // Error Code: No permissioned users
    static final  int   SWERR_NoPermissionedUsers                     = -593;

    // Error Code: Can not request a revision on the deal
    static final  int   SWERR_CannotRequestRevision                 = -594;

    // Error Code:The account is inactive
    static final  int   SWERR_AccountInactive                   = -596;

    // Error Code: No independent amount permission
    static final  int   SWERR_NoIndependentAmountPerm         = -604;

    // Error Code: Private data conflict
    static final  int   SWERR_PrivateDataConflict    = -605;

    // Error Code: No submit-to-match permission
    static final  int   SWERR_NoSubmitMatchPerm                  = -606;

    // Error Code: The account is inactive, deactivated or the participant is inactive
    static final  int   SWERR_AcctInactDeactPar                 = -607;

    // Error Code: The counterparty is not permissioned to receive from you a deal of the current strategy type.
    static final  int   SWERR_CounterpartyCantRecvStrategy     = -661;

    // Error Code: The provided handle is not the latest
    static final  int   SWERR_HandleNotLatest                     = -662;

    // Error Code: The xml version is not known to the server
    static final  int   SWERR_UnsupportedXmlVersion         = -665;

    // Error Code: The deal transferee is not logged in.
    static final  int   SWERR_DealTransfereeNotLoggedIn     = -667;

    // Error Code: Deal transferee is not privileged
    static final  int   SWERR_DealTransfereeNotPrivileged         = -670;

    // Error Code: Deal transferee is already active
    static final  int   SWERR_DealTransfereeAlreadyActive        = -671;

    // Error Code: Unknown Counterparty(ies).
    static final  int   SWERR_UnknownParticipant        = -672;

    // Error Code: No prime broker recipients.
    static final  int   SWERR_NoPrimeBrokerRecipients          = -678;

    // Error Code: No break override permission
    static final  int   SWERR_NoBreakOverridePerm      = -679;

    // Error Code: Not eligible for clearing
    static final  int   SWERR_NotEligibleForClearing        = -680;

    // ErrorCode: A deal matching the trade Id supplied in the EndTradeId parameter already exists.
    static final  int   SWERR_BackloadedTradeAlreadyExists = -681;

    // Error Code: You are not permissioned to trade.
    static final  int   SWERR_NoTradePerm = -700;

    // ErrorCode: You are not permissioned to cancel this trade.
    static final  int   SWERR_NoCancelPerm = -702;

    // ErrorCode: No release own permission.
    static final  int   SWERR_NoReleaseOwnPerm = -703;

    // ErrorCode: You are not permissioned to trade this product type.
    static final  int   SWERR_NoTradeProductPerm = -704;

    // ErrorCode: No release other permission.
    static final  int   SWERR_NoReleaseOtherPerm = -705;

    // ErrorCode: You do not have the pre-send transfer permission.
    static final  int   SWERR_NoPreSendTransferPerm = -706;

    // ErrorCode: You do not have the pre-send transfer affirm permission.
    static final  int   SWERR_NoPreSendTransferAffirmPerm = -707;

    // ErrorCode: You do not have the permission to initiate clearing.
    static final  int   SWERR_NoInitiateClearingPerm = -708;

    // Error Code: You are not permissioned to partially novate.
    static final  int   SWERR_NoPartialNovationPerm = -712;

    //ErrorCode: You are not permissioned with 1 step novation permission
    static final  int   SWERR_NoOneStepPermission = -714;

    // ErrorCode: USER TYPE MISMATCH.
    static final  int   SWERR_WrongUserType = -715;

    // Error Code: No match function permission
    static final  int   SWERR_NoMatchFunctionPerm = -716;

    // ErrorCode: Cannot submit to the matcher.
    static final  int   SWERR_CannotSubmitToMatcher = -718;

    // Error Code: The action is not available with the trade current state
    static final  int   SWERR_ActionUnavailable                    = -719;

    // ErrorCode: You can only send to the matcher.
    static final  int   SWERR_CanOnlySubmitToMatcher = -720;

    // The Deal you are selecting must have a Internal TradeID
    static final  int   SWERR_InternalTradeIdRequired                    = -721;

    // Error Code: Initiate clearing failed
    static final  int   SWERR_InitiateClearingFailed                   = -763;

    // Error Code: Invalid permissions
    static final  int   SWERR_InvalidPermissions                    = -800;

    // Error Code: SWERR_InvalidBatchID
    static final  int   SWERR_InvalidBatchID                           = -803;

    // Error Code: Trade is not in the correct state, or is in the middle of another action.
    // Re-request the trade for the updated trade info.
    static final  int   SWERR_TradeBusyOrOutOfDate                     = -807;

    // Error Code: SWERR_NoAllocatePermission
    // The user is trying to initiate an allocation and doesn't have the required permissions.
    static final  int   SWERR_NoAllocatePerm                        = -853;

    // Error Code: The server detected that your submission had recipients listed but it wasn't expecting any.
    static final  int   SWERR_RecipientsNotRequired                 = -858;

    // Error Code: Invalid exercise
    static final  int   SWERR_InvalidExercise                           = -862;

    // Error Code: No amortisation permission
    static final  int   SWERR_NoAmortisationPerm            = -869;

    // Error Code: The broker strategy trade is incomplete
    static final  int   SWERR_BrokerStrategyTradeIsIncomplete = -870;

    // Error Code: Wrong Username Or Not Permissioned
    static final  int   SWERR_WrongUsernameOrNotPermissioned = -871;

    // Error Code: The On Behalf Of account is inactive
    static final  int   SWERR_OnBehalfAccountInactive = -872;

    // Error Code: Not eligible for interop
    static final  int   SWERR_NotEligibleForInterop = -874;

    // Error Code: Action not available yet
    static final  int   SWERR_ActionNotYetAvailable                    = -876;

    // ErrorCode: Not implemented
    static final  int   SWERR_NotImplemented = -877;

    // ErrorCode: Service is disabled
    static final  int   SWERR_ServiceDisabled = -878;

    // ErrorCode: Invalid Package child
    static final  int   SWERR_InvalidPackageChild = -879;

    // ErrorCode: No trade book
    static final  int   SWERR_NoTradeBook = -880;


    // Deal not valid for settlement agency
    static final  int   SWERR_DealNotValidForSettlementAgency = -881;

    // Error Code: Single sided participant not supported
    static final  int   SWERR_SingleSidedParticipantNotSupported = -882;

    // ----- 
    static final  int   SWERR_LAST = -883;


    // ------------------------------------------------------------------------ 
    // SWML data dictionary list of known versions.
    // ------------------------------------------------------------------------ 
    static final String  SWML_2_0                      = "2.0";
    /**
     * The version families reuse the same strings: "3.0" is an SWML, an SWDML and an FpML version.
     * A value alone does not say which dictionary it belongs to, so keep the family with it. The
     * static data types "SWML", "SWDML" and "FpML" name the families.
     */
    static final String  SWML_2_1                      = "2.1";
    static final String  SWML_3_0                      = "3.0";
    static final String  SWML_3_1                      = "3.1";
    static final String  SWML_4_0                      = "4.0";
    static final String  SWML_4_1                      = "4.1";
    static final String  SWML_4_2                      = "4.2";
    static final String  SWML_4_3                      = "4.3";
    static final String  SWML_4_4                      = "4.4";
    static final String  SWML_4_5                      = "4.5";
    static final String  SWML_4_6                      = "4.6";
    static final String  SWML_4_7                      = "4.7";
    /**
     * The list jumps from 4.7 to 4.9 and defines no 4.8. Don't derive the next version by adding
     * one to the minor number.
     */
    static final String  SWML_4_9                      = "4.9";
    static final String  SWML_5_0                      = "5.0";
    static final String  SWML_5_3                      = "5.3";
    /**
     * Compare versions by number, not by text. "5.11".compareTo("5.3") is negative because '1'
     * sorts before '3', yet 5.11 is the later version. Split at the dot and compare the major and
     * minor parts as integers. In the name, 5_11 means major 5, minor 11.
     */
    static final String  SWML_5_11                     = "5.11";
    
    // Recommended SWML version placeholder.
    static final String  SWML_RECOMMENDED              = "9999.0";


    // ------------------------------------------------------------------------
    // SWDML data dictionary list of known versions.
    // ------------------------------------------------------------------------
    static final String  SWDML_3_0                      = "3.0";
    static final String  SWDML_3_1                      = "3.1";
    static final String  SWDML_4_2                      = "4.2";
    static final String  SWDML_4_4                      = "4.4";
    static final String  SWDML_4_5                      = "4.5";
    static final String  SWDML_4_6                      = "4.6";
    static final String  SWDML_4_7                      = "4.7";
    static final String  SWDML_4_9                      = "4.9";
    static final String  SWDML_5_3                      = "5.3";
    /**
     * As with SWML, "5.11" sorts before "5.3" as text, so compare the parts numerically. This list
     * has no 2.0, 2.1, 4.0, 4.1, 4.3 or 5.0, so a version known to SWML is not automatically known
     * here.
     */
    static final String  SWDML_5_11                     = "5.11";

    // ------------------------------------------------------------------------
    // SwStateInfo Schema Version
    // ------------------------------------------------------------------------
    static final String  SW_DEAL_STATE_INFO_1_0 = "1.0";

    // -----------------------------------------------------------------------
    // FpML data dictionary list of known versions. 
    // ------------------------------------------------------------------------ 
    static final String  FpML_2_0                      = "2.0";
    static final String  FpML_3_0                      = "3.0";
    static final String  FpML_4_0                      = "4.0";
    static final String  FpML_4_1                      = "4.1";
    static final String  FpML_4_2                      = "4.2";
    static final String  FpML_4_4                      = "4.4";
    static final String  FpML_4_5                      = "4.5";
    static final String  FpML_4_6                      = "4.6";
    static final String  FpML_4_7                      = "4.7";
    static final String  FpML_4_9                      = "4.9";
    static final String  FpML_5_3                      = "5.3";
    /**
     * 5.7 exists only in the FpML list. Neither SWML nor SWDML defines it, so the three lists
     * cannot be assumed to line up.
     */
    static final String  FpML_5_7                      = "5.7";
    /**
     * Listed in ascending numeric order. As above, "5.11" sorts before "5.3" when compared as
     * text.
     */
    static final String  FpML_5_11                     = "5.11";
    
    // ------------------------------------------------------------------------
    // swWaitForEvent timeout For Infinite Time
    // ------------------------------------------------------------------------
    static final int SWS_INFINITE_TIMEOUT = -1;

    
    // ------------------------------------------------------------------------
    // Various Activity State values that SWAPI might generate.
    // ------------------------------------------------------------------------
    static final String  SWS_PENDING_STATE           = "Pending";
    /**
     * "Withdrawn", "Done" and "Released" are the same strings as the booking state values and the
     * matching SWS_NEWSTATE_ values. An equality test against one group also matches the others,
     * so the group a value came from has to be known separately.
     */
    static final String  SWS_WITHDRAWN_STATE         = "Withdrawn";
    static final String  SWS_DONE_STATE              = "Done";
    static final String  SWS_RELEASED_STATE          = "Released";
    /**
     * SWS_LATESTVERSION has the value -1, the same as SWS_INFINITE_TIMEOUT and SWS_MYSIDE. What -1
     * means depends on the parameter it is passed in, so use the constant named for that parameter
     * rather than the bare number. Because it is negative, it can never equal a zero or positive
     * version number.
     */
    static final int     SWS_LATESTVERSION           = -1;  // The latest version


    // ------------------------------------------------------------------------
    // Side parameter values
    // ------------------------------------------------------------------------
    static final int     SWS_MYSIDE                  = -1;  // The caller's own side
    /**
     * SWS_MYSIDE and SWS_ALLSIDES must keep different values, because this int alone tells the
     * caller's own side apart from all sides.
     */
    static final int     SWS_ALLSIDES                = -2;  // All sides


    // ------------------------------------------------------------------------
    // XML tag names
    // ------------------------------------------------------------------------
    // Sink module XML strings
    // ------------------------------------------------------------------------
    static final String  SWS_XMLTAG_SINKQUERY        = "SinkQuery";
    static final String  SWS_XMLTAG_SINKUPDATE       = "SinkUpdate";
    static final String  SWS_XMLTAG_SINKQUERYRES     = "SinkQueryRes";
    /**
     * The element is the full word "ClearingResult", not the abbreviation in the name.
     */
    static final String  SWS_XMLTAG_CLEARINGRES      = "ClearingResult";
    static final String  SWS_XMLTAG_ERRORTEXT        = "ErrorText";
    /**
     * The name says RESULTROW, but the element is "QueryRow". The value, not the constant's name,
     * is what must match.
     */
    static final String  SWS_XMLTAG_RESULTROW        = "QueryRow";
    static final String  SWS_XMLTAG_STARTDATE        = "ActivityStartDate";
    static final String  SWS_XMLTAG_ENDDATE          = "ActivityEndDate";
    static final String  SWS_XMLTAG_EXPOPT_STARTDATE = "ExpiryOptionStartDate";
    static final String  SWS_XMLTAG_EXPOPT_ENDDATE   = "ExpiryOptionEndDate";
    static final String  SWS_XMLTAG_CONTRACT_STATE   = "ContractState";
    /**
     * XML element names are case-sensitive. This is the only query tag here that starts in lower
     * case, so "TradeId" would not match.
     */
    static final String  SWS_XMLTAG_TRADEID          = "tradeId";
    /**
     * SWERR_BackloadedTradeAlreadyExists names this parameter: a deal matching the trade Id given
     * here must not already exist.
     */
    static final String  SWS_XMLTAG_ENDTRADEID       = "EndTradeId";
    static final String  SWS_XMLTAG_ALLVERSIONS      = "AllVersions";
    static final String  SWS_XMLTAG_EXTENDEDINFO     = "ExtendedInfo";
    static final String  SWS_XMLTAG_RESULTBATCHSIZE  = "ResultBatchSize";

    // ------------------------------------------------------------------------
    // Sink import XML strings
    // ------------------------------------------------------------------------
    static final String  SWS_XMLTAG_ACTIVITYTYPE     = "activityType";
    /**
     * Every sink import tag starts with the lower-case prefix "sw" and is case-sensitive.
     */
    static final String  SWS_XMLTAG_OBLIGATIONTOCLEAR= "swObligationToClear";
    static final String  SWS_XMLTAG_PDATA            = "swPrivateData";
    static final String  SWS_XMLTAG_PTRADEID         = "swPrivateTradeId";
    static final String  SWS_XMLTAG_PPROCSTATE       = "swPrivateProcessState";
    static final String  SWS_XMLTAG_PBOOKSTATE       = "swPrivateBookingState";
    /**
     * The name is COMMENT, but the element is "swPrivateDealSinkComment".
     */
    static final String  SWS_XMLTAG_COMMENT          = "swPrivateDealSinkComment";
    static final String  SWS_XMLTAG_PSINKCONF        = "swPrivateDealSinkConfirmation";
    static final String  SWS_XMLTAG_TBOOKID          = "swTradingBookId";
    static final String  SWS_XMLTAG_BPARTYID         = "swBrokerPartyId";
    static final String  SWS_XMLTAG_SALESCR          = "swSalesCredit";
    static final String  SWS_XMLTAG_BRKG             = "swBrokerageAmount";
    /**
     * WILLCLEAR and WILLSETTLE write "swSendForClearing" and "swSendForSettlement". The names and
     * values differ.
     */
    static final String  SWS_XMLTAG_WILLCLEAR        = "swSendForClearing";
    static final String  SWS_XMLTAG_WILLSETTLE       = "swSendForSettlement";
    static final String  SWS_XMLTAG_NETTINGSTRING    = "swNettingString";
    static final String  SWS_XMLTAG_BATCHID          = "swBatchId";
    /**
     * "swBatchId" and "swPrivateBatchId" are two distinct tags. Setting one does not set the
     * other.
     */
    static final String  SWS_XMLTAG_PRIVATE_BATCHID          = "swPrivateBatchId";
    /**
     * The additional fields run from 1 to 5. No tag is defined for a sixth.
     */
    static final String  SWS_XMLTAG_ADDITIONAL_FIELD1 = "swPrivateAdditionalField1";
    static final String  SWS_XMLTAG_ADDITIONAL_FIELD2 = "swPrivateAdditionalField2";
    static final String  SWS_XMLTAG_ADDITIONAL_FIELD3 = "swPrivateAdditionalField3";
    static final String  SWS_XMLTAG_ADDITIONAL_FIELD4 = "swPrivateAdditionalField4";
    static final String  SWS_XMLTAG_ADDITIONAL_FIELD5 = "swPrivateAdditionalField5";

    // ------------------------------------------------------------------------
    // Reference data XML strings
    // ------------------------------------------------------------------------
    static final String  SWS_XMLTAG_BRCURR           = "currency";
    /**
     * The first reference data tags start in lower case ("currency", "amount", "id"), while those
     * from "SystemMessages" on start in upper case. The exact case matters.
     */
    static final String  SWS_XMLTAG_BRAMNT           = "amount";
    static final String  SWS_XMLTAG_ID               = "id";
    static final String  SWS_XMLTAG_FIELDNAME        = "fieldName";
    static final String  SWS_XMLTAG_ADDFIELD         = "swAdditionalField";
    static final String  SWS_XMLTAG_SEQ              = "sequence";
    static final String  SWS_XMLTAG_SYSMSGS          = "SystemMessages";
    static final String  SWS_XMLTAG_MESSAGE          = "Message";
    static final String  SWS_XMLTAG_MESSAGETEXT      = "MessageText";
    static final String  SWS_XMLTAG_VALIDFROM        = "ValidFromTimestamp";
    static final String  SWS_XMLTAG_VALIDTO          = "ValidToTimestamp";
    static final String  SWS_XMLTAG_READ             = "Read";
    /**
     * The name abbreviates to ND, but the element is "NonDeliverable".
     */
    static final String  SWS_XMLTAG_ND               = "NonDeliverable";
    static final String  SWS_XMLTAG_CLIENTCLEARING   = "ClientClearing";
    static final String  SWS_XMLTAG_BULK_ACTIONS     = "BulkActions";
    /**
     * PER_BATCH and PER_DEAL write the bare elements "Batch" and "Deal".
     */
    static final String  SWS_XMLTAG_PER_BATCH        = "Batch";
    static final String  SWS_XMLTAG_NAME             = "name";
    static final String  SWS_XMLTAG_DESC             = "description";
    static final String  SWS_XMLTAG_PER_DEAL         = "Deal";
    static final String  SWS_XMLTAG_ACTION           = "Action";
    static final String  SWS_XMLTAG_APPID            = "AppId";
    static final String  SWS_XMLTAG_MAJORVERSION     = "MajorVersion";
    static final String  SWS_XMLTAG_MINORVERSION     = "MinorVersion";
    static final String  SWS_XMLTAG_PRIVATEVERSION   = "PrivateVersion";
    static final String  SWS_XMLTAG_SIDE             = "Side";

    // ------------------------------------------------------------------------
    // CSV families
    // ------------------------------------------------------------------------
    static final String  SW_CSV_FAMILY_BACKLOAD      = "Backload";
    /**
     * These are the same strings as SW_SD_TYPE_CSV_FAMILY_BACKLOAD and
     * SW_SD_TYPE_CSV_FAMILY_MATCH, so either constant gives the same text.
     */
    static final String  SW_CSV_FAMILY_MATCH         = "Match";

    // ------------------------------------------------------------------------
    // XML types
    // ------------------------------------------------------------------------
    static final String  SW_XMLTYPE_LONG_SWDML           = "LongSWDML";
    static final String  SW_XMLTYPE_PRIVATE_DATA_XML     = "PrivateDataXML";
    static final String  SW_XMLTYPE_TRADE_XML            = "TradeXML";
    static final String  SW_XMLTYPE_CANCELLATION_FEE_XML = "CancellationFeeXML";
    static final String  SW_XMLTYPE_RECIPIENT_XML        = "RecipientXML";
    static final String  SW_XMLTYPE_EXERCISE_XML         = "ExerciseXML";
    static final String  SW_XMLTYPE_DISPUTE_XML          = "DisputeXML";
    /**
     * "MessageText" is also the value of SWS_XMLTAG_MESSAGETEXT. An XML type and an element name
     * share this string.
     */
    static final String  SW_XMLTYPE_MESSAGE_TEXT         = "MessageText";

    // ------------------------------------------------------------------------
    // Static data categories
    // ------------------------------------------------------------------------
    static final String  SW_SD_CATEGORY_XML_VERSIONS           = "XMLVERSIONS";
    /**
     * "CURRENCIES" is used both as a category and as a type, and so is "REPORTCSVCOLUMNS". The
     * string alone does not say which role it plays.
     */
    static final String  SW_SD_CATEGORY_CURRENCIES             = "CURRENCIES";
    static final String  SW_SD_CATEGORY_CSV_HEADER             = "CSVHEADER";
    static final String  SW_SD_CATEGORY_AVAILABLE_EXTRACTS     = "AVAILABLEEXTRACTS";
    static final String  SW_SD_CATEGORY_XML                    = "XML";
    static final String  SW_SD_CATEGORY_TRADEID                = "TRADEID";
    /**
     * "MCAs" is the only category in mixed case. Upper-casing it would change the value.
     */
    static final String  SW_SD_CATEGORY_MCA                    = "MCAs";
    static final String  SW_SD_CATEGORY_PARTICIPANT_INFO_DATA  = "PARTICIPANTINFO";
    static final String  SW_SD_CATEGORY_ELIGIBILITY            = "ELIGIBILITY";
    static final String  SW_SD_CATEGORY_CSV_REPORTING_COLUMNS  = "REPORTCSVCOLUMNS";

    // ------------------------------------------------------------------------
    // Static data types
    // ------------------------------------------------------------------------
    static final String  SW_SD_TYPE_SWML_VERSIONS          = "SWML";
    /**
     * These type values are case-sensitive. "FpML" is mixed case, unlike "SWML" and "SWDML".
     */
    static final String  SW_SD_TYPE_SWDML_VERSIONS         = "SWDML";
    static final String  SW_SD_TYPE_FPML_VERSIONS          = "FpML";
    static final String  SW_SD_TYPE_CURRENCIES             = "CURRENCIES";
    static final String  SW_SD_TYPE_CSV_FAMILY_BACKLOAD    = "Backload";
    static final String  SW_SD_TYPE_CSV_FAMILY_MATCH       = "Match";
    static final String  SW_SD_TYPE_XML_TYPES              = "XmlTypes";
    static final String  SW_SD_TYPE_ELIGIBILITY_TYPES      = "EligibilityTypes";
    static final String  SW_SD_TYPE_CSV_REPORTING_COLUMNS  = "REPORTCSVCOLUMNS";
    static final String  SW_SD_TYPE_TRADEID_TYPES          = "TRADEIDTYPES";

    // ------------------------------------------------------------------------
    // Capabilities
    // ------------------------------------------------------------------------
    static final String  SW_CAP_MATCHINFO_NOTIFICATIONS                = "MatchInfoNotifications";
    static final String  SW_CAP_MATCHINFO_NOTIFICATIONS_UNFILTERED     = "MatchInfoNotificationsUnfiltered";
    static final String  SW_CAP_REPORTINFO_NOTIFICATIONS               = "ReportInfoNotifications";
    static final String  SW_CAP_REPORTINFO_NOTIFICATIONS_FILTER        = "ReportInfoNotificationsFilter";
    /**
     * The name says REPORTING_STATUS_XMLFORMAT, but the value is "ReportInfoNotifXMLFORMAT".
     */
    static final String  SW_CAP_REPORTING_STATUS_XMLFORMAT             = "ReportInfoNotifXMLFORMAT";
    static final String  SW_CAP_INCLUDE_REPORTING_INFO_SWML            = "IncludeReportingInfoSWML";
    static final String  SW_CAP_INCLUDE_ALL_REGIMES_SWML               = "IncludeAllRegimesSWML";
    static final String  SW_CAP_INCLUDE_BUSINESS_CONDUCT_DETAILS_SWML  = "IncludeBusinessConductDetailsSWML";
    static final String  SW_CAP_EXTENDED_LE_RESULT_XML                 = "ExtendedLEResultXML";
    /**
     * The value contains digits and a dot, but it is a capability name, not a version. Keep it out
     * of any version parsing.
     */
    static final String  SW_CAP_USE_2021_SWML42_FOR_NONISDA2021        = "Use2021SWML4.2ForNonISDA2021";

    // ------------------------------------------------------------------------
    // Booking state values
    // ------------------------------------------------------------------------
    static final String  SWS_XMLTAG_BKSTATE_PENDING   = "Pending";
    static final String  SWS_XMLTAG_BKSTATE_WITHDRAWN = "Withdrawn";
    /**
     * This is the only booking state value containing spaces. Splitting or tokenising on
     * whitespace would break it into three words.
     */
    static final String  SWS_XMLTAG_BKSTATE_NOTPICKEDUP = "Not Picked Up";
    static final String  SWS_XMLTAG_BKSTATE_DONE = "Done";
    static final String  SWS_XMLTAG_BKSTATE_RELEASED = "Released";
    static final String  SWS_XMLTAG_BKSTATE_RECEIVED = "Received";

    static final String  SWS_XMLTAG_BKSTATE_ERROR = "Error";

    static final String  SWS_XMLTAG_BKSTATE_VALIDATED = "Validated";
    static final String  SWS_XMLTAG_BKSTATE_CLEARED = "Cleared";
    /**
     * Expired is the one state excluded by SWS_XMLTAG_BKSTATE_EXPT_EXP.
     */
    static final String  SWS_XMLTAG_BKSTATE_EXPIRED = "Expired";

    /**
     * This is a selection across booking states rather than one state: every state except Expired.
     * It is 20 characters, well within BKSTATE_MAXLEN of 219.
     */
    static final String  SWS_XMLTAG_BKSTATE_EXPT_EXP = "All (except Expired)";

    // ------------------------------------------------------------------------
    // Contract state values
    // ------------------------------------------------------------------------
    static final String  SWS_XMLTAG_CSTATE_ALL = "All";
    /**
     * This is a selection across states, not a single state: every contract state except the two
     * exercised ones. It is 48 characters, within CSTATE_MAXLEN of 219. The '&' must be escaped as
     * &amp; when written into XML text.
     */
    static final String  SWS_XMLTAG_CSTATE_EXPT_EX = "All (except Exercised-Cash & Exercised-Physical)";

    static final String  SWS_XMLTAG_CSTATE_ALLOCATED = "Allocated";
    static final String  SWS_XMLTAG_CSTATE_AMENDED = "Amended";
    static final String  SWS_XMLTAG_CSTATE_AMENDED_ALLOC = "Amended-Allocated";
    static final String  SWS_XMLTAG_CSTATE_AMENDED_CLEARING = "Amended-Clearing";
    static final String  SWS_XMLTAG_CSTATE_AMENDED_MATCH = "Amended-Match";
    static final String  SWS_XMLTAG_CSTATE_CANCELLED = "Cancelled";
    static final String  SWS_XMLTAG_CSTATE_CANCELLED_MATCH = "Cancelled-Match";
    static final String  SWS_XMLTAG_CSTATE_CANCELLED_POSITION = "Cancelled-Position";
    /**
     * This and the other contract states named SWC_ rather than SWS_ belong to the same group. A
     * search for the SWS_XMLTAG_CSTATE_ prefix misses all eight.
     */
    static final String  SWC_XMLTAG_CSTATE_CLEARING = "Clearing";
    static final String  SWC_XMLTAG_CSTATE_CLEARING_TAKEUP = "Clearing-Takeup";
    /**
     * "Exercised" is the start of four other states ("Exercised-Cash", "Exercised-Cash-Match",
     * "Exercised-Physical" and "Exercised-Physical-Match"), so it too needs a whole-string
     * comparison.
     */
    static final String  SWS_XMLTAG_CSTATE_EXERCISED = "Exercised";
    static final String  SWS_XMLTAG_CSTATE_EX_CASH = "Exercised-Cash";
    static final String  SWS_XMLTAG_CSTATE_EX_CASH_MATCH = "Exercised-Cash-Match";
    static final String  SWS_XMLTAG_CSTATE_EX_PHY = "Exercised-Physical";
    static final String  SWS_XMLTAG_CSTATE_EX_PHY_MATCH = "Exercised-Physical-Match";
    static final String  SWS_XMLTAG_CSTATE_EXIT = "Exit";
    static final String  SWS_XMLTAG_CSTATE_EXIT_MATCH = "Exit-Match";
    /**
     * Compare contract states as whole strings. "New" is the start of nine other values here, such
     * as "New-Match" and "New-Novated-Allocated", so a startsWith test would match all of them.
     */
    static final String  SWS_XMLTAG_CSTATE_NEW = "New";
    static final String  SWS_XMLTAG_CSTATE_NEW_ALLOCATION = "New-Allocation";
    static final String  SWS_XMLTAG_CSTATE_NEW_CLEARING = "New-Clearing";
    /**
     * The name is MATCHING, but the value is "New-Match", in line with the other "-Match" states.
     */
    static final String  SWS_XMLTAG_CSTATE_MATCHING = "New-Match";
    static final String  SWS_XMLTAG_CSTATE_NEW_NOVATED = "New-Novated";
    static final String  SWS_XMLTAG_CSTATE_NEW_NOVATED_ALLOC = "New-Novated-Allocated";
    
    static final String  SWC_XMLTAG_CSTATE_NEW_OUTSIDE_NOV = "New-OutsideNovation";
    static final String  SWC_XMLTAG_CSTATE_NEW_OUTSIDE_NOV_MATCH = "New-OutsideNovation-Match";

    static final String  SWS_XMLTAG_CSTATE_NEW_POSITION = "New-Position";

    static final String  SWC_XMLTAG_CSTATE_NEW_PRIME_BROKERED = "New-PrimeBrokered";

    static final String  SWS_XMLTAG_CSTATE_NOVATED = "Novated";
    static final String  SWS_XMLTAG_CSTATE_NOVATED_ALLOC = "Novated-Allocated";
    static final String  SWC_XMLTAG_CSTATE_NOVATED_PARTIAL = "Novated-Partial";
    static final String  SWC_XMLTAG_CSTATE_NOVATED_PARTIAL_ALLOC = "Novated-Partial-Allocated";
    
    static final String  SWC_XMLTAG_CSTATE_PRIME_BROKERED = "PrimeBrokered";

    
    // ------------------------------------------------------------------------
    // Control block actions that SWAPI might generate
    // ------------------------------------------------------------------------
    static final String  SW_ACTION_UNKNOWN     = "UNKN";  // Unknown
    /**
     * Each action code is exactly four upper-case letters. The trailing comment gives the word,
     * and the four-letter code is the value.
     */
    static final String  SW_ACTION_PICKUP      = "PCKP";  // Pickup
    static final String  SW_ACTION_REJECT      = "RJCT";  // Reject
    static final String  SW_ACTION_ACCEPT      = "ACPT";  // Accept
    static final String  SW_ACTION_AFFIRM      = "AFRM";  // Affirm
    static final String  SW_ACTION_WITHDRAW    = "WDRW";  // Withdraw
    static final String  SW_ACTION_AMEND       = "AMND";  // Amend
    static final String  SW_ACTION_CANCEL      = "CANC";  // Cancel
    static final String  SW_ACTION_TERMINATE   = "TERM";  // Terminate
    static final String  SW_ACTION_TRANSFER    = "TXFR";  // Transfer
    static final String  SW_ACTION_RELEASE     = "RELS";  // Release

    
    // ------------------------------------------------------------------------
    // NewState-source XML tag strings.
    // ------------------------------------------------------------------------
    static final String  SWS_NEWSTATE_ACPT =                             "Accepted";
    
    /**
     * This group is ordered by constant name, but the values do not always follow the names. See
     * PRIMEAGREE, CHILDCLEAREDUPDATE and the ALLCHILDREN entries.
     */
    static final String  SWS_NEWSTATE_ACPTWITHTHRDPTY =                 "AcceptedWithThirdParty";
    
    /**
     * The value is "Affirm", not "Affirmed", unlike "Accepted" and "Rejected" in this group.
     */
    static final String  SWS_NEWSTATE_AFFIRM =                           "Affirm";
    
    /**
     * The names say CHILDREN, but the values say "Allocations": "AllAllocationsActioned" and
     * "AllAllocationsCleared".
     */
    static final String  SWS_NEWSTATE_ALLCHILDRENACTIONED =              "AllAllocationsActioned";
    
    static final String  SWS_NEWSTATE_ALLCHILDRENCLEARED =               "AllAllocationsCleared";
    
    static final String  SWS_NEWSTATE_BETATRADESCREATED =                "BetaTradesCreated";
    
    static final String  SWS_NEWSTATE_CANCELACK =                        "CancelAcknowledged";

    /**
     * "Cancelled" is also the contract state SWS_XMLTAG_CSTATE_CANCELLED, so a bare equality test
     * cannot tell the two apart.
     */
    static final String  SWS_NEWSTATE_CANCELLED =                        "Cancelled";

    static final String  SWS_NEWSTATE_CHAT =                             "Chat";

    /**
     * The name is CHILDCLEAREDUPDATE, but the value is "AllocationsCountUpdate". Match on the
     * value.
     */
    static final String  SWS_NEWSTATE_CHILDCLEAREDUPDATE =               "AllocationsCountUpdate";

    static final String  SWS_NEWSTATE_CPTYAFFIRM =                       "CptyAffirm";
    
    static final String  SWS_NEWSTATE_CPTYCHAT =                         "CptyChat";

    static final String  SWS_NEWSTATE_DECLEARED =                        "Decleared";
    
    static final String  SWS_NEWSTATE_DONE =                             "Done";

    static final String  SWS_NEWSTATE_FORCEACK =                         "ForceAcknowledge";
    
    static final String  SWS_NEWSTATE_MINIBLOCKSUPDATE =                 "MiniBlocksUpdate";
    
    static final String  SWS_NEWSTATE_PICKEDUP =                         "PickedUp";
    
    /**
     * The name is PRIMEAGREE, but the value is "PrimaryAgree".
     */
    static final String  SWS_NEWSTATE_PRIMEAGREE =                       "PrimaryAgree";
    
    static final String  SWS_NEWSTATE_REGFORCLEARING =                   "RegisteredForClearing";
    
    static final String  SWS_NEWSTATE_REGFORPUBLISHING =                 "RegisteredForPublishing";
    
    /**
     * The name abbreviates to REJ, but the value is "Rejected".
     */
    static final String  SWS_NEWSTATE_REJ =                              "Rejected";

    static final String  SWS_NEWSTATE_REJFORCLEARING =                   "RejectedForClearing";
    
    static final String  SWS_NEWSTATE_REJFORCLEARINGUPDATE =             "RejectedForClearingUpdate";

    static final String  SWS_NEWSTATE_REJFORPUBLISHING =                 "RejectedForPublishing";

    static final String  SWS_NEWSTATE_RELEASED =                         "Released";

    static final String  SWS_NEWSTATE_REQREV =                           "RequestRevision";

    static final String  SWS_NEWSTATE_RESUBPICKUP =                      "ResubmitPickedUp";

    static final String  SWS_NEWSTATE_SAACCEPTED =                       "SAAccepted";

    static final String  SWS_NEWSTATE_SAPARKED =                         "SAParked";

    static final String  SWS_NEWSTATE_SAREJECTED =                       "SARejected";

    static final String  SWS_NEWSTATE_SASENT =                           "SASent";

    static final String  SWS_NEWSTATE_SENT =                             "Sent";

    static final String  SWS_NEWSTATE_SENTFORCLEARING =                  "SentForClearing";
    
    static final String  SWS_NEWSTATE_SENTFORCLEARINGUPDATE =            "SentForClearingUpdate";
    
    static final String  SWS_NEWSTATE_SENTFORPUBLISHING =                "SentForPublishing";
    
    static final String  SWS_NEWSTATE_TRANPICKUP =                       "TransferPickup";

    static final String  SWS_NEWSTATE_TRANSFERRED =                      "Transferred";

    static final String  SWS_NEWSTATE_UPDFORCLEARING =                   "UpdatedForClearing";

    /**
     * "Withdrawn" is also an activity state and a booking state. "WithdrawnByMatch" is a separate
     * value that an equality test on "Withdrawn" does not match.
     */
    static final String  SWS_NEWSTATE_WITHDRAWN =                        "Withdrawn";
    
    static final String  SWS_NEWSTATE_WITHDRAWNBYMATCH =                 "WithdrawnByMatch";

    
    // ------------------------------------------------------------------------
    // Data dictionary definitions for a variety of field sizes.
    // ------------------------------------------------------------------------
    static final int     SW_FREE_TEXT_MAXLEN         = 2000;
    /**
     * TRADEID_MAXLEN and UNIQUEVER_MAXLEN are both 38, and MAJVER_MAXLEN and PRIVATEVER_MAXLEN are
     * both 6. They are separate constants, so changing one leaves the other unchanged.
     */
    static final int     TRADEID_MAXLEN              =  38;
    static final int     MAJVER_MAXLEN               =   6;
    static final int     UNIQUEVER_MAXLEN            =  38;
    static final int     PRIVATEVER_MAXLEN           =   6;
    static final int     SIDE_MAXLEN                 =   2;
    /**
     * BKSTATE_MAXLEN and CSTATE_MAXLEN are both 219. The longest state values defined here are 20
     * and 48 characters.
     */
    static final int     BKSTATE_MAXLEN              = 219;
    /**
     * Several fields share the limit of 2000, the same as SW_FREE_TEXT_MAXLEN, but each has its
     * own constant and can change independently.
     */
    static final int     NETTINGSTRING_MAXLEN        =2000;
    static final int     CLEARIFELIGIBLE_MAXLEN      =   5;
    static final int     SENDFORCONFIRMATION_MAXLEN  =   5;
    static final int     CSTATE_MAXLEN               = 219;
    static final int     SINKCONF_MAXLEN             =2000;
    static final int     DATE_MAXLEN                 =  14;
    static final int     BOOKID_MAXLEN               =2000;
    static final int     PARTYID_MAXLEN              =2000;
    static final int     SALESCREDIT_MAXLEN          =2000;
    static final int     COMMENT_MAXLEN              =2000;
    static final int     BRCURR_MAXLEN               =2000;
    static final int     BRAMOUNT_MAXLEN             =2000;
    static final int     ADDITIONALFIELD_MAXLEN      =2000;
    static final int     EXECMODE_MAXLEN             =  20;
    static final int     BATCHNAME_MAXLEN            = 240;
    static final int     INTEROPID_MAXLEN            =  40;
    /**
     * A deal ID may be 40 characters and a leg ID 20.
     */
    static final int     SWB_DEAL_ID_MAXLEN                = 40;
    static final int     SWB_LEG_ID_MAXLEN                 = 20;
    
    // ------------------------------------------------------------------------
    // UTI and USI field sizes.
    // ------------------------------------------------------------------------
    static final int     GLOBAL_UTI_MAXLEN           =  52;
    static final int     USI_MAXLEN                  =  32;
    static final int     USI_NAMESPACE_MAXLEN        =  10;
    static final int     UTI_MAXLEN                  =  40;
    static final int     UTI_NAMESPACE_MAXLEN        =  20;

    
    // ------------------------------------------------------------------------
    // XML extract type strings.
    // ------------------------------------------------------------------------
    static final String  SWX_SWML                      = "swml";
    /**
     * Extract type values are all lower case, unlike the other string groups.
     */
    static final String  SWX_SWDML                     = "swdml";
    static final String  SWX_Underlying                = "underlying";
    /**
     * "clearing" and "publishing" are also the values of SWE_Clearing and SWE_Publishing. The same
     * string serves as an extract type and as an eligibility type.
     */
    static final String  SWX_Clearing                  = "clearing";
    static final String  SWX_Publishing                = "publishing";
    static final String  SWX_NettingInstructionResp    = "nettinginstructionresp";
    /**
     * The name is DealStateInfo, but the value is "dealinfo".
     */
    static final String  SWX_DealStateInfo             = "dealinfo";
    
    
    // ------------------------------------------------------------------------
    // Eligibility type strings.
    // ------------------------------------------------------------------------
    static final String  SWE_Clearing                  = "clearing";
    /**
     * These are the same strings as SWX_Clearing and SWX_Publishing, so the value alone does not
     * say which kind it is.
     */
    static final String  SWE_Publishing                = "publishing";
}
