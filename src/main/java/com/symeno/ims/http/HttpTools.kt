/*
 * Holds a PEM-encoded certificate as a compile-time constant, in the text form that
 * SSLUtils.getSslContextForCertificateFromNet parses.
 */
package com.symeno.ims.http

/**
 * The \n after each line keeps the PEM line breaks, and the BEGIN and END markers let
 * CertificateFactory locate the encoded body.
 */
object HttpTools {
    /** Self-signed certificate of the local server (CN=localhost, localhost and 127.0.0.1). */
    const val decodeSSLStr =
        "-----BEGIN CERTIFICATE-----\n" +
        "MIIBmDCCAT+gAwIBAgIUJvLZ5C28ey2C4S/g3dpyZjwkM4kwCgYIKoZIzj0EAwIw\n" +
        "FDESMBAGA1UEAwwJbG9jYWxob3N0MB4XDTI2MTIxNjIzMzIwMVoXDTQ2MTIxMTIz\n" +
        "MzIwMVowFDESMBAGA1UEAwwJbG9jYWxob3N0MFkwEwYHKoZIzj0CAQYIKoZIzj0D\n" +
        "AQcDQgAElF7BaurnoFskvUUjGe3mjH9wkY0r55Ed3uz3rdyz4VtKb2twD/SrzXMs\n" +
        "3CLOdGC6/xCI8ghdHly6jwfyjw0RmaNvMG0wHQYDVR0OBBYEFJa5lGPA2mnopMKd\n" +
        "vtupBg+bKek5MB8GA1UdIwQYMBaAFJa5lGPA2mnopMKdvtupBg+bKek5MA8GA1Ud\n" +
        "EwEB/wQFMAMBAf8wGgYDVR0RBBMwEYIJbG9jYWxob3N0hwR/AAABMAoGCCqGSM49\n" +
        "BAMCA0cAMEQCIBAHkpLoWbpBSG082zuYlotokqp+jUmlbaNz2KRwi8EdAiBLj1IN\n" +
        "oH1jSK8R/oIY9nBqAYjt9oh75it6wPjai3UIhQ==\n" +
        "-----END CERTIFICATE-----\n"
}
