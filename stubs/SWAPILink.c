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
#include <libxslt/transform.h>
#include <libxslt/variables.h>
#include <libxslt/xsltutils.h>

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

static const char *state_name(int s) { return s >= SWDS_Err && s < SWDS_Count ? states[s - SWDS_Err] : NULL; }
static const char *dealer_name(int s) { return s >= SWDDS_Err && s < SWDDS_Count ? dealer_states[s - SWDDS_Err] : NULL; }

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

/* A Java string's standard UTF-8 (GetStringUTFChars gives Java's modified UTF-8), short-lived. */
static char *jstr(JNIEnv *e, jstring s) {
  if (!s) return NULL;
  jclass k = (*e)->GetObjectClass(e, s);
  jstring cs = (*e)->NewStringUTF(e, "UTF-8");
  jbyteArray b = (*e)->CallObjectMethod(e, s, (*e)->GetMethodID(e, k, "getBytes", "(Ljava/lang/String;)[B"), cs);
  jsize n = (*e)->GetArrayLength(e, b);
  char *r = keep(calloc(n + 1, 1));
  (*e)->GetByteArrayRegion(e, b, 0, n, (jbyte *) r);
  (*e)->DeleteLocalRef(e, b); (*e)->DeleteLocalRef(e, cs); (*e)->DeleteLocalRef(e, k);
  return r;
}

/* A Java string of a standard UTF-8 text (NewStringUTF reads Java's modified UTF-8), or null. */
static jstring jtext(JNIEnv *e, const char *s) {
  if (!s) return NULL;
  jsize n = strlen(s);
  jbyteArray b = (*e)->NewByteArray(e, n);
  (*e)->SetByteArrayRegion(e, b, 0, n, (const jbyte *) s);
  jclass k = (*e)->FindClass(e, "java/lang/String");
  jstring cs = (*e)->NewStringUTF(e, "UTF-8");
  jstring r = (*e)->NewObject(e, k, (*e)->GetMethodID(e, k, "<init>", "([BLjava/lang/String;)V"), b, cs);
  (*e)->DeleteLocalRef(e, b); (*e)->DeleteLocalRef(e, cs); (*e)->DeleteLocalRef(e, k);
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
static void clear(List *l) { while (l->n) free(l->a[--l->n]); free(l->a); l->a = NULL; }

/* The list's items joined by commas, as a short-lived string. */
static char *join(List *l) {
  char *s = NULL;
  size_t n;
  FILE *f = open_memstream(&s, &n);
  for (int i = 0; i < l->n; i++) fprintf(f, "%s%s", i ? "," : "", l->a[i]);
  fclose(f);
  return keep(s);
}

static void set(Map *m, const char *k, const char *v) {
  int i = index_of(&m->k, k);
  if (i < 0) { add(&m->k, k); add(&m->v, v); } else setstr(&m->v.a[i], v);
}
static const char *get(Map *m, const char *k) { int i = index_of(&m->k, k); return i < 0 ? NULL : m->v.a[i]; }

/* ---- Results ---- */

static jint put(JNIEnv *e, jobjectArray a, const char *s) {
  if (a && (*e)->GetArrayLength(e, a) > 0)
    (*e)->SetObjectArrayElement(e, a, 0, jtext(e, s));
  return SWERR_Success;
}
static void put_int(JNIEnv *e, jintArray a, jint v) {
  if (a && (*e)->GetArrayLength(e, a) > 0) (*e)->SetIntArrayRegion(e, a, 0, 1, &v);
}
static void put_long(JNIEnv *e, jlongArray a, jlong v) {
  if (a && (*e)->GetArrayLength(e, a) > 0) (*e)->SetLongArrayRegion(e, a, 0, 1, &v);
}

/* ---- XML (libxml2) ---- */

/* A well-formed text's document, or NULL; parse() also says why as the last error. */
static xmlDocPtr read_xml(const char *s) {
  return empty(s) ? NULL : xmlReadMemory(s, strlen(s), NULL, NULL, XML_PARSE_NONET | XML_PARSE_NOERROR | XML_PARSE_NOWARNING);
}

static xmlDocPtr parse(const char *s) {
  xmlDocPtr d = read_xml(s);
  const xmlError *x = xmlGetLastError();
  if (!d && empty(s)) fail(SWERR_BadParameter, "the XML text is required");
  else if (!d) fail(SWERR_InvalidXML, "%.*s", (int) strcspn(x->message, "\n"), x->message);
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
    char *q = sym + strlen(sym);
    for (char *p = n; *p; p++) q += sprintf(q, *p == '_' ? "_1" : "%c", *p);
    JNINativeMethod bind = {n, S((*e)->CallObjectMethod(e, t, desc)), dlsym(lib, sym)};
    if (bind.fnPtr) (*e)->RegisterNatives(e, k, &bind, 1);
    (*e)->PopLocalFrame(e, NULL);
  }
  dlclose(lib);
  return JNI_VERSION_1_8;
}

/* ---- Library version ---- */

JF(jint, GetLibraryVersion)(E) { return SW_API_VER; }

JF(jint, GetLibraryVersionEx)(E, jobjectArray version) {
  char b[16];
  snprintf(b, sizeof b, "%d.%02d", SW_API_VER / 100, SW_API_VER % 100);
  return put(e, version, b);
}

/* ---- Initialise and connect ---- */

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

/* ---- Log in and out ---- */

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

/* ---- Capabilities ---- */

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

/* ---- Error text ---- */

static const char *error_text(int code) {
  for (size_t i = 0; i < sizeof errors / sizeof *errors; i++) if (errors[i].code == code) return errors[i].text;
  return NULL;
}

JF(jstring, ErrorStr)(E, jint code) {
  const char *t = error_text(code);
  return jtext(e, t ? t : fmt("Unknown error code %d", code));
}

JF(jint, GetErrorDescription)(E, jint code, jobjectArray desc) {
  const char *t = error_text(code);
  put(e, desc, t ? t : fmt("Unknown error code %d", code));
  return t ? SWERR_Success : fail(SWERR_BadParameter, "unknown error code %d", code);
}

JF(jstring, GetLastErrorSpecifics)(E) { return jtext(e, lasterr); }

JF(jint, GetLastErrorSpecificsEx)(E, jobjectArray desc) { return put(e, desc, lasterr); }

/* ---- Notifications ---- */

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

/* ---- State names ---- */

JF(jstring, DealStateStr)(E, jint state) { return jtext(e, state_name(state)); }

JF(jstring, DealerDealStateStr)(E, jint state) { return jtext(e, dealer_name(state)); }

/* ---- Reference data ---- */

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
  clear(g);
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

/* ---- Deals ---- */

enum { SWDT_New, SWDT_Draft, SWDT_Backload, SWDT_PrimeBroker, SWDT_PrimeBrokerDraft, SWDT_Novation, SWDT_Underlying, SWDT_Match };
enum { NOT_CLEARED, CLEARED, DECLEARED };
static const char *clearing_names[] = {"NotCleared", "Cleared", "Decleared"};

/* The texts that a deal keeps; those from T_CANCEL_FEE on are XML. */
enum { T_MSG, T_DISPUTE, T_REJECT, T_PICKER, T_CANCEL_FEE, T_EVENT, T_UNDERLYING, T_COUNT };
#define SWDML T_COUNT  /* a change that replaces the SWDML */
#define NONE -1
#define ANY -2         /* a change from any state that is not final */
#define KEEP -2        /* a change that keeps the state, or the dealer state */
#define SWS_MYSIDE -1

typedef struct { int major, minor; } Version;
typedef struct {
  long id;
  int major, minor, state, dealer, type, flags, cleared;
  User *user;  /* the submitter */
  char *party, *cstate, *swdml, *trade_id, *product, *text[T_COUNT];
  List recipients;
  Map priv, reports;
  Version *history;
  int nhistory;
} Deal;

static Deal **deals;
static int ndeals;

static int final(int s) {
  return s == SWDS_Terminated || s == SWDS_Transferred || s == SWDS_Released || s == SWDS_TerminatedByMatch || s == SWDS_Withdrawn;
}

static int well_formed(const char *s) {
  xmlDocPtr d = parse(s);
  xmlFreeDoc(d);
  return d != NULL;
}

static xmlNodePtr find(xmlNodePtr n, const char *name) {
  for (xmlNodePtr r; n; n = n->next) {
    if (n->type == XML_ELEMENT_NODE && xmlStrEqual(n->name, BAD_CAST name)) return n;
    if ((r = find(n->children, name))) return r;
  }
  return NULL;
}

static char *content(xmlNodePtr n) {
  xmlChar *t = n ? xmlNodeGetContent(n) : NULL;
  char *s = t ? keep(strdup((char *) t)) : NULL;
  xmlFree(t);
  return s;
}

/* The text of the first element of that name in the document, or NULL. */
static char *text_of(xmlDocPtr d, const char *name) { return d ? content(find(xmlDocGetRootElement(d), name)) : NULL; }

static char *swdml_text(const char *swdml, const char *name) {
  xmlDocPtr d = read_xml(swdml);
  char *s = text_of(d, name);
  xmlFreeDoc(d);
  return s;
}

