/*
 * Stand-in for the telephony board's native library (libac.so, with its vendor's VoIP/PSTN
 * library behind it) that the board driver com.syratec.telecom.ac loads with
 * System.loadLibrary("ac") and calls through 61 native methods of ACDriver, ACBoard, ACTrunk,
 * ACChannel, DspChannelImpl and ConferenceChannelImpl. There is no board and no audio: this
 * library keeps, in memory, what a board would report: the boards of each type, each opened
 * board's trunks with their B-channels' service state (0 in service, 1 maintenance, 2 out of
 * service), the D-channel and traffic state of each trunk, the DSP channels that are open and
 * what runs on them (play, record, tones, digits, bridges), and conferences with their
 * participants. What a board reports comes back as events through acGetEvent, which fills the
 * driver's ACEvent (its intVars, longVars, stringVars, and byteVars through the Java callback
 * ACEvent.getByteVars(int)); the library's own log lines go to the logger object handed to
 * acInitLib (its info(Object) method). A stand-in for a licence always refuses: the licence calls
 * acDownloadLicenseFile and acUpdateLicenseKey answer failure (-1) whatever they are given.
 *
 * Settings (Java system properties, read when a board opens):
 *   syratec.acboard.count     boards of each type (default 1)
 *   syratec.acboard.trunks    T1 trunks per board, 24 timeslots each, timeslot 24 the D-channel
 *                             (default 1)
 *   syratec.acboard.dsp       DSP channels when the board has no trunks (default 8)
 *   syratec.acboard.playMs    how long a play lasts before it ends (default 1000)
 *
 * Build: stubs/native/build.sh (gcc -shared -fPIC, JNI headers from $JAVA_HOME/include).
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define TYPE_TP260 1
#define TYPE_TP6310 2
#define MAX_BOARDS 8
#define MAX_TRUNKS 16
#define TS_PER_TRUNK 24
#define DCHANNEL 24
#define MAX_CHANS 1024
#define MAX_CONF 64
#define QLEN 4096

/* board events (the driver's ACUtils names them) */
#define EV_DIGIT 2
#define EV_BOARD_STARTED 20
#define EV_PSTN_STARTED 70
#define EV_PSTN_RESTART_CONFIRM 78
#define EV_ISDN_SERVICE_CHANGE 79
#define EV_ISDN_DCHANNEL_STATUS 82
#define EV_PLAY_STREAM_ACTIVATED 137
#define EV_RECORD_STREAM_ACTIVATED 138
#define EV_PLAY_STREAM_ENDED 139
#define EV_RECORD_STREAM_ENDED 140
#define EV_PLAY_TONE_ENDED 144
#define EV_END_PLAYING_TONE_SEQUENCE 209
#define EV_TRUNK_TRAFFIC_ACKNOWLEDGE 273
#define EV_TRUNK_STATUS_RESPONSE 318
#define EV_PERFORMANCE_MONITORING 320
#define EV_BCHANNELS_STATUS_RESPONSE 352

typedef struct {
    int type;
    int iv[16];
    jlong lv[4];
    int nbytes;
    unsigned char bytes[TS_PER_TRUNK + 1];
    long long due_ms; /* when the event is reported (for timed ends of play, record, tones) */
} event_t;

typedef struct {
    int open;
    int type, id, module, mode;
    int trunks, dsp;
    int trafficStopped[MAX_TRUNKS];
    int dchannelDown[MAX_TRUNKS];
    unsigned char bchan[MAX_TRUNKS][TS_PER_TRUNK + 1];
    int xc[512][6]; /* TDM cross-connections: source bus, stream, slot -> destination */
    int nxc;
    event_t q[QLEN];
    int qlen;
} board_t;

typedef struct {
    int open;
    int board; /* index */
    int cid;
    int playing, recording, toneOn, udToneOn, amd;
    long long recordStart;
} chan_t;

typedef struct {
    int open;
    int board;
    int participants[MAX_CHANS / 8];
    int count;
} conf_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int libInit = 0;
static int boardsOfType[3] = {0, 1, 1};
static board_t boards[MAX_BOARDS];
static chan_t chans[MAX_CHANS + 1];
static conf_t confs[MAX_CONF + 1];
static jobject logger = NULL;
static int vopLogs = 0;

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static int prop(JNIEnv *env, const char *name, int def) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    jstring v = (jstring) (*env)->CallStaticObjectMethod(env, sys, gp, key);
    int r = def;
    if (v != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, v, NULL);
        r = atoi(s);
        (*env)->ReleaseStringUTFChars(env, v, s);
    }
    return r;
}

