/*
 * engine.c - a stand-in for the native SIP engine (SIP stack, media and the SIP server behind
 * it). It is NOT the real engine: it sends no packets and plays no sound. It implements the
 * natives RegistrationControl, BackgroundEngine and CallControl declare and answers them the
 * way a stack driven by the 50 ms ResipTimer would: each request queues an answer that the next
 * ProcessSIPStack tick (or one a few ticks later) delivers through the Java callbacks. Every
 * answer comes from its input files, read from the working directory:
 *   stubs/sip-accounts   registrar, "user domain password" lines: a match registers (200), a
 *                        wrong password gets 403, an unknown user 404
 *   stubs/sip-directory  "number answer|busy name" lines: answer rings (180) and is answered
 *                        (200) a few ticks later, busy ends the call with 486, an unknown number
 *                        ends it with 404
 *   $GNETPHONE_SPOOL (default target/spool), each file deleted once read on a tick:
 *     incoming   "number name [ringSeconds]": a call to the first registered profile, ended
 *                with 487 when not accepted within ringSeconds (default 30)
 *     voicemail  "new old profileId": a message-waiting notify for that profile
 * Media-only actions (mute, DTMF, merge, split, echo cancellation, stop media, activate) print
 * one line each to stdout and do nothing else.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define TICKS_PER_SECOND 20
#define ANSWER_TICKS 3
#define RING_SECONDS 30
#define MAX_PROFILES 32
#define MAX_EVENTS 128

/* CallAction ordinals (the enum's order is fixed across JNI) */
enum { INACTIVE, CALLING, RINGING, ALERTING, INCOMINGCALL, ESTABLISHED, LOCALHOLD, REMOTEHOLD,
	REFERRING, REFER_PROGRESSING, REFERRED, REFER_FAILED, REPLACEDCALL, FORWARDING, REJECTING,
	CALL_ENDING, CALL_ENDED };

enum { EV_REGISTER, EV_UNREGISTER, EV_CALL, EV_STOP };

struct profile {
	int used;
	int id;
	int registered;
	char user[128];
	char domain[128];
	char password[128];
};

struct event {
	int kind;
	int id;		/* profile id or call id */
	long due;	/* tick it is delivered on */
	int state;	/* CallAction ordinal, for EV_CALL */
	int code;	/* SIP status code, or 0 */
	const char *text;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static struct profile profiles[MAX_PROFILES];
static struct event events[MAX_EVENTS];
static int eventCount;
static long tick;
static int nextIncomingId = 1000;
/* the RegistrationControl that started the connection last: every callback goes to it or its callControl */
static jobject registration;

static void queue(int kind, int id, int delay, int state, int code, const char *text)
{
	pthread_mutex_lock(&lock);
	if (eventCount < MAX_EVENTS)
		events[eventCount++] = (struct event) { kind, id, tick + delay, state, code, text };
	pthread_mutex_unlock(&lock);
}

/* Drops the answers still owed for one profile or call, e.g. a call ended before it was answered. */
static void drop(int kind, int id)
{
	int i = 0;

	pthread_mutex_lock(&lock);
	while (i < eventCount) {
		if (events[i].kind == kind && events[i].id == id) {
			memmove(&events[i], &events[i + 1], (eventCount - i - 1) * sizeof(struct event));
			eventCount--;
		} else {
			i++;
		}
	}
	pthread_mutex_unlock(&lock);
}

/* What a media-only action does here: one line on stdout. */
static void say(const char *format, ...)
{
	va_list args;

	va_start(args, format);
	vprintf(format, args);
	va_end(args);
	fflush(stdout);
}

static struct profile *findProfile(int id)
{
	int i;