static void set_swdml(Deal *d, const char *swdml) {
  setstr(&d->swdml, swdml);
  setstr(&d->trade_id, swdml_text(swdml, "tradeId"));
  setstr(&d->product, swdml_text(swdml, "productType"));
}

static Deal *trade_deal(const char *trade_id) {
  for (int i = 0; i < ndeals && !empty(trade_id); i++) if (eq(deals[i]->trade_id, trade_id)) return deals[i];
  return NULL;
}

/* The deal that a tradeId element or column names, by its trade id alone. */
static Deal *traded(const char *trade_id) {
  Deal *d = trade_deal(trade_id);
  if (!d) fail(SWERR_UnknownDeal, "no deal has trade id %s", trade_id ? trade_id : "(none)");
  return d;
}

static Deal *known(long id) {
  if (id > 0 && id <= ndeals) return deals[id - 1];
  fail(SWERR_UnknownDeal, "no deal has id %ld", id);
  return NULL;
}

static int side_of(Deal *d, User *u) { return d->user == u ? 0 : 1; }

static char *dvh(char *b, Deal *d, int major, int minor, int side) {
  sprintf(b, "%ld:%d:%d:%d", d->id, major, minor, side);
  return b;
}

static void add_recipient(Deal *d, const char *party) { add_new(&d->recipients, party); seen(party); }

/* Whether the deal names the party, as its submitter's or as a recipient. */
static int names(Deal *d, const char *party) { return eq(d->party, party) || index_of(&d->recipients, party) >= 0; }

/* Whether the link's user submitted the deal or the link's party receives it. */
static int mine(Deal *d, Link *l) { return d->user == l->user || index_of(&d->recipients, l->party) >= 0; }

typedef struct { Deal *deal; int major, minor, side; } Ref;

/* Resolves a deal reference: a trade id, else a DVH, else the first run of digits as the id. */
static Deal *find_deal(Link *l, const char *ref, Ref *r) {
  long id;
  int major, minor, side, n = 0;
  Deal *d;
  if (!req(ref, "deal reference")) return NULL;
  if ((d = trade_deal(ref))) *r = (Ref){d, d->major, d->minor, side_of(d, l->user)};
  else if (sscanf(ref, "%ld:%d:%d:%d%n", &id, &major, &minor, &side, &n) == 4 && !ref[n] && (d = known(id)))
    *r = (Ref){d, major, minor, side};
  else {
    const char *p = strpbrk(ref, "0123456789");
    if ((d = known(p ? strtol(p, NULL, 10) : 0))) *r = (Ref){d, d->major, d->minor, side_of(d, l->user)};
  }
  if (!d) fail(SWERR_UnknownDeal, "no deal is known as %s", ref);
  return d;
}

/* The deal of a reference, on a link with a logged-in user. */
static Deal *deal_at(jint h, const char *ref, Link **l, Ref *r) {
  Ref ignored;
  return (*l = use(h, 1)) ? find_deal(*l, ref, r ? r : &ignored) : NULL;
}

static xmlNodePtr row_attrs(xmlNodePtr n, Deal *d, int side) {
  char b[64];
  attr_num(n, "dealId", d->id);
  attr(n, "dvh", dvh(b, d, d->major, d->minor, side));
  attr_num(attr_num(attr_num(n, "majorVer", d->major), "minorVer", d->minor), "side", side);
  attr(attr(n, "state", state_name(d->state)), "contractState", d->cstate);
  return attr(attr(n, "tradeId", d->trade_id), "productType", d->product);
}

/* The element that lists a deal. */
static xmlNodePtr row(xmlNodePtr parent, const char *tag, Deal *d, int side) { return row_attrs(node(parent, tag, NULL), d, side); }

static const char *xml_version(const char *v, const char **known_versions) {
  if (empty(v)) return "5.11";
  for (; *known_versions; known_versions++) if (eq(*known_versions, v)) return v;
  fail(SWERR_UnsupportedXmlVersion, "XML version %s is not supported", v);
  return NULL;
}

static xmlNodePtr copy_root(const char *xml) {
  xmlDocPtr d = read_xml(xml);
  xmlNodePtr n = xmlDocCopyNode(xmlDocGetRootElement(d), NULL, 1);
  xmlFreeDoc(d);
  return n;
}

static xmlNodePtr swml(Deal *d, int side, const char *version) {
  xmlNodePtr n = row_attrs(attr(node(NULL, "SWML", NULL), "version", version), d, side);
  xmlAddChild(n, copy_root(d->swdml));
  return n;
}

static xmlNodePtr private_xml(Deal *d) {
  xmlNodePtr n = node(NULL, "swPrivateData", NULL);
  for (int i = 0; i < d->priv.k.n; i++) node(n, d->priv.k.a[i], d->priv.v.a[i]);
  return n;
}

/* ---- Deal notifications ---- */

static Note *note_for(Link *l, Deal *d, Version *prev) {
  Note *n = calloc(1, sizeof *n);
  char b[64];
  n->side = side_of(d, l->user);
  n->lh = l->first;
  n->broker = strdup(l->party);
  n->deal = d->id;
  n->major = d->major;
  n->minor = d->minor;
  n->prev = strdup(prev ? dvh(b, d, prev->major, prev->minor, n->side) : "");
  n->dvh = strdup(dvh(b, d, d->major, d->minor, n->side));
  n->state = d->state;
  n->cstate = strdup(d->cstate);
  n->ptype = strdup(d->product ? d->product : "");
  n->flags = d->flags;
  return n;
}

/* Records the deal's new version, tells every logged-in link and hands back the new DVH. */
static jint publish(JNIEnv *e, Link *l, Deal *d, Version *prev, jobjectArray ret) {
  char b[64];
  *GROW(d->history, d->nhistory) = (Version){d->major, d->minor};
  dvh(b, d, d->major, d->minor, side_of(d, l->user));
  for (int i = 0; i < nlinks; i++) {
    Link *to = links[i];
    if (!to->alive || !to->user) continue;
    Note *n = note_for(to, d, prev);
    if (async) deliver(e, to, n);
    else {
      *GROW(to->q, to->nq) = n;
      call(e, to->event, "event", "(I)V", to->first);
    }
  }
  return put(e, ret, b);
}

#define NOTE ((Note *) (intptr_t) ptr)
JF(jint, DealNotifyData_1lh_1get)(E, jlong ptr, jobject o) { return NOTE->lh; }
JF(jlong, DealNotifyData_1clientData_1get)(E, jlong ptr, jobject o) { return NOTE->client; }
JF(jstring, DealNotifyData_1brokerId_1get)(E, jlong ptr, jobject o) { return jtext(e, NOTE->broker); }
JF(jlong, DealNotifyData_1dealId_1get)(E, jlong ptr, jobject o) { return NOTE->deal; }
JF(jint, DealNotifyData_1majorVer_1get)(E, jlong ptr, jobject o) { return NOTE->major; }
JF(jint, DealNotifyData_1minorVer_1get)(E, jlong ptr, jobject o) { return NOTE->minor; }
JF(jint, DealNotifyData_1privateVer_1get)(E, jlong ptr, jobject o) { return 0; }
JF(jint, DealNotifyData_1side_1get)(E, jlong ptr, jobject o) { return NOTE->side; }
JF(jstring, DealNotifyData_1prevDVH_1get)(E, jlong ptr, jobject o) { return jtext(e, NOTE->prev); }
JF(jstring, DealNotifyData_1dvh_1get)(E, jlong ptr, jobject o) { return jtext(e, NOTE->dvh); }
JF(jint, DealNotifyData_1newState_1get)(E, jlong ptr, jobject o) { return NOTE->state; }
JF(jstring, DealNotifyData_1newStateStr_1get)(E, jlong ptr, jobject o) { return jtext(e, state_name(NOTE->state)); }
JF(jstring, DealNotifyData_1contractState_1get)(E, jlong ptr, jobject o) { return jtext(e, NOTE->cstate); }
JF(jstring, DealNotifyData_1productType_1get)(E, jlong ptr, jobject o) { return jtext(e, NOTE->ptype); }
JF(jlong, DealNotifyData_1tradeAttrFlags_1get)(E, jlong ptr, jobject o) { return NOTE->flags; }

/* ---- Reference data that needs a deal ---- */

static xmlNodePtr party_node(xmlNodePtr parent, const char *tag, const char *party, const char *role) {
  xmlNodePtr n = attr(node(parent, tag, NULL), "id", party);
  if (role) attr(n, "role", role);
  return attr_num(n, "dorviVanId", seen(party));
}

JF(jint, GetParticipants)(E, jint h, jstring ref, jobjectArray ret) {
  Link *l;
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d) return rc;
  xmlNodePtr r = node(NULL, "Participants", NULL);
  party_node(r, "Participant", d->party, "Submitter");
  for (int i = 0; i < d->recipients.n; i++) party_node(r, "Participant", d->recipients.a[i], "Recipient");
  return out(e, ret, r);
}

