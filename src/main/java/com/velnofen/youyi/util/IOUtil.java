/*
 * Reads a byte stream as UTF-8 text into a single string, one line at a time. readFromResponse
 * passes an HTTP response body's content stream to readFromStream.
 */
package com.velnofen.youyi.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class IOUtil {

	/**
	 * 从InputStream里面读取字符流并且转成String
	 */
	public static String readFromStream(InputStream is) throws Exception {
		BufferedReader br = new BufferedReader(new InputStreamReader(is,
				"UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = br.readLine()) != null) {
				// readLine strips line terminators, so input "a\nb" comes back as "ab".
				sb = sb.append(line);
			}
		} finally {
			br.close();
			// Also closes the caller's stream, after a read error too.
			is.close();
		}
		return sb.toString();
	}

	/**
	 * 从HttpResponse里面读取字符流并且转成String
	 */
	public static String readFromResponse(HttpResponse response) throws Exception {

		InputStream is = response.getEntity().getContent();
		return readFromStream(is);
	}
}
