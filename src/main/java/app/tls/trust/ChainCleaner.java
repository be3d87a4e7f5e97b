/*
 * Abstract cleaner for a certificate chain and hostname; the shared Factory builds a concrete one
 * by passing a trust manager to o_2.a.g().c, and its public constructor ignores its argument.
 */
package app.tls.trust;

import T5.g_2;
import T5.m_2;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import z6.o_2;

public abstract class ChainCleaner {

	public static final Factory factory = new Factory(null);


	public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname);


	public static final class Factory {

		private Factory() {

		}


		public final ChainCleaner fromTrustManager(X509TrustManager trustManager) {

			m_2.f(trustManager, "trustManager");

			return o_2.a.g().c(trustManager);
		}


		public Factory(g_2 marker) {

			this();
		}

	}

}
