/*
 * Holds the general JSON form of an encrypted message: a protected header string, a shared
 * unprotected map, a list of per-recipient entries, and the iv, aad, ciphertext and tag. The
 * serializer builds one from every input form and reads it back out, so it is the common model
 * between the compact, flattened and JSON layouts.
 */
package com.sylatix.jose.jwe.envelope;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JWEEnvelope {

	public String protectedHeader;

	public String getProtectedHeader() {
		return protectedHeader;
	}

	public void setProtectedHeader(String protectedHeader) {
		this.protectedHeader = protectedHeader;
	}

	public Map getUnprotected() {
		return unprotected;
	}

	public void setUnprotected(Map unprotected) {
		this.unprotected = unprotected;
	}

	public List<RecipientInfo> getRecipients() {
		return recipients;
	}

	public void setRecipients(List<RecipientInfo> recipients) {
		this.recipients = recipients;
	}

	/**
	 * The byte-array accessors copy on both get and set. Ciphertext passes null through, but iv
	 * and tag are copied without a null check, so they need a non-null array.
	 */
	public byte[] getIv() {
		return Arrays.copyOf(iv, iv.length);
	}

	public void setIv(byte[] iv) {
		this.iv = Arrays.copyOf(iv, iv.length);
	}

	public String getAad() {
		return aad;
	}

	public void setAad(String aad) {
		this.aad = aad;
	}

	public byte[] getCiphertext() {
		return (ciphertext != null) ? Arrays.copyOf(ciphertext, ciphertext.length) : null;
	}

	public void setCiphertext(byte[] ciphertext) {
		this.ciphertext = (ciphertext != null) ? Arrays.copyOf(ciphertext, ciphertext.length) : null;
	}

	public byte[] getTag() {
		return Arrays.copyOf(tag, tag.length);
	}

	public void setTag(byte[] tag) {
		this.tag = Arrays.copyOf(tag, tag.length);
	}

	/**
	 * Starts as an empty HashMap, so an envelope built in code already has a non-null unprotected
	 * map; recipients starts out null.
	 */
	public Map unprotected = new HashMap();

	public List<RecipientInfo> recipients;

	public byte[] iv;

	public String aad;

	public byte[] ciphertext;

	public byte[] tag;

}
