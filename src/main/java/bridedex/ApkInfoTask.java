/*
 * Callable that turns an ApkEntry into a ScanResult, filling its file-derived fields from the APK
 * on disk. A static helper hashes an X.509 certificate to SHA1 hex.
 */
package bridedex;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.Callable;

import apkmodel.ApkEntry;
import hashing.FileHasher;
import scanmodel.ScanResult;

public class ApkInfoTask implements Callable<Object> {

	public ApkEntry info;

	public ApkInfoTask(ApkEntry info) {
		this.info = info;
	}

	/**
	 * Get the certificate's SHA1 from the given X509 certificate
	 * 
	 * @param signature
	 *            The X509 certificate byte array
	 * @return The corresponding SHA1 string
	 */
	public static String certificateSha1(byte[] signature) {
		byte[] certData = signature;
		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
			// Parsing then re-encoding makes the digest cover the certificate's DER form. A parse
			// failure or a missing algorithm returns an empty string instead of throwing.
			X509Certificate cert = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(certData));
			byte[] dat = cert.getEncoded();
			MessageDigest mSecureRandom = MessageDigest.getInstance("SHA1");
			mSecureRandom.update(dat);
			// bytesToHex pads to two upper-case hex digits per byte, so a 20-byte SHA1 digest
			// becomes 40 characters.
			return ScanHelper.bytesToHex(mSecureRandom.digest());
		} catch (CertificateException e) {
			Log.e("TL", "populateApkCertificate certificate error " + e.getMessage());
			return "";
		} catch (Exception e) {
			Log.e("TL", "populateApkCertificate Exception: " + e.getMessage());
			return "";
		}
	}

	@Override
	public final Object call() throws Exception {
		long t_begin = System.currentTimeMillis();
		String tag = Thread.currentThread().getName();
		String path;
		path = info.path;

		// Build a ScanResult from the task's ApkEntry
		ApkEntry apk = getInfo();
		ScanResult r = null;
		// A null entry yields a null result. An entry with a null or empty path yields a
		// ScanResult carrying only the package name.
		if (apk != null) {
			r = new ScanResult(apk.packageName);

			if (apk.path != null && !apk.path.isEmpty()) {
				File file = new File(apk.path);
				// A stored md5 is reused; the file is hashed with FileHasher.hash only when it is
				// null.
				r.md5 = (apk.md5 != null) ? apk.md5 : FileHasher.hash(file);
				r.signature = apk.signature;
				// File.length returns 0 for a missing file, so size becomes 0 rather than an
				// error.
				r.size = file.length();
				r.path = apk.path;
				r.name = apk.name;
				r.versionName = apk.versionName;
				r.signature = apk.signature;
				r.versionCode = apk.versionCode;
			}
		}

		String thread_name = Thread.currentThread().getName();

		String apkPath = info.path;

		long bytes = apkPath != null ? new File(apkPath).length() : 0;
		long kb = bytes / 1024;
		long mb = kb / 1024;

		long t_end = System.currentTimeMillis();


		return r;
	}

	public ApkEntry getInfo() {
		return this.info;
	}
}
