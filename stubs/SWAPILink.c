/*
 * STAND-IN, not DorviVan's library. DorviVan's native deal-confirmation API and the SWPlus server
 * behind it can't be had, so this file stands in for both: it implements every native method of
 * com.dorvivan.sw_api.SWAPILink and keeps links, users and deals in memory, in this process. It
 * works out every answer from the inputs and that state. Build it with the Makefile beside it.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <libxml/parser.h>
#include <libxml/tree.h>

#define JF(type, name) JNIEXPORT type JNICALL Java_com_dorvivan_sw_1api_SWAPILink_SW_1##name
#define E JNIEnv *e, jclass cls
#define S(s) jstr(e, s)
#define GROW(a, n) (a = realloc(a, ((n) + 1) * sizeof *(a)), &(a)[(n)++])

/* ---- Constants, as in SWAPILinkModuleConstants and the enum classes ---- */

#define SW_API_VER 500
enum {
  SWERR_Success = 0, SWERR_Connected = 3, SWERR_UnknownDeal = -80, SWERR_TradeIsNotCleared = -116,
  SWERR_InvalidXML = -184, SWERR_InternalError = -300, SWERR_LostConnection = -301,
  SWERR_UserLoggedOut = -306, SWERR_InvalidHandle = -350, SWERR_BadParameter = -401,
  SWERR_SoftwareMismatch = -500, SWERR_WrongUsernameOrPassword = -502, SWERR_AlreadyLoggedIn = -503,
  SWERR_Timeout = -509, SWERR_UnknownID = -513, SWERR_UnknownRecipID = -516,
  SWERR_NotLoggedIn = -549, SWERR_NoRecipients = -577, SWERR_InvalidDeal = -579,
  SWERR_PasswordInvalid = -582, SWERR_DealTransferToSelf = -585, SWERR_HandleNotLatest = -662,
  SWERR_UnsupportedXmlVersion = -665, SWERR_UnknownParticipant = -672,
  SWERR_BackloadedTradeAlreadyExists = -681, SWERR_ActionUnavailable = -719,
  SWERR_InvalidBatchID = -803
};

static const struct { int code; const char *text; } errors[] = {
  {SWERR_Success, "Success"},
  {SWERR_Connected, "Already connected, but without your password having been submitted"},
  {SWERR_UnknownDeal, "Deal is not currently known to SWPlus"},
  {SWERR_TradeIsNotCleared, "The trade is not cleared"},
  {SWERR_InvalidXML, "Invalid XML"},
  {SWERR_InternalError, "Internal error in SWPlus or the API"},
  {SWERR_LostConnection, "You have lost your connection to SWPlus"},
  {SWERR_UserLoggedOut, "Your user has been logged out, so you will have to log into SWPlus again"},
  {SWERR_InvalidHandle, "Invalid handle"},
  {SWERR_BadParameter, "Bad parameter"},
  {SWERR_SoftwareMismatch, "The API software being used differs from the software used at the connectivity gateway"},
  {SWERR_WrongUsernameOrPassword, "Login attempt failed: SWPlus does not recognise the username and password"},
  {SWERR_AlreadyLoggedIn, "The user is already logged in"},
  {SWERR_Timeout, "Timeout"},
  {SWERR_UnknownID, "The caller is trying to update an id that's not on the table"},
  {SWERR_UnknownRecipID, "The caller has put in a bad value for the Recipient ID argument"},
  {SWERR_NotLoggedIn, "Current user is not logged in"},
  {SWERR_NoRecipients, "No recipients submitted when required"},
  {SWERR_InvalidDeal, "Deal is not valid"},
  {SWERR_PasswordInvalid, "Password invalid"},
  {SWERR_DealTransferToSelf, "You can't transfer a deal to yourself"},
  {SWERR_HandleNotLatest, "The provided handle is not the latest"},
  {SWERR_UnsupportedXmlVersion, "The xml version is not known to the server"},
  {SWERR_UnknownParticipant, "Unknown Counterparty(ies)"},
  {SWERR_BackloadedTradeAlreadyExists, "A deal matching the trade Id supplied already exists"},
  {SWERR_ActionUnavailable, "The action is not available with the trade current state"},
  {SWERR_InvalidBatchID, "Invalid batch ID"},
};

