/*
 * Builds a TLS context that trusts one supplied certificate instead of the platform's default
 * trust store.
 */
package com.symeno.ims.http

import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

object SSLUtils {
    /**
     * An SSL context that trusts the given PEM certificate; null when it can't be read.
     */
    fun getSslContextForCertificateFromNet(pem: String): SSLContext? {
        return try {
            // Parses an X.509 certificate from the PEM text; malformed text throws and ends in the
            // null return.
            val certificate = CertificateFactory.getInstance("X.509").generateCertificate(pem.byteInputStream())
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // load(null, null) creates an empty keystore, so the supplied certificate becomes the
            // only trust anchor.
            keyStore.load(null, null)
            keyStore.setCertificateEntry("server", certificate)
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            // Null key managers mean no client certificate is offered; a null SecureRandom lets
            // the platform choose one.
            SSLContext.getInstance("TLS").apply { init(null, trustManagerFactory.trustManagers, null) }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure yields null, so callers must handle a missing context.
            null
        }
    }
}