JF(jint, GetLegalEntities)(E, jint h, jstring ref, jobjectArray ret) {
  Link *l;
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d) return rc;
  xmlNodePtr r = node(NULL, "LegalEntities", NULL);
  party_node(r, "LegalEntity", d->party, NULL);
  for (int i = 0; i < d->recipients.n; i++)
    if (!eq(d->recipients.a[i], d->party)) party_node(r, "LegalEntity", d->recipients.a[i], NULL);
  return out(e, ret, r);
}

JF(jint, GetBrokerIDfromDorviVanID)(E, jint h, jlong id, jobjectArray ret) {
  if (!use(h, 1)) return rc;
  if (id < 1 || id > parties.n) return fail(SWERR_UnknownParticipant, "no party has DorviVan id %ld", (long) id);
  return put(e, ret, parties.a[id - 1]);
}

JF(jint, GetMyBooks)(E, jint h, jobjectArray ret) {
  Link *l = use(h, 1);
  List books = {0};
  if (!l) return rc;
  for (int i = 0; i < ndeals; i++) {
    if (!mine(deals[i], l)) continue;
    add_new(&books, swdml_text(deals[i]->swdml, "swTradingBookId"));
    add_new(&books, get(&deals[i]->priv, "swTradingBookId"));
  }
  xmlNodePtr r = node(NULL, "Books", NULL);
  for (int i = 0; i < books.n; i++) attr(node(r, "Book", NULL), "id", books.a[i]);
  clear(&books);
  return out(e, ret, r);
}

/* ---- Submit a new deal ---- */

typedef struct { int state; const char *cstate; int type, dealer, recipients, backload; } Kind;
static const Kind BROKERED = {SWDS_PendingBrokeredDeal, "New", SWDT_New, SWDDS_NotPickedUp, 0, 0};
static const Kind DIRECT = {SWDS_PendingDirectDealWithCpty, "New", SWDT_New, SWDDS_Err, 1, 0};
static const Kind PRIME_BROKER = {SWDS_PrimeBrokerAgreementPending, "New-PrimeBrokered", SWDT_PrimeBroker, SWDDS_Err, 1, 0};
static const Kind DRAFT = {SWDS_UnsentDeal, "New", SWDT_Draft, SWDDS_Err, 0, 0};
static const Kind PRIME_BROKER_DRAFT = {SWDS_UnsentDeal, "New", SWDT_PrimeBrokerDraft, SWDDS_Err, 0, 0};
static const Kind MATCH = {SWDS_PendingMatchWithCpty, "New-Match", SWDT_Match, SWDDS_Err, 1, 0};
static const Kind BACKLOAD = {SWDS_AwaitingCptyAccept, "New", SWDT_Backload, SWDDS_Err, 1, 1};
static const Kind BACKLOAD_NOVATE = {SWDS_NovationFeeAgreementPending, "New-Novated", SWDT_Novation, SWDDS_Err, 1, 1};

static jint submit(JNIEnv *e, jint h, const char *swdml, const char *to1, const char *to2, const char *utid, const char *msg, const Kind *k, jobjectArray ret) {
  Link *l = use(h, 1);
  if (!l || !req(swdml, "SWDML") || !well_formed(swdml)) return rc;
  char *tid = swdml_text(swdml, "tradeId");
  if (k->recipients && empty(to1) && empty(to2)) return fail(SWERR_NoRecipients, "the deal names no recipient");
  if (k->backload && (trade_deal(utid) || trade_deal(tid)))
    return fail(SWERR_BackloadedTradeAlreadyExists, "a deal with trade id %s exists", trade_deal(utid) ? utid : tid);
  Deal *d = *GROW(deals, ndeals) = calloc(1, sizeof *d);
  d->id = ndeals;
  d->major = 1;
  d->user = l->user;
  d->party = strdup(l->party);
  seen(l->party);
  if (!empty(to1)) add_recipient(d, to1);
  if (!empty(to2)) add_recipient(d, to2);
  d->state = k->state;
  d->cstate = strdup(k->cstate);
  d->type = k->type;
  d->dealer = k->dealer;
  d->flags = k->backload;  /* SWTA_Synthesised */
  set_swdml(d, swdml);
  setstr(&d->text[T_MSG], msg);
  return publish(e, l, d, NULL, ret);
}

JF(jint, SubmitNewBrokeredDealEx)(E, jint h, jstring swdml, jstring comment, jobjectArray ret) {
  return submit(e, h, S(swdml), NULL, NULL, NULL, S(comment), &BROKERED, ret);
}

/* The submissions that name two recipients. */
#define SUBMIT(name, kind) \
  JF(jint, name)(E, jint h, jstring swdml, jstring to1, jstring to2, jstring comment, jobjectArray ret) { \
    return submit(e, h, S(swdml), S(to1), S(to2), NULL, S(comment), &kind, ret); \
  }
SUBMIT(SubmitNewDirectDeal, DIRECT)
SUBMIT(SubmitNewDirectDealEx, DIRECT)
SUBMIT(SubmitNewPrimeBrokerDeal, PRIME_BROKER)
SUBMIT(SubmitDraftNewDeal, DRAFT)
SUBMIT(SubmitDraftNewPrimeBrokerDeal, PRIME_BROKER_DRAFT)
SUBMIT(SubmitNewMatchDeal, MATCH)
SUBMIT(SubmitBackloadDeal, BACKLOAD)

JF(jint, SubmitNewBackloadAndNovateDeal)(E, jint h, jstring swdml, jstring to, jstring utid, jstring comment, jobjectArray ret) {
  return submit(e, h, S(swdml), S(to), NULL, S(utid), S(comment), &BACKLOAD_NOVATE, ret);
}

/* ---- Work a deal, post-trade events ---- */

/* A change of a deal: the state it needs and the one it makes, the dealer state, the contract
   state, which text it keeps (or SWDML), and whether it makes a new major version. */
typedef struct { int from, to, dealer; const char *cstate; int keep, major; } Change;

/* The checks of every deal action: logged-in link, known deal, latest version, a state it needs. */
static Deal *begin(jint h, const char *ref, int from, Link **l) {
  Ref r;
  Deal *d = deal_at(h, ref, l, &r);
  if (!d) return NULL;
  if (r.major < d->major || (r.major == d->major && r.minor < d->minor)) {
    fail(SWERR_HandleNotLatest, "%s is not the latest version of deal %ld", ref, d->id);
    return NULL;
  }
  if (final(d->state) || (from != ANY && d->state != from)) {
    fail(SWERR_ActionUnavailable, "deal %ld is %s", d->id, state_name(d->state));
    return NULL;
  }
  return d;
}

static jint change(JNIEnv *e, jint h, const char *ref, const char *msg, const char *xml, const char *recipient, Change c, jobjectArray ret) {
  Link *l;
  Deal *d = begin(h, ref, c.from, &l);
  if (!d) return rc;
  if ((c.keep == SWDML || c.keep == T_UNDERLYING) && !req(xml, "SWDML")) return rc;
  if (c.keep >= T_CANCEL_FEE && !empty(xml) && !well_formed(xml)) return rc;
  if (c.keep == SWDML) set_swdml(d, xml);
  else if (c.keep != NONE) setstr(&d->text[c.keep], xml);
  if (c.dealer != KEEP && d->dealer != SWDDS_Err) d->dealer = c.dealer;
  if (!empty(recipient)) add_recipient(d, recipient);
  if (!empty(msg)) setstr(&d->text[T_MSG], msg);
  if (c.to != KEEP) d->state = c.to;
  if (c.cstate) setstr(&d->cstate, c.cstate);
  if (c.to == SWDS_AffirmedDeal && eq(swdml_text(d->swdml, "swSendForClearing"), "true")) d->cleared = CLEARED;
  Version prev = {d->major, d->minor};
  if (c.major) d->minor = 0, d->major++;
  else d->minor++;
  return publish(e, l, d, &prev, ret);
}

static jint act(JNIEnv *e, jint h, jstring ref, jstring text, int from, int to, int dealer, int keep, jobjectArray ret) {
  char *t = S(text);
  return change(e, h, S(ref), t, t, NULL, (Change){from, to, dealer, NULL, keep, 0}, ret);
}

JF(jint, DealPickup)(E, jint h, jstring ref, jstring text, jobjectArray ret) {
  Link *l;
  char *r = S(ref);
  Deal *d = begin(h, r, SWDS_PendingBrokeredDeal, &l);
  if (!d) return rc;
  setstr(&d->text[T_PICKER], l->user->id);
  return change(e, h, r, S(text), NULL, l->party, (Change){SWDS_PendingBrokeredDeal, SWDS_BrokeredPickedUp, SWDDS_PickedUp, NULL, NONE, 0}, ret);
}

/* The actions that keep their text as the message and, if `keep` names one, as that text too. */
#define TEXT_ACTION(name, to, dealer, keep) \
  JF(jint, name)(E, jint h, jstring ref, jstring text, jobjectArray ret) { \
    return act(e, h, ref, text, ANY, to, dealer, keep, ret); \
  }
