/*
 * Indexes the given CA certificates by subject name so that an issuer can be found for a
 * certificate. findIssuer looks up the group matching the certificate's issuer name and returns
 * the first member whose public key verifies its signature, or null when no group or no key
 * matches.
 */
package app.tls.trust;

import T5.m_2;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CaCertificateIndex implements CertificateIssuerFinder {

	private final Map<X500Principal, Set<X509Certificate>> issuerCerts;


	public CaCertificateIndex(X509Certificate... caCerts) {

		m_2.f(caCerts, "caCerts");


		// The insertion-ordered map and sets keep candidates in constructor order, so with two CAs
		// sharing a subject the earlier one is tried first.
		Map<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();

		for (X509Certificate caCert : caCerts) {

			X500Principal principal = caCert.getSubjectX500Principal();

			m_2.e(principal, "caCert.subjectX500Principal");

			Set<X509Certificate> certificates = map.get(principal);

			if (certificates == null) {

				certificates = new LinkedHashSet<>();

				map.put(principal, certificates);

			}

			certificates.add(caCert);

		}

		issuerCerts = map;
	}


	/**
	 * Returns the issuer of {@code cert}, or null if no trusted issuer is found.
	 */
	@Override
	public X509Certificate findIssuer(X509Certificate cert) {

		m_2.f(cert, "cert");

		X500Principal issuerDn = cert.getIssuerX500Principal();


		Set<X509Certificate> set = issuerCerts.get(issuerDn);


		if (set == null) {
			return null;
		}

		X509Certificate issuer = null;

		for (X509Certificate it : set) {

			try {
				// verify throws on a mismatched key; the exception is swallowed and the next
				// candidate is tried.
				cert.verify(it.getPublicKey());

				issuer = it;

				break;
			} catch (Exception ignored) {
			}

		}

		return issuer;
	}


	@Override
	public boolean equals(Object obj) {

		return obj == this || (obj instanceof CaCertificateIndex
				&& m_2.a(((CaCertificateIndex) obj).issuerCerts, issuerCerts));
	}


	@Override
	public int hashCode() {

		return issuerCerts.hashCode();
	}

}
