/*
 * Stand-in for the native side of com.lormerel.smartlink.SmartLinkUtil (libsmartlink.so, which is
 * not here). Instead of the real over-the-air encoding it sends the SSID and password in one plain
 * UDP datagram, "WIFI\n<ssid>\n\n<password>" (no BSSID), to the treadmill stand-in's provisioning
 * port on 127.0.0.1, again and again, sleeping through SmartLinkUtil.JNISmartLinkSleepCallback(ms)
 * between sends, until stopSmartLink() or the callback returns false (interrupted).
 * Built by the Maven build into target/native/libsmartlink.so (pom.xml, execution "smartlink").
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>

/* standin.treadmill.StandInTreadmill.PROVISION_PORT */
#define PROVISION_PORT 19033
#define SEND_PERIOD_MS 200

static char packet[512];
static int packet_len;
static volatile int running;

JNIEXPORT void JNICALL
Java_com_lormerel_smartlink_SmartLinkUtil_startSmartLink(JNIEnv *env, jclass cls, jstring ssid, jstring password)
{
    const char *s = (*env)->GetStringUTFChars(env, ssid, NULL);
    const char *p = (*env)->GetStringUTFChars(env, password, NULL);
    packet_len = snprintf(packet, sizeof packet, "WIFI\n%s\n\n%s", s, p);
    if (packet_len >= (int) sizeof packet) {
        packet_len = sizeof packet - 1;
    }
    (*env)->ReleaseStringUTFChars(env, ssid, s);
    (*env)->ReleaseStringUTFChars(env, password, p);
    running = 1;
}

JNIEXPORT void JNICALL
Java_com_lormerel_smartlink_SmartLinkUtil_loopSmartLink(JNIEnv *env, jclass cls)
{
    jmethodID sleep = (*env)->GetStaticMethodID(env, cls, "JNISmartLinkSleepCallback", "(I)Z");
    struct sockaddr_in to;
    int fd = socket(AF_INET, SOCK_DGRAM, 0);

    if (sleep == NULL || fd < 0) {
        return;
    }
    memset(&to, 0, sizeof to);
    to.sin_family = AF_INET;
    to.sin_port = htons(PROVISION_PORT);
    to.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    while (running) {
        sendto(fd, packet, packet_len, 0, (struct sockaddr *) &to, sizeof to);
        if (!(*env)->CallStaticBooleanMethod(env, cls, sleep, SEND_PERIOD_MS)) {
            break;
        }
    }
    close(fd);
}

JNIEXPORT void JNICALL
Java_com_lormerel_smartlink_SmartLinkUtil_stopSmartLink(JNIEnv *env, jclass cls)
{
    running = 0;
}