TEXT_ACTION(DealAccept, SWDS_Accepted, SWDDS_Accepted, NONE)
TEXT_ACTION(DealAcceptAffirm, SWDS_AffirmedDeal, SWDDS_Accepted, NONE)
TEXT_ACTION(DealReject, SWDS_AwaitingBrokerAction, SWDDS_Rejected, T_REJECT)
TEXT_ACTION(DealRejectDK, SWDS_AwaitingBrokerAction, SWDDS_Rejected, T_REJECT)
TEXT_ACTION(DealRequestRevision, SWDS_AwaitingBrokerAction, SWDDS_RequestedRevision, NONE)
TEXT_ACTION(DealRelease, SWDS_Released, KEEP, NONE)
TEXT_ACTION(DealDispute, SWDS_AwaitingCptyAction, KEEP, T_DISPUTE)

/* The actions that take no text, from the state they need (or ANY) to the state they make. */
#define ACTION(name, from, to) \
  JF(jint, name)(E, jint h, jstring ref, jobjectArray ret) { return act(e, h, ref, NULL, from, to, KEEP, NONE, ret); }
ACTION(DealTransferAffirm, ANY, SWDS_AffirmedDeal)
ACTION(DealWithdraw, ANY, SWDS_Withdrawn)
ACTION(DealTerminate, ANY, SWDS_Terminated)
ACTION(DealPull, SWDS_PendingDirectDealWithCpty, SWDS_PendingDirectDealWithCptyPulled)
ACTION(DealContinueWithNoPrimeBroker, SWDS_PrimeBrokerAgreementPending, SWDS_ContinueWithNoPrimeBroker)
ACTION(DealAcknowledge, SWDS_AwaitingAcknowledgement, SWDS_Terminated)
ACTION(DealDeleteDraft, SWDS_UnsentDeal, SWDS_Terminated)

JF(jint, DealAffirm)(E, jint h, jstring ref, jstring to1, jstring to2, jstring text, jobjectArray ret) {
  return act(e, h, ref, text, ANY, SWDS_AffirmedDeal, KEEP, NONE, ret);
}

JF(jint, DealTransfer)(E, jint h, jstring ref, jstring version, jstring to, jstring cc, jobjectArray ret) {
  Link *l = use(h, 1);
  char *t = S(to);
  if (!l) return rc;
  if (empty(t)) return fail(SWERR_NoRecipients, "no one to transfer the deal to");
  if (eq(t, l->user->id)) return fail(SWERR_DealTransferToSelf, "%s can't transfer a deal to themselves", t);
  return change(e, h, S(ref), NULL, NULL, t, (Change){ANY, SWDS_Transferred, KEEP, NULL, NONE, 0}, ret);
}

JF(jint, DealUpdate)(E, jint h, jstring ref, jstring swdml, jobjectArray ret) {
  return change(e, h, S(ref), NULL, S(swdml), NULL, (Change){ANY, KEEP, KEEP, NULL, SWDML, 0}, ret);
}

JF(jint, DealSendChatMessage)(E, jint h, jstring ref, jstring text, jobjectArray ret) {
  Link *l;
  char *t = S(text), b[64];
  Deal *d = begin(h, S(ref), ANY, &l);
  if (!d) return rc;
  setstr(&d->text[T_MSG], t);
  return put(e, ret, dvh(b, d, d->major, d->minor, side_of(d, l->user)));
}

static jint post(JNIEnv *e, jint h, jstring ref, jstring msg, jstring xml, Change c, jobjectArray ret) {
  c.major = 1;
  return change(e, h, S(ref), S(msg), S(xml), NULL, c, ret);
}

JF(jint, SubmitCancellation)(E, jint h, jstring ref, jstring to1, jstring to2, jstring msg, jstring fee, jobjectArray ret) {
  return post(e, h, ref, msg, fee, (Change){ANY, SWDS_AwaitingAcknowledgement, KEEP, "Cancelled", T_CANCEL_FEE}, ret);
}

JF(jint, SubmitCancellationEx)(E, jint h, jstring ref, jstring to1, jstring to2, jstring msg, jstring fee, jint ack_if_closed, jobjectArray ret) {
  int to = ack_if_closed ? SWDS_Terminated : SWDS_AwaitingAcknowledgement;
  return post(e, h, ref, msg, fee, (Change){ANY, to, KEEP, "Cancelled", T_CANCEL_FEE}, ret);
}

JF(jint, SubmitDraftCancellation)(E, jint h, jstring ref, jstring to1, jstring to2, jstring msg, jstring fee, jint ack_if_closed, jobjectArray ret) {
  return post(e, h, ref, msg, NULL, (Change){ANY, SWDS_UnsentDeal, KEEP, "Cancelled", NONE}, ret);
}

JF(jint, SubmitExit)(E, jint h, jstring ref, jstring to1, jstring to2, jstring msg, jstring exercise, jobjectArray ret) {
  return post(e, h, ref, msg, exercise, (Change){ANY, SWDS_AwaitingCptyAction, KEEP, "Exit", T_EVENT}, ret);
}

JF(jint, SubmitPostTradeEvent)(E, jint h, jstring ref, jstring to1, jstring to2, jstring msg, jstring event, jobjectArray ret) {
  return post(e, h, ref, msg, event, (Change){ANY, SWDS_AwaitingCptyAction, KEEP, NULL, T_EVENT}, ret);
}

JF(jint, SubmitDraftAmendment)(E, jint h, jstring ref, jstring to1, jstring to2, jstring msg, jstring swdml, jobjectArray ret) {
  return post(e, h, ref, msg, swdml, (Change){ANY, SWDS_UnsentDeal, KEEP, "Amended", SWDML}, ret);
}

JF(jint, SubmitPrimeBrokerAmendment)(E, jint h, jstring ref, jstring to1, jstring to2, jstring msg, jstring swdml, jobjectArray ret) {
  return post(e, h, ref, msg, swdml, (Change){ANY, SWDS_PrimeBrokerAgreementPending, KEEP, "Amended", SWDML}, ret);
}

JF(jint, SubmitUnderlying)(E, jint h, jstring ref, jstring to1, jstring to2, jstring msg, jstring swdml, jobjectArray ret) {
  return post(e, h, ref, msg, swdml, (Change){ANY, KEEP, KEEP, NULL, T_UNDERLYING}, ret);
}

static jint novate(JNIEnv *e, jint h, jstring ref, jstring cpty, jstring msg, jstring swdml, int to, jobjectArray ret) {
  return change(e, h, S(ref), S(msg), S(swdml), S(cpty), (Change){ANY, to, KEEP, "Novated", SWDML, 1}, ret);
}

JF(jint, SubmitNovation)(E, jint h, jstring ref, jstring party, jstring cpty, jstring msg, jstring swdml, jobjectArray ret) {
  return novate(e, h, ref, cpty, msg, swdml, SWDS_NovationFeeAgreementPending, ret);
}

JF(jint, SubmitDraftNovation)(E, jint h, jstring ref, jstring party, jstring cpty, jstring msg, jstring swdml, jobjectArray ret) {
  return novate(e, h, ref, cpty, msg, swdml, SWDS_UnsentDeal, ret);
}

JF(jint, DealAmendDraft)(E, jint h, jstring ref, jstring sender, jstring to, jstring msg, jstring swdml, jobjectArray ret) {
  return post(e, h, ref, msg, swdml, (Change){SWDS_UnsentDeal, KEEP, KEEP, "Amended", SWDML}, ret);
}

JF(jint, DealAmendDraftPrimeBroker)(E, jint h, jstring ref, jstring sender, jstring to, jstring msg, jstring swdml, jobjectArray ret) {
  return post(e, h, ref, msg, swdml, (Change){SWDS_UnsentDeal, KEEP, KEEP, "Amended", SWDML}, ret);
}

JF(jint, ReSubmitNewBrokeredDealEx)(E, jint h, jstring swdml, jstring comment, jobjectArray ret) {
  char *s = S(swdml), b[64];
  if (!use(h, 1) || !req(s, "SWDML") || !well_formed(s)) return rc;
  char *tid = swdml_text(s, "tradeId");
  Deal *d = trade_deal(tid);
  if (!d || d->dealer == SWDDS_Err) return fail(SWERR_UnknownDeal, "no brokered deal has trade id %s", tid ? tid : "(none)");
  Change c = {ANY, SWDS_PendingBrokeredDeal, SWDDS_NotPickedUp, NULL, SWDML, 1};
  return change(e, h, dvh(b, d, d->major, d->minor, 0), S(comment), s, NULL, c, ret);
}

/* ---- Read a deal ---- */

static Version *find_version(Deal *d, int major, int minor) {
  for (int i = d->nhistory - 1; i >= 0; i--) {
    Version *v = &d->history[i];
    if ((major < 0 || v->major == major) && (minor < 0 || v->minor == minor)) return v;
  }
  fail(SWERR_UnknownDeal, "deal %ld has no version %d.%d", d->id, major, minor);
  return NULL;
}

JF(jint, DealGetVersionHandle)(E, jint h, jlong id, jint major, jint minor, jint side, jobjectArray ret) {
  Link *l = use(h, 1);
  Deal *d;
  Version *v;
  char b[64];
  if (!l || !(d = known(id)) || !(v = find_version(d, major, minor))) return rc;
  return put(e, ret, dvh(b, d, v->major, v->minor, side == SWS_MYSIDE ? side_of(d, l->user) : side));
}