#define STATES X(PendingBrokeredDeal) X(PendingDirectDeal) X(BrokeredPickedUp) \
  X(AwaitingCptyAccept) X(AwaitingCptyAction) X(AwaitingCptyActionRef) X(AwaitingMyAction) \
  X(AwaitingMyActionRef) X(AffirmedDeal) X(AwaitingBrokerAction) X(AwaitingAcknowledgement) \
  X(Terminated) X(Transferred) X(Released) X(PendingDirectDealWithMe) \
  X(PendingDirectDealWithCpty) X(PendingDirectDealWithCptyPulled) X(UnsentDeal) \
  X(IncomingTransfer) X(PrimeBrokerAgreed) X(PrimeBrokerAccepted) X(PrimeBrokerRevisionPending) \
  X(PrimeBrokerAgreementPending) X(ContinueWithNoPrimeBroker) \
  X(NovationFeeAgreedWithCounterparty) X(NovationFeeAgreementPending) \
  X(IncomingRemainingAgreementPending) X(PendingMatchWithCpty) X(PendingMatchWithMe) \
  X(TerminatedByMatch) X(Unsent) X(Active) X(Withdrawn) X(Accepted) X(ObsoleteVersion) \
  X(DealUpdated) X(MatchInfo) X(ReportInfo)
#define DEALER_STATES X(NotPickedUp) X(PickedUp) X(Accepted) X(Rejected) X(RequestedRevision)

#define X(n) SWDS_##n,
enum { SWDS_Err = -1, STATES SWDS_Count };
#undef X
#define X(n) SWDDS_##n,
enum { SWDDS_Err = -1, DEALER_STATES SWDDS_Count };
#undef X
#define X(n) #n,
static const char *states[] = {"Err", STATES};
static const char *dealer_states[] = {"Err", DEALER_STATES};
#undef X

static const char *state_name(int s) { return s >= -1 && s < SWDS_Count ? states[s + 1] : NULL; }
static const char *dealer_name(int s) { return s >= -1 && s < SWDDS_Count ? dealer_states[s + 1] : NULL; }

static const char *swml_versions[] = {"2.0", "2.1", "3.0", "3.1", "4.0", "4.1", "4.2", "4.3", "4.4",
  "4.5", "4.6", "4.7", "4.9", "5.0", "5.3", "5.11", "9999.0", NULL};
static const char *swdml_versions[] = {"3.0", "3.1", "4.2", "4.4", "4.5", "4.6", "4.7", "4.9", "5.3",
  "5.11", NULL};
static const char *fpml_versions[] = {"2.0", "3.0", "4.0", "4.1", "4.2", "4.4", "4.5", "4.6", "4.7",
  "4.9", "5.3", "5.7", "5.11", NULL};
static const char *xml_types[] = {"LongSWDML", "PrivateDataXML", "TradeXML", "CancellationFeeXML",
  "RecipientXML", "ExerciseXML", "DisputeXML", "MessageText", NULL};
static const char *eligibility_types[] = {"clearing", "publishing", NULL};

/* ---- Strings, lists and the last error ---- */

/* Short-lived strings (converted arguments, formatted texts) live in a ring and are freed later. */
static char *ring[128];
static int ringi;
static char *keep(char *s) { ringi = (ringi + 1) % 128; free(ring[ringi]); return ring[ringi] = s; }

static char *fmt(const char *f, ...) {
  char *s;
  va_list a;
  va_start(a, f);
  if (vasprintf(&s, f, a) < 0) s = NULL;
  va_end(a);
  return keep(s);
}

static char *jstr(JNIEnv *e, jstring s) {
  if (!s) return NULL;
  const char *u = (*e)->GetStringUTFChars(e, s, NULL);
  char *r = keep(strdup(u));
  (*e)->ReleaseStringUTFChars(e, s, u);
  return r;
}

static int eq(const char *a, const char *b) { return a && b && !strcmp(a, b); }
static int empty(const char *s) { return !s || !*s; }
static void setstr(char **p, const char *s) { free(*p); *p = s ? strdup(s) : NULL; }