static void logmsg(JNIEnv *env, const char *fmt, ...) {
    char buf[512];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    if (logger == NULL)
        return;
    jclass cls = (*env)->GetObjectClass(env, logger);
    jmethodID info = (*env)->GetMethodID(env, cls, "info", "(Ljava/lang/Object;)V");
    if (info == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    (*env)->CallVoidMethod(env, logger, info, (*env)->NewStringUTF(env, buf));
}

static board_t *board_of(jlong handle) {
    if (handle < 1 || handle > MAX_BOARDS || !boards[handle - 1].open)
        return NULL;
    return &boards[handle - 1];
}

static chan_t *chan_of(jlong handle) {
    if (handle < 1 || handle > MAX_CHANS || !chans[handle].open)
        return NULL;
    return &chans[handle];
}

/* queues an event; due is the delay in ms before it is reported. Caller holds the lock. */
static event_t *post(board_t *b, int type, int delay) {
    if (b->qlen >= QLEN)
        return NULL;
    event_t *e = &b->q[b->qlen++];
    memset(e, 0, sizeof *e);
    e->type = type;
    e->iv[1] = -2;
    e->lv[0] = -1;
    e->due_ms = now_ms() + delay;
    return e;
}

static event_t *post_chan(jlong handle, int type, int delay) {
    chan_t *c = chan_of(handle);
    if (c == NULL)
        return NULL;
    event_t *e = post(&boards[c->board], type, delay);
    if (e != NULL)
        e->iv[0] = (int) handle;
    return e;
}

static int trunk_ok(board_t *b, int trunk) {
    return b != NULL && trunk >= 0 && trunk < b->trunks;
}

/* ------------------------------------------------------------------ ACDriver */

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACDriver_getVoPLibVersion(JNIEnv *env, jclass c) {
    return 660;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACDriver_acInitLib(JNIEnv *env, jclass c, jobject log, jstring name) {
    pthread_mutex_lock(&lock);
    if (logger != NULL)
        (*env)->DeleteGlobalRef(env, logger);
    logger = log != NULL ? (*env)->NewGlobalRef(env, log) : NULL;
    int n = prop(env, "syratec.acboard.count", 1);
    boardsOfType[TYPE_TP260] = n;
    boardsOfType[TYPE_TP6310] = n;
    libInit = 1;
    pthread_mutex_unlock(&lock);
    logmsg(env, "board library stand-in initialised: %d board(s) of each type", n);
    return 2 * n;
}

/* Licences are always refused (see the top of this file). */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACDriver_acDownloadLicenseFile(JNIEnv *env, jclass c, jstring file) {
    logmsg(env, "licence file refused: the board stand-in takes no licence");
    return -1;
}

JNIEXPORT void JNICALL Java_com_syratec_telecom_ac_ACDriver_acCloseLib(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    memset(boards, 0, sizeof boards);
    memset(chans, 0, sizeof chans);
    memset(confs, 0, sizeof confs);
    libInit = 0;
    pthread_mutex_unlock(&lock);
    logmsg(env, "board library stand-in closed");
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACDriver_getACTrunkPack260Type(JNIEnv *env, jclass c) {
    return TYPE_TP260;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACDriver_getACTrunkPack6310Type(JNIEnv *env, jclass c) {
    return TYPE_TP6310;
}

JNIEXPORT jboolean JNICALL Java_com_syratec_telecom_ac_ACDriver_isValidBoardType(JNIEnv *env, jclass c, jint type) {
    return type == TYPE_TP260 || type == TYPE_TP6310;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACDriver_acGetNumBoardsOfType(JNIEnv *env, jclass c, jint type) {
    return (type == TYPE_TP260 || type == TYPE_TP6310) ? boardsOfType[type] : -1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACDriver_acAddBoardOfType(JNIEnv *env, jclass c, jint type) {
    if (type != TYPE_TP260 && type != TYPE_TP6310)
        return -1;
    pthread_mutex_lock(&lock);
    int n = ++boardsOfType[type];
    pthread_mutex_unlock(&lock);
    return n;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACDriver_acReadBoardSerialNumber(JNIEnv *env, jclass c, jint type, jint num) {
    if ((type != TYPE_TP260 && type != TYPE_TP6310) || num < 0 || num >= boardsOfType[type])
        return -1;
    return 100000 + type * 1000 + num;
}

JNIEXPORT jstring JNICALL Java_com_syratec_telecom_ac_ACDriver_acGetVoIPlibVersionString(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "6.60 (stand-in)");
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACDriver_acStartVoPLibLogs(JNIEnv *env, jclass c) {
    vopLogs = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACDriver_acStopVoPLibLogs(JNIEnv *env, jclass c) {
    if (!vopLogs)
        return -1;
    vopLogs = 0;
    return 0;
}

JNIEXPORT void JNICALL Java_com_syratec_telecom_ac_ACDriver_fclose(JNIEnv *env, jclass c, jlong file) {
    if (file != 0)
        fclose((FILE *) (intptr_t) file);
}

/* ------------------------------------------------------------------ ACBoard */

static jlong open_board(JNIEnv *env, jint type, jint id, jint module, jobjectArray trunkCfgs, jint mode, int connect) {
    if (!libInit || (type != TYPE_TP260 && type != TYPE_TP6310) || id < 0 || id >= boardsOfType[type])
        return -1;
    int trunks = prop(env, "syratec.acboard.trunks", 1);
    int dsp = prop(env, "syratec.acboard.dsp", 8);
    pthread_mutex_lock(&lock);
    int slot = -1;
    for (int i = 0; i < MAX_BOARDS; i++) {
        if (boards[i].open && boards[i].type == type && boards[i].id == id && boards[i].module == module) {
            slot = -2;
            break;
        }
        if (!boards[i].open && slot == -1)
            slot = i;
    }
    if (slot < 0) {
        pthread_mutex_unlock(&lock);
        return -1;
    }
    board_t *b = &boards[slot];
    memset(b, 0, sizeof *b);
    b->open = 1;
    b->type = type;
    b->id = id;
    b->module = module;
    b->mode = mode;
    b->trunks = trunks < 0 ? 0 : trunks > MAX_TRUNKS ? MAX_TRUNKS : trunks;
    b->dsp = b->trunks > 0 ? b->trunks * TS_PER_TRUNK : dsp;
    for (int t = 0; t < b->trunks; t++)
        for (int s = 0; s <= TS_PER_TRUNK; s++)
            b->bchan[t][s] = 2; /* out of service until restarted */
    /* board started: serial, MAC high and low, -, -, DSP channels, trunks, static mapped */
    event_t *e = post(b, EV_BOARD_STARTED, 50);
    e->iv[0] = 100000 + type * 1000 + id;
    e->iv[1] = 0x00908f;
    e->iv[2] = 0x00100000 + slot;
    e->iv[5] = b->dsp;
    e->iv[6] = b->trunks;
    e->iv[7] = 0;
    e = post(b, EV_PSTN_STARTED, 80);
    e->iv[0] = 0;
    pthread_mutex_unlock(&lock);
    logmsg(env, "board %d:%d:%d %s: %d trunk(s), %d DSP channel(s)", type, id, module,
           connect ? "connected" : "opened", b->trunks, b->dsp);
    return slot + 1;
}

JNIEXPORT jlong JNICALL Java_com_syratec_telecom_ac_ACBoard_acOpenBoard(JNIEnv *env, jobject o, jint type, jint id,
        jint module, jobject sysCfg, jobject boardCfg, jobject acBoardCfg, jobject ipCfg, jobjectArray trunkCfgs,
        jint mode, jint timeout, jint serverId) {
    return open_board(env, type, id, module, trunkCfgs, mode, 0);
}

JNIEXPORT jlong JNICALL Java_com_syratec_telecom_ac_ACBoard_acConnectToBoard(JNIEnv *env, jobject o, jint type, jint id,
        jint module, jobject sysCfg, jobject boardCfg, jobject acBoardCfg, jobject ipCfg, jobjectArray trunkCfgs,
        jint mode, jint timeout, jint serverId) {
    return open_board(env, type, id, module, trunkCfgs, mode, 1);
}

JNIEXPORT jlong JNICALL Java_com_syratec_telecom_ac_ACBoard_acCheckBoardCfg(JNIEnv *env, jobject o, jint type, jint id,
        jint module, jobject sysCfg, jobject boardCfg, jobject acBoardCfg, jobject ipCfg, jobjectArray trunkCfgs,
        jint mode, jlong handle) {
    board_t *b = board_of(handle);
    if (b == NULL)
        return -1;
    /* the running board matches when it is the one asked for, in the same mode */
    return (b->type == type && b->id == id && b->module == module && b->mode == mode) ? 0 : 1;
}

JNIEXPORT void JNICALL Java_com_syratec_telecom_ac_ACBoard_acCloseBoard(JNIEnv *env, jobject o, jlong handle, jint mode) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    if (b != NULL) {
        for (int h = 1; h <= MAX_CHANS; h++)
            if (chans[h].open && chans[h].board == handle - 1)
                chans[h].open = 0;
        for (int i = 1; i <= MAX_CONF; i++)
            if (confs[i].open && confs[i].board == handle - 1)
                confs[i].open = 0;
        b->open = 0;
    }
    pthread_mutex_unlock(&lock);
}

/* Fills the driver's ACEvent with the first event that is due; returns its type, or 0. */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACBoard_acGetEvent(JNIEnv *env, jobject o, jlong handle, jobject ace) {
    event_t e;
    int found = 0;
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    if (b != NULL) {
        long long now = now_ms();
        for (int i = 0; i < b->qlen; i++) {
            if (b->q[i].due_ms <= now) {
                e = b->q[i];
                memmove(&b->q[i], &b->q[i + 1], (b->qlen - i - 1) * sizeof(event_t));
                b->qlen--;
                found = 1;
                break;
            }
        }
    }
    pthread_mutex_unlock(&lock);
    if (!found)
        return 0;
    jclass cls = (*env)->GetObjectClass(env, ace);
    jfieldID fi = (*env)->GetFieldID(env, cls, "intVars", "[I");
    jfieldID fl = (*env)->GetFieldID(env, cls, "longVars", "[J");
    jintArray ia = (jintArray) (*env)->GetObjectField(env, ace, fi);
    jlongArray la = (jlongArray) (*env)->GetObjectField(env, ace, fl);
    (*env)->SetIntArrayRegion(env, ia, 0, 16, e.iv);
    (*env)->SetLongArrayRegion(env, la, 0, 4, e.lv);
    if (e.nbytes > 0) {
        jmethodID gb = (*env)->GetMethodID(env, cls, "getByteVars", "(I)[B");
        jbyteArray ba = (jbyteArray) (*env)->CallObjectMethod(env, ace, gb, e.nbytes);
        if (ba != NULL)
            (*env)->SetByteArrayRegion(env, ba, 0, e.nbytes, (jbyte *) e.bytes);
    }
    return e.type;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACBoard_acXfer(JNIEnv *env, jobject o, jlong handle) {
    /* no media packets to move: the stand-in has no audio */
    return board_of(handle) != NULL ? 0 : -1;
}

JNIEXPORT void JNICALL Java_com_syratec_telecom_ac_ACBoard_acDBGRecordActivate(JNIEnv *env, jobject o, jlong handle,
        jstring file, jint startCid, jint num) {
    logmsg(env, "debug recording of %d channel(s) from CID %d requested", num, startCid);
}

JNIEXPORT void JNICALL Java_com_syratec_telecom_ac_ACBoard_acDBGRecordStop(JNIEnv *env, jobject o, jlong handle) {
    logmsg(env, "debug recording stopped");
}

/* Licences are always refused (see the top of this file). */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACBoard_acUpdateLicenseKey(JNIEnv *env, jobject o, jlong handle, jstring key) {
    logmsg(env, "licence key refused: the board stand-in takes no licence");
    return -1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACBoard_acQueryTDM(JNIEnv *env, jobject o, jlong handle, jint bus, jint trunk, jint port) {
    return board_of(handle) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACBoard_acGetClockStatus(JNIEnv *env, jobject o, jlong handle) {
    return board_of(handle) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACBoard_acPSTNSyncConnID(JNIEnv *env, jobject o, jlong handle) {
    return board_of(handle) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACBoard_acConvertBChannel2CID(JNIEnv *env, jclass c, jlong handle, jint trunk, jint bch) {
    board_t *b = board_of(handle);
    if (!trunk_ok(b, trunk) || bch < 1 || bch > TS_PER_TRUNK)
        return -1;
    return trunk * TS_PER_TRUNK + bch - 1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACBoard_acConvertChannelID2TrunkBChannel(JNIEnv *env, jclass c, jlong handle,
        jint cid, jobject addr) {
    board_t *b = board_of(handle);
    if (b == NULL || cid < 0 || cid >= b->trunks * TS_PER_TRUNK)
        return -1;
    jclass cls = (*env)->GetObjectClass(env, addr);
    (*env)->SetIntField(env, addr, (*env)->GetFieldID(env, cls, "trunkId", "I"), cid / TS_PER_TRUNK);
    (*env)->SetIntField(env, addr, (*env)->GetFieldID(env, cls, "bChannel", "I"), cid % TS_PER_TRUNK + 1);
    return 0;
}

/* ------------------------------------------------------------------ ACTrunk */

static void set_trunk_bchannels(board_t *b, int trunk, unsigned char status) {
    for (int s = 1; s <= TS_PER_TRUNK; s++)
        if (s != DCHANNEL)
            b->bchan[trunk][s] = status;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACTrunk_acStopTrunkTraffic(JNIEnv *env, jobject o, jlong handle, jint trunk) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    int rv = -1;
    if (trunk_ok(b, trunk)) {
        b->trafficStopped[trunk] = 1;
        set_trunk_bchannels(b, trunk, 2);
        event_t *e = post(b, EV_TRUNK_TRAFFIC_ACKNOWLEDGE, 10);
        e->iv[0] = trunk;
        e->iv[1] = 1; /* traffic stopped */
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACTrunk_acPstnApplyTrunkConfig(JNIEnv *env, jobject o, jlong handle, jint trunk) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    int rv = -1;
    if (trunk_ok(b, trunk)) {
        b->trafficStopped[trunk] = 0;
        b->dchannelDown[trunk] = 0;
        event_t *e = post(b, EV_TRUNK_TRAFFIC_ACKNOWLEDGE, 10);
        e->iv[0] = trunk;
        e->iv[1] = 10; /* trunk configured */
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

/* Restarts one B-channel, or all of the trunk's when bch is -1: they come back in service. */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACTrunk_acPstnRestartRequest(JNIEnv *env, jobject o, jlong handle, jint trunk, jint bch) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    int rv = -1;
    if (trunk_ok(b, trunk) && (bch == -1 || (bch >= 1 && bch <= TS_PER_TRUNK && bch != DCHANNEL))) {
        if (bch == -1)
            set_trunk_bchannels(b, trunk, 0);
        else
            b->bchan[trunk][bch] = 0;
        b->trafficStopped[trunk] = 0;
        event_t *e = post(b, EV_PSTN_RESTART_CONFIRM, 10);
        e->iv[0] = trunk;
        e->iv[1] = bch;
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

/* Sets a trunk parameter: accepted for a trunk of an open board. */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACTrunk_acSetInfrastructureParameter(JNIEnv *env, jobject o, jlong handle,
        jint trunk, jobject value) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    int rv = trunk_ok(b, trunk) ? 0 : -1;
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACTrunk_acPstnQueryTrunkStatus(JNIEnv *env, jobject o, jlong handle, jint trunk) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    int rv = -1;
    if (trunk_ok(b, trunk)) {
        event_t *e = post(b, EV_TRUNK_STATUS_RESPONSE, 10);
        e->iv[0] = trunk;
        e->iv[1] = b->trafficStopped[trunk] ? 1 : 0; /* 0 equipped, 1 stopped */
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACTrunk_acISDNGetDChannelStatus(JNIEnv *env, jobject o, jlong handle, jint trunk) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    int rv = -1;
    if (trunk_ok(b, trunk)) {
        event_t *e = post(b, EV_ISDN_DCHANNEL_STATUS, 10);
        e->iv[0] = trunk;
        e->iv[1] = b->dchannelDown[trunk]; /* 0 up */
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

/* Reports each B-channel's service state, indexed by B-channel number. */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACTrunk_acPstnGetTrunkBChannelsStatus(JNIEnv *env, jobject o, jlong handle, jint trunk) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    int rv = -1;
    if (trunk_ok(b, trunk)) {
        event_t *e = post(b, EV_BCHANNELS_STATUS_RESPONSE, 10);
        e->iv[0] = trunk;
        e->nbytes = TS_PER_TRUNK + 1;
        memcpy(e->bytes, b->bchan[trunk], TS_PER_TRUNK + 1);
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACTrunk_acPstnGetPerformanceMonitoring(JNIEnv *env, jobject o, jlong handle,
        jint trunk, jint interval, jint relative) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    int rv = -1;
    if (trunk_ok(b, trunk)) {
        /* a clean line: every error counter is 0 */
        event_t *e = post(b, EV_PERFORMANCE_MONITORING, 10);
        e->iv[0] = trunk;
        e->iv[1] = interval;
        e->iv[2] = relative;
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

/* ------------------------------------------------------------------ DSP channels */

static jlong open_chan(JNIEnv *env, jlong boardHandle, int cid) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(boardHandle);
    jlong h = -1;
    if (b != NULL && cid >= 0 && cid < b->dsp) {
        for (int i = 1; i <= MAX_CHANS; i++)
            if (chans[i].open && chans[i].board == boardHandle - 1 && chans[i].cid == cid) {
                /* opening an open channel again sets it up anew under the same handle */
                chans[i].playing = chans[i].recording = chans[i].toneOn = chans[i].udToneOn = chans[i].amd = 0;
                pthread_mutex_unlock(&lock);
                return i;
            }
        for (int i = 1; i <= MAX_CHANS; i++)
            if (!chans[i].open) {
                memset(&chans[i], 0, sizeof chans[i]);
                chans[i].open = 1;
                chans[i].board = (int) (boardHandle - 1);
                chans[i].cid = cid;
                h = i;
                break;
            }
    }
    pthread_mutex_unlock(&lock);
    return h;
}

JNIEXPORT jlong JNICALL Java_com_syratec_telecom_ac_DspChannelImpl_open(JNIEnv *env, jclass c, jint boardType, jlong boardHandle,
        jint cid, jint codec, jlong dspFlags, jint amTemplate, jint edLevel, jlong rtpFlags, jint a, jint b, jobject srtp) {
    return open_chan(env, boardHandle, cid);
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_DspChannelImpl_close(JNIEnv *env, jclass c, jint cid, jlong handle) {
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    int rv = -1;
    if (ch != NULL) {
        ch->open = 0;
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_DspChannelImpl_updateChannelParams(JNIEnv *env, jclass c, jint boardType,
        jlong handle, jint codec, jlong dspFlags, jint amTemplate, jint edLevel, jlong rtpFlags, jint a, jint b, jobject srtp) {
    return chan_of(handle) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_DspChannelImpl_acStartAnsweringMachineDetection(JNIEnv *env, jclass c,
        jint boardType, jlong handle, jint tmpl, jint codec, jboolean connect) {
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    if (ch != NULL)
        ch->amd = 1;
    pthread_mutex_unlock(&lock);
    return ch != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_DspChannelImpl_acStopAnsweringMachineDetection(JNIEnv *env, jclass c, jlong handle) {
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    int rv = ch != NULL && ch->amd ? 0 : -1;
    if (ch != NULL)
        ch->amd = 0;
    pthread_mutex_unlock(&lock);
    return rv;
}

/* Connects a TDM source timeslot (bus, stream, slot) to a destination, which one source feeds. */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acBridge(JNIEnv *env, jclass c, jlong handle, jint srcBus,
        jint srcStream, jint srcChan, jint dstBus, jint dstStream, jint dstChan, jint type, jint dir) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    int rv = -1;
    for (int i = 0; b != NULL && i < b->nxc; i++) {
        int *x = b->xc[i];
        if (x[3] == dstBus && x[4] == dstStream && x[5] == dstChan) {
            memmove(b->xc[i], b->xc[i + 1], (b->nxc - i - 1) * sizeof b->xc[0]);
            b->nxc--;
            i--;
        }
    }
    if (b != NULL && b->nxc < 512) {
        int *x = b->xc[b->nxc++];
        x[0] = srcBus; x[1] = srcStream; x[2] = srcChan; x[3] = dstBus; x[4] = dstStream; x[5] = dstChan;
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

/* Disconnects the destination timeslot from whatever feeds it; a free timeslot stays free. */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acBreakBridge(JNIEnv *env, jclass c, jlong handle, jint srcBus,
        jint srcStream, jint srcChan, jint dstBus, jint dstStream, jint dstChan, jint type, jint dir) {
    pthread_mutex_lock(&lock);
    board_t *b = board_of(handle);
    int rv = b != NULL ? 0 : -1;
    for (int i = 0; b != NULL && i < b->nxc; i++) {
        int *x = b->xc[i];
        if (x[3] == dstBus && x[4] == dstStream && x[5] == dstChan) {
            memmove(b->xc[i], b->xc[i + 1], (b->nxc - i - 1) * sizeof b->xc[0]);
            b->nxc--;
            i--;
        }
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

/* A play starts (event 137) and ends after syratec.acboard.playMs (event 139). */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acPlay(JNIEnv *env, jclass c, jlong handle, jstring file,
        jint a, jint b, jint cc, jint d, jlong offset) {
    int playMs = prop(env, "syratec.acboard.playMs", 1000);
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    int rv = -1;
    if (ch != NULL && !ch->playing) {
        ch->playing = 1;
        post_chan(handle, EV_PLAY_STREAM_ACTIVATED, 5);
        event_t *e = post_chan(handle, EV_PLAY_STREAM_ENDED, playMs);
        e->iv[1] = 0; /* no underrun */
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

/* Stops the play: its end is reported now instead of later. */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acStopPlay(JNIEnv *env, jclass c, jlong handle, jint mode) {
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    int rv = -1;
    if (ch != NULL && ch->playing) {
        board_t *b = &boards[ch->board];
        for (int i = 0; i < b->qlen; i++)
            if (b->q[i].iv[0] == handle && b->q[i].type == EV_PLAY_STREAM_ENDED)
                b->q[i].due_ms = now_ms();
        ch->playing = 0;
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acRecord(JNIEnv *env, jclass c, jlong handle, jstring file,
        jint a, jint b, jint cc, jint d, jboolean append) {
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    int rv = -1;
    if (ch != NULL && !ch->recording) {
        ch->recording = 1;
        ch->recordStart = now_ms();
        post_chan(handle, EV_RECORD_STREAM_ACTIVATED, 5);
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

/* Ends the recording: event 140 with its length in ms, no overrun. */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acStopRecord(JNIEnv *env, jclass c, jlong handle, jint mode) {
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    int rv = -1;
    if (ch != NULL && ch->recording) {
        event_t *e = post_chan(handle, EV_RECORD_STREAM_ENDED, 0);
        e->iv[1] = (int) (now_ms() - ch->recordStart);
        e->iv[2] = 0;
        ch->recording = 0;
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

/* Sends DTMF digits, one every intMs: the sequence ends (event 209) after the last. */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acDial(JNIEnv *env, jclass c, jlong handle, jstring digits,
        jint intMs, jint dir) {
    int n = digits != NULL ? (*env)->GetStringUTFLength(env, digits) : 0;
    pthread_mutex_lock(&lock);
    int rv = -1;
    if (chan_of(handle) != NULL) {
        int step = intMs > 0 ? intMs : 100;
        post_chan(handle, EV_END_PLAYING_TONE_SEQUENCE, step * n);
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_startRtp(JNIEnv *env, jclass c, jint boardId, jlong handle,
        jint mask, jint port, jlong remote, jobject params, jint flags) {
    return chan_of(handle) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_stopRtp(JNIEnv *env, jclass c, jint h, jlong handle) {
    return chan_of(handle) != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acPlayTone(JNIEnv *env, jclass c, jlong handle, jint freq,
        jint level, jint duration) {
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    int rv = -1;
    if (ch != NULL) {
        ch->toneOn = 1;
        post_chan(handle, EV_PLAY_TONE_ENDED, duration > 0 ? duration : 0);
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acStopPlayTone(JNIEnv *env, jclass c, jlong handle) {
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    int rv = ch != NULL ? 0 : -1;
    if (ch != NULL && ch->toneOn) {
        board_t *b = &boards[ch->board];
        for (int i = 0; i < b->qlen; i++)
            if (b->q[i].iv[0] == handle && b->q[i].type == EV_PLAY_TONE_ENDED)
                b->q[i].due_ms = now_ms();
        ch->toneOn = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acStartPlayUdTone(JNIEnv *env, jclass c, jlong handle,
        jint f0, jint f1, jint db0, jint db1, jint duration) {
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    if (ch != NULL)
        ch->udToneOn = 1;
    pthread_mutex_unlock(&lock);
    return ch != NULL ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ACChannel_acStopPlayUdTone(JNIEnv *env, jclass c, jlong handle) {
    pthread_mutex_lock(&lock);
    chan_t *ch = chan_of(handle);
    int rv = ch != NULL && ch->udToneOn ? 0 : -1;
    if (ch != NULL && ch->udToneOn) {
        ch->udToneOn = 0;
        post_chan(handle, EV_END_PLAYING_TONE_SEQUENCE, 0);
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

/* ------------------------------------------------------------------ conferences */

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ConferenceChannelImpl_acOpenConference(JNIEnv *env, jclass c, jint type,
        jlong boardHandle, jobject info) {
    pthread_mutex_lock(&lock);
    int id = -1;
    if (board_of(boardHandle) != NULL)
        for (int i = 1; i <= MAX_CONF; i++)
            if (!confs[i].open) {
                memset(&confs[i], 0, sizeof confs[i]);
                confs[i].open = 1;
                confs[i].board = (int) (boardHandle - 1);
                id = i;
                break;
            }
    pthread_mutex_unlock(&lock);
    return id;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ConferenceChannelImpl_acCloseConference(JNIEnv *env, jclass c, jint id) {
    pthread_mutex_lock(&lock);
    int rv = id >= 1 && id <= MAX_CONF && confs[id].open ? 0 : -1;
    if (rv == 0)
        confs[id].open = 0;
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ConferenceChannelImpl_acChangeConferenceParameters(JNIEnv *env, jclass c,
        jint type, jint id, jobject info) {
    return id >= 1 && id <= MAX_CONF && confs[id].open ? 0 : -1;
}

/* A participant's handle is conference * 10000 + slot + 1. */
JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ConferenceChannelImpl_acAddConferenceParticipant(JNIEnv *env, jclass c,
        jint type, jint id, jlong chanHandle, jobject info, jint mode) {
    pthread_mutex_lock(&lock);
    int rv = -1;
    if (id >= 1 && id <= MAX_CONF && confs[id].open && chan_of(chanHandle) != NULL) {
        conf_t *cf = &confs[id];
        for (int i = 0; i < (int) (sizeof cf->participants / sizeof cf->participants[0]); i++)
            if (cf->participants[i] == 0) {
                cf->participants[i] = (int) chanHandle;
                cf->count++;
                rv = id * 10000 + i + 1;
                break;
            }
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

static int *participant(jlong p) {
    int id = (int) (p / 10000), slot = (int) (p % 10000) - 1;
    if (id < 1 || id > MAX_CONF || !confs[id].open || slot < 0
            || slot >= (int) (sizeof confs[id].participants / sizeof confs[id].participants[0])
            || confs[id].participants[slot] == 0)
        return NULL;
    return &confs[id].participants[slot];
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ConferenceChannelImpl_acChangeConferenceParticipantParameters(JNIEnv *env,
        jclass c, jint type, jlong p, jobject info) {
    pthread_mutex_lock(&lock);
    int rv = participant(p) != NULL ? 0 : -1;
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ConferenceChannelImpl_acDeleteConferenceParticipant(JNIEnv *env, jclass c, jint p) {
    pthread_mutex_lock(&lock);
    int *slot = participant(p);
    int rv = -1;
    if (slot != NULL) {
        *slot = 0;
        confs[p / 10000].count--;
        rv = 0;
    }
    pthread_mutex_unlock(&lock);
    return rv;
}

JNIEXPORT jint JNICALL Java_com_syratec_telecom_ac_ConferenceChannelImpl_acCoachConferenceParticipant(JNIEnv *env, jclass c,
        jlong coach, jlong listener, jint enable) {
    pthread_mutex_lock(&lock);
    int rv = participant(coach) != NULL && participant(listener) != NULL ? 0 : -1;
    pthread_mutex_unlock(&lock);
    return rv;
}