JF(jint, DealGetAllVersionHandles)(E, jint h, jlong id, jint major, jint minor, jobjectArray ret) {
  Link *l = use(h, 1);
  Deal *d;
  List all = {0};
  char b[64];
  if (!l || !(d = known(id))) return rc;
  for (int i = 0; i < d->nhistory; i++) {
    Version *v = &d->history[i];
    if ((major < 0 || v->major == major) && (minor < 0 || v->minor == minor)) add(&all, dvh(b, d, v->major, v->minor, side_of(d, l->user)));
  }
  put(e, ret, join(&all));
  clear(&all);
  return SWERR_Success;
}

JF(jint, DealGetIDVersionsAndSide)(E, jint h, jstring ref, jlongArray id, jintArray major, jintArray minor, jintArray side) {
  Link *l;
  Ref r;
  if (!deal_at(h, S(ref), &l, &r)) return rc;
  put_long(e, id, r.deal->id);
  put_int(e, major, r.major);
  put_int(e, minor, r.minor);
  put_int(e, side, r.side);
  return SWERR_Success;
}

JF(jint, DealGetMySide)(E, jint h, jlong id, jint major, jintArray side) {
  Link *l = use(h, 1);
  Deal *d;
  if (!l || !(d = known(id))) return rc;
  put_int(e, side, side_of(d, l->user));
  return SWERR_Success;
}

JF(jint, DealGetDealState)(E, jint h, jstring ref, jintArray state) {
  Link *l;
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d) return rc;
  put_int(e, state, d->state);
  return SWERR_Success;
}

JF(jint, DealGetSWML)(E, jint h, jstring ref, jstring version, jobjectArray ret) {
  Link *l;
  Ref r;
  const char *v = S(version);
  if (!deal_at(h, S(ref), &l, &r) || !(v = xml_version(v, swml_versions))) return rc;
  return out(e, ret, swml(r.deal, r.side, v));
}

JF(jint, DealGetSWDML)(E, jint h, jstring ref, jstring version, jobjectArray ret) {
  Link *l;
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d || !xml_version(S(version), swdml_versions)) return rc;
  return put(e, ret, d->swdml);
}

JF(jint, DealGetUnderlyingDealSWDML)(E, jint h, jstring ref, jstring version, jobjectArray ret) {
  Link *l;
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d || !xml_version(S(version), swdml_versions)) return rc;
  if (!d->text[T_UNDERLYING]) return fail(SWERR_InvalidDeal, "deal %ld has no underlying deal", d->id);
  return put(e, ret, d->text[T_UNDERLYING]);
}

JF(jint, GetSWDMLfromSWML)(E, jint h, jstring swml_text, jobjectArray ret) {
  xmlDocPtr d;
  if (!use(h, 1) || !(d = parse(S(swml_text)))) return rc;
  xmlNodePtr n = xmlFirstElementChild(xmlDocGetRootElement(d));
  if (n) put(e, ret, dump(n));
  xmlFreeDoc(d);
  return n ? SWERR_Success : fail(SWERR_BadParameter, "the SWML holds no SWDML");
}

JF(jint, DealGetXML)(E, jint h, jstring ref, jstring type, jstring tag, jobjectArray ret) {
  static const struct { const char *type; int text; } texts[] = {
    {"DisputeXML", T_DISPUTE}, {"MessageText", T_MSG}, {"CancellationFeeXML", T_CANCEL_FEE}, {"ExerciseXML", T_EVENT}};
  Link *l;
  char *t = S(type);
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d) return rc;
  if (eq(t, "LongSWDML") || eq(t, "TradeXML")) return put(e, ret, d->swdml);
  if (eq(t, "PrivateDataXML")) return out(e, ret, private_xml(d));
  if (eq(t, "RecipientXML")) {
    xmlNodePtr r = node(NULL, "Recipients", NULL);
    for (int i = 0; i < d->recipients.n; i++) attr(node(r, "Recipient", NULL), "id", d->recipients.a[i]);
    return out(e, ret, r);
  }
  for (size_t i = 0; i < sizeof texts / sizeof *texts; i++)
    if (eq(t, texts[i].type)) return put(e, ret, d->text[texts[i].text] ? d->text[texts[i].text] : "");
  return fail(SWERR_BadParameter, "no XML of type %s", t ? t : "(null)");
}

/* ---- Lists and queries ---- */

typedef struct { xmlNodePtr *a; int n; } Nodes;

/* Every element of that name at or below n and its siblings, in document order. */
static void collect(xmlNodePtr n, const char *name, Nodes *out) {
  for (; n; n = n->next) {
    if (n->type == XML_ELEMENT_NODE && xmlStrEqual(n->name, BAD_CAST name)) *GROW(out->a, out->n) = n;
    collect(n->children, name, out);
  }
}

/* The leaf elements below n, name to text, the first of each name. */
static void leaves(xmlNodePtr n, Map *m) {
  for (n = n ? n->children : NULL; n; n = n->next) {
    if (n->type != XML_ELEMENT_NODE) continue;
    if (xmlFirstElementChild(n)) leaves(n, m);
    else if (!get(m, (const char *) n->name)) {
      xmlChar *t = xmlNodeGetContent(n);  /* not a short-lived string: a long SWDML would wrap the ring */
      set(m, (const char *) n->name, (const char *) t);
      xmlFree(t);
    }
  }
}

static void swdml_leaves(const char *swdml, Map *m) {
  xmlDocPtr d = read_xml(swdml);
  leaves(xmlDocGetRootElement(d), m);
  xmlFreeDoc(d);
}

static void clear_map(Map *m) { clear(&m->k); clear(&m->v); }

/* The names whose values differ, an absent one counting as empty: a's names, and b's too if both. */
static void differences(Map *a, Map *b, int both, List *out) {
  for (int i = 0; i < a->k.n; i++) {
    const char *v = get(b, a->k.a[i]);
    if (!eq(a->v.a[i], v ? v : "")) add_new(out, a->k.a[i]);
  }
  for (int i = 0; both && i < b->k.n; i++) if (!get(a, b->k.a[i]) && !empty(b->v.a[i])) add_new(out, b->k.a[i]);
}

/* The leaf elements of two SWDMLs and the names whose texts differ. */
typedef struct { Map mine, theirs; List diff; } Comparison;

static void compare(Comparison *c, const char *mine, const char *theirs) {
  *c = (Comparison){0};
  swdml_leaves(mine, &c->mine);
  swdml_leaves(theirs, &c->theirs);
  differences(&c->mine, &c->theirs, 1, &c->diff);
}

static void clear_comparison(Comparison *c) { clear_map(&c->mine); clear_map(&c->theirs); clear(&c->diff); }

typedef struct { char *cstate, *trade_id; } Query;

static int read_query(const char *q, Query *out) {
  xmlDocPtr d = parse(q);
  if (!d) return 0;
  out->cstate = text_of(d, "ContractState");
  out->trade_id = text_of(d, "tradeId");
  xmlFreeDoc(d);
  return empty(out->trade_id) || traded(out->trade_id);
}

static int fits(Deal *d, Query *q) {
  int except = eq(q->cstate, "All (except Exercised-Cash & Exercised-Physical)") && !eq(d->cstate, "Exercised-Cash") && !eq(d->cstate, "Exercised-Physical");
  return (empty(q->cstate) || eq(q->cstate, "All") || except || eq(q->cstate, d->cstate)) && (empty(q->trade_id) || eq(q->trade_id, d->trade_id));
}

JF(jint, GetActiveDealInfo)(E, jint h, jobjectArray ret) {
  Link *l = use(h, 1);
  if (!l) return rc;
  xmlNodePtr r = node(NULL, "ActiveDeals", NULL);
  for (int i = 0; i < ndeals; i++) if (!final(deals[i]->state)) row(r, "Deal", deals[i], side_of(deals[i], l->user));
  return out(e, ret, r);
}

JF(jint, GetEndedDealInfo)(E, jint h, jint first, jint last, jobjectArray ret) {
  Link *l = use(h, 1);
  if (!l) return rc;
  xmlNodePtr r = node(NULL, "EndedDeals", NULL);
  for (int i = 0; i < ndeals; i++)
    if (final(deals[i]->state) && deals[i]->id >= first && deals[i]->id <= last) row(r, "Deal", deals[i], side_of(deals[i], l->user));
  return out(e, ret, r);
}

JF(jint, GetEndedDealInfoEx)(E, jint h, jstring query, jobjectArray ret) {
  Link *l = use(h, 1);
  Query q;
  if (!l || !read_query(S(query), &q)) return rc;
  xmlNodePtr r = node(NULL, "EndedDeals", NULL);
  for (int i = 0; i < ndeals; i++)
    if (final(deals[i]->state) && fits(deals[i], &q)) row(r, "Deal", deals[i], side_of(deals[i], l->user));
  return out(e, ret, r);
}

