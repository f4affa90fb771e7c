/*
 * Checks that the server's leaf certificate matches the requested host name by passing it to
 * CertificateVerifier.verifyHost. A peer that cannot be verified makes the check return false.
 */
package com.selroza.securehttp;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

class CertHostnameVerifier implements HostnameVerifier {
   final SecureConnection owner;

   CertHostnameVerifier(SecureConnection owner) {
      this.owner = owner;
   }

   public boolean verify(String hostname, SSLSession session) {
      try {
         // Index 0 of the peer chain is the server's own certificate.
         X509Certificate cert = (X509Certificate)session.getPeerCertificates()[0];
         boolean result = CertificateVerifier.verifyHost(cert, hostname);
         return result;
      } catch (SSLPeerUnverifiedException e) {
         e.printStackTrace();
         return false;
      }
   }
}
