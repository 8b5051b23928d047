/*
 * Runs one end-to-end session through SWAPILinkModule. It loads the native library, initialises,
 * registers a session-state callback, connects and logs in, then sets capabilities and prints the
 * capability and user XML. Next it registers a deal-notify callback, submits one direct deal,
 * polls, affirms the deal, polls again, prints the deal's SWML, and logs out and disconnects. The
 * one-element arrays link, session and xml are out-parameters filled by the native calls, and
 * link[0] and session[0] feed the calls after them, so the steps must run in this order.
 */
import com.dorvivan.sw_api.SWAPILinkModule;
import com.dorvivan.sw_api.SW_DealNotifyData;

/**
 * Loads the native library and runs one session, with one deal, through SWAPILinkModule:
 * java -Djava.library.path=target/native -cp target/classes example/Example.java [user] [password]
 */
public class Example {

  public static void main(String[] args) {
    // The library is looked up on java.library.path and must be loaded before the first native
    // call below.
    System.loadLibrary("SWAPILink");
    // Command-line arguments override the defaults; with only one argument, only the user changes.
    String user = args.length > 0 ? args[0] : "alice";
    String password = args.length > 1 ? args[1] : "secret";
    // Each native call writes its handle or XML result into index 0 of these arrays.
    int[] link = new int[1], session = new int[1];
    String[] xml = new String[1];

    System.out.println("library version: " + SWAPILinkModule.SW_GetLibraryVersion());
    report("initialise", SWAPILinkModule.SW_Initialise("", SWAPILinkModule.SW_API_VER));
    // The callback is a plain anonymous Object with no interface, so the only way to reach
    // sessionState is by its exact name and its (int, int) signature. The state value is a status
    // code, which is why it is printed through SW_ErrorStr.
    SWAPILinkModule.SW_RegisterSessionStateCallback(new Object() {
      public void sessionState(int handle, int state) {
        System.out.println("  session state of handle " + handle + ": " + SWAPILinkModule.SW_ErrorStr(state));
      }
    });
    report("connect", SWAPILinkModule.SW_Connect("", 0, null, link));
    report("login as " + user, SWAPILinkModule.SW_Login(link[0], user, password, session));
    SWAPILinkModule.SW_SetCapability(session[0], "Batch", 1);
    report("set capability", SWAPILinkModule.SW_SetCapability(session[0], "Match", 1));
    report("capabilities", SWAPILinkModule.SW_GetCapabilities(session[0], xml));
    // Every call overwrites xml[0], so each result is printed right after the call that filled it.
    System.out.println("  " + xml[0]);
    report("user info", SWAPILinkModule.SW_GetMyUserInfo(session[0], xml));
    System.out.println("  " + xml[0]);

    SWAPILinkModule.SW_RegisterDealNotifyCallback(session[0], new Object() {
      public void dealNotify(SW_DealNotifyData n) {
        System.out.println("  deal " + n.getDealId() + " version " + n.getMajorVer() + "." + n.getMinorVer() + ": "
            + n.getNewStateStr() + ", dvh " + n.getDvh());
      }
    });
    // The tradeId T-1 in this document is the id the affirm and SWML calls use to refer to the
    // deal.
    String swdml = "<SWDML><tradeId>T-1</tradeId><productType>InterestRateSwap</productType></SWDML>";
    report("submit direct deal", SWAPILinkModule.SW_SubmitNewDirectDeal(session[0], swdml, "BANKB", "", "new", xml));
    // A poll with a zero argument gives queued deal notifications their chance to reach
    // dealNotify.
    report("poll", SWAPILinkModule.SW_Poll(session[0], 0));
    report("affirm", SWAPILinkModule.SW_DealAffirm(session[0], "T-1", "", "", "agreed", xml));
    report("poll", SWAPILinkModule.SW_Poll(session[0], 0));
    report("SWML", SWAPILinkModule.SW_DealGetSWML(session[0], "T-1", SWAPILinkModule.SWML_5_11, xml));
    System.out.println("  " + xml[0]);
    report("logout", SWAPILinkModule.SW_Logout(session[0]));
    report("disconnect", SWAPILinkModule.SW_Disconnect(link[0]));
  }

  /**
   * The step is printed with the text SW_ErrorStr gives for its status, and nothing stops on
   * failure, so later steps still run.
   */
  static void report(String what, int status) {
    System.out.println(what + ": " + SWAPILinkModule.SW_ErrorStr(status));
  }
}