JF(jint, QueryDeals)(E, jint h, jstring query, jobjectArray ret, jobject cb) {
  Link *l = use(h, 1);
  Query q;
  int total = 0;
  if (!l || !read_query(S(query), &q)) return rc;
  if (cb && !method(e, cb, "progress", "(II)V")) return fail(SWERR_BadParameter, "the callback has no method void progress(II)V");
  xmlNodePtr r = node(NULL, "SinkQueryRes", NULL);
  for (int i = 0; i < ndeals; i++) if (fits(deals[i], &q)) total++, row(r, "QueryRow", deals[i], side_of(deals[i], l->user));
  out(e, ret, r);
  for (int i = 1; i <= total; i++) call(e, cb, "progress", "(II)V", i, total);
  return SWERR_Success;
}

JF(jint, ExtractGetColumns)(E, jint h, jobjectArray ret) {
  if (!use(h, 1)) return rc;
  return put(e, ret, "dealId,dvh,majorVer,minorVer,side,state,contractState,tradeId,productType");
}

/* ---- CSV: rows of fields, the first row the header ---- */

typedef struct { List *row; int n; } Csv;

static Csv csv_read(const char *text, const char *sep) {
  Csv c = {0};
  char *s = strdup(text), *save, *end;
  for (char *line = strtok_r(s, "\r\n", &save); line; line = strtok_r(NULL, "\r\n", &save)) {
    List *r = GROW(c.row, c.n);
    *r = (List){0};
    for (char *f = line;; f = end + strlen(sep)) {
      if ((end = strstr(f, sep))) *end = 0;
      add(r, f);
      if (!end) break;
    }
  }
  free(s);
  return c;
}

static void csv_free(Csv *c) {
  for (int i = 0; i < c->n; i++) clear(&c->row[i]);
  free(c->row);
}

/* Reads a CSV with a header, whose column `column` (if given) must exist. */
static int csv_open(const char *text, const char *sep, const char *column, Csv *c, int *col) {
  if (!req(text, "CSV text")) return 0;
  *c = csv_read(text, empty(sep) ? "," : sep);
  if (c->n && (!column || (*col = index_of(&c->row[0], column)) >= 0)) return 1;
  csv_free(c);
  fail(SWERR_BadParameter, "the CSV has no header%s%s", column ? " or no column " : "", column ? column : "");
  return 0;
}

JF(jint, QueryDefaultMisMatch)(E, jint h, jstring csv, jobjectArray ret) {
  Link *l = use(h, 1);
  Csv c;
  int col, status = SWERR_Success;
  Deal *d;
  List diff = {0};
  if (!l || !csv_open(S(csv), NULL, "tradeId", &c, &col)) return rc;
  for (int i = 1; i < c.n; i++) {
    Map row = {0}, swdml = {0};
    if (!(d = traded(col < c.row[i].n ? c.row[i].a[col] : NULL))) { status = rc; break; }
    for (int j = 0; j < c.row[0].n && j < c.row[i].n; j++) set(&row, c.row[0].a[j], c.row[i].a[j]);
    swdml_leaves(d->swdml, &swdml);
    differences(&row, &swdml, 0, &diff);
    clear_map(&row);
    clear_map(&swdml);
  }
  csv_free(&c);
  if (!status) put(e, ret, join(&diff));
  clear(&diff);
  return status;
}

/* ---- Brokered deals ---- */

JF(jint, BrokeredDealGetInfo)(E, jint h, jstring ref, jobjectArray ret) {
  Link *l;
  Ref r;
  if (!deal_at(h, S(ref), &l, &r)) return rc;
  return out(e, ret, attr(row(NULL, "Deal", r.deal, r.side), "dealerState", dealer_name(r.deal->dealer)));
}

/* The deal of a reference; a positive id or version must be the deal's id and major version. */
static Deal *brokered(jint h, const char *ref, jint id, jint version) {
  Link *l;
  Deal *d = deal_at(h, ref, &l, NULL);
  if (d && ((id > 0 && id != d->id) || (version > 0 && version != d->major))) {
    fail(SWERR_UnknownDeal, "%s is not deal %d version %d", ref, id, version);
    return NULL;
  }
  return d;
}

static Deal *recipient_of(jint h, const char *ref, jint id, jint version, const char *recipient) {
  Deal *d = brokered(h, ref, id, version);
  if (!d || !req(recipient, "recipient")) return NULL;
  if (index_of(&d->recipients, recipient) >= 0) return d;
  fail(SWERR_UnknownRecipID, "%s is not a recipient of deal %ld", recipient, d->id);
  return NULL;
}

JF(jint, BrokeredDealGetXML)(E, jint h, jstring ref, jint id, jint version, jobjectArray ret) {
  Deal *d = brokered(h, S(ref), id, version);
  return d ? put(e, ret, d->swdml) : rc;
}

JF(jint, BrokeredDealGetRecipientXML)(E, jint h, jstring ref, jint id, jint version, jstring recipient, jobjectArray ret) {
  char *to = S(recipient);
  Deal *d = recipient_of(h, S(ref), id, version, to);
  return d ? out(e, ret, attr(attr(node(NULL, "Recipient", NULL), "id", to), "dealerState", dealer_name(d->dealer))) : rc;
}

JF(jint, BrokeredDealGetPickupIdentityByRecipient)(E, jint h, jstring ref, jint id, jint version, jstring recipient, jobjectArray ret) {
  Deal *d = recipient_of(h, S(ref), id, version, S(recipient));
  return d ? put(e, ret, d->text[T_PICKER] ? d->text[T_PICKER] : "") : rc;
}

JF(jint, BrokeredDealGetRejectReasonByRecipient)(E, jint h, jstring ref, jint id, jint version, jstring recipient, jobjectArray ret) {
  Deal *d = recipient_of(h, S(ref), id, version, S(recipient));
  return d ? put(e, ret, d->text[T_REJECT] ? d->text[T_REJECT] : "") : rc;
}

JF(jint, GetBrokerClearingStatus)(E, jint h, jstring broker, jobjectArray ret) {
  Link *l = use(h, 1);
  char *p = S(broker), b[64];
  if (!l || !req(p, "broker id")) return rc;
  xmlNodePtr r = node(NULL, "ClearingStatus", NULL);
  for (int i = 0; i < ndeals; i++) {
    Deal *d = deals[i];
    if (names(d, p)) attr(attr(node(r, "Deal", NULL), "dvh", dvh(b, d, d->major, d->minor, side_of(d, l->user))), "status", clearing_names[d->cleared]);
  }
  return out(e, ret, r);
}

/* ---- Clearing, reporting and reports ---- */

static List valuation_reports;
static int nettings, telemetry;

JF(jint, DealCheckEligibility)(E, jint h, jstring ref, jstring swdml, jobjectArray ret) {
  Link *l;
  char *s = S(swdml);
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d || (!empty(s) && !well_formed(s))) return rc;
  int yes = eq(swdml_text(empty(s) ? d->swdml : s, "swSendForClearing"), "true");
  return out(e, ret, attr(attr(node(NULL, "Eligibility", NULL), "type", "clearing"), "eligible", yes ? "true" : "false"));
}

JF(jint, DealAllowDeClearingEx)(E, jint h, jstring ref, jobjectArray ret) {
  Link *l;
  char b[64];
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d) return rc;
  if (d->cleared != CLEARED) return fail(SWERR_TradeIsNotCleared, "deal %ld is not cleared", d->id);
  d->cleared = DECLEARED;
  return put(e, ret, dvh(b, d, d->major, d->minor, side_of(d, l->user)));
}

JF(jint, DealSetReportingStatus)(E, jint h, jstring xml, jlong version, jobjectArray ret) {
  Link *l = use(h, 1);
  Deal *d;
  char *x = S(xml), b[64];
  xmlDocPtr doc;
  if (!l || !(doc = parse(x))) return rc;
  char *tid = text_of(doc, "tradeId");
  xmlFreeDoc(doc);
  if (!(d = traded(tid))) return rc;
  set(&d->reports, fmt("%ld", (long) version), x);
  return put(e, ret, dvh(b, d, d->major, d->minor, side_of(d, l->user)));
}

JF(jint, DealGetReportingStatus)(E, jint h, jstring ref, jlong version, jobjectArray ret) {
  Link *l;
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d) return rc;
  const char *x = get(&d->reports, fmt("%ld", (long) version));
  return x ? put(e, ret, x) : fail(SWERR_UnknownID, "deal %ld has no reporting status for version %ld", d->id, (long) version);
}

JF(jint, SubmitValuationReport)(E, jint h, jstring xml) {
  char *x = S(xml);
  if (!use(h, 1) || !well_formed(x)) return rc;
  add(&valuation_reports, x);
  return SWERR_Success;
}

JF(jint, RequestValuationReport)(E, jint h, jint count, jobjectArray ret) {
  if (!use(h, 1)) return rc;
  xmlNodePtr r = node(NULL, "ValuationReports", NULL);
  int n = valuation_reports.n;
  for (int i = count > 0 && count < n ? n - count : 0; i < n; i++) xmlAddChild(r, copy_root(valuation_reports.a[i]));
  return out(e, ret, r);
}