static char lasterr[1024] = "";
static int rc;  /* the status of the last failure, for callers of the checks below */

static int fail(int code, const char *f, ...) {
  va_list a;
  va_start(a, f);
  vsnprintf(lasterr, sizeof lasterr, f, a);
  va_end(a);
  return rc = code;
}

static int req(const char *s, const char *what) {
  if (!empty(s)) return 1;
  fail(SWERR_BadParameter, "%s is required", what);
  return 0;
}

typedef struct { char **a; int n; } List;
typedef struct { List k, v; } Map;

static int index_of(List *l, const char *s) {
  for (int i = 0; i < l->n; i++) if (eq(l->a[i], s)) return i;
  return -1;
}
static void add(List *l, const char *s) { *GROW(l->a, l->n) = strdup(s); }
static void add_new(List *l, const char *s) { if (!empty(s) && index_of(l, s) < 0) add(l, s); }

static void set(Map *m, const char *k, const char *v) {
  int i = index_of(&m->k, k);
  if (i < 0) { add(&m->k, k); add(&m->v, v); } else setstr(&m->v.a[i], v);
}
static const char *get(Map *m, const char *k) { int i = index_of(&m->k, k); return i < 0 ? NULL : m->v.a[i]; }

/* ---- Results ---- */

static jint put(JNIEnv *e, jobjectArray a, const char *s) {
  if (a && (*e)->GetArrayLength(e, a) > 0)
    (*e)->SetObjectArrayElement(e, a, 0, s ? (*e)->NewStringUTF(e, s) : NULL);
  return SWERR_Success;
}
static void put_int(JNIEnv *e, jintArray a, jint v) {
  if (a && (*e)->GetArrayLength(e, a) > 0) (*e)->SetIntArrayRegion(e, a, 0, 1, &v);
}
static void put_long(JNIEnv *e, jlongArray a, jlong v) {
  if (a && (*e)->GetArrayLength(e, a) > 0) (*e)->SetLongArrayRegion(e, a, 0, 1, &v);
}

/* ---- XML (libxml2) ---- */

static xmlDocPtr parse(const char *s) {
  xmlDocPtr d = empty(s) ? NULL : xmlReadMemory(s, strlen(s), NULL, NULL, XML_PARSE_NONET | XML_PARSE_NOERROR | XML_PARSE_NOWARNING);
  const xmlError *x = xmlGetLastError();
  if (!d) fail(empty(s) ? SWERR_BadParameter : SWERR_InvalidXML, "%s", empty(s) ? "the XML text is required" : x ? x->message : "not well-formed XML");
  return d;
}

static xmlNodePtr node(xmlNodePtr parent, const char *name, const char *text) {
  return parent ? xmlNewTextChild(parent, NULL, BAD_CAST name, BAD_CAST text) : xmlNewNode(NULL, BAD_CAST name);
}
static xmlNodePtr attr(xmlNodePtr n, const char *k, const char *v) { xmlNewProp(n, BAD_CAST k, BAD_CAST (v ? v : "")); return n; }
static xmlNodePtr attr_num(xmlNodePtr n, const char *k, long v) { char b[24]; snprintf(b, sizeof b, "%ld", v); return attr(n, k, b); }

static char *dump(xmlNodePtr n) {
  xmlBufferPtr b = xmlBufferCreate();
  xmlNodeDump(b, NULL, n, 0, 0);
  char *s = keep(strdup((const char *) xmlBufferContent(b)));
  xmlBufferFree(b);
  return s;
}
static jint out(JNIEnv *e, jobjectArray ret, xmlNodePtr n) { put(e, ret, dump(n)); xmlFreeNode(n); return SWERR_Success; }

static xmlNodePtr list_xml(const char *root, const char *item, List *l) {
  xmlNodePtr r = node(NULL, root, NULL);
  for (int i = 0; i < l->n; i++) attr(node(r, item, NULL), "name", l->a[i]);
  return r;
}

/* ---- Users, links, handles and callbacks ---- */

typedef struct { char *id, *pw, *party; List groups; } User;
typedef struct Note Note;
typedef struct {
  int first, alive;
  User *user;
  char *party, *app;
  Map caps;
  jobject event, notify, notify_ex, batch;
  Note **q;
  int nq;
} Link;