	for (i = 0; i < MAX_PROFILES; i++)
		if (profiles[i].used && profiles[i].id == id)
			return &profiles[i];
	return NULL;
}

static void copyField(JNIEnv *env, jobject obj, const char *name, char *out, size_t size)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	jfieldID fid = (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;");
	jstring value = (jstring) (*env)->GetObjectField(env, obj, fid);

	out[0] = '\0';
	if (value != NULL) {
		const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
		snprintf(out, size, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, value, chars);
	}
}

/* Keeps the profile's id, user, domain and password, as the stack would keep its SIP profile. */
static struct profile *storeProfile(JNIEnv *env, jobject p)
{
	jclass cls = (*env)->GetObjectClass(env, p);
	int id = (*env)->GetIntField(env, p, (*env)->GetFieldID(env, cls, "ProfileId", "I"));
	struct profile *prof = findProfile(id);
	int i;

	for (i = 0; prof == NULL && i < MAX_PROFILES; i++) {
		if (!profiles[i].used) {
			prof = &profiles[i];
			prof->used = 1;
			prof->id = id;
			prof->registered = 0;
		}
	}
	if (prof != NULL) {
		copyField(env, p, "Username", prof->user, sizeof(prof->user));
		copyField(env, p, "Domain", prof->domain, sizeof(prof->domain));
		copyField(env, p, "Password", prof->password, sizeof(prof->password));
	}
	return prof;
}

/* The registrar's answer: 200 for a match, 403 for a wrong password, 404 for an unknown user. */
static int registrarLookup(const struct profile *prof)
{
	char line[512], user[128], domain[128], password[128];
	int code = 404;
	FILE *f = fopen("stubs/sip-accounts", "r");

	if (f == NULL)
		return code;
	while (code != 200 && fgets(line, sizeof(line), f) != NULL) {
		if (line[0] == '#' || sscanf(line, "%127s %127s %127s", user, domain, password) != 3)
			continue;
		if (strcmp(user, prof->user) == 0 && strcmp(domain, prof->domain) == 0)
			code = strcmp(password, prof->password) == 0 ? 200 : 403;
	}
	fclose(f);
	return code;
}

/* The directory's answer for a number or sip:number@host: 'a' answer, 'b' busy, 0 unknown. */
static int directoryLookup(const char *dialled)
{
	char line[512], number[128], answer[32], wanted[128];
	int result = 0;
	FILE *f;

	if (strncmp(dialled, "sip:", 4) == 0)
		dialled += 4;
	snprintf(wanted, sizeof(wanted), "%s", dialled);
	wanted[strcspn(wanted, "@")] = '\0';
	f = fopen("stubs/sip-directory", "r");
	if (f == NULL)
		return result;
	while (result == 0 && fgets(line, sizeof(line), f) != NULL) {
		if (line[0] == '#' || sscanf(line, "%127s %31s", number, answer) != 2)
			continue;
		if (strcmp(number, wanted) == 0)
			result = strcmp(answer, "busy") == 0 ? 'b' : 'a';
	}
	fclose(f);
	return result;
}

/*
 * Opens a spool file and deletes its name, so it is read once. An empty file is left alone: its
 * writer has made it and not yet written to it.
 */
static FILE *openSpool(const char *name)
{
	char path[512];
	const char *dir = getenv("GNETPHONE_SPOOL");
	FILE *f;

	snprintf(path, sizeof(path), "%s/%s", dir != NULL ? dir : "target/spool", name);
	f = fopen(path, "r");
	if (f == NULL)
		return NULL;
	if (fgetc(f) == EOF) {
		fclose(f);
		return NULL;
	}
	rewind(f);
	unlink(path);
	return f;
}

static void checkException(JNIEnv *env)
{
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
}

static void callVoid(JNIEnv *env, jobject obj, const char *name, const char *sig, int a, int b)
{
	jclass cls = (*env)->GetObjectClass(env, obj);

	(*env)->CallVoidMethod(env, obj, (*env)->GetMethodID(env, cls, name, sig), a, b);
	checkException(env);
}

static jobject getCallControl(JNIEnv *env, jobject control)
{
	jclass cls = (*env)->GetObjectClass(env, control);
	jfieldID fid = (*env)->GetFieldID(env, cls, "callControl", "Lmn/gmobile/gnetphone/CallControl;");

	return (*env)->GetObjectField(env, control, fid);
}

/* Incoming calls go to the first registered profile; with none registered the file waits. */
static void readIncoming(JNIEnv *env, jobject control)
{
	char line[512], uri[400];
	struct profile *prof = NULL;
	jobject calls = getCallControl(env, control);
	FILE *f;
	int i;

	for (i = 0; prof == NULL && i < MAX_PROFILES; i++)
		if (profiles[i].used && profiles[i].registered)
			prof = &profiles[i];
	if (prof == NULL || calls == NULL || (f = openSpool("incoming")) == NULL)
		return;
	while (fgets(line, sizeof(line), f) != NULL) {
		char *number = strtok(line, " \t\r\n");
		char *name = strtok(NULL, "\r\n");
		char *last;
		int seconds = RING_SECONDS;
		int callId = nextIncomingId++;
		jclass cls = (*env)->GetObjectClass(env, calls);
		jmethodID mid = (*env)->GetMethodID(env, cls, "IncomingCallCallback",
				"(IILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

		if (number == NULL)
			continue;
		if (name == NULL)
			name = number;
		last = strrchr(name, ' ');
		if (last != NULL && strspn(last + 1, "0123456789") == strlen(last + 1) && last[1] != '\0') {
			seconds = atoi(last + 1);
			*last = '\0';
		}
		snprintf(uri, sizeof(uri), "sip:%s@%s", number, prof->domain);
		(*env)->CallVoidMethod(env, calls, mid, callId, prof->id, (*env)->NewStringUTF(env, uri),
				(*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, number));
		checkException(env);
		queue(EV_CALL, callId, 1, RINGING, 180, "Ringing");
		queue(EV_CALL, callId, seconds * TICKS_PER_SECOND, CALL_ENDED, 487, "Request Terminated");
	}
	fclose(f);
}

/* IncomingNotify takes the new and the old message count, the notify body and the profile id. */
static void readVoicemail(JNIEnv *env, jobject control)
{
	char newCount[32], oldCount[32], body[128];
	int profileId;
	jclass cls = (*env)->GetObjectClass(env, control);
	jmethodID mid = (*env)->GetMethodID(env, cls, "IncomingNotify",
			"(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V");
	FILE *f = openSpool("voicemail");

	if (f == NULL)
		return;
	while (fscanf(f, "%31s %31s %d", newCount, oldCount, &profileId) == 3) {
		snprintf(body, sizeof(body), "Messages-Waiting: %s\r\nVoice-Message: %s/%s\r\n",
				strcmp(newCount, "0") != 0 ? "yes" : "no", newCount, oldCount);
		(*env)->CallVoidMethod(env, control, mid, (*env)->NewStringUTF(env, newCount),
				(*env)->NewStringUTF(env, oldCount), (*env)->NewStringUTF(env, body), profileId);
		checkException(env);
	}
	fclose(f);
}

static void deliver(JNIEnv *env, jobject control, struct event *e)
{
	struct profile *prof = findProfile(e->id);
	jobject calls;

	switch (e->kind) {
	case EV_REGISTER:
		if (prof != NULL)
			prof->registered = e->code == 200;
		callVoid(env, control, e->code == 200 ? "RegisterSuccessCallback" : "RegisterFailureCallback",
				"(II)V", e->id, e->code);
		break;
	case EV_UNREGISTER:
		if (prof != NULL)
			prof->registered = 0;
		callVoid(env, control, "RegisterRemoveCallback", "(II)V", e->id, e->code);
		break;
	case EV_CALL:
		calls = getCallControl(env, control);
		if (calls != NULL) {
			jclass cls = (*env)->GetObjectClass(env, calls);
			jmethodID mid = (*env)->GetMethodID(env, cls, "CallStateCallback", "(IIILjava/lang/String;)V");
			(*env)->CallVoidMethod(env, calls, mid, e->id, e->state, e->code,
					(*env)->NewStringUTF(env, e->text));
			checkException(env);
		}
		break;
	case EV_STOP:
		callVoid(env, control, "StopResipTimerFromNative", "()V", 0, 0);
		break;
	}
}

/*
 * One 50 ms tick: the spool is read, then every answer that is due is delivered in queue order.
 * The stack is one per process, so any tick drives it and the answers go to the RegistrationControl
 * that started the connection last.
 */
JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_RegistrationControl_ProcessSIPStack(JNIEnv *env, jobject thiz)
{
	int i;
	struct event e;

	pthread_mutex_lock(&lock);
	tick++;
	pthread_mutex_unlock(&lock);
	if (registration == NULL)
		return;
	readIncoming(env, registration);
	readVoicemail(env, registration);
	for (;;) {
		pthread_mutex_lock(&lock);
		for (i = 0; i < eventCount && events[i].due > tick; i++)
			;
		if (i == eventCount) {
			pthread_mutex_unlock(&lock);
			break;
		}
		e = events[i];
		memmove(&events[i], &events[i + 1], (eventCount - i - 1) * sizeof(struct event));
		eventCount--;
		pthread_mutex_unlock(&lock);
		deliver(env, registration, &e);
	}
}

JNIEXPORT jboolean JNICALL
Java_mn_gmobile_gnetphone_RegistrationControl_StartSIPConnection(JNIEnv *env, jobject thiz, jstring local,
		jstring proxy, jstring obProxy, jobject control, jobject prefs)
{
	int i;

	/* a new connection starts with no registrations and owes nothing */
	pthread_mutex_lock(&lock);
	eventCount = 0;
	for (i = 0; i < MAX_PROFILES; i++)
		profiles[i].registered = 0;
	pthread_mutex_unlock(&lock);
	if (registration != NULL)
		(*env)->DeleteGlobalRef(env, registration);
	registration = (*env)->NewGlobalRef(env, thiz);
	callVoid(env, registration, "StartResipTimerFromNative", "()V", 0, 0);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_RegistrationControl_StopSIPConnection(JNIEnv *env, jobject thiz)
{
	queue(EV_STOP, 0, 1, 0, 0, NULL);
}

/* The stand-in has no sockets, so a new local address or proxy changes nothing. */
JNIEXPORT jboolean JNICALL
Java_mn_gmobile_gnetphone_RegistrationControl_UpdateNetwork(JNIEnv *env, jobject thiz, jstring local,
		jstring proxy, jstring obProxy, jobject control, jobject prefs)
{
	return JNI_TRUE;
}

/* Adding a profile only gives the stack its account; RegisterProfile sends the REGISTER. */
JNIEXPORT jboolean JNICALL
Java_mn_gmobile_gnetphone_RegistrationControl_AddProfile(JNIEnv *env, jobject thiz, jobject p,
		jint accountType)
{
	return storeProfile(env, p) != NULL;
}

JNIEXPORT jboolean JNICALL
Java_mn_gmobile_gnetphone_RegistrationControl_RegisterProfile(JNIEnv *env, jobject thiz, jobject p,
		jint accountType)
{
	struct profile *prof = storeProfile(env, p);

	if (prof == NULL)
		return JNI_FALSE;
	queue(EV_REGISTER, prof->id, 1, 0, registrarLookup(prof), NULL);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_RegistrationControl_UnregisterProfile(JNIEnv *env, jobject thiz, jint id)
{
	drop(EV_REGISTER, id);
	queue(EV_UNREGISTER, id, 1, 0, 200, NULL);
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_RegistrationControl_UnregisterTerminateProfile(JNIEnv *env, jobject thiz, jint id)
{
	Java_mn_gmobile_gnetphone_RegistrationControl_UnregisterProfile(env, thiz, id);
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_RegistrationControl_RemoveProfile(JNIEnv *env, jobject thiz, jint id)
{
	struct profile *prof = findProfile(id);

	drop(EV_REGISTER, id);
	if (prof != NULL)
		prof->used = 0;
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_BackgroundEngine_InitAndroidObjects(JNIEnv *env, jobject thiz)
{
	say("engine: android objects ready\n");
}

/* An outgoing call rings and is answered, or ends busy or not found, as the directory says. */
JNIEXPORT jboolean JNICALL
Java_mn_gmobile_gnetphone_CallControl_MakeCall(JNIEnv *env, jobject thiz, jint callId, jint profileId,
		jstring number)
{
	const char *chars = (*env)->GetStringUTFChars(env, number, NULL);
	int answer = directoryLookup(chars);

	(*env)->ReleaseStringUTFChars(env, number, chars);
	if (answer == 'a') {
		queue(EV_CALL, callId, 1, RINGING, 180, "Ringing");
		queue(EV_CALL, callId, 1 + ANSWER_TICKS, ESTABLISHED, 200, "OK");
	} else if (answer == 'b') {
		queue(EV_CALL, callId, 1, CALL_ENDED, 486, "Busy Here");
	} else {
		queue(EV_CALL, callId, 1, CALL_ENDED, 404, "Not Found");
	}
	return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_AcceptCall(JNIEnv *env, jobject thiz, jint callId)
{
	drop(EV_CALL, callId);
	queue(EV_CALL, callId, 1, ESTABLISHED, 200, "OK");
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_DeclineCall(JNIEnv *env, jobject thiz, jint callId)
{
	drop(EV_CALL, callId);
	queue(EV_CALL, callId, 1, CALL_ENDED, 0, "");
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_TerminateCall(JNIEnv *env, jobject thiz, jint callId)
{
	drop(EV_CALL, callId);
	queue(EV_CALL, callId, 1, CALL_ENDED, 0, "");
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_HoldCall(JNIEnv *env, jobject thiz, jint callId)
{
	queue(EV_CALL, callId, 1, LOCALHOLD, 0, "");
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_UnholdCall(JNIEnv *env, jobject thiz, jint callId)
{
	queue(EV_CALL, callId, 1, ESTABLISHED, 200, "OK");
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_TransferCall(JNIEnv *env, jobject thiz, jint callId,
		jstring destination, jint consultCallId, jint mode)
{
	queue(EV_CALL, callId, 1, REFERRED, 202, "Accepted");
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_SetMute(JNIEnv *env, jobject thiz, jint callId, jboolean mute)
{
	say("engine: call %d mute %s\n", callId, mute ? "on" : "off");
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_SendDtmf(JNIEnv *env, jobject thiz, jint callId, jint digit)
{
	say("engine: call %d dtmf %c\n", callId, digit);
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_StopDtmf(JNIEnv *env, jobject thiz, jint callId)
{
	say("engine: call %d dtmf stop\n", callId);
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_MergeCall(JNIEnv *env, jobject thiz, jint callId)
{
	say("engine: call %d merge\n", callId);
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_SplitCall(JNIEnv *env, jobject thiz, jint callId)
{
	say("engine: call %d split\n", callId);
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_SetEchoCancellation(JNIEnv *env, jobject thiz, jboolean on)
{
	say("engine: echo cancellation %s\n", on ? "on" : "off");
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_StopCallMedia(JNIEnv *env, jobject thiz, jint callId)
{
	say("engine: call %d media stopped\n", callId);
}

JNIEXPORT void JNICALL
Java_mn_gmobile_gnetphone_CallControl_ActivateCall(JNIEnv *env, jobject thiz, jint callId)
{
	say("engine: call %d media active\n", callId);
}