JF(jint, SubmitNettingInstruction)(E, jint h, jstring xml, jobjectArray ret) {
  Link *l = use(h, 1);
  Nodes ids = {0};
  xmlDocPtr doc;
  char id[16] = "";
  if (!l || !(doc = parse(S(xml)))) return rc;
  collect(xmlDocGetRootElement(doc), "tradeId", &ids);
  int i = 0;
  while (i < ids.n && traded(content(ids.a[i]))) i++;
  if (i == ids.n) snprintf(id, sizeof id, "%d", ++nettings);
  for (int j = 0; *id && j < ids.n; j++) set(&trade_deal(content(ids.a[j]))->priv, "swNettingString", id);
  free(ids.a);
  xmlFreeDoc(doc);
  return *id ? put(e, ret, id) : rc;
}

JF(jint, GateCheckDispute)(E, jint h, jstring ref, jstring broker, jstring comment, jobjectArray ret) {
  Link *l;
  Ref r;
  char *p = S(broker), b[64];
  Deal *d = deal_at(h, S(ref), &l, &r);
  if (!d) return rc;
  xmlNodePtr n = attr(node(NULL, "GateCheck", NULL), "dvh", dvh(b, d, r.major, r.minor, r.side));
  return out(e, ret, attr(n, "dispute", !final(d->state) && names(d, p) ? "allowed" : "refused"));
}

JF(jint, SendTelemetry)(E, jint h, jstring xml, jobjectArray ret) {
  if (!use(h, 1) || !well_formed(S(xml))) return rc;
  return put(e, ret, fmt("%d", ++telemetry));
}

/* ---- Batches and private data ---- */

typedef struct { int deals, acked; char *result; } Batch;
static Batch *batches;  /* batch id n is batches[n - 1] */
static int nbatches;

JF(jint, BatchUpdate)(E, jint h, jstring xml, jobjectArray ret) {
  Link *l = use(h, 1);
  Nodes updates = {0};
  xmlDocPtr doc;
  if (!l || !(doc = parse(S(xml)))) return rc;
  collect(xmlDocGetRootElement(doc), "SinkUpdate", &updates);
  Batch *b = GROW(batches, nbatches);
  int id = nbatches;
  xmlNodePtr result = attr_num(node(NULL, "BatchResult", NULL), "batchId", id);
  for (int i = 0; i < updates.n; i++) {
    char *tid = content(find(updates.a[i]->children, "tradeId"));
    Deal *d = trade_deal(tid);
    attr(attr(node(result, "Deal", NULL), "tradeId", tid), "result", d ? "OK" : "UnknownDeal");
    for (xmlNodePtr x = updates.a[i]->children; d && x; x = x->next)
      if (x->type == XML_ELEMENT_NODE && !xmlStrncmp(x->name, BAD_CAST "sw", 2)) set(&d->priv, (const char *) x->name, content(x));
  }
  *b = (Batch){updates.n, 0, strdup(dump(result))};
  free(updates.a);
  xmlFreeDoc(doc);
  out(e, ret, result);
  for (int i = 0; i < nlinks; i++) if (links[i]->alive) call(e, links[i]->batch, "batch", "(II)V", links[i]->first, id);
  return SWERR_Success;
}

static Batch *batch(jint h, jint id) {
  if (!use(h, 1)) return NULL;
  if (id > 0 && id <= nbatches) return &batches[id - 1];
  fail(SWERR_InvalidBatchID, "no batch has id %d", id);
  return NULL;
}

JF(jint, BatchGetOutstanding)(E, jint h, jstring subtype, jobjectArray ret) {
  if (!use(h, 1)) return rc;
  xmlNodePtr r = node(NULL, "Batches", NULL);
  for (int i = 0; i < nbatches; i++) if (!batches[i].acked) attr_num(attr_num(node(r, "Batch", NULL), "id", i + 1), "deals", batches[i].deals);
  return out(e, ret, r);
}

JF(jint, BatchGetDetails)(E, jint h, jint id, jobjectArray ret) {
  Batch *b = batch(h, id);
  return b ? put(e, ret, b->result) : rc;
}

JF(jint, BatchAck)(E, jint h, jint id) {
  Batch *b = batch(h, id);
  if (!b) return rc;
  b->acked = 1;
  return SWERR_Success;
}

JF(jint, DealGetPrivateBookingState)(E, jint h, jlong id, jint major, jint side, jobjectArray ret) {
  Deal *d;
  if (!use(h, 1) || !(d = known(id))) return rc;
  const char *s = get(&d->priv, "swPrivateBookingState");
  return put(e, ret, s ? s : "Pending");
}

static jint sink_swml(JNIEnv *e, Deal *d, int side, jobjectArray ret) {
  xmlNodePtr n = swml(d, side, "5.11");
  xmlAddChild(n, private_xml(d));
  return out(e, ret, n);
}

JF(jint, DealSinkGetSWML)(E, jint h, jstring user, jlong id, jint major, jint minor, jobjectArray ret) {
  Link *l = use(h, 1);
  Deal *d;
  if (!l || !req(S(user), "user") || !(d = known(id)) || !find_version(d, major, minor)) return rc;
  return sink_swml(e, d, side_of(d, l->user), ret);
}

JF(jint, DealSinkDVHGetSWML)(E, jint h, jstring user, jstring ref, jobjectArray ret) {
  Link *l;
  Ref r;
  char *u = S(user);
  if (!deal_at(h, S(ref), &l, &r) || !req(u, "user")) return rc;
  return sink_swml(e, r.deal, r.side, ret);
}

/* ---- Matching ---- */

typedef struct { long deal, other; int alive; } Match;
static Match *matches;  /* match id n is matches[n - 1] */
static int nmatches;

static char *latest(char *b, Deal *d) { return dvh(b, d, d->major, d->minor, 0); }

static Match *match_named(const char *id, Deal *d) {
  long n = empty(id) ? 0 : strtol(id, NULL, 10);
  Match *m = n > 0 && n <= nmatches ? &matches[n - 1] : NULL;
  if (m && m->alive && (!d || m->deal == d->id)) return m;
  fail(SWERR_UnknownID, "no match has id %s", id ? id : "(null)");
  return NULL;
}

static xmlNodePtr match_node(xmlNodePtr parent, Link *l, int i) {
  char b[64];
  Deal *d = deals[matches[i].deal - 1], *o = deals[matches[i].other - 1];
  xmlNodePtr n = attr(attr_num(node(parent, "Match", NULL), "id", i + 1), "dvh", dvh(b, d, d->major, d->minor, side_of(d, l->user)));
  return attr(n, "otherDvh", dvh(b, o, o->major, o->minor, side_of(o, l->user)));
}

JF(jint, DealSuggestMatch)(E, jint h, jstring ref, jstring other, jobjectArray ret) {
  Link *l;
  Ref r;
  Deal *d = deal_at(h, S(ref), &l, NULL), *o;
  if (!d || !(o = find_deal(l, S(other), &r))) return rc;
  if (d == o) return fail(SWERR_BadParameter, "deal %ld can't match itself", d->id);
  *GROW(matches, nmatches) = (Match){d->id, o->id, 1};
  return put(e, ret, fmt("%d", nmatches));
}

JF(jint, DealWithdrawSuggestMatch)(E, jint h, jstring ref, jstring id, jobjectArray ret) {
  Link *l;
  Match *m;
  char b[64];
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d || !(m = match_named(S(id), d))) return rc;
  m->alive = 0;
  return put(e, ret, latest(b, d));
}

JF(jint, DealGetMatchInfo)(E, jint h, jstring ref, jobjectArray ret) {
  Link *l;
  Deal *d = deal_at(h, S(ref), &l, NULL);
  if (!d) return rc;
  xmlNodePtr r = node(NULL, "MatchInfo", NULL);
  for (int i = 0; i < nmatches; i++) if (matches[i].alive && matches[i].deal == d->id) match_node(r, l, i);
  return out(e, ret, r);
}

JF(jint, GetMatchInfo)(E, jint h, jobjectArray ret) {
  Link *l = use(h, 1);
  if (!l) return rc;
  xmlNodePtr r = node(NULL, "MatchInfo", NULL);
  for (int i = 0; i < nmatches; i++) if (matches[i].alive) match_node(r, l, i);
  return out(e, ret, r);
}

/* Moves the match's deal to `to` and, unless other_to is NONE, the other deal to other_to. */
static jint move_match(JNIEnv *e, jint h, jstring id, int to, int other_to, jobjectArray ret) {
  Match *m;
  char b[64];
  if (!use(h, 1) || !(m = match_named(S(id), NULL))) return rc;
  Match k = *m;
  jint status = change(e, h, latest(b, deals[k.deal - 1]), NULL, NULL, NULL, (Change){ANY, to, KEEP, NULL, NONE, 0}, ret);
  if (status || other_to == NONE) return status;
  return change(e, h, latest(b, deals[k.other - 1]), NULL, NULL, NULL, (Change){ANY, other_to, KEEP, NULL, NONE, 0}, NULL);
}