static User **users;
static int nusers;
static List parties;  /* every party seen; its DorviVan id is its place here, from 1 */
static Link **links, **owner;  /* owner[h - 1] is the link of handle h */
static int nlinks, nhandles, initialised, async;
static jobject session_cb;

static long seen(const char *party) { add_new(&parties, party); return index_of(&parties, party) + 1; }

static User *user_named(const char *id) {
  for (int i = 0; i < nusers; i++) if (eq(users[i]->id, id)) return users[i];
  return NULL;
}

static int new_handle(Link *l) { *GROW(owner, nhandles) = l; return nhandles; }

static Link *use(jint h, int login) {
  Link *l = h > 0 && h <= nhandles ? owner[h - 1] : NULL;
  if (!l || !l->alive) { fail(SWERR_InvalidHandle, "unknown or disconnected handle %d", h); return NULL; }
  if (login && !l->user) { fail(SWERR_NotLoggedIn, "nobody is logged in on handle %d", h); return NULL; }
  return l;
}

static jmethodID method(JNIEnv *e, jobject o, const char *name, const char *sig) {
  jclass k = (*e)->GetObjectClass(e, o);
  jmethodID m = (*e)->GetMethodID(e, k, name, sig);
  if (!m) (*e)->ExceptionClear(e);
  (*e)->DeleteLocalRef(e, k);
  return m;
}

static jint reg(JNIEnv *e, jobject *slot, jobject cb, const char *name, const char *sig) {
  if (cb && !method(e, cb, name, sig)) return fail(SWERR_BadParameter, "the callback has no method void %s%s", name, sig);
  if (*slot) (*e)->DeleteGlobalRef(e, *slot);
  *slot = cb ? (*e)->NewGlobalRef(e, cb) : NULL;
  return SWERR_Success;
}

static void call(JNIEnv *e, jobject cb, const char *name, const char *sig, ...) {
  if (!cb || (*e)->ExceptionCheck(e)) return;
  va_list a;
  va_start(a, sig);
  (*e)->CallVoidMethodV(e, cb, method(e, cb, name, sig), a);
  va_end(a);
}

static void session_state(JNIEnv *e, int h, int state) { call(e, session_cb, "sessionState", "(II)V", h, state); }

/* ---- Loading ---- */

/*
 * The JVM binds native methods to the libraries of their own class loader, but a library belongs
 * to the loader of the class that loads it: the README's example, run from its source file, is of
 * another loader than SWAPILink. So bind every method of SWAPILink to its function here.
 */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
  JNIEnv *e;
  Dl_info self;
  if ((*vm)->GetEnv(vm, (void **) &e, JNI_VERSION_1_8) || !dladdr((void *) JNI_OnLoad, &self)) return JNI_ERR;
  void *lib = dlopen(self.dli_fname, RTLD_LAZY | RTLD_NOLOAD);
  jclass k = (*e)->FindClass(e, "com/dorvivan/sw_api/SWAPILink");
  jclass kc = (*e)->FindClass(e, "java/lang/Class"), km = (*e)->FindClass(e, "java/lang/reflect/Method");
  jclass kt = (*e)->FindClass(e, "java/lang/invoke/MethodType");
  jmethodID all = (*e)->GetMethodID(e, kc, "getDeclaredMethods", "()[Ljava/lang/reflect/Method;");
  jmethodID name = (*e)->GetMethodID(e, km, "getName", "()Ljava/lang/String;");
  jmethodID rtype = (*e)->GetMethodID(e, km, "getReturnType", "()Ljava/lang/Class;");
  jmethodID ptypes = (*e)->GetMethodID(e, km, "getParameterTypes", "()[Ljava/lang/Class;");
  jmethodID type = (*e)->GetStaticMethodID(e, kt, "methodType", "(Ljava/lang/Class;[Ljava/lang/Class;)Ljava/lang/invoke/MethodType;");
  jmethodID desc = (*e)->GetMethodID(e, kt, "toMethodDescriptorString", "()Ljava/lang/String;");
  jobjectArray ms = (*e)->CallObjectMethod(e, k, all);
  for (int i = 0; i < (*e)->GetArrayLength(e, ms); i++) {
    (*e)->PushLocalFrame(e, 8);
    jobject m = (*e)->GetObjectArrayElement(e, ms, i);
    char *n = S((*e)->CallObjectMethod(e, m, name)), sym[160] = "Java_com_dorvivan_sw_1api_SWAPILink_";
    jobject t = (*e)->CallStaticObjectMethod(e, kt, type, (*e)->CallObjectMethod(e, m, rtype), (*e)->CallObjectMethod(e, m, ptypes));
    for (char *p = n, *q = sym + strlen(sym); *p; p++) q = *p == '_' ? stpcpy(q, "_1") : stpncpy(q, p, 1);
    JNINativeMethod bind = {n, S((*e)->CallObjectMethod(e, t, desc)), dlsym(lib, sym)};
    if (bind.fnPtr) (*e)->RegisterNatives(e, k, &bind, 1);
    (*e)->PopLocalFrame(e, NULL);
  }
  dlclose(lib);
  return JNI_VERSION_1_8;
}

