/*
 * Wraps the list of certificates returned by the certs endpoint.
 */
package com.galmevex.sec.core

data class CertificateKeySet(val keys: List<EligibilityCertificate>)