JF(jint, MatchPush)(E, jint h, jstring id, jobjectArray ret) {
  return move_match(e, h, id, SWDS_PendingMatchWithCpty, SWDS_PendingMatchWithMe, ret);
}

JF(jint, MatchPull)(E, jint h, jstring id, jobjectArray ret) {
  return move_match(e, h, id, SWDS_AwaitingMyAction, NONE, ret);
}

/* The deal of a reference, which must be a match deal. */
static Deal *match_deal(jint h, const char *ref) {
  Link *l;
  Deal *d = deal_at(h, ref, &l, NULL);
  if (d && d->type != SWDT_Match) {
    fail(SWERR_ActionUnavailable, "deal %ld is not a match deal", d->id);
    return NULL;
  }
  return d;
}

JF(jint, MatchUpdate)(E, jint h, jstring ref, jstring sender, jstring to, jstring swdml, jobjectArray ret) {
  char *r = S(ref);
  if (!match_deal(h, r)) return rc;
  return change(e, h, r, NULL, S(swdml), NULL, (Change){ANY, KEEP, KEEP, NULL, SWDML, 0}, ret);
}

JF(jint, MatchDelete)(E, jint h, jstring ref, jobjectArray ret) {
  char *r = S(ref);
  if (!match_deal(h, r)) return rc;
  return change(e, h, r, NULL, NULL, NULL, (Change){ANY, SWDS_Withdrawn, KEEP, NULL, NONE, 0}, ret);
}

JF(jint, SubmitMatchCancellation)(E, jint h, jstring ref, jstring to1, jstring to2, jstring msg, jstring fee, jobjectArray ret) {
  return post(e, h, ref, msg, NULL, (Change){ANY, SWDS_TerminatedByMatch, KEEP, "Cancelled-Match", NONE}, ret);
}

JF(jint, SubmitMatchCancellationEx)(E, jint h, jstring ref, jstring to1, jstring to2, jstring msg, jstring fee, jint drafts, jobjectArray ret) {
  int to = drafts ? SWDS_UnsentDeal : SWDS_TerminatedByMatch;
  return post(e, h, ref, msg, NULL, (Change){ANY, to, KEEP, "Cancelled-Match", NONE}, ret);
}

JF(jint, DealCompare)(E, jint h, jstring ref, jstring swdml, jobjectArray ret) {
  Link *l;
  Ref r;
  Comparison c;
  char *s = S(swdml), b[64];
  if (!deal_at(h, S(ref), &l, &r) || !req(s, "SWDML") || !well_formed(s)) return rc;
  compare(&c, r.deal->swdml, s);
  xmlNodePtr n = attr_num(attr(node(NULL, "Compare", NULL), "dvh", dvh(b, r.deal, r.major, r.minor, r.side)), "differences", c.diff.n);
  for (int i = 0; i < c.diff.n; i++) {
    const char *f = c.diff.a[i];
    attr(attr(attr(node(n, "Difference", NULL), "field", f), "deal", get(&c.mine, f)), "other", get(&c.theirs, f));
  }
  clear_comparison(&c);
  return out(e, ret, n);
}

JF(jint, DealCompareClosestMatch)(E, jint h, jstring ref, jobjectArray ret) {
  Link *l;
  Comparison c;
  Deal *d = deal_at(h, S(ref), &l, NULL), *best = NULL;
  int fewest = 0;
  char b[64];
  if (!d) return rc;
  for (int i = 0; i < ndeals; i++) {
    if (deals[i] == d) continue;
    compare(&c, d->swdml, deals[i]->swdml);
    if (!best || c.diff.n < fewest) best = deals[i], fewest = c.diff.n;
    clear_comparison(&c);
  }
  if (!best) return fail(SWERR_UnknownDeal, "there is no other deal to compare deal %ld with", d->id);
  xmlNodePtr n = node(NULL, "ClosestMatch", NULL);
  return out(e, ret, attr_num(attr(n, "dvh", dvh(b, best, best->major, best->minor, side_of(best, l->user))), "differences", fewest));
}

/* ---- XML and CSV tools ---- */

JF(jint, ValidateXML)(E, jint h, jstring xml, jobjectArray ret) {
  if (!use(h, 1)) return rc;
  if (well_formed(S(xml))) return put(e, ret, "");
  put(e, ret, lasterr);
  return rc;
}

static void quiet(void *ctx, const char *msg, ...) {}

JF(jint, TransformXML)(E, jint h, jstring xml, jstring xslt, jstring transformer_id, jobjectArray ret) {
  xmlDocPtr doc, sheet;
  char *id = S(transformer_id);
  if (!use(h, 1) || !(doc = parse(S(xml)))) return rc;
  if (!(sheet = parse(S(xslt)))) return xmlFreeDoc(doc), rc;
  xsltSetGenericErrorFunc(NULL, quiet);
  xsltStylesheetPtr style = xsltParseStylesheetDoc(sheet);
  if (!style) {
    xmlFreeDoc(sheet);
    xmlFreeDoc(doc);
    return fail(SWERR_InvalidXML, "the stylesheet is not XSLT");
  }
  xsltTransformContextPtr ctx = xsltNewTransformContext(style, doc);
  xsltQuoteOneUserParam(ctx, BAD_CAST "transformer_id", BAD_CAST (id ? id : ""));
  xmlDocPtr result = xsltApplyStylesheetUser(style, doc, NULL, NULL, NULL, ctx);
  xmlChar *text = NULL;
  int n = 0;
  if (result) xsltSaveResultToString(&text, &n, result, style);
  jint status = result ? put(e, ret, text ? (char *) text : "") : fail(SWERR_InvalidXML, "the transformation failed");
  xmlFree(text);
  xmlFreeDoc(result);
  xsltFreeTransformContext(ctx);
  xsltFreeStylesheet(style);
  xmlFreeDoc(doc);
  return status;
}

JF(jint, CSVToXML)(E, jint h, jstring csv, jstring sender, jstring cpty, jstring filter, jstring parser, jobjectArray ret) {
  Csv c;
  if (!use(h, 1) || !csv_open(S(csv), NULL, NULL, &c, NULL)) return rc;
  for (int j = 0; j < c.row[0].n; j++) {
    if (xmlValidateName(BAD_CAST c.row[0].a[j], 0)) {
      fail(SWERR_BadParameter, "the CSV header %s is no XML name", c.row[0].a[j]);
      csv_free(&c);
      return rc;
    }
  }
  xmlNodePtr r = attr(attr(node(NULL, "CSVDeals", NULL), "sender", S(sender)), "counterparty", S(cpty));
  for (int i = 1; i < c.n; i++) {
    xmlNodePtr d = node(r, "Deal", NULL);
    for (int j = 0; j < c.row[0].n && j < c.row[i].n; j++) node(d, c.row[0].a[j], c.row[i].a[j]);
  }
  csv_free(&c);
  return out(e, ret, r);
}

JF(jint, CSVGetColumn)(E, jint h, jstring csv, jstring column, jstring sep, jstring config, jobjectArray ret) {
  Csv c;
  int col;
  char *name = S(column), *s = NULL;
  size_t n;
  if (!use(h, 1) || !req(name, "column") || !csv_open(S(csv), S(sep), name, &c, &col)) return rc;
  FILE *f = open_memstream(&s, &n);
  for (int i = 1; i < c.n; i++) fprintf(f, "%s\n", col < c.row[i].n ? c.row[i].a[col] : "");
  fclose(f);
  csv_free(&c);
  put(e, ret, s);
  free(s);
  return SWERR_Success;
}

JF(jint, CSVSetColumn)(E, jint h, jstring csv, jstring column, jstring value, jstring sep, jstring config, jobjectArray ret) {
  Csv c;
  char *name = S(column), *v = S(value), *sp = S(sep), *s = NULL;
  size_t n;
  if (!use(h, 1) || !req(name, "column") || !csv_open(S(csv), sp, NULL, &c, NULL)) return rc;
  int col = index_of(&c.row[0], name);
  if (col < 0) col = c.row[0].n;
  FILE *f = open_memstream(&s, &n);
  for (int i = 0; i < c.n; i++) {
    while (c.row[i].n <= col) add(&c.row[i], "");
    setstr(&c.row[i].a[col], i ? (v ? v : "") : name);
    for (int j = 0; j < c.row[i].n; j++) fprintf(f, "%s%s", j ? (empty(sp) ? "," : sp) : "", c.row[i].a[j]);
    fputc('\n', f);
  }
  fclose(f);
  csv_free(&c);
  put(e, ret, s);
  free(s);
  return SWERR_Success;
}

JF(jint, GetLongFromShortSWDMLEx)(E, jint h, jstring swdml, jstring sender, jstring cpty, jobjectArray ret) {
  xmlDocPtr d;
  if (!use(h, 1) || !(d = parse(S(swdml)))) return rc;
  xmlNodePtr root = xmlDocGetRootElement(d);
  node(root, "swSenderPartyId", S(sender));
  node(root, "swCounterpartyId", S(cpty));
  put(e, ret, dump(root));
  xmlFreeDoc(d);
  return SWERR_Success;
}