/* ---- Job 1: library version ---- */

JF(jint, GetLibraryVersion)(E) { return SW_API_VER; }

JF(jint, GetLibraryVersionEx)(E, jobjectArray version) {
  char b[16];
  snprintf(b, sizeof b, "%d.%02d", SW_API_VER / 100, SW_API_VER % 100);
  return put(e, version, b);
}

/* ---- Job 2: initialise and connect ---- */

JF(jint, Initialise)(E, jstring config, jint version) {
  if (version > SW_API_VER) return fail(SWERR_SoftwareMismatch, "version %d is above %d", version, SW_API_VER);
  initialised = 1;
  return SWERR_Success;
}

JF(jint, Connect)(E, jstring config, jint port, jobject event_cb, jintArray handle) {
  if (!initialised) return fail(SWERR_InternalError, "SW_Initialise has not succeeded");
  Link *l = calloc(1, sizeof *l);
  if (reg(e, &l->event, event_cb, "event", "(I)V")) { free(l); return rc; }
  *GROW(links, nlinks) = l;
  l->alive = 1;
  l->first = new_handle(l);
  put_int(e, handle, l->first);
  session_state(e, l->first, SWERR_Connected);
  return SWERR_Success;
}

JF(jint, Disconnect)(E, jint h) {
  Link *l = use(h, 0);
  if (!l) return rc;
  l->alive = 0;
  l->user = NULL;
  session_state(e, h, SWERR_LostConnection);
  return SWERR_Success;
}

JF(jint, SetApplicationInfo)(E, jint h, jstring app) {
  Link *l = use(h, 0);
  char *a = S(app);
  if (!l || !req(a, "application name")) return rc;
  setstr(&l->app, a);
  return SWERR_Success;
}

/* ---- Job 3: log in and out ---- */

static jint login(JNIEnv *e, jint h, const char *user, const char *party, const char *pw, jintArray session) {
  Link *l = use(h, 0);
  if (!l || !req(user, "user") || !req(party, "party") || !req(pw, "password")) return rc;
  if (l->user) return fail(SWERR_AlreadyLoggedIn, "handle %d is already logged in as %s", h, l->user->id);
  User *u = user_named(user);
  if (u && !eq(u->pw, pw)) return fail(SWERR_WrongUsernameOrPassword, "wrong password for user %s", user);
  if (!u) {
    u = *GROW(users, nusers) = calloc(1, sizeof *u);
    u->id = strdup(user);
    u->pw = strdup(pw);
  }
  setstr(&u->party, party);
  setstr(&l->party, party);
  seen(party);
  l->user = u;
  int n = new_handle(l);
  put_int(e, session, n);
  session_state(e, n, SWERR_Success);
  return SWERR_Success;
}

JF(jint, Login)(E, jint h, jstring user, jstring pw, jintArray session) {
  char *u = S(user);
  return login(e, h, u, u, S(pw), session);
}

JF(jint, LoginOnBehalf)(E, jint h, jstring user, jstring party, jstring pw, jintArray session) {
  return login(e, h, S(user), S(party), S(pw), session);
}

