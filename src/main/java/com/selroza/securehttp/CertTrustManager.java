/*
 * A trust manager bound to one host. Server chains go to CertificateVerifier.verifyCertificates
 * together with the stored host, while client chains are only logged.
 */
package com.selroza.securehttp;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import sdk.base.log.LogUtil;

class CertTrustManager implements X509TrustManager {// 信任管理
   final SecureConnection owner;
   final String host;

   CertTrustManager(SecureConnection owner, String host) {
      this.owner = owner;
      this.host = host;
   }

   public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      LogUtil.log("setTrustManager", "checkClientTrusted");
   }

   public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      LogUtil.log("setTrustManager", "checkServerTrusted");
      // The chain is rejected only when verifyCertificates throws; a normal return accepts it.
      CertificateVerifier.verifyCertificates(chain, this.host);
   }

   public X509Certificate[] getAcceptedIssuers() {
      // Returns an empty array, so no accepted issuers are advertised.
      return new X509Certificate[0];
   }
}