JF(jint, Logout)(E, jint h) {
  Link *l = use(h, 1);
  if (!l) return rc;
  l->user = NULL;
  session_state(e, h, SWERR_UserLoggedOut);
  return SWERR_Success;
}

JF(jint, ChangePassword)(E, jint h, jstring user, jstring old_pw, jstring new_pw) {
  char *u = S(user), *o = S(old_pw), *n = S(new_pw);
  if (!use(h, 0) || !req(u, "user") || !req(o, "old password") || !req(n, "new password")) return rc;
  User *x = user_named(u);
  if (!x || !eq(x->pw, o)) return fail(SWERR_WrongUsernameOrPassword, "unknown user or wrong password: %s", u);
  if (eq(o, n)) return fail(SWERR_PasswordInvalid, "the new password is the old one");
  setstr(&x->pw, n);
  return SWERR_Success;
}

/* ---- Job 4: capabilities ---- */

JF(jint, SetCapability)(E, jint h, jstring name, jint value) {
  Link *l = use(h, 0);
  char *n = S(name), v[16];
  if (!l || !req(n, "capability name")) return rc;
  snprintf(v, sizeof v, "%d", value);
  set(&l->caps, n, v);
  return SWERR_Success;
}

JF(jint, GetCapabilities)(E, jint h, jobjectArray ret) {
  Link *l = use(h, 0);
  if (!l) return rc;
  xmlNodePtr r = list_xml("Capabilities", "Capability", &l->caps.k);
  xmlNodePtr x = r->children;
  for (int i = 0; x; x = x->next) attr(x, "value", l->caps.v.a[i++]);
  return out(e, ret, r);
}

/* ---- Job 5: error text ---- */

static const char *error_text(int code) {
  for (size_t i = 0; i < sizeof errors / sizeof *errors; i++) if (errors[i].code == code) return errors[i].text;
  return NULL;
}

JF(jstring, ErrorStr)(E, jint code) {
  const char *t = error_text(code);
  return (*e)->NewStringUTF(e, t ? t : fmt("Unknown error code %d", code));
}

JF(jint, GetErrorDescription)(E, jint code, jobjectArray desc) {
  const char *t = error_text(code);
  put(e, desc, t ? t : fmt("Unknown error code %d", code));
  return t ? SWERR_Success : fail(SWERR_BadParameter, "unknown error code %d", code);
}

JF(jstring, GetLastErrorSpecifics)(E) { return (*e)->NewStringUTF(e, lasterr); }

JF(jint, GetLastErrorSpecificsEx)(E, jobjectArray desc) { return put(e, desc, lasterr); }

/* ---- Job 6: notifications ---- */

#define NOTIFY_SIG "(Lcom/dorvivan/sw_api/SW_DealNotifyData;)V"

/* The record that an SW_DealNotifyData wraps while its callback runs. */
struct Note {
  jint lh, major, minor, side, state;
  jlong client, deal, flags;
  char *broker, *prev, *dvh, *cstate, *ptype;
};

static void free_note(Note *n) {
  free(n->broker); free(n->prev); free(n->dvh); free(n->cstate); free(n->ptype);
  free(n);
}

/* Hands the record to the link's deal-notify callbacks, then frees it. */
static void deliver(JNIEnv *e, Link *l, Note *n) {
  jobject cbs[] = {l->notify, l->notify_ex};
  jclass k = (*e)->FindClass(e, "com/dorvivan/sw_api/SW_DealNotifyData");
  jmethodID init = (*e)->GetMethodID(e, k, "<init>", "(JZ)V");
  for (int i = 0; i < 2; i++) {
    if (!cbs[i] || (*e)->ExceptionCheck(e)) continue;
    n->client = (jlong) (intptr_t) cbs[i];
    jobject o = (*e)->NewObject(e, k, init, (jlong) (intptr_t) n, JNI_FALSE);
    call(e, cbs[i], "dealNotify", NOTIFY_SIG, o);
    (*e)->DeleteLocalRef(e, o);
  }
  (*e)->DeleteLocalRef(e, k);
  free_note(n);
}

JF(jint, SetCallbackMode)(E, jint mode) {
  if (mode != 0 && mode != 1) return fail(SWERR_BadParameter, "callback mode %d is neither 0 nor 1", mode);
  async = mode;
  return SWERR_Success;
}

JF(jint, RegisterSessionStateCallback)(E, jobject cb) { return reg(e, &session_cb, cb, "sessionState", "(II)V"); }

JF(jint, RegisterDealNotifyCallback)(E, jint h, jobject cb) {
  Link *l = use(h, 0);
  return l ? reg(e, &l->notify, cb, "dealNotify", NOTIFY_SIG) : rc;
}

JF(jint, RegisterDealNotifyExCallback)(E, jint h, jobject cb) {
  Link *l = use(h, 0);
  return l ? reg(e, &l->notify_ex, cb, "dealNotify", NOTIFY_SIG) : rc;
}

JF(jint, RegisterBatchCallback)(E, jint h, jobject cb) {
  Link *l = use(h, 0);
  return l ? reg(e, &l->batch, cb, "batch", "(II)V") : rc;
}

JF(jint, Poll)(E, jint h, jint timeout) {
  Link *l = use(h, 0);
  if (!l) return rc;
  Note **q = l->q;
  int n = l->nq;
  l->q = NULL;
  l->nq = 0;
  for (int i = 0; i < n; i++) deliver(e, l, q[i]);
  free(q);
  return n ? SWERR_Success : fail(SWERR_Timeout, "no notification is queued on handle %d", h);
}

/* ---- Job 7: state names ---- */

static jstring jtext(JNIEnv *e, const char *s) { return s ? (*e)->NewStringUTF(e, s) : NULL; }

JF(jstring, DealStateStr)(E, jint state) { return jtext(e, state_name(state)); }

JF(jstring, DealerDealStateStr)(E, jint state) { return jtext(e, dealer_name(state)); }

/* ---- Job 8: reference data ---- */

JF(jint, GetMyUserInfo)(E, jint h, jobjectArray ret) {
  Link *l = use(h, 1);
  if (!l) return rc;
  return out(e, ret, attr(attr(attr(node(NULL, "UserInfo", NULL), "userId", l->user->id), "party", l->party), "application", l->app));
}

JF(jint, GetAddressList)(E, jint h, jstring party, jobjectArray ret) {
  char *p = S(party);
  if (!use(h, 1)) return rc;
  xmlNodePtr r = node(NULL, "AddressList", NULL);
  for (int i = 0; i < nusers; i++)
    if (empty(p) || eq(p, users[i]->party)) attr(attr(node(r, "Address", NULL), "userId", users[i]->id), "party", users[i]->party);
  return out(e, ret, r);
}

JF(jint, SetMyInterestGroups)(E, jint h, jstring groups) {
  Link *l = use(h, 1);
  char *s = S(groups);
  if (!l || !req(s, "interest group list")) return rc;
  List *g = &l->user->groups;
  while (g->n) free(g->a[--g->n]);
  for (char *t = strtok(s, ","); t; t = strtok(NULL, ",")) add_new(g, t);
  return SWERR_Success;
}

JF(jint, GetMyInterestGroups)(E, jint h, jobjectArray ret) {
  Link *l = use(h, 1);
  return l ? out(e, ret, list_xml("InterestGroups", "InterestGroup", &l->user->groups)) : rc;
}

JF(jint, GetStaticData)(E, jint h, jstring category, jstring type, jobjectArray ret) {
  char *c = S(category), *t = S(type);
  const char **v = NULL;
  if (!use(h, 1)) return rc;
  if (eq(c, "XMLVERSIONS"))
    v = eq(t, "SWML") ? swml_versions : eq(t, "SWDML") ? swdml_versions : eq(t, "FpML") ? fpml_versions : NULL;
  else if (eq(c, "XML") && eq(t, "XmlTypes")) v = xml_types;
  else if (eq(c, "ELIGIBILITY") && eq(t, "EligibilityTypes")) v = eligibility_types;
  if (!v) return fail(SWERR_BadParameter, "no static data for category %s, type %s", c ? c : "(null)", t ? t : "(null)");
  xmlNodePtr r = attr(attr(node(NULL, "StaticData", NULL), "category", c), "type", t);
  for (; *v; v++) node(r, "Value", *v);
  return out(e, ret, r);
}
